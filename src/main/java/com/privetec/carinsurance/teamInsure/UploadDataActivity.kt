/*
 * Builds a dynamic upload form for a team-insurance order from a server-supplied field list, lets
 * the user fill text, select, image and file fields and pick a delivery address, then posts
 * everything as one JSON payload. Field data flows one way: the layout request fills mListDatas,
 * doData turns each entry into a view, and each view is registered with the presenter, which
 * caches the values. Views report edits back through DataPaddingListener into the presenter. Photo
 * and file pickers are matched to their field through mUuid, which must be set before the picker
 * opens. The final submit merges the presenter cache with the live item values.
 */
package com.privetec.carinsurance.teamInsure

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.core.framework.net.NetworkWorker
import com.core.framework.net.ResultBean
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseImgActivity
import com.privetec.carinsurance.common.APIUtil
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.httputil.HttpRequester
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.model.Address
import com.privetec.carinsurance.teamInsure.data.DataHelper
import com.privetec.carinsurance.teamInsure.data.InsuranceRequestManager
import com.privetec.carinsurance.teamInsure.listener.DataPaddingListener
import com.privetec.carinsurance.teamInsure.model.InquiryOrderInfo
import com.privetec.carinsurance.teamInsure.model.OccupationInfo
import com.privetec.carinsurance.teamInsure.model.UploadBean
import com.privetec.carinsurance.ui.AddressListActivity
import com.privetec.carinsurance.ui.view.ItemLayoutThree
import com.privetec.carinsurance.ui.view.UploadDataItemView
import com.privetec.carinsurance.utils.AppUtil
import com.privetec.carinsurance.utils.UriToString

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Hosts the form and acts as the click handler and data-padding listener for every field view it
 * creates.
 */
class UploadDataActivity : BaseImgActivity(), View.OnClickListener, DataPaddingListener {

    /**
     * Field descriptors from the server, kept in server order; doData walks this list to build the
     * views.
     */
    var mListDatas: MutableList<InquiryOrderInfo>? = null

    /**
     * Image fields, read again in onSubmit to collect uploaded image paths and matched by uuid
     * when a photo arrives.
     */
    var mImageItemViews: MutableList<UploadDataItemView>? = null

    /**
     * File fields, matched by uuid when a picked file or an upload result comes back.
     */
    var mFilesItems: MutableList<ItemLayoutThree>? = null

    /**
     * Text and select fields; onSubmit reads their current values, and cacheData persists the
     * plain-input ones.
     */
    var mTextItems: MutableList<ItemLayoutThree>? = null

    /**
     * Form type id from the launching intent; it is sent as the request id and also derives the
     * presenter's address cache key.
     */
    var mTypeId: String? = null

    /**
     * Uuid of the field that most recently opened a photo window or file browser, so later results
     * go to that field only.
     */
    var mUuid: String? = null

    /**
     * Created fresh by each fetch method before its request is sent, so it is set before any field
     * view is built.
     */
    var mPresenter: UploadDataPresenter? = null

    private var mSubmitted = false

    /**
     * Request code for the system file picker, checked first in onActivityResult.
     */
    val REQUEST_CODE = 0x385

    /**
     * Forwards each single-value edit from a field view into the presenter cache under the field
     * key.
     */
    override fun singleDataPadding(key: String?, data: String?) {
        mPresenter!!.put(key, data)
    }

    /**
     * Multi-value edits go through the same presenter put as single values, so both land in one
     * cache.
     */
    override fun multipleDataPadding(key: String?, data: String?, isAdd: Boolean) {
        mPresenter!!.put(key, data)
    }

