/*
 * Stand-in for the Tencent TBS reader view (com.tencent.smtt.sdk.TbsReaderView), which renders office
 * documents with the X5 core the vendor's server hands out at run time and can't be had here. This one
 * opens the file it is given and shows it plainly: its name, then its bytes read as UTF-8 text.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionId, Object obj1, Object obj2);
    }

    private final TextView mText;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mText = new TextView(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mText);
        addView(scroll);
    }

    /** Whether a file of this type (its extension) can be opened: any named type. */
    public boolean preOpen(String fileType, boolean isFromLocal) {
        return !TextUtils.isEmpty(fileType);
    }

    /** Opens the file named by "filePath" ("tempPath" is the reader's scratch directory). */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        try {
            mText.setText(file.getName() + "\n\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            mText.setText(file.getName() + ": " + e.getMessage());
        }
    }

    public void onStop() {
        mText.setText("");
    }
}
