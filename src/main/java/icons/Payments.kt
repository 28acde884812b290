/*
 * Builds a 24 by 24 dp vector icon from one black path made of seven closed subpaths, and caches
 * it in a private variable. The getter builds it on the first read and returns the stored instance
 * afterwards. Each subpath starts with a move and ends with close().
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

public val payments: ImageVector
    get() {
        if (_payments != null) {
            return _payments!!
        }
        _payments = ImageVector.Builder(
            name = "payments",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Because stroke is null, the stroke alpha, width, cap, join and miter set here have
            // no visible effect, and only the fill draws. NonZero is also the builder's default
            // fill rule.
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
                moveTo(3.0f, 20.0f)
                quadTo(2.18f, 20.0f, 1.59f, 19.41f)
                // The control point mirrors the previous one, 2.18,20, about the current point
                // 1.59,19.41. That gives 2·1.59−2.18 = 1.0 and 2·19.41−20 = 18.82, so the corner
                // is rounded with control 1.0,18.82 down to 1,18.
                reflectiveQuadTo(1.0f, 18.0f)
                verticalLineTo(7.0f)
                horizontalLineTo(3.0f)
                verticalLineTo(18.0f)
                horizontalLineTo(20.0f)
                verticalLineToRelative(2.0f)
                horizontalLineTo(3.0f)
                close()
                // After close() the current point returns to the subpath's start, so this absolute
                // move does not depend on the previous shape's geometry.
                moveTo(7.0f, 16.0f)
                quadTo(6.18f, 16.0f, 5.59f, 15.41f)
                reflectiveQuadTo(5.0f, 14.0f)
                verticalLineTo(6.0f)
                quadTo(5.0f, 5.18f, 5.59f, 4.59f)
                reflectiveQuadTo(7.0f, 4.0f)
                horizontalLineTo(21.0f)
                quadToRelative(0.83f, 0.0f, 1.41f, 0.59f)
                quadTo(23.0f, 5.18f, 23.0f, 6.0f)
                verticalLineToRelative(8.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                reflectiveQuadTo(21.0f, 16.0f)
                horizontalLineTo(7.0f)
                close()
                moveTo(9.0f, 14.0f)
                quadTo(9.0f, 13.18f, 8.41f, 12.59f)
                quadTo(7.83f, 12.0f, 7.0f, 12.0f)
                verticalLineToRelative(2.0f)
                horizontalLineTo(9.0f)
                close()
                // After the close above, the current point is back at 9,14, so this relative move
                // lands at 19,14. The steps then go right to 21,14, up to 21,12, and curve back
                // through 19.59,12.59 to 19,14.
                moveToRelative(10.0f, 0.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(12.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, 0.59f)
                quadTo(19.0f, 13.18f, 19.0f, 14.0f)
                close()
                // Eight quadratic segments through 16.13,12.12, 17,10, 16.13,7.88, 14,7,
                // 11.88,7.88, 11,10 and 11.88,12.13 approximate a circle of radius 3 around 14,10.
                // Each reflective step reuses the mirrored control point, which keeps the joins
                // smooth.
                moveTo(14.0f, 13.0f)
                quadToRelative(1.25f, 0.0f, 2.13f, -0.88f)
                reflectiveQuadTo(17.0f, 10.0f)
                reflectiveQuadTo(16.13f, 7.88f)
                reflectiveQuadTo(14.0f, 7.0f)
                reflectiveQuadTo(11.88f, 7.88f)
                reflectiveQuadTo(11.0f, 10.0f)
                reflectiveQuadToRelative(0.88f, 2.13f)
                reflectiveQuadTo(14.0f, 13.0f)
                close()
                moveTo(7.0f, 8.0f)
                quadTo(7.83f, 8.0f, 8.41f, 7.41f)
                reflectiveQuadTo(9.0f, 6.0f)
                horizontalLineTo(7.0f)
                verticalLineTo(8.0f)
                close()
                // The subpath traces the edges 21,8 to 21,6 to 19,6, then curves through
                // 19.59,7.41 back to 21,8 before closing.
                moveTo(21.0f, 8.0f)
                verticalLineTo(6.0f)
                horizontalLineTo(19.0f)
                quadToRelative(0.0f, 0.82f, 0.59f, 1.41f)
                reflectiveQuadTo(21.0f, 8.0f)
                close()
            }
        }.build()
        // The assertion holds because the field was assigned just above.
        return _payments!!
    }

private var _payments: ImageVector? = null
