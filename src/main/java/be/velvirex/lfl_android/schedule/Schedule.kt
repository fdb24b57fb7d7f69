/*
 * Shows a match schedule as one swipeable page per date, each page listing that date's matches.
 * ScheduleScreen collects the view model's state and wraps the content in a scaffold with a pinned
 * top bar. ScheduleState then chooses what fills the screen: a spinner, the schedule, or one of
 * two error views. ScheduleList builds the date tabs and the pager from the same pager state, so
 * tabs and pages stay in step. Each retry button calls back into the view model's reload, which
 * sends a new state through the same flow.
 */
package be.velvirex.lfl_android.schedule

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import be.velvirex.lfl_android.R
import be.velvirex.lfl_android.TrackScreenView

import com.bumptech.glide.integration.compose.GlideImage

import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime

import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the schedule; match taps go to the caller through onMatchClick, and retries
 * go to the view model.
 */
@Composable
fun ScheduleScreen(
    model: ScheduleViewModel = koinViewModel(),
    onMatchClick: (Match) -> Unit
) {
    // Each new state the view model emits recomposes the screen, and collection pauses while the
    // lifecycle is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    // The same behavior object goes to both the nestedScroll modifier and the app bar, so
    // scrolling in the pager's lists reaches the bar.
    val behavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    TrackScreenView(name = "ScheduleScreen")
    Scaffold(
        modifier = Modifier.nestedScroll(behavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = "Planning") },
                scrollBehavior = behavior,
            )
        }
    ) {
        // Applying the scaffold's inner padding keeps the content below the top bar instead of
        // under it.
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // Both error views use this one retry lambda, so a retry from either reloads the same
            // model.
            ScheduleState(
                state = state,
                onMatchClick = onMatchClick,
                onRetryClick = { model.reload() }
            )
        }
    }
}

/**
 * Centers whichever view matches the current state; the loading spinner and the error views depend
 * on this centering.
 */
@Composable
private fun ScheduleState(state: ScheduleState, onMatchClick: (Match) -> Unit, onRetryClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A state not matched by any branch below renders nothing inside the box.
        when (state) {
            ScheduleState.Loading -> CircularProgressIndicator()
            is ScheduleState.ShowSchedule -> ScheduleList(state.schedules, onMatchClick)
            is ScheduleState.NoInternetError -> {
                NoInternet(onRetryClick = onRetryClick)
            }
            is ScheduleState.Error -> {
                Error(onRetryClick = onRetryClick)
            }
            else -> Unit
        }
    }
}

/**
 * One match row: kickoff time on the left, and two stacked team lines, each with logo, name and a
 * result letter.
 */
