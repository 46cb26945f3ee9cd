/*
 * Callback told whether the keyboard is visible after a change.
 */
package com.syrerio.view.interfaces;

public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean isKeyboardVisible);
}
