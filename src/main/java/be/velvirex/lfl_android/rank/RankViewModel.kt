/*
 * Loads the team ranking from the repository and exposes the result as a state flow for the UI to
 * observe. A fetch runs once when the view model is built and again on each reload call. Both run
 * in the view model's coroutine scope, so they stop when it is cleared. An unknown-host failure
 * becomes NoInternetError and any other exception becomes Error, after it is printed and recorded.
 */
package be.velvirex.lfl_android.rank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.velvirex.lfl_android.CrashlyticsLogger
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RankViewModel(private val rankRepository: RankRepository, private val crashlyticsLogger: CrashlyticsLogger): ViewModel() {

    /**
     * Starts as Loading, so observers see loading until the first fetch ends.
     */
    val state = MutableStateFlow<State>(State.Loading)

    init {
        viewModelScope.launch {
            try {
                val ranks = rankRepository.teamsRank()
                state.value = State.ShowRank(ranks)
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = State.NoInternetError
            } catch (e: Exception) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = State.Error
            }
        }
    }

    fun reload() {
        viewModelScope.launch {
            // Replaces any earlier list or error while the new fetch runs.
            state.value = State.Loading
            try {
                val ranks = rankRepository.teamsRank()
                state.value = State.ShowRank(ranks)
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = State.NoInternetError
            } catch (e: Exception) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = State.Error
            }
        }
    }

}
