/*
 * Displays an insurance requirements page built entirely from intent extras. It shows the title
 * bar text, a heading made from the type name, and the content text, all supplied by inVoke.
 */
package com.privetec.carinsurance.teamInsure

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity

//团队保险-投保需求
class LookInsureNeedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_look_insure_need, false, true)
        setTitleText("", intent.getStringExtra("title"), 0, true)
        setTitleBarWhite()

        val tv = findViewById<TextView>(R.id.lookInsureNeed_nameTv)
        // The heading is the type name followed by a fixed suffix.
        tv.text = intent.getStringExtra("typeName") + "投保资料清单"

        val contentTv = findViewById<TextView>(R.id.lookInsureNeed_txtTv)
        contentTv.text = intent.getStringExtra("content")
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    companion object {
        /**
         * Packs the three strings under the keys that onCreate reads, so the keys on both sides
         * must stay in step.
         */
        fun inVoke(activty: Activity, title: String, typeName: String, content: String) {
            val intent = Intent(activty, LookInsureNeedActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("typeName", typeName)
            intent.putExtra("content", content)
            activty.startActivity(intent)
        }
    }
}
