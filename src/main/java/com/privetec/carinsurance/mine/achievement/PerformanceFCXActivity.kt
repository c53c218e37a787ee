/*
 * Shows a paged list of performance records, optionally limited to a date range, with three
 * summary totals above the list. The base list screen calls these overrides: getUrl,
 * getParamBuilder, getClassType and the page field names describe each request, and results arrive
 * in onShowData. onShowData appends each page's rows to mList, and onCleanAll empties it. Dates
 * are picked in two steps, start then end, tracked by mChooseStart and mChooseTimeArr. A finished
 * range calls onRefreshData, which reloads the list with the new parameters.
 */
package com.privetec.carinsurance.mine.achievement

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
import com.privetec.carinsurance.data.bean.FCXPerformanceBean
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.mine.achievement.adapter.PerformanceFCXAdapter
import com.privetec.carinsurance.mine.withdraw.ApplyWithdrawActivity
import com.privetec.carinsurance.ui.DateAfterPickView
import com.privetec.carinsurance.utils.DateUtil

import java.util.Calendar
import java.util.Date

class PerformanceFCXActivity : BaseListActivity2() {
    /**
     * getAdapter and onShowData force-unwrap this, so onInitData must set it before either runs.
     */
    var mAdapter: PerformanceFCXAdapter? = null
    /**
     * Holds the rows of every loaded page in display order, because item clicks index straight
     * into it.
     */
    var mList: MutableList<FCXPerformanceBean.DataBean.ListBean>? = null
    var datePickView: DateAfterPickView? = null
    override fun onInitData() {
        mAdapter = PerformanceFCXAdapter(this)
        mList = ArrayList()

    }

    /**
     * Runs its empty-state check even when data is null, so the message always reflects what mList
     * already holds.
     */
    override fun onShowData(data: Any?, isRefresh: Boolean) {
        if (data != null) {
            val bean = data as FCXPerformanceBean
            if (bean.data != null) {
                if (bean.data.list != null) {
                    // Rows are appended, never replaced; only onCleanAll removes them.
                    mList!!.addAll(bean.data.list)
                }
                // Summary totals are written only when isRefresh is true, so loading later pages
                // leaves them unchanged.
                if (isRefresh) {
                    var textView: TextView = findViewById<TextView>(R.id.myOZ_shouxianTv) as TextView
                    textView.text = bean.data.total_premium//总的保费
                    textView = findViewById<View>(R.id.myOZ_chexianTv) as TextView
                    textView.text = bean.data.promotion_fee
                    textView = findViewById<View>(R.id.myOZ_feichexianTv) as TextView
                    textView.text = bean.data.order_quantity//总订单
                }
            }
        }
        mAdapter!!.list = mList!!
        // The check uses the total row count, so an empty later page after earlier rows keeps the
        // message hidden.
        if (mList!!.size == 0) {
            findViewById<TextView>(R.id.performance_erroTv).text = "暂无相关数据~"
            findViewById<TextView>(R.id.performance_erroTv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.performance_erroTv).visibility = View.GONE
        }
    }

    override fun getAdapter(): AbsMutipleAdapter<*, *> {
        return mAdapter!!
    }

    /**
     * Load-more stays open only when a page holds at least pageCount rows; with pageCount 10, a
     * page of 10 keeps it open, while a page of 7, a null list or null data closes it.
     */
    override fun isCloseLoadMore(data: Any?): Boolean {
        if (data != null) {
            val bean = data as FCXPerformanceBean
            if (bean.data != null && bean.data.list != null && bean.data.list.size >= pageCount) {
                return false
            }
        }
        return true
    }

    override fun getClassType(): Class<out BaseBean?> {
        return FCXPerformanceBean::class.java
    }

    override fun getUrl(): String {
        return AppUrls.getInstance().URL_PERFORMANCE_FCX
    }

    override fun onCleanAll() {
        mList!!.clear()
    }

    override fun onShowFail(erroMsg: String?) {
        super.onShowFail(erroMsg)
        findViewById<TextView>(R.id.performance_erroTv).text = erroMsg
        findViewById<TextView>(R.id.performance_erroTv).visibility = View.VISIBLE
    }

    /**
     * Picked days are stored as yyyy-MM-dd, so the start gets 00:00:00 and the end 23:59:59 and
     * both days count in full; an unset bound is sent as an empty string.
     */
    override fun getParamBuilder(): ParamBuilder {
        val builder = ParamBuilder()

        if (TextUtils.isEmpty(mChooseTimeArr[0])) {
            builder.append("start_time", "")
        } else {
            builder.append("start_time", mChooseTimeArr[0] + " 00:00:00")
        }
        if (TextUtils.isEmpty(mChooseTimeArr[1])) {
            builder.append("end_time", "")
        } else {
            builder.append("end_time", mChooseTimeArr[1] + " 23:59:59")
        }
        return builder
    }

