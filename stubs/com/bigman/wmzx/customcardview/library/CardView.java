/*
 * Stand-in for the custom CardView library (com.bigman.wmzx.customcardview): a FrameLayout that
 * holds its children like the library's card, without the shadow drawing.
 */
package com.bigman.wmzx.customcardview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
