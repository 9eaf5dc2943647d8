/*
 * Serves a fixed list of pre-built fragments, with matching tab titles, to a ViewPager through
 * FragmentStatePagerAdapter.
 */
package com.mirodex.jyy_android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * fragments and titles are indexed by the same position, so titles must be at least as long as
     * fragments. getCount reads only fragments.
     */
    public TabPagerAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one. FragmentStatePagerAdapter calls
        // this whenever it needs the fragment for a page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        //重写这个方法，作用是getItemPosition总是返回PagerAdapter.POSITION_NONE
        //修改后调用notifyDataSetChanged()方式就会刷新每个Fragment的数据
        return PagerAdapter.POSITION_NONE;
    }
}
