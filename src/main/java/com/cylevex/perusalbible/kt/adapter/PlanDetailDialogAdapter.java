/*
 * Shows reading-plan detail entries as titles in a dialog list, choosing the text by the language
 * stored in preferences. Simplified and traditional Chinese both come from the Chinese name, with
 * traditional converted by opencc4j; any other setting uses the English name.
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

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailDialogAdapter extends BaseAdapter {

    private List<ReadPlanDetailEntity> items;

    public PlanDetailDialogAdapter(List<ReadPlanDetailEntity> items) {
        this.items = items;
    }

    public void setItems(List<ReadPlanDetailEntity> items) {
        // Null becomes an empty list, while an empty list is stored as is; getCount reports zero
        // for either.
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
                    .inflate(R.layout.myplan_detail_dialog_item, parent, false);
        }

        // The title view is looked up again on every bind, including for recycled rows.
        TextView title = convertView.findViewById(R.id.myplan_detail_dialog_title);
        ReadPlanDetailEntity entity = items.get(position);
        // The simplified check runs first, so it wins when the preference string contains both
        // constants.
        if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_SIMPLIFIED)) {
            title.setText(entity.getCnPlanName());
        } else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_TRADITIONAL)) {
            title.setText(ZhConverterUtil.toTraditional(entity.getCnPlanName()));
        } else {
            title.setText(entity.getEnPlanName());
        }

        return convertView;
    }
}