    /**
     * The lists are created before initView because initView starts the network fetch whose
     * callback fills them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_inquiry_order)
        setTitleText("", intent.getStringExtra("title"), 0, true)
        setTitleBarWhite()
        mTypeId = intent.getStringExtra("type_id")
        mListDatas = ArrayList()
        mImageItemViews = ArrayList()
        mFilesItems = ArrayList()
        mTextItems = ArrayList()
        initView()
    }

    /**
     * Loads the normal form layout (step 2) for this type and cid. On success it registers the
     * required keys, builds the views, then fills the address block from the presenter's cached
     * address.
     */
    fun onGetData() {
        mPresenter = UploadDataPresenter(this, 0x02, mTypeId)
        DialogUtil.showDialog(lodDialog)
        val paramBuilder = ParamBuilder()
        val requester = HttpRequester()
        requester.params["id"] = mTypeId
        requester.params["step"] = "2"
        requester.params["cid"] = intent.getStringExtra("cid")
        NetworkWorker
                .getInstance()
                .post(APIUtil.parseGetUrlHasMethod(paramBuilder.paramList,
                        AppUrls.getInstance().URL_INQUIRYORDER_LAYOUT),
                        object : NetworkWorker.RequestListener<ResultBean<List<InquiryOrderInfo>>>() {
                            override fun onSuccess(response: ResultBean<List<InquiryOrderInfo>>?) {
                                // The loading dialog is only dismissed while the activity is
                                // alive, so a late response does not touch a finishing window.
                                if (!isFinishing) {
                                    DialogUtil.dismissDialog(lodDialog)
                                }

                                if (response != null && response.isCodeSuccess) {
                                    if (response.data != null && response.data.isNotEmpty()) {
                                        mListDatas!!.addAll(response.data)
                                        // Required keys must be registered before doData builds
                                        // the views that the submit check later validates.
                                        mPresenter!!.addMustKeyList(mListDatas)
                                        doData()
                                        // Restores a previously chosen address stored under the
                                        // type-specific cache name; showHarvestAddress ignores a
                                        // null result.
                                        showHarvestAddress(mPresenter!!.cacheAddress(mPresenter!!.getCacheAddressName(mTypeId)))
                                    } else {
                                        AppUtil.showToast(applicationContext, "暂无数据")
                                    }
                                } else {
                                    AppUtil.showToast(applicationContext, DataHelper.getMsg(response, "获取数据失败"))
                                }
                            }

                        }, requester)
    }

    /**
     * Supplementary-upload variant: same step and type id, but keyed by the order id, sent to a
     * different endpoint, and without the address block.
     */
    fun onGetPlusData() {
        mPresenter = UploadDataPresenter(this, 0x02, mTypeId)
        DialogUtil.showDialog(lodDialog)
        val paramBuilder = ParamBuilder()
        val requester = HttpRequester()
        requester.params["id"] = mTypeId
        requester.params["step"] = "2"
        requester.params["oid"] = intent.getStringExtra("order_id")
        NetworkWorker
                .getInstance()
                .post(APIUtil.parseGetUrlHasMethod(paramBuilder.paramList,
                        AppUrls.getInstance().URL_TEAMINSURE_PLUS),
                        object : NetworkWorker.RequestListener<ResultBean<List<InquiryOrderInfo>>>() {
                            override fun onSuccess(response: ResultBean<List<InquiryOrderInfo>>?) {
                                if (!isFinishing) {
                                    DialogUtil.dismissDialog(lodDialog)
                                }

                                // An empty but non-null list falls through to the no-data toast,
                                // while a null response or null data shows the server message or
                                // the fallback.
                                if (response != null && response.isCodeSuccess && response.data != null) {
                                    if (response.data != null && response.data.isNotEmpty()) {
                                        mListDatas!!.addAll(response.data)
                                        mPresenter!!.addMustKeyList(mListDatas)
                                        doData()
                                    } else {
                                        AppUtil.showToast(applicationContext, "暂无数据")
                                    }
                                } else {
                                    AppUtil.showToast(applicationContext, DataHelper.getMsg(response, "获取数据失败"))
                                }
                            }

                        }, requester)
    }

    /**
     * Dispatches each descriptor on its type string; types with empty branches or types not listed
     * produce no view, and a null type throws on the non-null assertion.
     */
    fun doData() {
        mListDatas!!.forEach { itemInfo ->
            when (itemInfo.type!!) {
                "char" -> createInputItem(itemInfo, false)
                "number" -> createInputItem(itemInfo, true)
                "editor" -> {
                }
                "image" -> {
                    createImageItem(itemInfo)
                }
                "date" -> {
                }
                "datetime" -> {
                }
                "file" -> {
                    createFileItem(itemInfo)
                }
                "radio" -> {
                }
                "checkbox" -> {
                }
                "time" -> {
                }
                "select" -> {
                    createSelectDataItem(itemInfo)
                }
            }
        }
    }


