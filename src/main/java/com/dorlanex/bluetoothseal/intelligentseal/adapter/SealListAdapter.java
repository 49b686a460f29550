/*
 * Binds each Seal to a list row through CommonAdapter's convert, filling the name, a type label, a
 * note line, online indicators and an alphabet header. The type label is chosen by whether the MAC
 * holds a dash. Online state comes from comparing the seal's last time with the shared
 * Constants.nowTime through TimeUtil.dateDiff. convert writes that result back into the seal with
 * setYun, so the model changes each time a row is bound. getPosition scans the list given to the
 * constructor to decide which row opens a header group.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.util.TimeUtil;

import java.util.List;

public class SealListAdapter extends CommonAdapter<Seal> {

    /**
     * The list reference given to the constructor, which is also passed to the base class;
     * getPosition indexes it by adapter position.
     */
    private List<Seal> userList;
    /**
     * Picks the text under the name: "next" shows the company, and any other value shows the
     * beizhu text. It must be non-null because convert calls equals on it.
     */
    private String whereFrom;

    public SealListAdapter(Context context, int layoutId, List<Seal> datas, String from) {
        super(context, layoutId, datas);
        userList = datas;
        whereFrom = from;
    }

    @Override
    protected void convert(ViewHolder holder, Seal seal, int position) {

        // A null or empty name falls back to the no_name_seal string resource.
        if (seal.getName() != null && !"".equals(seal.getName())) {
            holder.setText(R.id.seal_name, seal.getName());
        } else {
            holder.setText(R.id.seal_name, mContext.getString(R.string.no_name_seal));
        }
        View charText = holder.getView(R.id.char_text);
        TextView wifiName = holder.getView(R.id.seal_wifi);
        TextView seal_beizhu = holder.getView(R.id.seal_beizhu);
        View layout_grey = holder.getView(R.id.layout_grey);
        ImageView status = holder.getView(R.id.status);
        ImageView update_status = holder.getView(R.id.update_status);
        ImageView imageView2 = holder.getView(R.id.imageView2);
        TextView dianliang = holder.getView(R.id.dianliang);
        TextView seal_xuni = holder.getView(R.id.seal_xuni);
        // A MAC containing "-" selects the blue icon and the blue label, and any other MAC selects
        // the red icon and the red label. getMac must not return null here.
        if (seal.getMac().contains("-")) {
            seal_xuni.setVisibility(View.VISIBLE);
            imageView2.setImageResource(R.drawable.record_blue);
            seal_xuni.setText("实体印章");
            seal_xuni.setTextColor(Color.parseColor("#1296db"));

        } else {
            seal_xuni.setVisibility(View.VISIBLE);
            seal_xuni.setText("虚拟印章");
            seal_xuni.setTextColor(Color.RED);
            imageView2.setImageResource(R.drawable.record_red);
        }
        if (seal != null) {
            if (whereFrom.equals("next")) {
                if (seal.getCompamy() != null) {
                    seal_beizhu.setVisibility(View.VISIBLE);
                    seal_beizhu.setText(seal.getCompamy());
                } else {
                    seal_beizhu.setVisibility(View.GONE);
                }
            } else {
                if (seal.getBeizhu() != null) {
                    seal_beizhu.setVisibility(View.VISIBLE);
                    seal_beizhu.setText(seal.getBeizhu());
                } else {
                    seal_beizhu.setVisibility(View.GONE);
                }
            }
            // An empty last time hides the status, dianliang and wifi views and sets yun to false.
            // A null last time or a null shared nowTime reaches the last else with the same
            // result.
            if ("".equals(seal.getLastTime())) {
                status.setVisibility(View.INVISIBLE);
                dianliang.setVisibility(View.INVISIBLE);
                wifiName.setVisibility(View.GONE);
                seal.setYun(false);
            } else if (seal.getLastTime() != null && Constants.nowTime != null) {
                // Only a true result from dateDiff for the two times in this pattern sets yun to
                // true and shows the wifi name, the yun icon and dianliang.
                boolean b = TimeUtil.dateDiff(seal.getLastTime(), Constants.nowTime, "yyyy-MM-dd HH:mm:ss");
                if (b) {
                    seal.setYun(true);
                    wifiName.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    dianliang.setVisibility(View.VISIBLE);
                    status.setImageResource(R.drawable.yun);
                    holder.setText(R.id.seal_wifi, seal.getWifiName());
                    // The electricity text is replaced only when it is non-empty, so an empty
                    // value leaves the view's current text in place.
                    if (!TextUtils.isEmpty(seal.getDeviceElectricity())){
                        dianliang.setText(seal.getDeviceElectricity()+"");
                    }
                    } else {
                        seal.setYun(false);
                        dianliang.setVisibility(View.INVISIBLE);
                        status.setVisibility(View.INVISIBLE);
                        wifiName.setVisibility(View.GONE);
                    }

                    } else {
                        status.setVisibility(View.INVISIBLE);
                        dianliang.setVisibility(View.INVISIBLE);
                        wifiName.setVisibility(View.GONE);
                        seal.setYun(false);
                    }

                    // The header shows only on the first row whose head char starts with a given
                    // character. For example, head chars A, A, B give headers at positions 0 and
                    // 2, so grouping looks right only when the list is ordered by that character.
                    if (position == getPosition(position)) {
                        charText.setVisibility(View.VISIBLE);
                        layout_grey.setVisibility(View.VISIBLE);
                        holder.setText(R.id.char_text, seal.getHeadChar());
                    } else {
                        layout_grey.setVisibility(View.GONE);
                        charText.setVisibility(View.GONE);
                    }
                    // INVISIBLE rather than GONE keeps the view's space in the row when there is
                    // no update.
                    if (seal.isUpdate()) {
                        update_status.setVisibility(View.VISIBLE);
                    } else {
                        update_status.setVisibility(View.INVISIBLE);
                    }

                    }
                    wifiName.setSelected(true);
                    }

    /**
     * Returns the index of the first item whose head char starts with the same character as the
     * item at position. It returns -1 when that item's head char is empty. The scan is linear, so
     * every bind walks the list from the start.
     */
    public int getPosition(int position) {
        int catalog = -1;
        if (TextUtils.isEmpty(userList.get(position).getHeadChar())) {
            return catalog;
        }
        char firstChar = userList.get(position).getHeadChar().charAt(0);
        for (int i = 0; i < userList.size(); i++) {
            if (firstChar == (userList.get(i).getHeadChar().charAt(0))) {
                return i;
            }
        }
        return -1;
    }
}
