// Stand-in for the DingTalk share SDK's DDMediaMessage, written for this app.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {

    public IMediaObject mMediaObject;

    public interface IMediaObject {
    }
}
