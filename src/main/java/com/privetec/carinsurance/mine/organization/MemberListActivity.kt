/*
 * Shows a paged, searchable list of an organization's members loaded from a URL given by the
 * launching screen, and opens a member's details on tap. The base list activity is given the URL,
 * request parameters, result type and page field names, and each response reaches onShowData,
 * which appends to mList. mList is the adapter's backing list, while mOldList keeps a copy of the
 * unfiltered results so that clearing the search box can restore them without a request. The
 * params field holds the search text and is shared by the search triggers, the parameter builder
 * and the snapshot logic.
 */
package com.privetec.carinsurance.mine.organization

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.core.framework.pulltorefreshListview.XListView
import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.base.BaseBean
import com.privetec.carinsurance.base.BaseListActivity2
import com.privetec.carinsurance.data.SXMemberInfo
import com.privetec.carinsurance.data.bean.SXMemberBean
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.mine.organization.adapter.MemberListAdapter

/**
 * 成员列表
 */
class MemberListActivity : BaseListActivity2() {

    var mAdapter: MemberListAdapter? = null
    /**
     * This is the same list instance given to the adapter in onInitData, so it is changed in place
     * with clear and addAll rather than reassigned, or the adapter would stop seeing updates.
     */
    var mList: MutableList<SXMemberInfo>? = null
    /**
     * Snapshot of results loaded while no search text was active, copied back into mList when the
     * search box is emptied.
     */
    var mOldList:MutableList<SXMemberInfo>?=null
    var params = ""

    companion object {
        /**
         * The extras are read back later: title in onInitView, org_id in getParamBuilder and url
         * in getUrl.
         */
        fun inVoke(activity: Activity, title: String, type: Int, org_id: String, url: String) {
            val intent = Intent(activity, MemberListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            intent.putExtra("org_id", org_id)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }

    /**
     * mAdapter is set only in onInitData, so this throws if the base class asks for the adapter
     * before that runs.
     */
    override fun getAdapter(): AbsMutipleAdapter<*, *> = mAdapter!!

    override fun onInitData() {
        mList = mutableListOf()
        mOldList = mutableListOf()
        mAdapter = MemberListAdapter(this)
        mAdapter!!.setList(mList!!)
        // 点击事件
        findViewById<XListView>(R.id.teamList_lv)!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // The offset of 1 treats position 0 as a row before the first member, so tapping
                // the first member gives i = 1 and reads mList[0].
                MemberActivity.inVoke(this@MemberListActivity, "成员资料", mList!![i - 1].id)
            }
        }
    }

    override fun onShowData(o: Any?, isRefresh: Boolean) {
        if (o != null) {
            val bean = o as SXMemberBean
            if (bean.list != null && bean.list!!.size > 0) {
                // Pages are appended, so load-more accumulates results, and a null or empty page
                // adds nothing.
                mList!!.addAll(bean.list!!)
            }
        }

        // The snapshot is retaken only when no search is active, so it holds every unfiltered page
        // loaded so far and is left alone while search results are shown.
        if(TextUtils.isEmpty(params)){
            //保存原来的数据，用于搜索
            mOldList!!.clear()
            mOldList!!.addAll(mList!!)
        }

        mAdapter!!.notifyDataSetChanged()
        // The empty-state text appears whenever the accumulated list is empty, including after a
        // search with no matches.
        if (mList!!.size == 0) {
            findViewById<TextView>(R.id.teamList_erroTv)!!.text = "暂无相关数据~"
            findViewById<TextView>(R.id.teamList_erroTv)!!.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.teamList_erroTv)!!.visibility = View.GONE
        }
    }

    override fun isCloseLoadMore(o: Any?): Boolean {
        if (o != null) {
            val bean = o as SXMemberBean
            // Load-more stays open only when a page comes back full: with pageCount 20, a page of
            // 20 keeps it open, while 19, an empty list or a null response closes it.
            if (bean.list != null && bean.list!!.size >= pageCount) {
                return false
            }
        }
        return true
    }

    override fun getClassType(): Class<out BaseBean> = SXMemberBean::class.java

    override fun getUrl(): String = intent.getStringExtra("url")

    override fun onCleanAll() {
        mList!!.clear()
    }

    override fun onShowFail(erroMsg: String?) {
        super.onShowFail(erroMsg)
        findViewById<TextView>(R.id.teamList_erroTv)!!.text = erroMsg
        findViewById<TextView>(R.id.teamList_erroTv)!!.visibility = View.VISIBLE
    }

    override fun resultPageCountName(): String = "per_page"

    override fun resultPageNumName(): String = "page"

    override fun getParamBuilder(): ParamBuilder {
        var builder = ParamBuilder()
        builder.clear()
        // org_id is always sent, and params is sent only when a search is active.
        builder.append("org_id", intent.getStringExtra("org_id"))
        if(!TextUtils.isEmpty(params))
            builder.append("params",params)
        return builder
    }

    override fun onInitView() {
        setTitleText("", intent.getStringExtra("title"), 0, true)
        onSetWhiteTitle()
        baseListView = findViewById<XListView>(R.id.teamList_lv)!!

        //点击搜索
        findViewById<ImageView>(R.id.teamList_searchIv)!!.setOnClickListener {
            // Non-empty text here also stops onShowData from overwriting the unfiltered snapshot.
            params = findViewById<EditText>(R.id.teamList_edt).text.toString()
            //刷新
            onRefreshData()
        }

        //回车搜索
        findViewById<EditText>(R.id.teamList_edt).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    params = findViewById<EditText>(R.id.teamList_edt).text.toString()
                    //刷新
                    onRefreshData()
                }
                // Enter is consumed for both its down and up events, but only the down event
                // starts a search, so one key press runs one search.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        //搜索是空自动恢复原来的list
        findViewById<EditText>(R.id.teamList_edt).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Emptying the box restores the snapshot locally and clears params, so the next
                // refresh or load-more sends no query.
                if(TextUtils.isEmpty(s)){
                    params = ""
                    mList!!.clear()
                    mList!!.addAll(mOldList!!)
                    mAdapter!!.notifyDataSetChanged()
                    findViewById<TextView>(R.id.teamList_erroTv).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun getStatusBarColorResId(): Int = R.color.status_bar_white

    override fun onResultLayoutResId(): Int = R.layout.activity_team_list2

}
