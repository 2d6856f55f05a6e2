package app.logging

import android.util.Log

/**
 * The app's one logger, writing through android.util.Log under the tag that [logger] holds.
 */
object AppLogger {

    /** Logs under its tag; the tag stays set for later calls until something changes it. */
    class Tree(var tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }

        fun error(throwable: Throwable) {
            Log.e(tag, throwable.message, throwable)
        }
    }

    /**
     * trees holds this same logger, so a tag set on either is seen by both.
     */
    val logger = Tree("TV2")
    val trees = listOf(logger)

    /**
     * Changes the tag for every later call, not only the next; returns the logger for chaining.
     */
    fun tag(tag: String) = apply { logger.tag = tag }

    fun log(message: String) = logger.log(message)

    fun d(message: String) = debug(message)

    fun debug(message: String) = Log.d(logger.tag, message)

    fun i(message: String) = info(message)

    fun info(message: String) = Log.i(logger.tag, message)

    fun w(message: String) = warn(message)

    fun warn(message: String) = Log.w(logger.tag, message)

    fun e(throwable: Throwable, message: String) = error(throwable, message)

    fun error(throwable: Throwable, message: String) = Log.e(logger.tag, message, throwable)
}
