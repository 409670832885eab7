/*
 * Holds one day of ranking history: the day as two date strings in different formats, plus that
 * day's rank, share count and amount, filled through setters only.
 */
package com.renrono.wsin.views.bean.datas;

public class HistoryRankingListData {
    /**
     * 历史排名列表
     * CDate	//日期（格式：yyyy-MM-dd）
     * StrCDate	//日期（格式：MM月dd日）
     * Ranking	//日排名
     * ShareNum	//日分享数
     * Amount	//日收益
     */
    private String CDate;
    /**
     * Both date strings start as null, and nothing ties CDate to StrCDate, so a caller that sets
     * one must also set the other to keep them describing the same day.
     */
    private String StrCDate;
    private int Ranking;
    private int ShareNum;
    private int Amount;

    public String getCDate() {
        return CDate;
    }

    public void setCDate(String CDate) {
        this.CDate = CDate;
    }

    public String getStrCDate() {
        return StrCDate;
    }

    public void setStrCDate(String StrCDate) {
        this.StrCDate = StrCDate;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int Ranking) {
        this.Ranking = Ranking;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public void setShareNum(int ShareNum) {
        this.ShareNum = ShareNum;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }
}
