/*
 * Downloads the file whose URL arrives in the "url" extra into a storage folder named after the
 * app, reusing a copy already there, and then shows it by extension: PDFs in the PDFView,
 * jpg/jpeg/png in the ImageView, and every other type in a TbsReaderView added over the layout.
 * The download waits until both storage permissions are granted. The share button copies the file
 * that was shown to another folder and hands it to the system share sheet. getFileType stores
 * downloadPath and fileType, which displayFile and saveAs read later, so sharing only works after
 * a file has been loaded.
 */
package com.privetec.carinsurance.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.FileUtils;
import com.privetec.carinsurance.utils.PermissionUtil;
import com.privetec.carinsurance.utils.share_file_utils.ShareFileUtil;
import com.privetec.carinsurance.utils.share_file_utils.ShareUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class TBSActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    /**
     * Built in onCreate and added full size to TBS_layout, so it draws over the layout's other
     * children whenever it opens a file.
     */
    private TbsReaderView mWebView;
    /**
     * Extension without the dot, such as "docx". getFileType sets it; displayFile's preOpen and
     * the copy name in saveAs read it.
     */
    private String fileType = "";
    private PermissionUtil permissionUtil;
    private Dialog dialog = null;
    /**
     * Full path of the loaded file, set only by getFileType and read by saveAs as the copy source;
     * the local variable of the same name in download does not touch it.
     */
    private String downloadPath = "";
    private static final int REQUEST_SHARE_FILE_CODE = 120;//分享文件
    PDFView pdfView;
    ImageView imageView;

    @Override
    public void onCallBackAction(Integer actionId, Object obj1, Object obj2) {

    }

    String mUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_tbs);
        setTitleText(null, getIntent().getStringExtra("title"), R.drawable.icon_share, true);
        pdfView = (PDFView) findViewById(R.id.TBS_pdfView);
        imageView = (ImageView) findViewById(R.id.TBS_iv);
        mWebView = new TbsReaderView(this, this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.TBS_layout);
        layout.addView(mWebView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mUrl=getIntent().getStringExtra("url");
        // Both permissions must already be granted to download at once; if either is missing,
        // download only runs from the success callback of the request with code 1.
        if (ActivityCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this, permissions[1])!= PackageManager.PERMISSION_GRANTED) {
            permissionUtil = new PermissionUtil(this) {
                @Override
                protected void requestPermissionsSuccess() {
                    download(mUrl);
                }

                @Override
                protected void requestPermissionsFail() {
                    Toast.makeText(TBSActivity.this, getString(R.string.app_name) + "需要存储权限、读取文件权限，请在设置中开启", Toast.LENGTH_SHORT).show();
                }

            };
            permissionUtil.textTip = getString(R.string.app_name) + "需要存储权限、读取文件权限，请在设置中开启";
            permissionUtil.requestPermissions(1,permissions);
        }else{
            download(mUrl);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // While the loading dialog is showing, the download is still running and the tap does
        // nothing; after it is dismissed the field stays set, but isShowing is false, so sharing
        // goes ahead.
        if (dialog != null && dialog.isShowing()) {
        } else
            shareFile();
    }

    private void shareFile() {
        // saveAs has already shown its own toast when it returns null.
        String savedPath = saveAs();
        if (savedPath == null) {
            return;
        }
        Uri fileUri = ShareFileUtil.getFileUri(TBSActivity.this, new File(savedPath));
        if (fileUri == null) {
            showToast("无效文件,请重新下载");
        } else {
            new ShareUtils.Builder(this)
                    .setContentType("*/*")
                    .setShareFileUri(fileUri)
                    .setTitle("Share File")
                    .setOnActivityResult(REQUEST_SHARE_FILE_CODE)
                    .build()
                    .shareBySystem();

        }
    }

    /**
     * 根据后缀名获取文件的类型并显示文件
     *
     * @param file
     */
    private void getFileType(File file) {
        downloadPath = file.getPath();
        // A name with no dot sets no fileType and shows nothing. The comparisons are
        // case-sensitive, so "report.PDF" gives "PDF" and goes to the default branch, the document
        // reader, not openPDF.
        if (file.getName().contains(".")) {
            fileType = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            switch (fileType) {
                case "doc":
                case "xls":
                case "xlsx":
                case "docx":
                    displayFile(file.getPath());
                    break;
                case "pdf":
                    openPDF(file);
                    break;
                case "jpg":
                case "jpeg":
                case "png":
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageURI(Uri.fromFile(file));
                    break;
                default:
                    displayFile(file.getPath());
                    break;
            }
        }
    }

    private void download(String url) {
        String downloadPath = "";
        if (TextUtils.isEmpty(url)) {
            AppUtil.showTaoToast(this, "找不到文件地址");
            return;
        } else {
            FileUtils fileUtils = new FileUtils();
            // The folder comes from createSDDir and is named after the app, so a file downloaded
            // once is found again here on later visits.
            File dir = fileUtils.createSDDir(getString(R.string.app_name));
            downloadPath = dir.getAbsolutePath();
        }

        String fileName = TBSActivity.getFileName(url);//得到这个文件的文件名
        File mfile = new File(downloadPath + fileName);
        if (mfile != null && mfile.exists() && mfile.isFile()) {//如果已经下载过,不用再次下载
            getFileType(mfile);
        } else {//文件不存在,需要下载
            dialog = DialogUtil.getCenterDialog(this, getLayoutInflater().inflate(R.layout.load_doag, null));
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        // Back while the dialog is showing closes the whole screen; onDestroy then
                        // cancels the transfer.
                        case KeyEvent.KEYCODE_BACK:
                            finish();
                            return true;
                    }
                    return false;
                }
            });
            dialog.show();
            // FileCallBackLib gets the same folder and name that the cache check used, so a
            // finished download is found by the next visit.
            NetLib.getFile(url, this, new FileCallBackLib(downloadPath, fileName) {

                @Override
                public void onError(Exception e, int id) {
                    dialog.dismiss();
                    AppUtil.showTaoToast(TBSActivity.this, "下载失败");
                }

                @Override
                public void onResponse(File response, int id) {
                    dialog.dismiss();//文件下载完成,才消失
                    // The loading dialog only disappears here or in onError, so share taps are
                    // ignored until then.
                    getFileType(response);
                }
            });
        }

    }

    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";

    private void displayFile(String path) {
        File file = new File(tbsReaderTemp);
        // The reader is given this folder as its "tempPath"; a failed mkdir is only logged, and
        // opening still goes ahead.
        if (!file.exists()) {
            Log.d("print", "准备创建/TbsReaderTemp！！");
            if (!file.mkdir()) {
                Log.d("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }

        //加载文件
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", tbsReaderTemp);
        // preOpen checks the reader against the extension stored by getFileType; when it returns
        // false, openFile is skipped and nothing is shown.
        boolean bool = mWebView.preOpen(fileType, false);
        if (bool) {
            mWebView.openFile(bundle);
        }
    }

    private void openPDF(File file) {
        // The PDF view only becomes visible on this path; the page, load and error listeners are
        // empty, so a bad PDF gives the user no message.
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                    }
                })
                .load();
    }


    private static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The result keeps the "/" found by lastIndexOf: "a/b.doc" gives "/b.doc". With no slash
        // at all, "/" is put in front, so "b.doc" gives "/b.doc" too, and it can be appended
        // straight to a folder path. An empty or null path gives null.
        String st = "";
        int startIndex = path.lastIndexOf("/");

        // 路径中不存在"/"
        if (startIndex < 0) {
            st += "";
            st += "/";
            startIndex = 0;
        }

        st = st + path.substring(startIndex);

        return st;

    }


    private String saveAs() {

        String sourcePath = com.privetec.carinsurance.utils.share_file_utils.FileUtils.getDiskDir(TBSActivity.this, "File");
        if (TextUtils.isEmpty(sourcePath)) {
            showToast("请允许应用获取存储权限");
            return null;
        }
        File file = new File(sourcePath);
        // mkdirs also creates missing parent folders; its result is not checked, because the copy
        // below fails if the folder is still absent.
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        String fileTitle = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(fileTitle)){
            // With no title, the name is the last five characters of the URL: ".../doc12.pdf"
            // gives "2.pdf", and the copy becomes "2.pdf.pdf".
            fileTitle = mUrl.substring(mUrl.length() - 5);
        }

        //复制文件
        String des = sourcePath + File.separator + fileTitle + "." + fileType;
        // If nothing has been loaded, downloadPath is still "", the input stream cannot open, and
        // the copy returns -1.
        if (copySdcardFile(downloadPath, des) != 0) {
            showToast("无效文件,请重新下载");
            return null;
        }
        return des;
    }

    private int copySdcardFile(String dirPath, String desPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(dirPath);
            fos = new FileOutputStream(desPath);
            byte[] buf = new byte[1024];
            int len = 0;
            // The file is copied in 1 KB chunks; read returns -1 at end of file, which stops the
            // loop.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fis.close();
            fos.close();
            return 0;

        } catch (Exception e) {
            // Any exception, such as a missing source or a folder that cannot be written, becomes
            // -1; the finally block still closes whichever streams were opened.
            return -1;
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts this screen. The title is used for the header and for the name of the shared copy,
     * and the url is what gets downloaded.
     */
    public static void inVoke(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, TBSActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity goes away keeps a showing dialog from outliving its
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Passes the same activity object that download gave to NetLib.getFile, so its callbacks
        // do not reach a finished screen.
        NetLib.cancelTag(this);
        super.onDestroy();
        mWebView.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE_FILE_CODE && resultCode == Activity.RESULT_OK)
        {
            showToast("分享成功");
        }
    }

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE ,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionUtil is only created when onCreate had to ask, so results are passed on only
        // in that case.
        if (permissionUtil != null)
            permissionUtil.requestResponse(requestCode, permissions, grantResults);
    }
}
