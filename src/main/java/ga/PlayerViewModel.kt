package ga

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import qb.Event

/**
 * The player's side of the activity: the events sent to it; its state is the last one sent.
 */
class PlayerViewModel : ViewModel() {
    /**
     * playerState is this same LiveData, read-only, so a value set here is what observers of
     * playerState see.
     */
    val playerEvents = MutableLiveData<Event<PlayerEvent>>()

    val playerState: LiveData<Event<PlayerEvent>> = playerEvents
}
