/*
 * Feeds a list widget with one row per BookEntity, showing each entry's version text. The adapter
 * keeps a single list reference, and setItems swaps it without notifying the widget, so callers
 * must request a refresh themselves.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.BookEntity;

import java.util.ArrayList;
import java.util.List;

public class BibleVersionAdapter extends BaseAdapter {

    private List<BookEntity> items;

    public BibleVersionAdapter(List<BookEntity> items) {
        this.items = items;
    }

    public void setItems(List<BookEntity> items) {
        // Null and empty input both become a fresh empty list, so the field is never null after
        // this call.
        if (items != null && items.size() > 0) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Guards against a null list passed to the constructor, in which case the widget sees zero
        // rows.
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
                    .inflate(R.layout.voice_bible_version_item, parent, false);
        }

        BookEntity entity = items.get(position);
        ((TextView) convertView.findViewById(R.id.voice_bible_version_text)).setText(entity.getVersion());

        return convertView;
    }
}
