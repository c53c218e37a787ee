/*
 * Stand-in for the Banner library's (com.youth.banner 1.4) click listener: told the position of the
 * tapped image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
