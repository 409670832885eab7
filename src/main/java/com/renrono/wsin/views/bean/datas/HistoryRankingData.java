/*
 * Holds a ranking-history summary, five integer statistics plus the per-day entries in
 * HistoryRankingList, as a bean filled only through setters, since it declares no constructor. It
 * does not implement Serializable.
 */
package com.renrono.wsin.views.bean.datas;

import java.util.List;

public class HistoryRankingData {
    /**
     * 历史排名数据
     * Days	//连续天数
     * MaxShare	//日最高分享数
     * MaxAmount	//日最高收益
     * TopRanking	//最高排名
     * Victories	//连续荣获最高排名天数
     * HistoryRankingList	//实体类List
     */
    private int Days;
    /**
     * None of the fields have initializers: the five counts read 0 until set, and
     * HistoryRankingList stays null, so callers iterating it must check for null first; MaxAmount
     * is an int, so amounts are whole numbers.
     */
    private int MaxAmount;
    private int MaxShare;
    private int TopRanking;
    private int Victories;
    private List<HistoryRankingListData> HistoryRankingList;

    public int getDays() {
        return Days;
    }

    public void setDays(int Days) {
        this.Days = Days;
    }

    public int getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(int MaxAmount) {
        this.MaxAmount = MaxAmount;
    }

    public int getMaxShare() {
        return MaxShare;
    }

    public void setMaxShare(int MaxShare) {
        this.MaxShare = MaxShare;
    }

    public int getTopRanking() {
        return TopRanking;
    }

    public void setTopRanking(int TopRanking) {
        this.TopRanking = TopRanking;
    }

    public int getVictories() {
        return Victories;
    }

    public void setVictories(int Victories) {
        this.Victories = Victories;
    }

    public List<HistoryRankingListData> getHistoryRankingList() {
        return HistoryRankingList;
    }

    public void setHistoryRankingList(List<HistoryRankingListData> HistoryRankingList) {
        this.HistoryRankingList = HistoryRankingList;
    }
}
