/*
 * One callback with no arguments, so any paging state must live in the implementer.
 */
package com.altevel.trackingworld.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
