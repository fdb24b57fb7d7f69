/*
 * Team-details screen states: loading, a fetched team to show, or one of two error kinds.
 */
package be.velvirex.lfl_android.teamDetails

sealed interface TeamDetailsState {
  data class ShowTeamDetails(val teamDetails: TeamDetailsDomain) : TeamDetailsState
  data object Loading : TeamDetailsState
  data object NoInternetError : TeamDetailsState
  data object Error : TeamDetailsState
}
