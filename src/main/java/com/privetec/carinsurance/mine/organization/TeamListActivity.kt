/*
 * Shows a searchable, paged list of teams for the org_id passed in the launching intent, filling
 * in the hooks of BaseListActivity2. Each result arrives in onShowData as an SXTeamBean, whose
 * items are appended to mList, the list the adapter was given. Results loaded while params is
 * empty are also copied into mOldList. Clearing the search box then restores that copy without a
 * new request. The search icon and the Enter key store the box's text in params and refresh.
 * Tapping a row opens MyOrganizationActivity for that team.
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

import com.privetec.carinsurance.R
import com.privetec.carinsurance.adapter.AbsMutipleAdapter
import com.privetec.carinsurance.base.BaseBean
import com.privetec.carinsurance.base.BaseListActivity2
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.data.SXTeamInfo
import com.privetec.carinsurance.data.bean.SXTeamBean
import com.privetec.carinsurance.httputil.ParamBuilder
import com.privetec.carinsurance.mine.organization.adapter.TeamListAdapter
import kotlinx.android.synthetic.main.activity_team_list2.*

/**
 * 团队列表
 */
class TeamListActivity : BaseListActivity2() {
    // Current search text. When it is empty, no "params" field is sent, and onShowData refreshes
    // the mOldList snapshot.
    var params = ""
    companion object{
        /**
         * The title fills the title bar in onInitView, and org_id is appended to every request by
         * getParamBuilder.
         */
        fun inVoke(activity: Activity,title:String,org_id:String){
            val intent = Intent(activity,TeamListActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("org_id",org_id)
            activity.startActivity(intent)
        }
    }
    override fun onResultLayoutResId(): Int {
        return R.layout.activity_team_list2
    }
    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_white
    }

    override fun getAdapter(): AbsMutipleAdapter<SXTeamInfo, AbsMutipleAdapter<SXTeamInfo, *>.BaseViewHolder> {
        // Returns the adapter created in onInitData with an unchecked cast, so it throws if called
        // before onInitData has run.
        return mAdapter!! as AbsMutipleAdapter<SXTeamInfo, AbsMutipleAdapter<SXTeamInfo, *>.BaseViewHolder>
    }

    var mList : MutableList<SXTeamInfo>? = null
    var mOldList: MutableList<SXTeamInfo>? = null
    var mAdapter : TeamListAdapter? = null
    // type is not read anywhere in this class.
    var type = 1
    override fun onInitData() {
        mList = ArrayList<SXTeamInfo>()
        mOldList = ArrayList<SXTeamInfo>()
        mAdapter = TeamListAdapter(this)
        mAdapter!!.setList(mList!!)
    }

    override fun onShowData(obj: Any?, isRefresh: Boolean) {
        if(obj != null) {
            val info = obj as SXTeamBean
            if(info.list != null && info.list!!.size > 0) {
                // Items are added, not replaced, so pages pile up. In this class, mList is emptied
                // only in onCleanAll and the text watcher.
                mList!!.addAll(info.list!!)
            }
        }
        //保存原始的数据
        if(TextUtils.isEmpty(params)) {
            mOldList!!.clear()
            mOldList!!.addAll(mList!!)
        }
        mAdapter!!.notifyDataSetChanged()
        if(mList!!.size == 0){
            teamList_erroTv.text = "暂无相关数据~"
            teamList_erroTv.visibility =  View.VISIBLE
        }else{
            teamList_erroTv.visibility =  View.GONE
        }
    }

    override fun isCloseLoadMore(obj: Any?): Boolean {
        if(obj != null) {
            val info = obj as SXTeamBean
            // Load-more stays open only for a full page. With pageCount 20, a 20-item page returns
            // false, while a 19-item or null page returns true.
            if(info.list != null && info.list!!.size >= pageCount){
                return false
            }
        }
        return true
    }

    override fun getClassType(): Class<out BaseBean> {
        return SXTeamBean::class.java
    }

    override fun getUrl(): String {
        return AppUrls.URL_SX_TEAM_XIASHU
    }

    override fun onCleanAll() {
        mList!!.clear()
    }

    override fun onShowFail(erroMsg: String?) {
        super.onShowFail(erroMsg)
        teamList_erroTv.text = erroMsg
        teamList_erroTv.visibility = View.VISIBLE
    }

    override fun getParamBuilder(): ParamBuilder {
        val builder = ParamBuilder()
        builder.clear()
        builder.append("org_id",intent.getStringExtra("org_id"))
        // "all" is sent as "1" on every request.
        builder.append("all","1")
        if(!TextUtils.isEmpty(params)){
            builder.append("params",params)
        }
        return builder
    }
    override fun onInitView() {
        setTitleText("",intent.getStringExtra("title"),0, true)
        onSetWhiteTitle()
        // Gives the base class the ListView that it drives for paging.
        baseListView = teamList_lv
        teamList_searchIv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                params = teamList_edt.text.toString()
                onRefreshData()
            }
        })
        teamList_edt.setOnKeyListener(object: View.OnKeyListener{
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter is consumed on both key down and key up, but a search runs only on
                // ACTION_DOWN, so one press causes one refresh.
                if(keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        params = teamList_edt.text.toString()
                        onRefreshData()
                    }
                    return true//拦截事件
                }
                return false
            }
        })
        teamList_edt.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Emptying the box restores the unfiltered snapshot locally, without a request.
                // Resetting params lets the next load refresh the snapshot again.
                if(TextUtils.isEmpty(s)){
                    params = ""
                    mList!!.clear()
                    mList!!.addAll(mOldList!!)
                    mAdapter!!.notifyDataSetChanged()
                    teamList_erroTv.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        teamList_lv.setOnItemClickListener(object: AdapterView.OnItemClickListener{
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Subtracts one because the list view's positions count a header row before the
                // first team; position-1 indexes mList directly.
                MyOrganizationActivity.inVoke(this@TeamListActivity,"我的机构/团队",mList!![position-1].id)
            }
        })
    }

    //设置分页
    override fun resultPageNumName(): String {
        // Query field names that the base class uses for the page number and page size.
        return "page"
    }

    override fun resultPageCountName(): String {
        return "per_page"
    }
}
