/*
 * Lists seals in pages of 20 from one of two server endpoints and lets the user select rows to
 * import them into a department or delete them. binddata reads the intent extras that choose the
 * mode, builds the adapter over the shared entities list and asks for the first page. Each pull-up
 * then fetches the next page through requestPost, which picks the endpoint. The select flag on
 * each SealModel is the only record of selection: row clicks and the select-all button set it,
 * getSelectData mirrors it in the button label, and the import and delete paths read it. The
 * top-right button either imports or returns the selection in "add" mode, or else toggles the
 * batch-delete bar.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.SealManagerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.SealEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.StaffEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 设备管理界面，可批量删除设备，或批量导入设备
 */
public class SealManagerActivity extends BaseActivity {

	/**
	 * These view fields are filled by the generated binder during ButterKnife.bind and nulled on
	 * unbind, so their names and types must match what the binder assigns.
	 */
	ImageView ivBack;
	TextView tvTitle;
	TextView tvClear;
    ImageView ivClear;
	RelativeLayout layoutClear;
	PullToRefreshListView lvSealManager;
	ImageView noContent;
	RelativeLayout layoutLoad;
	//全选
	Button BtnAllSelect;
	//全删
	Button BtnAllDelete;
	//更多操作view
	LinearLayout viewBottom;
	
	/**
	 * Rows shown by mAdapter, which was built on this same list, so it is always changed in place
	 * and followed by notifyDataSetChanged rather than replaced.
	 */
	private List<SealEntity.SealModel> entities;
	
	private SealManagerAdapter mAdapter;
	/**
	 * True when every row is selected; it decides the select-all button's label and what
	 * setAllSelete writes.
	 */
	private boolean isSelect=false;
	private boolean isDelete=false;//是否进入批量删除
	/**
	 * Intent extra "data": the value "add" means import mode, anything else or no value means
	 * manage mode.
	 */
	private String actSata="";
	private String departId="";
	private String importSeal="";//导入时保留导入设备信息
	/**
	 * Only the string "false" makes import send the selection to the server; any other value hands
	 * it back to the caller.
	 */
	private String isBack="true";//导入时或者保存；
	
	/**
	 * One-based number of the last requested page.
	 */
	private int beginNum = 1;

