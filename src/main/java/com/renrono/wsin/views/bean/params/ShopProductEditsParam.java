/*
 * Batch edit request that applies one edit type and one value to a group of products given as a
 * single id string.
 */
package com.renrono.wsin.views.bean.params;

public class ShopProductEditsParam {
    private String method = "Shop.ProductEdits";
    private String product_ids = "";
    private int type = 0;////1：批量上架/下架商品设置, 2：店铺内商品批量放入类目，3：批量从店铺类目中清除
    private int editVal = 0;///对应批量放入类目编号
    private String date = "";
    private String direct = "";

    /**
     * Values are stored as given; the type is not checked against the three listed codes.
     */
    public ShopProductEditsParam(String method, String product_ids, int type, int editVal, String date, String direct) {
        this.method = method;
        this.product_ids = product_ids;
        this.type = type;
        this.editVal = editVal;
        this.date = date;
        this.direct = direct;
    }
}
