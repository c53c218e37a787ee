/*
 * Offers two organization entry cards. The first picks a native screen from the stored user's
 * teamtype. The second logs in through SXApi with the loading dialog, and only on success opens a
 * web page whose URL ends with the SX token.
 */
package com.privetec.carinsurance.mine.organization

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.core.framework.netLib.GobalData
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.common.AppStatic
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.mine.SXApi
import com.privetec.carinsurance.ui.CommonWebActivity
import com.privetec.carinsurance.ui.TeamInfoActivity

import kotlinx.android.synthetic.main.activity_organization_type.*

class OrganizationTypeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_organization_type)
        setTitleText("", "我的组织", 0, true)
        onSetWhiteTitle()

        OZType_chanxianCV!!.setOnClickListener {
            // teamtype 0 opens TeamInfoActivity with an empty argument; any other value opens
            // MyOrganizationActivity on the user's own organisation.
            if (AppStatic.getInstance().getmUserInfo().teamtype == 0)
                TeamInfoActivity.invoke(this, "")
            else
                MyOrganizationActivity.inVoke(this, "我的机构/团队", "")
        }
        OZType_shouxianCV!!.setOnClickListener {
            // The URL is built inside onLoginSuc, after the login has finished, so
            // GobalData.TOKEN_SX is read only then; this listener defines no failure action.
            SXApi.onLoginOrganization(this, lodDialog, object : SXApi.SXApiLoginListener{
                override fun onLoginSuc() {
                    CommonWebActivity.invoke(this@OrganizationTypeActivity, AppUrls.URL_SX_OGANIZTION + GobalData.TOKEN_SX, null)
                }
            })
        }
    }

    companion object {
        fun inVoke(activity: Activity) {
            activity.startActivity(Intent(activity, OrganizationTypeActivity::class.java))
        }
    }

    // White status bar, matching the white title set by onSetWhiteTitle.
    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }
}
