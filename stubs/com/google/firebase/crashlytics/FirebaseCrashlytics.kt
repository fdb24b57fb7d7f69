// Stand-in for Firebase Crashlytics (see stubs/com/google/firebase/ktx/Firebase.kt): each recorded
// exception is written to the log under the tag FirebaseCrashlytics instead of being sent.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics {
    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "recordException", throwable)
    }
}
