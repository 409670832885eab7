/*
 * Drives a form for adding, editing or deleting a discount with a title, an integer amount and a
 * start/end date range, and submits it through ObservableModel as an Rx request. The flow runs in
 * order: init reads the intent extras, then initView inflates the layout and builds both result
 * callbacks. Next, getPageStatus picks the page mode, initDatePicker seeds the dates, initSwitch
 * wires the long/short toggles, and setWidgetEnabled prefills and locks the fields. The switches,
 * the pickers and onDiscountAdd all rewrite start_date, end_date and isLongSwitch, and onClick
 * reads them when saving. A delete confirmed in the title bar reuses the edit request with a
 * different flag.
 */
package com.renrono.wsin.views.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.leaking.slideswitch.SlideSwitch;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.ActionFxDiscountData;
import com.renrono.wsin.views.bean.params.ActionFxDiscountAddParam;
import com.renrono.wsin.views.bean.params.ActionFxDiscountEditParam;
import com.renrono.wsin.views.dialog.ConfirmDialogFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.DateTimeBean;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

import static com.renrono.wsin.views.utils.DateTimeUtil.addDateSecond;
import static com.renrono.wsin.views.utils.DateTimeUtil.compareDateTime;
import static com.renrono.wsin.views.utils.DateTimeUtil.getTodayDate;
import static com.renrono.wsin.views.utils.DateTimeUtil.stringToDateTime;

