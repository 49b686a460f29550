package com.dorlanex.bluetoothseal.intelligentseal.constants;

import android.os.Handler;
import android.os.Looper;

import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用错误信息,显示toast
 */
public class Errs {
    private static String errs = "{\"this user is exception ,his message many\":\"用户资料数据错误\",\"param is null\":\"参数错误\",\"power is not enough\":\"您无权进行此操作修改\",\"phone is null\":\"手机号未被使用\",\"name is null\":\"员工姓名为空\",\"password is error\":\"密码错误\",\"this personPhone in other company\":\"此账户已被其他公司添加\",\"this user is exception ,his message not unique\":\"用户不存在\",\"pageNum or dataNum is null\":\"参数错误\",\"this phone message is null\":\"手机号不存在\",\"phone is used\":\"手机号已被注册\",\"this phone  is being audited\":\"审核已提交,请等待审批结果\",\"the phone already exists\":\"转发人已在审批流中，请不要重复选择\",\"time out\":\"超时\",\"device message is error\":\"印章信息错误\",\"useNumber error\":\"使用次数错误\",\"device not online\":\"印章未在线\",\"userType Exception\":\"身份异常\",\"device is useing\":\"印章正在使用中\",\"this record exception\":\"\",\"no email\":\"主管理员未绑定企业邮箱\",\"version wrong\":\"检测到最新版本，请更新最新版本。\",\"identity is wrong\":\"无管理权限，撤销失败\"}";

    /**
     * Looks up the message on a new thread and shows a short toast on the main thread. Text that is only part of a key or a value passes the
     * contains() check; getString then throws, str stays null and no toast is shown.
     */
    public static void toastErr(String strErr) {
        if (errs.contains(strErr)) {
            JSONObject errs = null;
            try {
                errs = new JSONObject(Errs.errs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final JSONObject finalJ = errs;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String str = null;
                    try {
                        str = finalJ.getString(strErr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The lookup has already run, so a failed lookup skips the toast; the
                    // toast itself is shown on the main thread.
                    if (str != null) {
                        final String text = str;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(text);
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
