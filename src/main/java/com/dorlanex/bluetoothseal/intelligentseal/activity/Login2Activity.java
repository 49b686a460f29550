/*
 * Offline login: checks a phone number and password against records in the local database, and on
 * a match opens the list of those no-network records. The entered values are written to the shared
 * static Constants.user_phone and user_pwd. binddata reads that phone back to pre-fill the field
 * on a later visit. Clicks arrive through the bound onClick, which either validates and calls
 * login or closes the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NotnetRecordListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonet;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NotnetEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

import java.util.List;

public class Login2Activity extends BaseActivity {

    ImgEditText etPhone;

    EditText etPwd;

    Button btLogin;




    @Override
    protected void binddata() {
        // Only when a phone is already stored is the login button enabled and given the selected
        // background; otherwise it keeps whatever state the layout gives it.
        if(!TextUtils.isEmpty(Constants.user_phone)){
            etPhone.setText(Constants.user_phone);
            btLogin.setEnabled(true);
            btLogin.setBackgroundResource(R.drawable.bg_btn_select);
        }
    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setlisteners() {
        // Tapping the right-hand drawable of the phone field clears its text.
        etPhone.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                 etPhone.getText().clear();
            }
        });
    }




    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_login:
                // Both values are stored before validation, so even a rejected number replaces the
                // stored phone.
                Constants.user_phone = etPhone.getText().toString();
                Constants.user_pwd = etPwd.getText().toString();
                // The phone number's format is checked here; the lookup matches it with the password.
                if(!StringUtil.isMobileNO(Constants.user_phone)){
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }

                login();
                break;
            case R.id.login_iv_nowifi:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void login(){
        // The database is closed as soon as the select returns; only the returned entity list is
        // used after that.
        SQLiteDatabase db = DbManger.getIntance(context).getWritableDatabase();

        // Records are selected by phone and password.
        List<NotnetEntity> entitys = DbNonet.select(db,Constants.user_phone,Constants.user_pwd);
        db.close();
        // A null result and an empty list both count as no match and show the incorrect-account
        // toast.
        if(entitys!=null&&entitys.size()>0){
            //无网络记录
            ActivityUtil.startObject(Login2Activity.this, NotnetRecordListActivity.class,entitys);
        }else{
            ToastUtil.showShortToast("密码账号不正确");
        }
    }



}
