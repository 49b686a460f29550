// A small replacement, written for this app, of the androidkun PullToRefreshRecyclerView (only the
// members the app calls): an androidx RecyclerView with pull-to-refresh and load-more.
package com.androidkun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.callback.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表的第一项是刷新头：在顶部下拉时拉开，拉过 refreshLimitHeight 松手即刷新，setRefreshComplete 收起；
 * 最后一项是加载更多的底部：停止滚动时若已滚到末项且列表超过一屏，显示并回调 onLoadMore，setLoadMoreComplete 隐藏。
 * 传给外部适配器的位置已去掉刷新头。
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final LinearLayout header;
    private final TextView headerText;
    private final TextView headerTime;
    private final TextView footer;
    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean displayLastRefreshTime;
    private int refreshLimitHeight;
    private boolean refreshing;
    private boolean loadingMore;
    private long lastRefreshTime;
    private float lastY = -1;
    private Adapter wrapAdapter;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshLimitHeight = (int) (60 * density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerText = new TextView(context);
        headerTime = new TextView(context);
        headerTime.setTextSize(12);
        headerTime.setVisibility(GONE);
        header.addView(headerText);
        header.addView(headerTime);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footer.setText("正在加载...");
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setVisibility(GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** 刷新头上是否显示上次刷新的时间 */
    public void displayLastRefreshTime(boolean display) {
        displayLastRefreshTime = display;
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    /** 下拉多少像素松手才刷新 */
    public void setRefreshLimitHeight(int height) {
        refreshLimitHeight = height;
    }

    /** 进入刷新状态并回调 onRefresh */
    public void onRefresh() {
        refreshing = true;
        headerText.setText("正在刷新...");
        setHeaderHeight(Math.max(refreshLimitHeight, header.getHeight()));
        if (listener != null) listener.onRefresh();
    }

    public void setRefreshComplete() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        setHeaderHeight(0);
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }
        });
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1)) {
                    int height = Math.max(0, header.getLayoutParams().height + (int) (dy / 2));
                    setHeaderHeight(height);
                    headerText.setText(height >= refreshLimitHeight ? "释放立即刷新" : "下拉刷新");
                    if (displayLastRefreshTime && lastRefreshTime > 0) {
                        headerTime.setText("上次刷新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
                        headerTime.setVisibility(VISIBLE);
                    }
                    if (height > 0) return true;
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && header.getLayoutParams().height > 0) {
                    if (header.getLayoutParams().height >= refreshLimitHeight) {
                        onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || !loadingMoreEnabled || loadingMore || refreshing
                || listener == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (manager.getChildCount() > 0 && last >= manager.getItemCount() - 2
                && manager.getItemCount() > manager.getChildCount()) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    /** 在外部适配器前后加上刷新头和加载更多 */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_HEADER ? header : footer;
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                ViewHolder holder = new ViewHolder(view) {
                };
                holder.setIsRecyclable(false);
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) adapter.onBindViewHolder(holder, position - 1);
        }
    }
}
