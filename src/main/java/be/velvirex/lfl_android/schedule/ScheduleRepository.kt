/*
 * Fetches match schedules by passing the call straight to the injected API client.
 */
package be.velvirex.lfl_android.schedule

import be.velvirex.lfl_android.LflApi

class ScheduleRepository(private val lflApi: LflApi) {

    suspend fun matchSchedule(): List<ScheduleResponse> {
        return lflApi.getSchedules()
    }
}
