/*
 * Pages come from a Callback, and the count comes from a title list or, when none was given, from
 * a plain count. Titles are returned only in the list form; the count form yields null titles.
 */
package com.renrono.wsin.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 通用Tab适配器，页面由回调提供，标题即页签标题
 */
public class TabAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;
    private int mCount;
    private Callback mCallback;

    public interface Callback {
        Fragment getFragmentItem(int position);
    }

    public TabAdapter(FragmentManager fm, List<String> titles, Callback callback) {
        super(fm);
        this.mTitles = titles;
        this.mCallback = callback;
    }

    public TabAdapter(FragmentManager fm, int count, Callback callback) {
        super(fm);
        this.mCount = count;
        this.mCallback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        return mCallback.getFragmentItem(position);
    }

    @Override
    public int getCount() {
        // With a title list its size wins and mCount stays 0; without one, mCount is used.
        return mTitles != null ? mTitles.size() : mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null ? mTitles.get(position) : null;
    }
}
