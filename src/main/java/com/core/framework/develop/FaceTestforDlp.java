package com.core.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 				测试状态
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FaceTestforDlp {
}
