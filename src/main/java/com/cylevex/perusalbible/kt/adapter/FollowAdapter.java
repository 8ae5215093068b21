/*
 * Lists verses as bible_detail_item rows, each with a "[volume:section]" header line followed by
 * the verse text. setFollows replaces the list and turns null into an empty one.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.FollowEntity;
import com.cylevex.perusalbible.kt.util.ViewCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 结合bible_detail_item.xml
 */
public class FollowAdapter extends BaseAdapter {

	private List<FollowEntity> follows;// 经文数组

	public FollowAdapter(List<FollowEntity> follows) {
		this.follows = follows;
	}

	public void setFollows(List<FollowEntity> follows) {
		if (follows != null) {
			this.follows = follows;
		} else {
			this.follows = new ArrayList<FollowEntity>();
		}
	}

	@Override
	public int getCount() {
		if (follows.size() == 0) {
			return 0;
		} else {
			return follows.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return follows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.bible_detail_item, parent, false);
		}
		FollowEntity entity = follows.get(position);
		TextView text = ViewCache.findViewCached(convertView,
				R.id.detail_context_text);
		// Only the header goes through Html.fromHtml, so markup applies to it alone.
		// TextUtils.concat keeps its span and appends the content as plain text after a newline.
		// For volume "A" and section 5 the row reads "[A:5]", then the content on the next line.
		// Because the volume name sits inside the HTML, any markup characters in it are parsed as
		// well.
		CharSequence content = TextUtils.concat(Html.fromHtml("<font color=\"#000000\">["
				+ entity.getVolumeName() + ":" + entity.getSectionId()
				+ "]</font>"), "\n" + entity.getContent());
		text.setText(content);
		return convertView;
	}
}
