/*
 * Shows the account summary: balances from the Money.Detail API, whether a bank card is bound, and
 * three rows that open the bill, bank card and withdrawal screens. onActivityCreated sets the
 * layout, wires the rows to onClick, caches the text views and calls onRefresh. That call goes
 * through BaseListFragment to refreashData and then to endLoad with flag 273, where refreshView
 * fills the views from mDatas. onBankcardStatue takes the same route through oneData, which sets
 * isHaveBankcard from the Bank.List total; endLoad's 274 branch then shows the card as bound or
 * unbound.
 */
package com.renrono.wsin.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.AccountHomeData;
import com.renrono.wsin.views.bean.datas.BankCardData;
import com.renrono.wsin.views.bean.params.AccountHomeParam;
import com.renrono.wsin.views.bean.params.BankListParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.AccountBankCardActivity;
import com.renrono.wsin.views.ui.AccountWithdrawActivity;
import com.renrono.wsin.views.ui.AccoutActivity;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.OperationUtils;

import java.util.Map;

/**
 * 我的账单页面
 */

public class AccountFragment extends BaseListFragment implements View.OnClickListener{
    public static final String TAG = "AccountFragment";

	private TextView account_accout_Money_context,accout_NotVerMoney_context,
	accout_Withdrawing_context,accout_Withdrew_context,account_ShopOpenTime_context,
	account_TotalMoney_context,account_bankcard_status;
	/**
	 * Last successful Money.Detail response; it stays null until one arrives, and refreshView does
	 * nothing while it is null.
	 */
	private AccountHomeData mDatas;
	/**
	 * True when the last successful Bank.List call reported a total above zero; only endLoad reads
	 * it.
	 */
	private Boolean isHaveBankcard = false;

	/**
	 * 0x0110 is 272; all three rows use this one request code, so the code alone cannot tell which
	 * screen returned.
	 */
	public static final int REQUEST_DETAIL = 0x0110;//查看账单详情

	public AccountFragment(){}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps this instance, with mDatas and isHaveBankcard, across activity recreation; the
		// views are looked up again in onActivityCreated.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setContentView(R.layout.account_activity);

		MyViewSearchBarFragment currentFragment= (MyViewSearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
		currentFragment.setTopBarTitleOnly(getResources().getString(R.string.account_title));

		LinearLayout account_accout_linearlayout = (LinearLayout)getActivity().findViewById(R.id.account_accout_linearlayout);
		account_accout_linearlayout.setOnClickListener(this);
		RelativeLayout account_bankcard_relativelayout = (RelativeLayout)getActivity().findViewById(R.id.account_bankcard_relativelayout);
		account_bankcard_relativelayout.setOnClickListener(this);
		account_bankcard_relativelayout.setVisibility(View.VISIBLE);
		RelativeLayout account_withdrawing_relativelayout = (RelativeLayout)getActivity().findViewById(R.id.account_withdrawing_relativelayout);
		account_withdrawing_relativelayout.setOnClickListener(this);

		account_accout_Money_context = (TextView)getActivity().findViewById(R.id.account_accout_Money_context);
		accout_NotVerMoney_context = (TextView)getActivity().findViewById(R.id.accout_NotVerMoney_context);
		accout_Withdrawing_context = (TextView)getActivity().findViewById(R.id.accout_Withdrawing_context);
		accout_Withdrew_context = (TextView)getActivity().findViewById(R.id.accout_Withdrew_context);
		account_ShopOpenTime_context = (TextView)getActivity().findViewById(R.id.account_ShopOpenTime_context);
		account_TotalMoney_context = (TextView)getActivity().findViewById(R.id.account_TotalMoney_context);
		account_bankcard_status = (TextView)getActivity().findViewById(R.id.account_bankcard_status);

		// Loads only the balance data; the bank card status keeps the layout's text until
		// onBankcardStatue is called.
		onRefresh();
	}

