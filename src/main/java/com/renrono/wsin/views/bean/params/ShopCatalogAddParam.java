/*
 * Catalog add request holding the new catalog name; the constructor writes the capitalised Name
 * field directly.
 */
package com.renrono.wsin.views.bean.params;

public class ShopCatalogAddParam {
    private String method = "Shop.CatalogAdd";
    private String Name = "";
    private String date = "";
    private String direct = "";

    public ShopCatalogAddParam(String method, String name, String date, String direct) {
        this.method = method;
        Name = name;
        this.date = date;
        this.direct = direct;
    }
}
