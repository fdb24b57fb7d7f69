/*
 * Possible states of the schedule screen; only ShowSchedule carries data, the list of dated match
 * groups.
 */
package be.velvirex.lfl_android.schedule

sealed interface ScheduleState {
    data object Loading : ScheduleState
    data object NoInternetError : ScheduleState
    data object Error : ScheduleState
    data class ShowSchedule(val schedules: List<ScheduleResponse>) : ScheduleState
}
