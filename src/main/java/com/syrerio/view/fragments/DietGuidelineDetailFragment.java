/*
 * Shows one diet guideline from the arguments "name", "recipe" and "picture". It renders the name
 * as HTML, the content in a WebView with line heights normalised to 1.6, and an optional picture.
 * The inflated view is cached, so setup runs only on the first onCreateView and later calls detach
 * the view from its old parent.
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

public class DietGuidelineDetailFragment extends Fragment{

	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> DietGuidelineDetailFragment IS OPENED");
		if (view == null) {

			view = inflater.inflate(R.layout.diet_guideline_detail_fragment, container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	private void initializeView(View view){
		TextView txtViewName= (TextView)view.findViewById(R.id.discharge_details_page_name);
		ImageView imgViewName= (ImageView)view.findViewById(R.id.discharge_details_page_imageView);
		WebView webViewDetail = (WebView)view.findViewById(R.id.discharge_details_page_web_descri);
		String nameStr=getArguments().getString("name");
		String recipeStr=getArguments().getString("recipe");
		String imageStr=getArguments().getString("picture");

		// The name may contain markup, so it goes through Html.fromHtml and is not set as plain
		// text.
		txtViewName.setText(Html.fromHtml(nameStr));

		WebSettings s = webViewDetail.getSettings();
		s.setTextZoom(s.getTextZoom()+(int)getResources().getDimension(R.dimen.recipe_webView_Font));

		try {

			// The recipe must be non-null. A NullPointerException from contains is not caught by
			// the UnsupportedEncodingException handler.
			if(recipeStr.contains("line-height:1.3")) {
				recipeStr= recipeStr.replace("line-height:1.3", "line-height:1.6");
			}
			if(recipeStr.contains("line-height:1.5")) {
				recipeStr= recipeStr.replace("line-height:1.5", "line-height:1.6");
			}

			webViewDetail.getSettings().setJavaScriptEnabled(true);
			String str=AppUtility.addInlineCss(recipeStr);
			// Encoded spaces come back as '+', and this replaceAll restores them. A literal '+' is
			// sent as %2B.
			webViewDetail.loadData(URLEncoder.encode(str, "utf-8").replaceAll("\\+", " "),
					"text/html; charset=UTF-8", null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		AppUtility.setWebUtils(webViewDetail);
		
		// An empty picture, or the literal text "null", hides the image view. Otherwise its height
		// is 0.37 of the screen width. For example, 1080 px gives round(399.6) = 400.
		if (TextUtils.isEmpty(imageStr) || imageStr.equalsIgnoreCase("null")) {
			imgViewName.setVisibility(View.GONE);
		} else {
			int ScreenWidth = getScreenWidth();
			// With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so dispWidth
			// equals the width in pixels.
			int dispWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, ScreenWidth, getResources().getDisplayMetrics());
			int width = (int) Math.round(dispWidth*0.37);
			imgViewName.getLayoutParams().height = width;
		}

		// An absolute URL is loaded as it is. Anything else is treated as a file name under the
		// recipe image base URL. This load also runs when the image view is hidden.
		if(AppUtility.isValidUrl(imageStr)){
			ImageLoader.getInstance().displayImage(imageStr, imgViewName);
		}else{
			ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.Recipe_Full_Image_URL+imageStr, imgViewName);
		}

		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "DietGuideLineDetailScreen-Open");
	}

	@SuppressWarnings("deprecation")
	private int getScreenWidth(){
		Display display = getActivity().getWindowManager().getDefaultDisplay();  
		Point size = new Point();  
		display.getSize(size);  
		int width = size.x;  
		return width;
	}
	

}
