/*
 * Shows one group's chat and, on a second tab, each member's figures for a chosen day, with arrows
 * that step the day back or forward. The message list always comes from the local database, which
 * is filled by the 15-second poll in getChatDetail, by the user's own sends in sendChatData and by
 * updateMessages. After each of these, listMsg is reloaded or appended and handed to the message
 * adapter. getMemberDetail fetches members for the shown date; besides feeding the member list, it
 * supplies the user's own name and picture for sent messages. The open tab is saved to preferences
 * in onDestroyView and restored in initializeView, while the static GROUP_SETTING_CHANGED flag
 * triggers a member reload after the settings screens.
 */
package com.syrerio.view.groupWorkFragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.GroupMemberAdapter;
import com.syrerio.view.adapter.GroupMessageAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.GroupMsgBean;
import com.syrerio.view.modals.MemberDetailBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringEscapeUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberChatFragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated once and kept for the fragment's life, so returning from another screen reuses the
	 * same widgets, lists and adapters instead of rebuilding them.
	 */
	private View view;
	private Activity mActivity;
	private ImageView imgViewLeftArrow, imgViewRightArrow;
	private TextView txtViewMembers, txtViewMessages, txtViewDate,
			txtViewSettingsBtn, txtViewGroupName;
	private ListView listViewChatMessage;
	/**
	 * Offset in days from today of the date in the header; the arrow handlers keep it between -13
	 * and 1.
	 */
	private int currentDateCounter = 0;
	private String group_id, user_id;
	private boolean isGroupAdmin = false;
	private GroupMemberAdapter groupMemberAdapter;
	private GroupMessageAdapter groupMessageAdapter;
	private List<GroupMsgBean> listMsg = new ArrayList<GroupMsgBean>();
	private LinearLayout layoutSend;
	private EditText et_message;
	private String groupName = "", memberName = "", memberImage = "",
			mCurrentDate = "";
	private Button btn_send;
	/**
	 * Final, so getMemberDetail clears and refills this one list, the same reference given to each
	 * new GroupMemberAdapter.
	 */
	private final List<MemberDetailBean> memberDetailList = new ArrayList<MemberDetailBean>();
	private ScheduledExecutorService scheduler;
	/**
	 * True while the messages tab is shown; it decides whether a poll refreshes the message
	 * adapter and whether onResume reloads members, and it is saved to preferences in
	 * onDestroyView.
	 */
	private boolean isMessageTabSelected = true;
	private DatabaseHandler databaseHandler;
	/**
	 * Set by updateMessages when a sender's picture differs from one already loaded; the next
	 * switch to the members tab then reloads member details and clears it.
	 */
	boolean found = false;
	/**
	 * Changes opposite to currentDateCounter in the same arrow branches, so it always equals its
	 * negation, e.g. 3 after three left taps; it is passed to GroupMemberAdapter.
	 */
	private int daysLogged = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen",
				"--------> GroupMemberChatFragment IS OPENED");
		// The first call inflates and wires the widgets; later calls detach the kept view from its
		// old parent first, because Android refuses to add a view that still has a parent.
		if (view == null) {
			view = inflater.inflate(R.layout.group_member_chat_fragment,
					container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			// onDestroyView stopped the poll when another screen covered this one; the reused
			// view polls again.
			startChatPolling();
		}
		return view;
	}

	private void initializeView(View view) {
		imgViewLeftArrow = (ImageView) view.findViewById(R.id.imgViewLeftArrow);
		imgViewRightArrow = (ImageView) view
				.findViewById(R.id.imgViewRightArrow);
		txtViewMembers = (TextView) view.findViewById(R.id.btnMembers);
		txtViewMessages = (TextView) view.findViewById(R.id.btnMessages);
		txtViewDate = (TextView) view.findViewById(R.id.txtViewDate);
		listViewChatMessage = (ListView) view
				.findViewById(R.id.listViewChatMessage);
		layoutSend = (LinearLayout) view.findViewById(R.id.sendLayout);

		txtViewSettingsBtn = (TextView) view
				.findViewById(R.id.txtViewSettingsBtn);
		btn_send = (Button) view.findViewById(R.id.btn_send);
		et_message = (EditText) view.findViewById(R.id.et_message);
		txtViewGroupName = (TextView) view.findViewById(R.id.txtViewGroupName);

		imgViewLeftArrow.setOnClickListener(this);
		imgViewRightArrow.setOnClickListener(this);
		txtViewMembers.setOnClickListener(this);
		txtViewMessages.setOnClickListener(this);
		txtViewSettingsBtn.setOnClickListener(this);
		btn_send.setOnClickListener(this);

		mActivity = getActivity();
		databaseHandler = DatabaseHandler.getDataBaseHandler(mActivity);
		if (null != getArguments()) {
			groupName = getArguments().getString("groupName");
			group_id = getArguments().getString("group_id");
			isGroupAdmin = getArguments().getBoolean("isAdminTrue");
			txtViewGroupName.setText(groupName);
		}
		user_id = PreferenceUtils.getUserID(mActivity);

		mActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Messages are loaded before the tab is chosen, because selecting the messages tab builds
		// its adapter from listMsg.
		this.listMsg = databaseHandler.getGroupMessagesByLimit(group_id);
		// Element 0 of the result is the header label and element 1 the date string sent to the
		// server; offset 0 is the starting day.
		String currentGroupDate[] = AppUtility
				.getCurrentDate(currentDateCounter);
		mCurrentDate = currentGroupDate[1];
		updateHeader(currentGroupDate[0]);
		updateMessageHeader();

		// The stored flag restores the tab that was shown when the view was last destroyed; member
		// details load in both cases, with a progress indicator only when the members tab opens.
		if (PreferenceUtils.isMsgTabSelectedFlag(mActivity)) {
			setTabsSelector(false);
			getMemberDetail(currentGroupDate[1], false);
		} else {
			setTabsSelector(true);
			getMemberDetail(currentGroupDate[1], true);
		}

		startChatPolling();
	}

	private void startChatPolling() {
		// Polls for new chat messages every 15 seconds, starting at once, from a background
		// thread that hands each request to the main thread, until onDestroyView shuts the
		// scheduler down. An exception escaping run() stops all later polls.
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		this.scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if (AppUtility.isConnectivityAvailable(mActivity)) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getChatDetail();
						}
					});
				}
			}
		}, 0, 15, TimeUnit.SECONDS);
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The name is read back from the database, so a name stored while another screen was shown
		// replaces the one from the arguments; an empty stored name keeps the current text.
		if (!TextUtils.isEmpty(databaseHandler.getGroupName(group_id))) {
			txtViewGroupName.setText(databaseHandler.getGroupName(group_id));
		}
		// The static flag is cleared here only while the members tab is visible; otherwise it
		// stays set and setTabsSelector reloads members when that tab is next opened.
		if (AppConstant.GROUP_SETTING_CHANGED && !isMessageTabSelected) {
			getMemberDetail(mCurrentDate, false);
			AppConstant.GROUP_SETTING_CHANGED = false;
		}
		// Reloading from the database picks up messages stored while this screen was hidden, since
		// the poll only refreshes the adapter while the messages tab is selected.
		if (null != groupMessageAdapter) {
			listMsg = databaseHandler.getGroupMessagesByLimit(group_id);
			groupMessageAdapter.updateGroupMessages(listMsg);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == imgViewLeftArrow) {
			if (AppUtility.isConnectivityAvailable(mActivity)) {
				// Works on a copy so that a step out of range leaves the counter untouched; the
				// bounds allow offsets -13 to 1, e.g. from -13 a further left tap gives -14 and is
				// ignored. Taps made while offline do nothing.
				int counter = currentDateCounter;
				--counter;
				if (counter > -14 && counter < 2) {
					currentDateCounter = counter;
					String currentGroupDate[] = AppUtility
							.getCurrentDate(currentDateCounter);
					updateHeader(currentGroupDate[0]);
					mCurrentDate = currentGroupDate[1];

					// Stepping a day back raises daysLogged by one, keeping it the negation of the
					// counter.
					daysLogged++;
					getMemberDetail(mCurrentDate, true);
				}
			}
		} else if (v == imgViewRightArrow) {
			if (AppUtility.isConnectivityAvailable(mActivity)) {
				int counter = currentDateCounter;
				counter++;
				if (counter > -14 && counter < 2) {
					currentDateCounter = counter;
					String currentGroupDate[] = AppUtility
							.getCurrentDate(currentDateCounter);
					updateHeader(currentGroupDate[0]);
					mCurrentDate = currentGroupDate[1];
					daysLogged--;
					getMemberDetail(mCurrentDate, true);
				}
			}
		} else if (v == txtViewMembers) {
			setTabsSelector(true);
		} else if (v == txtViewMessages) {
			setTabsSelector(false);
		} else if (v == txtViewSettingsBtn) {
			// Cleared before opening settings, so onResume and setTabsSelector reload members only
			// if the flag is set again while that screen is shown.
			AppConstant.GROUP_SETTING_CHANGED = false;
			Bundle bundle = new Bundle();
			bundle.putString("groupName", groupName);
			bundle.putString("group_id", group_id);
			bundle.putString("group_image", memberImage);

			// The admin flag from the arguments picks which settings fragment opens; both get the
			// same bundle, with memberImage as filled by the last member-detail response.
			if (isGroupAdmin) {
				((LandingScreen) mActivity).moveToFragment(
						new GroupAdminSettingFragment(), bundle, true);
			} else {
				((LandingScreen) mActivity).moveToFragment(
						new GroupMemberSettingsFragment(), bundle, true);
			}
		} else if (v == btn_send) {
			String msg = et_message.getText().toString().trim();
			// Sending needs groupMessageAdapter to exist and non-blank text, so a message of only
			// spaces is dropped. Offline, the keyboard still closes, but nothing is sent and the
			// text stays.
			if (null != groupMessageAdapter && msg.length() > 0) {
				AppUtility.hideKeyBoard(mActivity, btn_send);
				if (AppUtility.isConnectivityAvailable(mActivity))
					sendChatData(msg);
			}
		}
	}

	private void setTabsSelector(boolean isMembersTabSelected) {
		// Members branch: the date arrows show and the send row hides; the chosen tab gets 40dp of
		// height and the other 30dp. Transcript mode is off and stacking starts at the top, so the
		// list reads from its first row.
		if (isMembersTabSelected) {
			imgViewLeftArrow.setVisibility(View.VISIBLE);
			imgViewRightArrow.setVisibility(View.VISIBLE);
			AppUtility.hideKeyBoard(mActivity, txtViewMembers);
			txtViewMembers.setBackgroundResource(R.drawable.group_tab);
			txtViewMessages
					.setBackgroundResource(R.drawable.group_tab_selected);
			layoutSend.setVisibility(View.GONE);
			LinearLayout.LayoutParams btnMessage = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) AppUtility.convertDpToPixel(30, mActivity));
			txtViewMessages.setLayoutParams(btnMessage);
			LinearLayout.LayoutParams btnMembers = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) AppUtility.convertDpToPixel(40, mActivity));
			txtViewMembers.setLayoutParams(btnMembers);

			listViewChatMessage
					.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			listViewChatMessage.setStackFromBottom(false);

			// A new adapter is built each time this tab opens, using the current list and day
			// offset; members are fetched again only when settings changed or a sender picture
			// changed, otherwise the rows from the last fetch are shown.
			groupMemberAdapter = new GroupMemberAdapter(mActivity,
					this.memberDetailList,daysLogged);
			listViewChatMessage.setAdapter(groupMemberAdapter);
			isMessageTabSelected = false;
			if (AppConstant.GROUP_SETTING_CHANGED) {
				getMemberDetail(mCurrentDate, false);
				AppConstant.GROUP_SETTING_CHANGED = false;
			} else {
				if (found) {
					getMemberDetail(mCurrentDate, false);
					found = false;
				}
			}
		} else {
			// Messages branch: the arrows become INVISIBLE, so they keep their space, and the send
			// row shows; the list stacks from the bottom and always scrolls to the newest row as
			// items arrive.
			imgViewLeftArrow.setVisibility(View.INVISIBLE);
			imgViewRightArrow.setVisibility(View.INVISIBLE);
			txtViewMembers
					.setBackgroundResource(R.drawable.group_tab_selected);
			txtViewMessages.setBackgroundResource(R.drawable.group_tab);
			layoutSend.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams btnMessage = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) AppUtility.convertDpToPixel(30, mActivity));
			txtViewMembers.setLayoutParams(btnMessage);
			LinearLayout.LayoutParams btnMembers = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) AppUtility.convertDpToPixel(40, mActivity));
			txtViewMessages.setLayoutParams(btnMembers);
			groupMessageAdapter = new GroupMessageAdapter(mActivity, listMsg);
			listViewChatMessage
					.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			listViewChatMessage.setStackFromBottom(true);
			listViewChatMessage.setAdapter(groupMessageAdapter);
			isMessageTabSelected = true;
			// Opening this tab marks the group read, storing zero before the label is redrawn so
			// the count disappears.
			databaseHandler.updateUnreadCount(group_id, "0");
			updateMessageHeader();
		}
	}

	/**
	 * Bolds only the leading word when the label starts with the localized today, yesterday or
	 * tomorrow string; 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, the flag the third
	 * branch names. Any other label is shown plain.
	 */
	private void updateHeader(String strDate) {
		String today_ = getString(R.string.today_);
		String yesterday_ = getString(R.string.yesterday_);
		String tomorrow = getString(R.string.tomorrow);

		if (strDate.startsWith(today_)) {
			SpannableStringBuilder s = new SpannableStringBuilder(strDate);
			s.setSpan(new StyleSpan(Typeface.BOLD), 0, today_.length(), 33);

			txtViewDate.setText(s);
		} else if (strDate.startsWith(yesterday_)) {
			SpannableStringBuilder s = new SpannableStringBuilder(strDate);
			s.setSpan(new StyleSpan(Typeface.BOLD), 0, yesterday_.length(), 33);

			txtViewDate.setText(s);
		} else if (strDate.startsWith(tomorrow)) {
			SpannableStringBuilder s = new SpannableStringBuilder(strDate);
			s.setSpan(new StyleSpan(Typeface.BOLD), 0, tomorrow.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			txtViewDate.setText(s);
		} else {
			txtViewDate.setText(strDate);
		}
	}

	private void updateMessageHeader() {
		int count = databaseHandler.getUnreadCount(group_id);
		SpannableStringBuilder builder = null;
		if (count == 0) {
			builder = new SpannableStringBuilder(
					getString(R.string.messages));
		} else {
			builder = new SpannableStringBuilder("Messages (" + count + ")");
		}
		// The span starts at index 8, just past the eight letters of "Messages", so with 3 unread
		// only " (3)" in "Messages (3)" takes the colour.
		builder.setSpan(
				new ForegroundColorSpan(Color.parseColor("#f96010")), 8,
				builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtViewMessages.setText(builder);
	}

	/**
	 * Stores a message that arrives from outside this fragment's own requests and shows it. The
	 * result of addChatMessage decides whether the message is appended and counted, so a rejected
	 * message changes neither the list nor the unread count.
	 */
	public void updateMessages(final GroupMsgBean msgBean) {
		boolean isInserted = databaseHandler.addChatMessage(msgBean);
		if (msgBean.getGroupID().equals(group_id)) {
			if (isInserted)
				listMsg.add(msgBean);

			if (null != groupMessageAdapter) {

				// The scan runs after the append, so every loaded message from the same sender
				// takes the new picture, and found makes the members tab reload.
				for (int i = 0; i < listMsg.size(); i++) {
					if (listMsg.get(i).getSenderMemberId()
							.equalsIgnoreCase(msgBean.getSenderMemberId())) {
						if (!listMsg
								.get(i)
								.getSenderMemberImage()
								.equalsIgnoreCase(msgBean.getSenderMemberImage())) {
							listMsg.get(i).setSenderMemberImage(
									msgBean.getSenderMemberImage());
							found = true;
						}
					}
				}
				groupMessageAdapter.updateGroupMessages(listMsg);
			}
		} else if (isInserted) {
			// A message for another group only raises that group's stored count by one, e.g. from
			// 2 to 3.
			databaseHandler
					.updateUnreadCount(
							msgBean.getGroupID(),
							String.valueOf(databaseHandler
									.getUnreadCount(msgBean.getGroupID()) + 1));
		}
		// While the members tab is shown, a new message for this group raises its unread count and
		// the tab label is redrawn.
		if (isInserted && !isMessageTabSelected && msgBean.getGroupID().equals(group_id)) {
			databaseHandler.updateUnreadCount(group_id, String
					.valueOf(databaseHandler.getUnreadCount(group_id) + 1));
			updateMessageHeader();
		}
	}

	private void sendChatData(final String msg) {
		// Disabled until one of the two callbacks runs, so a second tap cannot post the same text
		// while the request is pending.
		btn_send.setEnabled(false);
		DateTimeFormatter formatter = DateTimeFormat
				.forPattern("yyyy-MM-dd HH:mm:ss Z");
		JSONObject jsonparams = new JSONObject();
		try {
			jsonparams.put("user_id", user_id);
			jsonparams.put("group_id", group_id);
			// The time is taken in UTC; the Z in the pattern prints its offset, +0000.
			jsonparams
					.put("chat_time", formatter.print(DateTime
							.now(DateTimeZone.UTC)));
			// The text is escaped with escapeJava, e.g. a line break becomes the two characters
			// backslash and n. The local copy in the success callback keeps the plain text, like
			// polled messages, which are unescaped.
			jsonparams.put("msg", StringEscapeUtils.escapeJava(msg));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject object = new RequestObject();
		object.set_context(mActivity);
		object.set_progressVisibility(true);
		object.set_url(AppConstant.SEND_CHAT_DATA_URL);
		object.setJsonParams(jsonparams);
		object.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				btn_send.setEnabled(true);
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject object = new JSONObject(response);
						JSONObject responseJSON = object
								.getJSONObject("response");
						if (responseJSON.getString("message").equalsIgnoreCase(
								"success")) {
							// The local copy takes its date and id from the server's reply, and
							// that id becomes the msg_id the next poll sends.
							GroupMsgBean msgBean = new GroupMsgBean();
							msgBean.setGroupID(group_id);
							msgBean.setMessage(msg);
							msgBean.setSenderMemberId(user_id);

							// Falls back to the stored first and last name only when no
							// member-detail response has set memberName; with no last name it
							// stays empty.
							if (memberName.isEmpty()) {
								final String name=PreferenceUtils
										.getUserName(mActivity);
								final String lastName=PreferenceUtils.getUserLastName(mActivity);
								
								if(!TextUtils.isEmpty(lastName)) 
									memberName = name+" "+lastName;
							}

							msgBean.setSenderMemberName(memberName);

							// The picture comes from the database when the user has chats and a
							// stored image, else from memberImage as set by the last member-detail
							// response.
							if (databaseHandler.getChatCount(user_id) > 0) {

								String image = databaseHandler.getMemberImage(user_id);
								if (!TextUtils.isEmpty(image)) {
									
									msgBean.setSenderMemberImage(image);
								} else {
									msgBean.setSenderMemberImage(memberImage);
								}

							} else {
								
								msgBean.setSenderMemberImage(memberImage);
							}

							msgBean.setDateTime(responseJSON.getString("date"));
							msgBean.setMsgID(responseJSON
									.getString("message_id"));
							// Appended only if the database accepts it; the input is cleared only
							// on success, so after a failure the text stays for another try.
							if (databaseHandler.addChatMessage(msgBean))
								listMsg.add(msgBean);

							groupMessageAdapter.updateGroupMessages(listMsg);
							et_message.setText("");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onWebServiceFailure(String error) {
				btn_send.setEnabled(true);
			}
		});
		WebRequest webRequest = new WebRequest(object);
		webRequest.sendRequestToServer();
	}

	/**
	 * Requests each member's data for strDate and, on success, rebuilds memberDetailList and saves
	 * each member's picture and name to the database. The user's own entry sets memberName and
	 * memberImage, which sendChatData and the settings bundle use. Messages are reloaded from the
	 * database whatever the msg field holds. A JSON error stops processing at that point and keeps
	 * the rows added so far, and request failures are ignored.
	 */
	private void getMemberDetail(String strDate, final boolean showProgress) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", PreferenceUtils.getUserID(mActivity));
			jsonObject.put("group_id", group_id);
			jsonObject.put("date", strDate);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		RequestObject object = new RequestObject();
		object.set_context(mActivity);
		object.set_progressVisibility(showProgress);
		object.set_url(AppConstant.MEMBER_DETAIL_URL);
		object.setJsonParams(jsonObject);
		object.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				if (!TextUtils.isEmpty(response)) {

					try {
						JSONObject object = new JSONObject(response);
						JSONObject mainObject = object
								.getJSONObject("response");
						String message = mainObject.getString("msg");
						if (message.equalsIgnoreCase("success")) {
							JSONArray userArray = mainObject
									.getJSONArray("users");
							memberDetailList.clear();
							for (int i = 0; i < userArray.length(); i++) {
								JSONObject memberObject = userArray
										.getJSONObject(i);
								MemberDetailBean membersbean = new MemberDetailBean();
								membersbean.setMemberID(memberObject
										.getString("id"));
								membersbean.setMemberName(memberObject
										.getString("name"));
								membersbean.setMemberEmail(memberObject
										.getString("email"));
								membersbean.setMemberProfilePic(memberObject
										.getString("profile_pic"));
								membersbean.setMemberProtein(memberObject
										.getString("protein"));
								membersbean.setMemberWater(memberObject
										.getString("water"));
								membersbean.setMemberLoggedDay(memberObject
										.getString("food_count"));
								membersbean.setMemberSteps(memberObject
										.getString("steps"));

								memberDetailList.add(membersbean);

								databaseHandler.updateProfilePic(
										memberObject.getString("id"),
										memberObject.getString("profile_pic"));

								databaseHandler.updateUserName(
										memberObject.getString("id"),
										memberObject.getString("name"));

								if (user_id.equalsIgnoreCase(memberObject
										.getString("id"))) {
									memberName = memberObject.getString("name");
									memberImage = memberObject
											.getString("profile_pic");
									
								}
							}
						}
						listMsg = databaseHandler
								.getGroupMessagesByLimit(group_id);
						// The member adapter exists only once the members tab has been shown; the
						// message adapter is updated, or created if none exists yet.
						if (null == groupMemberAdapter) {
							if (null != groupMessageAdapter) {
								groupMessageAdapter
										.updateGroupMessages(listMsg);
							} else {

								groupMessageAdapter = new GroupMessageAdapter(
										mActivity, listMsg);
							}
						} else {

							groupMemberAdapter.updateMemberList(
									memberDetailList,daysLogged);
							if (null != groupMessageAdapter) {
								groupMessageAdapter
										.updateGroupMessages(listMsg);
							} else {

								groupMessageAdapter = new GroupMessageAdapter(
										mActivity, listMsg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onWebServiceFailure(String error) {

			}
		});
		WebRequest webRequest = new WebRequest(object);
		webRequest.sendRequestToServer();
	}

	/**
	 * Called on the main thread by the poll. It sends the group and user with the id of the last
	 * loaded message, or "0" when none is loaded. The reply holds, under response and keyed by the
	 * group id, objects that each carry a ChatDetail array; each entry is unescaped and stored.
	 */
	private void getChatDetail() {
		JSONObject jsonParams = new JSONObject();
		JSONObject jsonObj = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		try {
			if (!listMsg.isEmpty()) {

				jsonObj.put("msg_id", listMsg.get(listMsg.size() - 1)
						.getMsgID());
			} else {
				jsonObj.put("msg_id", "0");
			}
			jsonObj.put("group_id", group_id);
			jsonObj.put("user_id", user_id);

			jsonArray.put(0, jsonObj);
			jsonParams.put("message", jsonArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject object = new RequestObject();
		object.set_context(mActivity);
		object.set_progressVisibility(false);
		object.set_url(AppConstant.GET_CHAT_DETAIL_URL);
		object.setJsonParams(jsonParams);
		object.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// A reply without the group key or with a missing field throws JSONException,
				// which is caught with no action; entries stored before the error stay in the
				// database.
				try {
					JSONObject mObject = new JSONObject(response);
					JSONObject responseObj = mObject
							.getJSONObject("response");

					JSONArray mJsonArray = responseObj.getJSONArray(group_id
							+ "");
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONArray mArray = mJsonArray.getJSONObject(i)
								.getJSONArray("ChatDetail");

						for (int j = 0; j < mArray.length(); j++) {

							JSONObject mObj = mArray.getJSONObject(j);
							GroupMsgBean msgBean = new GroupMsgBean();
							msgBean.setGroupID(group_id);
							msgBean.setMessage(StringEscapeUtils.unescapeJava(mObj
									.getString("msg")));
							msgBean.setSenderMemberId(mObj
									.getString("member_id"));
							msgBean.setSenderMemberName(mObj.getString("name"));
							msgBean.setSenderMemberImage(mObj
									.getString("image"));
							msgBean.setDateTime(mObj.getString("time"));
							msgBean.setMsgID(mObj.getString("msg_id"));

							databaseHandler.addChatMessage(msgBean);
						}
					}

					// Reloading rather than appending keeps listMsg in the order and size
					// getGroupMessagesByLimit returns; the adapter is refreshed only while the
					// messages tab shows, and onResume or setTabsSelector picks up the rest.
					listMsg = databaseHandler.getGroupMessagesByLimit(group_id);
					if (isMessageTabSelected) {
						if (groupMessageAdapter != null) {
							groupMessageAdapter.updateGroupMessages(listMsg);
						} else {
							groupMessageAdapter = new GroupMessageAdapter(
									mActivity, listMsg);
						}
					}

				} catch (JSONException e) {

				}
			}

			@Override
			public void onWebServiceFailure(String error) {

			}
		});
		WebRequest webRequest = new WebRequest(object);
		webRequest.sendRequestToServer();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// initializeView restores this tab the next time a view is created. shutdown lets a
		// running poll finish but schedules no more, and onCreateView starts a new scheduler when
		// the kept view is reused.
		PreferenceUtils.setMsgTabSelected(mActivity, isMessageTabSelected);
		if (scheduler != null && !scheduler.isShutdown()) {
			scheduler.shutdown();
		}
	}
}
