/*
 * Binds withdrawal records to history rows. It copies the amount, title, subtitle and review
 * result into text views and formats the creation time. Rows are inflated from item_aw_history and
 * their views are cached in Holder, so binding only sets text and state.
 */
package com.privetec.carinsurance.mine.withdraw.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.model.CashRecord
import com.privetec.carinsurance.utils.DateUtil

class WithdrawHistoryNewAdapter(context: Activity?) : AbsMutipleAdapter<CashRecord, WithdrawHistoryNewAdapter.Holder>(context) {
    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder {
        val view = mInflater.inflate(R.layout.item_aw_history, null)
        return Holder(view)
    }

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val item = getItem(position) as CashRecord
        holder!!.moneyTv.text = item.member_atm_money
        holder.titleTv.text = item.title
        // The creation time is multiplied by 1000 before formatting, so it is read as seconds and
        // passed on as milliseconds. For example, 1700000000 becomes 1700000000000.
        holder.timeTv.text = DateUtil.getYMDHMDate(item.member_atm_create_time * 1000)
        holder.statusTv.text = item.examine_result
        // Status text is enabled only when member_atm_ifcheck equals 1. This lets the layout's
        // enabled-state styling set that result apart from every other value.
        holder.statusTv.isEnabled = item.member_atm_ifcheck == 1

        holder.detailTv.text = item.son_title
    }

    inner class Holder(view: View?) : ViewHolder(view) {
        var iv: ImageView
        var titleTv: TextView
        var moneyTv: TextView
        var detailTv: TextView
        var statusTv: TextView
        var timeTv: TextView

        init {
            iv = view!!.findViewById(R.id.item_AWH_iv)
            titleTv = view!!.findViewById(R.id.item_AWH_titleTv)
            moneyTv = view!!.findViewById(R.id.item_AWH_moneyTv)
            detailTv = view!!.findViewById(R.id.item_AWH_detilTv)
            statusTv = view!!.findViewById(R.id.item_AWH_statusTv)
            timeTv = view!!.findViewById(R.id.item_AWH_timeTv)
        }
    }
}
