/*
 * Carries one member's row for a ranking display: identifiers, department and user names, an
 * avatar URL, three sale amounts, a share count, and paired today, yesterday and differ rankings
 * for sales and for shares. Each field is read and written only through its own getter and setter,
 * with no checks, so whatever a caller sets comes back unchanged. Unset numbers read as 0 and
 * unset strings as null.
 */
package com.renrono.wsin.views.bean.datas;

/**
 * Desc  今日排行和排行榜 的数据
 */
public class RankingCountTodayData {

    /**
     * All int fields default to 0, so a 0 read back cannot be told apart from a value that was
     * never set.
     */
    private int    MemberID;
    private int    AdeID;              //所属部门
    private String DeptName;           //平台
    private int    AusID;              //用户ID
    private String AusName;             //用户名
    private String FaceUrl;             //头像
    /**
     * The three amounts are double here, while RankingTodaySaleData and RankingTodayShareData hold
     * the same fields as int.
     */
    private double Amount;              //今日销售
    private double Amount_LYY;          //履约销售
    private double Amount_ZYY;          //在约销售
    private int    ShareNum;            //带来客源
    private int    Ranking;             //排名
    /**
     * Sale and share rankings are stored as separate today, yesterday and differ values; nothing
     * in this class computes the differ field from the other two, so it stays 0 unless a caller
     * sets it.
     */
    private int    Ranking_Sale_Today;
    private int    Ranking_Sale_Yesterday;
    private int    Ranking_Sale_Differ;
    private int    Ranking_Share_Today;
    private int    Ranking_Share_Yesterday;
    private int    Ranking_Share_Differ;

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public int getAdeID() {
        return AdeID;
    }

    public void setAdeID(int adeID) {
        AdeID = adeID;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public int getAusID() {
        return AusID;
    }

    public void setAusID(int ausID) {
        AusID = ausID;
    }

    public String getAusName() {
        return AusName;
    }

    public void setAusName(String ausName) {
        AusName = ausName;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getAmount_LYY() {
        return Amount_LYY;
    }

    public void setAmount_LYY(double amount_LYY) {
        Amount_LYY = amount_LYY;
    }

    public double getAmount_ZYY() {
        return Amount_ZYY;
    }

    public void setAmount_ZYY(double amount_ZYY) {
        Amount_ZYY = amount_ZYY;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }

    /**
     * Ranking is kept apart from the six per-day ranking fields below, and no code here links it
     * to any of them.
     */
    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public int getRanking_Sale_Today() {
        return Ranking_Sale_Today;
    }

    public void setRanking_Sale_Today(int ranking_Sale_Today) {
        Ranking_Sale_Today = ranking_Sale_Today;
    }

    public int getRanking_Sale_Yesterday() {
        return Ranking_Sale_Yesterday;
    }

    public void setRanking_Sale_Yesterday(int ranking_Sale_Yesterday) {
        Ranking_Sale_Yesterday = ranking_Sale_Yesterday;
    }

    public int getRanking_Sale_Differ() {
        return Ranking_Sale_Differ;
    }

    public void setRanking_Sale_Differ(int ranking_Sale_Differ) {
        Ranking_Sale_Differ = ranking_Sale_Differ;
    }

    public int getRanking_Share_Today() {
        return Ranking_Share_Today;
    }

    public void setRanking_Share_Today(int ranking_Share_Today) {
        Ranking_Share_Today = ranking_Share_Today;
    }

    public int getRanking_Share_Yesterday() {
        return Ranking_Share_Yesterday;
    }

    public void setRanking_Share_Yesterday(int ranking_Share_Yesterday) {
        Ranking_Share_Yesterday = ranking_Share_Yesterday;
    }

    public int getRanking_Share_Differ() {
        return Ranking_Share_Differ;
    }

    public void setRanking_Share_Differ(int ranking_Share_Differ) {
        Ranking_Share_Differ = ranking_Share_Differ;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order; string fields are wrapped in single
        // quotes and a null one prints as DeptName='null', while doubles show a decimal part such
        // as Amount=0.0.
        return "RankingCountTodayData{" +
                "MemberID=" + MemberID +
                ", AdeID=" + AdeID +
                ", DeptName='" + DeptName + '\'' +
                ", AusID=" + AusID +
                ", AusName='" + AusName + '\'' +
                ", FaceUrl='" + FaceUrl + '\'' +
                ", Amount=" + Amount +
                ", Amount_LYY=" + Amount_LYY +
                ", Amount_ZYY=" + Amount_ZYY +
                ", ShareNum=" + ShareNum +
                ", Ranking=" + Ranking +
                ", Ranking_Sale_Today=" + Ranking_Sale_Today +
                ", Ranking_Sale_Yesterday=" + Ranking_Sale_Yesterday +
                ", Ranking_Sale_Differ=" + Ranking_Sale_Differ +
                ", Ranking_Share_Today=" + Ranking_Share_Today +
                ", Ranking_Share_Yesterday=" + Ranking_Share_Yesterday +
                ", Ranking_Share_Differ=" + Ranking_Share_Differ +
                '}';
    }
}
