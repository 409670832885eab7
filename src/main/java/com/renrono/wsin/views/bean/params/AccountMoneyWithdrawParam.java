/*
 * Collects the arguments of a "Money.Withdraw" call, including the amount, the bank record and two
 * verification codes; every field is set once in the constructor and none has an accessor.
 */
package com.renrono.wsin.views.bean.params;

public class AccountMoneyWithdrawParam {
    private String method = "Money.Withdraw";
    /**
     * An int, so only whole-number amounts can be carried.
     */
    private int money = 0;
    private String bank_id = "";
    private String mobileVcode = "";
    private String imageVcode = "";
    private String date = "";
    private String direct = "";

    public AccountMoneyWithdrawParam(String method, int money, String bank_id, String mobileVcode, String imageVcode, String date, String direct) {
        super();
        this.method = method;
        this.money = money;
        this.bank_id = bank_id;
        this.mobileVcode = mobileVcode;
        this.imageVcode = imageVcode;
        this.date = date;
        this.direct = direct;
    }
}
