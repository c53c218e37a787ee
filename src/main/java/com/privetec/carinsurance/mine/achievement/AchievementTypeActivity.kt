/*
 * Shows a performance summary with three insurance rows (寿险, 车险, 非车险) that reuse one row layout,
 * each given its own label, icon and detail screen. onCreate then fires two independent SXApi
 * requests, each showing the shared loading dialog before the call and dismissing it in its
 * callback. The first reply fills the 寿险 row's amount from data.premium. The second fills the 车险
 * and 非车险 rows from data.list. Both replies are parsed into the nested PageData holders.
 */
package com.privetec.carinsurance.mine.achievement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.core.framework.net.NetworkWorker
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.mine.SXApi
import com.privetec.carinsurance.mine.organization.PerformanceActivity
import com.privetec.carinsurance.ui.MyAchievementActivity

class AchievementTypeActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen with no extras, so every amount shown comes from the two requests in
         * onCreate.
         */
        fun inVoke(activity: Activity) {
            activity.startActivity(Intent(activity, AchievementTypeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActiviyContextView(R.layout.activity_achievement_type)
        setTitleText("", "我的业绩", 0, true)

        onSetWhiteTitle()

        // Each row includes the same layout, so AType_nameTv and AType_iv are looked up inside
        // that row's view to reach its own copy rather than the first match in the window.
        findViewById<View>(R.id.AType_shouxian)!!.findViewById<TextView>(R.id.AType_nameTv)!!.text = "寿险(元)"
        findViewById<View>(R.id.AType_shouxian)!!.findViewById<ImageView>(R.id.AType_iv)!!.setImageResource(R.drawable.ic_yeji_sx)
        findViewById<View>(R.id.AType_chexian)!!.findViewById<TextView>(R.id.AType_nameTv)!!.text = "车险(元)"
        findViewById<View>(R.id.AType_chexian)!!.findViewById<ImageView>(R.id.AType_iv)!!.setImageResource(R.drawable.ic_yeji_cx)
        findViewById<View>(R.id.AType_feichexian)!!.findViewById<TextView>(R.id.AType_nameTv)!!.text = "非车险(元)"
        findViewById<View>(R.id.AType_feichexian)!!.findViewById<ImageView>(R.id.AType_iv)!!.setImageResource(R.drawable.ic_yeji_fcx)

        // 寿险
        findViewById<View>(R.id.AType_shouxian)!!.setOnClickListener {
            // The two middle arguments are passed as empty strings.
            PerformanceActivity.inVoke(this@AchievementTypeActivity, "我的寿险业绩","","","业绩详情")
        }
        findViewById<View>(R.id.AType_chexian)!!.setOnClickListener {
            MyAchievementActivity.invoke(this@AchievementTypeActivity)
        }
        findViewById<View>(R.id.AType_feichexian)!!.setOnClickListener {
            PerformanceFCXActivity.inVoke(this@AchievementTypeActivity, "我的非车险业绩","业绩详情")
        }

        DialogUtil.showDialog(lodDialog)
        SXApi.onGetPerformanceMine(object: NetworkWorker.ICallback{
            override fun onResponse(code: Int, json: String?) {
                // The dialog is dismissed before the code is checked, so a failed reply still
                // clears it.
                DialogUtil.dismissDialog(lodDialog)

                // Any code other than 200 leaves the amount text as it is in the layout.
                if (code == 200) {
                    val data = JsonUtils.parseObject(json, PageData::class.java)
                    // A null parse result or a missing data object leaves the row unchanged.
                    data?.data?.let {
                        findViewById<View>(R.id.AType_shouxian)!!.findViewById<TextView>(R.id.AType_moneyTv)!!.text = it.premium
                    }


                }
            }
        })

        DialogUtil.showDialog(lodDialog)
        SXApi.onGetPerformanceChanxian(object: NetworkWorker.ICallback{
            override fun onResponse(code: Int, json: String?) {
                DialogUtil.dismissDialog(lodDialog)

                if (code == 200) {
                    val data = JsonUtils.parseObject(json, PageData::class.java)
                    // This reply uses the same PageData shape but reads data.list. sx_amount goes
                    // to the 车险 row and fcx_amount to the 非车险 row.
                    data?.data?.list?.let {
                        // Null or empty amounts are skipped, so the layout text is kept rather
                        // than blanked.
                        if (!TextUtils.isEmpty(it.sx_amount)) {
                            findViewById<View>(R.id.AType_chexian)!!.findViewById<TextView>(R.id.AType_moneyTv)!!.text = it.sx_amount
                        }
                        if (!TextUtils.isEmpty(it.fcx_amount)) {
                            findViewById<View>(R.id.AType_feichexian)!!.findViewById<TextView>(R.id.AType_moneyTv)!!.text = it.fcx_amount
                        }
                    }


                }
            }
        })
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    /**
     * Matches the reply JSON: a top-level data object holding the amounts. Both requests parse
     * into it.
     */
    class PageData {
        var data: AchievementInfo? = null
    }

    class AchievementInfo {
        var premium: String? = null
        var standard_premium: String? = null
        /**
         * This List is the nested class below, a single object, and not Kotlin's collection type.
         */
        var list: List? = null
    }

    class List {
        var sx_amount: String? = null
        var fcx_amount: String? = null
    }


}
