/*
 * Adapts the multi-type adapter to a single layout. It registers one delegate that uses the given
 * layout id for every item and forwards binding to the subclass's convert.
 */
package com.dorlanex.bluetoothseal.intelligentseal.base;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T>
{

	public CommonAdapter(Context context, final int layoutId, List<T> datas)
	{
		super(context, datas);

		addItemViewDelegate(new ItemViewDelegate<T>()
		{
			@Override
			public int getItemViewLayoutId()
			{
				return layoutId;
			}

			@Override
			public boolean isForViewType(T item, int position)
			{
				// Always true, so this one delegate claims every position.
				return true;
			}

			@Override
			public void convert(ViewHolder holder, T t, int position)
			{
				CommonAdapter.this.convert(holder, t, position);
			}
		});

	}

	@Override
	protected abstract void convert(ViewHolder holder, T t, int position);
}
