/*
 * Turns each QQ share outcome into a short toast: success, failure with the SDK's error message
 * appended, or cancellation.
 */
package com.privetec.carinsurance.share;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShareUiListener implements IUiListener {
    /**
     * Context given at construction and used for every toast.
     */
    private Context mContext;

    public QQShareUiListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(mContext, "分享失败：" + uiError.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(mContext, "您已经取消了分享！", Toast.LENGTH_SHORT).show();
    }
}
