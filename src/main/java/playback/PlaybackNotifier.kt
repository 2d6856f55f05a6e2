/*
 * Holds a PlaybackListener in a public field; @JvmField exposes it to Java as a plain field with
 * no getter.
 */
package playback

class PlaybackNotifier(@JvmField val listener: PlaybackListener) {}
