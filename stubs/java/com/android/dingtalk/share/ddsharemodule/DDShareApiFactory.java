// Stand-in for the DingTalk share SDK's DDShareApiFactory, written for this app. The DingTalk app is
// not available to it, so the API reports it as not installed and sends nothing.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean isDDSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                return false;
            }
        };
    }
}
