package be.velvirex.lfl_android

import be.velvirex.lfl_android.matchDetails.MatchDetailsDomain
import be.velvirex.lfl_android.rank.Team
import be.velvirex.lfl_android.schedule.ScheduleResponse
import be.velvirex.lfl_android.teamDetails.TeamDetailsDomain
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit interface to request all the data we need to load from the API application
 */
interface LflApi {
    /**
     * A leading slash makes Retrofit resolve these paths from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/lfl/rank")
    suspend fun getTeamsRanks(): List<Team>

    @GET("/lfl/schedule")
    suspend fun getSchedules(): List<ScheduleResponse>

    /**
     * The id is placed into the URL path, encoded by Retrofit.
     */
    @GET("/lfl/team/{id}")
    suspend fun getTeamDetails(
        @Path("id") teamId: String,
    ): TeamDetailsDomain

    @GET("/lfl/match/{id}")
    suspend fun getMatchDetails(
        @Path("id") matchId: String,
    ): MatchDetailsDomain
}
