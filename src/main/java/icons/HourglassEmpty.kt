/*
 * Builds a 24 by 24 filled icon as a Compose ImageVector and exposes it through hourglass_empty,
 * building it on the first read and caching it in a private file-level variable. One black path
 * draws a frame with bars along y 2 to 4 and y 20 to 22, joined by sides that narrow to a waist at
 * y 12, plus two inner subpaths left unfilled.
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

/**
 * Null until hourglass_empty is first read, then holding the instance that every later read
 * returns.
 */
private var _hourglassEmpty: ImageVector? = null

public val hourglass_empty: ImageVector
    get() {
        if (_hourglassEmpty != null) {
            return _hourglassEmpty!!
        }
        _hourglassEmpty = ImageVector.Builder(
            name = "hourglass_empty",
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
                // Lower inner subpath runs right along y 20, up to y 17 and round through (12,
                // 13), winding opposite to the outer frame, so NonZero filling leaves it as a
                // hole.
                moveTo(8.0f, 20.0f)
                horizontalLineToRelative(8.0f)
                verticalLineTo(17.0f)
                quadToRelative(0.0f, -1.65f, -1.17f, -2.83f)
                reflectiveQuadTo(12.0f, 13.0f)
                reflectiveQuadTo(9.18f, 14.18f)
                reflectiveQuadTo(8.0f, 17.0f)
                verticalLineToRelative(3.0f)
                close()
                // Upper inner subpath spans y 4 down to (12, 11) and winds the same opposite way,
                // so it is also left empty.
                moveTo(14.83f, 9.82f)
                quadTo(16.0f, 8.65f, 16.0f, 7.0f)
                verticalLineTo(4.0f)
                horizontalLineTo(8.0f)
                verticalLineTo(7.0f)
                quadTo(8.0f, 8.65f, 9.18f, 9.82f)
                reflectiveQuadTo(12.0f, 11.0f)
                reflectiveQuadTo(14.83f, 9.82f)
                close()
                // Outer frame, traced up the left side, across the top and down the right, with
                // the sides meeting the waist at (8.7, 12) and (15.3, 12).
                moveTo(4.0f, 22.0f)
                verticalLineTo(20.0f)
                horizontalLineTo(6.0f)
                verticalLineTo(17.0f)
                quadTo(6.0f, 15.48f, 6.71f, 14.14f)
                reflectiveQuadTo(8.7f, 12.0f)
                quadTo(7.43f, 11.2f, 6.71f, 9.86f)
                reflectiveQuadTo(6.0f, 7.0f)
                verticalLineTo(4.0f)
                horizontalLineTo(4.0f)
                verticalLineTo(2.0f)
                horizontalLineTo(20.0f)
                verticalLineTo(4.0f)
                horizontalLineTo(18.0f)
                verticalLineTo(7.0f)
                quadToRelative(0.0f, 1.52f, -0.71f, 2.86f)
                // Mirroring the previous control (18, 8.52) through the current point (17.29,
                // 9.86) gives control (16.58, 11.2) for this curve to (15.3, 12).
                reflectiveQuadTo(15.3f, 12.0f)
                quadToRelative(1.27f, 0.8f, 1.99f, 2.14f)
                reflectiveQuadTo(18.0f, 17.0f)
                verticalLineToRelative(3.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                horizontalLineTo(4.0f)
                close()
            }
        }.build()
        return _hourglassEmpty!!
    }
