package be.velvirex.lfl_android.matchDetails

import org.koin.dsl.module

/**
 * Each lookup builds a new repository and view model.
 */
val matchDetailsModule = module {
    factory { MatchDetailsRepository(get()) }
    // The match id is looked up by type among the injection parameters
    factory { MatchDetailsViewModel(it.get(), get(), get()) }
}
