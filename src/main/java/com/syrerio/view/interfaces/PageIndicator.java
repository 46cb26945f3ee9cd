package com.syrerio.view.interfaces;

import androidx.viewpager.widget.LinkagePager;

/**
 * Extends the page listener so the indicator can follow page changes of the pager it is bound to.
 */
public interface PageIndicator extends LinkagePager.OnPageChangeListener {
    /**
     * Bind the indicator to a LinkagePager.
     */
    void setViewPager(LinkagePager view);

    /**
     * Bind the indicator to a LinkagePager, starting at the given position.
     */
    void setViewPager(LinkagePager view, int initialPosition);

    /**
     * Set the current page of both the pager and indicator.
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(LinkagePager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the page list has changed.
     */
    void notifyDataSetChanged();
}
