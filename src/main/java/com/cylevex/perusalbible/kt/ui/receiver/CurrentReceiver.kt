/*
 * Passes the downloadInfo extra of each broadcast to the audio player controller. The nullable
 * cast lets an intent without that extra hand over null instead of throwing.
 */
package com.cylevex.perusalbible.kt.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask
import com.cylevex.perusalbible.kt.util.AudioPlayerController

/**
 * 接收 DownVoiceService 广播的下载进度，交给 AudioPlayerController 更新下载状态。
 */
class CurrentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AudioPlayerController.instance.onDownloadTaskUpdate(intent.getSerializableExtra("downloadInfo") as AudioDownloadTask?)
    }
}
