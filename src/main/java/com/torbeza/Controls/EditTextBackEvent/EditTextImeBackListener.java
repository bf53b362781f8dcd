/*
 * Receiver for Back presses on an EditTextBackEvent, with its current text.
 */
package com.torbeza.Controls.EditTextBackEvent;

public interface EditTextImeBackListener {
    void onImeBack(EditTextBackEvent ctrl, String text);
}
