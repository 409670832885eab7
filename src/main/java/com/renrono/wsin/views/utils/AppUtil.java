/*
 * Static Android helpers with no state shared between calls. They build error log lines, compare
 * dotted version strings, queue an APK download through DownloadManager and save its id in
 * SharedPreferences, read package version info, and start or stop the background service. Exiting
 * stops that service and then broadcasts an exit action. Most of the code rewrites URLs by adding
 * or replacing query parameters, host and protocol. These helpers lean on HttpUrlParseUtils to
 * parse and test URLs, and many return an empty string when input is empty or does not fit a case.
 */
package com.renrono.wsin.views.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.service.MyBackgroupServices;

import java.net.URL;
import java.util.Map;

public class AppUtil {
	/**
	 * Computed once at class load from the external storage root, always ending in a slash.
	 */
	public static final String PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	/**
	 * Timestamp pattern handed to DateTimeUtil by formatErrMsg.
	 */
	private static String format = "yyyy-MM-dd HH:mm:ss";
	public static final boolean isAutoTest = false;
	public static final String BUILD_FLAVOR_DEV = "dev";
	public static final String BUILD_FLAVOR_FULL = "full";
	
	private static final String TAG = "AppUtil";
	private static final String M_NANHUYU_HOST = "m.tour-site.example"; // 域名
	/**
	 * checkHostIsRenrono matches this host exactly, and changeSLD rewrites it (changeYuSLD
	 * rewrites M_NANHUYU_HOST) to app<userid> under the same domain.
	 */
	private static final String M_RENRONO_HOST = "m.travel-shop.example"; // 域名
	/**
	 * Lowercase query keys forced by the three-argument checkNhhhrURL; they match because that
	 * method lowercases the whole URL first.
	 */
	private static final String USER_ID = "userid";
	private static final String DEPT_ID = "deptid";
	private static final String SHARE = "share";
	private static final String NANHU_APP = "nanhuapp";

	/**
	 * Builds one comma-separated line of KEY:value pairs in fixed order: timestamp, device model,
	 * Android release, app version from getVersion, user id, error type, message.
	 */
	public static String formatErrMsg(String errType, String errMsg, int userID) {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer
				.append("DATA_TIME:")
				.append(DateTimeUtil.getTodayDate(format))
				.append(",")
				.append("PHONE_MODEL:")
				.append(android.os.Build.MODEL)
				.append(",")
				.append("ANDRROID_VERSION:")
				.append(android.os.Build.VERSION.RELEASE)
				.append(",")
				.append("APP_VERSION:")
				.append(AppUtil.getVersion(AppContext.getContext()))
				.append(",")
				.append("USER_ID:").append(userID)
				.append(",")
				.append("ERROR_TYPR:").append(errType)
				.append(",")
				.append("ERROR_MSG:").append(errMsg);
		return mStringBuffer.toString();
	}

	/**
	 * Returns a signed difference, so only the sign matters; null input throws. Example: "1.10" vs
	 * "1.9" gives +1 (segment "10" is longer than "9"), and "1.2.0" vs "1.2" ties on shared
	 * segments and then gives +1 for having more segments.
	 */
	public static int compareVersion(String src, String dst) throws Exception {
		if (null == src || null == dst) {
			throw new Exception("compareVersion error:illegal params.");
		}
		int code = 0;
		String[] s1Array = src.split("\\.");
		String[] s2Array = dst.split("\\.");
		int minLength = Math.min(s1Array.length, s2Array.length);
		for (int idx = 0; idx < minLength; idx++) {
			// Comparing lengths first makes digit-only segments without leading zeros order
			// numerically; compareTo alone would put "10" before "9".
			code = s1Array[idx].length() - s2Array[idx].length();
			if (0 != code) {
				break;
			}
			code = s1Array[idx].compareTo(s2Array[idx]);
			if (0 != code) {
				break;
			}
		}
		if (0 == code) {
			code = s1Array.length - s2Array.length;
		}
		return code;
	}

