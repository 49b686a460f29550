package com.dorlanex.bluetoothseal.intelligentseal.base;

/**
 * The adapter uses isForViewType to choose which delegate handles each item.
 */
public interface ItemViewDelegate<T>
{

	/**
	 * 获取布局Id
	 */
	int getItemViewLayoutId();

	/**
	 * 填充数据
	 */
	void convert(ViewHolder holder, T t, int position);

	/**
	 * 判断是不是这个布局
	 * @param item 对应的实体
	 * @param position 索引
	 * @return
	 */
	boolean isForViewType(T item, int position);
}
