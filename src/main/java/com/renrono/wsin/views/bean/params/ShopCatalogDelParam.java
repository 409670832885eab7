/*
 * Catalog delete request identified by one int id; the parameter is lower-case while the field is
 * ID.
 */
package com.renrono.wsin.views.bean.params;

public class ShopCatalogDelParam {
    private String method = "Shop.CatalogDel";
    private int ID = 0;
    private String date = "";
    private String direct = "";
    public ShopCatalogDelParam(String method, int id, String date, String direct) {
        this.method = method;
        ID = id;
        this.date = date;
        this.direct = direct;
    }
}
