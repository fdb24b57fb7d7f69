/*
 * A serializable game record: its date string, index, both sides and stats.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class Game(
    val date: String,
    val gameIndex: Int,
    val redSide: Side,
    val blueSide: Side,
    val stats: Stat,

)
