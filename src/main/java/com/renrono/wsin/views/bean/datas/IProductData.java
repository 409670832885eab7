/*
 * Describes one product entry: category, ids, title and reason, cover and extra images, prices and
 * reward, shop column placement, flags and counters. It is a mutable bean. It is filled either by
 * the no-arg constructor plus setters, or by a positional constructor that sets every field in
 * declaration order. Several flags use the Boolean wrapper type, so they can hold null as well as
 * true and false. toString joins most fields into one line for inspection, and accessors store and
 * return values unchanged.
 */
package com.renrono.wsin.views.bean.datas;

import java.util.List;

public class IProductData {
    private int cat_id = 0;           //分类ID
    private String cat_name = ""; //分类名称
    private int product_id = 0;         //产品ID
    private int special_id = 0;         //单品ID
    private String title = "";    //产品标题
    private String reason = "";  //推荐理由
    private String img = "";      //封面
    private String url = "";      //产品链接
    /**
     * price and FXprice are held side by side as doubles; nothing here ties one to the other or
     * checks that either is non-negative.
     */
    private double price = 0;      //原价
    private double FXprice = 0;    //分销原价
    private int buyCount = 0;           //购买数量
    private int Shop_cat_id = 0;        //商店栏目ID
    private String Shop_cat_name = "";  //商店栏目名称
    /**
     * This is only a sort key stored for callers; the class does no ordering by it.
     */
    private int Shop_cat_sort = 0;      //商店栏目顺序
    /**
     * Boxed Boolean initialised to false. The constructor or a setter can store null, and unboxing
     * that null in an if or a boolean assignment throws NullPointerException.
     */
    private Boolean isInShop = false;    //是否在商店
    private Boolean isSale = false;      //是否促销产品
    /**
     * stores is a plain int count with no lower bound enforced.
     */
    private int stores = 0;             //产品数量
    private double LYY_reward = 0;      //返利金额
    private Boolean isDefaultPic = false;   //封面是否为默认
    private String LYY_rewardTxt = "";  //返利金额说明
    private String LineCode = "";       //线路编码
    /**
     * ADTxt has no comment; it starts as "" and is set only by the constructor or its setter.
     */
    private String ADTxt = "";

    /**
     * These fields have no initializer: imgs is null and the three counters are 0 until they are
     * set.
     */
    private List<String> imgs;
    private int HotAdId;
    private int ShareNum;
    private int ClickNum;

    public IProductData() {
    }

    /**
     * Positional arguments follow the field order, and many share a type, so a swapped pair
     * compiles silently. Values are stored as given, including null Booleans and the caller's imgs
     * list reference.
     */
    public IProductData(int cat_id, String cat_name, int product_id, int special_id, String title,
                        String reason, String img, String url, double price, double FXprice, int buyCount,
                        int shop_cat_id, String shop_cat_name, int shop_cat_sort, Boolean isInShop, Boolean isSale,
                        int stores, double LYY_reward, Boolean isDefaultPic, String LYY_rewardTxt,
                        String LineCode, String ADTxt, List<String> imgs, int hotAdId, int shareNum, int clickNum) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.product_id = product_id;
        this.special_id = special_id;
        this.title = title;
        this.reason = reason;
        this.img = img;
        this.url = url;
        this.price = price;
        this.FXprice = FXprice;
        this.buyCount = buyCount;
        Shop_cat_id = shop_cat_id;
        Shop_cat_name = shop_cat_name;
        Shop_cat_sort = shop_cat_sort;
        this.isInShop = isInShop;
        this.isSale = isSale;
        this.stores = stores;
        this.LYY_reward = LYY_reward;
        this.isDefaultPic = isDefaultPic;
        this.LYY_rewardTxt = LYY_rewardTxt;
        this.LineCode = LineCode;
        this.ADTxt = ADTxt;
        this.imgs = imgs;
        HotAdId = hotAdId;
        ShareNum = shareNum;
        ClickNum = clickNum;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(int special_id) {
        this.special_id = special_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFXprice() {
        return FXprice;
    }

    public void setFXprice(double FXprice) {
        this.FXprice = FXprice;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getShop_cat_id() {
        return Shop_cat_id;
    }

    public void setShop_cat_id(int shop_cat_id) {
        Shop_cat_id = shop_cat_id;
    }

    public String getShop_cat_name() {
        return Shop_cat_name;
    }

    public void setShop_cat_name(String shop_cat_name) {
        Shop_cat_name = shop_cat_name;
    }

    public int getShop_cat_sort() {
        return Shop_cat_sort;
    }

    public void setShop_cat_sort(int shop_cat_sort) {
        Shop_cat_sort = shop_cat_sort;
    }

    public Boolean getIsInShop() {
        return isInShop;
    }

    public void setIsInShop(Boolean isInShop) {
        this.isInShop = isInShop;
    }

    public Boolean getIsSale() {
        return isSale;
    }

    public void setIsSale(Boolean isSale) {
        this.isSale = isSale;
    }

    public int getStores() {
        return stores;
    }

    public void setStores(int stores) {
        this.stores = stores;
    }

    public double getLYY_reward() {
        return LYY_reward;
    }

    public void setLYY_reward(double LYY_reward) {
        this.LYY_reward = LYY_reward;
    }

    /**
     * Unlike the other accessors, this pair is named isDefaultPic and setDefaultPic, and the
     * getter returns the boxed Boolean, which may be null.
     */
    public Boolean isDefaultPic() {
        return isDefaultPic;
    }

    public void setDefaultPic(Boolean defaultPic) {
        isDefaultPic = defaultPic;
    }

    public String getLYY_rewardTxt() {
        return LYY_rewardTxt;
    }

    public void setLYY_rewardTxt(String LYY_rewardTxt) {
        this.LYY_rewardTxt = LYY_rewardTxt;
    }

    public String getLineCode() {
        return LineCode;
    }

    public void setLineCode(String lineCode) {
        LineCode = lineCode;
    }

    public String getADTxt() {
        return ADTxt;
    }

    public void setADTxt(String ADTxt) {
        this.ADTxt = ADTxt;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so changes through it alter
     * this bean.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getHotAdId() {
        return HotAdId;
    }

    public void setHotAdId(int hotAdId) {
        HotAdId = hotAdId;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }

    public int getClickNum() {
        return ClickNum;
    }

    public void setClickNum(int clickNum) {
        ClickNum = clickNum;
    }

    /**
     * cat_name and imgs are not included. title, reason, img and url are quoted while
     * Shop_cat_name, LYY_rewardTxt, LineCode and ADTxt are not, and some separators lack a space,
     * so the output suits reading, not parsing.
     */
    @Override
    public String toString() {
        return "{" +
                "cat_id=" + cat_id +
                ", product_id=" + product_id +
                ", special_id=" + special_id +
                ", title='" + title + '\'' +
                ",reason='" + reason + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", price=" + price +
                ", FXprice=" + FXprice +
                ", buyCount=" + buyCount +
                ", Shop_cat_id=" + Shop_cat_id +
                ", Shop_cat_name=" + Shop_cat_name +
                ", Shop_cat_sort=" + Shop_cat_sort +
                ", isInShop=" + isInShop +
                ", isSale=" + isSale +
                ", stores=" + stores +
                ", LYY_reward=" + LYY_reward +
                ", isDefaultPic=" + isDefaultPic +
                ", LYY_rewardTxt=" + LYY_rewardTxt +
                ",LineCode=" + LineCode +
                ",ADTxt=" + ADTxt +
                ",HotAdId=" + HotAdId +
                ",ShareNum=" + ShareNum +
                ",ClickNum=" + ClickNum +
                '}';
    }


}
