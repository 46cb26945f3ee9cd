/*
 * Position-based callbacks for item click, delete and a more action.
 */
package com.syrerio.view.interfaces;

public interface OnClickItemListener {
    void onClick(int pos);

    void onClickDelete(int pos);

    void onClickMore(int pos, boolean isVisible);
}
