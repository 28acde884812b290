/*
 * Supplies a 24 by 24 Compose vector icon that is built once and then cached. The getter returns
 * the stored instance if there is one. Otherwise it builds three filled black subpaths with
 * ImageVector.Builder and saves the result in the private backing variable.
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

public val add_photo_alternate: ImageVector
    get() {
        if (_add_photo_alternate != null) {
            // A mutable top-level variable cannot be smart-cast after the null check, so it is
            // read with !! here.
            return _add_photo_alternate!!
        }
        // The viewport size equals the default dp size, so each path coordinate maps one-to-one
        // onto the 24dp icon.
        return ImageVector.Builder(name = "add_photo_alternate", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // The fill is opaque black and stroke is null, so no outline is drawn even though
            // stroke widths and caps are set.
            path(fill = SolidColor(Color(0xFF000000)), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                moveTo(5.0f, 21.0f)
                quadTo(4.18f, 21.0f, 3.59f, 20.41f)
                // reflectiveQuadTo mirrors the previous control point, so each rounded corner
                // after the first needs only its end point.
                reflectiveQuadTo(3.0f, 19.0f)
                verticalLineTo(5.0f)
                quadTo(3.0f, 4.17f, 3.59f, 3.59f)
                reflectiveQuadTo(5.0f, 3.0f)
                horizontalLineToRelative(9.0f)
                quadTo(13.5f, 3.65f, 13.25f, 4.42f)
                reflectiveQuadTo(13.0f, 6.0f)
                quadToRelative(0.0f, 2.07f, 1.46f, 3.54f)
                reflectiveQuadTo(18.0f, 11.0f)
                quadToRelative(0.8f, 0.0f, 1.58f, -0.25f)
                reflectiveQuadTo(21.0f, 10.0f)
                verticalLineToRelative(9.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                reflectiveQuadTo(19.0f, 21.0f)
                horizontalLineTo(5.0f)
                close()
                // moveTo starts a new subpath without a connecting line, and close() returns each
                // subpath to its own start.
                moveTo(6.0f, 17.0f)
                horizontalLineTo(18.0f)
                lineTo(14.25f, 12.0f)
                lineToRelative(-3.0f, 4.0f)
                lineTo(9.0f, 13.0f)
                lineTo(6.0f, 17.0f)
                close()
                // The third subpath uses only straight horizontal and vertical steps, so its
                // outline has no curves.
                moveTo(17.0f, 9.0f)
                verticalLineTo(7.0f)
                horizontalLineTo(15.0f)
                verticalLineTo(5.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(3.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(5.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(7.0f)
                horizontalLineTo(19.0f)
                verticalLineTo(9.0f)
                horizontalLineTo(17.0f)
                close()
            }
        }.build().also { _add_photo_alternate = it }
    }

/**
 * Null until the first getter call builds and stores the vector.
 */
@Suppress("ObjectPropertyName")
private var _add_photo_alternate: ImageVector? = null
