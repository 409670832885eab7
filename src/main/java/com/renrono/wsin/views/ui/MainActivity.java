/*
 * Home screen of the app: it paints shop, account and visitor figures from a HomeData cached in
 * SharedPreferencesUtils, and renders a grid of feature shortcuts that open other screens. Fresh
 * data comes from onLogin, which posts a login request; its onNext callback checks the result,
 * writes it back to the cache and calls refreshData to repaint from that cache. onLogin is started
 * by pull-to-refresh, by a later onResume, by the news broadcast receiver and by notification
 * intents. refreshData and onLogin depend on the views, adapter, observable model and listeners
 * that init sets up, so init has to run before them. An update check is registered on every
 * onResume and unregistered in onStop.
 */
package com.renrono.wsin.views.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.MainCategoryAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseWelcomeActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.MainCategoryItemData;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.AddErrMsgParam;
import com.renrono.wsin.views.bean.params.LoginParam;
import com.renrono.wsin.views.dialog.ConfirmDialogFragment;
import com.renrono.wsin.views.fragment.MyViewVerticalRollingAdFragment;
import com.renrono.wsin.views.model.ShareModel;
import com.renrono.wsin.views.myview.MyGridView;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.RegExUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;
import com.renrono.wsin.zxing.CaptureActivity;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the click listener for the header and withdraw views and as the listener for the update
 * confirm dialog shown by checkUpdate.
 */
