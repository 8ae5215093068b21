/*
 * Shows two ranking pages in a ViewPager under two text tabs. The left tab's page is built with
 * weekType and the right tab's with totalType. A tab click calls selectLeftTab or selectRightTab,
 * which restyles both tabs and moves the pager. A swipe reaches the same two methods through
 * PageChangeListener, so the tab styling follows the pager both ways.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.TabFragmentAdapter;
import com.cylevex.perusalbible.kt.fragment.ChallengeTopWeekFragment;

import java.util.ArrayList;

public class ChallengeTopActivity extends BaseActivity implements View.OnClickListener {

    private TextView tabOne;
    private TextView tabTwo;
    private ViewPager viewPager;

    @Override
    int getLayoutId() {
        return R.layout.bible_challenge_top_activity;
    }

    @Override
    void initViews() {

    }

    @Override
    void initData() {
        tabOne = findViewById(R.id.tv_title1);
        tabTwo = findViewById(R.id.tv_title2);
        viewPager = findViewById(R.id.viewPager);
        ImageButton backButton = findViewById(R.id.note_list_return);

        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The left tab is styled as selected before the pages are added.
        selectLeftTab();

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page 0 is built with weekType and page 1 with totalType. These must match the left and
        // right tabs.
        fragments.add(ChallengeTopWeekFragment.newInstance(ChallengeTopWeekFragment.weekType));
        fragments.add(ChallengeTopWeekFragment.newInstance(ChallengeTopWeekFragment.totalType));

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild the other list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Swipes reach selectLeftTab and selectRightTab through this listener, which keeps the tab
        // styles in step with the visible page.
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title1: {
                selectLeftTab();
                break;
            }
            case R.id.tv_title2: {
                selectRightTab();
                break;
            }
            case R.id.note_list_return: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void releaseResources() {

    }

    private void selectLeftTab() {
        tabOne.setTextColor(ContextCompat.getColor(ChallengeTopActivity.this, R.color.white));
        tabOne.setBackgroundResource(R.drawable.shape_challenge_top_choose_left);

        // Text color for the unselected tab, given as a literal hex string rather than a color
        // resource.
        tabTwo.setTextColor(Color.parseColor("#5CAEC4"));
        tabTwo.setBackgroundResource(R.drawable.shape_challenge_top_normal_right);

        // After a swipe, onPageSelected calls this method when the pager is already on page 0, so
        // the call mainly restyles the tabs.
        viewPager.setCurrentItem(0);
    }

    private void selectRightTab() {
        tabOne.setTextColor(Color.parseColor("#5CAEC4"));
        tabOne.setBackgroundResource(R.drawable.shape_challenge_top_normal_left);

        tabTwo.setTextColor(ContextCompat.getColor(ChallengeTopActivity.this, R.color.white));
        tabTwo.setBackgroundResource(R.drawable.shape_challenge_top_choose_right);

        // Same as in selectLeftTab: after a swipe to page 1, this call mainly restyles the tabs.
        viewPager.setCurrentItem(1);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            // Positions match the order of the fragments built in initData; any other position is
            // ignored.
            switch (position) {
                case 0: {
                    selectLeftTab();
                    break;
                }
                case 1: {
                    selectRightTab();
                    break;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
