/*
 * Reads a whole asset file into memory through a 4 KB buffer and decodes it as UTF-8. Any failure
 * is logged and returns an empty string, so a missing file and an empty file look the same to
 * callers.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 下的文件
 */
public class AssetsUtils {

    /**
     * 以 UTF-8 读取文本，失败时为空串
     */
    public static String readText(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.e("AssetsUtils", "读取文件失败:" + fileName + "," + e);
            return "";
        }
    }
}
