/*
 * Shows the detail fields of one insurance order in a list. The launcher puts the title and order
 * id into the intent. onCreate sets up the title bar and list adapter, then requests the details
 * by order id. A loading dialog stays up until the response arrives. The returned fields are then
 * appended to the adapter, or an error toast is shown.
 */
package com.privetec.carinsurance.teamInsure

import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import com.core.framework.net.NetworkWorker
import com.core.framework.net.ResultBean
import com.core.framework.util.DialogUtil
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.teamInsure.adapter.InsuranceDetailAdapter
import com.privetec.carinsurance.teamInsure.data.DataHelper
import com.privetec.carinsurance.teamInsure.data.InsuranceRequestManager
import com.privetec.carinsurance.teamInsure.model.InsurcanceDetailBean
import com.privetec.carinsurance.utils.AppUtil

class LookInsureDetailActivity : BaseActivity() {
    private var mAdapter: InsuranceDetailAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_look_insure_detail, false, true)
        setTitleBarWhite()
        setTitleText("", intent.getStringExtra("title"), 0, true)

        // The adapter must exist before requestData runs, because the success callback uses it
        // with a non-null assertion.
        mAdapter = InsuranceDetailAdapter(this)
        val lv = findViewById<ListView>(R.id.lookInsureDetail_lv)
        lv.adapter = mAdapter
        requestData()
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    private fun requestData() {
        DialogUtil.showDialog(lodDialog)
        InsuranceRequestManager.lookInsureDetail(intent.getStringExtra("order_id"), object : NetworkWorker.RequestListener<ResultBean<InsurcanceDetailBean>?>() {
            override fun onSuccess(t: ResultBean<InsurcanceDetailBean>?) {
                DialogUtil.dismissDialog(lodDialog)
                // Fields are added only when the response is present, reports success and carries
                // data. Any other result shows DataHelper's message for it, with a default failure
                // text as the fallback.
                if (t != null && t.isCodeSuccess && t.data != null) {
                    mAdapter!!.addList(t.data.fields)
                    // The list redraws only after this notify, since adding items alone does not
                    // refresh the ListView.
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    AppUtil.showTaoToast(this@LookInsureDetailActivity, DataHelper.getMsg(t, "获取数据失败"))
                }
            }
        })
    }

    companion object {
        /**
         * The extra keys written here must match the ones onCreate and requestData read back.
         */
        fun inVoke(activity: BaseActivity, title: String, orderId: String) {
            val intent = Intent(activity, LookInsureDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("order_id", orderId)
            activity.startActivity(intent)
        }
    }
}
