package app.mvi

import kotlinx.coroutines.channels.SendChannel

/**
 * The sending side of a view model's action channel.
 */
class ActionChannel<A>(private val channel: SendChannel<A>) {

    /**
     * Sends without suspending; returns false, and the action is dropped, when the channel can't
     * take it at once.
     */
    fun offer(action: A): Boolean = channel.trySend(action).isSuccess
}
