/*
 * Stores string settings as one small file per key, named by the key, in the app's internal files
 * directory, with int and boolean readers layered over load. Every method is synchronized on the
 * class, so reads and writes do not interleave. Failures are swallowed: readers fall back to the
 * default or to null, and writers log the error.
 */
package com.dorlanex.bluetoothseal.intelligentseal.autophoto.util;

import android.text.TextUtils;
import android.util.Log;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FConfigUtil {
    final static String TAG = "MConfigUtil";

    /**
     * Returns d when the file is missing, unreadable or not a decimal integer; e.g. content "12"
     * yields 12, while "abc" or a missing file yields d.
     */
    public synchronized static int loadInt(String key, int d) {
        int o = d;
        String v = load(key);
        try {
            o = Integer.parseInt(v);
        } catch (Exception e) {
        }
        return o;
    }

    public synchronized static boolean loadBoolean(String key, boolean d) {
        boolean o = d;
        String v = load(key);
        try {
            // Only non-empty text overrides d; any text other than "true", ignoring case, parses
            // as false.
            if (!TextUtils.isEmpty(v))
                o = Boolean.parseBoolean(v);
        } catch (Exception e) {
        }
        return o;
    }

    public synchronized static String load(String key) {
        if (MyAppliaction.CONTEXT == null) {
            return null;
        }
        String res = null;
        try {

            File filesDir = MyAppliaction.CONTEXT.getFilesDir();
            File file = new File(filesDir, key);
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized to the file's whole length, filled by a single read and decoded
            // with the platform default charset.
            byte[] buffer = new byte[(int) file.length()];
            fis.read(buffer);
            fis.close();
            res = new String(buffer);
        } catch (Exception e) {
        }

        return res;
    }

    public synchronized static void save(String key, String value) {
        if (MyAppliaction.CONTEXT == null) {
            return;
        }
        if (value == null) {
            return;
        }
        try {
            File filesDir = MyAppliaction.CONTEXT.getFilesDir();
            File file = new File(filesDir, key);
            FileOutputStream fos;

            // Opening without append replaces any previous value stored for the key.
            fos = new FileOutputStream(file);
            fos.write(value.toString().getBytes());
            fos.flush();
            fos.close();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public synchronized static void clear(String key) {
        try {

            File filesDir = MyAppliaction.CONTEXT.getFilesDir();
            File file = new File(filesDir, key);
            if (file.isFile() && file.exists()) { // 判断文件是否存在
                file.delete(); // 删除文件
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

}
