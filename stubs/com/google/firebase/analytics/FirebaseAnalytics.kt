// Stand-in for Firebase Analytics (see stubs/com/google/firebase/ktx/Firebase.kt): each event is
// written to the log under the tag FirebaseAnalytics instead of being sent.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    fun logEvent(name: String, params: Bundle) {
        Log.i("FirebaseAnalytics", "$name " + params.keySet().joinToString { "$it=${params.getString(it)}" })
    }
}
