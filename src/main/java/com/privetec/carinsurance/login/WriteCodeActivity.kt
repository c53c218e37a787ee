/*
 * Runs the SMS-code step of password recovery. It shows the target phone, gets a tag id once,
 * sends a code, and counts down before a resend is allowed. OnGetTagid fills mTagId if it is empty
 * and then calls onSendCode, and a successful send starts onGetCode, which counts time down on the
 * shared timer. When input completes, the code and mTagId go to LoginApi.onForgetPW, and success
 * opens FindPasswordActivity. A RESULT_OK returned for request 3 is passed on to this screen's
 * caller.
 */
package com.privetec.carinsurance.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import com.core.framework.net.NetworkWorker
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.utils.AppUtil
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * Description：设置验证码
 */
class WriteCodeActivity : BaseActivity() {
    /**
     * Created once in onCreate and shared by every countdown, then cancelled in onDestroy.
     */
    var timer: Timer? = null
    /**
     * Seconds left before a resend is accepted. It starts at 6, so resend clicks are ignored until
     * the first countdown reaches 0 or a request fails.
     */
    var time = 6
    /**
     * Empty until the tag id request answers; once set, it is reused for every resend and for
     * verification.
     */
    var mTagId = ""

    companion object {
        fun inVoke(activity: BaseActivity, phone: String) {
            val intent = Intent(activity, WriteCodeActivity::class.java)
            intent.putExtra("phone", phone)
            // Request code 3 is the same value that onActivityResult checks when results come
            // back.
            activity.startActivityForResult(intent, 3)
        }
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_write_code)

        onSetWhiteTitle()

        val phoneTv = findViewById<TextView>(R.id.writeCode_phoneTv)
        phoneTv.text = "短信已发送至  " + intent.getStringExtra("phone")

        val inputView = findViewById<InputView>(R.id.writeCode_inputView)
        inputView.setListener(object : InputView.InputCompleteListener {
            override fun inputComplete(text: String?) {

                // The text!! call throws if the input view reports null, and the phone number is
                // read again from the launching intent.
                LoginApi.onForgetPW(mTagId, intent.getStringExtra("phone"), text!!, "", object : NetworkWorker.ICallback {
                    override fun onResponse(status: Int, result: String?) {
                        if (status != 200) {
                            AppUtil.showToast(this@WriteCodeActivity, "验证失败")
                            return
                        }
                        val jsonObject = JSONObject(result)
                        // For a 200 reply, success is judged by the boolean status field in the body;
                        // otherwise the server's msg is shown.
                        if (jsonObject.getBoolean("status")) {
                            FindPasswordActivity.inVoke(this@WriteCodeActivity, intent.getStringExtra("phone"), mTagId, true)
                        } else {
                            Toast.makeText(this@WriteCodeActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        })

        val reGetTv = findViewById<TextView>(R.id.writeCode_reGetTv)
        reGetTv.setOnClickListener {
            // Clicks made while the countdown is running do nothing.
            if (time == 0) {
                OnGetTagid()
            }
        }

        timer = Timer()
        OnGetTagid()
    }

    fun OnGetTagid() {
        // The tag id is requested only while mTagId is empty. If the response has no tagid, no
        // code is sent.
        if (TextUtils.isEmpty(mTagId)) {
            LoginApi.onForgetPWForTagid(object : NetworkWorker.ICallback {
                override fun onResponse(status: Int, result: String?) {
                    if (status != 200) {
                        time = 0
                        AppUtil.showToast(this@WriteCodeActivity, "短信发送失败")
                        return
                    }
                    val jsonObject = JSONObject(result)
                    if (jsonObject.has("tagid")) {
                        mTagId = jsonObject.getString("tagid")
                        onSendCode()
                    } else {
                        time = 0
                    }
                }
            })
        } else {
            onSendCode()
        }
    }

    fun onSendCode() {
        val phone = intent.getStringExtra("phone")
        LoginApi.onGetVirifyCodeForget(phone, mTagId, object : NetworkWorker.ICallback {
            override fun onResponse(status: Int, result: String?) {

                // A non-200 HTTP status counts as a failure, and the body is not parsed.
                if (status != 200) {
                    time = 0
                    AppUtil.showToast(this@WriteCodeActivity, "短信发送失败")
                } else {
                    val response = JSONObject(result)

                    if (response.getBoolean("status")) {
                        Toast.makeText(this@WriteCodeActivity, "短信发送成功", Toast.LENGTH_SHORT).show()
                        onGetCode()
                    } else {
                        time = 0
                        AppUtil.showToast(this@WriteCodeActivity, response.optString("msg", "短信发送失败"))
                    }
                }
            }
        })
    }

    fun onGetCode() {

        // Reset before scheduling so each send gets a fresh countdown. The first tick at 0 ms
        // shows 6, and ticks continue down to 1. The seventh tick, about 6 s in, finds 0, restores
        // the label and cancels the task.
        time = 6
        val task = object : TimerTask() {
            override fun run() {
                // Timer runs its tasks on a background thread, so view updates and changes to time
                // are posted to the main thread.
                runOnUiThread {
                    if (time == 0) {
                        val reGetTv = findViewById<TextView>(R.id.writeCode_reGetTv)
                        reGetTv.text = "重新获取短信验证码"
                        // countdown finished; stop this task so a later countdown is not driven twice
                        cancel()
                    } else {
                        val reGetTv = findViewById<TextView>(R.id.writeCode_reGetTv)
                        reGetTv.text = time.toString() + "秒后可重新获取"
                        time -= 1
                    }
                }
            }
        }
        // Runs the task on the shared timer immediately, then once every second.
        timer!!.schedule(task, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops pending ticks so they cannot touch views after the activity
        // is destroyed.
        timer?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the OK result to this screen's caller and closes, so both recovery steps leave
        // the back stack together.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
