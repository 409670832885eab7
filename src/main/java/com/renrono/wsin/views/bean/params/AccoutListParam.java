/*
 * Argument holder for a paged "Money.MoneyLog" query filtered by type and status; the constructor
 * sets all seven fields, replacing each initializer.
 */
package com.renrono.wsin.views.bean.params;

public class AccoutListParam {
    private String method = "Money.MoneyLog";
    private int type = 0; //收支类型 1 支出 2 收入
    private int status = 0; //状态 1 ，待入账 2 已入账 3 已出账
    /**
     * Page number and size are ints; the constructor accepts any value, including zero or
     * negatives, without checks.
     */
    private int page_no = 0;
    private int page_size = 0;
    private String date = "";
    private String direct = "";

    public AccoutListParam(String method, int type, int status, int page_no, int page_size, String date, String direct) {
        this.method = method;
        this.type = type;
        this.status = status;
        this.page_no = page_no;
        this.page_size = page_size;
        this.date = date;
        this.direct = direct;
    }
}
