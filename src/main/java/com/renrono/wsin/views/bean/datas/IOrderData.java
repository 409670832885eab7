/*
 * Holds one order row as a mutable bean: ids, amounts, payment state, dates, product and buyer
 * details, and links. The constructor sets the first seventeen fields in declaration order.
 * orderType, PayTotal, PayActual, isSelfOrder and isChange are reachable only through their
 * setters, so after construction they keep "", 0.0 and false. Accessors read and write fields
 * directly with no validation, and the class defines no toString and no serialization support.
 */
package com.renrono.wsin.views.bean.datas;

public class IOrderData {
    private int order_id = 0;          //订单ID
    /**
     * Amounts are doubles, so decimal cents are not exact in binary; totals and comparisons need
     * rounding or a tolerance rather than exact equality.
     */
    private double total_amount = 0;    //金额
    private double fx_amount = 0;       //返利金额
    private String fx_level = "";     //返利层级
    private double money_paid = 0;      //已支付金额
    /**
     * Only 0 and 1 carry the meanings in the comment; the field is a plain int, and any other
     * value is stored unchanged.
     */
    private int pay_status = 0;         //0=未支付，1=已支付
    private String status_txt = "";   //订单状态
    /**
     * The creation time and the two dates are kept as text in whatever format the source supplies;
     * nothing here parses or orders them.
     */
    private String createtime = "";   //创建时间
    private String startDate = "";    //入住时间
    private String endDate = "";      //离开时间
    /**
     * Defaults to true, so a no-arg bean reads as a hotel order until setIsHotel(false) is called.
     */
    private boolean isHotel = true;         //酒店或景点
    private String orderCode = "";    //订单号
    private String productName = "";  //产品名称
    private String payLink = "";      //支付超链接，过期不能支付
    private String MemberName = "";   //下单用户姓名
    private String MemberMobile = ""; //下单用户电话
    private String OrderDetailUrl = ""; //订单详情链接
    /**
     * orderType has no constructor parameter; it starts as "" and changes only through
     * setOrderType.
     */
    private String orderType = "";
    /**
     * These four fields have no initializer and no constructor parameter, so they read 0.0 or
     * false until their setters are called.
     */
    private double PayTotal;            //原价
    private double PayActual;           //实付
    private boolean isSelfOrder;          //是否自助下单
    private boolean isChange;           //可否改签

    /**
     * Leaves every field at its declared default.
     */
    public IOrderData() {
    }

    /**
     * Parameters are positional, with several adjacent doubles and Strings, so swapped arguments
     * compile and land in the wrong fields. Nothing is checked, and a null replaces the ""
     * defaults.
     */
    public IOrderData(int order_id, double total_amount, double fx_amount, String fx_level, double money_paid, int pay_status,
                      String status_txt, String createtime, String startDate, String endDate, boolean isHotel, String orderCode,
                      String productName, String payLink, String memberName, String memberMobile, String orderDetailUrl) {
        this.order_id = order_id;
        this.total_amount = total_amount;
        this.fx_amount = fx_amount;
        this.fx_level = fx_level;
        this.money_paid = money_paid;
        this.pay_status = pay_status;
        this.status_txt = status_txt;
        this.createtime = createtime;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isHotel = isHotel;
        this.orderCode = orderCode;
        this.productName = productName;
        this.payLink = payLink;
        MemberName = memberName;
        MemberMobile = memberMobile;
        OrderDetailUrl = orderDetailUrl;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getFx_amount() {
        return fx_amount;
    }

    public void setFx_amount(double fx_amount) {
        this.fx_amount = fx_amount;
    }

    public String getFx_level() {
        return fx_level;
    }

    public void setFx_level(String fx_level) {
        this.fx_level = fx_level;
    }

    public double getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(double money_paid) {
        this.money_paid = money_paid;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The boolean getters keep Is inside the name after the get prefix, as in getIsHotel,
     * getIsChange and getIsSelfOrder.
     */
    public boolean getIsHotel() {
        return isHotel;
    }

    public void setIsHotel(boolean hotel) {
        isHotel = hotel;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayLink() {
        return payLink;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberMobile() {
        return MemberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        MemberMobile = memberMobile;
    }

    public String getOrderDetailUrl() {
        return OrderDetailUrl;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        OrderDetailUrl = orderDetailUrl;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public boolean getIsChange() {
        return isChange;
    }

    public void setIsChange(boolean change) {
        isChange = change;
    }

    public double getPayTotal() {
        return PayTotal;
    }

    public void setPayTotal(double payTotal) {
        PayTotal = payTotal;
    }

    public double getPayActual() {
        return PayActual;
    }

    public void setPayActual(double payActual) {
        PayActual = payActual;
    }

    public boolean getIsSelfOrder() {
        return isSelfOrder;
    }

    public void setIsSelfOrder(boolean isSelfOrder) {
        this.isSelfOrder = isSelfOrder;
    }
}
