package com.cylevex.perusalbible.kt.service.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cylevex.perusalbible.kt.BibleApplication

/**
 * Notification buttons act only on the tertiary player.
 */
class MusicNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // If no service is available, the safe-call chain does nothing. A null or unknown action
        // is ignored.
        when (intent?.action) {
            "NEXT" -> BibleApplication.mediaService?.tertiaryPlayer?.playNextInOrder()
            "PLAY" -> BibleApplication.mediaService?.tertiaryPlayer?.togglePlayback()
            "LAST" -> BibleApplication.mediaService?.tertiaryPlayer?.playPreviousInOrder()
            else -> {}
        }
    }
}
