/*
 * Koin wiring for team details: the repository gets the injected API, and the view model gets that
 * repository, a logger and a team id supplied by the caller.
 */
package be.velvirex.lfl_android.teamDetails

import be.velvirex.lfl_android.CrashlyticsLogger
import be.velvirex.lfl_android.LflApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val teamDetailsModule = module {
    // factory builds a fresh repository on every lookup instead of sharing one.
    factory {
        TeamDetailsRepository(lflApi = get<LflApi>())
    }

    viewModel {
        // Callers must pass a String parameter when injecting; it becomes teamId.
        TeamDetailsViewModel(
            teamId = it.get<String>(),
            teamDetailsRepository = get<TeamDetailsRepository>(),
            crashlyticsLogger = get<CrashlyticsLogger>()
        )
    }
}
