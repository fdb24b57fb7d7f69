/*
 * Holds one tab's label, its selected and unselected icons, and the route it opens.
 */
package be.velvirex.lfl_android

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector

@Immutable
data class TabItem(
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val route: String,
)
