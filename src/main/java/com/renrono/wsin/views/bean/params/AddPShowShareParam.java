/*
 * Carries a FeatureID string for a "PShow.AddShare" call; the constructor replaces every
 * initializer, including the method name.
 */
package com.renrono.wsin.views.bean.params;

public class AddPShowShareParam {
    private String method = "PShow.AddShare";
    private String FeatureID = "";
    private String date = "";
    private String direct = "";

    public AddPShowShareParam(String method, String featureID, String date, String direct) {
        this.method = method;
        FeatureID = featureID;
        this.date = date;
        this.direct = direct;
    }
}
