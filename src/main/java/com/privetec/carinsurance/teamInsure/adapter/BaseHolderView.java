/*
 * Holds a list row's root view and an optional view type, and binds the annotated view fields of
 * any subclass to that root as soon as it is constructed.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.support.annotation.IdRes;
import android.view.View;

import butterknife.ButterKnife;

public class BaseHolderView {

    private static final int INVALID_TYPE = -1;
    private int mViewType;

    public View mItemView;

    /**
     * Rows built without a type report -1 from getViewType.
     */
    public BaseHolderView(View itemView) {
        this(itemView, INVALID_TYPE);
    }

    public BaseHolderView(View itemView, int viewType) {
        ButterKnife.bind(this, itemView);
        this.mItemView = itemView;
        this.mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    public <T extends View> T findViewById(@IdRes int viewId) {
        return mItemView.findViewById(viewId);
    }

}
