/*
 * Shows a mixed list of section headers, Bible audio books and music categories using
 * BaseMultiItemQuickAdapter. The init block maps each item type to its layout. convert picks the
 * binding from the view type and casts the item to ItemTitle, BookEntity or MusicCategoryInfo.
 * Book and category rows register child click ids, so the host's child click listener receives
 * taps on them.
 */
package com.cylevex.perusalbible.kt.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.BookEntity
import com.cylevex.perusalbible.kt.bean.MusicCategoryInfo
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.ScreenUtils
import com.cylevex.perusalbible.kt.util.GlideUtils

class AudioFragmentAdapter(data: List<MultiItemEntity>)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(ItemTitle.HEAD, R.layout.item_audio_head_title)
        addItemType(ItemTitle.CONTENT_BOOK, R.layout.audio_fragment_item)
        addItemType(ItemTitle.CONTENT_COLLECTION, R.layout.item_music_category)
    }

    /**
     * The item must be the class cast to for its view type, or the cast throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            ItemTitle.HEAD
            -> helper.setText(R.id.tv_title, (item as ItemTitle).title)
            ItemTitle.CONTENT_BOOK -> {
                val contentEntity = item as BookEntity
                // The cover is a drawable chosen by bookId and is drawn with 8 dp rounded corners.
                val drawable = AudioPlayerController.instance.getDrawableForBook(contentEntity.bookId)
                GlideUtils.loadRounded(helper.itemView.context, helper.getView(R.id.iv_bible_version), drawable, ScreenUtils.dpToPx(helper.itemView.context, 8f))
                // A version of exactly CHINESE shows no title, and any other version is shown as
                // it is.
                if (TextUtils.equals("CHINESE", contentEntity.version)) {
                    helper.setText(R.id.tv_title, "")
                } else {
                    val tv = contentEntity.version
                    helper.setText(R.id.tv_title, if (TextUtils.equals("", tv)) "" else tv)
                }
                helper.addOnClickListener(R.id.cl_audio)
            }
            ItemTitle.CONTENT_COLLECTION -> {
                val musicCategoryInfo = item as MusicCategoryInfo
                GlideUtils.loadRoundedUrl(helper.itemView.context, helper.getView(R.id.iv_cover), musicCategoryInfo.categoryImage, ScreenUtils.dpToPx(helper.itemView.context, 8f))
                helper.setText(R.id.tv_title, musicCategoryInfo.categoryName)
                helper.addOnClickListener(R.id.cl_music)
            }
        }
    }

    /**
     * Header entry whose type is always HEAD; the constants are also the view types registered in
     * init.
     */
    class ItemTitle : MultiItemEntity {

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
