/*
 * RecyclerView holder that caches child views by id in a SparseArray, so repeated findView calls
 * for one id run findViewById once, and setText returns the holder for chaining.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
	private SparseArray<View> views = new SparseArray<View>();// 缓存

	public View getItemView() {
		return itemView;
	}

	public CommonViewHolder(View itemView) {
		super(itemView);
	}

	public <T extends View> T findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		// Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
		// caller assigns the result. A missing id is stored as null and looked up again on the
		// next call.
		return (T) view;
	}

	public CommonViewHolder setText(int textViewId, CharSequence text) {
		TextView tv = findView(textViewId);
		tv.setText(text);
		return this;
	}
}
