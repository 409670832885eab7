/*
 * Product list query whose fields are all public Strings, paging included, so callers can change
 * fields after construction and clone a base query for each request.
 */
package com.renrono.wsin.views.bean.params;

public class ShopListParam implements Cloneable {
    public String method = "Shop.ProcductList";
    public String sort_type ="";
    public String sort ="";
    public String marketable ="";
    public String keyword ="";
    public String page_no ="";
    public String page_size ="";
    public String special_id ="";
    public String date = "";
    public String direct = "";

    public ShopListParam() {
    }

    public ShopListParam(String method, String sort_type, String sort, String marketable, String keyword, String page_no,
                         String page_size, String special_id, String date, String direct) {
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

    /**
     * 返回当前参数的浅拷贝，失败时返回 null
     */
    @Override
    public Object clone() {
        ShopListParam o = null;
        try {
            // Object.clone copies the field references; each field is an immutable String, so
            // assigning a field on the copy leaves the original untouched.
            o = (ShopListParam) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached in practice and null
            // is not returned.
            e.printStackTrace();
        }
        return o;
    }
}