    /**
     * The isBuchong flag picks the fetch; only the normal flow shows the address row and makes it
     * clickable.
     */
    fun initView() {

        if (intent.getBooleanExtra("isBuchong", false)) {
            onGetPlusData()
        } else {
            onGetData()
            //需要填写收货地址
            val userInfoTagTv = findViewById<TextView>(R.id.userInfoTagTv)
            userInfoTagTv.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.userInfoRl).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.userInfoRl).setOnClickListener(this)
        }

        findViewById<TextView>(R.id.submit_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.submit_tv).setText("确认无误")
    }

    /**
     * Submit first checks the address (normal flow only), then the presenter's completeness check,
     * and only then asks for confirmation before sending.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v!!.id == R.id.submit_tv) {
            if (!intent.getBooleanExtra("isBuchong", false)) {
                // showHarvestAddress writes a four-character label before the name, so skipping
                // four characters leaves just the recipient; an empty remainder means no address
                // was chosen.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.recipient_tv).text.subSequence(4, findViewById<TextView>(R.id.recipient_tv).text.toString().length))) {
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show()
                    return
                }
            }

            if (mPresenter!!.isItSubmissible(mTextItems, mImageItemViews, mFilesItems)) {
                val dialogView = layoutInflater.inflate(R.layout.dialog_confirm_insurance_layout,
                        null)
                val dialog = DialogUtil.getCenterDialog(this, dialogView, false)

                dialog.show()

                val confirmTextTv = dialogView.findViewById<TextView>(R.id.confirm_text_tv)
                confirmTextTv.text = "请确认所传资料是否齐全、完整、正确！"

                val cancelBtn = dialogView.findViewById<Button>(R.id.cancel_btn)
                cancelBtn.setOnClickListener { dialog.dismiss() }

                val commitBtn = dialogView.findViewById<Button>(R.id.commit_btn)
                // The dialog is dismissed before onSubmit starts so that the loading dialog is
                // shown on its own.
                commitBtn.setOnClickListener { dialog.dismiss() ;onSubmit() }
            }
        } else if (v.id == R.id.userInfoRl) {
            AddressListActivity.invoke(this, false)
        }
    }

    /**
     * Starts from everything the presenter has cached, then overwrites it with the live values of
     * text and image fields, so on-screen state wins over stale cache.
     */
    fun onSubmit() {
        DialogUtil.showDialog(lodDialog)

        val cacheDataJson = mPresenter!!.getAllCacheData()
        mTextItems!!.forEach {
            // Text and select items put their current value under their own key, replacing any
            // cached entry.
            cacheDataJson!![it.key] = it.vuale
        }

        mImageItemViews!!.forEach {
            // Local image paths are joined with commas; for example, items a and b produce "a,b,"
            // and the final delete leaves "a,b". A field with no images is sent as an empty
            // string.
            if (it.effectiveList != null && it.effectiveList.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                it.effectiveList.forEach {
                    stringBuffer.append(it.dataNet)
                    stringBuffer.append(",")
                }
                stringBuffer.deleteCharAt(stringBuffer.length - 1)
                cacheDataJson!![it.key] = stringBuffer.toString()
            } else {
                cacheDataJson!![it.key] = ""
            }
        }

        // The merged map is serialised into one JSON string and sent as the data parameter.
        val cacheData = JsonUtils.toJsonString(cacheDataJson)

        val paramBuilder = ParamBuilder()
        val requester = HttpRequester()
        // The receiver and phone values strip the same four-character label that the address check
        // relies on; the area text is sent as displayed.
        if (!intent.getBooleanExtra("isBuchong", false)) {//非补传
            requester.params["receiver"] = findViewById<TextView>(R.id.recipient_tv).text.toString().subSequence(4,
                    findViewById<TextView>(R.id.recipient_tv).text.toString().length)
            requester.params["phone"] = findViewById<TextView>(R.id.phone_tv).text.toString().subSequence(4,
                    findViewById<TextView>(R.id.phone_tv).text.toString().length)
            requester.params["address"] = findViewById<TextView>(R.id.area_tv).text.toString()
        }
        requester.params["order_id"] = intent.getStringExtra("order_id")
        requester.params["data"] = cacheData

        NetworkWorker
                .getInstance()
                .post(APIUtil.parseGetUrlHasMethod(paramBuilder.paramList,
                        AppUrls.getInstance().URL_TEAMINSURE_SUBMITINSURE),
                        object : NetworkWorker.RequestListener<ResultBean<String>>() {
                            override fun onSuccess(response: ResultBean<String>?) {
                                if (!isFinishing) {
                                    DialogUtil.dismissDialog(lodDialog)
                                }

                                // Success here means code 200. The presenter cache is cleared so
                                // the next visit starts empty, and the result page is opened with
                                // request code 20, which onActivityResult handles by finishing
                                // with RESULT_OK.
                                if (response != null && response.code == 200) {
                                    mPresenter!!.removeAll()
                                    mSubmitted = true
                                    TeamInsureResultActivity.inVoke(this@UploadDataActivity, true, 20)
                                } else {
                                    AppUtil.showToast(applicationContext, "提交失败")
                                }
                            }
                        }, requester)
    }

    /**
     * A taken photo is not uploaded here; its local path goes straight to the image branch of
     * uploadSuccess with an empty network path.
     */
    override fun onTakePhoto(bitmap: Bitmap?, path: String?) {
        uploadSuccess(true, path, "")
    }


    /**
     * Records which image field asked for a photo before the base class opens the picker, so
     * onTakePhoto can find that field.
     */
    override fun showPhotoWindow(uuid: String?) {
        mUuid = uuid
        super.showPhotoWindow(uuid)
    }

    /**
     * Plain input field (item mode 1); number fields only switch the keyboard type. The presenter
     * receives the item together with its descriptor before the view is added.
     */
    fun createInputItem(info: InquiryOrderInfo?, isNumber: Boolean) {
        val inputItem: ItemLayoutThree = ItemLayoutThree(
                this@UploadDataActivity, 1)
        inputItem.key = info!!.name
        inputItem.setNameTv(info.title)

        inputItem.setErrorText(info.error)

        inputItem.setIsEdit(true)
        if (isNumber) {
            inputItem.contentEt.inputType = InputType.TYPE_CLASS_NUMBER
        }

        mPresenter!!.cacheTextItem(inputItem, info)

        inputItem.dataPaddingListener = this@UploadDataActivity
        inputItem.setUnitTv(info.unit)
        addContentItemView(inputItem)
        mTextItems!!.add(inputItem)
    }

    /**
     * Select field (item mode 2); tapping it opens SelectListActivity with its uuid, its current
     * ids and the descriptor content, which must be an ArrayList or the cast throws.
     */
    fun createSelectDataItem(info: InquiryOrderInfo?) {
        val inputItem: ItemLayoutThree = ItemLayoutThree(
                this@UploadDataActivity, 2)
        inputItem.setNameTv(info!!.title)
        inputItem.key = info.name
        inputItem.setErrorText(info.error)
        inputItem.setOnClickListener {
            SelectListActivity.inVoke(this,
                    inputItem.uuid, inputItem.mIds, info.title, info.content)
        }
        mPresenter!!.cacheTextSelectItem(inputItem, info)
        inputItem.setUnitTv(info.unit, resources.getDrawable(R.drawable.arr_big))
        inputItem.dataPaddingListener = this@UploadDataActivity
        addContentItemView(inputItem)
        mTextItems!!.add(inputItem)
    }

    /**
     * A pic_count of 0 becomes 1, so every image field allows at least one picture; for example 0
     * gives 1 and 3 stays 3.
     */
    fun createImageItem(info: InquiryOrderInfo?) {
        val picCount: Int = if (info!!.pic_count == 0) 1 else info.pic_count

        val imageItemView = UploadDataItemView(
                this@UploadDataActivity, picCount)
        imageItemView.setItemName(info.title)
        imageItemView.setKey(info.name)
        imageItemView.setErrorText(info.error)

        // Passes the descriptor's example and template flags, names and sources to the item, which
        // decides what sample controls to show.
        imageItemView.setExample_Mould(info.is_permissible, info.is_template_download, info.custom_legend_name,
                info.custom_template_name, info.legend, info.template)

        addContentItemView(imageItemView.itemView)

        mImageItemViews!!.add(imageItemView)
        mPresenter!!.cacheImageItem(imageItemView, info)
        imageItemView.setDataPaddingListener(this@UploadDataActivity)
    }

    /**
     * File field (item mode 4); the unit label becomes an upload button whose tag holds the item's
     * uuid, so the click handler knows which field to fill.
     */
    private fun createFileItem(info: InquiryOrderInfo) {
        val fileItem: ItemLayoutThree? = ItemLayoutThree(
                this@UploadDataActivity, 4)

        fileItem?.setNameTv(info.title)
        fileItem?.key = info.name
        fileItem?.setContentHint(info.tip)
        fileItem?.setErrorText(info.error)

        fileItem?.setExample_Mould(this, info.is_permissible, info.is_template_download, info.custom_legend_name,
                info.custom_template_name, info.legend, info.template)

        fileItem?.setUnitTv("点击上传", R.color.white)
        fileItem?.unitTv?.setBackgroundResource(R.drawable.shape_policy_photo_bg)

        val padding = resources.getDimensionPixelOffset(R.dimen.px16)
        val verticalPadding = resources.getDimensionPixelOffset(R.dimen.px4)
        fileItem?.unitTv?.setPadding(padding, verticalPadding, padding, verticalPadding)

        // The uuid is stored on the button's tag and read back as a string in the click listener,
        // which avoids capturing the item itself.
        fileItem?.unitTv?.tag = fileItem?.uuid
        fileItem?.unitTv?.setOnClickListener {
            browserFile(it.tag.toString())
        }
        addContentItemView(fileItem)

        mFilesItems!!.add(fileItem!!)
        mPresenter!!.cacheFileItem(fileItem, info)
        fileItem.dataPaddingListener = this@UploadDataActivity
    }

    /**
     * Inserting at the current child count appends the item, so the fields appear in the same
     * order as the server list.
     */
    fun addContentItemView(itemView: View?) {
        val count = findViewById<LinearLayout>(R.id.content_ll).childCount
        findViewById<LinearLayout>(R.id.content_ll).addView(itemView, count)
    }

    /**
     * Uploads a single local file as the file parameter; on success the returned server path and
     * the original local path go to uploadSuccess. A null path throws before the request starts.
     */
    fun upload(path: String?, isImage: Boolean) {
        val params = HashMap<String, File>()
        val file = File(path!!)
        params["file"] = file

        DialogUtil.showDialog(lodDialog)

        InsuranceRequestManager.upload(params, object : NetworkWorker.RequestListener<ResultBean<UploadBean>>() {
            override fun onSuccess(response: ResultBean<UploadBean>?) {
                DialogUtil.dismissDialog(lodDialog)
                if (response != null && response.isCodeSuccess && response.data != null) {
                    uploadSuccess(isImage, path, response.data!!.path)
                } else {
                    AppUtil.showTaoToast(this@UploadDataActivity, DataHelper.getMsg(response, "上传失败"))
                }
            }
        })
    }

    /**
     * Routes a finished photo or upload to the field matching mUuid. The return inside forEach
     * leaves the whole function after the first match.
     */
    fun uploadSuccess(isImage: Boolean, sourcePath: String?, networkPath: String?) {
        if (isImage) {
            mImageItemViews!!.forEach {
                if (it.equals(mUuid)) {
                    // Image fields only receive the local path here; the network path is not used
                    // for them.
                    it.addImage(sourcePath)
                    return
                }
            }
        } else {
            mFilesItems!!.forEach {
                if (it.equals(mUuid)) {
                    // The file field keeps the server path as its value and shows just the local
                    // file name; both are written into the cache, the name under the presenter's
                    // file-name key for this field.
                    it.vuale = networkPath
                    it.setContentEt(File(sourcePath!!).name)
                    it.setUnitTv("重新上传")

                    singleDataPadding(it.key, networkPath)
                    if (mPresenter != null) {
                        singleDataPadding(mPresenter!!.getFileNameCache(it.key), it.content)
                    }

                    return
                }
            }
        }
    }

    /**
     * Remembers the requesting field before opening the system file manager with REQUEST_CODE.
     */
    fun browserFile(uuid: String?) {
        mUuid = uuid
        AppUtil.openFileManager(this, REQUEST_CODE)
    }

    /**
     * Several result sources share this handler, and each branch is chosen by request code and
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {//上传文件
            if (resultCode == Activity.RESULT_OK) {
                val uri = data!!.data
                if (uri != null) {
                    // The returned content uri is converted to a file path; an empty path ends the
                    // branch without touching any field.
                    val path = UriToString.getPath(this, uri)
                    if (!TextUtils.isEmpty(path)) {
                        mFilesItems!!.forEach {
                            if (it.equals(mUuid)) {
                                // The chosen local path is kept on the matching file item's tag
                                // before the upload begins.
                                it.tag = path!!
                                upload(path, false)
                                return
                            }
                        }
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == AddressListActivity.REQUEST_CODE) {//收获地址
            // The address is shown at once and also cached as JSON under the type-specific name,
            // which onGetData reads back on a later visit.
            val address = data!!.getSerializableExtra("extra_address") as Address
            showHarvestAddress(address)

            if (mPresenter != null) {
                singleDataPadding(mPresenter!!.getCacheAddressName(mTypeId), JsonUtils.toJsonString(address))

            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 20) {//结果页面
            // Passes success back to the caller and closes the form once the result page returns
            // OK.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == SelectListActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {//职业选择
            // The selection result carries the field uuid plus id, ids and display texts; the
            // field with that uuid gets the texts shown, id as its value and ids kept for
            // reopening.
            val uuid = data!!.getStringExtra("uuid")
            val id = data.getStringExtra("id")
            val ids = data.getStringExtra("ids")
            val texts = data.getStringExtra("texts")
            mTextItems!!.forEach {
                if (it.equals(uuid)) {
                    it.setContentEt(texts)
                    it.vuale = id
                    it.mIds = ids

                    val info = OccupationInfo()
                    info.id = id
                    info.ids = ids
                    info.text = texts
                    // The cache gets an OccupationInfo JSON rather than a bare id;
                    // getSelectTypeData parses the same type back.
                    singleDataPadding(it.key, JsonUtils.toJsonString(info))
                    return
                }
            }
        }

    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Unless the form was submitted, field values are cached before super.onDestroy, while the
     * presenter and item views are still reachable.
     */
    override fun onDestroy() {
        if (!mSubmitted) {
            cacheData()
        }
        super.onDestroy()
    }

    /**
     * Only mode-1 input items are saved here; select and file fields already wrote to the cache
     * when their value was picked or uploaded.
     */
    fun cacheData() {
        mTextItems!!.forEach {
            if (it.type == 1) {
                mPresenter!!.put(it.key, it.vuale)
            }
        }
    }

    /**
     * Reads the stored key-value map through DataHelper for this context.
     */
    fun getCacheData(): HashMap<String, String>? {
        return DataHelper.getData(this)
    }

    fun getSelectTypeData(json: String?): OccupationInfo? {
        return JsonUtils.parseObject(json, OccupationInfo::class.java)
    }

    /**
     * The label prefixes written here are the four characters that onClick and onSubmit strip off.
     * A null address leaves the views unchanged.
     */
    fun showHarvestAddress(address: Address?) {
        if (address != null) {
            findViewById<TextView>(R.id.recipient_tv).text = "收单人：" + address.name
            findViewById<TextView>(R.id.phone_tv).text = "手机号：" + address.tel
            findViewById<TextView>(R.id.area_tv).text = address.addr
        }
    }

    /**
     * Photos are used as taken, without a crop step.
     */
    override fun isCropPhoto(): Boolean {
        return false
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    companion object {
        /**
         * Puts every extra that onCreate, initView and the fetch and submit methods read; the
         * caller gets the result under its own request code.
         */
        fun inVoke(activity: Activity, title: String, typeId: String, orderId: String, isBuchong: Boolean, cid: String, requestCode: Int) {
            val intent = Intent(activity, UploadDataActivity::class.java)
            intent.putExtra("type_id", typeId)
            intent.putExtra("order_id", orderId)
            intent.putExtra("isBuchong", isBuchong)
            intent.putExtra("title", title)
            intent.putExtra("cid", cid)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
