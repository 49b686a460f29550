// Stand-in for the JiGuang share SDK's Platform, written for this app: the platform of a share action.
package cn.jiguang.share.android.api;

public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
