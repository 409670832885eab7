/*
 * Serializable wrapper around a list of LearnParkCatalogData items, with a constructor that takes
 * the list and an empty one that leaves it null.
 */
package com.renrono.wsin.views.bean;

import com.renrono.wsin.views.bean.datas.LearnParkCatalogData;

import java.io.Serializable;
import java.util.List;

public class LearnParkCatelogBean implements Serializable {
    /**
     * 版本ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference is stored as given, so later changes to the caller's list show through
     * getLearnParkCatalogData, and it is null after the no-arg constructor until the setter runs.
     */
    private List<LearnParkCatalogData> learnParkCatalogData;

    public LearnParkCatelogBean(List<LearnParkCatalogData> learnParkCatalogData) {
        this.learnParkCatalogData = learnParkCatalogData;
    }

    public LearnParkCatelogBean() {
    }

    /**
     * @return the serialVersionUID
     */
    public static long getSerialVersionUID() {
        // Static accessor that returns the fixed serialization version, 1.
        return serialVersionUID;
    }

    /**
     * @return the learnParkCatalogData
     */
    public List<LearnParkCatalogData> getLearnParkCatalogData() {
        return learnParkCatalogData;
    }

    /**
     * @param learnParkCatalogData the learnParkCatalogData to set
     */
    public void setLearnParkCatalogData(
            List<LearnParkCatalogData> learnParkCatalogData) {
        this.learnParkCatalogData = learnParkCatalogData;
    }

}
