/*
 * Draws the activity's whole decor view into an ARGB_8888 bitmap and saves it as a PNG through
 * ImageUtils.saveBitmap. Success returns the file path, and failure returns a fixed message, so
 * callers must tell the two apart by content.
 */
package com.renrono.wsin.views.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏保存为 PNG 图片
 */
public class ScreenShot {

    /**
     * @return 图片路径，失败时为提示文字
     */
    public static String shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view has zero size before its first layout, and createBitmap does not accept a zero
        // width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "截图失败";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond timestamp keeps names apart, and the ".png" ending makes saveBitmap
        // choose PNG.
        String path = ImageUtils.saveBitmap(bitmap, "screenshot_" + System.currentTimeMillis() + ".png");
        return path == null ? "截图失败" : path;
    }
}
