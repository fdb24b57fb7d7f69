// Stand-in for Firebase, which no registry here serves and which reports to a remote service:
// only the members this app calls, logging what they are given through android.util.Log.
package com.google.firebase.ktx

/** Entry point that the analytics and crashlytics extensions hang from. */
object Firebase
