/*
 * A library's start and stop, as a ServiceManager runs them.
 */
package app.sdk

interface Lifecycle {
    fun start()
    fun stop()
}
