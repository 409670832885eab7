/*
 * Mutable holder for the type, product, grade and theme ids used to fetch share picture URLs; each
 * field has a getter and a setter, and there is no method name.
 */
package com.renrono.wsin.views.bean.params;

public class ShareGet9PictureUrlsParam {
    private String typeID = "";////0：度假产品，1：机票产品，2：其他产品
    private String productID = "";
    private String gradeID = "";////0,1,2,3 可
    private String ThemeID = "";////0,1,2,3 可


    /**
     * All four ids stay empty strings.
     */
    public ShareGet9PictureUrlsParam() {
    }

    /**
     * Theme is not a constructor argument, so it stays empty until setThemeID is called.
     */
    public ShareGet9PictureUrlsParam(String typeID, String productID, String gradeID) {
        this.typeID = typeID;
        this.productID = productID;
        this.gradeID = gradeID;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getGradeID() {
        return gradeID;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public String getThemeID() {
        return ThemeID;
    }

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }

}