/*
* 文件名： ActionFxDiscountSetActivity.java
* 内容摘要：设置优惠券
*/
public class ActionFxDiscountSetActivity extends BaseProductListActivity
        implements View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener {
    /**
     * Tag passed to every Logger call in this class.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Discount passed in by the caller; null means add mode, otherwise it supplies the prefilled
     * values and the id for edit and delete.
     */
    private ActionFxDiscountData actionFxDiscountData;
    /**
     * Status of the passed discount from the intent, -1 when the extra is absent; a value matching
     * none of the three checks in getPageStatus leaves set_status at DEFAULT.
     */
    private int discount_status;
    private EditText action_fx_discount_set_title_edit, action_fx_disconut_set_discount_edit;
    private TextView action_fx_discount_set_starttime_context, action_fx_discount_set_endtime_context;
    /**
     * Range that is actually submitted; setDatePickerView, both picker callbacks and onDiscountAdd
     * overwrite it, and check and the two request methods read it.
     */
    private DateTimeBean start_date, end_date;
    private Button action_fx_discount_save_button;
    private ObservableModel mObservableModel;
    private SubscriberOnNextListener getDiscountAddOnNext, getDiscountEditOnNext;
    private SlideSwitch swit_long, swit_short;
    private DatePicker start_picker, end_picker;
    /**
     * When true, the date texts are disabled and the range is fixed to now+20s up to the sentinel
     * end; getPageStatus recomputes it for an existing discount.
     */
    private boolean isLongSwitch = true; //默认长期优惠
    /**
     * discount_edit_id is copied from the data in setWidgetEnabled; discount_edit_enable is set to
     * EDIT or EDLETE right before each onDiscountEdit call, so one request serves both edit and
     * delete.
     */
    private int discount_edit_id, discount_edit_enable; //用于增加优惠券数据和的编辑
    /**
     * Page mode from getPageStatus; initDatePicker, setWidgetEnabled and onClick all branch on it.
     */
    private int set_status;//当前状态
    /**
     * Seconds added to the current time for a start on today, e.g. 14:30:00 becomes 14:30:01.
     */
    private static final int startDelayTime = 1; //开始时间设置为当前时间+1s

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        // getSerializableExtra returns null when the extra is missing, which getPageStatus treats
        // as add mode.
        actionFxDiscountData = (ActionFxDiscountData) getIntent().getSerializableExtra("action_fx_discount_set_bundle_flag");
        discount_status = getIntent().getIntExtra("action_fx_discount_set_edit_intent_flag", -1);
        // Must run first, because it calls setContentView and finds the widgets that every later
        // step writes to.
        initView();
        //获取当前状态-添加、编辑、删除
        set_status = getPageStatus();
        if (set_status == EnumUtils.FxDiscountSetItem.ADD.getValue()) {
            // Add mode shows only a title and starts with a range from now+1s to today 23:59:59,
            // e.g. 14:30:00 gives 14:30:01 to 23:59:59 the same day.
            MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
            currentFragment.setTopBarTitleOnly(getResources().getString(R.string.action_fx_discount_set_activity_title));
            //初始化日期选择器
            initDatePicker(stringToDateTime("yyyy-MM-dd HH:mm:ss", addDateSecond(getTodayDate("yyyy-MM-dd HH:mm:ss"), startDelayTime)), stringToDateTime("yyyy-MM-dd HH:mm:ss", getTodayDate("yyyy-MM-dd") + " 23:59:59"));
        } else {
            // Other modes add a confirm button to the title bar, which raises the delete dialog in
            // onSearchStyleOneClick, and start from the stored dates.
            MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
            currentFragment.setTopBarTitleSetComfirmTitle(getResources().getString(R.string.action_fx_discount_set_activity_title), getResources().getString(R.string.action_fx_discount_set_activity_delete_title));
            initDatePicker(stringToDateTime("yyyy-MM-dd HH:mm:ss", actionFxDiscountData.getDateStart()), stringToDateTime("yyyy-MM-dd HH:mm:ss", actionFxDiscountData.getDateEnd()));
        }
        // initDatePicker always shows an explicit range, so long mode overwrites it here with the
        // placeholder texts and its own range. initSwitch must run before setWidgetEnabled,
        // because that method calls setSlideable on the switches initSwitch finds.
        if (isLongSwitch) {
            setDatePickerView(false, null, null);
        }
        //初始化切换按钮
        initSwitch();
        //初始化面板数据
        setWidgetEnabled(set_status);

    }

    /*
    * 功能：获取当前页面类型
    * [参数1] void
    * [返回] int 页面状态
    */
    private int getPageStatus() {
        // Remains DEFAULT if data exists but its status matches none of the branches below.
        int set_status = EnumUtils.FxDiscountSetItem.DEFAULT.getValue(); //默认状态
        if (actionFxDiscountData != null) {
            // Long mode is recognised only by an exact string match of the end date with the
            // sentinel that setDatePickerView writes; any other end date opens in short mode.
            isLongSwitch = "2050-01-01 00:00:00".equals(actionFxDiscountData.getDateEnd()) ? true : false;
            // Started and ended discounts both become read-only, leaving delete as the only
            // action.
            if (discount_status == EnumUtils.FxDiscountItem.STARTED.getValue()) {
                set_status = EnumUtils.FxDiscountSetItem.ONLY_DELETE.getValue();
            } else if (discount_status == EnumUtils.FxDiscountItem.END.getValue()) {
                set_status = EnumUtils.FxDiscountSetItem.ONLY_DELETE.getValue();
            } else if (discount_status == EnumUtils.FxDiscountItem.NOTSTARTED.getValue()) {
                set_status = EnumUtils.FxDiscountSetItem.EDIT.getValue();
            }
        } else {
            set_status = EnumUtils.FxDiscountSetItem.ADD.getValue();  //没有传入优惠数据，说明是新增
        }
        return set_status;
    }

    /*
    * 功能：设置面板状态
    * [参数1] int set_status 页面状态
    * [返回] void
    */
    private void setWidgetEnabled(int set_status) {
        // Add mode keeps the fields empty and only relabels the save button.
        if (set_status == EnumUtils.FxDiscountSetItem.ADD.getValue()) {
            action_fx_discount_save_button.setText(getResources().getString(R.string.action_fx_discount_set_save_title));
        } else {
            // DEFAULT also reaches this branch, since it only arises when data is present. Its
            // fields are prefilled, but neither enable branch below runs.
            discount_edit_id = actionFxDiscountData.getID(); // 编辑状态时，报存优惠id信息
            //输入框必须先设置数据，再设置光标
            action_fx_discount_set_title_edit.setText(String.valueOf(actionFxDiscountData.getDiscount_title()));
            // Places the cursor at the end of the new text; the selection index must lie within
            // the text, which is why setText comes first.
            action_fx_discount_set_title_edit.setSelection(action_fx_discount_set_title_edit.getText().length());
            action_fx_disconut_set_discount_edit.setText(String.valueOf(actionFxDiscountData.getDiscount_num()));
            action_fx_discount_save_button.setText(getResources().getString(R.string.action_fx_discount_set_edit_title));
            if (set_status == EnumUtils.FxDiscountSetItem.EDIT.getValue()) {
                action_fx_discount_set_title_edit.setEnabled(true);
                action_fx_disconut_set_discount_edit.setEnabled(true);
                swit_long.setSlideable(true);
                swit_short.setSlideable(true);
                action_fx_discount_set_starttime_context.setEnabled(true);
                action_fx_discount_set_endtime_context.setEnabled(true);
            } else if (set_status == EnumUtils.FxDiscountSetItem.ONLY_DELETE.getValue()) {
                action_fx_discount_set_title_edit.setEnabled(false);
                action_fx_disconut_set_discount_edit.setEnabled(false);
                swit_long.setSlideable(false);
                swit_short.setSlideable(false);
                action_fx_discount_set_starttime_context.setEnabled(false);
                action_fx_discount_set_endtime_context.setEnabled(false);
                action_fx_discount_save_button.setEnabled(false);
                action_fx_discount_save_button.setBackgroundResource(R.drawable.button_round_little_5_gray_press);
            }
        }
    }


    /*
       * 创建视图
       * [参数1 ] void
       * [返回] void
       */
    public void initView() {
        // The layout has to be set before any findViewById below can find the widgets.
        setContentView(R.layout.action_fx_discount_set_activity);
        action_fx_discount_set_title_edit = (EditText) findViewById(R.id.action_fx_discount_set_title_edit);
        action_fx_disconut_set_discount_edit = (EditText) findViewById(R.id.action_fx_disconut_set_discount_edit);
        action_fx_discount_set_starttime_context = (TextView) findViewById(R.id.action_fx_discount_set_starttime_context);
        action_fx_discount_set_endtime_context = (TextView) findViewById(R.id.action_fx_discount_set_endtime_context);
        action_fx_discount_save_button = (Button) findViewById(R.id.action_fx_discount_save_button);
        action_fx_discount_save_button.setOnClickListener(this);
        action_fx_discount_set_starttime_context.setOnClickListener(this);
        action_fx_discount_set_endtime_context.setOnClickListener(this);
        //初始化观察者模式
        mObservableModel = new ObservableModel();
        //初始化回调
        initOnNext();


    }

    /*
      * 功能：初始化观察者模式返回数据
      * [返回] void
      */
    private void initOnNext() {
        //添加优惠卷
        getDiscountAddOnNext = new SubscriberOnNextListener<CommonJson<Boolean>>() {
            @Override
            public void onNext(CommonJson<Boolean> response) {
                // getData is unboxed as a Boolean. True shows the success toast and closes the
                // page, while false shows the server message and keeps the form open for another
                // try.
                if (response.getData()) {
                    ToastUtil.toast(ActionFxDiscountSetActivity.this, getResources().getString(R.string.set_toast_success));
                    finish();
                } else {
                    ToastUtil.toast(ActionFxDiscountSetActivity.this, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors go to MyErrorUtils and the log; the page stays open.
                MyErrorUtils.errorDo(e, ActionFxDiscountSetActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        //编辑优惠券 编辑或者删除
        getDiscountEditOnNext = new SubscriberOnNextListener<CommonJson<Boolean>>() {
            @Override
            public void onNext(CommonJson<Boolean> response) {
                // The finish() after the if/else runs in both outcomes, so unlike the add callback
                // this page closes even when the server returns false.
                if (response.getData()) {
                    ToastUtil.toast(ActionFxDiscountSetActivity.this, getResources().getString(R.string.set_toast_success));
                    finish();
                } else {
                    ToastUtil.toast(ActionFxDiscountSetActivity.this, response.getMsg());
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, ActionFxDiscountSetActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };


    }

    /********************添加优惠券 begin*********************/
    public void onDiscountAdd() {
        // Any exception, such as a NumberFormatException from parsing a non-numeric amount, is
        // only logged and no request is sent.
        try {
            if (NetUtil.checkNet()) {
                //如果开始时间在今天，则开始时间以当前时间+1s为准
                if (start_date.getDate().equals(getTodayDate("yyyy-MM-dd"))) {
                    start_date = stringToDateTime("yyyy-MM-dd HH:mm:ss", addDateSecond(getTodayDate("yyyy-MM-dd HH:mm:ss"), startDelayTime));
                }
                // PO2Map turns the parameter object into the request map, holding the method name,
                // the parsed amount, the title, both date strings and the two trailing literals as
                // given. The result is observed on the main thread and unwrapped by
                // HttpResultFuncData. ProgressSubscriber then delivers it to getDiscountAddOnNext.
                mObservableModel.observableData(MyConverUtil.PO2Map(new ActionFxDiscountAddParam("Shop.ProductCouponAdd",
                        Integer.parseInt(action_fx_disconut_set_discount_edit.getText().toString()),
                        action_fx_discount_set_title_edit.getText().toString(),
                        start_date.getDateTime(),
                        end_date.getDateTime(), "", "1")), Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<Boolean>())
                        .subscribe(new ProgressSubscriber(getDiscountAddOnNext, ActionFxDiscountSetActivity.this, true));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }

    }


    /********************编辑优惠券 begin*********************/
    public void onDiscountEdit() {
        try {
            if (NetUtil.checkNet()) {
                // Works like onDiscountAdd, but also sends the discount id and the current
                // discount_edit_enable flag. Unlike the add path, it does not refresh a start on
                // today, so the start is sent exactly as held.
                mObservableModel.observableData(MyConverUtil.PO2Map(new ActionFxDiscountEditParam("Shop.ProductCouponEdit",
                        discount_edit_id,
                        Integer.parseInt(action_fx_disconut_set_discount_edit.getText().toString()),
                        action_fx_discount_set_title_edit.getText().toString(),
                        start_date.getDateTime(),
                        end_date.getDateTime(),
                        discount_edit_enable, "", "1"
                )), Boolean.class).observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<Boolean>())
                        .subscribe(new ProgressSubscriber(getDiscountEditOnNext, ActionFxDiscountSetActivity.this, true));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }

    }

    /*
    * 功能：初始化切换按钮
    * [返回] void
    */
    private void initSwitch() {
        // The two switches are only found here, which is why initSwitch must precede
        // setWidgetEnabled.
        swit_long = findViewById(R.id.swit_long);
        swit_short = findViewById(R.id.swit_short);
        // The initial states mirror isLongSwitch, so exactly one switch starts on.
        if (isLongSwitch) {
            swit_long.setState(true, false);
            swit_short.setState(false, false);
        } else {
            swit_long.setState(false, false);
            swit_short.setState(true, false);
        }
        // Each listener sets the other switch to the opposite state, so the pair acts as a two-way
        // choice between long and short mode.
        swit_long.setSlideListener(new SlideSwitch.SlideListener() {  //点击长期
            @Override
            public void open() {
                swit_short.setState(false, false);
                isLongSwitch = true;
                setDatePickerView(false, null, null);
            }

            @Override
            public void close() {
                swit_short.setState(true, false);
                isLongSwitch = false;
                // Leaving long mode always resets the range to now+1s through today 23:59:59 and
                // discards any earlier dates.
                setDatePickerView(true, stringToDateTime("yyyy-MM-dd HH:mm:ss", addDateSecond(getTodayDate("yyyy-MM-dd HH:mm:ss"), startDelayTime)), stringToDateTime("yyyy-MM-dd HH:mm:ss", getTodayDate("yyyy-MM-dd") + " 23:59:59"));
            }
        });
        swit_short.setSlideListener(new SlideSwitch.SlideListener() {  // 点击短期
            @Override
            public void open() {
                swit_long.setState(false, false);
                isLongSwitch = false;
                setDatePickerView(true, stringToDateTime("yyyy-MM-dd HH:mm:ss", addDateSecond(getTodayDate("yyyy-MM-dd HH:mm:ss"), startDelayTime)), stringToDateTime("yyyy-MM-dd HH:mm:ss", getTodayDate("yyyy-MM-dd") + " 23:59:59"));
            }

            @Override
            public void close() {
                swit_long.setState(true, false);
                isLongSwitch = true;
                setDatePickerView(false, null, null);
            }
        });
    }

    /*
   * 功能：初始化日期选择控件
   * [参数1] DateTimeBean startDataTimeBean 开始时间
   * [参数2] DateTimeBean endDataTimeBean 结束时间
   * [返回] void
   */
    private void initDatePicker(final DateTimeBean startDataTimeBean, final DateTimeBean endDataTimeBean) {
        // Writes start_date, end_date and the texts before the pickers exist, so the dates are set
        // even if a picker is never opened.
        setDatePickerView(true, startDataTimeBean, endDataTimeBean);
        start_picker = new DatePicker(this);
        // Limits the years the wheels can choose; end_picker uses the same limits.
        start_picker.setRange(2000, 2050);
        start_picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Uses the same one-second offset as startDelayTime, written as a literal.
                DateTimeBean today = stringToDateTime("yyyy-MM-dd HH:mm:ss", addDateSecond(getTodayDate("yyyy-MM-dd HH:mm:ss"), 1));
                // Matches only when the picked year, month and day strings have the same form as
                // getDate. A start on today then uses the current time+1s, and any other day
                // starts at 00:00:00.
                if (today.getDate().equals(year + "-" + month + "-" + day)) {
                    start_date = today;
                } else {
                    start_date = stringToDateTime("yyyy-MM-dd HH:mm:ss", year + "-" + month + "-" + day + " " + "00:00:00");
                }
                //对比结束时间
                if (compareDateTime(start_date, end_date, "yyyy-MM-dd HH:mm:ss")) {
                    action_fx_discount_set_starttime_context.setText(start_date.getDateTime());
                } else {
                    ToastUtil.toast(ActionFxDiscountSetActivity.this, "开始日期不得大于结束日期。");
                    end_date = stringToDateTime("yyyy-MM-dd HH:mm:ss", year + "-" + month + "-" + day + " " + "23:59:59");
                    updateDatePickerView(start_date, end_date);
                }
            }
        });
        end_picker = new DatePicker(this);
        end_picker.setRange(2000, 2050);
        end_picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // An end always covers the whole picked day up to 23:59:59.
                end_date = stringToDateTime("yyyy-MM-dd HH:mm:ss", year + "-" + month + "-" + day + " 23:59:59");
                //对比开始时间
                if (compareDateTime(start_date, end_date, "yyyy-MM-dd HH:mm:ss")) {
                    action_fx_discount_set_endtime_context.setText(end_date.getDateTime());
                } else {
                    ToastUtil.toast(ActionFxDiscountSetActivity.this, "结束日期不得小于开始日期。");
                    // On a conflict the start moves to 00:00:00 of the picked day even when that
                    // day is today; onDiscountAdd later moves a start on today forward to now+1s.
                    start_date = stringToDateTime("yyyy-MM-dd HH:mm:ss", year + "-" + month + "-" + day + " " + "00:00:00");
                    updateDatePickerView(start_date, end_date);
                }
            }
        });
        // Preselects the wheels when a picker opens. In ONLY_DELETE the texts are disabled, so the
        // pickers are not opened and get fixed placeholder days.
        if (set_status == EnumUtils.FxDiscountSetItem.ADD.getValue()) {
            //设置默认日期普通模式和长期日期
            start_picker.setSelectedItem(Integer.parseInt(startDataTimeBean.getYear()), Integer.parseInt(startDataTimeBean.getMonth()), Integer.parseInt(startDataTimeBean.getDay()));
            end_picker.setSelectedItem(Integer.parseInt(endDataTimeBean.getYear()), Integer.parseInt(endDataTimeBean.getMonth()), Integer.parseInt(endDataTimeBean.getDay()));
        } else if (set_status == EnumUtils.FxDiscountSetItem.EDIT.getValue()) {
            start_picker.setSelectedItem(Integer.parseInt(startDataTimeBean.getYear()), Integer.parseInt(startDataTimeBean.getMonth()), Integer.parseInt(startDataTimeBean.getDay()));
            end_picker.setSelectedItem(Integer.parseInt(endDataTimeBean.getYear()), Integer.parseInt(endDataTimeBean.getMonth()), Integer.parseInt(endDataTimeBean.getDay()));
        } else if (set_status == EnumUtils.FxDiscountSetItem.ONLY_DELETE.getValue()) {
            start_picker.setSelectedItem(2000, 1, 1);
            end_picker.setSelectedItem(2000, 1, 1);
        }


    }

    /*
    * 功能：日期选择器改变选中默认
    * [参数1] DateTimeBean startDataTimeBean 开始时间
    * [参数2] DateTimeBean endDataTimeBean 结束时间
    * [返回] void
    */
    private void updateDatePickerView(DateTimeBean startDataTimeBean, DateTimeBean endDataTimeBean) {
        // Refreshes both texts and both wheels, so the shown values match a range that a picker
        // callback has just corrected.
        action_fx_discount_set_starttime_context.setText(startDataTimeBean.getDateTime());
        action_fx_discount_set_endtime_context.setText(endDataTimeBean.getDateTime());
        start_picker.setSelectedItem(Integer.parseInt(startDataTimeBean.getYear()), Integer.parseInt(startDataTimeBean.getMonth()), Integer.parseInt(startDataTimeBean.getDay()));
        end_picker.setSelectedItem(Integer.parseInt(endDataTimeBean.getYear()), Integer.parseInt(endDataTimeBean.getMonth()), Integer.parseInt(endDataTimeBean.getDay()));
    }

    /*
    * 功能：日期点击时间设置
    * [参数1] boolean isShowTime 是否显示具体时间
    * [参数2] DateTimeBean startDataTimeBean 开始时间
    * [参数3] DateTimeBean endDataTimeBean 结束时间
    * [返回] void
    */
    private void setDatePickerView(boolean isShowTime, DateTimeBean startDataTimeBean, DateTimeBean endDataTimeBean) {
        // Short mode enables the texts and adopts the given beans as the submitted range, so both
        // arguments must be non-null here.
        if (isShowTime) {
            action_fx_discount_set_starttime_context.setEnabled(true);
            action_fx_discount_set_endtime_context.setEnabled(true);
            action_fx_discount_set_starttime_context.setText(startDataTimeBean.getDateTime());
            action_fx_discount_set_endtime_context.setText(endDataTimeBean.getDateTime());
            start_date = startDataTimeBean;
            end_date = endDataTimeBean;
        } else { //长期优惠时
            action_fx_discount_set_starttime_context.setEnabled(false);
            action_fx_discount_set_endtime_context.setEnabled(false);
            action_fx_discount_set_starttime_context.setText(getResources().getString(R.string.action_fx_discount_item_long_time_title));
            action_fx_discount_set_endtime_context.setText(getResources().getString(R.string.action_fx_discount_item_long_time_title));
            //延迟20s作为默认时间
            start_date = stringToDateTime("yyyy-MM-dd HH:mm:ss", addDateSecond(getTodayDate("yyyy-MM-dd HH:mm:ss"), 20));
            // The same sentinel that getPageStatus matches, so a discount saved in long mode
            // reopens in long mode.
            end_date = stringToDateTime("yyyy-MM-dd HH:mm:ss", "2050-01-01 00:00:00");
        }
    }


    @Override
    public void eventHub(MessageEvent messageEvent) {

    }

    @Override
    public void onClick(View v) {
        // In long mode the texts are also disabled, and this check additionally keeps the pickers
        // closed.
        switch (v.getId()) {
            case R.id.action_fx_discount_set_starttime_context:
                if (!isLongSwitch)  //非长期优惠时才可选择日期
                    start_picker.show();
                break;
            case R.id.action_fx_discount_set_endtime_context:
                if (!isLongSwitch)  //非长期优惠时才可选择日期
                    end_picker.show();
                break;
            case R.id.action_fx_discount_save_button:
                Logger.d(TAG, "保存修改");
                // Only ADD and EDIT send a request; ONLY_DELETE and DEFAULT pass through both
                // branches without sending anything.
                if (check()) {
                    if (set_status == EnumUtils.FxDiscountSetItem.ADD.getValue()) {
                        onDiscountAdd();
                    } else if (set_status == EnumUtils.FxDiscountSetItem.EDIT.getValue()) {
                        // Marks the request as an edit, not a delete, before it is built.
                        discount_edit_enable = EnumUtils.FxDiscountEditItem.EDIT.getValue();
                        onDiscountEdit();
                    }
                } else {
                    ToastUtil.toast(ActionFxDiscountSetActivity.this, getResources().getString(R.string.action_fx_discount_set_input_error_tips));
                }
                break;
            default:
                break;
        }
    }

    /*
    * 功能：校验表单
    * [参数1] void
    * [返回] boolean 是否校验通过
    */
    private boolean check() {
        // Checks only for empty input and unset dates; an amount that is not a valid integer
        // passes here and fails later at parseInt inside the request methods.
        if (TextUtils.isEmpty(action_fx_disconut_set_discount_edit.getText().toString())
                || TextUtils.isEmpty(action_fx_discount_set_title_edit.getText().toString())
                || start_date == null || end_date == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onSearchStyleOneClick(View v, String value) {
        switch (v.getId()) {
            // Back closes the page without saving anything.
            case R.id.myview_search_goback_layout: //返回
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            case R.id.search_comfrim_linearlayout: // 删除
                Logger.d(TAG, "点击了删除");
                // Opens a confirm dialog with dialog id 1; only the positive button acts, so
                // cancelling leaves the discount untouched.
                mDialogFactory.showConfirmDialog(getResources().getString(R.string.action_fx_discount_set_activity_is_delete_tips), "", getResources().getString(R.string.label_ok), getResources().getString(R.string.label_cancel), true, true, 1,
                        new ConfirmDialogFragment.ConfirmDialogListener() {
                            @Override
                            public void onDialogClick(final int which, int dialogID) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // 确定删除
                                        Logger.d(TAG, "确定删除");
                                        // A delete is sent as an edit with the EDLETE flag,
                                        // together with the current id, amount, title and range;
                                        // the edit callback then closes the page.
                                        discount_edit_enable = EnumUtils.FxDiscountEditItem.EDLETE.getValue();
                                        onDiscountEdit();
                                        break;
                                }
                            }
                        });
                break;
        }
    }


}
