/*
 * Binds a list of OrderTypeInfo items to rows inflated from item_order_type, showing each item's
 * name in a single TextView. The base adapter calls onCreateViewHolder to build a Holder, then
 * onBindViewHolder to fill it for a position.
 */
package com.privetec.carinsurance.mine.order.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.mine.order.OrderTypeInfo

class OrderTypeAdapter(context: Activity?) : AbsMutipleAdapter<OrderTypeInfo, OrderTypeAdapter.Holder>(context) {


    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder {
        return Holder(mInflater.inflate(R.layout.item_order_type, null))
    }

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        var info = getItem(position) as OrderTypeInfo
        holder!!.tv.text = info.name
    }

    inner class Holder : ViewHolder {

        var tv: TextView
        constructor(convertView: View?) : super(convertView) {
            // The TextView is looked up once when the holder is built, so each later bind only
            // sets text.
            tv = (convertView!!.findViewById(R.id.item_OrderType_tv) as TextView?)!!
        }
    }

}
