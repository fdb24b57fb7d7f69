/*
 * Fetches one team's details from the repository and publishes the result in a state flow that the
 * UI can observe. A fetch runs once on construction and again on each reload call. Both run in
 * viewModelScope, so they are cancelled when the view model is cleared. Each fetch ends as
 * details, a no-internet error or a general error.
 */
package be.velvirex.lfl_android.teamDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.velvirex.lfl_android.CrashlyticsLogger
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TeamDetailsViewModel(
  val teamId: String,
  private val teamDetailsRepository: TeamDetailsRepository,
  private val crashlyticsLogger: CrashlyticsLogger

  ) : ViewModel() {

  /**
   * Starts as Loading, so observers see loading before the first fetch finishes.
   */
  val state = MutableStateFlow<TeamDetailsState>(TeamDetailsState.Loading)


  init {
    viewModelScope.launch {
      // UnknownHostException has to be caught before Exception; in the reverse order the general
      // branch would take it and NoInternetError would never be set.
      try {
        state.value = TeamDetailsState.ShowTeamDetails(teamDetailsRepository.teamsDetails(teamId))
      } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        crashlyticsLogger.recordException(exception)
        state.value = TeamDetailsState.NoInternetError
      } catch (exception: Exception) {
        exception.printStackTrace()
        crashlyticsLogger.recordException(exception)
        state.value = TeamDetailsState.Error
      }
    }
  }

  fun reload() {
    viewModelScope.launch {
      // Set before fetching so that a retry after an error shows loading again.
      state.value = TeamDetailsState.Loading
      try {
        state.value = TeamDetailsState.ShowTeamDetails(teamDetailsRepository.teamsDetails(teamId))
      } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        crashlyticsLogger.recordException(exception)
        state.value = TeamDetailsState.NoInternetError
      } catch (exception: Exception) {
        exception.printStackTrace()
        crashlyticsLogger.recordException(exception)
        state.value = TeamDetailsState.Error
      }
    }
  }

}
