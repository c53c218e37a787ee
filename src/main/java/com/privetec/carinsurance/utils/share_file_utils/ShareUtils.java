/*
 * A Builder collects the activity, content type, file uri, chooser title and request code. build
 * copies them into a ShareUtils whose fields cannot change afterwards. shareBySystem then sends an
 * ACTION_SEND for that uri through the system chooser. A separate Builder, and so a separate
 * ShareUtils, is needed for each different file or setting.
 */
package com.privetec.carinsurance.utils.share_file_utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Shares a file through the system share sheet; the result comes back to the activity under the given request code. */
public class ShareUtils {

    private final Activity mActivity;
    private final String mContentType;
    private final Uri mShareFileUri;
    private final String mTitle;
    private final int mRequestCode;

    private ShareUtils(Builder builder) {
        mActivity = builder.activity;
        mContentType = builder.contentType;
        mShareFileUri = builder.shareFileUri;
        mTitle = builder.title;
        mRequestCode = builder.requestCode;
    }

    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mContentType);
        intent.putExtra(Intent.EXTRA_STREAM, mShareFileUri);
        // Grants the receiving app read access to the content uri; without this flag the target
        // could not open a FileProvider uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With the default requestCode of -1, startActivityForResult returns no result to the
        // activity. Only a code of 0 or above brings one back.
        mActivity.startActivityForResult(Intent.createChooser(intent, mTitle), mRequestCode);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * ShareContentType.FILE is used unless setContentType is called.
         */
        private String contentType = ShareContentType.FILE;
        private Uri shareFileUri;
        private String title;
        /**
         * Stays -1, meaning no result is returned, unless setOnActivityResult is called.
         */
        private int requestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the code under which the chooser's result comes back to onActivityResult.
         */
        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ShareUtils build() {
            return new ShareUtils(this);
        }
    }
}
