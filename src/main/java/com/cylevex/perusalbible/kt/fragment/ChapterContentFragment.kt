/*
 * Shows one chapter's sections as a RecyclerView list inside a lazy-loading fragment. The
 * arguments written by newInstance are read in initListeners, which loads the chapter list and the
 * sections from BibleDao. If the first section's content parses as a JSON list of
 * LingXiuBookEntity, that list becomes the rows: alternating title and content rows, shown
 * indented. SectionAdapter draws each row using the user's text preferences. A tap toggles a row's
 * isChecked flag, keeps selectedSections in step, and reports the selection to listener.
 * loadSections uses adapter!!, so initView must run before it.
 */
package com.cylevex.perusalbible.kt.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.ChapterEntity
import com.cylevex.perusalbible.kt.bean.LingXiuBookEntity
import com.cylevex.perusalbible.kt.bean.SectionEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.SectionListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.github.houbb.opencc4j.util.ZhConverterUtil

class ChapterContentFragment : BaseLazyFragment() {
  private val infoQueryDao = BibleDao()
  /**
   * loadSections replaces this whole list. The adapter holds the same reference, so click
   * positions index the rows that are shown.
   */
  private var sections = mutableListOf<SectionEntity>()
  /**
   * Holds the same entity objects as sections, so remove matches the tapped item. The live list
   * itself is handed to listener.
   */
  private val selectedSections = mutableListOf<SectionEntity>() //当前屏幕被选中的小节
  var listener: SectionListener? = null
  var adapter: SectionAdapter? = null
    private set
  private var chapters: List<ChapterEntity>? = null
  private var chapterEntity: ChapterEntity? = null

