/*
 * Order subclass that adds nothing but a labelled toString over the fields it inherits from
 * IOrderData.
 */
package com.renrono.wsin.views.bean;

import com.renrono.wsin.views.bean.datas.IOrderData;

public class FXOrderOrder extends IOrderData {

    @Override
    public String toString() {
        // Values from getters that return text are wrapped in single quotes, while order_id,
        // total_amount, fx_amount, money_paid and pay_status are not; unlike MyOrderOrder, this
        // output starts with the class name and leaves out orderType, isChange, PayTotal and
        // PayActual.
        return "FXOrderOrder{" +
                        "order_id=" + getOrder_id() + ", total_amount=" +
                        getTotal_amount() + ", fx_amount=" + getFx_amount() + ", fx_level='" +
                        getFx_level() + '\'' + ", money_paid=" + getMoney_paid() +
                        ", pay_status=" + getPay_status() + ", status_txt='" + getStatus_txt() + '\'' +
                        ", createtime='" + getCreatetime() + '\'' + ", startDate='" +
                        getStartDate() + '\'' + ", endDate='" + getEndDate() + '\'' +
                        ", isHotel='" + getIsHotel() + '\'' + ", orderCode='" + getOrderCode() + '\'' +
                        ", productName='" + getProductName() + '\'' + ", payLink='" +
                        getPayLink() + '\'' + ", MemberName='" + getMemberName() + '\'' +
                        ", MemberMobile='" + getMemberMobile() + '\'' + ", OrderDetailUrl='" +
                        getOrderDetailUrl() + '\'' + '}';
    }
}
