/*
 * Adapts an array to WheelViewAdapter. It also holds a text size that WheelView reads as sp each
 * time it builds a row.
 */
package com.privetec.carinsurance.view.wheel;

import android.content.Context;

/**
 * Wheel items from an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context mContext;
    private final T[] mItems;
    /**
     * 18 unless setTextSize changes it; WheelView applies it only to adapters of this class.
     */
    private int mTextSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null entries give an empty string instead of throwing.
        return index >= 0 && index < mItems.length && mItems[index] != null ? mItems[index].toString() : "";
    }
}
