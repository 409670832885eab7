package com.renrono.wsin.views.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ChartXYData;
import com.renrono.wsin.views.utils.OperationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义MarkView
 */
public class MyMarkerView extends MarkerView {

    private Canvas myCanvas;

    private static final int FIRST_XDATA = 0x100;
    private static final int LAST_XDATA = 0x101;

    private int layoutWidth;
    private int layoutHeight;

    private int xFlag;
    private int color;
    private int[] colors = {
            getResources().getColor(R.color.orange),
            getResources().getColor(R.color.blue),
            getResources().getColor(R.color.yellow),
            getResources().getColor(R.color.green),
            getResources().getColor(R.color.purple)
    };


    private List<Map> chartMaps = new ArrayList<>();
    private List<ChartXYData> chartXYDatas = new ArrayList<>();

    private TextView tvContentY = (TextView) findViewById(R.id.tvContentY);
    private TextView tvContentX = (TextView) findViewById(R.id.tvContentX);

    private LineData lineData;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public MyMarkerView(Context context, int layoutResource, LineData lineData) {
        super(context, layoutResource);

        this.lineData = lineData;
    }

    public MyMarkerView(Context context, int layoutResource, LineData lineData, List<ChartXYData> chartXYDatas) {
        super(context, layoutResource);
        this.lineData = lineData;
        this.chartXYDatas = chartXYDatas;

        for (int i = 0; i < chartXYDatas.size(); i++) {
            // 每条曲线单独一个X->Y映射
            Map<String, Float> chartMap = new HashMap<>();

            for (int x = 0; x < chartXYDatas.get(i).getxVals().size(); x++)
                chartMap.put(chartXYDatas.get(i).getxVals().get(x), chartXYDatas.get(i).getyVals().get(x));

            chartMaps.add(chartMap);
        }
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            tvContentY.setText(String.valueOf(Utils.formatNumber(ce.getHigh(), 0, true)));
        } else {

            tvContentY.setText(String.valueOf(OperationUtils.doubleOutPut(e.getVal(), 2)));
            tvContentX.setText(lineData.getXVals().get(e.getXIndex()));

            // 设置MarkView 的颜色
            color = setMarker(chartMaps, lineData.getXVals().get(e.getXIndex()), e.getVal());

            // 检测X轴数据集合中当前的点是不是第一个或最后一个点
            xFlag = checkXFlag(lineData, lineData.getXVals().get(e.getXIndex()));
        }
    }

    /**
     * 检测X轴数据集合中当前的点是不是第一个或最后一个点
     *
     * @param lineData
     * @param xVal
     * @return
     */
    private int checkXFlag(LineData lineData, String xVal) {
        int flag = -1;
        for (int i = 0; i < lineData.getXVals().size(); i++) {
            if (xVal.equals(lineData.getXVals().get(0))) {
                flag = FIRST_XDATA;
            } else if (xVal.equals(lineData.getXVals().get(lineData.getXVals().size() - 1))) {
                flag = LAST_XDATA;
            }
        }
        return flag;
    }

    /**
     * 设置X，Y，数据完成MarkerView 的颜色的设置
     *
     * @param chartMaps
     * @param xIndex
     * @param y
     * @return
     */
    private int setMarker(List<Map> chartMaps, String xIndex, float y) {
        int color = colors[0];
        for (int i = 0; i < chartMaps.size(); i++) {
            Map<String, Float> chartMp = new HashMap<>();
            chartMp = chartMaps.get(i);

            for (String key : chartMp.keySet()) {
                if (key.equals(xIndex) && chartMp.get(key) == y) {
                    color = colors[i];
                    break;
                }
            }
        }
        return color;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 箭头的宽度
        int trigonWidth = layoutWidth / 6;
        // 箭头的高度
        int trigonHeight = layoutHeight / 3;

        float rx = layoutHeight / 6;
        float ry = layoutHeight / 6;
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(color);
        RectF oval3 = new RectF(0, 0, layoutWidth, layoutHeight - trigonHeight + 1);
        canvas.drawRoundRect(oval3, rx, ry, paint2);

        Path path2 = new Path();
        path2.moveTo(layoutWidth / 2 - trigonWidth / 2, layoutHeight - trigonHeight);
        switch (xFlag) {
            case FIRST_XDATA:
                path2.lineTo(0, layoutHeight);
                break;

            case LAST_XDATA:
                path2.lineTo(layoutWidth, layoutHeight);
                break;

            default:
                path2.lineTo(layoutWidth / 2, layoutHeight);
                break;
        }

        path2.lineTo(layoutWidth / 2 + trigonWidth / 2, layoutHeight - trigonHeight);
        path2.close();
        canvas.drawPath(path2, paint2);

    }

    @Override
    public int getXOffset(float xpos) {
        layoutWidth = getWidth();

        int x;

        switch (xFlag) {
            case FIRST_XDATA:
                x = 0;
                break;

            case LAST_XDATA:
                x = -getWidth();
                break;

            default:
                x = -(getWidth() / 2);
                break;
        }

        return x;
    }

    @Override
    public int getYOffset(float ypos) {
        layoutHeight = getHeight();
        // this will place the marker-view above the point
        return -getHeight();
    }
}
