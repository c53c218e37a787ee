package com.core.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 独立状态事件
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FaceEventInforDlp {
}
