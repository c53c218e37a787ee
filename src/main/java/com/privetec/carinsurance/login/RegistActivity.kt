/*
 * Runs the registration screen. When the screen is created it asks the server for a tag id, which
 * is later sent with both the SMS-code request and the register request. Text watchers on the
 * phone, password and captcha fields keep the captcha button and the register button enabled or
 * disabled. Asking for a code checks the phone, clears the captcha field and sends the request; on
 * success it starts a 60-second countdown on the shared Timer, which onDestroy cancels.
 * Registering first validates locally, then asks the server to check the phone, and only sends the
 * register request if that check passes. On success it stores the session and login details,
 * returns RESULT_OK and finishes.
 */
package com.privetec.carinsurance.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.core.framework.net.NetworkWorker
import com.core.framework.store.sharePer.PreferencesUtils
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.HApplication
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.common.AppStatic
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.model.LoginInfo
import com.privetec.carinsurance.ui.CommonWebActivity
import com.privetec.carinsurance.utils.AppUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_regist.*

import org.json.JSONException
import org.json.JSONObject

/**
 **************************************************
 * 注册界面
 **************************************************
 */
class RegistActivity : BaseActivity() {

    /**
     * Only the parity matters. It starts at 0, so the first tap shows the password, the second
     * hides it again, and so on.
     */
    var passwordToggleCount = 0 //偶数为隐藏，奇数为显示


