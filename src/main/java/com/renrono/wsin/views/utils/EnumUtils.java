/*
 * Groups many small nested enums, each tying its constants to a fixed int or String code that
 * getValue() returns. Every code is set once through a private constructor, and no field is
 * assigned anywhere else, so the mappings cannot change at run time. The enums share no state and
 * need no call order; callers just read a constant's code. Some enums only rename the same idea
 * with another type, such as the article read type as int and as String, so a change to one
 * usually means changing its partner.
 */
package com.renrono.wsin.views.utils;

/**
 * APP 的一些自定义枚举
 */

public class EnumUtils {

    // 好友圈界面枚举
    public enum  NotificationCatelog {
        /**
         * NOT_NEW sits outside the 0 to 9 range as -1. THEME_NEWS (2) and APP_THEME_NEWS (7) carry
         * the same comment but are separate codes. To turn an incoming int back into a constant,
         * scan values() and compare getValue().
         */
        NOT_NEW(-1),CLIENT_NEWS(0), // 新下单（微信）
        ORDER_NEWS(1),   // 新订单 （网页）
        THEME_NEWS(2),   // 主题列表
        THEME_DETAILS_NEWS(3),  // 主题详情
        PRODUCT_DETAILS_NEWS(4),   // 产品列表消息
        APP_HOME_NEWS(5),   // APP首页消息
        TM_NEWS(6),   // 同盟推广消息
        APP_THEME_NEWS(7),// 主题列表
        APP_ACTION_SHOW_NEWS(8), // 每日一课/打折狂欢/打折周周刊
        APP_LEARN_PARK_NEWS(9), // 学习公园
        ;
        private final int value;

