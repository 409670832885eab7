// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.components, not served): what both axes share.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean mDrawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
