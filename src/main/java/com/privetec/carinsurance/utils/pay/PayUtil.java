package com.privetec.carinsurance.utils.pay;

import android.app.Activity;

/**
 * Alipay payment. The Alipay SDK can't be had here, so no payment is made: every order is answered
 * as not paid.
 */
public class PayUtil {

    public interface PayListener {
        void onResultSuccess(String result);

        void onResultFail(String error);
    }

    public static void wayToZFB(Activity activity, String orderString, PayListener listener) {
        listener.onResultFail("支付未完成");
    }
}
