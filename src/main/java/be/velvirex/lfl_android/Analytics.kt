/*
 * Logs a Firebase Analytics screen-view event when the calling composable first enters
 * composition, sending the name as both screen name and screen class.
 */
package be.velvirex.lfl_android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

/**
 * Log screen views of our app
 */
@Composable
fun TrackScreenView(name: String) {
    // The Unit key keeps recompositions and later name changes from logging again.
    DisposableEffect(Unit) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, name)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, name)
        }
        onDispose {}
    }
}
