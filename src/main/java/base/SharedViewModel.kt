package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.Event

/**
 * Requests a screen makes of the activity it runs in.
 */
sealed class SharedEvent {
    /** The user asked to install the available app update. */
    object UpdateApp : SharedEvent()
}

/**
 * Kept in the activity's store, so every screen of the activity reaches the same instance; the
 * activity handles each event once.
 */
class SharedViewModel : ViewModel() {
    private val _events = MutableLiveData<Event<SharedEvent>>()
    val events: LiveData<Event<SharedEvent>> = _events

    /**
     * Sets the value, so it must be called on the main thread. A new Event each time lets the same
     * request be handled again.
     */
    fun onEvent(event: SharedEvent) {
        _events.value = Event(event)
    }
}
