/*
 * Holds a left and a right image model plus an enable flag.
 */
package com.privetec.carinsurance.ui.viewmodel;

import com.privetec.carinsurance.model.UploadProfileConfig;

public class ImageModelDouble {
    public UploadProfileConfig.ImageModel left;
    public UploadProfileConfig.ImageModel right;

    public boolean enable;
}
