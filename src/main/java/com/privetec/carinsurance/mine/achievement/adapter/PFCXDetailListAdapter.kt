/*
 * Shows each PFCXDetailBean.DataBeanX as a section, with its title above a nested ReListView whose
 * rows are the section's key/value entries. Binding a section hands its list to a
 * PFCXDetailItemAdapter, so the two adapters together render two-level detail data.
 */
package com.privetec.carinsurance.mine.achievement.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.data.bean.PFCXDetailBean
import com.privetec.carinsurance.view.ReListView

class PFCXDetailListAdapter(context : Activity?) : AbsMutipleAdapter<PFCXDetailBean.DataBeanX, PFCXDetailListAdapter.Holder>(context) {
    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder {
        return Holder(mInflater.inflate(R.layout.item_p_fcxd,null))
    }

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val data = getItem(position) as PFCXDetailBean.DataBeanX
        holder!!.tv.text = data.title
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // section's entries; the context must be a non-null Activity or this line throws.
        val adapter = PFCXDetailItemAdapter(context!! as Activity)
        adapter.setList(data.list)
        holder.lv.adapter = adapter
    }
    inner class Holder(view: View?) : ViewHolder(view) {
        var tv : TextView = view!!.findViewById<TextView>(R.id.pFCXD_titleTv)!!
        var lv : ReListView = view!!.findViewById<ReListView>(R.id.pFCXD_lv)!!
    }
}
