/*
 * Adapts the user's plans to dialog rows that show each plan title in the preferred language. The
 * preference string is searched for the simplified constant, then the traditional one, and
 * otherwise the English title is used. Traditional text is produced from the Chinese title with
 * opencc4j.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.MyPlanEntity;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.ArrayList;
import java.util.List;

public class PlanDialogAdapter extends BaseAdapter {

    private List<MyPlanEntity> items;

    public PlanDialogAdapter(List<MyPlanEntity> items) {
        this.items = items;
    }

    public void setItems(List<MyPlanEntity> items) {
        // Null is swapped for an empty list so later reads have a list to work on; the widget is
        // not told to refresh here.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // A null list from the constructor yields zero rows rather than an exception.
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
                    .inflate(R.layout.myplan_dialog_item, parent, false);
        }

        TextView title = convertView.findViewById(R.id.myplan_dialog_title);
        MyPlanEntity entity = items.get(position);
        // Every bind reads the preference again, so a language change shows on the next redraw.
        if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_SIMPLIFIED)) {
            title.setText(entity.getCnTitle());
        } else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_TRADITIONAL)) {
            title.setText(ZhConverterUtil.toTraditional(entity.getCnTitle()));
        } else {
            title.setText(entity.getEnTitle());
        }

        return convertView;
    }

}
