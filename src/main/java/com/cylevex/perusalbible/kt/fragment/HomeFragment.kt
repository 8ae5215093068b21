/*
 * Hosts two InnerReadFragment children, one per testament, in a single container, and switches
 * between them with the Old and New tab labels. bindViews looks up the tab views, creates both
 * children and queues the transaction that adds them. onViewCreated then picks the starting
 * testament from preferences and calls updateTabStyles. updateTabStyles stores that choice, hides
 * one child and shows the other, and restyles the two labels. The overflow icon opens a popup menu
 * with a search action and a reset-read-status action. Most clicks and each resume are logged to
 * Firebase Analytics.
 */
package com.cylevex.perusalbible.kt.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.ui.activity.SearchActivity
import com.cylevex.perusalbible.kt.ui.view.BibleAlertDialog
import com.cylevex.perusalbible.kt.ui.view.DimPopupWindow
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics

class HomeFragment : Fragment() {

    private var rootView: View? = null
    /**
     * Set in bindViews; updateTabStyles uses these, so calling it before bindViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvNew: TextView
    private lateinit var tvOld: TextView
    private lateinit var ivMore: ImageView
    /**
     * Only a default: onViewCreated replaces it before the first updateTabStyles call.
     */
    private var bookType: Int = BibleConstants.oldTestament
    /**
     * Both children are created in bindViews and forced with !! in updateTabStyles, so that method
     * also depends on bindViews having run.
     */
    private var oldFragment: InnerReadFragment? = null
    private var newFragment: InnerReadFragment? = null
    private val bibleDao = BibleDao()

    /** Saves the book type, updates tab visuals and switches the visible inner fragment. */
    private fun updateTabStyles() {
        // Runs on every call, including the first one from onViewCreated, so the stored type
        // always matches the tab being shown.
        AppPreferences.setBookType(bookType)
        if (bookType == BibleConstants.oldTestament) {
            // commit() only schedules the change, and it runs after the add transaction committed
            // earlier in bindViews, so both children exist when hide and show are applied.
            childFragmentManager.beginTransaction()
                .hide(newFragment!!)
                .show(oldFragment!!)
                .commit()
            // The selected label gets the first color, 20sp and fake bold; the other gets the
            // second color, 16sp and normal weight; the else branch swaps the roles.
            tvOld.setTextColor(Color.parseColor("#FFF69A48"))
            tvOld.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                20f
            )
            tvOld.paint.isFakeBoldText = true
            tvNew.setTextColor(Color.parseColor("#99000000"))
            tvNew.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )
            tvNew.paint.isFakeBoldText = false
        } else {
            childFragmentManager.beginTransaction()
                .hide(oldFragment!!)
                .show(newFragment!!)
                .commit()
            tvNew.setTextColor(Color.parseColor("#FFF69A48"))
            tvNew.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                20f
            )
            tvNew.paint.isFakeBoldText = true
            tvOld.setTextColor(Color.parseColor("#99000000"))
            tvOld.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )
            tvOld.paint.isFakeBoldText = false
        }
    }

    /** Shows the menu popup containing Search and Clear actions. */
    private fun showMenu() {
        // With a null parent, the popup layout's root takes no layout params from a container.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.popup_home_menu, null, false)
        val popupWindow = DimPopupWindow(view, requireActivity())
        // The listeners are attached after the popup is shown; each one closes over this
        // popupWindow, so it dismisses the popup it belongs to.
        popupWindow.showAnchored(ivMore)


        view.findViewById<TextView>(R.id.tv_search).setOnClickListener {
            startActivity(Intent(activity, SearchActivity::class.java))
            popupWindow.dismiss()
        }
        // The reset happens only in the OK listener, but the popup closes as soon as the dialog
        // appears, and the event is logged whether the user later confirms or cancels.
        view.findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            //重置阅读状态
            val dialog = BibleAlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.delete_sure))
                .setOkListener {
                    bibleDao.resetReadStatus()
                    it.dismiss()
                }
                .setCancelListener { it.dismiss() }
                .build()
            //显示对话框

            dialog.show()
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent("click_clear_is_read",null)
            popupWindow.dismiss()
        }
    }

    /**
     * Binds the tab views and their click listeners and adds both child fragments.
     */
    private fun bindViews(oldNewView: View) {
        tvNew = oldNewView.findViewById<TextView>(R.id.tv_new)
        tvOld = oldNewView.findViewById<TextView>(R.id.tv_old)
        ivMore = oldNewView.findViewById<ImageView>(R.id.iv_more)
        // Each child learns its testament only through the "bookType" argument, so the two
        // instances differ just in that value.
        oldFragment = InnerReadFragment().apply {
            var bundle = Bundle()
            bundle.putInt("bookType", BibleConstants.oldTestament)
            arguments = bundle
        }
        newFragment = InnerReadFragment().apply {
            var bundle = Bundle()
            bundle.putInt("bookType", BibleConstants.newTestament)
            arguments = bundle
        }

        // bookType is set before updateTabStyles because that method reads the field; tapping the
        // tab already selected repeats the transaction and logs the event again.
        tvOld.setOnClickListener {
            bookType = BibleConstants.oldTestament
            updateTabStyles()
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent("click_home_tab_old",null)
        }
        tvNew.setOnClickListener {
            bookType = BibleConstants.newTestament
            updateTabStyles()
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent("click_home_tab_new",null)
        }
        ivMore.setOnClickListener {
            showMenu()
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent("click_home_menu",null)
        }

        // Both children are added at once, in place of any that the child manager kept or restored.
        // updateTabStyles then decides which one is visible.
        childFragmentManager.beginTransaction()
            .apply { childFragmentManager.fragments.filterIsInstance<InnerReadFragment>().forEach { remove(it) } }
            .add(R.id.fl_content_container, oldFragment!!)
            .add(R.id.fl_content_container, newFragment!!)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.olds_fragment, container, false)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Initialize from prefs
        if(AppPreferences.getSelectNum() == 0){
            AppPreferences.setBookType(BibleConstants.oldTestament)
        }
        else if(AppPreferences.getSelectNum() == 1){
            AppPreferences.setBookType(BibleConstants.newTestament)
        }
        bookType = AppPreferences.getBookType() //设置书籍类型
        updateTabStyles()
    }

    override fun onResume() {
        super.onResume()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Yields "fragment_resume_HomeFragment". currentBookType is the tab chosen in
        // onViewCreated or by a later tap, since onResume runs after onViewCreated.
        val eventName = "fragment_resume_${HomeFragment::class.java.simpleName}"
// 准备自定义参数（可选）
        val eventParams = Bundle().apply {
            putInt("currentBookType", bookType)
        }
        firebaseAnalytics.logEvent(eventName, eventParams)
    }

}
