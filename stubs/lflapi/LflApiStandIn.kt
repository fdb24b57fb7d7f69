// Stand-in for the league API server, which cannot be had here: an HTTP server on localhost (the
// JDK's built-in one) serving GET /lfl/rank, /lfl/schedule, /lfl/team/{id} and /lfl/match/{id},
// each answer computed from a JSON data file of teams and matches (stubs/lfl-data.json ships with it).
package lflapi

import be.velvirex.lfl_android.matchDetails.MatchDetailsDomain
import be.velvirex.lfl_android.matchDetails.Side
import be.velvirex.lfl_android.matchDetails.Stat
import be.velvirex.lfl_android.rank.Team
import be.velvirex.lfl_android.schedule.Match
import be.velvirex.lfl_android.schedule.ScheduleResponse
import be.velvirex.lfl_android.teamDetails.PlayerDomain
import be.velvirex.lfl_android.teamDetails.TeamDetailsDomain
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import be.velvirex.lfl_android.matchDetails.Game as MatchGame
import be.velvirex.lfl_android.teamDetails.Game as NextGame

/** The data file: the league's time zone, its teams and its matches; a match with games is finished. */
@Serializable
private class LeagueData(val timeZone: String, val teams: List<DataTeam>, val matches: List<DataMatch>)

@Serializable
private class DataTeam(
    val id: String,
    val code: String,
    val name: String,
    val logo: String,
    val leagueName: String,
    val leagueRegion: String,
    val players: List<PlayerDomain>,
)

/** team1 and team2 are team ids; time is the local start time. */
@Serializable
private class DataMatch(
    val id: String,
    val team1: String,
    val team2: String,
    val time: LocalDateTime,
    val patch: String,
    val games: List<DataGame> = emptyList(),
)

/** Each side is named by its team's name. */
@Serializable
private class DataGame(val date: String, val gameIndex: Int, val durationInSeconds: Int, val blueSide: Side, val redSide: Side)

private val utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)

/** Starts serving dataFile on the given port of localhost (0: a free one) until closed. */
class LflApiStandIn(dataFile: File, port: Int = 0) : Closeable {
    private val data = Json.decodeFromString<LeagueData>(dataFile.readText())
    private val teams = data.teams.associateBy { it.id }
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    /** The base URL to give the app's lfl.api.url setting */
    val url: String

    init {
        server.createContext("/lfl/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        url = "http://localhost:${server.address.port}/"
    }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/lfl/").split("/")
        val body = when {
            path == listOf("rank") -> Json.encodeToString(rank())
            path == listOf("schedule") -> Json.encodeToString(schedule())
            path.size == 2 && path[0] == "team" -> teams[path[1]]?.let { Json.encodeToString(teamDetails(it)) }
            path.size == 2 && path[0] == "match" ->
                data.matches.find { it.id == path[1] }?.let { Json.encodeToString(matchDetails(it)) }
            else -> null
        }
        val bytes = (body ?: """{"error":"not found"}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun gamesWon(match: DataMatch, team: DataTeam) =
        match.games.count { game -> listOf(game.blueSide, game.redSide).any { it.winner && it.name == team.name } }

    /** "TEAM1" or "TEAM2": the team that won more games of a finished match; null before. */
    private fun winner(match: DataMatch): String? {
        val won1 = gamesWon(match, teams.getValue(match.team1))
        val won2 = gamesWon(match, teams.getValue(match.team2))
        return if (won1 > won2) "TEAM1" else if (won2 > won1) "TEAM2" else null
    }

    /** Every team with its wins and losses, most wins first, fewer losses breaking ties */
    private fun rank() = data.teams.map { team ->
        val won = data.matches.filter { team.id == it.team1 || team.id == it.team2 }
            .mapNotNull { match -> winner(match)?.let { (it == "TEAM1") == (match.team1 == team.id) } }
        Team(team.id, team.name, won.count { it }, won.count { !it }, team.logo)
    }.sortedWith(compareByDescending<Team> { it.wins }.thenBy { it.loses })

    /** The matches by day, days in order, each day's matches by time */
    private fun schedule() = data.matches.sortedBy { it.time }.groupBy { it.time.date }.map { (date, matches) ->
        ScheduleResponse(date, matches.map { Match(it.id, team(it.team1), team(it.team2), it.time, winner(it)) })
    }

    private fun team(id: String) = teams.getValue(id).let { Team(it.id, it.name, logo = it.logo) }

    /** The team with its unfinished matches in time order, each start given in UTC */
    private fun teamDetails(team: DataTeam) = TeamDetailsDomain(
        name = team.name,
        image = team.logo,
        code = team.code,
        players = team.players,
        leagueName = team.leagueName,
        leagueRegion = team.leagueRegion,
        nextGames = data.matches.filter { it.games.isEmpty() && (team.id == it.team1 || team.id == it.team2) }
            .sortedBy { it.time }
            .map { match ->
                val opponent = teams.getValue(if (match.team1 == team.id) match.team2 else match.team1)
                NextGame(opponent.logo, opponent.code, utc.format(match.time.toJavaLocalDateTime().atZone(ZoneId.of(data.timeZone))))
            },
    )

    /** The match with its games; team A is the first team, and a score is the games won */
    private fun matchDetails(match: DataMatch): MatchDetailsDomain {
        val a = teams.getValue(match.team1)
        val b = teams.getValue(match.team2)
        return MatchDetailsDomain(
            id = match.id,
            patch = match.patch,
            games = match.games.map { MatchGame(it.date, it.gameIndex, it.redSide, it.blueSide, Stat(it.durationInSeconds)) },
            date = match.time.toString(),
            idTeamA = a.code,
            teamA = a.name,
            scoreA = gamesWon(match, a),
            logoTeamA = a.logo,
            idTeamB = b.code,
            teamB = b.name,
            scoreB = gamesWon(match, b),
            logoTeamB = b.logo,
        )
    }
}
