// Stand-in for RecyclerView (android.support.v7.widget, recyclerview-v7, not served): a plain list that builds
// every item from its Adapter into a LinearLayout inside a ScrollView / HorizontalScrollView (as the
// LinearLayoutManager's orientation says), applies ItemDecoration offsets as margins and reports scrolls.
// No view recycling: meant for the short lists the app shows.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    private static final State STATE = new State();

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private FrameLayout mScroller;
    private LinearLayout mItems;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        bindAll();
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        bindAll();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void smoothScrollToPosition(int position) {
        scrollToChild(position, true);
    }

    private boolean isHorizontal() {
        return mItems != null && mItems.getOrientation() == LinearLayout.HORIZONTAL;
    }

    void rebuild() {
        removeAllViews();
        boolean horizontal = mLayout instanceof LinearLayoutManager
                && ((LinearLayoutManager) mLayout).mOrientation == LinearLayoutManager.HORIZONTAL;
        mScroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        mItems = new LinearLayout(getContext());
        mItems.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mScroller.addView(mItems);
        mScroller.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                    // Listeners hear only actual scroll changes here; the library also calls
                    // onScrolled with 0 and 0 when a layout changes the visible range.
                    l.onScrolled(RecyclerView.this, x - oldX, y - oldY);
                }
            }
        });
        addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bindAll();
    }

    // 没有复用: 每次数据变化都重建全部条目
    @SuppressWarnings("unchecked")
    void bindAll() {
        if (mItems == null) {
            return;
        }
        mItems.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(mItems, mAdapter.getItemViewType(i));
            holder.mPosition = i;
            mItems.addView(holder.itemView);
            mAdapter.onBindViewHolder(holder, i);
            // One Rect gathers the offsets of every decoration and then replaces the item's own
            // margins. The library instead gives each decoration a zeroed rect, sums the results,
            // and adds them on top of the item's margins.
            Rect offsets = new Rect();
            for (ItemDecoration decor : mDecorations) {
                decor.getItemOffsets(offsets, holder.itemView, this, STATE);
            }
            ((MarginLayoutParams) holder.itemView.getLayoutParams())
                    .setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
        }
    }

    // 可见条目: {第一个可见位置, 可见个数}
    int[] visibleRange() {
        int first = -1;
        int count = 0;
        if (mItems != null) {
            boolean h = isHorizontal();
            int from = h ? mScroller.getScrollX() : mScroller.getScrollY();
            int to = from + (h ? mScroller.getWidth() : mScroller.getHeight());
            for (int i = 0; i < mItems.getChildCount(); i++) {
                View v = mItems.getChildAt(i);
                if ((h ? v.getRight() : v.getBottom()) > from && (h ? v.getLeft() : v.getTop()) < to) {
                    if (first < 0) {
                        first = i;
                    }
                    count++;
                }
            }
        }
        return new int[]{first, count};
    }

    // 滚动最少的距离使该位置可见
    void scrollToChild(int position, boolean smooth) {
        if (mItems == null || mItems.getChildCount() == 0) {
            return;
        }
        View v = mItems.getChildAt(Math.max(0, Math.min(position, mItems.getChildCount() - 1)));
        boolean h = isHorizontal();
        int start = h ? v.getLeft() : v.getTop();
        int end = h ? v.getRight() : v.getBottom();
        int cur = h ? mScroller.getScrollX() : mScroller.getScrollY();
        int size = h ? mScroller.getWidth() : mScroller.getHeight();
        int to = start < cur ? start : end > cur + size ? end - size : cur;
        if (!smooth) {
            mScroller.scrollTo(h ? to : 0, h ? 0 : to);
        } else if (h) {
            ((HorizontalScrollView) mScroller).smoothScrollTo(to, 0);
        } else {
            ((ScrollView) mScroller).smoothScrollTo(0, to);
        }
    }

    public static class State {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.visibleRange()[1];
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToChild(position, false);
            }
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
