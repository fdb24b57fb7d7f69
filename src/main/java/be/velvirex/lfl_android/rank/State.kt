/*
 * States of the ranking screen: loading, a team list, or one of two errors.
 */
package be.velvirex.lfl_android.rank

sealed interface State {
    data object Loading: State
    data class ShowRank(val ranks: List<Team>): State
    data object Error: State
    data object NoInternetError: State
}
