/*
 * Builds a 24 by 24 vector image from three filled subpaths and exposes it through a read-only
 * property. The getter checks the private backing field, constructs the ImageVector with
 * ImageVector.Builder only while that field is still null, stores the result, and returns the
 * stored instance, so every later read returns the same object.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val contact_support: ImageVector
    get() {
        if (_contact_support != null) {
            return _contact_support!!
        }
        // The viewport matches the 24dp default size, so at that size one path unit equals one dp;
        // sizing the icon differently scales every coordinate by the same factor.
        _contact_support = ImageVector.Builder(
            name = "contact_support",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Only the fill draws anything: stroke is null, so the stroke width, cap, join and
            // miter values have no visible effect.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(12.0f, 22.0f)
                lineTo(11.75f, 19.0f)
                horizontalLineTo(11.5f)
                quadTo(7.95f, 19.0f, 5.48f, 16.52f)
                // A reflective segment mirrors the previous control point through the current
                // point: the curve above ends at (5.48, 16.52) with control (7.95, 19), so this
                // one uses control (3.01, 14.04).
                reflectiveQuadTo(3.0f, 10.5f)
                reflectiveQuadTo(5.48f, 4.47f)
                reflectiveQuadTo(11.5f, 2.0f)
                quadToRelative(1.78f, 0.0f, 3.31f, 0.66f)
                reflectiveQuadToRelative(2.7f, 1.82f)
                quadToRelative(1.16f, 1.16f, 1.83f, 2.7f)
                reflectiveQuadTo(20.0f, 10.5f)
                quadToRelative(0.0f, 1.88f, -0.61f, 3.6f)
                reflectiveQuadToRelative(-1.68f, 3.2f)
                quadToRelative(-1.06f, 1.47f, -2.53f, 2.68f)
                quadTo(13.73f, 21.18f, 12.0f, 22.0f)
                close()
                // After close the current point returns to the subpath start (12, 22), so this
                // relative move begins the second subpath at (12.2, 15.67).
                moveToRelative(0.2f, -6.33f)
                quadToRelative(0.3f, -0.3f, 0.3f, -0.72f)
                quadToRelative(0.0f, -0.42f, -0.3f, -0.72f)
                reflectiveQuadToRelative(-0.72f, -0.3f)
                reflectiveQuadToRelative(-0.73f, 0.3f)
                reflectiveQuadToRelative(-0.3f, 0.72f)
                quadToRelative(0.0f, 0.43f, 0.3f, 0.72f)
                quadToRelative(0.3f, 0.3f, 0.73f, 0.3f)
                reflectiveQuadToRelative(0.72f, -0.3f)
                close()
                moveTo(10.75f, 12.8f)
                horizontalLineToRelative(1.5f)
                quadToRelative(0.0f, -0.75f, 0.15f, -1.05f)
                reflectiveQuadToRelative(0.95f, -1.1f)
                quadTo(13.8f, 10.2f, 14.1f, 9.67f)
                reflectiveQuadTo(14.4f, 8.55f)
                quadToRelative(0.0f, -1.28f, -0.86f, -1.91f)
                reflectiveQuadTo(11.5f, 6.0f)
                quadTo(10.4f, 6.0f, 9.65f, 6.61f)
                quadTo(8.9f, 7.22f, 8.6f, 8.1f)
                lineTo(10.0f, 8.65f)
                quadTo(10.13f, 8.23f, 10.48f, 7.81f)
                reflectiveQuadTo(11.5f, 7.4f)
                reflectiveQuadToRelative(1.01f, 0.38f)
                reflectiveQuadTo(12.85f, 8.6f)
                quadToRelative(0.0f, 0.42f, -0.25f, 0.76f)
                reflectiveQuadTo(12.0f, 10.05f)
                quadToRelative(-0.88f, 0.75f, -1.06f, 1.19f)
                reflectiveQuadTo(10.75f, 12.8f)
                close()
            }
        }.build()
        return _contact_support!!
    }

/**
 * Stays null until the property is first read and is never reassigned once set.
 */
private var _contact_support: ImageVector? = null
