// Stand-in for the JiGuang share SDK's Wechat platform, written for this app: its name.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
