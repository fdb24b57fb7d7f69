/*
 * One ranked team decoded by kotlinx.serialization; missing wins or loses become null.
 */
package be.velvirex.lfl_android.rank

import kotlinx.serialization.Serializable

@Serializable
data class Team(val id: String, val name: String, val wins: Int? = null, val loses: Int? = null, val logo: String)
