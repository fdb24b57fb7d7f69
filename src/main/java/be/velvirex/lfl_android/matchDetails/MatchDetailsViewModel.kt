/*
 * Exposes the loading state of one match's details as a state flow for observers. Construction
 * starts a fetch at once, and reload repeats it. Each fetch ends in ShowMatchDetails,
 * NoInternetError on a failed host lookup, or Error for any other exception, and failures are also
 * sent to the crashlytics logger.
 */
package be.velvirex.lfl_android.matchDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.velvirex.lfl_android.CrashlyticsLogger
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MatchDetailsViewModel(
    val matchId: String,
    private val matchDetailsRepository: MatchDetailsRepository,
    private val crashlyticsLogger: CrashlyticsLogger
) : ViewModel() {
    /**
     * Starts as Loading because the init fetch does not set Loading itself.
     */
    val state: MutableStateFlow<MatchDetailsState> = MutableStateFlow(MatchDetailsState.Loading)

    init {
        // Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                state.value = MatchDetailsState.ShowMatchDetails(matchDetailsRepository.matchDetails(matchId))
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = MatchDetailsState.NoInternetError
            } catch (e: Exception) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = MatchDetailsState.Error
            }
        }
    }

    fun reload() {
        viewModelScope.launch {
            // Replaces any earlier result or error while the new fetch runs.
            state.value = MatchDetailsState.Loading
            try {
                state.value = MatchDetailsState.ShowMatchDetails(matchDetailsRepository.matchDetails(matchId))
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = MatchDetailsState.NoInternetError
            } catch (e: Exception) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = MatchDetailsState.Error
            }
        }
    }
}
