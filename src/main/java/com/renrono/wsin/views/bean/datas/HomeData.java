/*
 * Carries a member's home-screen profile as one mutable value object: identity and verification,
 * contact details, earnings and visitor figures, shop links, permission flags, category settings
 * and session tokens. It is filled in one of two ways. The no-arg constructor plus setters keeps
 * each field's declared default until its setter runs. The positional all-fields constructor
 * overwrites every instance field with exactly what is passed. Getters and setters read and write
 * the fields directly with no checks or conversion, toString renders every instance field as one
 * brace-delimited line, and the class is Serializable so instances can go through Java object
 * streams.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {
    /**
     * Held fixed at 1L, so a stream written before a field was added or removed still
     * deserializes. A field absent from the stream then comes back as null, 0 or false rather than
     * the initializer value below, because deserialization does not run this class's field
     * initializers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String fields start as "" so a bean built with the no-arg constructor returns non-null text
     * from its getters; the all-fields constructor and the setters can still store null over that
     * default.
     */
    private String member_id = "";     //会员ID
    private String member_lv_id = ""; //上级会员ID
    /**
     * The capitalised field name differs from the constructor parameter verify_id, so the
     * constructor can assign it without this. Only 0, 1 and 2 carry the meanings in the comment,
     * and nothing here checks the range.
     */
    private int Verify_id = 0;              //认证类型，0=没认证，1=个人，2=公司
    private String name = "";         //真实姓名
    private String company = "";      //公司名
    private String area = "";         //地区
    private String addr = "";         //地址
    private String mobile = "";       //手机号
    private String wxname = "";       //微信号
    /**
     * balance and the two earnings fields below are kept as text, not numbers, so any arithmetic
     * or formatting needs the caller to parse them first; "" is their unset value.
     */
    private String balance = "";      //余额
    private String Today_Moneny = ""; //今日累计收益
    private String Today_FXMoney = ""; //存钱罐/当月分销收益
    /**
     * TotalOrder is an int count, while the visitor count on the next line is stored as a String.
     */
    private int TotalOrder = 0;             //累计交易数量
    private String Today_visitor_num = ""; //今日访客
    /**
     * show_Recommend and the three Read flags default to true. A no-arg bean therefore shows and
     * permits everything until a setter or the full constructor turns them off.
     */
    private boolean show_Recommend = true;  //我要推荐
    private String avatar = "";      //头像
    private String shop_cover = "";     //店铺封面图
    private String shop_mobile = "";    //店铺电话
    private String shop_Name = "";      //店铺名称
    private String shop_url = "";       //店铺URL
    private String reg_url = "";        //注册URL
    private boolean ReadSubject = true;     //科目权限
    private boolean ReadOrder = true;       //订单权限
    private boolean ReadCustomer = true;    //客户权限
    /**
     * The comment gives meanings only for 0 and 1; any other int is stored unchanged.
     */
    private int CatProductNum = 0;            //产品分类设置，0=默认分类，1=自定义分类
    /**
     * This field and the ones below have no initializer. On a no-arg bean, DefaultCatName,
     * XGToken, LoginToken and pshow_url are null, the lyy ints are 0, and show_CustomService and
     * EnableLazyMode are false.
     */
    private List<String> DefaultCatName;     //默认产品列表
    private int lyy_userid;            //乐业游用户ID
    private int lyy_deptid;            //乐业游部门ID
    /**
     * Both token strings are plain fields and appear verbatim in toString output, so logging a
     * HomeData writes their values out.
     */
    private String XGToken;             //信鸽ID
    private String LoginToken;          //登录票据
    private boolean show_CustomService;     //自定义客服
    private int lyy_deptTypeid;        //乐业游部门类别
    private boolean EnableLazyMode;         //启用懒人模式
    private String pshow_url;           //电子画册KEY

    /**
     * Leaves every field at its declared default, to be followed by setters.
     */
    public HomeData() {
    }

    /**
     * Arguments are positional and follow the field declaration order. Many adjacent ones share
     * the type String or boolean, so a swapped pair compiles and silently lands in the wrong
     * fields. No argument is checked or defaulted, so a null passed here replaces the "" default.
     */
    public HomeData(String member_id,
                    String member_lv_id,
                    int verify_id,
                    String name,
                    String company,
                    String area,
                    String addr,
                    String mobile,
                    String wxname,
                    String balance,
                    String today_Moneny,
                    String today_FXMoney,
                    int totalOrder,
                    String today_visitor_num,
                    boolean show_Recommend,
                    String avatar,
                    String shop_cover,
                    String shop_mobile,
                    String shop_Name,
                    String shop_url,
                    String reg_url,
                    boolean readSubject,
                    boolean readOrder,
                    boolean readCustomer,
                    int catProductNum,
                    List<String> defaultCatName,
                    int lyy_userid,
                    int lyy_deptid,
                    String XGToken,
                    String loginToken,
                    boolean show_CustomService,
                    int lyy_deptTypeid,
                    boolean EnableLazyMode,
                    String pshow_url) {
        this.member_id = member_id;
        this.member_lv_id = member_lv_id;
        Verify_id = verify_id;
        this.name = name;
        this.company = company;
        this.area = area;
        this.addr = addr;
        this.mobile = mobile;
        this.wxname = wxname;
        this.balance = balance;
        Today_Moneny = today_Moneny;
        Today_FXMoney = today_FXMoney;
        TotalOrder = totalOrder;
        Today_visitor_num = today_visitor_num;
        this.show_Recommend = show_Recommend;
        this.avatar = avatar;
        this.shop_cover = shop_cover;
        this.shop_mobile = shop_mobile;
        this.shop_Name = shop_Name;
        this.shop_url = shop_url;
        this.reg_url = reg_url;
        ReadSubject = readSubject;
        ReadOrder = readOrder;
        ReadCustomer = readCustomer;
        CatProductNum = catProductNum;
        // Stores the caller's list reference, not a copy, so later changes to that list show
        // through getDefaultCatName.
        DefaultCatName = defaultCatName;
        this.lyy_userid = lyy_userid;
        this.lyy_deptid = lyy_deptid;
        this.XGToken = XGToken;
        LoginToken = loginToken;
        this.show_CustomService = show_CustomService;
        this.lyy_deptTypeid = lyy_deptTypeid;
        // The parameter has the same name as the field, so this. is required here. Without it the
        // parameter would be assigned to itself and the field would stay false.
        this.EnableLazyMode = EnableLazyMode;
        this.pshow_url = pshow_url;
    }

    /**
     * Static accessor for the stream version constant; it returns 1L whatever instance is in hand.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_lv_id() {
        return member_lv_id;
    }

    public void setMember_lv_id(String member_lv_id) {
        this.member_lv_id = member_lv_id;
    }

    public int getVerify_id() {
        return Verify_id;
    }

    public void setVerify_id(int verify_id) {
        Verify_id = verify_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getToday_Moneny() {
        return Today_Moneny;
    }

    public void setToday_Moneny(String today_Moneny) {
        Today_Moneny = today_Moneny;
    }

    public String getToday_FXMoney() {
        return Today_FXMoney;
    }

    public void setToday_FXMoney(String today_FXMoney) {
        Today_FXMoney = today_FXMoney;
    }

    public int getTotalOrder() {
        return TotalOrder;
    }

    public void setTotalOrder(int totalOrder) {
        TotalOrder = totalOrder;
    }

    public String getToday_visitor_num() {
        return Today_visitor_num;
    }

    public void setToday_visitor_num(String today_visitor_num) {
        Today_visitor_num = today_visitor_num;
    }

    /**
     * The boolean accessors use the get prefix rather than is, so code that finds properties by
     * getter name must look for getShow_Recommend and its siblings.
     */
    public boolean getShow_Recommend() {
        return show_Recommend;
    }

    public void setShow_Recommend(boolean show_Recommend) {
        this.show_Recommend = show_Recommend;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShop_cover() {
        return shop_cover;
    }

    public void setShop_cover(String shop_cover) {
        this.shop_cover = shop_cover;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public void setShop_mobile(String shop_mobile) {
        this.shop_mobile = shop_mobile;
    }

    public String getShop_Name() {
        return shop_Name;
    }

    public void setShop_Name(String shop_Name) {
        this.shop_Name = shop_Name;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getReg_url() {
        return reg_url;
    }

    public void setReg_url(String reg_url) {
        this.reg_url = reg_url;
    }

    public boolean getReadSubject() {
        return ReadSubject;
    }

    public void setReadSubject(boolean readSubject) {
        ReadSubject = readSubject;
    }

    public boolean getReadOrder() {
        return ReadOrder;
    }

    public void setReadOrder(boolean readOrder) {
        ReadOrder = readOrder;
    }

    public boolean getReadCustomer() {
        return ReadCustomer;
    }

    public void setReadCustomer(boolean readCustomer) {
        ReadCustomer = readCustomer;
    }

    public int getCatProductNum() {
        return CatProductNum;
    }

    public void setCatProductNum(int catProductNum) {
        CatProductNum = catProductNum;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changes made through the
     * returned list alter this bean's state.
     */
    public List<String> getDefaultCatName() {
        return DefaultCatName;
    }

    public void setDefaultCatName(List<String> defaultCatName) {
        DefaultCatName = defaultCatName;
    }

    public int getLyy_userid() {
        return lyy_userid;
    }

    public void setLyy_userid(int lyy_userid) {
        this.lyy_userid = lyy_userid;
    }

    public int getLyy_deptid() {
        return lyy_deptid;
    }

    public void setLyy_deptid(int lyy_deptid) {
        this.lyy_deptid = lyy_deptid;
    }

    public String getXGToken() {
        return XGToken;
    }

    public void setXGToken(String XGToken) {
        this.XGToken = XGToken;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public boolean getShow_CustomService() {
        return show_CustomService;
    }

    public void setShow_CustomService(boolean show_CustomService) {
        this.show_CustomService = show_CustomService;
    }

    public int getLyy_deptTypeid() {
        return lyy_deptTypeid;
    }

    public void setLyy_deptTypeid(int lyy_deptTypeid) {
        this.lyy_deptTypeid = lyy_deptTypeid;
    }

    public boolean getEnableLazyMode() {
        return EnableLazyMode;
    }

    public void setEnableLazyMode(boolean enableLazyMode) {
        EnableLazyMode = enableLazyMode;
    }

    public String getPshow_url() {
        return pshow_url;
    }

    public void setPshow_url(String pshow_url) {
        this.pshow_url = pshow_url;
    }

    /**
     * String fields are wrapped in single quotes, so "" renders as '' and null as 'null'. Numbers
     * and booleans are unquoted, and DefaultCatName is printed with its list's own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "member_id='" + member_id + '\'' +
                ", member_lv_id='" + member_lv_id + '\'' +
                ", Verify_id=" + Verify_id +
                ", name='" + name + '\'' +
                ", company='" + company + '\'' +
                ", area='" + area + '\'' +
                ", addr='" + addr + '\'' +
                ", mobile='" + mobile + '\'' +
                ", wxname='" + wxname + '\'' +
                ", balance='" + balance + '\'' +
                ", Today_Moneny='" + Today_Moneny + '\'' +
                ", Today_FXMoney='" + Today_FXMoney + '\'' +
                ", TotalOrder=" + TotalOrder +
                ", Today_visitor_num='" + Today_visitor_num + '\'' +
                ", show_Recommend=" + show_Recommend +
                ", avatar='" + avatar + '\'' +
                ", shop_cover='" + shop_cover + '\'' +
                ", shop_mobile='" + shop_mobile + '\'' +
                ", shop_Name='" + shop_Name + '\'' +
                ", shop_url='" + shop_url + '\'' +
                ", reg_url='" + reg_url + '\'' +
                ", ReadSubject=" + ReadSubject +
                ", ReadOrder=" + ReadOrder +
                ", ReadCustomer=" + ReadCustomer +
                ", CatProductNum=" + CatProductNum +
                ", DefaultCatName=" + DefaultCatName +
                ", lyy_userid=" + lyy_userid +
                ", lyy_deptid=" + lyy_deptid +
                ", XGToken='" + XGToken + '\'' +
                ", LoginToken='" + LoginToken + '\'' +
                ", show_CustomService=" + show_CustomService +
                ", lyy_deptTypeid=" + lyy_deptTypeid +
                ", EnableLazyMode=" + EnableLazyMode +
                ", pshow_url='" + pshow_url + '\'' +
                '}';
    }
}
