/*
 * Wraps the shared Universal-Image-Loader instance to display network images and clear its caches,
 * and writes bitmaps to files. saveBitmap writes into the GlogalUtils.PATH folder and is used by
 * saveLogoBitmap and ScreenShot. compressPicture shrinks a photo into any given path.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片加载（Universal-Image-Loader）与保存
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * 加载网络图片
     *
     * @param url        图片地址
     * @param loadingRes 加载中显示的图片
     * @param failRes    地址为空或加载失败时显示的图片
     */
    public static void myImageLoader(String url, int loadingRes, int failRes, ImageView imageView) {
        // The same failRes serves empty addresses and failed loads; memory and disk caching let a
        // repeated address show without downloading again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 清除图片缓存（头像、封面更换后）
     */
    public static void myImageLoaderClearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        // Clearing both caches makes the next display of any address fetch it again.
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * 保存图片到 GlogalUtils.PATH
     *
     * @return 文件路径，失败时为 null
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(GlogalUtils.PATH);
        File file = new File(dir, name);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // The format follows the file extension: ".png" in any case gives PNG, anything else
            // JPEG; for PNG the quality value of 100 has no effect.
            Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.e(TAG, "保存图片失败:" + e);
            return null;
        }
    }

    /**
     * 把资源图片（LOGO）保存为文件，分享时使用
     */
    public static void saveLogoBitmap(Context context, int resId, String name) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            // decodeResource gives null when the resource cannot be decoded, and then nothing is
            // written; the saved path is not returned.
            saveBitmap(bitmap, name);
        }
    }

    /**
     * 压缩图片：最长边不超过 1280，JPEG 质量 80
     */
    public static void compressPicture(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles the sample size until the longest side divided by it is at most 1280. A
        // 4000x3000 photo goes 4000, 2000, 1000, so sampleSize is 4 and the result is about
        // 1000x750. If the bounds decode failed, outWidth is -1, the loop never runs, and the null
        // bitmap below is logged.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            Logger.e(TAG, "压缩图片失败:" + srcPath);
            return;
        }
        try {
            File file = new File(destPath);
            // Creates the destination's missing parent folders; destPath needs a parent directory.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            Logger.e(TAG, "压缩图片失败:" + e);
        }
    }
}
