/*
 * Hosts three tab fragments in R.id.main_content and switches between them through a RadioGroup.
 * Checking a button shows that fragment, adding it under its tag the first time, and hides the
 * others. The tab comes from the "tab" extra, both on create and on each new intent, and an
 * unknown or missing tag falls back to the home tab. A "MainRecevier" broadcast refreshes the user
 * shown in the 'mine' fragment, and onCreate asks for four runtime permissions through the
 * PermissionsDispatcher class.
 */
package com.privetec.carinsurance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.ui.fragment.HomeFragment;
import com.privetec.carinsurance.ui.fragment.MsgFragment;
import com.privetec.carinsurance.ui.fragment.UserCenterFragment;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The main screen: three tabs, home (TAB1), messages by category (TAB2) and 'mine' (TAB3).
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {

    /**
     * TABS, TAB_IDS and mFragments are indexed in parallel, and TABS doubles as the fragment
     * manager tags.
     */
    private static final String[] TABS = {"TAB1", "TAB2", "TAB3"};
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_msg, R.id.main_tab_mine};

    private Fragment[] mFragments;
    private RadioGroup mTabGroup;
    private BroadcastReceiver mReceiver;

    public static void invoke(Context context) {
        invoke(context, "TAB1");
    }

    public static void invoke(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, clearing what sits above it, so
        // the tab arrives through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragments = new Fragment[]{new HomeFragment(), new MsgFragment(), new UserCenterFragment()};
        // After recreation the fragment manager already holds the fragments under their tags, so
        // they replace the new instances.
        if (savedInstanceState != null) {
            for (int i = 0; i < TABS.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(TABS[i]);
                if (restored != null) {
                    mFragments[i] = restored;
                }
            }
        }
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        selectFragment(i);
                    }
                }
            }
        });
        // check() fires the listener above, which does the fragment switch.
        showTab(getIntent().getStringExtra("tab"));
        // The receiver casts index 2, so the third fragment must stay a UserCenterFragment.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ((UserCenterFragment) mFragments[2]).showUser();
            }
        };
        // Registered here and unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter("MainRecevier"));
        // The dispatcher checks the @NeedsPermission set and requests what is missing;
        // showPermissions itself does nothing.
        MainActivityPermissionsDispatcher.showPermissionsWithCheck(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(intent.getStringExtra("tab"));
    }

    public void showTab(String tab) {
        for (int i = 0; i < TABS.length; i++) {
            // Calling equals on the constant also handles a null tab, which falls through to the
            // home tab.
            if (TABS[i].equals(tab)) {
                mTabGroup.check(TAB_IDS[i]);
                return;
            }
        }
        mTabGroup.check(TAB_IDS[0]);
    }

    private void selectFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                // Each fragment is added only once, under its tag, so the restore in onCreate can
                // find it.
                if (!mFragments[i].isAdded()) {
                    transaction.add(R.id.main_content, mFragments[i], TABS[i]);
                }
                transaction.show(mFragments[i]);
            } else if (mFragments[i].isAdded()) {
                transaction.hide(mFragments[i]);
            }
        }
        // Commits at once, so isAdded() is current at the next switch, and does not throw after
        // state is saved.
        transaction.commitNowAllowingStateLoss();
    }

    @NeedsPermission({android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    void showPermissions() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the dispatcher can finish its permission request.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super tears down the activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