    override fun onInitView() {
        setTitleTextRightText("", intent.getStringExtra("title"), "提现", true)
        onSetWhiteTitle()
        // Hands this list view to the base class, which drives paging on it.
        baseListView = findViewById<XListView>(R.id.performance_lv)
        // One is subtracted from the click position before indexing mList, so the list view's
        // first row is not taken as a data row.
        findViewById<XListView>(R.id.performance_lv).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                PerformanceFCXDetailActivity.inVoke(
                    this@PerformanceFCXActivity,
                    mList!![position - 1].id
                )
            }
        findViewById<ImageView>(R.id.performance_timeIv).setOnClickListener {
            showDatePicker()
        }
        // Only the three-argument inVoke supplies this extra; without it the name view keeps its
        // layout text.
        val nameStr = intent.getStringExtra("nameStr")
        if (nameStr != null) {
            findViewById<TextView>(R.id.performance_nameTv).text = nameStr
        }
    }

    /**
     * 数组0为开始时间,1位结束时间
     */
    var mChooseTimeArr = arrayOfNulls<String>(2)
    /**
     * True while the next pick sets the start day, false while an end day is still owed.
     */
    var mChooseStart = true
    /**
     * The end day defaults to today, so the first start pick always has something to compare
     * against. The picker is built once and reused, and the dialog title follows the current step.
     */
    fun showDatePicker() {
        if (TextUtils.isEmpty(mChooseTimeArr[1])) {
            mChooseTimeArr[1] = DateUtil.getTime("yyyy-MM-dd", Date())
        }
        if (datePickView == null) {
            // In the start step, a valid pick is stored and the dialog switches to the end step;
            // it returns false either way. Only an end pick that is not earlier than the start
            // returns true.
            datePickView = object : DateAfterPickView(this, 2000) {
                override fun checkReasonable(time: String?): Boolean {
                    if (mChooseStart) {
                        if (stringToLong(time!!) > stringToLong(mChooseTimeArr[1]!!)) {
                            showToast("开始时间不能大于结束时间")
                            return false
                        } else {
                            mChooseTimeArr[0] = time
                            mChooseStart = false
                            setTitle("请选择结束时间")
                            showToast("请选择结束时间")
                            setCurrentChooseTime(mChooseTimeArr[1])
                            // Once a start is chosen, the dialog cannot be cancelled, and
                            // onKeyDown also consumes back, so the range cannot be left
                            // half-chosen.
                            setCancelable(false)
                            this@PerformanceFCXActivity.findViewById<TextView>(R.id.performance_timeTv).text = mChooseTimeArr[0] + " ~ " + mChooseTimeArr[1]
                            return false
                        }
                    } else {
                        if (stringToLong(time!!) < stringToLong(mChooseTimeArr[0]!!)) {
                            showToast("结束时间不能小于开始时间")
                            return false
                        }
                        mChooseTimeArr[1] = time
                        return true
                    }
                }
            }
            datePickView!!.setDatePickListener(object : DateAfterPickView.DatePickListener {
                // Resets the state machine to the start step and reloads the list with the new
                // range.
                override fun onSelected(time: String?) {
                    findViewById<TextView>(R.id.performance_timeTv).text = mChooseTimeArr[0] + " ~ " + mChooseTimeArr[1]
                    mChooseStart = true
                    onRefreshData()

                }
            })
        }

        datePickView!!.setTitle(if (mChooseStart) "请选择开始时间" else "请选择结束时间")
        datePickView!!.setCancelable(true)
        datePickView!!.show()
        // When a start day exists, the picker opens on it instead of the default.
        if (!TextUtils.isEmpty(mChooseTimeArr[0])) {
            datePickView!!.setCurrentChooseTime(mChooseTimeArr[0])
        }
    }

    override fun onRightClick() {
        super.onRightClick()
        ApplyWithdrawActivity.inVoke(this)
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    override fun onResultLayoutResId(): Int {
        return R.layout.activity_performance
    }

    /**
     * These name the request fields that carry page size and page number.
     */
    override fun resultPageCountName(): String {
        return "per_page"
    }

    override fun resultPageNumName(): String {
        return "page"
    }

    companion object {
        /**
         * The second overload also passes nameStr, which onInitView shows in performance_nameTv.
         */
        fun inVoke(activity: BaseActivity, title: String) {
            val intent = Intent(activity, PerformanceFCXActivity::class.java)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }

        fun inVoke(activity: BaseActivity, title: String, nameStr: String) {
            val intent = Intent(activity, PerformanceFCXActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("nameStr", nameStr)
            activity.startActivity(intent)
        }
    }

    // yyyy-MM-dd 转为当天零点的毫秒值
    private fun stringToLong(time: String): Long {
        val arr = time.split("-")
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so a month part of 03 becomes index 2. Hour, minute and
        // second are set to zero.
        calendar[arr[0].toInt(), arr[1].toInt() - 1, arr[2].toInt(), 0, 0] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * While the picker shows, back is consumed and never closes it. In the end step, it also
     * reminds the user to pick an end day.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (datePickView != null && datePickView!!.isShowing()) {
                if (!mChooseStart) {
                    showToast("请选择结束时间")
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
