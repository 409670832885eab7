/*
 * Holds one catalog category as a Serializable bean: its id, its name and top_cat_id, which holds
 * another category id. Values come from the constructor or the setters, and toString prints all
 * three fields with the class name.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class LearnParkCatalogData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A no-arg bean holds 0, "" and 0; the three-argument constructor stores its values unchecked.
     */
    private int cat_id = 0;
    private String cat_name = "";
    private int top_cat_id = 0;

    public LearnParkCatalogData() {
    }

    public LearnParkCatalogData(int cat_id, String cat_name, int top_cat_id) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.top_cat_id = top_cat_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getTop_cat_id() {
        return top_cat_id;
    }

    public void setTop_cat_id(int top_cat_id) {
        this.top_cat_id = top_cat_id;
    }

    @Override
    public String toString() {
        return "LearnParkCatalogData{" +
                "cat_id=" + cat_id +
                ", cat_name='" + cat_name + '\'' +
                ", top_cat_id=" + top_cat_id +
                '}';
    }
}
