// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.interfaces.datasets, not served): what the
// LineChart stand-in reads from a line's data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getYVals();

    int getColor();

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    int getCircleHoleColor();

    int getHighLightColor();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();
}
