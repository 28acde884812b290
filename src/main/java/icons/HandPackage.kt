/*
 * Builds a 24 by 24 filled icon as a Compose ImageVector and exposes it through hand_package,
 * building it on the first read and caching it in a private file-level variable. The drawing is
 * one black path of four closed subpaths: two blocks side by side across the top, a wide outline
 * below starting at x 8, and a narrow rounded bar at x 2 to 6.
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
 * Stays null until the getter first runs, then holds the single instance that every later read
 * returns without rebuilding.
 */
private var _handPackage: ImageVector? = null

public val hand_package: ImageVector
    get() {
        if (_handPackage != null) {
            return _handPackage!!
        }
        _handPackage = ImageVector.Builder(
            name = "hand_package",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Stroke is null, so only the fill is drawn and the width, cap, join and miter
            // settings have no visible effect.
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
                moveTo(9.0f, 11.0f)
                quadTo(8.15f, 11.0f, 7.58f, 10.43f)
                // A reflective curve mirrors the previous control point through the current point:
                // (8.15, 11) about (7.58, 10.43) gives control (7.01, 9.86), keeping the corner
                // smooth into (7, 9).
                reflectiveQuadTo(7.0f, 9.0f)
                verticalLineTo(4.0f)
                quadTo(7.0f, 3.17f, 7.58f, 2.59f)
                reflectiveQuadTo(9.0f, 2.0f)
                horizontalLineToRelative(6.0f)
                verticalLineToRelative(9.0f)
                horizontalLineTo(9.0f)
                close()
                // After close the current point returns to the subpath start (9, 11), so this
                // relative move lands on (17, 11), leaving a two-unit gap after the first block,
                // which ends at x 15.
                moveToRelative(8.0f, 0.0f)
                verticalLineTo(2.0f)
                horizontalLineToRelative(3.0f)
                quadToRelative(0.83f, 0.0f, 1.41f, 0.59f)
                reflectiveQuadTo(22.0f, 4.0f)
                verticalLineTo(9.0f)
                quadToRelative(0.0f, 0.85f, -0.59f, 1.42f)
                reflectiveQuadTo(20.0f, 11.0f)
                horizontalLineTo(17.0f)
                close()
                moveTo(8.0f, 21.0f)
                verticalLineTo(13.0f)
                horizontalLineToRelative(6.8f)
                quadToRelative(0.35f, 0.0f, 0.6f, 0.2f)
                reflectiveQuadToRelative(0.35f, 0.47f)
                reflectiveQuadToRelative(0.04f, 0.58f)
                reflectiveQuadToRelative(-0.34f, 0.53f)
                lineTo(13.98f, 16.0f)
                horizontalLineTo(10.0f)
                verticalLineToRelative(1.5f)
                horizontalLineToRelative(4.5f)
                lineToRelative(4.05f, -3.35f)
                quadToRelative(0.55f, -0.4f, 1.16f, -0.5f)
                reflectiveQuadToRelative(1.21f, 0.05f)
                reflectiveQuadToRelative(1.14f, 0.51f)
                quadToRelative(0.54f, 0.36f, 0.91f, 0.94f)
                lineTo(17.1f, 20.08f)
                quadToRelative(-0.55f, 0.45f, -1.2f, 0.69f)
                reflectiveQuadTo(14.55f, 21.0f)
                horizontalLineTo(8.0f)
                close()
                // Last subpath: a bar spanning x 2 to 6 and y 13 to 22 with all four corners
                // rounded.
                moveTo(3.0f, 22.0f)
                quadTo(2.58f, 22.0f, 2.29f, 21.71f)
                quadTo(2.0f, 21.43f, 2.0f, 21.0f)
                verticalLineTo(14.0f)
                quadTo(2.0f, 13.58f, 2.29f, 13.29f)
                reflectiveQuadTo(3.0f, 13.0f)
                horizontalLineTo(6.0f)
                verticalLineToRelative(8.0f)
                quadToRelative(0.0f, 0.43f, -0.29f, 0.71f)
                reflectiveQuadTo(5.0f, 22.0f)
                horizontalLineTo(3.0f)
                close()
            }
        }.build()
        return _handPackage!!
    }
