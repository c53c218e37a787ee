/*
 * Pairs a thumbnail image address with the uploaded image address.
 */
package com.privetec.carinsurance.teamInsure.model;

import java.io.Serializable;

/**
 * description: 缩略图和上传的图片地址
 */
public class ImageBean implements Serializable {
    public String dataNet;
    public String dataSource;
}
