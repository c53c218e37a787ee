package com.privetec.carinsurance.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The 'mine' tab: who is logged in, and the entries to the user's own screens.
 */
public class UserCenterFragment extends Fragment {

    private static boolean mRequestIndex = true;

    /**
     * The login screen drops the pending reload of this tab: it sends its own broadcast on success.
     */
    public static void cancelRequestIndex() {
        mRequestIndex = false;
    }
}
