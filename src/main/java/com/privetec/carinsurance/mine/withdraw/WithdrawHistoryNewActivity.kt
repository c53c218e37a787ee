/*
 * Shows a paged, filterable list of settlement records, and opens a detail screen when a record is
 * tapped. The base list activity drives the loading: this class supplies the URL, the response
 * class, the query parameters and the adapter. Each page comes back through onShowData, which
 * appends rows to mList and hands them to mAdapter. A clean load also stores the server's filter
 * options in mParams, and the two drop-down popups read them when first built. Picking an option
 * stores it in mSelectDate or mSelectStatus and triggers a refresh, so getParamBuilder sends it
 * with the next request.
 */
package com.privetec.carinsurance.mine.withdraw

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.core.framework.pulltorefreshListview.XListView
import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.base.BaseBean
import com.privetec.carinsurance.base.BaseListActivity2
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.data.bean.CashRecordBeanNew
import com.privetec.carinsurance.data.bean.CashRecordBeanNew.ParamInfo
import com.privetec.carinsurance.data.bean.CashRecordBeanNew.Params
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.mine.withdraw.adapter.WHPopAdapter
import com.privetec.carinsurance.mine.withdraw.adapter.WithdrawHistoryNewAdapter
import com.privetec.carinsurance.model.CashRecord

/**
 * 结算历史
 */
class WithdrawHistoryNewActivity : BaseListActivity2() {

   /**
    * Created in onInitData, and every !! use below depends on that having run first.
    */
   var mAdapter:WithdrawHistoryNewAdapter? =null
   /**
    * Holds rows from all pages loaded so far. onCleanAll empties it, onShowData appends to it, and
    * click positions index into it.
    */
   var mList:MutableList<CashRecord>?=null
   /**
    * Filter options from the most recent clean load, and null until one arrives.
    */
   var mParams:Params? = null
   /**
    * Built on the first tap and reused after that.
    */
   var mTimeP:PopupWindow? = null
   var mTypeP:PopupWindow? = null
   /**
    * The selected filters. Null means the parameter is left out of the request.
    */
   var mSelectDate:ParamInfo?=null
    var mSelectStatus:ParamInfo? = null


    companion object {
        /**
         * Starts the screen with no extras, so both filters begin unset.
         */
        fun inVoke(activity: BaseActivity) {
            activity.startActivity(Intent(activity, WithdrawHistoryNewActivity::class.java))
        }
    }

    override fun getUrl(): String = AppUrls.getInstance().URL_WITHDRAW_HISTORY
    override fun onCleanAll() {
        mList!!.clear()
    }

    override fun getClassType(): Class<out BaseBean> {
        return CashRecordBeanNew::class.java
    }

    /**
     * Only chosen filters are sent. For example, with only a status picked, the request carries
     * status set to that option's key and no date.
     */
    override fun getParamBuilder():ParamBuilder{
        val paramBuilder=ParamBuilder()
        if(mSelectDate!=null){
            paramBuilder.append("date",mSelectDate?.key)
        }
        if(mSelectStatus!=null){
            paramBuilder.append("status",mSelectStatus?.key)
        }
        return paramBuilder
    }
    override fun onInitView() {

        setTitleText("", "结算历史",0,true)
        onSetWhiteTitle()
        baseListView = findViewById<XListView>(R.id.WH_lv)
        // the list has a header row, so item positions are shifted by one
        findViewById<XListView>(R.id.WH_lv).setOnItemClickListener { parent, view, position, id ->
            WithdrawDetailActivity.inVoke(this,mList!![position-1].member_atm_id)
        }
        findViewById<RelativeLayout>(R.id.WH_timeLayout).setOnClickListener { showPopTime()}
        findViewById<RelativeLayout>(R.id.WH_typeLayout).setOnClickListener { showPopType()}

    }

    override fun getAdapter(): AbsMutipleAdapter<*, *> {
     return   mAdapter!!
    }

    override fun onInitData() {

        mAdapter = WithdrawHistoryNewAdapter(this)
        mList = arrayListOf()
    }

    /**
     * A null bean or null data adds nothing, but the list is still re-bound and the empty message
     * updated. When data is present, data.list is assumed non-null.
     */
    override fun onShowData(bean: Any?, isClean: Boolean) {

        if(bean!=null){
            val result = bean as CashRecordBeanNew
            val data = result.data
              if(data!=null){

                  // Options are replaced only on a clean load, so appending later pages keeps the
                  // set taken from the first page.
                  if(isClean){
                      this.mParams = data.params
                  }
                  mList!!.addAll(data.list!!)
              }
        }
        mAdapter!!.setList(mList!!)
        // Checks the accumulated list rather than the page, so an empty later page leaves existing
        // rows showing.
        if(mList!!.size==0){
            findViewById<TextView>(R.id.WH_erroTv).setText("暂无相关数据~")
             findViewById<TextView>(R.id.WH_erroTv).visibility =View.VISIBLE
        }else{
            findViewById<TextView>(R.id.WH_erroTv).visibility =View.GONE
        }

    }

