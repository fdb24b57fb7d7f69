/*
 * Serializable per-player match totals as plain integers, embedded in each Player and serialized
 * along with it.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class PlayerStats(
    val kills: Int,
    val deaths: Int,
    val assists: Int,
    val damageDealt: Int,
    val gold: Int,
    val cs: Int
)
