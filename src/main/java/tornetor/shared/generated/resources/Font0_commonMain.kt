/*
 * Declares two font resources, each created lazily with one unqualified `ResourceItem` whose path
 * is built from the `MD` prefix plus a .ttf file. They are exposed as properties of `Res.font`.
 * The collector function registers both fonts in a caller-supplied map under their bare names.
 */
package tornetor.shared.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/tornetor.shared.generated.resources/"

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(443235330)
private val estedadBoldResource: FontResource by lazy { 
      // The resource id carries a "font:" prefix, while the collector below keys the map without
      // that prefix.
      FontResource("font:EstedadBold", setOf(
          ResourceItem(setOf(), "${MD}font/EstedadBold.ttf", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1448981582)
private val estedadRegularResource: FontResource by lazy { 
      FontResource("font:EstedadRegular", setOf(
          ResourceItem(setOf(), "${MD}font/EstedadRegular.ttf", -1, -1),
      ))
    }

internal val Res.font.EstedadBold: FontResource
  get() = estedadBoldResource

internal val Res.font.EstedadRegular: FontResource
  get() = estedadRegularResource

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // `put` overwrites any entry that already has this key in the supplied map.
  map.put("EstedadBold", Res.font.EstedadBold)
  map.put("EstedadRegular", Res.font.EstedadRegular)
}
