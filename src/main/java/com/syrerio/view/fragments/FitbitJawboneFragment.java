/*
 * Connects or disconnects a step-tracker account, choosing the path from the "step_scale"
 * argument. For a connect value it loads a device-specific page in a WebView that has JavaScript
 * enabled and a bridge named "INTERFACE". After each page finishes, the page's body text is passed
 * to processContent, and a body reading "success" sets the matching connected flag in preferences
 * and pops this screen from the sign-up or the landing activity. For a disconnect value it posts
 * the user id to a device-specific URL, and when the reply's msg is "success" it clears the flag
 * and goes back. The values scaleType, comingFrom, userID and dialog are set in initializeView
 * before any callback reads them.
 */
package com.syrerio.view.fragments;

import android.app.ProgressDialog;
import android.content.res.Resources;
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

public class FitbitJawboneFragment extends Fragment {
	private WebView areaLoginWebview;
	private TextView loginTextView;
	/**
	 * comingFrom is replaced only by a non-null argument; the value "signup" decides which
	 * activity type the success handler casts to.
	 */
	private String userID, comingFrom = "insideApp";
	/**
	 * Values outside the handled set leave the screen showing nothing, with no page load and no
	 * request.
	 */
	private String scaleType = "";
	/**
	 * Created only on the connect path; it stays null on the disconnect paths.
	 */
	private ProgressDialog dialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> FitbitJawboneFragment IS OPENED");
		View view = inflater.inflate(R.layout.area_login_webview, container, false);
		initializeView(view);
		return view;
	}

	class MyJavaScriptInterface {

		private final TextView contentView;

		MyJavaScriptInterface(TextView aContentView) {
			contentView = aContentView;
		}

		/**
		 * Page script calls this method off the UI thread, which is why the view work is posted to
		 * contentView.
		 */
		@JavascriptInterface
		public void processContent(String aContent) {
			contentView.post(new Runnable() {																
				@Override
				public void run() {
					contentView.setText(aContent);
					areaLoginWebview.getUrl();
					// The whole body text must equal "success" ignoring case, so "Success" matches
					// but "success!" does not, and any other page leaves the screen open.
					if (aContent.equalsIgnoreCase("success")) {
						// Misfit has no flag here, so a Misfit success only pops the screen.
						if (scaleType.equalsIgnoreCase("forJawboneLogin")) {
							PreferenceUtils.setJawbone_status(getActivity(), true);
						} else if (scaleType.equalsIgnoreCase("forFitbitLogin")) {
							PreferenceUtils.setfitbit_status(getActivity(), true);
						} else  if (scaleType.equalsIgnoreCase("forGarminLogin")) {
							PreferenceUtils.setGarmin_status(getActivity(), true);
						}
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// The activity cast must match how the screen was opened:
									// "signup" means SignUpBaseActivity, and anything else means
									// LandingScreen.
									if(comingFrom.equalsIgnoreCase("signup")){
										((SignUpBaseActivity)getActivity()).popOneFragments();
									}else{
										((LandingScreen) getActivity()).popOneFragments();
									}
								}
							});
						}
					}
				}
			});
		}
	}

	private void initializeView(View view) {
		areaLoginWebview = (WebView) view.findViewById(R.id.fitbit_login_webview);
		loginTextView = (TextView) view.findViewById(R.id.fitbit_login_textview);
		// Read once and reused for every URL and disconnect body.
		userID =  PreferenceUtils.getUserID(getActivity());
		if (getArguments()!=null) {
			scaleType = getArguments().getString("step_scale");
			if(getArguments().getString("comingFrom") != null){
			comingFrom = getArguments().getString("comingFrom");
			}
		}
		String url = "";
		if (scaleType.equalsIgnoreCase("forJawboneLogin") || scaleType.equalsIgnoreCase("forFitbitLogin") 
				|| scaleType.equalsIgnoreCase("forMisfitLogin") || scaleType.equalsIgnoreCase("forGarminLogin")) {
			// Indeterminate progress dialog, dismissed three seconds after a page finishes.
			dialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true);
			WebSettings webSettings = areaLoginWebview.getSettings();
			Resources res = getResources();
			// Text zoom grows by the dimension truncated to int; for example, a zoom of 100 and a
			// dimension of 20.7 give 120.
			webSettings.setTextZoom(webSettings.getTextZoom() + (int)res.getDimension(R.dimen.WebviewFont));
			PreferenceUtils.setstate(getActivity(), false);
			if (scaleType.equalsIgnoreCase("forJawboneLogin")) {
				AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsJawbone-Connect");
				url = AppConstant.BASE_URL + "syrerio/Jawbones/index?clinic_id=48&user_id=" + userID;
			} else if (scaleType.equalsIgnoreCase("forFitbitLogin")) {
				AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsFitbitTracker-Connect");
				// getDeviceLink supplies the prefix that the literal clinic and user query text is
				// appended to.
				url = ApiUtils.getDeviceLink((Devices.FITBIT)) + "48&user_id=" + userID;
			} else if (scaleType.equalsIgnoreCase("forMisfitLogin")) {
				AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsMisfit-Connect");
				url = AppConstant.BASE_URL + "syrerio/Misfits/index?clinic_id=48&user_id=" + userID;
			} else if (scaleType.equalsIgnoreCase("forGarminLogin")) {
				AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsGarmin-Connect");
				url = ApiUtils.getDeviceLink(Devices.GARMIN) + "48&user_id=" + userID;
			}
			areaLoginWebview.loadUrl(url);
			areaLoginWebview.getSettings().setLoadWithOverviewMode(true);
			areaLoginWebview.getSettings().setUseWideViewPort(true);
			areaLoginWebview.getSettings().setAllowFileAccess(true);
			areaLoginWebview.getSettings().setBuiltInZoomControls(true);
			areaLoginWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			areaLoginWebview.setInitialScale(15);

		    areaLoginWebview.getSettings().setSupportZoom(true);
		    areaLoginWebview.getSettings().setJavaScriptEnabled(true);
		    areaLoginWebview.getSettings().setDomStorageEnabled(true);
		    // The bridge name must match the window.INTERFACE used by the script injected in
		    // onPageFinished.
		    areaLoginWebview.addJavascriptInterface(new MyJavaScriptInterface(loginTextView), "INTERFACE");
			areaLoginWebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					try {
						// Hand the page's body text to the JavaScript interface
						view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
						// Each finished page posts another delayed dismiss, and
						// dismissProgressDialog checks isShowing, so repeated calls do nothing
						// extra.
						new Handler().postDelayed(() -> {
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
		} else if (scaleType.equalsIgnoreCase("forFitbitDisconnect")) {
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsFitbit-Disconnect");
			// Clearing every WebView cookie means a later connect starts without the previous
			// session; the Jawbone disconnect does not clear cookies.
			CookieManager.getInstance().removeAllCookie();
			disconnectFitbitRequestToServer();
		} else if (scaleType.equalsIgnoreCase("forJawboneDisconnect")) {
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsJawbone-Disconnect");
			disconnectJawboneRequestToServer();
		} else if (scaleType.equalsIgnoreCase("forGarminDisconnect")) {
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsGarmin-Disconnect");
			CookieManager.getInstance().removeAllCookie();
			disconnectGarminRequestToServer();
		}
	}
	
	/**
	 * dismiss can throw IllegalArgumentException when the dialog's window has already gone, and
	 * that error is swallowed here.
	 */
	private void dismissProgressDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/** Disconnect Fitbit device request */
	private void disconnectFitbitRequestToServer() {
		// The body holds a fixed clinic id and the user id; the Jawbone and Garmin disconnects
		// below differ only in their URL and flag.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("clinic_id", "48");
			jsonObject.put("user_id", userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		request.set_url(AppConstant.fitbitDiscnted_UrL);
		request.setJsonParams(jsonObject);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject mainObj = new JSONObject(response);
					JSONObject object = mainObj.getJSONObject("response");
					String msg = object.getString("msg");
					// Only a msg equal to "success", ignoring case, clears the flag and navigates
					// back; any other msg, a parse error or a failure leaves both the flag and the
					// screen unchanged.
					if (msg.equalsIgnoreCase("success")) {
						PreferenceUtils.setfitbit_status(getActivity(), false);
						if (getActivity() != null) {
							getActivity().onBackPressed();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		new WebRequest(request).sendRequestToServer();
	}

	/** Disconnect Jawbone device request */
	private void disconnectJawboneRequestToServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("clinic_id", "48");
			jsonObject.put("user_id", userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		request.set_url(AppConstant.JawbonDiscnct_URL);
		request.setJsonParams(jsonObject);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject mainObj = new JSONObject(response);
					JSONObject object = mainObj.getJSONObject("response");
					String msg = object.getString("msg");
					// Same rule as the Fitbit disconnect, clearing the Jawbone flag.
					if (msg.equalsIgnoreCase("success")) {
						PreferenceUtils.setJawbone_status(getActivity(), false);
						if (getActivity() != null) {
							getActivity().onBackPressed();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		new WebRequest(request).sendRequestToServer();
	}

	/** Disconnect Garmin device request */
	private void disconnectGarminRequestToServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("clinic_id", "48");
			jsonObject.put("user_id", userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		request.set_url(AppConstant.GarminDiscnct_URL);
		request.setJsonParams(jsonObject);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject mainObj = new JSONObject(response);
					JSONObject object = mainObj.getJSONObject("response");
					String msg = object.getString("msg");
					// Same rule as the Fitbit disconnect, clearing the Garmin flag.
					if (msg.equalsIgnoreCase("success")) {
						PreferenceUtils.setGarmin_status(getActivity(), false);
						if (getActivity() != null) {
							getActivity().onBackPressed();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		new WebRequest(request).sendRequestToServer();
	}
}
