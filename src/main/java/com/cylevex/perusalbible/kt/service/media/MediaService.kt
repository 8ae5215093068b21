/*
 * Bound, sticky service that owns the app's three playback channels: Bible (type 1), reading plan
 * (type 2) and music (type 3). The controllers are created in onCreate, and clients in the same
 * process reach them by casting the binder to LocalBinder.
 */
package com.cylevex.perusalbible.kt.service.media

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class MediaService : Service() {

    var biblePlayer: PlaybackController? = null
        private set
    var planPlayer: PlaybackController? = null
        private set
    var musicPlayer: PlaybackController? = null
        private set

    private val binder: Binder = LocalBinder()
    val notificationController by lazy { MediaNotification(this) }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The controllers find each other through these three fields to pause the others, so each
        // must be assigned before it first plays.
        biblePlayer = PlaybackController(this, 1)
        planPlayer = PlaybackController(this, 2)
        musicPlayer = PlaybackController(this, 3)
    }

    override fun onDestroy() {
        // Reading the lazy property here creates the notification controller if nothing has used
        // it yet.
        notificationController.hideNotification()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service if it is killed; it then starts it
        // again with no intent.
        return Service.START_STICKY
    }

    inner class LocalBinder : Binder() {
        val service: MediaService
            get() = this@MediaService
    }
}
