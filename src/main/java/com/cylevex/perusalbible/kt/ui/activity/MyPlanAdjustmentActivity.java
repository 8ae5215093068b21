/*
 * Lets the user move the current day of a saved reading plan and then save it. initViews reads the
 * MyPlanEntity extra and loads the matching ReadPlanEntity from BibleDao. It fills the header text
 * in simplified Chinese, traditional Chinese or English, depending on the stored language setting,
 * and places the seek bar at readDay on a 0..planLength range. readDay is the shared state: the
 * plus and minus buttons, the seek bar and the save button all read or change it, and loadDetails
 * reloads the grid of readings for it. Saving writes readDay through updatePlanDates and closes
 * with RESULT_OK.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.PlanAdjustmentAdapter;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.bean.MyPlanEntity;
import com.cylevex.perusalbible.kt.bean.ReadPlanDetailEntity;
import com.cylevex.perusalbible.kt.bean.ReadPlanEntity;
import com.cylevex.perusalbible.kt.ui.view.MyGridView;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.CustomToast;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.List;

public class MyPlanAdjustmentActivity extends ParentActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar;
	private MyGridView gridView;
	private TextView startText;
	private TextView saveView;
	private TextView planTitle;
	private TextView planDesc;
	private TextView planDateLength;
	private TextView planStopTimes;
	private ImageView decreaseButton;
	private ImageView increaseButton;
	private ImageButton finishButton;
	private PlanAdjustmentAdapter adapter;

	private MyPlanEntity myPlanEntity;
	private ReadPlanEntity readPlan;

	/**
	 * Upper bound for readDay and the seek bar maximum, both taken from the plan entity.
	 */
	private int planLength = 1;
	/**
	 * The day the user has chosen. It starts at the plan's saved read day, and the seek bar maps
	 * progress 0 to day 1.
	 */
	private int readDay = 0;
	private int planId = 0;

	private List<ReadPlanDetailEntity> planDetails;

	private BibleDao dataRepository = new BibleDao();

	/**
	 * Fetches the details for the given plan day and builds a fresh adapter on each call, so the
	 * grid shows the latest query result. It is called from onCreate, from both buttons and at the
	 * end of each seek bar drag.
	 */
	private void loadDetails(int readDay, int planId) {
		planDetails=dataRepository.getPlanDetails(readDay, planId);
		adapter=new PlanAdjustmentAdapter(planDetails);
		adapter.setItems(planDetails);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		// The caller must pass a MyPlanEntity under myPlanEntity; readDay, planLength and planId
		// all come from it.
		myPlanEntity = (MyPlanEntity) getIntent().getExtras().getSerializable(
				"myPlanEntity");
		decreaseButton = findViewById(R.id.myplan_adjustment_jian);
		increaseButton = findViewById(R.id.myplan_adjustment_jia);
		seekBar = findViewById(R.id.myplan_seekbar);
		finishButton = findViewById(R.id.myplan_adjustment_finish);
		planTitle = findViewById(R.id.add_plan_title);
		planDesc = findViewById(R.id.add_plan_desc);
		planDateLength = findViewById(R.id.add_plan_date_length);
		planStopTimes = findViewById(R.id.add_plan_stop_times);
		startText = findViewById(R.id.myplan_adjustment_start_text);
		saveView = findViewById(R.id.myplan_adjustment_save);
		gridView = findViewById(R.id.myplan_adjustment_grid);
		startText.setText(" " + myPlanEntity.getReadDay() + " ");
		readDay = myPlanEntity.getReadDay();
		planLength = myPlanEntity.getPlanLength();
		planId = myPlanEntity.getPlanId();
		// Title and description come from the plan record looked up by id, not from the entity
		// that was passed in.
		readPlan = dataRepository.getReadPlan(myPlanEntity.getPlanId());
		// 根据语言显示对应的文本
		if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_CN)) {
			planTitle.setText(readPlan.getCn_Title());
			planDesc.setText(readPlan.getCn_desc());
			planDateLength.setText(" " + readPlan.getPlan_Length() + " ");
			planStopTimes.setText("完成日期 : " + myPlanEntity.getEndTime());
		}
		else if(AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_TW))
		{
			// Traditional text is produced by converting the simplified Chinese fields with
			// ZhConverterUtil.
			planTitle.setText(ZhConverterUtil.toTraditional(readPlan.getCn_Title()));
			planDesc.setText(ZhConverterUtil.toTraditional(readPlan.getCn_desc()));
			planDateLength.setText(ZhConverterUtil.toTraditional(" " + readPlan.getPlan_Length() + " "));
			planStopTimes.setText(ZhConverterUtil.toTraditional("完成日期 : " + myPlanEntity.getEndTime()));
		}
		else {
			// Any other language setting falls back to the English fields.
			planTitle.setText(readPlan.getEn_Title());
			planDesc.setText(readPlan.getEn_desc());
			planDateLength.setText(" " + readPlan.getPlan_Length() + " ");
			planStopTimes.setText("Completion Date : " + myPlanEntity.getEndTime());
		}

		// The bar's range is 0 to planLength, and onProgressChanged reads progress 0 back as day
		// 1. The change listener is attached only after setProgress, so this first setting does
		// not reach onProgressChanged.
		seekBar.setEnabled(true);
		seekBar.setMax(planLength);
		seekBar.setProgress(readDay);

		finishButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myplan_adjustment_save:
			// Writes the chosen day into the plan through BibleDao, shows a toast, and closes with
			// RESULT_OK.
			dataRepository.updatePlanDates(myPlanEntity, readDay);
			CustomToast
					.makeNormal(
							this,
							getResources().getString(
									R.string.operation_success_tishi), 3).show();
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.myplan_adjustment_finish:
			// Closing without saving also returns RESULT_OK.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.myplan_adjustment_jia:
			// Stops at planLength, yet the grid is reloaded even when the day did not change.
			// setProgress also fires onProgressChanged, which updates the day label. Example: with
			// planLength 30, day 29 becomes 30, and a second press leaves it at 30.
			if (readDay < planLength) {
				readDay++;
				seekBar.setProgress(readDay);
			}
			loadDetails(readDay, planId);
			break;
		case R.id.myplan_adjustment_jian:
			// The button keeps readDay at or above 1, the first day, as the bar does: from day 1,
			// minus leaves it there.
			if (readDay > 1) {
				readDay--;
				seekBar.setProgress(readDay);
			}
			loadDetails(readDay, planId);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Lollipop and later, content is laid out under a black status bar; on KitKat, the
		// status bar is only made translucent.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(
					getResources().getColor(R.color.black));
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = getWindow()
					.getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
		// initViews must run before loadDetails, since it finds gridView and sets readDay and
		// planId.
		setContentView(R.layout.myplan_adjustment_activity);
		initViews();
		loadDetails(readDay, planId);
	}


	@Override
	public void onProgressChanged(SeekBar seekbar , int progress, boolean fromUser) {
		// Progress 0 is stored and shown as day 1, so the bar never sets day 0; any other progress
		// is used as is. Example: dragging to 0 gives readDay 1, and dragging to 12 gives 12.
		if(progress==0){
			readDay = progress + 1;
		}else{
			readDay = progress;
		}
		this.startText.setText(" "+readDay+" ");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		// Reloads the grid once per drag instead of on every progress step.
		loadDetails(readDay, planId);
	}


}
