/*
 * Koin wiring: RankViewModel receives a RankRepository built over LflApi, plus a
 * CrashlyticsLogger.
 */
package be.velvirex.lfl_android.rank

import be.velvirex.lfl_android.CrashlyticsLogger
import be.velvirex.lfl_android.LflApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val rankModule = module {
    // A factory binding creates a new repository on every lookup.
    factory { RankRepository(get<LflApi>()) }
    viewModel { RankViewModel(get<RankRepository>(), get<CrashlyticsLogger>()) }
}
