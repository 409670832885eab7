/*
 * Holds the label list and the value list for a custom chart, with no check that the two lists
 * match in length.
 */
package com.renrono.wsin.views.bean.datas;

import java.util.List;

public class ChartXYData {
    /**
     *图表自定义数据实体类
     */
    private List<String> xVals;
    private List<Float> yVals;

    public ChartXYData() {
    }

    public ChartXYData(List<String> xVals, List<Float> yVals) {
        this.xVals = xVals;
        this.yVals = yVals;
    }

    public List<String> getxVals() {
        return xVals;
    }

    public void setxVals(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<Float> getyVals() {
        return yVals;
    }

    public void setyVals(List<Float> yVals) {
        this.yVals = yVals;
    }

    @Override
    public String toString() {
        // Both lists must be set before calling toString, because it calls toString on each and
        // the no-argument constructor leaves them null.
        return "ChartXYData{" +
                "xVals=" + xVals.toString() +
                ", yVals=" + yVals.toString() +
                '}';
    }
}
