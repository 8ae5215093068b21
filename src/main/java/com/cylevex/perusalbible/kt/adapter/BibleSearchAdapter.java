/*
 * Feeds search hits to a list widget, one row per SearchEntity, showing a bracketed
 * volume-chapter-section reference and the verse text with each keyword painted red. updateData
 * swaps the rows and keywords that later getView calls read. The holder cached in each row's tag
 * lets a recycled row skip inflation and view lookups.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.SearchEntity;
import com.cylevex.perusalbible.kt.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BibleSearchAdapter extends BaseAdapter {
    private List<SearchEntity> entries;
    private ArrayList<String> keywords;
    public BibleSearchAdapter(List<SearchEntity> entries) {
        this.entries = entries;
    }

    /**
     * Replaces the rows and keywords together. On null it empties the rows but keeps the previous
     * keywords. No redraw is requested here, so the new rows appear only once the adapter is
     * notified.
     */
    public void updateData(List<SearchEntity> newData, ArrayList<String> keywords) {
        if (newData != null) {
            this.entries = newData;
            this.keywords = keywords;
        } else {
            entries = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list gives 0 rows.
        return entries.size() == 0 ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bible_search_item, parent, false);
            holder = new SearchViewHolder();
            holder.titleText = convertView.findViewById(R.id.search_title_text);
            holder.contentText = convertView.findViewById(R.id.search_title_content);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        SearchEntity entry = entries.get(position);
        // For volume "Genesis", chapter 1, section 3, the title reads "[ Genesis-1-3 ]".
        holder.titleText.setText("[ " + entry.getVolumeName()+"-"+ entry.getChapterId()+"-"+ entry.getSectionId() + " ]");

        // Keywords come from the last updateData call. Before any such call they are null, and
        // that null goes straight to highlightKeywords.
        SpannableString spannableContent = ScreenUtils.highlightKeywords(Color.RED, entry.getContent(), keywords);
        holder.contentText.setText(spannableContent);
        return convertView;
    }

    private class SearchViewHolder {
        TextView titleText;
        TextView contentText;
    }
}
