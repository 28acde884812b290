/*
 * Builds a 24 by 24 dp upload icon as a Compose ImageVector the first time `Upload` is read, and
 * caches it in a private nullable field. The getter first checks the cache and returns the stored
 * vector if there is one. Otherwise it builds one black-filled path made of two closed shapes, an
 * arrow and a tray, stores the result, and returns it.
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

public val Upload: ImageVector
    get() {
        // On a cache hit the stored vector is returned without rebuilding, so every later read
        // gets the same instance.
        if (_upload != null) {
            return _upload!!
        }
        _upload = ImageVector.Builder(
            name = "upload",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Stroke is null, so only the fill is drawn and the stroke settings below do not
            // change the shape.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // This subpath draws the arrow. The shaft runs up from y 16 to 7.85, and
                // `lineToRelative(-2.6f, 2.6f)` moves from (11, 7.85) to (8.4, 10.45) on the left
                // barb before rising to the apex at (12, 4).
                moveTo(11.0f, 16.0f)
                verticalLineTo(7.85f)
                lineToRelative(-2.6f, 2.6f)
                lineTo(7.0f, 9.0f)
                lineTo(12.0f, 4.0f)
                lineToRelative(5.0f, 5.0f)
                lineToRelative(-1.4f, 1.45f)
                lineTo(13.0f, 7.85f)
                verticalLineTo(16.0f)
                horizontalLineTo(11.0f)
                close()
                // This subpath draws the tray. Its outer bottom edge is at y 20, its sides rise to
                // y 15, and its inner floor is at y 18, which makes it 2 units thick.
                // `reflectiveQuadTo` mirrors the previous control point to round each bottom
                // corner.
                moveTo(6.0f, 20.0f)
                quadTo(5.18f, 20.0f, 4.59f, 19.41f)
                reflectiveQuadTo(4.0f, 18.0f)
                verticalLineTo(15.0f)
                horizontalLineTo(6.0f)
                verticalLineToRelative(3.0f)
                horizontalLineTo(18.0f)
                verticalLineTo(15.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(3.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                reflectiveQuadTo(18.0f, 20.0f)
                horizontalLineTo(6.0f)
                close()
            }
        }.build()

        // The value is non-null here because it was assigned just above.
        return _upload!!
    }

/**
 * This is the cache for `Upload`; it stays null until the first read.
 */
private var _upload: ImageVector? = null
