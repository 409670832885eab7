/*
 * Shows the user's bank cards in a pull-to-refresh list and lets them add, edit or delete a card.
 * onActivityCreated builds the list with a loading header and a hidden add-card footer, then
 * starts the first load. onRefresh and onOneData are inherited from BaseListFragment and lead to
 * refreashData (Bank.List) and oneData (Bank.Delete). endLoad then handles their outcomes, under
 * flag 273 for the list and 274 for a delete. click records which row to delete in delete_id and
 * string_bank_id before showing the confirm dialog. Both the delete call and endLoad read those
 * two fields, so they must be set first.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.AccountBankCardItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.BankCardData;
import com.renrono.wsin.views.bean.params.BankDeleteParam;
import com.renrono.wsin.views.bean.params.BankListParam;
import com.renrono.wsin.views.dialog.ConfirmDialogFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.AccountAddBankCardActivity;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡页面
 */

public class AccountBankCardFragment extends BaseListFragment implements AccountBankCardItemAdapter.Callback{
	private String TAG = getClass().getSimpleName();
	private AccountBankCardItemAdapter mAdapter;
	private View footerView;
	private PullToRefreshListView mPullRefreshListView;
	private LinearLayout myview_header_layout;//下拉刷新中的线性布局
	/**
	 * Limits the automatic load so that only the first onActivityCreated of this instance calls
	 * onRefresh.
	 */
	private boolean isFirstIn = true;


	/**
	 * Index into mDatas of the card awaiting deletion, set in click and used by endLoad to remove
	 * that row; -1 means none, and it is reset to -1 after a failed delete.
	 */
	private int delete_id = -1;
	/**
	 * refreashData replaces this reference with the server's list, so endLoad must hand the new
	 * list to the adapter again.
	 */
	private List<BankCardData> mDatas = new ArrayList<BankCardData>();//银行卡数据源
	/**
	 * Server id of the card to delete, copied from mDatas in click; deleteOneBankCard parses it as
	 * an int, so an empty or non-numeric id ends in the exception branch with 289.
	 */
	private String string_bank_id = "";

	@SuppressLint("InflateParams") @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Replaces the host activity's whole content view, so each later findViewById on the
		// activity searches this layout.
		getActivity().setContentView(R.layout.account_bankcard_activity);

		MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
		currentFragment.setTopBarTitleOnly("我的银行卡");


		// Passing this as the adapter's Callback is what routes the rows' delete buttons to click.
		mAdapter = new AccountBankCardItemAdapter(getActivity(),mDatas,this);

