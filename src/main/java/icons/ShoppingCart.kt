/*
 * Lazily builds a 24 by 24 black-filled vector drawing on first read and caches it in a private
 * nullable variable for every later read. Its one path has three closed subpaths: two circles and
 * a single outline.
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

public val shopping_cart: ImageVector
    get() {
        if (_shopping_cart != null) {
            return _shopping_cart!!
        }
        _shopping_cart = ImageVector.Builder(name = "shopping_cart", defaultWidth = 24.dp,
                defaultHeight = 24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f,
                    pathFillType = PathFillType.NonZero) {
                // The first circle has radius 2 around (7, 20), because the start point (5.59,
                // 21.41) lies 1.41 from the centre on each axis.
                moveTo(5.59f, 21.41f)
                quadTo(5.0f, 20.83f, 5.0f, 20.0f)
                reflectiveQuadTo(5.59f, 18.59f)
                reflectiveQuadTo(7.0f, 18.0f)
                quadToRelative(0.83f, 0.0f, 1.41f, 0.59f)
                quadTo(9.0f, 19.18f, 9.0f, 20.0f)
                reflectiveQuadTo(8.41f, 21.41f)
                quadTo(7.83f, 22.0f, 7.0f, 22.0f)
                reflectiveQuadTo(5.59f, 21.41f)
                close()
                // After close the pen is back at (5.59, 21.41), so this shift of 10 starts an
                // identical circle around (17, 20).
                moveToRelative(10.0f, 0.0f)
                quadTo(15.0f, 20.83f, 15.0f, 20.0f)
                reflectiveQuadToRelative(0.59f, -1.41f)
                reflectiveQuadTo(17.0f, 18.0f)
                reflectiveQuadToRelative(1.41f, 0.59f)
                quadTo(19.0f, 19.18f, 19.0f, 20.0f)
                reflectiveQuadToRelative(-0.59f, 1.41f)
                reflectiveQuadTo(17.0f, 22.0f)
                reflectiveQuadTo(15.59f, 21.41f)
                close()
                // This outline has no inner subpath, so the non-zero rule fills everything it
                // encloses solid.
                moveTo(5.2f, 4.0f)
                horizontalLineTo(19.95f)
                quadToRelative(0.57f, 0.0f, 0.88f, 0.51f)
                reflectiveQuadToRelative(0.02f, 1.04f)
                // From the rounded corner ending near (20.85, 5.55), this diagonal reaches about
                // (17.3, 11.95) before curving onto the y 13 edge at (15.55, 13).
                lineToRelative(-3.55f, 6.4f)
                quadToRelative(-0.27f, 0.5f, -0.74f, 0.78f)
                reflectiveQuadTo(15.55f, 13.0f)
                horizontalLineTo(8.1f)
                lineTo(7.0f, 15.0f)
                horizontalLineTo(19.0f)
                verticalLineToRelative(2.0f)
                horizontalLineTo(7.0f)
                // Two quadratic curves bend the y 17 edge back up to (5.25, 14.05), closing the
                // lower loop of the outline.
                quadTo(5.88f, 17.0f, 5.3f, 16.01f)
                quadTo(4.73f, 15.03f, 5.25f, 14.05f)
                lineTo(6.6f, 11.6f)
                lineTo(3.0f, 4.0f)
                horizontalLineTo(1.0f)
                verticalLineTo(2.0f)
                horizontalLineTo(4.25f)
                lineTo(5.2f, 4.0f)
                close()
            }
        }.build()
        return _shopping_cart!!
    }

private var _shopping_cart: ImageVector? = null
