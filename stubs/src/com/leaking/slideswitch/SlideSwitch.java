// Stand-in for SlideSwitch (com.leaking.slideswitch, not served): a two-state switch drawn in code (a rounded
// track, green when open, with a white knob). A tap (or performClick) flips it when slideable and calls the
// SlideListener's open() or close(). setState(open) also tells the listener; setState(open, notify) only when
// notify is true (the app passes false to set a switch from another switch's callback).
package com.leaking.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private static final int COLOR_OPEN = 0xFF4EBB7F;
    private static final int COLOR_CLOSED = 0xFFCCCCCC;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpen;
    private boolean mSlideable = true;
    private SlideListener mListener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideable) {
                    setState(!mOpen, true);
                }
            }
        });
    }

    public void setState(boolean open) {
        setState(open, true);
    }

    public void setState(boolean open, boolean notify) {
        mOpen = open;
        invalidate();
        if (notify && mListener != null) {
            if (open) {
                mListener.open();
            } else {
                mListener.close();
            }
        }
    }

    public void setSlideable(boolean slideable) {
        mSlideable = slideable;
    }

    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpen ? COLOR_OPEN : COLOR_CLOSED);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mOpen ? w - r : r, r, r - 2, mPaint);
    }
}
