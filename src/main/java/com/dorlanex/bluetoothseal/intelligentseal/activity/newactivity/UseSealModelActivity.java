/*
 * Lets the user pick how to apply for use of a seal: single application, long-term authorisation,
 * video, or offline. On open it reads the Seal passed in the intent and shows the video option
 * only when the MAC contains a dash. It also fetches the company's approval flows for that seal
 * and sorts them by type into four lists. A tap records the mode in the static Constants.ApplyType
 * and Constants.UseSealType and highlights the option. It then opens SelectCheckerActivity when
 * that mode has flows, or ApplySealActivity4 when it has none. If the flow request failed, the
 * next tap retries it instead of choosing a mode.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ApplySealActivity4;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ApprovalEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApprovalModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class UseSealModelActivity extends BaseActivity{
    private Activity mContext = this;


    /**
     * These fields are filled by UseSealModelActivity$$ViewBinder during ButterKnife.bind, which
     * needs them non-private.
     */
    TextView tvTitle;

    TextView useSealModelTv1;
    TextView useSealModelTv2;
    TextView useSealModelTv3;
    TextView useSealModelTv4;
    TextView tv_tip;

    private Seal seal;


    private ApprovalEntity entity;//判断有无流程
    /**
     * Cleared at the start of each getData call and set only in its failure callback.
     */
    private boolean flowLoadFailed;

    /**
     * Flows from getAllApplyFlowList, split by their type field: models1 holds type 1 and models4
     * holds type 4. clearStatus only checks whether the list for the chosen mode is empty.
     */
    private List<ApprovalModel> models1 = new ArrayList();
    private List<ApprovalModel> models2 = new ArrayList();
    private List<ApprovalModel> models3 = new ArrayList();
    private List<ApprovalModel> models4 = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind run before super.onCreate. The bound fields are
        // therefore already set if the base class calls findviews, setlisteners and binddata from
        // there.
        setContentView(R.layout.activity_use_sealmodel_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        tvTitle.setText("盖章模式");
        // These defaults hold until the first tap, and they match the values option one sets in
        // clearStatus.
        Constants.ApplyType = 0;
        Constants.UseSealType = 1;
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void binddata() {
        // The Seal arrives as a Serializable under key "data", inside a Bundle that is itself
        // under the extra "data". If either one is missing, no flow request is made.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            seal = (Seal) bundle.getSerializable("data");
            if (seal != null) {
                // With a dash in the MAC, the video option and the tip are shown. Otherwise the
                // video option is GONE and takes no space, while the tip is INVISIBLE and keeps
                // its place in the layout.
                if (seal.getMac().contains("-")) {
                    useSealModelTv3.setVisibility(View.VISIBLE);
                    tv_tip.setVisibility(View.VISIBLE);
                } else {
                    useSealModelTv3.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.INVISIBLE);
                }
                getData();

            }
        }
    }



    /**
     * The fourth option passes index 4, not 3, so it matches case 4 in clearStatus; index 3 is not
     * used.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.use_SealModel_tv1:
                clearStatus(0);

                break;
            case R.id.use_SealModel_tv2:
                clearStatus(1);

                break;
            case R.id.use_SealModel_tv3://使用视频模式、
                clearStatus(2);
                break;

            case R.id.use_SealModel_tv4://离线模式
                clearStatus(4);
                break;
            default:
                break;
        }
    }

    private void clearStatus(int index) {
        // Returning here leaves ApplyType and the highlighted option as they were while the retry
        // runs.
        if (flowLoadFailed) {
            getData();
            return;
        }
        // ApplyType takes the raw index, so its value is 0, 1, 2 or 4.
        Constants.ApplyType = index;
        // All four options are reset to the unselected style first, so at most one is highlighted
        // after the switch.
        useSealModelTv1.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv1.setTextColor(ContextCompat.getColor(mContext, R.color.font3));
        useSealModelTv2.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv2.setTextColor(ContextCompat.getColor(mContext, R.color.font3));
        useSealModelTv3.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv3.setTextColor(ContextCompat.getColor(mContext, R.color.font3));
        useSealModelTv4.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv4.setTextColor(ContextCompat.getColor(mContext, R.color.font3));
        // The same three pairs carry the seal's mac, name and id to whichever screen opens.
        KeyValuePair keyValuePair1 = new KeyValuePair("mac", seal.getMac());
        KeyValuePair keyValuePair2 = new KeyValuePair("name", seal.getName());
        KeyValuePair keyValuePair3 = new KeyValuePair("deviceId", seal.getId());
        switch (index) {
            case 0://单次申请
                Constants.UseSealType = 1;
                useSealModelTv1.setBackgroundResource(R.drawable.bg_btn_select);
                useSealModelTv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Example: if the reply held one type 1 flow, models1 has one entry and this tap
                // opens SelectCheckerActivity; with no type 1 flow it goes straight to
                // ApplySealActivity4.
                if (models1 != null && models1.size() > 0) {
                    ActivityUtil.start(mContext, SelectCheckerActivity.class, keyValuePair1, keyValuePair2, keyValuePair3);
                } else {
                    ActivityUtil.start(mContext, ApplySealActivity4.class, keyValuePair1, keyValuePair2, keyValuePair3);

                }
                break;
            case 1: //长期授权
                Constants.UseSealType = 2;
                useSealModelTv2.setBackgroundResource(R.drawable.bg_btn_select);
                useSealModelTv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (models2 != null && models2.size() > 0) {
                    ActivityUtil.start(mContext, SelectCheckerActivity.class, keyValuePair1, keyValuePair2, keyValuePair3);
                } else {
                    ActivityUtil.start(mContext, ApplySealActivity4.class, keyValuePair1, keyValuePair2, keyValuePair3);

                }
                break;
            case 2://使用视频模式
                Constants.UseSealType = 3;
                // Video mode has no fallback screen. Without a type 3 flow it only shows a toast,
                // leaves all four options unselected and opens nothing, yet UseSealType is still 3
                // afterwards.
                if (models3 != null && models3.size() > 0) {
                    useSealModelTv3.setBackgroundResource(R.drawable.bg_btn_select);
                    useSealModelTv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    ActivityUtil.start(mContext, SelectCheckerActivity.class, keyValuePair1, keyValuePair2, keyValuePair3);
                } else {
                    ToastUtil.showShortToast("请先去设置视频审批流");
                }
                break;

            case 4:
                //离线模式
                Constants.UseSealType = 4;
                useSealModelTv4.setBackgroundResource(R.drawable.bg_btn_select);
                useSealModelTv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (models4 != null && models4.size() > 0) {
                    ActivityUtil.start(mContext, SelectCheckerActivity.class, keyValuePair1, keyValuePair2, keyValuePair3);
                } else {
                    //无审批流，直接跳到申请理由界面
                    ActivityUtil.start(mContext, ApplySealActivity4.class, keyValuePair1, keyValuePair2, keyValuePair3);

                }
                break;
            default:
                break;

        }
    }


    private void getData() {
        // Cleared before the request, so once a retry has started, taps choose a mode again using
        // whatever the lists hold.
        flowLoadFailed = false;
        showProgressDialog(mContext);
        HttpParams params = new HttpParams();
        params.put("mac", seal.getMac());
        // companyId is read from Constants.user, so a user object must be set before this screen
        // loads.
        params.put("companyId", Constants.user.getCompanyId());
        params.put("app", "app");
        Loading.postHttpData(this, Urls.getAllApplyFlowList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                disProgressDialog();
                // An empty body or a null parse leaves the lists untouched and flowLoadFailed
                // false. Taps then pick ApplySealActivity4 for modes 0, 1 and 4, and only the
                // toast for video.
                if (!TextUtils.isEmpty(data)) {
                    entity = JsonUtils.GsonToBean(data, ApprovalEntity.class);
                    if (entity != null) {
                        List<ApprovalModel> models = entity.getData();
                        if (models != null && models.size() > 0) {
                            for (ApprovalModel model : models) {
                                // Types outside 1 to 4 match no case and are dropped.
                                int type = model.getType();//默认单次申请  type:2.长期授权申请 3.视频申请 4.直接获取
                                switch (type) {
                                    case 1:
                                        models1.add(model);
                                        break;
                                    case 2:
                                        models2.add(model);
                                        break;
                                    case 3:
                                        models3.add(model);
                                        break;
                                    case 4:
                                        models4.add(model);
                                        break;
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onfail(String data) {
                // On failure the lists stay empty. The next tap on any option requests the flows
                // again instead of choosing a mode.
                flowLoadFailed = true;
                disProgressDialog();
                ToastUtil.showShortToast("获取审批流失败，请重试");

            }
        });
    }
}
