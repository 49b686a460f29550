// Stand-in for the JiGuang share SDK's QZone platform, written for this app: its name.
package cn.jiguang.share.qqmodel;

public class QZone {

    public static final String Name = "QZone";
}
