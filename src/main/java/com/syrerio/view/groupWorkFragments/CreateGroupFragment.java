/*
 * Collects a group name and a growing set of invitee email fields, validates them and posts them
 * to the server to create a group. The server's reply lists which emails have no account. If any
 * are unknown, the user can rebuild the form with only those emails prefilled and send again. That
 * second send goes to the add-member URL and carries the group_id from the first reply. Once the
 * user accepts the result, the group is saved to the local database and this screen is swapped for
 * the group chat screen. The dynamic fields (editTextList, editCount), the validated emails and
 * the group_id/isEditEmail pair are shared across these steps.
 */
package com.syrerio.view.groupWorkFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.RippleButton;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.MyGroupBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupFragment extends Fragment {

    private View view;
    private TextView txtViewAddMore;
    private LinearLayout layoutAddMember;
    /**
     * Rebuilt on every send tap; holds the trimmed, valid, distinct emails in field order, and
     * sendCreateGroupRequest reads it to build the "emails" array.
     */
    private ArrayList<String> allEmailEnteredArray = new ArrayList<>();
    /**
     * Emails that the last successful reply marked with emailExist "0"; it is rebuilt on each such
     * reply and drives the fix-emails form.
     */
    private ArrayList<String> emailNotExistArrayList = new ArrayList<>();
    /**
     * Every dynamically added email field, in order. editCount always equals its size and is also
     * the view id given to the next field, so the newest field sits at index editCount - 1.
     */
    List<EditText> editTextList = new ArrayList<>();
    private int editCount = 0;
    private Activity mActivity;
    private EditText edtTextGroupName;
    private String groupNameStr = "";
    /**
     * Null until the first successful reply. Once set, later requests send group_id instead of the
     * admin's email_id.
     */
    private String group_id;
    /**
     * Set when the user chooses to fix unknown emails; it switches the next request to the
     * add-member URL.
     */
    private boolean isEditEmail = false;
    private DatabaseHandler databaseHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> CreateGroupFragment IS OPENED");
        // The inflated view is kept across calls, so returning to this fragment keeps the typed
        // fields and state. The else branch detaches it from its old parent, because a view that
        // still has a parent cannot be added again.
        if (view == null) {
            view = inflater.inflate(R.layout.group_create_main, container, false);
            initializeView(view);

        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View mView) {

        // Resize mode keeps the email fields above the keyboard, and the visible state opens the
        // keyboard with the screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        layoutAddMember = mView.findViewById(R.id.layoutAddMember);
        RippleButton ripleBtnSendInvite = mView.findViewById(R.id.txtViewSendInvite);
        txtViewAddMore = mView.findViewById(R.id.txtViewAddMore);
        edtTextGroupName = mView.findViewById(R.id.edtTextGroupName);
        mActivity = getActivity();
        databaseHandler = DatabaseHandler.getDataBaseHandler(mActivity);

        txtViewAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the newest field is checked, and a new one is added only if it holds a
                // valid email. For example, with two fields editCount is 2 and index 1 is read; if
                // it is empty or invalid, the error popup shows instead.
                if(editTextList.size() > 0){
                    String enteredEmail = editTextList.get(editCount - 1).getText().toString().trim();
                    if (!TextUtils.isEmpty(enteredEmail)){
                        boolean isEmailValid = AppUtility.isValidEmail(enteredEmail);
                        if (isEmailValid){
                            getEmailReference(layoutAddMember, false, "");
                            return;
                        }
                    }
                    AppUtility.showDoalogPopUp(mActivity, getString(R.string.please_enter_a_valid_email));

                }
            }
        });

        ripleBtnSendInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupNameStr = edtTextGroupName.getText().toString().trim();
                boolean isValidEmailAdded = false;
                if (!TextUtils.isEmpty(groupNameStr)) {
                    allEmailEnteredArray = new ArrayList<>();
                    // The labeled block lets break checkLoop stop at the first invalid or
                    // duplicate email and skip the send step below, after its popup has been
                    // shown.
                    checkLoop:
                    {
                        int i = 0;
                        int emptyEmailCount = 0;
                        for (i = 0; i < editTextList.size(); i++) {
                            String emailData = editTextList.get(i).getText().toString().trim();
                            if (!TextUtils.isEmpty(emailData)) {
                                boolean isEmailValid = AppUtility.isValidEmail(emailData);
                                if (!isEmailValid) {
                                    AppUtility.showDoalogPopUp(mActivity, getString(R.string.please_enter_a_valid_email));
                                    break checkLoop;
                                } else {
                                    // Duplicates are exact matches of trimmed text, so emails that
                                    // differ only in letter case count as distinct.
                                    if (allEmailEnteredArray.contains(emailData)) {
                                        AppUtility.showDoalogPopUp(mActivity, getString(R.string.you_entered_duplicate_email));
                                        break checkLoop;
                                    } else {
                                        allEmailEnteredArray.add(emailData);
                                        isValidEmailAdded = true;
                                    }

                                }

                            } else {
                                emptyEmailCount +=1;
                            }
                        }
                        /*If all the edit text is empty i.e emptyCount is equals to total editTextList size then show error
                        * else create api will be called*/
                        if(emptyEmailCount == editTextList.size()){
                            AppUtility.showDoalogPopUp(mActivity, getString(R.string.please_enter_atleast_one_email));
                            return;
                        }else if (isValidEmailAdded) {
                            sendCreateGroupRequest(groupNameStr);
                        }
                    }
                } else {
                    AppUtility.showDoalogPopUp(mActivity, getString(R.string.please_enter_grp_name));
                }
            }
        });

        //onLoad it will show a  edit text view for admin group  email invitation
        getEmailReference(layoutAddMember, false, "");

    }




    /**
     * Builds one styled single-line email field and appends it to both parentLayout and
     * editTextList, then increments editCount, so the field's id equals its list index. When
     * prefillText is true, emailId is set as its text.
     */
    private void getEmailReference(LinearLayout parentLayout, boolean prefillText, String emailId) {
        EditText editText = new EditText(mActivity);
        editText.setHint(getString(R.string.email_add));
        editText.setTextSize(14);
        editText.setTextColor(Color.parseColor("#003849"));
        editText.setHintTextColor(Color.parseColor("#003849"));
        // The height is 50dp converted to pixels, while the margins and the non-left padding are
        // raw pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(50, getActivity()));
        lp.setMargins(0, 10, 0, 10);
        editText.setPadding((int) AppUtility.convertDpToPixel(10, getActivity()), 10, 10, 10);
        editText.setLayoutParams(lp);
        editText.setId(editCount);
        editText.setSingleLine();
        editText.setBackgroundResource(R.drawable.input);
        editText.requestFocus();
        parentLayout.addView(editText);
        editCount = editCount + 1;
        editTextList.add(editText);

        if (prefillText) {
            editText.setText(emailId);
        }
    }


    //CreateGroup request is sent to server
    private void sendCreateGroupRequest(String groupNameStr) {
        // The body holds user_id, group_name, either group_id (second pass) or the admin's
        // email_id (first pass), and emails in validated order. A JSONException is only printed,
        // and the request is still sent with whatever keys were set.
        JSONObject jsonParams = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(mActivity));
            jsonParams.put("group_name", groupNameStr);
            if (!TextUtils.isEmpty(group_id)) { // group already created: the emails are added to it
                jsonParams.put("group_id", group_id);
            } else {
                jsonParams.put("email_id", PreferenceUtils.getUserEmail(mActivity));
            }
            for (int i = 0; i < allEmailEnteredArray.size(); i++) {
                jsonArray.put(i, allEmailEnteredArray.get(i));
            }
            // Putting user_id again replaces the value set above for the same key.
            jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonParams.put("emails", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject ro = new RequestObject();
        ro.set_context(mActivity);
        ro.set_progressVisibility(true);
        // isEditEmail picks the add-member endpoint for the fix-emails pass and the create
        // endpoint otherwise.
        ro.set_url(isEditEmail ? AppConstant.ADD_GROUP_MEMBER_URL : AppConstant.CREATE_GROUP_URL);
        ro.setJsonParams(jsonParams);
        // Only non-empty replies are parsed. The failure callback does nothing, so the form stays
        // as it was.
        ro.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    getCreateGroupParse(response);
                }
            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });

        WebRequest req = new WebRequest(ro);
        req.sendRequestToServer();

    }

    /**
     * Expects a "response" object with "msg", "group_id" and an "emails" array of {email,
     * emailExist}. Only msg "success" (any case) continues; any other msg does nothing. A missing
     * key throws, the exception is printed, and no dialog appears.
     */
    private void getCreateGroupParse(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONObject responseObj = jsonObj.getJSONObject("response");
            if (responseObj.getString("msg").equalsIgnoreCase("success")) {
                emailNotExistArrayList = new ArrayList<>();
                // Stored so that later sends and the success dialog use this id.
                group_id = responseObj.getString("group_id");
                JSONArray jsonArray = responseObj.getJSONArray("emails");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String[] emailArray = new String[2];
                    JSONObject obj = jsonArray.getJSONObject(i);
                    emailArray[0] = obj.getString("email");
                    emailArray[1] = obj.getString("emailExist");
                    // emailExist "0" marks an email with no account. For example,
                    // [{a,"1"},{b,"0"}] leaves the list as [b].
                    if (emailArray[1].equalsIgnoreCase("0")) {
                        emailNotExistArrayList.add(emailArray[0]);
                    }
                }
                afterSendingInvitationWork(group_id);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void afterSendingInvitationWork(String group_id) {

        // Any unknown email leads to the fix-or-continue prompt; otherwise the success dialog
        // shows directly.
        if (!emailNotExistArrayList.isEmpty()) {
            showPopupForCheckWrongEmail(mActivity, getString(R.string.we_could_not_find_match));

        } else {
            showDialogPopUpInvite(group_id, getString(R.string.your_invite_has_been_sent));
        }

    }

    /**
     * "Fix emails" rebuilds the form with only the unknown emails; "Next" continues to the success
     * dialog with the group as it is.
     */
    private void showPopupForCheckWrongEmail(Context context, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle("Syrerio");
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(getString(R.string.fix_emails), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The group already exists at this point, so its name field stops taking focus.
                edtTextGroupName.setFocusable(false);

                txtViewAddMore.setVisibility(View.GONE);
                // The views, the list and editCount are reset together, which keeps each field's
                // id equal to its index and keeps editCount - 1 valid.
                layoutAddMember.removeAllViews();
                editTextList.clear();
                editCount = 0;
                isEditEmail = true;
                // One prefilled field is added per unknown email. "Add more" is hidden, so only
                // these fields can be edited and resent.
                for (int i = 0; i < emailNotExistArrayList.size(); i++) {
                    getEmailReference(layoutAddMember, true, emailNotExistArrayList.get(i));
                }
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.next), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                showDialogPopUpInvite(group_id, getString(R.string.your_invite_has_been_sent));

            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
        // The message view exists only after show(). Its line spacing gets 5dp extra; the null
        // check covers dialogs without that view.
        TextView textView = alert.findViewById(android.R.id.message);
        if(textView!= null){
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mActivity.getResources().getDisplayMetrics());
            textView.setLineSpacing(pixels, 1);
        }

    }

    // Invitation SuccessFul Dialog Pop Up
    private void showDialogPopUpInvite(String group_id, String message) {
        // Non-cancelable, so OK is the only way out, and it is the path that saves the group and
        // navigates.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity,R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle("Syrerio");
        dialogBuilder.setMessage(message).setCancelable(false).
                setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The group is saved locally first. This screen is then popped and the
                        // chat fragment opened with the name, id and an admin flag of true.
                        addEntryToMyGroup();
                        Bundle bundleDatas = new Bundle();
                        bundleDatas.putString("groupName", groupNameStr);
                        bundleDatas.putString("group_id", group_id);
                        bundleDatas.putBoolean("isAdminTrue", true);
                        ((LandingScreen) mActivity).popOneFragments();
                        ((LandingScreen) mActivity).moveToFragment(new GroupMemberChatFragment(), bundleDatas, true);

                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if(textView!= null){
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mActivity.getResources().getDisplayMetrics());
            textView.setLineSpacing(pixels, 1);
        }

    }

    //After invite send successfully group is saved to the local my group table
    private void addEntryToMyGroup() {
        // adminName becomes "first last" only when the last name is non-empty; otherwise it stays
        // empty, so a first name "Ana" with an empty last name gives "".
        String userFirstName = PreferenceUtils.getUserName(mActivity);
        String userLastName = PreferenceUtils.getUserLastName(mActivity);
        String adminName = "";
        if (!TextUtils.isEmpty(userLastName)) {
            adminName = userFirstName + " " + userLastName;
        }
        List<MyGroupBean> mGroupArrayList = new ArrayList<>();
        MyGroupBean bean = new MyGroupBean();
        bean.setGroupId(group_id);
        bean.setGroupName(groupNameStr);
        bean.setGroupAdminId(PreferenceUtils.getUserID(mActivity));
        bean.setGroupAdminName(adminName);
        bean.setGroupAdminEmail(PreferenceUtils.getUserEmail(mActivity));
        bean.setGroupCreatedTime("");
        // The local row starts with zero members, zero unread messages and an empty created time.
        bean.setGroupMemberCount("0");
        bean.setUnreadMsgCount("0");
        mGroupArrayList.add(bean);
        databaseHandler.insertMyGroup(mGroupArrayList);

    }
}
