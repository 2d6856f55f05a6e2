/*
 * Exposes suspendWithCallback as a top-level suspend function named awaitCallback.
 */
package coroutines

import app.navigation.suspendWithCallback

suspend fun <T> awaitCallback(block: (callback: (T) -> Unit) -> Unit): T = suspendWithCallback(block)
