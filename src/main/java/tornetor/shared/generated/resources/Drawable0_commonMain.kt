/*
 * Registers two drawables, blured and download, each built on first read as a DrawableResource
 * with one unqualified PNG. The collect function adds both to a name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package tornetor.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * Private to this file, so it is a separate constant from the identically valued MD in the other
 * drawable file, and changing it moves only the two paths here.
 */
private const val MD: String = "composeResources/tornetor.shared.generated.resources/"

public val Res.drawable.blured: DrawableResource by lazy {
    DrawableResource("drawable:blured", setOf(
        ResourceItem(setOf(), "${MD}drawable/blured.png", -1, -1),
    ))
}

public val Res.drawable.download: DrawableResource by lazy {
    DrawableResource("drawable:download", setOf(
        ResourceItem(setOf(), "${MD}drawable/download.png", -1, -1),
    ))
}

internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("blured", Res.drawable.blured)
  map.put("download", Res.drawable.download)
}
