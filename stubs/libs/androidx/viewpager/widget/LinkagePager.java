// Stand-in for the cover-flow library's LinkagePager: a ViewPager that a LinkagePagerContainer
// hosts (the container shows the neighbouring pages beside it). Its listener and transformer types
// are ViewPager's (LinkagePager.OnPageChangeListener, LinkagePager.PageTransformer).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinkagePager extends ViewPager {

    public LinkagePager(Context context) {
        super(context);
    }

    public LinkagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
