/*
 * Runs both steps of password recovery on one screen, picked by the isSetPW extra. In phone mode
 * the field takes exactly 11 characters, the number is validated, and the user moves on to
 * WriteCodeActivity. In set-password mode a confirmation field appears, both fields must be
 * filled, and the new password is posted through LoginApi.onForgetPW with the tagid and phone from
 * the intent. A successful reset, or a RESULT_OK for request code 3, sets RESULT_OK and closes the
 * screen, so success passes back to whoever opened it via inVoke.
 */
package com.privetec.carinsurance.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.core.framework.net.NetworkWorker
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.utils.AppUtil

import org.json.JSONObject

class FindPasswordActivity : BaseActivity() {

    /**
     * Read once in onCreate from the launching intent. The click listener checks it again to
     * decide between validating a phone number and submitting a new password.
     */
    var isSetPW: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActiviyContextView(R.layout.activity_find_password1)

        setTitleText("", "忘记密码", 0, true)
        onSetWhiteTitle()

        // Defaults to false when the extra is absent, so a plain launch shows the phone-number
        // step.
        isSetPW = getIntent().getBooleanExtra("isSetPW", false)
        if (isSetPW) { //设置新密码
            // The confirm-password row is made visible only in this mode. The existing username
            // field is reused as the new-password field by switching its input type, hint and
            // label.
            val layout: LinearLayout = findViewById(R.id.findPW1_layout2);
            layout.setVisibility(View.VISIBLE);

            findViewById<EditText>(R.id.findPW1_usenameEdt).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            findViewById<EditText>(R.id.findPW1_usenameEdt).setHint("请输入新密码")
            findViewById<TextView>(R.id.findPW1_usenameTv).setText("新密码")

            // Both fields re-run onBtn after every edit, so the button tracks whether each field
            // holds any text. Length and equality are checked only on click.
            findViewById<EditText>(R.id.findPW1_okPWEdt).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onBtn()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            findViewById<EditText>(R.id.findPW1_usenameEdt).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onBtn()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            findViewById<Button>(R.id.findPW1_btn).setText("确定")

        } else {
            // Caps input at 11 characters. With the watcher below, the button is enabled only when
            // exactly 11 characters are present, e.g. 10 keeps it disabled.
            findViewById<EditText>(R.id.findPW1_usenameEdt).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
            findViewById<EditText>(R.id.findPW1_usenameEdt).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                    if (TextUtils.isEmpty(s)) {
                        findViewById<Button>(R.id.findPW1_btn).setEnabled(false)
                    } else {
                        if (s?.length == 11) {
                            findViewById<Button>(R.id.findPW1_btn).setEnabled(true)
                        } else {
                            findViewById<Button>(R.id.findPW1_btn).setEnabled(false)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }

        // One listener serves both modes and branches on isSetPW at click time, not when it is
        // registered.
        findViewById<Button>(R.id.findPW1_btn).setOnClickListener(object : View.OnClickListener {
            override public fun onClick(view: View?) {

                if (isSetPW) {
                    val newPW = findViewById<EditText>(R.id.findPW1_usenameEdt).getText().toString()
                    val okPW = findViewById<EditText>(R.id.findPW1_okPWEdt).getText().toString()
                    // Anything under 6 characters is rejected before the two fields are compared,
                    // e.g. "12345" gets the minimum-length toast even when the confirmation
                    // matches.
                    if (newPW.length < 6) {
                        AppUtil.showToast(this@FindPasswordActivity, "密码至少为6位数")
                        return;
                    }
                    if (!newPW.equals(okPW)) {
                        Toast.makeText(this@FindPasswordActivity, "两次密码输入不相同，请重新输入", Toast.LENGTH_SHORT).show()
                        return;
                    }

                    // These extras come from the four-argument inVoke. vkey is passed empty, so
                    // onForgetPW leaves it out of the request.
                    val tagid = intent.getStringExtra("tagid")
                    val phone = intent.getStringExtra("phone")
                    LoginApi.onForgetPW(tagid!!, phone!!, "", newPW, object : NetworkWorker.ICallback {
                        override fun onResponse(status: Int, result: String?) {
                            // Only HTTP 200 is parsed. The JSON boolean status then decides
                            // between closing with RESULT_OK and showing the server's msg.
                            if (status == 200) {
                                val json = JSONObject(result)
                                if (json.getBoolean("status")) {
                                    Toast.makeText(this@FindPasswordActivity, json.getString("msg"), Toast.LENGTH_SHORT).show()
                                    setResult(Activity.RESULT_OK);
                                    finish()
                                } else {
                                    AppUtil.showToast(this@FindPasswordActivity, json.optString("msg", "重置密码失败"))
                                }
                            } else {
                                AppUtil.showToast(this@FindPasswordActivity, "重置密码失败")
                            }
                        }

                    })
                } else {
                    val usernameEdt = findViewById<EditText>(R.id.findPW1_usenameEdt)
                    val userPhone = usernameEdt.text.toString()
                    // The length check only guarantees 11 characters. AppUtil.checkPhoneNum
                    // decides whether they form an acceptable number.
                    if (!AppUtil.checkPhoneNum(userPhone)) {

                        AppUtil.showToast(this@FindPasswordActivity, "您输入的手机号有误，请重新输入")
                        return
                    }

                    WriteCodeActivity.inVoke(this@FindPasswordActivity, usernameEdt.text.toString())
                }
            }
        });
    }

    /**
     * Enables the confirm button whenever both password fields are non-empty and disables it as
     * soon as either is cleared. It is called from the text watchers in set-password mode.
     */
    fun onBtn() {
        val newPW = findViewById<EditText>(R.id.findPW1_usenameEdt).getText().toString()
        val okPW = findViewById<EditText>(R.id.findPW1_okPWEdt).getText().toString()
        if (TextUtils.isEmpty(newPW) || TextUtils.isEmpty(okPW)) {
            findViewById<Button>(R.id.findPW1_btn).setEnabled(false)
            return
        }
        findViewById<Button>(R.id.findPW1_btn).setEnabled(true)
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3 with RESULT_OK is acted on. Setting RESULT_OK here and finishing
        // passes the success up, so each screen in the chain closes in turn.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            setResult(Activity.RESULT_OK);
            finish()
        }
    }

    companion object {
        /**
         * Starts the screen for a result with request code 3 and no tagid extra.
         */
        fun inVoke(activity: BaseActivity, phone: String, isSetPW: Boolean) {
            val intent = Intent(activity, FindPasswordActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("isSetPW", isSetPW)
            activity.startActivityForResult(intent, 3)
        }

        /**
         * Adds tagid, which the set-password submit reads from the intent and requires. It also
         * uses request code 3.
         */
        fun inVoke(activity: BaseActivity, phone: String, tagid: String, isSetPW: Boolean) {
            val intent = Intent(activity, FindPasswordActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("isSetPW", isSetPW)
            intent.putExtra("tagid", tagid)
            activity.startActivityForResult(intent, 3)
        }
    }
}
