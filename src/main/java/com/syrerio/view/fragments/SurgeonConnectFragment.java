/*
 * Lets the user look up a program by code, see its details, and join or leave it, keeping the
 * results in cached responses and preferences. When the fragment first builds its view, it replays
 * the cached search and join responses if the joined flag is set. If an invite is pending and the
 * user is not joined, it searches with the invite code. A successful search fills the program
 * panel, either at once or after a confirmation popup, and stores the program id in preferences.
 * The join button then sends a join or leave request. Its response updates the joined flag, the
 * cache, the host activity's menus and the button label. The fields program_id, mJoinUnJoinValue,
 * programTier and mConnectProgramResponse pass values between the search callback, the button
 * handler and the request methods.
 */
package com.syrerio.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects to be hosted by LandingScreen. Several callbacks cast the context or activity to that
 * type to switch menus, reload data, refresh ads or move to another fragment.
 */
public class SurgeonConnectFragment extends Fragment {

    /**
     * Holds the search box text, captured on each search click. The search request sends it as the
     * program code when it is called with an empty code.
     */
    private String text_search = "";
    private EditText find_surgeon_editText;
    /**
     * Raw JSON of the latest search response, first loaded from the cache. showProgramDetails
     * parses this field, so it must be set before that call.
     */
    private String mConnectProgramResponse = "";
    /**
     * Raw JSON of the latest join or leave response, loaded from the cache at start and replaced
     * by each join request result.
     */
    private String mJoinUnJoinResponse = "";
    private Context mContext;
    /**
     * Kept across onCreateView calls, so the layout is inflated and its listeners are wired only
     * once per fragment instance.
     */
    private View view;
    private TextView mProgramJoinButton, mProgramCodeTextView, mProgramNameTextView, mProgramEmailTextView;
    private LinearLayout mProgramLayout;
    /**
     * mJoinUnJoinValue is "1" for join and "0" for leave. program_id is the value sent as
     * program_id in the join request. program_name fills the join confirmation text.
     */
    private String mJoinUnJoinValue = "", program_id = "", program_name = "", programTier;
    private TextView tv_top_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> SurgeonConnectFragment IS OPENED");
        // The first call inflates and wires the layout. Later calls reuse the same view and its
        // state.
        if(view == null){
            view = inflater.inflate(R.layout.surgeon_connect_fragment, container, false);
            initializeView(view);
        } else{
            // A reused view may still be attached to the container it had before. Adding a view
            // that already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if(viewGroup != null){
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {

        // mContext must be set before getIntentData, which passes it to the preference check and
        // the popup.
        mContext = getActivity();
        getIntentData();

        find_surgeon_editText = (EditText) view.findViewById(R.id.edtTextSearchCode);
        mProgramNameTextView = (TextView) view.findViewById(R.id.programNameTextView);
        mProgramCodeTextView = (TextView) view.findViewById(R.id.txtViewProgramCode);
        mProgramEmailTextView = (TextView) view.findViewById(R.id.txtViewProgramerEmail);
        mProgramJoinButton = (TextView) view.findViewById(R.id.txtViewDisconnectBtn);
        mProgramLayout = (LinearLayout) view.findViewById(R.id.connectLayout);
        tv_top_title=view.findViewById(R.id.tv_top_title);

        TextView mProgramHelpTextView = (TextView) view.findViewById(R.id.txtViewNeedHelp);
        TextView programTextView = (TextView) view.findViewById(R.id.program_text_four);

        View searchViewClick = view.findViewById(R.id.searchViewClick);

        // An empty string means nothing is cached. Both values are checked for emptiness before
        // they are parsed below.
        mConnectProgramResponse = CacheUtils.getConnectSurgeonData(mContext);
        mJoinUnJoinResponse = CacheUtils.getJoinUnJoinData(mContext);

        // Builds the feature text, a space and the "click here" text, each in its own colour. The
        // listener below is on the whole TextView, so a tap anywhere on it opens the page.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();

        SpannableString programTxt = new SpannableString(getString(R.string.program_feature_text_four) + AppConstant.SPACE);
        programTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#2F597A")), 0, programTxt.length(), 0);
        spanTxt.append(programTxt);

        SpannableString programClickTxt = new SpannableString((getString(R.string.click_here)));
        programClickTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#1c69e9")), 0, programClickTxt.length(), 0);
        spanTxt.append(programClickTxt);

        programTextView.setText(spanTxt, TextView.BufferType.SPANNABLE);

        // Any exception from starting the view intent, such as no app being able to open the
        // address, is caught and logged. The tap then does nothing instead of crashing.
        programTextView.setOnClickListener(v -> {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.app.example/about/"));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        // When joined, the panel first shows the stored name and code. handle then replays the
        // cached search, which may overwrite those fields and sets the label to Join. handleJoin
        // runs afterwards and resets the label from the cached join result. For example, if both
        // cached messages are "success", the label ends as disconnect.
        if(PreferenceUtils.getJoinedFlag(mContext)){
            mProgramLayout.setVisibility(View.VISIBLE);
            mProgramJoinButton.setText(getString(R.string.disconnect));
            mProgramNameTextView.setText(PreferenceUtils.getProgramName(mContext));
            mProgramCodeTextView.setText(PreferenceUtils.getProgramCode(mContext));
            if (!mConnectProgramResponse.equalsIgnoreCase("")) {
                handle(mConnectProgramResponse);
            }
            if (!mJoinUnJoinResponse.equalsIgnoreCase("")) {
                handleJoin(mJoinUnJoinResponse);
            }
        } else{
            // When not joined, the panel stays hidden until a search succeeds.
            mProgramLayout.setVisibility(View.GONE);
        }

        // The keyboard's search action runs the same handler as the search icon. Returning false
        // leaves the event unconsumed.
        find_surgeon_editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                clickOnSearchProgramFuntion();
            }
            return false;
        });

        searchViewClick.setOnClickListener(v -> clickOnSearchProgramFuntion());


        // The label decides the action. Text equal to the Join string, ignoring case, means join.
        // Any other label, including both disconnect variants, means leave.
        mProgramJoinButton.setOnClickListener(v -> {
            if (mProgramJoinButton.getText().toString().equalsIgnoreCase(getString(R.string.Join))) {
                mJoinUnJoinValue = "1";
                // Reads the id that handle or showProgramDetails stored in preferences, so a
                // search or a cached search must have run first.
                program_id = PreferenceUtils.getProgram_id_for_Menus(mContext);

                // programTier is assigned only by a successful search response. Tier "1" joins at
                // once; every other tier, or none, asks for confirmation in showDialogAlert first.
                if("1".equalsIgnoreCase(programTier)){
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        sendProgramJoinRequestToServer();
                    } else {
                        AppUtility.showDoalogPopUp(mContext, getString(R.string.no_internet));
                    }
                } else{
                    // With a pending invite and no name from a search, the invited program's name
                    // is used, so the confirmation names the program.
                    if(PreferenceUtils.getProgramInviteStatus(mContext) && program_name.trim().isEmpty()) {
                        program_name = PreferenceUtils.getInvitedProgramName(mContext).trim();
                    }
                    showDialogAlert(getString(R.string.you_are_now) + AppConstant.SPACE + program_name + getString(R.string.new_feature_are) + AppConstant.SPACE + program_name + AppConstant.SPACE + getString(R.string.can_now_monitor));
                }

            } else {
                // Leaving sends program_id "0" with join "0". The request still sends the stored
                // menu program id as "id".
                mJoinUnJoinValue = "0";
                program_id = "0";
                if (AppUtility.isConnectivityAvailable(mContext)) {
                    sendProgramJoinRequestToServer();
                } else {
                    AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
                }
            }
        });

