/*
 * Shows catalog entries as one horizontal row of labels, with at most one shown label highlighted,
 * and reports taps to the host activity. Highlight state lives in showLight, keyed by adapter
 * position; clearButton and chooseOne rewrite it, and setChooseOne or setData redraw the row. A
 * scroll listener caches the visible range, which scrolledItem reads to move the tapped label away
 * from the edges. setData needs the adapter and RecyclerView that onCreateView creates.
 */
package com.renrono.wsin.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.bean.datas.BookingCatalogData;
import com.renrono.wsin.views.myview.SpacesItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyViewSelectBarFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    private CommonAdapter<BookingCatalogData> adapter;
    private RecyclerView mRecyclerView;
    /**
     * setData fills and clears this list in place rather than reassigning it, so the list object
     * passed to the adapter is the one that changes.
     */
    public List<BookingCatalogData> mDatas = new ArrayList<BookingCatalogData>();
    private RecyclerView.LayoutManager mLayoutManager;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * This field, visibleItemCount and totalItemCount are set only by the scroll listener, so all
     * three are 0 until the first scroll.
     */
    private int pastVisiblesItems;
    /**
     * convert unboxes the entry for every bound position, so each index below mDatas.size() needs
     * an entry; clearButton writes false for each.
     */
    private Map<Integer, Boolean> showLight = new HashMap<>();


    private int visibleItemCount;
    private int totalItemCount;
    private boolean loading = true;

    private int spacingInPixels = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myview_select_bar, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.noScrollgridview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The scroll listener casts the layout manager to LinearLayoutManager, so this must stay
        // one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        adapter = new CommonAdapter<BookingCatalogData>(AppContext.getContext(), R.layout.myview_select_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, BookingCatalogData bookingCatalogData, final int position) {
                TextView view = holder.getView(R.id.myview_select_context);
                LinearLayout layout = holder.getView(R.id.myview_select_layout);
                view.setText(bookingCatalogData.getCat_name());
                if (showLight.get(position)) {
                    layout.setBackgroundResource(R.drawable.round_border_orange_rewrad);
                    view.setTextColor(getResources().getColor(R.color.white));
                } else {
                    layout.setBackgroundResource(R.drawable.round_border_yellow_rewrad);
                    view.setTextColor(getResources().getColor(R.color.item_title_gray));
                }
            }
        };

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<BookingCatalogData>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, BookingCatalogData booking, int position) {
                // The highlight is redrawn first, then the row scrolls with a step of 2, then the
                // activity is told, if it implements MyViewSelectBarListener.
                setChooseOne(position);
                scrolledItem(position, 2);
                if (getActivity() instanceof MyViewSelectBarListener) {
                    ((MyViewSelectBarListener) getActivity()).onMyViewSelectBarClick(position);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, BookingCatalogData booking, int position) {
                return false;
            }
        });

        mLayoutManager = mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            }
        });
        return view;
    }

    /**
     * Does nothing when stepNumber is 0 or exceeds the item count. Taps below stepNumber scroll to
     * 0, the tap at totalItemCount - stepNumber + 1 scrolls to totalItemCount, and others scroll
     * stepNumber ahead if at or right of the middle visible item, else stepNumber back. Example:
     * 10 items, 4 visible, first 3, step 2 gives middle 5; tap 1 goes to 0, 6 to 8, 4 to 2, 9 to
     * 10.
     */
    public void scrolledItem(int position, int stepNumber) {
        final int middleItemPosition = visibleItemCount / 2 + pastVisiblesItems;

        if (totalItemCount >= visibleItemCount && totalItemCount >= stepNumber && stepNumber != 0) {

            if (position < stepNumber) {
                mRecyclerView.smoothScrollToPosition(0);

            } else if (position == totalItemCount - stepNumber + 1) {
                mRecyclerView.smoothScrollToPosition(totalItemCount);
            } else if (position >= middleItemPosition && position < totalItemCount - stepNumber + 1) {
                mRecyclerView.smoothScrollToPosition(position + stepNumber);

            } else if (position < middleItemPosition && position > stepNumber - 1) {
                mRecyclerView.smoothScrollToPosition(position - stepNumber);

            }
        }
    }

    /**
     * The first entry whose cat_id equals catelogId is highlighted; with no match none is, and
     * with duplicates the lowest index wins.
     */
    public void setData(List<BookingCatalogData> mdatas, int catelogId) {
        mDatas.clear();
        mDatas.addAll(mdatas);
        clearButton();

        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getCat_id() == catelogId) {
                setChooseOne(i);
                break;
            }
        }

        initScroll();

        adapter.notifyDataSetChanged();
    }

    private void initScroll() {
        mLayoutManager = mRecyclerView.getLayoutManager();
        mLayoutManager.scrollToPosition(0);
    }

    public void setChooseOne(int position) {
        chooseOne(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * It does not redraw; setChooseOne adds that.
     */
    public void chooseOne(int position) {
        clearButton();
        showLight.put(position, true);
    }

    /**
     * Only indexes below the current size are reset.
     */
    private void clearButton() {
        for (int i = 0; i < mDatas.size(); i++) {
            showLight.put(i, false);
        }
    }

    public interface MyViewSelectBarListener {
        public void onMyViewSelectBarClick(int position);
    }


}
