/*
 * Names the three playback and page-load milestones passed to PlaybackListener.
 */
package playback

enum class PlaybackEvent {
    VIDEO_PLAYBACK_READY,
    VIDEO_PLAYBACK_RENDERED,
    PAGE_LOADING_FINISHED
}
