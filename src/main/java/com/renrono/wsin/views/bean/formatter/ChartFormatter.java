/*
 * Formats chart values with thousands grouping and a fixed number of decimal places chosen at
 * construction.
 */
package com.renrono.wsin.views.bean.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 图表数值格式：保留 digit 位小数
 */
public class ChartFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public ChartFormatter(int digit) {
        // With digit 2 the pattern becomes ###,###,###,##0.00, so 1234.5f prints as 1,234.50; a
        // digit of 0 or less adds no decimal part and values round to whole numbers.
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digit; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The entry, the data-set index and the view port are ignored, so only the value decides
        // the text.
        return mFormat.format(value);
    }
}