    /**
     * Load-more stays open only when a page is full. With pageCount 10, a page of 10 keeps it
     * open, while a page of 7 or a missing body closes it.
     */
    override fun isCloseLoadMore(bean: Any?): Boolean {
        if(bean!=null){
            val result = bean as CashRecordBeanNew
            if(result.data!=null){
                if(result.data!!.list!!.size>=pageCount){
                    return false
                }
            }
        }
        return true
    }

    override fun onResultLayoutResId(): Int {
      return  R.layout.activity_withdraw_history_new
    }
    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }
    fun showPopTime(){
        // The option list is set only here, so it reflects mParams as it stood on the first open.
        // If mParams was still null then, the popup stays empty.
        if(mTimeP==null){
            val view =  LayoutInflater.from(this).inflate(R.layout.popview_wh, null)
            timeAdapter = WHPopAdapter(this)
            timeAdapter!!.setSelect("最近三个月")
            if(mParams!=null &&mParams!!.date!=null) timeAdapter!!.setList(mParams!!.date!!)
            view.findViewById<ListView>(R.id.popView_lv).adapter = timeAdapter
            // Stores the picked option, marks it in the adapter by its value and shows it as the
            // label. It then closes the popup and refreshes with the new filter.
            view.findViewById<ListView>(R.id.popView_lv).setOnItemClickListener { parent, view, position, id ->
              mSelectDate = timeAdapter!!.getItem(position) as ParamInfo
                timeAdapter!!.setSelect(mSelectDate!!.value!!)
               findViewById<TextView>(R.id.WH_timeTv).text = mSelectDate!!.value
                mTimeP!!.dismiss()
                onRefreshData()
            }
            mTimeP = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background drawable, together with focusable and outside-touchable, lets a touch
            // outside the window dismiss it.
            mTimeP!!.setBackgroundDrawable(ColorDrawable())
            mTimeP!!.isFocusable = true
            mTimeP!!.isOutsideTouchable = true
            // The half-transparent area below the list dims the screen, and tapping it closes the
            // popup.
            view.findViewById<View>(R.id.popView_layout).alpha = 0.5f
            view.findViewById<View>(R.id.popView_layout).setOnClickListener {
                mTimeP!!.dismiss()
            }
            // Restores the label's unselected state and down arrow, whichever way the popup is
            // closed.
            mTimeP!!.setOnDismissListener {
                findViewById<TextView>(R.id.WH_timeTv).isSelected = false
                findViewById<TextView>(R.id.WH_timeTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_wh_bottom,0)
            }


        }
        // Marks the label selected with an up arrow while the popup is open.
        findViewById<TextView>(R.id.WH_timeTv).isSelected = true
        findViewById<TextView>(R.id.WH_timeTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_wh_top,0)

        // Skips showAsDropDown when the popup is already on screen.
        if(!mTimeP!!.isShowing)   mTimeP!!.showAsDropDown(findViewById<LinearLayout>(R.id.WH_topLayout))
    }
    var timeAdapter:WHPopAdapter? = null
    var typeAdapter:WHPopAdapter? = null
    /**
     * Same lazy build and selection flow as showPopTime, but for the status filter. It starts with
     * the "all" label marked and writes mSelectStatus.
     */
    fun showPopType(){
        if(mTypeP==null){
            val view =  LayoutInflater.from(this).inflate(R.layout.popview_wh, null)
            typeAdapter = WHPopAdapter(this)
           typeAdapter!!.setSelect("全部")
            if(mParams!=null && mParams!!.status!=null)     typeAdapter!!.setList(mParams!!.status!!)
            view.findViewById<ListView>(R.id.popView_lv).adapter = typeAdapter
            view.findViewById<ListView>(R.id.popView_lv).setOnItemClickListener { parent, view, position, id ->
                mSelectStatus = typeAdapter!!.getItem(position) as ParamInfo
                typeAdapter!!.setSelect(mSelectStatus!!.value!!)
                findViewById<TextView>(R.id.WH_typeTv).text = mSelectStatus!!.value!!
                mTypeP!!.dismiss()
                onRefreshData()
            }
            mTypeP = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mTypeP!!.setBackgroundDrawable(ColorDrawable())
            mTypeP!!.isFocusable = true
            mTypeP!!.isOutsideTouchable = true
            view.findViewById<View>(R.id.popView_layout).alpha = 0.5f
            view.findViewById<View>(R.id.popView_layout).setOnClickListener {
                mTypeP!!.dismiss()
            }
            mTypeP!!.setOnDismissListener {
                findViewById<TextView>(R.id.WH_typeTv).isSelected = false
                findViewById<TextView>(R.id.WH_typeTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_wh_bottom,0)
            }


        }
        findViewById<TextView>(R.id.WH_typeTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_wh_top,0)
        findViewById<TextView>(R.id.WH_typeTv).isSelected = true
        mTypeP!!.showAsDropDown(findViewById<LinearLayout>(R.id.WH_topLayout))
    }
}
