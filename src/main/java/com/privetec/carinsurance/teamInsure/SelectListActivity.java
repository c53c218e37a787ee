/*
 * Picks one entry from a hierarchy that arrives as a flat, serialized list of `OccupationInfo`,
 * where `pid` links each item to its parent. `initData` builds the tree and keeps a JSON snapshot
 * of it. `restoreSelected` expands and marks the path from a previous choice. Tapping a leaf
 * returns the choice, while tapping a branch toggles it open. A keyword search rebuilds a pruned
 * copy of the tree from the snapshot, and clearing the text restores the full tree. The result
 * carries the leaf id, the comma-joined id path and the slash-joined text path.
 */
package com.privetec.carinsurance.teamInsure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.framework.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.teamInsure.adapter.SelectListAdapter;
import com.privetec.carinsurance.teamInsure.model.OccupationInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectListActivity extends BaseActivity implements SelectListener {


    /**
     * Callers match this request code in their result handler.
     */
    public static final int REQUEST_CODE = 273;
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_IDS = "ids";
    public static final String EXTRA_TEXTS = "texts";

    /**
     * The flat input list; items are removed from it as they are attached to the tree, so only
     * orphans remain.
     */
    private List<OccupationInfo> list;
    /**
     * Top-level nodes (`pid` "0") with their children attached. This is the full tree shown when
     * no search is active.
     */
    private List<OccupationInfo> mList = null;
    private List<OccupationInfo> mSearchList = null;
    private SelectListAdapter mTglSelectAdapter;
    private ListView mListView;
    private EditText mEdt;
    private ImageView mSearchIv;
    private TextView mErroTv;
    /**
     * JSON copy of the full tree, parsed again for each search so pruning never touches `mList`.
     */
    private String jsonStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_select_list);
        setTitleText("", getIntent().getStringExtra("title"), 0, true);
        initData();

        mListView = (ListView) findViewById(R.id.selectList_lv);
        mEdt = (EditText) findViewById(R.id.selectList_edt);
        mSearchIv = (ImageView) findViewById(R.id.selectList_searchIv);
        mErroTv = (TextView) findViewById(R.id.selectList_erroTV);

        // Must run before the adapter is created, so the restored expand/selected flags are
        // already in place when rows are first drawn.
        restoreSelected();

        mTglSelectAdapter = new SelectListAdapter(this, mList);
        mListView.setAdapter(mTglSelectAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OccupationInfo info = mTglSelectAdapter.getItem(position);
                // A node without children is a final choice and is returned at once; a node with
                // children only expands or collapses.
                if (info.child == null || info.child.size() == 0) {
                    onSelect(null, position);
                } else {
                    info.isExpand = !info.isExpand;
                    mTglSelectAdapter.notifyDataSetChanged();
                }
            }
        });
        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetSearchData();
            }
        });
        //添加文本改变事件
        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box drops the search and puts the full tree back.
                if (TextUtils.isEmpty(s)) {
                    mErroTv.setVisibility(View.GONE);
                    mTglSelectAdapter.setmList(mList);
                    mTglSelectAdapter.notifyDataSetChanged();
                }
            }
        });
        //键盘事件监听
        mEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action or Enter runs the same search as the icon.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    onGetSearchData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The loop runs backwards so that `remove` does not shift unvisited items, and adding at index
     * 0 keeps the input order. For example, top items at positions 1 and 4 end up as [item1,
     * item4].
     */
    private void initData() {
        list = (List<OccupationInfo>) getIntent().getExtras().getSerializable("data");
        mList = new ArrayList<>();
        mSearchList = new ArrayList<OccupationInfo>();
        for (int i = list.size() - 1; i > -1; i--) {
            OccupationInfo info = list.get(i);
            if (info.pid.equals("0")) {
                mList.add(0, info);
                list.remove(info);
            }
        }
        for (OccupationInfo info : mList) {
            getChild(info);
        }
        jsonStr = JsonUtils.toJsonString(mList);
    }

    /**
     * With non-empty text, a fresh tree is parsed from `jsonStr` and pruned in place. The adapter
     * then shows the result, and the error text appears when nothing matched.
     */
    private void onGetSearchData() {
        String str = mEdt.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            mSearchList.clear();
            mSearchList = JsonUtils.parseList(jsonStr, new TypeToken<List<OccupationInfo>>() {
            }.getType());
            onMachKeyword(mSearchList, str);
        } else {
            mErroTv.setVisibility(View.GONE);
            mTglSelectAdapter.setmList(mList);
            mTglSelectAdapter.notifyDataSetChanged();
            return;
        }
        mTglSelectAdapter.setmList(mSearchList);
        mTglSelectAdapter.notifyDataSetChanged();
        if (mSearchList.size() == 0) {
            mErroTv.setVisibility(View.VISIBLE);
        } else {
            mErroTv.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps a node whose text contains the keyword, together with all of its children. Otherwise
     * it keeps the node only if a descendant matches, and prunes those children in the same pass.
     * Iterating from the end makes `remove(i)` safe. Returns whether anything is left, which lets
     * the parent decide whether to drop itself.
     */
    private boolean onMachKeyword(List<OccupationInfo> list, String keyword) {
        OccupationInfo info = null;
        int size = list.size();
        for (int i = size - 1; i >= 0; i--) {
            info = list.get(i);
            if (!info.text.contains(keyword)) {
                if (info.child == null || info.child.size() == 0) {
                    list.remove(i);
                } else {
                    if (!onMachKeyword(info.child, keyword)) {
                        list.remove(i);
                    }
                }
            }
        }
        return list.size() > 0;
    }

    /**
     * Moves every remaining flat item whose `pid` equals this node's `id` into its `child` list,
     * keeping order by inserting at 0 while walking backwards. Each moved item then gathers its
     * own children recursively.
     */
    private void getChild(OccupationInfo pinfo) {
        OccupationInfo info = null;
        for (int i = list.size() - 1; i > -1; i--) {
            info = list.get(i);
            if (pinfo.id.equals(info.pid)) {
                if (pinfo.child == null) {
                    pinfo.child = new ArrayList<>();
                }
                pinfo.child.add(0, info);
                list.remove(info);
                getChild(info);
                i = Math.min(i, list.size());
            }
        }
    }

    /**
     * `id` is the previous selection's comma-joined id path, stored under `EXTRA_IDS` for
     * `restoreSelected`. The `uuid` is handed back unchanged in the result.
     */
    public static void inVoke(Activity activity, String uuid, String id, String title, ArrayList<OccupationInfo> infos) {
        Intent intent = new Intent(activity, SelectListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(EXTRA_UUID, uuid);
        intent.putExtra(EXTRA_IDS, id);
        Bundle b = new Bundle();
        b.putSerializable("data", infos);
        intent.putExtras(b);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * A null `indexs` means a top-level leaf at `index`. Otherwise `indexs` walks down from the
     * top level and `index` picks the leaf among the last node's children. For example, `indexs`
     * {2,0} and `index` 1 give texts "A/B/C" and ids "a,b,c,". Only the path form ends the ids
     * with a comma.
     */
    @Override
    public void onSelect(int[] indexs, int index) {
        StringBuilder texts = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        if (indexs == null) {
            OccupationInfo info = (OccupationInfo) mTglSelectAdapter.getmList().get(index);
            texts.append(info.text);
            ids.append(info.id);
            setResult(info.id,ids.toString(),texts.toString());
            return;
        }
        OccupationInfo info = null;
        for (int i = 0; i < indexs.length; i++) {
            if (info == null) {
                info = (OccupationInfo) mTglSelectAdapter.getmList().get(indexs[i]);
            } else {
                info = info.child.get(indexs[i]);
            }
            texts.append(info.text).append("/");
            ids.append(info.id).append(",");
        }
        info = info.child.get(index);
        texts.append(info.text);
        ids.append(info.id).append(",");
        setResult(info.id, ids.toString(),texts.toString());
    }

    /**
     * Echoes the caller's uuid so the caller can tell which field the choice belongs to, then
     * finishes.
     */
    private void setResult(String id, String ids, String texts) {
        Intent intent = new Intent();
        intent.putExtra(SelectListActivity.EXTRA_UUID, getIntent().getStringExtra(EXTRA_UUID));
        intent.putExtra(SelectListActivity.EXTRA_ID, id);
        intent.putExtra(SelectListActivity.EXTRA_IDS, ids);
        intent.putExtra(SelectListActivity.EXTRA_TEXTS, texts);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Walks the saved id path one level at a time. At each level the matching node is expanded and
     * marked selected, and its siblings are unmarked. The match then becomes the level searched
     * next.
     */
    private void restoreSelected(){
        String ids = getIntent().getStringExtra(EXTRA_IDS);
        if (TextUtils.isEmpty(ids))return;
        final String[] split = ids.split(",");
        if (split == null || split.length <= 0)return;
        OccupationInfo info = null;
        int count = 0;//已匹配的层数，当前层未匹配到时停止向子层寻找
        for (int i=0; i<split.length; i ++){
            List<OccupationInfo> infos;
            if (info == null) {
                infos = mList;
            }  else {
                infos = info.child;
            }
            if (infos == null || infos.size() == 0){
                return;
            }
            final int size = infos.size();
            for (int j=0; j<size; j ++){
                OccupationInfo info1 = infos.get(j);
                if (TextUtils.equals(info1.id, split[i])){
                    info1.isExpand = true;
                    info1.isSelected = true;
                    count++;
                    info = info1;
                    j = size;
                }else{
                    info1.isSelected = false;
                }
            }
            // `count` lags behind `i` only when this level had no match. For example, with i=1 and
            // count still 1, the loop ends, so deeper ids are not searched.
            if (count == i)i=split.length;
        }
    }

    @Override
    protected void onDestroy() {
        // Lists and the snapshot are released before the base class tears down.
        if (mList != null)mList.clear();
        if (mSearchList != null)mSearchList.clear();
        jsonStr = null;
        super.onDestroy();
    }
}
