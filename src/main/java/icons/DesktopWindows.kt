/*
 * Builds and caches a 24 by 24 vector image drawn as a single closed, filled outline; the property
 * getter constructs it on the first read and returns the stored instance on every later read.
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

public val desktop_windows: ImageVector
    get() {
        if (_desktop_windows != null) {
            return _desktop_windows!!
        }
        _desktop_windows = ImageVector.Builder(
            name = "desktop_windows",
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
                // The outline starts at the bottom-left of a base strip from x 8 to 16 at y 19 to
                // 21. It then rises through a stem between x 10 and 14 to the panel's bottom edge
                // at y 17.
                moveTo(8.0f, 21.0f)
                verticalLineTo(19.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(17.0f)
                horizontalLineTo(4.0f)
                // The panel spans x 2 to 22 and y 3 to 17. Each corner is a quadratic curve plus
                // its reflected continuation, which rounds it over 2 units along each edge.
                quadTo(3.18f, 17.0f, 2.59f, 16.41f)
                reflectiveQuadTo(2.0f, 15.0f)
                verticalLineTo(5.0f)
                quadTo(2.0f, 4.17f, 2.59f, 3.59f)
                reflectiveQuadTo(4.0f, 3.0f)
                horizontalLineTo(20.0f)
                quadToRelative(0.83f, 0.0f, 1.41f, 0.59f)
                reflectiveQuadTo(22.0f, 5.0f)
                verticalLineTo(15.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                reflectiveQuadTo(20.0f, 17.0f)
                horizontalLineTo(14.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                horizontalLineTo(8.0f)
                close()
            }
        }.build()
        return _desktop_windows!!
    }

/**
 * Stays null until the first read of the property and is reused from then on.
 */
private var _desktop_windows: ImageVector? = null
