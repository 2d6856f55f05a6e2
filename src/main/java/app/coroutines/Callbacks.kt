/*
 * Suspends until a callback-style block delivers its value, through the navigation helper.
 */
package app.coroutines

import app.navigation.suspendWithCallback

suspend fun <T> suspendCallback(block: (callback: (T) -> Unit) -> Unit): T = suspendWithCallback(block)
