/*
 * Serves a caller-built list of fragments to a pager by position. The page count is the list size,
 * and getItem returns the stored instance at that index rather than building a new one.
 */
package com.cylevex.perusalbible.kt.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class TabFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
 
    public TabFragmentAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
 
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
 
    @Override
    public int getCount() {
        return fragments.size();
    }
}
