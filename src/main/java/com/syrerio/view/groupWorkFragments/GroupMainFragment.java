/*
 * Shows the group hub screen, with three tappable rows that open the user's groups, group creation
 * or pending invitations, plus a label with the pending-invite count. On every resume, the count
 * and the invite list are first read from the local database. A background request to the
 * invite-list endpoint then refreshes them, and a successful reply replaces both the in-memory
 * list and the stored invitation table. The inflated view is kept in a field and reused when the
 * fragment's view is recreated. An intro dialog appears on each visit until the user dismisses it
 * once.
 */
package com.syrerio.view.groupWorkFragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMainFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout layoutMyGroup, layoutCreateGroup, layoutInvites;
	private TextView txtViewInviteCount;
	/**
	 * Each entry is a five-element array ordered invitation id, group id, group name, email,
	 * member id, as built in getInviteDataParse. It starts empty so the size check in onClick
	 * works before any data arrives.
	 */
	private ArrayList<String[]> invitationsDetailArrayList = new ArrayList<>();
	private View view;
	private Activity mActivity;
	private DatabaseHandler databaseHandler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> GroupMainFragment IS OPENED");
		// The view is inflated and wired only once. On later calls the cached view is detached
		// from its old parent, because a view can have only one parent and adding it again would
		// throw IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.group_main_fragment, container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)parent.removeView(view);
		}
		
		return view;
	}

	private void initializeView(View view) {
		layoutMyGroup = (RelativeLayout) view.findViewById(R.id.layoutMyGroup);
		layoutCreateGroup = (RelativeLayout) view
				.findViewById(R.id.layoutCreateGroup);
		layoutInvites = (RelativeLayout) view.findViewById(R.id.layoutInvites);

		txtViewInviteCount = (TextView) view
				.findViewById(R.id.txtViewInviteCount);

		layoutMyGroup.setOnClickListener(this);
		layoutCreateGroup.setOnClickListener(this);
		layoutInvites.setOnClickListener(this);
		mActivity = getActivity();
		databaseHandler = DatabaseHandler.getDataBaseHandler(mActivity);
		// The dialog appears on every visit while the preference flag is set, until its Dismiss
		// button clears the flag.
		if(PreferenceUtils.isNewToAccountabilityGroup(mActivity)) {
			showDialogPopUp(getString(R.string.accountability_msg));
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The locally cached count is shown at once so the label is filled while the request runs.
		// The server reply may overwrite it.
		txtViewInviteCount.setText("("
				+ databaseHandler.getMemberInvitationCount() + ")");
		invitationsDetailArrayList = databaseHandler
				.getMemberInvitationDetails();
		getInvitesDetailsRequest();
	}

	@Override
	public void onClick(View view) {
		if (view == layoutMyGroup) {
			((LandingScreen) getActivity()).moveToFragment(
					new MyGroupsFragment(), null, true);
		} else if (view == layoutCreateGroup) {
			((LandingScreen) getActivity()).moveToFragment(
					new CreateGroupFragment(), null, true);
		}
		else if (view == layoutInvites) {
			// An empty list, whether from the database or the last successful reply, shows a
			// message instead of opening the invites screen.
			if (invitationsDetailArrayList.size() > 0) {
				Bundle bundle = new Bundle();
	            bundle.putSerializable("invites_list", invitationsDetailArrayList);
				((LandingScreen) getActivity()).moveToFragment(
						new GroupInvitesFragment(), bundle, true);
			} else {
				// getString and the dialog both need the fragment attached to an activity.
				if (isAdded() && getActivity() != null) {
					AppUtility.showDoalogPopUp(getActivity(), getString(R.string.no_invite_pending));
				}
			}
		}
	}

	private void getInvitesDetailsRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The same stored user id is sent under both keys.
			jsonObject.put("user_id",
					PreferenceUtils.getUserID(getActivity()));
			jsonObject.put("member_id",
					PreferenceUtils.getUserID(getActivity()));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		// This is a silent background refresh with no progress indicator. The failure callback
		// does nothing, so the cached count and list stay in place.
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.GET_INVITE_LIST_URL);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				if (!TextUtils.isEmpty(response)) {
					getInviteDataParse(response);
				}
			}

			@Override
			public void onWebServiceFailure(String response) {

			}
		});

		new WebRequest(requestObject).sendRequestToServer();
	}

	private void getInviteDataParse(String resultJSON) {
		try {
			JSONObject jsonObject = new JSONObject(resultJSON);
			JSONObject jsonObject1 = jsonObject.getJSONObject("response");
			String msg = jsonObject1.getString("msg");
			// Any msg other than "success" resets the label to (0) but leaves the list and the
			// table untouched.
			if (msg.equalsIgnoreCase("success")) {
				ArrayList<String[]> parsedList = new ArrayList<>();
				String count = jsonObject1.getString("count_invitation");
				// An empty count string falls back to (0).
				if (!TextUtils.isEmpty(count)) {
					txtViewInviteCount.setText("("
							+ count + ")");
				} else {
					txtViewInviteCount.setText("(0)");
				}
				JSONArray jsonArray = jsonObject1.getJSONArray("list");
				JSONObject nodeJsonObject;
				// getString throws JSONException if any of the five keys is missing. One malformed
				// entry aborts the whole parse, leaving the list and table unchanged even though
				// the label may already show the new count.
				for (int i = 0; i < jsonArray.length(); i++) {
					nodeJsonObject = jsonArray.getJSONObject(i);
					String[] strArray = new String[] {
							nodeJsonObject.getString("invitation_id"),
							nodeJsonObject.getString("group_id"),
							nodeJsonObject.getString("group_name"),
							nodeJsonObject.getString("email_id"),
							nodeJsonObject.getString("member_id") };
					parsedList.add(strArray);
				}
				// The list is swapped only after every entry parsed. The table is cleared and
				// refilled so the stored rows match this reply exactly.
				invitationsDetailArrayList = parsedList;
				databaseHandler.deleteInvitationTable();
				databaseHandler.addInvitationEntry(invitationsDetailArrayList);
			} else {
				txtViewInviteCount.setText("(0)");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showDialogPopUp(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Syrerio");
		 builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.dismiss),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {

								// Only this button clears the first-visit flag, and
								// setCancelable(false) stops back or outside taps from closing the
								// dialog another way.
								PreferenceUtils.setNewToAccountabilityGroup(mActivity, false);
								dialog.cancel();
							}
						});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		TextView textView = (TextView) alertDialog
				.findViewById(android.R.id.message);
		if (textView != null) {
			// Adds 5dp of extra line spacing converted to pixels. For example, at density 3.0 that
			// is 15px, while multiplier 1 keeps normal line height.
			float dp = 5f;
			float fpixels = mActivity.getResources().getDisplayMetrics().density * dp;
			textView.setLineSpacing(fpixels, 1);
		}
	}
}
