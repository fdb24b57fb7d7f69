/*
 * Fetches one match's details by id by passing the call to the injected LflApi and returning its
 * result unchanged.
 */
package be.velvirex.lfl_android.matchDetails

import be.velvirex.lfl_android.LflApi

class MatchDetailsRepository(
    private val lflApi: LflApi
) {

    suspend fun matchDetails(matchId: String): MatchDetailsDomain {
        return lflApi.getMatchDetails(matchId)
    }
}
