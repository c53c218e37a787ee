package com.core.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** String helpers. */
public class StringUtil {

    /** The time now as yyyyMMddHHmmss, e.g. a file name. */
    public static String getCurrentFormatTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
