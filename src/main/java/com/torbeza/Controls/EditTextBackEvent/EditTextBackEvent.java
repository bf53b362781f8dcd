/*
 * An EditText that reports the Back key release to an optional listener, along with the field's
 * current text. The key is seen in onKeyPreIme, before the input method handles it.
 */
package com.torbeza.Controls.EditTextBackEvent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextBackEvent extends EditText {

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up half of a Back press fires the listener, so one press gives one call.
        // With no listener set, the event just goes on through normal dispatch below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mOnImeBack != null) mOnImeBack.onImeBack(EditTextBackEvent.this, this.getText().toString());
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Null until setOnEditTextImeBackListener is called. Setting it again replaces the earlier
     * listener.
     */
    private EditTextImeBackListener mOnImeBack;

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }
}
