/*
 * Pages a fixed set of four tabs, each a ClientFragment built for its tab index with the adapter's
 * current keyword and sort order. instantiateItem and destroyItem keep a SparseArray of the
 * fragments currently attached, so refreshAdapter can push new values to those live pages, while
 * pages created later get them through getItem.
 */
package com.renrono.wsin.views.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.renrono.wsin.views.fragment.ClientFragment;

/**
 * 渠道商Tab适配器，每个等级一个ClientFragment
 */
public class ClientAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length fixes the page count, and its entries are the tab titles, indexed by position.
     */
    private static final String[] TITLES = {"全部", "第一级", "第二级", "第三级"};
    private String keyword;
    private String orderby;
    /**
     * Holds only pages between instantiateItem and destroyItem, keyed by position; detached pages
     * are absent here and so are not refreshed.
     */
    private SparseArray<ClientFragment> mFragments = new SparseArray<>();

    public ClientAdapter(FragmentManager fm, Context context, String orderby, String keyword) {
        super(fm);
        this.orderby = orderby;
        this.keyword = keyword;
    }

    /**
     * 刷新所有页面
     *
     * @param flag 273查询，272刷新
     */
    public void refreshAdapter(String keyword, String orderby, int flag) {
        // Stored first so that pages built after this call by getItem use the new values too.
        this.keyword = keyword;
        this.orderby = orderby;
        for (int i = 0; i < mFragments.size(); i++) {
            // Flag 273 calls search on each live page; every other value calls updata.
            if (flag == 273) {
                mFragments.valueAt(i).search(keyword, orderby);
            } else {
                mFragments.valueAt(i).updata(keyword, orderby);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return new ClientFragment(position, keyword, orderby);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ClientFragment fragment = (ClientFragment) super.instantiateItem(container, position);
        // Recorded after the superclass returns, since it may hand back a restored fragment rather
        // than a new one from getItem.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
