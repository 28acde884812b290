/*
 * Keeps a handful of small composable lambdas in one object: a placeholder text, a send image, an
 * attach-image icon and two blurred image placeholders. Because they are vals on an object, each
 * lambda is built once and the same instance is returned on every access.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import icons.add_photo_alternate
import tornetor.shared.generated.resources.Res
import tornetor.shared.generated.resources.blured
import tornetor.shared.generated.resources.send
import org.jetbrains.compose.resources.painterResource

internal object SupportScreenSingletons {
  internal val placeholderText: @Composable () -> Unit = { Text("...") }

  /**
   * The 54 by 60 dp box minus 12 dp horizontal and 16 dp vertical padding leaves a 30 by 28 dp
   * area for the drawable. The tint reads onBackground during composition, so it follows the
   * current theme.
   */
  internal val sendIcon: @Composable () -> Unit = {
    Image(
      painter = painterResource(Res.drawable.send),
      contentDescription = "Sample",
      modifier = Modifier.width(54.dp)
        .height(60.dp)
        .padding(horizontal = 12.dp, vertical = 16.dp),
      colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
    )
  }

  /**
   * Uses the same size and padding as sendIcon, but tints the vector through the Icon tint
   * parameter instead of a color filter.
   */
  internal val attachImageIcon: @Composable () -> Unit = {
    Icon(
      imageVector = add_photo_alternate,
      contentDescription = "gift",
      modifier = Modifier.width(54.dp)
          .height(60.dp)
          .padding(horizontal = 12.dp, vertical = 16.dp),
      tint = MaterialTheme.colorScheme.onBackground
    )
  }

  /**
   * Draws the blurred drawable untinted at a fixed 40 by 40 dp.
   */
  internal val messageImagePlaceholder: @Composable () -> Unit = {
    Image(
      painter = painterResource(Res.drawable.blured),
      contentDescription = "Sample",
      modifier = Modifier.width(40.dp).height(40.dp)
    )
  }

  /**
   * Renders the same as messageImagePlaceholder, but as a separate lambda instance.
   */
  internal val pendingImagePlaceholder: @Composable () -> Unit = {
    Image(
      painter = painterResource(Res.drawable.blured),
      contentDescription = "Sample",
      modifier = Modifier.width(40.dp).height(40.dp)
    )
  }
}
