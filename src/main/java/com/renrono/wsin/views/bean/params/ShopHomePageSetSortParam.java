/*
 * Recommendation reorder request; the whole ordered id list travels as a single string that the
 * caller builds.
 */
package com.renrono.wsin.views.bean.params;

public class ShopHomePageSetSortParam {
    ////排序 product_id_list：排序后的产品编号列表，以英文逗号分隔
    private String method ="Shop.RecommendSort";
    private String product_id_list ="";
    private String date = "";
    private String direct = "";

    public ShopHomePageSetSortParam(String method, String product_id_list, String date, String direct) {
        this.method = method;
        this.product_id_list = product_id_list;
        this.date = date;
        this.direct = direct;
    }
}
