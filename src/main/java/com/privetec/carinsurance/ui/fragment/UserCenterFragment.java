/*
 * Shows the logged-in user's name and phone, and sends each entry tap either to its screen or,
 * while logged out, to login. The header opens login only when logged out; the order, achievement,
 * organization and invite entries open their screens only when logged in. onResume redraws the
 * user each time, unless cancelRequestIndex has been called since the previous resume.
 */
package com.privetec.carinsurance.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.framework.base.BaseThemeActivity;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.login.UserInviteActivity;
import com.privetec.carinsurance.login.UserLoginActivity;
import com.privetec.carinsurance.mine.achievement.AchievementTypeActivity;
import com.privetec.carinsurance.mine.order.OrderTypeActivity;
import com.privetec.carinsurance.mine.organization.OrganizationTypeActivity;
import com.privetec.carinsurance.model.UserInfo;

/**
 * The 'mine' tab: who is logged in, and the entries to the user's own screens.
 */
public class UserCenterFragment extends Fragment {

    /**
     * Request code handed to the login screen from every entry in this tab.
     */
    private static final int REQUEST_LOGIN = 1;
    /**
     * Static, so one call to cancelRequestIndex affects whichever instance resumes next; each
     * resume sets it back to true.
     */
    private static boolean mRequestIndex = true;

    private TextView mNameTv;
    private TextView mPhoneTv;

    /**
     * The login screen drops the next reload of this tab: a successful login sends its own
     * broadcast, which reloads it.
     */
    public static void cancelRequestIndex() {
        mRequestIndex = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        mNameTv = (TextView) view.findViewById(R.id.user_name_tv);
        mPhoneTv = (TextView) view.findViewById(R.id.user_phone_tv);
        view.findViewById(R.id.user_header_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppStatic.getInstance().isLogin) {
                    // When the user is already logged in, tapping the header does nothing.
                    UserLoginActivity.invokeForResultWithBack(getActivity(), REQUEST_LOGIN);
                }
            }
        });
        view.findViewById(R.id.user_order_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppStatic.getInstance().isLogin) {
                    OrderTypeActivity.Companion.inVoke(getActivity());
                } else {
                    UserLoginActivity.invokeForResultWithBack(getActivity(), REQUEST_LOGIN);
                }
            }
        });
        view.findViewById(R.id.user_achievement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppStatic.getInstance().isLogin) {
                    AchievementTypeActivity.Companion.inVoke(getActivity());
                } else {
                    UserLoginActivity.invokeForResultWithBack(getActivity(), REQUEST_LOGIN);
                }
            }
        });
        view.findViewById(R.id.user_organization_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppStatic.getInstance().isLogin) {
                    OrganizationTypeActivity.Companion.inVoke(getActivity());
                } else {
                    UserLoginActivity.invokeForResultWithBack(getActivity(), REQUEST_LOGIN);
                }
            }
        });
        view.findViewById(R.id.user_invite_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppStatic.getInstance().isLogin) {
                    // The invite screen needs the host as a BaseThemeActivity; the cast fails for
                    // any other host.
                    UserInviteActivity.Companion.inVoke((BaseThemeActivity) getActivity());
                } else {
                    UserLoginActivity.invokeForResultWithBack(getActivity(), REQUEST_LOGIN);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after cancelRequestIndex the next resume skips showUser and sets the flag
        // back, so the resume after that redraws as usual.
        if (mRequestIndex) {
            showUser();
        }
        mRequestIndex = true;
    }

    /**
     * Does nothing until onCreateView has found the views, so it can be called before the view
     * exists.
     */
    public void showUser() {
        if (mNameTv == null) {
            return;
        }
        UserInfo user = AppStatic.getInstance().getUser();
        if (AppStatic.getInstance().isLogin && user != null) {
            // Shows the nickname when one is set, and the login name otherwise; the login name
            // also fills the phone line.
            mNameTv.setText(TextUtils.isEmpty(user.member_nickname) ? user.member_username : user.member_nickname);
            mPhoneTv.setText(user.member_username);
        } else {
            // When logged out, or logged in without a stored user, the login prompt is shown and
            // the phone line is left empty.
            mNameTv.setText(R.string.user_login);
            mPhoneTv.setText("");
        }
    }
}
