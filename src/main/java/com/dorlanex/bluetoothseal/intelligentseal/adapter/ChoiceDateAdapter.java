/*
 * Shows a grid of checkbox options and keeps the ticked labels in checkedList, enforcing
 * exclusivity rules between the options named by the string resources choicedate_checkbox_0, _1
 * and _4. A tick or untick updates checkedList and may post a ChoiceDateEvent on the default
 * EventBus, open ChoiceSealActivity for a result, or show a single-choice dialog. It then calls
 * notifyDataSetChanged so every box is redrawn from checkedList. The Context must be an Activity,
 * because the _1 path casts it to start the activity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ChoiceDateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类型Adapter
 */

public class ChoiceDateAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Holds item labels, not positions, so matching relies on label text. It is the single source
     * of box state, since each redraw sets every checkbox from it.
     */
    private ArrayList<String> checkedList = new ArrayList<String>();

    public ChoiceDateAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String item = getItem(position);
        // Inflates a fresh view on every call and ignores convertView. The tag cache in
        // ViewHolder.get therefore starts empty each time, and no listener from an earlier row is
        // carried over.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_main_gridview,
                null);
        CheckBox checkBox = ViewHolder.get(convertView, R.id.text);
        checkBox.setText(item);
        // Checked state is applied before the listener is attached, so restoring state from
        // checkedList during a redraw does not re-enter onCheckedChanged.
        checkBox.setChecked(checkedList.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Option _0 excludes all others. Ticking it empties checkedList, and the label
                    // is added back at the end; the refresh then unticks every other box.
                    if (context.getString(R.string.choicedate_checkbox_0).equals(item)) {
                        checkedList.clear();
                        EventBus.getDefault().post(new ChoiceDateEvent("3"));
                        notifyDataSetChanged();
                    } else if (checkedList.contains(context.getString(R.string.choicedate_checkbox_0))) {
                        checkedList.remove(context.getString(R.string.choicedate_checkbox_0));
                        if (context.getString(R.string.choicedate_checkbox_1).equals(item)) {
                            EventBus.getDefault().post(new ChoiceDateEvent("3"));
                            KeyValuePair keyValuePair = new KeyValuePair("data", "record");
                            ActivityUtil.startResult((Activity) context, ChoiceSealActivity.class, keyValuePair);
                        }
                        if (context.getString(R.string.choicedate_checkbox_4).equals(item)) {
                            showDialog();
                        }
                        notifyDataSetChanged();
                    } else if (context.getString(R.string.choicedate_checkbox_1).equals(item)) {
                        if (checkedList.contains(context.getString(R.string.choicedate_checkbox_4)))
                            checkedList.remove(context.getString(R.string.choicedate_checkbox_4));
                        EventBus.getDefault().post(new ChoiceDateEvent("3"));
                        KeyValuePair keyValuePair = new KeyValuePair("data", "record");
                        ActivityUtil.startResult((Activity) context, ChoiceSealActivity.class, keyValuePair);
                    } else if (context.getString(R.string.choicedate_checkbox_4).equals(item)) {
                        if (checkedList.contains(context.getString(R.string.choicedate_checkbox_1)))
                            checkedList.remove(context.getString(R.string.choicedate_checkbox_1));
                        showDialog();
                    }
                    // Reached on every tick, after any removals above, so the ticked label ends up
                    // in checkedList.
                    checkedList.add(item);
                } else {
                    checkedList.remove(item);
                    if (context.getString(R.string.choicedate_checkbox_1).equals(item)) {
                        EventBus.getDefault().post(new ChoiceDateEvent("3"));
                    } else if (context.getString(R.string.choicedate_checkbox_4).equals(item)) {
                        EventBus.getDefault().post(new ChoiceDateEvent("3"));
                    }
                }
                // Redraws all rows so that boxes changed by the rules above, not just the tapped
                // one, reflect checkedList.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Returns the adapter's own list rather than a copy. The caller sees later changes, and any
     * change the caller makes alters what the grid shows on its next redraw.
     */
    public ArrayList<String> getChecked() {
        return checkedList;
    }

    static class ViewHolder {

        /**
         * Caches child views in a SparseArray stored as the parent view's tag, keyed by view id,
         * so repeated lookups on the same view skip findViewById. The unchecked cast assumes the
         * tag is either null or such an array.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    /**
     * Offers five seal kinds, with the first preselected. Choosing index 0 to 4 posts event "4" to
     * "8" (index plus four), and closing the dialog without a tap posts nothing.
     */
    private void showDialog() {
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.choice_please))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new String[]{
                        context.getString(R.string.gong_seal),
                        context.getString(R.string.hetong_seal),
                        context.getString(R.string.caiwu_seal),
                        context.getString(R.string.faren_seal),
                        context.getString(R.string.qita)}, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        EventBus.getDefault().post(new ChoiceDateEvent("4"));
                                        break;
                                    case 1:
                                        EventBus.getDefault().post(new ChoiceDateEvent("5"));
                                        break;
                                    case 2:
                                        EventBus.getDefault().post(new ChoiceDateEvent("6"));
                                        break;
                                    case 3:
                                        EventBus.getDefault().post(new ChoiceDateEvent("7"));
                                        break;
                                    case 4:
                                        EventBus.getDefault().post(new ChoiceDateEvent("8"));
                                        break;
                                }

                                // Dismisses right after posting, so one tap both reports the
                                // choice and closes the dialog. The switch covers every index the
                                // five-entry list can produce.
                                dialog.dismiss();
                            }
                        }

                ).show();
    }
}
