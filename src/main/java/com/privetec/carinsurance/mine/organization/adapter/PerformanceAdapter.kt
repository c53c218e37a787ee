/*
 * Binds order records into performance rows showing the product name, contract number, current
 * phase, creation time, and premium together with the account holder's name. Each row is built
 * from one item of the adapter's list, and the time and premium lines carry fixed Chinese label
 * prefixes.
 */
package com.privetec.carinsurance.mine.organization.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.data.SXOrderInfo

class PerformanceAdapter(context: Activity?) : AbsMutipleAdapter<SXOrderInfo, PerformanceAdapter.Holder>(context) {

    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder =
        Holder(mInflater.inflate(R.layout.item_performance, null))

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        // The cast throws if the list holds anything other than SXOrderInfo.
        val info = getItem(position) as SXOrderInfo
        holder!!.insuranceNameTv.text=info.prod_name
        holder.orderNumTv.text=info.contract_number
        holder.statusTv.text=info.phase
        holder.timeTv.text="投保时间："+info.created_at
        // Premium and account holder name share one text view, separated by four spaces.
        holder.feeTv.text="投保费："+info.premium+"    投保人："+info.bank_account_name
    }


    inner class Holder(view: View?) : ViewHolder(view) {
        var orderNumTv = view!!.findViewById(R.id.item_performance_orderNumTv) as TextView
        var statusTv = view!!.findViewById(R.id.item_performance_statusTv) as TextView
        var insuranceNameTv = view!!.findViewById(R.id.performance_insurnaceNameTv) as TextView
        var feeTv = view!!.findViewById(R.id.performance_feeAndNameTv) as TextView
        var timeTv = view!!.findViewById(R.id.performance_timeTv) as TextView
    }

}
