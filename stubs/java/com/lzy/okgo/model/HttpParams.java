// A small replacement, written for this app, of OkGo 2.1's HttpParams (only the members the app calls).
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求参数：普通参数和文件参数。put 的 isReplace 不传或为 true 时替换同名参数，false 时追加；文件参数总是追加。
 */
public class HttpParams implements Serializable {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    /** 合并另一组参数，同名的被替换 */
    public void put(HttpParams params) {
        if (params == null) return;
        for (String key : params.urlParamsMap.keySet()) {
            urlParamsMap.put(key, new ArrayList<>(params.urlParamsMap.get(key)));
        }
        for (String key : params.fileParamsMap.keySet()) {
            fileParamsMap.put(key, new ArrayList<>(params.fileParamsMap.get(key)));
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        if (isReplace == null || isReplace.length == 0 || isReplace[0]) values.clear();
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, char value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        if (file != null) put(key, file, file.getName());
    }

    public void put(String key, File file, String fileName) {
        put(key, new FileWrapper(file, fileName));
    }

    public void put(String key, FileWrapper wrapper) {
        if (key == null || wrapper == null) return;
        List<FileWrapper> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(wrapper);
    }

    public void putFileParams(String key, List<File> files) {
        if (files == null) return;
        for (File file : files) put(key, file);
    }

    /** 一个待上传的文件 */
    public static class FileWrapper implements Serializable {
        public File file;
        public String fileName;
        public String contentType;

        public FileWrapper(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
            String type = fileName == null ? null : URLConnection.getFileNameMap().getContentTypeFor(fileName);
            this.contentType = type == null ? "application/octet-stream" : type;
        }
    }
}
