/*
 * Base for the app's activities that applies a locale through LocaleUtil on creation. It uses the
 * device's current locale until the sign-up-after-weight preference reads "1", and the locale
 * saved in preferences after that.
 */
package com.syrerio.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.LocaleUtil;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String signedUp = PreferenceUtils.getSignUpAfterWeightEnter(BaseActivity.this);
        if (!signedUp.equalsIgnoreCase("1")) {
                LocaleUtil.INSTANCE.onAttach(LocaleUtil.INSTANCE.onAttach(BaseActivity.this, AppUtility.getCurrentMobileLocale()));
        }
        else
            LocaleUtil.INSTANCE.onAttach(LocaleUtil.INSTANCE.onAttach(BaseActivity.this, PreferenceUtils.getLocale(BaseActivity.this)));
    }
}
