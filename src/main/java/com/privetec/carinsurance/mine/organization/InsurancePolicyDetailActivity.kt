/*
 * Shows the details of one insurance policy. onCreate labels the fixed rows through initView, then
 * requests the policy for the "orderId" extra. On a 200 reply with a non-null "data" object, it
 * parses the data into mInfo and fills the screen in onSetData. The click listeners set in
 * initView read mInfo only when tapped, so they rely on that load having finished. A product-info
 * label opens a web page through onGetHtml, and an add-on row opens a centred dialog built by
 * onShowAddtionDialog from the matching entry of products.additions.
 */
package com.privetec.carinsurance.mine.organization

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.core.framework.net.NetworkWorker
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.data.SXOrderDetailInfo
import com.privetec.carinsurance.data.SXOrderDetailInfo.Properties
import com.privetec.carinsurance.mine.SXApi
import com.privetec.carinsurance.mine.organization.adapter.IPDetailAdapter
import com.privetec.carinsurance.ui.CommonWebActivity
import com.privetec.carinsurance.view.LabelView
import com.privetec.carinsurance.view.ReListView
import org.json.JSONObject

class InsurancePolicyDetailActivity : BaseActivity() {
    /**
     * Stays null until a successful response is parsed; the listeners in initView dereference it
     * with !!, so they assume the detail has loaded.
     */
    var mInfo: SXOrderDetailInfo? = null

    /**
     * list holds the product rows followed by the start and end times; toubaoList, beibaoList and
     * shouyiList flatten each person's rows into one list; addtionList has one summary row per
     * add-on.
     */
    var list: MutableList<Properties>? = null
    var toubaoList: MutableList<Properties>? = null
    var beibaoList: MutableList<Properties>? = null
    var shouyiList: MutableList<Properties>? = null
    var addtionList: MutableList<Properties>? = null

