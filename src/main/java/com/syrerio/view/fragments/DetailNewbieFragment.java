/*
 * Shows one titled HTML entry taken from the fragment arguments "name" and "recipe" in a WebView,
 * with JavaScript on. Before loading, it raises the text zoom and sets line-height values of 1.3
 * and 1.5 to 1.6. The inflated view is kept in a field, so later onCreateView calls reuse it and
 * do not run initializeView again.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.utils.AppUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DetailNewbieFragment extends Fragment{

	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> DetailNewbieFragment IS OPENED");		
		// A view can have only one parent. A reused view is detached from its old container before
		// it is returned; otherwise adding it again would throw.
		if (view == null) {

			view = inflater.inflate(R.layout.detail_newbie, container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	private void initializeView(View view){
		TextView txtViewName= (TextView)view.findViewById(R.id.discharge_details_page_name);
		WebView webViewDetail = (WebView)view.findViewById(R.id.discharge_details_page_web_descri);
		// getArguments() must be non-null here, or this line throws a NullPointerException.
		String nameStr=getArguments().getString("name");
		String recipeStr=getArguments().getString("recipe");
		txtViewName.setText(nameStr);

		WebSettings s = webViewDetail.getSettings();
		// The dimension is added to the current zoom percentage. For example, a zoom of 100 plus a
		// dimension that resolves to 20 gives 120.
		s.setTextZoom(s.getTextZoom() + (int)getResources().getDimension(R.dimen.recipe_webView_Font));
		
		try {
	
		    // Both older line heights become 1.6. A null recipe skips both rewrites.
		    if (recipeStr!=null&&recipeStr.contains("line-height:1.3")) {
		    	recipeStr= recipeStr.replace("line-height:1.3", "line-height:1.6"); 
		    }
		    if (recipeStr!=null && recipeStr.contains("line-height:1.5")) {
		    	recipeStr= recipeStr.replace("line-height:1.5", "line-height:1.6"); 
		    }
		    
			webViewDetail.getSettings().setJavaScriptEnabled(true);
			String str=AppUtility.addInlineCss(recipeStr);
			// URLEncoder writes spaces as '+', and this line turns them back into spaces. A
			// literal '+' in the content is encoded as %2B, so it is not changed.
			webViewDetail.loadData(URLEncoder.encode(str, "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	      AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "NewbieDetailScreen-Open");
	}
	
}
