/*
 * Shows a form for adding a new bank card to the wallet or editing an existing one, and submits it
 * to the server. newInstance packs the mode and card fields into arguments, and onCreate reads
 * them back. onActivityCreated then puts the form layout into the host activity, wires the fields,
 * pre-fills them in edit mode and builds the bank picker popup. A button click checks the ID
 * number and the chosen bank, shows a blocking dialog and starts either the add path
 * (refreashData, Bank.Add) or the edit path (loadMoreData, Bank.Edit). endLoad then reports the
 * outcome, hands a refresh flag back to the caller on success and closes the activity.
 */
package com.renrono.wsin.views.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.AccountBankCardItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.BankCardData;
import com.renrono.wsin.views.bean.params.BankAddParam;
import com.renrono.wsin.views.bean.params.BankEditParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.myview.EditTextRegexAndDel;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;
import com.sugood.spinnerpopwindow.widget.AbstractSpinerAdapter;
import com.sugood.spinnerpopwindow.widget.CustemObject;
import com.sugood.spinnerpopwindow.widget.CustemSpinerAdapter;
import com.sugood.spinnerpopwindow.widget.SpinnerPopWindow;

import java.util.ArrayList;
import java.util.List;

/***
 * 钱包中的银行卡添加
 * ***/
public class AccountAddBankCardFragment extends BaseListFragment implements
        View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

    /**
     * Log tag, taken from the runtime simple class name.
     */
    private String TAG = this.getClass().getSimpleName();
    private final static int LOAD_MORE = 0x110;
    private final static int LOAD_REFREASH = 0x111;
    private final static int TIP_ERROR_NO_NETWORK = 0x112;
    private final static int TIP_ERROR_SERVER = 0x113;
    private final static int ADD_BACKCARD_SUCCESS = 0x114;
    private final static int ADD_BACKCARD_ERROR = 0X115;
    private boolean isFirstIn = true;
    private boolean isConnNet = false;
    private int catalogId = 1;
    private int catalogType = 1;
    private boolean isLoadingDataFromNetWork;
    private AccountBankCardItemAdapter mAdapter;
    private int currentTab = 0;
    private int[] currentPage = {1, 1, 1, 1};
    private View footerView;
    private List<BankCardData> mDatas = new ArrayList<BankCardData>();

    private String orderby = "";
    private String search_keyword = "";

    /**
     * Form views; they are looked up in the host activity because onActivityCreated sets the
     * layout on the activity itself.
     */
    private EditText account_add_bankcard_cardNO_context;
    private EditText account_add_bankcard_name_context;
    private EditTextRegexAndDel account_add_bankcard_id_context;
    private TextView account_add_bankcard_bank_spinner_context;
    private Button account_add_bankcard_button;

    /**
     * Bank names from the string array resource, wrapped as popup items; filled once in
     * setupSpinner and indexed by the popup's item position.
     */
    private List<CustemObject> cardNameList = new ArrayList<CustemObject>();
    private AbstractSpinerAdapter mSpinnerAdapter;
    private SpinnerPopWindow mSpinnerPopWindow;
    /**
     * Bank chosen in the popup, or the pre-filled bank in edit mode; stays empty until then, and
     * onClick refuses to submit while it is empty.
     */
    private String string_bank_name = "";
    private LoadingDialog loadingDialog;
    /**
     * Mode read from the arguments: "edit_card" pre-fills the form and sends Bank.Edit, "add_card"
     * sends Bank.Add; it stays empty if no arguments were given.
     */
    private String add_card_flag = "";
    /**
     * Built only in edit mode; loadMoreData takes the card ID from it.
     */
    private BankCardData bankCardData;


    /**
     * All card values go into the arguments whatever the mode, but onCreate reads them back only
     * when add_card_flag is "edit_card".
     */
    public static AccountAddBankCardFragment newInstance(String add_card_flag, String Bankcardid, String Bankname, String CardNo, String Mobile, String realname, String IDNum) {
        Bundle args = new Bundle();
        args.putString("add_card_flag", add_card_flag);
        args.putString("add_card_bankcardid", Bankcardid);
        args.putString("add_card_bankname", Bankname);
        args.putString("add_card_cardno", CardNo);
        args.putString("add_card_mobile", Mobile);
        args.putString("add_card_realname", realname);
        args.putString("add_card_idnum", IDNum);
        AccountAddBankCardFragment fragment = new AccountAddBankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            add_card_flag = b.getString("add_card_flag");
            // Only edit mode rebuilds the card from the arguments; in add mode bankCardData stays
            // null.
            if (add_card_flag.equals("edit_card")) {
                bankCardData = new BankCardData();
                bankCardData.setBankCardID(b.getString("add_card_bankcardid"));
                bankCardData.setBankName(b.getString("add_card_bankname"));
                bankCardData.setCardNo(b.getString("add_card_cardno"));
                bankCardData.setMobile(b.getString("add_card_mobile"));
                bankCardData.setRealName(b.getString("add_card_realname"));
                bankCardData.setIDNum(b.getString("add_card_idnum"));
                Logger.d(TAG, "传入的值:" + bankCardData.getBankCardID());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the host activity's content with the form and sets the title through the
        // fragment with id id_fragment_title, so the host must contain a MyViewSearchBarFragment
        // under that id.
        getActivity().setContentView(R.layout.account_add_bankcard_activity);
        ((MyViewSearchBarFragment) getActivity()
                .getSupportFragmentManager().findFragmentById(
                        R.id.id_fragment_title))
                .setTopBarTitleOnly("添加银行卡");

        account_add_bankcard_button = (Button)
                getActivity().findViewById(R.id.account_add_bankcard_button);
        account_add_bankcard_button.setOnClickListener(this);

        account_add_bankcard_cardNO_context = (EditText)
                getActivity().findViewById(R.id.account_add_bankcard_cardNO_context);

        account_add_bankcard_name_context = (EditText) getActivity()
                .findViewById(R.id.account_add_bankcard_name_context);

        account_add_bankcard_id_context = (EditTextRegexAndDel) getActivity()
                .findViewById(R.id.account_add_bankcard_id_context);

        // Sets the starting button state from the fields' text at this point: gray and disabled if
        // any check fails, orange and enabled otherwise.
        if (isEmpty(account_add_bankcard_cardNO_context.getText().toString().trim()
                , account_add_bankcard_name_context.getText().toString().trim()
                , account_add_bankcard_name_context.getText().toString().trim())) {
            account_add_bankcard_button.setEnabled(false);
            account_add_bankcard_button.setBackgroundResource(R.drawable.button_round_little_setting_gray);
        } else {
            account_add_bankcard_button.setEnabled(true);
            account_add_bankcard_button.setBackgroundResource(R.drawable.button_round_little_setting_orange);
        }

        // Each field gets its own watcher, and every watcher rechecks all three fields, so editing
        // any one of them can toggle the button.
        account_add_bankcard_cardNO_context.addTextChangedListener(new EditChangedListener());
        account_add_bankcard_name_context.addTextChangedListener(new EditChangedListener());
        account_add_bankcard_id_context.addTextChangedListener(new EditChangedListener());

        // Runs after the watchers are attached, so the setText calls in edit mode fire them and
        // enable the button once all three fields hold text.
        setEditText();
        setupSpinner();
    }

    /**
     * In edit mode fills card number, real name and ID from bankCardData and labels the button as
     * a change; otherwise labels it as a binding.
     */
    private void setEditText() {
        if (add_card_flag.equals("edit_card") && bankCardData != null) {
            account_add_bankcard_cardNO_context.setText(bankCardData.getCardNo());
            account_add_bankcard_name_context.setText(bankCardData.getRealName());
            account_add_bankcard_id_context.setText(bankCardData.getIDNum());
            account_add_bankcard_button.setText("确认修改");

        } else {
            account_add_bankcard_button.setText("确认绑定");
        }
    }

    /**
     * Must run after onCreate, because it reads add_card_flag and bankCardData to pre-select the
     * bank in edit mode.
     */
    private void setupSpinner() {
        account_add_bankcard_bank_spinner_context = (TextView)
                getActivity().findViewById(R.id.account_add_bankcard_bank_spinner_context);
        account_add_bankcard_bank_spinner_context.setOnClickListener(this);

        if (add_card_flag.equals("edit_card") && bankCardData != null) {
            account_add_bankcard_bank_spinner_context.setText(bankCardData.getBankName());
            string_bank_name = bankCardData.getBankName();

        }


        // Each resource string becomes one CustemObject with the name in its data field, keeping
        // list order so popup positions match cardNameList indexes.
        String[] card_name = this.getResources().getStringArray(R.array.account_add_bank_card_array);
        CustemObject object = null;
        for (int i = 0; i < card_name.length; i++) {
            object = new CustemObject();
            object.data = card_name[i];
            cardNameList.add(object);
        }
        mSpinnerAdapter = new CustemSpinerAdapter(getActivity());
        mSpinnerAdapter.refreshData(cardNameList, 0);
        mSpinnerPopWindow = new SpinnerPopWindow(getActivity());
        mSpinnerPopWindow.setAdatper(mSpinnerAdapter);
        mSpinnerPopWindow.setItemListener(this);
    }

    /**
     * Sizes the popup to the bank text view's current width and drops it down beneath that view.
     */
    private void showSpinWindow() {
        Log.e("", "showSpinWindow");
        mSpinnerPopWindow.setWidth(account_add_bankcard_bank_spinner_context.getWidth());
        mSpinnerPopWindow.showAsDropDown(account_add_bankcard_bank_spinner_context);
    }

    /**
     * Called with the position picked in the popup; the item's toString() becomes both the
     * displayed text and the bank name sent in the request.
     */
    private void setHero(int pos) {
        if (pos >= 0 && pos <= cardNameList.size()) {
            CustemObject value = cardNameList.get(pos);
            string_bank_name = value.toString();
            account_add_bankcard_bank_spinner_context.setText(value.toString());
        }

    }

    @Override
    public void onItemClick(int pos) {
        setHero(pos);
    }

    /**
     * LOAD_MORE reports the edit path and LOAD_REFREASH the add path, matching which submit method
     * onClick started.
     */
    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        switch (adapterFlag) {
            case LOAD_MORE:
                if (isSuccess) {
                    Logger.d(TAG, "银行卡修改成功");
                    ToastUtil.toast(getActivity(), "银行卡修改成功！");


                    // On success the caller gets RESULT_OK with add_bankcard set to
                    // "refresh_bankcard_list" so it can reload its card list.
                    Intent intent = new Intent();
                    intent.putExtra("add_bankcard", "refresh_bankcard_list");
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {

                    Logger.d(TAG, "银行卡修改失败");
                    ToastUtil.toast(getActivity(), "银行卡修改失败！");
                    // On failure the activity closes without calling setResult, so the caller
                    // keeps the default result.
                    getActivity().finish();
                }
                break;
            case LOAD_REFREASH:
                if (isSuccess) {
                    Logger.d(TAG, "银行卡添加成功");
                    ToastUtil.toast(getActivity(), "银行卡添加成功！");


                    Intent intent = new Intent();
                    intent.putExtra("add_bankcard", "refresh_bankcard_list");
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Logger.d(TAG, "银行卡添加失败");
                    ToastUtil.toast(getActivity(), "银行卡添加失败！");
                    getActivity().finish();

                }
                break;
            default:
                break;
        }
        // The dialog exists only after a submit click, hence the null check before dismissing it.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Add path; returns the status from MyErrorUtils.catchError for a response, TIP_ERROR_SERVER
     * if any exception is thrown, or TIP_ERROR_NO_NETWORK when NetUtil reports no network.
     */
    @Override
    public Integer refreashData() {
        Integer catchStatue;
        if (NetUtil.checkNet()) {
            isConnNet = true;
            try {
                Logger.d(TAG, "AccountAddBankCardFragment.refreashData：" + string_bank_name + ";");
                // Builds a Bank.Add parameter object from the chosen bank and the untrimmed text
                // of card number, name and ID, plus "" and "1", converts it with
                // MyConverUtil.PO2Map and asks for a String-typed response.
                CommonJson<String> myResponse = HttpApiModel.getInstance().
                        getHttpDataResponse(MyConverUtil.PO2Map(new BankAddParam("Bank.Add",
                                        string_bank_name, account_add_bankcard_cardNO_context.getText().toString()
                                        , account_add_bankcard_name_context.getText().toString(), account_add_bankcard_id_context.getText().toString()
                                        , "", "1"
                                )
                        ), String.class);
                catchStatue = MyErrorUtils.catchError(myResponse);
            } catch (Exception e) {
                e.printStackTrace();
                catchStatue = TIP_ERROR_SERVER;
                isLoadingDataFromNetWork = false;
            }
        } else {
            Log.e("xxx", "no network");
            isConnNet = false;
            catchStatue = TIP_ERROR_NO_NETWORK;
            isLoadingDataFromNetWork = false;
        }
        return catchStatue;
    }

    /**
     * Edit path; same status rules as refreashData, but it sends Bank.Edit and needs bankCardData,
     * which exists only in edit mode.
     */
    @Override
    public Integer loadMoreData() {
        Integer catchStatue;
        if (NetUtil.checkNet()) {
            isConnNet = true;
            try {
                Logger.d(TAG, "AccountAddBankCardFragment.refreashData：" + string_bank_name + ";");
                CommonJson<String> myResponse = HttpApiModel.getInstance().
                        getHttpDataResponse(MyConverUtil.PO2Map(new BankEditParam("Bank.Edit",
                                        bankCardData.getBankCardID(), string_bank_name, account_add_bankcard_cardNO_context.getText().toString()
                                        , account_add_bankcard_name_context.getText().toString(), account_add_bankcard_id_context.getText().toString()
                                        , "", "1"
                                )
                        ), String.class);
                catchStatue = MyErrorUtils.catchError(myResponse);
            } catch (Exception e) {
                e.printStackTrace();
                catchStatue = TIP_ERROR_SERVER;
                isLoadingDataFromNetWork = false;
            }
        } else {
            Log.e("xxx", "no network");
            isConnNet = false;
            catchStatue = TIP_ERROR_NO_NETWORK;
            isLoadingDataFromNetWork = false;
        }
        return catchStatue;
    }


    /**
     * Handles two views: the bank text view opens the picker, and the submit button runs the
     * checks and starts a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_add_bankcard_bank_spinner_context:
                showSpinWindow();
                break;
            case R.id.account_add_bankcard_button:
                //点击了按钮
                Logger.d(TAG, "点击按钮");
                // The ID number is checked first, so a bad ID gives its own message even when no
                // bank has been chosen yet.
                boolean Regex_id = account_add_bankcard_id_context.checkBody(EditTextRegexAndDel.RegexType.Id);
                if (Regex_id) {
                    if (TextUtils.isEmpty(string_bank_name)) {
                        ToastUtil.toast(getActivity(), "请选择发卡银行");
                    } else {
                        // A fresh dialog is made for each submit; it cannot be cancelled by back
                        // or by an outside touch, so the form stays blocked until endLoad
                        // dismisses it.
                        loadingDialog = new LoadingDialog(getActivity(), R.layout.view_tips_loading);
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingDialog.show();

                        // Any flag other than "edit_card" or "add_card" leaves the dialog showing
                        // with no request started.
                        if (add_card_flag.equals("edit_card")) {
                            onLoadMore();
                        } else if (add_card_flag.equals("add_card")) {
                            onRefresh();
                        }

                    }
                } else {
                    ToastUtil.toast(getActivity(), "请输入正确的身份证号");
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when any of the three strings is null or has zero length; callers pass trimmed text, so
     * whitespace-only fields count as empty.
     */
    private boolean isEmpty(String s1, String s2, String s3) {
        boolean isEmpty = TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3);
        return isEmpty;
    }

    /**
     * Keeps the submit button state in step with the three fields; charMaxNum is used only in log
     * messages and does not limit the input.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;
        private int editEnd;
        private final static int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Logger.d(TAG, "输入文本之前的状态");
            // Keeps the sequence passed in before the change so afterTextChanged can check its
            // length.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Logger.d(TAG, "输入文字中的状态，count是一次性输入字符数");
            Logger.d(TAG, "还能输入" + (charMaxNum - s.length()) + "字符");

            // Example: card "6222", name " ", ID "1101": the name trims to "", isEmpty returns
            // true, and the button turns gray and disabled until a real name is typed.
            if (isEmpty(account_add_bankcard_cardNO_context.getText().toString().trim()
                    , account_add_bankcard_name_context.getText().toString().trim()
                    , account_add_bankcard_id_context.getText().toString().trim())) {
                account_add_bankcard_button.setEnabled(false);
                account_add_bankcard_button.setBackgroundResource(R.drawable.button_round_little_setting_gray);
            } else {
                account_add_bankcard_button.setEnabled(true);
                account_add_bankcard_button.setBackgroundResource(R.drawable.button_round_little_setting_orange);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.d(TAG, "输入文字后的状态");
            // Only logs when the stored text is longer than 10 characters; nothing is cut off or
            // rejected.
            if (temp.length() > charMaxNum) {
                Logger.d(TAG, "你输入的字数已经超过了限制！");
            }
        }
    }

}
