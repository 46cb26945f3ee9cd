// Stand-in for the Paginate library's Paginate (AbsListView flavour only): watches a ListView or
// GridView scroll, asks the callbacks for the next page when the end comes within a threshold, and
// shows a loading row at the end of the list while items remain to be loaded.
package com.paginate;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.paginate.abslistview.LoadingListItemCreator;

public abstract class Paginate {

    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    public abstract void setHasMoreDataToLoad(boolean hasMoreDataToLoad);

    public abstract void unbind();

    public static AbsListViewBuilder with(AbsListView absListView, Callbacks callbacks) {
        return new AbsListViewBuilder(absListView, callbacks);
    }

    public static class AbsListViewBuilder {
        private final AbsListView absListView;
        private final Callbacks callbacks;
        private int loadingTriggerThreshold = 5;
        private boolean addLoadingListItem = true;
        private LoadingListItemCreator loadingListItemCreator;

        AbsListViewBuilder(AbsListView absListView, Callbacks callbacks) {
            this.absListView = absListView;
            this.callbacks = callbacks;
        }

        public AbsListViewBuilder setLoadingTriggerThreshold(int threshold) {
            this.loadingTriggerThreshold = threshold;
            return this;
        }

        public AbsListViewBuilder addLoadingListItem(boolean addLoadingListItem) {
            this.addLoadingListItem = addLoadingListItem;
            return this;
        }

        public AbsListViewBuilder setLoadingListItemCreator(LoadingListItemCreator creator) {
            this.loadingListItemCreator = creator;
            return this;
        }

        public Paginate build() {
            if (absListView.getAdapter() == null) {
                throw new IllegalStateException("Adapter needs to be set before Paginate is built");
            }
            return new AbsListViewPaginate(absListView, callbacks, loadingTriggerThreshold,
                    addLoadingListItem, loadingListItemCreator);
        }
    }

    private static class AbsListViewPaginate extends Paginate implements AbsListView.OnScrollListener {
        private final AbsListView absListView;
        private final Callbacks callbacks;
        private final int threshold;
        private final ListAdapter userAdapter;
        private final LoadingAdapter wrapper;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
                checkEndOffset();
            }

            @Override
            public void onInvalidated() {
                wrapper.notifyDataSetInvalidated();
            }
        };

        AbsListViewPaginate(AbsListView absListView, Callbacks callbacks, int threshold,
                            boolean addLoadingRow, LoadingListItemCreator creator) {
            this.absListView = absListView;
            this.callbacks = callbacks;
            this.threshold = threshold;
            this.userAdapter = absListView.getAdapter();
            // In this stub, with no creator there is no loading row at all, while the real library
            // falls back to a default loading row.
            this.wrapper = new LoadingAdapter(userAdapter, creator, addLoadingRow && creator != null);
            userAdapter.registerDataSetObserver(observer);
            absListView.setAdapter(wrapper);
            // This takes the list's one scroll listener slot. The real builder can pass scroll
            // events on to another listener, which this stub gives no way to set.
            absListView.setOnScrollListener(this);
            checkEndOffset();
        }

        @Override
        public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
            wrapper.setShowLoading(hasMoreDataToLoad);
        }

        @Override
        public void unbind() {
            absListView.setOnScrollListener(null);
            userAdapter.unregisterDataSetObserver(observer);
            absListView.setAdapter(userAdapter);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            checkEndOffset();
        }

        private void checkEndOffset() {
            wrapper.setShowLoading(!callbacks.hasLoadedAllItems());
            int totalItemCount = userAdapter.getCount();
            int lastVisible = absListView.getLastVisiblePosition();
            if (lastVisible < 0) {
                lastVisible = absListView.getFirstVisiblePosition() + absListView.getChildCount() - 1;
            }
            if ((totalItemCount - lastVisible - 1) <= threshold || totalItemCount == 0) {
                if (!callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
                    callbacks.onLoadMore();
                }
            }
        }
    }

    /** The user's adapter plus, while more items remain, one loading row at the end. */
    private static class LoadingAdapter extends BaseAdapter {
        private final ListAdapter wrapped;
        private final LoadingListItemCreator creator;
        private final boolean loadingRowEnabled;
        private boolean showLoading = true;

        LoadingAdapter(ListAdapter wrapped, LoadingListItemCreator creator, boolean loadingRowEnabled) {
            this.wrapped = wrapped;
            this.creator = creator;
            this.loadingRowEnabled = loadingRowEnabled;
        }

        void setShowLoading(boolean showLoading) {
            if (this.showLoading != showLoading) {
                this.showLoading = showLoading;
                notifyDataSetChanged();
            }
        }

        private boolean isLoadingRow(int position) {
            return loadingRowEnabled && showLoading && position == wrapped.getCount();
        }

        @Override
        public int getCount() {
            return wrapped.getCount() + (loadingRowEnabled && showLoading ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return isLoadingRow(position) ? null : wrapped.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return isLoadingRow(position) ? -1 : wrapped.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadingRow(position) ? wrapped.getViewTypeCount() : wrapped.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return !isLoadingRow(position) && wrapped.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isLoadingRow(position)) {
                View view = convertView != null ? convertView : creator.newView(position, parent);
                creator.bindView(position, view);
                return view;
            }
            return wrapped.getView(position, convertView, parent);
        }
    }
}
