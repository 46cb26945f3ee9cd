/*
 * Adjusts the EditorInfo the keyboard receives so a multi-line field still shows an action key.
 * After the superclass fills outAttrs, action bits overlapping IME_ACTION_DONE are replaced by
 * DONE, and the no-enter-action flag is cleared.
 */
package com.syrerio.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line EditText whose keyboard shows its IME action (e.g. "Done") instead of a new-line key.
 */
public class ActionEditText extends AppCompatEditText {

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Called first so outAttrs already holds the superclass's options before they are edited.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Only the action bits of imeOptions.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // Clear the existing action and set DONE.
            outAttrs.imeOptions ^= imeActions;
            // The XOR just cleared exactly those bits, so this OR leaves DONE as the only action.
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // TextView sets this flag on multi-line fields; clearing it makes the enter key
            // perform the action instead of inserting a new line.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }
}
