/*
 * Mutable holder for a selection prompt text, a maximum count and a current count, all set through
 * a single constructor.
 */
package com.renrono.wsin.views.bean;

public class ProductCheckedBean {
    private String checkedTips;
    private int checkedMaxNum;
    /**
     * The 0 start value is always overwritten, because the only constructor assigns checkedNum
     * from its argument.
     */
    private int checkedNum = 0;

    /**
     * Neither the constructor nor the setters compare checkedNum with checkedMaxNum or reject
     * negatives, so callers must keep the count in range themselves.
     */
    public ProductCheckedBean(String checkedTips, int checkedMaxNum, int checkedNum) {
        this.checkedTips = checkedTips;
        this.checkedMaxNum = checkedMaxNum;
        this.checkedNum = checkedNum;
    }

    public String getCheckedTips() {
        return checkedTips;
    }

    public void setCheckedTips(String checkedTips) {
        this.checkedTips = checkedTips;
    }

    public int getCheckedMaxNum() {
        return checkedMaxNum;
    }

    public void setCheckedMaxNum(int checkedMaxNum) {
        this.checkedMaxNum = checkedMaxNum;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }
}
