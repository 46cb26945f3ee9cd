/*
 * Shows one FAQ entry: the "question" argument as an HTML-formatted title and the "answer"
 * argument in a WebView, with inline CSS added by AppUtility. The inflated view is kept in a field
 * and reused on later onCreateView calls, so initializeView runs once per fragment instance.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.text.Html;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FAQDetailFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FAQDetailFragment IS OPENED");

        // A reused view is first detached from its old parent, because a View can have only one
        // parent and adding it again would throw IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.instruction_detail_fragment, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;

    }

    private void initializeView(View rootView) {
        final TextView textView_pageName = rootView.findViewById(R.id.discharge_details_page_name);
        ImageView imageView = rootView.findViewById(R.id.discharge_details_page_imageView);
        final WebView webViewPageDescr = rootView.findViewById(R.id.discharge_details_page_web_descri);

        // The arguments must be present and contain "question" and "answer", because getString is
        // called on them without a null check.
        Bundle bundle = getArguments();

        String title = bundle.getString("question");
        String description = bundle.getString("answer");

        textView_pageName.setText(Html.fromHtml(title));

        WebSettings webSettings = webViewPageDescr.getSettings();
        // The dimension value is added to the current text zoom percentage, so the answer text is
        // enlarged by that many percent.
        int fontSize = (int) getResources().getDimension(R.dimen.recipe_webView_Font);
        webSettings.setTextZoom(webSettings.getTextZoom() + fontSize);

        try {
            // URLEncoder turns spaces into '+', and a data load would show them as literal plus
            // signs, so they are turned back into spaces. Real '+' characters are encoded as %2B
            // and are not affected.
            webViewPageDescr.loadData(URLEncoder.encode(AppUtility.addInlineCss(description), "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AppUtility.setWebUtils(webViewPageDescr);
        imageView.setVisibility(View.GONE);
    }
}
