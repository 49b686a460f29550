// Stand-in for the JiGuang SMS SDK's SmscodeListener, written for this app.
package cn.jpush.sms.listener;

public interface SmscodeListener {

    void getCodeSuccess(String uuid);

    void getCodeFail(int errCode, String errMsg);
}
