/*
 * Shows a full-width bottom dialog listing audio options of one of three kinds, built from
 * AudioPlayerController. A caller picks the kind with updateType, which loads the items and the
 * title, and then shows the dialog; onCreate reads those values to fill the list. Tapping a row
 * saves it as selected in the controller, starts playback there for the play list, passes the row
 * to listener and closes the dialog.
 */
package com.cylevex.perusalbible.kt.audio.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.AudioBottomAdapter
import com.cylevex.perusalbible.kt.bean.AudioBottomDialogBean
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.ItemClickListener
import com.cylevex.perusalbible.kt.util.PositionCallback
import com.cylevex.perusalbible.kt.util.ScreenUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AudioListDialog(context: Context) : Dialog(context, R.style.audio_dialog) {

    var listener: PositionCallback<AudioBottomDialogBean>? = null

    /**
     * These are looked up on every read, so they only work after setContentView has run in
     * onCreate.
     */
    private val rl_content: RecyclerView get() = findViewById(R.id.rl_content)
    private val tv_close: View get() = findViewById(R.id.tv_close)
    private val tv_title: TextView get() = findViewById(R.id.tv_title)

    private var type = 0
    private var beanList: List<AudioBottomDialogBean>? = null
    private var adapter: AudioBottomAdapter? = null
    private var titleText:String = "播放列表()"

    // type: 0 = play list, 1 = auto stop time, 2 = reading speed setting
    fun updateType(type: Int) {
        this.type = type
        // This must run before the first show, because onCreate takes beanList and titleText from
        // here.
        beanList = AudioPlayerController.instance.buildBottomDialogItems(type)

        when (type) {
            0 -> {
                // With five items, the title becomes the list label followed by (5).
                titleText = context.resources.getString(R.string.audio_list_menu) + "(" + beanList!!.size + ")"
            }
            1 -> {
                titleText = context.resources.getString(R.string.read_auto_time)
            }
            2 -> {
                titleText = context.resources.getString(R.string.read_setting)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_audio_bottom)

        // The dialog spans the full screen width and sits at the bottom, and the decor padding is
        // removed so it reaches the screen edges.
        window!!.attributes.width = ScreenUtils.getScreenWidth(context)
        window!!.attributes.gravity = Gravity.BOTTOM
        window!!.decorView.setPadding(0, 0, 0, 0)
        // Touches outside the dialog do not close it; tv_close calls dismiss.
        setCanceledOnTouchOutside(false)

        rl_content.layoutManager = LinearLayoutManager(context)
        adapter = AudioBottomAdapter()
        adapter!!.listener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (type == 0) {
                    AudioPlayerController.instance.playAtIndex(position)
                }

                AudioPlayerController.instance.saveSelectedIndex(position, type)
                // The items are rebuilt after saving so the list shows the new selection, and the
                // listener below receives the rebuilt item at that position.
                adapter!!.setData(AudioPlayerController.instance.buildBottomDialogItems(type), type)

                listener?.onPositionChanged(adapter!!.items?.get(position), position, type)
                dismiss()
            }
        }
        rl_content.adapter = adapter

        tv_close.setOnClickListener { dismiss() }
        tv_title.text = titleText

        adapter?.setData(beanList, type)
    }
}
