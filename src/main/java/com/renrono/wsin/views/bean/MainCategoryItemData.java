/*
 * Mutable item holding an int imgID, display text, a flag for showing a notifier, and an int
 * newID, all supplied together through one constructor.
 */
package com.renrono.wsin.views.bean;

public class MainCategoryItemData {

    private int imgID;
    private String text;
    private boolean showNotifier;
    private int newID;

    /**
     * There is no no-arg constructor, so every instance needs all four values up front.
     */
    public MainCategoryItemData(int imgID, String text, boolean showNotifier, int newID) {
        this.imgID = imgID;
        this.text = text;
        this.showNotifier = showNotifier;
        this.newID = newID;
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

    /**
     * Named getShowNotifier rather than isShowNotifier, so it pairs with setShowNotifier by name.
     */
    public boolean getShowNotifier() {
        return showNotifier;
    }

    public void setShowNotifier(boolean showNotifier) {
        this.showNotifier = showNotifier;
    }

    public int getNewID() {
        return newID;
    }

    public void setNewID(int newID) {
        this.newID = newID;
    }
}
