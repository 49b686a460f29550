/*
 * Drives the "my" page of the app, showing the signed-in user from the shared Constants state and
 * opening a separate screen for each tapped entry. onCreateView inflates the layout and binds
 * views through ButterKnife. Both onResume and onHiddenChanged then refresh the user display
 * through showUserInfo. Every bound click lands in onClick, which switches on the view id to start
 * an activity. The exit button asks for confirmation and runs exitHttp, which on server success
 * wipes the shared login state via exitData and opens the login screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.AboutActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.AboutAppActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CallPoliceActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChangePwdActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CopyMeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MineInfoActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MyCheckActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.NoUseListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ZxingActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.CompanyListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ExamineFailrActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.GuiDangListAvtivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.HomeFunctionChangeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.InstallVideoActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ProblemActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ReturnDeviceActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SealVersionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SetPermisionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SetPushActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.RegisterFaceDetectExpActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.HttpParams;

public class MyFragment extends Fragment {

    /**
     * These fields have no access modifier so the binder in this package can assign them; they are
     * null before onCreateView binds and again after onDestroyView unbinds.
     */
    RelativeLayout myRlUserinfo;
    LinearLayout myViewUseRecord;
    LinearLayout myViewApplyProgress;
    LinearLayout myViewCopy;
    LinearLayout myViewNoUpload;
    LinearLayout myViewNoUse;
    LinearLayout myViewGuidang;
    LinearLayout myViewReturnDevice;
    LinearLayout myViewUpdatePass;
    LinearLayout myViewPushSet;
    LinearLayout myViewVideo;
    LinearLayout myViewProblem;
    LinearLayout myViewAboutUs;
    LinearLayout myViewAboutSeal;
    Button myButnExit;
    RoundImageView myImgPhoto;
    TextView myTvUserName;
    TextView myTvCompanyName;
    ImageView myImgQrCode;
    LinearLayout myViewVersionChange;
    TextView myItemTvRedDesc;
    LinearLayout myViewFunctionChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; the returned view is what the
        // binder searches for ids.
        View view = inflater.inflate(R.layout.fragment_my_layout, container, false);
        // Binding must happen before the view is returned, because onResume reads myItemTvRedDesc
        // and the text fields directly.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Showing a fragment that was hidden in a transaction does not call onResume, so the user info
     * is refreshed here as well; hiding skips the refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            showUserInfo();
        }
    }

    /**
     * Runs each time the fragment resumes, re-reading both the red-description flag and the user
     * so edits made on other screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When the setting has never been saved, the default true applies, so the red description
        // shows until something stores false.
        if (SettingHelper.get(getActivity(), Constants.isShowRedDesc, true)) {
            myItemTvRedDesc.setVisibility(View.VISIBLE);
        } else {
            myItemTvRedDesc.setVisibility(View.GONE);
        }
        showUserInfo();
    }

    /**
     * 显示用户信息
     */
    public void showUserInfo() {
        // Reset to the default icon first so that, when the current user has no head image, a
        // picture left over from an earlier user does not stay on screen.
        if (myImgPhoto != null) {
            myImgPhoto.setImageResource(R.drawable.ic_user);
        }

        // With no user object, nothing but the icon reset above happens and the texts keep
        // whatever they last showed.
        if (Constants.user != null) {
            if (!TextUtils.isEmpty(Constants.user.getHeadImgUrl())) {
                if (myImgPhoto != null) {
                    // The image URL is plain concatenation of the host prefix and the stored path
                    // with no separator added; the default icon serves as both placeholder and
                    // error image.
                    Glide.with(getActivity()).load(Urls.IMAGE_URL_HOST + Constants.user.getHeadImgUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(myImgPhoto);
                }
            }
            // 设置姓名
            if (TextUtils.isEmpty(Constants.user.getName())) {
                myTvUserName.setText(getString(R.string.set_name));
            } else {
                myTvUserName.setText(Constants.user.getName());
            }
            // 设置公司名
            if (TextUtils.isEmpty(Constants.user.getCompany())) {
                myTvCompanyName.setText(getString(R.string.set_company));
            } else {
                myTvCompanyName.setText(Constants.user.getCompany());
            }
            // 判断是否显示二维码
            if (TextUtils.isEmpty(Constants.user.getLimit())) {
                // An empty or null limit hides the QR icon, and with it that way into the scan
                // screen.
                myImgQrCode.setVisibility(View.GONE);
            } else {
                // A limit of "0" also hides the icon, while any other non-empty value such as "2"
                // shows it.
                if ("0".equals(Constants.user.getLimit())) {
                    myImgQrCode.setVisibility(View.GONE);
                } else {
                    myImgQrCode.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Unbinding after the super call nulls every bound field, so code that runs after the view is
     * destroyed must not assume they are set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Each case opens one activity through ActivityUtil.start with the hosting activity, so the
     * fragment must be attached when a click arrives. Several ids share a branch by listing cases
     * together.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // This case has no body and no break, so the card-style entry falls into the QR-code
            // branch and opens the same scan screen.
            case R.id.my_view_mingpian:

            case R.id.my_img_qrCode:
                ActivityUtil.start(getActivity(), ZxingActivity.class);
                break;
            // The company row and the company-name text both open the company list.
            case R.id.my_view_gongsi:
            case R.id.my_tv_company_name:
                ActivityUtil.start(getActivity(), CompanyListActivity.class);
                break;
            case R.id.my_view_set_permision:
                ActivityUtil.start(getActivity(), SetPermisionActivity.class);
                break;
            case R.id.my_view_version_change: {
                ActivityUtil.start(getActivity(), SealVersionActivity.class);
                break;
            }

            case R.id.my_view_examinefail: {
                ActivityUtil.start(getActivity(), ExamineFailrActivity.class);
                break;
            }
            case R.id.my_view_function_change: {
                ActivityUtil.start(getActivity(), HomeFunctionChangeActivity.class);
                break;
            }
            // The personal-centre row and the user-info header both open the user's own info
            // screen.
            case R.id.my_view_gerenzhongxin:
            case R.id.my_rl_userinfo: {
                ActivityUtil.start(getActivity(), MineInfoActivity.class);
                break;
            }
            case R.id.my_view_use_record: {
                ActivityUtil.start(getActivity(), CallPoliceActivity.class);
                break;
            }
            case R.id.my_view_apply_progress: {
                ActivityUtil.start(getActivity(), MyCheckActivity.class);
                break;
            }
            case R.id.my_view_copy: {
                ActivityUtil.start(getActivity(), CopyMeActivity.class);
                break;
            }
            case R.id.my_view_bind_face: {
                ActivityUtil.start(getActivity(), RegisterFaceDetectExpActivity.class);
                break;
            }
            case R.id.my_view_no_use: {
                ActivityUtil.start(getActivity(), NoUseListActivity.class);
                break;
            }
            case R.id.my_view_guidang: {
                ActivityUtil.start(getActivity(), GuiDangListAvtivity.class);
                break;
            }
            case R.id.my_view_returnDevice:
                ActivityUtil.start(getActivity(), ReturnDeviceActivity.class);
                break;
            case R.id.my_view_update_pass: {
                ActivityUtil.start(getActivity(), ChangePwdActivity.class);
                break;
            }
            case R.id.my_view_push_set: {
                ActivityUtil.start(getActivity(), SetPushActivity.class);
                break;
            }
            case R.id.my_view_video: {
                ActivityUtil.start(getActivity(), InstallVideoActivity.class);
                break;
            }
            case R.id.my_view_problem:
                ActivityUtil.start(getActivity(), ProblemActivity.class);
                break;
            case R.id.my_view_about_us: {
                ActivityUtil.start(getActivity(), AboutAppActivity.class);
                break;
            }
            case R.id.my_view_about_seal: {
                ActivityUtil.start(getActivity(), AboutActivity.class);
                break;
            }
            // Logging out is never immediate; only the dialog's onSure path calls exitHttp, and
            // cancelling leaves everything unchanged.
            case R.id.my_butn_exit: {
                new MyDialog(getActivity(), getString(R.string.ok_exit), new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        exitHttp();
                    }

                    @Override
                    public void onCancle() {

                    }
                });

                break;
            }
            // Bound ids with no case of their own, such as my_view_no_upload, end here and do
            // nothing.
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    public void exitHttp() {
        // The server is told which session ends by the shared tkingId, so this must run before
        // exitData clears the login state.
        HttpParams httpParams = new HttpParams();
        httpParams.put("tkingId", Constants.tkingId);
        // Local logout happens only inside onsuccess; if the request fails, onfail does nothing,
        // and the user stays logged in on this page.
        Loading.postHttpData(getActivity(), Urls.loginOut, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // Shared state is cleared and the saved loginFlg set to false before the login
                // screen starts, so the next screen opens with no stored session.
                exitData();
                SettingHelper.set(getActivity(), "loginFlg", false);
                ActivityUtil.start(getActivity(), LoginActivity.class);
            }

            @Override
            public void onfail(String error) {

            }
        });
    }

    /**
     * Resets the shared static login and device state in Constants to empty strings, zeros and
     * null, except loginLimit, which is set to 3.
     */
    private void exitData() {
        Constants.bossPhone = "";
        Constants.loginLimit = 3;
        // The user is replaced with a new User rather than null, so code that only null-checks
        // Constants.user, such as showUserInfo, still reads its fields afterwards.
        Constants.user = new User();
        Constants.user_phone = "";
        Constants.user_pwd = "";
        Constants.wifi_name = "";
        Constants.wifi_pwd = "";
        Constants.editFlag = 0;
        Constants.list_position = 0;
        Constants.uri = null;
    }

}
