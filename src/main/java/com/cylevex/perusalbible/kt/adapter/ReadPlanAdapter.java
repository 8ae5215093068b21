/*
 * Lists reading plans as bible_addplan_item rows with title, description, length and completion
 * date. The text language follows the stored bible language preference. Simplified Chinese uses
 * the Chinese fields, traditional Chinese converts those same fields with opencc4j, and any other
 * value uses the English fields.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ReadPlanEntity;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ViewCache;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadPlanAdapter extends BaseAdapter {
	private List<ReadPlanEntity> readPlans;// 计划数组

	public ReadPlanAdapter(List<ReadPlanEntity> volumes) {
		this.readPlans = volumes;
	}

	/**
	 * Null becomes an empty list. No refresh is triggered here.
	 */
	public void setReadPlans(List<ReadPlanEntity> volumes) {
		if (volumes != null) {
			this.readPlans = volumes;
		} else {
			this.readPlans = new ArrayList<ReadPlanEntity>();
		}
	}

	@Override
	public int getCount() {
		if (readPlans.size() == 0) {
			return 0;
		} else {
			return readPlans.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return readPlans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.bible_addplan_item, parent, false);
		}
		TextView title = ViewCache.findViewCached(convertView,
				R.id.add_plan_title);
		TextView plan_desc = ViewCache.findViewCached(convertView,
				R.id.add_plan_desc);
		TextView plan_Length = ViewCache.findViewCached(convertView,
				R.id.add_plan_date_length);
		TextView stop_time = ViewCache.findViewCached(convertView,
				R.id.add_plan_stop_times);

		ReadPlanEntity entity = readPlans.get(position);
		// Tested with contains on the stored value, and simplified is tested before traditional,
		// so a value holding both tags takes the simplified branch.
		if (AppPreferences.getCustomBibleLanguageType().contains(
				AppConstants.Language.SIMPLIFIED_CHINESE.getTag())) {
			title.setText(entity.getCn_Title());
			plan_desc.setText(entity.getCn_desc());
			// Plan length is padded with one space on each side, so 30 shows as " 30 ".
			plan_Length.setText(" " + entity.getPlan_Length() + " ");
			stop_time.setText("完成日期 : " + entity.getStopTime());
		} else if (AppPreferences.getCustomBibleLanguageType().contains(
				AppConstants.Language.TRADITIONAL_CHINESE.getTag())) {
			// Traditional Chinese reuses the Chinese fields. Each text, including the fixed date
			// label, is converted to traditional characters.
			title.setText(ZhConverterUtil.toTraditional(entity.getCn_Title()));
			plan_desc.setText(ZhConverterUtil.toTraditional(entity.getCn_desc()));
			plan_Length.setText(ZhConverterUtil.toTraditional(" " + entity.getPlan_Length() + " "));
			stop_time.setText(ZhConverterUtil.toTraditional("完成日期 : " + entity.getStopTime()));
		} else {
			title.setText(entity.getEn_Title());
			plan_desc.setText(entity.getEn_desc());
			plan_Length.setText(" " + entity.getPlan_Length() + " ");
			// English rows use a fixed English date label, and the stop time is appended as the
			// entity gives it.
			stop_time.setText("Completion Date : " + entity.getStopTime());
		}
		return convertView;
	}
}
