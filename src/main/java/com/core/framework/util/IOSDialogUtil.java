/*
 * Builds a bottom action sheet in three steps: builder() inflates the layout, wires the cancel row
 * and creates the Dialog; addSheetItem appends text rows to the content layout; show() displays
 * it. builder() must run first, because setCancelable, setCanceledOnTouchOutside, addSheetItem and
 * show all use the dialog and content fields that it sets. The cancel row and every added row
 * dismiss the dialog when tapped.
 */
package com.core.framework.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.framework.R;

/** iOS-style action sheet at the bottom of the screen: a list of items and a cancel button. */
public class IOSDialogUtil {

    /**
     * Item text colours; each constant holds a hex string that is passed to Color.parseColor.
     */
    public enum SheetItemColor {
        Black("#333333");

        /**
         * This field hides Enum.name(); addSheetItem reads the field, so it gets the hex string
         * and not the constant's name.
         */
        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    /**
     * Receives one TextView per addSheetItem call; its child count gives the number of the next
     * item.
     */
    private LinearLayout lLayout_content;

    public IOSDialogUtil(Context context) {
        this.context = context;
    }

    public IOSDialogUtil builder() {
        // Inflated with a null parent because the view becomes the dialog's content below.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_ios, null);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the sheet; no listener hears about a cancel.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Only the width is changed; the height stays as the theme and the content give it.
            window.setAttributes(lp);
        }
        return this;
    }

    public IOSDialogUtil setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IOSDialogUtil setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Adds an item; the listener gets its number, counted from 1 in the order added. */
    public IOSDialogUtil addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // With two items already added, the child count is 2, so this item gets 3.
        final int which = lLayout_content.getChildCount() + 1;
        TextView textView = new TextView(context);
        textView.setText(strItem);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor(color.name));
        // 48 dp minimum row height converted to pixels; at density 2.0 this is 96 px.
        textView.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs; a null listener makes the row only
                // close the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        lLayout_content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        // Throws NullPointerException if builder() has not been called, since dialog is still null
        // then.
        dialog.show();
    }
}
