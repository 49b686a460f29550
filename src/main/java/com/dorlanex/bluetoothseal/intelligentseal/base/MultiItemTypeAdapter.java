/*
 * Fills ListView rows by asking each registered ItemViewDelegate, in order, whether it handles an
 * item; the first one that does supplies the layout and binds the row. A delegate's registration
 * index doubles as its view type. ListView reads the type count when the adapter is attached, so
 * add every delegate before that point.
 */
package com.dorlanex.bluetoothseal.intelligentseal.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows come from ItemViewDelegates; the first delegate that accepts an
 * item binds it.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter
{
	protected Context mContext;
	protected List<T> mDatas;

	private List<ItemViewDelegate<T>> mDelegates = new ArrayList<ItemViewDelegate<T>>();

	public MultiItemTypeAdapter(Context context, List<T> datas)
	{
		this.mContext = context;
		// The caller's list is kept by reference, so later changes to it show up after
		// notifyDataSetChanged.
		this.mDatas = datas;
	}

	public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate)
	{
		mDelegates.add(itemViewDelegate);
		return this;
	}

	@Override
	public int getViewTypeCount()
	{
		// The count is at least 1 so that an adapter with no delegates yet still reports a valid
		// count; for example, three delegates give types 0, 1 and 2.
		return Math.max(1, mDelegates.size());
	}

	@Override
	public int getItemViewType(int position)
	{
		// indexOf gives the registration index, which always lies between 0 and getViewTypeCount()
		// - 1, as ListView requires.
		return mDelegates.indexOf(getDelegate(position));
	}

	private ItemViewDelegate<T> getDelegate(int position)
	{
		T item = mDatas.get(position);
		for (ItemViewDelegate<T> delegate : mDelegates)
		{
			if (delegate.isForViewType(item, position))
			{
				return delegate;
			}
		}
		// Every item must be accepted by some delegate, or getView and getItemViewType throw for
		// that position.
		throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewDelegate<T> delegate = getDelegate(position);
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId());
		convert(viewHolder, getItem(position), position);
		return viewHolder.getConvertView();
	}

	protected void convert(ViewHolder viewHolder, T item, int position)
	{
		getDelegate(position).convert(viewHolder, item, position);
	}

	@Override
	public int getCount()
	{
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
}
