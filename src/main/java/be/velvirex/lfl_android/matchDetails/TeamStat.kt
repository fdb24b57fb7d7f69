/*
 * One team's totals for a match, decoded through kotlinx.serialization; drakes holds strings.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class TeamStat(
    val teamKills: Int,
    val teamDeaths: Int,
    val drakes: List<String>,
    val elderCount: Int,
    val destroyedTowers: Int,
    val baronCount: Int
)
