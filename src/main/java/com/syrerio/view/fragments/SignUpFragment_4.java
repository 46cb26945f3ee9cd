/*
 * Shows a sign-up question with a two-colour heading and routes the answer: No opens
 * SignUpFragment_1, Yes opens SignUpProgramConnectFragment, and the back image hands control to
 * the activity's back handling. The host must be a SignUpBaseActivity, since navigation casts
 * mContext to it.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.utils.AppConstant;

public class SignUpFragment_4 extends Fragment implements View.OnClickListener {
    private Context mContext;
    private TextView btnNo, btnYes, textBaritric;
    private LinearLayout what_does_linear;
    private ImageView imgViewBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> SignUpFragment_4 IS OPENED");
        View v = inflater.inflate(R.layout.signup_screen_four, container, false);
        initializeView(v);
        return v;
    }

    private void initializeView(View v) {
        mContext = getActivity();
        textBaritric = v.findViewById(R.id.textBaritric);
        btnNo = v.findViewById(R.id.btnNo);
        btnYes = v.findViewById(R.id.btnYes);
        what_does_linear = v.findViewById(R.id.what_does_linear);
        imgViewBack = v.findViewById(R.id.imgViewBack);
        // The heading joins two string resources, separated by AppConstant.SPACE, and colours each
        // one over its full length; setting it with BufferType.SPANNABLE keeps the colour spans in
        // the TextView.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(
                getString(R.string.did_your_bari_program_));
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#2F597A")), 0,
                str1.length(), 0);
        builder.append(str1);
        SpannableString str2 = new SpannableString(
                AppConstant.SPACE
                        + getString(R.string.a_code_to_connect));
        str2.setSpan(new ForegroundColorSpan(Color.parseColor("#832C44")), 0,
                str2.length(), 0);
        builder.append(str2);
        textBaritric.setText(builder, TextView.BufferType.SPANNABLE);

        // init listeners
        this.imgViewBack.setOnClickListener(this);
        this.btnNo.setOnClickListener(this);
        this.btnYes.setOnClickListener(this);
        this.what_does_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both answer buttons pass a null bundle and the same third moveToFragment flag, so
        // neither sends data to the next screen.
        if (v == btnNo) {
            ((SignUpBaseActivity) mContext).moveToFragment(new SignUpFragment_1(), null, true);
        } else if (v == btnYes) {
            ((SignUpBaseActivity) mContext).moveToFragment(new SignUpProgramConnectFragment(), null, true);
        } else if (v == imgViewBack) {
            // Back goes through the activity's own back handling instead of this fragment picking
            // a screen.
            getActivity().onBackPressed();
        }
    }
}
