/*
 * Builds an insurance inquiry form at runtime from a field list fetched from the server, then
 * submits the filled values as one JSON map. onCreate reads the TeamInsureInfo extra and loads
 * saved drafts through DataHelper into mCacheMap. onGetData then fetches the field list, and
 * doData creates one row per field by type, prefilling each row from that snapshot. Rows report
 * edits through DataPaddingListener, which writes each key straight to DataHelper. File picks and
 * select-list results come back through onActivityResult and are matched to a row by the uuid in
 * mUuid or in the result extras. onSubmit merges the row values into the stored map, posts it, and
 * clears the drafts on success.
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
import android.widget.TextView

import com.core.framework.net.NetworkWorker
import com.core.framework.net.ResultBean
import com.core.framework.util.DialogUtil
import com.core.framework.util.JsonUtils
import com.google.gson.reflect.TypeToken
import com.privetec.carinsurance.R
import com.privetec.carinsurance.base.BaseActivity
import com.privetec.carinsurance.base.BaseImgActivity
import com.privetec.carinsurance.common.APIUtil
import com.privetec.carinsurance.common.AppStatic
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.httputil.HttpRequester
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.model.TeamInsureInfo
import com.privetec.carinsurance.teamInsure.data.DataHelper
import com.privetec.carinsurance.teamInsure.data.InsuranceRequestManager
import com.privetec.carinsurance.teamInsure.listener.DataPaddingListener
import com.privetec.carinsurance.teamInsure.model.ImageBean
import com.privetec.carinsurance.teamInsure.model.InquiryOrderInfo
import com.privetec.carinsurance.teamInsure.model.OccupationInfo
import com.privetec.carinsurance.teamInsure.model.UploadBean
import com.privetec.carinsurance.ui.view.ItemLayoutThree
import com.privetec.carinsurance.ui.view.UploadDataItemView
import com.privetec.carinsurance.utils.AppUtil
import com.privetec.carinsurance.utils.UriToString

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class InquiryOrderActivity : BaseImgActivity(), View.OnClickListener, DataPaddingListener {

    /**
     * Select and text input rows. onSubmit copies their key and vuale pairs into the payload, and
     * cacheData re-saves the type 1 ones.
     */
    var mTextItems: MutableList<ItemLayoutThree>? = null
    /**
     * File upload rows, searched by mUuid when a picked file is uploaded.
     */
    var mFilesItems: MutableList<ItemLayoutThree>? = null
    /**
     * Image rows, whose effective lists become comma-joined strings on submit.
     */
    var mImageItemViews: MutableList<UploadDataItemView>? = null
    /**
     * Suffix added to a file row's key so the displayed file name is stored apart from the
     * uploaded path.
     */
    val mFileNameCache = "_name"
    /**
     * Created in onCreate with step 1 and the insurance id. It receives the field list once the
     * layout loads and decides whether submit may go ahead.
     */
    var mPresenter: UploadDataPresenter? = null

    /**
     * Layout entries in server order; rows are created in this same order.
     */
    var mListDatas: MutableList<InquiryOrderInfo>? = null
    var mInfo: TeamInsureInfo? = null
    /**
     * Request code for the file manager picker, checked in onActivityResult.
     */
    val REQUEST_CODE = 0x385

    /**
     * Draft snapshot taken once in onCreate before any row is built. restoreData reads only this
     * snapshot, so saves made later do not change it.
     */
    var mCacheMap: MutableMap<String, String>? = null

    /**
     * Uuid of the row that started the last photo or file pick. It is set before the picker opens
     * and read when the result arrives.
     */
    var mUuid: String? = null

    /**
     * Key for a file row's displayed name; for example, key "policy" gives "policy_name".
     */
    fun getFileNameCache(key: String?): String {
        return key + mFileNameCache
    }

    /**
     * Both listener callbacks write to the draft store on every reported change.
     */
    override fun singleDataPadding(key: String?, data: String?) {
        DataHelper.saveData(this, key, data)
    }

    /**
     * isAdd is not used; the stored value is whatever data holds.
     */
    override fun multipleDataPadding(key: String?, data: String?, isAdd: Boolean) {
        DataHelper.saveData(this, key, data)
    }

    /**
     * Order matters here. The draft snapshot and the row lists must exist before onGetData builds
     * rows, because each row prefills from mCacheMap. The intent must carry a TeamInsureInfo under
     * "info", since the cast and the later !! reads require it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActiviyContextView(R.layout.activity_inquiry_order)
        mInfo = intent?.extras?.getSerializable("info") as TeamInsureInfo
        mPresenter = UploadDataPresenter(this as BaseActivity?, 1, mInfo!!.id)

        DataHelper.checkFile(this, mInfo!!.id)
        mCacheMap = cacheData
        setTitleText("", mInfo!!.name, 0, true)
        setTitleBarWhite()//设置背景色为白色
        mListDatas = ArrayList()
        mImageItemViews = ArrayList()
        mFilesItems = ArrayList()
        mTextItems = ArrayList()
        initView()
        onGetData()
    }

    /**
     * Posts the layout request for step 1 with cid 0. The fields travel in requester.params, and
     * the empty ParamBuilder only feeds URL building.
     */
    fun onGetData() {
        DialogUtil.showDialog(lodDialog)
        val builder = ParamBuilder()
        val requester = HttpRequester()
        requester.params["id"] = mInfo!!.id
        requester.params["step"] = "1"
        requester.params["cid"] = "0"
        NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(builder.paramList,
                AppUrls.getInstance().URL_INQUIRYORDER_LAYOUT), object : NetworkWorker.RequestListener<ResultBean<List<InquiryOrderInfo>>?>() {
            public override fun onSuccess(response: ResultBean<List<InquiryOrderInfo>>?) {
                // Dismissal is skipped once the activity is finishing.
                if (!isFinishing) DialogUtil.dismissDialog(lodDialog)
                // An empty list shows a toast and builds no rows. A non-empty list is stored,
                // handed to mPresenter.addMustKeyList and then rendered.
                if (response != null && response.isCodeSuccess && response.data != null) {
                    if (response.data == null || response.data.isEmpty()) {
                        AppUtil.showToast(applicationContext, "暂无数据")
                        return
                    }
                    mListDatas!!.addAll(response.data)
                    mPresenter!!.addMustKeyList(mListDatas)
                    doData()
                } else {
                    AppUtil.showToast(applicationContext, DataHelper.getMsg(response, "获取数据失败"))
                }
            }
        }, requester)
    }

    /**
     * Dispatches on the type string: select, char, number, image or file. Any other type gets no
     * row, and a null type throws.
     */
    fun doData() {
        val size = mListDatas!!.size
        for (i in 0 until size) {
            val info = mListDatas!![i]
            when (info.type!!) {
                "select" -> createSelectDataItem(info)
                "char" -> createInputItem(info, false)
                "number" -> createInputItem(info, true)
                "image" -> createImageItem(info)
                "file" -> createFileItem(info)
            }
        }
    }

    fun initView() {
        val btn = findViewById<TextView>(R.id.submit_tv)
        btn!!.setOnClickListener(this)
    }

    /**
     * The confirmation dialog opens only when the presenter accepts the text, image and file rows.
     * Confirming dismisses the dialog before onSubmit posts.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.submit_tv -> {
                if (mPresenter!!.isItSubmissible(mTextItems, mImageItemViews, mFilesItems)) {
                    val contentView = layoutInflater.inflate(R.layout.dialog_confirm_insurance_layout, null)
                    val dialog = DialogUtil.getCenterDialog(this, contentView, false)
                    dialog.show()
                    val textTv = contentView!!.findViewById<TextView>(R.id.confirm_text_tv)
                    textTv.text = "信息填写完整，确认无误！"
                    val cancel = contentView.findViewById<Button>(R.id.cancel_btn)
                    cancel!!.setOnClickListener { dialog.dismiss() }
                    val commit = contentView.findViewById<Button>(R.id.commit_btn)
                    commit!!.setOnClickListener { dialog.dismiss()
                        onSubmit()}
                }
            }
            else -> {
            }
        }
    }

    /**
     * Starts from a new DataHelper.getData read rather than mCacheMap, so it includes values the
     * listeners saved after onCreate. Current row values then overwrite those entries.
     */
    fun onSubmit() {
        val cacheDatas = cacheData
        for (three in mTextItems!!) {
            cacheDatas!![three.key] = three.vuale
        }
        // Each image row's dataNet values are joined with commas: a comma follows each value and
        // the last one is deleted, so "a" and "b" give "a,b". A row with no effective entries
        // sends an empty string, so every image key appears in the payload.
        for (uploadData in mImageItemViews!!) {
            if (uploadData.effectiveList != null && !uploadData.effectiveList.isEmpty()) {
                val buffer = StringBuffer()
                for (bean in uploadData.effectiveList) {
                    buffer.append(bean.dataNet)
                    buffer.append(",")
                }
                buffer.deleteCharAt(buffer.length - 1)
                cacheDatas!![uploadData.key] = buffer.toString()
            } else {
                cacheDatas!![uploadData.key] = ""
            }
        }
        // The whole map goes as one JSON string in the data field, alongside the member id and the
        // insurance id as type_id.
        val data = JsonUtils.toJsonString(cacheDatas)
        DialogUtil.showDialog(lodDialog)
        val builder = ParamBuilder()
        val requester = HttpRequester()
        requester.params["userid"] = AppStatic.getInstance().user.member_id
        requester.params["type_id"] = mInfo!!.id
        requester.params["data"] = data
        NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(builder.paramList,
                AppUrls.getInstance().URL_INQUIRYORDER_CREAT), object : NetworkWorker.RequestListener<ResultBean<String?>?>() {
            public override fun onSuccess(response: ResultBean<String?>?) {
                if (!isFinishing) DialogUtil.dismissDialog(lodDialog)
                // Success is checked by code 200 here, not by isCodeSuccess. All drafts are
                // removed before the result screen opens and this activity finishes.
                if (response != null && response.code == 200) {
                    DataHelper.removeAll(this@InquiryOrderActivity)
                    TeamInsureResultActivity.inVoke(this@InquiryOrderActivity, false, 1)
                    finish()
                } else {
                    AppUtil.showToast(applicationContext, "提交失败")
                }
            }
        }, requester)
    }

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    /**
     * Photos go to uploadSuccess as images with an empty network path, so the image row receives
     * only the local path.
     */
    public override fun onTakePhoto(bitmap: Bitmap?, path: String?) {
        uploadSuccess(true, path, "")
    }

    /**
     * Records which image row asked for the photo so uploadSuccess can find it.
     */
    public override fun showPhotoWindow(viewUuid: String?) {
        mUuid = viewUuid
        super.showPhotoWindow(viewUuid)
    }

    /**
     * Input rows use ItemLayoutThree mode 1, are keyed by the field name and are prefilled from
     * the draft snapshot. Number fields switch the keyboard to numeric input.
     */
    fun createInputItem(info: InquiryOrderInfo?, isNumber: Boolean) {
        val inputItem = ItemLayoutThree(this@InquiryOrderActivity, 1)
        inputItem.key = info!!.name
        inputItem.setNameTv(info.title)
        inputItem.setIsEdit(true)
        if (isNumber) {
            val et = inputItem.contentEt
            et.inputType = InputType.TYPE_CLASS_NUMBER
        }
        inputItem.setContentEt(restoreData(info.name))
        inputItem.setDataPaddingListener(this as DataPaddingListener?)
        inputItem.setUnitTv(info.unit)
        addContentItemView(inputItem)
        mTextItems!!.add(inputItem)
    }

    /**
     * Select rows use mode 2. A tap opens SelectListActivity with the row uuid, the current ids,
     * the title and info.content, which must be an ArrayList. A cached value is OccupationInfo
     * JSON, which restores the shown text, the value id and the ids.
     */
    fun createSelectDataItem(info: InquiryOrderInfo?) {
        val inputItem = ItemLayoutThree(this@InquiryOrderActivity, 2)
        inputItem.setNameTv(info!!.title)
        inputItem.key = info.name
        inputItem.setOnClickListener {
            SelectListActivity.inVoke(this@InquiryOrderActivity, inputItem.uuid, inputItem.mIds, info.title, info.content)
        }
        val info1 = getSelectTypeData(restoreData(inputItem.key))
        if (info1 != null) {
            inputItem.setContentEt(info1.text)
            inputItem.vuale = info1.id
            inputItem.mIds = info1.ids
        }
        inputItem.setUnitTv(info.unit, resources.getDrawable(R.drawable.arr_big))
        inputItem.setDataPaddingListener(this as DataPaddingListener?)
        addContentItemView(inputItem)
        mTextItems!!.add(inputItem)
    }

    fun createImageItem(info: InquiryOrderInfo?) {
        // A pic_count of 0 is treated as one image slot.
        val itemView = UploadDataItemView(this, if (info!!.pic_count == 0) 1 else info.pic_count)
        itemView.setItemName(info.title)
        itemView.setKey(info.name)
        itemView.setExample_Mould(info.is_permissible, info.is_template_download,
                info.custom_legend_name, info.custom_template_name,
                info.legend, info.template)
        addContentItemView(itemView.getItemView())
        mImageItemViews!!.add(itemView)
        // A cached value is a JSON list of ImageBean, parsed through a Gson TypeToken. An empty or
        // missing entry leaves the row empty.
        val json = restoreData(info.name)
        if (!TextUtils.isEmpty(json)) {
            itemView.addImageAll(JsonUtils.parseList<ImageBean>(json, object : TypeToken<MutableList<ImageBean?>?>() {}.type))
        }
        itemView.setDataPaddingListener(this as DataPaddingListener?)
    }

    /**
     * File rows use mode 4. The uploaded path goes into vuale, and the shown name comes from the
     * separate name key. The unit label acts as an upload button whose tag holds the row uuid,
     * which browserFile stores in mUuid.
     */
    private fun createFileItem(info: InquiryOrderInfo?) {
        val inputItem = ItemLayoutThree(this@InquiryOrderActivity, 4)
        inputItem.setNameTv(info!!.title)
        inputItem.key = info.name
        inputItem.setContentHint(info.tip)
        inputItem.vuale = restoreData(info.name)
        inputItem.setContentEt(restoreData(getFileNameCache(info.name)))
        inputItem.setExample_Mould(this, info.is_permissible,
                info.is_template_download,
                info.custom_legend_name, info.custom_template_name,
                info.legend, info.template)
        inputItem.setUnitTv("点击上传", R.color.white)
        inputItem.unitTv.setBackgroundResource(R.drawable.shape_policy_photo_bg)
        val paddingHor = resources.getDimensionPixelOffset(R.dimen.px10)
        val paddingVer = resources.getDimensionPixelOffset(R.dimen.px4)
        inputItem.unitTv.setPadding(paddingHor, paddingVer, paddingHor, paddingVer)
        inputItem.unitTv.tag = inputItem.uuid
        inputItem.unitTv.setOnClickListener { v -> browserFile(v.tag.toString()) }
        addContentItemView(inputItem)
        mFilesItems!!.add(inputItem)
        inputItem.setDataPaddingListener(this as DataPaddingListener?)
    }

    /**
     * Inserting at the current child count appends the row after the existing ones, which keeps
     * server order.
     */
    fun addContentItemView(itemView: View?) {
        val count = findViewById<LinearLayout>(R.id.content_ll)!!.childCount
        findViewById<LinearLayout>(R.id.content_ll)!!.
        addView(itemView, count)
    }

    /**
     * Sends the file under the param "file", and on success passes the returned path to
     * uploadSuccess. A failure shows the server message or a fallback toast, and a null path
     * throws before any request.
     */
    fun upload(path: String?, isImage: Boolean) {
        val params = HashMap<String, File>()
        params["file"] = File(path!!)
        DialogUtil.showDialog(lodDialog)
        InsuranceRequestManager.upload(params, object : NetworkWorker.RequestListener<ResultBean<UploadBean?>?>() {
            public override fun onSuccess(response: ResultBean<UploadBean?>?) {
                DialogUtil.dismissDialog(lodDialog)
                if (response != null && response.isCodeSuccess && response.data != null) {
                    uploadSuccess(isImage, path, response.data!!.path)
                } else {
                    AppUtil.showTaoToast(this@InquiryOrderActivity, DataHelper.getMsg(response, "上传失败"))
                }
            }
        })
    }

    /**
     * Finds the row whose equals accepts mUuid. An image row gets the local path added. A file row
     * stores the network path as its value, shows the file name, relabels the button and saves
     * both path and name to the drafts for restoreData to read later.
     */
    fun uploadSuccess(isImage: Boolean, sourcePath: String?, networkPath: String?) {
        if (isImage) {
            for (uploadData in mImageItemViews!!) {
                if (uploadData.equals(mUuid)) {
                    uploadData.addImage(sourcePath)
                    break
                }
            }
        } else {
            for (inputItem in mFilesItems!!) {
                if (inputItem.equals(mUuid)) {
                    inputItem.vuale = networkPath
                    inputItem.setContentEt(File(sourcePath!!).getName())
                    inputItem.setUnitTv("重新上传")
                    singleDataPadding(inputItem.key, networkPath)
                    singleDataPadding(getFileNameCache(inputItem.key), inputItem.content)
                    break
                }
            }
        }
    }

    /**
     * mUuid is set before the picker opens, because the result carries only a uri.
     */
    fun browserFile(uuid: String?) {
        mUuid = uuid
        AppUtil.openFileManager(this, REQUEST_CODE)
    }

    /**
     * A file pick result is resolved to a path, tagged onto the matching file row and uploaded; a
     * path that cannot be resolved is ignored. A result for code 273 carries uuid, id, ids and
     * texts extras. The matching text row shows the text and saves all three as one OccupationInfo
     * JSON, the form that getSelectTypeData reads back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val fileUri = data!!.data
                if (fileUri != null) {
                    val sourcePath = UriToString.getPath(this, fileUri)
                    if (!TextUtils.isEmpty(sourcePath)) {
                        for (inputItem in mFilesItems!!) {
                            if (inputItem.equals(mUuid)) {
                                inputItem.tag = sourcePath!!
                                upload(sourcePath, false)
                                break
                            }
                        }
                    }
                }
            }
        } else if (requestCode == SelectListActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val uuid = data!!.getStringExtra("uuid")
                val id = data.getStringExtra("id")
                val ids = data.getStringExtra("ids")
                val text = data.getStringExtra("texts")
                for (inputItem in mTextItems!!) {
                    if (inputItem.equals(uuid)) {
                        inputItem.setContentEt(text)
                        inputItem.vuale = id
                        inputItem.mIds = ids
                        val bean = OccupationInfo()
                        bean.id = id
                        bean.ids = ids
                        bean.text = text
                        singleDataPadding(inputItem.key, JsonUtils.toJsonString(bean))
                        return
                    }
                }
            }
        }
    }

    /**
     * Photos are used uncropped.
     */
    override fun isCropPhoto(): Boolean {
        return false
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Saves the mode 1 rows before destruction; the other rows rely on saves made by their
     * listeners.
     */
    protected override fun onDestroy() {
        cacheData()
        super.onDestroy()
    }

    /**
     * Writes only rows of type 1.
     */
    fun cacheData() {
        for (textItem in mTextItems!!) {
            if (textItem.type == 1) {
                DataHelper.saveData(this, textItem.key, textItem.vuale)
            }
        }
    }

    /**
     * Each read calls DataHelper.getData again.
     */
    val cacheData: HashMap<String, String>?
        get() = DataHelper.getData(this)

    /**
     * Returns null when the snapshot is missing or empty. Otherwise key must not be null.
     */
    fun restoreData(key: String?): String? {
        return if (mCacheMap == null || mCacheMap!!.isEmpty()) {
            null
        } else mCacheMap!![key!!]
    }

    /**
     * Parses a select row's cached JSON back into id, ids and text.
     */
    fun getSelectTypeData(json: String?): OccupationInfo? {
        return JsonUtils.parseObject(json, OccupationInfo::class.java)
    }

    companion object {
        /**
         * Entry point. info is passed as a Serializable under "info", which onCreate requires.
         */
        fun inVoke(activity: Activity, info: TeamInsureInfo) {
            val intent = Intent(activity, InquiryOrderActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
