/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.privetec.carinsurance;

public final class Manifest {

    public static final class permission {

        /**
         * 自定义极光推送权限
         */
        public static final String JPUSH_MESSAGE = "com.privetec.carinsurance.permission.JPUSH_MESSAGE";
    }
}
