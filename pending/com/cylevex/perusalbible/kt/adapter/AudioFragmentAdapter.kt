package com.cylevex.perusalbible.kt.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.a.a.c_2
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.BookEntity
import com.cylevex.perusalbible.kt.bean.MusicCategoryInfo
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.DensityUtils
import com.cylevex.perusalbible.kt.util.GlideUtils

class AudioFragmentAdapter(data: List<com.chad.library.a.a.e.a>)
    : com.chad.library.a.a.a<com.chad.library.a.a.e.a, c_2>(data) {

    init {
        h0(ItemTitle.HEAD, R.layout.item_audio_head_title)
        h0(ItemTitle.CONTENT_BOOK, R.layout.audio_fragment_item)
        h0(ItemTitle.CONTENT_COLLECTION, R.layout.item_music_category)
    }

    override fun n(helper: c_2, item: com.chad.library.a.a.e.a?) {
        when (helper.itemViewType) {
            ItemTitle.HEAD
            -> helper.g(R.id.tv_title, (item as ItemTitle).title)
            ItemTitle.CONTENT_BOOK -> {
                val contentEntity = item as BookEntity
                val drawable = AudioPlayerController.instance.getDrawableForType(contentEntity.bookId.toInt())
                GlideUtils.loadRounded(helper.itemView.context, helper.c(R.id.iv_bible_version) as ImageView, drawable, DensityUtils.dpToPx(8f, helper.itemView.context))
                if (TextUtils.equals("CHINESE", contentEntity.version)) {
                    helper.g(R.id.tv_title, "")
                } else {
                    val tv = contentEntity.version
                    helper.g(R.id.tv_title, if (TextUtils.equals("", tv)) "" else tv)
                }
                helper.b(R.id.cl_audio)
            }
            ItemTitle.CONTENT_COLLECTION -> {
                val musicCategoryInfo = item as MusicCategoryInfo
                GlideUtils.loadRoundedUrl(helper.itemView.context, helper.c(R.id.iv_cover) as ImageView, musicCategoryInfo.categoryImage, DensityUtils.dpToPx(8f, helper.itemView.context))
                helper.g(R.id.tv_title, musicCategoryInfo.categoryName)
                helper.b(R.id.cl_music)
            }
        }
    }

    class ItemTitle : com.chad.library.a.a.e.a {

        override fun getItemType(): Int {
            return HEAD
        }

        var title: String = ""

        companion object {
            const val HEAD = 1
            const val CONTENT_BOOK = 2
            const val CONTENT_COLLECTION = 3
        }
    }

}
