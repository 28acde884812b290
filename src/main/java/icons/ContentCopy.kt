/*
 * Builds and caches a 24 by 24 vector image made of two filled subpaths, returned by a property
 * getter that creates it on the first read and hands back the same stored instance afterwards.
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

public val content_copy: ImageVector
    get() {
        if (_content_copy != null) {
            return _content_copy!!
        }
        _content_copy = ImageVector.Builder(
            name = "content_copy",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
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
                // The first subpath is a rectangle from x 7 to 20 and y 2 to 18. Each corner is a
                // quadratic curve followed by its reflected continuation, which rounds it over 2
                // units.
                moveTo(9.0f, 18.0f)
                quadTo(8.18f, 18.0f, 7.59f, 17.41f)
                reflectiveQuadTo(7.0f, 16.0f)
                verticalLineTo(4.0f)
                quadTo(7.0f, 3.17f, 7.59f, 2.59f)
                reflectiveQuadTo(9.0f, 2.0f)
                horizontalLineToRelative(9.0f)
                quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                reflectiveQuadTo(20.0f, 4.0f)
                verticalLineTo(16.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                reflectiveQuadTo(18.0f, 18.0f)
                horizontalLineTo(9.0f)
                close()
                // The second subpath is an L-shaped band that does not overlap the first
                // rectangle. It runs from x 3 to 5 down from y 6, then along y 20 to 22 across to
                // x 16. Only its bottom-left corner is rounded.
                moveTo(5.0f, 22.0f)
                quadTo(4.18f, 22.0f, 3.59f, 21.41f)
                reflectiveQuadTo(3.0f, 20.0f)
                verticalLineTo(6.0f)
                horizontalLineTo(5.0f)
                verticalLineTo(20.0f)
                horizontalLineTo(16.0f)
                verticalLineToRelative(2.0f)
                horizontalLineTo(5.0f)
                close()
            }
        }.build()
        return _content_copy!!
    }

/**
 * Stays null until the first read of the property and is reused from then on.
 */
private var _content_copy: ImageVector? = null
