/*
 * Passes a team id straight to LflApi to fetch that team's details.
 */
package be.velvirex.lfl_android.teamDetails

import be.velvirex.lfl_android.LflApi

class TeamDetailsRepository(private val lflApi: LflApi) {
  suspend fun teamsDetails(teamId: String) = lflApi.getTeamDetails(teamId = teamId)
}
