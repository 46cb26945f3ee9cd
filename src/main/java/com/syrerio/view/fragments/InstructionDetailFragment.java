/*
 * Shows one instruction item from the fragment arguments: its title is rendered from HTML, its
 * HTML body goes into a WebView, and an optional header image is shown above it. onCreateView
 * inflates and initializes the layout only on the first call and keeps it in a field. Later calls
 * detach that cached view from its old parent and return it, so the arguments are read only once
 * per instance. getScreenWidth supplies the width from which the image height is derived.
 */
package com.syrerio.view.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InstructionDetailFragment extends Fragment {

    /**
     * Cached root view; it stays non-null after the first onCreateView, so initializeView runs
     * once per fragment instance.
     */
    private View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> InstructionDetailFragment IS OPENED");
        if (view == null) {
             view = inflater.inflate(R.layout.instruction_detail_fragment,
                    container, false);
             initializeView(view);
        } else {
            // A view can have only one parent, so the cached view is removed from its previous
            // container before the framework attaches it again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        return view;
    }

    /**
     * Method to initialize view related things.
     */
    private void initializeView(View view) {
        TextView txtPageName = (TextView) view
                .findViewById(R.id.discharge_details_page_name);
        ImageView imgDescription = (ImageView) view
                .findViewById(R.id.discharge_details_page_imageView);
        WebView description = (WebView) view
                .findViewById(R.id.discharge_details_page_web_descri);

        // These keys match the bundles built by InstructionFragment and InstructionNestedFragment,
        // where "recipe" carries the HTML content; getArguments() is assumed non-null here.
        String name = getArguments().getString("name");
        String des = getArguments().getString("recipe");
        String pimage = getArguments().getString("picture");

        txtPageName.setText(Html.fromHtml(name));

        WebSettings webSettings = description.getSettings();
        // getDimension returns pixels, and that value is added to the current zoom percentage,
        // e.g. 100 + 10 gives 110%.
        webSettings.setTextZoom(webSettings.getTextZoom()
                + (int) getResources().getDimension(
                R.dimen.recipe_webView_Font));

        try {
            // Both 1.3 and 1.5 line heights become 1.6, and replace rewrites every occurrence in
            // the HTML.
            if (des.contains("line-height:1.3")) {
                des = des.replace("line-height:1.3", "line-height:1.6");
            }
            if (des.contains("line-height:1.5")) {
                des = des.replace("line-height:1.5", "line-height:1.6");
            }

            description.getSettings().setJavaScriptEnabled(true);
            // With a null encoding, loadData treats the data as percent-encoded, so the HTML is
            // URL-encoded first. URLEncoder turns spaces into '+', and the replaceAll turns them
            // back into spaces so they don't show as literal plus signs.
            description.loadData(
                    URLEncoder.encode(AppUtility.addInlineCss(des), "utf-8")
                            .replaceAll("\\+", " "), "text/html; charset=UTF-8",
                    null);

        } catch (UnsupportedEncodingException e) {

            // Reached only if "utf-8" is unsupported, in which case nothing is loaded into the
            // WebView.
            e.printStackTrace();
        }
        AppUtility.setWebUtils(description);

        // The literal text "null" is treated like no picture; org.json's getString returns that
        // text for a JSON null.
        if (!TextUtils.isEmpty(pimage) && !pimage.equalsIgnoreCase("null")) {
            // COMPLEX_UNIT_PX returns the value unchanged, so width is simply the screen width in
            // pixels.
            int width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, getScreenWidth(),
                    getResources().getDisplayMetrics());

            // The height is 38% of the width, e.g. 1080 px gives round(410.4) = 410 px; the layout
            // params object is changed in place.
            int height = (int) Math.round((double) width * 0.38);
            ViewGroup.LayoutParams layoutParams = imgDescription.getLayoutParams();
            layoutParams.height = height;

            // A full URL is used as is, a value starting with "s3" is appended to the base URL
            // that has no trailing slash, and anything else is appended to the other base URL.
            if (AppUtility.isValidUrl(pimage)) {
                ImageLoader.getInstance().displayImage(pimage, imgDescription);
            } else if (pimage.startsWith("s3")) {
                ImageLoader.getInstance().displayImage(
                        AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL_Without_Slash
                                + pimage, imgDescription);
            } else {
                ImageLoader.getInstance().displayImage(
                        AppConstant.IMAGE_URLS.Recipe_Thumb_Image_URL + pimage,
                        imgDescription);
            }

        } else {
            imgDescription.setVisibility(View.GONE);
        }

        // add google analytics custom event
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                "InstructionsDetailScreen-Open");

    }

    /**
     * Needs the fragment to be attached, since getActivity() supplies the window manager.
     */
    private int getScreenWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

}
