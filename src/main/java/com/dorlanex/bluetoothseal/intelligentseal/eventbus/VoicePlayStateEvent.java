/*
 * Immutable event holding one int action code, set once in the constructor and never changed
 * afterwards.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

/**
 * 语音播放事件，action 为 SoundPlayUtils.play 的语音编号
 */
public class VoicePlayStateEvent {
    private int action;

    public VoicePlayStateEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
