/*
 * Shows one non-surgical item, built from the name, recipe and picture arguments that the list
 * fragments pass. The name is rendered from HTML as a title, and the content is given inline CSS
 * and shown in a zoomed WebView. The picture loads through Universal Image Loader or is hidden. An
 * analytics event records that the screen opened.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NonSurgicalDetailFragment extends Fragment {
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        
        /**** --------QA TESTER-------- ****/
        Log.d("screenLogOnOpen", "--------> NonSurgicalDetailFragment IS OPENED");
		// The same cached-view handling as the list fragments, so the WebView and image load only
		// once per instance.
		if (view == null) {
			view = inflater.inflate(R.layout.instruction_detail_fragment,
					container, false);
			initializeView(view);

		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;

	}

	private void initializeView(View view) {
		final TextView txtPageName = (TextView) view
				.findViewById(R.id.discharge_details_page_name);
		final ImageView imgView = (ImageView) view
				.findViewById(R.id.discharge_details_page_imageView);
		WebView webView = (WebView) view
				.findViewById(R.id.discharge_details_page_web_descri);
		
		// getArguments() is dereferenced without a check. Both list fragments always pass name,
		// recipe and picture.
		String name = getArguments().getString("name");
		String recipe = getArguments().getString("recipe");
		String picture = getArguments().getString("picture");

		txtPageName.setText(Html.fromHtml(name));
		
		WebSettings webSettings = webView.getSettings();
	    // The dimension is added to the current zoom percentage, so a default of 100 with a value
	    // of 20 gives 120.
	    int fontScale = (int) getResources().getDimension(R.dimen.recipe_webView_Font);
	    webSettings.setTextZoom(webSettings.getTextZoom() + fontScale);
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			String encodeHtml  = AppUtility.addInlineCss(recipe);			
				// loadData expects percent-escaped data. URLEncoder writes spaces as "+", which
				// would otherwise show literally, so the plus signs are turned back into spaces.
				encodeHtml = URLEncoder.encode(encodeHtml, "utf-8");
				encodeHtml = encodeHtml.replaceAll("\\+", " ");
				webView.loadData(encodeHtml, "text/html; charset=UTF-8", null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		AppUtility.setWebUtils(webView);

		// A literal "null" string, as getString yields for a JSON null, is treated like a missing
		// picture and hides the image.
		if (!TextUtils.isEmpty(picture) && !picture.equalsIgnoreCase("null")) {
			ImageLoader.getInstance().displayImage(picture,
					imgView);
		} else {
			imgView.setVisibility(View.GONE);
		}
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
				"MainMenuNonSurgicalDetailScreen-Open");
	}
}
