/*
 * Runs a sort bar with up to six tappable sort items, a filter button and an optional title row.
 * onCreateView inflates the layout and fills three parallel arrays (layouts, labels, direction
 * icons) indexed 0 to 5. Every other view-touching method depends on those arrays, so it must run
 * after onCreateView. A tap on an item highlights its label and shows or flips its direction icon;
 * a tap on the filter reports id 999. Both taps pass the id and a status flag to the hosting
 * activity when it implements MyViewSortBarListener. The extend-item methods swap one item's label
 * and choose between alternate sort values based on the last tap.
 */
package com.renrono.wsin.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.Logger;

public class MyViewSortBarFragment extends Fragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    // 各按钮的排序状态
    //初始默认降序,所以是true
    private boolean[] item_State = new boolean[]{true, true, true, true, true, true};
    // 各按钮对应的图标
    private ImageView[] item_sort_img;
    // 各按钮对应的布局
    private LinearLayout[] item_sort_layout;
    // 各按钮是否显示排序图标
    private boolean[] sort_Switch = new boolean[]{true, true, true, true, true, true};
    // 各按钮对应的文本框集合
    private TextView[] item_sort_text;
    // 各按钮是否显示
    private boolean[] item_Switch = new boolean[]{false, false, false, false, false, false};
    /**
     * Active state of the filter button; sortBarfilterStatus sets it and onClick reports it as the
     * status when the filter is tapped.
     */
    private boolean filter_status = false;
    // filter文本框对应的图标
    private ImageView topbar_sort_filter_imageView;
    private LinearLayout topbar_sort_filter_linearLayout;
    private TextView topbar_sort_filter_textView;

    //设置文本框和排序栏标题图标
    private ImageView topbar_sort_title_imageView;
    private TextView topbar_sort_title_textView;
    private LinearLayout topbar_sort_title_linearLayout;
    // 各按钮的标题文本
    private String[] item_text;
    //记录当前顺序 true:降序 false升序
    private boolean currentSortStatus = true;
    /**
     * -1 means nothing has been selected yet, so the first tap on any item shows its icon instead
     * of flipping its direction. After a filter tap this holds 999, so the next item tap also
     * counts as a fresh selection.
     */
    private int lastItemId = -1;

    /**
     * onClick reports filter taps with the literal 999, which equals this constant.
     */
    public static final int filter_id = 999;

    /**
     * Stays -1 until initExtendItem is called; it is used as an index into item_sort_text and
     * item_text.
     */
    private int extendItemId = -1;
    private String extendItemText;
    /**
     * True while the extend label is shown on the extend item; only setExtendItemStatus changes
     * it.
     */
    private boolean isExtendItem = false;
    /**
     * Id of the last tapped item, or 999 for the filter; retsetExtendValue compares it with
     * extendItemId.
     */
    private int currentCheckId;

    /**
     * Stores a copy, so later changes to the caller's array have no effect. show_sort_img and
     * onClick index this array by item number, so it needs an entry for every visible item.
     */
    public void setSort_Switch(boolean[] sort_img_switch) {
        this.sort_Switch = sort_img_switch.clone();
    }

    public MyViewSortBarFragment() {
    }

    /**
     * Returns a copy, so callers cannot change the stored switches through it.
     */
    public boolean[] getSort_Switch() {
        return sort_Switch.clone();
    }

    /**
     * Any later selection change runs reset_sort_img, which sets every entry back to true
     * (descending).
     */
    public void setItem_State(boolean[] item_State) {
        this.item_State = item_State.clone();
    }

    public boolean[] getItem_State() {
        return item_State.clone();
    }

    public boolean[] getItem_Switch() {
        return item_Switch.clone();
    }

    /**
     * Only stores the flags. Visibility is applied later, when initSortBarItemTitle calls
     * setSortBarItem.
     */
    public void setItem_Switch(boolean[] item_Switch) {
        this.item_Switch = item_Switch.clone();
    }

    /**
     * Selects an item from code without notifying the listener. First all directions are reset to
     * descending, then the label is highlighted, then the icon is shown if allowed. Setting
     * lastItemId makes the next tap on the same item flip it. Example: setCurrentItem(2) followed
     * by a tap on item 2 turns item_State[2] from true to false and shows nh_up_down.
     */
    public void setCurrentItem(int itemId) {
        reset_sort_img();
        item_text_state_change(itemId);
        show_sort_img(itemId);
        lastItemId = itemId;
    }

    /**
     * Shows or removes the filter button; GONE also frees its space in the bar.
     */
    public void setSortBatFilter(boolean flag) {
        if (flag) {
            topbar_sort_filter_linearLayout.setVisibility(View.VISIBLE);
        } else {
            topbar_sort_filter_linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs an attached activity, because getActivity supplies the context for the color lookup.
     */
    public void sortBarfilterStatus(boolean flag) {
        if (flag) {
            topbar_sort_filter_imageView.setImageResource(R.mipmap.nh_filter_orange);
            topbar_sort_filter_textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange));
            filter_status = true;
        } else {
            topbar_sort_filter_imageView.setImageResource(R.mipmap.nh_filter_gray);
            topbar_sort_filter_textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.item_title_gray));
            filter_status = false;
        }
    }

    public boolean isFilter_status() {
        return filter_status;
    }

    /**
     * res_id must be a drawable resource id; the title row becomes visible on every call.
     */
    public void showSortBarTitle(String title_name, int res_id) {
        topbar_sort_title_linearLayout.setVisibility(View.VISIBLE);
        topbar_sort_title_imageView.setImageResource(res_id);
        topbar_sort_title_textView.setText(title_name);
    }

    public void hideSortBarTitle() {
        topbar_sort_title_linearLayout.setVisibility(View.GONE);
    }


    /**
     * Lets the host restore the last tapped id so that retsetExtendValue reflects it.
     */
    public void setCurrentCheckId(int currentCheckId) {
        this.currentCheckId = currentCheckId;
    }

    public void setCurrentSortStatus(boolean currentSortStatus) {
        this.currentSortStatus = currentSortStatus;
    }

    public boolean isExtendItem() {
        return isExtendItem;
    }

    /**
     * Accepts one to six titles. Each title i sets label i and switches item i on, and items
     * switched on earlier through setItem_Switch stay on. Example: four titles show items 0 to 3
     * and hide 4 and 5 unless they were already on. The array is kept as the original labels that
     * setExtendItemStatus restores. An empty array or one longer than six only logs an error.
     */
    public void initSortBarItemTitle(String[] titleItem) {
        if (titleItem.length > 0 && titleItem.length <=6) {
            for (int i = 0; i < titleItem.length; i++) {
                item_sort_text[i].setText(titleItem[i]);
                item_Switch[i] = true;
            }
            setSortBarItem(item_Switch);
            item_text = titleItem;
        } else {
            Logger.e(TAG, "排序栏标题设置失败");
        }
    }

    /**
     * Only stores the values; the label changes when setExtendItemStatus(true) is called.
     */
    public void initExtendItem(final int id, String text) {
        extendItemId = id;
        extendItemText = text;
    }

    /**
     * Picks between the two values using only the current extend flag.
     */
    public String changeExtendValue(final String extendValue, final String nomalValue) {
        return isExtendItem ? extendValue : nomalValue;
    }

    /**
     * Returns null unless the last tap was on the extend item. Otherwise it picks by direction and
     * extend flag. Example: extendItemId 1, currentCheckId 1, currentSortStatus false and
     * isExtendItem true return extendValueAsc.
     */
    public String retsetExtendValue(final String extendValueDesc, final String nomalValueDesc,
                                    final String extendValueAsc, final String nomalValueAsc) {
        String value = null;
        if (currentCheckId == extendItemId) {
            if (currentSortStatus) {
                value = isExtendItem ? extendValueDesc : nomalValueDesc;
            } else {
                value = isExtendItem ? extendValueAsc : nomalValueAsc;
            }
        }
        return value;
    }

    public void setExtendItemStatus(final boolean isExtendItem) {
        // Does nothing, and leaves isExtendItem unchanged, until initExtendItem has supplied a
        // text. Restoring the label reads item_text, so initSortBarItemTitle must already have run
        // with a title at extendItemId.
        if (null != extendItemText && extendItemId < item_sort_text.length) {
            if (isExtendItem) {
                item_sort_text[extendItemId].setText(extendItemText);
            } else {
                item_sort_text[extendItemId].setText(item_text[extendItemId]);
            }
            this.isExtendItem = isExtendItem;
        }
    }


    /**
     * itemId is 0 to 5 for items or 999 for the filter. status is that item's direction (true
     * means descending) or the filter flag.
     */
    public interface MyViewSortBarListener {
        void onMyViewSortBarClick(int itemId, Boolean status);
    }

    /**
     * Index i of the flags maps to layout i. The loop follows the flag array's length, so the
     * array must not be longer than the six layouts.
     */
    private void setSortBarItem(boolean[] item) {
        for (int i = 0; i < item.length; i++) {
            if (item[i]) {
                this.item_sort_layout[i].setVisibility(View.VISIBLE);
            } else {
                this.item_sort_layout[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views found below are cached in fields; replacing the layout requires the same view
        // ids.
        View view = inflater.inflate(R.layout.myview_sort_bar_four_batch, container, false);

        //标题layout
        topbar_sort_title_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_title_linearLayout);
        //filter layout
        topbar_sort_filter_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_filter_linearLayout);
        //item_sort layout 定义
        final LinearLayout topbar_sort_item0_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item0_linearLayout);
        final LinearLayout topbar_sort_item1_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item1_linearLayout);
        final LinearLayout topbar_sort_item2_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item2_linearLayout);
        final LinearLayout topbar_sort_item3_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item3_linearLayout);
        final LinearLayout topbar_sort_item4_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item4_linearLayout);
        final LinearLayout topbar_sort_item5_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item5_linearLayout);
        // item_sort layout 点击监听
        topbar_sort_item0_linearLayout.setOnClickListener(this);
        topbar_sort_item1_linearLayout.setOnClickListener(this);
        topbar_sort_item2_linearLayout.setOnClickListener(this);
        topbar_sort_item3_linearLayout.setOnClickListener(this);
        topbar_sort_item4_linearLayout.setOnClickListener(this);
        topbar_sort_item5_linearLayout.setOnClickListener(this);
        topbar_sort_filter_linearLayout.setOnClickListener(this);
        //文本框定义
        final TextView topbar_sort_item0_textView = (TextView) view.findViewById(R.id.topbar_sort_item0_textView);
        final TextView topbar_sort_item1_textView = (TextView) view.findViewById(R.id.topbar_sort_item1_textView);
        final TextView topbar_sort_item2_textView = (TextView) view.findViewById(R.id.topbar_sort_item2_textView);
        final TextView topbar_sort_item3_textView = (TextView) view.findViewById(R.id.topbar_sort_item3_textView);
        final TextView topbar_sort_item4_textView = (TextView) view.findViewById(R.id.topbar_sort_item4_textView);
        final TextView topbar_sort_item5_textView = (TextView) view.findViewById(R.id.topbar_sort_item5_textView);
        //图片定义
        final ImageView topbar_sort_item0_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item0_imageView);
        final ImageView topbar_sort_item1_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item1_imageView);
        final ImageView topbar_sort_item2_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item2_imageView);
        final ImageView topbar_sort_item3_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item3_imageView);
        final ImageView topbar_sort_item4_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item4_imageView);
        final ImageView topbar_sort_item5_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item5_imageView);
        //头部标题图片
        topbar_sort_title_imageView = (ImageView) view.findViewById(R.id.topbar_sort_title_imageView);
        topbar_sort_title_textView = (TextView) view.findViewById(R.id.topbar_sort_title_textView);
        //头部filter选择图片
        topbar_sort_filter_imageView = (ImageView) view.findViewById(R.id.topbar_sort_filter_imageView);
        topbar_sort_filter_textView = (TextView) view.findViewById(R.id.topbar_sort_filter_textView);

        // Array order fixes the index meaning: position i here matches item i in onClick, the flag
        // arrays and item_text.
        item_sort_layout = new LinearLayout[]{topbar_sort_item0_linearLayout, topbar_sort_item1_linearLayout, topbar_sort_item2_linearLayout,
                topbar_sort_item3_linearLayout, topbar_sort_item4_linearLayout, topbar_sort_item5_linearLayout};
        item_sort_text = new TextView[]{topbar_sort_item0_textView, topbar_sort_item1_textView, topbar_sort_item2_textView,
                topbar_sort_item3_textView, topbar_sort_item4_textView, topbar_sort_item5_textView};
        item_sort_img = new ImageView[]{topbar_sort_item0_imageView, topbar_sort_item1_imageView, topbar_sort_item2_imageView,
                topbar_sort_item3_imageView, topbar_sort_item4_imageView, topbar_sort_item5_imageView};

        return view;
    }

    //重置所有图标，全隐藏，状态全部重置为true
    private void reset_sort_img() {
        // Every selection change resets all directions to descending, so a re-selected item starts
        // descending again. INVISIBLE hides the icons but keeps their space, so labels do not
        // shift.
        for (int i = 0; i < item_State.length; i++) {
            item_State[i] = true;
            item_sort_img[i].setVisibility(View.INVISIBLE);
        }
    }

    //重置所有文本框样式
    private void reset_sort_text() {
        for (int i = 0; i < item_State.length; i++) {
            // Greys every label before item_text_state_change colors the chosen one.
            item_sort_text[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.item_title_gray));
        }
    }

    //item_state 的状态更改，点击按钮的时候修改
    private void item_sort_state_change(int i) {
        Logger.d(TAG, "重复点击" + item_sort_text[i].getText() + "状态" + item_State[i]);
        // The icon is made visible here because reset_sort_img may have hidden it.
        item_sort_img[i].setVisibility(View.VISIBLE);
        //将上一次保存的状态取反
        //更改后：true:down_up false:up_down
        if (item_State[i]) {
            // A descending item becomes ascending and shows nh_up_down; the else branch does the
            // reverse with nh_down_up.
            item_State[i] = false;
            item_sort_img[i].setImageResource(R.mipmap.nh_up_down);
        } else {
            item_State[i] = true;
            item_sort_img[i].setImageResource(R.mipmap.nh_down_up);
        }
        Logger.d(TAG, "重复点击" + item_sort_text[i].getText() + "状态" + item_State[i]);
    }

    // 图标状态的改变，依据保存的item_State显示
    private void show_sort_img(int i) {
        // Shows the stored direction without changing it. After a reset that direction is true, so
        // nh_down_up is shown. When sort_Switch is off for the item, nothing is shown.
        if (sort_Switch[i]) {
            if (item_State[i]) {
                item_sort_img[i].setVisibility(View.VISIBLE);
                item_sort_img[i].setImageResource(R.mipmap.nh_down_up);
            } else {
                item_sort_img[i].setVisibility(View.VISIBLE);
                item_sort_img[i].setImageResource(R.mipmap.nh_up_down);
            }
        }
    }

    // 点击按钮后该文字文本框的状态改变
    private void item_text_state_change(int i) {
        reset_sort_text();
        // Exactly one label is orange after this: the one just chosen.
        item_sort_text[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.orange));
    }

    @Override
    public void onClick(View v) {
        int itemId = 0;
        switch (v.getId()) {
            case R.id.topbar_sort_item0_linearLayout:
                itemId = 0;
                // If sorting is enabled and this is the same item as last time, its direction
                // flips. If sorting is enabled and the item is different, all items reset and this
                // one shows descending. If sorting is disabled, icons are only cleared. Example:
                // two taps on an item report true, then false.
                if (sort_Switch[itemId]) {
                    if (lastItemId == itemId) {
                        item_sort_state_change(itemId);
                    } else {
                        reset_sort_img();
                        show_sort_img(itemId);
                    }
                } else {
                    reset_sort_img();
                }

                item_text_state_change(itemId);
                break;
            case R.id.topbar_sort_item1_linearLayout:
                itemId = 1;
                if (sort_Switch[itemId]) {
                    if (lastItemId == itemId) {
                        item_sort_state_change(itemId);
                    } else {
                        reset_sort_img();
                        show_sort_img(itemId);
                    }
                } else {
                    reset_sort_img();
                }
                item_text_state_change(itemId);
                break;
            case R.id.topbar_sort_item2_linearLayout:
                itemId = 2;
                if (sort_Switch[itemId]) {
                    if (lastItemId == itemId) {
                        item_sort_state_change(itemId);
                    } else {
                        reset_sort_img();
                        show_sort_img(itemId);
                    }
                } else {
                    reset_sort_img();
                }
                item_text_state_change(itemId);
                break;
            case R.id.topbar_sort_item3_linearLayout:
                itemId = 3;
                if (sort_Switch[itemId]) {
                    if (lastItemId == itemId) {
                        item_sort_state_change(itemId);
                    } else {
                        reset_sort_img();
                        show_sort_img(itemId);
                    }
                } else {
                    reset_sort_img();
                }
                item_text_state_change(itemId);
                break;
            case R.id.topbar_sort_item4_linearLayout:
                itemId = 4;
                if (sort_Switch[itemId]) {
                    if (lastItemId == itemId) {
                        item_sort_state_change(itemId);
                    } else {
                        reset_sort_img();
                        show_sort_img(itemId);
                    }
                } else {
                    reset_sort_img();
                }
                item_text_state_change(itemId);
                break;
            case R.id.topbar_sort_item5_linearLayout:
                itemId = 5;
                if (sort_Switch[itemId]) {
                    if (lastItemId == itemId) {
                        item_sort_state_change(itemId);
                    } else {
                        reset_sort_img();
                        show_sort_img(itemId);
                    }
                } else {
                    reset_sort_img();
                }
                item_text_state_change(itemId);
                break;
            //filter 的点击事件
            case R.id.topbar_sort_filter_linearLayout:
                // The filter changes no icon or label. It reports filter_status, and
                // sortBarfilterStatus must be called to change that flag.
                itemId = 999;
                break;
            default:
                break;
        }
        boolean status;
        // For items, status is read after the flip or reset above, so it reports the new
        // direction.
        if (itemId != 999) {
            status = item_State[itemId];
        } else {
            status = filter_status;
        }
        currentSortStatus = status;
        // Both values are stored before the listener runs, so a listener calling retsetExtendValue
        // sees this tap.
        currentCheckId = itemId;
        //点击按钮，bar状态改变
        if (getActivity() instanceof MyViewSortBarFragment.MyViewSortBarListener) {
            ((MyViewSortBarFragment.MyViewSortBarListener) getActivity()).onMyViewSortBarClick(itemId, status);
        }
        // 修改上一次点击的位置ID
        lastItemId = itemId;
    }
}
