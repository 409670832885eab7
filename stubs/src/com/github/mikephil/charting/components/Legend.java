// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.components, not served): the chart's legend,
// drawn from setCustom's colours and labels above the chart on the left.
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * Only two forms exist here; the library's enum also has LINE.
     */
    public enum LegendForm {
        SQUARE, CIRCLE
    }

    public enum LegendPosition {
        ABOVE_CHART_LEFT
    }

    private int[] mColors;
    private String[] mLabels;
    private float mFormSize = 8f;
    private LegendForm mForm = LegendForm.SQUARE;
    private int mTextColor = 0xFF000000;

    public void setCustom(int[] colors, String[] labels) {
        mColors = colors;
        mLabels = labels;
    }

    public int[] getColors() {
        return mColors;
    }

    public String[] getLabels() {
        return mLabels;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    // 图例总在图表上方左侧
    public void setPosition(LegendPosition position) {
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
