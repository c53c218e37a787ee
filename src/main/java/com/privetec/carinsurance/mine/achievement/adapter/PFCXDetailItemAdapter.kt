/*
 * Binds one key/value pair of a PFCXDetailBean.DataBean to a two-column row, with the key on the
 * left and the value on the right. PFCXDetailListAdapter creates one of these adapters for each
 * section to fill that section's nested list.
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

class PFCXDetailItemAdapter(context : Activity?) : AbsMutipleAdapter<PFCXDetailBean.DataBean, PFCXDetailItemAdapter.Holder>(context) {
    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder {
        return Holder(mInflater.inflate(R.layout.view_item_ipdetail,null))
    }

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val data = getItem(position) as PFCXDetailBean.DataBean
        // The key is asserted non-null, so a null key throws here, while a null value simply
        // leaves the right column empty.
        holder!!.leftTv.text = data.key!!
        holder!!.rightTv.text = data.value
    }
    inner class Holder(view: View?) : ViewHolder(view) {
        var leftTv : TextView = view!!.findViewById<TextView>(R.id.IPDetail_leftTv)!!
        var rightTv : TextView = view!!.findViewById<TextView>(R.id.IPDetail_rightTv)!!
    }
}
