// Stand-in for the JiGuang share SDK's WechatMoments platform, written for this app: its name.
package cn.jiguang.share.wechat;

public class WechatMoments {

    public static final String Name = "WechatMoments";
}
