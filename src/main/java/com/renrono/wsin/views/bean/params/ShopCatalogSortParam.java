/*
 * Catalog reorder request holding the catalog ids in their new order as one string; the string is
 * not parsed here.
 */
package com.renrono.wsin.views.bean.params;

public class ShopCatalogSortParam {
    private String method = "Shop.CatalogSort";
    private String special_id_list = "";
    private String date = "";
    private String direct = "";

    public ShopCatalogSortParam(String method, String special_id_list, String date, String direct) {
        this.method = method;
        this.special_id_list = special_id_list;
        this.date = date;
        this.direct = direct;
    }
}
