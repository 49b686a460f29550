// Stand-in for the JiGuang share SDK's ShareParams, written for this app.
package cn.jiguang.share.android.api;

public class ShareParams {

    private int shareType;
    private String imagePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
