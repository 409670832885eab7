// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.data, not served): a candle entry, reduced to
// its high value (the only part the app reads; the line chart never makes one).
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(int xIndex, float high) {
        super(high, xIndex);
    }

    /**
     * This gives the high. The library's getVal() is the midpoint of high and low.
     */
    public float getHigh() {
        return getVal();
    }
}
