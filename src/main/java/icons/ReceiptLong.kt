/*
 * Builds a 24 by 24 vector drawing on first read and caches it in a private nullable variable, so
 * every later read returns the same ImageVector. The drawing is one black-filled path with five
 * closed subpaths: an outer outline with a sawtooth top edge, an inner cut-out, two bars and two
 * round dots. The non-zero fill rule applies, so the direction each subpath is traced decides
 * whether it adds ink or removes it.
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

public val receipt_long: ImageVector
    get() {
        // A null backing value means nothing has been built yet; once a value is stored, the
        // builder below is skipped.
        if (_receipt_long != null) {
            // The backing value is a mutable top-level var, so Kotlin cannot smart-cast it after
            // the null check and needs the non-null assertion.
            return _receipt_long!!
        }
        _receipt_long = ImageVector.Builder(name = "receipt_long", defaultWidth = 24.dp,
                defaultHeight = 24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f,
                    pathFillType = PathFillType.NonZero) {
                moveTo(6.0f, 22.0f)
                // The reflective curve mirrors the control point (4.75, 22) about (3.88, 21.13),
                // giving a control point near (3.01, 20.26) that rounds the lower-left corner.
                quadTo(4.75f, 22.0f, 3.88f, 21.13f)
                reflectiveQuadTo(3.0f, 19.0f)
                verticalLineTo(16.0f)
                horizontalLineTo(6.0f)
                verticalLineTo(2.0f)
                // From (6, 2) the top edge alternates between y 2 and y 3.5 in 1.5-unit steps, for
                // example (7.5, 3.5), (9, 2), (10.5, 3.5), and ends at (21, 2).
                lineTo(7.5f, 3.5f)
                lineTo(9.0f, 2.0f)
                lineToRelative(1.5f, 1.5f)
                lineTo(12.0f, 2.0f)
                lineToRelative(1.5f, 1.5f)
                lineTo(15.0f, 2.0f)
                lineToRelative(1.5f, 1.5f)
                lineTo(18.0f, 2.0f)
                lineToRelative(1.5f, 1.5f)
                lineTo(21.0f, 2.0f)
                verticalLineTo(19.0f)
                quadToRelative(0.0f, 1.25f, -0.88f, 2.13f)
                reflectiveQuadTo(18.0f, 22.0f)
                horizontalLineTo(6.0f)
                close()
                // This subpath runs opposite to the outer one, going up its right side and left
                // along its top, so the non-zero rule cuts it out as a hole; reversing it would
                // fill the hole in.
                moveTo(18.0f, 20.0f)
                quadToRelative(0.43f, 0.0f, 0.71f, -0.29f)
                quadTo(19.0f, 19.43f, 19.0f, 19.0f)
                verticalLineTo(5.0f)
                horizontalLineTo(8.0f)
                verticalLineTo(16.0f)
                horizontalLineToRelative(9.0f)
                verticalLineToRelative(3.0f)
                quadToRelative(0.0f, 0.43f, 0.29f, 0.71f)
                reflectiveQuadTo(18.0f, 20.0f)
                close()
                moveTo(9.0f, 9.0f)
                verticalLineTo(7.0f)
                horizontalLineToRelative(6.0f)
                verticalLineTo(9.0f)
                horizontalLineTo(9.0f)
                close()
                // After close the pen returns to the subpath start (9, 9), so this relative move
                // lands at (9, 12) for the second bar.
                moveToRelative(0.0f, 3.0f)
                verticalLineTo(10.0f)
                horizontalLineToRelative(6.0f)
                verticalLineToRelative(2.0f)
                horizontalLineTo(9.0f)
                close()
                moveTo(17.0f, 9.0f)
                quadTo(16.58f, 9.0f, 16.29f, 8.71f)
                reflectiveQuadTo(16.0f, 8.0f)
                quadTo(16.0f, 7.57f, 16.29f, 7.29f)
                reflectiveQuadTo(17.0f, 7.0f)
                reflectiveQuadToRelative(0.71f, 0.29f)
                reflectiveQuadTo(18.0f, 8.0f)
                quadToRelative(0.0f, 0.42f, -0.29f, 0.71f)
                reflectiveQuadTo(17.0f, 9.0f)
                close()
                moveToRelative(0.0f, 3.0f)
                quadToRelative(-0.43f, 0.0f, -0.71f, -0.29f)
                quadTo(16.0f, 11.43f, 16.0f, 11.0f)
                reflectiveQuadToRelative(0.29f, -0.71f)
                reflectiveQuadTo(17.0f, 10.0f)
                reflectiveQuadToRelative(0.71f, 0.29f)
                reflectiveQuadTo(18.0f, 11.0f)
                reflectiveQuadToRelative(-0.29f, 0.71f)
                reflectiveQuadTo(17.0f, 12.0f)
                close()
            }
        }.build()
        return _receipt_long!!
    }

private var _receipt_long: ImageVector? = null
