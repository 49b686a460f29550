/*
 * Maps error strings returned by the server to Chinese toast messages. mErr holds one JSON object:
 * its keys are the raw server strings and its values are the texts to show. Each call checks the
 * raw string against the whole JSON text, parses the JSON afresh and looks the key up. toastErr
 * posts the toast to the main thread, while toastErr2 shows it on the calling thread, and neither
 * method keeps state between calls.
 */
package com.dorlanex.bluetoothseal.intelligentseal.constants;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接根据服务器返回信息,显示toast
 */
public class Err {
    /**
     * Keys must match the server string exactly, including case and spaces: "ALREADYLOGINED" and
     * "ALREADYLOGINED " with a trailing space are distinct keys with different messages. Several
     * keys share one message, such as "Storage is full" and "STORAGEISFULL". The text is parsed
     * again on every call.
     */
    private static String mErr = "{\"ILLEGALUSEUNDERCOUNTING\":\"当前有非法用章，请稍候再试\",\"ILLEGALNUMBER\":\"使用次数无效\",\"Storage is full\":\"未处理用章申请过多，请责任人尽快处理未审核申请\",\"PASSORDLENGTHILLEGAL\":\"密码长度不合法\",\"MULTILOGINONSAMEFD\":\"禁止同一终端登录多个账户\",\"NOLICENCE\":\"用章未成功\",\"JSONDATAERROR\":\"JSON格式不合法 \",\"DUPLICATEDPAGE\":\"秘钥重复\",\"dir of year NOT exsits\":\"记录不存在\",\"AMOUNTLIMITED\":\"注册人数过多\",\"ALREADYLOGINED\":\"本账号已经登录\",\"KeyError\":\"通讯错误\",\"NODEVICEPASSWORDFOUND\":\"没有找到设备访问密码\",\"ALREADYLOGINED \":\" 禁止重复登录\",\"ADMINALREDYEXIST\":\"管理员已注册\",\"RCVDNOLICENCE\":\"未收到秘钥\",\"WRONGSOURCEOFAPPROVE\":\"批复来源非法\",\"get message from device fail\":\"获取数据超时,请重试\",\"UploadData\":\"正在进行数据更新,请稍候\",\"wrong json\":\"通讯错误\",\"No mail\":\"没有邮件\",\"AESDECRYPTFAILED\":\"解密失败\",\"链接超时\":\"链接超时\",\"LICENCENUMBEROVERFLOW\":\"管理员账号登录过的手机过多 如确实需要在本手机登录使用，请前往“设置”-“恢复出厂设置”，用本手机重新注册管理员并登录\",\"PHONENUMBERUSED\":\"手机号码已占用\",\"GENALERR\":\"无此用户\\/密保问题答案不匹配\\/密码长度不合法\",\"NORMALALRAM\":\"报警\",\"PHONENUMBERFORMATERR\":\"手机号码格式错误\",\"ILLEGALLYUSEDEVICE\":\"非法使用设备\",\"VERSIONISTOOLOW\":\"软件版本过低,请前往AppStore更新\",\"INDEXERROR\":\"序号错误\",\"NOADMINLOGINED\":\"管理员未登录\",\"NOSUCHUERLOGINED\":\"没有登录此用户\",\"WRONGDEVICEPASSWROD\":\"设备密码错误\",\"PROTECTNOTMATCH\":\"密码提示问题和答案不吻合\",\"Date error\":\"与印章通讯参数错误\",\"Battery voltage low\":\"电池电量过低\",\"file NOT exsits\":\"没有该天的数据\",\"STORAGEISFULL\":\"未处理用章申请过多，请责任人尽快处理未审核申请\",\"DENIEDBYADMIN\":\"管理员已拒绝\",\"NOCLIENTRECORDED\":\"加载完毕\",\"NOSUCHCLIENTorWRONGPASSWORDorPASSORDLENGTHILLEGAL\":\"无此用户或密码错误或密码长度不合法\",\"NOVALIDEVENT\":\"没有生效的执行动作事件\",\"WRONGUSERAPPLYUSEDEVICE\":\"非法用户尝试申请使用设备\",\"MAC error\":\"申请使用的印章与现连接的印章不一致.请重新选择\",\"WRONGPHONENUMBER\":\"手机号不存在\\n\",\"DISTANCEALALRAM\":\"距离报警\",\"WRONGPASSWORD\":\"密码错误\",\"MailDataIsTooLarge\":\"邮件内容过大,发送失败\",\"Maintenance equipment\":\"维护设备进行中,请稍后重试\",\"ADMINALREADYEXIST\":\"已注册过管理员\",\"DISTANCEBEYONDSETVALUE\":\"当前处于非安全范围\",\"InputNameIsTooLong\":\"印章名称过长\",\"WIFILOGINOVERFLOW\":\"登录用户过多\",\"kisswen\":\"正在进行硬件升级,请稍候\",\"设备未在线\":\"设备未在线\",\"dir of month NOT exsits\":\"没有该月的数据\",\"WRONGSOURCEOFQUERY\":\"非法的请求来源\",\"Delete device\":\"正在进行硬件初始化,请稍候重试\",\"ILLEGALUSER\":\"非法用户\",\"NOUSERINFORLEFT\":\"没有使用者信息\",\"EVENTON\":\"他人正在盖章，请稍候再试\",\"WRONGDEVICEPASSWORD\":\"设备访问密码错误\",\"NOAUTHTOUSEDEVICE\":\"无权限使用本设备\",\"file is blank\":\"没有数据\",\"FAILTOMALLOC \":\"分配内存失败\",\"ANOTHERREGSIERINTHEWAY\":\"有注册在进行中\",\"ILLEGALLICENCE\":\"用章未成功\",\"NOSUCHCLIENT\":\"无此用户\",\"JSONPARSEFAILED\":\"JSON解析失败\",\"ApplyId reuse\":\"此次事件已被使用\",\"NOADMINREGISTERED\":\"未注册管理员\",\"NOAUTHTOUSEDEVICE \":\"没有使用设备的权限\",\"NOLICENCELEFT\":\"无有效秘钥\",\"FAILTOMODIFY\":\"更改失败\",\"queryFirmware\":\"正在进行数据更新,请稍候\",\"WRONGUSERAPPLYSTOPUSING\":\"非法用户尝试停止执行动作\",\"Other users really use\":\"其他用户正在登录,请稍候再试\",\"ERRCLOUDDEBUG\":\"服务器错误\"}";

