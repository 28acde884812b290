/*
 * Exposes maps from resource name to Compose resource handle as extension properties on `Res`, one
 * map for each resource kind. Each map is built lazily on first access: a mutable map is created
 * and handed to collector functions that put their entries into it. Drawables use three collectors
 * and fonts use one. The string, string array and plural maps have no collectors, so they stay
 * empty.
 */
package tornetor.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResourcesMap: Map<String, DrawableResource> by lazy {
      // Collectors run in the order listed; if two of them put the same key, the later value
      // overwrites the earlier one.
      mutableMapOf<String, DrawableResource>().apply {
          _collectCommonMainDrawable0Resources(this)
          _collectCommonMainDrawable1Resources(this)
          _collectCommonMainDrawable2Resources(this)
      }
  }

/**
 * No collector fills this map, so it is always empty.
 */
private val allStringResourcesMap: Map<String, StringResource> by lazy {
      mutableMapOf<String, StringResource>().apply {
      }
  }

private val allStringArrayResourcesMap: Map<String, StringArrayResource> by lazy {
      mutableMapOf<String, StringArrayResource>().apply {
      }
  }

private val allPluralStringResourcesMap: Map<String, PluralStringResource> by lazy {
      mutableMapOf<String, PluralStringResource>().apply {
      }
  }

@OptIn(InternalResourceApi::class)
private val allFontResourcesMap: Map<String, FontResource> by lazy {
      mutableMapOf<String, FontResource>().apply {
          _collectCommonMainFont0Resources(this)
      }
  }

/**
 * Each read returns the same lazily built map instance rather than a new copy.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResourcesMap

public val Res.allStringResources: Map<String, StringResource>
  get() = allStringResourcesMap

public val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = allStringArrayResourcesMap

public val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = allPluralStringResourcesMap

public val Res.allFontResources: Map<String, FontResource>
  get() = allFontResourcesMap
