package com.zhy.adapter.recyclerview.base;

/**
 * Replacement for com.zhy:base-rvadapter (not served): one kind of item of a MultiItemTypeAdapter,
 * its layout and how it is bound.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
