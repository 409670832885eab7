/*
 * Serializable bank card record holding the card ID, bank name, card number, mobile number, holder
 * name and ID number. Every field starts as an empty string, so a new record returns "" rather
 * than null until a setter is passed null. The getters and setters do no checking or formatting.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class BankCardData implements Serializable {
    /**
     * 银行卡实体类
     *
     * @field
     * @BankCardID //银行卡ID
     * @BankName //开户银行
     * @CardNo //卡号
     * @Mobile //手机号
     * @RealName //持卡人姓名
     * @IDNum //身份证号
     */
    private static final long serialVersionUID = 1L;
    private String BankCardID = "";
    private String BankName = "";
    private String CardNo = "";
    private String Mobile = "";
    private String RealName = "";
    private String IDNum = "";

    /**
     * Explicit no-argument constructor; the fields keep their empty-string defaults.
     */
    public BankCardData() {

    }

    public String getBankCardID() {
        return BankCardID;
    }

    public void setBankCardID(String bankCardID) {
        BankCardID = bankCardID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDNum() {
        return IDNum;
    }

    /**
     * Uses this. because the parameter has the same name as the field; the other setters assign
     * directly, since their parameters start in lowercase.
     */
    public void setIDNum(String IDNum) {
        this.IDNum = IDNum;
    }
}
