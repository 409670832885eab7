/*
 * Sort request holding a product id list and a special id, both as strings, plus method, date and
 * direct.
 */
package com.renrono.wsin.views.bean.params;

public class ProductSortParam {
    /**
     * There is no preset method name; the value comes only from the constructor argument.
     */
    private String method = "";
    private String product_id_list = "";
    private String special_id = "";
    private String date = "";
    private String direct = "";

    public ProductSortParam(String method, String product_id_list, String special_id, String date, String direct) {
        this.method = method;
        this.product_id_list = product_id_list;
        this.special_id = special_id;
        this.date = date;
        this.direct = direct;
    }
}
