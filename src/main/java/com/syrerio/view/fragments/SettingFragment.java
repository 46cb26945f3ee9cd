/*
 * Shows the settings menu. A shared side-menu layout is inflated once, its settings section and
 * account row are made visible, and every row is wired to this fragment's onClick. Most rows open
 * another fragment through LandingScreen with the back stack enabled. The terms row opens an
 * external link, and the logout row, only when online, resets several stored flags and sends a
 * logout request while a progress dialog shows. onResume sets the surgery row's visibility from a
 * stored seek-bar value each time the screen returns.
 */
package com.syrerio.view.fragments;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.IResponseSessionManager;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.SessionManager;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private View view;
    /**
     * Set in initializeView, which runs from onCreateView before onResume, so onResume and the
     * click handlers can use it.
     */
    private Context mContext;
    private TextView language;
    private AlarmManager alarmManager;
    private DatabaseHandler mDataHandler;
    private ProgressDialog progressDialog;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        Log.d("screenLogOnOpen", "--------> SettingFragment IS OPENED");

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once at setup, so the row follows the stored value
        // each time the screen is shown; the string "150" hides it.
        if (PreferenceUtils.getSeekBarValue(mContext).equals("150")) {
            view.findViewById(R.id.surgery).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.surgery).setVisibility(View.VISIBLE);

        }

    }

    private void initializeView(View view) {

        // The layout is also used by other side-menu screens, so these sections are switched on
        // only here.
        view.findViewById(R.id.setting_view).setVisibility(View.VISIBLE);

        view.findViewById(R.id.my_account).setVisibility(View.VISIBLE);
        language = view.findViewById(R.id.tv_language);
        mContext = this.getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        // Created once and reused for every logout attempt.
        progressDialog = new ProgressDialog(mContext);
        TextView mTextViewTitle = view.findViewById(R.id.screenTitle);
        ImageView mImageViewIcon = view.findViewById(R.id.screenIcon);

        mTextViewTitle.setText(getString(R.string.side_menu_settings_title));
        mImageViewIcon.setImageResource(R.drawable.settings);

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "SettingsScreen-Open");
        setClickListeners(view);
    }

    private void setClickListeners(View view) {

        view.findViewById(R.id.my_information).setOnClickListener(this);
        view.findViewById(R.id.surgery).setOnClickListener(this);
        view.findViewById(R.id.devices_app).setOnClickListener(this);
        view.findViewById(R.id.password).setOnClickListener(this);
        view.findViewById(R.id.push_notification).setOnClickListener(this);
        view.findViewById(R.id.my_program).setOnClickListener(this);
        view.findViewById(R.id.personalization).setOnClickListener(this);
        view.findViewById(R.id.customize_meal).setOnClickListener(this);
        view.findViewById(R.id.language).setOnClickListener(this);
        view.findViewById(R.id.my_account).setOnClickListener(this);
        view.findViewById(R.id.terms_of_use).setOnClickListener(this);
        view.findViewById(R.id.logout).setOnClickListener(this);
    }



    /**
     * The dialog is shown before the request and dismissed in both the success and the failure
     * callback.
     */
    private void sendLogoutRequestToServer() {

        progressDialog.show();
        SessionManager.getInstance(mContext).sendLogoutRequestToServer(new IResponseSessionManager<String, String>() {
            @Override
            public void onSuccess(String responseObject, String message) {
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();

            }
        });
    }




    /**
     * Dispatches on view id; each of the twelve rows registered in setClickListeners has a branch,
     * and any other id does nothing.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.my_information) {
            moveToFragment(new PersonalInformationFragment(), null, true);
        } else if (view.getId() == R.id.surgery) {
            moveToFragment(new EditSurgeryFragment(), null, true);
        } else if (view.getId() == R.id.devices_app) {
            moveToFragment(new DeviceFragment(), null, true);
        } else if (view.getId() == R.id.password) {
            moveToFragment(new PasswordSettingFragment(), null, true);
        } else if (view.getId() == R.id.push_notification) {
            moveToFragment(new PushNotificationFragment(), null, true);
        } else if (view.getId() == R.id.my_program) {
            moveToFragment(new SurgeonConnectFragment(), null, true);
        } else if (view.getId() == R.id.personalization) {
            moveToFragment(new DefaultSearchFragment(), null, true);
        } else if (view.getId() == R.id.customize_meal) {
            moveToFragment(new CustomizeMealTypeFragment(), null, true);
        } else if (view.getId() == R.id.my_account) {
            moveToFragment(new MyAccountFragment(), null, true);
        } else if (view.getId() == R.id.language) {
            moveToFragment(new LanguageListFragment(), null, true);
        } else if (view.getId() == R.id.terms_of_use) {
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "TermsOfUseLink-Open");
            AppUtility.openLink(getActivity(), "https://www.app-vendor.example/terms-of-use/");
        } else if (view.getId() == R.id.logout) {

            // Local flags are reset only when online, so an offline tap changes nothing and just
            // shows the dialog.
            if (AppUtility.isConnectivityAvailable(mContext)) {
                PreferenceUtils.setDiscountAdCounter(getActivity(), 0);
                PreferenceUtils.setGoogleFit_status(getActivity(), false);
                PreferenceUtils.setGear_status(getActivity(), false);
                sendLogoutRequestToServer();

            } else {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }

        }
    }

    /**
     * The cast ties this fragment to a LandingScreen host; under any other activity it throws
     * ClassCastException.
     */
    private void moveToFragment(Fragment fragment, Bundle bundle, boolean isAddToBack) {
        ((LandingScreen) getActivity()).moveToFragment(fragment, bundle, isAddToBack);
    }

}
