/*
 * Holds one inflated item view and binds its annotated fields to children of that view through
 * ButterKnife.
 */
package com.privetec.carinsurance.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ViewHolder {
    public  View root;
    public ViewHolder(View root){
        this.root = root;
        ButterKnife.bind(this, root);
    }
}
