/*
 * Runs a single-choice step of sign-up, turns the chosen option into a numeric journey value, and
 * submits it to the server together with the registration data stored in preferences by earlier
 * steps. Taps on the six option rows call setSelected, which records the index in
 * lastSelectedField and highlights one image/text pair. The next button maps that index to a
 * value, saves it and calls registerUser. The response then either shows the server's error, opens
 * an "already exists" dialog whose Continue button looks up the existing account by email, or
 * stores the returned user id and sign-up flags and moves the host SignUpBaseActivity to
 * DeviceFragment. The lookup success path ends with the same flag updates and navigation as a
 * fresh registration.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment_3_devices extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() in intializeView, so it is only usable after onCreateView has run;
     * all preference reads and writes and the error dialog use it.
     */
    private Context mContext;
    /**
     * Clickable option rows; onClick compares the clicked view by identity against these to pick
     * the index passed to setSelected.
     */
    private RelativeLayout non_surgical, consideringSurgery, chooseSurgeon, hadSurgery, loosingWeight, maintaining;
    /**
     * One image/text pair per option; setSelected marks one pair selected and clears the other
     * five, so how they look follows each view's selected state.
     */
    private ImageView imgViewNon_surgical, imgViewConsideringSurgery, imgViewChooseSurgon, imgViewHadSurgery,
            imgViewLosingWeight, imgViewMaintaining;
    private TextView txtViewNon_surgical, txtViewConsideringSurgery, txtViewChooseSurgon, txtViewHadSurgery,
            txtViewLosingWeight, txtViewMaintaining;
    private TextView txtViewNextBtn;
    /**
     * Index 0 to 5 of the highlighted option, written only by setSelected; it starts at 0 but
     * intializeView selects 1 at once, so index 1 is the default on every new view.
     */
    private int lastSelectedField = 0;
    /**
     * Result of isUserRegisterd for the latest registration response, checked only after the
     * response is known not to be a failure.
     */
    private boolean isUserAlreadyExist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> SignUpFragment_3_devices IS OPENED");
        View rootView = inflater.inflate(R.layout.signup_screen_three, container, false);
        // Views are bound, listeners attached and the default option chosen before the view is
        // returned.
        intializeView(rootView);
        return rootView;
    }

    /**
     * Initilize all the views
     *
     * @param rootView
     */
    private void intializeView(View rootView) {
        mContext = getActivity();

        non_surgical = rootView.findViewById(R.id.non_surgical);
        consideringSurgery = rootView.findViewById(R.id.consideringSurgery);
        chooseSurgeon = rootView.findViewById(R.id.chooseSurgeon);
        hadSurgery = rootView.findViewById(R.id.hadSurgery);
        loosingWeight = rootView.findViewById(R.id.loosingWeight);
        maintaining = rootView.findViewById(R.id.maintaining);

        imgViewNon_surgical = rootView.findViewById(R.id.imgViewnon_surgical);
        imgViewConsideringSurgery = rootView.findViewById(R.id.imgViewConsideringSurgery);
        imgViewChooseSurgon = rootView.findViewById(R.id.imgViewChooseSurgon);
        imgViewHadSurgery = rootView.findViewById(R.id.imgViewHadSurgery);
        imgViewLosingWeight = rootView.findViewById(R.id.imgViewLosingWeight);
        imgViewMaintaining = rootView.findViewById(R.id.imgViewMaintaining);
        txtViewNon_surgical = rootView.findViewById(R.id.txtViewnon_surgical);
        txtViewConsideringSurgery = rootView.findViewById(R.id.txtViewConsideringSurgery);
        txtViewChooseSurgon = rootView.findViewById(R.id.txtViewChooseSurgon);
        txtViewHadSurgery = rootView.findViewById(R.id.txtViewHadSurgery);
        txtViewLosingWeight = rootView.findViewById(R.id.txtViewLosingWeight);
        txtViewMaintaining = rootView.findViewById(R.id.txtViewMaintaining);
        txtViewNextBtn = rootView.findViewById(R.id.txtViewNextBtn);

        // The fragment itself listens to all seven views, so onClick must dispatch on which view
        // was clicked.
        non_surgical.setOnClickListener(this);
        consideringSurgery.setOnClickListener(this);
        chooseSurgeon.setOnClickListener(this);
        hadSurgery.setOnClickListener(this);
        loosingWeight.setOnClickListener(this);
        maintaining.setOnClickListener(this);
        txtViewNextBtn.setOnClickListener(this);

        // Preselects index 1, so tapping next without choosing sends journey value 25.
        setSelected(1);
    }

    /**
     * All views click event initialization
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view == non_surgical) {
            setSelected(0);
        } else if (view == consideringSurgery) {
            setSelected(1);
        } else if (view == chooseSurgeon) {
            setSelected(2);
        } else if (view == hadSurgery) {
            setSelected(3);
        } else if (view == loosingWeight) {
            setSelected(4);
        } else if (view == maintaining) {
            setSelected(5);
        } else if (view == txtViewNextBtn) {
            // Maps the selected index to the journey value sent to the server: 0 gives 150, and 1
            // to 5 give 25, 50, 75, 100 and 125 in steps of 25. cd stays 0 only for an index
            // outside 0 to 5, which the shown calls to setSelected never produce.
            int cd = 0;
            if (lastSelectedField == 0) {
                cd = 150;
            } else if (lastSelectedField == 1) {
                cd = 25;
            } else if (lastSelectedField == 2) {
                cd = 50;
            } else if (lastSelectedField == 3) {
                cd = 75;
            } else if (lastSelectedField == 4) {
                cd = 100;
            } else if (lastSelectedField == 5) {
                cd = 125;
            }
            // The value is stored locally before the request is sent, so it stays saved even if
            // registration fails or the server reports an error.
            PreferenceUtils.setSeekBarValue(getActivity(), String.valueOf(cd));
            registerUser(String.valueOf(cd));
        }
    }

    /**
     * Display image accroding to selection
     *
     * @param selectedField
     */
    private void setSelected(int selectedField) {
        // The index is recorded even when it falls outside 0 to 5; then no branch runs and the
        // highlight stays as it was.
        lastSelectedField = selectedField;
        // Each branch sets one pair selected and the other five cleared, keeping a single
        // highlighted option; adding an option means updating every branch and the mapping in
        // onClick.
        if (selectedField == 0) {
            imgViewNon_surgical.setSelected(true);
            txtViewNon_surgical.setSelected(true);
            imgViewConsideringSurgery.setSelected(false);
            txtViewConsideringSurgery.setSelected(false);
            imgViewChooseSurgon.setSelected(false);
            txtViewChooseSurgon.setSelected(false);
            imgViewHadSurgery.setSelected(false);
            txtViewHadSurgery.setSelected(false);
            imgViewLosingWeight.setSelected(false);
            txtViewLosingWeight.setSelected(false);
            imgViewMaintaining.setSelected(false);
            txtViewMaintaining.setSelected(false);
        } else if (selectedField == 1) {
            imgViewNon_surgical.setSelected(false);
            txtViewNon_surgical.setSelected(false);
            imgViewConsideringSurgery.setSelected(true);
            txtViewConsideringSurgery.setSelected(true);
            imgViewChooseSurgon.setSelected(false);
            txtViewChooseSurgon.setSelected(false);
            imgViewHadSurgery.setSelected(false);
            txtViewHadSurgery.setSelected(false);
            imgViewLosingWeight.setSelected(false);
            txtViewLosingWeight.setSelected(false);
            imgViewMaintaining.setSelected(false);
            txtViewMaintaining.setSelected(false);
        } else if (selectedField == 2) {
            imgViewNon_surgical.setSelected(false);
            txtViewNon_surgical.setSelected(false);
            imgViewConsideringSurgery.setSelected(false);
            txtViewConsideringSurgery.setSelected(false);
            imgViewChooseSurgon.setSelected(true);
            txtViewChooseSurgon.setSelected(true);
            imgViewHadSurgery.setSelected(false);
            txtViewHadSurgery.setSelected(false);
            imgViewLosingWeight.setSelected(false);
            txtViewLosingWeight.setSelected(false);
            imgViewMaintaining.setSelected(false);
            txtViewMaintaining.setSelected(false);
        } else if (selectedField == 3) {
            imgViewNon_surgical.setSelected(false);
            txtViewNon_surgical.setSelected(false);
            imgViewConsideringSurgery.setSelected(false);
            txtViewConsideringSurgery.setSelected(false);
            imgViewChooseSurgon.setSelected(false);
            txtViewChooseSurgon.setSelected(false);
            imgViewHadSurgery.setSelected(true);
            txtViewHadSurgery.setSelected(true);
            imgViewLosingWeight.setSelected(false);
            txtViewLosingWeight.setSelected(false);
            imgViewMaintaining.setSelected(false);
            txtViewMaintaining.setSelected(false);
        } else if (selectedField == 4) {
            imgViewNon_surgical.setSelected(false);
            txtViewNon_surgical.setSelected(false);
            imgViewConsideringSurgery.setSelected(false);
            txtViewConsideringSurgery.setSelected(false);
            imgViewChooseSurgon.setSelected(false);
            txtViewChooseSurgon.setSelected(false);
            imgViewHadSurgery.setSelected(false);
            txtViewHadSurgery.setSelected(false);
            imgViewLosingWeight.setSelected(true);
            txtViewLosingWeight.setSelected(true);
            imgViewMaintaining.setSelected(false);
            txtViewMaintaining.setSelected(false);
        } else if (selectedField == 5) {
            imgViewNon_surgical.setSelected(false);
            txtViewNon_surgical.setSelected(false);
            imgViewConsideringSurgery.setSelected(false);
            txtViewConsideringSurgery.setSelected(false);
            imgViewChooseSurgon.setSelected(false);
            txtViewChooseSurgon.setSelected(false);
            imgViewHadSurgery.setSelected(false);
            txtViewHadSurgery.setSelected(false);
            imgViewLosingWeight.setSelected(false);
            txtViewLosingWeight.setSelected(false);
            imgViewMaintaining.setSelected(true);
            txtViewMaintaining.setSelected(true);
        }
    }

    /**
     * Register user details in db
     */
    private void registerUser(String journey_value) {
        // Apart from the journey value, the fixed clinic id, the device name and the empty
        // location fields, every registration field comes from values stored in preferences by
        // earlier steps.
        String userName = PreferenceUtils.getUserName(mContext);
        String userLastName = PreferenceUtils.getUserLastName(mContext);
        String userEmailId = PreferenceUtils.getUserEmail(mContext);
        String userCurrenWeight = PreferenceUtils.getUserCurrentWeight(mContext);
        String userTargetWeight = PreferenceUtils.getUserTargetWeight(mContext);
        String deviceToken = PreferenceUtils.getGcmToken(mContext);
        String userHeight = PreferenceUtils.getUserHeight(mContext);
        String userAge = PreferenceUtils.getUserAge(mContext);
        String userSex = PreferenceUtils.getUserSex(mContext);
        String measuremetChoosed = PreferenceUtils.getMeasurementChoosed(mContext);

        JSONObject jsonObject = new JSONObject();
        // A JSONException here only prints a stack trace; the request is still sent with whatever
        // keys were put before it.
        try {
            // The clinic id is a fixed string here and in isUserAlreadyExist, so the two must
            // change together.
            jsonObject.put("clinic_id", "48");
            jsonObject.put("first_name", userName);
            jsonObject.put("last_name", userLastName);
            jsonObject.put("email", userEmailId);
            jsonObject.put("phone_no", PreferenceUtils.getUserPhone(mContext));
            jsonObject.put("starting_weight", userCurrenWeight);
            jsonObject.put("target_weight", userTargetWeight);
            jsonObject.put("journey", journey_value);
            jsonObject.put("device_name", "android");
            // The token from getGcmToken is sent as device_id here, while the lookup in
            // isUserAlreadyExist sends an empty device_id.
            jsonObject.put("device_id", deviceToken);
            jsonObject.put("city", "");
            jsonObject.put("state_id", AppConstant.EMPTY_STRING);
            jsonObject.put("height", userHeight);
            jsonObject.put("id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("matrix_system", measuremetChoosed);
            jsonObject.put("age", userAge);
            jsonObject.put("dob", PreferenceUtils.getUserDOB(mContext));
            jsonObject.put("sex", userSex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request bundles the activity, a progress flag, the registration URL, the JSON body
        // and the result listener, and is handed to WebRequest at the end of this method.
        RequestObject ro_add_user = new RequestObject();
        ro_add_user.set_context(getActivity());
        ro_add_user.set_progressVisibility(true);
        ro_add_user.set_url(AppConstant.REGISTERATION_URL);
        ro_add_user.setJsonParams(jsonObject);
        ro_add_user.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String json_result) {
                // Parses the body a second time before the message check; true only when the "msg"
                // field equals the exact, case-sensitive text "Email already exist".
                isUserAlreadyExist = isUserRegisterd(json_result);
                try {
                    // Both fields come from the nested "response" object: "message" decides
                    // failure, and "msg" carries the text shown when it fails.
                    JSONObject json_result2 = new JSONObject(json_result).getJSONObject("response");
                    String action_response = json_result2.getString("message");
                    // A "failed" message, in any case, shows the server's "msg" in a dialog and
                    // stays on this screen, even when isUserAlreadyExist is true.
                    if (action_response.equalsIgnoreCase("failed")) {
                        AppUtility.showDoalogPopUp(mContext, json_result2.getString("msg"));
                    } else {
                        // An existing email with a non-failed message opens a dialog whose
                        // Continue button fetches the existing account instead of registering
                        // again.
                        if (isUserAlreadyExist) {
                            showUserAlreadyExist("Email already exists.", true);
                        } else {
                            // Stored names equal to the literal "FirstName" or "LastName",
                            // ignoring case, are cleared to empty before moving on; the lookup
                            // path repeats this step.
                            if (PreferenceUtils.getUserName(mContext).equalsIgnoreCase("FirstName")) {
                                PreferenceUtils.setUserName(mContext, "");
                            }
                            if (PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("LastName")) {
                                PreferenceUtils.setUserLastName(mContext, "");
                            }
                            PreferenceUtils.setSignUpAfterWeightEnter(mContext, "1");
                            PreferenceUtils.setSignUp(mContext, "1");
                            // Email and user id from the response overwrite the stored values; a
                            // missing key throws, is caught below and stops the navigation.
                            PreferenceUtils.setUserEmail(mContext, json_result2.getString("email"));
                            PreferenceUtils.setUserID(mContext, json_result2.getString("user_id"));
                            // DeviceFragment gets a bundle with comingFrom set to "signup"; the
                            // host must be a SignUpBaseActivity, or the cast throws and is caught
                            // below.
                            Bundle data = new Bundle();
                            data.putString("comingFrom", "signup");
                            ((SignUpBaseActivity) getActivity()).moveToFragment(new DeviceFragment(), data, true);
                        }
                    }
                } catch (Exception e) {
                    // A parse error, missing key or failed cast all land here, leaving the user on
                    // this screen with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error_msg) {

            }
        });
        // The request goes out as soon as the listener is attached; the fragment does nothing more
        // until a callback arrives.
        new WebRequest(ro_add_user).sendRequestToServer();
    }

    /**
     * Returns false for a null body, a body that fails to parse or lacks response or msg, and any
     * msg other than the exact text compared below.
     */
    private boolean isUserRegisterd(String jsonResult) {
        try {
            if (jsonResult != null) {
                JSONObject jObject = new JSONObject(jsonResult).getJSONObject("response");
                String response_msg = jObject.getString("msg");
                return response_msg.equals("Email already exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Show an alert message if emial id is registered
     *
     * @param msg
     * @param isUserAlreadyExist
     */
    private void showUserAlreadyExist(String msg, final boolean isUserAlreadyExist) {
        // The dialog cannot be cancelled, so it closes only through its single button.
        AlertDialog.Builder alertDialogElse = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        alertDialogElse.setTitle(R.string.app_name);
        // With the flag true the button reads "Continue" and starts the account lookup after
        // dismissing; with false it reads "Ok" and only dismisses. The shown caller always passes
        // true.
        alertDialogElse.setMessage(msg).setCancelable(false)
                .setPositiveButton(isUserAlreadyExist ? "Continue" : "Ok",
                        (dialogInterface, id) -> {
                            dialogInterface.dismiss();
                            if (isUserAlreadyExist) {
                                isUserAlreadyExist();
                            }
                        });
        AlertDialog alert = alertDialogElse.create();
        alert.show();
    }

    /**
     * Check is user already registered with BARI app
     */
    private void isUserAlreadyExist() {

        // The lookup body carries only the clinic id, the stored email, an empty device id and the
        // device name; the email is the one stored before registering, since the existing-email
        // path does not overwrite it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinic_id", "48");
            jsonObject.put("email", PreferenceUtils.getUserEmail(mContext));
            jsonObject.put("device_id", AppConstant.EMPTY_STRING);
            jsonObject.put("device_name", "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject isUserExist = new RequestObject();
        isUserExist.set_context(getActivity());
        isUserExist.set_progressVisibility(true);
        isUserExist.set_url(AppConstant.GET_USER_URL);
        isUserExist.setJsonParams(jsonObject);
        isUserExist.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String jResp) {

                try {
                    JSONObject json_resp = new JSONObject(jResp)
                            .getJSONObject("response");
                    String response_msg = json_resp.getString("message");
                    // Only an exact, case-sensitive "success" goes ahead; any other message leaves
                    // the screen unchanged with no feedback, unlike the case-insensitive "failed"
                    // check in registerUser.
                    if (response_msg.equals("success")) {
                        // The existing account's user id replaces the stored one; unlike the
                        // registration path, the email is not updated from the response.
                        PreferenceUtils.setUserID(mContext, json_resp.getString("user_id"));
                        if (PreferenceUtils.getUserName(mContext).equalsIgnoreCase("FirstName")) {
                            PreferenceUtils.setUserName(mContext, "");
                        }
                        if (PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("LastName")) {
                            PreferenceUtils.setUserLastName(mContext, "");
                        }
                        // Same flags, bundle and navigation as a fresh registration, so both paths
                        // reach DeviceFragment in the same state apart from the stored email.
                        PreferenceUtils.setSignUpAfterWeightEnter(mContext, "1");
                        PreferenceUtils.setSignUp(mContext, "1");
                        Bundle data = new Bundle();
                        data.putString("comingFrom", "signup");
                        ((SignUpBaseActivity) getActivity()).moveToFragment(new DeviceFragment(), data, true);
                    }
                } catch (Exception e) {
                    // Parse errors, missing keys or a host that is not a SignUpBaseActivity are
                    // caught here and only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String jResp) {

            }

        });

        new WebRequest(isUserExist).sendRequestToServer();
    }

}
