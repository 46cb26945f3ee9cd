/*
 * Feeds a ViewPager one full-size ImageView per drawable id in the given array. instantiateItem
 * builds and adds the view, destroyItem removes it, and the view itself is the key handed back to
 * the pager.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * This adapter is used for showing the intro screen images, one full-screen image per page.
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Drawable resource ids, indexed by page position; their count is the page count.
     */
    private final int[] mImageArray;

    public IntroPagerAdapter(Context context, int[] imageArray) {
        this.mContext = context;
        this.mImageArray = imageArray;
    }

    @Override
    public int getCount() {
        return mImageArray.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as its key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mImageArray[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
