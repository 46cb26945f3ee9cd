/*
 * Lists two Wi-Fi scale options with a green "connected" label taken from the getAria_status and
 * getwithings_status flags in PreferenceUtils, and turns a tap into either a direct move to
 * AreaScaleLoginFragment or a confirmation dialog that leads there. Only one scale may be
 * connected at a time, so tapping one while the other is connected first asks to disconnect the
 * other. Before each move the fragment stores a requestCode. When the fragment resumes, it
 * rebuilds the list from fresh flags and uses that code to show a follow-up dialog. The
 * destination fragment goes to SignUpBaseActivity when comingFrom is "signup", otherwise to
 * LandingScreen.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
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
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

/**
 * Navigation replaces this fragment and later returns to it, so the pending-step fields below must
 * outlive the view being shown again.
 */
public class WiFiScaleFragment extends Fragment {
    private View view;
    private WIFIScaleAdapter wifiScaleAdapter;
    private String[] wifiOption;
    ListView itemListView;
    private Context context;
    /**
     * Pending step checked in onResume: 0 means nothing; 2 and 4 wait for the first or second
     * option to become connected; 3 and 5 wait for the first or second option to become
     * disconnected.
     */
    private int requestCode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> WiFiScaleFragment IS OPENED");
        // The inflated view is cached, so initializeView runs only on the first call. On later
        // calls the view is detached from its old parent, because a View that still has a parent
        // cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // Do not inflate the layout again.
            // Recycle the existing view.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;

    }

    private void initializeView(View view) {
        // The order here must match getConnectedArray and the click positions: index 0 pairs with
        // getAria_status and index 1 with getwithings_status.
        wifiOption = new String[]{getString(R.string.fitbit_wifi_smart_scale), getString(R.string.withing_scale)};
        TextView txtViewScreenTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView imageViewScreenTitle = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        // context is kept for getConnectedArray, the dialogs and onResume, all of which run after
        // this point.
        context = getActivity();
        txtViewScreenTitle.setText(getString(R.string.scale));
        imageViewScreenTitle.setVisibility(View.GONE);
        TextView txtViewScreenAbout1 = (TextView) view.findViewById(R.id.tv_dont_see_your_device);
        txtViewScreenAbout1.setVisibility(View.VISIBLE);
        String htmlString = getString(R.string.dont_see_your_device);
        SpannableString spanStr=new SpannableString(htmlString);
        // Underlines the whole string so the text reads as a link to the help dialog.
        spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);
        txtViewScreenAbout1.setText(spanStr);
        txtViewScreenAbout1.setOnClickListener(v -> {
            showpopupDontSeeYourDevice(getContext());
        });
        // comingFrom keeps its "insideApp" default unless the argument is present, so the
        // equalsIgnoreCase calls below always have a non-null receiver.
        if (getArguments() != null && getArguments().getString("comingFrom") != null) {
            comingFrom = getArguments().getString("comingFrom");
        }
        wifiScaleAdapter = new WIFIScaleAdapter(context, wifiOption, getConnectedArray());
        itemListView.setAdapter(wifiScaleAdapter);

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ScaleWifiScaleScreen-Open");
        itemListView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position == 0) {
                // The empty value means a later showDisconnectPopUp only reports the disconnect:
                // its OK button skips navigation because the scale argument is empty.
                DisconnectedThenConnectedTo = "";
                if (PreferenceUtils.getAria_status(context)) {
                    showpopupConnectDisconnectScale(getString(R.string.do_you_want_to_disconnect), getString(R.string.for_disconnect), 3);
                } else {
                    // Remembered so that, once the second scale is disconnected (requestCode 5),
                    // onResume offers to continue to this login with code 2.
                    DisconnectedThenConnectedTo = "forLogin";
                    if (AppUtility.isConnectivityAvailable(context)) {

                        if (!PreferenceUtils.getwithings_status(context)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("wifi_scale", "forLogin");
                            bundle.putString("comingFrom", comingFrom);
                            if (comingFrom.equalsIgnoreCase("signup")) {
                                ((SignUpBaseActivity) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                            } else {
                                ((LandingScreen) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                            }
                            // Read in onResume when the user returns from the login screen; it
                            // stays 2 until the first flag turns true.
                            requestCode = 2;
                        } else {
                            showpopupConnectDisconnectScale(getString(R.string.you_need_to_disconnect_from_withings), getString(R.string.from_withing_disconnect), 5);
                        }
                    } else {
                        // No navigation happens offline, so requestCode is left as it was.
                        AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");

                    }
                }
            } else if (position == 1) {
                DisconnectedThenConnectedTo = "";
                if (PreferenceUtils.getwithings_status(context)) {
                    showpopupConnectDisconnectScale(getString(R.string.do_you_want_to_disconnect), "forWithingDisconnect", 5);
                } else {
                    // Worked flow: if the first scale is connected, the dialog below leads to its
                    // disconnect screen with code 3. When disconnected, onResume shows a popup
                    // carrying "forWithingLogin" and code 4, and its OK opens this login.
                    DisconnectedThenConnectedTo = "forWithingLogin";
                    // Connect to withings implementation
                    if (AppUtility.isConnectivityAvailable(context)) {
                        if (!PreferenceUtils.getAria_status(context)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("wifi_scale", "forWithingLogin");
                            bundle.putString("comingFrom", comingFrom);
                            if (comingFrom.equalsIgnoreCase("signup")) {
                                ((SignUpBaseActivity) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                            } else {
                                ((LandingScreen) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                            }
                            requestCode = 4;
                        } else {
                            showpopupConnectDisconnectScale(getString(R.string.need_to_disconnect_from_aria_scale), "forDisconnect", 3);
                        }
                    } else {
                        AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
                    }
                }
            }

        });


    }

    /**
     * Initialised at construction, before initializeView can overwrite it.
     */
    private String comingFrom = "insideApp";

    /**
     * Read from preferences on every call, so a fresh array reflects connections changed on other
     * screens.
     */
    private boolean[] getConnectedArray() {
        boolean[] connected = new boolean[]{PreferenceUtils.getAria_status(context),
                PreferenceUtils.getwithings_status(context)};
        return connected;
    }

    /**
     * Holds a fixed snapshot of the connected flags, which is why onResume builds a new adapter
     * instead of refreshing this one.
     */
    private class WIFIScaleAdapter extends BaseAdapter {
        private final String[] menuArr;
        private final LayoutInflater inflater;
        private final boolean[] connected;

        WIFIScaleAdapter(Context context, String[] objects, boolean[] connected) {
            this.menuArr = objects;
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
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once
            // per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_scale_items, parent, false);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
                holder.txtViewConnected = (TextView) convertView.findViewById(R.id.txtViewConnected);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtViewMenuName.setText(menuArr[pos]);
            // Both branches set visibility because a recycled row may still show the previous
            // row's label.
            if (connected[pos]) {
                holder.txtViewConnected.setText(getString(R.string.connected));
                holder.txtViewConnected.setTextColor(Color.GREEN);
                holder.txtViewConnected.setVisibility(View.VISIBLE);
            } else {
                holder.txtViewConnected.setVisibility(View.GONE);

            }
            return convertView;
        }

        private class ViewHolder {
            private TextView txtViewMenuName, txtViewConnected;

        }
    }

    private String DisconnectedThenConnectedTo;

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display; requestCode is then 0, so only the list is built.
        wifiScaleAdapter = new WIFIScaleAdapter(context, wifiOption, getConnectedArray());
        itemListView.setAdapter(wifiScaleAdapter);

        // If the login did not connect the scale, the code stays 2 and is checked again on the
        // next resume.
        if (requestCode == 2) {
            if (PreferenceUtils.getAria_status(context)) {
                AppUtility.showDoalogPopUp(context, getString(R.string.device_connected));
                requestCode = 0;
            }
        }
        // Keeping 3 while still connected lets a later resume show the popup once the disconnect
        // has taken effect.
        if (requestCode == 3) {
            if (PreferenceUtils.getAria_status(context))
                requestCode = 3;
            else {
                // Passes the value chosen at tap time: an empty one only informs the user, while
                // "forWithingLogin" continues to the second scale's login with code 4.
                showDisconnectPopUp(getString(R.string.you_need_to_disconnect_from_aria_scale), DisconnectedThenConnectedTo, 4);
                requestCode = 0;
            }

        }
        if (requestCode == 4) {
            if (PreferenceUtils.getwithings_status(context)) {
                AppUtility.showDoalogPopUp(context, getString(R.string.device_connected));
                requestCode = 0;
            }
        }

        if (requestCode == 5) {
            if (PreferenceUtils.getwithings_status(context))
                requestCode = 5;
            else {
                // Mirrors the code-3 case for the second scale; "forLogin" continues to the first
                // scale's login with code 2.
                showDisconnectPopUp(getString(R.string.you_have_disconnected_from_withings), DisconnectedThenConnectedTo, 2);
                requestCode = 0;
            }
        }
    }

    /**
     * The requestCode parameter shadows the field, so the click handler assigns the field through
     * this. The code is stored only after YES leads to navigation.
     */
    private void showpopupConnectDisconnectScale(String message, final String wifiScale_, final int requestCode) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Syrerio");
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(R.string.YES), (dialog1, which) -> {
            if (AppUtility.isConnectivityAvailable(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_scale", wifiScale_);
                bundle.putString("comingFrom", comingFrom);
                // An empty scale value makes YES only close the dialog, leaving requestCode
                // unchanged.
                if (!TextUtils.isEmpty(wifiScale_)) {
                    if (comingFrom.equalsIgnoreCase("signup")) {
                        ((SignUpBaseActivity) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                    } else {
                        ((LandingScreen) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                    }
                    // Inside the lambda, this is the fragment, so the field receives the step the
                    // dialog was opened for.
                    this.requestCode = requestCode;
                }
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        });
        dialog.setNegativeButton(getString(R.string.NO), (dialog1, which) -> {
            dialog1.cancel();
        });

        final AlertDialog alert = dialog.create();
        alert.show();
        // The message view is looked up after show(), once the dialog content exists. The null
        // check skips styling if it is not found.
        TextView textView = alert.findViewById(android.R.id.message);
        if (textView != null) {
            // Adds 5dp of extra line spacing converted to pixels: at a density of 2.0 that is
            // 10px, with the multiplier left at 1.
            float dp = 5f;
            float fpixels = getResources().getDisplayMetrics().density * dp;
            textView.setLineSpacing(fpixels, 1);
        }

    }

    /**
     * Same navigation logic as showpopupConnectDisconnectScale, but with a single OK button. It is
     * used from onResume to report a finished disconnect and optionally continue to a login.
     */
    private void showDisconnectPopUp(String message, final String wifiScale_, final int requestCode) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Syrerio");
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", (dialog1, which) -> {
            if (AppUtility.isConnectivityAvailable(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_scale", wifiScale_);
                bundle.putString("comingFrom", comingFrom);
                // Empty when the disconnect was requested from the scale's own row, so OK then
                // just closes the popup.
                if (!TextUtils.isEmpty(wifiScale_)) {
                    if (comingFrom.equalsIgnoreCase("signup")) {
                        ((SignUpBaseActivity) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                    } else {
                        ((LandingScreen) context).moveToFragment(new AreaScaleLoginFragment(), bundle, true);
                    }
                    this.requestCode = requestCode;
                }
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        });
        final AlertDialog alert = dialog.create();
        alert.show();
        TextView textView = alert.findViewById(android.R.id.message);
        if (textView != null) {
            float dp = 5f;
            float fpixels = getResources().getDisplayMetrics().density * dp;
            textView.setLineSpacing(fpixels, 1);
        }


    }

    /**
     * Help dialog set non-cancelable, so only its OK button closes it. The message is read through
     * the passed context, while the button label uses the fragment's getString.
     */
    private void showpopupDontSeeYourDevice(Context context) {

        String message = context.getString(R.string.dont_see_you_device_content_);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Syrerio");
        dialog.setMessage(message).setCancelable(
                false).setPositiveButton(getString(R.string.OK), (dialog1, id) -> dialog1.cancel());

        final AlertDialog alert = dialog.create();
        alert.show();
        TextView textView = alert.findViewById(android.R.id.message);
        if (textView != null) {
            float dp = 5f;
            float fpixels = getResources().getDisplayMetrics().density * dp;
            textView.setLineSpacing(fpixels, 1);
        }


    }
}
