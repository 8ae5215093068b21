/*
 * Lists reading-plan entries by name in the language chosen in preferences and marks read entries
 * as selected. getView picks the Chinese name, the Chinese name converted to traditional script,
 * or the English name. It then sets the selected state from the entry's read flag.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ReadPlanDetailEntity;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ViewCache;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.ArrayList;
import java.util.List;

public class PlanAdjustmentAdapter extends BaseAdapter {

    private List<ReadPlanDetailEntity> items;

    public PlanAdjustmentAdapter(List<ReadPlanDetailEntity> items) {
        this.items = items;
    }

    public void setItems(List<ReadPlanDetailEntity> items) {
        // Only null is replaced with an empty list; an empty list is kept as given.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.myplan_adjustment_item, parent, false);
        }
        ReadPlanDetailEntity entity = items.get(position);
        TextView nameText = ViewCache.findViewCached(convertView,R.id.myplan_adjustment_name);

        // Simplified is tested first, so a preference string containing both constants shows
        // simplified text, and one containing neither falls back to English.
        if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_SIMPLIFIED)) {
            nameText.setText(entity.getCnPlanName());
        } else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_TRADITIONAL)) {
            nameText.setText(ZhConverterUtil.toTraditional(entity.getCnPlanName()));
        } else {
            nameText.setText(entity.getEnPlanName());
        }

        // A read flag of 0 clears the selected state and any other value sets it. Both cases are
        // set explicitly because a recycled row may still carry the previous row's state.
        if (entity.getIsRead() == 0) {
            nameText.setSelected(false);
        } else {
            nameText.setSelected(true);
        }

        return convertView;
    }
}
