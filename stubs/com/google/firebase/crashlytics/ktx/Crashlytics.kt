// Stand-in for the Firebase Crashlytics Kotlin extension (see stubs/com/google/firebase/ktx/Firebase.kt).
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseCrashlytics()

val Firebase.crashlytics: FirebaseCrashlytics
    get() = instance
