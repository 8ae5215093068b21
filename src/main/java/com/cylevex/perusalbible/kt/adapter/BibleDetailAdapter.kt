/*
 * Renders a chapter's verse rows from SectionEntity items and applies the reader's AppPreferences
 * on every bind: text size, typeface, line spacing, text and background colours and night mode.
 * Each row's text is chosen in three ways: by bookId (two-part HTML for 19 and 20), by whether the
 * section only has a title, and by the left-align flag. Traditional-character conversion can be
 * applied on top of that. Selection flags on the entity (isChecked, isAttention) override the
 * preference colours. A second ad view type with its own holder is declared next to the content
 * type, and getViewTypeCount keeps their recycled views apart.
 */
package com.cylevex.perusalbible.kt.adapter

import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.SectionEntity
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.github.houbb.opencc4j.util.ZhConverterUtil

//经文段落适配器
class BibleDetailAdapter(list: List<SectionEntity>) : BaseAdapter() {

    /**
     * View-type ids, which must stay below the value getViewTypeCount returns (2).
     */
    private val adViewType = 1
    private var sources: List<SectionEntity>? = null
    private var contentViewType = 0

    /**
     * When true, the verse number is not written and plain content gets a two-character full-width
     * indent.
     */
    private var isLeftAlignContent: Boolean = false //段落是否左对齐
    /**
     * When true, convertText turns text into traditional Chinese characters through opencc4j.
     */
    private var isTraditionalChinese: Boolean = false
    init {
        sources = list
    }

    fun setSources(sources: List<SectionEntity>?) {
        this.sources = sources ?: ArrayList()
    }

    /**
     * Only the title path and the left-aligned content path pass through this method. All other
     * text is shown exactly as stored.
     */
    fun convertText(src: String?) : String?{
        return if (isTraditionalChinese) {
            ZhConverterUtil.toTraditional(src)
        } else {
            src
        }
    }

    override fun getCount(): Int {
        return sources!!.size
    }

    /**
     * Returns null and 0 for every position, so list click callbacks receive no item and no stable
     * id.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val itemType = getItemViewType(position)
        if (itemType == this.contentViewType) {
            val holder: DetailTextViewHolder
            var view: View?
            if (convertView == null) {
                holder = DetailTextViewHolder()
                view = View.inflate(parent.context, R.layout.bible_detail_item, null)
                holder.contentText = view.findViewById(R.id.detail_context_text)
                holder.numberText = view.findViewById(R.id.detail_context_num)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as DetailTextViewHolder
            }
            val sectionEntity = sources!![position]
            val contentTextView = holder.contentText
            val numberTextView = holder.numberText
            if (!isLeftAlignContent) {
                numberTextView!!.text = sectionEntity.sectionId!!.toString()
            }
            if (sectionEntity.bookId == 19 || sectionEntity.bookId == 20) {
                // The content must contain '|'. The text before it is the first line, and the text
                // after it follows a line break in a fixed colour. Without a '|' the split yields
                // one element and index 1 throws.
                val strArrays = sectionEntity.content!!.split("|")
                contentTextView!!.text = Html.fromHtml(
                    strArrays[0] + "<br/>" + "<span><font color=\"#507CA8\"> " + strArrays[1] + "</font></span>", null,
                    null
                )
                contentTextView.paint.isFakeBoldText = false
            } else {

                // A section with empty content but a title is rendered as a heading: the converted
                // title in fake bold.
                if (TextUtils.isEmpty(sectionEntity.content) && !TextUtils.isEmpty(sectionEntity.jsonDataTitle)) {
                    val str = convertText(sectionEntity.jsonDataTitle)
                    contentTextView!!.text = str
                    contentTextView.paint.isFakeBoldText = true
                } else {
                    var str = sectionEntity.content
                    if (isLeftAlignContent) {
                        contentTextView!!.text = convertText("\u3000\u3000$str")
                    } else {
                        contentTextView!!.text = str
                    }
                    contentTextView.paint.isFakeBoldText = false
                }
            }
            val textSize = AppPreferences.getCustomBibleDetailTextSize()
            val textType =
                AppPreferences.getCustomBibleDetailTextType()
            val textColor =
                AppPreferences.getCustomBibleDetailTextColor()
            val textBgColor =
                AppPreferences.getCustomBibleDetailTextBgColor()
            val nightModel =
                AppPreferences.getCustomBibleDetailNightMode()
            contentTextView.textSize = textSize.toFloat()
            // Types 1 to 4 map to typefaces. Any other value leaves whatever typeface the view
            // already has.
            when (textType) {
                1 -> contentTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                2 -> contentTextView.typeface = Typeface.SANS_SERIF
                3 -> contentTextView.typeface = Typeface.MONOSPACE
                4 -> contentTextView.typeface = Typeface.SERIF
            }
            // The preference value is divided by 10, so a stored 15 gives a line-spacing
            // multiplier of 1.5.
            contentTextView.setLineSpacing(
                0f,
                AppPreferences.getCustomBibleDetailLineSpacing() / 10f
            )
            // isChecked takes priority over both night mode and the preference background colour.
            if (sectionEntity.isChecked) {
                view.setBackgroundResource(R.color.shen_hui)
            } else {
                if (nightModel) {
                    view.setBackgroundResource(R.color.black)
                } else {
                    view.setBackgroundColor(textBgColor)
                }
            }
            // isAttention == 1 paints the text red regardless of night mode. The number's colour
            // is not set on this path.
            if (sectionEntity.isAttention == 1) { // 选中高亮
                contentTextView.setTextColor(parent.context.resources.getColor(R.color.red))
            } else { // 不选中高亮
                if (nightModel) {
                    contentTextView.setTextColor(parent.context.resources.getColor(R.color.white))
                    numberTextView!!.setTextColor(parent.context.resources.getColor(R.color.white))
                } else {
                    // In left-align mode, sections that carry a title use a fixed colour instead
                    // of the preference text colour.
                    if (isLeftAlignContent && !TextUtils.isEmpty(sectionEntity.jsonDataTitle)) {
                        contentTextView.setTextColor(0xFFC69B2D.toInt())
                    } else {
                        contentTextView.setTextColor(textColor)
                    }
                    numberTextView!!.setTextColor(parent.context.resources.getColor(R.color.hui_3))
                }
            }
            return view
        } else if (getItemViewType(position) == adViewType) {
            val holder: AdViewHolder
            var view: View?
            if (convertView == null) {
                holder = AdViewHolder()
                view = LayoutInflater.from(parent.context).inflate(R.layout.bible_detail_item_ad, parent, false)
                holder.adContainer = view!!.findViewById(R.id.express_ad_container)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as AdViewHolder
            }
            return view
        } else {
            return convertView
        }
    }

    /**
     * Entries that are SectionEntity map to contentViewType and anything else maps to adViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return if (sources!![position] is SectionEntity) contentViewType else adViewType
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    class AdViewHolder {
        var adContainer: FrameLayout? = null
    }

    class DetailTextViewHolder {
        var contentText: TextView? = null
        var numberText: TextView? = null
    }
}
