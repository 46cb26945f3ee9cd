/*
 * Lists the step-tracking device options, marks the ones whose stored preference flags say
 * connected, and turns each tap into a connect, disconnect or switch flow. Connecting any option
 * at index 0 to 2 first requires the other options among indexes 0 to 3 to be disconnected; the
 * wanted login is kept in DisconnectedThenConnectedTo while that happens. Each flow moves to a
 * login fragment and stores a requestCode. When the user comes back, onResume compares the
 * preference flags with that code and shows the matching result dialog, which can chain into the
 * next login. Every navigation casts the host to SignUpBaseActivity when comingFrom is signup and
 * to LandingScreen otherwise.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepChallangeFragment extends Fragment {

    /**
     * Host activity, taken in initializeView; dialogs are built on it and navigation casts it to
     * the host class chosen by comingFrom.
     */
    private Context context;
    private ListView itemListView;
    private StepChallangeAdapter stepChallangeAdapter;
    private View view;
    /**
     * Pending-result code read by onResume. 21/41/151 expect a connect at index 0/1/2, and
     * 31/51/150 expect a disconnect there. 3, 4 and 5 are the index 4 flows: other-scale
     * disconnect, connect, disconnect. 0 means nothing is pending. A case resets it to 0 only once
     * the flag shows the expected state, so backing out of a login keeps it checked on later
     * resumes.
     */
    private int requestCode = 0;
    /**
     * Login to open after a required disconnect finishes, as a step_scale value such as
     * forJawboneLogin. When it is empty the disconnect was the goal, and showDisconnectPopup only
     * closes.
     */
    private String DisconnectedThenConnectedTo = "";
    /**
     * Replaced by the comingFrom argument when one is given. The value signup, in any letter case,
     * selects SignUpBaseActivity as host; anything else selects LandingScreen. It is forwarded in
     * every navigation bundle.
     */
    private String comingFrom = "insideApp";
    private String userID = "";

    /**
     * Row labels. The index of each entry is the list position the click handler switches on, and
     * it must match the flag order in getConnectedArray.
     */
    private final String[] stepChallangeOption = new String[]{"Fitbit Tracker", //0
            "Jawbone", //1
            "Garmin", //2
            "Samsung Gear",//3
            "Withings"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> StepChallangeFragment IS OPENED");
        setHasOptionsMenu(true);
        // The inflated view is kept in a field so it survives a return from the back stack;
        // initializeView, with its sync reset and listener setup, runs only on first inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // A reused view may still be attached to the previous container, and a View can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        return view;
    }

    private void initializeView(View view) {
        // Raises the static sync flag on LandingScreen and stores 0 as the step sync time; this
        // happens once per inflated view, not on every resume.
        LandingScreen.SHOULD_SYNC_STEPS=true;
        PreferenceUtils.setStepsSync_time(getActivity(),0L);
        TextView textViewTitle = (TextView) view.findViewById(R.id.screenTitle);
        TextView tv_dont_see_your_device = view.findViewById(R.id.tv_dont_see_your_device);
        tv_dont_see_your_device.setVisibility(View.VISIBLE);

        String content = getString(R.string.dont_see_your_device);
        SpannableString ss = new SpannableString(content);
        // Underlines the whole text, from 0 to its length, so the label reads as a link; a tap
        // opens the explanatory dialog.
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        tv_dont_see_your_device.setText(ss);
        tv_dont_see_your_device.setOnClickListener(view1 -> showpopupDontSeeYourDevice(getContext()));

        ImageView imageViewBack = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        context = getActivity();
        textViewTitle.setText(getString(R.string.devices));
        imageViewBack.setVisibility(View.GONE);
        // A missing argument bundle or key keeps the default insideApp.
        if (getArguments() != null && getArguments().getString("comingFrom") != null) {
            comingFrom = getArguments().getString("comingFrom");
        }
        userID = PreferenceUtils.getUserID(context);
        // The adapter gets a snapshot of the flags; onResume builds a new one because flags change
        // while other fragments are shown.
        stepChallangeAdapter = new StepChallangeAdapter(context, stepChallangeOption,
                getConnectedArray());
        itemListView.setAdapter(stepChallangeAdapter);
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsWearableDeviceScreen-Open");
        // Positions 0 to 2 share one pattern. If the tapped option is connected, it asks to
        // disconnect it. Otherwise, with network, it asks to clear any other connected option
        // among indexes 0 to 3, then opens the login. Each early return leaves
        // DisconnectedThenConnectedTo set so the disconnect result can continue into this login.
        itemListView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position == 0) {
                // Cleared first so a plain disconnect of this option does not chain into a login
                // afterwards.
                DisconnectedThenConnectedTo = "";
                if (PreferenceUtils.getfitbit_status(context)) {
                    showpopupDisconnectFrom(context, getString(R.string.do_you_want_to_disconnect_fitbit), "forFitbitDisconnect", 31);
                } else {
                    // Records the target login before any blocking disconnect prompt below, which
                    // reads it back once that disconnect completes.
                    DisconnectedThenConnectedTo = "forFitbitLogin";
                    if (AppUtility.isConnectivityAvailable(context)) {
                        // Example: index 1 is connected, so the disconnect is confirmed with code
                        // 51. On return, onResume case 51 shows showDisconnectPopup, whose OK maps
                        // forFitbitLogin to 21 and opens that login.
                        if (PreferenceUtils.getJawbone_status(context)) {
                            showpopupDisconnectFrom(context, getString(R.string.diconnect_jawbone_to_connect_fitbit_tracker),
                                    "forJawboneDisconnect", 51);
                            return;
                        } else if (PreferenceUtils.getGarmin_status(context)) {
                            showpopupDisconnectFrom(context, getString(R.string.diconnect_girmin_to_connect_fitbit_tracker),
                                    "forGarminDisconnect", 150);
                            return;
                        } else if (PreferenceUtils.getGear_status(context)) {
                            // Index 3 is disconnected by a server call instead of a login
                            // fragment, so it has its own dialog and sets no requestCode.
                            showpopupGearDisconnect(context, getString(R.string.diconnect_S_health_to_connect_fitbit_tracker));
                            return;
                        } else {
                            Bundle data = new Bundle();
                            data.putString("step_scale", "forFitbitLogin");
                            data.putString("comingFrom", comingFrom);
                            if (comingFrom.equalsIgnoreCase("signup")) {
                                ((SignUpBaseActivity) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            } else {
                                ((LandingScreen) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            }
                            // Stored after navigating; on return onResume checks getfitbit_status
                            // and shows the success dialog.
                            requestCode = 21;
                        }
                    } else {
                        // Without network no dialog or navigation follows, but
                        // DisconnectedThenConnectedTo keeps the value set above.
                        AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
                    }
                }
            } else if (position == 1) {
                DisconnectedThenConnectedTo = "";
                if (PreferenceUtils.getJawbone_status(context)) {
                    showpopupDisconnectFrom(context, getString(R.string.disconnect_from_jawbone), "forJawboneDisconnect", 51);
                } else {
                    // Same pattern as position 0: code 41 for this login, and 31 or 150 for
                    // clearing the others.
                    DisconnectedThenConnectedTo = "forJawboneLogin";
                    if (AppUtility.isConnectivityAvailable(context)) {
                        if (PreferenceUtils.getfitbit_status(context)) {
                            showpopupDisconnectFrom(context, "You need to disconnect from Fitbit Tracker to connect with Jawbone",
                                    "forFitbitDisconnect", 31);
                            return;
                        } else if (PreferenceUtils.getGarmin_status(context)) {
                            showpopupDisconnectFrom(context, "You need to disconnect from Garmin to connect with Jawbone",
                                    "forGarminDisconnect", 150);
                            return;
                        } else if (PreferenceUtils.getGear_status(context)) {
                            showpopupGearDisconnect(context, getString(R.string.need_to_disconnect_s_health_to_connect_jawbone));
                            return;
                        } else {
                            Bundle data = new Bundle();
                            data.putString("step_scale", "forJawboneLogin");
                            data.putString("comingFrom", comingFrom);
                            if (comingFrom.equalsIgnoreCase("signup")) {
                                ((SignUpBaseActivity) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            } else {
                                ((LandingScreen) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            }
                            requestCode = 41;
                        }
                    } else {
                        AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
                    }
                }
            } else if (position == 2) {
                DisconnectedThenConnectedTo = "";
                if (PreferenceUtils.getGarmin_status(context)) {
                    showpopupDisconnectFrom(context, "Do you want to disconnect your device from Garmin?", "forGarminDisconnect", 150);
                } else {
                    // Same pattern again: code 151 for this login, and 31 or 51 for clearing the
                    // others.
                    DisconnectedThenConnectedTo = "forGarminLogin";
                    if (AppUtility.isConnectivityAvailable(context)) {
                        if (PreferenceUtils.getfitbit_status(context)) {
                            showpopupDisconnectFrom(context, "You need to disconnect from Fitbit Tracker to connect with Garmin",
                                    "forFitbitDisconnect", 31);
                            return;
                        } else if (PreferenceUtils.getJawbone_status(context)) {
                            showpopupDisconnectFrom(context, "You need to disconnect from Jawbone to connect with Garmin",
                                    "forJawboneDisconnect", 51);
                            return;
                        } else if (PreferenceUtils.getGear_status(context)) {
                            showpopupGearDisconnect(context, getString(R.string.disconnect_s_health_to_connect_garmin));
                            return;
                        } else {
                            Bundle data = new Bundle();
                            data.putString("step_scale", "forGarminLogin");
                            data.putString("comingFrom", comingFrom);
                            if (comingFrom.equalsIgnoreCase("signup")) {
                                ((SignUpBaseActivity) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            } else {
                                ((LandingScreen) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            }
                            requestCode = 151;
                        }
                    } else {
                        AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
                    }
                }
            } else if (position == 3) {
                // Position 3 always goes to the connect dialog, whatever its flag; no requestCode
                // is set, so onResume shows nothing on return.
                showGearConnectpopup(getString(R.string.your_samsung_gear_watch), false);
            } else if (position == 4) {
                // Index 4 uses the wifi_scale flow through AreaScaleLoginFragment instead of
                // step_scale.
                if (PreferenceUtils.getwithings_status(context)) {
                    //Withings device Disconnected Functionality
                    showpopupScaleDisconnect(getString(R.string.do_you_want_to_disconnect_withings), "forWithingDisconnect", 5);
                } else {
                    if (AppUtility.isConnectivityAvailable(context)) {
                        // A true getAria_status blocks this login. Code 3 makes onResume, once
                        // that flag is off, offer the login with code 4.
                        if (PreferenceUtils.getAria_status(context)) {
                            DisconnectedThenConnectedTo = "forWithingLogin";
                            showpopupScaleDisconnect(getString(R.string.you_need_to_disconnect_to_aria_scale), "forDisconnect", 3);
                        } else {
                            // With nothing blocking, the connect dialog itself stores code 4 on
                            // YES.
                            showWithingsConnectpopup(getString(R.string.please_connect_to_withings));
                        }
                    } else {
                        AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built again on every resume so the connected labels follow flags changed by the login
        // fragments.
        stepChallangeAdapter = new StepChallangeAdapter(context, stepChallangeOption,
                getConnectedArray());
        itemListView.setAdapter(stepChallangeAdapter);

        // Example: after a disconnect at index 0 with code 31, a false getfitbit_status shows the
        // result and sets the code back to 0. A flag that is still true keeps 31 and shows
        // nothing.
        switch (requestCode) {
            //This is for popping up messages after coming back from OAuth of device
            //------------------------------Withings Start -----------------------------------
            case 3: {
                //Device is disconnected from Aria now connect to withings here
                if (!PreferenceUtils.getAria_status(context)) {
                    String msg;
                    msg = getString(R.string.disconnected_from_aria_scale);
                    // Second step of the chain: the getAria_status flag is now off, so the same
                    // dialog offers the login and stores code 4.
                    showpopupScaleDisconnect(msg, "forWithingLogin", 4);
                    requestCode = 0;
                }
                break;
            }
            case 4: {
                //Withings device is connected
                if (PreferenceUtils.getwithings_status(context)) {
                    String msg;
                    msg = getString(R.string.device_connected_sync_nightly);
                    AppUtility.showDoalogPopUp(context, msg);
                    requestCode = 0;
                }
                break;
            }
            case 5: {
                //Withings device is disconnected
                if (!PreferenceUtils.getwithings_status(context)) {
                    String msg;
                    msg = getString(R.string.disconnected_from_withings);
                    AppUtility.showDoalogPopUp(context, msg);
                    requestCode = 0;
                }
                break;
            }
            //-------------------------------Withings Ends-----------------------------------
            case 21: {
                //------------------------------Fitbit Start -----------------------------------
                //This is for device Fitbit
                if (PreferenceUtils.getfitbit_status(context)) {
                    String msg;
                    msg = getString(R.string.your_fitbit_is_connected);
                    // The success dialog updates the badge record on OK and may leave this screen.
                    showDoalogPopUpSuccess(getActivity(), msg);
                    requestCode = 0;
                }
                break;
            }
            case 31:
                if (!PreferenceUtils.getfitbit_status(context)) {
                    //Device is disconnected from fitbit, we can connect it with others
                    String msg;
                    msg = getString(R.string.you_have_disconnected_fitbit);
                    // showDisconnectPopup continues into DisconnectedThenConnectedTo when that
                    // field is not empty.
                    showDisconnectPopup(msg);
                    requestCode = 0;
                }
                break;
            //------------------------------Fitbit Finished -----------------------------------
            //------------------------------Jawbone Start -----------------------------------
            case 41:
                if (PreferenceUtils.getJawbone_status(context)) {
                    String msg;
                    msg = getString(R.string.jawbone_is_connected);
                    showDoalogPopUpSuccess(getActivity(), msg);
                    requestCode = 0;
                }
                break;
            case 51:
                if (!PreferenceUtils.getJawbone_status(context)) {
                    String msg;
                    msg = getString(R.string.disconnected_from_jawbone);
                    showDisconnectPopup(msg);
                    requestCode = 0;
                }
                break;
            //------------------------------Jawbone Finished -----------------------------------
            case 151:
                if (PreferenceUtils.getGarmin_status(context)) {
                    String msg;
                    msg = getString(R.string.garmin_connected);
                    showDoalogPopUpSuccess(getActivity(), msg);
                    requestCode = 0;
                }
                break;
            case 150:
                if (!PreferenceUtils.getGarmin_status(context)) {
                    String msg;
                    msg = getString(R.string.disconnected_garmin);
                    showDisconnectPopup(msg);
                    requestCode = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index i of this array drives the connected label of row i, so its order must match
     * stepChallangeOption.
     */
    private boolean[] getConnectedArray() {
        return new boolean[]{
                PreferenceUtils.getfitbit_status(context),
                PreferenceUtils.getJawbone_status(context),
                PreferenceUtils.getGarmin_status(context),
                PreferenceUtils.getGear_status(context),
                PreferenceUtils.getwithings_status(context)
        };
    }

    /**
     * Confirm dialog for the index 4 flows. YES, with network, opens AreaScaleLoginFragment with
     * the given wifi_scale action and stores the given code for onResume; NO only closes. The
     * parameter hides the field of the same name, hence the qualified assignment.
     */
    private void showpopupScaleDisconnect(String message, final String forDisconnetTo, final int requestCode) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Syrerio");
        adb.setMessage(message);
        adb.setPositiveButton("YES", (dialog, which) -> {
            if (AppUtility.isConnectivityAvailable(context)) {
                Bundle data = new Bundle();
                data.putString("wifi_scale", forDisconnetTo);
                data.putString("comingFrom", comingFrom);
                if (comingFrom.equalsIgnoreCase("signup")) {
                    ((SignUpBaseActivity) context).moveToFragment(new AreaScaleLoginFragment(), data, true);
                } else {
                    ((LandingScreen) context).moveToFragment(new AreaScaleLoginFragment(), data, true);
                }
                StepChallangeFragment.this.requestCode = requestCode;
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        });
        adb.setNegativeButton("NO", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert11 = adb.create();
        alert11.show();
        // The message view is looked up after show(), when the dialog content exists. 5 dp is
        // converted to pixels with the display metrics and applied as extra line spacing, with
        // multiplier 1.
        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
    }

    /**
     * Same confirm pattern for positions 0 to 2, but it opens FitbitJawboneFragment with a
     * step_scale action. The code is stored only when the network check passes, so an offline YES
     * leaves the pending code as it was.
     */
    private void showpopupDisconnectFrom(Context address, String message, final String forDisconnetTo, final int requestCode) {
        AlertDialog.Builder adb = new AlertDialog.Builder(address);
        adb.setTitle("Syrerio");
        adb.setMessage(message);
        adb.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            if (AppUtility.isConnectivityAvailable(address)) {
                Bundle data = new Bundle();
                data.putString("step_scale", forDisconnetTo);
                data.putString("comingFrom", comingFrom);
                if (comingFrom.equalsIgnoreCase("signup")) {
                    ((SignUpBaseActivity) address).moveToFragment(new FitbitJawboneFragment(), data, true);
                } else {
                    ((LandingScreen) address).moveToFragment(new FitbitJawboneFragment(), data, true);
                }
                StepChallangeFragment.this.requestCode = requestCode;
            } else {
                AppUtility.showDoalogPopUp(address, "The application requires working internet connection.");
            }
        });
        adb.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
        AlertDialog alert11 = adb.create();
        alert11.show();
        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * Informational only: not cancelable, and OK just closes it.
     */
    private void showpopupDontSeeYourDevice(Context address) {
        String message = address.getString(R.string.dont_see_you_device_content_);
        AlertDialog.Builder adb = new AlertDialog.Builder(address);
        adb.setTitle("Syrerio");
        adb.setMessage(message).setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, id) -> dialog.cancel());
        AlertDialog alert11 = adb.create();
        alert11.show();
        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
    }

    /**
     * YES with network clears the local flag at once and then notifies the server; NO writes the
     * flag back as true. Neither button sets requestCode, because the server response drives the
     * next step.
     */
    private void showpopupGearDisconnect(Context address, String message) {

        AlertDialog.Builder adb = new AlertDialog.Builder(address);
        adb.setTitle("Syrerio");
        adb.setMessage(message);
        adb.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            if (AppUtility.isConnectivityAvailable(address)) {
                //----------------------Notify Server----------------------
                PreferenceUtils.setGear_status(address, false);
                sendGearLogoutRequestToServer();
            } else {
                AppUtility.showDoalogPopUp(address, "The application requires working internet connection.");
            }
        });
        adb.setNegativeButton(getString(R.string.no), (dialog, which) -> {
            PreferenceUtils.setGear_status(address, true);
            dialog.cancel();
        });
        AlertDialog alert11 = adb.create();
        alert11.show();
        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
    }

    /**
     * Sends connect_status 0 for the userID read in initializeView, together with the stored
     * referral data.
     */
    private void sendGearLogoutRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinic_id", "48");
            jsonObject.put("user_id", userID);
            jsonObject.put("connect_status", "0");
            jsonObject.put("android_referral", PreferenceUtils.getUserPreferenceData(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.logout_gear);
        requestObject.setJsonParams(jsonObject);
        // On success the flag is cleared again and the list is rebuilt to drop the connected
        // label. showDisconnectPopup then continues into any pending login in
        // DisconnectedThenConnectedTo.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                PreferenceUtils.setGear_status(context, false);
                stepChallangeAdapter = new StepChallangeAdapter(context, stepChallangeOption,
                        getConnectedArray());
                itemListView.setAdapter(stepChallangeAdapter);
                showDisconnectPopup(getString(R.string.disconnected_from_samsung_health));
            }

            @Override
            public void onWebServiceFailure(String responseString) {

            }


        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Result dialog after a disconnect; OK is the only way out because the dialog is not
     * cancelable.
     */
    private void showDisconnectPopup(String msg) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Syrerio");
        adb.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    if (AppUtility.isConnectivityAvailable(context)) {
                        Bundle data = new Bundle();
                        // Maps the pending login to the code onResume will check: forFitbitLogin
                        // gives 21, forJawboneLogin 41, forGarminLogin 151 and forMisfitLogin 111.
                        // Any other value leaves requestCode unchanged.
                        switch (DisconnectedThenConnectedTo) {
                            case "forFitbitLogin":
                                requestCode = 21;
                                break;
                            case "forJawboneLogin":
                                requestCode = 41;
                                break;
                            case "forGarminLogin":
                                requestCode = 151;
                                break;
                            case "forMisfitLogin":
                                requestCode = 111;
                                break;
                        }

                        data.putString("step_scale", DisconnectedThenConnectedTo);
                        data.putString("comingFrom", comingFrom);
                        // An empty target means the disconnect was the whole task, as after a tap
                        // on an already connected option at position 0 to 2.
                        if (!TextUtils.isEmpty(DisconnectedThenConnectedTo)) {
                            if (comingFrom.equalsIgnoreCase("signup")) {
                                ((SignUpBaseActivity) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            } else {
                                ((LandingScreen) context).moveToFragment(new FitbitJawboneFragment(), data, true);
                            }

                        }
                    } else {
                        AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
                    }
                    // Closes in every case, including offline after the network message.
                    dialog.cancel();
                });
        AlertDialog alert11 = adb.create();
        alert11.show();
        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
    }

    /**
     * Success dialog after a connect. OK marks a badge in the stored record and then calls
     * afterSuccessFullConnected.
     */
    private void showDoalogPopUpSuccess(Activity address, String msg) {
        AlertDialog.Builder adb = new AlertDialog.Builder(address);
        adb.setTitle("Syrerio");
        adb.setMessage(msg).setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    try {
                        // The badge record is a JSON string kept in preferences, and entry 9 of
                        // badgeArray is marked only once. Example: with currentOrder 3 the entry
                        // gets order 4, currentOrder becomes 4, and the record is saved. An entry
                        // already true changes nothing.
                        JSONObject responseJsonObj = new JSONObject(PreferenceUtils.getBadgeJsonObj(context));
                        JSONArray badgeArray = responseJsonObj.getJSONArray("badgeArray");
                        JSONObject badgeObj = badgeArray.getJSONObject(9);
                        if (!badgeObj.getBoolean("value")) {
                            final int currentOrder = responseJsonObj.getInt("currentOrder");
                            badgeObj.put("value", "true");
                            badgeObj.put("order", currentOrder + 1);
                            responseJsonObj.put("currentOrder", currentOrder + 1);
                            PreferenceUtils.setBadgeJsonObj(context, responseJsonObj.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    afterSuccessFullConnected();

                    dialog.dismiss();
                });
        AlertDialog alert11 = adb.create();
        alert11.show();

        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
    }

    /**
     * Runs after a connect success dialog. If getGoogleFit_status, getfitbit_status,
     * getGarmin_status or getGear_status is true, it stores yes in step_chlng_popup. Outside
     * signup it also moves to FitBitUserBoard; in signup only the preference is written.
     */
    private void afterSuccessFullConnected() {
        if (PreferenceUtils.getGoogleFit_status(context) || PreferenceUtils.getfitbit_status(context) || PreferenceUtils.getGarmin_status(context) || PreferenceUtils.getGear_status(context)) {
            PreferenceUtils.setstep_chlng_popup(context, "yes");
            if (!comingFrom.equalsIgnoreCase("signup"))
                ((LandingScreen) context).moveToFragment(new FitBitUserBoard(), null, true);
        }
    }

    /**
     * Row i shows menuArr[i] plus a visible connected label when connected[i] is true. Both arrays
     * are fixed at construction, so fresh flags need a new adapter, and connected must be at least
     * as long as menuArr.
     */
    public class StepChallangeAdapter extends BaseAdapter {
        private final boolean[] connected;
        private final String[] menuArr;
        private final LayoutInflater inflater;

        StepChallangeAdapter(Context context, String[] arr, boolean[] connected) {
            menuArr = arr;
            this.connected = connected;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return menuArr.length;
        }

        @Override
        public Object getItem(int i) {
            return menuArr[i];
        }

        @Override
        public long getItemId(int i) {
            // Ids are simply positions; the click handler reads the position argument.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows are reused, and the holder in the tag saves repeating the two
            // findViewById lookups on each bind.
            if (view == null) {
                view = inflater.inflate(R.layout.row_scale_items, null);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) view.findViewById(R.id.txtViewName);
                holder.txtViewConnected = (TextView) view.findViewById(R.id.txtViewConnected);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.txtViewMenuName.setText(menuArr[position]);
            // A recycled row may carry the connected text from another position, so the label is
            // hidden with GONE when the flag is false.
            if (connected[position]) {
                holder.txtViewConnected.setText(view.getContext().getString(R.string.connected));
                holder.txtViewConnected.setTextColor(Color.parseColor("#B8D948"));
                holder.txtViewConnected.setVisibility(View.VISIBLE);
            } else {
                holder.txtViewConnected.setVisibility(View.GONE);
            }
            return view;
        }


        private class ViewHolder {
            private TextView txtViewConnected;
            private TextView txtViewMenuName;
        }
    }

    /**
     * Not cancelable. OK opens SamsungConnectFragment on the host from getActivity(), cast by
     * comingFrom like the other flows; there is no network check and no requestCode.
     */
    private void showGearConnectpopup(String message, final boolean isImagevisible) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Syrerio");
        adb.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, which) -> {
                    Bundle data = new Bundle();
                    data.putString("comingFrom", comingFrom);
                    if (comingFrom.equalsIgnoreCase("signup")) {
                        ((SignUpBaseActivity) getActivity()).moveToFragment(new SamsungConnectFragment(), data, true);
                    } else {
                        ((LandingScreen) getActivity()).moveToFragment(new SamsungConnectFragment(), data, true);
                    }
                    dialog.cancel();
                });

        AlertDialog alert11 = adb.create();

        alert11.show();
        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);

    }

    /**
     * YES opens the index 4 login and stores code 4 so onResume reports the connect; NO stores no
     * in step_chlng_popup and closes.
     */
    private void showWithingsConnectpopup(String message) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Syrerio");
        adb.setMessage(message);

        adb.setPositiveButton("YES", (dialog, which) -> {
            Bundle data = new Bundle();
            data.putString("wifi_scale", "forWithingLogin");
            data.putString("comingFrom", comingFrom);
            if (comingFrom.equalsIgnoreCase("signup")) {
                ((SignUpBaseActivity) context).moveToFragment(new AreaScaleLoginFragment(), data, true);
            } else {
                ((LandingScreen) context).moveToFragment(new AreaScaleLoginFragment(), data, true);
            }
            requestCode = 4;

        });
        adb.setNegativeButton("NO", (dialog, which) -> {

            PreferenceUtils.setstep_chlng_popup(context, "no");

            dialog.cancel();

        });
        AlertDialog alert11 = adb.create();
        alert11.show();
        TextView textView = alert11.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);

    }

}
