/*
 * Loads one quality level from a JSON array in the app's assets into a single shared
 * QualityConfig. Each readQualityFile call parses the whole array and keeps the entry at the given
 * index. getConfig returns whatever the last call kept, so callers read it only after
 * readQualityFile.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.manager;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.model.QualityConfig;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 人脸质量配置：assets/quality_config.json 为 QualityConfig 数组，下标即质量等级
 */
public class QualityConfigManager {
    private static final String FILE_NAME = "quality_config.json";
    private static QualityConfigManager instance;
    private QualityConfig config;

    public static synchronized QualityConfigManager getInstance() {
        if (instance == null) {
            instance = new QualityConfigManager();
        }
        return instance;
    }

    /**
     * 读取对应等级的配置；文件不存在或没有该等级时 getConfig 为 null
     */
    public void readQualityFile(Context context, int qualityLevel) {
        // Cleared first, so a failed or out-of-range read never leaves the previous level's config
        // behind.
        config = null;
        try {
            InputStream is = context.getAssets().open(FILE_NAME);
            JsonArray levels = new JsonParser().parse(new InputStreamReader(is, "UTF-8")).getAsJsonArray();
            is.close();
            // Index check: with three levels, indexes 0 to 2 load, while 3 or -1 leave config
            // null.
            if (qualityLevel >= 0 && qualityLevel < levels.size()) {
                config = new Gson().fromJson(levels.get(qualityLevel), QualityConfig.class);
            }
        } catch (Exception e) {
            NLogUtil.e("QualityConfigManager", "读取质量配置失败 " + e);
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
