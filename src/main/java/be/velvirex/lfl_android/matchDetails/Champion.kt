/*
 * Pairs a champion's name with its image URL, encodable by kotlinx.serialization.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class Champion(
    val name: String,
    val imageUrl: String,
)
