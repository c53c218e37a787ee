/*
 * Shows the user-invite screen under a white title bar and fills three included row layouts with a
 * left and a right label. Each row is found by its own container id, and its two labels are then
 * looked up inside that row. The join and skip buttons have click listeners attached that run no
 * code.
 */
package com.privetec.carinsurance.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.core.framework.base.BaseThemeActivity
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity

/**
 * Description：用户邀请
 */
class UserInviteActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with a plain intent that has no extras, so the calling activity stays
         * on the back stack beneath it.
         */
        fun inVoke(activity: BaseThemeActivity) {
            val intent = Intent(activity, UserInviteActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Supplies the white status-bar colour resource that the base activity applies to this screen.
     */
    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, because those lookups search
        // the content view set here.
        setActiviyContextView(R.layout.activity_user_invite)

        onSetWhiteTitle()


        val joinBtn = findViewById<Button>(R.id.userInvite_joinBtn)
        joinBtn.setOnClickListener {

        }

        // 跳过
        val hopBtn = findViewById<Button>(R.id.userInvite_hopBtn)
        hopBtn.setOnClickListener {

        }

        val chexianView = findViewById<View>(R.id.userInvite_chexianView)
        // Every row reuses the child ids left_tv and right_tv, so each lookup is scoped to its
        // row's container view. A lookup on the activity would only find the first match.
        val chexianLeftTv = chexianView.findViewById<TextView>(R.id.left_tv)
        chexianLeftTv.text = "寿险职级"
        val chexianRightTv = chexianView.findViewById<TextView>(R.id.right_tv)
        chexianRightTv.text = "推广专员"

        val shouxianView = findViewById<View>(R.id.userInvite_shouxianView)
        val shouxianLeftTv = shouxianView.findViewById<TextView>(R.id.left_tv)
        shouxianLeftTv.text = "寿险职级"
        val shouxianRightTv = shouxianView.findViewById<TextView>(R.id.right_tv)
        shouxianRightTv.text = "推广专员"

        val feichexianView = findViewById<View>(R.id.userInvite_feichexianView)
        val feichexianLeftTv = feichexianView.findViewById<TextView>(R.id.left_tv)
        feichexianLeftTv.text = "寿险职级"
        val feichexianRightTv = feichexianView.findViewById<TextView>(R.id.right_tv)
        feichexianRightTv.text = "推广专员"
    }
}