  /**
   * Fetches the chapter's sections. When the first section's content is a JSON list, the fetched
   * sections are discarded and replaced by rows built from that list. It then configures the
   * adapter and pushes the rows.
   */
  private fun loadSections(bookId: Int, volumeId: Int, chapterId: Int) {
    sections = infoQueryDao.getSections(bookId, volumeId, chapterId)
    var isIndent = false //是否缩进
    if (sections.isNotEmpty()) {
      val firstSection = sections[0]
      // Plain-text content throws JsonSyntaxException and leaves myList null, so the sections are
      // shown as fetched.
      val myList = try {
        Gson().fromJson<List<LingXiuBookEntity>>(firstSection.content, ChapterBookListType().type)
      } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        null
      }
      if (myList != null) {
        isIndent = true
        val sectionList = mutableListOf<SectionEntity>()
        // Numbers the built rows from 1 across titles and contents. For example, [{title A,
        // content x}, {title "", content y}] gives A=1, x=2, y=3. Every row copies the first
        // section's sectionNo, ids, attention and checked state.
        var tem = 1
        for (j in myList.indices) {
          val temTitle = myList[j].title
          val temContent = myList[j].content
          if (!TextUtils.isEmpty(temTitle)) {
            // A title row has empty content and a jsonDataTitle. onBindViewHolder uses exactly
            // that combination to draw it bold.
            val tempConvert = SectionEntity(tem, firstSection.sectionNo, firstSection.bookId, firstSection.volumeId, firstSection.chapterId, "", firstSection.isAttention, firstSection.volumeName, firstSection.isChecked)
            tem += 1
            tempConvert.jsonDataTitle = temTitle
            sectionList.add(tempConvert)
          }
          if (!TextUtils.isEmpty(temContent)) { //判断每个大标题下的内容
            val tempConvert = SectionEntity(tem, firstSection.sectionNo, firstSection.bookId, firstSection.volumeId, firstSection.chapterId, temContent, firstSection.isAttention, firstSection.volumeName, firstSection.isChecked)
            tem += 1
            sectionList.add(tempConvert)
          }
        }
        sections = sectionList
      }
    }
    // Traditional-script conversion is switched on only for book ids 27 and 28, and only when the
    // preferred version is traditionalVersion. Nothing here switches it off.
    if ((bookId == 27 || bookId == 28) && AppPreferences.getBookVersion() == BibleConstants.traditionalVersion) {
      adapter!!.setConvertEnabled(true)
    }
    // Set before setItems, because setItems triggers a rebind that reads indentText.
    adapter!!.setIndentText(isIndent)
    adapter!!.setItems(sections)
    adapter!!.notifyDataSetChanged()
  }

  /**
   * The keys must match those written in newInstance. dPage must be a valid index into the chapter
   * list, or get throws.
   */
  override fun initListeners() {
    arguments?.let {
      val dPage = it.getInt("dPage")
      val defaultBookId = it.getInt("defaultBookId")
      val defaultVolumeId = it.getInt("defaultVolumeId")
      val defaultChapterId = it.getInt("defaultChapterId")
      chapters = infoQueryDao.getChapters(defaultBookId, defaultVolumeId)
      chapterEntity = chapters?.get(dPage)
      loadSections(defaultBookId, defaultVolumeId, defaultChapterId)
    }
  }

  override fun initView() {
    val rlContent = view!!.findViewById<RecyclerView>(R.id.rl_content)
    adapter = SectionAdapter()
    adapter?.setItemListener(object : SectionListener {
      override fun onItemClick(item: View?, position: Int) {
        // The position is the one captured when the row was bound.
        sections.get(position)?.let {
          when {
            // Unchecking restores the same background onBindViewHolder uses for an unchecked row:
            // black in night mode, otherwise the preference color.
            it.isChecked -> {
              if (AppPreferences.getCustomBibleDetailNightMode())
                item?.setBackgroundResource(R.color.black)
              else
                item?.setBackgroundColor(AppPreferences.getCustomBibleDetailTextBgColor())
              it.isChecked = false
              selectedSections.remove(it)
            }
            else -> {
              item?.setBackgroundResource(R.color.shen_hui)
              it.isChecked = true
              selectedSections.add(it)
            }
          }
        }
        // Fires after every tap with the current selection, which may be empty.
        listener?.onSelectionChanged(selectedSections)
      }

      // The adapter only ever calls onItemClick, so this is left empty.
      override fun onSelectionChanged(selected: MutableList<SectionEntity>) {
      }
    })
    rlContent.layoutManager = LinearLayoutManager(context)
    rlContent.adapter = adapter
  }

  override fun loadData() {
  }

  override fun onRelease() {
  }

  override fun onResume() {
    super.onResume()
    // chapterEntity stays null until initListeners has run, so the safe call skips marking. A
    // chapter is marked read only while isRead is 0.
    if (chapterEntity?.isRead == 0) {
      val chapterId = chapterEntity!!.chapterId
      val bookId = chapterEntity!!.bookId
      val volumeId = chapterEntity!!.volumeId

      infoQueryDao.markChapterRead(chapterId, bookId, volumeId)
    }
  }

  /**
   * Binds SectionEntity rows. Indentation, script conversion, and the fonts and colors from
   * AppPreferences are reapplied on every bind.
   */
  class SectionAdapter : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {
    private var sectionViewType = 0

    private val titleViewType = 1
    private var items: MutableList<SectionEntity>? = null
    private var itemListener: SectionListener? = null
    private var indentText = false
    private var convertEnabled = false

    fun setItemListener(listener: SectionListener?) {
      itemListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
      val view: View = LayoutInflater.from(parent.context).inflate(R.layout.bible_detail_item, parent, false)
      return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
      // itemListener!! means setItemListener must be called before any row is tapped.
      holder.itemView.setOnClickListener { v: View? ->
        itemListener!!.onItemClick(v, position)
      }
      val context = holder.itemView.context
      // Only rows typed sectionViewType are bound.
      if (getItemViewType(position) == sectionViewType) {
        val sectionEntity = items!![position]
        when {
          // The verse number is written only in non-indented mode.
          !indentText -> {
            holder.numView!!.text = "${sectionEntity.sectionNo}"
          }
        }
        // For books 19 and 20 the content must contain "|". Without it, split yields one element
        // and contents[1] throws. "A|B" renders A, a line break, then B.
        if (sectionEntity.bookId == 19 || sectionEntity.bookId == 20) {
          // 内容以 "|" 分成两段，第二段换行并以蓝色显示
          val contents = sectionEntity.content.split("\\|".toRegex()).toTypedArray()
          holder.textView!!.text = Html.fromHtml(
            contents[0] + "<br/>" +
              "<span><font color=\"#507CA8\"> " + contents[1] + "</font></span>", null, null
          )
        } else if (TextUtils.isEmpty(sectionEntity.content) && !TextUtils.isEmpty(sectionEntity.jsonDataTitle)) {
          holder.textView!!.text = convertText( sectionEntity.jsonDataTitle)
          holder.textView.paint.isFakeBoldText = true
        } else {
          if (indentText) {
            // Indented content is prefixed with two full-width ideographic spaces and converted.
            // Non-indented content is shown unconverted.
            holder.textView!!.text = convertText("　　${sectionEntity.content}")
          } else {
            holder.textView!!.text = sectionEntity.content
          }
          holder.textView.paint.isFakeBoldText = false
        }
        val size = AppPreferences.getCustomBibleDetailTextSize()
        val type = AppPreferences.getCustomBibleDetailTextType()
        val textColor = AppPreferences.getCustomBibleDetailTextColor()
        val background = AppPreferences.getCustomBibleDetailTextBgColor()
        val darkMode = AppPreferences.getCustomBibleDetailNightMode()
        holder.textView.textSize = size.toFloat()
        // Type values outside 1–4 leave the typeface unchanged.
        when (type) {
          1 -> holder.textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
          2 -> holder.textView.typeface = Typeface.SANS_SERIF
          3 -> holder.textView.typeface = Typeface.MONOSPACE
          4 -> holder.textView.typeface = Typeface.SERIF
        }
        // The stored spacing is ten times the multiplier, so a stored 15 gives 1.5× line height.
        holder.textView.setLineSpacing(0f, AppPreferences.getCustomBibleDetailLineSpacing() / 10f)
        // Background priority: selected first, then night mode, then the preference color. This
        // must agree with the toggle in initView.
        when {
          sectionEntity.isChecked -> {
            holder.itemView.setBackgroundResource(R.color.shen_hui)
          }
          darkMode -> {
            holder.itemView.setBackgroundResource(R.color.black)
          }
          else -> {
            holder.itemView.setBackgroundColor(background)
          }
        }
        when {
          // Attention rows are red and leave numView's color untouched. Otherwise night mode makes
          // both views white. Otherwise indented title rows get the fixed ARGB 0xFFC69B2D and
          // other rows get the preference color.
          sectionEntity.isAttention == 1 -> {
            holder.textView.setTextColor(context.resources.getColor(R.color.red))
          }
          darkMode -> {
            holder.textView.setTextColor(context.resources.getColor(R.color.white))
            holder.numView!!.setTextColor(context.resources.getColor(R.color.white))
          }
          else -> {
            when {
              indentText && !TextUtils.isEmpty(sectionEntity.jsonDataTitle) -> {
                holder.textView.setTextColor(0xFFC69B2D.toInt())
              }
              else -> {
                holder.textView.setTextColor(textColor)
              }
            }
            holder.numView!!.setTextColor(context.resources.getColor(R.color.hui_3))
          }
        }
      }
    }

    class SectionViewHolder
    internal constructor
      (itemView: View) : RecyclerView.ViewHolder(itemView) {
      // These ids come from com.lannevio.sdbible.R, not this module's R.
      val numView: TextView? = itemView.findViewById(com.lannevio.sdbible.R.id.detail_context_num)
      val textView: TextView? = itemView.findViewById(com.lannevio.sdbible.R.id.detail_context_text)
    }

    override fun getItemCount(): Int {
      // Returns zero when no list has been set or the list is empty.
      return if (items == null || items!!.isEmpty()) 0 else items!!.size
    }

    // 针对不同段落返回不同的视图类型：sectionViewType 和 titleViewType。
    override fun getItemViewType(position: Int): Int {
      val item = items!![position]
      return if (item is SectionEntity) {
        sectionViewType
      } else {
        titleViewType
      }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to it show on the next
     * rebind.
     */
    fun setItems(items: MutableList<SectionEntity>) {
      this.items = items
      notifyDataSetChanged()
    }

    fun setIndentText(indentText: Boolean) {
      this.indentText = indentText
    }

    fun setConvertEnabled(convertEnabled: Boolean) {
      this.convertEnabled = convertEnabled
    }

    /**
     * Converts to traditional script only after setConvertEnabled(true). Otherwise it returns the
     * input unchanged.
     */
    fun convertText(text: String?): String? {
      return if (this.convertEnabled) ZhConverterUtil.toTraditional(text) else text
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_bible_chapter_content
  }

  companion object Factory {
    /**
     * Stores every argument under the keys initListeners reads. zPage is written alongside them.
     */
    fun newInstance(zPage: Int, dPage: Int, defaultBookId: Int, defaultVolumeId: Int, defaultChapterId: Int): ChapterContentFragment {
      val fragment = ChapterContentFragment()
      val args = Bundle()
      args.putInt("zPage", zPage)
      args.putInt("dPage", dPage)
      args.putInt("defaultBookId", defaultBookId)
      args.putInt("defaultVolumeId", defaultVolumeId)
      args.putInt("defaultChapterId", defaultChapterId)
      fragment.arguments = args
      return fragment
    }
  }
}
