/*
 * Lays out a grade-rules screen as one recycler list. Position 0 is the user's own grade card,
 * position 1 is a fixed title row, and each later position is one ChallengeLevelInfo. Layout
 * resource ids double as view types, so getItemViewType, onCreateViewHolder and onBindViewHolder
 * agree by comparing against the same three fields. setLevels and setUserInfo each replace their
 * state and redraw the whole list.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ChallengeGetUserInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeLevelInfo;
import com.cylevex.perusalbible.kt.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ChallengeRuleAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private ChallengeGetUserInfo userInfo;
    private int mineLayoutId = R.layout.item_challenge_mine;
    private int ruleTitleLayoutId = R.layout.item_challenge_rule_title;
    private int ruleListLayoutId = R.layout.item_challenge_rule_list;

    /**
     * Starts empty so the two fixed rows can be drawn before levels arrive. setLevels must not be
     * given null, because getItemCount reads its size.
     */
    private List<ChallengeLevelInfo> levels = new ArrayList<>();

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        Context context = holder.getItemView().getContext();

        if (holder.getItemViewType() == mineLayoutId) {
            // 处理“我的”排名部分
            if (userInfo != null) {
                // Until setUserInfo is called, the card keeps its inflated default content.
                GlideUtils.loadImage(context, userInfo.getGradeIconUrl(), holder.findView(R.id.iv_head));
                holder.setText(R.id.tv_grade_name, userInfo.getGradeName())
                        .setText(R.id.tv_grade_score, userInfo.getScore() + "分");
            }
        }
        if (holder.getItemViewType() == ruleListLayoutId) {
            // 处理规则列表部分，前两项是固定的
            ChallengeLevelInfo level = levels.get(position - 2);
            GlideUtils.loadImage(context, level.getIconUrl(), holder.findView(R.id.iv_head));
            holder.setText(R.id.tv_grade_name, level.getGradeName())
                    .setText(R.id.tv_grade_score, level.getScoreMin() + "-" + level.getScoreMax() + "积分");
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == mineLayoutId) {
            // 创建视图持有者
           View itemView = LayoutInflater.from(parent.getContext()).inflate(mineLayoutId, parent, false);
            return new CommonViewHolder(itemView);
        } else if (viewType == ruleTitleLayoutId) {
            // 创建视图持有者
           View itemView = LayoutInflater.from(parent.getContext()).inflate(ruleTitleLayoutId, parent, false);
            return new CommonViewHolder(itemView);
        } else {
           View itemView = LayoutInflater.from(parent.getContext()).inflate(ruleListLayoutId, parent, false);
            return new CommonViewHolder(itemView);
        }
    }

    public void setLevels(List<ChallengeLevelInfo> levels) {
        this.levels = levels;
        notifyDataSetChanged();
    }

    public void setUserInfo(ChallengeGetUserInfo userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 4 levels there are 6 rows, and an empty level list still shows the two fixed rows.
        return levels.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 按位置确定 item 类型
        if (position == 0){
            return mineLayoutId;
        }else if (position == 1){
            return ruleTitleLayoutId;
        }else {
            return ruleListLayoutId;
        }
    }


}
