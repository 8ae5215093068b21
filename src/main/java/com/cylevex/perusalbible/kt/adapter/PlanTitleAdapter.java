/*
 * RecyclerView adapter for a list of plan days, where each item is a map holding a day label, a
 * finished flag and a date string. One position is drawn as selected by setting the selected state
 * on the row and its texts. Finished days show a check image and unfinished ones hide it. Clicks
 * go from each holder straight to the OnItemClickListener with the holder's position. The adapter
 * does not move the selection itself, so the owner calls setSelectedPosition and then refreshes.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanTitleAdapter extends RecyclerView.Adapter<PlanTitleAdapter.PlanTitleViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<Map<String, Object>> items;

    /**
     * Holds the row's views, which onCreateViewHolder fills in rather than this constructor, and
     * forwards clicks on the whole row.
     */
    public class PlanTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;//天数名称
        ImageView checkImage;//是否做过标记
        TextView timeView;//日期显示
        LinearLayout layoutView;//总的布局

        /**
         * Copied when the holder is created, so holders made before setOnItemClickListener keep
         * the earlier listener, possibly null.
         */
        private OnItemClickListener listener;

        public PlanTitleViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                                // Passes the holder's position at click time, not the position it
                                // was first bound at.
                                listener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Starts at 0, so the first day is drawn selected until this is changed.
     */
    private int selectedPosition = 0;// 选中项
    private OnItemClickListener listener;

    public PlanTitleAdapter(List<Map<String, Object>> items) {
        this.items = items;
    }

    public void setItems(List<Map<String, Object>> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<Map<String, Object>>();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored here. Rows redraw with the new selection after the caller notifies the adapter,
     * for example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PlanTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.bible_myplan_title_item, parent, false);
        PlanTitleViewHolder holder = new PlanTitleViewHolder(view, listener);
        holder.nameView = view.findViewById(R.id.myplan_title_item_name);
        holder.checkImage = view.findViewById(R.id.myplan_title_item_dui);
        holder.timeView = view.findViewById(R.id.myplan_title_item_time);
        holder.layoutView = view.findViewById(R.id.myplan_title_item_linear);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlanTitleViewHolder holder, int position) {
        // Each map must hold non-null "dayNo" and "dayStr" and an Integer "isFinished". A missing
        // key makes toString or the unboxing throw.
        Map<String, Object> map = items.get(position);
        holder.nameView.setText(map.get("dayNo").toString());
        if ((Integer) map.get("isFinished") == 0) {//0未完成
            holder.checkImage.setVisibility(View.INVISIBLE);
        } else {
            holder.checkImage.setVisibility(View.VISIBLE);
        }
        holder.timeView.setText(map.get("dayStr").toString());

        // Both branches set the selected state of every view, because a recycled holder keeps the
        // state from its previous position. The check image is visible only for finished days,
        // where isFinished is not 0, and then follows the row's selected state.
        if (selectedPosition == position) {
            holder.layoutView.setSelected(true);
            holder.nameView.setSelected(true);
            holder.timeView.setSelected(true);
            if ((Integer) map.get("isFinished") == 0) {
                holder.checkImage.setVisibility(View.INVISIBLE);
            } else {
                holder.checkImage.setVisibility(View.VISIBLE);
                holder.checkImage.setSelected(true);
            }
        } else {
            holder.layoutView.setSelected(false);
            holder.nameView.setSelected(false);
            holder.timeView.setSelected(false);
            if ((Integer) map.get("isFinished") == 0) {
                holder.checkImage.setVisibility(View.INVISIBLE);
            } else {
                holder.checkImage.setVisibility(View.VISIBLE);
                holder.checkImage.setSelected(false);
            }
        }
    }
}
