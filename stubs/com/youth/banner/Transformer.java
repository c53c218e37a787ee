/*
 * Stand-in for the Banner library's (com.youth.banner 1.4) page animations; the stand-in banner has no
 * pager, so only the default is named and it is not applied.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = null;
}
