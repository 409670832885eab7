/*
 * Immutable, serializable set of ranking-screen options passed whole between screens: a date
 * range, a title, a category flag and whether to show date selection. Every field is set once in
 * the constructor and exposed only through getters.
 */
package com.renrono.wsin.views.bean;

import java.io.Serializable;

/**
 * 排行榜页面参数（Intent extra "ranking_set_intent_flag"）
 */
public class RankingBundle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String startDate; // 开始日期
    private String endDate; // 结束日期
    private String title; // 标题
    /**
     * Only 0 and 1 are described, and the constructor stores whatever value it is given without
     * checking it.
     */
    private int catelagFalg; // 选中的分类：0 销售，1 分销
    private boolean showDateSelect; // 是否显示日期选择

    public RankingBundle(String startDate, String endDate, String title, int catelagFalg, boolean showDateSelect) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.catelagFalg = catelagFalg;
        this.showDateSelect = showDateSelect;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTitle() {
        return title;
    }

    public int getCatelagFalg() {
        return catelagFalg;
    }

    public boolean getShowDateSelect() {
        return showDateSelect;
    }
}
