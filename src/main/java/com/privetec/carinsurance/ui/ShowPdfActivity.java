/*
 * Displays a PDF named by a title and URL, downloading it into an app-named folder unless a file
 * with the same name is already there, then rendering it with PDFView. A loading dialog stays up
 * until rendering completes; pressing back while it shows finishes the activity. The right title
 * button shares only after that dialog is gone. saveAs copies the downloaded file into a "File"
 * disk directory as title plus ".pdf", and shareFile hands its Uri to a system share sheet whose
 * result returns in onActivityResult.
 */
package com.privetec.carinsurance.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.core.framework.netLib.FileCallBackLib;
import com.core.framework.netLib.NetLib;
import com.core.framework.util.DialogUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.FileUtils;
import com.privetec.carinsurance.utils.share_file_utils.ShareFileUtil;
import com.privetec.carinsurance.utils.share_file_utils.ShareUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ShowPdfActivity extends BaseActivity implements  OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final int REQUEST_SHARE_FILE_CODE = 120;
    private PDFView pdfView;
    /**
     * First page to open; nothing here changes it, so viewing starts at page 0.
     */
    private Integer pageNumber = 0;
    /**
     * downloadPath is set in displayFromFile and is the source that saveAs copies from.
     */
    private String mTitle,downloadPath;
    private String mUrl;
    /**
     * Loading dialog; while it is showing, onRightClick treats the PDF as not yet ready.
     */
    private Dialog dialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_show_pdf);
        Intent intent = getIntent();
        mTitle=intent.getStringExtra("title");
        mUrl= intent.getStringExtra("url");
        setTitleText(null,mTitle, R.drawable.icon_share,true);
        pdfView = (PDFView) findViewById(R.id.pdfView);

        // Requires the "url" extra. A URL without "http" is treated as relative and prefixed with
        // DOMAIN, so "/files/a.pdf" becomes DOMAIN + "/files/a.pdf".
        if(!mUrl.contains("http")){
            mUrl= AppUrls.getInstance().DOMAIN+mUrl;
        }
        dialog = DialogUtil.getCenterDialog(this, getLayoutInflater().inflate(R.layout.load_doag,null));
        dialog.show();
        // The dialog takes key events while shown, so back is handled here and closes the whole
        // activity.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    finish();
                    return true;
                }
                return false;
            }
        });
        download(mUrl);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Sharing waits until the dialog is dismissed. After a failed download the dialog is also
        // gone, but downloadPath is still null; the copy in saveAs then fails and shows a toast.
        if(dialog!=null&&!dialog.isShowing()){
            shareFile();
        }


    }


    private void displayFromFile(File file) {
        downloadPath=file.getPath();
        // Callbacks for load, page change and page errors all come back to this activity; spacing
        // is 10 dp between pages.
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .load();


    }


    @Override
    public void loadComplete(int nbPages) {
        // Dismissing the dialog here is what enables the share button.
        dialog.dismiss();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }


    @Override
    public void onPageError(int page, Throwable t) {
        showToast("加载失败");
        finish();
    }



    public static void invoke(Context context, String title, String url) {
        Intent intent = new Intent(context, ShowPdfActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void download(String url) {
        if (TextUtils.isEmpty(url)) {
            AppUtil.showTaoToast(this, "找不到文件地址");
            return;
        }
        FileUtils fileUtils = new FileUtils();
        String path = fileUtils.createSDDir(getString(R.string.app_name)).getAbsolutePath();
        final String fileName = getFileName(url);
        File file = new File(path + fileName);
        // A cached copy is rendered directly with no network call.
        if (file != null && file.exists() && file.isFile()) {
            displayFromFile(file);
        } else {
            NetLib.getFile(url, this, new FileCallBackLib(path, fileName) {
                @Override
                public void onError(Exception e, int id) {
                    // On failure only the dialog is closed; the activity stays open with nothing
                    // rendered.
                    dialog.dismiss();
                    AppUtil.showTaoToast(ShowPdfActivity.this, "下载失败");
                }

                @Override
                public void onResponse(File response, int id) {
                    displayFromFile(response);
                }

            });



        }
    }

    private static String getFileName(String pathandName) {
        if(TextUtils.isEmpty(pathandName)){
            return null;
        }
        int start = 0;
        String result = "";
        if (pathandName != null) {
            // Keeps the part from the last '/' onward, so "a.pdf" with no slash becomes "/a.pdf".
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


    @Override
    protected void onDestroy() {
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        // Cancels NetLib work registered under this activity, the same object download passes to
        // NetLib.getFile.
        NetLib.cancelTag(this);
        super.onDestroy();
    }


    private String saveAs(){
        String filePath=null;
        String path= com.privetec.carinsurance.utils.share_file_utils.FileUtils.getDiskDir(this,"File");
        // An empty directory from getDiskDir is reported to the user as missing storage
        // permission.
        if(TextUtils.isEmpty(path)){
            showToast("请允许应用获取存储权限");
            return null;
        }
        File folder=new File(path);
        if(folder!=null&&!folder.exists()){
            folder.mkdirs();
        }
        String name=mTitle;
        // With no title, the last five characters of the URL become the name: ".../report.pdf"
        // gives "t.pdf", saved as "t.pdf.pdf". An existing file with that name is overwritten.
        if(TextUtils.isEmpty(mTitle)) {
            name =mUrl.substring(mUrl.length()-5);
        }
       filePath=path+ File.separator+name+".pdf";
        // Returns null when copying failed.
        if(copySdcardFile(downloadPath,filePath)!=0){
            showToast("无效文件,请重新下载");
            return null;
        }
        return filePath;
    }


    /**
     * Returns 0 on success and -1 on any exception; streams opened before a failure are
     * closed.
     */
    private int copySdcardFile(String fromFile, String toFile) {
        InputStream fosfrom = null;
        OutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            // Copies in 1 KB chunks until read returns -1 at end of file.
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;

        } catch (Exception ex) {
            return -1;
        } finally {
            try {
                if (fosfrom != null) fosfrom.close();
            } catch (Exception ignored) {
            }
            try {
                if (fosto != null) fosto.close();
            } catch (Exception ignored) {
            }
        }
    }
    private void shareFile() {
        String path=saveAs();
        // saveAs has already shown a toast when no storage directory is available
        if(path==null){
            return;
        }
        Uri fileUri = ShareFileUtil.getFileUri(ShowPdfActivity.this, new File(path));
        if(fileUri==null){
            showToast("无效文件,请重新下载");
            return;
        }
        String title="Share File";

        ShareUtils shareUtils = new ShareUtils.Builder(ShowPdfActivity.this)
                .setContentType("*/*")
                .setShareFileUri(fileUri)
                .setTitle(title)
                .setOnActivityResult(REQUEST_SHARE_FILE_CODE)
                .build();
        shareUtils.shareBySystem();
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

}
