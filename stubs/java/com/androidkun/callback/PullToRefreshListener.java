// A small replacement, written for this app, of the androidkun PullToRefreshListener (only the members
// the app calls).
package com.androidkun.callback;

public interface PullToRefreshListener {

    /** 下拉到位松手，或调用了 PullToRefreshRecyclerView.onRefresh() */
    void onRefresh();

    /** 滚到最后一项时加载更多 */
    void onLoadMore();
}
