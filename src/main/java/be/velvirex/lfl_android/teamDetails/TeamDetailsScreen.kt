/*
 * Shows one team's details. A TeamDetailsViewModel is resolved from Koin using the team id, and
 * its state is collected with lifecycle awareness. That state drives a scaffold whose large top
 * bar shows the team name once it has loaded. The body switches on the state: it shows a list of
 * upcoming-game chips and players, a spinner, or a no-internet or error panel. Both panels share
 * one retry callback that calls the view model's reload.
 */
package be.velvirex.lfl_android.teamDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.velvirex.lfl_android.R
import be.velvirex.lfl_android.TrackScreenView
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun TeamDetailsScreen(teamId: String, onBackClick: () -> Unit, model: TeamDetailsViewModel = koinViewModel<TeamDetailsViewModel>{ parametersOf(teamId) }) {
    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes TeamDetails.
    val state by model.state.collectAsStateWithLifecycle()
    TrackScreenView("TeamDetailsScreen")
    // The same retry lambda reaches both the NoInternet and Error panels, so either one triggers
    // model.reload().
    TeamDetails(state, onBackClick, onRetryClick = { model.reload() })
}



@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TeamDetails(state: TeamDetailsState, onBackClick: () -> Unit, onRetryClick: () -> Unit) {
    val behavior =TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        modifier = Modifier
            .nestedScroll(behavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = {
                    TeamDetailsTitle(state)
                },
                navigationIcon = {
                    BackNavigation(onBackClick)
                }
            )
        }
    ) {
        // padding(it) applies the scaffold's inner padding so content starts below the top bar.
        // The centered alignment places the spinner and error panels in the middle, while the list
        // fills the whole box.
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.Center
        ) {
            // Any state not matched by the branches below leaves the box empty.
            when (state) {
                is TeamDetailsState.ShowTeamDetails -> PlayersAndGames(state.teamDetails.players, state.teamDetails.nextGames)
                // Loading is matched without "is", so this is an equality check against a single
                // value.
                TeamDetailsState.Loading -> CircularProgressIndicator()
                is TeamDetailsState.NoInternetError -> NoInternet(onRetryClick)
                is TeamDetailsState.Error -> Error(onRetryClick)
                else -> { /* no-op */ }
            }
        }
    }
}

@Composable
fun PlayersAndGames(players: List<PlayerDomain>, games: List<Game>?) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),

    ) {
        // When games is null, no chip row is added and the list begins with the players. An empty,
        // non-null list still adds a row item that holds no chips.
        if (games != null) {
            item {
                NextGames(games)
            }
        }
        // No key is given, so each player row is identified only by its position in the list.
        items(players){ player ->
            Player(player)
        }

    }
}


@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun Player(player: PlayerDomain) {

    // The supporting line shows the last name, then a space, then the first name.
    ListItem(
        headlineContent = {
            Text(
                player.summonerName,
                modifier = Modifier.height(24.dp))
        },
        supportingContent = {
            Text(
                player.lastName + " " + player.firstName,
                modifier = Modifier.height(20.dp))
        },
        leadingContent = {
            GlideImage(
                model = player.image,
                contentDescription = "",
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.secondary),
                contentScale = ContentScale.Crop
            )
        },
        trailingContent = {

            val roleIcon = when(player.role) {
                // Because the when is used as a value, it must cover every Role case, so a new
                // Role constant needs its own icon branch here.
                Role.SUPPORT -> R.drawable.sup_icon
                Role.BOTTOM -> R.drawable.bot_icon
                Role.MID -> R.drawable.mid_icon
                Role.TOP -> R.drawable.top_icon
                Role.JUNGLE -> R.drawable.jungle_incon
                Role.NONE -> R.drawable.none_icon
            }

            GlideImage(model = roleIcon,
                contentDescription = "")
        }

    )
}


@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NextGames(games: List<Game>) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        for (game in games) {
            // The chip's onClick is empty, so the chips only display information. Each chip gets
            // 16dp of start padding, including the first one.
            AssistChip(
                onClick = {  },
                label = {
                    Text(formatDate(game.dateTime))
                },
                modifier = Modifier.padding(start = 16.dp),
                leadingIcon = {
                    GlideImage(
                        model = game.image,
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                    )
                }
            )
        }
    }
}


@Composable
fun formatDate(dateString: String): String {
    // The input must be a date and time followed by a literal 'Z'. A numeric offset or fractional
    // seconds makes the parse throw a DateTimeParseException. The output is a two-digit day and a
    // two-digit month separated by a slash.
    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    val outputFormatter = DateTimeFormatter.ofPattern("dd/MM")

    // withZone(UTC) gives the pattern a zone so it can be parsed into a ZonedDateTime.
    // toLocalDateTime then keeps the UTC clock reading, so the shown day is the UTC day, not the
    // device's local day.
    val zonedDateTime = ZonedDateTime.parse(dateString, inputFormatter.withZone(ZoneId.of("UTC")))
    val localDateTime = zonedDateTime.toLocalDateTime()

    return localDateTime.format(outputFormatter)
}

@Composable
private fun NoInternet(onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(stringResource(R.string.no_connexion))
        Text(stringResource(R.string.connexion_check))
        Button(onClick = onRetryClick) {
            RetryLabel()
        }
    }
}

@Composable
private fun Error(onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(stringResource(R.string.error))
        // Unlike the NoInternet panel, this button is padded by 16dp.
        Button(onClick = onRetryClick, modifier = Modifier.padding(16.dp)) {
            ErrorRetryLabel()
        }
    }
}

@Composable
private fun TeamDetailsTitle(state: TeamDetailsState) {
    // In every other state the title is left blank.
    if (state is TeamDetailsState.ShowTeamDetails) {
        Text(state.teamDetails.name)
    }
}

@Composable
private fun BackNavigation(onBackClick: () -> Unit) {
    IconButton(onClick = onBackClick) {
        // A null contentDescription gives the back icon no accessibility label of its own.
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}

@Composable
private fun RetryLabel() {
    Text(stringResource(R.string.retry))
}

@Composable
private fun ErrorRetryLabel() {
    // This delegates to RetryLabel, so both panels show the same retry string.
    RetryLabel()
}
