/*
 * Connects the ten view fields of ImageModelView to views in its layout and clears them again. The
 * fields form two matching halves, names ending in 1 for the left and 2 for the right, each with
 * an image, an add button, a delete button and a progress overlay, plus the containers itemLeft
 * and itemRight. The constructor looks up and casts every view in the source view, and unbind
 * drops the target first and then nulls every field.
 */
package com.privetec.carinsurance.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class ImageModelView_ViewBinding implements Unbinder {
  private ImageModelView target;

  @UiThread
  public ImageModelView_ViewBinding(ImageModelView target) {
    this(target, target);
  }

  @UiThread
  public ImageModelView_ViewBinding(ImageModelView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, so the btn_add
    // ids must be TextViews and the progress_bar ids FrameLayouts in the layout.
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.btnAdd1 = Utils.findRequiredViewAsType(source, R.id.btn_add1, "field 'btnAdd1'", TextView.class);
    target.btnDelete1 = Utils.findRequiredViewAsType(source, R.id.btn_delete1, "field 'btnDelete1'", ImageView.class);
    target.itemLeft = Utils.findRequiredViewAsType(source, R.id.item_left, "field 'itemLeft'", RelativeLayout.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    target.btnAdd2 = Utils.findRequiredViewAsType(source, R.id.btn_add2, "field 'btnAdd2'", TextView.class);
    target.btnDelete2 = Utils.findRequiredViewAsType(source, R.id.btn_delete2, "field 'btnDelete2'", ImageView.class);
    target.itemRight = Utils.findRequiredViewAsType(source, R.id.item_right, "field 'itemRight'", RelativeLayout.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progressBar1'", FrameLayout.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar2, "field 'progressBar2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageModelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg1 = null;
    target.btnAdd1 = null;
    target.btnDelete1 = null;
    target.itemLeft = null;
    target.ivImg2 = null;
    target.btnAdd2 = null;
    target.btnDelete2 = null;
    target.itemRight = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
  }
}
