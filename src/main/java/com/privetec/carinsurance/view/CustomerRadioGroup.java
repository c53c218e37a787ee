package com.privetec.carinsurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privetec.carinsurance.model.InsuranceFilterBean;

import java.util.List;

/**
 * A radio group of filter tags: one button per tag, the tag's value as the button's tag.
 */
public class CustomerRadioGroup extends RadioGroup {

    public CustomerRadioGroup(Context context) {
        super(context);
    }

    public CustomerRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the tags and checks the one whose value is selected. The old listener is dropped
     * first, so filling the group reports no change; the caller sets its listener afterwards.
     */
    public void setDataFilter(List<InsuranceFilterBean.TaglistBean.ChildBean> data, String selected) {
        setOnCheckedChangeListener(null);
        clearCheck();
        removeAllViews();
        if (data == null) {
            return;
        }
        for (InsuranceFilterBean.TaglistBean.ChildBean child : data) {
            RadioButton button = new RadioButton(getContext());
            button.setId(generateViewId());
            button.setText(child.getName());
            button.setTag(child.getValue());
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (selected != null && selected.equals(child.getValue())) {
                check(button.getId());
            }
        }
    }
}
