/*
 * Supplies the loading row that the Paginate library appends to an AbsListView while more items
 * load; the row is inflated without attaching it to the list, and bindView is empty because the
 * row shows no per-position data.
 */
package com.syrerio.view.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrerio.view.R;
import com.paginate.abslistview.LoadingListItemCreator;

public class CustomLoadingListItemCreator implements LoadingListItemCreator {

    @Override
    public View newView(int position, ViewGroup parent) {
        // Inflate the pagination loading layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.layout_pagination_loading, parent, false);
    }

    @Override
    public void bindView(int index, View view) {
    }
}