    //dialog
    var additionDialog: Dialog? = null
    /**
     * dView and dAdapter are replaced each time an add-on dialog is opened, so they always belong
     * to the latest dialog.
     */
    var dView: View? = null
    var dAdapter: IPDetailAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_insurance_policy_detail)
        setTitleText("", "保单详情", 0, true)
        onSetWhiteTitle()
        initView()

        // The loading dialog is dismissed first thing in the callback, whatever the status, so it
        // also closes when the request fails.
        DialogUtil.showDialog(lodDialog)
        SXApi.onGetPolicyDetail(intent.getStringExtra("orderId"),
                object : NetworkWorker.ICallback {
                    override fun onResponse(status: Int, result: String?) {
                        DialogUtil.dismissDialog(lodDialog)
                        if (status == 200) {
                            val obj = JSONObject(result)
                            // A missing or JSON-null "data" skips parsing, and the screen keeps
                            // only the labels set in initView.
                            if (obj.has("data") && !obj.isNull("data")) {
                                mInfo = JsonUtils.parseObject(obj.getJSONObject("data").toString(),
                                        SXOrderDetailInfo::class.java)
                                onSetData()
                            }
                        }
                    }
                })
    }

    //附加险弹框
    fun onShowAddtionDialog(addition: SXOrderDetailInfo.Additions) {
        if (additionDialog != null) {

        }
        // Every call inflates a fresh view and builds a new dialog, so nothing from a previously
        // shown add-on carries over.
        dView = layoutInflater.inflate(R.layout.dialog_ipdetail, null)
        additionDialog = DialogUtil.getCenterDialog(this, dView)

        dAdapter = IPDetailAdapter(this)
        dAdapter!!.isTextRight = true
        val dLv = dView!!.findViewById<ReListView>(R.id.dIPDetail_lv)
        dLv.adapter = dAdapter

        dView!!.findViewById<ImageView>(R.id.dIPDetail_delIv).setOnClickListener {
            additionDialog!!.dismiss()
        }

        // The dialog's product-info row is set up the same way as the screen's row in initView:
        // label view shown, plain right-hand text hidden.
        dView!!.findViewById<View>(R.id.dIPDetail_proInfo).apply {
            findViewById<TextView>(R.id.IPDetail_leftTv).text = "产品信息"
            findViewById<LabelView>(R.id.IPDetail_lableView).visibility = View.VISIBLE
            findViewById<android.widget.RelativeLayout>(R.id.IPDetail_lableLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.IPDetail_rightTv).visibility = View.GONE
            findViewById<LabelView>(R.id.IPDetail_lableView)
                    .setOnLabelTextViewClickListener(object : LabelView.OnLabelTextViewClickListener {
                        override fun onCheckBox(flag: Boolean) {}
                        // position indexes addition.info, the same list assigned as
                        // dataProductInfo below, so each label maps to its own link and title.
                        override fun onClick(view: TextView?, position: Int) {
                            onGetHtml(addition.info[position].url,
                                    addition.info[position].text)
                        }
                    })

        }
        dAdapter!!.setList(addition.properties)
        dAdapter!!.notifyDataSetChanged()

        dView!!.findViewById<TextView>(R.id.dIPDetail_titleTv).text = addition.name
        addition.info?.let {
            dView!!.findViewById<View>(R.id.dIPDetail_proInfo)
                    .findViewById<LabelView>(R.id.IPDetail_lableView)
                    .dataProductInfo = it
        }
        additionDialog!!.show()
    }

    inner class HtmlData {
        var external_link: String? = null
        var detail: String? = null
        var use_external = false
    }

    fun onSetData() {
        // Copied into a local so the null check holds inside the lambdas below.
        val info = mInfo
        info?.let {
            findViewById<TextView>(R.id.IPDetail_statusTv).text = it.phase
            findViewById<View>(R.id.IPDetail_order).findViewById<TextView>(R.id.IPDetail_rightTv).text = it.policy_number
            findViewById<View>(R.id.IPDetail_productName).findViewById<TextView>(R.id.IPDetail_rightTv).text = it.prod_name
            // Without a total, the premium row keeps only its label; a total of "1200" shows as
            // "1200元".
            it.result?.let {
                if (it.total != null)
                    findViewById<View>(R.id.IPDetail_allMoney).findViewById<TextView>(R.id.IPDetail_rightTv).text = it.total + "元"
            }
            it.products?.info?.let {
                findViewById<View>(R.id.IPDetail_proInfo).findViewById<LabelView>(R.id.IPDetail_lableView).dataProductInfo = it
            }
            // The product properties come first, then the start and end times. For example, three
            // properties give five rows.
            list = ArrayList()
            var adapter = IPDetailAdapter(this)
            it.products?.properties?.let {
                list!!.addAll(it)
            }
            list!!.add(Properties("起保时间", it.enforce_time))
            list!!.add(Properties("结束时间", it.terminate_time))
            adapter.setList(list)
            findViewById<ReListView>(R.id.IPDetail_infoLv).adapter = adapter

            it.products?.additions?.let {
                addtionList = ArrayList()
                val addtionAdapter = IPDetailAdapter(this)
                addtionAdapter.setRightTextColor(R.color.main_color)
                (0 until it.size).mapTo(addtionList!!) { i -> Properties("附加险" + (i + 1), it[i].name) }
                addtionAdapter.setList(addtionList)

                findViewById<ReListView>(R.id.IPDetail_addtionLv).adapter = addtionAdapter
            }
            findViewById<ReListView>(R.id.IPDetail_infoLv).adapter = adapter

            it.applicants?.let {
                toubaoList = ArrayList()
                for (i in 0 until it.size) {
                    // An empty Properties pair separates consecutive people. For example, two
                    // applicants with three rows each give seven rows.
                    if (i != 0) toubaoList!!.add(Properties("", ""))
                    toubaoList!!.addAll(it[i])
                }
                adapter = IPDetailAdapter(this)
                adapter.setList(toubaoList)
                findViewById<ReListView>(R.id.IPDetail_toubaorenLv).adapter = adapter
            }
            it.insuredes?.let {
                beibaoList = ArrayList()
                for (i in it.indices) {
                    // Insured persons are flattened with the same empty-row separator as
                    // applicants.
                    if (i != 0) beibaoList!!.add(Properties("", ""))
                    beibaoList!!.addAll(it[i])
                }
                adapter = IPDetailAdapter(this)
                adapter.setList(beibaoList)
                findViewById<ReListView>(R.id.IPDetail_beibaorenLv).adapter = adapter
            }
            it.beneficiaries?.let {
                shouyiList = ArrayList()
                // When beneficiary_type is "1", a single statutory-beneficiary row replaces the
                // list. Any other value flattens the beneficiaries like applicants. Either way,
                // this block runs only when beneficiaries is non-null.
                if (mInfo!!.beneficiary_type.equals("1")) {
                    shouyiList!!.add(Properties("受益人", "法定受益人"))
                } else {
                    for (i in 0 until it.size) {
                        if (i != 0) shouyiList!!.add(Properties("", ""))
                        shouyiList!!.addAll(it[i])
                    }
                }
                adapter = IPDetailAdapter(this)
                adapter.setList(shouyiList)
                findViewById<ReListView>(R.id.IPDetail_shouyirenLv).adapter = adapter
            }
        }
    }

    /**
     * Runs before the request is sent, so labels, colours and listeners are in place before any
     * data arrives; the values are filled in later by onSetData.
     */
    fun initView() {
        findViewById<View>(R.id.IPDetail_order).findViewById<TextView>(R.id.IPDetail_leftTv).text = "订单号"
        findViewById<View>(R.id.IPDetail_proInfo).apply {
            findViewById<TextView>(R.id.IPDetail_leftTv).text = "产品信息"
            findViewById<LabelView>(R.id.IPDetail_lableView).visibility = View.VISIBLE
            findViewById<android.widget.RelativeLayout>(R.id.IPDetail_lableLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.IPDetail_rightTv).visibility = View.GONE
        }

        findViewById<View>(R.id.IPDetail_productName).findViewById<TextView>(R.id.IPDetail_leftTv).text = "产品名称"
        findViewById<View>(R.id.IPDetail_productName).findViewById<TextView>(R.id.IPDetail_rightTv).setTextColor(resources.getColor(R.color.main_color))

        findViewById<View>(R.id.IPDetail_allMoney).findViewById<TextView>(R.id.IPDetail_leftTv).text = "合计保费"
        findViewById<View>(R.id.IPDetail_allMoney).findViewById<TextView>(R.id.IPDetail_rightTv).setTextColor(resources.getColor(R.color.red_baodan))

        //产品详细页
        findViewById<View>(R.id.IPDetail_proInfo)
                .findViewById<LabelView>(R.id.IPDetail_lableView)
                .setOnLabelTextViewClickListener(object : LabelView.OnLabelTextViewClickListener {
                    override fun onCheckBox(flag: Boolean) {}
                    override fun onClick(view: TextView?, position: Int) {
                        // position indexes products.info, the same list that onSetData hands to
                        // this label view as dataProductInfo.
                        onGetHtml(mInfo!!.products.info[position].url,
                                mInfo!!.products.info[position].text)
                    }
                })

        //附加险
        val addtionLv = findViewById<ReListView>(R.id.IPDetail_addtionLv)
        // position matches the index into products.additions because onSetData builds the add-on
        // rows in that order.
        addtionLv.setOnItemClickListener { addtionLv, view, position, id ->
            val addition = mInfo!!.products.additions[position]
            onShowAddtionDialog(addition)
        }
    }

    /**
     * Hands the URL and title to CommonWebActivity.invoke; both dialog labels and screen labels
     * open pages this way.
     */
    fun onGetHtml(url: String, title: String) {
        CommonWebActivity.invoke(this, url, title)
    }

    companion object {
        /**
         * Stores the id under "orderId", the key onCreate reads to request the policy.
         */
        fun inVoke(activity: BaseActivity, orderId: String) {
            val intent = Intent(activity, InsurancePolicyDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            activity.startActivity(intent)
        }
    }

    /**
     * Supplies the white status-bar colour, matching the white title bar set in onCreate.
     */
    override fun getStatusBarColorResId() = R.color.status_bar_white
}
