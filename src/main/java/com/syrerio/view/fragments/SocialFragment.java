/*
 * Shows a support-group screen with two HTML-formatted text blocks, a button that opens a group
 * page and a checkbox that stores a don't-show preference. The view is inflated fresh on every
 * onCreateView and not cached.
 */
package com.syrerio.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

public class SocialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> SocialFragment IS OPENED");


        View view = inflater.inflate(R.layout.syrerio_support_group, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {

        Button btnFacebook = (Button) view.findViewById(R.id.social_fb_btn);
        TextView social_text_2 = (TextView) view.findViewById(R.id.textViewTwo);
        TextView social_text_1 = (TextView) view.findViewById(R.id.social_textView);
        CheckBox checkboxDontShow = (CheckBox) view.findViewById(R.id.checkboxDontShow);

        // Html.fromHtml renders the markup in these string resources, so their tags appear as
        // styling and not as literal text.
        social_text_2.setText(Html.fromHtml(getResources().getString(R.string.social_text_2)));
        social_text_1.setText(Html.fromHtml(getResources().getString(R.string.social_text_1)));




        btnFacebook.setOnClickListener(v -> {

            try {
                // If the named app is installed, the group opens through that app's own URI
                // scheme; otherwise the web address opens. An ActivityNotFoundException on the app
                // path is only logged and does not fall back to the web address.
                if (AppUtility.appInstalledOrNot(getActivity(), "com.facebook.katana"))
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/100000000000000/"));
                        this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/100000000000000/"));
                    this.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        // Saves the checkbox state on every change, so unchecking it clears the preference again.
        checkboxDontShow.setOnCheckedChangeListener((compoundButton, b) -> PreferenceUtils.setSocial_Dontshow(getActivity(), b));
    }
}
