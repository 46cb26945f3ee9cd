/*
 * Single callback that reports the clicked item's position.
 */
package com.syrerio.view.interfaces;

public interface OnSingleItemClickListener {
    void onClick(int pos);
}
