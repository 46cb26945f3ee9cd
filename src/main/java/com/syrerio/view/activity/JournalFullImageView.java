/*
 * Shows a swipeable full-screen gallery of images whose names or URLs arrive in the launching
 * intent's "images_list" extra. onCreate fills list_images before attaching ImagePagerAdapter,
 * which builds each page on demand as a black ImageView centred in a LinearLayout and loads it
 * through Universal Image Loader, with a placeholder bitmap for the loading, empty and failed
 * cases. The "isFromGroupSetting" extra chooses which base URL is put before non-absolute entries,
 * and whether empty or "null" entries get the placeholder directly. Lifecycle callbacks reset
 * LandingScreen's flag and a stored preference state, and keep ApplicationController's foreground
 * flag current.
 */
package com.syrerio.view.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

public class JournalFullImageView extends BaseActivity {

    private ViewPager mViewPager;
    private Context mContext;
    /**
     * Decoded once in onCreate, then wrapped in new BitmapDrawables for each page's loading, empty
     * and failure images.
     */
    private Bitmap default_bitmap;
    /**
     * Backs getCount, so when the extra is missing or empty this stays empty and the pager shows
     * no pages.
     */
    private ArrayList<String> list_images;
    /**
     * Chosen once from the intent, and read by the adapter for every page it builds.
     */
    private boolean comingFromGroupSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> JournalFullImageView IS OPENED");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image);
        mContext = this;
        AppUtility.addGoogleAnalyticsCustomEvent(JournalFullImageView.this, "JournalFullImageScreen-Open");
        default_bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.noimage_available);
        list_images = new ArrayList<>();
        if (getIntent() !=null) {
            String[] imagelist = getIntent().getStringArrayExtra("images_list");
            if(imagelist!=null && imagelist.length>0){
                // Keeps the array order, so pager position N shows the Nth string of the extra.
                Collections.addAll(list_images, imagelist);
            }
            if (getIntent().getBooleanExtra("isFromGroupSetting", false)) {
                comingFromGroupSetting = true;
            }
        }
        mViewPager = (ViewPager) findViewById(R.id.journalview_pager);
        // The adapter reads list_images directly, so the list must be filled before setAdapter
        // runs.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                System.out.println("Index"+index);
                mViewPager.setCurrentItem(index);
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        LandingScreen.firstTymflag = true;
        PreferenceUtils.setstate(this, false);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // onPause sets the same values as onDestroy, so the reset happens as soon as this screen
        // loses the foreground, not only when it is destroyed.
        LandingScreen.firstTymflag = true;
        PreferenceUtils.setstate(this, false);
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, but cleared only when no screen of the app is in the foreground.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills processInfo with this process's current importance, which the check below compares
        // against the foreground level.
        ActivityManager.getMyMemoryState(processInfo);
        if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            ApplicationController.isAppInForeground= false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationController.isAppInForeground= true;
    }

    /**
     * Builds one wrapper view per image, and ViewPager adds or removes these wrappers as pages
     * come into range.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list_images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundColor(Color.BLACK);
            // Both branches use the same loader options; they differ only in the base URL used and
            // in how empty entries are treated.
            if (comingFromGroupSetting) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(new BitmapDrawable(getResources(), default_bitmap))
                        .showImageForEmptyUri(new BitmapDrawable(getResources(), default_bitmap))
                        .showImageOnFail(new BitmapDrawable(getResources(), default_bitmap))
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();


                String profileUrl = list_images.get(position);
                // In the group-setting case an empty entry or the literal text "null" (any case)
                // skips the loader and shows the placeholder bitmap at once.
                if (TextUtils.isEmpty(profileUrl) || profileUrl.equalsIgnoreCase("null")) {
                    imageView.setImageBitmap(default_bitmap);
                } else {
                    // An entry that passes the URL check is loaded as is; otherwise it is taken as
                    // a relative name, so "a.jpg" becomes USER_PROFILE_IMG_URL + "a.jpg".
                    if (AppUtility.isValidUrl(profileUrl)) {
                        ImageLoader.getInstance().displayImage(profileUrl, imageView, options);
                    } else {
                        ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.USER_PROFILE_IMG_URL + profileUrl, imageView, options);
                    }
                }
            } else {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(new BitmapDrawable(getResources(), default_bitmap))
                        .showImageForEmptyUri(new BitmapDrawable(getResources(), default_bitmap))
                        .showImageOnFail(new BitmapDrawable(getResources(), default_bitmap))
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();


                String profileUrl = list_images.get(position);
                // Here an empty entry leaves the page as a plain black ImageView with no
                // placeholder, and "null" is not special-cased, so it is prefixed like any
                // relative name.
                if (!TextUtils.isEmpty(profileUrl)) {
                    if (AppUtility.isValidUrl(profileUrl)) {
                        ImageLoader.getInstance().displayImage(profileUrl, imageView, options);
                    } else {
                        ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.USER_JOURNAL_IMG_URL + profileUrl, imageView, options);
                    }
                }
            }
            // The wrapper centres the image inside a full-size page.
            final LinearLayout parentLayout = new LinearLayout(mContext);
            parentLayout.setOrientation(LinearLayout.HORIZONTAL);
            parentLayout.setGravity(Gravity.CENTER);
            parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            parentLayout.addView(imageView);

            view.addView(parentLayout, 0);

            // The wrapper itself is the page key, so isViewFromObject can match it by identity.
            return parentLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same wrapper instance that instantiateItem returned for this position.
            container.removeView((LinearLayout) object);
        }
    }

}
