/*
 * Android service that runs startup syncs when it is created. It loads cached home data, fetches
 * the booking and learn-park catalogs into SharedPreferences, uploads the device ID with device
 * info, and registers for XG push, uploading the token only when it differs from the cached one.
 * Those requests run as RxJava observables observed on the main thread and feed the listeners
 * built in initOnNext, so initOnNext must run first. A worker thread then pages through on-sale
 * shop products with blocking calls and deletes each one flagged as using a default picture.
 */
package com.renrono.wsin.views.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.bean.BookingCatalogBean;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.LearnParkCatelogBean;
import com.renrono.wsin.views.bean.datas.BookingCatalogData;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.LearnParkCatalogData;
import com.renrono.wsin.views.bean.datas.ProductData;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.bean.params.BookingCatelogParam;
import com.renrono.wsin.views.bean.params.LearnParkCatalogParam;
import com.renrono.wsin.views.bean.params.MemberSaveLoginParam;
import com.renrono.wsin.views.bean.params.ProductDelParam;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.bean.params.ShopProcductListParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;
import com.renrono.wsin.views.utils.UniversalID;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MyBackgroupServices extends Service {

	/**
	 * Created in onCreate; every request method uses it, so none of them can run before onCreate.
	 */
	private ObservableModel mObservableModel;

	/**
	 * Loaded from SharedPreferences in onCreate; the XG registration callback reads its cached
	 * token to decide whether to upload a new one.
	 */
	public HomeData homeData;

	private static final String TAG = "MyBackgroupServices";

	private SubscriberOnNextListener getUpdateTokenOnNext,getUpdateDeviceIDOnNext;

	private SubscriberOnNextListener getBookingCatelogOnNext,getLearnParkOnNext;

	@Override
	public void onCreate() {
		super.onCreate();
		mObservableModel = new ObservableModel();
		// Must come before the requests below, which pass these listeners to their subscribers;
		// called any earlier, those listeners would still be null.
		initOnNext();
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
		homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
		//获取预订目录
		getBookingCatalog();
		//获取学习宝典目录
		getLearnParkCatelog();
		updateDeviceID(UniversalID.getUniversalID(AppContext.getContext()));
		checkUpdateXGToken();
		//启动线程把所有默认图片的产品删除
		new DelDefaultPicProThread().start();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only does work when it is started.
		return null;
	}

	//页码
	private int currentPage = 1;

	/**
	 * Fetches one page of on-sale products, using the TIME sort type, the DESE sort order and the
	 * SOLDIN marketable value, as a blocking call on the calling thread. The currentPage parameter
	 * shadows the field. It returns an empty list when there is no network, when an exception is
	 * thrown, or when the error result is anything other than -1 or 408, and readDate treats an
	 * empty list as the end of paging.
	 */
	public List<ShopListData> onRefresh(final int currentPage){

		List<ShopListData> mDatas = new ArrayList<>();
		if (NetUtil.checkNet()) {
			try{
				CommonJson<ProductData> myShopListBean = HttpApiModel.getInstance()
						.getHttpDataResponse(MyConverUtil.PO2Map(new ShopProcductListParam("Shop.ProcductList",
								EnumUtils.shopSortTypeItem.TIME.getValue(),
								EnumUtils.shopSortItem.DESE.getValue(),
								EnumUtils.shopMarketableItem.SOLDIN.getValue(),
								"",
								currentPage, 10,0,"", "1")), ProductData.class);
					int errorResult = MyErrorUtils.catchError(myShopListBean);
					// Only the results -1 and 408 are accepted here; any other result leaves
					// mDatas empty.
					if (errorResult == -1||errorResult == 408) {
						mDatas = myShopListBean.getData().getDatas();
						Logger.d(TAG,"长度:" + mDatas.size());
					}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return mDatas;
	}

	/**
	 * Walks the list in order and sends a blocking Shop.ProductDel request for each entry with
	 * isDefaultPic set. The network is checked again for each item, so items reached while offline
	 * are only logged and never retried. A failed request is printed and the loop moves on to the
	 * next item.
	 */
	public void onDelPro(List<ShopListData> mData){

		for (int i=0;i<mData.size();i++)
		{
			int product_id = mData.get(i).getProduct_id();
			if (NetUtil.checkNet()) {
				if (mData.get(i).isDefaultPic()){
					//删除
					try{
						CommonJson<String> myResponse = HttpApiModel.getInstance()
								.getHttpDataResponse(MyConverUtil.PO2Map(
										new ProductDelParam("Shop.ProductDel",
												product_id,
												"", "1")), String.class);
						// A delete counts as done only when ret is "ok"; any other response
						// produces no log.
						if (myResponse.getRet().equals("ok")) {
							//删除成功的操作
								Logger.d(TAG,"后台删除产品:" + "成功删除一条");
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			} else {
				Logger.e(TAG,"后台删除产品:" + "无网络");
			}
		}
	}


	/**
	 * Requests pages starting from the currentPage field, appending each non-empty page and
	 * advancing, until a page comes back empty. For example, if pages 1 and 2 return items and
	 * page 3 is empty, both pages are combined and currentPage ends at 3. The field is never
	 * reset, and a failed request also stops paging, because onRefresh then returns an empty list.
	 */
	private List<ShopListData> readDate(){

		 List<ShopListData> mTotaldata = new ArrayList<>();
		while (true){
			List<ShopListData> mDatas = onRefresh(currentPage);
			if (mDatas.size() > 0 ) {
				for (int i=0;i<mDatas.size();i++){
					mTotaldata.add(mDatas.get(i));
				}
				currentPage++;
			}else {
				break;
			}
		}
		return mTotaldata;
	}


	/**
	 * Runs readDate and then onDelPro off the main thread because both make blocking HTTP calls;
	 * every page is read before any product is deleted.
	 */
	class DelDefaultPicProThread extends Thread{

		@Override
		public void run() {
			List<ShopListData> totalDatas = readDate();
			if (totalDatas != null && totalDatas.size() > 0){
				onDelPro(totalDatas);
			}
		}
	}



	/**
	 * Builds the four listeners that the asynchronous requests use, and each onError only logs the
	 * message. The two catalog listeners wrap their response in a bean and save it through
	 * SharedPreferencesUtils.
	 */
	private void initOnNext(){

		// The body of the token-update response is not used; only errors are logged.
		getUpdateTokenOnNext = new SubscriberOnNextListener<CommonJson<String>>() {
			@Override
			public void onNext(CommonJson<String> responese) {

			}

			@Override
			public void onError(Throwable e) {
				Logger.e(TAG, "错误报告:" + e.getMessage());
			}
		};


		getUpdateDeviceIDOnNext = new SubscriberOnNextListener<CommonJson<String>>() {
			@Override
			public void onNext(CommonJson<String> responese) {
				Logger.d(TAG,"上传设备ID成功");
			}

			@Override
			public void onError(Throwable e) {
				Logger.e(TAG, "错误报告:" + e.getMessage());
			}
		};


		getBookingCatelogOnNext = new SubscriberOnNextListener<CommonJson4List<BookingCatalogData>>() {
			@Override
			public void onNext(CommonJson4List<BookingCatalogData> bookingCatalogData) {
				SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
				// Copies ret, msg, totals and data into the bean before caching it, whereas the
				// learn-park listener below keeps only the data.
				BookingCatalogBean bookingCatalogBean = new BookingCatalogBean(bookingCatalogData.getRet(),bookingCatalogData.getMsg(),bookingCatalogData.getTotals(),bookingCatalogData.getData());
				sharedPreferencesUtils.setSharedPreferencesBookingcatelog(bookingCatalogBean);
			}

			@Override
			public void onError(Throwable e) {
				Logger.e(TAG, "错误报告:" + e.getMessage());
			}
		};


		getLearnParkOnNext = new SubscriberOnNextListener<CommonJson4List<LearnParkCatalogData>>() {
			@Override
			public void onNext(CommonJson4List<LearnParkCatalogData> learnParkCatalogData) {
				SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
				LearnParkCatelogBean learnParkCatelogBean = new LearnParkCatelogBean(learnParkCatalogData.getData());
				sharedPreferencesUtils.setSharedPreferencesLearnparkCatelog(learnParkCatelogBean);
			}

			@Override
			public void onError(Throwable e) {
				Logger.e(TAG, "错误报告:" + e.getMessage());
			}
		};





	}



	/**
	 * 信鸽更新Token
	 * @param token
	 */
	public void updateToken(String token){
		// Sends the token as the XG_TOKEN setting through Member.SaveSetting, maps the result with
		// HttpResultFuncData on the main thread, and hands it to getUpdateTokenOnNext. With no
		// network it only shows a toast, and exceptions raised while building the request are
		// logged, not rethrown.
		try{
			if (NetUtil.checkNet()) {
				Logger.d(TAG,"初始化:更新TOKEN");
				mObservableModel.observableData(MyConverUtil.PO2Map(new SettingParam("Member.SaveSetting", EnumUtils.SaveSettingItem.XG_TOKEN.getValue(), token, "1", "", "1")),
						String.class)
						.observeOn(AndroidSchedulers.mainThread())
						.map(new HttpResultFuncData<>())
						.subscribe(new ProgressSubscriber(getUpdateTokenOnNext, MyBackgroupServices.this, false));
			} else {
				ToastUtil.toast(getResources().getString(R.string.no_network));
			}
		}catch (Exception e){
			Logger.e(TAG,"错误:" + e);
		}
	}

	/**
	 * 上传设备ID
     */
	public void updateDeviceID(String mUUIDString){
		try{
			if (NetUtil.checkNet()) {
				// The model, OS release and app version are combined into one description and sent
				// with the UUID through Member.save_login.
				String deviceInfo = "初始化:型号:" + Build.MODEL + ",系统版本:" + Build.VERSION.RELEASE + ",APP版本" + AppUtil.getVersion(getApplicationContext());
				Logger.d(TAG,"设备UUID:" + mUUIDString + "系统信息:" + deviceInfo);
				mObservableModel.observableData(MyConverUtil.PO2Map(new MemberSaveLoginParam("Member.save_login",
						mUUIDString,deviceInfo, "1", "", "1")),
						String.class)
						.observeOn(AndroidSchedulers.mainThread())
						.map(new HttpResultFuncData<>())
						.subscribe(new ProgressSubscriber(getUpdateDeviceIDOnNext, MyBackgroupServices.this, false));
			} else {
				ToastUtil.toast(getResources().getString(R.string.no_network));
			}
		}catch (Exception e){
			Logger.e(TAG,"错误:" + e);
		}
	}

	/**
	 * 获取预订目录
	 */
	public void getBookingCatalog(){
		try{
			if (NetUtil.checkNet()) {
				Logger.d(TAG,"初始化:获取下单目录");
				// Catalog results are mapped with HttpResultFuncList and cached by
				// getBookingCatelogOnNext; with no network nothing is cached, and the previous
				// cache stays as it was.
				mObservableModel.observableList(MyConverUtil.PO2Map(new BookingCatelogParam("Product.Catalog",
								"", "1")),
						BookingCatalogData.class)
						.observeOn(AndroidSchedulers.mainThread())
						.map(new HttpResultFuncList<BookingCatalogData>())
						.subscribe(new ProgressSubscriber(getBookingCatelogOnNext, MyBackgroupServices.this, false));
			} else {
				ToastUtil.toast(getResources().getString(R.string.no_network));
			}
		}catch (Exception e){
			Logger.e(TAG,"错误:" + e);
		}
	}

	/**
	 * 获取学习宝典目录
	 */
	public void getLearnParkCatelog(){
		try{
			if (NetUtil.checkNet()) {
				Logger.d(TAG,"初始化:获取学习宝典目录");
				// Same flow as the booking catalog, but it calls Article.CoursesCat and caches the
				// result through getLearnParkOnNext.
				mObservableModel.observableList(MyConverUtil.PO2Map(new LearnParkCatalogParam("Article.CoursesCat",
								"", "1")),
						LearnParkCatalogData.class)
						.observeOn(AndroidSchedulers.mainThread())
						.map(new HttpResultFuncList<LearnParkCatalogData>())
						.subscribe(new ProgressSubscriber(getLearnParkOnNext, MyBackgroupServices.this, false));
			} else {
				ToastUtil.toast(getResources().getString(R.string.no_network));
			}
		}catch (Exception e){
			Logger.e(TAG,"错误:" + e);
		}
	}

	//检测更新xg的token
	private void checkUpdateXGToken(){
		// The token read here is only logged; the token compared with the cached one comes from
		// the registration callback in registerXG.
		String token = XGPushConfig.getToken(getApplicationContext());
		Logger.d(TAG,"本机TOKEN:" + token);
		registerXG(getApplicationContext());
	}

	private void registerXG(Context mContext){
		//注册
		Logger.d(TAG,"初始化:注册信鸽xg");
		// On success, the string form of data is uploaded as the token, but only when homeData
		// holds no XG token or a different one. For example, an empty cached token leads to an
		// upload, while a cached token equal to the new one sends nothing.
		XGPushManager.registerPush(mContext, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Logger.d(TAG, "信鸽xg注册成功，设备token为：" + data);
				String token = data.toString();
				// TextUtils.isEmpty also covers a null cached token, which would otherwise make
				// the equals call below throw.
				if (TextUtils.isEmpty(homeData.getXGToken())){
					Logger.d(TAG,"请求更新TOKEN");
					updateToken(token);
				}else {
					if (!homeData.getXGToken().equals(token)){
						Logger.d(TAG,"请求更新TOKEN");
						updateToken(token);
					}
				}

			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Logger.e(TAG, "信鸽xg注册失败，错误码：" + errCode + ",错误信息：" + msg);
			}
		});
		// Starts XGPushService through the application context, right after the registration
		// request is made and without waiting for its callback.
		Context contexts = getApplicationContext();
		// 启动信鸽推送服务
		Intent service = new Intent(contexts, XGPushService.class);
		contexts.startService(service);
	}


}
