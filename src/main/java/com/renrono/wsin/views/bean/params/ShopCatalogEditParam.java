/*
 * Catalog edit request that pairs an id with a new name; the constructor arguments replace every
 * field, method included.
 */
package com.renrono.wsin.views.bean.params;

public class ShopCatalogEditParam {
    private String method = "Shop.CatalogEdit";
    private int ID = 0;
    private String Name = "";
    private String date = "";
    private String direct = "";

    public ShopCatalogEditParam(String method, int ID, String name, String date, String direct) {
        this.method = method;
        this.ID = ID;
        Name = name;
        this.date = date;
        this.direct = direct;
    }
}
