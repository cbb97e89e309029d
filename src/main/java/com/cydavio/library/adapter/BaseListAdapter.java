package com.cydavio.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseListAdapter
 * (ListAdapter basic encapsulation class)
 * @description 列表适配器基类
 */

public abstract class BaseListAdapter<T>  extends BaseAdapter {
	public Context context;
	protected ArrayList<T> items = new ArrayList<>();
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int index) {
		// Any index at or past the end returns null instead of throwing.
		return items.size() <= index ? null : items.get(index);
	}

	@Override
	public long getItemId(int index) {

		return 0;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		// Copies the elements into the adapter's own list. Null leaves the list empty, and the
		// view refreshes either way. The copy is taken first, so the list from getItems can be
		// passed back.
		items = items == null ? null : new ArrayList<T>(items);
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		this.notifyDataSetChanged();
	}
}