@SuppressWarnings("rawtypes")
public class MainActivity extends BaseWelcomeActivity implements
		View.OnClickListener, ConfirmDialogFragment.ConfirmDialogListener {
	/**
	 * Built from the runtime class, so a subclass would log under its own simple name.
	 */
	private String TAG = this.getClass().getSimpleName();

	/**
	 * imageview_point is the unread-topic dot; setThemePoint checks it for null because it may run
	 * before init has assigned it.
	 */
	private ImageView roundImageView_mine_logo, image_shop_show,imageview_point;

	// 退出时间
	private long exitTime = 0;

	// 定义用户和home的实体对象
	User user;
	/**
	 * Loaded from the preference cache in init and again in each refreshData; the onNext callback
	 * uses its own local HomeData, so this field changes only when refreshData reloads it.
	 */
	HomeData homeData;

	// 是都首次加载首页标志
	private boolean isFirst = true;
	/**
	 * Filled only by refreshData, from the cached HomeData.
	 */
	private TextView textview_mine_shop_name, textview_mine_user_name,
			textview_mine_weixin_name, textview_mine_phone_context,
			textview_mine_area_context, textview_mine_id_context,
			textview_accout_money, textview_accout_deal_context,
			textview_accout_guest_context;

	/**
	 * Handed to the adapter constructor while still empty; the grid content comes from the arrays
	 * passed to updataAdapter.
	 */
	private List<MainCategoryItemData> mDatas = new ArrayList<MainCategoryItemData>();
	private String[] names_category = new String[] {};
	
	
	//////不显示的菜单
	private boolean[] flag_category = new boolean[] { true, true, true, true,
			true, true, true, true, true, true,
			true,true,true};
	/**
	 * flag_category and category_light both hold 13 entries and are read by grid position together
	 * with the icon and title arrays; flag index 1 is overwritten in init from getReadOrder, and
	 * category_light has resource ids at index 4 and 11, with -1 in every other slot.
	 */
	private int[] category_light = new int[] { -1, -1, -1, -1,R.mipmap.nh_main_category_light_hot,
			-1, -1, -1,-1, -1,-1,R.mipmap.nh_main_category_light_new,-1};
	
	/**
	 * Assigned in init, in the branch picked by the fixed string comparison there.
	 */
	private int[] i_category;

	private MainCategoryAdapter adapter_main_category;

	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;

	// 垂直滚动广告部分
	private MyViewVerticalRollingAdFragment myViewVerticalRollingAdFragment;

	//更新apk的地址
	private String updataUrl;
	
	/**
	 * Created in init; refreshData, checkUpdate's callers and the login callback all read or write
	 * the cache through this instance.
	 */
	private SharedPreferencesUtils sharedPreferencesUtils;
	
	
	/**
	 * Rereads the cache instead of taking the data as an argument, so callers must store new data
	 * first, as the login onNext does before calling it.
	 */
	private void refreshData() {
		//从本地获取数据
		homeData=sharedPreferencesUtils.getSharedPreferencesHomeData();
		textview_mine_shop_name.setText(homeData.getShop_Name());
		textview_mine_user_name.setText(homeData.getName());
		textview_mine_weixin_name.setText(homeData.getWxname());
		// An empty or null shop mobile falls back to the app_default_tel string resource.
		if (TextUtils.isEmpty(homeData.getShop_mobile())) {
			textview_mine_phone_context.setText(getResources().getString(
					R.string.app_default_tel));
		}else{
			textview_mine_phone_context.setText(homeData.getShop_mobile());
		}
		// splitAddr turns "中南-亚太" into "中南 亚太"; anything else is shown as stored.
		textview_mine_area_context.setText(splitAddr(homeData.getArea())); // 中南-亚太
		textview_mine_id_context.setText(homeData.getMember_id());
		textview_accout_money.setText(homeData.getBalance());
		textview_accout_deal_context.setText(homeData.getToday_Moneny());
		textview_accout_guest_context.setText(homeData.getToday_visitor_num());
		roundImageView_mine_logo.setScaleType(ImageView.ScaleType.FIT_XY);
		// 下面这行代码必须要添加，不然会出现后期下载的图比之前大小也会不同的情况
		roundImageView_mine_logo.setAdjustViewBounds(true);
		// The same resource is passed for both drawable arguments of the loader, for the logo and
		// for the shop cover alike.
		ImageUtils.myImageLoader(homeData.getAvatar(),R.mipmap.nh_logo,R.mipmap.nh_logo, roundImageView_mine_logo);
		ImageUtils.myImageLoader(homeData.getShop_cover(),R.mipmap.nh_defult_shop_show,R.mipmap.nh_defult_shop_show, image_shop_show);
		
		
		
		// The dot shows when getReadSubject is false, that is, when there is an unread topic.
		setThemePoint(homeData.getReadSubject());
		
		// Position 1 is the "my orders" cell; notifyDataSetChanged is needed so the grid redraws
		// with the new flag.
		adapter_main_category.showNotifier(1, homeData.getReadOrder()); // 显示标志位
		adapter_main_category.notifyDataSetChanged();
	}

	/*
	 * 对地址参数进行拆分//中南-亚太
	 */
	private String splitAddr(String addr) {
		// Worked cases: "a-b" gives "a b"; "a-b-c" splits into 3 parts and is returned unchanged;
		// "-b" has an empty first part and is returned unchanged; "abc" splits into one part, so
		// reading index 1 throws, and the catch returns "abc"; null throws inside split and the
		// catch returns null.
		String cityData;
		try {
			String[] splitAddr = addr.split("-");
			if (splitAddr[0].length() > 0 && splitAddr[1].length() > 0
					&& splitAddr.length == 2) {
				cityData = splitAddr[0] + " " + splitAddr[1];
			} else {
				cityData = addr;
			}
		} catch (Exception e) {
			cityData = addr;
		}
		return cityData;
	}

	/*
	 * 设置是否阅读消息小黄点
	 */
	public void setThemePoint(boolean showPointFlag){
		// false shows the dot and true hides it, so the argument means "already read".
		if(imageview_point != null){
			if(!showPointFlag){
				imageview_point.setVisibility(View.VISIBLE);
			}else{
				imageview_point.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds the whole screen; the order matters because later steps use views, the cache and the
	 * adapter made by earlier ones.
	 */
	@Override
	protected void init() {
		Logger.d(TAG, "进入activity初始化init");
		// Must come before any findViewById call below, or each lookup would return null.
		setContentView(R.layout.main_activity);
		//获取最大 heap size。
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
		Logger.d(TAG, "最大使用内存:"+mActivityManager.getMemoryClass());
		// 启动后台服务推送消息
		AppUtil.backgroupServiceSwitch(true);
		roundImageView_mine_logo = (ImageView) findViewById(R.id.roundImageView_mine_logo);
		sharedPreferencesUtils = new SharedPreferencesUtils();
		// Both objects come from the local cache, so the screen can render before any network call
		// returns.
		user = sharedPreferencesUtils.getSharedPreferencesUser();
		homeData=sharedPreferencesUtils.getSharedPreferencesHomeData();
		roundImageView_mine_logo.setScaleType(ImageView.ScaleType.FIT_XY);
		// 下面这行代码必须要添加，不然会出现后期下载的图比之前大小也会不同的情况
		roundImageView_mine_logo.setAdjustViewBounds(true);
		image_shop_show = (ImageView) findViewById(R.id.image_shop_show);
		image_shop_show.setOnClickListener(this);
		RelativeLayout roundImageView_mine_logo_relativelayout = (RelativeLayout) findViewById(R.id.roundImageView_mine_logo_relativelayout);
		roundImageView_mine_logo_relativelayout.setOnClickListener(this);
		LinearLayout linearlayout_mine_preview = (LinearLayout) findViewById(R.id.linearlayout_mine_preview);
		linearlayout_mine_preview.setOnClickListener(this);

		ImageView image_mine_goto = (ImageView) findViewById(R.id.image_mine_goto);
		image_mine_goto.setOnClickListener(this);
		ImageView image_theme_goto = (ImageView) findViewById(R.id.image_theme_goto);
		image_theme_goto.setOnClickListener(this);
		textview_mine_shop_name = (TextView) findViewById(R.id.textview_mine_shop_name);
		textview_mine_user_name = (TextView) findViewById(R.id.textview_mine_user_name);
		textview_mine_weixin_name = (TextView) findViewById(R.id.textview_mine_weixin_name);
		textview_mine_phone_context = (TextView) findViewById(R.id.textview_mine_phone_context);
		textview_mine_area_context = (TextView) findViewById(R.id.textview_mine_area_context);
		textview_mine_id_context = (TextView) findViewById(R.id.textview_mine_id_context);
		textview_accout_money = (TextView) findViewById(R.id.textview_accout_money);
		textview_accout_deal_context = (TextView) findViewById(R.id.textview_accout_deal_context);
		textview_accout_guest_context = (TextView) findViewById(R.id.textview_accout_guest_context);
		
		//小黄点显示
		imageview_point = (ImageView) findViewById(R.id.imageview_point);
		// Runs only after imageview_point is assigned; called earlier, the null check would skip
		// it.
		setThemePoint(homeData.getReadSubject());
		
		// 提款相关
		LinearLayout home_accout_withdraw_layout = (LinearLayout) findViewById(R.id.home_accout_withdraw_layout);
		home_accout_withdraw_layout.setOnClickListener(this);

		// flag_category[1] is copied from getReadOrder before updataAdapter runs, so the first
		// draw already carries the order flag.
		MyGridView gridview_main_category = (MyGridView) findViewById(R.id.gridview_main_category);

		//显示或不显示下发货标志
		flag_category[1]=homeData.getReadOrder();
		
		// Both sides of each equals call are literals, so the result is fixed and the second
		// branch, with eleven icons and the full title array, is the one taken.
		if("dev".equals("full")){
			i_category = new int[] {R.mipmap.main_category_booking,
					R.mipmap.main_category_order, R.mipmap.main_category_account,
					R.mipmap.main_category_goods,R.mipmap.nh_tm_new,
					R.mipmap.main_category_share, R.mipmap.main_category_learn,
					R.mipmap.nh_barcode_scan, R.mipmap.main_category_count,
					R.mipmap.main_category_feedback,R.mipmap.main_catagory_show,R.mipmap.main_category_ranking };
			names_category = getResources().getStringArray(
					R.array.main_category_titles_array_dev);
		}else if("full".equals("full")){
			i_category = new int[] {R.mipmap.main_category_booking,
					R.mipmap.main_category_order, R.mipmap.main_category_account,
					R.mipmap.main_category_goods,R.mipmap.nh_tm_new,
					R.mipmap.main_category_share, R.mipmap.main_category_learn,
					R.mipmap.nh_barcode_scan,R.mipmap.main_category_count,
					R.mipmap.main_category_feedback,R.mipmap.main_catagory_show};
			names_category = getResources().getStringArray(
					R.array.main_category_titles_array_full);
		}
		
		adapter_main_category = new MainCategoryAdapter(MainActivity.this,
				mDatas);
		gridview_main_category.setAdapter(adapter_main_category);
		// Icons, titles, flags and light marks are passed as parallel arrays indexed by grid
		// position.
		adapter_main_category.updataAdapter(i_category, names_category,flag_category,category_light);
		// 注册监听内容
		gridview_main_category
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Position numbers map straight to grid cells; a position with no case,
						// such as 11, falls to default and does nothing.
						switch (position) {
						case 0: // 预定服务
							Intent intent = new Intent(MainActivity.this,
									BookingActivity.class);
							startActivity(intent);
							break;
						case 1: // 我的订单
							Intent intent1 = new Intent(MainActivity.this,
									MyOrderActivity.class);
							startActivity(intent1);
							break;
						case 2: // 账户管理
							Intent intent2 = new Intent(MainActivity.this,
									AccountActivity.class);
							startActivity(intent2);
							break;
						case 3: // 查看分销
							Intent intent3 = new Intent(MainActivity.this,
									ShopActivity.class);
							startActivity(intent3);
							break;
						case 4: // 特欠销售
							Intent intent4 = new Intent(MainActivity.this,
									SpecialSaleActivity.class);
							startActivity(intent4);
							break;
						case 5:// 分享好友
							// Nine-element array for the share dialog: avatar, share title, empty,
							// shop URL after checkNhhhrURL, barcode kind, page name as text, then
							// three empty strings.
							String[] share_items =new String[]{
									homeData.getAvatar(),ShareModel.getMyShopShareTitle(),"",
									AppUtil.checkNhhhrURL(homeData.getShop_url()),
									EnumUtils.Barcode2DItem.SHOP_2D.getValue(),String.valueOf(EnumUtils.H5PageName.shop.getValue()),"","","",
							};
							
							mDialogFactory.showShareDialog(share_items, true, false);
							break;
						case 6: // 入市指南
							Intent intent6 = new Intent(MainActivity.this,
									LearnParkActivity.class);
							startActivity(intent6);
							break;
						case 7:
							//zxing扫描操作按钮
							Intent openCameraIntent = new Intent(MainActivity.this, CaptureActivity.class);
							// The scan result is picked up in onActivityResult by its result code
							// 400, not by this request code 0.
							startActivityForResult(openCameraIntent, 0);
							break;
						case 8:
							// 进行图表统计
							Intent intent8 = new Intent(MainActivity.this,
									ChartActivity.class);
							startActivity(intent8);
							break;
						case 9: // 用户反馈
							Intent intent9 = new Intent(MainActivity.this,
									FeedbackActivity.class);
							startActivity(intent9);
							
							break;
						case 10:
							//打开推广秀
							NetUtil.openH5(MainActivity.this, homeData.getPshow_url(), "", "","", "", "星河假期");
							break;
						case 12: // 扫码排行榜
							Intent intent12 = new Intent(MainActivity.this,
									RankingActivity.class);
							startActivity(intent12);
							break;
						default:
							break;
						}

					}
				});

		// 注册刷新监听对像
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pulling from the top is enabled; each pull calls onLogin, and every path through
		// onLogin and its callbacks calls onRefreshComplete so the spinner stops.
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				getResources().getString(R.string.pulltorefresh_header_refreshing));
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
				getResources().getString(R.string.pulltorefresh_header_hint_ready));
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						onLogin();
					}
				});

		// Keeps the inner ScrollView that the pull-to-refresh view wraps.
		mScrollView = mPullRefreshScrollView.getRefreshableView();

		// 显示垂直滚动广告框
		setAdSelection();

		// Both the observable model and the listeners from initOnNext must exist before onLogin
		// can subscribe, or it would pass a null listener.
		mObservableModel= new ObservableModel();
		initOnNext();
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	public MessageReceiver mMessageReceiver;

	// 初始化接口传入的参数实体哦
	private void initOnNext(){
		// Login result handler: check the counts, store the data, repaint, stop the spinner, then
		// reload the rolling ads.
		getLoginOnNext = new SubscriberOnNextListener<CommonJson<HomeData>>() {
			@Override
			public void onNext(CommonJson<HomeData> homeDatas) {
				// 得到数据后，如何处理
				HomeData homeData=homeDatas.getData();
				/////////////////////进行特欠管理信息检查
				
				boolean rootLoginFlag=checkLoginInfo(Integer.parseInt(homeData.getToday_visitor_num()), String.valueOf(homeData.getLyy_userid()));
				// Integer.parseInt throws NumberFormatException when the visitor count is not
				// numeric. When checkLoginInfo returns false, only the visitor count is restored
				// from the previous cache; the other fields from the server are still stored, and
				// an error report is sent.
				if(!rootLoginFlag){
					//将今日游客设置为老数据
					HomeData oldHomeData=sharedPreferencesUtils.getSharedPreferencesHomeData();
					String oldVisNum= oldHomeData.getToday_visitor_num();
					homeData.setToday_visitor_num(oldVisNum);	
					
					//上报错误信息
					String msg=AppUtil.formatErrMsg(EnumUtils.errMsgItem.LOGIN_DATA_ERR.getValue(), GlogalUtils.currUpStream,homeData.getLyy_userid());
					onAddErrMsg(msg);
				}
				
				
				// Must precede refreshData, which reads from the cache and not from this local
				// object.
				sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);

				refreshData();

				mPullRefreshScrollView.onRefreshComplete();

				if (myViewVerticalRollingAdFragment != null) {
					myViewVerticalRollingAdFragment.refreshListData();
				}

			}

			// On failure the cache is left as it was; only the spinner is stopped.
			@Override
			public void onError(Throwable e) {
				// 调用错误处理
				MyErrorUtils.errorDo(e, MainActivity.this, false, true);
				Logger.e(TAG, "错误报告:" + e.getMessage());
				mPullRefreshScrollView.onRefreshComplete();
			}
		};
		// Result of the error report is only logged; nothing on screen changes.
		getAddErrMsgOnNext = new SubscriberOnNextListener<CommonJson<Boolean>>() {
			@Override
			public void onNext(CommonJson<Boolean> result) {
				// 得到数据后，如何处理
				if(result.getData()){
					Logger.d(TAG, "错误信息提交成功");
				}else{
					Logger.e(TAG, "错误信息提交失败");
				}
			}

			@Override
			public void onError(Throwable e) {
				// 调用错误处理
				MyErrorUtils.errorDo(e, MainActivity.this, false, false);
				Logger.e(TAG, "错误报告:" + e.getMessage());
			}
		};
	}
	// 初始化提交数据Observable
	public ObservableModel mObservableModel;
	// 进行用户授权
	private SubscriberOnNextListener getLoginOnNext;// 用来处理回调结果
	/**
	 * Posts "Member.post_login" with the default user and password values from EnumUtils;
	 * observeOn moves the parsing in map and the listener calls onto the Android main thread,
	 * where they can touch views.
	 */
	public void onLogin() {
		try{
			if(NetUtil.checkNet()){
				String method = "Member.post_login";
				// 建立弹出加载框
				mObservableModel.observableData(MyConverUtil.PO2Map(
						new LoginParam(method,  // 自己用户名
								EnumUtils.defaultLoginUserInfoItem.USER.getValue(), 
								EnumUtils.defaultLoginUserInfoItem.PASSWARD.getValue(), 
								"", "1")),this, HomeData.class, 90)
							.observeOn(AndroidSchedulers.mainThread())
							.map(new HttpResultFuncData<>())// 数据解析
							.subscribe(new ProgressSubscriber(getLoginOnNext,this,false));
			}else{
				// Without a network, the spinner is stopped here, since no callback will ever run
				// to stop it.
				ToastUtil.toast(getResources().getString(R.string.no_network));
				mPullRefreshScrollView.onRefreshComplete();
			}
			 
		}catch(Exception e){
			// Any exception while building or subscribing also stops the spinner, so a pull never
			// stays stuck.
			Logger.e(TAG, "错误:"+e);
			mPullRefreshScrollView.onRefreshComplete();
		}
	}
	
	// 提交错误信息
	private SubscriberOnNextListener getAddErrMsgOnNext;// 用来处理回调结果
	/**
	 * Same request pattern as onLogin but for "Feedback.AddErrMsg"; it never touches the
	 * pull-to-refresh view, and all failures are logged only.
	 */
	public void onAddErrMsg(String errMsg) {
		try{
			if(NetUtil.checkNet()){
				// 建立弹出加载框
				mObservableModel.observableData(MyConverUtil.PO2Map(
						new AddErrMsgParam("Feedback.AddErrMsg",
								errMsg,"", "1")), Boolean.class)
							.observeOn(AndroidSchedulers.mainThread())
							.map(new HttpResultFuncData<>())// 数据解析
							.subscribe(new ProgressSubscriber(getAddErrMsgOnNext,this,false));
			}else{
				ToastUtil.toast(getResources().getString(R.string.no_network));
			}
			 
		}catch(Exception e){
			Logger.e(TAG, "错误:"+e);
		}
	}
	
	/*
	 * 垂直滚动广告部分
	 */
	private void setAdSelection() {
		// The first call adds the rolling-ad fragment into its container; later calls hide it and
		// then show the same instance again.
		FragmentManager fragmentManager = getSupportFragmentManager();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (myViewVerticalRollingAdFragment == null) {
			Logger.d(TAG, "第一次加载滚动广告");
			// 如果广告Fragment为空，则创建一个并添加到界面上
			myViewVerticalRollingAdFragment = new MyViewVerticalRollingAdFragment();
			transaction.add(R.id.id_fragment_vertical_rolling_ad,
					myViewVerticalRollingAdFragment);
		} else {
			Logger.d(TAG, "再次加载滚动广告");
			// 如果广告Fragment不为空，则直接将它显示出来
			transaction.show(myViewVerticalRollingAdFragment);
		}
		// commit schedules the transaction rather than running it at once, which is why callers
		// check only that the fragment field is non-null.
		transaction.commit();
	}

	/**
	 * A non-null savedInstanceState means the activity is being recreated, so isFirst turns false
	 * and onResume loads from the network instead of painting the cache.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "----生命周期-----:OnCreate");
		if (savedInstanceState != null) {
			Logger.d(TAG, "销毁");
			isFirst = false;
		}

		// 处理推送通知带入的数据
		processExtraData();

		// Notification extras are handled before the receiver is registered; the receiver stays
		// registered until onDestroy.
		Logger.d(TAG, "Start polling service...");

		// 注册消息推送
		registerMessageReceiver();

	}

	/**
	 * 判断是否需要更新
	 */
	private void checkUpdate(){
	   // Reads the AUTHORITIES value from the application meta-data; if the package lookup fails,
	   // the stack trace is printed and no check is registered.
	   try {
        String authorities = getPackageManager().
                getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("AUTHORITIES");
        PgyUpdateManager.register(this, authorities ,
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(final String result) {

	                    // 将新版本信息封装到AppBean中
	                    final AppBean appBean = getAppBeanFromString(result);
                     
                    	// Kept in a field because the download starts later, in onDialogClick,
                    	// once the user confirms.
                    	updataUrl=appBean.getDownloadURL();
                    	mDialogFactory.showConfirmDialog(getResources().getString(R.string.set_child_is_update),
                                getResources().getString(R.string.set_child_version)+appBean.getVersionName()+getResources().getString(R.string.set_child_build)+appBean.getVersionCode(),
                                getResources().getString(R.string.label_ok),
                                getResources().getString(R.string.label_cancel),
                                true,true,1,MainActivity.this);
                    
                    }

                    @Override
                    public void onNoUpdateAvailable() {

                    }
                });
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
    }
	}
	
	
	

	/**
	 * Only the positive button acts, starting a download from the URL saved by the latest update
	 * callback; dialogID is not checked.
	 */
	@Override
	public void onDialogClick(int which,int dialogID) {
		switch (which) {
		case Dialog.BUTTON_POSITIVE:
			Logger.d(TAG, "确定下载");
			  UpdateManagerListener.startDownloadTask(
		                MainActivity.this,
		                updataUrl);
		    break;
		}
	}
	
	

	/*
	 * 垂直滚动广告部分
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// On the first setAdSelection call the fragment is still null, so nothing is hidden.
		if (myViewVerticalRollingAdFragment != null) {
			transaction.hide(myViewVerticalRollingAdFragment);
		}
	}

	/**
	 * 方法说明：注册信鸽推送变量
	 */
	public void registerMessageReceiver() {
		// The filter action must match the one checked in onReceive.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renrono.news.receiver");
		registerReceiver(mMessageReceiver, filter);
	}

	// 用来接收消息的
	public class MessageReceiver extends BroadcastReceiver {

		/**
		 * A refresh runs only when the boolean extra is true; a missing extra counts as false.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.renrono.news.receiver")) {
				boolean isReflash = intent.getBooleanExtra(
						"intent_bundle_news_name", false);
				if (isReflash) {
					Logger.d(TAG, "有新的通知，刷新主页");
					onLogin();
				}
			}
		}
	}

	/**
	 * The logo block, shop cover and arrow share one branch that opens SetHomeActivity with
	 * sethome "2" and request code 14; preview reads a fresh copy from the cache instead of the
	 * field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.roundImageView_mine_logo_relativelayout:
		case R.id.image_shop_show:
		case R.id.image_mine_goto:
			Intent intent1 = new Intent(MainActivity.this,
					SetHomeActivity.class);
			intent1.putExtra("sethome", "2");
			startActivityForResult(intent1, 14);
			break;
		case R.id.linearlayout_mine_preview:
			SharedPreferencesUtils sharedPreferencesUtils =new SharedPreferencesUtils();
			HomeData homeData=sharedPreferencesUtils.getSharedPreferencesHomeData();
			NetUtil.openH5(MainActivity.this, homeData.getShop_url(), "preview",
					homeData.getMember_id(),"预览",homeData.getAvatar(), "");
			break;
		case R.id.image_theme_goto:
			Logger.d(TAG, "点击了主题活动按钮");
			Intent intent3 = new Intent(MainActivity.this,
					ArticleSubjectActivity.class);
			intent3.putExtra("argument", "主题活动");
			startActivityForResult(intent3, 1);
			break;
		case R.id.home_accout_withdraw_layout:
			Intent intent2 = new Intent(MainActivity.this,
					AccountWithdrawActivity.class);
			intent2.putExtra("argument", "申请提现");
			startActivityForResult(intent2, 1);
			break;
		default:
			break;
		}
	}

	// 两次按返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses: exitTime starts at 0, so the first press always shows the toast. Example:
		// presses at t=10000 and t=11500 differ by 1500 ms, which is not over 2000, so the app
		// exits; a press at t=13000 would instead toast again and reset exitTime. Returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				AppUtil.exitApp(this);
				
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Dispatches on resultCode, not requestCode; 400 marks a scanner result, and the text is read
	 * from the "zxing_result_flag" extra. A URL on either accepted host is rewritten with the user
	 * id and opened in the H5 view; anything else shows the illegal-scan toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String scanResult;
		switch (resultCode) {
		case 400:
			 Bundle bundle = data.getExtras();
			 scanResult=bundle.getString("zxing_result_flag");
			 if(isScanHost(scanResult, "m.brand-one.example")){
				 scanResult=AppUtil.scanOpenUrl(scanResult, String.valueOf(homeData.getLyy_userid()));
				 Logger.d(TAG, "星河，解析为:"+scanResult);
				 NetUtil.openH5(MainActivity.this, scanResult,"", "", "标题", "", "");
			 }else if(isScanHost(scanResult, "m.brand-two.example")){
				 scanResult=AppUtil.scanOpenYtUrl(scanResult, String.valueOf(homeData.getLyy_userid()));
				 Logger.d(TAG, "云帆，解析为:"+scanResult);
				 NetUtil.openH5(MainActivity.this, scanResult,"", "", "标题", "", "");
			 }else{
				 ToastUtil.toast(getResources().getString(R.string.barcode_scan_illegal_tips));
			 }
			
			
			break;

		default:
			break;
		}
	}

	/*
	 * 判断扫描结果是否为指定域名下的http(s)地址
	 */
	private static boolean isScanHost(String url, String host) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url.trim());
		String scheme = uri.getScheme();
		String urlHost = uri.getHost();
		if (urlHost == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		urlHost = urlHost.toLowerCase(Locale.US);
		return urlHost.equals(host) || urlHost.endsWith("." + host);
	}

	/*
	 * 处理从通知中获得的数据得到的类型，然后跳转页面
	 */
	private void processExtraData() {
		// NOT_NEW is the default when the extra is absent, meaning the intent came from no
		// notification; any other flag triggers a refresh and then a jump to the matching screen.
		int intent_flag = getIntent().getIntExtra(
				"Notification_intent_flag",
				EnumUtils.NotificationCatelog.NOT_NEW.getValue());
		String intent_id = getIntent().getStringExtra(
				"Notification_intent_id");
		if (intent_flag != EnumUtils.NotificationCatelog.NOT_NEW.getValue()) {
			Logger.d(TAG, "轮询标志:" + intent_flag);
			onLogin(); 
			xinGePullActivity(intent_flag, intent_id);
		}
	}

	// 进入方法后执行
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that getIntent inside processExtraData returns this new intent
		// instead of the one that first started the activity.
		setIntent(intent);
		processExtraData();
	}
	
	/**
	 * The first resume paints the cache without a network call; every later resume reloads through
	 * onLogin. The update check is registered on every resume and undone in onStop.
	 */
	@Override
	protected void onResume() {
		if(isFirst){ //对第一次展示的进行处理 传递
			refreshData();

			if (myViewVerticalRollingAdFragment != null) {
				myViewVerticalRollingAdFragment.refreshListData();
			}
			isFirst = false;
		}else{
			onLogin(); 
		}
		
		
		checkUpdate();
		
		super.onResume();
		Logger.d(TAG, "----生命周期-----:onResume");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters the update listener that checkUpdate registered on resume.
		Logger.d(TAG, "----生命周期-----:onStop");
		//蒲公英更新
		PgyUpdateManager.unregister();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(TAG, "----生命周期-----:onDestroy");
		// Pairs with registerMessageReceiver in onCreate; without it the receiver would stay
		// registered after the activity is destroyed.
		Logger.d(TAG, "Stop polling service...");
		// 取消信鸽通知
		unregisterReceiver(mMessageReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(TAG, "----生命周期-----:onPause");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.d(TAG, "----生命周期-----:onStart");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.d(TAG, "----生命周期-----:onRestart");
	}

	/**
	 * 获取通知，进行相关跳转
	 */
	private void xinGePullActivity(int intent_flag, String intent_id) {
		// Maps the notification category to a screen; CLIENT_NEWS and APP_HOME_NEWS only log and
		// stay on this screen. URLs are built from the homeData field, that is, the cache as last
		// loaded, because the refresh started just before in processExtraData may not have
		// returned yet.
		if (intent_flag == EnumUtils.NotificationCatelog.CLIENT_NEWS.getValue()) {
			// 跳转到户列表页
			Logger.d(TAG, "打开客户列表界面");
		} else if (intent_flag == EnumUtils.NotificationCatelog.ORDER_NEWS
				.getValue()) {
			// 跳转到我的订单列表
			Intent i = new Intent(MainActivity.this, MyOrderActivity.class);
			startActivity(i);
		} else if (intent_flag == EnumUtils.NotificationCatelog.THEME_NEWS
				.getValue()) {
			// 主题活动列表
			Intent i = new Intent(MainActivity.this,
					ArticleSubjectActivity.class);
			startActivity(i);
		} else if (intent_flag == EnumUtils.NotificationCatelog.THEME_DETAILS_NEWS.getValue()) {
			// 打开主题活动
			String url = AppUtil.buildXinGeOpenUrl(intent_id, 1,String.valueOf(homeData.getLyy_userid()), String.valueOf(homeData.getLyy_deptid()),String.valueOf(homeData.getMember_id()));
			if (!TextUtils.isEmpty(url)) {
				NetUtil.openH5(MainActivity.this, url,"", "", "", "", "我向你推荐");
			} else {
				Logger.e(TAG, "主题活动详细TypeData数据有误:" + intent_id);
			}

		} else if (intent_flag == EnumUtils.NotificationCatelog.PRODUCT_DETAILS_NEWS
				.getValue()) {
			// 产品详细信息
			String url = AppUtil.buildXinGeOpenUrl(intent_id, 0,String.valueOf(homeData.getLyy_userid()),"","");
			if (!TextUtils.isEmpty(url)) {
				NetUtil.openH5(MainActivity.this, url,"", "", "", "", "星河假期");
			} else {
				Logger.e(TAG, "产品详细TypeData数据有误:" + intent_id);
			}

		} else if (intent_flag == EnumUtils.NotificationCatelog.APP_HOME_NEWS
				.getValue()) {
			// 推送到主页
			Logger.d(TAG, "打开主页");
		} else if (intent_flag == EnumUtils.NotificationCatelog.TM_NEWS
				.getValue()) {
			// 跳转到特欠界面
			Intent i = new Intent(MainActivity.this, SpecialSaleActivity.class);
			startActivity(i);
		} else if (intent_flag == EnumUtils.NotificationCatelog.APP_THEME_NEWS.getValue()) {
			// 主题活动列表
			Intent i = new Intent(MainActivity.this,ArticleSubjectActivity.class);
			startActivity(i);
		} else if (intent_flag == EnumUtils.NotificationCatelog.APP_ACTION_SHOW_NEWS.getValue()) {
			// 跳转到推广秀界面 因推广秀的地址在首页中处理的是个常量
			// 如果没有参数，则跳转地址
			Logger.d(TAG, "打开推广秀界面");
			// With no id, the promotion page URL from the cached home data is opened instead of a
			// built one.
			if(!TextUtils.isEmpty(intent_id)){
				String url = AppUtil.buildXinGeOpenUrl(intent_id, 2,"","","");
				
				if (!TextUtils.isEmpty(url)) {
					NetUtil.openH5(MainActivity.this, url,"", "", "", "", "星河假期");
				} else {
					Logger.e(TAG, "推广秀TypeData数据有误:" + intent_id);
				}
				
			}else{
				Logger.d(TAG, "推广秀数据为空打开首页");
				NetUtil.openH5(MainActivity.this, homeData.getPshow_url(), "", "","", "", "星河假期");
			}
			
		} else if (intent_flag == EnumUtils.NotificationCatelog.APP_LEARN_PARK_NEWS.getValue()) {
			// 跳转到学习公园界面
			Intent i = new Intent(MainActivity.this, LearnParkActivity.class);
			startActivity(i);
		}
	}
	
}
