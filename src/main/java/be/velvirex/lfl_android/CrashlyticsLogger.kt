package be.velvirex.lfl_android

/**
 * This interface allows us to log handled exceptions to our crash reporting server, currently firebase
 */
interface CrashlyticsLogger {
    /**
     * Takes Exception, not Throwable, so Errors cannot be passed here.
     */
    fun recordException(exception: java.lang.Exception)
}
