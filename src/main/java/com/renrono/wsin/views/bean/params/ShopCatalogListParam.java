/*
 * Catalog list request with no filters, holding only the method name, date and direct.
 */
package com.renrono.wsin.views.bean.params;

public class ShopCatalogListParam {
    private String method = "Shop.CatalogList";
    private String date = "";
    private String direct = "";
    public ShopCatalogListParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
