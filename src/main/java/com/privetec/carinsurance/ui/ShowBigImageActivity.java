/*
 * Shows a swipeable gallery of image URLs passed by intent, and lets a long press save or share
 * the current image. onCreate fills the pager, keeps curP in step with the selected page and asks
 * for storage permissions. Once they are granted, showPermissions sets mFolder, which download
 * later uses as the directory for saved files. The menu dialog's buttons reach download through
 * onClick. download reuses a file already on disk or fetches it with NetLib, then either opens a
 * system share sheet or registers the file with the media store.
 */
package com.privetec.carinsurance.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.core.framework.netLib.FileCallBackLib;
import com.core.framework.netLib.NetLib;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.BitmapUtil;
import com.privetec.carinsurance.utils.FileUtils;
import com.privetec.carinsurance.utils.share_file_utils.ShareFileUtil;
import com.privetec.carinsurance.utils.share_file_utils.ShareUtils;
import com.privetec.carinsurance.view.showimage.AlbumViewPager;
import com.privetec.carinsurance.view.showimage.MatrixImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ShowBigImageActivity extends BaseActivity {
    private AlbumViewPager mViewPager;
    private List<String> imgList;
    /**
     * Number of images, taken from the list in onCreate and used only in the title text.
     */
    private int size = 1;
    /**
     * Zero-based index of the page on screen; onClick reads it to choose which URL to save or
     * share.
     */
    private int curP = 0;
    /**
     * Directory handed to createSDDir; it stays empty until storage permission is granted and
     * showPermissions runs.
     */
    private String mFolder="";
    /**
     * Save/share/cancel menu, built on the first long press and reused afterwards.
     */
    private Dialog dialog;
    /**
     * Request code for the share sheet, matched again in onActivityResult.
     */
    private static final int REQUEST_SHARE_FILE_CODE = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_show_big_image, true, true);
        // Callers must supply the "imgList" extra, as both inVoke helpers do; size and the pager
        // adapter both come from it.
        imgList = getIntent().getStringArrayListExtra("imgList");
        size = imgList.size();
        // This local shadows the field and is treated as one-based: the title shows it as given
        // and the pager opens at curP - 1. With the default of 0, the title reads 0/size.
        int curP = getIntent().getIntExtra("curPosition", 0);
        if(getIntent().getBooleanExtra("isChangeTitle",false)){
            base_titleLayout.setBackgroundResource(R.drawable.view_quotation_btn_bg);
        }
        setTitleText("","查看大图（" + curP + "/" + size+"）",0,true);
        mViewPager = (AlbumViewPager) findViewById(R.id.showBigImage_viewpager);
        mViewPager.onSetAdapter(this, imgList);
        mViewPager.setCurrentItem(curP - 1);
        // Reads back the index the pager actually settled on, rather than assuming curP - 1, so
        // later share/save calls use the page really shown.
        this.curP = mViewPager.getCurrentItem();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the field in step for onClick; the title switches to a one-based count, so
                // position 0 of 5 images reads 1/5.
                ShowBigImageActivity.this.curP=position;
                milddleTv.setText("查看大图（" + (position+1) + "/" + size+"）");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
            }

            @Override
            public void onLongClick() {
                // A long press on any image opens the save/share menu.
                onShareDialog();
            }

        });
        // If the permissions are already held, showPermissions runs at once; otherwise the answer
        // comes back through onRequestPermissionsResult below.
        ShowBigImageActivityPermissionsDispatcher.showPermissionsWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showPermissions() {
        // Resolves the path behind the external image media URI and keeps everything before its
        // last '/', so "/a/b/c.jpg" gives "/a/b". The path must contain a '/'.
        String path=BitmapUtil.getRealPathFromUri(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());

        mFolder= path.substring(0,path.lastIndexOf("/"));
    }

    /**
     * Handles denial of the storage permissions requested above.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDenied() {
        // mFolder stays empty here, so later downloads go to whatever createSDDir makes of an
        // empty name.
        AppUtil.showTaoToast(this, "权限已被拒绝，不能查看大图");
    }

    private void onShareDialog(){
        // The activity itself is the click listener for all three buttons, so each tap arrives in
        // onClick.
        if(dialog==null) {
            View view = View.inflate(this, R.layout.dialog_example_select, null);
            view.findViewById(R.id.dialog_es_saveTv).setOnClickListener(this);
            view.findViewById(R.id.dialog_es_shareTv).setOnClickListener(this);
            view.findViewById(R.id.dialog_es_cancelTv).setOnClickListener(this);
            dialog = DialogUtil.getMenuDialog(this, view);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.dialog_es_cancelTv:
                dialog.dismiss();
                break;
            case R.id.dialog_es_shareTv://分享
                dialog.dismiss();
                // Share and save both act on the image at curP, the page currently shown.
                download(imgList.get(curP), true);
                break;
            case R.id.dialog_es_saveTv://保存
                dialog.dismiss();
                download(imgList.get(curP), false);
                break;
            default:break;
        }
    }

    private void download(String url, final boolean isShare) {
        if (TextUtils.isEmpty(url)) {
            AppUtil.showTaoToast(this, "图片路径错误");
            return;
        }
        FileUtils fileUtils = new FileUtils();
        String path = fileUtils.createSDDir(mFolder).getAbsolutePath();
        final String fileName = getFileName(url);
        File file = new File(path + fileName);
        // A file already on disk skips the network: it is shared directly, or the saved message is
        // shown without downloading again.
        if (file != null && file.exists() && file.isFile()) {
            if (isShare) {
                shareFile(file.getPath());
            }else {
                showToast(getResources().getString(R.string.save_to_album));
            }
        } else {
            // The loading dialog shown here is dismissed in onAfter, whatever the outcome.
            DialogUtil.showDialog(lodDialog);
            NetLib.getFile(url, this, new FileCallBackLib(path, fileName) {
                @Override
                public void onError(Exception e, int id) {
                    if (isShare) {
                        AppUtil.showTaoToast(ShowBigImageActivity.this, "分享失败，请重试");
                    } else {
                        AppUtil.showTaoToast(ShowBigImageActivity.this, "保存失败，请重试");
                    }
                }

                @Override
                public void onResponse(File response, int id) {
                    // Results arriving after the activity has started finishing are dropped.
                    if (isFinishing()) return;
                    if (isShare) {
                        shareFile(response.getPath());
                    } else {
                        // Registers the new file with the media store so gallery apps can list it.
                        BitmapUtil.updatePhotoMedia(new File(response.getPath()), ShowBigImageActivity.this);
                        AppUtil.showTaoToast(ShowBigImageActivity.this, R.string.save_to_album);
                    }
                }

                @Override
                public void onAfter(int id) {
                    DialogUtil.dismissDialog(lodDialog);
                }

            });

        }
    }

    private String getFileName(String pathandName) {
        if (TextUtils.isEmpty(pathandName)) {
            return null;
        }
        int start = 0;
        String result = "";
        if (pathandName != null) {
            start = pathandName.lastIndexOf("/");
            if (start < 0) {
                start = 0;
                result += "" + "/";
            }
            pathandName = pathandName.substring(start);
        }
        result += pathandName;
        return result;
    }

    //系统分享文件
    private void shareFile(String path) {
        // A null Uri from ShareFileUtil stops the share with a toast.
        Uri fileUri = ShareFileUtil.getFileUri(ShowBigImageActivity.this, new File(path));
        if(fileUri==null){
            showToast("无效文件,请重试");
            return;
        }
        ShareUtils shareUtils = new ShareUtils.Builder(ShowBigImageActivity.this)
                .setContentType("image/*")
                .setShareFileUri(fileUri)
                .setTitle("例图分享")
                .setOnActivityResult(REQUEST_SHARE_FILE_CODE)
                .build();
        shareUtils.shareBySystem();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; without it neither showPermissions nor showDenied would run
        // after the system dialog.
        ShowBigImageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_SHARE_FILE_CODE:
                // -1 is Activity.RESULT_OK.
                if(resultCode==-1){
                    showToast("分享成功");
                }
                break;
            default:break;
        }
    }

    public static void inVoke(Activity activity,List<String> list,int cur){
        Intent intent=new Intent(activity,ShowBigImageActivity.class);
        // The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws
        // ClassCastException.
        intent.putStringArrayListExtra("imgList", (ArrayList<String>) list);
        intent.putExtra("curPosition",cur);
        activity.startActivity(intent);
    }
    /**
     * Same extras as inVoke, plus isChangeTitle, which makes onCreate swap the title bar
     * background.
     */
    public static void inVokeChangeTitleBar(Activity activity,List<String> list,int cur){
        Intent intent=new Intent(activity,ShowBigImageActivity.class);
        intent.putStringArrayListExtra("imgList", (ArrayList<String>) list);
        intent.putExtra("curPosition",cur);
        intent.putExtra("isChangeTitle",true);
        activity.startActivity(intent);
    }
}
