/*
 * Fetches team rankings by suspending on a direct LflApi call.
 */
package be.velvirex.lfl_android.rank

import be.velvirex.lfl_android.LflApi

class RankRepository(private val lflApi: LflApi) {
    suspend fun teamsRank(): List<Team> {
        return lflApi.getTeamsRanks()
    }
}
