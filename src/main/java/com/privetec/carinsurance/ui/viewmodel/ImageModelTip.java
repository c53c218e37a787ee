/*
 * Carries one message string, set through the constructor.
 */
package com.privetec.carinsurance.ui.viewmodel;

public class ImageModelTip {
    public String msg;
    public ImageModelTip(String msg) {
        this.msg = msg;
    }
}