        // Opens the mail composer for help, but only after a connectivity check.
        mProgramHelpTextView.setOnClickListener(v -> {
            if (AppUtility.isConnectivityAvailable(mContext)) {
                invokeEmail();
            } else {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }
        });

        // With a pending invite and no join yet, a search runs automatically with the invited
        // code, and the header names the invited program. The panel fills when the response
        // arrives.
        if(PreferenceUtils.getProgramInviteStatus(mContext) && !PreferenceUtils.getJoinedFlag(mContext)) {
            sendSearchProgramRequestToServer(PreferenceUtils.getInvitedProgramCode(mContext));
            tv_top_title.setText(String.format(getString(R.string.program_invite_top_text),PreferenceUtils.getInvitedProgramName(mContext).trim()));
        }

    }


    /**
     * Acts only when the arguments contain the fromProgramInvite key and the user is already
     * joined. Then it shows a popup saying the program is already connected. The search for a
     * pending invite happens at the end of initializeView.
     */
    private void getIntentData() {
        if (getArguments() != null) {
            if (getArguments().containsKey("fromProgramInvite")) {
                if(PreferenceUtils.getJoinedFlag(mContext)) {
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.show_program_connected_from_invite_msg));
                }
            }
        }
    }

    //Send program join request to server
    private void sendProgramJoinRequestToServer() {
        // A JSONException from put is only logged, so the request is still sent with whatever
        // fields were added.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonParams.put("program_id", program_id);
            jsonParams.put("id", PreferenceUtils.getProgram_id_for_Menus(mContext));
            jsonParams.put("join", mJoinUnJoinValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.Join_program);
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {

                try {
                    // The raw result is kept in the field. It is cached only in the success and
                    // leave branches below.
                    mJoinUnJoinResponse = result;

                    if (!mJoinUnJoinResponse.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(mJoinUnJoinResponse).getJSONObject("response");

                        // An empty message skips all handling, including the ads refresh.
                        if (!jsonObject.getString("message").equalsIgnoreCase("")) {

                            // Ads are refreshed for any non-empty message, before the message
                            // value is checked. getActivity returns null once the fragment is
                            // detached.
                            if(getActivity() != null) {
                                ((LandingScreen) getActivity()).getAdsData(true);
                            }

                            if (jsonObject.getString("message").equalsIgnoreCase("success")) {

                                // Posted to the main looper, so the invite is removed after this
                                // callback returns.
                                new android.os.Handler(Looper.getMainLooper()).post(() -> PreferenceUtils.removeProgramInvite(mContext));

                                // Caching the success response lets handleJoin restore the joined
                                // state the next time the view is built.
                                CacheUtils.setJoinUnJoinData(mContext, mJoinUnJoinResponse);
                                PreferenceUtils.setJoinedFlag(mContext, true);

                                // This label text differs from the Join text, so the button
                                // handler treats the next tap as leave.
                                mProgramJoinButton.setText(getString(R.string.disconnect_));

                                String userId = PreferenceUtils.getUserID(mContext);
                                String programId = PreferenceUtils.getProgram_id_for_Menus(mContext);

                                String firstName = PreferenceUtils.getUserName(mContext);
                                String lname = PreferenceUtils.getUserLastName(mContext);
                                // The name stays empty unless a last name exists. For example, a
                                // first name with an empty last name sends name "".
                                String name = "";
                                if (!TextUtils.isEmpty(lname)) {
                                    name = firstName + " " + lname;
                                }

                                String msg = getString(R.string.connect_to_your_program);
                                // A type "2" alert is always sent on success. If the seek bar
                                // preference equals "25", a second alert of type "3" is also sent
                                // and the considering-stage flag is set to true.
                                String type = "2";

                                if (mContext != null) {
                                    sendAlertAdminRequestToServer(msg, userId, programId, name, type);
                                    if (PreferenceUtils.getSeekBarValue(mContext).equalsIgnoreCase("25")) {

                                        msg = getString(R.string.is_in_the_considering);
                                        type = "3";
                                        sendAlertAdminRequestToServer(msg, userId, programId, name, type);

                                        PreferenceUtils.setIsAlertConsideringStageGone(mContext,true);
                                    }
                                }

                                //Change program menu when program connected
                                ((LandingScreen) mContext).menuWhenProgramConnected();

                                // After a join, a non-cancelable popup asks the user to confirm
                                // contact details.
                                showDoalogPopUpPersonalInfo();

                            } else if (jsonObject.getString("message").equalsIgnoreCase("Unjoin")) {
                                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "MyProgram-Disconnect");
                                CacheUtils.setJoinUnJoinData(mContext, mJoinUnJoinResponse);
                                PreferenceUtils.setJoinedFlag(mContext, false);
                                mProgramJoinButton.setText(getString(R.string.Join));

                                ((LandingScreen) mContext).menuWhenProgramNotConnected();

                                ((LandingScreen) mContext).sendAllDataRequestToServer();

                                AppUtility.showDoalogPopUp(mContext, jsonObject.getString("msg"));
                                mProgramLayout.setVisibility(View.GONE);
                            } else if (jsonObject.getString("message").equalsIgnoreCase("failed")) {
                                AppUtility.showDoalogPopUp(mContext, getString(R.string.failed_));
                            } else if (jsonObject.getString("msg").equalsIgnoreCase("UnJoined Successfully")) {
                                CacheUtils.setJoinUnJoinData(mContext, mJoinUnJoinResponse);
                                mProgramJoinButton.setText(getString(R.string.Join));
                                PreferenceUtils.setJoinedFlag(mContext, false);
                                ((LandingScreen) mContext).menuWhenProgramNotConnected();

                                ((LandingScreen) mContext).sendAllDataRequestToServer();

                                AppUtility.showDoalogPopUp(mContext, jsonObject.getString("msg"));
                                mProgramLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    //Send search program request to server
    private void clickOnSearchProgramFuntion() {
        if(mContext != null){
            //Hide keyboard on search click
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }

        // The text is captured even when joined. A joined user is told to disconnect first and no
        // request is sent.
        text_search = find_surgeon_editText.getText().toString();
        if(PreferenceUtils.getJoinedFlag(mContext)){
            AppUtility.showDoalogPopUp(mContext, getString(R.string.disconnect_first));
        } else {
            if (AppUtility.isConnectivityAvailable(mContext)) {
                // An empty code tells the search request to send the typed text.
                sendSearchProgramRequestToServer("");
            } else {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.no_internet));
            }
        }
    }

    /**
     * A non-empty programCode, used by the invite flow, wins over the typed text. The search
     * button passes "", so text_search is sent instead.
     */
    private void sendSearchProgramRequestToServer(String programCode) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            if(programCode.isEmpty()) {
                jsonParams.put("program_code", text_search);
            } else {
                jsonParams.put("program_code", programCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.ConnectProgramcode);
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // The search box is cleared on every success callback, whatever the message says.
                find_surgeon_editText.setText("");
                mConnectProgramResponse = result;

                if (!mConnectProgramResponse.equalsIgnoreCase("")) {
                    try {

                        JSONObject jsonObject = new JSONObject(mConnectProgramResponse).getJSONObject("response");

                        // When popup_check is "1", caching and the details display wait for the
                        // Continue button of a popup showing popup_msg. Otherwise both happen at
                        // once. If popup_check is missing, getString throws and nothing after it
                        // runs, including setting the tier.
                        if(jsonObject.getString("message").equalsIgnoreCase("success")) {
                            String popup_check = jsonObject.getString("popup_check");
                            if (!TextUtils.isEmpty(popup_check) && popup_check.equalsIgnoreCase("1")) {
                                NewPopUpDialogAlert(jsonObject.getString("popup_msg"));
                            } else {
                                CacheUtils.setConnectSurgeonData(mContext, mConnectProgramResponse);
                                showProgramDetails();
                            }

                            // Set synchronously in this callback, before the user can tap a popup
                            // or the join button, so the button handler sees the new tier.
                            programTier = jsonObject.getString("tier");
                        } else if(jsonObject.getString("message").equalsIgnoreCase("failed")) {
                            // On "failed" the server's msg is shown. Any other message shows the
                            // wrong-code text.
                            AppUtility.showDoalogPopUp(mContext, jsonObject.getString("msg"));
                        } else {
                            AppUtility.showDoalogPopUp(mContext, getString(R.string.wrong_code));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * ACTION_SENDTO with a mailto: URI targets email apps only. Recipients go in EXTRA_EMAIL. If
     * no app can handle it, ActivityNotFoundException is logged and nothing opens.
     */
    private void invokeEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@app.example", "support@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_connecting_my_program));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-cancelable dialog. OK sets the same join values as the button handler and sends the
     * request after a connectivity check. Cancel hides the program panel.
     */
    private void showDialogAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Example App");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, id) -> {
                    mJoinUnJoinValue = "1";
                    program_id = PreferenceUtils.getProgram_id_for_Menus(mContext);
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        sendProgramJoinRequestToServer();
                    } else {
                        AppUtility.showDoalogPopUp(mContext, getString(R.string.no_internet));
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                    dialog.dismiss();
                    mProgramLayout.setVisibility(View.GONE);
                });

        AlertDialog alert = builder.create();
        alert.show();
        // The message view exists only after show, so styling comes after it and is skipped if the
        // view is null.
        TextView textView = alert.findViewById(android.R.id.message);
        if(textView !=null) {
            textView.setTextSize(15);
            int lineSpace=5;
            // Adds 5 dp of extra line spacing, converted to pixels, with a multiplier of 1. For
            // example, at a density of 2.0 this adds 10 px per line.
            textView.setLineSpacing(TypedValue.applyDimension                                       (TypedValue.COMPLEX_UNIT_DIP, lineSpace, mContext.getResources().getDisplayMetrics()),1);
        }
    }

    /**
     * Replays a cached search response. It updates only the fields whose values are non-empty and
     * stores the program id for menus. Unlike showProgramDetails, it checks for "success", writes
     * no name or code preferences and logs no analytics.
     */
    private void handle(String result) {

        try {
            if (!result.equalsIgnoreCase("")) {

                JSONObject jsonObject = new JSONObject(result).getJSONObject("response");

                if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                    // A missing key throws JSONException. The catch logs it and leaves the panel
                    // in whatever state the earlier steps set.
                    program_id = jsonObject.getString("program_id");
                    //Show program details
                    mProgramLayout.setVisibility(View.VISIBLE);

                    if (!jsonObject.getString("name").equalsIgnoreCase(""))
                    {
                        mProgramNameTextView.setText(jsonObject.getString("name"));
                        program_name = jsonObject.getString("name");
                    }

                    if (!jsonObject.getString("programmer_code").equalsIgnoreCase(""))
                        mProgramCodeTextView.setText(jsonObject.getString("programmer_code"));
                    if (!jsonObject.getString("email").equalsIgnoreCase(""))
                        mProgramEmailTextView.setText(jsonObject.getString("email"));

                    //Button initially offers to join
                    mProgramJoinButton.setText(getString(R.string.Join));
                    PreferenceUtils.setProgram_id_for_Menus(mContext,program_id);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays a cached join response to set the flag, label, panel and menus. It caches nothing
     * and calls no server. In the "Unjoined successfully" branch the joined flag is left as it is.
     */
    private void handleJoin(String result) {

        try {
            if (!result.equalsIgnoreCase("")) {
                JSONObject jsonObject = new JSONObject(result).getJSONObject("response");

                if (!jsonObject.getString("message").equalsIgnoreCase("")) {
                    if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                        PreferenceUtils.setJoinedFlag(mContext, true);
                        mProgramJoinButton.setText(getString(R.string.disconnect));
                        ((LandingScreen) mContext).menuWhenProgramConnected();
                    } else if (jsonObject.getString("message").equalsIgnoreCase("Unjoin")) {
                        mProgramLayout.setVisibility(View.GONE);
                        PreferenceUtils.setJoinedFlag(mContext, false);
                        mProgramJoinButton.setText(getString(R.string.Join));
                        ((LandingScreen) mContext).menuWhenProgramNotConnected();
                    } else if (jsonObject.getString("msg").equalsIgnoreCase("Unjoined successfully")) {
                        mProgramLayout.setVisibility(View.GONE);
                        mProgramJoinButton.setText(getString(R.string.Join));
                        ((LandingScreen) mContext).menuWhenProgramNotConnected();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only button opens PersonalInformationFragment through the host activity, and the dialog
     * cannot be dismissed any other way.
     */
    private void showDoalogPopUpPersonalInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Example App");
        builder.setMessage(getString(R.string.please_confirm_contact_detail))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, id) -> {
                    ((LandingScreen) mContext).moveToFragment(new PersonalInformationFragment(), null, true);
                    dialog.cancel();
                });

        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = alert.findViewById(android.R.id.message);
        // Styled the same way as the other dialogs: 15 sp text with 5 dp of extra line spacing.
        textView.setTextSize(15);
        int lineSpace=5;
        textView.setLineSpacing(TypedValue.applyDimension                                       (TypedValue.COMPLEX_UNIT_DIP, lineSpace, mContext.getResources().getDisplayMetrics()),1);
    }

    /**
     * Sends a program alert without a progress indicator and ignores the outcome. Every value
     * comes from the arguments except type_new, which is always "0".
     */
    private void sendAlertAdminRequestToServer(String msg, String user_id, String program_id, String name, String type) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", user_id);
            jsonParams.put("name", name);
            jsonParams.put("program_id", program_id);
            jsonParams.put("alert_msg", msg);
            jsonParams.put("type", type);
            jsonParams.put("type_new", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.new_dashboard_alert_api);
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {

            }

            @Override
            public void onWebServiceFailure(String result) {
            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Continue caches the pending search response and shows the details. Cancel hides the panel
     * and leaves the previously cached search untouched, although the caller has already set
     * programTier.
     */
    private void NewPopUpDialogAlert(String popup_msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Example App");
        builder.setMessage(popup_msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.Continue), (dialog, id) -> {
                    CacheUtils.setConnectSurgeonData(mContext, mConnectProgramResponse);
                    showProgramDetails();
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                    dialog.dismiss();
                    mProgramLayout.setVisibility(View.GONE);
                });

        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = alert.findViewById(android.R.id.message);
        if(textView !=null) {
            textView.setTextSize(15);
            int lineSpace=5;
            textView.setLineSpacing(TypedValue.applyDimension                                       (TypedValue.COMPLEX_UNIT_DIP, lineSpace, mContext.getResources().getDisplayMetrics()),1);
        }
    }

    /**
     * Shows the search response held in mConnectProgramResponse. Unlike handle, it does not check
     * the message value. It saves the name and code to preferences, which initializeView shows
     * when the user is joined, and logs an analytics event with the code.
     */
    private void showProgramDetails() {
        try {
            JSONObject jsonObject = new JSONObject(mConnectProgramResponse).getJSONObject("response");
            // Read before any UI change. If the key is missing, the exception is logged and the
            // panel stays as it was.
            program_id = jsonObject.getString("program_id");
            //Show program details
            mProgramLayout.setVisibility(View.VISIBLE);

            if (!jsonObject.getString("name").equalsIgnoreCase("")){
                program_name = jsonObject.getString("name");
                mProgramNameTextView.setText(program_name);
                PreferenceUtils.setProgramName(mContext, program_name);
            }

            if (!jsonObject.getString("programmer_code").equalsIgnoreCase("")){
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "MyProgram-Search "+jsonObject.getString("programmer_code"));
                mProgramCodeTextView.setText(jsonObject.getString("programmer_code"));
                PreferenceUtils.setProgramCode(mContext, jsonObject.getString("programmer_code"));
            }

            if (!jsonObject.getString("email").equalsIgnoreCase(""))
                mProgramEmailTextView.setText(jsonObject.getString("email"));

            //Button initially offers to join
            mProgramJoinButton.setText(getString(R.string.Join));
            // The join button later reads this stored id and sends it as both program_id and id.
            PreferenceUtils.setProgram_id_for_Menus(mContext,program_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
