package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.ui.graphics.vector.ImageVector

/** The globe shown for servers without a country flag. */
val Globe: ImageVector get() = Icons.Filled.Language
