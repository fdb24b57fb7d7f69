package be.velvirex.lfl_android

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.net.ConnectException
import java.net.ServerSocket
import java.util.TimeZone
import lflapi.LflApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The app as it starts from its manifest, against the API stand-in serving stubs/lfl-data.json
 * (or the file that the system property lfl.data names).
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class AppTest {
    /**
     * This rule starts no activity itself; the one ActivityScenario launches gives it the
     * composition to query.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds the files emptyLeague writes; JUnit deletes them after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The default path is relative to the directory the tests run from.
     */
    private val data = File(System.getProperty("lfl.data", "stubs/lfl-data.json"))
    private val standIns = mutableListOf<LflApiStandIn>()
    /**
     * Saved at construction because teamDetails changes the JVM-wide default zone.
     */
    private val timeZone = TimeZone.getDefault()

    @After
    fun tearDown() {
        // Koin's context is global, and starting it again while one is running fails, so the next
        // test's activity needs it stopped.
        stopKoin()
        standIns.forEach { it.close() }
        TimeZone.setDefault(timeZone)
    }

    private fun serve(file: File = data, port: Int = 0) = LflApiStandIn(file, port).also { standIns += it }

    /** Serves another data file at the address the app already uses, in place of the stand-in there */
    private fun replaceStandIn(file: File) {
        val replaced = standIns.removeFirst().apply { close() }
        serve(file, replaced.url.substringAfterLast(':').trimEnd('/').toInt())
    }

    private fun emptyLeague() = folder.newFile().apply { writeText("""{"timeZone": "UTC", "teams": [], "matches": []}""") }

    private fun launch(url: String = serve().url) {
        // Set before launch because the API client reads the property when it is first built.
        System.setProperty("lfl.api.url", url)
        ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Polls for up to 10 seconds until a node whose text equals the argument exactly appears.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun open(text: String) {
        waitFor(text)
        // Requiring a click action skips titles that show the same text; two clickable matches
        // would make onNode fail.
        compose.onNode(hasText(text) and hasClickAction()).performClick()
    }

    /** The back arrow: the one button with neither text nor description */
    private fun back() = compose.onNode(SemanticsMatcher("back arrow") {
        // Any second button without text on screen would make this matcher ambiguous and the click
        // fail.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.Text) == null
    }).performClick()

    /** The start that the README gives: whatever the data, the ranking opens and both tabs switch. */
    @Test
    fun start() {
        launch()
        // The first rank position shows "1" once the ranking has loaded.
        waitFor("1")
        compose.onNodeWithText("Classement").assertIsSelected()
        println(compose.onRoot().printToString())
        open("Planning")
        compose.waitUntil(10_000) {
            // The schedule has loaded once a selected node sits inside a scrollable container,
            // such as the chosen day among the day tabs.
            compose.onAllNodes(isSelected() and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode(hasText("Planning") and hasClickAction()).assertIsSelected()
        println(compose.onRoot().printToString())
        open("Classement")
        waitFor("1")
    }

    @Test
    fun ranking() {
        launch()
        waitFor("Aigles de Paris")
        // Each row's merged text must be exactly its position, team and record, in this order down
        // the list.
        listOf("Aigles de Paris" to "2/0", "Loups de Lyon" to "1/1", "Ours de Lille" to "1/1", "Requins de Marseille" to "0/2")
            .forEachIndexed { index, (team, record) ->
                compose.onNode(hasText(team) and hasClickAction()).assertTextEquals("${index + 1}", team, record)
            }
    }

    @Test
    fun teamDetails() {
        // The chips show the UTC day, whatever the device's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"))
        launch()
        open("Ours de Lille")
        waitFor("Griffe")
        compose.onNodeWithText("Roux Tom").assertExists()
        // The team page's header shows the name without a click action, unlike a ranking row.
        compose.onNode(hasText("Ours de Lille") and !hasClickAction()).assertExists()
        compose.onNode(hasText("06/01") and hasClickAction()).assertExists()
        compose.onNode(hasText("08/01") and hasClickAction()).assertExists()
        back()
        waitFor("Requins de Marseille")
    }

    @Test
    fun schedule() {
        launch()
        open("Planning")
        waitFor("01/12")
        compose.onNodeWithText("08/01").assertIsSelected()
        compose.onNodeWithText("01/12").performClick()
        waitFor("Aigles de Paris")
        compose.onNode(hasText("Aigles de Paris") and hasClickAction())
            .assertTextEquals("18:00", "Aigles de Paris", "V", "Loups de Lyon", "D")
        compose.onNode(hasText("Requins de Marseille") and hasClickAction())
            .assertTextEquals("20:00", "Requins de Marseille", "D", "Ours de Lille", "V")
        // A league with no dates yet: the schedule opens empty, with no day tabs.
        replaceStandIn(emptyLeague())
        open("Classement")
        open("Planning")
        compose.waitUntil(10_000) {
            // Loaded means a second "Planning" node besides the tab label and no indeterminate
            // progress bar left.
            compose.onAllNodesWithText("Planning").fetchSemanticsNodes().size == 2 &&
                compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithText("01/12").assertDoesNotExist()
    }

    private fun drakesShown(): Int {
        // The unmerged tree gives the label node itself, not the merged parent row.
        val label = compose.onNodeWithText("Drakes", useUnmergedTree = true).fetchSemanticsNode()
        val items = label.parent!!.children
        // Counts the siblings after the label: 6 children with the label at index 1 give 6 - 1 - 1
        // = 4.
        return items.size - items.indexOfFirst { it.id == label.id } - 1
    }

    @Test
    fun matchDetails() {
        launch()
        open("Planning")
        open("03/12")
        open("Requins de Marseille")
        waitFor("2 - 1")
        listOf("Game 1", "Game 2", "Game 3").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("AGP Serre").assertExists()
        compose.onNodeWithText("RQM Aileron").assertExists()
        compose.onNodeWithText("7 / 2 / 1").assertExists()
        compose.onNodeWithText("20.1k").assertExists()
        // Game 1 is shown first, with 4 items after its label; switching to Game 3 must change the
        // count to 5.
        assertEquals(4, drakesShown())
        compose.onNodeWithText("Game 3").performClick()
        waitFor("25.6k")
        assertEquals(5, drakesShown())
        back()
        // An upcoming match has no games yet: it opens on its teams and score, with no game tabs.
        open("08/01")
        open("Ours de Lille")
        waitFor("0 - 0")
        compose.onNodeWithText("Loups de Lyon").assertExists()
        compose.onNodeWithText("Game 1").assertDoesNotExist()
    }

    @Test
    fun noConnection() {
        // The .invalid domain never resolves, so the request fails on the host lookup, which the
        // app shows as no connection.
        launch("http://lfl.invalid/")
        waitFor("Pas de connexion internet")
        compose.onNodeWithText("Vérifiez votre connexion puis réessayez").assertExists()
    }

    @Test
    fun errorAndRetry() {
        launch()
        waitFor("Aigles de Paris")
        // The same address now serves a league without that team.
        replaceStandIn(emptyLeague())
        open("Aigles de Paris")
        waitFor("Une erreur est survenue")
        replaceStandIn(data)
        open("Réessayer")
        waitFor("Serre")
    }

    @Test
    fun analytics() {
        launch()
        waitFor("Aigles de Paris")
        open("Planning")
        waitFor("01/12")
        // The analytics stub logs each event under this tag, and Robolectric's ShadowLog keeps
        // those lines for the test to read.
        val views = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(views.toString(), views.any { it.startsWith("screen_view") && "screen_name=RankScreen" in it })
        assertTrue(views.toString(), views.any { it.startsWith("screen_view") && "screen_name=ScheduleScreen" in it })
    }

    @Test
    fun crashReporting() {
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        launch("http://localhost:$closedPort/")
        waitFor("Une erreur est survenue")
        val recorded = ShadowLog.getLogsForTag("FirebaseCrashlytics")
        // The logger must get the ConnectException itself as the logged throwable.
        assertTrue(recorded.toString(), recorded.any { it.msg == "recordException" && it.throwable is ConnectException })
    }
}
