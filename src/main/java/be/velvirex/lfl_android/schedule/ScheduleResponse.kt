/*
 * Models one day's schedule: an ISO-8601 date string decoded as a LocalDate, with that day's
 * matches.
 */
package be.velvirex.lfl_android.schedule

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleResponse(
    @Serializable(with = LocalDateIso8601Serializer::class)
    val date: LocalDate,
    val matches: List<Match>,
)
