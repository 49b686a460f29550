// Stand-in for the JiGuang share SDK's WechatFavorite platform, written for this app: its name.
package cn.jiguang.share.wechat;

public class WechatFavorite {

    public static final String Name = "WechatFavorite";
}
