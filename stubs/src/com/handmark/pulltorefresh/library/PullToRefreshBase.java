// Stand-in for PullToRefresh (com.handmark.pulltorefresh.library, a fork with canAutoFresh()/setShowHeaderView();
// not served): a vertical LinearLayout wrapping the refreshable view, with a loading header built in code.
// A pull down of at least 60dp while the view is at its top fires onRefresh / onPullDownToRefresh and shows
// the header until onRefreshComplete(); a pull up at its end (Mode.BOTH, the default) fires onRefresh /
// onPullUpToRefresh. canAutoFresh(): the view is on screen, so its header can be shown; setShowHeaderView():
// shows the refreshing header without calling the listener (the app's auto refresh loads on its own).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    private int mPull; // 1 下拉, -1 上拉, 0 无

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library starts a refresh once the pull passes the header's own height; this stub
        // uses this fixed 60dp instead.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mHeader = new LoadingLayout(context);
        addHeader(mHeader);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    // 默认把头部放在可刷新控件上方
    protected void addHeader(View header) {
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // 布局文件里的子控件放进可刷新控件(ScrollView)
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final LoadingLayout getLoadingLayoutProxy() {
        return mHeader;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Both kinds of listener can be set together here, and refresh() calls both; the library
     * clears the other kind when one is set and calls only one.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * Hides the header at once, while the library scrolls it back with an animation.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public boolean canAutoFresh() {
        return isShown();
    }

    public void setShowHeaderView() {
        if (!mRefreshing) {
            mRefreshing = true;
            mHeader.show(mHeader.mRefreshingLabel, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && !mRefreshing) {
                    if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
                        mPull = 1;
                    } else if (dy < -mTouchSlop && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
                        mPull = -1;
                    }
                }
                if (mPull == 1) {
                    mHeader.show(dy >= mThreshold ? mHeader.mReleaseLabel : mHeader.mPullLabel, dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pull = mPull;
                mPull = 0;
                if (pull != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mThreshold) {
                    refresh(pull > 0);
                } else if (pull == 1) {
                    mHeader.setVisibility(GONE);
                }
                break;
        }
        return mPull != 0;
    }

    /**
     * A pull up only calls the listeners: no footer is shown and the view is not marked as
     * refreshing, so another pull can start at once. The library shows a footer and blocks new
     * pulls until onRefreshComplete().
     */
    private void refresh(boolean fromStart) {
        if (fromStart) {
            mRefreshing = true;
            mHeader.show(mHeader.mRefreshingLabel, 0);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * 刷新头部: 提示文字 + 最后更新时间
     */
    public static class LoadingLayout extends LinearLayout {
        private final TextView mLabel;
        private final TextView mLastUpdated;
        CharSequence mPullLabel = "下拉刷新";
        CharSequence mReleaseLabel = "松开刷新";
        CharSequence mRefreshingLabel = "正在刷新...";

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            mLabel = new TextView(context);
            mLastUpdated = new TextView(context);
            mLastUpdated.setTextSize(12);
            addView(mLabel);
            addView(mLastUpdated);
            mLastUpdated.setVisibility(GONE);
            setVisibility(GONE);
        }

        void show(CharSequence label, float pullDistance) {
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(0, pad + (int) pullDistance, 0, pad);
            mLabel.setText(label);
            setVisibility(VISIBLE);
        }

        public void setRefreshingLabel(CharSequence label) {
            mRefreshingLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            mReleaseLabel = label;
        }

        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdated.setText(label);
            mLastUpdated.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }
    }
}
