/*
 * Shows a success screen whose one button either reports RESULT_OK to the caller or opens the
 * inquiry order list, and then closes. The "isBack" extra that inVoke stores decides which. inVoke
 * starts the screen for a result, so the caller gets back the requestCode it passed.
 */
package com.privetec.carinsurance.teamInsure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;

public class TeamInsureResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_team_insure_result);
        setTitleText("", "成功", 0, true);
        setTitleBarWhite();
        findViewById(R.id.TIR_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing extra reads as false, so the order list opens in that case.
                if (getIntent().getBooleanExtra("isBack", false)) {
                    setResult(RESULT_OK);
                } else {
                    InquiryOrderListActivity.inVoke(TeamInsureResultActivity.this);
                }
                finish();
            }
        });
    }

    public static void inVoke(Activity activity, boolean isBackToMain, int requestCode) {
        Intent intent = new Intent(activity, TeamInsureResultActivity.class);
        intent.putExtra("isBack", isBackToMain);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.status_bar_white;
    }
}
