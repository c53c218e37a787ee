/*
 * Fetches one performance record's detail by id and shows it as a grouped list. A loading dialog
 * covers the request, and the callback closes it on any response. On status 200, the JSON is
 * parsed, each group's nested data is flattened into its list with blank separators, and the
 * groups are given to the adapter. Any other status, or missing data, leaves the list without an
 * adapter.
 */
package com.privetec.carinsurance.mine.achievement

import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import com.core.framework.net.NetworkWorker
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.data.bean.PFCXDetailBean
import com.privetec.carinsurance.mine.SXApi
import com.privetec.carinsurance.mine.achievement.adapter.PFCXDetailListAdapter

class PerformanceFCXDetailActivity : BaseActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_performance_fcxdetail)
        setTitleText("", "非车险业绩详情", 0, true)
        onSetWhiteTitle()

        // The dialog is dismissed at the top of the callback, so it closes whatever the status.
        DialogUtil.showDialog(lodDialog)
        SXApi.onGetPerformanceFCXDetail(intent
                .getStringExtra("id"), object : NetworkWorker.ICallback {
            override fun onResponse(status: Int, result: String?) {
                DialogUtil.dismissDialog(lodDialog)
                if (status == 200) {
                    val detailBean = JsonUtils.parseObject(result, PFCXDetailBean::class.java)
                    if (detailBean != null && detailBean.data != null && detailBean.data.data != null) {
                        // For example, a group whose data is [[a, b], [c]] ends with list [a, b,
                        // blank, c]. A group with null data still gets an empty list rather than
                        // null.
                        for (x in detailBean.data.data) {
                            x.list = ArrayList()
                            if (x.data == null) continue
                            val size = x.data.size
                            for (i in 0 until size) {
                                // 各组之间插入一个空项作为分隔
                                if (i != 0) {
                                    val dataBean = PFCXDetailBean.DataBean("", "")
                                    x.list.add(dataBean)
                                }
                                x.list.addAll(x.data[i])
                            }

                        }
                        val adapter = PFCXDetailListAdapter(this@PerformanceFCXDetailActivity)
                        adapter.list = detailBean.data.data
                        (findViewById<ListView>(R.id.pFCXDetail_lv)).adapter = adapter
                    }
                }

            }

        })
    }

    companion object {
        /**
         * onCreate reads this id; PerformanceFCXActivity passes the clicked row's id.
         */
        fun inVoke(activity: BaseActivity, id: String) {
            val intent = Intent(activity, PerformanceFCXDetailActivity::class.java)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }
}
