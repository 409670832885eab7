/*
 * Mutable item holding an int imgID, display text and a platNmae string, all given through one
 * constructor.
 */
package com.renrono.wsin.views.bean;

public class ShareItemData {

    private int imgID;
    private String text;
    private String platNmae;

    /**
     * There is no no-arg constructor, so all three values must be supplied up front.
     */
    public ShareItemData(int imgID, String text, String platNmae) {
        this.imgID = imgID;
        this.text = text;
        this.platNmae = platNmae;
    }

    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPlatNmae() {
        return platNmae;
    }

    public void setPlatNmae(String platNmae) {
        this.platNmae = platNmae;
    }
}
