package com.core.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件 view 机制
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FaceEventViewINforDlp {}
