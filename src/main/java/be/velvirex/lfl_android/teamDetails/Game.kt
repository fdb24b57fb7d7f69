/*
 * Serializable record of a game's image, code and date-time, all kept as strings.
 */
package be.velvirex.lfl_android.teamDetails

import kotlinx.serialization.Serializable

@Serializable
data class Game(
    val image: String,
    val code: String,
    val dateTime: String
)