	private void refreshView() {
		if(mDatas!=null) {
			Logger.d(TAG, "刷新账单页面成功");
			// getResources throws when the fragment is not attached, so a result that arrives
			// after the activity is gone is dropped here.
			if (getActivity() != null) {
				// The balance field shows a fixed string resource, not a value from mDatas.
				account_accout_Money_context.setText(getResources().getString(R.string.account_money_show));
				account_accout_Money_context.setTextSize(15);
				accout_NotVerMoney_context.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(mDatas.getNotVerMoney(), 2)));
				//提现中、已提现写死为0
				accout_Withdrawing_context.setText("0");
				accout_Withdrew_context.setText("0");
				account_ShopOpenTime_context.setText(String.valueOf(mDatas.getShopOpenTime()));
				account_TotalMoney_context.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(mDatas.getTotalMoney(), 2)));
			}
		}
	}

	@Override
	protected void endLoad(int adapterFlag, boolean isSuccess) {
		switch (adapterFlag) {
		case 273:
			// A failed detail load leaves the previous values on screen.
			if (isSuccess) {
				refreshView();
			}
			break;
		case 274:
			if (isSuccess) {
				if(isHaveBankcard){
					account_bankcard_status.setText("已绑定");
				}
				else{
					account_bankcard_status.setText("未绑定");
				}
			}else{
				account_bankcard_status.setText("未绑定");
			}
			break;
		}
	}
	
	@Override
	protected Integer refreashData() {
		Integer resultFlag;
        if (NetUtil.checkNet()) {
            try {
                String api = "Money.Detail";
                String string_id = "";
                String string_page = "1";
                AccountHomeParam getParams = new AccountHomeParam(api,string_id,string_page);
                Map<String, String> mapParams = MyConverUtil.PO2Map(getParams);

                CommonJson<AccountHomeData> myResponse = HttpApiModel.getInstance().getHttpDataResponse(mapParams, AccountHomeData.class);
                int errorReslut = MyErrorUtils.catchError(myResponse);
                // -1 and 408 both count as a usable response and map to 336; other codes from
                // catchError pass through, 403 marks an exception and 402 no network.
                if (errorReslut == -1 || errorReslut == 408) {
					mDatas = myResponse.getData();
                    Logger.d(TAG, "返回数据:" + mDatas.toString());
					resultFlag = 336;//返回账单数据成功
				} else {
					resultFlag = errorReslut;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultFlag = 403;
			}
		} else {
			resultFlag = 402;
		}
		return resultFlag;
	}

	public void onBankcardStatue(){
		onOneData();
	}

	/**
	 * 返回我的银行卡列表（得出银行卡是否绑定状态）
	 */
	@Override
    protected Integer oneData() {
    	Integer resultFlag;
        if (NetUtil.checkNet()) {
            try {
                String api = "Bank.List";
                String string_id = "";
                String string_page = "1";
                BankListParam getParams = new BankListParam(api,string_id,string_page);
                Map<String, String> mapParams = MyConverUtil.PO2Map(getParams);

                CommonJson4List<BankCardData> myBankCardData = HttpApiModel.getInstance().
						getHttpListResponse(mapParams, BankCardData.class);
                int errorReslut = MyErrorUtils.catchError(myBankCardData);
                if (errorReslut == -1 || errorReslut == 408) {
					// The reported total, not the list size, decides binding: totals 1 gives true
					// and 0 gives false; every error code collapses to 305, unlike refreashData,
					// which passes the code on.
					isHaveBankcard = myBankCardData.getTotals() > 0;
					resultFlag = 304;//返回我的银行卡数据成功
				} else {
					resultFlag = 305;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultFlag = 403;
			}
		} else {
			resultFlag = 402;
		}
		return resultFlag;
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
			/**
			 * 点击了我的账单
			 */
			case R.id.account_accout_linearlayout:
			Intent intent = new Intent(getActivity(),AccoutActivity.class);
			intent.putExtra("argument", "我的账单");
			// Started from the fragment, so the result returns to this fragment's onActivityResult
			// with REQUEST_DETAIL.
			startActivityForResult(intent, REQUEST_DETAIL);
			break;

			/**
			 * 点击了绑定银行卡
			 */
			case R.id.account_bankcard_relativelayout:
				Intent bankcardintent = new Intent(getActivity(),AccountBankCardActivity.class);
				bankcardintent.putExtra("argument", "绑定银行卡");
				startActivityForResult(bankcardintent, REQUEST_DETAIL);
				break;

			/**
			 * 点击了申请提现
			 */
			case R.id.account_withdrawing_relativelayout:
				Intent withdrawingintent = new Intent(getActivity(),AccountWithdrawActivity.class);
				withdrawingintent.putExtra("argument", "申请提现");
				startActivityForResult(withdrawingintent, REQUEST_DETAIL);
				break;

		}
	}
}
