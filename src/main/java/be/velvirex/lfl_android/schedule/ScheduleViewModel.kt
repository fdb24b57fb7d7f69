/*
 * Loads the match schedule from the repository into a state flow that starts as Loading, once when
 * the view model is created and again on each reload call. An UnknownHostException becomes
 * NoInternetError and any other exception becomes Error; both are printed and recorded with the
 * crash logger first.
 */
package be.velvirex.lfl_android.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.velvirex.lfl_android.CrashlyticsLogger
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ScheduleViewModel(
    private val scheduleRepository: ScheduleRepository,
    private val crashlyticsLogger: CrashlyticsLogger,
) : ViewModel() {
    val state = MutableStateFlow<ScheduleState>(ScheduleState.Loading)

    init {
        viewModelScope.launch {
            try {
                val list = scheduleRepository.matchSchedule()
                state.value = ScheduleState.ShowSchedule(list)
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = ScheduleState.NoInternetError
            } catch (e: Exception) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = ScheduleState.Error
            }
        }
    }

    fun reload() {
        viewModelScope.launch {
            // Resets to Loading first, so an earlier error or schedule is not shown while the new
            // fetch runs.
            state.value = ScheduleState.Loading
            try {
                val list = scheduleRepository.matchSchedule()
                state.value = ScheduleState.ShowSchedule(list)
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = ScheduleState.NoInternetError
            } catch (e: Exception) {
                e.printStackTrace()
                crashlyticsLogger.recordException(e)
                state.value = ScheduleState.Error
            }
        }
    }
}
