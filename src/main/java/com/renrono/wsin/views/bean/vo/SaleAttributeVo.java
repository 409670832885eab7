/*
 * One selectable value in a filter group, pairing its display text with a checked flag that the
 * setter flips on or off.
 */
package com.renrono.wsin.views.bean.vo;

/**
 * 筛选条的一个属性值
 * value 显示的值
 * isChecked 是否选中
 */
public class SaleAttributeVo {

    private String value = "";
    private boolean isChecked;

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
