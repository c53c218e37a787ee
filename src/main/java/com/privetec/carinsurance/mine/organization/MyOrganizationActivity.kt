/*
 * Shows one organization's summary. onCreate wires the card clicks and reads the org id from the
 * intent. onGetData fetches the organization, and onSetData fills the header, the principal and
 * the counts, then starts a second request for members. addMember fills a grid with at most five
 * of those members. The fields data, mOrgId, isTeam and memerCount are shared between the network
 * callbacks and the click listeners, so each card acts on whatever the latest response set. isTeam
 * is decided from the organization's name and switches which member endpoint and which labels are
 * used.
 */
package com.privetec.carinsurance.mine.organization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.core.framework.net.NetworkWorker
import com.core.framework.netLib.GobalData
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.data.SXMemberInfo
import com.privetec.carinsurance.data.bean.OrganizationBean
import com.privetec.carinsurance.data.bean.SXMemberBean
import com.privetec.carinsurance.mine.SXApi
import com.privetec.carinsurance.ui.CommonWebActivity
import com.privetec.carinsurance.utils.AppUtil
import com.privetec.carinsurance.utils.GlideUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_organization.*

import org.json.JSONObject

class MyOrganizationActivity : BaseActivity() {

    /**
     * Parsed organization response; stays null until onGetData gets a 200 with a non-null "data".
     */
    var data: OrganizationBean? = null
    /**
     * Starts as the id passed in the intent and is replaced in onSetData by the id the server
     * returns.
     */
    var mOrgId = ""
    /**
     * Set to true only in onSetData when the organization name contains "团队"; nothing sets it back
     * to false.
     */
    var isTeam = false
    /**
     * Total from the member request's pagination; while it is 0 the member card click does
     * nothing.
     */
    var memerCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_my_organization)
        setTitleText("", intent.getStringExtra("title"), 0, true)

        // onSetData makes this card visible only once principal_user is present, and it reads the
        // id from there.
        myOZ_headerCv!!.setOnClickListener {
            MemberActivity.inVoke(this, "负责人详情", data!!.principal_user.id)
        }

        // Teams open the full member list and other organizations open the direct-member list,
        // both with type 3 and the current org id.
        myOZ_teamMemberCv!!.setOnClickListener {
            if (memerCount > 0) {
                if (isTeam)
                    MemberListActivity.inVoke(
                        this,
                        "成员列表",
                        3,
                        mOrgId,
                        AppUrls.URL_SX_MEMBER_ALL
                    )
                else
                    MemberListActivity.inVoke(
                        this,
                        "直属团队成员列表",
                        3,
                        mOrgId,
                        AppUrls.URL_SX_MEMBER_ZHISHU
                    )
            }
        }

        myOZ_teamsListCv!!.setOnClickListener {
            TeamListActivity.inVoke(this, "团队列表", mOrgId)
        }

        // For a team this card is the invite entry. It opens the invite web page with the org id
        // and the SX token appended when totalCount is above 0, and shows a toast when the count
        // is 0. It does nothing when the count is missing. For a non-team it opens the list of all
        // members.
        myOZ_teamAllListCv!!.setOnClickListener {
            if (isTeam) {
                if (data?.org_count?.totalCount != null) {
                    if (data!!.org_count.totalCount.toInt() > 0) {
                        CommonWebActivity.invoke(
                            this,
                            AppUrls.URL_INVITE_ORG + mOrgId + "&sxtoken=${GobalData.TOKEN_SX}",
                            null
                        )
                    } else {
                        AppUtil.showToast(this, "暂无邀请数据")
                    }
                }
            } else
                MemberListActivity.inVoke(this, "所有成员列表", 3, mOrgId, AppUrls.URL_SX_MEMBER_ALL)
        }

        myOZ_yejiCv!!.setOnClickListener {
            PerformanceActivity.inVoke(this, "寿险业绩", "", mOrgId)
        }

        // Read after the listeners are attached but before onGetData, which sends this id.
        mOrgId = intent.getStringExtra("orgId")

        onGetData()
    }

    /**
     * Shows the loading dialog and closes it on any response. A 200 with a non-null "data" is
     * parsed into data and goes to onSetData. A 200 without it shows the server's "msg", and any
     * other status shows a generic failure toast.
     */
    fun onGetData() {
        DialogUtil.showDialog(lodDialog)
        SXApi.onGetOrganizationData(mOrgId, object : NetworkWorker.ICallback{
            override fun onResponse(status: Int, result: String?) {
                DialogUtil.dismissDialog(lodDialog)
                if (status == 200) {
                    val json = JSONObject(result)
                    if (json.has("data") && !json.isNull("data")) {
                        data = JsonUtils.parseObject(json.getJSONObject("data").toString(), OrganizationBean::class.java)
                        onSetData()
                    } else {
                        AppUtil.showToast(this@MyOrganizationActivity, json.getString("msg"))
                    }
                } else {
                    AppUtil.showToast(this@MyOrganizationActivity, "数据加载失败")
                }
            }
        })
    }

    fun onSetData() {
        if (data != null) {
            if (data!!.organization != null) {
                // The server's id replaces the intent id, so the member request and all later
                // clicks use it.
                mOrgId = data!!.organization.id
                myOZ_nameTv!!.text = data!!.organization.name + "-" + data!!.organization.type_label
                myOZ_codeTv!!.text = "机构编码：" + data!!.organization.org_code
                myOZ_shouxianTv!!.text = data!!.organization.policyPremium

                // isTeam is set before the request because addMember, which runs when the response
                // arrives, reads it to pick the label.
                if (data!!.organization.name.contains("团队")) {
                    isTeam = true
                    SXApi.onGetTeamMemeber(mOrgId, object : NetworkWorker.ICallback{
                        override fun onResponse(status: Int, result: String?) {
                            if (status == 200)
                                addMember(result!!)
                        }
                    })
                } else {
                    SXApi.onGetMemeberZhishu(mOrgId, object : NetworkWorker.ICallback{
                        override fun onResponse(status: Int, result: String?) {
                            if (status == 200)
                                addMember(result!!)
                        }
                    })
                }
            }
            if (data!!.principal_user != null){
                myOZ_headerNameTv!!.text = data!!.principal_user.name
                myOZ_headerPhoneTv!!.text = data!!.principal_user.mobile
                myOZ_headerShouxainTv!!.text = "寿险：${data!!.principal_user.rank_name}"
                GlideUtils.loadUrlCircle(this, data!!.principal_user.avatar, myOZ_headIv!!)
                myOZ_headerCv!!.visibility = View.VISIBLE
            }

            // Team-only relabeling: the teams card becomes the sub-team list, and the all-members
            // card becomes the invite card with an invite icon. The head count shows totalCount
            // followed by "人".
            if (isTeam) {
                myOZ_teamsListNameTv.text = "下属团队列表"
                myOZ_teamAllNameTv.text = "团队邀请"
                myOZ_teamAllNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_member_invite, 0, 0, 0)
                if (data!!.org_count?.totalCount != null) {
                    myOZ_numberTv.text = data!!.org_count.totalCount + "人"
                }
            }
        }
    }

    /**
     * Builds a fresh adapter on every call. When the parsed list is absent nothing changes, so
     * memerCount keeps its previous value and the member card keeps its previous visibility.
     */
    fun addMember(result: String) {
        val adapter = TeamsAdapter(this)
        val m: MutableList<SXMemberInfo> = ArrayList()
        val data: SXMemberBean? = JsonUtils.parseObject(result, SXMemberBean::class.java)
        if (data?.list != null) {
            // Example: a list of 8 shows items 0 to 4, copied into m by addAll.
            if (data.list.size > 5) // 最多显示5条
                m.addAll(data.list.subList(0, 5))
            else
                m.addAll(data.list)
            adapter.setList(m)
            myOZ_teamGv!!.adapter = adapter

            // The title uses the server's total, not the number of cells shown, so 8 members
            // display as (8) with five avatars.
            memerCount = data.pagination.total.toInt()
            if (isTeam)
                myOZ_teamTv.text = "团队成员(${data.pagination.total})"
            else
                myOZ_teamTv.text = "直属团队成员(${data.pagination.total})"
            myOZ_teamMemberCv.visibility = View.VISIBLE
        }
    }

    /**
     * Grid adapter showing an avatar and a name per member; tapping a cell opens that member's
     * detail by id.
     */
    class TeamsAdapter(context: Activity?) : AbsMutipleAdapter<SXMemberInfo, TeamsAdapter.ViewHolderImpl>(context) {

        override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup?): ViewHolderImpl? {
            // Inflated with a null parent, so no parent supplies layout params for the item root.
            return ViewHolderImpl(mInflater.inflate(R.layout.item_myorganization, null))
        }

        override fun onBindViewHolder(position: Int, holder: ViewHolderImpl) {
            val info = getItem(position) as SXMemberInfo
            holder.tv.text = info.name
            GlideUtils.loadUrlCircle(context, info.avatar, holder.iv)
            holder.root.setOnClickListener {
                MemberActivity.inVoke(context as Activity, "成员资料", info.id)
            }
        }

        /**
         * Looks up both views once at construction; the view must be non-null and contain both
         * ids, or the !! throws.
         */
        class ViewHolderImpl(view: View?) : ViewHolder(view) {
            lateinit var iv: ImageView
            lateinit var tv: TextView

            init {
                iv = view!!.findViewById<ImageView>(R.id.item_myOZ_iv)!!
                tv = view.findViewById<TextView>(R.id.item_myOZ_tv)!!
            }
        }
    }

    companion object {
        /**
         * Entry point; its extras "title" and "orgId" are the ones onCreate reads.
         */
        fun inVoke(activity: Activity, title: String, orgId: String) {
            val intent = Intent(activity, MyOrganizationActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("orgId", orgId)
            activity.startActivity(intent)
        }
    }
}
