package playback

/**
 * Holds the listener that playback events go to.
 */
class PlaybackNotifier(val listener: PlaybackListener) {}
