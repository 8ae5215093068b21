/*
 * Maps the notification's NEXT, PLAY and LAST broadcast actions onto the music controller of the
 * running service; a null service, null player or unknown action does nothing.
 */
package com.cylevex.perusalbible.kt.service.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cylevex.perusalbible.kt.BibleApplication

/**
 * Notification buttons act only on the music player.
 */
class MusicNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "NEXT" -> BibleApplication.mediaService?.musicPlayer?.playNextInOrder()
            "PLAY" -> BibleApplication.mediaService?.musicPlayer?.togglePlayback()
            "LAST" -> BibleApplication.mediaService?.musicPlayer?.playPreviousInOrder()
            else -> {}
        }
    }
}
