/*
 * Root object for this module's resources. `readBytes` and `getUri` prepend the module's
 * composeResources directory to a relative path before delegating to the library, and the nested
 * objects serve as receivers for extension properties, one per resource kind.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package tornetor.shared.generated.resources

import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

public object Res {
  /**
   * For example, "font/EstedadBold.ttf" resolves to the same file the EstedadBold font item points
   * at.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/tornetor.shared.generated.resources/$path")

  public fun getUri(path: String): String = getResourceUri("composeResources/tornetor.shared.generated.resources/$path")

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
