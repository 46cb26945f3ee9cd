package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.dialog.ConfirmPassCodeDialog;
import com.syrerio.view.dialog.CreatePassCodeDialog;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

/**
 * Passcode and password settings, opened from the settings list. The switch turns the app passcode
 * on (create a four digit code, then confirm it) or off; LandingScreen and EnterPassCodeActivity ask
 * for the code while both the confirmed flag and the on flag are set. "Change passcode" runs the
 * same create and confirm steps; "Password" opens the account password change.
 */
public class PasswordSettingFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private CompoundButton passcodeSwitch;
    private TextView txtViewChangePasscode;
    private TextView txtViewChangePassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> PasswordSettingFragment IS OPENED");
        View view = inflater.inflate(R.layout.setting_password_ll, container, false);
        mContext = getActivity();

        passcodeSwitch = view.findViewById(R.id.passcodeSwitch);
        txtViewChangePasscode = view.findViewById(R.id.txtViewChangePasscode);
        txtViewChangePassword = view.findViewById(R.id.txtViewChangePassword);

        passcodeSwitch.setChecked(isPasscodeOn());
        passcodeSwitch.setOnClickListener(this);
        txtViewChangePasscode.setOnClickListener(this);
        txtViewChangePassword.setOnClickListener(this);
        updateChangePasscodeRow();
        return view;
    }

    private boolean isPasscodeOn() {
        return PreferenceUtils.getConfrmPAs_flag(mContext) && PreferenceUtils.getPasscode_onFlag(mContext);
    }

    private void updateChangePasscodeRow() {
        txtViewChangePasscode.setVisibility(isPasscodeOn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == passcodeSwitch) {
            if (passcodeSwitch.isChecked()) {
                // The switch shows on only once a code is created and confirmed.
                passcodeSwitch.setChecked(false);
                createPasscode();
            } else {
                PreferenceUtils.setPasscode_onFlag(mContext, false);
                updateChangePasscodeRow();
            }
        } else if (v == txtViewChangePasscode) {
            createPasscode();
        } else if (v == txtViewChangePassword) {
            ((LandingScreen) getActivity()).moveToFragment(new ResetPasswordFragment(), null, true);
        }
    }

    /**
     * Step 1: the create dialog stores the four digits as the passcode once all boxes are filled.
     */
    private void createPasscode() {
        CreatePassCodeDialog createPassCodeDialog = new CreatePassCodeDialog(mContext, getActivity(),
                (type, pin1, pin2, pin3, pin4, entered) -> {
                    if (!"txtViewSubmit".equals(type) || !isAdded()) {
                        return;
                    }
                    if (!entered) {
                        AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_four_digit_passcode));
                        return;
                    }
                    confirmPasscode();
                });
        createPassCodeDialog.show();
    }

    /**
     * Step 2: the code typed again must match the stored one, then the passcode is switched on.
     */
    private void confirmPasscode() {
        ConfirmPassCodeDialog confirmPassCodeDialog = new ConfirmPassCodeDialog(mContext, getActivity(),
                (type, confirmPin, confirmPin2, confirmPin3, confirmPin4, flag, confirmPasscode) -> {
                    if (!isAdded()) {
                        return;
                    }
                    if (confirmPasscode != null && confirmPasscode.equals(PreferenceUtils.getPASSCODE(mContext))) {
                        PreferenceUtils.setConfrmPAs_flag(mContext, true);
                        PreferenceUtils.setPasscode_onFlag(mContext, true);
                    } else {
                        PreferenceUtils.setConfrmPAs_flag(mContext, false);
                        AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_correct_passcode_again));
                    }
                    passcodeSwitch.setChecked(isPasscodeOn());
                    updateChangePasscodeRow();
                });
        confirmPassCodeDialog.show();
    }
}
