/*
 * Home-screen list adapter that shows four kinds of rows picked by each item's data type: a logo
 * banner, a grid of function tiles, event-record rows and an empty-list footer. getItemViewType
 * maps each RecycleViewItemData to a type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it, using the holder's class to tell the kinds apart. The tile grid is
 * rebuilt on every bind from a saved comma-separated order or from the default order. Tile taps
 * open screens directly, while record-row taps go to the AdapterClickCallback set through
 * setClickCallback. Badge counts, permission flags and the tile name and icon tables are read from
 * static fields on Constants.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CallPoliceActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CheckActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CopyMeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.EmpPermissionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MyCheckActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.NoUploadPhotoActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.NoUseListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.AddFictitiousSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.EventLockListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ExamineFailrActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.GuiDangListAvtivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NotnetListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NotnetListUseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.RegulatorUsageRecordActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.YuanChengActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.BaseAdapter.RecyclerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Function;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.HomeRecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.banner.GlideCircleTransform;
import com.dorlanex.bluetoothseal.intelligentseal.view.banner.RecycleViewItemData;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HomeReAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EDIT = 0;
    private static final int TYPE_BUTTON = 1;
    private static final int TYPE_SPINNER = 2;
    private static final int TYPE_EMPTY = 3;
    public TextView txtCount = null;
    public TextView txtapplyPeople = null;
    public TextView txtVideo = null;
    public TextView txtLock = null;
    /**
     * Set through setClickCallback; it may stay null, and the record-row and channel listeners
     * then do nothing on click.
     */
    private AdapterClickCallback clickCallback;
    private Activity mContext;

    /**
     * The same list object passed to the constructor; notifyData changes its contents in place
     * rather than replacing it.
     */
    private List<RecycleViewItemData> dataList;
    /**
     * mAdapter, list and function are replaced each time the function row is bound, so they only
     * hold the state of the latest bind.
     */
    private RecyclerAdapter<Function> mAdapter;
    private List<Function> list;
    private Function function;

    public HomeReAdapter(Activity mContext, List<RecycleViewItemData> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }
    /**
     * A null argument leaves the current rows untouched and sends no refresh. Otherwise the rows
     * are copied into the held list and the whole list is redrawn.
     */
    public void notifyData(List<RecycleViewItemData> dataList) {
        if (dataList!=null){
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Data types 0 to 3 map to the view type of the same number. Any other value falls back to
     * TYPE_EDIT, so a data type of 5 is drawn as a banner.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).getDataType() == TYPE_EDIT) {
            return TYPE_EDIT;
        } else if (TYPE_BUTTON == dataList.get(position).getDataType()) {
            return TYPE_BUTTON;
        } else if (TYPE_SPINNER == dataList.get(position).getDataType()) {
            return TYPE_SPINNER;
        } else if (TYPE_EMPTY == dataList.get(position).getDataType()) {
            return TYPE_EMPTY;
        } else {
            return TYPE_EDIT;
        }
    }

    /**
     * Each view type returned by getItemViewType is handled here, so the final null return is
     * never reached for those types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EDIT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_header_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == TYPE_BUTTON) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_function, parent, false);
            return new ButtonViewHolder(view);
        } else if (viewType == TYPE_SPINNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_recycle_item, parent, false);
            return new DataViewHolder(view);
        } else if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_footer_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    /**
     * Converts dp to pixels and adds 0.5 to round to the nearest pixel. For example, 10dp at
     * density 2.0 gives 20.5, which truncates to 20.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int posi) {
        // The banner image address is the server base plus the upload folder plus Constants.logo.
        // Disk caching is turned off, so the logo is fetched again instead of read from disk.
        // banner_bg shows while it loads and if it fails.
        if (holder instanceof BannerViewHolder) {
            String banner = Urls.server("http://www.seal-host.example:9060") + "/sealApp/upfiles/" + Constants.logo;
            Glide.with(mContext).load(banner)
                    .placeholder(R.drawable.banner_bg).error(R.drawable.banner_bg).diskCacheStrategy(DiskCacheStrategy.NONE).into(((BannerViewHolder) holder).mBannerLayout);
        } else if (holder instanceof ButtonViewHolder) {
            // The tile list is rebuilt from scratch on every bind, and a new inner adapter is
            // created, so a rebind also picks up changed badge counters.
            list = new ArrayList<>();
            // Only eight tiles are built, which fill two rows of the four-column grid set below.
            final int K = 8;
            //判断有没有保存过顺序
            String record = SettingHelper.get(MyAppliaction.getContext(), "functiontype", "");
            // With no saved order, tile i uses entry i of the name and icon tables and has type
            // "i", so only types 0 to 7 appear.
            if (TextUtils.isEmpty(record)) {
                for (int i = 0; i < K; i++) {
                    function = new Function();
                    function.setName(Constants.function_list[i]);
                    function.setPic(Constants.mImgIds[i]);
                    function.setType(i + "");
                    list.add(function);
                }
            }else {
                // The saved value is a comma-separated list of table indices, and only its first
                // eight are used. For example, "3,0,1,2,4,5,6,7" puts table entry 3 first with
                // type "3". Fewer than eight entries throws ArrayIndexOutOfBoundsException, and a
                // non-numeric entry throws NumberFormatException.
                String[] sort=record.substring(0,record.length()).split(",");
                for (int i = 0; i < K; i++) {
                    function = new Function();
                    function.setName(Constants.function_list[Integer.parseInt(sort[i])]);
                    function.setPic(Constants.mImgIds[Integer.parseInt(sort[i])]);
                    function.setType(sort[i]);
                    list.add(function);
                }
            }
            ((ButtonViewHolder) holder).recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            ((ButtonViewHolder) holder).recyclerView.setAdapter(mAdapter = new HomeFunctionChangeAdapter());
            mAdapter.add(list);
            mAdapter.setListener(new RecyclerAdapter.AdapterListener<Function>() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Function function) {
                    // The tile's type string, which is its table index, picks the screen to open.
                    // Types above 16 do nothing. Types 8 to 16 can only come from a saved order,
                    // since the default order stops at 7.
                    switch (function.getType()) {
                        // Types 0 and 1 open the same seal-choice screen and differ only in the
                        // "data" extra they pass: "apply" or "next".
                        case "0":
                            KeyValuePair content=new KeyValuePair("data","apply");
                            ActivityUtil.start(mContext, ChoiceSealActivity.class,content);
                            break;
                        case "1":
                           KeyValuePair content1=new KeyValuePair("data","next");
                            ActivityUtil.start(mContext, ChoiceSealActivity.class,content1);
                            break;
                        case "2":
                            ActivityUtil.start(mContext, EmpPermissionActivity.class);
                            break;
                        case "3":
                            ActivityUtil.start(mContext, MyCheckActivity.class);
                            break;
                        case "4":
                            ActivityUtil.start(mContext, CopyMeActivity.class);
                            break;
                        case "5":
                            ActivityUtil.start(mContext, YuanChengActivity.class);
                            break;
                        case "6":
                            ActivityUtil.start(mContext, EventLockListActivity.class);
                            break;
                        case "7":
                            // Clearing the audit counter before opening the screen means the badge
                            // on tile 7 hides the next time the grid is bound, since onBind only
                            // shows it while auditing is above zero.
                            Constants.auditing = 0;
                            ActivityUtil.start(mContext, CheckActivity.class);
                            break;
                        case "8":
                            KeyValuePair content5=new KeyValuePair("data","allSeal");
                            ActivityUtil.start(mContext, CallPoliceActivity.class,content5);
                            break;
                        case "9":
                            ActivityUtil.start(mContext, ExamineFailrActivity.class);
                            break;
                        case "10":
                            ActivityUtil.start(mContext, NoUploadPhotoActivity.class);
                            break;
                        case "11":
                            ActivityUtil.start(mContext, NoUseListActivity.class);
                            break;
                        case "12":
                            // When loginLimit is 0, a short toast is shown and the method returns,
                            // so the archive screen is not opened.
                            if (Constants.loginLimit==0){
                                ToastUtil.showShortToast("无权限查看归档记录");
                                return;
                            }
                            ActivityUtil.start(mContext, GuiDangListAvtivity.class);
                            break;
                        case "13":
                            ActivityUtil.start(mContext, NotnetListActivity.class);
                            break;
                        case "14":
                            ActivityUtil.start(mContext, NotnetListUseActivity.class);
                            break;
                        case "15":
                            ActivityUtil.start(mContext, RegulatorUsageRecordActivity.class);
                            break;
                        case "16":
                            // Same loginLimit check as type 12; here it blocks the add-seal
                            // screen.
                            if (Constants.loginLimit==0){
                                ToastUtil.showShortToast("无权限添加虚拟印章");
                                return;
                            }
                            ActivityUtil.start(mContext, AddFictitiousSealActivity.class);
                            break;
                    }
                }

                @Override
                public void onItemLongClick(RecyclerAdapter.ViewHolder holder, Function function) {

                }
            });

        } else if (holder instanceof DataViewHolder) {
            // Every record row shows the same placeholder avatar drawable, passed through
            // GlideCircleTransform. Nothing from the record changes the image.
            DrawableRequestBuilder<Integer> thumbnailRequest = Glide.with(mContext).load(R.drawable.user_detail_head_placeholder)
                    .placeholder(R.drawable.user_detail_head_placeholder).error(R.drawable.user_detail_head_placeholder).transform(new GlideCircleTransform(mContext, 10));
            thumbnailRequest.into(((DataViewHolder)holder).item_image);
            // The item payload is cast to HomeRecordModel. If it is null, the texts, icons and
            // click listener keep whatever a recycled holder last showed.
            HomeRecordModel recordModel= (HomeRecordModel) dataList.get(posi).getT();
            if (recordModel!=null){
                ((DataViewHolder)holder).tvName.setText(recordModel.getName());
                ((DataViewHolder)holder).tvReason.setText(recordModel.getEventReason());
                ((DataViewHolder)holder).tvTime.setText(recordModel.getCreateTime());
                // Only statuses 0, 1 and 2 set an icon. Any other status keeps the icon left over
                // from the last record shown in this recycled view.
                switch (recordModel.getStatus()){
                    case 0:
                        ((DataViewHolder)holder).ivStatus.setImageResource(R.drawable.check_wait);
                        break;
                    case 1:
                        ((DataViewHolder)holder).ivStatus.setImageResource(R.drawable.check_success);
                        break;
                    case 2:
                        ((DataViewHolder)holder).ivStatus.setImageResource(R.drawable.check_filed);
                        break;
                }
                // Types 1 to 5 hide the status icon, and types 6 and 7 show it. Each case sets the
                // label and its color. Other event types change neither, so they keep the recycled
                // view's previous values.
                switch (recordModel.getEventType()){
                    case 1:
                    case 2:
                    case  3:
                        ((DataViewHolder)holder).ivStatus.setVisibility(View.GONE);
                        ((DataViewHolder)holder).tvType.setText("非法使用");
                        ((DataViewHolder)holder).tvType.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                        break;
                    case 4:
                    case  5:
                        ((DataViewHolder)holder).ivStatus.setVisibility(View.GONE);
                        ((DataViewHolder)holder).tvType.setText("关机记录");
                        ((DataViewHolder)holder).tvType.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
                        break;
                    case 6:
                        ((DataViewHolder)holder).ivStatus.setVisibility(View.VISIBLE);
                        ((DataViewHolder)holder).tvType.setText("正常使用");
                        ((DataViewHolder)holder).tvType.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
                        break;
                    case 7:
                        ((DataViewHolder)holder).ivStatus.setVisibility(View.VISIBLE);
                        ((DataViewHolder)holder).tvType.setText("设备维护");
                        ((DataViewHolder)holder).tvType.setTextColor(ContextCompat.getColor(mContext,R.color.green));
                        break;
                }
                ((DataViewHolder)holder).clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickCallback!=null){
                            // The index passed on is the adapter position minus two. For example,
                            // a record at adapter position 5 reports 3 to itemClick.
                            clickCallback.itemClick(posi-2);
                        }
                    }
                });

            }

        }else if (holder instanceof  EmptyViewHolder){
            // The empty footer binds no data; it only writes a log line.
            NLogUtil.e("记录无数据");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setClickCallback(AdapterClickCallback callabck) {
        clickCallback = callabck;
    }

    /**
     * itemClick gets the shifted record index from a record-row tap, and channelClick gets the
     * clicked view's id from clickListener.
     */
    public interface AdapterClickCallback {
        void channelClick(int posi);
        void bannerClick(int posi);
        void itemClick(int posi);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickCallback != null) {
                clickCallback.channelClick(v.getId());
            }
        }
    };



    private class ButtonViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        ButtonViewHolder(View view) {
            super(view);
            // Holds the nested RecyclerView that onBindViewHolder fills with the function tiles.
            recyclerView = (RecyclerView) view.findViewById(R.id.recy_home_function);
        }
    }

    /**
     * Caches the record-row views so onBindViewHolder can set them without looking them up again
     * on each bind.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_image,ivStatus;
        private TextView tvName,tvReason,tvType,tvTime;
        private View clickView;

        DataViewHolder(View view) {
            super(view);
            clickView=view.findViewById(R.id.home_item_clickView);
            item_image= (ImageView) view.findViewById(R.id.home_item_image);
            tvName= (TextView) view.findViewById(R.id.home_item_tvName);
            tvReason= (TextView) view.findViewById(R.id.home_item_tvReason);
            tvType= (TextView) view.findViewById(R.id.home_item_tvType);
            tvTime= (TextView) view.findViewById(R.id.home_item_tvTime);
            ivStatus= (ImageView) view.findViewById(R.id.home_item_ivStatus);

        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View view) {
            super(view);

        }
    }
    /**
     * Holds the single ImageView that Glide loads the logo into.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mBannerLayout;

        BannerViewHolder(View view) {
            super(view);
            mBannerLayout = (ImageView) view.findViewById(R.id.homeHearder_BannerLayout);

        }
    }

    /**
     * 首页功能入口列表的适配器
     */
    private class HomeFunctionChangeAdapter extends RecyclerAdapter<Function> {
        /**
         * Every tile is wrapped in MyViewHolder, which draws its name, icon and badge.
         */
        @Override
        protected ViewHolder<Function> onCreateViewHolder(View root, int viewType) {
            return new MyViewHolder(root);
        }

        /**
         * Returns the same layout resource for every item, so all tiles share one view type.
         */
        @Override
        protected int getItemViewType(int position, Function function) {
            return R.layout.layout_function;
        }
    }

    /**
     * 自定义的ViewHolder
     */
    class MyViewHolder extends RecyclerAdapter.ViewHolder<Function> {
        private TextView tv ,red;
        private ImageView iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_function);
            iv = itemView.findViewById(R.id.iv_function);
            red=itemView.findViewById(R.id.red);
        }

        @Override
        protected void onBind(Function function) {
            tv.setText(function.getName());
            iv.setImageResource(function.getPic());
            // Each counter shows the exact number from 1 to 99, "99+" above 99, and hides the
            // badge at zero or below. For example, 150 shows "99+" and 0 hides it.
            if (function.getType().equals("2")) {
                if (Constants.applyPeopleNo > 0) {
                    red.setVisibility(View.VISIBLE);
                    if (Constants.applyPeopleNo >99){
                        red.setText("99+");
                    }else {
                        red.setText(Constants.applyPeopleNo + "");
                    }

                } else {
                    red.setVisibility(View.GONE);
                }

            }else if (function.getType().equals("7")){
                if (Constants.auditing > 0) {
                    red.setVisibility(View.VISIBLE);
                    if (Constants.auditing >99){
                        red.setText("99+");
                    }else {
                        red.setText(Constants.auditing + "");
                    }

                } else {
                    red.setVisibility(View.GONE);
                }
            }else if (function.getType().equals("5")){
                if (Constants.videoNumber > 0) {
                    red.setVisibility(View.VISIBLE);
                    if (Constants.videoNumber >99){
                        red.setText("99+");
                    }else {
                        red.setText(Constants.videoNumber + "");
                    }

                } else {
                    red.setVisibility(View.GONE);
                }
            }else if (function.getType().equals("6")){
                if (Constants.lockNumber > 0) {
                    red.setVisibility(View.VISIBLE);
                    if (Constants.lockNumber >99){
                        red.setText("99+");
                    }else {
                        red.setText(Constants.lockNumber + "");
                    }

                } else {
                    red.setVisibility(View.GONE);
                }
            } else{
                // Tiles without a counter hide the badge explicitly, because a recycled holder may
                // still show a badge from another tile.
                red.setVisibility(View.GONE);
            }
        }
    }
}
