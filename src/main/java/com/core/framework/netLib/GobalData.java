package com.core.framework.netLib;

/** Data shared by the network code. */
public class GobalData {

    /** Token of the life-insurance (SX) system, empty until that login succeeds. */
    public static String TOKEN_SX = "";
}