	/**
	 * A failed or empty page steps the page number back, so the next pull-up asks for it again.
	 */
	private void undoPage() {
		if (beginNum > 1) {
			beginNum--;
		}
	}
	@Override
	protected void onCreate(Bundle paramBundle) {
		// Layout and bindings come before super.onCreate, so the bound fields are already set for
		// anything the base class runs there.
		setContentView(R.layout.activity_seal_manager_layout);
		ButterKnife.bind(this);
		super.onCreate(paramBundle);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	
	@Override
	protected void findviews() {
		tvTitle.setText(getString(R.string.device_manager));
		layoutClear.setVisibility(View.VISIBLE);
		ivClear.setVisibility(View.GONE);
		tvClear.setVisibility(View.VISIBLE);
		tvClear.setText(getString(R.string.delete));
	}
	
	@Override
	protected void binddata() {
        // A missing or empty extra falls back to "true", so by default the selection goes back to
        // the caller.
        isBack=getIntent().getStringExtra("isBack");
        if (TextUtils.isEmpty(isBack)){
            isBack="true";
        }
        importSeal =getIntent().getStringExtra("selectData");
        departId=getIntent().getStringExtra("departId");
		actSata = getIntent().getStringExtra("data");
		// A null or empty mode keeps the title and button text set in findviews.
		if(!TextUtils.isEmpty(actSata)){
			if(actSata.equals("add")){
				tvTitle.setText("导入印章");
				tvClear.setText(getString(R.string.Import));
			}else{
				tvTitle.setText(getString(R.string.device_manager));
				tvClear.setText(getString(R.string.delete));
			}
		}
		layoutLoad.setVisibility(View.GONE);
		
		entities = new ArrayList<>();
		// Only pull-up is enabled because paging only moves forward; the pull-down handler is left
		// empty.
		lvSealManager.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		ILoadingLayout endLabels = lvSealManager.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel(getString(R.string.refresh));
		endLabels.setRefreshingLabel(getString(R.string.loading));
		endLabels.setReleaseLabel(getString(R.string.out_fresh));
		mAdapter = new SealManagerAdapter(SealManagerActivity.this, R.layout.seal_manager_item_view, entities);
		lvSealManager.setAdapter(mAdapter);
		
		requestPost();
	}
	
	@Override
	protected void setlisteners() {
		lvSealManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The reported position is one ahead of the entity index, so a click reported at 1
				// toggles entities.get(0).
				position=position-1;
				CheckBox ckbox=view.findViewById(R.id.sealManager_checkbox);
				// The checkbox still shows the state before the click, so the model flag is set to
				// its opposite and the adapter redraws from that flag.
				if(ckbox.isChecked()){
					entities.get(position).setSelect(false);
				}else{
					entities.get(position).setSelect(true);
				}

				getSelectData();
				mAdapter.notifyDataSetChanged();
			}
		});
		
		lvSealManager.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		lvSealManager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number moves forward before the request. Example: after page 2, a
				// pull-up asks for 3, and if page 3 is empty or fails, undoPage sets it back to 2.
				beginNum++;
				requestPost();
			}
		});
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back://返回
				finish();
				break;
			case R.id.layout_clear://导入按钮&批量删除
				// In import mode the button acts on the selection; in any other mode it toggles
				// batch delete.
				if("add".equals(actSata)){
					getIsSelectData();
				}else{
					editDepartment();
				}
				break;
			case R.id.sealManager_btn_allDelete://删除按钮
				deleteDevices();//删除已选择的印章
				break;
			case R.id.sealManager_btn_allSelect://全选按钮
				// The flag flips first, then setAllSelete copies it into every row.
				if(isSelect){
					BtnAllSelect.setText("全选");
					isSelect=false;
					setAllSelete();
				}else{
					BtnAllSelect.setText("取消全选");
					isSelect=true;
					setAllSelete();
				}
			
				break;
		}
	}
	
	/*
	* 切换批量删除状态
	* */
	private void editDepartment() {
		// With no rows loaded, the batch-delete bar does not change.
		if(entities.size()<1){
			return;
		}
		if(isDelete){
			isDelete=false;
			viewBottom.setVisibility(View.GONE);
			tvClear.setText(getString(R.string.delete));
		}else{
			isDelete=true;
			viewBottom.setVisibility(View.VISIBLE);
			tvClear.setText(getString(R.string.cancle));
		}
	}
	
	
	/*
	* 根据已选择的印章更新全选按钮状态
	* */
	private void getSelectData() {

		List<SealEntity.SealModel> newEntities = new ArrayList<>();
		for(int i=0;i< entities.size();i++){
			if(entities.get(i).isSelect()){
				newEntities.add(entities.get(i));
			}
		}
		// Equal sizes mean every row is selected; an empty list also matches, since 0 equals 0,
		// and shows "取消全选".
		if(newEntities.size()==entities.size()){
			BtnAllSelect.setText("取消全选");
			isSelect=true;
		}else {
			BtnAllSelect.setText("全选");
			isSelect=false;
		}
	}
	
	/*
	* 获取已选择的印章列表，导入或返回给调用方
	* */
	private void getIsSelectData() {
		
		List<SealEntity.SealModel> newEntities = new ArrayList<>();
		for(int i=0;i< entities.size();i++){
			if(entities.get(i).isSelect()){
				newEntities.add(entities.get(i));
			}
		}
			
		// isBack cannot be null here, because binddata replaced a missing value with "true".
		if(isBack.equals("false")){
			importDevices(newEntities);
		}else{
			// With nothing selected, the caller receives an empty string rather than a JSON array.
			String newEntityString="";
			if(newEntities.size()>0){
				Gson gson = new Gson();
				newEntityString = gson.toJson(newEntities);
			}
			Intent intent=new Intent();
			intent.putExtra("selectData", newEntityString);
			// The caller receives result code 102 with the selection in the "selectData" extra.
			setResult(102, intent);
			finish();
		}
		
	}
	
	
	/*
	* 全选或取消全选
	* */
	private void setAllSelete() {
		for(int i=0;i< entities.size();i++){
			if(isSelect){
				entities.get(i).setSelect(true);
			}else{
				entities.get(i).setSelect(false);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/*
	 * 请求网络
	 */
	private void requestPost() {
		// Import mode uses the no-department list even when a departId was passed.
		if("add".equals(actSata)||TextUtils.isEmpty(departId)){//默认直接加载所有未归档印章列表
			httpData();
		}else{//否则查询所属部门下印章表
			httpNewData();
		}

	}
	/*
	* 查询归档部门下的印章
	* */
	private void httpNewData() {
		
		// The loading overlay is shown here and hidden again in both callbacks.
		layoutLoad.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
		params.put("departId", departId);
		params.put("companyId",Constants.user.getCompanyId());
		params.put("pageNumber", beginNum);
		params.put("pageSize", 20);
		params.put("app", "app");
		Loading.postHttpData(SealManagerActivity.this, Urls.WXGetDeviceByDepart,params,
                new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                // onRefreshComplete ends the pull-up indicator whether or not the page had rows.
                lvSealManager.onRefreshComplete();
                layoutLoad.setVisibility(View.GONE);
                // An empty response body leaves the list and the empty image as they were.
                if (!TextUtils.isEmpty(json)){
                    SealEntity sealEntity = JsonUtils.GsonToBean(json, SealEntity.class);
                    if (sealEntity != null) {
                        // This local has the same name as the field, so the field is reached
                        // through SealManagerActivity.this.
                        List<SealEntity.SealModel> entities = sealEntity.getData();
                        if (entities != null && entities.size() > 0) {
							// Page 1 replaces the whole list, later pages are added to it. An empty
							// or missing page keeps the rows already shown, and the empty image
							// appears only when there is nothing to show.
							if (beginNum == 1) {
								SealManagerActivity.this.entities.clear();
							}
                            lvSealManager.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
							SealManagerActivity.this.entities.addAll(entities);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            undoPage();
                            if (SealManagerActivity.this.entities.size() > 0) {
                                lvSealManager.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                            }else {
                                lvSealManager.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
							}
                        }
                    }else {
                        // A body that does not parse hides the list and shows the empty image,
                        // whatever rows earlier pages loaded.
                        lvSealManager.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String error) {
                // A failed request takes back the page number, hides the list even if earlier
                // pages are loaded, and shows the empty image.
                undoPage();
                lvSealManager.onRefreshComplete();
                lvSealManager.setVisibility(View.GONE);
                layoutLoad.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);
            }
        });
	}

	/**
	 * 查询未归档的印章
	 */
	private void httpData() {
		
		// Follows the same flow as httpNewData, but sends no departId and calls the endpoint for
		// seals without a department.
		layoutLoad.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
		params.put("companyId",Constants.user.getCompanyId());
		params.put("pageNumber", beginNum);
		params.put("pageSize", 20);
		params.put("app", "app");
		Loading.postHttpData(SealManagerActivity.this, Urls.WXGetDeviceByNoDepart,params,
                new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                lvSealManager.onRefreshComplete();
                layoutLoad.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(json)){
                    SealEntity sealEntity = JsonUtils.GsonToBean(json, SealEntity.class);
                    if (sealEntity != null) {
                        List<SealEntity.SealModel> entities = sealEntity.getData();
                        if (entities != null && entities.size() > 0) {
							if (beginNum == 1) {
								SealManagerActivity.this.entities.clear();
							}
                            lvSealManager.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
							SealManagerActivity.this.entities.addAll(entities);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            undoPage();
                            if (SealManagerActivity.this.entities.size() > 0) {
                                lvSealManager.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                            }else {
                                lvSealManager.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
							}
                        }
                    }else {
                        lvSealManager.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String error) {
                undoPage();
                lvSealManager.onRefreshComplete();
                lvSealManager.setVisibility(View.GONE);
                layoutLoad.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);
            }
        });
	}
     /*
	 * 导入印章
	 */
    private void importDevices(final List<SealEntity.SealModel> selectData) {
    	StringBuilder macs =new StringBuilder();
    	// A null or empty selection sends nothing and never shows the overlay.
    	if(selectData!=null&&selectData.size()>0){
			for(int i=0;i<selectData.size();i++){
				// Each mac is followed by a comma, the last one too, so macs A and B are sent as
				// "A,B,".
				macs.append(selectData.get(i).getMac()).append(",");
			}
			layoutLoad.setVisibility(View.VISIBLE);
			HttpParams params = new HttpParams();
			params.put("macs",macs.toString());
			params.put("departId",departId);
			params.put("app", "app");
			Loading.postHttpData(SealManagerActivity.this, Urls.WXAddDeviceToDepart,params,
			new CallBackLinstener() {
				@Override
				public void onsuccess(String json) {
					layoutLoad.setVisibility(View.GONE);
					// selectData holds the same objects taken from entities, so removeAll drops
					// the imported rows locally without reloading from the server.
					SealManagerActivity.this.entities.removeAll(selectData);
					mAdapter.notifyDataSetChanged();
				}
				
				@Override
				public void onfail(String error) {
					// On failure the list and the selection stay as they were.
					layoutLoad.setVisibility(View.GONE);
				}
			});
		}
    }/*
	* 删除印章请求
	* */
	private void deleteDevices() {
		List<SealEntity.SealModel> tempListModel = new ArrayList<>();
		for (int i=0; i< entities.size(); i++){
			if (entities.get(i).isSelect()){
				tempListModel.add(entities.get(i));
			}
		}
		StringBuilder macs = new StringBuilder();
		// Macs are joined with commas and no trailing one: A alone sends "A", while A and B send
		// "A,B". With nothing selected, the method returns before any request.
		if (tempListModel.size()>0){
			if (tempListModel.size() == 1){
				macs.append(tempListModel.get(0).getMac());
			}else{
				for (int i=0;i<tempListModel.size();i++){
					if(i==tempListModel.size() - 1){
						macs.append(tempListModel.get(i).getMac());
					}else{
						macs.append(tempListModel.get(i).getMac()).append(",");
					}
				}
			}
		}else {
			return;
		}
		layoutLoad.setVisibility(View.VISIBLE);
		HttpParams params = new HttpParams();
		params.put("macs",macs.toString());
		params.put("app", "app");
		Loading.postHttpData(SealManagerActivity.this, Urls.WXDelDeviceToDepart,params,
				new CallBackLinstener() {
					@Override
					public void onsuccess(String json) {
						layoutLoad.setVisibility(View.GONE);
						// Batch-delete mode is left before the body is checked, so even an empty
						// reply closes the bottom bar.
						isDelete=false;
						viewBottom.setVisibility(View.GONE);
						tvClear.setText(getString(R.string.delete));
						
						if (TextUtils.isEmpty(json)){
							return;
						}
						BaseEntity baseEntity = new BaseEntity();
						try {
							Gson gson = new Gson();
							// The reply is parsed as StaffEntity but only its code is used; if
							// parsing throws, the freshly built BaseEntity is checked instead.
							baseEntity = gson.fromJson(json, StaffEntity.class);
						}catch (Exception e){
						    e.printStackTrace();
						}
						// Code 0 restarts paging at page 1 and reloads, so the deleted seals
						// disappear from the list.
						if (baseEntity.getCode() == 0){
							beginNum = 1;
							SealManagerActivity.this.entities.clear();
							requestPost();
						}
					}
					
					@Override
					public void onfail(String error) {
						// On failure only the overlay hides; batch-delete mode and the selection
						// stay.
						layoutLoad.setVisibility(View.GONE);
					}
				});
	}

}
