/*
 * Drives each view model through one scripted scenario against an in-memory LflApi whose answers
 * throw whatever exception failure holds at that moment. Main is replaced by a
 * StandardTestDispatcher, so the view models' coroutines run only when the test advances its
 * scheduler. assertStates records the state class name after each step. It then checks that
 * sequence, and which exceptions reached the fake crash logger.
 */
package be.velvirex.lfl_android

import androidx.lifecycle.ViewModel
import androidx.test.ext.junit.runners.AndroidJUnit4
import be.velvirex.lfl_android.matchDetails.MatchDetailsDomain
import be.velvirex.lfl_android.matchDetails.MatchDetailsRepository
import be.velvirex.lfl_android.matchDetails.MatchDetailsViewModel
import be.velvirex.lfl_android.rank.RankRepository
import be.velvirex.lfl_android.rank.RankViewModel
import be.velvirex.lfl_android.rank.Team
import be.velvirex.lfl_android.schedule.ScheduleRepository
import be.velvirex.lfl_android.schedule.ScheduleResponse
import be.velvirex.lfl_android.schedule.ScheduleViewModel
import be.velvirex.lfl_android.teamDetails.TeamDetailsDomain
import be.velvirex.lfl_android.teamDetails.TeamDetailsRepository
import be.velvirex.lfl_android.teamDetails.TeamDetailsViewModel
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/**
 * Each view model created while offline, reloaded while the API fails otherwise, then reloaded
 * while it answers.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class ViewModelsTest {
    /**
     * Nothing dispatched to Main runs until runCurrent or advanceUntilIdle is called.
     */
    private val dispatcher = StandardTestDispatcher()
    /**
     * Starts as a host lookup failure, the offline case; assertStates sets it to an IOException
     * and then to null between steps.
     */
    private var failure: Exception? = UnknownHostException("lfl.invalid")
    private val recorded = mutableListOf<Exception>()
    private val logger = object : CrashlyticsLogger {
        override fun recordException(exception: Exception) {
            recorded += exception
        }
    }

    private val api = object : LflApi {
        // delay(1) makes each call suspend, so runCurrent leaves the state at Loading and only
        // advanceUntilIdle delivers the answer or the error.
        private suspend fun <T> answer(value: T): T {
            delay(1)
            // A non-null failure is thrown instead of returning the value.
            return failure?.let { throw it } ?: value
        }

        override suspend fun getTeamsRanks() = answer(listOf(Team("t", "Team", logo = "")))
        override suspend fun getSchedules() = answer(listOf(ScheduleResponse(LocalDate(2026, 12, 1), emptyList())))
        override suspend fun getTeamDetails(teamId: String) = answer(TeamDetailsDomain(teamId, "", "T", emptyList()))
        override suspend fun getMatchDetails(matchId: String) =
            answer(MatchDetailsDomain(matchId, "", emptyList(), "", "A", "A", 1, "", "B", "B", 0, ""))
    }

    @Before
    fun setUp() = Dispatchers.setMain(dispatcher)

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        stopKoin()
    }

    private fun <V : ViewModel> assertStates(shown: String, create: () -> V, state: V.() -> Any, reload: V.() -> Unit) {
        val states = mutableListOf<Any>()
        val model = create()
        // Runs one step, then records the simple class name of the state at that moment.
        fun see(run: () -> Unit) = run().also { states += model.state()::class.simpleName!! }
        see { dispatcher.scheduler.runCurrent() }
        see { dispatcher.scheduler.advanceUntilIdle() }
        failure = IOException("HTTP 500")
        // Reload followed by runCurrent shows Loading again before the delayed answer arrives.
        see { model.reload(); dispatcher.scheduler.runCurrent() }
        see { dispatcher.scheduler.advanceUntilIdle() }
        failure = null
        see { model.reload(); dispatcher.scheduler.advanceUntilIdle() }
        assertEquals(listOf("Loading", "NoInternetError", "Loading", "Error", shown), states)
        // Each failed load records one exception and the successful load records none, so exactly
        // two are expected.
        assertEquals(listOf(UnknownHostException::class, IOException::class), recorded.map { it::class })
    }

    @Test
    fun rank() = assertStates("ShowRank", { RankViewModel(RankRepository(api), logger) }, { state.value }, { reload() })

    @Test
    fun schedule() =
        assertStates("ShowSchedule", { ScheduleViewModel(ScheduleRepository(api), logger) }, { state.value }, { reload() })

    @Test
    fun teamDetails() = assertStates(
        "ShowTeamDetails", { TeamDetailsViewModel("t", TeamDetailsRepository(api), logger) }, { state.value }, { reload() })

    @Test
    fun matchDetails() = assertStates(
        "ShowMatchDetails", { MatchDetailsViewModel("m", MatchDetailsRepository(api), logger) }, { state.value }, { reload() })
}
