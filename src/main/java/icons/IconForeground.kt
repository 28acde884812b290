/*
 * Builds one filled vector icon on a 352.27 by 387.79 viewport and caches it in a private
 * top-level variable. The first read of the public getter runs the ImageVector builder and stores
 * the result, and later reads return that stored instance. All geometry is a single path with one
 * solid fill: an outer outline plus three inner subpaths.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val iconForeground: ImageVector
    get() {
        // A null backing field means the icon has not been built yet, and nothing in this file
        // resets it, so once it is assigned later reads skip the builder.
        if (_iconForeground != null) {
            return _iconForeground!!
        }
        // The dp sizes equal the viewport units, so at default size one path unit renders as one
        // dp.
        _iconForeground = ImageVector.Builder(
            name = "IconForeground",
            defaultWidth = 352.27.dp,
            defaultHeight = 387.79.dp,
            viewportWidth = 352.27f,
            viewportHeight = 387.79f,
        ).apply {
            // No subpath calls close(). Filling still treats each open subpath as closed by a
            // straight edge back to its start. Under the builder's default NonZero rule, whether
            // the inner subpaths show as cut-outs depends on their winding relative to the
            // outline.
            path(
                fill = SolidColor(Color(0xFFE0971E)),
            ) {
                moveTo(197.01999f, 6.66f)
                curveToRelative(2.58f, 2.32f, 4.94f, 4.76f, 7.32f, 7.29f)
                curveToRelative(27.69f, 28.0f, 70.1f, 40.4f, 108.63f, 42.05f)
                curveToRelative(13.46f, 0.57f, 22.9f, 2.85f, 32.36f, 13.03f)
                curveToRelative(7.45f, 9.24f, 6.85f, 21.06f, 6.9f, 32.34f)
                lineToRelative(0.01f, 3.39f)
                quadToRelative(0.03f, 5.41f, 0.03f, 10.84f)
                lineToRelative(0.0f, 3.74f)
                curveToRelative(-0.02f, 30.3f, -2.45f, 59.55f, -8.25f, 89.32f)
                lineToRelative(-0.55f, 2.85f)
                curveToRelative(-7.33f, 36.47f, -22.0f, 71.45f, -44.45f, 101.15f)
                lineToRelative(-2.03f, 2.71f)
                // Absolute arc with equal radii of 174, no rotation, the small arc and a positive
                // sweep, ending at 260.02,350.66.
                arcTo(174.0f, 174.0f, 0.0f, false, true, 260.02f, 350.66f)
                lineToRelative(-1.72f, 1.22f)
                curveToRelative(-20.62f, 14.51f, -42.8f, 24.7f, -66.6f, 32.9f)
                lineToRelative(-3.44f, 1.23f)
                curveToRelative(-20.7f, 6.91f, -45.34f, -7.83f, -63.98f, -17.03f)
                curveToRelative(-15.5f, -7.76f, -29.39f, -16.71f, -42.26f, -28.32f)
                lineToRelative(-3.87f, -3.25f)
                curveTo(29.919996f, 294.57f, 10.219996f, 233.07f, 3.0199966f, 170.66f)
                lineToRelative(-0.34f, -2.95f)
                curveToRelative(-2.6f, -23.2f, -3.14f, -46.85f, -2.35f, -70.18f)
                lineToRelative(0.1f, -3.26f)
                curveToRelative(0.5f, -11.1f, 2.1f, -21.46f, 10.55f, -29.47f)
                curveToRelative(7.07f, -5.47f, 13.65f, -8.06f, 22.56f, -8.5f)
                curveToRelative(42.73f, -2.42f, 82.56f, -13.2f, 114.67f, -42.33f)
                curveToRelative(14.9f, -13.5f, 30.5f, -19.62f, 48.81f, -7.31f)
                // The first inner subpath is placed absolutely. The two after it are placed
                // relative to it.
                moveTo(83.02f, 175.66f)
                curveToRelative(-2.3f, 3.74f, -2.53f, 6.61f, -2.0f, 11.0f)
                curveToRelative(1.78f, 2.97f, 3.85f, 5.43f, 7.0f, 7.0f)
                curveToRelative(5.84f, 0.56f, 8.35f, -0.56f, 13.0f, -4.0f)
                // A radius of 202 across a span of only 5.06 by -4.75 makes this arc almost a
                // straight segment.
                arcToRelative(202.0f, 202.0f, 0.0f, false, false, 5.06f, -4.75f)
                curveToRelative(21.5f, -19.75f, 49.78f, -27.22f, 78.32f, -26.39f)
                curveToRelative(27.75f, 1.45f, 51.6f, 13.69f, 71.66f, 32.39f)
                curveToRelative(2.67f, 2.38f, 3.63f, 2.73f, 7.27f, 3.0f)
                curveToRelative(3.99f, -0.27f, 5.65f, -0.71f, 8.69f, -3.25f)
                curveToRelative(2.29f, -3.35f, 3.02f, -5.27f, 2.89f, -9.34f)
                curveToRelative(-1.04f, -4.28f, -2.84f, -6.49f, -5.95f, -9.41f)
                lineToRelative(-1.6f, -1.54f)
                curveToRelative(-20.13f, -18.78f, -46.78f, -30.55f, -73.96f, -33.9f)
                lineToRelative(-2.07f, -0.25f)
                curveToRelative(-39.51f, -4.37f, -80.8f, 10.9f, -108.31f, 39.44f)
                // This offset is measured from where the previous subpath's last curve ended, not
                // from its start. Editing that curve therefore moves this whole subpath.
                moveToRelative(42.75f, 31.19f)
                curveToRelative(-2.54f, 3.2f, -3.93f, 5.6f, -3.75f, 9.81f)
                curveToRelative(1.51f, 4.07f, 3.03f, 7.07f, 7.0f, 9.0f)
                curveToRelative(4.41f, 0.84f, 6.6f, 0.95f, 10.36f, -1.58f)
                quadToRelative(2.52f, -2.1f, 5.0f, -4.25f)
                curveTo(157.01999f, 209.43f, 171.17f, 207.22f, 187.01999f, 208.66f)
                curveToRelative(10.69f, 1.88f, 19.86f, 6.9f, 27.63f, 14.44f)
                curveToRelative(2.62f, 2.34f, 4.47f, 3.04f, 8.0f, 3.25f)
                curveToRelative(3.6f, -0.24f, 4.37f, -0.7f, 7.37f, -3.06f)
                curveToRelative(3.13f, -4.11f, 3.43f, -6.43f, 3.0f, -11.63f)
                curveToRelative(-5.49f, -11.72f, -20.4f, -18.49f, -32.01f, -22.74f)
                curveToRelative(-25.7f, -8.5f, -56.49f, -2.05f, -75.24f, 17.93f)
                // This is also offset from the end of the preceding subpath, so the three inner
                // shapes are chained. Moving the first one shifts the other two.
                moveToRelative(38.81f, 35.5f)
                curveToRelative(-2.28f, 4.84f, -3.43f, 9.26f, -1.93f, 14.52f)
                curveToRelative(2.11f, 4.76f, 4.6f, 7.5f, 9.37f, 9.79f)
                curveToRelative(4.32f, 1.27f, 7.34f, 1.2f, 11.69f, -0.06f)
                // Absolute arc of radius 22 with both flags false, so it takes the smaller arc in
                // the negative sweep direction to 193.02,256.66.
                arcTo(22.0f, 22.0f, 0.0f, false, false, 193.01999f, 256.66f)
                curveToRelative(0.63f, -5.62f, 0.6f, -10.72f, -2.6f, -15.53f)
                curveToRelative(-3.41f, -3.59f, -7.6f, -5.17f, -12.4f, -5.97f)
                curveToRelative(-5.57f, 0.93f, -9.64f, 3.0f, -13.44f, 7.19f)
            }
        }.build()

        // The assertion holds because the field was assigned just above.
        return _iconForeground!!
    }

private var _iconForeground: ImageVector? = null
