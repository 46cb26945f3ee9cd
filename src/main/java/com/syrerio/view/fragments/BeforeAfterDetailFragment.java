/*
 * Shows one before-and-after entry, picked by the "position" argument, from the list held
 * statically by BeforeAfterListFragment. Each entry is a string array: index 1 holds the HTML
 * description, index 2 the before image and index 3 the after image. Images load through the
 * universal image loader, and a missing image hides its tile. Tapping an image opens
 * BeforeFullimageFragment on LandingScreen with that image's path. Both tiles are sized from half
 * the screen width.
 */
package com.syrerio.view.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class BeforeAfterDetailFragment extends Fragment {
    /**Variables and data type declaration **/
    private ImageView mBeofreImageView, mPatientAfterImageView;
    private WebView mPateintDis;
    private String mBeforeImageStr, mAfteImageStr;
    private int screenWidth;
    private RelativeLayout beforeLayout, afterLayout;
    /**
     * Set to the list fragment's static list reference, so it reflects whatever that list holds
     * when this view is built.
     */
    private ArrayList<String[]> mResponceArray = null;
    private int mPosition;

    /** OnCreate view **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> BeforeAfterDetailFragment IS OPENED");
        View view = inflater.inflate(R.layout.before_after_section, container, false);
        initializeGUI(view);
        return view;
    }

    /** Initializes the views **/
    private void initializeGUI(View view) {
        mResponceArray = new ArrayList<String[]>();
        mResponceArray = BeforeAfterListFragment.mResponceArray;
        // Requires arguments whose position indexes an entry in the shared list.
        mPosition = getArguments().getInt("position");
        mBeofreImageView = (ImageView) view.findViewById(R.id.beforeImageView);
        mPatientAfterImageView = (ImageView) view.findViewById(R.id.afterImageView);
        mPateintDis = (WebView) view.findViewById(R.id.before_after_titletxt);
        beforeLayout = (RelativeLayout) view.findViewById(R.id.beforeLayout);
        afterLayout = (RelativeLayout) view.findViewById(R.id.afterLayout);
        TextView clickLargeTextView = view.findViewById(R.id.clickLargeTextView);
        if (mResponceArray != null) {
            mBeforeImageStr = mResponceArray.get(mPosition)[2];
            mAfteImageStr = mResponceArray.get(mPosition)[3];
        }
        AppUtility.setWebUtils(mPateintDis);
        // An image string is used as-is when it is a valid URL. It gets the base URL without a
        // trailing slash when it starts with "s3", and the base URL with a slash otherwise.
        if (!TextUtils.isEmpty(mBeforeImageStr) && !mBeforeImageStr.equalsIgnoreCase("")) {
            mBeofreImageView.setTag(mBeforeImageStr);
            if (AppUtility.isValidUrl(mBeforeImageStr)) {
                ImageLoader.getInstance().displayImage(mBeforeImageStr, mBeofreImageView);
            } else if (mBeforeImageStr.startsWith("s3")) {
                ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL_Without_Slash + mBeforeImageStr, mBeofreImageView);
            } else {
                ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL + mBeforeImageStr, mBeofreImageView);
            }
        } else {
            beforeLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mAfteImageStr) && !mAfteImageStr.equalsIgnoreCase("")) {
            mPatientAfterImageView.setTag(mAfteImageStr);
            if (AppUtility.isValidUrl(mAfteImageStr)) {
                ImageLoader.getInstance().displayImage(mAfteImageStr, mPatientAfterImageView);
            } else if (mAfteImageStr.startsWith("s3")) {
                ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL_Without_Slash + mAfteImageStr, mPatientAfterImageView);
            } else {
                ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL + mAfteImageStr, mPatientAfterImageView);
            }
        } else {
            afterLayout.setVisibility(View.GONE);
        }
        // The enlarge hint is hidden only when both images are missing.
        if (TextUtils.isEmpty(mBeforeImageStr) && TextUtils.isEmpty(mAfteImageStr)) {
            clickLargeTextView.setVisibility(View.GONE);
        }
        String disStr = "";
        if (mResponceArray != null) {
            disStr = mResponceArray.get(mPosition)[1];
        }
        try {
            mPateintDis.getSettings().setJavaScriptEnabled(true);
            // URLEncoder encodes spaces as "+", so they are turned back into spaces before
            // loadData; otherwise the page would show plus signs.
            String encodedHtml = URLEncoder.encode(AppUtility.addInlineCss(disStr), "utf-8").replaceAll("\\+", " ");
            mPateintDis.loadData(encodedHtml, "text/html; charset=UTF-8", null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Applying a pixel unit returns the width unchanged, so screenWidth is the display width
        // in pixels.
        screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getScreenWidth(), getResources().getDisplayMetrics());
        // Each tile is a square of half the width less 20 px; a 1080 px screen gives 520 by 520.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 2 - 20, screenWidth / 2 - 20);
        beforeLayout.setLayoutParams(layoutParams);
        // One params object is assigned to both layouts, so these margins are set on the same
        // object the before layout holds.
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        afterLayout.setLayoutParams(layoutParams);
        mBeofreImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Reads the path from the shared list again at tap time, not from the field loaded
                // earlier.
                bundle.putString("ImagePath", mResponceArray.get(mPosition)[2]);
                ((LandingScreen) getActivity()).moveToFragment(new BeforeFullimageFragment(), bundle, true);
            }
        });
        mPatientAfterImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ImagePath", mResponceArray.get(mPosition)[3]);
                ((LandingScreen) getActivity()).moveToFragment(new BeforeFullimageFragment(), bundle, true);
            }
        });

    }

    /** @return screen width **/
    private int getScreenWidth() {
        // Width in pixels of the default display, as reported by getSize.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

}
