/*
 * Serializable team record with its players; league details and next games default to null when
 * absent.
 */
package be.velvirex.lfl_android.teamDetails

import kotlinx.serialization.Serializable

@Serializable
data class TeamDetailsDomain(
  val name: String,
  val image: String,
  val code: String,
  val players: List<PlayerDomain>,
  val leagueName: String? = null,
  val leagueRegion: String? = null,
  val nextGames: List<Game>? = null
)
