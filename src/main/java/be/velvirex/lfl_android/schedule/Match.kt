/*
 * Serializable record of one game between two teams, with its start time and an optional winner
 * that defaults to null.
 */
package be.velvirex.lfl_android.schedule

import be.velvirex.lfl_android.rank.Team
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class Match(
    val id: String,
    val team1: Team,
    val team2: Team,
    val time: LocalDateTime,
    val winner: String? = null
)