	/**
	 * Any exception is only logged, so callers get no sign of failure apart from the toast when
	 * the folder check fails.
	 */
	public static void downloadApk(String url, Context context) {
		try {
			DownloadManager dManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// 设置下载文件的路径(文件)
			String subdirecotry = "/环球旅行/合伙人/";
			// 从url截取文件名
			int index = url.lastIndexOf("/");
			// The file name is the text after the last slash, e.g. ".../pkg/app-2.apk" gives
			// "app-2.apk"; a URL with no slash gives index -1 and the whole string.
			String fname = url.substring(index + 1);
			// The download is not queued when FileUtil.filesExists reports false for the target
			// subdirectory.
			boolean flag = FileUtil.filesExists(subdirecotry);
			if(!flag){
				ToastUtil.toast(context, "创建文件夹失败！");
				return;
			}
			request.setDestinationInExternalPublicDir(subdirecotry, fname);
			request.setDescription("环球微商新版本下载");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setMimeType("application/vnd.android.package-archive");
			// 设置为允许被media识别
			request.allowScanningByMediaScanner();
			// 设置为可被下载管理UI识别
			request.setVisibleInDownloadsUi(true);
			// 开始下载
			long refernece = dManager.enqueue(request);
			// 把当前下载的ID保存起来
			SharedPreferences sPreferences = context.getSharedPreferences(
					"downloadnanhutravel", 0);
			// The enqueue id is kept in preferences file "downloadnanhutravel" under key
			// "renrono"; apply writes it asynchronously.
			sPreferences.edit().putLong("renrono", refernece).apply();
		} catch (Exception e) {
			Logger.e(TAG,"文件下载错误,标志:"+e);
		}
	}

	/**
	 * Falls back to "1.0.0" when the package lookup throws NameNotFoundException.
	 */
	public static String getVersion(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1.0.0";
	}

