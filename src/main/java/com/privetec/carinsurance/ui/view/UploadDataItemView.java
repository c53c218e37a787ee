/*
 * Manages one photo-upload field in a form: a label, an image grid, example/template links, a
 * prompt and an error line, all inflated into a standalone View that callers place with
 * getItemView. Images come from the hosting BaseImgActivity's photo picker through addImage, or in
 * bulk through addImageAll. Each picked file is uploaded at once, and its bean is marked with the
 * server path or a failure flag when the reply arrives. mListData is shared with the grid adapter
 * and keeps null placeholders at its front, so short lists still fill one grid row. Upload results
 * and deletions are reported to a DataPaddingListener under mKey.
 */
package com.privetec.carinsurance.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.core.framework.net.NetworkWorker;
import com.core.framework.net.ResultBean;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseImgActivity;
import com.privetec.carinsurance.teamInsure.adapter.TeamInsureImageAdapter;
import com.privetec.carinsurance.teamInsure.data.InsuranceRequestManager;
import com.privetec.carinsurance.teamInsure.listener.DataPaddingListener;
import com.privetec.carinsurance.teamInsure.model.ImageBean;
import com.privetec.carinsurance.teamInsure.model.UploadBean;
import com.privetec.carinsurance.ui.ShowBigImageActivity;
import com.privetec.carinsurance.ui.TBSActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 上传资料单项视图
 */

public class UploadDataItemView {
    private View mItemView;
    private TextView mItemNameTv;
    private TextView mItemModelTv;
    private TextView mPromptTv;
    private TextView mErrorTv;
    private TextView mViewExampleTv;
    private RelativeLayout mPromptLl;
    private GridView mGridV;
    /**
     * The adapter receives mListData by reference through setList, so changes made here appear
     * after mAdapter.onRefresh().
     */
    private TeamInsureImageAdapter mAdapter;
    private BaseImgActivity mActivity;
    /**
     * Ordered list backing the grid: leading null placeholders, then image beans newest first,
     * then the adapter's add bean appended during setup.
     */
    private List<ImageBean> mListData;
    /**
     * Upper bound on grid columns; initView may lower it to fit the screen.
     */
    private int mNumColumn = 4;
    // 唯一标识符
    private String mUuid;
    // 最多添加图片数量
    private int mMax = 1;

    private String mKey;
    /**
     * Receives multipleDataPadding with the adapter's effective JSON: true after an upload result,
     * false after a deletion.
     */
    private DataPaddingListener mDataPaddingListener;

    /** 构造方法 */
    public UploadDataItemView(BaseImgActivity activity,int max){
        mActivity = activity;
        if (max > 1){
            mMax = max;
        }
        mUuid = UUID.randomUUID().toString();
        mListData =new ArrayList<>();
        initView();
    }

