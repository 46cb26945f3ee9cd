/*
 * Runs the third sign-up step, where the user picks one of six stages and then submits the whole
 * stored profile to the registration endpoint. Each stage is a RelativeLayout row with an icon and
 * a label. onClick passes the tapped row's index to setSelected, which keeps it in
 * lastSelectedField until the next button turns it into a number. That number is saved locally and
 * sent as "journey" along with profile fields read from PreferenceUtils. The reply then leads to a
 * popup, to a lookup of the existing account by email, or to a welcome dialog, and the last two
 * both end by opening LandingScreen.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment_3 extends Fragment implements View.OnClickListener {

    /**
     * Six tappable rows, one per stage; onClick compares the clicked view against these by
     * reference to pick an index from 0 to 5.
     */
    private RelativeLayout non_surgical, consideringSurgery, chooseSurgeon,
            hadSurgery, loosingWeight, maintaining;
    /**
     * Icons paired with the rows; setSelected switches each one's selected state together with the
     * matching label, so a row's icon and text are always highlighted as a pair.
     */
    private ImageView imgViewNon_surgical, imgViewConsideringSurgery,
            imgViewChooseSurgon, imgViewHadSurgery, imgViewLosingWeight,
            imgViewMaintaining;
    /**
     * Labels for the six rows, plus txtViewNextBtn, which submits the choice and is never itself
     * selected.
     */
    private TextView txtViewNon_surgical, txtViewConsideringSurgery,
            txtViewChooseSurgon, txtViewHadSurgery, txtViewLosingWeight,
            txtViewMaintaining, txtViewNextBtn;

    /**
     * Written from each registration reply and read straight after in the same callback; the
     * dialog receives its own parameter of the same name rather than reading this field.
     */
    private boolean isUserAlreadyExist;
    /**
     * Set from getActivity() in intializeView, so it is null until onCreateView has run; every
     * PreferenceUtils call and the failure popup use it.
     */
    private Context mContext;
    /**
     * Index of the highlighted row, from 0 to 5. The initial 0 is replaced when intializeView
     * calls setSelected(1), so the second row is chosen by default.
     */
    private int lastSelectedField = 0;

    /**
     * Inflates without attaching to container, because the fragment manager adds the returned view
     * itself; all lookups and listeners are set in intializeView before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> SignUpFragment_3 IS OPENED");
        View rootView = inflater.inflate(R.layout.signup_screen_three,
                container, false);
        intializeView(rootView);

        return rootView;
    }

    /**
     * Finds every view once and makes this fragment the single listener for all seven clickable
     * views; it must run before onClick or setSelected, which use these fields without null
     * checks.
     */
    private void intializeView(View rootView) {
        mContext = getActivity();
        non_surgical = (RelativeLayout) rootView
                .findViewById(R.id.non_surgical);
        consideringSurgery = (RelativeLayout) rootView
                .findViewById(R.id.consideringSurgery);
        chooseSurgeon = (RelativeLayout) rootView
                .findViewById(R.id.chooseSurgeon);
        hadSurgery = (RelativeLayout) rootView.findViewById(R.id.hadSurgery);
        loosingWeight = (RelativeLayout) rootView
                .findViewById(R.id.loosingWeight);
        maintaining = (RelativeLayout) rootView.findViewById(R.id.maintaining);
        imgViewNon_surgical = (ImageView) rootView
                .findViewById(R.id.imgViewnon_surgical);
        imgViewConsideringSurgery = (ImageView) rootView
                .findViewById(R.id.imgViewConsideringSurgery);
        imgViewChooseSurgon = (ImageView) rootView
                .findViewById(R.id.imgViewChooseSurgon);
        imgViewHadSurgery = (ImageView) rootView
                .findViewById(R.id.imgViewHadSurgery);
        imgViewLosingWeight = (ImageView) rootView
                .findViewById(R.id.imgViewLosingWeight);
        imgViewMaintaining = (ImageView) rootView
                .findViewById(R.id.imgViewMaintaining);

        txtViewNon_surgical = (TextView) rootView
                .findViewById(R.id.txtViewnon_surgical);
        txtViewConsideringSurgery = (TextView) rootView
                .findViewById(R.id.txtViewConsideringSurgery);
        txtViewChooseSurgon = (TextView) rootView
                .findViewById(R.id.txtViewChooseSurgon);
        txtViewHadSurgery = (TextView) rootView
                .findViewById(R.id.txtViewHadSurgery);

        txtViewLosingWeight = (TextView) rootView
                .findViewById(R.id.txtViewLosingWeight);
        txtViewMaintaining = (TextView) rootView
                .findViewById(R.id.txtViewMaintaining);
        txtViewNextBtn = (TextView) rootView.findViewById(R.id.txtViewNextBtn);

        non_surgical.setOnClickListener(this);
        consideringSurgery.setOnClickListener(this);
        chooseSurgeon.setOnClickListener(this);
        hadSurgery.setOnClickListener(this);
        loosingWeight.setOnClickListener(this);
        maintaining.setOnClickListener(this);
        txtViewNextBtn.setOnClickListener(this);
        // Preselecting index 1 means lastSelectedField already holds a row index if next is
        // pressed before any row is tapped.
        setSelected(1);

    }

    /**
     * Branches by reference equality in a fixed order; a view not in the chain, which cannot
     * happen with the listeners set above, falls through with no effect.
     */
    @Override
    public void onClick(View v) {

        if (v == non_surgical) {
            setSelected(0);
        } else if (v == consideringSurgery) {
            setSelected(1);
        } else if (v == chooseSurgeon) {
            setSelected(2);
        } else if (v == hadSurgery) {
            setSelected(3);
        } else if (v == loosingWeight) {
            setSelected(4);
        } else if (v == maintaining) {
            setSelected(5);

        } else if (v == txtViewNextBtn) {
            // Map the selected journey stage to its slider value
            int weight;
            // The values do not follow row order: index 0 gives 150, while indices 1 to 5 give 25,
            // 50, 75, 100 and 125 in steps of 25. For example, tapping loosingWeight sets index 4,
            // so "100" is both stored and sent.
            if (lastSelectedField == 0) {
                weight = 150;
            } else if (lastSelectedField == 1) {
                weight = 25;
            } else if (lastSelectedField == 2) {
                weight = 50;
            } else if (lastSelectedField == 3) {
                weight = 75;
            } else if (lastSelectedField == 4) {
                weight = 100;
            } else if (lastSelectedField == 5) {
                weight = 125;
            } else {
                weight = 0;
            }

            // The same string goes to preferences and to the "journey" field of the request, so
            // the stored value and the sent value are identical.
            PreferenceUtils.setSeekBarValue(getActivity(), String.valueOf(weight));
            registerUser(String.valueOf(weight));
        }
    }

    /**
     * Records the index first, then turns on exactly one icon and label pair and turns the other
     * five pairs off. An index outside 0 to 5 still updates lastSelectedField but leaves every
     * highlight as it was.
     */
    private void setSelected(int i) {
        lastSelectedField = i;
        if (i == 0) {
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
        } else if (i == 1) {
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
        } else if (i == 2) {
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
        } else if (i == 3) {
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
        } else if (i == 4) {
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
        } else if (i == 5) {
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
     * Builds the registration body from values saved in preferences plus the journey value, then
     * hands it to WebRequest. The reply is handled only in the listener below, which decides
     * between the popup, the existing-account path and the welcome path.
     */
    private void registerUser(String weight) {

        String fName = PreferenceUtils.getUserName(mContext);
        String lName = PreferenceUtils.getUserLastName(mContext);
        String eMail = PreferenceUtils.getUserEmail(mContext);
        String startWeight = PreferenceUtils.getUserCurrentWeight(mContext);
        String targetWeight = PreferenceUtils.getUserTargetWeight(mContext);
        String device_id = PreferenceUtils.getGcmToken(mContext);
        String height = PreferenceUtils.getUserHeight(mContext);
        String age = PreferenceUtils.getUserAge(mContext);
        String sex = PreferenceUtils.getUserSex(mContext);
        String matrix = PreferenceUtils.getMeasurementChoosed(mContext);

        // With org.json, passing a null value to put removes the key instead of adding it, so any
        // preference read above that returns null is left out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            // The same literal clinic_id is sent again by the account lookup in
            // isUserAlreadyExist, so the two requests carry matching values.
            jsonObject.put("clinic_id", "48");
            jsonObject.put("first_name", fName);
            jsonObject.put("last_name", lName);
            jsonObject.put("email", eMail);
            jsonObject.put("phone_no", PreferenceUtils.getUserPhone(mContext));
            jsonObject.put("starting_weight", startWeight);
            jsonObject.put("target_weight", targetWeight);
            jsonObject.put("journey", weight);
            jsonObject.put("device_name", "android");
            jsonObject.put("device_id", device_id);
            jsonObject.put("city", "");
            jsonObject.put("state_id", AppConstant.EMPTY_STRING);
            jsonObject.put("height", height);
            jsonObject.put("id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("matrix_system", matrix);
            jsonObject.put("age", age);
            jsonObject.put("dob", PreferenceUtils.getUserDOB(mContext));
            jsonObject.put("sex", sex);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject request = new RequestObject();
        request.set_context(getActivity());
        request.set_progressVisibility(true);
        request.set_url(AppConstant.REGISTERATION_URL);
        request.setJsonParams(jsonObject);

        // The listener must be attached before sendRequestToServer, since WebRequest is built from
        // this already-configured RequestObject.
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // isUserRegisterd parses the reply on its own and returns false for null or
                // unparsable text, so this line cannot throw.
                isUserAlreadyExist = isUserRegisterd(result);
                try {
                    JSONObject resp = new JSONObject(result);
                    JSONObject responseObject = resp.getJSONObject("response");
                    // Order matters here: a reply whose message is "failed" shows the server's msg
                    // in a popup even if that msg is "Email already exist", so the Continue dialog
                    // appears only when message is something other than failed.
                    if (responseObject.getString("message").equalsIgnoreCase("failed")) {
                        AppUtility.showDoalogPopUp(mContext, responseObject.getString("msg"));
                        return;
                    } else if (isUserAlreadyExist) {
                        showUserAlreadyExist(
                                getString(R.string.email_already_exist), true);
                    } else {
                        showUserAlreadyExist(
                                getString(R.string.welcome_to_bari), false);
                        // The returned email and user_id are saved while the welcome dialog is
                        // already open. A missing key throws, so later fields are skipped and the
                        // exception is caught below, but the dialog still leads to LandingScreen.
                        PreferenceUtils.setUserEmail(mContext,
                                responseObject.getString("email"));
                        PreferenceUtils.setUserID(mContext,
                                responseObject.getString("user_id"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestToServer();
    }

    /**
     * Returns true only when response.msg matches the exact text "Email already exist", with case
     * counted. A null reply, invalid JSON or a missing key is caught and gives false.
     */
    private boolean isUserRegisterd(String result) {
        try {
            if (result != null) {
                JSONObject response = new JSONObject(result);
                JSONObject jsonObject = response.getJSONObject("response");
                if (jsonObject.getString("msg").equals("Email already exist")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, so its one button is the only way on. When the flag is true,
     * the button reads "Continue" and runs the account lookup; when it is false, it reads "Ok" and
     * opens LandingScreen.
     */
    private void showUserAlreadyExist(String msg, final boolean isUserAlreadyExist) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity(), R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(isUserAlreadyExist ? "Continue" : "Ok", (dialog, id) -> {
                    dialog.dismiss();
                    if (isUserAlreadyExist) {
                        isUserAlreadyExist();
                    } else {
                        showLandingScreen();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * A stored first or last name equal to the literal FirstName or LastName, ignoring case, is
     * blanked. Both sign-up flags are then set to "1" before LandingScreen starts.
     */
    private void showLandingScreen() {
        if (PreferenceUtils.getUserName(mContext).equalsIgnoreCase("FirstName")) {
            PreferenceUtils.setUserName(mContext, "");
        }
        if (PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("LastName")) {
            PreferenceUtils.setUserLastName(mContext, "");
        }
        PreferenceUtils.setSignUpAfterWeightEnter(mContext, "1");
        PreferenceUtils.setSignUp(mContext, "1");
        Intent intent = new Intent(mContext, LandingScreen.class);
        startActivity(intent);
        // Passing 0, 0 removes the transition animation. Finishing the host activity takes the
        // sign-up screens off the back stack, so Back from LandingScreen does not return here.
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
    }

    /**
     * Looks up the account by the stored email at GET_USER_URL. Only a "success" reply saves its
     * user_id and opens LandingScreen; any other reply leaves the user on this screen.
     */
    private void isUserAlreadyExist() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("clinic_id", "48");
            jsonObject.put("email", PreferenceUtils.getUserEmail(mContext));
            // device_id is sent as AppConstant.EMPTY_STRING here, whereas registration sends the
            // stored token read by getGcmToken.
            jsonObject.put("device_id", AppConstant.EMPTY_STRING);
            jsonObject.put("device_name", "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject request = new RequestObject();
        request.set_context(getActivity());
        request.set_progressVisibility(true);
        request.set_url(AppConstant.GET_USER_URL);
        request.setJsonParams(jsonObject);

        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {

                try {
                    JSONObject resp = new JSONObject(result);
                    JSONObject responsObject = resp.getJSONObject("response");
                    // This check uses equals, so case must match, while the registration callback
                    // compares "failed" with equalsIgnoreCase.
                    if (responsObject.getString("message")
                            .equals("success")) {
                        // user_id is saved before showLandingScreen runs, so it is already in
                        // preferences when the next activity starts.
                        PreferenceUtils.setUserID(mContext, responsObject.getString("user_id"));
                        showLandingScreen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestToServer();
    }
}
