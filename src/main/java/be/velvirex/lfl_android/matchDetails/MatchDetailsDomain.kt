/*
 * Serializable record of one match: its patch, date and list of games, plus an id, name, score and
 * logo for each of the two teams.
 */
package be.velvirex.lfl_android.matchDetails

import kotlinx.serialization.Serializable

@Serializable
data class MatchDetailsDomain(
    val id: String,
    val patch: String,
    val games: List<Game>,
    val date: String,
    val idTeamA: String,
    val teamA: String,
    val scoreA: Int,
    val logoTeamA: String,
    val idTeamB: String,
    val teamB: String,
    val scoreB: Int,
    val logoTeamB: String
)
