/*
 * Shows the days of one reading plan as bible_my_plan_item rows, each with a plan name and a read
 * label. Language follows the stored preference by tag. Simplified Chinese uses the Chinese name,
 * traditional Chinese converts it with opencc4j, and any other value uses the English name.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ReadPlanDetailEntity;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ViewCache;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细计划适配器类
 *
 * @Description 适配成bible_my_plan_item.xml布局格式
 */
public class ReadPlanDetailAdapter extends BaseAdapter{

    private List<ReadPlanDetailEntity> planDetails;

    public ReadPlanDetailAdapter(List<ReadPlanDetailEntity> planDetails){
        this.planDetails = planDetails;
    }

    /**
     * Null becomes an empty list so getView and getItem can call get directly.
     */
    public void setPlanDetails(List<ReadPlanDetailEntity> planDetails){
        if(planDetails != null){
            this.planDetails = planDetails;
        }else{
            this.planDetails = new ArrayList<ReadPlanDetailEntity>();
        }
    }

    @Override
    public int getCount() {
        // Also returns 0 when a null list came in through the constructor.
        if(planDetails != null && planDetails.size() > 0){
            return planDetails.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return planDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bible_my_plan_item,viewGroup,false);
        }
        ReadPlanDetailEntity entity = planDetails.get(i);

        TextView title = ViewCache.findViewCached(view, R.id.my_plan_detail_title);
        TextView read = ViewCache.findViewCached(view, R.id.my_plan_detail_isread);
        // Only isRead equal to 1 shows the label. Any other value sets an empty string, which
        // clears text left in a recycled row.
        if(AppPreferences.getCustomBibleLanguageType().contains(AppConstants.SIMPLIFIED_CHINESE_TAG)){
            title.setText(entity.getCnPlanName());
            if(entity.getIsRead() == 1){
                read.setText("已读");
            }else{
                read.setText("");
            }
        }else if(AppPreferences.getCustomBibleLanguageType().contains(AppConstants.TRADITIONAL_CHINESE_TAG)){
            // Traditional Chinese shows the Chinese plan name and label, each converted to traditional
            // characters.
            title.setText(ZhConverterUtil.toTraditional(entity.getCnPlanName()));
            if(entity.getIsRead() == 1){
                read.setText(ZhConverterUtil.toTraditional("已读"));
            }else{
                read.setText("");
            }
        }else{
            title.setText(entity.getEnPlanName());
            if(entity.getIsRead() == 1){
                // English rows use a fixed English label instead of a converted one.
                read.setText("HAVE READ");
            }else{
                read.setText("");
            }
        }
        return view;
    }
}
