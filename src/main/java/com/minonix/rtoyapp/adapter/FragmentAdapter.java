/*
 * Pages a list of fragments in the order addFragment received them; getItem returns the stored
 * instance and getCount the list size.
 */
package com.minonix.rtoyapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentAdapter, Fragment适配器
 *
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * 存放Fragment
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 构造方法
     *
     * @param fragmentManager
     */
    public FragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // Adding after the adapter is attached needs a notifyDataSetChanged call, which this
        // method does not make.
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the added fragments.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
