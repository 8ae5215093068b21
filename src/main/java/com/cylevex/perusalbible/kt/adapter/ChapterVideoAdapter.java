/*
 * Feeds a ListView of chapter video rows, each showing volume and chapter, book version and file
 * size with a check box. All rows share one checked flag, so when bound the list is either all
 * checked or all unchecked. Toggling a box does not change that flag. It posts a Message to the
 * supplied Handler, with what 1 for checked or 2 for unchecked and the row's entity in its Bundle
 * under "chapterVideoEntity", and the owner tracks the selection.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ChapterVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class ChapterVideoAdapter extends BaseAdapter {
	private List<ChapterVideoEntity> chapterVideos;// 章节列表
	/**
	 * Applied to every row at bind time. setChecked changes it, but the rows show the new value
	 * only once the list is redrawn, for example after notifyDataSetChanged.
	 */
	private boolean checked;// 是否选中
	private Handler handler;// 处理器

	public ChapterVideoAdapter(List<ChapterVideoEntity> chapterVideos,
			boolean checked, Handler handler) {
		this.chapterVideos = chapterVideos;
		this.checked = checked;
		this.handler = handler;
	}

	/**
	 * A null or empty list is swapped for a new empty ArrayList, so the adapter never holds the
	 * caller's empty list and getCount returns 0.
	 */
	public void setChapterVideos(List<ChapterVideoEntity> chapterVideos) {
		if (chapterVideos != null && chapterVideos.size() > 0) {
			this.chapterVideos = chapterVideos;
		} else {
			this.chapterVideos = new ArrayList<ChapterVideoEntity>();
		}
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int getCount() {
		if (chapterVideos != null && chapterVideos.size() > 0) {
			return chapterVideos.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return chapterVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.voice_down_video_item, parent, false);
		}
		TextView title = convertView
				.findViewById(R.id.voice_down_video_title);
		TextView version = convertView
				.findViewById(R.id.voice_down_video_version);
		TextView size = convertView
				.findViewById(R.id.voice_down_video_size);
		CheckBox check = convertView
				.findViewById(R.id.voice_down_video_check);
		final ChapterVideoEntity entity = chapterVideos.get(position);
		// Volume name and chapter id are joined by one space, so volume "A" with chapter 3 gives
		// "A 3".
		title.setText(entity.getVolumeName() + " " + entity.getChapterId());
		version.setText(entity.getBookVersion());
		size.setText(entity.getFileSize());
		// The recycled row's listener holds the entity of the row it showed before, so it is taken
		// off before the check is set. The new listener holds the entity for this position.
		check.setOnCheckedChangeListener(null);
		// Set while no listener is attached, so binding a row posts no message.
		check.setChecked(checked);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Bundle data = new Bundle();
				// putSerializable needs ChapterVideoEntity to be Serializable. The handler reads
				// the entity back under this key.
				data.putSerializable("chapterVideoEntity", entity);
				if (isChecked) {
					Message msg = new Message();
					msg.what = 1;// 选中
					msg.setData(data);
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;// 取消选中
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}
}
