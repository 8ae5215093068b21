/*
 * Binds the verses of one chapter to bible_detail_item rows, each with a number and a text. Every
 * row is styled from stored reader preferences: size, typeface, line spacing, colours and night
 * mode. The background follows a priority: a checked verse gets shen_hui, then a verse in the
 * highlight set gets the plan highlight colour, then night mode gives black, and otherwise the
 * stored background colour is used. Highlights are compared with the row position plus one, so
 * verse n is taken to sit at position n - 1.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.SectionEntity;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ViewCache;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends BaseAdapter {

    private List<SectionEntity> sections;// 经文数组
    /**
     * 要高亮的小节 只有一个元素时为单个小节: {"8"} 否则前两个元素为范围: {"8","10"} 左边为起始节 右边为结束节
     */
    private List<String> highlights;
    public SectionAdapter(List<SectionEntity> options, List<String> highLight) {
        this.sections = options;
        this.highlights = highLight;
    }

    /**
     * Null becomes an empty list. highlights can only be set through the constructor.
     */
    public void setSections(List<SectionEntity> sections) {
        if (sections != null) {
            this.sections = sections;
        } else {
            this.sections = new ArrayList<SectionEntity>();
        }
    }

    @Override
    public int getCount() {
        if (sections.size() == 0) {
            return 0;
        } else {
            return sections.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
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
        SectionEntity entity = sections.get(position);
        TextView num = ViewCache.findViewCached(convertView,
                R.id.detail_context_num);
        TextView text = ViewCache.findViewCached(convertView,
                R.id.detail_context_text);
        num.setText("" + entity.getSectionNo());
        
        // For book ids 19 and 20 the text is split on "|". The first part is shown, then a line
        // break, then the second part in the given font colour. Any parts after the second are not
        // shown.
        if (entity.getBookId() == 19 || entity.getBookId() == 20) {
        	// 这两卷的内容以“|”分成两段
        	String[] contents = entity.getContent().split("\\|");
        	
        	text.setText(Html.fromHtml(contents[0] + "<br/><span>"
        			+ "<font color=\"#507CA8\"> " + contents[1] + "</font>"
        			+ "</span>", null, null));
        	
		} else {
			text.setText(entity.getContent());
		}
        
        // 设置经文的可定制属性
        int textSize = AppPreferences.getCustomBibleDetailTextSize();
        int textType = AppPreferences.getCustomBibleDetailTextType();
        int textColor = AppPreferences.getCustomBibleDetailTextColor();
        int textBgColor = AppPreferences.getCustomBibleDetailTextBgColor();
        boolean isNight = AppPreferences.getCustomBibleDetailNightMode();
        // The preferences above are read on every bind, so a change shows once the list is
        // redrawn.
        text.setTextSize(textSize);
        // Values outside 1 to 4 leave the typeface as it was, which on a recycled row is the last
        // one set.
        if (textType == 1) {
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (textType == 2) {
            text.setTypeface(Typeface.SANS_SERIF);
        } else if (textType == 3) {
            text.setTypeface(Typeface.MONOSPACE);
        } else if (textType == 4) {
            text.setTypeface(Typeface.SERIF);
        }
        // The stored value divided by 10 gives the multiplier, so 15 gives 1.5 times the normal
        // line height.
        text.setLineSpacing(0f, AppPreferences
                .getCustomBibleDetailLineSpacing() / 10f);

        // The attention colour wins over night mode. In this branch only the verse text is
        // recoloured.
        if (entity.getIsAttention() == 1) {
            text.setTextColor(parent.getContext().getResources()
                    .getColor(R.color.red));
        } else {
            // 黑夜模式时
            if (isNight) {
                text.setTextColor(parent.getContext().getResources().getColor(
                        R.color.white));
                num.setTextColor(parent.getContext().getResources().getColor(
                        R.color.white));
            } else {
                text.setTextColor(textColor);
                num.setTextColor(parent.getContext().getResources().getColor(
                        R.color.hui_3));
            }
        }

        // When highlights is null, the same order applies without the highlight step: checked,
        // then night, then the stored background.
        if (highlights != null) {
            if (highlights.size() == 1) {// 单个小节
                if (entity.isChecked()) {
                    convertView.setBackgroundResource(R.color.shen_hui);
                } else {
                    // 当小节在指定集合中时，背景高亮！
                    int start = Integer.parseInt(highlights.get(0));
                    // Single verse: {"8"} gives start 8, so only position 7, the eighth row, is
                    // highlighted.
                    if (start - 1 == position) {
                        convertView.setBackgroundResource(R.color.plan_detail_select_bg);
                    } else if (isNight) {
                        convertView.setBackgroundResource(R.color.black);
                    } else {
                        convertView.setBackgroundColor(textBgColor);
                    }
                }
            } else {// 小节范围
                if (entity.isChecked()) {
                    convertView.setBackgroundResource(R.color.shen_hui);
                } else {
                    // 当小节在指定集合中时，背景高亮！
                    int start = Integer.parseInt(highlights.get(0));
                    int end = Integer.parseInt(highlights.get(1));
                    // Range: {"8","10"} highlights positions 7, 8 and 9, both ends included.
                    // Elements after the second are ignored.
                    if (start <= position + 1 && position + 1 <= end) {
                        convertView
                                .setBackgroundResource(R.color.plan_detail_select_bg);
                    } else if (isNight) {// 黑夜模式时
                        convertView.setBackgroundResource(R.color.black);
                    } else {
                        convertView.setBackgroundColor(textBgColor);
                    }
                }
            }
        } else if (entity.isChecked()) {
            convertView.setBackgroundResource(R.color.shen_hui);
        } else if (isNight) {
            convertView.setBackgroundResource(R.color.black);
        } else {
            convertView.setBackgroundColor(textBgColor);
        }

        return convertView;
    }
}
