/*
 * Renders a row of six digit cells for entering a numeric code, filling them left to right from
 * keyboard input and reporting the joined text to an InputCompleteListener when the last cell is
 * filled. The cells are built only once the view first lays out with a nonzero width, so their
 * size can be derived from that width. createView inflates item_input six times and findView
 * collects every TextView into mListView and every tagged non-text view into mListLine as cursor
 * lines. Key events call input or delete, which set mIndex and call showLine to restart the
 * Handler-driven cursor blink on that cell.
 */
package com.privetec.carinsurance.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class InputView extends LinearLayout {
    List<TextView> mListView = new ArrayList<>();
    List<View> mListLine = new ArrayList<>();
    private InputCompleteListener mListener;
    private long mTime;
    /**
     * Index of the cell whose cursor line blinks: the first empty cell after input, or the cell
     * just cleared by delete.
     */
    private int mIndex;

    private Handler mHandler = null;
    public void setListener(InputCompleteListener listener) {
        mListener = listener;
    }

    public InputView(Context context) {
        super(context);
        init();
    }

    public InputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Digits and delete usually arrive as key events, including those the soft keyboard
        // commits through the BaseInputConnection from onCreateInputConnection.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A digit key with shift held is not consumed, so shifted digits are not taken
                    // as numbers.
                    if (event.isShiftPressed()) {
                        return false;
                    } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        // Key codes for 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the
                        // digit, e.g. KEYCODE_7 gives 7.
                        input(keyCode - KeyEvent.KEYCODE_0);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                        delete();
                        return true;
                    }
                }

                return false;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showIm();
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can run before the width is known; the listener stays until the first
                // pass with a positive width, then removes itself so the cells are built once.
                if (getWidth() > 0) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    createView();
                }
            }
        });
        // 0: show keyboard, 1/2: blink the cursor line at mIndex
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    showIm();
                    showLine();
                } else if (msg.what == 1) {
                    if (mIndex <= mListLine.size()-1 && mIndex >= 0) {
                        mListLine.get(mIndex).setVisibility(View.VISIBLE);
                        // Messages 1 and 2 schedule each other every 500 ms, so the loop keeps
                        // running until showLine or detach clears the queue; if mIndex is past the
                        // last line, message 1 posts nothing and no line blinks.
                        sendEmptyMessageDelayed(2, 500);
                    }
                } else if (msg.what == 2){
                    mListLine.get(mIndex).setVisibility(View.GONE);
                    sendEmptyMessageDelayed(1, 500);
                }
            }
        };
    }

    private void showIm() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the keyboard for a number layout, and IME_FLAG_NO_EXTRACT_UI keeps it from
        // replacing the view with a fullscreen edit box.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // With fullEditor false, committed text is delivered to the view as key events, which
        // reach the OnKeyListener set in init.
        return new BaseInputConnection(this, false);
    }

    private void createView() {
        // Clears any children before adding the six inflated cells.
        removeAllViews();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int margin = AppUtil.dip2px(getContext(), 16);
        // Six cells share the inner width with five gaps between them; e.g. 1000 px inner width
        // and a 32 px margin give (1000 - 160) / 6 = 140 px per cell.
        int itemWith = (width - margin * 5) / 6;
        for (int i = 0; i < 6; i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_input, null);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(itemWith, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = i > 0 ? margin : 0;
            view.setLayoutParams(layoutParams);
            for (int j = 0; j < view.getChildCount(); j++) {
                View v = view.getChildAt(j);
                findView(v, itemWith);
            }
            addView(view);
        }
        // Shows the keyboard and starts the cursor blink half a second after the cells exist.
        mHandler.sendEmptyMessageDelayed(0,500);
    }

    private void findView(View view,int with) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Each TextView is made a square of the cell width.
            tv.getLayoutParams().width = with;
            tv.getLayoutParams().height = with;
            mListView.add(tv);
        } else if (view instanceof ViewGroup) {
            ViewGroup iv = (ViewGroup) view;
            for (int i = 0; i < iv.getChildCount(); i++) {
                View v = iv.getChildAt(i);
                findView(v,  with);
            }
        } else if (view.getTag() != null) {
            view.getLayoutParams().height = with * 2 / 3;
            mListLine.add(view);
        }
    }

    private void input(int number) {
        int size = mListView.size() - 1;
        // Writes into the first empty cell; if every cell is filled, the digit is dropped.
        for (int i = 0; i <= size; i++) {
            TextView view = mListView.get(i);
            if (TextUtils.isEmpty(view.getText())) {
                view.setText(number + "");
                // Runs before mIndex moves; the listener fires only when the written cell is the
                // last one, e.g. with six cells only when i is 5.
                checkInputComplete(i, size);
                mIndex = i + 1;
                showLine();
                return;
            }
        }
    }

    private void checkInputComplete(int i, int size) {
        if (mListener != null && i == size) {
            StringBuffer sb = new StringBuffer();
            for (TextView view : mListView) {
                sb.append(view.getText().toString());
            }
            mListener.inputComplete(sb.toString());
        }
    }

    private void delete() {
        // Clears the last non-empty cell, so deletion always removes the most recent digit; with
        // all cells empty nothing changes.
        for (int i = mListView.size() - 1; i >= 0; i--) {
            TextView view = mListView.get(i);
            if (!TextUtils.isEmpty(view.getText())) {
                view.setText("");
                mIndex = i;
                showLine();
                return;
            }
        }
    }

    private void showLine() {
        // Clears every pending message, including a pending message 0, so only one blink loop runs
        // and it restarts at the new mIndex.
        mHandler.removeCallbacksAndMessages(null);
        for (View v : mListLine) {
            v.setVisibility(GONE);
        }
        mHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Stops the blink loop, which would otherwise keep posting messages after the view
            // leaves the window.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Receives the text of all cells joined in order once the last cell gets a digit.
     */
    public interface InputCompleteListener {
        void inputComplete(String code);
    }
}
