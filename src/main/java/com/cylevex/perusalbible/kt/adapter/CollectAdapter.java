/*
 * Shows bookmarked chapters in a list, one volume_item row per CollectEntity, with the text
 * "volume-chapter". The list is swapped through setCollects, and the caller refreshes the view
 * afterwards.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.CollectEntity;
import com.cylevex.perusalbible.kt.util.ViewCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签收藏 结合volume_item.xml
 */
public class CollectAdapter extends BaseAdapter {

	private List<CollectEntity> collects;// 收藏数组

	public CollectAdapter(List<CollectEntity> collects) {
		this.collects = collects;
	}

	/**
	 * Null becomes an empty list so getCount and getView can call size and get without a null
	 * check. Nothing here calls notifyDataSetChanged.
	 */
	public void setCollects(List<CollectEntity> collects) {
		if (collects != null) {
			this.collects = collects;
		} else {
			this.collects = new ArrayList<CollectEntity>();
		}
	}

	@Override
	public int getCount() {
		if (collects.size() == 0) {
			return 0;
		} else {
			return collects.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.volume_item, parent, false);
		}
		CollectEntity entity = collects.get(position);
		TextView text = ViewCache.findViewCached(convertView,
				R.id.volume_name_text);
		// Volume and chapter names are joined by a hyphen, so "A" and "B" give "A-B".
		text.setText(entity.getVolumeName() + "-" + entity.getChapterName());
		return convertView;
	}
}
