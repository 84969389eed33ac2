/*
 * Serves pages directly from the fragment list it is given. getItem returns list.get(position) and
 * getCount returns list.size(), so pages follow the list's order, and the reference is kept
 * exactly as passed.
 */
package com.pririno.renwei.shrenwei.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 主页车辆面板的适配器。每次刷新都会新建适配器和新的 Fragment，
 * 所以用 FragmentStatePagerAdapter：页面取自传入的列表，不沿用旧的 Fragment。
 */
public class MainFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
