/*
 * Caches child views by id so that repeated lookups in a recycled list row skip findViewById. The
 * instance form stores the ViewHolder in the row's tag and keeps its own SparseArray. The static
 * get(View, int) form stores a bare SparseArray as the tag instead, so the two forms must not be
 * mixed on one view.
 */
package com.dorlanex.bluetoothseal.intelligentseal.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表通用ViewHolder：缓存itemView里查找过的控件
 */
public class ViewHolder
{
	private SparseArray<View> mViews;
	private View mConvertView;

	public ViewHolder(View itemView)
	{
		mConvertView = itemView;
		mViews = new SparseArray<View>();
		// Storing itself in the tag lets get() recover this holder when ListView passes the row
		// back as convertView.
		mConvertView.setTag(this);
	}

	/**
	 * convertView为空时按layoutId新建，否则复用它的tag
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId)
	{
		if (convertView == null)
		{
			View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			return new ViewHolder(itemView);
		}
		// A recycled view is assumed to have been created by this method, so its tag casts to
		// ViewHolder.
		return (ViewHolder) convertView.getTag();
	}

	/**
	 * 普通BaseAdapter用：控件缓存放在view的tag里
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id)
	{
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null)
		{
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null)
		{
			childView = view.findViewById(id);
			// A missing id caches null, which reads back as absent, so that id is searched again
			// on every call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId)
	{
		View view = mViews.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView()
	{
		return mConvertView;
	}

	public ViewHolder setText(int viewId, String text)
	{
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}
}
