// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.formatter, not served): turns a value into the
// text drawn at its point. The LineChart stand-in passes null for viewPortHandler.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
