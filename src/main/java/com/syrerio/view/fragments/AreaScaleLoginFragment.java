/*
 * Lets the user link or unlink a wifi scale account, choosing the action from the "wifi_scale"
 * argument. The two login modes load a device connect page in a WebView. After each page load,
 * injected script passes the page's body text back to an inner JavaScript bridge, and a body of
 * exactly "success" records the link in preferences and pops this fragment. The two disconnect
 * modes clear WebView cookies and post a JSON request to a server endpoint. They clear the stored
 * link and go back when the reply's message is "success". The progress dialog is shared between
 * the page listener and its dismiss helper.
 */
package com.syrerio.view.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.enums.Devices;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaScaleLoginFragment extends Fragment {
    /** Variable declaration **/
    private WebView areaLoginWebview;
    /**
     * Read from preferences when the view is created, and sent as user_id both in the connect page
     * URL and in the disconnect requests.
     */
    private String userID;
    /**
     * Mode string taken from the arguments and compared case-insensitively with forLogin,
     * forWithingLogin, forDisconnect and forWithingDisconnect; any other value loads no page and
     * sends no request.
     */
    private String scaleType = "";
    /**
     * Decides which host activity pops this fragment after a successful link: "signup" means
     * SignUpBaseActivity, and anything else, including this default, means LandingScreen.
     */
    private String comingFrom = "insideApp";
    private String connectCode = "";
    /**
     * Created only in the two login modes, so code that dismisses it checks for null first.
     */
    private ProgressDialog dialog;

    /** Inflates the view **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AreaScaleLoginFragment IS OPENED");
        View view = inflater.inflate(R.layout.area_login_webview, container, false);
        initializeView(view);
        return view;
    }

    /** Loads the scale connect page, or disconnects the scale, depending on the requested action **/
    private void initializeView(View view) {
        areaLoginWebview = (WebView) view.findViewById(R.id.fitbit_login_webview);
        TextView webtxtView = (TextView) view.findViewById(R.id.fitbit_login_textview);
        userID = PreferenceUtils.getUserID(getActivity());
        if (getArguments() != null) {
            scaleType = getArguments().getString("wifi_scale");
            // Each optional argument is copied only when present, so the field defaults survive a
            // bundle that lacks it.
            if (getArguments().getString("comingFrom") != null) {
                comingFrom = getArguments().getString("comingFrom");
            }
            if (getArguments().getString("connect_code") != null)
                connectCode = getArguments().getString("connect_code");
        }
        if (scaleType.equalsIgnoreCase("forLogin")
                || scaleType.equalsIgnoreCase("forWithingLogin")) {
            dialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true);
            WebSettings settings = areaLoginWebview.getSettings();
            // Text zoom is a percentage, and the dimension resource, in pixels, is added on top of
            // it; for example, a default of 100 plus a resource of 20 gives 120 percent.
            int defaultFontSize = settings.getTextZoom();
            int increasedFontSize = defaultFontSize + (int) getResources().getDimension(R.dimen.WebviewFont);
            settings.setTextZoom(increasedFontSize);

            // Sets the stored state flag to false before the connect page is loaded.
            PreferenceUtils.setstate(getActivity(), false);
            String webUrl = "";
            if (scaleType.equalsIgnoreCase("forLogin")) {
                AppUtility.addFabricCustomEvent("Scale-AriaScale Connect");
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Scale-AriaScale Connect");
                // The URL is the device link for the chosen scale, followed by a fixed value and
                // the current user's id as a query parameter.
                webUrl = ApiUtils.getDeviceLink(Devices.FITBIT_SCALES) + "48&user_id=" + userID;
            } else if (scaleType.equalsIgnoreCase("forWithingLogin")) {
                AppUtility.addFabricCustomEvent("Scale-WithingsScale Connect");
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Scale-WithingsScale Connect");
                webUrl = ApiUtils.getDeviceLink(Devices.WITH_WEIGHT) + "48&user_id=" + userID;
            }
            areaLoginWebview.loadUrl(webUrl);
            areaLoginWebview.getSettings().setLoadWithOverviewMode(true);
            areaLoginWebview.getSettings().setUseWideViewPort(true);
            areaLoginWebview.getSettings().setAllowFileAccess(true);
            areaLoginWebview.getSettings().setBuiltInZoomControls(true);
            areaLoginWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            areaLoginWebview.setInitialScale(15);
            areaLoginWebview.getSettings().setSupportZoom(true);
            areaLoginWebview.getSettings().setJavaScriptEnabled(true);
            areaLoginWebview.addJavascriptInterface(new MyJavaScriptInterface(webtxtView), "INTERFACE");
            // onPageFinished runs for every page the flow reaches, so the bridge call and the
            // delayed dialog dismissal happen after each load, not only the last one.
            areaLoginWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        // Hands the page body text to the JavaScript interface
                        view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
                        (new Handler()).postDelayed(() -> {
                            if (dialog != null) {
                                dismissProgressDialog();
                            }
                        }, 3000);
                    } catch (Exception e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                }
            });

        } else if (scaleType.equalsIgnoreCase("forDisconnect")) {
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), " Scale-AriaScale Disconnect");
            // Removing all WebView cookies means the next connect page load starts without session
            // cookies from the earlier link.
            CookieManager.getInstance().removeAllCookie();
            disconnectRequestToServer();
        } else if (scaleType.equalsIgnoreCase("forWithingDisconnect")) {
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), " Scale-WithingsScale Disconnect");
            CookieManager.getInstance().removeAllCookie();
            disconnectWithingRequestToServer();
        }

    }

    /** Class to validate webpage success**/
    class MyJavaScriptInterface {
        private final TextView contentView;

        MyJavaScriptInterface(TextView _contentView) {
            this.contentView = _contentView;
        }

        @JavascriptInterface
        public void processContent(String aContent) {
            // Bridge methods are called off the main thread, so the text update and the fragment
            // pop are posted to the TextView's UI thread.
            contentView.post(() -> {
                contentView.setText(aContent);
                // The match is exact and case-sensitive against the whole body text, so a page
                // showing anything other than the single word success, even with extra whitespace,
                // changes nothing.
                if (aContent.equals("success")) {
                    if (scaleType.equalsIgnoreCase("forLogin")) {
                        // A successful link turns on the matching scale's status flag and sets the
                        // GoogleFitWeight status flag to false.
                        PreferenceUtils.setAria_status(getActivity(), true);
                        PreferenceUtils.setGoogleFitWeight_status(getActivity(), false);
                    } else if (scaleType.equalsIgnoreCase("forWithingLogin")) {
                        PreferenceUtils.setwithings_status(getActivity(), true);
                        PreferenceUtils.setGoogleFitWeight_status(getActivity(), false);
                    }
                    // The pop is skipped once the fragment is detached, because getActivity would
                    // then be null and the cast would fail.
                    if (isAdded() && getActivity() != null) {
                        if (comingFrom.equalsIgnoreCase("signup")) {
                            ((SignUpBaseActivity) getActivity()).popOneFragments();
                        } else {
                            ((LandingScreen) getActivity()).popOneFragments();
                        }
                    }
                }
            });
        }
    }

    /**
     * Dismisses only a dialog that exists and is still showing, so repeated calls from the delayed
     * tasks have no effect.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Server request
     **/
    private void disconnectRequestToServer() {
        // The request body carries the fixed clinic id and the user id read when the view was
        // created.
        JSONObject obj = new JSONObject();
        try {
            obj.put("clinic_id", "48");
            obj.put("user_id", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.AriaScale_UrL);
        requestObject.setJsonParams(obj);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject responceObj = new JSONObject(response);
                    JSONObject jsonObject = responceObj.getJSONObject("response");
                    // Only a reply whose response.msg equals success, ignoring case, clears the
                    // stored status and goes back; a missing key or malformed JSON throws and is
                    // only logged.
                    if ((jsonObject.getString("msg")).equalsIgnoreCase("success")) {
                        PreferenceUtils.setAria_status(getActivity(), false);
                        if (getActivity() != null) {
                            // The activity check covers a reply that arrives after the fragment
                            // has been detached.
                            getActivity().onBackPressed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failure reply changes no stored state and leaves this screen open.
            @Override
            public void onWebServiceFailure(String error) {
            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestToServer();
    }

    /**
     * Same request shape as disconnectRequestToServer, but sent to the other disconnect URL, and
     * on success it clears the withings status flag instead.
     */
    private void disconnectWithingRequestToServer() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("clinic_id", "48");
            obj.put("user_id", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.WithingsDisconct_UrL);
        requestObject.setJsonParams(obj);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject responceObj = new JSONObject(response);
                    JSONObject jsonObject = responceObj.getJSONObject("response");
                    if ((jsonObject.getString("msg")).equalsIgnoreCase("success")) {
                        PreferenceUtils.setwithings_status(getActivity(), false);
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestToServer();
    }

}
