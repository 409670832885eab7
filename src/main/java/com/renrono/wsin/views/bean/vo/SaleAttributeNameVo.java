/*
 * Model for one filter group: its name, whether it is expanded, its edit kind, its list of values,
 * and the start and end text entered for a custom or date range.
 */
package com.renrono.wsin.views.bean.vo;

import java.util.List;

/**
 * 筛选条的一组属性（如区域、类型、天数）
 * name 属性名称
 * show 是否展开
 * editSatues 类型：normal 普通，date 日期选择，edit 自定义输入
 * saleVo 属性值列表
 */
public class SaleAttributeNameVo {

    private String name = "";
    private boolean show;
    private String editSatues = "";
    /**
     * There is no setter and no default here, so this stays null unless reflection fills it, and
     * callers must null-check it before iterating.
     */
    private List<SaleAttributeVo> saleVo;
    /**
     * The start and end text default to empty strings, so a range that was never edited reads as
     * empty rather than null.
     */
    private String startEditStr = ""; // 自定义/日期的开始值
    private String endEditStr = ""; // 自定义/日期的结束值
    private boolean nameIsChecked; // 属性名是否选中

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getEditSatues() {
        return editSatues;
    }

    public List<SaleAttributeVo> getSaleVo() {
        return saleVo;
    }

    public String getStartEditStr() {
        return startEditStr;
    }

    public void setStartEditStr(String startEditStr) {
        this.startEditStr = startEditStr;
    }

    public String getEndEditStr() {
        return endEditStr;
    }

    public void setEndEditStr(String endEditStr) {
        this.endEditStr = endEditStr;
    }

    public void setNameIsChecked(boolean nameIsChecked) {
        this.nameIsChecked = nameIsChecked;
    }
}
