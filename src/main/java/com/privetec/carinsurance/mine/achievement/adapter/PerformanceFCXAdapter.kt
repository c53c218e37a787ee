/*
 * Renders each FCXPerformanceBean.DataBean.ListBean policy record as one list row showing contract
 * number, product name, status, insurance date, premium and holder. Holder looks up the five text
 * views once, when the row is created, and onBindViewHolder only fills them from the item at the
 * given position.
 */
package com.privetec.carinsurance.mine.achievement.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.data.bean.FCXPerformanceBean

class PerformanceFCXAdapter(context : Activity?) : AbsMutipleAdapter<FCXPerformanceBean.DataBean.ListBean, PerformanceFCXAdapter.Holder>(context) {
    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder {
        return Holder(mInflater.inflate(R.layout.item_performance,null))
    }

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val data = getItem(position) as FCXPerformanceBean.DataBean.ListBean
        // Each value goes to the view assigned here whatever the field names suggest:
        // contract_number fills insuranceNameTv and pname fills orderNumTv.
        holder!!.insuranceNameTv.text = data.contract_number
        holder!!.orderNumTv.text = data.pname
        holder.statusTv.text = data.status_name
        holder.timeTv.text = "投保时间："+ data.insurance_date
        // Premium and holder name share one view, separated by four spaces; because this is plain
        // string concatenation, a null field appears as the text null rather than being left out.
        holder.feeTv.text = "投保费："+ data.premium+"    投保人："+data.holder_name
    }
    inner class Holder(view: View?) : ViewHolder(view) {
        var orderNumTv : TextView = view!!.findViewById<TextView>(R.id.item_performance_orderNumTv)!!
        var statusTv : TextView = view!!.findViewById<TextView>(R.id.item_performance_statusTv)!!
        var insuranceNameTv : TextView = view!!.findViewById<TextView>(R.id.performance_insurnaceNameTv)!!
        var feeTv : TextView = view!!.findViewById<TextView>(R.id.performance_feeAndNameTv)!!
        var timeTv : TextView = view!!.findViewById<TextView>(R.id.performance_timeTv)!!
    }
}
