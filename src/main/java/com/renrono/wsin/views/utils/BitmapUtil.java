/*
 * Decodes the full image behind a Uri by reading it through the ContentResolver; any exception is
 * logged and yields null, and undecodable data also gives null.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * 图片工具类
 */
public class BitmapUtil {

    /**
     * 读取 Uri 指向的图片，失败时为 null
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Logger.e("BitmapUtil", "读取图片失败:" + e);
            return null;
        }
    }
}
