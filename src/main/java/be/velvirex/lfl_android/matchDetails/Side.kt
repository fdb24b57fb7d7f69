/*
 * Serializable record of one side of a match, grouping its players, win flag, team stats and bans.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class Side (
    val name: String,
    val players: List<Player>,
    val winner: Boolean,
    val stats: TeamStat,
    val bans: List<Ban>
)
