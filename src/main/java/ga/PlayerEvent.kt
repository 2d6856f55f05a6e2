package ga

/**
 * What the player is told: the device volume changed to the given share of its range.
 */
sealed class PlayerEvent {
    /**
     * levels is a fraction of the volume range, for example 0.5 for half.
     */
    data class VolumeChanged(val levels: Float) : PlayerEvent()
}
