package com.syrerio.view.dragDropViews;

/**
 * Interface for adapters receiving touch helper callbacks.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Implementations here return true even when the move is ignored.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
