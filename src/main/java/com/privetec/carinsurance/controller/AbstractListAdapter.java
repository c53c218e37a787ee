/*
 * Base for BaseAdapter lists backed by mList, which answers count, item and id, while subclasses
 * supply getView. setList replaces the list without notifying, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.privetec.carinsurance.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: the activity, its inflater and the items shown.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected LayoutInflater mInflater;
    public List<T> mList = new ArrayList<>();

    public AbstractListAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Activity getContext() {
        return mContext;
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one, so getCount never throws. A non-null list is kept by
        // reference, so later changes to it show up in the adapter.
        mList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }
}
