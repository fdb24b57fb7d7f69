/*
 * Shows the details of one match with Jetpack Compose: team logos and score, then one tab and
 * pager page per game with team stats, paired player rows and dragon icons. MatchDetailsScreen
 * gets a view model from Koin, keyed by the match id, collects its state and hands it to
 * MatchDetails. MatchDetails picks a spinner, the match content or a retry view for that state.
 * The tab row and the pager share one PagerState, so tapping a tab and swiping stay in step. Two
 * top-level helpers shorten large numbers with k/m suffixes and choose the team id shown before a
 * player's name.
 */
package be.velvirex.lfl_android.matchDetails

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.velvirex.lfl_android.R
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point for the screen. The default model comes from koinViewModel with matchId passed as
 * its parameter, and it is kept by the current ViewModelStoreOwner, so recomposition reuses the
 * same instance. Retry is wired to model::reload for both error views.
 */
@Composable
fun MatchDetailsScreen(
    matchId: String,
    onBackClick: () -> Unit,
    model: MatchDetailsViewModel = koinViewModel { parametersOf(matchId) }
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Reading
    // .value here makes this function recompose each time the view model emits a new state.
    val state = model.state.collectAsStateWithLifecycle().value
    MatchDetails(
        state = state,
        onBackClick = onBackClick,
        onRetryClick = model::reload
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MatchDetails(
    state: MatchDetailsState,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit
) {
    // The pinned behavior keeps the bar in place. It gets scroll events only through the
    // nestedScroll modifier on the Scaffold below, so removing that modifier leaves the behavior
    // with nothing to react to.
    val behavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        modifier = Modifier.nestedScroll(behavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text(text = "Match details") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = behavior,
            )
        }
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.Center
        ) {
            // Loading is matched by equality, while the other states are matched by type. Any
            // state not listed falls to the else branch and leaves the centered Box empty.
            when (state) {
                is MatchDetailsState.ShowMatchDetails -> {
                    // Match content fills the padded area; the Box's center alignment matters only
                    // for the spinner and the error views.
                    ScoreSection(state.matchDetails)
                }

                MatchDetailsState.Loading -> {
                    CircularProgressIndicator()
                }

                is MatchDetailsState.NoInternetError -> NoInternet(onRetryClick)

                is MatchDetailsState.Error -> Error(onRetryClick)
                else -> {}
            }
        }
    }
}

/**
 * Header row with team A on the left, the score in the middle and team B on the right, followed by
 * the per-game tabs. Both team columns have weight 1f, so they split the width left over after the
 * score text equally.
 */
