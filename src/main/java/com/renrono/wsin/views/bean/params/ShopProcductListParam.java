/*
 * Product list query with typed fields: sort type, order, shelf state and keyword as strings,
 * paging and special id as ints, all set by the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class ShopProcductListParam {
    private String method = "Shop.ProcductList";
    private String sort_type ="";////1：可售商品, 2：北京店可售商品, 3：店铺内商品,4：缺货商品
    private String sort ="";///asc：升序 desc：降序
    private String marketable ="";///true：上架商品 false：下架商品,all:全部,soldout：缺货
    private String keyword ="";
    /**
     * Paging and special id are ints here, while the public list holder keeps them as strings, so
     * values move between the two only after conversion.
     */
    private int page_no =0;
    private int page_size =0;
    private int special_id =0;///0：所有商品，1：度假产品，2：旅游文化产品，3：其他产品
    private String date = "";
    private String direct = "";

    public ShopProcductListParam(String method, String sort_type, String sort, String marketable, String keyword, int page_no,
                                 int page_size, int special_id, String date, String direct) {
        this.method = method;
        this.sort_type = sort_type;
        this.sort = sort;
        this.marketable = marketable;
        this.keyword = keyword;
        this.page_no = page_no;
        this.page_size = page_size;
        this.special_id = special_id;
        this.date = date;
        this.direct = direct;
    }
}
