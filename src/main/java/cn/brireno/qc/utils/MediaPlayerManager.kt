/*
 * Lazily builds one shared MediaPlayerManager, which in turn holds at most one MediaPlayer.
 */
package cn.brireno.qc.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import cn.brireno.qc.base.App

class MediaPlayerManager(context: Context) {

    private var mediaPlayer: MediaPlayer? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: MediaPlayerManager? = null

        fun getInstance(): MediaPlayerManager {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance.
                instance ?: MediaPlayerManager(App.application).also { instance = it }
            }
        }
    }

    fun getOrCreatePlayer(context: Context, resId: Int): MediaPlayer? {
        // Only the first call's resId is used; if create returns null, the next call tries again.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, resId)
        }
        return mediaPlayer
    }

}