	/**
	 * Falls back to 1 when the package lookup throws NameNotFoundException.
	 */
	public static int getBuild(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * 后台服务开关
	 * 
	 * @param flag
	 *            true:开启后台服务 false:关闭后台服务
	 */
	public static void backgroupServiceSwitch(boolean flag) {
		// Uses the application context from AppContext, not a caller context.
		Intent services = new Intent(AppContext.getContext(),
				MyBackgroupServices.class);
		if (flag) {
			AppContext.getContext().startService(services);
		} else {
			AppContext.getContext().stopService(services);
		}
	}

	/**
	 * 退出程序
	 * 
	 * @param mContext
	 */
	public static void exitApp(Context mContext) {
		// The service is stopped before the "intent_exit_app" broadcast goes out to receivers
		// registered for that action.
		backgroupServiceSwitch(false);
		Intent intent = new Intent();
		intent.setAction("intent_exit_app");
		AppContext.getContext().sendBroadcast(intent);
	}
	/**
	 * @param str
	 * @param url
	 * @param urlFlag true:包含? false:格式为?
	 * @return
	 * Method:urlSpilce
	 */
	public static String urlSpilce(String str,String url,boolean urlFlag,String memberId) {
		String newUrl = "";
		if (EnumUtils.ViewCatelogItem.PREVIEW_VIEW.getValue().equals(str)) {
			// 包含
			if (urlFlag) {
				if(HttpUrlParseUtils.URLCheckHaveParam(url)){
					newUrl = url + "&self="+memberId+"&share=1";
				}else{
					newUrl = url + "?self="+memberId+"&share=1";
				}
			} else {
				if(HttpUrlParseUtils.URLCheckHaveParam(url)){
					newUrl = url + "&self="+memberId+"&share=1";
				}else{
					newUrl = url + "?self="+memberId+"&share=1";
				}
			}
		} else if (EnumUtils.ViewCatelogItem.PRODUCT_VIEW.getValue()
				.equals(str)) {
			// 包含
			if (urlFlag) {
				if(HttpUrlParseUtils.URLCheckHaveParam(url)){
					newUrl = url + "&NanhuApp=1";
				}else{
					newUrl = url + "?NanhuApp=1";
				}
			} else {
				if(HttpUrlParseUtils.URLCheckHaveParam(url)){
					newUrl = url + "&NanhuApp=1&share=1";
				}else{
					newUrl = url + "?NanhuApp=1&share=1";
				}
			}
		}
		return newUrl;
	}
	/**
	 * Method:isRootPath
	 */
	public static boolean isRootPath(String url){
		try{
			URL mUrl = new URL(url);
			String path = mUrl.getPath();
			String[] splitStatus = path.split("/");
			if(splitStatus.length<=0){
				Logger.d(TAG, "测试", "微官网首页");
				return true;
			}else if(splitStatus.length>0){
				Logger.d(TAG, "测试", "店铺首页");
				return false;
			}
			return false;
		}catch(Exception e){
			Logger.d(TAG, "测试", "店铺首页");
			return false;
		}
	}
	/**
	 * 地址无法解析时在前面补上协议
	 * Method:changeProtocol
	 */
	public static String changeProtocol(String httpUrl,String protocol){
		String new_url = "";
		if(!TextUtils.isEmpty(httpUrl)){
			URL url = HttpUrlParseUtils.getUrlBean(httpUrl);
			if(url!=null){
				new_url = httpUrl;
			}else{
				new_url = protocol+httpUrl;
			}
		}
		return new_url;
	}
	
	/**
	 * 地址无法解析时在前面补上协议和域名
	 * Method:changeProtocolHost
	 */
	public static String changeProtocolHost(String httpUrl,String protocol,String host){
		String new_url = "";
		if(!TextUtils.isEmpty(httpUrl)){
			URL url = HttpUrlParseUtils.getUrlBean(httpUrl);
			if(url!=null){
				new_url = httpUrl;
			}else{
				new_url = protocol+"//"+host+httpUrl;
			}
		}
		return new_url;
	}
	
	/**
	 * @param @param httpUrl
	 * @param @return
	 * pshowUrl转换模板地址
	 */
	public static String pshowshareUrl(String httpUrl){
		// Rebuilds the URL from protocol, host and path with only the id parameter, so port, other
		// parameters and fragment are dropped.
		String newUrl = "";
		if(!TextUtils.isEmpty(httpUrl)){
			URL url = HttpUrlParseUtils.getUrlBean(httpUrl);
			if(url!=null){
				Map<String, String> URLRequest = HttpUrlParseUtils.URLRequest(httpUrl);
				newUrl = url.getProtocol()+"://"+url.getHost()+url.getPath()+"?id="+URLRequest.get("id");
			}
		}
		return newUrl;
	}
	
	/**
	 * @param @param httpUrl
	 * @param @return
	 * pshowUrl提取模板id
	 */
	public static String getpshowshareID(String httpUrl){
		// Returns whatever URLRequest maps to "id", or "" if the URL is empty or does not parse.
		String id = "";
		if(!TextUtils.isEmpty(httpUrl)){
			URL url = HttpUrlParseUtils.getUrlBean(httpUrl);
			if(url!=null){
				Map<String, String> URLRequest = HttpUrlParseUtils.URLRequest(httpUrl);
				id = URLRequest.get("id");
			}
		}
		return id;
	}
	/**
	 * Method:urlSpilce
	 */
	public static String urlSpilce(String url){
		// Adds share=1 with "&" when the URL already has parameters, else with "?".
		String newUrl = "";
		// 包含
		if(HttpUrlParseUtils.URLCheckHaveParam(url)){
			newUrl = url + "&share=1";
		}else{
			newUrl = url + "?share=1";
		}
		return newUrl;
	}
	/**
	 * 替换url参数 Method:checkNhhhrURL
	 * @return 
	 */
	public static String checkNhhhrURL(String url, String userid, String deptid) {
		// The whole URL, path and values included, is lowercased before parsing, so the returned
		// URL is lowercase apart from the forced userid and deptid values.
		url = url.toLowerCase();
		String newUrl = "";
		if (!TextUtils.isEmpty(url)) {
			if (HttpUrlParseUtils.URLCheckHaveParam(url)) {
				Map<String, String> URLRequest = HttpUrlParseUtils.URLRequest(url);
				newUrl = HttpUrlParseUtils.UrlPage(url);
				// Missing or differing values are overwritten, so the rebuilt query always carries
				// the caller's userid, deptid and nanhuapp=1, share=1.
				if (URLRequest.get(USER_ID) == null
						|| !userid.equals(URLRequest.get(USER_ID))) {
					URLRequest.put(USER_ID, userid);
				}
				if (URLRequest.get(DEPT_ID) == null
						|| !deptid.equals(URLRequest.get(DEPT_ID))) {
					URLRequest.put(DEPT_ID, deptid);
				}
				if (URLRequest.get(NANHU_APP) == null
						|| !"1".equals(URLRequest.get(NANHU_APP))) {
					URLRequest.put(NANHU_APP, "1");
				}
				if (URLRequest.get(SHARE) == null
						|| !"1".equals(URLRequest.get(SHARE))) {
					URLRequest.put(SHARE, "1");
				}
				// The query is rebuilt onto UrlPage's result with "?" before the first entry and
				// "&" before the rest; parameter order follows the iteration order of the map
				// URLRequest returns.
				int i = 0;
				for (Map.Entry<String, String> entry : URLRequest.entrySet()) {
					if (i == 0) {
						newUrl += "?" + entry.getKey() + "=" + entry.getValue();
					} else {
						newUrl += ("&" + entry.getKey() + "=" + entry
								.getValue());
					}
					i = i + 1;
				}
			} else {
				// Without existing parameters all four are appended in this fixed order.
				newUrl = url + "?userid=" + userid + "&deptid=" + deptid
						+ "&nanhuapp=1&share=1";
			}
		}
		return newUrl;
	}

	/**
	 * @param url
	 * @return
	 * Method:checkNhhhrURL
	 */
	public static String checkNhhhrURL(String url) {
		String newUrl = "";
		if (!TextUtils.isEmpty(url)) {
			url = url.toLowerCase();
			if (HttpUrlParseUtils.URLCheckHaveParam(url)) {
				Map<String, String> URLRequest = HttpUrlParseUtils
						.URLRequest(url);
				newUrl = HttpUrlParseUtils.UrlPage(url);
				if (URLRequest.get(NANHU_APP) == null
						|| !"1".equals(URLRequest.get(NANHU_APP))) {
					URLRequest.put(NANHU_APP, "1");
				}
				if (URLRequest.get(SHARE) == null
						|| !"1".equals(URLRequest.get(SHARE))) {
					URLRequest.put(SHARE, "1");
				}
				int i = 0;
				for (Map.Entry<String, String> entry : URLRequest.entrySet()) {
					if (i == 0) {
						newUrl += "?" + entry.getKey() + "=" + entry.getValue();
					} else {
						newUrl += ("&" + entry.getKey() + "=" + entry
								.getValue());
					}
					i = i + 1;
				}
			} else {
				// This branch produces a query that starts with "?&".
				newUrl = url + "?&nanhuapp=1&share=1";
			}
		}
		return newUrl;
	}

	/**
	 * 检测host是否是店铺域名 Method:checkHostIsRenrono
	 * 
	 * @param url
	 * @return
	 */
	public static boolean checkHostIsRenrono(String url) {
		// Exact host equality; an unparsable URL gives null from getUrlBean and returns false.
		URL urls = HttpUrlParseUtils.getUrlBean(url);
		return urls != null && AppUtil.M_RENRONO_HOST.equals(urls.getHost());
	}

	/**
	 * 是否是https协议
	 * Method:checkIsHttps
	 * @param url
	 * @return
	 */
	public static boolean checkIsHttps(String url) {
		URL urls = HttpUrlParseUtils.getUrlBean(url);
		// Compares the protocol without regard to case; unparsable URLs return false.
		return urls != null && "HTTPS".equals(urls.getProtocol().toUpperCase());
	}

	/**
	 * 增加二级域名
	 * Method:changeSLD
	 * 
	 * @param url
	 * @param userid
	 * @return
	 */
	private static String changeSLD(String url, String userid) {
		return url.replace(M_RENRONO_HOST, "app" + userid
				+ ".travel-shop.example");
	}

	private static String changeYuSLD(String url, String userid) {
		return url
				.replace(M_NANHUYU_HOST, "app" + userid + ".travel-shop.example");
	}

	/**
	 * 强制url使用https协议
	 * Method:forceProtocol
	 * @param url
	 * @return
	 */
	private static String forceProtocol(String url) {
		// Expects a URL that getUrlBean can parse. The result keeps only host and path, so port,
		// query and fragment are dropped and the scheme becomes https.
		URL urls = HttpUrlParseUtils.getUrlBean(url);
		return "https://" + urls.getHost() + urls.getPath();
	}

	/**
	 * 扫描二维码中opt等于yt打开的地址
	 * Method:scanOpenYtUrl
	 * 
	 * @param data
	 * @param userid
	 * @return
	 */
	public static String scanOpenYtUrl(String data, String userid) {
		// Because forceProtocol drops any query, the result carries only these two parameters.
		return forceProtocol(changeYuSLD(data, userid)) + "?nanhuapp=1&share=1";
	}

	/**
	 * 扫码点击打开二维码地址 Method:scanOpenUrl
	 * 
	 * @param data
	 *            地址,userid 获取的用户名
	 * @return
	 */
	public static String scanOpenUrl(String data, String userid) {
		// 强制使用https协议
		return forceProtocol(changeSLD(data, userid)) + "?nanhuapp=1&share=1";
	}

	/**
	 * 判断根据地址规则拼接跳转地址 Method:buildXinGeOpenUrl
	 * 
	 * @param data
	 * @param mType
	 * @param userid
	 * @param deptId
	 * @param self
	 * @return
	 */
	public static String buildXinGeOpenUrl(String data, int mType,
			String userid, String deptId, String self) {
		String newUrl = "";
		if (!TextUtils.isEmpty(data)) {
			switch (mType) {
			case 0:// 跳转至店铺首页
				if (checkHostIsRenrono(data)) {
					newUrl = forceProtocol(changeSLD(data, userid));
				}
				break;
			case 1:// 跳转至主题活动页
				if (OperationUtils.isNumeric(data)) {
					newUrl = "https://api.theme-host.example/theme/" + data + ".html?userid="
							+ userid + "&deptId=" + deptId + "&self=" + self;
				}
				break;
			case 2:// 跳转网页地址
				if (HttpUrlParseUtils.URLCheckIsHttp(data)) {
					newUrl = data;
				} else {
					newUrl = "https://" + data;
				}
				break;
			}
		}
		return newUrl;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) dip_2_px
	 */

	public static int dip2px(Context context, float dpValue) {

		// Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5px; negative results truncate toward zero instead.
		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);

	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// Same rounding in the other direction, e.g. 5px at density 1.5 gives 3.33 + 0.5, cast to
		// 3dp.
		return (int) (pxValue / scale + 0.5f);

	}

	/**
	 * 关闭键盘事件
	 */
	public static void hideKeyBoard(Activity mActivity) {
		InputMethodManager imm = 
                (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);  
        if(imm != null) {
            // The decor view's token identifies the activity window itself, so no particular
            // focused view is needed.
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
	}
	
	/**
	 * Method:string2Json
	 * @param s
	 * @return
	 */
	public static String string2Json(String s) {
		// These patterns are two-character escape sequences, not real newlines. Unescaping quotes
		// before unwrapping turns {"a":"{\"b\":1}"} into {"a":{"b":1}}, which only works in this
		// order.
		s = s.replace("\\n","");
		s = s.replace("\\r","");
		s = s.replace("\\\"","\"");
		s = s.replace("\"{","{");
		s = s.replace("}\"","}" );
        return s;
    }
}
