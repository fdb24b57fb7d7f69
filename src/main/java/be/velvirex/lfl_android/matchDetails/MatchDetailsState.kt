/*
 * Closed set of outcomes for loading match details: still loading, loaded with data, or failed,
 * with no-internet kept separate from other errors.
 */
package be.velvirex.lfl_android.matchDetails

sealed interface MatchDetailsState {

    data object Loading : MatchDetailsState

    data class ShowMatchDetails(val matchDetails: MatchDetailsDomain) : MatchDetailsState

    data object NoInternetError : MatchDetailsState

    data object Error : MatchDetailsState
}
