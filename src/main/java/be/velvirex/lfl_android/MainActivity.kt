/*
 * Hosts the app's Compose UI. onCreate sets the content to LflNavigation inside the app theme.
 * LflNavigation keeps one NavController, and its back stack decides both the screen shown and
 * which bottom tab is highlighted. The two tab routes, "rank" and "schedule", push "team/{id}" and
 * "match/{id}" entries when a row is clicked. Each details screen pops its own entry when its back
 * button is pressed.
 */
package be.velvirex.lfl_android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import be.velvirex.lfl_android.matchDetails.MatchDetailsScreen
import be.velvirex.lfl_android.rank.RankScreen
import be.velvirex.lfl_android.schedule.ScheduleScreen
import be.velvirex.lfl_android.teamDetails.TeamDetailsScreen
import be.velvirex.lfl_android.ui.theme.LflandroidTheme

/**
 * The launcher activity: the ranking and the schedule as tabs, and the team and match details they open
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme wraps the whole navigation so every screen, including the details ones, reads
        // the same MaterialTheme values.
        setContent {
            LflandroidTheme {
                LflNavigation()
            }
        }
    }
}

@Composable
private fun LflNavigation() {
    // rememberNavController keeps the same controller across recompositions; a new controller
    // would start an empty back stack.
    val navController = rememberNavController()
    // As state, the current entry recomposes the bar after every navigation, including back pops,
    // so the highlight follows the stack.
    val currentEntry by navController.currentBackStackEntryAsState()
    // Each route string here must equal a composable route below, or the tab click navigates
    // nowhere.
    val tabs = listOf(
        TabItem(stringResource(R.string.rank), Icons.Filled.Star, Icons.Outlined.Star, "rank"),
        TabItem(stringResource(R.string.schedule), Icons.Filled.DateRange, Icons.Outlined.DateRange, "schedule"),
    )

    Scaffold(
        bottomBar = {
            NavigationBar {
                // On a details screen the current route is "team/{id}" or "match/{id}", so neither
                // tab is selected.
                tabs.forEach { tab ->
                    val selected = currentEntry?.destination?.route == tab.route
                    NavigationBarItem(
                        selected = selected,
                        onClick = {
                            navController.navigate(tab.route) {
                                // Popping to the start destination keeps at most "rank" plus one
                                // tab on the stack: rank → schedule → rank leaves only rank.
                                popUpTo(navController.graph.startDestinationId)
                                // Keeps a second copy of the tab on top from being pushed, for
                                // example when the selected tab is tapped again.
                                launchSingleTop = true
                            }
                        },
                        icon = { Icon(if (selected) tab.selectedIcon else tab.unselectedIcon, contentDescription = null) },
                        label = { Text(tab.title) },
                    )
                }
            }
        }
    ) { padding ->
        NavHost(navController, startDestination = "rank", modifier = Modifier.padding(padding)) {
            composable("rank") {
                // The clicked team's id becomes the path argument that the "team/{id}" route reads
                // back.
                RankScreen(onTeamClick = { navController.navigate("team/${it.id}") })
            }
            composable("schedule") {
                ScheduleScreen(onMatchClick = { navController.navigate("match/${it.id}") })
            }
            composable("team/{id}") {
                // The argument is there whenever this route matched, which the !! relies on; back
                // pops this entry and returns to the tab that opened it.
                TeamDetailsScreen(it.arguments?.getString("id")!!, onBackClick = { navController.popBackStack() })
            }
            composable("match/{id}") {
                MatchDetailsScreen(it.arguments?.getString("id")!!, onBackClick = { navController.popBackStack() })
            }
        }
    }
}
