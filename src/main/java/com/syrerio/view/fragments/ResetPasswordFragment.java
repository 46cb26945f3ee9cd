/*
 * Changes the signed-in user's password. Three masked fields each have an eye icon that shows or
 * hides their text. The submit button runs the checks in order and, only if all pass, posts the
 * old and new password with the stored user id and email. The server's "message" then decides
 * whether the old-password field is cleared for a retry or the server text is shown and the screen
 * is popped. passwordVisibilityMap holds each field's shown/hidden state, which
 * togglePasswordVisibility reads and flips.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private EditText edtTextOldPassword,  edtTextNewPassword, edtTextConfirmNewPassword;
    private TextView  txtViewSubmitBtn;
    private ImageView eyeIconOld, eyeIconNew, eyeIconConfirm;
    /**
     * Keyed by field; all three start false (masked) in initializeView.
     */
    private Map<EditText, Boolean> passwordVisibilityMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> ResetPasswordFragment IS OPENED");
        View view = inflater.inflate(R.layout.reset_paasword, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        // Kept for the preference lookups and the LandingScreen cast in the response callback.
        mContext = getActivity();

        edtTextOldPassword = view.findViewById(R.id.edtTextOldPassword);
        edtTextNewPassword = view.findViewById(R.id.edtTextNewPassword);
        edtTextConfirmNewPassword = view.findViewById(R.id.edtTextNewConfirmPassword);
        txtViewSubmitBtn = view.findViewById(R.id.txtViewSubmitBtn);

        eyeIconOld = view.findViewById(R.id.eyeIconOld);
        eyeIconNew = view.findViewById(R.id.eyeIconNew);
        eyeIconConfirm = view.findViewById(R.id.eyeIconConfirm);


        // Masking is set explicitly so each field matches its false entry in the map.
        edtTextOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edtTextNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edtTextConfirmNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordVisibilityMap.put(edtTextOldPassword, false);
        passwordVisibilityMap.put(edtTextNewPassword, false);
        passwordVisibilityMap.put(edtTextConfirmNewPassword,false);


        txtViewSubmitBtn.setOnClickListener(this);

        // Each icon toggles only its own field and swaps only its own image.
        eyeIconOld.setOnClickListener(v -> togglePasswordVisibility(edtTextOldPassword, eyeIconOld));
        eyeIconNew.setOnClickListener(v -> togglePasswordVisibility(edtTextNewPassword, eyeIconNew));
        eyeIconConfirm.setOnClickListener(v -> togglePasswordVisibility(edtTextConfirmNewPassword, eyeIconConfirm));

    }

    /**
     * Example: on the first tap the map holds false, so the mask is removed, the slash icon is
     * shown and true is stored; the next tap masks the field again and stores false.
     */
    private void togglePasswordVisibility(EditText editText, ImageView toggleIcon) {
        Boolean isVisible = passwordVisibilityMap.get(editText);

        // Ensure null Boolean is safely converted to false
        if (isVisible == null) {
            isVisible = false;
        }

        if (isVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleIcon.setImageResource(R.drawable.eye_solid); // Show eye icon
        } else {
            // A null transformation shows the text as typed.
            editText.setTransformationMethod(null);
            toggleIcon.setImageResource(R.drawable.eye_slash_solid); // Show eye slash icon
        }

        // Move cursor to the end
        editText.setSelection(editText.getText().length());

        // The new state is stored only after the view is updated, so the map always describes what
        // is on screen.
        passwordVisibilityMap.put(editText, !isVisible);
    }

    @Override
    public void onClick(View view) {
        // The submit button is the only view registered with this listener.
        if (view == txtViewSubmitBtn) {
            // The keyboard is hidden before the checks, whether or not they pass.
            hide_keyboard(getActivity());
            // Trimming makes whitespace-only input count as empty and drops outer spaces from what
            // is sent.
            String oldPassword = edtTextOldPassword.getText().toString().trim();
            String newPassword = edtTextNewPassword.getText().toString().trim();
            String confirmNewPassword = edtTextConfirmNewPassword.getText().toString().trim();

            if (TextUtils.isEmpty(oldPassword)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_your_old_pass));
                return;
            }

            if (TextUtils.isEmpty(newPassword)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_your_new_pass));
                return;
            }

            // Checks the trimmed length: "12345" (5) is rejected, "123456" passes. This runs
            // before the confirm field is checked.
            if (newPassword.length() < 6) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.your_pass_should_be_six_char_long));
                return;
            }

            if (TextUtils.isEmpty(confirmNewPassword)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.enter_confirm_pass));
                return;
            }

            // Exact, case-sensitive comparison of the trimmed values.
            if (!newPassword.equals(confirmNewPassword)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.password_do_not_match));
                return;
            }

            sendResetPasswordRequestToServer(oldPassword, newPassword);


        }
    }

    /**
     * The request runs with the progress indicator shown; the failure callback does nothing, so
     * the screen stays open.
     */
    private void sendResetPasswordRequestToServer(String oldPassword, String newPassword) {
        JSONObject mJsonObjects = new JSONObject();
        try {
            mJsonObjects.put("user_id", PreferenceUtils.getUserID(mContext));
            mJsonObjects.put("email", PreferenceUtils.getUserEmail(mContext));
            mJsonObjects.put("old_pass", oldPassword);
            mJsonObjects.put("password",newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestObject mRequestObject = new RequestObject();

        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        mRequestObject.set_url(AppConstant.RESET_PASSWORD_URL);
        mRequestObject.setJsonParams(mJsonObjects);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    // Expects {"response":{"message":…, "msg":…}}; a missing key throws, is caught
                    // and only logged, so nothing is shown.
                    JSONObject mJsonObject = new JSONObject(response).getJSONObject("response");
                    // Only "old_pass_not_match" keeps the user here with the old field cleared and
                    // focused; every other message, including "success" and "failed", shows msg
                    // and pops one fragment.
                    if (mJsonObject.getString("message").trim().equalsIgnoreCase("old_pass_not_match")) {
                        AppUtility.showAlertDialog(mJsonObject.getString("msg").trim(), getActivity());
                        edtTextOldPassword.setText("");
                        edtTextOldPassword.requestFocus();
                    } else if (mJsonObject.getString("message").trim().equalsIgnoreCase("failed")) {
                        AppUtility.showAlertDialog(mJsonObject.getString("msg").trim(), getActivity());
                        ((LandingScreen) mContext).popOneFragments();
                    } else if (mJsonObject.getString("message").trim().equalsIgnoreCase("success")) {
                        AppUtility.showAlertDialog(mJsonObject.getString("msg").trim(), getActivity());
                        ((LandingScreen) mContext).popOneFragments();
                    } else {
                        AppUtility.showAlertDialog(mJsonObject.getString("msg").trim(), getActivity());
                        ((LandingScreen) mContext).popOneFragments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest mRequest = new WebRequest(mRequestObject);
        mRequest.sendRequestToServer();
    }

    /**
     * Asks the input method service to hide the keyboard for the focused view's window token.
     */
    private void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window
        // token from it.
        View view = activity.getCurrentFocus();

        // With nothing focused, a new View is used so there is still a view to pass a window token
        // from.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
