/*
 * Collects filter criteria for seal usage records and hands them back to the calling screen as an
 * activity result. It loads the seal list from one of two endpoints, chosen by
 * Constants.loginLimit, and the department list into spinners, each with a placeholder entry at
 * position 0. The three spinner listeners write each choice into the shared httpParams as the user
 * picks. The screen button adds the four text fields to the same httpParams and returns it with
 * result code 2, while the back image returns it as it stands with code 3. The seal and department
 * spinners map positions back to the fetched lists, so list, list_dept and the label arrays must
 * stay index-aligned.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.Depatment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenRegulatorActivity extends BaseActivity {

    /**
     * Seals as parsed from the device response; index i here belongs to spinner position i + 1
     * because of the placeholder at the front of device.
     */
    private List<Seal> list;
    /**
     * Departments from the department response, offset by one against the department spinner in
     * the same way list is offset against the seal spinner.
     */
    private List<Depatment> list_dept;
    /**
     * Labels shown in the seal spinner: a placeholder at index 0 followed by one name per seal, or
     * a single no-seal entry when the response has none.
     */
    private String[] device;
    private String[] dept;


    ImageView ivBack;
    TextView tvTitle;
    Spinner spinner_deptment;
    Spinner spinner_seal;
    Spinner spinner_type;
    Button my_butn_screen;
    EditText editText_phone_use;
    EditText editText_phone;
    EditText editText_why;
    EditText editText_remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and the fields are bound before super.onCreate runs, so code in
        // the base class that runs during its own onCreate already finds the view fields set.
        setContentView(R.layout.activity_screen_regulator);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Filter accumulator shared by the spinner listeners and onClick; keys are only added or
     * overwritten, never removed, so each key holds the last choice made and the whole set goes
     * back in the result.
     */
    private HttpParams httpParams = new HttpParams();

    @Override
    protected void findviews() {
        tvTitle.setText("筛选使用记录");
        // Both lists start empty here, which keeps list index i paired with the spinner label at i
        // + 1 once the responses arrive.
        list = new ArrayList<>();
        list_dept = new ArrayList<>();

    }

    @Override
    protected void binddata() {
        // A loginLimit of 2 selects the phone-based device endpoint; any other value uses the
        // general device list. The department request is sent in both cases.
        if (Constants.loginLimit == 2) {
            questAdminData();
        } else {
            questData();
        }
        getDeptment();
    }

    @Override
    protected void setlisteners() {
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the filter with an empty string, positions 1 and 2 send "6"
                // and "3", and every later position sends "7"; an extra item added to the type
                // spinner would therefore share the last code, for example positions 3 and 4 both
                // put "7".
                if (position == 0) {
                    httpParams.put("histroyUseType", "");
                } else if (position == 1) {
                    httpParams.put("histroyUseType", "6");
                } else if (position == 2) {
                    httpParams.put("histroyUseType", "3");
                } else {
                    httpParams.put("histroyUseType", "7");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinner_seal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and clears the mac filter; position p reads
                // list.get(p - 1), so position 2 sends the mac of the second parsed seal. With the
                // single no-seal label only position 0 exists, and the empty string is sent.
                if (position == 0) {
                    httpParams.put("mac", "");
                } else {
                    httpParams.put("mac", list.get(position - 1).getMac());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_deptment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same offset rule for departments: position 0 clears departCode, and position p
                // takes the code of list_dept.get(p - 1).
                if (position == 0) {
                    httpParams.put("departCode", "");
                } else {
                    httpParams.put("departCode", list_dept.get(position - 1).getDepartCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Fetches the seals for this phone and company, asking for page 1 with up to 999 entries so
     * the spinner is filled from a single response.
     */
    private void questAdminData() {
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", 1);
        params.put("pageSize", 999);
        Loading.postHttpData(this, Urls.WXGetDeviceListByPhone, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String respString) {
                // The substring check skips parsing for replies without dataArray; if the key is
                // present but not an array, getJSONArray throws and the catch below only prints
                // the trace, leaving the seal spinner without a new adapter.
                if (respString.contains("dataArray")) {
                    List<Seal> list_book = new ArrayList<>();
                    JSONArray jsonArray;
                    Gson gson1 = new Gson();
                    Type listType = new TypeToken<List<Seal>>() {
                    }.getType();
                    try {
                        JSONObject jsonObject = new JSONObject(respString);
                        jsonArray = jsonObject.getJSONArray("dataArray");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Gson turns the array text back into Seal objects; for three entries
                            // device gets length 4, with the placeholder at 0 and the names at 1
                            // to 3.
                            list_book = gson1.fromJson(jsonArray.toString(), listType);
                            if (list_book.size() > 0) {
                                // Entries are appended to list, not replaced, so the offset
                                // mapping in the seal listener depends on list being empty before
                                // this point.
                                list.addAll(list_book);
                                device = new String[list_book.size() + 1];
                                device[0] = "未选择";
                                for (int i = 0; i < list_book.size(); i++) {
                                    device[i + 1] = list_book.get(i).getName();
                                }

                                ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, device);
                                spinner_seal.setAdapter(arr_adapter);
                            } else {
                                // An empty result shows one no-seal label, so the only selectable
                                // position is 0 and the mac filter stays empty.
                                device = new String[1];
                                device[0] = "无印章";
                                ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, device);
                                spinner_seal.setAdapter(arr_adapter);
                            }
                        } else {
                            device = new String[1];
                            device[0] = "无印章";
                            ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, device);
                            spinner_seal.setAdapter(arr_adapter);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            // A failed request leaves the seal spinner as it was and is not retried.
            @Override
            public void onfail(String failMsg) {

            }
        });
    }

    /**
     * Same parsing and spinner setup as questAdminData, but against the general device list with
     * the extra app parameter; a change to the response handling has to be made in both methods.
     */
    private void questData() {
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", 1);
        params.put("pageSize", 999);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetDeviceList, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String respString) {
                if (respString.contains("dataArray")) {
                    List<Seal> list_book = new ArrayList<>();
                    JSONArray jsonArray;
                    Gson gson1 = new Gson();
                    Type listType = new TypeToken<List<Seal>>() {
                    }.getType();
                    try {
                        JSONObject jsonObject = new JSONObject(respString);
                        jsonArray = jsonObject.getJSONArray("dataArray");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            list_book = gson1.fromJson(jsonArray.toString(), listType);
                            if (list_book.size() > 0) {
                                list.addAll(list_book);
                                device = new String[list_book.size() + 1];
                                device[0] = "未选择";
                                for (int i = 0; i < list_book.size(); i++) {
                                    device[i + 1] = list_book.get(i).getName();
                                }

                                ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, device);
                                spinner_seal.setAdapter(arr_adapter);
                            } else {
                                device = new String[1];
                                device[0] = "无印章";
                                ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, device);
                                spinner_seal.setAdapter(arr_adapter);
                            }
                        } else {
                            device = new String[1];
                            device[0] = "无印章";
                            ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, device);
                            spinner_seal.setAdapter(arr_adapter);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onfail(String failMsg) {

            }
        });
    }

    /**
     * Loads departments with no request parameters and fills the department spinner with a
     * placeholder followed by each department name, or a single no-department label when the array
     * is empty.
     */
    private void getDeptment() {
        HttpParams params = new HttpParams();
        Loading.postHttpData(this, Urls.getDeptmentList, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String respString) {
                // A missing departArr or a parse error is handled like the device replies: the
                // trace is printed and the spinner keeps whatever adapter it had.
                if (respString.contains("departArr")) {
                    List<Depatment> list_book = new ArrayList<>();
                    JSONArray jsonArray;
                    Gson gson1 = new Gson();
                    Type listType = new TypeToken<List<Depatment>>() {
                    }.getType();
                    try {
                        JSONObject jsonObject = new JSONObject(respString);
                        jsonArray = jsonObject.getJSONArray("departArr");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            list_book = gson1.fromJson(jsonArray.toString(), listType);
                            if (list_book.size() > 0) {
                                list_dept.addAll(list_book);
                                dept = new String[list_book.size() + 1];
                                dept[0] = "未选择";
                                for (int i = 0; i < list_book.size(); i++) {
                                    dept[i + 1] = list_book.get(i).getDepartName();
                                }

                                ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, dept);
                                spinner_deptment.setAdapter(arr_adapter);
                            } else {
                                dept = new String[1];
                                dept[0] = "无部门";
                                ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, dept);
                                spinner_deptment.setAdapter(arr_adapter);
                            }
                        } else {
                            dept = new String[1];
                            dept[0] = "无部门";
                            ArrayAdapter arr_adapter = new ArrayAdapter<String>(ScreenRegulatorActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, dept);
                            spinner_deptment.setAdapter(arr_adapter);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onfail(String failMsg) {

            }
        });
    }

    /**
     * Both branches wrap httpParams in a Bundle under "result" and put that Bundle in the Intent
     * under "result" as well, so the caller unwraps two levels; the result code tells which
     * control closed the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Back returns code 3 with only the spinner-derived keys set so far; text typed into
            // the fields is not copied in on this path.
            case R.id.iv_back:
                Intent intent_dept = new Intent();
                Bundle bundle_mine = new Bundle();
                bundle_mine.putSerializable("result", httpParams);
                intent_dept.putExtra("result", bundle_mine);
                setResult(3, intent_dept);
                finish();
                break;
            case R.id.my_butn_screen:
                // The four text values are stored as typed, so an untouched field sends an empty
                // string rather than leaving the key out.
                httpParams.put("useDevicePersonPhone", editText_phone_use.getText().toString());
                Log.e("BaseActivity", "onClick: "+editText_phone_use.getText().toString() );
                httpParams.put("applyPhone", editText_phone.getText().toString());
                httpParams.put("applyReson", editText_why.getText().toString());
                httpParams.put("remark", editText_remarks.getText().toString());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", httpParams);
                intent.putExtra("result", bundle);
                // Code 2 marks a confirmed filter; the activity closes right after setting the
                // result.
                setResult(2, intent);
                finish();

                break;
        }
    }
}
