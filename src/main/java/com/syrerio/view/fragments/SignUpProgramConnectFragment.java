/*
 * Lets a user look up a program by code, view its details, and join or leave it. The last server
 * replies are cached as raw JSON strings, and the joined state is kept in preferences. When the
 * view is first built, the cached search and join replies are replayed through handle and
 * handleJoin, and then the joined flag decides whether the program card stays visible. A
 * successful search may first ask for confirmation in a popup before showProgramDetails fills the
 * card and stores the program id, name and code. The join button either confirms through a dialog
 * and posts join "1", or posts join "0" directly; the fields program_id, program_name and
 * mJoinUnJoinValue carry state between these callbacks.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class SignUpProgramConnectFragment extends Fragment {

	private EditText find_surgeon_editText;
	private Context mContext;
	/**
	 * Kept across onCreateView calls so the same inflated tree and its listeners are reused when
	 * the fragment's view is recreated.
	 */
	private View view;

	private String text_search = "";
	/**
	 * Raw JSON of the last search reply, read from the cache or set by the server callback; an
	 * empty string means there is no reply.
	 */
	private String mConnectProgramResponse = "";

	private TextView mProgramNameTextView;
	private TextView mProgramCodeTextView;
	private TextView mProgramEmailTextView;
	private TextView mProgramJoinButton;
	private LinearLayout mProgramLayout;
	/**
	 * Raw JSON of the last join or leave reply, handled the same way as mConnectProgramResponse.
	 */
	private String mJoinUnJoinResponse = "";
	/**
	 * Sent as the "join" field: "1" to join, "0" to leave; it must be set before
	 * sendProgramJoinRequestToServer runs.
	 */
	private String mJoinUnJoinValue = "";
	/**
	 * Program id sent with the join request; it is set to "0" when leaving and taken from the
	 * search reply otherwise.
	 */
	private String program_id = "";
	/**
	 * Filled only from a reply's non-empty "name" and used inside the dialog messages, so it stays
	 * empty if no such reply was seen.
	 */
	private String program_name = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> SignUpProgramConnectFragment IS OPENED");
		// A view can have only one parent, so a reused view is detached from its old container;
		// otherwise the fragment manager adding it again would throw.
		if (view == null)
			initializeView(view = inflater.inflate(
					R.layout.surgeon_connect_fragment, container, false));
		else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	// Initialize views
	private void initializeView(View v) {
		// Every later preference, cache, dialog and request call uses this activity as its
		// context, and showDoalogPopUpPersonalInfo casts it to SignUpBaseActivity.
		mContext = getActivity();
		find_surgeon_editText = (EditText) v
				.findViewById(R.id.edtTextSearchCode);
		mProgramNameTextView = (TextView) v
				.findViewById(R.id.programNameTextView);
		mProgramCodeTextView = (TextView) v
				.findViewById(R.id.txtViewProgramCode);
		mProgramEmailTextView = (TextView) v
				.findViewById(R.id.txtViewProgramerEmail);
		mProgramJoinButton = (TextView) v
				.findViewById(R.id.txtViewDisconnectBtn);
		mProgramLayout = (LinearLayout) v.findViewById(R.id.connectLayout);
		ImageView imgViewBack = (ImageView) v.findViewById(R.id.imgViewBack);
		TextView txtViewNeedHelp = (TextView) v
				.findViewById(R.id.txtViewNeedHelp);
		TextView program_text_four = (TextView) v
				.findViewById(R.id.program_text_four);
		View productViewClickSearch = v.findViewById(R.id.searchViewClick);

		// Both values come back empty when nothing is cached, and the checks below skip replaying
		// them in that case.
		mConnectProgramResponse = CacheUtils.getConnectSurgeonData(mContext);
		mJoinUnJoinResponse = CacheUtils.getJoinUnJoinData(mContext);

		imgViewBack.setVisibility(View.VISIBLE);
		// Joins two strings into one label, the first in a dark colour and the second in a link
		// colour, so the whole label reads as one sentence.
		SpannableStringBuilder cs = new SpannableStringBuilder();

		SpannableString finalString = new SpannableString(
				getString(R.string.team_member_interested_in_program));
		finalString.setSpan(new ForegroundColorSpan(Color.parseColor("#003849")), 0,
				finalString.length(), 0);
		cs.append(finalString);

		SpannableString spanString = new SpannableString(
				getString(R.string.click_here_));
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#1c69e9")), 0,
				spanString.length(), 0);
		cs.append(spanString);
		program_text_four.setText(cs, TextView.BufferType.SPANNABLE);
		program_text_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Opens a fixed web page in whatever app handles ACTION_VIEW for it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.app-maker.example/request-a-demo/"));
				startActivity(i);

			}
		});

		// Replay order matters: handle sets the card and the Join text, handleJoin may then switch
		// the button to the disconnect text, and the joined flag below has the last word on
		// visibility.
		if (!mConnectProgramResponse.equalsIgnoreCase(""))
			handle(mConnectProgramResponse);

		if (!mJoinUnJoinResponse.equalsIgnoreCase(""))
			handleJoin(mJoinUnJoinResponse);

		// When joined, the card shows the name and code saved by showProgramDetails; otherwise it
		// is hidden even if handle made it visible.
		if (PreferenceUtils.getJoinedFlag(mContext)) {
			mProgramLayout.setVisibility(View.VISIBLE);
			mProgramJoinButton.setText(getString(R.string.disconnect));
			mProgramNameTextView.setText(PreferenceUtils
					.getProgramName(mContext));
			mProgramCodeTextView.setText(PreferenceUtils
					.getProgramCode(mContext));
		} else {
			mProgramLayout.setVisibility(View.GONE);
		}

		find_surgeon_editText.requestFocus();
		find_surgeon_editText
				.setOnEditorActionListener((textView, actionId, keyEvent) -> {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						clickOnSearchProgramFunction();
					}
					// Returning false lets the editor still run its default handling after the
					// search starts.
					return false;
				});

		productViewClickSearch.setOnClickListener(view -> clickOnSearchProgramFunction());

		// Join click listener

		mProgramJoinButton.setOnClickListener(view -> {
			// The button's mode is read from its own text: the Join string means a program was
			// found but not joined, and any other text means leave.
			if (mProgramJoinButton.getText().toString()
					.equalsIgnoreCase(getString(R.string.Join))) {

				mJoinUnJoinValue = "1";
				program_id = PreferenceUtils.getProgram_id_for_Menus(mContext);

				showDialogAlert(getString(R.string.you_are_now)
						+ AppConstant.SPACE + program_name + AppConstant.SPACE
						+ getString(R.string.new_feature_are)
						+ AppConstant.SPACE + program_name + AppConstant.SPACE
						+ getString(R.string.can_now_monitor));

			} else {
				// Leaving sends program_id "0", while the stored menu program id still goes in the
				// "id" field.
				mJoinUnJoinValue = "0";
				program_id = "0";
				if (AppUtility.isConnectivityAvailable(mContext))
					sendProgramJoinRequestToServer();
				else
					AppUtility.showDoalogPopUp(mContext,
							getString(R.string.no_internet));
			}
		});

		// Need Help listener

		txtViewNeedHelp.setOnClickListener(view -> {
			if (AppUtility.isConnectivityAvailable(mContext))
				invokeEmail();
			else
				AppUtility.showDoalogPopUp(mContext,
						"The application requires working internet connection.");
		});

		imgViewBack.setOnClickListener(view -> {
			if (getActivity() != null)
				getActivity().onBackPressed();
		});

	}

	// Search program click functionality
	private void clickOnSearchProgramFunction() {
		// Hides the keyboard before the request so the progress indicator and any popup are not
		// covered.
		if (mContext != null) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getView() != null && imm != null)
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		}
		text_search = find_surgeon_editText.getText().toString();
		// A joined user cannot search; they must disconnect first, and no request is sent.
		if (PreferenceUtils.getJoinedFlag(mContext))
			AppUtility.showDoalogPopUp(mContext,
					getString(R.string.disconnect_first));
		else if (AppUtility.isConnectivityAvailable(mContext))
			sendSearchProgramRequestToServer();
		else
			AppUtility.showDoalogPopUp(mContext,
					"The application requires working internet connection.");
	}

	/**
	 * Posts a join or leave request built from mJoinUnJoinValue and program_id as the caller set
	 * them. The "message" field of the reply picks the branch, with the "msg" text as a last
	 * fallback. Any parsing error is printed and the rest of the handling is skipped, and a failed
	 * request changes nothing.
	 */
	private void sendProgramJoinRequestToServer() {

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id", PreferenceUtils.getUserID(mContext));
			jsonParams.put("program_id", program_id);
			jsonParams.put("id",
					PreferenceUtils.getProgram_id_for_Menus(mContext));
			jsonParams.put("join", mJoinUnJoinValue);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		RequestObject request = new RequestObject();
		request.set_context(mContext);
		request.set_progressVisibility(true);
		request.set_url(AppConstant.Join_program);
		request.setJsonParams(jsonParams);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String serverResponse) {
				try {
					// Stays empty unless a last name is stored: "Ann" with no last name gives "",
					// while "Ann" and "Lee" give "Ann Lee".
					String personal_Name = "";
					mJoinUnJoinResponse = serverResponse;

					if (!mJoinUnJoinResponse.equalsIgnoreCase("")) {
						JSONObject jsonObject1 = new JSONObject(
								mJoinUnJoinResponse).getJSONObject("response");
						if (!jsonObject1.getString("message").equalsIgnoreCase(
								"")) {
							if (jsonObject1.getString("message")
									.equalsIgnoreCase("success")) {
								CacheUtils.setJoinUnJoinData(mContext,
										mJoinUnJoinResponse);
								PreferenceUtils.setJoinedFlag(mContext, true);
								mProgramJoinButton.setText(getString(R.string.disconnected_));

								String user_id = PreferenceUtils
										.getUserID(mContext);
								String program_code = PreferenceUtils
										.getProgram_id_for_Menus(mContext);
								final String userName = PreferenceUtils
										.getUserName(mContext);
								String userLastName = PreferenceUtils
										.getUserLastName(mContext);

								if (!TextUtils.isEmpty(userLastName)) {
									personal_Name = userName + " "
											+ userLastName;
								}
								final String alertMsg = getString(R.string.connected_to_your_program_);
								if (mContext != null) {
									// Alert type "2" is sent on every successful join while the
									// context exists; type "3" is sent only when the stored seek
									// bar value is exactly "25".
									sendAlertAdminRequestToServer(
											alertMsg,
											user_id,
											program_code,
											personal_Name,
											"2");
									if (PreferenceUtils.getSeekBarValue(
											mContext).equalsIgnoreCase("25")) {
										String alertMsgSeekBar = getString(R.string.is_in_considering_);
										sendAlertAdminRequestToServer(
												alertMsgSeekBar,
												user_id,
												program_code,
												personal_Name,
												"3"
														);
									}
								}
								// Pressing OK on this dialog clears the back stack and moves to
								// the first sign-up step.
								showDoalogPopUpPersonalInfo(getString(R.string.you_have_joined_)
										+ AppConstant.SPACE + program_name
										+ ".");
							} else if (jsonObject1.getString("message")
									.equalsIgnoreCase("Unjoin")) {
								AppUtility.addGoogleAnalyticsCustomEvent(
										getActivity(),
										"MyProgram-Disconnect");
								CacheUtils.setJoinUnJoinData(mContext,
										mJoinUnJoinResponse);
								PreferenceUtils.setJoinedFlag(mContext, false);
								mProgramJoinButton.setText(getString(R.string.join_));
								AppUtility.showDoalogPopUp(mContext,
										jsonObject1.getString("msg"));
								mProgramLayout.setVisibility(View.GONE);
							} else if (jsonObject1.getString("message")
									.equalsIgnoreCase("failed"))
								AppUtility.showDoalogPopUp(mContext,
										getString(R.string.failed_));
							else if (jsonObject1
									.getString("msg")
									.equalsIgnoreCase(
											"UnJoined Successfully")) {
								CacheUtils.setJoinUnJoinData(mContext,
										mJoinUnJoinResponse);
								mProgramJoinButton.setText(getString(R.string.join_));
								PreferenceUtils.setJoinedFlag(mContext, false);
								AppUtility.showDoalogPopUp(mContext,
										jsonObject1.getString("msg"));
								mProgramLayout.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {
			}
		});
		WebRequest parser = new WebRequest(request);
		parser.sendRequestToServer();
	}

	// Send search program code on server
	private void sendSearchProgramRequestToServer() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonParams.put("program_code", text_search);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(mContext);
		request.set_progressVisibility(true);
		request.set_url(AppConstant.ConnectProgramcode);
		request.setJsonParams(jsonParams);

		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String serverResponse) {

				// The search field is cleared on every server reply, including replies for a wrong
				// code.
				find_surgeon_editText.setText("");

				mConnectProgramResponse = serverResponse;

				if (!mConnectProgramResponse.equalsIgnoreCase("")) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(mConnectProgramResponse)
								.getJSONObject("response");
						if (jsonObject.getString("message").equalsIgnoreCase(
								"success")) {

							String pop_up_check = jsonObject
									.getString("popup_check");
							// When popup_check is "1", caching and showing the card wait until
							// Continue is pressed in NewPopUpDialogAlert; Cancel leaves the reply
							// uncached, though mConnectProgramResponse already holds it.
							if (!TextUtils.isEmpty(pop_up_check)
									&& pop_up_check.equalsIgnoreCase("1")) {
								NewPopUpDialogAlert(jsonObject
										.getString("popup_msg"));
							} else {
								CacheUtils.setConnectSurgeonData(mContext,
										mConnectProgramResponse);
								showProgramDetails();
							}
						} else if (jsonObject.getString("message")
								.equalsIgnoreCase("failed"))
							AppUtility.showDoalogPopUp(mContext,
									jsonObject.getString("msg"));
						else
							AppUtility.showDoalogPopUp(mContext,
									getString(R.string.wrong_code));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {
			}
		});
		WebRequest parser = new WebRequest(request);
		parser.sendRequestToServer();
	}

	/**
	 * Builds a plain-text send intent with a fixed recipient and subject, then targets one mail
	 * app directly. If no resolved activity qualifies, nothing happens and the user sees no
	 * message.
	 */
	private void invokeEmail() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		String[] toAddress = new String[] { "info@app-maker.example" };
		String subject = getString(R.string.help_connecting_prog);
		emailIntent.setType("text/plain");

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toAddress);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

		// Pick the last resolved activity whose name looks like a mail client
		ResolveInfo emailPackage = null;
		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(emailIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// The last match wins: if the list holds a share activity followed by two mail apps, the
		// second mail app is chosen. The match is case-insensitive because the name is lowercased
		// first.
		for (final ResolveInfo app : activityList) {
			if (app.activityInfo.name.toLowerCase().contains("mail")) {
				emailPackage = app;
			}
		}

		if (emailPackage != null) {
			emailIntent.setClassName(emailPackage.activityInfo.packageName,
					emailPackage.activityInfo.name);
			startActivity(emailIntent);
		}

	}

	// Confirm joining the program
	private void showDialogAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Syrerio");
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
					mJoinUnJoinValue = "1";
					program_id = PreferenceUtils.getProgram_id_for_Menus(mContext);
					if (AppUtility.isConnectivityAvailable(mContext))
						sendProgramJoinRequestToServer();
					else
						AppUtility.showDoalogPopUp(mContext,
								"The application requires working internet connection.");
					dialog.dismiss();
				})
				.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
					dialog.dismiss();
					mProgramLayout.setVisibility(View.GONE);
				});

		AlertDialog alert = builder.create();
		alert.show();
		// The message view is looked up only after show(), because the dialog builds its content
		// views at that point.
		TextView textView = (TextView) alert.findViewById(android.R.id.message);
		if (textView != null) {
			textView.setTextSize(15);
			// Converts 5 dp to pixels for the current screen; at density 2.0 this adds 10 px, with
			// a spacing multiplier of 1.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					5, mContext.getResources().getDisplayMetrics());
			textView.setLineSpacing(px, 1);
		}
	}

	/**
	 * Restores the card from a cached search reply, and only a "success" reply has any effect.
	 * Each text view is set only when its field is non-empty, so layout defaults remain otherwise.
	 * A missing key throws, is printed, and leaves any earlier steps applied.
	 */
	private void handle(String mConnectProgramResponse) {
		JSONObject jsonObject = null;
		try {
			if (!mConnectProgramResponse.equalsIgnoreCase("")) {
				jsonObject = new JSONObject(mConnectProgramResponse)
						.getJSONObject("response");
				if (jsonObject.getString("message").equalsIgnoreCase("success")) {
					program_id = jsonObject.getString("program_id");
					mProgramLayout.setVisibility(View.VISIBLE);
					if (!jsonObject.getString("name").equalsIgnoreCase("")) {
						mProgramNameTextView.setText(jsonObject
								.getString("name"));
						program_name = jsonObject.getString("name");

					}
					if (!jsonObject.getString("programmer_code")
							.equalsIgnoreCase(""))
						mProgramCodeTextView.setText(jsonObject
								.getString("programmer_code"));
					if (!jsonObject.getString("email").equalsIgnoreCase(""))
						mProgramEmailTextView.setText(jsonObject
								.getString("email"));
					// Unlike showProgramDetails, this sets the join_ text and does not save the
					// name or code to preferences.
					mProgramJoinButton.setText(getString(R.string.join_));
					PreferenceUtils.setProgram_id_for_Menus(mContext,
							program_id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Replays a cached join reply. "success" sets the joined flag and the disconnect text, and
	 * "Unjoin" hides the card and clears the flag. The "msg" branch hides the card but leaves the
	 * flag as it is.
	 */
	private void handleJoin(String mJoinUnJoinResponse) {
		JSONObject jsonObject1 = null;
		try {
			if (!mJoinUnJoinResponse.equalsIgnoreCase("")) {
				jsonObject1 = new JSONObject(mJoinUnJoinResponse)
						.getJSONObject("response");

				if (!jsonObject1.getString("message").equalsIgnoreCase("")) {
					if (jsonObject1.getString("message").equalsIgnoreCase(
							"success")) {
						PreferenceUtils.setJoinedFlag(mContext, true);
						mProgramJoinButton.setText(getString(R.string.disconnect_));
					} else if (jsonObject1.getString("message").equalsIgnoreCase(
							"Unjoin")) {
						mProgramLayout.setVisibility(View.GONE);
						PreferenceUtils.setJoinedFlag(mContext, false);
						mProgramJoinButton.setText(getString(R.string.join_));
					} else if (jsonObject1.getString("msg").equalsIgnoreCase(
							"Unjoined successfully")) {
						mProgramLayout.setVisibility(View.GONE);
						mProgramJoinButton.setText(getString(R.string.join_));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// Show dialog
	private void showDoalogPopUpPersonalInfo(String messageStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Syrerio");
		builder.setMessage(messageStr).setCancelable(false)
				.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
					popAllFragmentFromStack();
					if (mContext != null) {
						((SignUpBaseActivity) mContext).moveToFragment(
								new SignUpFragment_1(), null, false);
					}
					dialog.cancel();
				});

		AlertDialog alert = builder.create();
		alert.show();
		TextView textView = (TextView) alert.findViewById(android.R.id.message);
		if (textView != null) {
			textView.setTextSize(15);
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					5, mContext.getResources().getDisplayMetrics());
			textView.setLineSpacing(px, 1);
		}
	}

	/**
	 * Popping the first entry inclusively removes it and every entry above it: with three entries,
	 * all three are popped. With no entries, nothing is done.
	 */
	private void popAllFragmentFromStack() {
		final FragmentManager manager = getFragmentManager();
		if (manager != null) {
			final int count = manager.getBackStackEntryCount();
			if (count > 0) {
				FragmentManager.BackStackEntry entry = manager
						.getBackStackEntryAt(0);
				manager.popBackStack(entry.getId(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}

	/**
	 * Sends a notification request without a progress indicator and ignores both success and
	 * failure. The program_code argument goes in the "program_id" field, and "type_new" is always
	 * "0".
	 */
	private void sendAlertAdminRequestToServer(final String alertMsg,
			String user_id, final String program_code, final String user_name,
			final String type) {
		JSONObject jsonParamsAlert = new JSONObject();
		try {
			jsonParamsAlert.put("user_id", user_id);
			jsonParamsAlert.put("name", user_name);
			jsonParamsAlert.put("program_id", program_code);
			jsonParamsAlert.put("alert_msg", alertMsg);
			jsonParamsAlert.put("type", type);
			jsonParamsAlert.put("type_new", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject request = new RequestObject();
		request.set_context(mContext);
		request.set_progressVisibility(false);
		request.set_url(AppConstant.new_dashboard_alert_api);
		request.setJsonParams(jsonParamsAlert);

		request.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String serverResponse) {

			}

			@Override
			public void onWebServiceFailure(String errorMessage) {

			}
		});
		WebRequest parser = new WebRequest(request);
		parser.sendRequestToServer();

	}

	/**
	 * Asks the user to accept a search result that the server flagged with popup_check "1".
	 * Continue caches the pending reply and fills the card, while Cancel hides the card and caches
	 * nothing.
	 */
	private void NewPopUpDialogAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Syrerio");
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(
						getString(R.string.Continue),
						(dialog, which) -> {
							CacheUtils.setConnectSurgeonData(mContext,
									mConnectProgramResponse);
							showProgramDetails();
							dialog.dismiss();
						}
				)
				.setNegativeButton(getString(R.string.cancel),
						(dialog, id) -> {
							dialog.dismiss();
							mProgramLayout.setVisibility(View.GONE);
						}
				);

		AlertDialog alert = builder.create();
		alert.show();
		TextView textView = (TextView) alert.findViewById(android.R.id.message);
		if (textView != null) {
			textView.setTextSize(15);
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					5, mContext.getResources().getDisplayMetrics());
			textView.setLineSpacing(px, 1);
		}
	}

	/**
	 * Parses mConnectProgramResponse, so it must already hold a success reply. Besides filling the
	 * card, it saves the name and code to preferences, which the joined view reads later. It logs
	 * an analytics event that includes the code and sets the Join text, so the next button press
	 * takes the join path.
	 */
	private void showProgramDetails() {
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(mConnectProgramResponse)
					.getJSONObject("response");
			// A reply without "program_id" throws here, before the card is shown or any preference
			// is written.
			program_id = jsonObject.getString("program_id");
			mProgramLayout.setVisibility(View.VISIBLE);
			if (!jsonObject.getString("name").equalsIgnoreCase("")) {
				program_name = jsonObject.getString("name");
				mProgramNameTextView.setText(program_name);
				PreferenceUtils.setProgramName(mContext, program_name);

			}
			if (!jsonObject.getString("programmer_code").equalsIgnoreCase("")) {
				AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
						"MyProgram-Search "
								+ jsonObject.getString("programmer_code"));
				mProgramCodeTextView.setText(jsonObject
						.getString("programmer_code"));
				PreferenceUtils.setProgramCode(mContext,
						jsonObject.getString("programmer_code"));
			}
			if (!jsonObject.getString("email").equalsIgnoreCase(""))
				mProgramEmailTextView.setText(jsonObject
						.getString("email"));

			mProgramJoinButton.setText(getString(R.string.Join));
			PreferenceUtils.setProgram_id_for_Menus(mContext, program_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
