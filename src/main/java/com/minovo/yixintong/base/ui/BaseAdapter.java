/*
 * Keeps a list's rows in one List and answers count, item and id from it, so subclasses only write
 * getView. A null list passed to the constructor becomes an empty ArrayList.
 */
package com.minovo.yixintong.base.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类只需实现getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected Context mContext;
	protected List<T> mList;

	public BaseAdapter(Context context) {
		this(context, null);
	}

	public BaseAdapter(Context context, List<T> list) {
		mContext = context;
		mList = list == null ? new ArrayList<T>() : list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the caller's list itself, not a copy, and none of the mutators notify observers, so
	 * callers call notifyDataSetChanged themselves.
	 */
	public void setData(List<T> list) {
		mList = list;
	}

	/**
	 * 追加一页数据
	 */
	public void addFoot(List<T> list) {
		mList.addAll(list);
	}

	public void clear() {
		mList.clear();
	}

	public List<T> getmList() {
		return mList;
	}
}
