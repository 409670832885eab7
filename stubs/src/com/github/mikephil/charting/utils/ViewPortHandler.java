// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.utils, not served): named by ValueFormatter's
// signature only; the LineChart stand-in keeps its geometry itself and passes null.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
