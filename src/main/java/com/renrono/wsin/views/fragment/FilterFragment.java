/*
 * Hosts a list of filter options inside a drawer owned by the activity and turns the user's
 * choices into a BookingParam. The list items come from FilterModel.initFilterDate() and are shown
 * through GoodsAttrListCustomAdapter, which reports clicks back through itemClick to open the
 * start or end date picker. checkText validates the input when the confirm button is pressed and
 * again when the user starts sliding an open drawer shut. It fills in a blank start date or price,
 * and on bad input it keeps the drawer open. When the drawer closes, item2data copies the list
 * state into the shared BookingParam, and a host activity that implements DrawerFilterListener
 * receives it.
 */
package com.renrono.wsin.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.GoodsAttrListCustomAdapter;
import com.renrono.wsin.views.bean.BookingCatalogBean;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.bean.vo.SaleAttributeNameVo;
import com.renrono.wsin.views.model.FilterModel;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.DateTimeBean;
import com.renrono.wsin.views.utils.DateTimeUtil;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements GoodsAttrListCustomAdapter.Callback {
    private static final String TAG = "FilterFragment";
    private Context context;
    private BookingParam mBookingParam;
    private List<SaleAttributeNameVo> itemData;
    /**
     * Set true in onDrawerOpened and false in onDrawerClosed, so onDrawerSlide can tell a closing
     * slide from an opening one.
     */
    private boolean drawerOpen = false;
    private GoodsAttrListCustomAdapter adapter;
    private DrawerLayout drawerLayout;
    private RelativeLayout drawer_content;
    private DatePicker start_picker;
    private DatePicker end_picker;
    /**
     * Index into itemData of the date item last clicked; both picker listeners write into this
     * item, so itemClick must set it before a picker is shown.
     */
    private int datePosition;
    private int drawerLayoutID;
    private int drawerContentID;
    /**
     * Allows one validation per slide gesture: onDrawerSlide clears it on its first check, and
     * onDrawerStateChanged sets it again on idle or dragging, so a drawer reopened by a failed
     * check is not re-validated on every slide frame.
     */
    private boolean checkFlag = true;
    public FilterFragment() {

    }
    /**
     * The context and booking param are kept only in fields, so a fragment rebuilt through the
     * empty constructor has neither; onCreateView takes the context again from the activity.
     */
    public FilterFragment(Context context, BookingParam bookingParam) {
        this.context = context;
        this.mBookingParam = bookingParam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps mBookingParam and the list state across configuration
        // changes, since neither is saved into a bundle.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The drawer IDs are also put into the arguments because onCreateView reads them from there;
     * arguments survive recreation through the empty constructor, plain fields do not.
     */
    public FilterFragment(Context context, BookingParam bookingParam, int drawerLayoutID, int drawerContentID) {
        this(context, bookingParam);
        this.drawerLayoutID = drawerLayoutID;
        this.drawerContentID = drawerContentID;
        Bundle args = new Bundle();
        args.putInt("drawerLayoutID", drawerLayoutID);
        args.putInt("drawerContentID", drawerContentID);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        drawerLayoutID = getArguments().getInt("drawerLayoutID");
        drawerContentID = getArguments().getInt("drawerContentID");
        // The new LinearLayout is passed only so the root's layout params are resolved;
        // attachToRoot is false, so the view is returned unattached.
        View view = inflater.inflate(R.layout.popup_goods_details, new LinearLayout(getActivity()), false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ListView selection_list = (ListView) view.findViewById(R.id.selection_list);
        TextView filter_reset = (TextView) view.findViewById(R.id.filter_reset);
        TextView filter_sure = (TextView) view.findViewById(R.id.filter_sure);
        // The drawer views are looked up in the activity, not in the inflated view, so both IDs
        // must exist in the host layout or every later drawer call fails.
        drawerLayout = (DrawerLayout) getActivity().findViewById(drawerLayoutID);
        drawer_content = (RelativeLayout) getActivity().findViewById(drawerContentID);
        itemData = new ArrayList<>();
        // The adapter holds this same list object, which is why setDatas refills it in place
        // instead of replacing it.
        adapter = new GoodsAttrListCustomAdapter(context, itemData, this);
        selection_list.setAdapter(adapter);
        FilterModel filterModel = new FilterModel();
        setDatas(filterModel.initFilterDate());
        initDatePicker();
        initDrawerFilter();
        filter_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterResetItemView();
                // Resets every filter field except cat_id; the result only reaches the activity
                // when the drawer next closes, where item2data overwrites fields from the now
                // cleared items.
                mBookingParam = filterResetDate(mBookingParam,false);
            }
        });
        filter_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes only on valid input; checkText may already have filled a blank
                // start date or price before returning true.
                if (checkText()) {
                    drawerLayout.closeDrawer(drawer_content);
                }
            }
        });
    }

    private void initDrawerFilter() {
        drawerLayout.addDrawerListener(myDrawerListener);
    }

    @Override
    public void onDestroyView() {
        // 抽屉属于Activity，视图销毁时撤掉本Fragment的监听
        drawerLayout.removeDrawerListener(myDrawerListener);
        super.onDestroyView();
    }

    /**
     * The category item is hidden on each open, so item2data takes cat_id from
     * GlogalUtils.bookingParam unless setShowCategroy(true) is called after opening.
     */
    public void open() {
        drawerLayout.openDrawer(drawer_content);
        setShowCategroy(false);
    }

    /**
     * Must be called after onCreateView, since itemData and adapter are created in initView.
     */
    public void setDatas(List<SaleAttributeNameVo> mDatas) {
        itemData.clear();
        itemData.addAll(mDatas);
        adapter.notifyDataSetChanged();
    }

    public BookingParam getBookingParam() {
        return mBookingParam;
    }

    /**
     * Index 1 is the item that item2data maps to cat_id; needs at least two items and a created
     * view.
     */
    public void setShowCategroy(boolean flag) {
        if (flag) {
            itemData.get(1).setShow(true);
        } else {
            itemData.get(1).setShow(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Index 3 is the item that item2data reads as the travel-day choice.
     */
    public void setShowFilterDateNum(boolean flag) {
        if (flag) {
            itemData.get(3).setShow(true);
        } else {
            itemData.get(3).setShow(false);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * LOCK_MODE_LOCKED_CLOSED closes the drawer and stops the user from swiping it open, while
     * openDrawer calls from code still work.
     */
    public void setShowDrawerLayout(boolean flag) {
        if (flag) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 重置筛选条件，ItemView
     */
    private void filterResetItemView() {
        // Returns every item to blank text with its first option checked, which is exactly the
        // state checkIsFilter treats as unfiltered.
        for (int i = 0; i < itemData.size(); i++) {
            itemData.get(i).setStartEditStr("");
            itemData.get(i).setEndEditStr("");
            itemData.get(i).setNameIsChecked(false);
            for (int j = 0; j < itemData.get(i).getSaleVo().size(); j++) {
                if (j == 0) {
                    itemData.get(i).getSaleVo().get(0).setChecked(true);
                } else {
                    itemData.get(i).getSaleVo().get(j).setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true if any item has text in either box or has its first option unchecked, the first
     * option being the default; other options are never inspected. Example: the travel-day item
     * with option 2 checked and option 0 unchecked gives true.
     */
    private boolean checkIsFilter() {
        for (int i = 0; i < itemData.size(); i++) {
            if (!TextUtils.isEmpty(itemData.get(i).getStartEditStr()) || !TextUtils.isEmpty(itemData.get(i).getEndEditStr())) {
                return true;
            }
            for (int j = 0; j < itemData.get(i).getSaleVo().size(); j++) {
                if (j == 0) {
                    if (!itemData.get(i).getSaleVo().get(0).isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks items by editSatues, "edit" items as integer price ranges and "date" items as
     * yyyy-MM-dd ranges; the first broken rule shows a toast and returns false. A range with only
     * an end is accepted, and after the loop its start is filled with "1" for price or today for
     * date. Because the flags are overwritten per item, a later item of the same kind with both
     * boxes blank cancels the fill.
     */
    private boolean checkText() {
        boolean setDefaultDate = false;
        boolean setDefaultPrice = false;
        // Defaults match the indices item2data uses for the date item (2) and the price item (4).
        int positionDate=2;
        int positionEdit=4;
        for (int i = 0; i < itemData.size(); i++) {
            if (itemData.get(i).getEditSatues().equals("edit")) {
                if (!TextUtils.isEmpty(itemData.get(i).getStartEditStr())) {
                    // Trace: start "100", end "" is rejected; start "100", end "80" is rejected by
                    // the start >= end check; start "", end "80" passes and start later becomes
                    // "1".
                    if (Integer.parseInt(itemData.get(i).getStartEditStr()) == 0) {
                        ToastUtil.toast("筛选价格设置错误，最低价格不得等于0");
                        return false;
                    }
                    if (TextUtils.isEmpty(itemData.get(i).getEndEditStr())) {
                        ToastUtil.toast("筛选条件设置错误,最高价格不能为空");
                        return false;
                    } else {
                        if (Integer.parseInt(itemData.get(i).getEndEditStr()) <= 1) {
                            ToastUtil.toast("筛选价格设置错误，最高价格不得小于等于1");
                            return false;
                        }
                    }
                    if (Integer.parseInt(itemData.get(i).getStartEditStr()) >= Integer.parseInt(itemData.get(i).getEndEditStr())) {
                        ToastUtil.toast("筛选价格设置错误，最高价格不得小于等于最低价格");
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(itemData.get(i).getEndEditStr())) {
                        setDefaultPrice = false;
                    } else {
                        // With the start defaulted to 1 below, an end of 1 or less could never be
                        // above it, so such an end is rejected here.
                        if (Integer.parseInt(itemData.get(i).getEndEditStr()) <= 1) {
                            ToastUtil.toast("筛选价格设置错误，最高价格不得小于等于1");
                            return false;
                        }
                        setDefaultPrice = true;
                        positionEdit = i;
                    }
                }

            }
            if (itemData.get(i).getEditSatues().equals("date")) {
                if (!TextUtils.isEmpty(itemData.get(i).getStartEditStr())) {
                    // Today is formatted in the same yyyy-MM-dd pattern as the picked strings, so
                    // both compare as dates of that form.
                    if (DateTimeUtil.compareStringTime(DateTimeUtil.getTodayDate("yyyy-MM-dd"), itemData.get(i).getStartEditStr(), "yyyy-MM-dd") > 0) {
                        ToastUtil.toast("筛选日期设置错误，开始日期不可早于当前日期");
                        return false;
                    }
                    if (TextUtils.isEmpty(itemData.get(i).getEndEditStr())) {
                        ToastUtil.toast("筛选条件设置错误");
                        return false;
                    }
                    // An equal start and end are accepted without the ordering check.
                    if (itemData.get(i).getStartEditStr().equals(itemData.get(i).getEndEditStr())) {
                        setDefaultDate = false;
                    } else {
                        if (DateTimeUtil.compareStringTime(itemData.get(i).getStartEditStr(), itemData.get(i).getEndEditStr(), "yyyy-MM-dd") > 0) {
                            ToastUtil.toast("筛选日期设置错误，结束日期不可早于开始日期");
                            return false;
                        }
                    }

                } else {
                    if (TextUtils.isEmpty(itemData.get(i).getEndEditStr())) {
                        setDefaultDate = false;
                    } else {
                        // With only an end date given, the end is checked against today and the
                        // start is set to today after the loop.
                        if (DateTimeUtil.compareStringTime(DateTimeUtil.getTodayDate("yyyy-MM-dd"), itemData.get(i).getEndEditStr(), "yyyy-MM-dd") > 0) {
                            ToastUtil.toast("筛选日期设置错误，结束日期不可早于当前日期");
                            return false;
                        }
                        setDefaultDate = true;
                        positionDate=i;
                    }
                }

            }

        }
        // The fills run after the loop and are written into itemData, so item2data and any later
        // checkText see the completed range.
        if (setDefaultDate) {
            itemData.get(positionDate).setStartEditStr(DateTimeUtil.getTodayDate("yyyy-MM-dd"));
        }
       if(setDefaultPrice){
           itemData.get(positionEdit).setStartEditStr("1");
       }
        return true;
    }

    /**
     * 重置筛选条件，value值
     *
     * @param notDay        true 只重置天数项
     */
    private static BookingParam filterResetDate(BookingParam mBookingParam, boolean notDay) {
        if (notDay) {
            mBookingParam.TravelDay = "0";
            mBookingParam.MinTravelDay = "0";
            mBookingParam.MaxTravelDay = "0";
        } else {
            mBookingParam.AreaID = "0";
            mBookingParam.DateStart = "";
            mBookingParam.DateEnd = "";
            mBookingParam.PriceStart = "0";
            mBookingParam.PriceEnd = "0";
            mBookingParam.TravelDay = "0";
            mBookingParam.MinTravelDay = "0";
            mBookingParam.MaxTravelDay = "0";
        }
        return mBookingParam;
    }

    private void initDatePicker() {
        // Both pickers start on today, got by formatting the current time and parsing it back into
        // year, month and day parts.
        DateTimeBean dataTimeBean = DateTimeUtil.stringToDateTime("yyyy-MM-dd HH:mm:ss", DateTimeUtil.getTodayDate("yyyy-MM-dd HH:mm:ss"));
        start_picker = new DatePicker((Activity) context);
        // Years outside 2000 to 2050 cannot be picked.
        start_picker.setRange(2000, 2050);
        start_picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Writes the picked date into the item at datePosition, so the picker edits
                // whichever date item itemClick last chose, then redraws the list.
                itemData.get(datePosition).setStartEditStr(year + "-" + month + "-" + day);
                adapter.notifyDataSetChanged();
            }
        });
        end_picker = new DatePicker((Activity) context);
        end_picker.setRange(2000, 2050);
        end_picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                itemData.get(datePosition).setEndEditStr(year + "-" + month + "-" + day);
                adapter.notifyDataSetChanged();
            }
        });
        updateDatePickerView(dataTimeBean, dataTimeBean);
    }

    private void updateDatePickerView(DateTimeBean startDataTimeBean, DateTimeBean endDataTimeBean) {
        // DateTimeBean keeps the parts as strings, so each is parsed to int for the picker.
        start_picker.setSelectedItem(Integer.parseInt(startDataTimeBean.getYear()), Integer.parseInt(startDataTimeBean.getMonth()), Integer.parseInt(startDataTimeBean.getDay()));
        end_picker.setSelectedItem(Integer.parseInt(endDataTimeBean.getYear()), Integer.parseInt(endDataTimeBean.getMonth()), Integer.parseInt(endDataTimeBean.getDay()));
    }

    @Override
    public void itemClick(View v) {
        // The clicked view's tag is read as the item's index in itemData; only date items react,
        // and the view ID chooses the start or end picker.
        if (itemData.get((Integer) (v.getTag())).getEditSatues().equals("date")) {
            datePosition = (Integer) v.getTag();
            if (v.getId() == R.id.filter_date_start) {
                start_picker.show();
            }
            if (v.getId() == R.id.filter_date_end) {
                end_picker.show();
            }
        }
    }

    /**
     * Maps items by position: 0 area, 1 category, 2 date range, 3 travel days, 4 price range;
     * other positions set nothing. Within an item each checked option overwrites the field, so the
     * last checked one wins. Blank prices become "0" and blank dates "".
     */
    private BookingParam item2data() {
        for (int i = 0; i < itemData.size(); i++) {
            if (i == 4) {
                mBookingParam.PriceStart = TextUtils.isEmpty(itemData.get(i).getStartEditStr()) ? "0" : itemData.get(i).getStartEditStr();
                mBookingParam.PriceEnd = TextUtils.isEmpty(itemData.get(i).getEndEditStr()) ? "0" : itemData.get(i).getEndEditStr();
            } else if (i == 2) {
                mBookingParam.DateStart = TextUtils.isEmpty(itemData.get(i).getStartEditStr()) ? "" : itemData.get(i).getStartEditStr();
                mBookingParam.DateEnd = TextUtils.isEmpty(itemData.get(i).getEndEditStr()) ? "" : itemData.get(i).getEndEditStr();
            } else {
                for (int j = 0; j < itemData.get(i).getSaleVo().size(); j++) {
                    if (itemData.get(i).getSaleVo().get(j).isChecked()) {
                        if (i == 0) {
                            // AreaID is the option's position in the list, not a value read from
                            // the option.
                            mBookingParam.AreaID = String.valueOf(j);
                        } else if (i == 1) {
                            if (itemData.get(i).isShow()) {
                                SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
                                BookingCatalogBean bookingcatalogBean = sharedPreferencesUtils.getSharedPreferencesBookingcatelog();
                                // Option 0 reads catalog entry 0 and any option j above 0 reads
                                // entry j+1, so entry 1 is never used; option 2, for example,
                                // reads entry 3.
                                if (j == 0) {
                                    mBookingParam.cat_id = String.valueOf(bookingcatalogBean.getData().get(j).getCat_id());
                                } else {
                                    mBookingParam.cat_id = String.valueOf(bookingcatalogBean.getData().get(j + 1).getCat_id());
                                }
                            } else {
                                // A hidden category item, as after open(), takes cat_id from the
                                // global booking param.
                                mBookingParam.cat_id = GlogalUtils.bookingParam.cat_id;
                            }
                        } else if (i == 3) {
                            // All three travel-day fields are cleared first, so only the chosen
                            // option's fields end up non-zero.
                            mBookingParam.TravelDay = "0";
                            mBookingParam.MinTravelDay = "0";
                            mBookingParam.MaxTravelDay = "0";
                            if (j == 0) {
                                mBookingParam.TravelDay = "0";
                            } else if (j == itemData.get(i).getSaleVo().size() - 1) {
                                // The last option is an open range, sent as 13 to 1000 days.
                                mBookingParam.MinTravelDay = "13";
                                mBookingParam.MaxTravelDay = "1000";
                            } else {
                                // Other options are parsed from their text: the part before 天 is
                                // split on '-', so "3-5天" gives MinTravelDay 3 and MaxTravelDay 5,
                                // "7天" gives TravelDay 7, and any other shape leaves 0.
                                String[] dataStr = itemData.get(i).getSaleVo().get(j).getValue().split("天");
                                String[] dateSplit = dataStr[0].split("-");
                                if (dateSplit.length == 1) {
                                    mBookingParam.TravelDay = dataStr[0];
                                } else if (dateSplit.length == 2) {
                                    mBookingParam.MinTravelDay = dateSplit[0];
                                    mBookingParam.MaxTravelDay = dateSplit[1];
                                } else {
                                    mBookingParam.TravelDay = "0";
                                }
                            }
                        }
                    }
                }
            }
        }
        return mBookingParam;
    }

    /**
     * Not a Fragment callback; the activity must forward its key events. Uses the fixed
     * drawer_layout and drawer_content IDs, not those from the arguments. A back press closes an
     * open drawer or else goes to activity.onBackPressed, and any back key-down returns true so
     * the caller treats it as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.d(TAG, "点击返回键");
            final DrawerLayout mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
            if (mDrawerLayout.isDrawerOpen(activity.findViewById(R.id.drawer_content))) {
                mDrawerLayout.closeDrawers();
            } else {
                activity.onBackPressed();
            }
            flag = true;
        }
        return flag;
    }

    DrawerLayout.DrawerListener myDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Runs once when an open drawer first moves off fully open; invalid input reopens it,
            // so the user cannot slide it shut with bad values. After the confirm button's close
            // this runs checkText again, on values it already filled.
            if(drawerOpen && slideOffset<1&&checkFlag){
                checkFlag=false;
                if(!checkText()){
                    drawerLayout.openDrawer(drawer_content);
                }
            }
            Logger.d(TAG, "slideOffset:" + slideOffset);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            Logger.d(TAG, "onDrawerOpened:");
            drawerOpen = true;
            // The host is notified only if it implements DrawerFilterListener; otherwise the open
            // passes silently.
            if (getActivity() instanceof DrawerFilterListener) {
                ((DrawerFilterListener) getActivity()).onDrawerFilterOpen();
            }

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            Logger.d(TAG, "onDrawerClosed:");
            // context is the activity, set in onCreateView.
            AppUtil.hideKeyBoard((Activity) context);
            drawerOpen = false;
            // Runs on every close, including back-key and confirm-button closes, so mBookingParam
            // reflects the list each time; checkIsFilter tells the host whether any non-default
            // choice remains.
            mBookingParam = item2data();
            if (getActivity() instanceof DrawerFilterListener) {
                ((DrawerFilterListener) getActivity()).onDrawerFilterClose(mBookingParam, checkIsFilter());
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            Logger.d(TAG, "drawer的状态：" + newState);
            // Re-arms the slide check when the drawer comes to rest or a new drag starts; the
            // settling state does not re-arm it, so the reopen animation after a failed check does
            // not trigger another check.
            if(newState==DrawerLayout.STATE_IDLE||newState==DrawerLayout.STATE_DRAGGING){
                checkFlag=true;
            }
        }

    };

    /**
     * Implemented by the host activity to hear of drawer opens and to receive the built
     * BookingParam and the filtered flag on close.
     */
    public interface DrawerFilterListener {
        void onDrawerFilterOpen();

        void onDrawerFilterClose(BookingParam bookingParam, boolean isFilter);
    }
}