    private void initView() {
        mItemView = mActivity.getLayoutInflater().inflate(R.layout.upload_data_single_item_layout,null);
        mItemNameTv = (TextView)mItemView.findViewById(R.id.item_name_tv);
        mItemModelTv=(TextView)mItemView.findViewById(R.id.item_model_tv);
        mViewExampleTv=(TextView)mItemView.findViewById(R.id.view_example_tv);
        mPromptTv = (TextView)mItemView.findViewById(R.id.prompt_tv);
        mPromptLl=(RelativeLayout)mItemView.findViewById(R.id.prompt_ll);
        mGridV = (GridView)mItemView.findViewById(R.id.grid_v);
        mErrorTv = (TextView)mItemView.findViewById(R.id.error_tv);
        View view  = mActivity.getLayoutInflater().inflate(R.layout.item_teaminsure_img,null);
        // Measuring with 0,0 (UNSPECIFIED specs) yields the cell's natural size without a parent.
        view.measure(0,0);
        int itemW = view.getMeasuredWidth();
        int screenW = mActivity.getResources().getDisplayMetrics().widthPixels;
        int gridPaddingW = mActivity.getResources().getDimensionPixelOffset(R.dimen.px270);
        // The column count fits the screen minus the px270 inset, e.g. screen 1080 px, inset 300
        // px, cell 200 px gives 780/200 = 3, so min(4, 3) = 3 columns and a 600 px grid width.
        int maxColumn = (screenW - gridPaddingW) / itemW;
        mNumColumn = Math.min(mNumColumn, maxColumn);
        mGridV.setNumColumns(mNumColumn);
        mGridV.getLayoutParams().width = itemW* mNumColumn;
        mGridV.postInvalidate();
        // The name label is given the cell height so it lines up with one grid row.
        mItemNameTv.getLayoutParams().height = view.getMeasuredHeight();
        mItemNameTv.postInvalidate();
        mAdapter = new TeamInsureImageAdapter(mActivity,mNumColumn,mMax) {
            @Override
            public void onAdd() {
                setPlaceholderView();
            }

            @Override
            public void onDel(ImageBean bean) {
                // After a deletion, one null is put back at the front whenever the adapter's list
                // has fallen below a full row.
                if (mList.size()<mNumColumn){
                    mList.add(0,null);
                }
                if (mDataPaddingListener !=null){
                    mDataPaddingListener.multipleDataPadding(mKey,getEffectiveJson(),false);
                }
            }
        };
        // The list starts with only the add bean, so setPlaceholderView prepends mNumColumn - 1
        // nulls, e.g. three for a four-column grid.
        mListData.add(mAdapter.getAddBean());
        setPlaceholderView();
        mAdapter.setList(mListData);
        mGridV.setAdapter(mAdapter);
        mGridV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ImageBean infoImage = mAdapter.getItem(position);
                // Null placeholder cells have no bean and ignore taps.
                if (infoImage==null){
                    return;
                }
                // For dataSource, FLAG_ADD marks the add-cell, which opens the picker tagged with this
                // view's UUID. For dataNet, FLAG_LOADING means uploading and FLAG_FAIL means failed. Tapping a
                // failed image sets it back to uploading and retries the upload.
                if (TextUtils.equals(infoImage.dataSource,TeamInsureImageAdapter.FLAG_ADD)){
                    mActivity.showPhotoWindow(mUuid);
                }else if (TextUtils.equals(infoImage.dataNet, TeamInsureImageAdapter.FLAG_LOADING)){
                    // 正在上传，不处理
                }else if (TextUtils.equals(infoImage.dataNet,TeamInsureImageAdapter.FLAG_FAIL)){
                    infoImage.dataNet= TeamInsureImageAdapter.FLAG_LOADING;
                    mAdapter.onRefresh();
                    uploadImage(infoImage.dataSource);
                }
            }
        });
    }

    public void setItemName(String name){
        mItemNameTv.setText(name);
    }

    public String getItemName(){
        return mItemNameTv.getText().toString();
    }


    /**
     * Same link rules as the form row: with only a template, it occupies the example TextView and
     * mItemModelTv's visibility is left unchanged.
     */
    public void setExample_Mould(int exampleindex, int mouldindex, String exampleTv, final String mouldTv, final String exampleUrl, final String mouldUrl){

        if (exampleindex ==1){
            mViewExampleTv.setVisibility(View.VISIBLE);
            mViewExampleTv.setText(exampleTv);
            mViewExampleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExample(exampleUrl);
                }
            });
            if (mouldindex ==1){
                mItemModelTv.setVisibility(View.VISIBLE);
                mItemModelTv.setText(mouldTv);
                mItemModelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMould(mouldTv,mouldUrl);
                    }
                });
            }else {
                mItemModelTv.setVisibility(View.GONE);
            }
        }else {
            if (mouldindex ==1){
                mViewExampleTv.setVisibility(View.VISIBLE);
                mViewExampleTv.setText(mouldTv);
                mViewExampleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMould(mouldTv,mouldUrl);
                    }
                });
            }else {
                mViewExampleTv.setVisibility(View.GONE);
                mItemModelTv.setVisibility(View.GONE);
            }
        }

    }
    /**
     * 查看示例
     * @param url 示例图片url，多张以逗号分隔
     */
    private void onExample(String url) {
        if (TextUtils.isEmpty(url)){
            Toast.makeText(mActivity, "您查看的例图不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> imageList = new ArrayList<>();
        if (url.contains(",")){
            // A comma-separated value such as "a.jpg,b.jpg" yields two images; the fixed-size
            // Arrays.asList result is copied into an ArrayList before the viewer is opened.
            imageList = Arrays.asList(url.split(","));
        }else {
            imageList.add(url);
        }
        ArrayList<String> list=new ArrayList<>(imageList);
        ShowBigImageActivity.inVokeChangeTitleBar(mActivity,list,1);
    }
    /**
     * 查看模板
     * @param title
     * @param url
     */
    private void onMould(String title, String url) {
        // An empty template URL shows a toast instead of opening the viewer.
        if (TextUtils.isEmpty(url)){
            Toast.makeText(mActivity, "您下载的模板不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        TBSActivity.inVoke(mActivity,title,url);
    }

    public void setTopText(String prompt){
        // Reuses the template TextView for plain text, so a later setExample_Mould call can
        // overwrite or hide it.
        mItemModelTv.setText(prompt);
        mItemModelTv.setVisibility(View.VISIBLE);
    }

    public void setPromptText(String prompt) {
        // Besides the prompt block, this also makes the example link visible even if
        // setExample_Mould hid it.
        mViewExampleTv.setVisibility(View.VISIBLE);
        mPromptTv.setVisibility(View.VISIBLE);
        mPromptTv.setText(prompt);
        mPromptLl.setVisibility(View.VISIBLE);
    }

    public void addImage(String path) {
        // Stripping every placeholder first lets setPlaceholderView recount padding from the real
        // items only.
        removeAllEmpty();
        ImageBean createBean = createImageBean(path);
        mListData.add(0,createBean);
        // The upload starts before the refresh. The bean begins as FLAG_LOADING, and onResult later swaps
        // in the server path or FLAG_FAIL.
        uploadImage(path);
        setPlaceholderView();
        mAdapter.onRefresh();
    }

    public void addImageAll(List<ImageBean> imageBeans) {
        if (imageBeans == null || imageBeans.isEmpty())
            return;
        // Nulls in the caller's list are removed in place, so the caller's list is modified.
        while (imageBeans.contains(null)){
            imageBeans.remove(null);
        }
        while (imageBeans.contains("")){
            imageBeans.remove("");
        }
        removeAllEmpty();
        // Incoming beans go to the front as given; unlike addImage, no upload is started for them.
        mListData.addAll(0,imageBeans);
        setPlaceholderView();
        mAdapter.onRefresh();
    }

    public boolean equals(String uuid){
        return TextUtils.equals(uuid,mUuid);
    }

    /**
     *
     * @param visibility View.VISIBLE
     */
    public void setVisibility(int visibility){
        mItemView.setVisibility(visibility);
    }

    public View getItemView(){
        return mItemView;
    }

    public void setErrorText(String errorText) {
        mErrorTv.setText(errorText);
        mErrorTv.setVisibility(TextUtils.isEmpty(errorText) ? View.GONE : View.VISIBLE);
    }

    private void removeAllEmpty() {
        // Removes every null from the list, so placeholders never pile up across repeated adds.
        while (mListData.contains(null)){
            mListData.remove(null);
        }
    }

    private void setPlaceholderView() {
        int size = mListData.size();
        // Only a list shorter than one row is padded, e.g. size 2 with 4 columns gets two nulls at
        // the front; lists of 4 or more are left alone.
        if (size < mNumColumn){
           int addSize = mNumColumn - size;
            for (int i = 0; i < addSize; i++) {
                mListData.add(0,null);
            }
        }
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setDataPaddingListener(DataPaddingListener dataPaddingListener) {
        mDataPaddingListener = dataPaddingListener;
    }

    private ImageBean createImageBean(String path){
        ImageBean bean = new ImageBean();
        bean.dataSource = path;
        // New beans start in FLAG_LOADING so the grid shows them as uploading and taps on them are
        // ignored.
        bean.dataNet = TeamInsureImageAdapter.FLAG_LOADING;
        return bean;
    }

    private void uploadImage(final String path){
        HashMap<String,File> file = new HashMap<>();
        // Sends the local file as a single multipart part named "file".
        file.put("file",new File(path));
        InsuranceRequestManager.upload(file,new NetworkWorker.RequestListener<ResultBean<UploadBean>>(){

            @Override
            public void onSuccess(ResultBean<UploadBean> uploadBean) {
                // Skips the result if the activity is gone, so views and listeners of a closed
                // screen are not touched.
                if (mActivity==null||mActivity.isFinishing()||mActivity.isDestroyed())
                    return;
                // Counts as success only when the response object exists, its code reports success
                // and it carries data; anything else marks the bean FLAG_FAIL so a tap can retry
                // it.
                if (uploadBean!=null&&uploadBean.isCodeSuccess()&&uploadBean.data!=null){
                    onResult(path,uploadBean.data.path);
                } else {
                    onResult(path,TeamInsureImageAdapter.FLAG_FAIL);
                }
            }
        });
    }

    private void onResult(String path,String result){
        // Only the first bean with that source path is updated. If the same path was added twice,
        // the duplicates stay at FLAG_LOADING.
        for (ImageBean bean:mListData) {
            // Null placeholders are skipped, and beans are matched by their local source path.
            if (bean!=null&& TextUtils.equals(bean.dataSource,path)){
                bean.dataNet=result;
                if (mDataPaddingListener!=null){
                    mDataPaddingListener.multipleDataPadding(mKey,mAdapter.getEffectiveJson(),true);
                }
                mAdapter.onRefresh();
                return;
            }
        }
    }

    public List<ImageBean> getEffectiveList(){
        return mAdapter.getEffectiveList();
    }
}
