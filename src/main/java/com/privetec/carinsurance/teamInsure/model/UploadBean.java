/*
 * Holds the file path and file fields returned by the upload call.
 */
package com.privetec.carinsurance.teamInsure.model;

import java.io.Serializable;

/**
 * description: 上传接口返回后的地址
 */
public class UploadBean implements Serializable {
    public String path;
    public String file;
}
