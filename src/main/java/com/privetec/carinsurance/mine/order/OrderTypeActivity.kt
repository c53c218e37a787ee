/*
 * Shows the user's order categories as a list: a fixed group-insurance entry first, followed by
 * categories fetched from the account-type endpoint. onCreate builds the list with the fixed entry
 * and sets the click handler, then onLoadData requests the rest and, on success, appends them and
 * attaches the adapter. A tap on the first row opens the inquiry order list, while any other row
 * opens AccountActivity for that category with a search hint chosen by its type.
 */
package com.privetec.carinsurance.mine.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.core.framework.net.NetworkWorker
import com.core.framework.util.DialogUtil
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.common.APIUtil
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.mine.order.adapter.OrderTypeAdapter
import com.privetec.carinsurance.parser.gson.GsonParser
import com.privetec.carinsurance.teamInsure.InquiryOrderListActivity
import com.privetec.carinsurance.ui.AccountActivity
import com.privetec.carinsurance.utils.AppUtil

class OrderTypeActivity : BaseActivity() {
    /**
     * Holds the fixed first entry followed by the server categories, so the server item at index i
     * appears at list position i+1.
     */
    var mList:MutableList<OrderTypeInfo>? = null
    companion object {
        fun inVoke(activity: Activity) {
            activity.startActivity(Intent(activity, OrderTypeActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_order_type)
        setTitleText("", "我的保单", 0, true)
        onSetWhiteTitle()
        mList = ArrayList()
        mList!!.add(OrderTypeInfo("团险订单",""))
        val lv = findViewById<ListView>(R.id.OrderType_lv)!!
        lv.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is always the locally added entry, so it bypasses AccountActivity and
                // its empty type is never read.
                if (position == 0 ) {
                    InquiryOrderListActivity.inVoke(this@OrderTypeActivity , true )
                } else {
                    val bean = mList!![position]
                    var hint = "请输入姓名搜索"
                    // Types "1" and "0" get the hint asking for a plate number or a name; every
                    // other type keeps the name-only hint.
                    if (bean.type.equals("1") || bean.type.equals("0"))
                        hint = "请输入车牌号或姓名搜索"
                    AccountActivity.invoke(this@OrderTypeActivity , bean.name , bean.type , hint)
                }
            }
        }
        onLoadData()
    }

    private fun onLoadData() {
        DialogUtil.showDialog(lodDialog)
        val parmars = ParamBuilder().paramList
        val url = APIUtil.parseGetUrlHasMethod(parmars, AppUrls.getInstance().URL_ACCOUNT_TYPE)

        NetworkWorker.getInstance().get(url, object  : NetworkWorker.ICallback{
            override fun onResponse(status: Int, result: String?) {
                // The dialog is dismissed before any checks, so it closes on every outcome,
                // including a non-200 status or a response that parses to null.
                DialogUtil.dismissDialog(lodDialog)
                if (status == 200) {
                    val data = GsonParser.getInstance().parseToObj(result,PageData::class.java)
                    if ( data != null && data.status == 1 && data.data != null  ){
                        val sData = data.data as PageData
                        val list = sData.list
                        if (list != null) {
                            mList!!.addAll(list)
                        }
                        // The adapter is attached only on this success path, so after a failed
                        // load the list shows no rows, not even the fixed first entry.
                        val adapter = OrderTypeAdapter(this@OrderTypeActivity)
                        adapter.setList(mList!!)
                        val lv = findViewById<ListView>(R.id.OrderType_lv)!!
                        lv.adapter = adapter
                    } else {
                        AppUtil.showToast(this@OrderTypeActivity , if (data == null) "加载失败" else data.msg)
                    }
                } else {
                    AppUtil.showToast(this@OrderTypeActivity , "加载失败")
                }
            }
        })
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    /**
     * Gson target for the response payload; only its list of OrderTypeInfo is read, to extend
     * mList.
     */
    private inner class PageData {
        internal var list : List<OrderTypeInfo>? = null
    }
}
