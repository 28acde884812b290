/*
 * Supplies a 24 by 24 Compose vector icon that is built lazily and kept in a private variable
 * after the first access. A later read of the getter returns the cached instance without building
 * it again. The shape is a single black-filled path made of three closed subpaths, drawn with the
 * NonZero fill rule.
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

public val android: ImageVector
    get() {
        if (_android != null) {
            // Smart casts do not work on a mutable top-level property, so !! reads the value after
            // the explicit null check.
            return _android!!
        }
        // A 24-unit viewport on a 24dp default size keeps one path unit equal to one dp.
        return ImageVector.Builder(name = "android", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Only the fill is painted, because stroke is null; the stroke width, cap, join and
            // miter values then have no visible effect.
            path(fill = SolidColor(Color(0xFF000000)), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                // The first subpath starts at the left edge and ends with a horizontal line back
                // to x 1.0 before close().
                moveTo(1.0f, 18.0f)
                quadTo(1.25f, 15.38f, 2.6f, 13.23f)
                reflectiveQuadTo(6.08f, 9.73f)
                // lineTo and lineToRelative draw straight segments between the curved sections.
                lineTo(4.15f, 6.5f)
                quadTo(3.93f, 6.15f, 4.04f, 5.75f)
                reflectiveQuadTo(4.5f, 5.15f)
                quadTo(4.85f, 4.93f, 5.25f, 5.02f)
                quadToRelative(0.4f, 0.1f, 0.6f, 0.45f)
                lineToRelative(2.0f, 3.33f)
                quadTo(8.8f, 8.4f, 9.84f, 8.2f)
                reflectiveQuadTo(12.0f, 8.0f)
                // Relative reflective curves take both their end point and their mirrored control
                // point as offsets from the current point, for example 12.0 plus 2.16 gives x
                // 14.16.
                reflectiveQuadToRelative(2.16f, 0.2f)
                reflectiveQuadToRelative(1.99f, 0.6f)
                lineToRelative(2.0f, -3.33f)
                quadToRelative(0.2f, -0.35f, 0.6f, -0.45f)
                quadToRelative(0.4f, -0.1f, 0.75f, 0.13f)
                quadToRelative(0.35f, 0.2f, 0.45f, 0.6f)
                reflectiveQuadTo(19.85f, 6.5f)
                lineTo(17.93f, 9.73f)
                quadToRelative(2.13f, 1.35f, 3.48f, 3.5f)
                reflectiveQuadTo(23.0f, 18.0f)
                horizontalLineTo(1.0f)
                close()
                // The second and third subpaths are short closed curve loops traced after moveTo,
                // so no line joins them to the outer shape.
                moveTo(18.01f, 14.21f)
                quadToRelative(0.04f, -0.44f, -0.24f, -0.86f)
                reflectiveQuadTo(17.1f, 12.8f)
                reflectiveQuadToRelative(-0.73f, 0.1f)
                quadTo(16.05f, 13.13f, 16.0f, 13.55f)
                quadToRelative(-0.05f, 0.43f, 0.23f, 0.85f)
                quadToRelative(0.27f, 0.43f, 0.69f, 0.56f)
                reflectiveQuadToRelative(0.74f, -0.09f)
                reflectiveQuadToRelative(0.36f, -0.66f)
                close()
                // This loop is built from absolute and relative quadratic segments, in the same
                // way as the previous loop.
                moveTo(7.1f, 14.95f)
                quadTo(7.5f, 14.83f, 7.78f, 14.4f)
                quadTo(8.05f, 13.98f, 8.01f, 13.54f)
                reflectiveQuadTo(7.65f, 12.88f)
                reflectiveQuadTo(6.91f, 12.79f)
                reflectiveQuadTo(6.23f, 13.35f)
                quadTo(5.95f, 13.77f, 6.0f, 14.2f)
                reflectiveQuadToRelative(0.38f, 0.65f)
                reflectiveQuadToRelative(0.73f, 0.1f)
                close()
            }
        }.build().also { _android = it }
    }

/**
 * The backing cache for the getter; it stays null until the first read.
 */
@Suppress("ObjectPropertyName")
private var _android: ImageVector? = null
