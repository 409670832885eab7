/*
 * Collects the bank name, card number, holder name and ID number for a "Bank.Add" call; the
 * constructor stores each string as given.
 */
package com.renrono.wsin.views.bean.params;

public class BankAddParam {
    private String method = "Bank.Add";
    /**
     * None of the card fields is trimmed or validated, and the empty-string initializers never
     * survive because the constructor overwrites them.
     */
    private String bank_name = ""; //银行卡所属银行
    private String bank_num = ""; //银行卡号
    private String real_name = ""; //户主姓名
    private String card_id = ""; //身份证号
    private String date = "";
    private String direct = "";

    public BankAddParam(String method, String bank_name, String bank_num, String real_name, String card_id, String date, String direct) {
        this.method = method;
        this.bank_name = bank_name;
        this.bank_num = bank_num;
        this.real_name = real_name;
        this.card_id = card_id;
        this.date = date;
        this.direct = direct;
    }
}
