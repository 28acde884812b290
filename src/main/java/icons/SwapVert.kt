/*
 * Lazily builds a 24 by 24 black-filled vector drawing on first read and keeps it in a private
 * nullable variable for reuse. It consists of two closed arrow outlines, one pointing up and one
 * pointing down.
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

public val swap_vert: ImageVector
    get() {
        if (_swap_vert != null) {
            return _swap_vert!!
        }
        _swap_vert = ImageVector.Builder(name = "swap_vert", defaultWidth = 24.dp,
                defaultHeight = 24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f,
                    pathFillType = PathFillType.NonZero) {
                // The upward arrow has a shaft from x 8 to 10 and its tip at (9, 2).
                moveTo(8.0f, 13.0f)
                verticalLineTo(5.82f)
                lineTo(5.43f, 8.4f)
                lineTo(4.0f, 7.0f)
                lineTo(9.0f, 2.0f)
                lineToRelative(5.0f, 5.0f)
                lineTo(12.58f, 8.4f)
                lineTo(10.0f, 5.82f)
                verticalLineTo(13.0f)
                horizontalLineTo(8.0f)
                close()
                // After close the pen is at (8, 13), so this move reaches (15, 22), the tip of the
                // second arrow; each point of that arrow is the first one turned half a turn about
                // (12, 12), for example (9, 2) maps to (15, 22).
                moveToRelative(7.0f, 9.0f)
                lineTo(10.0f, 17.0f)
                lineToRelative(1.43f, -1.4f)
                lineTo(14.0f, 18.18f)
                verticalLineTo(11.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(7.18f)
                lineTo(18.58f, 15.6f)
                lineTo(20.0f, 17.0f)
                lineToRelative(-5.0f, 5.0f)
                close()
            }
        }.build()
        return _swap_vert!!
    }

private var _swap_vert: ImageVector? = null
