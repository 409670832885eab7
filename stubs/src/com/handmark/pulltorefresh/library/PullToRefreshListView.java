// Stand-in for PullToRefresh (com.handmark.pulltorefresh.library, a fork; not served): pull to refresh around a
// ListView. The loading header is the ListView's first header view (the app's row positions count it).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    // 头部作为ListView的第一个header(收起时高度为0)
    @Override
    protected void addHeader(View header) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(header);
        getRefreshableView().addHeaderView(frame, null, false);
    }
}
