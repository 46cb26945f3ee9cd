/*
 * Shows the user's push messages in a list, loaded from the server when a connection exists and
 * otherwise from the cached response string, and lets the user delete messages and join or decline
 * program invites. Both load paths end in parseResponse. It rebuilds mResourceVector, records each
 * invite's ids in mInviteIds, writes invite details to preferences, then creates or refreshes the
 * adapter. The adapter reads mResourceVector and isEditable straight from the fragment, so they
 * must be set before a refresh. A successful delete removes one row by position, while a
 * successful decline fetches the whole list again.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.ResourceBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageListFragment extends Fragment {
	private View view;
	private Context mContext;
	private ListView msgListView;
	private ImageView imgViewEditMessage;
	/**
	 * Stays null until the first parse; getCount dereferences it, so the adapter is only created
	 * after this has been assigned.
	 */
	private Vector<ResourceBean> mResourceVector;
	private MessageDataAdapter messageDataAdapter;
	/**
	 * Flipped by the edit icon and read per row in getView to show or hide the delete icons.
	 */
	private boolean isEditable;
	/**
	 * Raw JSON of the last server response, or the cached copy; parseResponse writes this field,
	 * not its argument, to the cache, so it must match what is being parsed.
	 */
	private String mResponseStr = AppConstant.EMPTY_STRING;

	/**
	 * Hold the last invite parsed; the Decline button copies its own row's ids into notificationId
	 * and programId because sendProgramInviteDeclineRequest reads these fields rather than taking
	 * parameters.
	 */
	private String notificationId, programCode, programName, programTier, programId;
	// Notification id and program id of each invite, keyed by message id.
	private final HashMap<String, String[]> mInviteIds = new HashMap<>();

	/**
	 * The view is inflated and initialized only once; on later calls the retained view is detached
	 * from its old parent first, since Android throws IllegalStateException when a view with a
	 * parent is added again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> PushMessageListFragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	private void initializeView(View view) {
		mContext = getActivity();
		TextView txtViewTitle = view.findViewById(R.id.screenTitle);
		ImageView imgViewPageIcon = view.findViewById(R.id.screenIcon);
		imgViewEditMessage = view.findViewById(R.id.imgViewEditMessage);
		msgListView = view.findViewById(R.id.listViewSideMenuItems);
		imgViewEditMessage.setVisibility(View.VISIBLE);

		// Set title and icon
		txtViewTitle.setText(getString(R.string.push_message));
		imgViewPageIcon.setImageResource(R.drawable.messages);
		// Load cached message list

		mResponseStr = CacheUtils.getMsgData(mContext);

		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "PushMessageScreen-Open");

		// When online the server is always asked and the cache is ignored.
		if (AppUtility.isConnectivityAvailable(mContext)) {
			sendMessageRequestToServer();
		} else {
			// With nothing cached the list gets no adapter and the user only sees the dialog.
			if (mResponseStr == null || mResponseStr.equalsIgnoreCase("")) {
				AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
			} else {
				try {
					// A malformed cache is printed and leaves the list unchanged.
					parseResponse(new JSONObject(mResponseStr));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		imgViewEditMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Editing can only be toggled once messages are loaded; if no adapter was set yet,
				// the first toggle creates it so the rows appear.
				if (mResourceVector != null && mResourceVector.size() > 0) {
					isEditable = !isEditable;
					if (messageDataAdapter == null) {
						messageDataAdapter = new MessageDataAdapter(getActivity());
						msgListView.setAdapter(messageDataAdapter);
					} else {
						messageDataAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/*
	 * Parsing the list of messages
	 * 
	 * @param JSONObject,JSON response.
	 */
	public void parseResponse(JSONObject mJsonObject) throws Exception {
		// Expects {"response":{"push_message":[...]}}; a missing key throws JSONException before
		// anything is cached or shown.
		JSONObject mResponseObject = mJsonObject.getJSONObject("response");
		JSONArray mResourceArray = mResponseObject.getJSONArray("push_message");

		// An empty array still caches the response, clears the list, hides the edit icon and shows
		// the no-messages alert.
		if (mResourceArray.length() <= 0) {
			CacheUtils.setMsgData(getActivity(), mResponseStr);
			mResourceVector = new Vector<ResourceBean>();
			setEditButtonVisibility(false);
			if (messageDataAdapter == null) {
				messageDataAdapter = new MessageDataAdapter(
						getActivity());
				msgListView.setAdapter(messageDataAdapter);
			} else {
				messageDataAdapter.notifyDataSetChanged();
			}
			AppUtility.showAlertDialog(getString(R.string.no_msg_content), getActivity());
		} else {
			CacheUtils.setMsgData(getActivity(), mResponseStr);
			mResourceVector = new Vector<ResourceBean>();
			// Cleared so ids from an earlier response cannot attach to a new message.
			mInviteIds.clear();
			for (int i = 0; i < mResourceArray.length(); i++) {
				JSONObject mMsgObject = mResourceArray.getJSONObject(i);

				String message = mMsgObject.getString("msg");
				String date_str = mMsgObject.getString("date");
				String id = mMsgObject.getString("id");

				// getString turns a JSON null into the text "null"; any other value must be an
				// object, or getJSONObject throws and ends the parse.
				String program = mMsgObject.getString("patient_program_invite");
				if (!program.equalsIgnoreCase("null")) {
					JSONObject mProgram = mMsgObject.getJSONObject("patient_program_invite");
					// These fields are overwritten for each invite, so each invite's ids are
					// also kept per message for its own Decline button.
					notificationId = mProgram.getString("new_notification_id");
					JSONObject mMoreObject = mProgram.getJSONObject("sub_user");

					programCode = mMoreObject.getString("programmer_code");
					programName = mMoreObject.getString("name");
					programTier = mMoreObject.getString("programmer_tier");
					programId = mMoreObject.getString("program_id");
					mInviteIds.put(id, new String[] { notificationId, programId });

					// With several invites, each one overwrites these preferences, so the last
					// invite in the array is the one stored.
					PreferenceUtils.setProgramInviteStatus(mContext, true);
					PreferenceUtils.setInvitedProgramName(mContext, programName);
					PreferenceUtils.setInvitedProgramCode(mContext, programCode);

					// The four-argument constructor marks the bean as an invite, which getView
					// uses to show the Join and Decline buttons.
					ResourceBean mResourceBean = new ResourceBean(message, date_str, id, true);
					mResourceVector.add(mResourceBean);
				} else {
					ResourceBean mResourceBean = new ResourceBean(message, date_str, id);
					mResourceVector.add(mResourceBean);
				}
			}

			setEditButtonVisibility(true);
			if (messageDataAdapter == null) {
				messageDataAdapter = new MessageDataAdapter(getActivity());
				msgListView.setAdapter(messageDataAdapter);
			} else {
				messageDataAdapter.notifyDataSetChanged();
			}
		}
	}

	/*
	 * Sending request to server
	 */
	private void sendMessageRequestToServer() {

		JSONObject mJsonParams = new JSONObject();
		try {
			// The body is {"clinic_id":"48","user_id":<stored user id>}.
			mJsonParams.put("clinic_id", "48");
			mJsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject mRequestObject = new RequestObject();
		mRequestObject.set_context(getActivity());
		mRequestObject.set_progressVisibility(true);
		mRequestObject.set_url(AppConstant.PUSH_MSG_URL);
		mRequestObject.setJsonParams(mJsonParams);
		mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String sResponse) {
				try {
					// Stored before parsing so parseResponse caches exactly the string it
					// receives.
					mResponseStr = sResponse;
					handleResponse(mResponseStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String sErrorMessage) {

			}
		});

		WebRequest mWebRequest = new WebRequest(mRequestObject);
		mWebRequest.sendRequestToServer();
	}

	/**
	 * Only after a successful parse is the unread count reset to 0 and the host's message UI
	 * refreshed; the cast requires the host activity to be a LandingScreen, else a
	 * ClassCastException is printed.
	 */
	private void handleResponse(String sResponse) {
		try {
			JSONObject mJsonObject = new JSONObject(sResponse);
			parseResponse(mJsonObject);
			PreferenceUtils.setNotificationCount(getActivity(), 0);
			((LandingScreen) getActivity()).updateMessageUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Sending request to server
	 */
	private void sendMessageDeleteRequestToServer(String id, final int deletePosition) {

		// The body is {"user_id":<stored user id>,"msg_id":<message id>}; deletePosition is
		// captured for removing the row when the server answers.
		JSONObject mJsonParams = new JSONObject();
		try {
			mJsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
			mJsonParams.put("msg_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject mRequestObject = new RequestObject();
		mRequestObject.set_context(getActivity());
		mRequestObject.set_progressVisibility(true);
		mRequestObject.set_url(AppConstant.PUSH_MSG_DELETE_URL);
		mRequestObject.setJsonParams(mJsonParams);
		mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String sResponse) {
				try {
					AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "PushMessage-Deleted");
					// Removes the row at the position captured when the delete icon was tapped,
					// then redraws the list.
					mResourceVector.remove(deletePosition);
					if (messageDataAdapter == null) {
						messageDataAdapter = new MessageDataAdapter(getActivity());
						msgListView.setAdapter(messageDataAdapter);
					} else {
						messageDataAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String sErrorMessage) {

			}
		});

		WebRequest mWebRequest = new WebRequest(mRequestObject);
		mWebRequest.sendRequestToServer();
	}

	/**
	 * Holds a row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView txtViewTitle, txtViewDate;
		ImageView imgViewDeleteIcon;

		Button btn_join, btn_decline;
		LinearLayout ll_program_buttons;
	}

	/***
	 * Adapter class for message list
	 */
	private class MessageDataAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		public MessageDataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the fragment's vector directly, so assigning a new vector and calling
			// notifyDataSetChanged is how the list is refreshed.
			return mResourceVector.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean; rows read their bean from mResourceVector
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootview;
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered; otherwise its holder is
			// taken from the tag.
			if (convertView == null) {
				rootview = mInflater.inflate(R.layout.row_messages, null);
				holder = new ViewHolder();
				holder.imgViewDeleteIcon = rootview.findViewById(R.id.imgViewDeleteIcon);
				holder.txtViewTitle = rootview.findViewById(R.id.txtViewMessage);
				holder.txtViewDate = rootview.findViewById(R.id.txtViewMsgDate);

				holder.ll_program_buttons = rootview.findViewById(R.id.ll_program_buttons);
				holder.btn_join = rootview.findViewById(R.id.btn_join);
				holder.btn_decline = rootview.findViewById(R.id.btn_decline);

				rootview.setTag(holder);
			} else {
				rootview = convertView;
				holder = (ViewHolder) rootview.getTag();
			}
			// Each bind retags the icon with the current position, so the listener reads the right
			// row even after the view is recycled.
			holder.imgViewDeleteIcon.setTag(position);
			ResourceBean bean = mResourceVector.get(position);
			String mMessageTitleStr = bean.getTitle();
			// Message text is rendered as HTML; the bean's link field holds the date string.
			holder.txtViewTitle.setText(Html.fromHtml(mMessageTitleStr, Html.FROM_HTML_MODE_LEGACY));
			String mCreateDateStr = bean.getLink();
			holder.txtViewDate.setText(mCreateDateStr);
			if (isEditable) {
				holder.imgViewDeleteIcon.setVisibility(View.VISIBLE);
			} else {
				holder.imgViewDeleteIcon.setVisibility(View.GONE);
			}

			if (bean.isProgramInvite()) {
                holder.ll_program_buttons.setVisibility(View.VISIBLE);

				// Join opens SurgeonConnectFragment with fromProgramInvite set to true.
				holder.btn_join.setOnClickListener(v -> {
					Bundle bundle = new Bundle();
					bundle.putBoolean("fromProgramInvite", true);
					((LandingScreen) requireActivity()).moveToFragment(new SurgeonConnectFragment(), bundle, true);
				});
				// Decline sends the notificationId and programId stored for this row's invite.
				final String[] inviteIds = mInviteIds.get(bean.getId());
				// Copies this row's ids into the shared fields just before the decline request
				// reads them.
				holder.btn_decline.setOnClickListener(v -> {
					notificationId = inviteIds[0];
					programId = inviteIds[1];
					sendProgramInviteDeclineRequest();
				});
			} else {
				// Hidden explicitly because a recycled row may have shown an invite before.
				holder.ll_program_buttons.setVisibility(View.GONE);
			}

			holder.imgViewDeleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position comes from the tag set during binding; the delete request is
					// sent only when online.
					int deletePosition = (Integer) v.getTag();
					if (AppUtility.isConnectivityAvailable(mContext)) {
						sendMessageDeleteRequestToServer(mResourceVector.get(deletePosition).getId(),
								deletePosition);
					} else {
						AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
					}
				}
			});
			return rootview;
		}
	}

	private void setEditButtonVisibility(boolean flag) {
		if (flag)
			imgViewEditMessage.setVisibility(View.VISIBLE);
		else
			imgViewEditMessage.setVisibility(View.GONE);
	}

	/**
	 * The body is {"user_id":<stored user id>,"notification_id":<id>,"program_id":<id>}; on
	 * success the stored invite is removed and the whole list is fetched again, rebuilding the
	 * vector and the invite ids.
	 */
	private void sendProgramInviteDeclineRequest() {
		JSONObject mJsonParams = new JSONObject();
		try {
			mJsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
			mJsonParams.put("notification_id", notificationId);
			mJsonParams.put("program_id", programId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject mRequestObject = new RequestObject();
		mRequestObject.set_context(getActivity());
		mRequestObject.set_progressVisibility(true);
		mRequestObject.set_url(AppConstant.PROGRAM_INVITE_DECLINE);
		mRequestObject.setJsonParams(mJsonParams);
		mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String sResponse) {
				try {
					PreferenceUtils.removeProgramInvite(mContext);

					sendMessageRequestToServer();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String sErrorMessage) {
			}
		});

		WebRequest mWebRequest = new WebRequest(mRequestObject);
		mWebRequest.sendRequestToServer();
	}
}
