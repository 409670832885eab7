/*
 * Identifies the bank record to remove by an int bank_id for a "Bank.Delete" call; all fields come
 * from the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class BankDeleteParam {
    private String method = "Bank.Delete";
    private int bank_id = 0;
    private String date = "";
    private String direct = "";

    public BankDeleteParam(String method, int bank_id, String date, String direct) {
        this.method = method;
        this.bank_id = bank_id;
        this.date = date;
        this.direct = direct;
    }
}