    /**
     * Shows a long toast on the main thread, so it can be called from any thread. contains() tests
     * substrings of the whole JSON text, so part of a key or a value also passes; getString then
     * throws, the exception is printed and no toast is shown. A null strErr throws
     * NullPointerException.
     */
    public static void toastErr(String strErr, Context context) {
        if (mErr.contains(strErr)) {
            JSONObject errs = null;
            try {
                errs = new JSONObject(mErr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The anonymous Runnable can capture only effectively final locals, and errs is
            // assigned twice, so it is copied into finalJ.
            final JSONObject finalJ = errs;
            // Posting makes the lookup and the toast run later on the main thread, after toastErr
            // has already returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The main thread's Looper runs the toast's message queue.
                    try {
                        // For example, strErr "WRONGPASSWORD" shows "密码错误".
                        ToastUtil.showLongToast(finalJ.getString(strErr));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Does the same lookup as toastErr, but getString and the toast run directly on the calling
     * thread instead of being posted, so the toast is shown from whichever thread calls it; a
     * failed key lookup prints the JSONException and shows nothing.
     */
    public static void toastErr2(String strErr, Context context) {
        // The substring check is only a filter: "NOSUCHCLIENT" also occurs inside the longer key
        // "NOSUCHCLIENTorWRONGPASSWORDorPASSORDLENGTHILLEGAL", so only the exact lookup below
        // decides which message is shown.
        if (mErr.contains(strErr)) {
            JSONObject errs = null;
            try {
                errs = new JSONObject(mErr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // For example, "Battery voltage low" shows "电池电量过低"; "Battery" alone passes the
                // check above, but getString throws.
                ToastUtil.showLongToast(errs.getString(strErr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
