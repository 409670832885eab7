/*
 * Holds compile-time constants shared across the views: string keys, fixed time-of-day and date
 * strings, integer identifiers, filter limits kept as strings, and a download folder name. The
 * class has no methods or mutable state, so it only groups values. Every field is a public static
 * final primitive or String with a literal value, so Java copies each value into the classes that
 * use it when they compile; a changed value reaches a caller only after that caller is recompiled.
 * GlogalUtils reads DOWNLOAD_FILES_NAME to build its external-storage paths.
 */
package com.renrono.wsin.views.utils;

/**
 * Serves only as a namespace; nothing here creates instances or reads values at run time, and all
 * members are constants fixed at compile time.
 */
public class FlagUtils {
	/** 获取push数据的广播接受者 **/
	public static final String ACTION_INTENT_RECEIVER = "com.renrono.news.receiver";

	/*
	 * ##########################################定制排行榜界面标识#################
	 * ########################
	 */
	/** 排行榜开始日期标识 */
	public static final String RANKING_START_DATE_INTENT_FLAG = "ranking_start_date_intent_flag";
	/** 排行榜结束日期标识 */
	public static final String RANKING_END_DATE_INTENT_FLAG = "ranking_end_date_intent_flag";
	/** 排行榜标题内容标识 */
	public static final String RANKING_TITLE_INTENT_FLAG = "ranking_title_intent_flag";
	/** 定制排行榜标识 */
	public static final String RANKING_SET_INTENT_FLAG = "ranking_set_intent_flag";
	/** 定制排行榜更换title */
	public static final String RANKING_CHANGE_TAB_INTENT_FLAG = "ranking_change_tab_intent_flag";

	/** 开始时间的分时秒 */
	public static final String ACTION_FX_DISCOUNT_START_DATE_TIME = "00:00:00";
	/** 结束时间的分时秒 */
	public static final String ACTION_FX_DISCOUNT_END_DATE_TIME = "23:59:59";
	/** 长期标识 2050-01-01 00:00:00 */
	public static final String ACTION_FX_DISCOUNT_LONG_TIME_FLAG =  "2050-01-01 00:00:00";
	/** 定制排行榜跳转传递bundle标识 */
	public static final String ACTION_FX_DISCOUNT_SET_BUNDLE_FLAG = "action_fx_discount_set_bundle_flag";
	/** 定制排行榜页面跳转标识 */
	public static final String ACTION_FX_DISCOUNT_SET_EDIT_INTENT_FLAG = "action_fx_discount_set_edit_intent_flag";
	/** 旅行榜 jjj的cat_id */
	public static final int JJJ_CAT_ID = 112;
	/* ########################### 定制排行榜标识区域结束 ############################## */

	/*
	 * ############################## 图片请求成功后id ##############################
	 */
	/** 文字广告请求的返回ID */
	public static final int ADTXT_ID = 8001;
	/**
	 * Unlike ADTXT_ID, this code has no doc comment; its value of 1007 differs from ADTXT_ID's
	 * 8001, so one comparison or switch can tell the two apart.
	 */
	public static final int REWARD_ID = 1007;
	/* ############################# 图片请求成功后标识区域结束 ############################## */

	/*
	 * ############################## 通知传值的标识 ##############################
	 */
	/** 通知传递的标识 id */
	public static final String NOTIFICATION_INTENT_ID = "Notification_intent_id";
	/** 通知传递的标识 标识 */
	public static final String NOTIFICATION_INTENT_FLAG = "Notification_intent_flag";
	/** 带返回退出app的标识 */
	public static final String INTENT_EXIT_APP = "intent_exit_app";
	/** 带参数跳转新闻页面标识 */
	public static final String INTENT_BUNDLE_NEWS_NAME = "intent_bundle_news_name";
	/*
	 * ############################# 通知传值标识区域结束 ############################# *
	 * ###########################
	 * 适配器################################################################
	 */
	/** 旅游预订的列表标识 */
	public static final int ADAPTER_ITEM_BOOKING = 0x1000;
	/** 旅游经验的列表CONENT标识 */
	public static final int ADAPTER_ITEM_REWRAD = 0x1001;
	/** 旅游经验的CATELOG标识 */
	public static final int ADAPTER_ITEM_CATELOG = 0x1002;
	/** 我的店铺的适配器标识 */
	public static final int ADAPTER_ITEM_MY_SHOP = 0x1003;
	/** 我的店铺 添加商品的 map标识 */
	public static final int ADAPTER_ITEM_ADD_PRODUCT = 0x1004;
	/** 商品列表商品的 map标识 */
	public static final int ADAPTER_ITEM_BATCH = 0x1005;
	/** 旅游经验商品的 map标识 */
	public static final int ADAPTER_ITEM_CATELOG_BATCH = 0x1006;
	/** catelog商品的 map标识 */
	public static final int ADAPTER_ITEM_ADD_HOME_PAGE = 0x1007;
	/** catelog排序的 map标识 */
	public static final int ADAPTER_ITEM_CATELOG_SORT = 0x1008;
	/** 店铺首页标识 */
	public static final int ADAPTER_ITEM_HOME_PAGE = 0x1009;
	

