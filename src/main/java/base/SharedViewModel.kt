package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.Event

/** Events that a screen sends to the activity its screens share. */
sealed class SharedEvent {
    /** The user asked to update the app. */
    object UpdateApp : SharedEvent()
}

/**
 * Shared by the screens of one activity: passes their events on, each once, to the activity.
 */
class SharedViewModel : ViewModel() {

    private val _events = MutableLiveData<Event<SharedEvent>>()
    val events: LiveData<Event<SharedEvent>> = _events

    fun onEvent(event: SharedEvent) {
        _events.value = Event(event)
    }
}
