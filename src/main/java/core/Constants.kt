/*
 * Shared app-wide values: a numeric version and the RGB colours for primary, success and error
 * states.
 */
package core

import androidx.compose.ui.graphics.Color

object Constants {
    const val Version = 234

    val primaryColor = Color(251, 180, 64)
    val primaryColorLight = Color(255, 233, 218)

    val successColor = Color(55, 147, 61)
    val errorColor = Color(201, 35, 35)
}
