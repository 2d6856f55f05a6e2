/*
 * Reports the music stream's volume, divided by that stream's maximum, to a callback whenever a
 * system settings change leaves it at a new level. The constructor registers with the content
 * resolver and the owner's lifecycle; onChange runs on the main thread through its Handler and
 * compares against lastVolume, and onDestroy unregisters from the resolver.
 */
package no.tv2.android.tv2no.app

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells onVolumeChanged the media volume, as a share of its range, each time it changes while the
 * owner is not destroyed.
 */
class VolumeObserver(
    private val context: Context,
    owner: LifecycleOwner,
    private val onVolumeChanged: (Float) -> Unit
) : ContentObserver(Handler(Looper.getMainLooper())), DefaultLifecycleObserver {

    /**
     * Declared before lastVolume because property initializers run in order and currentVolume
     * reads it.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Taken at construction, so a change that leaves the volume where it started reports nothing.
     */
    private var lastVolume = currentVolume()

    val minVolume: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0

    init {
        // notifyForDescendants is true, so changes under any URI below the system settings one
        // arrive too.
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, this)
        owner.lifecycle.addObserver(this)
    }

    fun currentVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    override fun onChange(selfChange: Boolean) {
        val volume = currentVolume()
        if (volume != lastVolume) {
            lastVolume = volume
            // A volume of 5 with a maximum of 15 reports about 0.33; a repeat notification still
            // at 5 is skipped.
            onVolumeChanged(volume.toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        context.contentResolver.unregisterContentObserver(this)
    }
}
