/*
 * Shows the title of an UploadProfileConfig.ImageGroup as a label row in a list. Each constructor
 * inflates the label layout into this RelativeLayout and binds tvLabel, so bindData can be called
 * as soon as the view exists. bindData keeps the group in mData and writes its title to the label,
 * and setEventCallback only stores the callback it is given.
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
import com.privetec.carinsurance.model.UploadProfileConfig;

public class ImageModelLabelView extends RelativeLayout implements IViewModel<UploadProfileConfig.ImageGroup>, IEventer {
    @BindView(R.id.tv_label)
    TextView tvLabel;

    UploadProfileConfig.ImageGroup mData;
    EventCallback mCallback;

    public ImageModelLabelView(Context context) {
        super(context);
        init();
    }

    public ImageModelLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.item_upload_image_group_label, this);
        // Binding must come after the inflate, because tv_label is only found once the layout is
        // attached to this view.
        ButterKnife.bind(this);
    }

    @Override
    public void bindData(int position, UploadProfileConfig.ImageGroup data) {
        mData = data;
        tvLabel.setText(data.title);
    }

    @Override
    public void setEventCallback(EventCallback callback) {
        mCallback = callback;
    }
}
