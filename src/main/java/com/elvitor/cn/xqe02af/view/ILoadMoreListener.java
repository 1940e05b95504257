/*
 * A callback contract for a single event that asks for the next batch of data.
 */
package com.elvitor.cn.xqe02af.view;

public interface ILoadMoreListener {

    void onLoadMore();
}
