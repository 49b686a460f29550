/*
 * Generic RecyclerView adapter that owns its item list and leaves the choice of layout and the
 * binding to subclasses. The view type a subclass returns is a layout resource id, and
 * onCreateViewHolder inflates that id directly, so every view type must be a valid layout. Each
 * row's root view gets this adapter as its click and long-click listener and its holder as its
 * tag. That lets one listener find the tapped item through the holder's adapter position. add,
 * clear and replace change mDataList and send the matching change notification.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.BaseAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出每项的布局id（同时作为viewType）和 ViewHolder
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Only this adapter changes the list. add and replace copy the elements in, so the caller's
     * collections are never kept.
     */
    private final List<Data> mDataList = new ArrayList<>();
    private AdapterListener<Data> mListener;

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, mDataList.get(position));
    }

    /**
     * 返回布局id，作为viewType
     */
    protected abstract int getItemViewType(int position, Data data);

    @Override
    public ViewHolder<Data> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the layout's own LayoutParams and
        // leaves attaching the view to RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
        // The tag is the holder, which onClick and onLongClick cast back to find the position.
        root.setTag(holder);
        return holder;
    }

    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public void onBindViewHolder(ViewHolder<Data> holder, int position) {
        holder.onBind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @SafeVarargs
    public final void add(Data... dataList) {
        if (dataList != null && dataList.length > 0) {
            // New items go after the current ones. For example, with 3 items, adding 2 notifies an
            // insert starting at 3 with a count of 2.
            int startPos = mDataList.size();
            Collections.addAll(mDataList, dataList);
            notifyItemRangeInserted(startPos, dataList.length);
        }
    }

    public void add(Collection<Data> dataList) {
        if (dataList != null && dataList.size() > 0) {
            int startPos = mDataList.size();
            mDataList.addAll(dataList);
            notifyItemRangeInserted(startPos, dataList.size());
        }
    }

    public void clear() {
        mDataList.clear();
        // A full refresh is used because every position is gone.
        notifyDataSetChanged();
    }

    /**
     * A null collection simply leaves the list empty before the refresh.
     */
    public void replace(Collection<Data> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) v.getTag();
        // getAdapterPosition returns -1 while a row is being removed or has not been laid out yet.
        // Such clicks are ignored.
        int pos = holder.getAdapterPosition();
        if (mListener != null && pos >= 0) {
            mListener.onItemClick(holder, mDataList.get(pos));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onLongClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) v.getTag();
        int pos = holder.getAdapterPosition();
        if (mListener != null && pos >= 0) {
            mListener.onItemLongClick(holder, mDataList.get(pos));
            // Returning true consumes the long press. Returning false when there is no listener
            // lets the normal click still fire.
            return true;
        }
        return false;
    }

    public void setListener(AdapterListener<Data> listener) {
        this.mListener = listener;
    }

    /**
     * Receives both the holder and its data item, looked up through the holder's current adapter
     * position.
     */
    public interface AdapterListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data);

        void onItemLongClick(RecyclerAdapter.ViewHolder holder, Data data);
    }

    /**
     * Subclasses bind one data item in onBind, which onBindViewHolder calls with the item at that
     * position.
     */
    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onBind(Data data);
    }
}
