/*
 * Binds a list of EditSealAdmin users to rows that show a manager checkbox, a status label and a
 * letter header, and tracks which users are flagged as managers. Each getView call rebuilds
 * addList (users flagged as managers) and delList (the rest) from userList. Each checkbox toggle
 * then moves its user between the two lists and updates the user's manager flag. getAdd and getDel
 * read those lists to build comma-separated phone strings, so they reflect the flags as of the
 * last bind plus any toggles made since.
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
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.EditSealAdmin;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EditSealAdminAdapter extends BaseAdapter
{
	
	private Context context;
	/**
	 * Holds the users whose manager flag is set; it is rebuilt on every getView call, updated by
	 * checkbox toggles and read by getAdd.
	 */
	private List<EditSealAdmin> addList=new ArrayList<>();
	/**
	 * Holds the users whose manager flag is clear, the complement of addList after each rebuild;
	 * it is read by getDel.
	 */
	private List<EditSealAdmin> delList=new ArrayList<>();
	private List<EditSealAdmin> userList;
	public EditSealAdminAdapter(List<EditSealAdmin> userList,Context context) {
		super();
		this.userList = userList;
		this.context=context;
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
		ViewHold hold=null;
		// Clearing first keeps the rebuild from piling up duplicates across calls, so after the
		// loop each user is placed in one list according to isManager.
		addList.clear();
		delList.clear();

		for(int i=0;i<userList.size();i++){
			if (userList.get(i).isManager()){
				addList.add(userList.get(i));
			}else{
				delList.add(userList.get(i));
			}
		}

		hold=new ViewHold();
		// A new row is inflated and its views looked up on every call, so the checkbox below
		// starts with no listener attached.
		convertView= LayoutInflater.from(context).inflate(R.layout.layout_edit_admin_list, null);
		hold.imageView=(ImageView) convertView.findViewById(R.id.imageView2);
		hold.deviceName=(TextView)convertView.findViewById(R.id.seal_name);
		hold.char_text=(TextView)convertView.findViewById(R.id.char_text);
		hold.checkBox=(CheckBox)convertView.findViewById(R.id.checkbox);
		hold.layout_grey=(RelativeLayout)convertView.findViewById(R.id.layout_grey);
		hold.status=(TextView)convertView.findViewById(R.id.status);

		final EditSealAdmin user=userList.get(position);
		if (user.getUrl()!=null) {
			Glide.with(context).load(Urls.IMAGE_URL_HOST+user.getUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(hold.imageView);
		}else{
			hold.imageView.setImageResource(R.drawable.ic_user);
		}

		if (user.getName()!=null&&!"".equals(user.getName())) {
			hold.deviceName.setText(user.getName());
		}else{
			hold.deviceName.setText("未命名");
		}

		// The checked state is set before the listener is attached, so restoring it here leaves
		// addList and delList unchanged.
		if (user.isManager()){
			hold.checkBox.setChecked(true);
			hold.status.setVisibility(View.VISIBLE);
		}else{
			hold.checkBox.setChecked(false);
			hold.status.setVisibility(View.GONE);
		}

		// The letter header shows only on the first row whose head char matches this one; with
		// head chars A, A, B the headers appear on rows 0 and 2.
		if (position==getPosition(position)) {
			hold.layout_grey.setVisibility(View.VISIBLE);
			hold.char_text.setText(user.getHeadChar());
		}else{
			hold.layout_grey.setVisibility(View.GONE);
		}
		final ViewHold finalHold = hold;
		hold.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (isChecked){
				// The contains checks keep a user from being added twice to either list when the
				// box is toggled repeatedly.
				if (!addList.contains(user)){
					addList.add(user);
					if (delList.contains(user)){
						delList.remove(user);
					}
				}
				user.setManager(true);
				finalHold.status.setVisibility(View.VISIBLE);
			}else {
				// A user is moved to delList only if it was in addList, and its manager flag is
				// cleared either way.
				if (addList.contains(user)){
					addList.remove(user);
					if (!delList.contains(user)){
						delList.add(user);
					}
				}
				user.setManager(false);
				finalHold.status.setVisibility(View.GONE);
			}
			}
		});
		return convertView;
	}

	/**
	 * Scans from the top and returns the index of the first user whose head char starts with the
	 * same character as the given row, or -1 if none matches; every user needs a non-empty head
	 * char, because charAt(0) is read for each one.
	 */
	public int getPosition(int position){
		char headChar=userList.get(position).getHeadChar().charAt(0);
		for(int i=0;i<userList.size();i++)
		{
			if((headChar==userList.get(i).getHeadChar().charAt(0)))
			{
				return i;
			}
		}
		return -1;
	}
	public class ViewHold
	{
		private ImageView imageView;
		public TextView deviceName;
		public TextView char_text;
		public TextView status;
		public CheckBox checkBox;
		public RelativeLayout layout_grey;

	}

	//返回需要添加的身份
	StringBuffer sb;
	/**
	 * Joins the phones in addList with commas and strips the final comma, so phones 111 and 222
	 * give "111,222"; an empty list returns null rather than an empty string.
	 */
	public String getAdd(){
		if (addList.size()==0){
			return null;
		}else {
			sb=new StringBuffer();
			for (int i=0;i<addList.size();i++){
				sb.append(addList.get(i).getPhone()+",");
			}
			return sb.toString().substring(0,sb.toString().length()-1);
		}
	}

	//返回需要解除的身份
	StringBuffer sb2;
	/**
	 * Uses the same joining as getAdd over delList and returns null when no user is unflagged.
	 */
	public String getDel(){
		if (delList.size()==0){
			return null;
		}else {
			sb2=new StringBuffer();
			for (int i=0;i<delList.size();i++){
				sb2.append(delList.get(i).getPhone()+",");
			}
			return sb2.toString().substring(0,sb2.toString().length()-1);
		}
	}
}
