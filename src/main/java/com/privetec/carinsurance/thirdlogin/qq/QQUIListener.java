/*
 * Adapts the Tencent SDK's IUiListener to ThirdCallBack, passing each of the SDK's three outcomes
 * to the matching callback method. A null callback makes every outcome a no-op.
 */
package com.privetec.carinsurance.thirdlogin.qq;

import com.privetec.carinsurance.thirdlogin.ThirdCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQUIListener implements IUiListener {
    ThirdCallBack callBack;
    public QQUIListener(ThirdCallBack callBack){
        this.callBack = callBack;
    }
    @Override
    public void onCancel() {
        if (callBack != null){
            callBack.onCacel();
        }
    }

    @Override
    public void onComplete(Object o) {
        if (callBack != null){
            callBack.onSuccess(o);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (callBack != null){
            callBack.onFailed(uiError);
        }
    }
}
