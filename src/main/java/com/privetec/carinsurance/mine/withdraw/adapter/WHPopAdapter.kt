/*
 * Fills a popup list with ParamInfo options and shows each value as text. The row whose value
 * equals mSelectStr gets a visible icon and selected text. setSelect records the choice, and the
 * next bind applies it.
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
import com.privetec.carinsurance.data.bean.CashRecordBeanNew

class WHPopAdapter(context: Activity?) : AbsMutipleAdapter<CashRecordBeanNew.ParamInfo, WHPopAdapter.Holder>(context) {
    override fun onCreateViewHolder(position: Int, viewType: Int, parent: ViewGroup): Holder {
        val view = mInflater.inflate(R.layout.item_pop_wh, null)
        return Holder(view)
    }

    override fun onBindViewHolder(position: Int, holder: Holder?) {
        val item = getItem(position) as CashRecordBeanNew.ParamInfo
        holder!!.textTv.text = item.value
        // This is an exact string match. Every other row is reset explicitly, because recycled
        // views may still carry the highlighted state.
        if (mSelectStr == item.value) {
            holder.iv.visibility = View.VISIBLE
            holder.textTv.isSelected = true
        } else {
            holder.textTv.isSelected = false
            // INVISIBLE, unlike GONE, keeps the icon's layout space.
            holder.iv.visibility = View.INVISIBLE
        }
    }

    var mSelectStr: String = ""


    /**
     * This only stores the value, so rows change after the adapter next rebinds.
     */
    fun setSelect(selectStr: String) {
        this.mSelectStr = selectStr
    }

    inner class Holder(view: View?) : ViewHolder(view) {
        var iv: ImageView
        var textTv: TextView

        init {
            iv = view!!.findViewById(R.id.popWH_iv)
            textTv = view.findViewById(R.id.popWH_tv)
        }
    }
}
