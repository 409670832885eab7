/*
 * Shows the user's withdrawable balance and checks a withdrawal amount before opening the
 * withdrawal details screen. Each resume calls onRefresh. refreashData fetches the "Money.Detail"
 * balance into Money and returns a result code. endLoad, when given LOAD_REFREASH, writes that
 * balance into the balance text view. A click on the next button reads the typed amount and the
 * shown balance, and only forwards amounts of at least 100 that are multiples of 100 and not above
 * the balance.
 */
package com.renrono.wsin.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.AccountBankCardItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.AccountHomeData;
import com.renrono.wsin.views.bean.datas.BankCardData;
import com.renrono.wsin.views.bean.params.AccountHomeParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.AccountWithdrawInfoActivity;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountWithdrawFragment extends BaseListFragment implements View.OnClickListener{
	
	private String TAG = getClass().getSimpleName();
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int LOAD_DELETEBANKCARD = 0x112;
	private final static int TIP_ERROR_NO_NETWORK = 0x113;
	private final static int TIP_ERROR_SERVER = 0x114;
	private boolean isFirstIn = true;
	private boolean isConnNet = false;
	private int catalogId = 1;
	private int catalogType = 1;
	private int currentTab = 0;
	private int[] currentPage = new int[] {1 , 1 , 1 , 1};
	private AccountBankCardItemAdapter mAdapter;
	private View footerView;
	private int delete_id = -1;

	private boolean isLoadingDataFromNetWork;
	private final static int ACCOUNT_HOME_SUCCESS = 0x115;
	private final static int ACCOUNT_HOME_ERROR = 0x116;
	private List<BankCardData> mDatas = new ArrayList<BankCardData>();
	private TextView account_withdraw_money_context;
	private EditText account_withdraw_money_editText;
	private Button account_withdraw_next_button;
	/**
	 * Balance from the last refresh; set to 0.0 when the result code is neither -1 nor 408, and
	 * left unchanged when there is no network or the request throws.
	 */
	private double Money;
	
	private ImageView imgeview_back;
	private TextView textview_title;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Replaces the host activity's content view, so the views below are looked up on the
		// activity; this must run before those findViewById calls.
		getActivity().setContentView(R.layout.account_withdraw_activity);
		
		account_withdraw_next_button=(Button)getActivity().findViewById(R.id.account_withdraw_next_button);
		account_withdraw_next_button.setOnClickListener(this);
		
		account_withdraw_money_editText=(EditText)getActivity().findViewById(R.id.account_withdraw_money_editText);
		
		account_withdraw_money_context=(TextView)getActivity().findViewById(R.id.account_withdraw_money_context);
		
		// The title bar fragment comes from the layout just set; the cast fails if that id holds
		// another fragment type.
		MyViewSearchBarFragment viewBarFragment = (MyViewSearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
		viewBarFragment.setTopBarTitleOnly("申请提现");

	}
	@Override
	public void onResume() {
		// Refreshing on every resume reloads the balance whenever the fragment becomes visible
		// again.
		this.onRefresh();
		super.onResume();
	}
	@Override
	protected void endLoad(int adapterFlag,boolean IsNeedShowProgressBar) {
		switch (adapterFlag)
		{
		case LOAD_REFREASH:
			// String.valueOf on a double gives text such as "250.0", which onClick parses back as
			// a float, so changing this format changes that check.
			account_withdraw_money_context.setText(String.valueOf(Money));
			break;
		}

	}

	/*
	 * 刷新
	 */
	@Override
	public Integer refreashData() {
		if (NetUtil.checkNet())
		{
			isConnNet = true;
			int errorReslut = 0;
			try
			{
				Logger.d(TAG, "AccountWithDrawFragment.refreashData");
				CommonJson<AccountHomeData> myResponse = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new AccountHomeParam(
						"Money.Detail","","1")), AccountHomeData.class);
				// The error code from catchError decides whether the response data is read.
				errorReslut = MyErrorUtils.catchError(myResponse);

				// -1 and 408 are the results that carry the balance
				if (errorReslut == -1 || errorReslut == 408)
				{
					AccountHomeData data = myResponse.getData();
					Money=data.getMoney();
				} else
				{
					Money=0.0;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				// Any exception replaces the code with TIP_ERROR_SERVER.
				errorReslut = TIP_ERROR_SERVER;
			}
			return errorReslut;
		}
		else
		{
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			// Without a network the request is skipped and Money keeps its previous value.
			return TIP_ERROR_NO_NETWORK;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_withdraw_next_button:
			// An empty amount does nothing and shows no message.
			if(!account_withdraw_money_editText.getText().toString().equals("")){
				float withdraw_money;
				try{
					withdraw_money=Float.parseFloat(account_withdraw_money_editText.getText().toString());
				}catch(NumberFormatException e){
					ToastUtil.toast(getActivity(), "输入金额错误");
					break;
				}
				// The limit is the balance as shown in the text view, not the Money field.
				float shouru_money=Float.parseFloat(account_withdraw_money_context.getText().toString());
				if(withdraw_money<=shouru_money){
					// Example: with a balance of 450.0, 500 fails the balance check, 99 fails
					// here, 250 leaves 50 below and is rejected, and 300 is accepted.
					if(withdraw_money>=100){
						if((withdraw_money%100)==0){
							Intent intent=new Intent(getActivity(), AccountWithdrawInfoActivity.class);
							intent.putExtra("withdraw_money", (int)withdraw_money);
							// Started from the host activity with request code 12, so the result
							// is delivered to the activity.
							getActivity().startActivityForResult(intent, 12);
						} else{
							ToastUtil.toast(getActivity(), "输入金额不是100的倍数");
						}
					}else{
						ToastUtil.toast(getActivity(), "输入金额错误");
					}
				}else{
					ToastUtil.toast(getActivity(), "输入金额大于可提现金额");
				}
			}
			break;
		}
	}
}
