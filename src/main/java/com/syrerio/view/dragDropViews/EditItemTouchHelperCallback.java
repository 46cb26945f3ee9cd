package com.syrerio.view.dragDropViews;

/**
 * Drag-only callback for the customize-menu list; it works as CustomDragDropItemHelper does (long
 * press to pick a row up, drag up or down to reorder, no swiping).
 */
public class EditItemTouchHelperCallback extends CustomDragDropItemHelper {

    public EditItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }
}
