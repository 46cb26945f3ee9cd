package com.syrerio.view.dragDropViews;

/**
 * Interface for a ViewHolder to get notified when an item has been selected or cleared.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when an item starts being moved or swiped.
     * Implementations should update the item view to indicate its active state.
     */
    void onItemSelected();


    /**
     * Called when the move or swipe has completed, and the active item
     * state should be cleared.
     */
    void onItemClear();
}
