// Stand-in for the JiGuang share SDK's QQ platform, written for this app: its name.
package cn.jiguang.share.qqmodel;

public class QQ {

    public static final String Name = "QQ";
}
