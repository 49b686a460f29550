// Stand-in for the JiGuang SMS SDK's SmscheckListener, written for this app.
package cn.jpush.sms.listener;

public interface SmscheckListener {

    void checkCodeSuccess(String code);

    void checkCodeFail(int errCode, String errMsg);
}
