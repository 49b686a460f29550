// Stand-in for the DingTalk share SDK's DDImageMessage, written for this app.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage implements DDMediaMessage.IMediaObject {

    public String mImagePath;
}
