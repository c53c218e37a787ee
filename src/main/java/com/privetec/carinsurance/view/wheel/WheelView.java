/*
 * Implements the picker as a plain ListView. setViewAdapter wraps a WheelViewAdapter in an
 * internal BaseAdapter that builds a centred TextView for each row, and mCurrentItem marks the
 * chosen row. A tap stores the row position and asks the adapter to redraw, which moves the
 * highlight. Colours, and for ArrayWheelAdapter the text size, are set again in every getView call
 * because rows are reused.
 */
package com.privetec.carinsurance.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Picker of one item of a {@link WheelViewAdapter}: the items are listed and a tap makes one the
 * current item (highlighted); the first item is current at the start.
 */
public class WheelView extends ListView {

    private WheelViewAdapter mViewAdapter;
    /**
     * Row position of the current item. It is reset to 0 whenever a new adapter is set and is not
     * checked against the item count.
     */
    private int mCurrentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redrawing all rows repaints both the old and the new current row.
                mCurrentItem = position;
                ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            }
        });
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        // A new adapter always starts at its first item, even if a later item was chosen before.
        mCurrentItem = 0;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null WheelViewAdapter gives an empty list, so getView and getItem are not
                // reached for it.
                return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return mViewAdapter.getItemText(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when it is a TextView. Padding, gravity, size, text and
                // colours are all set again below because a reused row keeps the previous row's
                // values.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                // 10dp converted to pixels; for example, 30px at density 3.
                int pad = (int) (10 * getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(Gravity.CENTER);
                // Rows of other adapters keep the TextView's default size.
                if (mViewAdapter instanceof ArrayWheelAdapter) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((ArrayWheelAdapter<?>) mViewAdapter).getTextSize());
                }
                tv.setText(mViewAdapter.getItemText(position));
                boolean current = position == mCurrentItem;
                tv.setTextColor(current ? Color.BLACK : Color.GRAY);
                // Light blue for the current row, white for the rest.
                tv.setBackgroundColor(current ? 0xFFE3F2FD : Color.WHITE);
                return tv;
            }
        });
    }
}
