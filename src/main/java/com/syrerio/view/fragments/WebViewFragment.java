/*
 * Renders an HTML string passed in the "urlVideo" argument inside a WebView; the inflated view is
 * cached so the content is loaded only once per fragment instance.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.utils.AppUtility;

public class WebViewFragment extends Fragment {
	
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen","--------> WebViewFragment IS OPENED");

		// A cached view is detached from its previous parent before being returned again, since a
		// View can have only one parent.
		if(view == null){
			view = inflater.inflate(R.layout.web_view_frag, container, false);
			initializeView(view);
		}else{
			ViewGroup parent = (ViewGroup)view.getParent();
			if(parent != null)
				parent.removeView(view);
		}
		
		return view;
	}
	
	private void initializeView(View view){
		WebView pageWebView 	= (WebView) view.findViewById(R.id.webView);
		// The argument is treated as HTML markup, not an address, because loadData renders the
		// string itself.
		String webString		= getArguments().getString("urlVideo");
		// JavaScript is enabled before loading so that scripts in the markup can run.
		pageWebView.getSettings().setJavaScriptEnabled(true);
		pageWebView.loadData(webString, "text/html", "utf-8");
		AppUtility.setWebUtils(pageWebView);
	}

}
