/*
 * Fills member rows for an organization's member list with the name, contact number, team,
 * premium, policy count and standard premium, plus an avatar image. It reuses the team-list row
 * layout, so a member row looks like a team row with the fields moved between views.
 */
package com.privetec.carinsurance.mine.organization.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.data.SXMemberInfo
import com.privetec.carinsurance.utils.GlideUtils

class MemberListAdapter(context: Activity?) : AbsMutipleAdapter<SXMemberInfo, MemberListAdapter.Holder>(context) {

    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder =
        Holder(mInflater.inflate(R.layout.item_team_list, null))

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val info = getItem(position) as SXMemberInfo
        holder!!.nameTv.text = info.name
        holder.phoneTv.text = "联系号码：${info.mobile}"
        holder.teamNameTv.text = "团队-${info.organization_name}"
        holder.yejiTv.text = "业绩  ${info.premium}"
        holder.orderNumTv.text = "出单量  ${info.policy_count}"
        holder.feeTv.text = "标保  ${info.standard_premium}"

        // The avatar is loaded by GlideUtils into the holder's image view on every bind.
        GlideUtils.loadUrlCircle(context,info.avatar,holder.iv)
    }


    /**
     * The member name goes into the view that the team list uses for the team name, and the team
     * name goes into its header-name view, so the ids below do not match these field names.
     */
    inner class Holder(view: View?) : ViewHolder(view) {
        var iv: ImageView = view!!.findViewById(R.id.item_TeamList_teamIv)
        var teamNameTv = view!!.findViewById(R.id.item_TeamList_headerNameTv) as TextView
        var nameTv = view!!.findViewById(R.id.item_TeamList_teamNameTv) as TextView
        var phoneTv = view!!.findViewById(R.id.item_TeamList_headerPhoneTv) as TextView
        var yejiTv = view!!.findViewById(R.id.item_TeamList_yejiTv) as TextView
        var feeTv = view!!.findViewById(R.id.item_TeamList_feeTv) as TextView
        var orderNumTv = view!!.findViewById(R.id.item_TeamList_orderNumTv) as TextView

    }
}
