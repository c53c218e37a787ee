/*
 * Binds team summaries into rows of the shared team-list layout, showing the team name, leader
 * name, contact number, premium, standard premium and policy count. A missing leader name or
 * mobile is replaced before the labels are built.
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
import com.privetec.carinsurance.data.SXTeamInfo

class TeamListAdapter(context: Activity?) :
    AbsMutipleAdapter<SXTeamInfo, TeamListAdapter.Holder>(context) {

    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder =
        Holder(mInflater.inflate(R.layout.item_team_list, null))

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val info = getItem(position) as SXTeamInfo
        holder!!.teamNameTv.text = info.organizations_name
        // Null fields are overwritten in the item itself, so the empty value also holds for later
        // binds. Without this, the string template would print the text null after the label
        // instead of leaving it empty.
        if(info.principal_user_name==null){
            info.principal_user_name=""
        }
        if(info.mobile==null){
            info.mobile=""
        }
        holder.headerNameTv.text = "负责人：${info.principal_user_name}"
        holder.headerPhoneTv.text = "联系号码：${info.mobile}"
        holder.yejiTv.text = "业绩  ${info.premium}"
        holder.feeTv.text = "标保  ${info.standard_premium}"
        holder.orderNumTv.text = "出单量  ${info.policy_count}"
    }


    /**
     * Views are looked up once when the holder is created, and binds only set their text.
     */
    inner class Holder(view: View?) : ViewHolder(view) {
        var iv: ImageView = view!!.findViewById(R.id.item_TeamList_teamIv)
        var teamNameTv = view!!.findViewById(R.id.item_TeamList_teamNameTv) as TextView
        var headerNameTv = view!!.findViewById(R.id.item_TeamList_headerNameTv) as TextView
        var headerPhoneTv = view!!.findViewById(R.id.item_TeamList_headerPhoneTv) as TextView
        var yejiTv = view!!.findViewById(R.id.item_TeamList_yejiTv) as TextView
        var feeTv = view!!.findViewById(R.id.item_TeamList_feeTv) as TextView
        var orderNumTv = view!!.findViewById(R.id.item_TeamList_orderNumTv) as TextView

    }
}