@Composable
private fun ScoreSection(domain: MatchDetailsDomain) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.weight(1f)
            ) {
                GlideImage(
                    model = domain.logoTeamA,
                    contentDescription = "",
                    modifier = Modifier.size(56.dp)
                )

                // Team A's name is kept to one line and cut with an ellipsis when it is too long
                // for its half.
                Text(
                    text = domain.teamA,
                    style = MaterialTheme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }

            // For example, scoreA 2 and scoreB 1 read "2 - 1".
            Text(
                text = "${domain.scoreA} - ${domain.scoreB}",
                style = MaterialTheme.typography.headlineMedium,
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.weight(1f)
            ) {
                GlideImage(
                    model = domain.logoTeamB,
                    contentDescription = "",
                    modifier = Modifier.size(56.dp)
                )

                Text(
                    text = domain.teamB,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        // Per-game tabs and pages go under the header in the same Column.
        BoGames(domain = domain)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BoGames(domain: MatchDetailsDomain) {
    // With no games (a match still to be played) there are no tabs and no pages: nothing is drawn.
    if (domain.games.isEmpty()) return
    // One page per game. The page count is read through the lambda, so it follows
    // domain.games.size.
    val pagerState = rememberPagerState(
        pageCount = {
            domain.games.size
        },
    )

    // animateScrollToPage is a suspend function, so a tab's onClick must launch it on a scope.
    // This scope is tied to the composition, which cancels a running animation when the screen
    // leaves.
    val scope = rememberCoroutineScope()

    Column {

        // selectedTabIndex reads pagerState.currentPage, so the indicator also moves when the user
        // swipes the pager rather than tapping a tab.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
        ) {
            // One tab per game, labelled from a 1-based count: index 0 shows "Game 1", index 2
            // shows "Game 3".
            domain.games.forEachIndexed { index, _ ->
                Tab(
                    selected = index == pagerState.currentPage,
                    onClick = {
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = { Text(text = "Game ${index + 1}") }
                )
            }
        }

        // weight(1f) gives the pager the height left under the tab row, which also gives each
        // page's LazyColumn a bounded height to scroll in.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { index ->
            LazyColumn {
                item {
                    TeamsStatsDisplay(domain = domain, index = index)
                }

                // All player rows sit in a single lazy item. The blue player at position i is
                // paired with the red player at the same position. The red list is indexed with
                // the blue index, so it must be at least as long as the blue list: a shorter one
                // throws IndexOutOfBoundsException, and any extra red players are not shown.
                item {
                    domain.games[index].blueSide.players.forEachIndexed { playerIndex, bluePlayer ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Both halves have weight 1f, so each player column takes exactly half
                            // the row whatever the name lengths.
                            BlueTeamPlayersItem(
                                domain,
                                domain.games[index].blueSide,
                                bluePlayer,
                                modifier = Modifier.weight(1f)
                            )
                            RedTeamPlayersItem(
                                domain = domain,
                                side = domain.games[index].redSide,
                                player = domain.games[index].redSide.players[playerIndex],
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }

                item {
                    Text(
                        text = "Drakes",
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // Dragon icons for each side of this page's game, with blue on the left and red on
                // the right.
                item {
                    DisplayDrakes(
                        bluesideDrakes = domain.games[index].blueSide.stats.drakes,
                        redsideDrakes = domain.games[index].redSide.stats.drakes
                    )
                }

            }
        }
    }
}

/**
 * Team stats for the game at index, side by side. Each Box has weight 1f. Blue is packed to the
 * start of its half and red to the end, so the two sets sit at the screen edges. The same two tint
 * values are used for the portrait borders and icons in the player rows.
 */
@Composable
private fun TeamsStatsDisplay(domain: MatchDetailsDomain, index: Int) {
    // The row keeps a height of at least 64dp, even when its stat items are smaller.
    Row(
        modifier = Modifier.defaultMinSize(
            minHeight = 64.dp
        ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(modifier = Modifier.weight(1f)) {
            TeamStats(
                side = domain.games[index].blueSide,
                tint = 0xFF6EA0CC,
                horizontal = Arrangement.Start
            )
        }
        Box(modifier = Modifier.weight(1f)) {
            TeamStats(
                side = domain.games[index].redSide,
                tint = 0xFFDB6D6D,
                horizontal = Arrangement.End
            )
        }
    }
}

/**
 * Three stat items in a fixed order: team kills, destroyed towers and baron count. The caller's
 * arrangement decides whether they pack to the start or the end of the row.
 */
@Composable
private fun TeamStats(side: Side, tint: Long, horizontal: Arrangement.Horizontal) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.Top
    ) {
        TeamStatItem(
            icon = R.drawable.team_kills,
            value = "${side.stats.teamKills}",
            tint = tint
        )
        // A Spacer has no content size, so its end padding alone makes it 16dp wide, giving a
        // fixed gap between items.
        Spacer(modifier = Modifier.padding(end = 16.dp))

        TeamStatItem(
            icon = R.drawable.tower,
            value = "${side.stats.destroyedTowers}",
            tint = tint
        )
        Spacer(modifier = Modifier.padding(end = 16.dp))

        TeamStatItem(
            icon = R.drawable.nash,
            value = "${side.stats.baronCount}",
            tint = tint
        )
    }
}

/**
 * Icon above its value. The Long tint is turned into a Color and applied as a tint ColorFilter to
 * the drawable, so one icon asset can be shown in either side's color.
 */
@Composable
private fun TeamStatItem(
    @DrawableRes icon: Int,
    value: String,
    tint: Long
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        GlideImage(
            model = icon,
            contentDescription = "",
            colorFilter = ColorFilter.tint(Color(tint))
        )
        Text(
            text = value
        )
    }
}

/**
 * Blue player cell from left to right: the champion portrait, then a column of three stat lines
 * (K/D/A, creep score, damage). These icons draw in their own colors; the side color shows only on
 * the portrait border.
 */
@Composable
private fun BlueTeamPlayersItem(
    domain: MatchDetailsDomain,
    side: Side,
    player: Player,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The name is prefixed with the team id chosen by summonerNamePrefix; prefix "ABC" and
        // summoner "Foo" read "ABC Foo".
        Text(
            text = "${summonerNamePrefix(domain, side)} ${player.summoner}",
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.titleSmall
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Order matters: the padding applies first, so the 16dp sits outside the 56dp square.
            // The clip then crops the image to a circle, and the border is drawn on that same
            // circle.
            GlideImage(
                model = player.champion.imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .padding(16.dp)
                    .size(56.dp)
                    .clip(CircleShape)
                    .border(
                        width = 2.dp,
                        color = Color(0xFF6EA0CC),
                        shape = CircleShape
                    ),
                contentScale = ContentScale.Crop,
            )


            Column {
                Row(verticalAlignment = Alignment.Top) {
                    GlideImage(
                        model = R.drawable.kda_icon,
                        contentDescription = ""
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "${player.playerStats.kills} / ${player.playerStats.deaths} / ${player.playerStats.assists}",
                        style = MaterialTheme.typography.labelMedium
                    )
                }

                Row(verticalAlignment = Alignment.Top) {
                    GlideImage(
                        model = R.drawable.creeps_icon,
                        contentDescription = ""
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "${player.playerStats.cs}",
                        style = MaterialTheme.typography.labelMedium
                    )
                }

                Row(verticalAlignment = Alignment.Top) {
                    GlideImage(
                        model = R.drawable.gold_icon,
                        contentDescription = ""
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    // Damage dealt is shortened by numberToK before it is shown next to the gold
                    // icon.
                    Text(
                        text = numberToK(player.playerStats.damageDealt),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}

/**
 * Mirror image of the blue cell. End alignment pushes everything to the right edge, the stats come
 * before the portrait, and each value comes before its icon. The icons are tinted with the red
 * side color.
 */
@Composable
private fun RedTeamPlayersItem(
    domain: MatchDetailsDomain,
    side: Side,
    player: Player,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = "${summonerNamePrefix(domain, side)} ${player.summoner}",
            modifier = Modifier.padding(end = 16.dp),
            style = MaterialTheme.typography.titleSmall
        )

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.End) {
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = "${player.playerStats.kills} / ${player.playerStats.deaths} / ${player.playerStats.assists}",
                        style = MaterialTheme.typography.labelMedium
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    GlideImage(
                        model = R.drawable.kda_icon,
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(Color(0xFFDB6D6D))
                    )
                }

                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = "${player.playerStats.cs}",
                        style = MaterialTheme.typography.labelMedium
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    GlideImage(
                        model = R.drawable.creeps_icon,
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(Color(0xFFDB6D6D))
                    )
                }

                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = numberToK(player.playerStats.damageDealt),
                        style = MaterialTheme.typography.labelMedium
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    GlideImage(
                        model = R.drawable.gold_icon,
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(Color(0xFFDB6D6D))
                    )
                }
            }

            GlideImage(
                model = player.champion.imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .padding(16.dp)
                    .size(56.dp)
                    .clip(CircleShape)
                    .border(
                        width = 2.dp,
                        color = Color(0xFFDB6D6D),
                        shape = CircleShape
                    ),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Maps each dragon name to its drawable by exact, case-sensitive match. Any other name falls to
 * the else branch, which is why icon is typed Any rather than Int.
 */
@Composable
private fun Drakes(drakes: List<String>) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // One icon per list entry, in list order, so a repeated name shows its icon again.
        drakes.forEach { drake ->
            val icon: Any = when (drake) {
                "Hextech" -> R.drawable.hextech_drake
                "Mountain" -> R.drawable.mountain_drake
                "Cloud" -> R.drawable.cloud_drake
                "Ocean" -> R.drawable.ocean_drake
                "Infernal" -> R.drawable.infernal_drake
                "Chemtech" -> R.drawable.chemtech_drake
                else -> ""
            }
            GlideImage(
                model = icon,
                contentDescription = ""
            )
        }
    }
}

/**
 * Lays out the two sides' dragon rows across the full width.
 */
@Composable
private fun DisplayDrakes(bluesideDrakes: List<String>, redsideDrakes: List<String>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Drakes(bluesideDrakes)
        // The weighted Spacer takes all leftover width, so the red icons stay at the right edge
        // even when the blue list is empty.
        Spacer(modifier = Modifier.weight(1f))
        Drakes(redsideDrakes)
    }
}

/**
 * Shortens a number for display. 999 gives "999", 12345 gives "12.3k" and 1234567 gives "1.2m".
 * From 100000 up, the m form is used, so 100000 gives "0.1m". Negative numbers take the first
 * branch unchanged. format uses the default locale, so the decimal separator can be a comma.
 */
fun numberToK(number: Int) = when {
    number < 1000 -> "$number"
    number < 100000 -> "${"%.1f".format(number / 1000.0)}k"
    else -> "${"%.1f".format(number / 1000000.0)}m"
}

/**
 * Picks the team id shown before a player's name. The side's name is compared with teamA; a match
 * gives idTeamA, and every other case gives idTeamB, including a name that matches neither team.
 */
fun summonerNamePrefix(match: MatchDetailsDomain, side: Side): String {
    return if (match.teamA == side.name) {
        match.idTeamA
    } else {
        match.idTeamB
    }
}

/**
 * Shown for NoInternetError: two localized messages above a Retry button that calls the view
 * model's reload.
 */
@Composable
private fun NoInternet(onRetryClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = stringResource(id = R.string.no_connexion))
        Text(text = stringResource(id = R.string.connexion_check))
        Button(
            onClick = onRetryClick,
            modifier = Modifier.padding(16.dp),
            content = { Text(text = "Retry") },
        )
    }
}

/**
 * Shown for any other Error state: one localized message and the same Retry action as the
 * no-internet view.
 */
@Composable
private fun Error(onRetryClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = stringResource(id = R.string.error))
        Button(
            onClick = onRetryClick,
            modifier = Modifier.padding(16.dp),
            content = { Text(text = "Retry") },
        )
    }
}
