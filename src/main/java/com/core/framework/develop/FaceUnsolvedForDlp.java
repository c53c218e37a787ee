package com.core.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 				没有解决 或 设计不合理
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FaceUnsolvedForDlp {
}
