/*
 * Implements PlaybackListener with both callbacks ignoring every event.
 */
package playback

class NoOpPlaybackListener : PlaybackListener {
    override fun onPlaybackEvent(event: PlaybackEvent) {}

    override fun onPlaybackEventDone(event: PlaybackEvent) {}
}
