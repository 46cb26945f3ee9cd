/*
 * Gives the account screen a delete-account action behind a typed confirmation. Tapping the delete
 * entry checks connectivity and then opens a dialog. In that dialog, a text watcher sets
 * isDeleteEnabled and dims or undims the delete button, and the button's handler reads the flag. A
 * confirmed delete posts the user id to the server. On success the server's message is shown in a
 * dialog that cannot be cancelled, and its OK button forces a logout.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.SessionManager;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountFragment extends Fragment implements View.OnClickListener{

    private View view;
    private Context mContext;
    /**
     * Reset when the dialog opens, written by the confirmation field's watcher and read by the
     * delete button's click handler.
     */
    Boolean isDeleteEnabled = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> MyAccountFragment IS OPENED");
        // The inflated view is reused on return from the back stack and detached from any old
        // parent before being handed back.
        if (view == null) {
            view = inflater.inflate(R.layout.my_account_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }


    private void initializeView(View view) {
        mContext = getActivity();
        View deleteAccount = view.findViewById(R.id.delete_account);
        view.findViewById(R.id.delete_account);
        deleteAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete entry registers this listener, so this is the only id handled.
        if (v.getId() == R.id.delete_account) {
            if (AppUtility.isConnectivityAvailable(mContext)) {
                showDeleteAccountDialogue();
            } else {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }
        }
    }

    private void showDeleteAccountDialogue(){
        // Each dialog starts with an empty confirmation field, so the flag must not carry over a
        // match typed into an earlier dialog.
        isDeleteEnabled = false;
        String message = getString(R.string.delete_account_msg);
        LayoutInflater factory = LayoutInflater.from(requireContext());
        final View deleteDialog = factory.inflate(R.layout.delete_account_dialogue, null);
        // The dialog is created first and given its custom view before show is called.
        final AlertDialog deleteDialogs = new AlertDialog.Builder(requireContext()).create();
        deleteDialogs.setView(deleteDialog);
        EditText et_delete = deleteDialog.findViewById(R.id.et_delete);
        TextView desciption = deleteDialog.findViewById(R.id.description);
        TextView tv_delete = deleteDialog.findViewById(R.id.tv_delete);

        // The message resource is treated as HTML, so tags in it are rendered as formatting.
        desciption.setText(Html.fromHtml(message));

        et_delete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing before the text changes
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing while the text changes
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The resource word is lowercased and then compared ignoring case, so any casing
                // the user types matches. Leading or trailing spaces do not match, because the
                // input is not trimmed.
                if (s.toString().equalsIgnoreCase(getString(R.string.delete).toLowerCase())) {
                    tv_delete.setAlpha(1.0f);
                    isDeleteEnabled = true;
                } else {
                    // Alpha only dims the button; it stays clickable, which is why its click
                    // handler also checks the flag.
                    tv_delete.setAlpha(0.5f);
                    isDeleteEnabled = false;
                }
            }
        });

        // The request is started before the dialog is dismissed; its reply arrives later through
        // the listener.
        deleteDialog.findViewById(R.id.tv_delete).setOnClickListener(view -> {
            if (isDeleteEnabled) {
                sendDeleteAccountRequestToServer();
                deleteDialogs.dismiss();
            }
        });

        deleteDialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            deleteDialogs.dismiss();
        });

        deleteDialogs.show();

    }

    public void sendDeleteAccountRequestToServer(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The server expects the user id under the key "id".
            jsonObject.put("id", PreferenceUtils.getUserID(requireContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        // requireContext throws if the fragment is no longer attached when this runs.
        requestObject.set_context(requireContext());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_ACCOUNT);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseData) {
                try {
                    // The reply must be JSON with a "message" string. If it is not, or if the
                    // fragment has detached so requireActivity throws, the exception is printed
                    // and no popup or logout happens.
                    JSONObject response = new JSONObject(responseData);
                    String message = response.getString("message");
                    showDeletePop(message,requireActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    private void showDeletePop(String msg,Activity context){
        // Uses the AppCompat dialog with the app's dialog style, unlike the platform dialog used
        // for the confirmation step.
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(R.string.app_name);
        // Setting Dialog Message
        alertDialog.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, which) -> {
                    // Logout runs only from this button. Because the dialog is not cancellable,
                    // back presses and outside taps cannot skip it.
                    SessionManager session = SessionManager.getInstance(requireContext());
                    session.logoutForceFully();
                    dialog.dismiss();
                });
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
