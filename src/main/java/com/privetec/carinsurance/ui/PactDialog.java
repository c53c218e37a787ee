/*
 * Shows a consent dialog that is built once and then reused, with two linked titles in its text.
 * Agreeing dismisses the dialog, stores a preference flag through saveStatus, and then calls the
 * subclass's agree. Declining dismisses the dialog, finishes the activity and ends the whole
 * process. isShowPactDialog reads the same flag back, so after one agreement it returns true.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.AppUrls;

public abstract class PactDialog {
    /**
     * Set only while the dialog exists; both buttons null it, so the next show call builds a new
     * view.
     */
    private Dialog mPactDialog;

    public void show(final Activity activity) {
        // Reuses the dialog if it was never dismissed, so repeated show calls do not stack copies.
        if (mPactDialog == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pact, null);
            addLink((TextView) contentView.findViewById(R.id.pact_content_tv));
            ((Button) contentView.findViewById(R.id.right_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPactDialog != null) {
                        mPactDialog.dismiss();
                        mPactDialog = null;
                    }
                    saveStatus();
                    agree();
                }
            });

            View cancelBtn = contentView.findViewById(R.id.left_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPactDialog != null) {
                        mPactDialog.dismiss();
                        mPactDialog = null;
                    }
                    activity.finish();
                    // System.exit ends the whole process, not just this activity, so nothing after
                    // this line runs.
                    System.exit(0);
                }
            });
            mPactDialog = DialogUtil.getCenterDialog(activity, contentView);
        }
        mPactDialog.show();
    }

    /**
     * Package-private, so only subclasses in this package can implement it; it runs after the flag
     * has been saved.
     */
    abstract void agree();

    /**
     * Turns ASCII to full-width: a space becomes U+3000, and each code from 0x21 to 0x7E is
     * shifted by 65248, so 'A' (65) becomes 65313 (U+FF21); the string length never changes.
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    private void addLink(TextView textView) {
        String content = textView.getResources().getString(R.string.pact_content);
        // Indexes found in the unconverted text stay valid in the converted one, because ToSBC
        // replaces characters one for one.
        SpannableStringBuilder style = new SpannableStringBuilder(ToSBC(content));
        int startServer = content.indexOf("《恒快保服务协议》");
        if (startServer > 0) {
            style.setSpan(new NoUnderlineSpan(true), startServer, startServer + "《恒快保服务协议》".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        int startPrivate = content.indexOf("《恒快保隐私政策》");
        if (startPrivate > 0) {
            style.setSpan(new NoUnderlineSpan(), startPrivate, startPrivate + "《恒快保隐私政策》".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }

        // Without this movement method the ClickableSpans draw but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    class NoUnderlineSpan extends ClickableSpan {
        private boolean mServer;

        public NoUnderlineSpan() {
        }

        public NoUnderlineSpan(boolean isServer) {
            mServer = isServer;
        }

        @Override
        public void onClick(@NonNull View view) {
            // mServer chooses both the URL and the title passed to the web page; the no-arg
            // constructor leaves it false.
            CommonWebActivity.invoke(view.getContext(), mServer ? AppUrls.getInstance().URL_APP_FUWUXIEYI :
                    AppUrls.getInstance().URL_APP_YINSIXIEYI, mServer ? "恒快保服务协议" : "恒快保隐私政策");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

    public static void saveStatus() {
        PreferencesUtils.putBoolean("is_show", true);
    }

    public static boolean isShowPactDialog() {
        return PreferencesUtils.getBoolean("is_show");
    }
}
