/*
 * Lets the user withdraw part of their available balance to a bound bank card. On creation,
 * loadData fetches the balance and the card list with a GET request and stores them in data and
 * oldAll. The amount field's watcher checks each edit against oldAll and enables the apply button
 * only for a nonzero amount within the balance. showDialog lets the user pick a card into
 * selectedBankCard. onApply then POSTs the amount and card id, and closes the screen when the
 * server reports status 1.
 */
package com.privetec.carinsurance.mine.withdraw

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.bigman.wmzx.customcardview.library.CardView
import com.core.framework.app.devInfo.ScreenUtil
import com.core.framework.net.NetworkWorker
import com.core.framework.util.DialogUtil
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.common.APIUtil
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.httputil.HttpRequester
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.model.BankCard
import com.privetec.carinsurance.parser.gson.GsonParser
import com.privetec.carinsurance.ui.BankCardActivity
import com.privetec.carinsurance.utils.AppUtil
import com.privetec.carinsurance.utils.GlideUtils
import com.privetec.carinsurance.view.CommonDialog
import com.privetec.carinsurance.view.wheel.ArrayWheelAdapter
import com.privetec.carinsurance.view.wheel.WheelView

class ApplyWithdrawActivity : BaseActivity() {
    /**
     * Set only by loadData, and only when the response has status 1 and non-null data; while it is
     * null, showDialog refuses to open and the apply-all button inserts nothing useful.
     */
    var data: PageData? = null
    var wheelView: WheelView? = null
    /**
     * Built on the first successful showDialog call and reused afterwards, so the wheel keeps the
     * card list it was built from.
     */
    var bankcardDialog: Dialog? = null
    /**
     * Stays null until the user confirms a card in the wheel; onApply refuses to send a request
     * without it.
     */
    var selectedBankCard: BankCard? = null
    /**
     * The available balance parsed from atming. It stays 0.0 until loading succeeds, so before
     * then every nonzero amount is reported as over the balance. For example, atming "150.5" gives
     * 150.5, and typing 200 then shows the over-balance error.
     */
    var oldAll: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_apply_withdraw)
        this.setTitleText("", "提现", R.drawable.ic_appwh, true)
        this.onSetWhiteTitle()

        findViewById<TextView>(R.id.AW_cardNameTv).setOnClickListener { showDialog() }
        findViewById<ImageView>(R.id.AW_delIv).setOnClickListener {
            val edit = findViewById<EditText>(R.id.AW_moneyEdt)
            edit.setText("")
        }
        // Setting the text fires the watcher, so the full balance is validated like typed input;
        // it equals oldAll and therefore passes.
        findViewById<TextView>(R.id.AW_applyAllTv).setOnClickListener {
            val edit = findViewById<EditText>(R.id.AW_moneyEdt)
            edit.setText(data?.data?.atming)
            // The cursor is moved to the end of the inserted balance only when a balance string
            // exists.
            if (!TextUtils.isEmpty(data?.data?.atming)) {
                findViewById<EditText>(R.id.AW_moneyEdt).setSelection(data?.data?.atming!!.length)
            }
        }
        findViewById<Button>(R.id.AW_applyBtn).setOnClickListener {
            onApply()
        }

        // On every edit, the watcher keeps the clear icon, unit label, error text and apply button
        // consistent with the entered amount.
        findViewById<EditText>(R.id.AW_moneyEdt).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // An empty field hides the error and disables the button without any message, so
                // clearing the input is not treated as an error.
                if (TextUtils.isEmpty(editable)) {
                    findViewById<ImageView>(R.id.AW_delIv).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.AW_applyBtn).isEnabled = false
                    findViewById<TextView>(R.id.AW_unitTv).isEnabled = false
                    findViewById<TextView>(R.id.AW_erroTv).visibility = View.GONE
                    return
                }
                findViewById<TextView>(R.id.AW_unitTv).isEnabled = true
                findViewById<ImageView>(R.id.AW_delIv).visibility = View.VISIBLE
                // Input that is not a number yet (e.g. a lone ".") counts as zero
                val inputNum = editable!!.toString().toDoubleOrNull() ?: 0.0
                // The zero check runs before the balance check, so "0", "0.00" or a lone "." gets
                // the zero message rather than the balance message.
                if (inputNum == 0.0) {
                    findViewById<TextView>(R.id.AW_erroTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.AW_erroTv).text = "输入的金额不能为零"
                    findViewById<Button>(R.id.AW_applyBtn).isEnabled = false
                } else if (inputNum > oldAll) {
                    findViewById<TextView>(R.id.AW_erroTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.AW_erroTv).text = "输入的金额超过可用余额"
                    findViewById<Button>(R.id.AW_applyBtn).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.AW_erroTv).visibility = View.GONE
                    findViewById<Button>(R.id.AW_applyBtn).isEnabled = true
                }
            }
        })
        loadData()
    }

    /**
     * Sends a GET with no extra parameters to the withdraw URL. The progress bar stays visible
     * until any response arrives.
     */
    private fun loadData() {
        findViewById<ProgressBar>(R.id.AW_pBar).visibility = View.VISIBLE
        val builder = ParamBuilder()
        val url =
                APIUtil.parseGetUrlHasMethod(builder.paramList, AppUrls.getInstance().URL_WITHDRAW_APPLY)
        NetworkWorker.getInstance().get(url, object : NetworkWorker.ICallback {
            override fun onResponse(statusCode: Int, response: String) {
                findViewById<ProgressBar>(R.id.AW_pBar).visibility = View.GONE
                if (statusCode == 200) {
                    val json = GsonParser.getInstance().parseToObj(response, PageData::class.java)

                    // If parsing fails or the status is not 1, the content card is hidden and the
                    // balance line shows a failure text. The server's message is shown as a toast
                    // only if the response parsed.
                    if (null == json || json.status != 1) {
                        findViewById<CardView>(R.id.all_layout).visibility = View.GONE
                        findViewById<TextView>(R.id.AW_moneyTv).text = "查询失败"
                        if (null != json) {
                            Toast.makeText(this@ApplyWithdrawActivity, json.msg, Toast.LENGTH_SHORT)
                                    .show()
                        }
                        return
                    }
                    findViewById<CardView>(R.id.all_layout).visibility = View.VISIBLE
                    // A status-1 response without data still shows the card, but data stays null
                    // and oldAll stays 0.0.
                    if (null != json.data) {
                        data = json.data
                        oldAll = data!!.data!!.atming!!.toDouble()
                        findViewById<TextView>(R.id.AW_moneyTv).text = data!!.data!!.atming + "元，"
                    }
                } else {
                    findViewById<TextView>(R.id.AW_moneyTv).text = "查询失败"
                }
            }
        })
    }

    /**
     * The amount text is sent unchanged, because the watcher only enables this button for a valid
     * amount. A loading dialog covers the request until a response arrives.
     */
    fun onApply() {
        if (selectedBankCard == null) {
            AppUtil.showToast(applicationContext, "请选择提现的银行卡")
            return
        }
        DialogUtil.showDialog(lodDialog)
        val builder = ParamBuilder()
        val url =
                APIUtil.parseGetUrlHasMethod(builder.paramList, AppUrls.getInstance().URL_WITHDRAW_APPLY)

        val requester = HttpRequester()
        requester.params!!["money"] = findViewById<EditText>(R.id.AW_moneyEdt).text.toString() + ""
        requester.params!!["bankcard"] = selectedBankCard!!.member_bankcard_id
        NetworkWorker.getInstance()
                .post(url, object : NetworkWorker.ICallback {
                    override fun onResponse(statusCode: Int, response: String) {
                        // The loading dialog is dismissed only while the activity is not
                        // finishing.
                        if (!isFinishing) {
                            DialogUtil.dismissDialog(lodDialog)
                        }
                        if (statusCode == 200) {
                            val json = GsonParser.getInstance().parseToObj(response, Any::class.java)
                            // On status 1 the user sees a success toast and the screen closes.
                            // Otherwise the server's message is shown, or a generic failure text
                            // if the response did not parse.
                            if (null != json && json.status == 1) {
                                AppUtil.showToast(applicationContext, "申请成功")
                                finish()
                            } else {
                                AppUtil.showToast(applicationContext, if (null != json) json.msg else "申请失败")
                            }
                        } else {
                            AppUtil.showToast(applicationContext, "请求失败")
                        }
                    }
                }, requester, "des")
    }

    /**
     * The right title action opens the withdrawal history screen.
     */
    override fun onRightClick() {
        super.onRightClick()
        WithdrawHistoryNewActivity.inVoke(this)
    }

    fun showDialog() {
        if (data == null) {
            AppUtil.showToast(applicationContext, "加载失败")
            return
        }
        // With no bound cards, the user is prompted to bind one instead of seeing an empty wheel.
        if (AppUtil.isEmpty(data!!.list)) {
            showBindCardDialog()
            return
        }
        if (bankcardDialog == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.wheel_common, null)
            wheelView = view.findViewById<View>(R.id.wheel) as WheelView
            view.findViewById<View>(R.id.wheel_okTv).setOnClickListener {
                // The wheel's current index is used directly as the position in data.list. The
                // label text comes from BankCard.toString(), and the bank's payment date and logo
                // are shown next to it.
                selectedBankCard = data!!.list!![wheelView!!.currentItem]
                findViewById<TextView>(R.id.AW_cardNameTv).text = selectedBankCard.toString()
                findViewById<TextView>(R.id.AW_timeTipTv).text = selectedBankCard!!.bank.payment_date
                GlideUtils.loadUrl(this, selectedBankCard!!.bank.logo, findViewById(R.id.AW_cardIv))
                findViewById<ImageView>(R.id.AW_cardIv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.AW_timeTipTv).visibility = View.VISIBLE
                DialogUtil.dismissDialog(bankcardDialog)
            }
            // The adapter gets an array copy of the list as it is when the dialog is first built.
            val barray = data!!.list!!
            var adapter = ArrayWheelAdapter<BankCard>(
                this,
                barray.toTypedArray()
            )
            adapter.textSize = 16
            wheelView!!.viewAdapter = adapter
            // The dialog height is 200dp, converted to pixels for this screen.
            bankcardDialog = DialogUtil.getMenuDialog2(this, view, ScreenUtil.dip2px(this, 200f))
            bankcardDialog!!.setCanceledOnTouchOutside(true)
        }
        DialogUtil.showDialog(bankcardDialog)
    }

    /**
     * The right button opens the bank card screen so the user can bind a card.
     */
    private fun showBindCardDialog() {
        val dialog = CommonDialog(this@ApplyWithdrawActivity)
        dialog.setOnRightClickListener(object : CommonDialog.OnClickListener {
            override fun onClick() {
                BankCardActivity.invoke(this@ApplyWithdrawActivity)
            }
        })
        dialog.setDesc("绑定银行卡后才可以提现")
        dialog.setRightBtnText("去绑定")
        dialog.show()
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    /**
     * Gson-mapped payload of the load response: data holds the balance, and list holds the bound
     * cards offered in the wheel.
     */
    class PageData {
        var data: BaseData? = null

        var list: List<BankCard>? = null
    }

    class BaseData {
        var tel: String? = null

        /**
         * The balance as a string. It is shown verbatim, inserted by the apply-all button and
         * parsed into oldAll.
         */
        var atming: String? = null
    }

    companion object {
        /**
         * Starts this screen from any BaseActivity.
         */
        fun inVoke(activity: BaseActivity) {
            activity.startActivity(Intent(activity, ApplyWithdrawActivity::class.java))
        }
    }
}
