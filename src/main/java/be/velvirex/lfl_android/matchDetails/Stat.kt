/*
 * Serializable stats record holding only a duration, counted in whole seconds.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class Stat (
    val durationInSeconds: Int
)
