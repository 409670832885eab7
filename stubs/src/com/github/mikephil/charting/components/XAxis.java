// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.components, not served): the x axis; its labels
// are drawn below the chart, every (spaceBetweenLabels + 1)th one.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private float mTextSize = 10f;
    private int mSpaceBetweenLabels = 4;

    // 标签总在底部
    public void setPosition(XAxisPosition position) {
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
        mSpaceBetweenLabels = spaceCharacters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }
}
