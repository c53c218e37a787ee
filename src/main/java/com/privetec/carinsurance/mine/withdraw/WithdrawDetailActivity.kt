/*
 * Shows the details of one withdrawal record, with a title and fixed row labels, then fetches the
 * record by the "id" intent extra and fills the rows from the response. onCreate prepares a
 * failure icon and the labels, shows a loading dialog and calls SXApi.onGetWithdrawDetail. The
 * callback closes the dialog, parses the JSON into WithdrawDetailBean and passes its data to
 * onShowData. The companion inVoke starts the screen with that extra.
 */
package com.privetec.carinsurance.mine.withdraw

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.core.framework.net.NetworkWorker
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.data.bean.WithdrawDetailBean
import com.privetec.carinsurance.mine.SXApi
import com.privetec.carinsurance.utils.AppUtil

class WithdrawDetailActivity : BaseActivity() {

    /**
     * Failure icon, loaded once in onCreate so onShowData can put it on the status text.
     */
    var mFailD: Drawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_withdraw_detail)
        setTitleText("", "结算详情", 0, true)
        onSetWhiteTitle()

        mFailD = resources.getDrawable(R.drawable.ic_js_no)
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here
        // to the icon's minimum size.
        mFailD!!.setBounds(0, 0, mFailD!!.minimumWidth, mFailD!!.minimumHeight)

        // The row labels are set before the request, so they show while the values load.
        findViewById<View>(R.id.wDetail_type).findViewById<TextView>(R.id.wDetail_leftTv).setText("交易类型")
        findViewById<View>(R.id.wDetail_applyTime).findViewById<TextView>(R.id.wDetail_leftTv).setText("申请时间")
        findViewById<View>(R.id.wDetail_verifyTime).findViewById<TextView>(R.id.wDetail_leftTv).setText("审核时间")
        findViewById<View>(R.id.wDetail_code).findViewById<TextView>(R.id.wDetail_leftTv).setText("流水号")
        findViewById<View>(R.id.wDetail_remark).findViewById<TextView>(R.id.wDetail_leftTv).setText("备注信息")

        // The callback dismisses this dialog on both success and failure.
        DialogUtil.showDialog(lodDialog)
        val id = intent.getStringExtra("id")
        SXApi.onGetWithdrawDetail(id, object : NetworkWorker.ICallback {
            override fun onResponse(status: Int, result: String?) {
                DialogUtil.dismissDialog(lodDialog)
                if (status == 200) {
                    // If data is null, nothing is filled in and no toast is shown.
                    val bean = JsonUtils.parseObject(result, WithdrawDetailBean::class.java) as WithdrawDetailBean
                    if (bean.data != null) {
                        onShowData(bean.data!!)
                    }
                } else {
                    AppUtil.showToast(this@WithdrawDetailActivity, "获取详情失败")
                }
            }

        })
    }

    /**
     * Fills status, amount, account and type from info, and fills the time, serial number and
     * remark rows only when info.other is present.
     */
    fun onShowData(info: WithdrawDetailBean.DataBean) {

        findViewById<TextView>(R.id.wDetail_statusTv).setText(info.status)
        findViewById<TextView>(R.id.wDetail_moneyTv).setText(info.money)
        findViewById<View>(R.id.wDetail_account).findViewById<TextView>(R.id.wDetail_rightTv).setText(info.account)
        findViewById<View>(R.id.wDetail_type).findViewById<TextView>(R.id.wDetail_rightTv).setText(info.type)
        if (info.examine_result != 3) {//非3时显示失败图标
            findViewById<TextView>(R.id.wDetail_statusTv).setCompoundDrawables(mFailD, null, null, null)
        }

        val other = info.other
        if (other != null) {
            findViewById<View>(R.id.wDetail_applyTime).findViewById<TextView>(R.id.wDetail_rightTv).setText(other.application_time)
            findViewById<View>(R.id.wDetail_verifyTime).findViewById<TextView>(R.id.wDetail_rightTv).setText(other.audit_time)
            // The serial number row is made visible here only when the value is non-empty.
            if (!TextUtils.isEmpty(other.serial_number)) {
                findViewById<View>(R.id.wDetail_code).findViewById<TextView>(R.id.wDetail_rightTv).setText(other.serial_number)
                findViewById<View>(R.id.wDetail_code).setVisibility(View.VISIBLE)
            }
            findViewById<View>(R.id.wDetail_remark).findViewById<TextView>(R.id.wDetail_rightTv).setText(other.remark)
        }

    }

    companion object {
        /**
         * This is the only shown place that sets the "id" extra that onCreate reads.
         */
        fun inVoke(activity: BaseActivity, id: String) {
            val intent = Intent(activity, WithdrawDetailActivity::class.java)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }
    }

    /**
     * Uses a white status bar to match the white title set in onCreate.
     */
    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }
}
