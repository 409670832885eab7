// Stand-in for MPAndroidChart 2.2.x LineChart (com.github.mikephil.charting.charts, not served): keeps the LineData
// given to setData (getData() returns it) and draws it in onDraw with plain Canvas calls: grid background and grid
// lines, y labels on both sides, x labels below, each line with its dots, filled area and value texts, the custom
// legend above, the description. animateX reveals the lines left to right. A touch highlights the nearest point and
// draws the MarkerView there. No dragging or zooming.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends View {

    private static final int Y_LABELS = 5;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private MarkerView mMarkerView;
    private String mDescription = "Description";
    private String mNoDataTextDescription;
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mTouchEnabled = true;
    private float mPhaseX = 1f;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 绘图区和数值范围(onDraw中计算,触摸时使用)
    private float mLeft, mTop, mRight, mBottom, mMin, mMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    // 不支持拖拽和缩放
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float xPos(int xIndex) {
        int n = mData.getXVals().size();
        return n > 1 ? mLeft + (mRight - mLeft) * xIndex / (n - 1) : (mLeft + mRight) / 2;
    }

    private float yPos(float val) {
        return mBottom - (val - mMin) / (mMax - mMin) * (mBottom - mTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        Paint p = mPaint;
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(mXAxis.getTextSize() * d);
        if (mData == null) {
            p.setColor(Color.rgb(247, 189, 51));
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, p);
            if (!TextUtils.isEmpty(mNoDataTextDescription)) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + p.getTextSize() * 1.5f, p);
            }
            return;
        }
        List<String> xVals = mData.getXVals();
        List<ILineDataSet> sets = mData.getDataSets();

        // 数值范围,从0开始
        mMin = 0;
        mMax = 0;
        for (ILineDataSet set : sets) {
            for (Entry e : set.getYVals()) {
                mMin = Math.min(mMin, e.getVal());
                mMax = Math.max(mMax, e.getVal());
            }
        }
        float step = (mMax - mMin) / Y_LABELS;
        // Labels sit at exact fifths of the range, so a maximum of 7 gives 0, 1.40, 2.80 and so
        // on, with two decimals. The library instead rounds the interval to a round figure.
        if (step == 0 || (mAxisLeft.isGranularityEnabled() && step < 1)) {
            step = mAxisLeft.isGranularityEnabled() || step == 0 ? 1 : step;
            mMax = mMin + step * Y_LABELS;
        }
        int digits = step == (int) step && mMin == (int) mMin ? 0 : 2;

        float textSize = p.getTextSize();
        String widest = Utils.formatNumber(Math.abs(mMin) > mMax ? mMin : mMax, digits, false);
        float labelWidth = p.measureText(widest) + 6 * d;
        String[] labels = mLegend.getLabels();
        float legendHeight = labels == null || labels.length == 0 ? 0 : textSize + 6 * d;
        mLeft = getPaddingLeft() + Math.max(mAxisLeft.getMinWidth() * d, labelWidth);
        mRight = getWidth() - getPaddingRight() - Math.max(mAxisRight.getMinWidth() * d, labelWidth);
        mTop = getPaddingTop() + legendHeight + textSize + 4 * d;
        mBottom = getHeight() - getPaddingBottom() - textSize - 6 * d;
        if (mRight <= mLeft || mBottom <= mTop) {
            return;
        }
        if (mDrawGridBackground) {
            p.setColor(mGridBackgroundColor);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, p);
        }

        // Y轴: 网格线和两侧标签
        p.setStrokeWidth(1);
        for (int i = 0; i <= Y_LABELS; i++) {
            float val = mMin + step * i;
            float y = yPos(val);
            if (mAxisLeft.isDrawGridLinesEnabled() || mAxisRight.isDrawGridLinesEnabled()) {
                p.setColor(Color.LTGRAY);
                canvas.drawLine(mLeft, y, mRight, y, p);
            }
            p.setColor(Color.DKGRAY);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Utils.formatNumber(val, digits, false), mLeft - 3 * d, y + textSize / 3, p);
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Utils.formatNumber(val, digits, false), mRight + 3 * d, y + textSize / 3, p);
        }
        if (mAxisLeft.isDrawZeroLineEnabled() || mAxisRight.isDrawZeroLineEnabled()) {
            p.setColor(Color.GRAY);
            canvas.drawLine(mLeft, yPos(0), mRight, yPos(0), p);
        }

        // X轴: 网格线和标签
        p.setTextAlign(Paint.Align.CENTER);
        // The spacing value counts the labels skipped, so 4 draws every fifth label. In the
        // library it is a gap in characters, from which the skip is worked out to avoid
        // overlapping labels.
        for (int i = 0; i < xVals.size(); i += mXAxis.getSpaceBetweenLabels() + 1) {
            float x = xPos(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                p.setColor(Color.LTGRAY);
                canvas.drawLine(x, mTop, x, mBottom, p);
            }
            p.setColor(Color.DKGRAY);
            canvas.drawText(xVals.get(i), x, mBottom + textSize + 3 * d, p);
        }

        // 折线
        float lastIndex = mPhaseX * Math.max(0, xVals.size() - 1);
        ValueFormatter formatter = mData.getValueFormatter();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            Path line = new Path();
            float firstX = 0;
            float lastX = 0;
            int drawn = 0;
            for (Entry e : set.getYVals()) {
                if (e.getXIndex() > lastIndex) {
                    break;
                }
                lastX = xPos(e.getXIndex());
                if (drawn++ == 0) {
                    firstX = lastX;
                    line.moveTo(lastX, yPos(e.getVal()));
                } else {
                    line.lineTo(lastX, yPos(e.getVal()));
                }
            }
            if (drawn == 0) {
                continue;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, mBottom);
                fill.lineTo(firstX, mBottom);
                fill.close();
                p.setStyle(Paint.Style.FILL);
                p.setColor(set.getFillColor());
                p.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, p);
            }
            p.setStyle(Paint.Style.STROKE);
            p.setColor(set.getColor());
            p.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(line, p);
            p.setStyle(Paint.Style.FILL);
            p.setStrokeWidth(1);
            float r = set.getCircleRadius() * d;
            for (Entry e : set.getYVals()) {
                if (e.getXIndex() > lastIndex) {
                    break;
                }
                float x = xPos(e.getXIndex());
                float y = yPos(e.getVal());
                p.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, r, p);
                p.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, r / 2, p);
                p.setColor(Color.DKGRAY);
                // Every entry's value text is drawn. The library leaves value texts out when the
                // data has 100 or more entries, its default maximum visible count.
                canvas.drawText(formatter == null ? String.valueOf(e.getVal())
                        : formatter.getFormattedValue(e.getVal(), e, s, null), x, y - r - 2 * d, p);
            }
        }

        // 图例: 上方左侧
        if (legendHeight > 0) {
            float x = mLeft;
            float y = getPaddingTop() + textSize;
            float form = mLegend.getFormSize() * d;
            p.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < labels.length; i++) {
                p.setColor(mLegend.getColors()[i]);
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2, y - textSize / 3, form / 2, p);
                } else {
                    canvas.drawRect(x, y - textSize / 3 - form / 2, x + form, y - textSize / 3 + form / 2, p);
                }
                x += form + 4 * d;
                p.setColor(mLegend.getTextColor());
                canvas.drawText(labels[i], x, y, p);
                x += p.measureText(labels[i]) + 10 * d;
            }
        }
        if (!TextUtils.isEmpty(mDescription)) {
            p.setColor(Color.BLACK);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), p);
        }
        if (mDrawBorders) {
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.BLACK);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, p);
            p.setStyle(Paint.Style.FILL);
        }

        // 选中点: 竖线和MarkerView
        if (mHighlightEntry != null && mHighlightEntry.getXIndex() <= lastIndex) {
            float x = xPos(mHighlightEntry.getXIndex());
            float y = yPos(mHighlightEntry.getVal());
            // Only a vertical line marks the chosen point; the library by default also draws a
            // horizontal line through it.
            p.setColor(sets.get(mHighlight.getDataSetIndex()).getHighLightColor());
            canvas.drawLine(x, mTop, x, mBottom, p);
            if (mMarkerView != null) {
                mMarkerView.refreshContent(mHighlightEntry, mHighlight);
                int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mMarkerView.measure(unspecified, unspecified);
                mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
                canvas.save();
                canvas.translate(x + mMarkerView.getXOffset(x), y + mMarkerView.getYOffset(y));
                mMarkerView.draw(canvas);
                canvas.restore();
            }
        }
    }

    // 触摸: 选中最近的点
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mRight <= mLeft || mData.getXVals().isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        // Pressing or moving sets a highlight, and only setData clears it. In the library, a tap
        // on the point already highlighted removes the highlight.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int n = mData.getXVals().size();
            int xIndex = n > 1 ? Math.round((event.getX() - mLeft) / (mRight - mLeft) * (n - 1)) : 0;
            xIndex = Math.max(0, Math.min(n - 1, xIndex));
            float best = Float.MAX_VALUE;
            List<ILineDataSet> sets = mData.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                for (Entry e : sets.get(s).getYVals()) {
                    float dist = Math.abs(yPos(e.getVal()) - event.getY());
                    if (e.getXIndex() == xIndex && dist < best) {
                        best = dist;
                        mHighlightEntry = e;
                        mHighlight = new Highlight(xIndex, s);
                    }
                }
            }
            invalidate();
        }
        return true;
    }
}