    /**
     * Created in onCreate and reused by every countdown started in onChangeCodeBtn. It is
     * cancelled only in onDestroy, so each finished countdown cancels its own task rather than the
     * timer.
     */
    var timer: Timer? = null

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    /**
     * Stays empty until the first-load response supplies a tagid, so a code requested or a
     * registration sent before that response arrives carries an empty tag id.
     */
    var mTagId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_regist)
        onSetWhiteTitle()
        initView()
        timer = Timer()
        // The HTTP status is not checked here. Any body that parses as JSON and contains tagid
        // sets mTagId, and a JSONException is only logged, which leaves the tag id empty.
        LoginApi.registerFirstLoad(object : NetworkWorker.ICallback {
            override fun onResponse(status: Int, result: String?) {
                try {
                    val jsonObject = JSONObject(result)
                    if (jsonObject.has("tagid")) {
                        mTagId = jsonObject.getString("tagid")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })
    }

    fun initView() {
        addLink(regist_tipTv)//添加协议链接
        // The captcha button is enabled only when the phone field holds exactly 11 characters. For
        // example, 10 or 12 digits disable it. Every edit also re-evaluates the register button
        // through onSetRegistBtn.
        regist_userNameEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //输入完成之后
                if (TextUtils.isEmpty(s) || s?.length != 11) {
                    regist_captchaBtn.isEnabled = false
                } else {
                    regist_captchaBtn.isEnabled = true
                }
                onSetRegistBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //输入文本前的状态
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //输入文本中的状态
            }
        })
        // The password and captcha watchers only re-evaluate the register button. Their contents
        // are validated later, in register.
        regist_passwordEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onSetRegistBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //输入文本前的状态
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //输入文本中的状态
            }
        })
        regist_captchaEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //输入完成之后
                onSetRegistBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //输入文本前的状态
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //输入文本中的状态
            }
        })
        regist_btn.setOnClickListener {
            register()
        }
        regist_passwordIv.setOnClickListener {
            // An even count means the password is currently hidden, so this branch switches to
            // visible-password input and the open-eye icon. The count is incremented after either
            // branch.
            if (passwordToggleCount % 2 == 0) {
                //显示密码
                regist_passwordEdt.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                regist_passwordIv.setImageResource(R.drawable.ic_eye_vi)
            } else {
                //隐藏密码
                regist_passwordIv.setImageResource(R.drawable.ic_eye_invi)
                regist_passwordEdt.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            passwordToggleCount++
        }
        regist_loginTv.setOnClickListener {
            finish()
        }
        regist_captchaBtn.setOnClickListener {
            onGetVerifyCode()
        }
    }


    /**
     * 设置协议阅读链接
     */

    private fun addLink(textView: TextView) {
        // Each agreement title is looked up in the string resource. Because the check is startIdx
        // > 0, a title found at index 0 is treated the same as one not found and gets no span.
        val link_content = textView.resources.getString(R.string.regist_content)
        val contentSpanned = SpannableStringBuilder(link_content)
        var startIdx = link_content.indexOf("《用户使用协议》", 0, false)
        if (startIdx > 0) {
            contentSpanned.setSpan(
                NoUnderlineSpan(true, resources.getColor(R.color.main)),
                startIdx,
                startIdx + "《用户使用协议》".length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The spanned text is only set on the view inside this branch. If the privacy title is not
        // found past index 0, the view keeps its existing text, even when the service-agreement
        // span was built.
        startIdx = link_content.indexOf("《隐私政策》", 0, false)
        if (startIdx > 0) {
            contentSpanned.setSpan(
                NoUnderlineSpan(false, resources.getColor(R.color.main)),
                startIdx,
                startIdx + "《隐私政策》".length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.setText(contentSpanned)
        }
        // LinkMovementMethod is what routes taps on the ClickableSpan ranges to
        // NoUnderlineSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * 构造可点击链接
     */
    class NoUnderlineSpan(private val mServer: Boolean, var mColor: Int) : ClickableSpan() {
        /**
         * mServer selects both the URL and the page title. true opens the service agreement, and
         * false opens the privacy policy.
         */
        override fun onClick(widget: View) {
            CommonWebActivity.invoke(
                widget.context,
                if (mServer)
                    AppUrls.getInstance().URL_APP_FUWUXIEYI
                else
                    AppUrls.getInstance().URL_APP_YINSIXIEYI,
                if (mServer) "示例保服务协议" else "示例保隐私政策"
            )
        }

        /**
         * The span's colour replaces the paint colour and the underline is turned off, so the link
         * shows in the main colour with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = mColor
            ds.isUnderlineText = false
        }

    }

    /**
     * 注册按钮的可用性
     */
    fun onSetRegistBtn() {
        // The register button is enabled only when the phone, password and captcha fields are all
        // non-empty. The invite field is not checked. Length and format checks happen in register,
        // not here.
        if (TextUtils.isEmpty(regist_userNameEdt.text.toString())) {
            regist_btn.isEnabled = false
            return
        }
        if (TextUtils.isEmpty(regist_passwordEdt.text.toString())) {
            regist_btn.isEnabled = false
            return
        }
        if (TextUtils.isEmpty(regist_captchaEdt.text.toString())) {
            regist_btn.isEnabled = false
            return
        }
        regist_btn.isEnabled = true
    }

    /**
     * 注册——验证信息并执行注册请求
     */
    fun register() {
        //校验密码
        if (regist_passwordEdt.text.toString().length < 6) {
            // The checks run in order, password length before phone format. A 5-character password
            // paired with a bad phone number shows only the password toast.
            AppUtil.showToast(this@RegistActivity, "密码至少为6位数")
            return
        }
        if (!AppUtil.checkPhoneNum(regist_userNameEdt.text.toString())) {
            AppUtil.showToast(this@RegistActivity, "您输入的手机号有误，请重新输入")
            return
        }
        var phone = regist_userNameEdt.text.toString()
        //先校验手机号码
        LoginApi.onCheckPhone(this, phone, object : NetworkWorker.ICallback {
            override fun onResponse(status: Int, result: String?) {
                if (status == 200) {
                    val jsonObject = JSONObject(result)
                    if (jsonObject.getBoolean("status")) {
                        // All field values are read again when the check response arrives, so
                        // edits made while the check is in flight are the ones that get submitted.
                        LoginApi.register(
                            this@RegistActivity,
                            regist_userNameEdt.text.toString(),
                            regist_passwordEdt.text.toString(),
                            regist_captchaEdt.text.toString(),
                            regist_inviteEdt.text.toString(),
                            mTagId,
                            "1",
                            object : NetworkWorker.ICallback {
                                override fun onResponse(status: Int, result: String?) {
                                    if (status == 200) {
                                        val loginInfo =
                                            JsonUtils.parseObject(result, LoginInfo::class.java)
                                        if (loginInfo != null) {
                                            // The registration counts as successful only when
                                            // loginInfo.status is 1. Any other value shows the
                                            // server's msg and the screen stays open.
                                            if (loginInfo.status == 1) {//status为1的时候是正确返回的，其他都是业务提示错误
                                                //正确返回
                                                PreferencesUtils.putString(
                                                    "session_id",
                                                    HApplication.getInstance().session_id
                                                )
                                                AppUtil.showToast(
                                                    applicationContext,
                                                    "注册成功"
                                                )
                                                HApplication.getInstance().setLoginStatus(true)
                                                PreferencesUtils.putString(
                                                    "app_usename",
                                                    regist_userNameEdt.text.toString()
                                                )
                                                PreferencesUtils.putString(
                                                    "app_pwd",
                                                    regist_passwordEdt.text.toString()
                                                )
                                                // The member is cached and saved only when the
                                                // response includes one. Login status and
                                                // credentials are stored either way.
                                                if (loginInfo.member != null) {
                                                    AppStatic.getInstance()
                                                        .setmUserInfo(loginInfo.member)
                                                    AppStatic.getInstance()
                                                        .saveUser(loginInfo.member)
                                                }
                                                // RESULT_OK is what a caller that used inVoke
                                                // receives after a successful registration.
                                                setResult(Activity.RESULT_OK)
                                                finish()
                                            } else {
                                                AppUtil.showToast(
                                                    applicationContext,
                                                    loginInfo.msg
                                                )
                                            }
                                        } else {
                                            // This fallback runs when the body could not be mapped
                                            // to LoginInfo. It reads msg from the raw JSON
                                            // directly.
                                            val str = JSONObject(result).getString("msg")
                                            AppUtil.showToast(applicationContext, str)
                                        }
                                    } else {
                                        AppUtil.showToast(applicationContext, "服务器异常")
                                    }
                                }
                            })
                    } else {
                        // When the phone check rejects the number, the server's msg is shown, or
                        // "注册失败" if msg is absent.
                        AppUtil.showToast(
                            this@RegistActivity,
                            jsonObject.optString("msg", "注册失败")
                        )
                    }
                } else {
                    AppUtil.showToast(this@RegistActivity, "注册失败")
                }
            }

        })
    }

    /**
     * 获取验证码
     */
    fun onGetVerifyCode() {
        if (!AppUtil.checkPhoneNum(regist_userNameEdt.text.toString())) {
            AppUtil.showToast(this@RegistActivity, "您输入的手机号有误，请重新输入")
            return
        }
        // Clearing the captcha field fires its watcher, which disables the register button until a
        // new code is typed in.
        regist_captchaEdt.text = Editable.Factory.getInstance().newEditable("")
        var phone = regist_userNameEdt.text.toString()
        LoginApi.onGetVirifyCode(this, phone, mTagId, object : NetworkWorker.ICallback {
            override fun onResponse(status: Int, result: String?) {
                try {
                    var jsonObject = JSONObject(result)
                    if (jsonObject.getBoolean("status")) {
                        Toast.makeText(this@RegistActivity, "短信发送成功", Toast.LENGTH_SHORT).show()
                        // The countdown starts only when the server reports status true. A false
                        // status or any exception shows a toast and leaves the captcha button as
                        // it was.
                        onChangeCodeBtn()
                    } else {
                        Toast.makeText(this@RegistActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppUtil.showToast(this@RegistActivity, "服务器异常")
                }

            }
        })
    }


    /**
     * This starting value is not used as a countdown length. Each onChangeCodeBtn call overwrites
     * it with 60 before scheduling.
     */
    var time = 6

    /**
     * 修改验证码按钮的状态
     */
    fun onChangeCodeBtn() {
        // The task fires immediately and then every 1000 ms on the timer thread, and the button is
        // updated on the UI thread. The first run shows 60s and sets time to 59. After 60 runs
        // time reaches 0, and the 61st run, about 60 s in, restores the button text and enables it
        // again. Inside the runnable, cancel() resolves to the TimerTask, so only this task stops
        // and the shared Timer stays usable for the next countdown.
        time = 60
        val task = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    if (time == 0) {
                        regist_captchaBtn.text = "重新发送验证码"
                        regist_captchaBtn.isEnabled = true
                        //倒计时结束，停止本任务，避免与下次倒计时叠加
                        cancel()
                    } else {
                        regist_captchaBtn.text = "重新发送(" + time.toString() + "s)"
                        regist_captchaBtn.isEnabled = false
                        time--
                    }
                }
            }
        }
        timer!!.schedule(task, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops any running countdown, so no further UI updates are posted
        // after the activity is destroyed.
        timer?.cancel()
    }

    companion object {
        /**
         * The screen is started for a result under the caller's request code. The caller gets
         * RESULT_OK only after a successful registration.
         */
        fun inVoke(activity: BaseActivity, requstCode: Int) {
            var intent = Intent(activity, RegistActivity::class.java)
            activity.startActivityForResult(intent, requstCode)
        }
    }
}