        private NotificationCatelog(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    // 二维码类型枚举
    public enum Barcode2DItem {
        /**
         * The three codes are short lowercase words that are told apart only by their text.
         */
        INVITE_2D("reg"), SHOP_2D("shop"), CUSTOM_2D("url");
        private final String value;

        private Barcode2DItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    // SharedPreferences保存设置信息枚举
    public enum SaveSettingItem {
        /**
         * The strings mix letter cases (shop_Recommend, XGToken, LazyMode), so any lookup or
         * comparison by these strings must match the case exactly.
         */
        NAME("name"),ADDR("addr"),USHOP_NAME("shop_name"),WXNAME("wxname"),MOBILE("mobile"),PASSWORD("password"),AVATAR("avatar")
        ,SHOP_COVER("shop_cover")
        ,SHOP_RECOMMEND("shop_Recommend")
        ,XG_TOKEN("XGToken")
        ,SHOP_CUSTOMSERVICE("shop_CustomService")// 设置页面客服电话
        ,LAZYMODE("LazyMode")
        ;
        private final String value;

        private SaveSettingItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //商品上下架操作
    public enum ShopProductEditsEditValItem {
        /**
         * Codes start at 1, so 0 is not a valid operation here.
         */
        SOLD_IN(1),SOLD_OUT(2),DELETE(3),
        ;
        private final int value;

        private ShopProductEditsEditValItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //商品编辑对象类型
    public enum ShopProductEditsTypeItem {
        SHOP_PRODUCT(1),SHOP_TJ_PRODUCT(2),SHOP_PRODUCT_CATELOG(3),
        ;
        private final int value;

        private ShopProductEditsTypeItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * http请求返回的状态信息
     */
    public enum errorCodeItem {
        /**
         * getValue() returns display text, not a numeric code; only RESPONSE_SUCCESS gives a short
         * token ("ok"). RESPONSE_SUCCESS_NNLL has the same text as ShowIsNullItem.DATD_NULL, so
         * comparing strings cannot tell those two apart.
         */
        RESPONSE_LOGIN_REPEAT("重复登录"),
        RESPONSE_LOGIN_TIMEOUT("登录超时"),
        RESPONSE_ERROR("请求错误"),
        RESPONSE_FAIL("请求失败"),
        RESPONSE_SUCCESS("ok"),
        RESPONSE_SUCCESS_NNLL("数据为空"),
        RESPONSE_UNKNOW("未知错误"),
        RESPONSE_NEED_LOGIN("需要登录");

        private final String value;

        private errorCodeItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    public enum shopMarketableItem{
        /**
         * The SOLDIN and SOLDOUT codes are the words true and false held as Strings, not booleans.
         */
        ALL(""), SOLDIN("true"),SOLDOUT("false");
        private final String value;

        private shopMarketableItem(String value) {
            this.value = value;
        }

        public String getValue() { return value; }
    }


    public enum shopSortItem{
        /**
         * The constant DESE maps to the code "desc", so code built from name() would differ from
         * code built from getValue().
         */
        DESE("desc"),ASC("asc");
        private final String value;
        private shopSortItem(String value) {
            this.value = value;
        }

        public String getValue() { return value; }
    }

    public enum shopSortTypeItem{
        DEFAULT("default"),TIME("time"),BUY("buy"),FX("fx"),PRICE("price");
        private final String value;
        private shopSortTypeItem(String value) {
            this.value = value;
        }

        public String getValue() { return value; }
    }


    public enum defaultLoginUserInfoItem{
        USER("123"),PASSWARD("123");
        private final String value;

        private defaultLoginUserInfoItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each code is a field name and a direction joined by one space, e.g. PRICE_DESC gives "price
     * desc". DEFAULT alone has no direction part.
     */
    public enum sortItem{
        DEFAULT("default"),PRICE_DESC("price desc"),PRICE_ASC("price asc"),
        UPTIME_DESC("uptime desc"),UPTIME_ASC("uptime asc"),BUY_COUNT_DESC("buy_count desc"),
        BUY_COUNT_ASC("buy_count asc"),FX_PRICE_DESC("fx_price desc"),FX_PRICE_ASC("fx_price asc"),
        TM_PRICE_ASC("tm_price asc"),TM_PRICE_DESC("tm_price desc");
        private final String value;

        private sortItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum errMsgItem{
        /**
         * The code equals the constant's own name, so name() and getValue() give the same string
         * here.
         */
        LOGIN_DATA_ERR("LOGIN_DATA_ERR");
        private final String value;

        private errMsgItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SeasonEnum {
        spring, summer, autumn, winter;
        /**
         * Because this constant holds "test", the comparison in getSeason() is always true.
         */
        final private static String position="test";
        /**
         * With position fixed at "test", the ternary picks spring; winter is reachable only if
         * that constant is changed.
         */
        public static SeasonEnum getSeason(){
            return position.equals("test") ? spring : winter;
        }
    }

    public enum ColorEnum {
        /**
         * No codes are attached here, so callers can only use name() or ordinal(), where desc is 0
         * and blue is 3.
         */
        desc, green, yellow, blue
    }

    //H5页面名字枚举
    public enum H5PageName{
        /**
         * Several names differ only by case, such as List(3) and list(8), or searchAll(17) and
         * searchall(18). valueOf is case-sensitive, so valueOf("list") gives 8, not 3.
         */
        article(0),
        shop(1),
        theme(2),
        List(3),
        CatList(4),
        Details(5),
        DateSelect(6),
        Login(7),
        list(8),
        ThemeList(9),
        paypage(10),
        payingAli(11),
        payingYL(12),
        mNantravel(13),
        InvoicePDF (14),
        search(15),
        home(16),
        searchAll(17),
        searchall(18),
        reserve_list(19),
        orderlist(20),
        goods(21),
        adtxt(22),
        pshow(23),
        /**
         * The three last constants use negative codes (-1, -2, -3) to keep them apart from the
         * page codes 0 to 23.
         */
        defualt(-1)
        ,start(-2)
        ,hide(-3)
        ;

        /**
         * Unlike most fields here this one is not final, though only the constructor assigns it.
         */
        private int value;

        private H5PageName(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //主题分享来源
    public enum Share9PictureH5TypeID{
        /**
         * The codes are the digits "1" to "6" held as Strings; comparing them against an int needs
         * a parse first.
         */
        tour("1"),
        hotel("2"),
        ticket("3"),
        goods("4"),
        free("5"),
        qg("6");

        private String value;

        private Share9PictureH5TypeID(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
    //模板id类型
    public enum PageItem{
        booking("1"),
        tm("2"),
        shop("3"),
        /**
         * The catch-all "999" stands well apart from the numbered templates 1 to 3.
         */
        other("999"),
        ;
        private String value;

        private PageItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //产品类型页
    public enum ProductCategroyID{
        /**
         * Category codes are four-digit Strings from 1000 upward, except adtxt_id (8001) and jjj
         * ("112"). Being Strings, they sort by text, so "112" comes before "1000".
         */
        all_id("1000"),//全部
        travle_id("1001"),//跟团
        free_id("1002"),//自由行
        ticket_id("1003"),//门票
        hotel_id("1004"),//酒店
        visa_id("1005"),//签证
        goods_id("1006"),//礼品
        reward_id("1007"),//悬赏
        adtxt_id("8001"),//写稿
        jjj("112"),//下几级地区
        ;
        private String value;

        private ProductCategroyID(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
    //空数据提示文字
    public enum ShowIsNullItem{
        /**
         * Both constants hold user-facing text that is shown as-is.
         */
        DATD_NULL("数据为空"),
        SHOP_LIST_NULL("赶快添加商品到您的店铺里吧"),
        ;
        private String value;

        private ShowIsNullItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //预览/产品视图类型枚举
    public enum  ViewCatelogItem{
        /**
         * The two codes are plain lowercase words matched by their text.
         */
        PREVIEW_VIEW("preview"),PRODUCT_VIEW("product")
        ;
        private String value;

        private ViewCatelogItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    //统计报表时间范围枚举
    public enum  ReportItem{
        /**
         * The three ranges are passed by name as lowercase words.
         */
        YEAR("year"),MONTH("month"),WEEK("week")
        ;
        private String value;

        private ReportItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 统计图的支付状态
     */
    public enum  ReportPayStatusItem{
        /**
         * TRAVEL and FREE use the same "lxt" and "zyx" codes as RankSaleStatusItem, so a change to
         * one set should be mirrored in the other.
         */
        PAID("paid") // 只是已下单的
        ,ALL("all") // 全部订单包括下单、已离团、已回访
        ,TRAVEL("lxt")
        ,FREE("zyx")
        ;
        private String value;

        private ReportPayStatusItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 排行榜查询的产品类型
     */
    public enum  RankSaleStatusItem{
        /**
         * ALL maps to an empty String rather than to a product code.
         */
        ALL("") // 全部
        ,TRAVEL("lxt")
        ,FREE("zyx")
        ;
        private String value;

        private RankSaleStatusItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 排行榜查询状态：销售、分销
     */
    public enum  RankTabSelectItem{
        /**
         * The codes are zero-based and match ordinal(): SALE is 0 and SHARE is 1.
         */
        SALE(0) // 销售
        ,SHARE(1) // 分销
        ;
        private int value;

        private RankTabSelectItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 折扣使用列表状态：EDIT(1),EDLETE(0)
     */
    public enum  FxDiscountEditItem{
        /**
         * The codes run opposite to declaration order: EDIT has ordinal 0 but value 1, and EDLETE
         * has ordinal 1 but value 0. Use getValue(), never ordinal().
         */
        EDIT(1) //可以编辑的项
        ,EDLETE(0)// 可以删除的项
        ;
        private int value;

        private FxDiscountEditItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 折扣使用能操作状态枚举
     */
    public enum  FxDiscountSetItem{
        /**
         * The codes step by 10 (10, 20, 30, 40), and DEFAULT is -11 so it can never clash with a
         * real state.
         */
        LONG_STATUS(10) //可长期使用的状态
        ,EDIT(20)//状态为可编辑
        ,ONLY_DELETE(30)//状态为可删除
        ,ADD(40)//状态为新增
        ,DEFAULT(-11)// 默认值
        ;
        private int value;

        private FxDiscountSetItem(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * 折扣使用状态枚举
     * (可使用、待可用、不可用)
     */
    public enum  FxDiscountItem{
        /**
         * Codes start at 1, so each value is its ordinal plus one, e.g. END has ordinal 2 and
         * value 3.
         */
        STARTED(1) //可以使用的项
        ,NOTSTARTED(2)// 未到使用期限
        ,END(3)
        ;
        private int value;

        private FxDiscountItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * 账号管理类型枚举
     */
    public enum  AccoutListTypeItem{
        /**
         * Here the codes equal the ordinals 0 to 2, so reordering the constants would break that
         * match without changing getValue().
         */
        ALL(0) // 全部的账号
        ,WITHDRAW(1)// 提现账号
        ,FXPRICE(2)// 折扣
        ;
        private final int value;

        private AccoutListTypeItem(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * 验证码类型 REGISTER(1), RESET_PASSWORD(2), WITHDRAW(3)
     */
    public enum  MemberSMSTypeItem{
        /**
         * Codes 1 to 3 are one above the ordinals; WITHDRAW has ordinal 2 but sends 3.
         */
        REGISTER(1) // 注册
        ,RESET_PASSWORD(2)//修改密码
        ,WITHDRAW(3) //新增提现账号
        ;
        private final int value;

        private MemberSMSTypeItem(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * 阅读类型枚举SUBJECT(1), ORDER(2), CUSTOMER(3)
     */
    public enum  ArticleReadTypeItem{
        /**
         * The same three read types appear in ArticleReadTypeItemString as lowercase words; the
         * two enums must keep matching constant names.
         */
        SUBJECT(1) // 资讯
        ,ORDER(2)//订单
        ,CUSTOMER(3)//客资
        ;
        private final int value;

        private ArticleReadTypeItem(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * 阅读类型枚举SUBJECT(1), ORDER(2), CUSTOMER(3)
     */
    public enum  ArticleReadTypeItemString{
        /**
         * Each code is the constant name in lowercase, e.g. ORDER gives "order", which pairs with
         * ORDER(2) in ArticleReadTypeItem.
         */
        SUBJECT("subject") // 资讯
        ,ORDER("order")//订单
        ,CUSTOMER("customer")//客资
        ;
        private final String value;

        private ArticleReadTypeItemString(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * 账号管理状态枚举
     */
    public enum  AccoutListStatusItem{
        /**
         * ALL (0) stands for no status filter, and the real statuses run from 1 to 4.
         */
        ALL(0) // 全部的账号
        ,WITHDRAWING(1)// 提现中
        ,IS_CHECKED(2)// 审核
        ,COMPLETE(3)// 完成
        ,RETURN(4)// 退回
        ;
        private final int value;

        private AccoutListStatusItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


}
