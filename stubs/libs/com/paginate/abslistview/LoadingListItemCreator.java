// Stand-in for the Paginate library's LoadingListItemCreator (AbsListView flavour): makes and binds
// the "loading" row that Paginate appends to a list or grid while more items are being fetched.
package com.paginate.abslistview;

import android.view.View;
import android.view.ViewGroup;

public interface LoadingListItemCreator {

    View newView(int position, ViewGroup parent);

    void bindView(int position, View view);
}
