/*
 * Inflates load_doag, puts the message into its text view and shows the dialog at once. The dialog
 * is returned so the caller can later pass it to closeDialog.
 */
package com.privetec.carinsurance.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;

/** The loading dialog with a message, shown at once. */
public class loadDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.load_doag, null);
        ((TextView) view.findViewById(R.id.login_doag_name)).setText(msg);
        // The dialog style comes from the core framework's resources, not from this app's.
        Dialog dialog = new Dialog(context, com.core.framework.R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Dismissal is handled by the framework's DialogUtil.
        DialogUtil.dismissDialog(dialog);
    }
}
