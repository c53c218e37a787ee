package com.privetec.carinsurance.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.privetec.carinsurance.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Day picker dialog from 1 January of a start year up to today. "确定" passes the day (yyyy-MM-dd)
 * to {@link #checkReasonable}; only when it returns true does the dialog close and tell the listener.
 */
public class DateAfterPickView extends Dialog {

    public interface DatePickListener {
        void onSelected(String time);
    }

    private final DatePicker mDatePicker;
    private DatePickListener mListener;

    public DateAfterPickView(Context context, int startYear) {
        super(context, com.core.framework.R.style.DialogStyle);
        setContentView(R.layout.dialog_date_pick);
        mDatePicker = (DatePicker) findViewById(R.id.datePick_picker);
        Calendar start = Calendar.getInstance();
        start.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        mDatePicker.setMinDate(start.getTimeInMillis());
        mDatePicker.setMaxDate(System.currentTimeMillis());
        findViewById(R.id.datePick_okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d", mDatePicker.getYear(),
                        mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
                if (checkReasonable(time)) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(time);
                    }
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.datePick_titleTv)).setText(title);
    }

    /** Returns false to keep the dialog open. */
    public boolean checkReasonable(String time) {
        return true;
    }

    /** Shows the given day (yyyy-MM-dd) in the picker. */
    public void setCurrentChooseTime(String time) {
        String[] arr = time.split("-");
        mDatePicker.updateDate(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
    }

    public void setDatePickListener(DatePickListener listener) {
        mListener = listener;
    }
}
