/*
 * Two callbacks, each receiving a PlaybackEvent; implementers decide what each does.
 */
package playback

interface PlaybackListener {
    fun onPlaybackEvent(event: PlaybackEvent)
    fun onPlaybackEventDone(event: PlaybackEvent)
}
