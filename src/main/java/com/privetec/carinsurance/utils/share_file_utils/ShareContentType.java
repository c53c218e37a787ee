package com.privetec.carinsurance.utils.share_file_utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享内容类型注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {
    /**文字*/
    String TEXT = "text/plain";
    /**图片*/
    String IMAGE = "image/*";
    /**音频*/
    String AUDIO = "audio/*";
    /**视频*/
    String VIDEO = "video/*";
    /**所有*/
    String FILE = "*/*";
}
