package be.velvirex.lfl_android

import android.app.Application
import be.velvirex.lfl_android.matchDetails.matchDetailsModule
import be.velvirex.lfl_android.rank.rankModule
import be.velvirex.lfl_android.schedule.scheduleModule
import be.velvirex.lfl_android.teamDetails.teamDetailsModule
import org.koin.core.context.startKoin

/**
 * Our application, used to initialize Koin
 */
class LflApp : Application() {
    override fun onCreate() {
        super.onCreate()

        // Initialize Koin to be able to inject all our ViewModels and other objects
        startKoin {
            // Koin can be started only once per process, and Application.onCreate runs once, so
            // every screen can inject from here.
            modules(lflModules())
        }
    }
}

fun lflModules() = listOf(
    rankModule,
    scheduleModule,
    apiModule,
    teamDetailsModule,
    matchDetailsModule
)
