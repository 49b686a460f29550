package com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo;

/**
 * 自定义采集发送端。页面的自定义采集开关始终关闭，本类从未被创建也从未开始发送，
 * 页面退出时只调用 stop()，所以 stop() 没有要停的东西。
 */
public class TestSendCustomVideoData {

    public void stop() {
    }
}
