/*
 * Holds global constants and a few shared mutable fields: paths under external storage, server
 * addresses, paging and login delay values, regular-expression strings, and parameter objects.
 * PATH and INVOICE_PDF_PATH are built once, when the class initializes, from Environment and
 * FlagUtils.DOWNLOAD_FILES_NAME. apiUrl uses the wsin.api system property, read at the same
 * moment, to send request URLs to another host. upStreamData, currUpStream, bookingParam and
 * shopListParam are static and not final, so any code can read or replace them and every reader
 * sees the same objects.
 */
package com.renrono.wsin.views.utils;

import android.os.Environment;

import com.renrono.wsin.views.bean.datas.UpStreamData;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.bean.params.ShopListParam;

/**
 * Static fields initialize in the order they are written, so PATH is already set when
 * SHARE_DEFAULT_IMG_URL and SHARE_DEFAULT_TMP_URL append their file names to it.
 */
public class GlogalUtils {// 图片的地址
	public static final String PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() +"/"+ FlagUtils.DOWNLOAD_FILES_NAME +"/"; //南湖国旅/南湖合伙人
	//发票地址
	public static final String INVOICE_PDF_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/"+FlagUtils.DOWNLOAD_FILES_NAME+"/发票/";

	/** 分享测试用的图片 */
	public static final String SHARE_DEFAULT_IMG_URL = PATH + "app_logo.png";
	/** 分享测试用的图片保存的名字 */
	public static final String SHARE_DEFAULT_IMG_NAME = "app_logo.png";
	/** 分享测试用的图片 */
	public static final String SHARE_DEFAULT_TMP_URL = PATH + "share_tmp.png";
	/** 分享测试用的图片保存的名字 */
	public static final String SHARE_DEFAULT_TMP_NAME = "share_tmp.png";

	/** 接口服务器（系统属性 wsin.api，如 http://127.0.0.1:8080），未设置时用代码中的地址 */
	public static final String API_SERVER = System.getProperty("wsin.api");

	/** 把接口地址的协议和域名换成 API_SERVER */
	public static String apiUrl(String url) {
		return API_SERVER == null ? url : url.replaceFirst("^https?://[^/]+", API_SERVER);
	}

	/** 正式HHR面接口域名 */
	public static final String APP_REALM_NAME = "http://gz.app.travel-co.example/";

	/** 提供给微站生成图片的预览页 */
	public static final String SHOP_PREVIEW = "http://api.gz.app.travel-co.example/shop/";

	/** 最基本 默认请求的每页的 的数量 */
	public static final int Page_size = 10;
	

	/**登陆延迟的时间  */
	public static final int LOGIN_DELAY_TIME = 90;
	/**
	 * Has the same type as LOGIN_DELAY_TIME (90), and this class states no unit for either value.
	 */
	public static final int LOGIN_DELAY_TIME_AUTO = 3;

	/** 网络接口保存的 生成的url */
	public static UpStreamData upStreamData;
	/** 用来保存当前进入微站或者资讯的的 上线 */
	public static String currUpStream;

	/** 预订模块参数 */
	public static BookingParam bookingParam = new BookingParam();

	/** 商品列表工具 */
	public static ShopListParam shopListParam = new ShopListParam();
	/** 定义的webview的UA标识 */
	public static final String WEBVIEW_USER_AGENT_FLAG = " NanhuHHR/";

	//正则表达式
	public static final String IS_GIF = ".gif$";
	public static final String  REG_ALI_PAY= ".*alipay";
	public static final String  REG_YL_PAY= ".*openepay.com";
	/**
	 * The dot is escaped, so under a full match c.pdf matches, but c.pdf?x=1 and cpdf do not.
	 */
	public static final String INVOICE_PDF = ".*\\.pdf";

	public static final String REG_STR = ".*m.travel-co.example/";
	public static final String NANHUYT_STR = ".*m.travel-partner.example/";
	/**判断是不是第一次打开下单界面*/
	public static final String  IS_FIRST = ".*\\?";
	/** 机票界面     */
	public static final String REG_FREE  = ".*/free/order/Order([^dD])";
	/** 酒店界面     */
	public static final String REG_HOTEL = ".*/hotel/order/Index([^dD])";
	/**门票界面*/
	public static final String REG_TICKET = ".*/ticket/order/Index([^dD])";
	//添加联系人成功
	public static final String REG_MEMBER = ".*/member/addcompanion";
}
