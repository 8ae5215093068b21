/*
 * Binds each NoteEntity to a node_list_item row showing its title, content and note time in three
 * text views. The list comes from the constructor or from setNotes, where null becomes an empty
 * list. getItem returns the entity at a position.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.NoteEntity;
import com.cylevex.perusalbible.kt.util.ViewCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 圣经笔记 结合node_list_item.xml
 */
public class NoteAdapter extends BaseAdapter {

	private List<NoteEntity> notes;// 笔记数组

	public NoteAdapter(List<NoteEntity> notes) {
		this.notes = notes;
	}

	/**
	 * Without this replacement getCount would call size on null. The list is held by reference, so
	 * later changes by the caller are read on the next bind.
	 */
	public void setNotes(List<NoteEntity> notes) {
		if (notes != null) {
			this.notes = notes;
		} else {
			this.notes = new ArrayList<NoteEntity>();
		}
	}

	@Override
	public int getCount() {
		if (notes.size() == 0) {
			return 0;
		} else {
			return notes.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.node_list_item, parent, false);
		}
		// All three texts are reset on each bind, so a recycled row never keeps another note's
		// values.
		NoteEntity entity = notes.get(position);
		TextView nodeName = ViewCache.findViewCached(convertView,
				R.id.node_title_name);
		TextView nodeText = ViewCache.findViewCached(convertView,
				R.id.node_content_text);
		TextView nodeTime = ViewCache.findViewCached(convertView,
				R.id.node_data_time);
		nodeName.setText(entity.getTitle());
		nodeText.setText(entity.getContent());
		nodeTime.setText(entity.getNoteTime());
		return convertView;
	}
}
