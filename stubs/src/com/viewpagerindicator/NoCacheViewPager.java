// Stand-in for NoCacheViewPager (com.viewpagerindicator, the project's own no-cache ViewPager; not served): a support
// ViewPager whose offscreen page limit can be 0, the default here. With 0 only the current page is created: the
// adapter is wrapped so that neighbour pages stay empty placeholders, and on each page change the pages are
// rebuilt, the old one destroyed. setOffscreenPageLimit(n > 0) gives the plain ViewPager behaviour.
// NoCacheViewPager.OnPageChangeListener is the inherited ViewPager.OnPageChangeListener.
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class NoCacheViewPager extends ViewPager {

    private int mLimit;
    private NoCacheAdapter mNoCacheAdapter;

    public NoCacheViewPager(Context context) {
        this(context, null);
    }

    public NoCacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mLimit == 0 && mNoCacheAdapter != null) {
                    mNoCacheAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        // The support ViewPager raises any limit below 1 to 1. Here a limit of 0 (or a negative
        // one) never reaches super, so the pager keeps its earlier limit and NoCacheAdapter
        // handles the 0 case.
        mLimit = Math.max(0, limit);
        if (mLimit > 0) {
            super.setOffscreenPageLimit(mLimit);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mNoCacheAdapter = adapter == null ? null : new NoCacheAdapter(adapter);
        super.setAdapter(mNoCacheAdapter);
    }

    /**
     * 页面占位或真实页面
     */
    private static class Page {
        final int position;
        final Object object; // null: 占位,未创建

        Page(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    /**
     * 包装适配器: 只创建当前页
     */
    private class NoCacheAdapter extends PagerAdapter {
        private final PagerAdapter mAdapter;

        NoCacheAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // ViewPager still asks for the neighbour pages when the limit is 0. They get a Page
            // with no object, and on the next selection getItemPosition returns POSITION_NONE for
            // them, so ViewPager rebuilds them.
            boolean create = mLimit > 0 || position == getCurrentItem();
            return new Page(position, create ? mAdapter.instantiateItem(container, position) : null);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Page page = (Page) object;
            // 没有页面时 ViewPager 传入 null
            if (page != null && page.object != null) {
                mAdapter.destroyItem(container, position, page.object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Page page = (Page) object;
            // 没有页面时 ViewPager 传入 null
            if (page != null && page.object != null) {
                mAdapter.setPrimaryItem(container, position, page.object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Page page = (Page) object;
            return page.object != null && mAdapter.isViewFromObject(view, page.object);
        }

        @Override
        public int getItemPosition(Object object) {
            Page page = (Page) object;
            if (page.object != null && (mLimit > 0 || page.position == getCurrentItem())) {
                return mAdapter.getItemPosition(page.object);
            }
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(position);
        }
    }
}
