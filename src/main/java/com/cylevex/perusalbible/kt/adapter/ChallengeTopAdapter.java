/*
 * Builds a leaderboard list in which row 0 is the current user's card and each following row is
 * one ChallengeTopInfo entry. Layout ids serve as view types and are chosen purely by position.
 * The user card's score line reads sortType, which setSortType stores without redrawing. It
 * therefore takes effect on the next bind, such as the one that the data setters'
 * notifyDataSetChanged triggers.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ChallengeGetUserInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeTopInfo;
import com.cylevex.perusalbible.kt.fragment.ChallengeTopWeekFragment;
import com.cylevex.perusalbible.kt.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ChallengeTopAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private ChallengeGetUserInfo userInfo;
    private int topUserLayoutId = R.layout.challenge_top_user_item;
    private int topListLayoutId = R.layout.challenge_top_list_item;
    /**
     * Holds 0 until setSortType runs.
     */
    private int sortType;
    private List<ChallengeTopInfo> topList = new ArrayList<>();

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        Context context = holder.getItemView().getContext();

        if (holder.getItemViewType() == topUserLayoutId) {
            // 处理“我的”排名部分
            if (userInfo != null) {
                GlideUtils.loadImage(context, userInfo.getHeadImageUrl(), holder.findView(R.id.iv_head));
                // The ranking shown is the weekly one in both sort modes.
                holder.setText(R.id.tv_name, userInfo.getNickname())
                        .setText(R.id.tv_ranking, "第" + userInfo.getWeekRanking() + "名");
                // The score line depends on sortType: totalType shows the total score and weekType
                // shows the weekly score. Any other value leaves the line unbound.
                if (sortType == ChallengeTopWeekFragment.totalType) {
                    holder.setText(R.id.tv_grade_score, "总积分：" + userInfo.getScore() + "分");
                } else if (sortType == ChallengeTopWeekFragment.weekType) {
                    holder.setText(R.id.tv_grade_score, "本周积分：" + userInfo.getWeekScore() + "分");
                }
            }
        }
        if (holder.getItemViewType() == topListLayoutId) {
            // 处理榜单列表部分，第一项是固定的
            ChallengeTopInfo top = topList.get(position - 1);
            GlideUtils.loadImage(context, top.getHeadImageUrl(), holder.findView(R.id.iv_head));
            holder.setText(R.id.tv_name, top.getNickname())
                    .setText(R.id.tv_ranking, "第" + top.getRanking() + "名")
                    .setText(R.id.tv_grade_name, top.getGradeName())
                    .setText(R.id.tv_grade_score, top.getScore() + "");

        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == topUserLayoutId) {
            // 创建视图持有者
            View itemView = LayoutInflater.from(parent.getContext()).inflate(topUserLayoutId, parent, false);
            return new CommonViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(topListLayoutId, parent, false);
            return new CommonViewHolder(itemView);
        }
    }

    public void setTopList(List<ChallengeTopInfo> topList) {
        this.topList = topList;
        notifyDataSetChanged();
    }

    public void setUserInfo(ChallengeGetUserInfo userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Ten entries give eleven rows, and an empty list still shows the user card.
        return topList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 按位置确定 item 类型
        if (position == 0) {
            return topUserLayoutId;
        } else {
            return topListLayoutId;
        }
    }


    /**
     * Only stores the value; rows already drawn change on their next bind.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
