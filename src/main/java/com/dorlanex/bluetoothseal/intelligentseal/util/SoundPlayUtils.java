/*
 * Loads numbered mp3 files from the assets into a shared SoundPool once, then plays them by
 * number. init must run before play; until then, or for a number with no file, play only logs.
 * SoundPool loads asynchronously, so a sound played right after init may not be ready yet.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.IOException;

/**
 * 语音提示：assets/voices/<编号>.mp3，编号即 VoicePlayStateEvent 的 action
 */
public class SoundPlayUtils {
    private static final String FOLDER = "voices";
    private static SoundPool soundPool;
    /**
     * Maps the number in a file name to the sound id that SoundPool.load returned.
     */
    private static final SparseIntArray sounds = new SparseIntArray();

    public static void init(Context context) {
        // Later calls return at once, so the pool and the map are filled only once.
        if (soundPool != null) {
            return;
        }
        // Up to three clips can overlap; the attributes mark them as speech on the media usage.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .build();
        try {
            String[] names = context.getAssets().list(FOLDER);
            if (names == null) {
                return;
            }
            for (String name : names) {
                // Only names made of digits plus .mp3 are loaded, so 12.mp3 goes under key 12;
                // other files are skipped.
                if (name.matches("\\d+\\.mp3")) {
                    AssetFileDescriptor afd = context.getAssets().openFd(FOLDER + "/" + name);
                    // The number is parsed from the part before the dot, so 012.mp3 and 12.mp3
                    // both map to 12, and the later one replaces the earlier.
                    sounds.put(Integer.parseInt(name.substring(0, name.indexOf('.'))), soundPool.load(afd, 1));
                    afd.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有对应语音文件时不播放
     */
    public static void play(int action) {
        // SparseIntArray.get gives 0 for a missing key, and SoundPool sound ids are non-zero, so 0
        // means no sound. Playback is at full volume on both channels, with no loop and at normal
        // rate.
        int soundId = sounds.get(action);
        if (soundPool == null || soundId == 0) {
            NLogUtil.e("SoundPlayUtils", "没有语音 " + action);
            return;
        }
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
