/*
 * Shows a three-tab profile area: tab clicks build a new tab screen, swap it into
 * personalInfoContainer through the activity's fragment manager and restyle the tab labels. The
 * last screen placed is remembered so onDestroyView can take it out of that manager, because
 * nothing else removes it there. The nested EditPersonalInfoFragment fills its fields from
 * PreferenceUtils and requires a first name on save. It then posts the whole profile, with only
 * name, last name, phone and target weight taken from the fields, and copies those four back into
 * preferences only when the server's reply says success.
 */
package com.syrerio.view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My information" screen with three tabs: personal info (1), journey (2) and surgery (3). The tab
 * screens are placed in this screen's container through the activity's fragment manager, so while
 * one is shown the base container still holds this fragment (EditSurgeryFragment relies on that to
 * move on to the journey tab after saving).
 */
public class PersonalInformationFragment extends Fragment implements View.OnClickListener {

    /**
     * Tab labels; tabSelector draws their selected and dimmed states, and onClick compares the
     * clicked view against them by identity.
     */
    private TextView txtViewPersonalInfoTab;
    private TextView txtViewJourneyTab;
    private TextView txtViewSurgeryTab;
    /**
     * The tab screen last handed to the activity's fragment manager. It is kept because that
     * manager, not this fragment's child manager, owns it, so this fragment has to remove it
     * itself.
     */
    private Fragment currentTabFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> PersonalInformationFragment IS OPENED");
        View view = inflater.inflate(R.layout.personal_information_screen, container, false);
        txtViewPersonalInfoTab = view.findViewById(R.id.txtViewPersonalInfoTab);
        txtViewJourneyTab = view.findViewById(R.id.txtViewJourneyTab);
        txtViewSurgeryTab = view.findViewById(R.id.txtViewSurgeryTab);
        txtViewPersonalInfoTab.setOnClickListener(this);
        txtViewJourneyTab.setOnClickListener(this);
        txtViewSurgeryTab.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view starts on the personal info tab, so coming back to this screen never
        // restores the tab that was open before.
        moveToFragment(new EditPersonalInfoFragment());
        tabSelector(1);
    }

    @Override
    public void onClick(View v) {
        // Each click builds a fresh tab screen, even for the tab already shown, so unsaved typing
        // in the current tab is dropped and the tab reloads from preferences.
        if (v == txtViewPersonalInfoTab) {
            moveToFragment(new EditPersonalInfoFragment());
            tabSelector(1);
        } else if (v == txtViewJourneyTab) {
            moveToFragment(new EditJourneyNewFragment());
            tabSelector(2);
        } else if (v == txtViewSurgeryTab) {
            moveToFragment(new EditSurgeryFragment());
            tabSelector(3);
        }
    }

    /**
     * Shows the given screen in the tab container.
     */
    public void moveToFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        // Without a live activity nothing is committed and currentTabFragment keeps pointing at
        // the previous screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Stored before the commit runs, so onDestroyView can remove this screen even if the
        // replace has only been queued.
        currentTabFragment = fragment;
        // replace drops whatever screen was in the container. commitAllowingStateLoss does not
        // throw when the activity has already saved its state; the change may then be missing
        // after a restore.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.personalInfoContainer, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Marks tab 1, 2 or 3 as the selected one.
     */
    public void tabSelector(int tab) {
        // Any number other than 1, 2 or 3 deselects all three labels and dims them all. Example:
        // tab 2 selects the journey label at full opacity and leaves the other two at 0.5.
        txtViewPersonalInfoTab.setSelected(tab == 1);
        txtViewJourneyTab.setSelected(tab == 2);
        txtViewSurgeryTab.setSelected(tab == 3);
        txtViewPersonalInfoTab.setAlpha(tab == 1 ? 1f : 0.5f);
        txtViewJourneyTab.setAlpha(tab == 2 ? 1f : 0.5f);
        txtViewSurgeryTab.setAlpha(tab == 3 ? 1f : 0.5f);
    }

    @Override
    public void onDestroyView() {
        // The tab screen lives in the activity's manager; it goes when this screen's view goes.
        FragmentActivity activity = getActivity();
        // A removal after the manager has saved its state is skipped; the tab screen then stays in
        // the activity's manager.
        if (currentTabFragment != null && activity != null && !activity.isFinishing()
                && !activity.getSupportFragmentManager().isStateSaved()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(currentTabFragment)
                    .commitAllowingStateLoss();
        }
        // Cleared so a later view never removes a screen that belongs to an earlier one.
        currentTabFragment = null;
        super.onDestroyView();
    }

    /**
     * Tab 1: name, phone and target weight of the user; the email is shown only. Save sends the
     * whole profile to UPDATE_USER_PROFILE_URL and keeps the new values once the server accepts them.
     */
    public static class EditPersonalInfoFragment extends Fragment implements View.OnClickListener {

        /**
         * View references filled in onCreateView; mContext is the hosting activity.
         */
        private Context mContext;
        private EditText edtTextFirstName;
        private EditText edtTextLastName;
        private EditText edtTextEmail;
        private EditText edtTextPhone;
        private EditText edtTextTargetWeight;
        private TextView txtViewSaveBtn;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.edit_personal_info, container, false);
            mContext = getActivity();
            edtTextFirstName = view.findViewById(R.id.edtTextFirstName);
            edtTextLastName = view.findViewById(R.id.edtTextLastName);
            edtTextEmail = view.findViewById(R.id.edtTextEmail);
            edtTextPhone = view.findViewById(R.id.edtTextPhone);
            edtTextTargetWeight = view.findViewById(R.id.edtTextTargetWeight);
            txtViewSaveBtn = view.findViewById(R.id.txtViewSaveBtn);

            // Fields are filled from preferences each time the view is built, so they show the
            // last values the server accepted, not earlier unsaved edits.
            edtTextFirstName.setText(PreferenceUtils.getUserName(mContext));
            edtTextLastName.setText(PreferenceUtils.getUserLastName(mContext));
            edtTextEmail.setText(PreferenceUtils.getUserEmail(mContext));
            // The email field cannot be edited; the request takes the email from preferences, not
            // from this field.
            edtTextEmail.setEnabled(false);
            edtTextPhone.setText(PreferenceUtils.getUserPhone(mContext));
            edtTextTargetWeight.setText(PreferenceUtils.getUserTargetWeight(mContext));
            txtViewSaveBtn.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            if (v == txtViewSaveBtn) {
                // Only the first name is required. Last name, phone and target weight are trimmed
                // and may go out as empty strings.
                String firstName = edtTextFirstName.getText().toString().trim();
                if (TextUtils.isEmpty(firstName)) {
                    AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_first_name));
                    return;
                }
                sendProfileToServer(firstName, edtTextLastName.getText().toString().trim(),
                        edtTextPhone.getText().toString().trim(), edtTextTargetWeight.getText().toString().trim());
            }
        }

        private void sendProfileToServer(final String firstName, final String lastName, final String phone, final String targetWeight) {
            // A JSONException while filling stops at the failing key, and the request is still
            // sent with the keys added so far.
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("user_id", PreferenceUtils.getUserID(mContext));
                jsonParams.put("clinic_id", "48");
                jsonParams.put("first_name", firstName);
                jsonParams.put("last_name", lastName);
                // Everything except the four edited values is read back from preferences, so the
                // server receives the full profile and the other fields keep their stored values.
                jsonParams.put("email", PreferenceUtils.getUserEmail(mContext));
                jsonParams.put("phone_no", phone);
                jsonParams.put("target_weight", targetWeight);
                jsonParams.put("surgery_date", PreferenceUtils.getSurgeryDateFormatToServer(mContext));
                jsonParams.put("type_of_surgery", PreferenceUtils.getUserTypeSurgery(mContext));
                jsonParams.put("journey", PreferenceUtils.getSeekBarValue(mContext));
                jsonParams.put("height", PreferenceUtils.getUserHeight(mContext));
                jsonParams.put("matrix_system", PreferenceUtils.getMeasurementChoosed(mContext));
                jsonParams.put("age", PreferenceUtils.getUserAge(mContext));
                jsonParams.put("dob", PreferenceUtils.getUserDOB(mContext));
                jsonParams.put("sex", PreferenceUtils.getUserSex(mContext));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestObject requestObject = new RequestObject();
            requestObject.set_context(getActivity());
            requestObject.set_progressVisibility(true);
            requestObject.set_url(AppConstant.UPDATE_USER_PROFILE_URL);
            requestObject.setJsonParams(jsonParams);
            requestObject.setOnWebServiceListener(new OnWebServiceListener() {

                @Override
                public void onWebServiceSuccess(String result) {
                    try {
                        // The reply is read as response.message. "success" (any case) stores the
                        // new values, "failed" shows the server's own msg, and any other message
                        // shows the cannot-be-edited text. A reply that does not parse is only
                        // logged and shows nothing.
                        JSONObject jsonresponse = new JSONObject(result).getJSONObject("response");
                        if (jsonresponse.getString("message").equalsIgnoreCase("success")) {
                            // Preferences change only here, so a rejected save leaves the stored
                            // profile untouched, although the fields keep showing what was typed.
                            PreferenceUtils.setUserName(mContext, firstName);
                            PreferenceUtils.setUserLastName(mContext, lastName);
                            PreferenceUtils.setUserPhonel(mContext, phone);
                            PreferenceUtils.setUserTargetWeight(mContext, targetWeight);
                            showUserProfileUpdate(getString(R.string.profile_updated));
                        } else if (jsonresponse.getString("message").equalsIgnoreCase("failed")) {
                            showUserProfileUpdate(jsonresponse.getString("msg"));
                        } else {
                            showUserProfileUpdate(getString(R.string.personalinfo_cannot_be_edited));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onWebServiceFailure(String _errorResponse) {
                }
            });
            WebRequest webRequest = new WebRequest(requestObject);
            webRequest.sendRequestToServer();
        }

        private void showUserProfileUpdate(String msg) {
            // The reply can arrive after the user has left the tab; with the fragment no longer
            // added, no dialog is built.
            if (!isAdded()) {
                return;
            }
            // The dialog cannot be cancelled by back or an outside tap; only OK closes it.
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.OK), (dialog, id) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }
}
