/*
 * Serializable value for one match player, grouping summoner, role, champion and the nested
 * PlayerStats.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class Player(
    val summoner: String,
    val champion: Champion,
    val role: String,
    val playerStats: PlayerStats
)
