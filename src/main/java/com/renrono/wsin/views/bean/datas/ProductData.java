/*
 * Pairs a share URL with a list of ShopListData records; the list setter stores the caller's list
 * itself, so later changes to that list show here.
 */
package com.renrono.wsin.views.bean.datas;

import java.util.List;

/**
 * Desc  theme数据中的data data中的datas
 */

public class ProductData {

    private String ShareUrl;
    private List<ShopListData> Datas;

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public List<ShopListData> getDatas() {
        return Datas;
    }

    public void setDatas(List<ShopListData> datas) {
        Datas = datas;
    }

    @Override
    public String toString() {
        // Output has no class-name prefix, unlike the other beans in this package.
        return "{" +
                "ShareUrl='" + ShareUrl + '\'' +
                ", Datas=" + Datas +
                '}';
    }
}
