/*
 * Shows a withdrawal confirmation screen. It takes the amount from the fragment arguments and
 * loads the user's bank cards, then lets the user pick a card, request an SMS code and an image
 * code, and submit the withdrawal. Every network call runs through one LoadDatasTask:
 * doInBackground takes a request code, calls the matching fetch method, and returns a result code,
 * and onPostExecute switches on that code to update the UI. The fetch methods and the picker share
 * the card list, the selected card and msgShow. The picker exists only after the card list has
 * loaded, so the card rows do nothing until then.
 */
package com.renrono.wsin.views.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.AccountBankCardItemAdapter;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.BankCardData;
import com.renrono.wsin.views.bean.params.AccountMoneyWithdrawParam;
import com.renrono.wsin.views.bean.params.BankListParam;
import com.renrono.wsin.views.bean.params.ImageVcodeParam;
import com.renrono.wsin.views.bean.params.MemberSMSParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyCountTimer;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AccountWithdrawInfoFragment extends Fragment implements
		View.OnClickListener {

	private String TAG = "getClass().getSimpleName()";

	/**
	 * Only a confirm click sets this to true. It is reset after WITHDRAW_SUCCESS or
	 * WITHDRAW_ERROR, or when a background method finds no network or catches an exception.
	 */
	private boolean isLoadingDataFromNetWork;// 是否正在从网络获取数据，防止重复操作
	// 是否第一次进入，用于第一次进入时刷新数据
	private boolean isFirstIn = true;
	private boolean isConnNet = false;

	// ---------------页面控件--------------------//
	private TextView textview_title;
	private ImageView imgeview_back;
	private ImageView account_withdraw_imageVcode_img;
	private PullToRefreshListView mPullRefreshListView;// 创建PullToRefreshListView对象
	
	private TextView account_withdraw_context;
	private TextView account_withdraw_bank_context;
	private TextView account_withdraw_realName_context;
	private TextView account_add_bankcard_bank_context;
	private TextView account_withdraw_mobile_context;
	private EditText account_withdraw_mobileVcode_context;
	private EditText account_withdraw_imageVcode_context;

	private RelativeLayout account_withdraw_bank_layout;
	private RelativeLayout account_withdraw_realName_layout;
	private RelativeLayout account_add_bankcard_bank_layout;
	private RelativeLayout account_withdraw_mobile_layout;

	
	private Button account_withdraw_mobileVcode_button;
	private Button account_withdraw_comfirm_button;
	
	
	private OptionPicker picker;

	private AccountBankCardItemAdapter mAdapter;
	private Spinner spinner;
	private Context thisContext;
	private MyCountTimer timeCount;

	private int catalogId = 1;
	private int catalogType = 1;
	private int currentTab = 0;
	private int currentPage[] = { 1, 1, 1, 1 };
	private List<BankCardData> mDatas = new ArrayList<BankCardData>();
	private String orderby = "";
	private String search_keyword = "";
	private String string_bankcard_id = "";

	private String message_vcode = "";
	private String image_vcode = "";
	private String money = "";

	/**
	 * Read from the arguments in onCreate, shown in account_withdraw_context, and sent with the
	 * withdrawal request; it stays 0 when no arguments were given.
	 */
	private int withdraw_money=0;
	
	/**
	 * Each label is the card's bank name, four spaces and the card number. The labels are added in
	 * the same order as mybankCardData, and a picked index is used to read that list.
	 */
	private ArrayList<String> picker_list = new ArrayList<String>();

	private List<BankCardData> mybankCardData = new ArrayList<BankCardData>();

	/**
	 * The selected card. bankcard_id is the value sent in the withdrawal request, and
	 * bankcard_position indexes mybankCardData for the text fields.
	 */
	private int bankcard_position = 0;
	private String bankcard_id = "";

	private String[] arr = { "" };
	/**
	 * Holds the server's message from a failed withdrawal; it is set to "" when the server sent
	 * none, so onPostExecute falls back to a fixed toast.
	 */
	private String msgShow = "";

	// --------常量------------------------//
	private static final int LOAD_MORE = 272;
	/**
	 * The request codes (LOAD_REFREASH, LOAD_MORE, LOAD_MESSAGE_VCODE, LOAD_IMAGE_VCODE,
	 * WITHDRAW_COMFIRM) go into the task, and the other codes come back from it. onPostExecute
	 * tells them apart only by value, so every code must stay distinct.
	 */
	private static final int LOAD_REFREASH = 273;
	private static final int TIP_ERROR_NO_NETWORK = 274;
	private static final int TIP_ERROR_SERVER = 275;

	private static final int LOAD_BANKCARD_SUCCESS = 276;
	private static final int LOAD_BANKCARD_ERROR = 277;
	private static final int SEND_MESSAGE_VCODE_SUCCESS = 278;
	private static final int SEND_MESSAGE_VCODE_ERROR = 279;
	private static final int SEND_IMAGE_VCODE_SUCCESS = 280;
	private static final int SEND_IMAGE_VCODE_ERROR = 281;

	private static final int LOAD_MESSAGE_VCODE = 288;
	private static final int LOAD_IMAGE_VCODE = 289;
	private static final int WITHDRAW_COMFIRM = 290;
	private static final int WITHDRAW_SUCCESS = 304;
	private static final int WITHDRAW_ERROR= 305;
	
	private View footerView;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Stores the amount in the arguments under "withdraw_money", the key that onCreate reads back.
	 */
	public static AccountWithdrawInfoFragment newInstance(int money) {
		Bundle bundle = new Bundle();
		bundle.putInt("withdraw_money", money);

		AccountWithdrawInfoFragment BankCard = new AccountWithdrawInfoFragment();
		BankCard.setArguments(bundle);
		return BankCard;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {			
			// Bundle.getInt returns 0 when the key is absent.
			withdraw_money = bundle.getInt("withdraw_money");
			Logger.d(TAG, "传入的值:"+withdraw_money);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Replaces the activity's whole content with this screen's layout. Every view below is
		// looked up through getActivity() and exists only after this call.
		getActivity().setContentView(R.layout.account_withdraw_info_activity);
		// 初始化加载图片控件
		imageLoader = ImageLoader.getInstance();
		imageLoader
				.init(ImageLoaderConfiguration.createDefault(getActivity()));
		options = new DisplayImageOptions.Builder()
				// 加载中显示图片
				.showStubImage(R.color.orange)
				// 空图片显示
				.showImageForEmptyUri(R.color.orange)
				// 加载失败显示
				.showImageOnFail(R.color.orange).cacheInMemory()
				.cacheOnDisc()
				// 圆角控件 像素 20
				.displayer(new RoundedBitmapDisplayer(20))
				// 渐显控制 300ms
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The title bar is a fragment inside the layout just set. The cast assumes it is a
		// MyViewSearchBarFragment.
		MyViewSearchBarFragment topbarFragment = (MyViewSearchBarFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(
						R.id.id_fragment_title);
		topbarFragment.setTopBarTitleOnly("确认提现");

		// ----------------- 初始化页面控件及事件 -----------------//

		account_withdraw_context = (TextView) getActivity().findViewById(
				R.id.account_withdraw_context);
		// Shows the amount as a plain integer, for example 500 becomes "500".
		account_withdraw_context.setText(String.valueOf(withdraw_money));
		
		account_withdraw_bank_context = (TextView) getActivity().findViewById(
				R.id.account_withdraw_bank_context);
		account_withdraw_realName_context = (TextView) getActivity().findViewById(
				R.id.account_withdraw_realName_context);
		account_withdraw_mobile_context = (TextView) getActivity().findViewById(
				R.id.account_withdraw_mobile_context);
		account_add_bankcard_bank_context = (TextView) getActivity().findViewById(
				R.id.account_add_bankcard_bank_context);
		
		
		account_withdraw_mobileVcode_context = (EditText) getActivity()
				.findViewById(R.id.account_withdraw_mobileVcode_context);
		account_withdraw_imageVcode_context = (EditText) getActivity()
				.findViewById(R.id.account_withdraw_imageVcode_context);

		account_withdraw_mobileVcode_button = (Button) getActivity()
				.findViewById(R.id.account_withdraw_mobileVcode_button);
		account_withdraw_mobileVcode_button.setOnClickListener(this);
		
		account_withdraw_imageVcode_img = (ImageView) getActivity()
				.findViewById(R.id.account_withdraw_imageVcode_img);
		account_withdraw_imageVcode_img.setOnClickListener(this);

		account_withdraw_comfirm_button = (Button) getActivity().findViewById(
				R.id.account_withdraw_comfirm_button);
		account_withdraw_comfirm_button.setOnClickListener(this);

		account_withdraw_bank_layout = (RelativeLayout) getActivity()
				.findViewById(R.id.account_withdraw_bank_layout);
		account_withdraw_realName_layout = (RelativeLayout) getActivity()
				.findViewById(R.id.account_withdraw_realName_layout);
		account_add_bankcard_bank_layout = (RelativeLayout) getActivity()
				.findViewById(R.id.account_add_bankcard_bank_layout);
		account_withdraw_mobile_layout = (RelativeLayout) getActivity()
				.findViewById(R.id.account_withdraw_mobile_layout);
		account_withdraw_bank_layout.setOnClickListener(this);
		account_withdraw_realName_layout.setOnClickListener(this);
		account_add_bankcard_bank_layout.setOnClickListener(this);
		account_withdraw_mobile_layout.setOnClickListener(this);
		
		// Built with 60000 and 1000 and bound to the SMS button; onClick starts it before each SMS
		// request.
		timeCount = new MyCountTimer(60000, 1000,account_withdraw_mobileVcode_button,R.string.txt_getMsgCode_validate);
		// isFirstIn is an instance field, so a later onActivityCreated on the same instance skips
		// reloading the cards and the image code.
		if (isFirstIn) {
			// 刷新
			onRefresh();

			onLoadImage();
			// 是第一次进入本类
			isFirstIn = false;
		}

	}

	// 刷新数据
	public void onRefresh() {
		// An AsyncTask instance can be executed only once, so each of these helpers creates a new
		// task for its request code.
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	// 加载更多
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}
	
	public void onLoadMessage() {
		new LoadDatasTask().execute(LOAD_MESSAGE_VCODE);
	}
	
	public void onLoadImage() {
		new LoadDatasTask().execute(LOAD_IMAGE_VCODE);
	}
	
	public void withDraw() {
		new LoadDatasTask().execute(WITHDRAW_COMFIRM);
	}
	/**
	 * Called from onPostExecute only after picker_list is non-empty; it assumes
	 * mybankCardData.get(0) exists and makes the first card the default selection.
	 */
	private void initPicker() {
		bankcard_position = 0;
		bankcard_id = mybankCardData.get(bankcard_position).getBankCardID();
		picker = new OptionPicker(getActivity(), picker_list);
		picker.setOffset(2);
		picker.setSelectedIndex(1);
		picker.setTextSize(14);
		picker.setLineColor(getActivity().getResources().getColor(
				R.color.orange));
		picker.setTextColor(getActivity().getResources().getColor(
				R.color.orange));
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(String option) {
			}

			@Override
			public void onOptionPickedIndex(int index) {
				// The picked index is used directly as a position in mybankCardData. Updating
				// bankcard_id here means the next withdrawal sends the newly chosen card.
				bankcard_position = index;
				bankcard_id = mybankCardData.get(bankcard_position)
						.getBankCardID();

				uddataView();
			}
		});
	}

	/**
	 * Copies the bank name, real name, card number and mobile of the selected card into the four
	 * text fields. loadMessageVcode later reads the mobile field as the number to text.
	 */
	private void uddataView() {
		account_withdraw_bank_context.setText(mybankCardData.get(bankcard_position)
				.getBankName());
		account_withdraw_realName_context.setText(mybankCardData.get(bankcard_position)
				.getRealName());
		
		account_add_bankcard_bank_context.setText(mybankCardData.get(bankcard_position)
				.getCardNo());
		
		account_withdraw_mobile_context.setText(mybankCardData.get(bankcard_position)
				.getMobile());
		
	}

	/*
	 * 获取数据
	 */
	// 刷新，返回最新数据---------------------
	public Integer refreashData() {
		// Runs on the task's background thread. It requests "Bank.List", replaces mybankCardData
		// with the response, and appends one picker label per card. It returns
		// LOAD_BANKCARD_SUCCESS or LOAD_BANKCARD_ERROR, TIP_ERROR_SERVER on any exception, and
		// TIP_ERROR_NO_NETWORK when NetUtil.checkNet() fails.
		int resultCode;
		if (NetUtil.checkNet()) {// 网络可用

			isConnNet = true;
			try {
				Logger.d(TAG, "AccountWithCardFragment.refreashData");
				BankListParam param = new BankListParam(
						"Bank.List", "", "1");

				CommonJson4List<BankCardData> myRespone = HttpApiModel
						.getInstance().getHttpListResponse(
								MyConverUtil.PO2Map(param), BankCardData.class);
				int myErrorResult = MyErrorUtils.catchError(myRespone);
				// The code treats both -1 and 408 from catchError as a readable list.
				if (myErrorResult == -1 || myErrorResult == 408) // 数据读取正常
				{
					mybankCardData = myRespone.getData();
					for (int i = 0; i < mybankCardData.size(); i++) {
						picker_list.add(mybankCardData.get(i).getBankName()
								+ "    " + mybankCardData.get(i).getCardNo());
					}
					resultCode = LOAD_BANKCARD_SUCCESS;
				} else {
					resultCode = LOAD_BANKCARD_ERROR;
				}

			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				resultCode = TIP_ERROR_SERVER;
			}
		} else {
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;

			resultCode = TIP_ERROR_NO_NETWORK;
		}
		return resultCode;
	}

	// 提交提现申请---------------------
	public Integer withDrawing() {
		// Sends "Money.Withdraw" with the amount, the selected card id and the two typed codes. A
		// Ret of "ok" gives WITHDRAW_SUCCESS. Any other non-null Ret gives WITHDRAW_ERROR and
		// records the server's message, and a null Ret also gives WITHDRAW_ERROR.
		int resultCode;
		if (NetUtil.checkNet()) {// 网络可用

			isConnNet = true;
			try {
				Logger.d(TAG, "AccountWithCardFragment.refreashData");
				AccountMoneyWithdrawParam param = new AccountMoneyWithdrawParam(
						"Money.Withdraw",withdraw_money,bankcard_id,
						account_withdraw_mobileVcode_context.getText().toString(),
						account_withdraw_imageVcode_context.getText().toString(),"","1");

				CommonJson<String> myRespone = HttpApiModel
						.getInstance()
						.getHttpDataResponse(MyConverUtil.PO2Map(param),
								String.class);
				if (myRespone.getRet()!=null) {
					if(myRespone.getRet().equals("ok")){
						resultCode = WITHDRAW_SUCCESS;
					}else{
						// A null or empty message is stored as "", which onPostExecute turns into
						// its fixed failure toast.
						if(myRespone.getMsg()==null || myRespone.getMsg().equals("")){
							msgShow = "";							
						}else{
							Logger.d(TAG, myRespone.getMsg());
							msgShow = myRespone.getMsg();
						}
						resultCode = WITHDRAW_ERROR;
					}
				} else {
					resultCode = WITHDRAW_ERROR;
				}

			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				resultCode = TIP_ERROR_SERVER;
			}
		} else {
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;

			resultCode = TIP_ERROR_NO_NETWORK;
		}
		return resultCode;
	}
	
	public Integer loadMessageVcode() {
		// Sends "Member.SMS" with the number currently shown in the mobile field and the WITHDRAW
		// type, so it depends on uddataView having run for a selected card. On "ok" the response
		// data is kept in message_vcode.
		int resultCode;
		if (NetUtil.checkNet()) {// 网络可用

			isConnNet = true;
			try {
				Logger.d(TAG, "AccountWithCardFragment.refreashData");
				MemberSMSParam param = new MemberSMSParam(
						"Member.SMS",account_withdraw_mobile_context.getText().toString(),
						 EnumUtils.MemberSMSTypeItem.WITHDRAW.getValue(),"","1");

				CommonJson<String> myRespone = HttpApiModel
						.getInstance()
						.getHttpDataResponse(MyConverUtil.PO2Map(param),
								String.class);

				if (myRespone.getRet()!=null) {
					if(myRespone.getRet().equals("ok")){
						message_vcode = myRespone.getData();
						resultCode = SEND_MESSAGE_VCODE_SUCCESS;
					}else{
						resultCode = SEND_MESSAGE_VCODE_ERROR;
					}
				}else{
					resultCode = SEND_MESSAGE_VCODE_ERROR;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				resultCode = TIP_ERROR_SERVER;
			}
		} else {
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;

			resultCode = TIP_ERROR_NO_NETWORK;
		}
		return resultCode;
		
	}
	
	public Integer loadImageVcode() {
		// Requests "Image.Vcode". On "ok" the response data goes into image_vcode, which
		// onPostExecute passes to ImageUtils.myImageLoader as the image source for
		// account_withdraw_imageVcode_img.
		int resultCode;
		if (NetUtil.checkNet()) {// 网络可用

			isConnNet = true;
			try {
				Logger.d(TAG, "AccountWithCardFragment.refreashData");
				ImageVcodeParam param = new ImageVcodeParam(
						"Image.Vcode", "","1");

				CommonJson<String> myRespone = HttpApiModel
						.getInstance()
						.getHttpDataResponse(MyConverUtil.PO2Map(param),
								String.class);

				if (myRespone.getRet()!=null) {
					if(myRespone.getRet().equals("ok")){
						image_vcode = myRespone.getData();
						resultCode = SEND_IMAGE_VCODE_SUCCESS;
					}else{
						resultCode = SEND_IMAGE_VCODE_ERROR;
					}
				}else{
					resultCode = SEND_IMAGE_VCODE_ERROR;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				resultCode = TIP_ERROR_SERVER;
			}
		} else {
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;

			resultCode = TIP_ERROR_NO_NETWORK;
		}
		return resultCode;		
	}
	
	
	// 加载更多数据---------------------------
	public void loadMoreData() {

	}

	// 主线程定义一个异步任务
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			int resultCode;
			// LOAD_MORE has no break, so after loadMoreData it falls into default and returns -1.
			// That value matches no case in onPostExecute, so only the final log line runs.
			switch (params[0]) {
			case LOAD_REFREASH:// 刷新
				resultCode = refreashData();
				break;
			case LOAD_MORE:// 加载更多
				loadMoreData();
			default:
				resultCode = -1;
				break;
			case LOAD_MESSAGE_VCODE:
				resultCode = loadMessageVcode();
				break;
			case LOAD_IMAGE_VCODE:
				resultCode = loadImageVcode();
				break;	
			case WITHDRAW_COMFIRM:
				resultCode = withDrawing();
				break;
			}
			return resultCode;

		}

		@Override
		protected void onPostExecute(Integer result) {

			// Runs on the main thread with the code returned by doInBackground. Both toast
			// branches check getActivity() first, because the fragment may have been detached
			// while the request ran.
			switch (result) {
			case TIP_ERROR_SERVER:
				if (getActivity() != null) {
					ToastUtil.toast(getActivity(),
							getResources().getString(R.string.server_connetc_error));
				}
				break;

			case TIP_ERROR_NO_NETWORK:
				if (getActivity() != null) {
					ToastUtil.toast(getActivity(),
							getResources().getString(R.string.no_network));
				}
				break;
			case LOAD_BANKCARD_SUCCESS:
				Logger.d(TAG, "获取银行卡列表成功");
				// With at least one card, the code builds the picker and shows the first card.
				// With none, it closes the activity and shows a toast saying no bank card is
				// bound.
				if(picker_list.size()>0){
					initPicker();					
					uddataView();
				}else{
					getActivity().finish();
					ToastUtil.toast(getActivity(), "未绑定银行卡");
				}
				break;
			case LOAD_BANKCARD_ERROR:
				Logger.d(TAG, "获取银行卡列表失败");
				break;
			case SEND_IMAGE_VCODE_SUCCESS:
				Logger.d(TAG, "获取图标成功");
				// 加载图形验证码
				ImageUtils.myImageLoader(image_vcode,
						R.anim.loading,
						R.color.backgroundcolor, account_withdraw_imageVcode_img);
				break;
			case SEND_IMAGE_VCODE_ERROR:
				Logger.d(TAG, "获取图标失败");
				break;
			case WITHDRAW_SUCCESS:
				Logger.d(TAG, "申请提现成功");
				// Clears the submit guard before the screen is closed with a success toast.
				isLoadingDataFromNetWork = false;
				if (getActivity() != null) {
					ToastUtil.toast(getActivity(),"申请提现成功");
					getActivity().finish();
				}
				break;
			case WITHDRAW_ERROR:
				Logger.d(TAG, "申请提现失败");
				// Clears the submit guard so a new submission is possible. The code then shows the
				// server message, or a fixed text when msgShow is "", and closes the screen in
				// both cases.
				isLoadingDataFromNetWork = false;
				if (getActivity() == null) {
					break;
				}
				if(msgShow.equals("")){
					ToastUtil.toast(getActivity(), "修改失败!");
				}else{
					
					ToastUtil.toast(getActivity(), msgShow);
				}
				getActivity().finish();
				break;
			}
			Logger.d(TAG, "返回onPostExecute");
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The listeners set in onActivityCreated cover the
		// SMS button, the image code, the confirm button and the four card rows.
		switch (v.getId()) {

		case R.id.account_add_bankcard_button:// 添加银行卡
			Logger.d(TAG, "点击按钮");
			onRefresh();
			break;

		case R.id.account_withdraw_bank_layout:
		case R.id.account_withdraw_realName_layout:
		case R.id.account_add_bankcard_bank_layout:
		case R.id.account_withdraw_mobile_layout:
			// All four card rows open the same picker; picker is null until the card list has
			// loaded, so earlier clicks are ignored.
			if (picker != null) {
				picker.show();
			}
			break;
		case R.id.account_withdraw_mobileVcode_button:
			// The countdown starts before the SMS request is sent, whatever the request's outcome.
			timeCount.start();
			onLoadMessage();
			break;

		case R.id.account_withdraw_imageVcode_img:
			onLoadImage();
			break;
		case R.id.account_withdraw_comfirm_button:
			// The SMS code is checked first, then the image code, and each empty field gets its
			// own toast. When both are filled, the guard flag lets only one withdrawal request run
			// at a time.
			if(account_withdraw_mobileVcode_context.getText().length() > 0){
				if(account_withdraw_imageVcode_context.getText().length()>0){
					if (!isLoadingDataFromNetWork) {
						isLoadingDataFromNetWork = true;
						withDraw();
					}
				}else{
					ToastUtil.toast(getActivity(), "请输入图形验证码");
				}
			}else{
				ToastUtil.toast(getActivity(), "请输入短信验证码");
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 判断是否为空
	 */
	private boolean isEmpty(String text1, String text2, String text3) {
		// TextUtils.isEmpty is true for null or zero-length text, so this returns true when any of
		// the three strings is null or "".
		return TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2)
				|| TextUtils.isEmpty(text3);
	}

}
