/*
 * Shows a paged list of performance orders, with summary totals, for a user and/or organization,
 * filtered by an optional date range. The base list activity builds each request from getUrl and
 * getParamBuilder and parses the reply as SXPerformanceBean. onShowData then adds each page's rows
 * to mList, which the adapter and the row click handler share. The date picker fills
 * mChooseTimeArr in two steps, start date then end date, with mChooseStart tracking the step. A
 * completed range reloads the list through onRefreshData.
 */
package com.privetec.carinsurance.mine.organization

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.core.framework.pulltorefreshListview.XListView
import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.base.BaseBean
import com.privetec.carinsurance.base.BaseListActivity2
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.data.SXOrderInfo
import com.privetec.carinsurance.data.bean.SXPerformanceBean
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.mine.organization.adapter.PerformanceAdapter
import com.privetec.carinsurance.mine.withdraw.ApplyWithdrawActivity
import com.privetec.carinsurance.ui.DateAfterPickView
import com.privetec.carinsurance.utils.DateUtil
import java.util.Calendar
import java.util.Date

/**
 * 业绩查询
 */
class PerformanceActivity : BaseListActivity2() {

    /**
     * Both launchers pass the same title and ids; only the second also passes nameStr, which
     * onInitView shows above the list.
     */
    companion object {
        fun inVoke(activity: BaseActivity, title: String, userId: String, orgId: String) {
            val intent = Intent(activity, PerformanceActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("userId", userId)
            intent.putExtra("orgId", orgId)
            activity.startActivity(intent)
        }

        fun inVoke(activity: BaseActivity, title: String, userId: String, orgId: String, nameStr: String) {
            val intent = Intent(activity, PerformanceActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("userId", userId)
            intent.putExtra("orgId", orgId)
            intent.putExtra("nameStr", nameStr)
            activity.startActivity(intent)
        }

    }

    var datePickView: DateAfterPickView? = null

    /**
     * True while the picker expects a start date; false after a start date is accepted, until an
     * end date is accepted.
     */
    var mChooseStart = true
    /**
     * Index 0 holds the start date and index 1 the end date, as dash-separated year-month-day
     * strings; null or empty means no bound is sent.
     */
    var mChooseTimeArr = arrayOfNulls<String>(2)

    var mAdapter: PerformanceAdapter? = null
    /**
     * Rows build up across pages here and are removed only by onCleanAll.
     */
    var mList: MutableList<SXOrderInfo>? = null

    /**
     * The non-null assertion needs onInitData to have run first.
     */
    override fun getAdapter(): AbsMutipleAdapter<*, *> {
        return mAdapter!!
    }

    override fun onInitData() {
        mAdapter = PerformanceAdapter(this)
        mList = mutableListOf()
    }

    override fun onShowData(data: Any?, isRefresh: Boolean) {
        data?.let {
            it as SXPerformanceBean
            it.list?.let { it2 ->
                mList!!.addAll(it2)
            }
            // Totals are set only on a refresh, so later pages add rows but keep the totals shown.
            if (isRefresh) {
                findViewById<TextView>(R.id.myOZ_shouxianTv).text = it.premium
                findViewById<TextView>(R.id.myOZ_chexianTv).text = it.standard_premium
                findViewById<TextView>(R.id.myOZ_feichexianTv).text = it.policy_count
            }
        }
        // The adapter gets the same list object each time, so it sees every row added so far.
        mAdapter!!.list = mList!!
        // The empty message also appears when data is null and no earlier rows exist.
        if (mList!!.size == 0) {
            findViewById<TextView>(R.id.performance_erroTv).text = "暂无相关数据~"
            findViewById<TextView>(R.id.performance_erroTv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.performance_erroTv).visibility = View.GONE
        }
    }

    /**
     * Loading stops unless the page came back full. With pageCount 10, a page of 10 rows keeps
     * load-more open, while 7 rows or a null reply closes it.
     */
    override fun isCloseLoadMore(data: Any?): Boolean {
        data?.let {
            it as SXPerformanceBean
            if (it.list != null && it.list!!.size >= pageCount) {
                return false
            }
        }
        return true
    }

    override fun getClassType(): Class<out BaseBean> {
        return SXPerformanceBean::class.java
    }

    override fun getUrl(): String {
        return AppUrls.URL_SX_PERFOEMANCE_LIST
    }

    override fun onCleanAll() {
        mList!!.clear()
    }

    override fun onShowFail(erroMsg: String?) {
        super.onShowFail(erroMsg)
        findViewById<TextView>(R.id.performance_erroTv).text = erroMsg
        findViewById<TextView>(R.id.performance_erroTv).visibility = View.VISIBLE
    }

    override fun getParamBuilder(): ParamBuilder {
        val builder = ParamBuilder()
        builder.clear()
        builder.append("type", "1")

        if (!TextUtils.isEmpty(intent.getStringExtra("userId"))) {
            builder.append("user_id", intent.getStringExtra("userId"))
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("orgId"))) {
            builder.append("org_id", intent.getStringExtra("orgId"))
        }

        // An empty bound is still sent as an empty string. A set start date gets the start of the
        // day appended, so "2024-03-05" is sent as "2024-03-05 00:00:00".
        if (TextUtils.isEmpty(mChooseTimeArr[0])) {
            builder.append("start_time", "")
        } else {
            builder.append("start_time", mChooseTimeArr[0] + " 00:00:00")
        }

        if (TextUtils.isEmpty(mChooseTimeArr[1])) {
            builder.append("end_time", "")
        } else {
            // Appending the last second makes the whole end day part of the range.
            builder.append("end_time", mChooseTimeArr[1] + " 23:59:59")
        }

        return builder
    }

    override fun onInitView() {
        setTitleTextRightText("", intent.getStringExtra("title"), "提现", true)
        onSetWhiteTitle()
        baseListView = findViewById<XListView>(R.id.performance_lv)!!
        // The click position is shifted down by one before indexing mList, so list position 1
        // opens mList[0].
        findViewById<XListView>(R.id.performance_lv).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                InsurancePolicyDetailActivity.inVoke(this, mList!![position - 1].id)
            }
        findViewById<ImageView>(R.id.performance_timeIv).setOnClickListener {
            showDatePicker()
        }

        intent.getStringExtra("nameStr")?.run {
            findViewById<TextView>(R.id.performance_nameTv).text = this
        }
    }

