/*
 * Shows Seal items with a checkbox and an alphabet header in a BaseAdapter, inflating a fresh row
 * on every getView call. The checkbox reads the seal's checked flag when the row is built and
 * writes back to it on toggle, so the list items themselves hold the selection. getPosition
 * decides which row shows the header.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;

import java.util.List;

public class SealListPermissionAdapter extends BaseAdapter {

	private List<Seal> userList;
	private Context context;

	public SealListPermissionAdapter(List<Seal> userList,Context context) {
		this.userList = userList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a new view are made on every call; the convertView passed in is not
		// reused.
		ViewHold hold = new ViewHold();
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_seal_list_peimission, null);
		hold.deviceName = (TextView) convertView.findViewById(R.id.seal_name);
		hold.char_text = (TextView) convertView.findViewById(R.id.char_text);
		hold.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		hold.layout_grey = (RelativeLayout) convertView.findViewById(R.id.layout_grey);
		hold.status = (ImageView) convertView.findViewById(R.id.status);

		final Seal seal = userList.get(position);
		hold.deviceName.setText(seal.getName());
		// The state is copied from the model before the listener is attached, so these setChecked
		// calls do not trigger the write-back below.
		if (seal.isChecked()) {
			hold.checkBox.setChecked(true);
		}else {
			hold.checkBox.setChecked(false);
		}
		// Only the first row for each leading character shows layout_grey with the head char. For
		// example, A, A, B show it at positions 0 and 2.
		if (position == getPosition(position)) {
			hold.layout_grey.setVisibility(View.VISIBLE);
			hold.char_text.setText(seal.getHeadChar());
		} else {
			hold.layout_grey.setVisibility(View.GONE);
		}
		// The captured final seal means each row's toggle updates only its own item.
		hold.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					seal.setChecked(true);
				}else {
					seal.setChecked(false);
				}
			}
		});

		return convertView;
	}

	/**
	 * Returns the first index whose head char shares the leading character of the item at
	 * position. charAt(0) is called on every head char scanned, so each must be non-empty up to
	 * the match.
	 */
	public int getPosition(int position) {
		char firstChar = userList.get(position).getHeadChar().charAt(0);
		for (int i = 0; i < userList.size(); i++) {
			if (firstChar == (userList.get(i).getHeadChar().charAt(0))) {
				return i;
			}
		}
		return -1;
	}

	public class ViewHold {
		public TextView deviceName;
		public TextView char_text;
		public CheckBox checkBox;
		public RelativeLayout layout_grey;
		public ImageView status;
	}

}
