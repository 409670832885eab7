/*
 * Turns an image Uri into a file system path, or null when none can be found. file Uris give their
 * path directly. On API 19 and above, document Uris from the external storage and media providers
 * are mapped by their document id. Other content Uris are queried for their DATA column.
 */
package com.renrono.wsin.views.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由图片的 Uri 取得文件路径（兼容 4.4 以上的文档 Uri）
 */
public class PathUtils {

    /**
     * @return 文件路径，取不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // DocumentsContract exists from API 19; a document id has the form "type:rest", split on
        // ':'.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Only the "primary" volume maps to the external storage directory; other volumes or
            // ids without a path give null.
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // 外部存储：primary:路径
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            // For media documents the part after ':' is the row id, looked up in the external
            // images table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // 媒体库：image:编号
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // Documents from any other provider are not resolved.
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A plain content Uri is queried directly for its DATA column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // The projection has one column, so index 0 is DATA, and only the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.e("PathUtils", "取图片路径失败:" + e);
        } finally {
            // The finally block closes the cursor on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
