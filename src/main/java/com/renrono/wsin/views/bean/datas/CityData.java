/*
 * Serializable holder for an address split into a province and a city, read and written through
 * plain getters and setters.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class CityData implements Serializable {
    /**
     * 地址：省份、城市
     */
    private static final long serialVersionUID = 1L;
    /**
     * Both fields start as empty strings, not null, but the setters store whatever they are given,
     * null included.
     */
    private String province = "";
    private String city = "";

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
