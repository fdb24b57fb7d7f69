/*
 * Serializable player record for team details, holding names, an image string and a Role.
 */
package be.velvirex.lfl_android.teamDetails

import kotlinx.serialization.Serializable

@Serializable
data class PlayerDomain(
    val summonerName: String,
    val firstName: String,
    val lastName: String,
    val image: String,
    val role: Role,
)
