/*
 * Shows the profile of one organization member whose id and screen title arrive as Intent extras
 * set by inVoke. onCreate first labels the left side of each reusable info row and wires two card
 * clicks. It then shows a loading dialog and requests the member detail through SXApi. The
 * response callback parses the data object into mInfo and fills the header and the right side of
 * each row. Both click handlers read mInfo, so they only have data to act on after that callback
 * has stored it.
 */
package com.privetec.carinsurance.mine.organization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bigman.wmzx.customcardview.library.CardView
import com.core.framework.net.NetworkWorker
import com.core.framework.netLib.GobalData
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.data.SXMemberInfo
import com.privetec.carinsurance.mine.SXApi
import com.privetec.carinsurance.ui.CommonWebActivity
import com.privetec.carinsurance.utils.AppUtil
import com.privetec.carinsurance.utils.GlideUtils

import org.json.JSONObject

class MemberActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with the extras that onCreate reads back: memberId drives both the
         * detail request and the invite link, and title becomes the bar title.
         */
        fun inVoke(activity: Activity, title: String, memberId: String) {
            var intent = Intent(activity, MemberActivity::class.java)
            intent.putExtra("memberId", memberId)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_member)
        setTitleText("", intent.getStringExtra("title"), 0, true)
        onSetWhiteTitle()

        var yejiCv = findViewById(R.id.member_yejiCv) as CardView
        yejiCv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Opens the member's performance screen using the id from the loaded mInfo rather
                // than the memberId extra.
                if (mInfo != null) {
                    PerformanceActivity.inVoke(this@MemberActivity, "TA的业绩", mInfo!!.id, "")
                }
            }

        })

        // Each info row shares one layout holding viewMember_leftTv and viewMember_rightTv; the
        // labels are set here, and the right-hand values are filled once the detail response
        // arrives.
        var zhishushangjiView = findViewById<View>(R.id.member_zhishushangjiView)
        var zhishushangjiLeftTv = zhishushangjiView.findViewById(R.id.viewMember_leftTv) as TextView
        zhishushangjiLeftTv.setText("直属上级")

        var tuijianrenView = findViewById<View>(R.id.member_tuijianrenView)
        var tuijianrenLeftTv = tuijianrenView.findViewById(R.id.viewMember_leftTv) as TextView
        tuijianrenLeftTv.setText("推荐人")

        var ruzhishijianView = findViewById<View>(R.id.member_ruzhishijianView)
        var ruzhishijianLeftTv = ruzhishijianView.findViewById(R.id.viewMember_leftTv) as TextView
        ruzhishijianLeftTv.setText("入职时间")

        var gonghaoView = findViewById<View>(R.id.member_gonghaoView)
        var gonghaoLeftTv = gonghaoView.findViewById(R.id.viewMember_leftTv) as TextView
        gonghaoLeftTv.setText("工号")


        var shouxianView = findViewById<View>(R.id.member_shouxainView)
        var shouxianLeftTv = shouxianView.findViewById(R.id.viewMember_leftTv) as TextView
        shouxianLeftTv.setText("寿险")


        val zhishushangjiView2 = findViewById<View>(R.id.member_zhishushangjiView)
        val zhishushangjiLeftTv2 = zhishushangjiView2.findViewById(R.id.viewMember_leftTv) as TextView
        zhishushangjiLeftTv2.setText("直属上级")


        val zhishushangjiView3 = findViewById<View>(R.id.member_zhishushangjiView)
        var zhishushangjiLeftTv3 = zhishushangjiView3.findViewById(R.id.viewMember_leftTv) as TextView
        zhishushangjiLeftTv3.setText("直属上级")


        var inviteCv = findViewById(R.id.member_inviteCv) as CardView
        inviteCv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Acts only once mInfo is loaded with a count. A count above zero, such as "3",
                // opens a web page whose URL is AppUrls.URL_INVITE_MEMBERINFO followed by the
                // memberId extra, "&sxtoken=" and the current GobalData.TOKEN_SX, while "0" shows
                // a toast instead.
                if (mInfo != null && mInfo!!.recommened_count != null) {
                    if (mInfo!!.recommened_count!!.toInt() > 0) {
                        CommonWebActivity.invoke(this@MemberActivity, AppUrls.URL_INVITE_MEMBERINFO + intent.getStringExtra("memberId") + "&sxtoken=" + GobalData.TOKEN_SX, null)
                    } else {
                        AppUtil.showToast(this@MemberActivity, "暂无邀请数据")
                    }
                }
            }

        })

        // The dialog is dismissed first thing in the callback, so it closes on every outcome,
        // success or failure.
        DialogUtil.showDialog(lodDialog)
        SXApi.onGetMemberDetail((intent.getStringExtra("memberId")), object : NetworkWorker.ICallback {
            override fun onResponse(status: Int, result: String?) {
                DialogUtil.dismissDialog(lodDialog)
                // There are three outcomes: a 200 with a non-null data object fills the screen, a
                // 200 without one shows the response's message field, and any other status shows a
                // generic failure toast.
                if (status == 200) {
                    var json = JSONObject(result)
                    if (json.has("data") && !json.isNull("data")) {
                        mInfo = JsonUtils.parseObject(json.getJSONObject("data").toString(), SXMemberInfo::class.java)
                        // If parsing yields null, nothing on screen changes and the invite handler
                        // keeps doing nothing.
                        if (mInfo != null) {
                            val teamNameTv = findViewById(R.id.member_teamNameTv) as TextView
                            // Name and rank are joined with a dash, so name A and rank B give
                            // "A-B".
                            teamNameTv.setText(mInfo!!.name + "-" + mInfo!!.rank_name)
                            val headerPhoneTv = findViewById(R.id.member_headerPhoneTv) as TextView
                            headerPhoneTv.setText("联系号码：" + mInfo!!.mobile)
                            val headerNameTv = findViewById(R.id.member_headerNameTv) as TextView
                            headerNameTv.setText("团队-" + mInfo!!.organization_name)
                            GlideUtils.loadUrlCircle(this@MemberActivity, mInfo!!.avatar, (findViewById(R.id.member_teamIv) as ImageView))

                            val zhishushangjiView = findViewById<View>(R.id.member_zhishushangjiView)
                            var zhishushangjiRightTv = zhishushangjiView.findViewById(R.id.viewMember_rightTv) as TextView
                            zhishushangjiRightTv.setText(mInfo!!.superior_name)

                            var tuijianrenView = findViewById<View>(R.id.member_tuijianrenView)
                            var tuijianrenRightTv = tuijianrenView.findViewById(R.id.viewMember_rightTv) as TextView
                            tuijianrenRightTv.setText(mInfo!!.recommended_by_name)

                            var ruzhishijianView = findViewById<View>(R.id.member_ruzhishijianView)
                            var ruzhishijianRightTv = ruzhishijianView.findViewById(R.id.viewMember_rightTv) as TextView
                            ruzhishijianRightTv.setText(mInfo!!.entry_date)

                            var gonghaoView = findViewById<View>(R.id.member_gonghaoView)
                            var gonghaoRightTv = gonghaoView.findViewById(R.id.viewMember_rightTv) as TextView
                            gonghaoRightTv.setText(mInfo!!.employee_sn)


                            var shouxianView = findViewById<View>(R.id.member_shouxainView)
                            var shouxianRightTv = shouxianView.findViewById(R.id.viewMember_rightTv) as TextView
                            // rank_name is shown again in this row, beside the header title that
                            // already includes it.
                            shouxianRightTv.setText(mInfo!!.rank_name)

                            var shouxianTv = findViewById(R.id.member_shouxianTv) as TextView
                            shouxianTv.setText(mInfo!!.premium)

                            var numberTv = findViewById(R.id.member_numberTv) as TextView
                            // The count string is shown with the 人 suffix, so "5" displays as
                            // "5人".
                            numberTv.setText(mInfo!!.recommened_count + "人")
                        }

                    } else {
                        AppUtil.showToast(this@MemberActivity, json.getString("message"))
                    }
                } else {
                    AppUtil.showToast(this@MemberActivity, "加载失败")
                }
            }

        })

    }

    /**
     * White status bar, matching the white title bar set by onSetWhiteTitle.
     */
    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    /**
     * Null until the detail response is parsed; written by the callback and read by the click
     * listeners.
     */
    var mInfo: SXMemberInfo? = null
}
