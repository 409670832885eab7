/*
 * Serializable record pairing an upstream string with the request time and a user ID; values are
 * set through the constructor or setters and read back unchanged.
 */
package com.renrono.wsin.views.bean.datas;

import com.renrono.wsin.views.utils.DateTimeBean;

import java.io.Serializable;

public class UpStreamData implements Serializable {
    private static final long serialVersionUID = -5665451L;
    private String upstream;
    /**
     * Java serialization writes this field too, so a non-null requestDate must itself be
     * Serializable or writing the object fails.
     */
    private DateTimeBean requestDate;
    private String userID;

    /**
     * Leaves all three fields null.
     */
    public UpStreamData() {
        super();
    }

    public UpStreamData(String upstream, DateTimeBean requestDate, String userID) {
        this.upstream = upstream;
        this.requestDate = requestDate;
        this.userID = userID;
    }

    public String getUpstream() {
        return upstream;
    }

    public void setUpstream(String upstream) {
        this.upstream = upstream;
    }

    public DateTimeBean getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(DateTimeBean requestDate) {
        this.requestDate = requestDate;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
