/*
 * Renders the ranking screen as Compose UI driven by a RankViewModel state flow. RankScreen
 * collects that state, puts it inside a Scaffold with a centered top bar, and passes it to
 * RankState. RankState picks what to draw for each state: a spinner, the ranked team list, or one
 * of two error views. Both error views are wired to vm.reload, and tapping a row hands its Team to
 * the caller's onTeamClick.
 */
package be.velvirex.lfl_android.rank

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import be.velvirex.lfl_android.R
import be.velvirex.lfl_android.TrackScreenView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RankScreen(
	vm: RankViewModel = koinViewModel(),
	onTeamClick: (Team) -> Unit,
) {
	// collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
	// flow is not read while the screen is in the background.
	val state by vm.state.collectAsStateWithLifecycle()
	// The pinned behavior keeps the bar on screen, and the nestedScroll modifier below feeds list
	// scrolling to it so the bar can react to scrolled content.
	val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
	TrackScreenView("RankScreen")
	
	Scaffold(
		modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
		topBar = {
			CenterAlignedTopAppBar(
				title = { Text(stringResource(R.string.app_name)) },
				scrollBehavior = scrollBehavior
			)
		},
	) {
		Box(
			Modifier
				.padding(it)
				.fillMaxSize()
				.background(MaterialTheme.colorScheme.surface)
		) {
			RankState(
				state = state,
				onTeamClick = onTeamClick,
				onRetryClick = vm::reload,
			)
		}
	}
}

@Composable
private fun RankState(
	state: State,
	onTeamClick: (Team) -> Unit,
	onRetryClick: () -> Unit,
) {
	Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
		// Any State subtype not matched here falls to the else branch and leaves the box empty.
		when (state) {
			State.Loading -> CircularProgressIndicator()
			is State.ShowRank -> RankList(state.ranks, onTeamClick)
			is State.NoInternetError -> NoInternet(onRetryClick)
			is State.Error -> Error(onRetryClick)
			else -> {}
		}
	}
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun RankItem(
	rank: Team,
	rankIndex: Int,
	onClick: () -> Unit
) {
	ListItem(
		headlineContent = { Text(text = rank.name) },
		modifier = Modifier.clickable { onClick() },
		leadingContent = {
			Row(verticalAlignment = Alignment.CenterVertically) {
				// The fixed 24dp box keeps the logos lined up whether the rank has one digit or
				// two.
				Text(
					text = "$rankIndex",
					modifier = Modifier.size(24.dp, 24.dp)
				)
				// Modifier order matters: the 32dp area is clipped to a circle and filled with the
				// background before the 4dp padding, so the logo sits in the inner 24dp of the
				// colored circle.
				GlideImage(
					model = rank.logo,
					contentDescription = "",
					modifier = Modifier
						.size(32.dp)
						.clip(CircleShape)
						.background(MaterialTheme.colorScheme.secondaryContainer)
						.padding(4.dp),
				)
			}
		},
		trailingContent = {
			Text(text = "${rank.wins ?: 0}/${rank.loses ?: 0}")
		}
	)
}

@Composable
private fun RankList(
	ranks: List<Team>,
	onTeamClick: (Team) -> Unit
) {
	LazyColumn(modifier = Modifier.fillMaxSize()) {
		// itemsIndexed counts from 0, so the first team is shown as rank 1.
		itemsIndexed(ranks) { index, rank ->
			RankItem(
				rank,
				index + 1
			) {
				onTeamClick(rank)
			}
		}
	}
}

@Composable
private fun NoInternet(onRetryClick: () -> Unit) {
	Column(
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Center,
	) {
		Text(stringResource(R.string.no_connexion))
		Text(stringResource(R.string.connexion_check))
		// The retry button has only an icon, so the two texts above carry the message.
		Button(onClick = onRetryClick, modifier = Modifier.padding(16.dp)) {
			Icon(Icons.Default.Refresh, null)
		}
	}
}

@Composable
private fun Error(onRetryClick: () -> Unit) {
	Column(
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Center,
	) {
		Text(stringResource(R.string.error))
		Button(onClick = onRetryClick, modifier = Modifier.padding(16.dp)) {
			Icon(Icons.Default.Refresh, null)
		}
	}
}