    override fun onResultLayoutResId(): Int {
        return R.layout.activity_performance
    }

    fun showDatePicker() {
        // Defaults the end date to today so that checking a start date always has an end date to
        // compare against.
        if (TextUtils.isEmpty(mChooseTimeArr[1])) {
            mChooseTimeArr[1] = DateUtil.getTime("yyyy-MM-dd", Date())
        }
        if (datePickView == null) {
            // The picker is built once and reused; later calls only retitle and show it.
            datePickView = object : DateAfterPickView(this@PerformanceActivity, 2000) {
                // Only an accepted end date returns true. An accepted start date also returns
                // false, but it stores the date, switches to the end step, moves the picker to the
                // current end date and updates the range text.
                override fun checkReasonable(time: String?): Boolean {
                    if (mChooseStart) {
                        // Both dates compare at midnight, so a start date equal to the end date is
                        // accepted.
                        if (stringToLong(time!!) > stringToLong(mChooseTimeArr[1]!!)) {
                            this@PerformanceActivity.showToast("开始时间不能大于结束时间")
                            return false
                        } else {
                            mChooseTimeArr[0] = time
                            mChooseStart = false
                            setTitle("请选择结束时间")
                            this@PerformanceActivity.showToast("请选择结束时间")
                            datePickView!!.setCurrentChooseTime(mChooseTimeArr[1])
                            // The picker can't be cancelled during the end step; onKeyDown also
                            // blocks the back key while it is showing.
                            datePickView!!.setCancelable(false)
                            this@PerformanceActivity.findViewById<TextView>(R.id.performance_timeTv).text = "${mChooseTimeArr[0]} ~ ${mChooseTimeArr[1]}"
                            return false
                        }
                    } else {
                        if (stringToLong(time!!) < stringToLong(mChooseTimeArr[0]!!)) {
                            this@PerformanceActivity.showToast("结束时间不能小于开始时间")
                            return false
                        } else {
                            mChooseTimeArr[1] = time
                            return true
                        }
                    }

                }
            }

            datePickView!!.setDatePickListener(object : DateAfterPickView.DatePickListener {
                override fun onSelected(time: String?) {
                    findViewById<TextView>(R.id.performance_timeTv).text = "${mChooseTimeArr[0]} ~ ${mChooseTimeArr[1]}"
                    // Resetting the step means the next opening starts again with the start date.
                    mChooseStart = true
                    onRefreshData()
                }
            })
        }
        datePickView!!.setTitle(if (mChooseStart) "请选择开始时间" else "请选择结束时间")
        // Each opening makes the picker cancelable again, undoing the lock set in the end step.
        datePickView!!.setCancelable(true)
        datePickView!!.show()
        // When a start date exists, the picker opens on it instead of its default date.
        if (!TextUtils.isEmpty(mChooseTimeArr[0])) {
            datePickView!!.setCurrentChooseTime(mChooseTimeArr[0])
        }
    }

    override fun onRightClick() {
        super.onRightClick()
        ApplyWithdrawActivity.inVoke(this)
    }

    /**
     * Expects exactly three numeric parts split by dashes; any other format throws.
     */
    private fun stringToLong(time: String): Long {
        val times = time.split("-")
        val c = Calendar.getInstance()
        // Calendar months are zero-based, so "2024-03-05" becomes year 2024, month 2, day 5 at
        // 00:00:00.000.
        c[times[0].toInt(), times[1].toInt() - 1, times[2].toInt(), 0, 0] = 0
        // Clearing the milliseconds makes two equal dates give equal values.
        c[Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && datePickView != null) {
            when {
                // While the picker is showing, the back key is consumed; the reminder toast
                // appears only during the end step.
                datePickView!!.isShowing -> {
                    if (!mChooseStart) {
                        showToast("请选择结束时间")
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    /**
     * These names are used for the page number and page size in paged requests.
     */
    override fun resultPageNumName(): String {
        return "page"
    }

    override fun resultPageCountName(): String {
        return "per_page"
    }
}
