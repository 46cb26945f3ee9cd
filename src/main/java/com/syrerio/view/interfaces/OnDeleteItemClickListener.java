/*
 * Position-based delete callbacks, split into saved and unsaved items.
 */
package com.syrerio.view.interfaces;

public interface OnDeleteItemClickListener {
    void onSavedDelete(int pos);

    void onUnSavedDelete(int pos);
}
