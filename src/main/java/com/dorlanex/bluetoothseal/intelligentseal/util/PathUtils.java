/*
 * Resolves a file or content Uri to a filesystem path string, and returns null where no path can
 * be found.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 分享进来的 Uri 转为本地文件路径
 */
public class PathUtils {

    /**
     * file:// 直接取路径；content:// 查询 _data 列，查不到返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri gives its path directly; schemes other than file and content fall through to
        // null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the _data column is asked for. A provider that lacks it, or stores null in it,
            // makes the method return null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // Only the first row is read. An index below zero means the column is absent.
                    // The finally block closes the cursor on every path, including the early
                    // return.
                    if (index >= 0 && cursor.moveToFirst()) {
                        return cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
