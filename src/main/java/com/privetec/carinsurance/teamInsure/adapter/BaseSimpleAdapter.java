/*
 * Base list adapter keeping one holder per row view. When no recycled view is given, getView asks
 * onCreateHolder for a new holder, uses its mItemView as the row and stores the holder in the
 * row's tag. On reuse it reads the holder back from the tag. Either way, refreshViewData fills it
 * for the current position. setList and addList never notify, so callers call
 * notifyDataSetChanged.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows keep a holder (BaseHolderView) in their tag: subclasses make the holder and
 * fill it for a position.
 */
public abstract class BaseSimpleAdapter<T, H extends BaseHolderView> extends BaseAdapter {
    protected Activity mContext;
    protected LayoutInflater mInflater;
    private List<T> mList = new ArrayList<>();

    public BaseSimpleAdapter(Context context) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        mContext = (Activity) context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract H onCreateHolder(int viewType, View convertView, ViewGroup parent);

    public abstract void refreshViewData(H vh, int position, T bean);

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // Null becomes an empty list. Otherwise the given list is kept by reference, and later
        // addList calls append into it.
        mList = list == null ? new ArrayList<T>() : list;
    }

    public void addList(List<T> list) {
        // Null is ignored. The items are appended to whatever list setList stored, so an
        // unmodifiable list there would throw on addAll.
        if (list != null) {
            mList.addAll(list);
        }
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
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            // The view type reaches the subclass, but null is always passed as convertView because
            // this branch runs only without a recycled view.
            holder = onCreateHolder(getItemViewType(position), null, parent);
            convertView = holder.mItemView;
            convertView.setTag(holder);
        } else {
            // This holds because every row this adapter creates carries its holder as the tag. A
            // subclass with several holder types needs matching view types so ListView never
            // recycles a row of another type.
            holder = (H) convertView.getTag();
        }
        refreshViewData(holder, position, getItem(position));
        return convertView;
    }
}
