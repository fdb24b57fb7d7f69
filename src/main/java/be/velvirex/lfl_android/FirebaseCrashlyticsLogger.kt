package be.velvirex.lfl_android

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

/**
 * This implementation allows us to log handled exceptions to firebase
 */
class FirebaseCrashlyticsLogger : CrashlyticsLogger {
    /**
     * Reports a handled exception as a non-fatal event; nothing is rethrown.
     */
    override fun recordException(exception: Exception) {
        Firebase.crashlytics.recordException(exception)
    }
}
