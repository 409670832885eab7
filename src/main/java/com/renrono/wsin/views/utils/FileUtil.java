/*
 * Small file helpers: removing the plain files in a directory, making sure a folder exists under
 * external storage, and two ways to name a new JPEG, either by time or at random.
 */
package com.renrono.wsin.views.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 删除目录下的所有文件（不删除目录本身和子目录）
     */
    public static void deleteFiles(String dir) {
        // listFiles returns null when the path is missing or not a directory, in which case
        // nothing is deleted.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 外部存储下的目录是否存在，不存在时创建
     */
    public static boolean filesExists(String subdir) {
        File dir = new File(Environment.getExternalStorageDirectory(), subdir);
        // True when the folder already existed or mkdirs created it along with any missing
        // parents.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 以拍摄时间命名的图片文件名
     */
    public static String getPhotoFileName() {
        // Names have one-second resolution, so two photos in the same second get the same name;
        // Locale.US keeps the digits ASCII.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * 不重复的图片文件名（多图连续保存时用）
     */
    public static String getPhotoName() {
        // A random UUID without dashes gives 32 hex characters, unique enough for a burst of
        // saves.
        return "IMG_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }
}