		mPullRefreshListView = (PullToRefreshListView) getActivity().findViewById(R.id.pull_refresh_list);
		/**
		 * 下拉刷新事件
		 */
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置为下拉刷新,Mode.PULL_FROM_START下拉刷新,Mode.PULL_FROM_END上拉刷新
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				setShowHeaderViewFlag(false);
				onRefresh();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);

		/**
		 * add HeaderView and FooterView
		 */
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		/**
		 * FooterView将会在数据为0时显示：添加银行卡
		 */
		footerView = mInflater.inflate(R.layout.account_bankcard_list_item_footer, null);
		// Stays hidden until a list load returns zero cards, as decided in endLoad.
		footerView.setVisibility(View.GONE);
		actualListView.addFooterView(footerView);

		/**
		 * HeaderView在加载数据时显示，加载结束后隐藏
		 */
		final View headerView = mInflater.inflate(R.layout.myview_header_item,null);
		// Header and footer are added before the adapter is set below, which older Android
		// versions require for header views.
		actualListView.addHeaderView(headerView);

		myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
		super.setheaderView(headerView, myview_header_layout);
		setPullToRefreshListView(mPullRefreshListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//点击的是HeaderView或FooterView：添加银行卡
				if(id == -1) {
					Logger.d(TAG,"点击的是headerView或者footerView");
					Intent intent = new Intent(getActivity(), AccountAddBankCardActivity.class);
					intent.putExtra("add_card_flag", "add_card");
					intent.putExtra("add_card_bankcardid", "");
					intent.putExtra("add_card_bankname", "");
					intent.putExtra("add_card_cardno","");
					intent.putExtra("add_card_realname","");
					intent.putExtra("add_card_mobile", "");
					intent.putExtra("add_card_idnum","");
					// Started from the activity rather than the fragment, so request code 11 is
					// delivered to the activity's onActivityResult; add and edit share that code.
					getActivity().startActivityForResult(intent, 11);
				}
				//点击的是修改银行卡
				else{
					// Two header rows come before the cards, the pull-to-refresh library's own
					// loading header and headerView, so list position 2 is mDatas index 0 and
					// position 3 is index 1.
					BankCardData data = mDatas.get(position-2);
					Logger.d(TAG,"点击了修改银行卡");
					Intent intent = new Intent(getActivity(), AccountAddBankCardActivity.class);
					intent.putExtra("add_card_flag", "edit_card");
					intent.putExtra("add_card_bankcardid", data.getBankCardID());
					intent.putExtra("add_card_bankname", data.getBankName());
					intent.putExtra("add_card_cardno",data.getCardNo());
					intent.putExtra("add_card_realname",data.getRealName());
					intent.putExtra("add_card_mobile", data.getMobile());
					intent.putExtra("add_card_idnum",data.getIDNum());
					getActivity().startActivityForResult(intent, 11);
				}
			}
		});
		if(isFirstIn){
			onRefresh();//第一次进入刷新
			isFirstIn = false;
		}
	}
	
	/**
	 * Public entry that reloads the card list.
	 */
	public void onUpdata(){
		onRefresh();
	}
	
	/**
	 * Public entry that starts the delete using the ids stored by click.
	 */
	public void onDeleteBankCard(){
		onOneData();
	}
	
	@Override
	protected void endLoad(int adapterFlag, boolean isSuccess) {
		switch (adapterFlag) {
		case 273:
			// Rebinds the adapter because refreashData swapped in a new list; the footer shows
			// only when the list is empty.
			mAdapter.setDatas(mDatas);
			if(mDatas.size()>=1){
				footerView.setVisibility(View.GONE);
			}
			else{
				footerView.setVisibility(View.VISIBLE);
			}
			break;
		case 274:
			if(isSuccess){
				// List.remove(int) drops by index, so with delete_id 1 the second card in mDatas
				// is removed.
				mDatas.remove(delete_id);
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
				ToastUtil.toast(getActivity(), "删除银行卡成功！");
				Logger.d(TAG, "成功删除第:"+delete_id+"银行卡");
				footerView.setVisibility(View.VISIBLE);
			}
			else{
				ToastUtil.toast(getActivity(), "删除银行卡失败！");
				delete_id = -1;
			}
			break;
		}
		// These run for both flags and either outcome, closing the pull indicator and hiding the
		// loading header.
		this.setLastUpdateTime();
		this.mAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
		Logger.d(TAG, "下拉刷新调试:"+"结束");
		myview_header_layout.setVisibility(View.GONE);
	}

	@Override
	public Integer refreashData() {
		Integer resultFlag;
		if (NetUtil.checkNet()) {
			try {
				Logger.d(TAG, "AccountBankCardFragment.refreashData");
				String string_api = "Bank.List";
				String string_paras = "";
				String string_pages = "1";
				BankListParam getParams = new BankListParam(string_api, string_paras, string_pages);
				Map<String, String> mapParams = MyConverUtil.PO2Map(getParams);

				CommonJson4List<BankCardData> myBankCardData = HttpApiModel.getInstance()
						.getHttpListResponse(mapParams, BankCardData.class);
				int errorResult = MyErrorUtils.catchError(myBankCardData);
				// Both -1 and 408 count as a usable response; resultFlag passes errorResult on
				// unchanged, while 289 marks an exception and 288 no network.
				if (errorResult == -1 || errorResult == 408) {
					mDatas = myBankCardData.getData();
					Logger.d(TAG,"长度:"+mDatas.size());
				}
				resultFlag = errorResult;
			} catch (Exception e) {
				e.printStackTrace();
				resultFlag = 289;
			}
		} else {
			Log.e("xxx", "no network");
			resultFlag = 288;
		}
		return resultFlag;
	}

	@Override
	protected Integer oneData() {
		return deleteOneBankCard();
	}

	public Integer deleteOneBankCard() {
		Integer resultFlag;
		if (NetUtil.checkNet()) {
			try {
				Logger.d(TAG,"AccountBankCardFragment.deleteOneBankCard");
				String string_api = "Bank.Delete";
				// parseInt throws on an empty or non-numeric id, and the catch below turns that
				// into 289.
				BankDeleteParam getParams = new BankDeleteParam(string_api, Integer.parseInt(string_bank_id),"","1");
				Map<String, String> mapParams = MyConverUtil.PO2Map(getParams);
				CommonJson<String> myReturnBean = HttpApiModel.getInstance()
						.getHttpDataResponse(mapParams, String.class);
				int errorResult = MyErrorUtils.catchError(myReturnBean);
				if (errorResult == -1 || errorResult == 408) {
                    // 304 marks a successful delete; any other code from catchError is passed
                    // through.
                    resultFlag = 304;
				}
				else{
					resultFlag = MyErrorUtils.catchError(myReturnBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultFlag = 289;
			}
		} else {
			Log.e("xxx", "no network");
			resultFlag = 288;
		}
		return resultFlag;
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.account_bankcard_delete:
			// The delete button's tag holds its row index in mDatas; the index and the card id are
			// stored before the dialog so that the confirmed delete and endLoad act on this row.
			delete_id = Integer.parseInt(v.getTag().toString());
			string_bank_id = mDatas.get(delete_id).getBankCardID();
			Logger.d(TAG,"银行卡ID:"+mDatas.get(delete_id).getBankCardID());
			mDialogFactory.showConfirmDialog(getResources().getString(R.string.account_bank_card_is_del),"", getResources().getString(R.string.label_ok),
					getResources().getString(R.string.label_cancel), true, true, 1, new ConfirmDialogFragment.ConfirmDialogListener() {
				@Override
				public void onDialogClick(int which, int dialogID) {
					// Only the positive button deletes; cancel or dismiss does nothing and leaves
					// delete_id set.
					switch (which) {
					// 确定按钮
					case DialogInterface.BUTTON_POSITIVE:
						Logger.d(TAG, "确定删除");
						onDeleteBankCard();
						break;
					}
				}
			});
			break;
		}
	}

}
