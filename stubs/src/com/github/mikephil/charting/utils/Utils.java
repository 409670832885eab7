// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting.utils, not served): number formatting.
package com.github.mikephil.charting.utils;

import java.util.Locale;

public abstract class Utils {

    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.US, separateThousands ? "%,." + digitCount + "f" : "%." + digitCount + "f", number);
    }
}
