/*
 * Shows one ImageModelTip message as a text row in a list. Construction inflates the tip layout
 * and binds tvTip. After that, bindData stores the tip in mData and displays its msg, and
 * setEventCallback only keeps the callback.
 */
package com.privetec.carinsurance.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.recyclerview.EventCallback;
import com.privetec.carinsurance.common.recyclerview.IEventer;
import com.privetec.carinsurance.common.recyclerview.IViewModel;
import com.privetec.carinsurance.ui.viewmodel.ImageModelTip;

public class ImageModelTipView extends RelativeLayout implements IViewModel<ImageModelTip>, IEventer {
    @BindView(R.id.tv_tip)
    TextView tvTip;

    ImageModelTip mData;
    EventCallback mCallback;

    public ImageModelTipView(Context context) {
        super(context);
        init();
    }

    public ImageModelTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.item_upload_image_tip, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bindData(int position, ImageModelTip data) {
        mData = data;
        // Turns each two-character backslash-n sequence in msg into a real line break, so a msg
        // holding a\nb as literal text shows on two lines; msg must not be null.
        String tip = mData.msg.replace("\\n", "\n");
        tvTip.setText(tip);
    }

    @Override
    public void setEventCallback(EventCallback callback) {
        mCallback = callback;
    }
}