	/* ############################### 适配器标识 结束区域 ############################# */

	/*
	 * ############################# 微站页面通用标识 ####################################
	 */
	// 分享(调用第三方分享)，首页（更换为首页），客户端(调用登录方法)，sethome(设置为首页)
	/** 分享(调用第三方分享) */
	public static final String SHARE = "share";
	/** 首页（更换为首页） */
	public static final String HOMEPAGE = "homepage";
	/** 客户端(调用登录方法) */
	public static final String CLIENT = "client";
	/** sethome(设置为首页) */
	public static final String SETHOME = "sethome";
	/** sethome 传递内容的标识 */
	public static final String SETHOME_CONTEXT = "sethome_context";
	/** 微站邀请好友 */
	public static final String INVITE = "invite";
	/* ############################# 微站页面通用标识 结束区域 ############################ */

	/*
	 * ###################################见证系统需标识############################
	 */
	/** 分享图片 分享9宫格图标时的调用接口 */
	public static final String SHARE_9_PICTURE_API_PATH = "/shop/json/NinePicShare/";
	/* ############################### 见证系统结束 ########################### */

	/** 首页的显示的数量 */
	public static final String HOME_PAGE_NUM = "home_page_num";
	/* ############ dialogfragment基础库 #################################      */
	public static final String DIALOGFRAGMENT = "dialogfragment_title";
	/**
	 * Together with DIALOGFRAGMENT, the five dialog key strings are all different, so they can
	 * share one key-value container without one entry replacing another.
	 */
	public static final String DIALOGFRAGMENT_CONTEXT = "dialogfragment_context";
	public static final String DIALOGFRAGMENT_TIPS = "dialogfragment_tips";
	public static final String DIALOGFRAGMENT_COMFIRM = "dialogfragment_comfirm";
	/**
	 * The key text keeps the constant's own spelling, "comfirm", so code that reads this value
	 * should use the constant rather than retype the literal.
	 */
	public static final String DIALOGFRAGMENT_CANCEL = "dialogfragment_cancel";

	/*##########  邀请好友处 #################*/
	//邀请好友的URL
	public static final String INVITE_URL = "invite_url";
	//邀请好友的Title
	public static final String INVITE_TITLE = "invite_title";

	//添加银行卡
	public static final String ADD_BANKCARD = "add_bankcard";
	//刷新银行卡列表
	public static final String REFRESH_BANKCARD_LIST = "refresh_bankcard_list";
	//提现申请
	public static final String WITHDRAW_MONEY = "withdraw_money";

	//控制最大 的筛选日期
	/** 控制 筛选页面 时间范围 自选的结束时间最大 */
	public static final String FILTER_MAX_DAY_END = "1000";
	/** 控制 筛选页面 时间范围 自选去出发的时间天数 */
	public static final String FILTER_MAX_DAY_START= "13";


	/**
	 * Like the FILTER_MAX_DAY values, these price limits are strings, so a caller must parse them
	 * before it compares them; Integer.parseInt gives 1000000 and 6000, and both fit in an int.
	 */
	public static final String FILTER_MAX_PRICE_END = "1000000";
	/**
	 * The start value of 6000 is smaller than the end value of 1000000, the same ordering the day
	 * pair keeps with 13 and 1000.
	 */
	public static final String FILTER_MAX_PRICE_START = "6000";

	/* ###################################################################
	 * ######以下的是随着版本保持增长的基本不怎么下去的  ###################
	 * ###################################################################
	 */
	/** 最外层下载实名制的文件夹*/
	public static final String DOWNLOAD_FILES_NAME = "南湖国旅/南湖合伙人";

	

}
