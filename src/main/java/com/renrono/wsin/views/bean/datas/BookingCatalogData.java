/*
 * Builds a catalog tree in which each node has an integer id, a name and an optional list of child
 * nodes of the same type, and toString walks that tree depth-first to print it. The three
 * constructors cover an empty node, a named leaf and a node with its children.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;
import java.util.List;

public class BookingCatalogData implements Serializable {
    /**
     * 类目实体类
     */
    private static final long serialVersionUID = 1L;
    private int cat_id = 0;
    private String cat_name = "";
    /**
     * Catalogs stays null unless given, and both null and an empty list count as no children; the
     * tree must not loop back to a node, since toString descends into every child.
     */
    private List<BookingCatalogData> Catalogs;

    public BookingCatalogData() {

    }
    public BookingCatalogData(int cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    public BookingCatalogData(int cat_id, String cat_name, List<BookingCatalogData> catalogs) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.Catalogs = catalogs;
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

    public List<BookingCatalogData> getCatalogs() {
        return Catalogs;
    }

    public void setCatalogs(List<BookingCatalogData> catalogs) {
        Catalogs = catalogs;
    }

    @Override
    public String toString() {
        String bdRe = "";
        boolean isChild = (Catalogs != null) && (Catalogs.size() > 0);
        if (isChild == true) {
            bdRe = "BookingCatalogData{" +
                    "cat_id=" + cat_id +
                    ", cat_name='" + cat_name + '\'' +
                    ", BookingChildCatalogData='" + Catalogs.toString() + '\'' +
                    '}';
        } else {
            bdRe = "BookingCatalogData{" +
                    "cat_id=" + cat_id +
                    ", cat_name='" + cat_name + '\'' +
                    '}';
        }
        return bdRe;
    }
}
