/*
 * Posts and updates the ongoing player notification for MediaService, reacting to player
 * callbacks. showNotification builds custom RemoteViews whose last, play and next buttons send
 * broadcasts to the app's own package, then promotes the service to the foreground under
 * notification id 1. Later callbacks change those same views in place and re-post through
 * refreshNotification under the same id. The shared notificationViews field gates everything:
 * showNotification does nothing while it is set, refreshNotification does nothing while it is
 * null, and hideNotification clears it so the next show rebuilds from scratch.
 */
package com.cylevex.perusalbible.kt.service.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.RemoteViews
import com.cylevex.perusalbible.kt.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Keeps one ongoing player notification and updates it from player callbacks. It registers itself
 * on the music player at construction, so if that player is null then no callbacks ever reach
 * it.
 */
class MediaNotification : PlayerListener {

    /**
     * Doubles as the "notification is showing" flag; non-null from showNotification until
     * hideNotification.
     */
    private var notificationViews: RemoteViews? = null;
    /**
     * Used both to create the channel and to build the notification on Android O and later, so the
     * two must match.
     */
    private val channelId = "100";//id
    private val channelName = "MediaService"
    private var notification : Notification? = null;

    private val mediaService: MediaService;
    constructor(service: MediaService) {
        this.mediaService = service
        this.mediaService.musicPlayer?.addListener(this);
    }


    private fun createControlViews() : RemoteViews{
        var notificationViews = RemoteViews(mediaService.getPackageName(), R.layout.notifycation_player_control)

        val lastIntent = Intent("LAST").setPackage(mediaService.packageName)
        // All three PendingIntents share request code 0 but carry different actions, so the system
        // keeps them as separate intents instead of one overwriting another; FLAG_IMMUTABLE
        // satisfies the explicit-mutability requirement on Android 12 and later.
        val lastPendingIntent = PendingIntent.getBroadcast(mediaService,0,lastIntent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationViews.setOnClickPendingIntent(R.id.iv_last,lastPendingIntent)

        val playIntent = Intent("PLAY").setPackage(mediaService.packageName)
        val playPending = PendingIntent.getBroadcast(mediaService,0,playIntent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationViews.setOnClickPendingIntent(R.id.iv_play,playPending)

        val nextIntent = Intent("NEXT").setPackage(mediaService.packageName)
        val nextPending = PendingIntent.getBroadcast(mediaService,0,nextIntent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationViews.setOnClickPendingIntent(R.id.iv_next,nextPending)

        return notificationViews;
    }



    private fun loadCover(url : String?){
        Glide.with(mediaService).asBitmap().load(url).into(object: SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                notificationViews?.setImageViewBitmap(R.id.iv_cover,resource)
            }
        })
        refreshNotification();
    }

    private fun updateTitle(title : String?){
        notificationViews?.setTextViewText(R.id.tv_title,title);
        refreshNotification();
    }

    /**
     * Re-posts under id 1, the id given to startForeground, so it replaces the foreground
     * notification instead of adding a second one.
     */
    private fun refreshNotification(){
        if(notificationViews==null){
            return
        }
        val notificationManager = mediaService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
        notificationManager.notify(1,notification)
    }


    fun showNotification(){
        if(notificationViews!=null){
            return
        }
        // Android O and later require a channel; createNotificationChannel on an existing id does
        // not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.vibrationPattern = longArrayOf()
            notificationChannel.setSound(null, null)

            // Later setters win, so the channel is created with default importance and lights off,
            // despite the earlier values.
            notificationChannel.importance = NotificationManager.IMPORTANCE_DEFAULT
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val notificationManager = mediaService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)

            notificationViews = createControlViews()

            notification = Notification.Builder(mediaService, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomBigContentView(notificationViews)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(notificationViews)
                .setOngoing(true)
                .build()


            // FLAG_NO_CLEAR stops a "clear all" from removing the notification while playback is
            // active.
            notification?.flags = notification!!.flags or Notification.FLAG_NO_CLEAR;
            mediaService.startForeground(1,notification)
        }else{

            notificationViews = createControlViews()

            // Before O there are no channels, so sound, vibration and priority are set on the
            // notification itself, and the expanded view goes through the bigContentView field.
            notification = Notification.Builder(mediaService)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContent(notificationViews) // 设置RemoteViews
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVibrate(longArrayOf()) // 震动
                .setSound(null) // 声音
                .setOngoing(true)
                .build()
            notification?.bigContentView = notificationViews
            notification?.flags = notification!!.flags or Notification.FLAG_NO_CLEAR;
            mediaService.startForeground(1,notification)
        }

    }

    /**
     * Clearing the views makes later refreshes no-ops until showNotification runs again;
     * stopForeground(true) also removes the foreground notification.
     */
    fun hideNotification(){
        val notificationManager = mediaService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
        notificationManager.cancel(1)
        notificationViews = null;
        mediaService.stopForeground(true)
    }



    override fun onPrepared() {

    }

    /**
     * The flag passed is the inverse of the playing state: onPlay passes false and onPause passes
     * true.
     */
    override fun onPlay(isResume: Boolean) {
        updatePlayButton(false)
    }

    override fun onPause(isResume: Boolean) {
        updatePlayButton(true)
    }

    /**
     * true selects the ...pause... resource and false the ...play... resource; each call decodes a
     * fresh bitmap.
     */
    private fun updatePlayButton(isPlay : Boolean){
        if(isPlay){
            notificationViews?.setImageViewBitmap(R.id.iv_play,BitmapFactory.decodeResource(mediaService.resources,R.mipmap.icon_catalog_play_pause_player_view))
        }else{
            notificationViews?.setImageViewBitmap(R.id.iv_play,BitmapFactory.decodeResource(mediaService.resources,R.mipmap.icon_catalog_play_play_player_view))
        }
        refreshNotification()
    }

    override fun onStopped() {

    }

    /**
     * Re-reads title and cover from the player's current music; either may be null when the player
     * or the track is missing.
     */
    override fun onError() {
        updateTitle(mediaService.musicPlayer?.currentMusic?.getTitle())
        loadCover(mediaService.musicPlayer?.currentMusic?.getUrl())
    }

    override fun onComplete() {

    }

    /**
     * A reset takes the service out of the foreground and drops the notification.
     */
    override fun onReset() {
        hideNotification();
    }

    override fun onRelease() {

    }

    override fun onProgress(progress: Long, duration: Long) {

    }

    override fun onBufferingUpdate(percent: Int) {

    }
}
