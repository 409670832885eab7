// Stand-in for DragSortListView (com.mobeta.android.dslv, not served): a ListView whose rows can be dragged while
// drag is enabled (then it takes all touches): the touched row follows the finger and, on release, DropListener
// drop(from, to) is called with adapter positions not counting header views (the app moves the item itself).
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private boolean mDragEnabled = true;
    private View mDragView;
    private int mFrom = -1;
    private float mDownY;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While drag is enabled this stub takes every touch, so the list can neither scroll nor
        // click rows; the library's DragSortListView starts a drag through its controller (a drag
        // handle or a long press) and otherwise scrolls as usual.
        return mDragEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFrom = positionAt(ev.getY());
                mDragView = mFrom < 0 ? null : getChildAt(mFrom + getHeaderViewsCount() - getFirstVisiblePosition());
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragView != null) {
                    // This stub only slides the touched row itself; the library floats a copy of
                    // the row and shifts the other rows apart to show where it will drop.
                    mDragView.setTranslationY(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragView != null) {
                    mDragView.setTranslationY(0);
                }
                int to = positionAt(ev.getY());
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mFrom >= 0 && to >= 0 && mDropListener != null) {
                    mDropListener.drop(mFrom, to);
                }
                mDragView = null;
                mFrom = -1;
                break;
        }
        return true;
    }

    // 该高度处的条目位置(不含header),超出范围取首尾,无条目时为-1
    private int positionAt(float y) {
        int items = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (items <= 0) {
            return -1;
        }
        int i = 0;
        while (i < getChildCount() - 1 && getChildAt(i).getBottom() < y) {
            i++;
        }
        return Math.max(0, Math.min(items - 1, getFirstVisiblePosition() + i - getHeaderViewsCount()));
    }
}
