package com.core.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 接口回调(包括 callback) + 独立状态事件
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FaceEventCallBackINforDlp {
}