@Composable
internal fun ScheduleItem(match: Match, onClick: () -> Unit) {
    // The match time is cut to hours and minutes in 24-hour form, so a kickoff at half past eight
    // in the evening shows "20:30".
    val hourFormatted = match.time.toJavaLocalDateTime().format(
        DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
    )

    // Result letter shown next to each team: "V" for the winner, "D" for the loser
    val winnerTeamResTeam1 = match.winner?.let {
        // For example, winner "TEAM2" gives "D" here and "V" for team 2, while a null winner or
        // any other value leaves both letters empty.
        if (it == "TEAM1") "V" else if (it == "TEAM2") "D" else ""
    } ?: ""
    val winnerTeamResTeam2 = match.winner?.let {
        if (it == "TEAM1") "D" else if (it == "TEAM2") "V" else ""
    } ?: ""

    ListItem(
        modifier = Modifier.clickable { onClick() },
        headlineContent = {
            Column {
                Box(
                    modifier = Modifier.height(96.dp)
                ) {
                    // Both team rows sit in the same 96dp box; top padding of 16dp and 56dp places
                    // the second row 40dp below the first instead of stacking them in a column.
                    Row(
                        modifier = Modifier.padding(top = 16.dp)
                    ) {
                        GlideImage(
                            model = match.team1.logo,
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                .padding(4.dp)
                        )
                        Spacer(modifier = Modifier.padding(end = 8.dp))

                        // The winning side's name and its "V" are drawn in bold, and the name's
                        // weight pushes the letter to the right edge.
                        if (match.winner == "TEAM1") {
                            Text(
                                text = match.team1.name,
                                modifier = Modifier.weight(1f),
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "V",
                                fontWeight = FontWeight.Bold
                            )
                        } else {
                            Text(
                                text = match.team1.name,
                                modifier = Modifier.weight(1f)
                            )
                            // When this branch runs, the letter can only be "D" or empty, since a
                            // "TEAM1" winner takes the bold branch above.
                            Text(text = winnerTeamResTeam1)
                        }
                    }

                    Row(
                        modifier = Modifier.padding(top = 56.dp)
                    ) {
                        GlideImage(
                            model = match.team2.logo,
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                .padding(4.dp)
                        )
                        Spacer(modifier = Modifier.padding(end = 8.dp))

                        if (match.winner == "TEAM2") {
                            Text(
                                text = match.team2.name,
                                modifier = Modifier.weight(1f),
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "V",
                                fontWeight = FontWeight.Bold
                            )
                        } else {
                            Text(
                                text = match.team2.name,
                                modifier = Modifier.weight(1f)
                            )
                            // When this branch runs, the letter is "D" if team 1 won, otherwise
                            // empty.
                            Text(text = winnerTeamResTeam2)
                        }
                    }
                }
            }
        },
        leadingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = hourFormatted)
            }
        }
    )
}

/**
 * Builds a tab per date and a matching page per date, driven by one pager state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScheduleList(list: List<ScheduleResponse>, onMatchClick: (Match) -> Unit) {
    // The pager opens on the last entry of list, so with five dates it starts on page 4 and
    // earlier dates are reached by swiping back. With no dates there is neither tab nor page.
    if (list.isEmpty()) return
    // The page count lambda reads list.size, so the pager has exactly one page per schedule entry.
    val state = rememberPagerState(initialPage = list.size - 1) { list.size }
    val coroutineScope = rememberCoroutineScope()

    Column {
        // The selected tab follows currentPage, so swiping the pager also moves the tab indicator.
        ScrollableTabRow(
            selectedTabIndex = state.currentPage,
        ) {
            // Tab labels show day then month, two digits each, with no year.
            list.forEachIndexed { index, item ->
                val formattedDate = item.date.toJavaLocalDate().format(
                    DateTimeFormatter.ofPattern("dd/MM", Locale.getDefault())
                )
                Tab(
                    selected = index == state.currentPage,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it runs in the remembered scope;
                            // when the pager settles, currentPage updates and the tab row follows.
                            state.animateScrollToPage(index)
                        }
                    },
                    text = { Text(text = formattedDate) }
                )
            }
        }
        HorizontalPager(
            state = state
        ) { page ->
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // getOrNull leaves a page blank if its index falls outside the list; each row
                // hands its own match to onMatchClick.
                list.getOrNull(page)?.let { matches ->
                    items(matches.matches.size) { index ->
                        ScheduleItem(match = matches.matches[index], onClick = {
                            onMatchClick(matches.matches[index])
                        })
                    }
                }
            }
        }
    }
}

/**
 * Shown for the no-connection state: two text resources and a retry button.
 */
@Composable
private fun NoInternet(onRetryClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(id = R.string.no_connexion))
        Text(text = stringResource(id = R.string.connexion_check))
        Button(
            onClick = onRetryClick,
            modifier = Modifier.padding(16.dp)
        ) {
            Text(text = "Réessayer")
        }
    }
}

/**
 * Generic failure view with one message resource and the same retry button.
 */
@Composable
private fun Error(onRetryClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(id = R.string.error))
        Button(
            onClick = onRetryClick,
            modifier = Modifier.padding(16.dp)
        ) {
            Text(text = "Réessayer")
        }
    }
}
