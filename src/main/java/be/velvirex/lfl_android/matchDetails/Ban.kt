/*
 * A serializable record of one ban's name and image URL.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class Ban(
    val name: String,
    val imageUrl: String,
)
