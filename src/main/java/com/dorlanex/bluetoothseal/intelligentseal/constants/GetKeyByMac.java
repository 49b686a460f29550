/*
 * Sets the shared static Constants.key and Constants.iv for a seal identified by its MAC address.
 * The key and iv are read from the local database through DbKey. If no entry exists, they are
 * requested from Urls.appMessage through Loading and stored in both Constants and the database, so
 * later calls take the local path. On the server path the fields change only when onsuccess runs,
 * and onfail leaves them as they were.
 */
package com.dorlanex.bluetoothseal.intelligentseal.constants;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.db.DbKey;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKeyByMac {
    private static String TAG = GetKeyByMac.class.getSimpleName();

    /**
     * 根据mac获取密钥：若数据库有该印章的密钥，则使用，没有则向服务器查询
     * @param context
     * @param macAddress
     */
    public static void getKeyByMac(final Context context,String macAddress){
        // Colons become dashes, e.g. "AA:BB:CC:DD:EE:FF" becomes "AA-BB-CC-DD-EE-FF"; this form is
        // used for the lookup, the request and the stored row.
        macAddress = macAddress.replace(":","-");
        SQLiteDatabase db = DbManger.getIntance(context).getWritableDatabase();
        if (DbKey.isNull(db,macAddress)){
            Loading loading = new Loading();
            HttpParams params = new HttpParams();
            params.put("mac",macAddress);
            final String finalMacAddress = macAddress;
            loading.load(4,context, Urls.appMessage, params, new CallBackLinstener() {
                @Override
                public void onsuccess(String message) {
                    NLogUtil.e(TAG,"自定义秘钥已获取");
                    try {
                        JSONObject obj = new JSONObject(message);
                        // These checks test substrings of the whole reply, not keys; if "ack"
                        // appears only as a value, getString throws and the catch skips storing.
                        if (message.contains("ack") && message.contains("ivp")){
                            Constants.key = obj.getString("ack");
                            Constants.iv = obj.getString("ivp");
                            // The callback opens its own database handle rather than using db,
                            // which getKeyByMac closes before returning.
                            SQLiteDatabase sqLiteDatabase = DbManger.getIntance(context).getWritableDatabase();
                            DbKey.insert(sqLiteDatabase, finalMacAddress,Constants.key,Constants.iv);
                            sqLiteDatabase.close();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onfail(String error) {
                }
            });
        }else{
            String key = DbKey.getKey(db, macAddress);
            NLogUtil.e(TAG,"自定义秘钥已获取");
            // The stored value holds the key and the iv joined by a comma: "k1,v1" gives key "k1"
            // and iv "v1".
            Constants.key = key.split(",")[0];
            Constants.iv = key.split(",")[1];
        }
        db.close();

    }
}
