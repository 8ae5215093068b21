/*
 * Shows the user's reading plans: the selected plan's title, length and progress, a horizontal
 * strip of its days, and the readings for one day. updatePlanView is the central refresh: it picks
 * the current plan, fills the header, then calls setupDayList and loadReadDetails, which set up
 * the two adapters that later handlers reuse. Day taps, plan switches in the popup, deletion and
 * results from the add, detail and adjust screens all reload data from BibleDao and then refresh
 * the views. The selected plan id is kept in AppPreferences, so it survives between visits and
 * each path reads it back.
 */
package com.cylevex.perusalbible.kt.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.PlanDialogAdapter
import com.cylevex.perusalbible.kt.adapter.PlanTitleAdapter
import com.cylevex.perusalbible.kt.adapter.ReadPlanDetailAdapter
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.bean.MyPlanEntity
import com.cylevex.perusalbible.kt.bean.ReadPlanDetailEntity
import com.cylevex.perusalbible.kt.ui.activity.BibleAddPlanActivity
import com.cylevex.perusalbible.kt.ui.activity.BaseDialogFragment
import com.cylevex.perusalbible.kt.ui.activity.BiblePlanDetailActivity
import com.cylevex.perusalbible.kt.ui.activity.MyPlanAdjustmentActivity
import com.cylevex.perusalbible.kt.ui.view.MyListView
import com.cylevex.perusalbible.kt.util.AppConstants
import com.cylevex.perusalbible.kt.util.AppInfo
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.CustomToast
import com.github.houbb.opencc4j.util.ZhConverterUtil
import com.mibenia.adcore.ads2.SuperAdManager
import java.util.UUID

class BiblePlanFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * The request codes let onActivityResult tell which launched screen returned; the three values
     * must stay distinct.
     */
    private val requestAddPlan = 1001
    private val requestPlanDetail = 1002
    private val requestAdjust = 1003
    private val planRepository = BibleDao()

    /**
     * A random id per fragment instance, so onDestroyView closes only the ads tied to this
     * instance.
     */
    private val instanceTag: String = UUID.randomUUID().toString()

    private lateinit var rootView: View
    private lateinit var popupWindow: PopupWindow
    private lateinit var dayAdapter: PlanTitleAdapter
    private lateinit var detailAdapter: ReadPlanDetailAdapter
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var myPlanDrawButton: ImageButton
    private lateinit var myPlanAddButton: ImageButton
    private lateinit var myPlanSettingButton: ImageButton
    private lateinit var txtTitle: TextView
    private lateinit var txtPlanLength: TextView
    private lateinit var txtBaiFenBi: TextView

    private lateinit var titleLayout: LinearLayout
    private lateinit var detailList: MyListView

    private lateinit var linearSetTiao: LinearLayout
    private lateinit var linearSetDel: LinearLayout
    private lateinit var linearTiShi: LinearLayout

    private lateinit var myplanTitleRecycler: RecyclerView

    private var planList: List<MyPlanEntity>? = null

    private var currentPlan: MyPlanEntity? = null
    private var dayInfos: List<Map<String, Any>>? = null
    private var readDetails: List<ReadPlanDetailEntity>? = null

    /**
     * myPlanId and planId come from the current plan's myplanId and planId fields, and
     * deleteMyPlan needs both.
     */
    private var myPlanId: Int = 0
    private var planId: Int = 0
    /**
     * readDay holds the day number used to query readings. currentDay holds the 1-based position
     * in the day strip, used for highlighting and scrolling.
     */
    private var readDay: Int = 0
    private var currentDay = 1

    /**
     * Must run before updatePlanView, which writes into these lateinit views. The settings button
     * gets its click listener in updatePlanView instead, so it responds only once a plan is shown.
     */
    private fun bindViews(view: View) {
        myPlanDrawButton = view.findViewById(R.id.myplan_drawer_btn)
        myPlanAddButton = view.findViewById(R.id.plan_add_btn)
        myPlanSettingButton = view.findViewById(R.id.plan_down_setring)
        txtTitle = view.findViewById(R.id.my_plan_title)
        txtPlanLength = view.findViewById(R.id.my_plan_date_length)
        txtBaiFenBi = view.findViewById(R.id.my_plan_date_baifenbi)
        titleLayout = view.findViewById(R.id.myplan_title_linear)
        myplanTitleRecycler = view.findViewById(R.id.myplan_title_recycler)
        detailList = view.findViewById(R.id.my_plan_list_detail)
        linearSetTiao = view.findViewById(R.id.my_plan_setting_tiao)
        linearSetDel = view.findViewById(R.id.my_plan_setting_del)
        linearTiShi = view.findViewById(R.id.my_plan_tishi)
        myPlanDrawButton.setOnClickListener(this)
        myPlanAddButton.setOnClickListener(this)
        linearSetTiao.setOnClickListener(this)
        linearSetDel.setOnClickListener(this)
        myPlanDrawButton.visibility = View.GONE
    }

    private fun setupListeners() {
        detailList.setOnItemClickListener { parent, view, position, id ->
            onDetailItemClick(parent, view, position, id)
        }
    }

    /**
     * Passes the tapped reading, the size of the day's list and the tapped index, so the detail
     * screen can page through that day. It returns through requestPlanDetail.
     */
    private fun onDetailItemClick(parent: android.widget.AdapterView<*>, _view: View?, position: Int, _id: Long) {
        val bundle = Bundle()
        bundle.putSerializable("detailEntity", readDetails!![position])
        bundle.putInt("pageSize", readDetails!!.size)
        bundle.putInt("selectNum", position)
        val intent = Intent(getActivity(), BiblePlanDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestPlanDetail)
    }

    /**
     * A new adapter is built on every call. onDayClick and onActivityResult reuse detailAdapter,
     * so they depend on this having run at least once.
     */
    private fun loadReadDetails(day: Int, planId: Int) {
        val details = planRepository.getPlanDetails(day, planId)
        readDetails = details
        detailAdapter = ReadPlanDetailAdapter(readDetails)
        detailAdapter.setPlanDetails(readDetails)
        detailList.adapter = detailAdapter
        detailAdapter.notifyDataSetChanged()
    }

    /**
     * The highlight uses the 0-based index currentDay - 1, but the scroll target is currentDay
     * itself. For example, readDay 3 highlights index 2 and scrolls to position 3.
     */
    private fun setupDayList(currentPlan: MyPlanEntity) {
        dayInfos = currentPlan.dayInfos
        layoutManager = LinearLayoutManager(getActivity())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val titleAdapter = PlanTitleAdapter(dayInfos)
        titleAdapter.setItems(dayInfos)
        currentDay = currentPlan.readDay
        titleAdapter.setSelectedPosition(currentDay - 1)
        myplanTitleRecycler.layoutManager = layoutManager
        myplanTitleRecycler.adapter = titleAdapter
        titleAdapter.notifyDataSetChanged()
        // The day click listener is attached only when the plan has at least one day entry.
        if (dayInfos != null && (dayInfos?.size ?: 0) > 0) {
            titleAdapter.setOnItemClickListener { view, position ->
                onDayClick(titleAdapter, view, position)
            }
        }
        dayAdapter = titleAdapter
        if (currentDay >= 0) {
            myplanTitleRecycler.smoothScrollToPosition(currentDay)
        }
    }

    /**
     * For example, tapping position 4 sets currentDay to 5. readDay then becomes that entry's
     * "dayNo" value, which must be an Int or the cast throws, and that value is used to query the
     * readings.
     */
    private fun onDayClick(titleAdapter: PlanTitleAdapter, view: View, position: Int) {
        currentDay = position + 1
        titleAdapter.setSelectedPosition(position)
        titleAdapter.notifyDataSetChanged()
        readDay = dayInfos!![position]["dayNo"] as Int
        readDetails = planRepository.getPlanDetails(readDay, planId)
        detailAdapter.setPlanDetails(readDetails)
        detailAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.plan_add_btn -> {
                startActivityForResult(Intent(getActivity(), BibleAddPlanActivity::class.java), requestAddPlan)

            }
            // plan_down_setring is the settings button, whose listener is set in updatePlanView
            // rather than in bindViews.
            R.id.plan_down_setring -> {
                showPlanPopup()
            }
            R.id.my_plan_setting_tiao -> {
                val adjustIntent = Intent(getActivity(), MyPlanAdjustmentActivity::class.java)
                val adjustBundle = Bundle()
                // Passes the whole current plan to the adjust screen, which returns through
                // requestAdjust.
                adjustBundle.putSerializable("myPlanEntity", currentPlan)
                adjustIntent.putExtras(adjustBundle)
                startActivityForResult(adjustIntent, requestAdjust)
            }
            R.id.my_plan_setting_del -> {
                showDialog(resources.getString(R.string.bible_collect_del_tishi)) { clickView -> onDeletePlanConfirmed(clickView) }
            }
        }
    }

    /**
     * After the delete, the plan list is reloaded and the first remaining plan is shown. With no
     * plans left, -1 is passed and updatePlanView shows the hint layout instead.
     */
    private fun onDeletePlanConfirmed(clickView: View) {
        dialog!!.dismiss()
        planRepository.deleteMyPlan(myPlanId, planId)
        CustomToast.makeNormal(getActivity(), resources.getString(R.string.operation_success_tishi), 3).show()
        planList = planRepository.myPlans
        val newPlanId = if (planList.isNullOrEmpty()) -1 else planList!![0].planId
        updatePlanView(newPlanId, planList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, such as a cancelled screen, leave the view unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            requestAddPlan -> {
                planList = planRepository.myPlans
                // After an add, the last plan in the reloaded list is selected and saved as the
                // stored selection.
                val newPlanId = if (planList.isNullOrEmpty()) -1 else planList!![planList!!.size - 1].planId
                AppPreferences.setSelectPlanId(newPlanId)
                updatePlanView(newPlanId, planList)
            }
            requestPlanDetail -> {
                // Re-queries the readings for the same readDay and planId, so changes made on the
                // detail screen show up in the list.
                readDetails = planRepository.getPlanDetails(readDay, planId)
                detailAdapter.setPlanDetails(readDetails)
                detailAdapter.notifyDataSetChanged()
                planList = planRepository.myPlans
                var currentSelectPlan: MyPlanEntity? = null
                if (!planList.isNullOrEmpty()) {
                    val selectId = AppPreferences.getSelectPlanId()
                    // The stored selection is a plan id; an unknown id falls back to the first plan, as on start
                    currentSelectPlan = planList!!.find { it.planId == selectId } ?: planList!![0]
                    // Only the progress text is rebuilt here, in the chosen language. The title
                    // and length keep their current values.
                    when {
                        AppPreferences.getCustomBibleLanguageType().startsWith(AppConstants.simplifiedChinese) -> {
                            txtBaiFenBi.text = getActivity()?.resources?.getString(R.string.read_complete_progress)?.let { String.format(it, planRepository.getPlanProgress(planId)) }
                        }
                        AppPreferences.getCustomBibleLanguageType().startsWith(AppConstants.traditionalChinese) -> {
                            txtBaiFenBi.text = ZhConverterUtil.toTraditional(getActivity()?.resources?.getString(R.string.read_complete_progress)?.let { String.format(it, planRepository.getPlanProgress(planId)) })
                        }
                        else -> {
                            txtBaiFenBi.text = "Finished : " + planRepository.getPlanProgress(currentSelectPlan.planId)
                        }
                    }
                }
                // The day strip keeps its adapter and selection but gets the reloaded plan's day
                // entries, then scrolls back to currentDay.
                dayAdapter.setItems(currentSelectPlan!!.dayInfos)
                dayAdapter.notifyDataSetChanged()
                myplanTitleRecycler.smoothScrollToPosition(currentDay)
            }
            requestAdjust -> {
                planList = planRepository.myPlans
                val selectId = AppPreferences.getSelectPlanId()
                // After an adjustment, the stored selection is redisplayed with freshly loaded
                // plan data.
                updatePlanView(selectId, planList)
            }
        }
    }

    /**
     * An empty or null list hides the title area and shows the hint, then returns before any plan
     * field is touched.
     */
    private fun updatePlanView(newPlanId: Int, planList: List<MyPlanEntity>?) {
        if (planList.isNullOrEmpty()) {
            titleLayout.visibility = View.GONE
            linearTiShi.visibility = View.VISIBLE
            return
        }
        titleLayout.visibility = View.VISIBLE
        linearTiShi.visibility = View.GONE
        // The last plan whose planId matches becomes currentPlan. The first plan is used only
        // while currentPlan is still null.
        for (plan in planList) {
            if (plan.planId == newPlanId) {
                currentPlan = plan
            }
        }
        if (currentPlan == null) {
            currentPlan = planList[0]
        }
        val plan = currentPlan!!
        readDay = plan.readDay
        myPlanId = plan.myplanId
        planId = plan.planId
        // Simplified Chinese uses cnTitle as stored. Traditional Chinese converts the title and
        // the formatted strings with ZhConverterUtil. Every other language uses enTitle.
        when {
            AppPreferences.getCustomBibleLanguageType().startsWith(AppConstants.simplifiedChinese) -> {
                txtTitle.text = plan.cnTitle
                txtPlanLength.text = getActivity()?.resources?.getString(R.string.read_plan_length)?.let { String.format(it, plan.planLength) }
                txtBaiFenBi.text = getActivity()?.resources?.getString(R.string.read_complete_progress)?.let { String.format(it, planRepository.getPlanProgress(planId)) }
            }
            AppPreferences.getCustomBibleLanguageType().startsWith(AppConstants.traditionalChinese) -> {
                txtTitle.text = ZhConverterUtil.toTraditional(plan.cnTitle)
                txtPlanLength.text = ZhConverterUtil.toTraditional(getActivity()?.resources?.getString(R.string.read_plan_length)?.let { String.format(it, plan.planLength) })
                txtBaiFenBi.text = ZhConverterUtil.toTraditional(getActivity()?.resources?.getString(R.string.read_complete_progress)?.let { String.format(it, planRepository.getPlanProgress(planId)) })
            }
            else -> {
                txtTitle.text = plan.enTitle
                txtPlanLength.text = getActivity()?.resources?.getString(R.string.read_plan_length)?.let { String.format(it, plan.planLength) }
                txtBaiFenBi.text = getActivity()?.resources?.getString(R.string.read_complete_progress)?.let { String.format(it, planRepository.getPlanProgress(planId)) }
            }
        }
        myPlanSettingButton.setOnClickListener(this)
        // These calls must come after readDay and planId are set, because loadReadDetails queries
        // with them.
        setupDayList(currentPlan!!)
        loadReadDetails(readDay, planId)
    }

    /**
     * A new PopupWindow is built on each call and stored in popupWindow, so onPlanPopupItemClick
     * dismisses the latest one.
     */
    private fun showPlanPopup() {
        val popupView = LayoutInflater.from(getActivity()).inflate(R.layout.plan_down_setring_layout, null)
        popupWindow = PopupWindow(popupView)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val planDialogList = popupView.findViewById<ListView>(R.id.myplan_dialog_list)
        val planDialogAdapter = PlanDialogAdapter(planList)
        planDialogAdapter.setItems(planList)
        planDialogList.adapter = planDialogAdapter
        planDialogAdapter.notifyDataSetChanged()
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup dismiss it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        planDialogList.setOnItemClickListener { parent, view, position, id ->
            onPlanPopupItemClick(parent, view, position, id)
        }
        // Shifts the popup left by half of 127 dp, and 5 px below the settings button.
        val xOffset = AppInfo.dpToPx(getActivity(), 127) / 2
        popupWindow.showAsDropDown(myPlanSettingButton, -xOffset, 5)
    }

    /**
     * The index points into planList, the same list the popup adapter was built from, so position
     * maps straight to a plan.
     */
    private fun onPlanPopupItemClick(parent: android.widget.AdapterView<*>, _view: View?, position: Int, _id: Long) {
        popupWindow.dismiss()
        val selectId = if (planList.isNullOrEmpty()) -1 else planList!![position].planId
        AppPreferences.setSelectPlanId(selectId)
        updatePlanView(selectId, planList)
    }

    /**
     * Views are bound first, then the stored selection is displayed. The detail list's item
     * listener is attached last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.bible_plan_fragment, container, false)
        bindViews(rootView)
        planList = planRepository.myPlans
        updatePlanView(AppPreferences.getSelectPlanId(), planList)
        setupListeners()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Closes the ad registered under this instance's tag when its view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SuperAdManager.instance.closeAd(instanceTag, false)
    }
}
