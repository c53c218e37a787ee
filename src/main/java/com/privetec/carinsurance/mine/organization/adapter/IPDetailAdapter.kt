/*
 * Binds order-detail properties into rows, with the property name on the left and its value on the
 * right. The alignment flag and the color resource id are read on every bind, so they should be
 * set before the list is bound; later changes only reach rows bound afterwards.
 */
package com.privetec.carinsurance.mine.organization.adapter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.adapter.ViewHolder
import com.privetec.carinsurance.data.SXOrderDetailInfo

class IPDetailAdapter(context: Activity?) : AbsMutipleAdapter<SXOrderDetailInfo.Properties, IPDetailAdapter.Holder>(context) {

    var isTextRight = false
    /**
     * Holds a color resource id, not a color value; it is resolved through the resources on each
     * bind.
     */
    var textColor: Int = R.color.text_f6

    fun isTextRight(isTextRight: Boolean) {
        this.isTextRight = isTextRight
    }

    fun setRightTextColor(textColor: Int) {
        this.textColor = textColor
    }

    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder =
        Holder(mInflater.inflate(R.layout.view_item_ipdetail, null))

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val info = getItem(position) as SXOrderDetailInfo.Properties
        holder!!.leftTv.text = info.name
        holder.rightTv.text = info.value
        holder.rightTv.setTextColor(context.resources.getColor(textColor))
        // When the flag is false the gravity is not touched, so the value keeps its current
        // alignment.
        if(isTextRight){
            holder.rightTv.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }
    }

    inner class Holder(view: View?) : ViewHolder(view) {
        var leftTv = view!!.findViewById(R.id.IPDetail_leftTv) as TextView
        var rightTv = view!!.findViewById(R.id.IPDetail_rightTv) as TextView
    }
}
