/*
 * Shows a list of before-and-after entries fetched from the server, and opens a detail screen for
 * the tapped row. onCreateView inflates the layout once, and initializeView wires the list click
 * and posts the request when a network connection is available. The success callback parses the
 * reply through getBeforeAfterRes into the static mResponceArray, which both the row adapter and
 * the click handler read by position. An empty or unparseable reply shows a toast and pops this
 * screen off LandingScreen's stack.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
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

public class BeforeAfterListFragment extends Fragment {
	/**
	 * Each row is a String[] holding id, content, before image, after image and patient name at
	 * indexes 0 to 4. Being static, it is shared by every instance of this fragment and stays null
	 * until the first reply with content_details arrives.
	 */
	public static ArrayList<String[]> mResponceArray ;
	private ListView itemListView;
	/**
	 * Cached root view, inflated once and returned again on later onCreateView calls.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> BeforeAfterListFragment IS OPENED");
		// On a later call the cached view may still sit in its old container, and a View can have
		// only one parent, so it is detached first or adding it again would throw.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
			initializeView(view);
		} else {
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(view);
			}
		}
		return view;
	}

	private void initializeView(View inflatedView) {

		final TextView titleOfScreen = (TextView) inflatedView.findViewById(R.id.screenTitle);
		ImageView screenIcon = (ImageView) inflatedView.findViewById(R.id.screenIcon);
		itemListView = (ListView)inflatedView.findViewById(R.id.listViewSideMenuItems);
		titleOfScreen.setText(getString(R.string.side_menu_before_after_title));
		screenIcon.setImageResource(R.drawable.success_stories_icon);
		
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				
				// Taps before any reply has arrived are ignored. The detail fragment receives the
				// tapped row's array and its position, and get(position) relies on the adapter
				// being built from this same list.
				if (mResponceArray != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("position",position );
					bundle.putSerializable("before_after_list", mResponceArray.get(position));
					((LandingScreen) getActivity()).moveToFragment(
							new BeforeAfterDetailFragment(), bundle, true);
				}
			}
		};
		
		itemListView.setOnItemClickListener(itemClickListener);
		
		// Without connectivity only a dialog is shown and no request is made, so the list stays
		// empty.
		boolean isConnectivityAvailable = AppUtility
				.isConnectivityAvailable(getActivity());
		if (isConnectivityAvailable) {

			sendBeforeAterRequestToServer();
		} else {
			AppUtility.showDoalogPopUp(getActivity(),
					"The application requires working internet connection.");
		}

	}

	
	// request the before/after list from the server
		private void sendBeforeAterRequestToServer() {

			JSONObject requestBody = new JSONObject();
			// A JSONException while filling the body is only printed, and the request is still
			// sent with whatever keys were set.
			try {
				requestBody.put("user_id",PreferenceUtils.getUserID(getActivity()));
				requestBody.put("clinic_id",PreferenceUtils.getProgram_id_for_Menus(getActivity()));
				requestBody.put("menu_id","13");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			RequestObject beforeAfterListRequest = new RequestObject();
			beforeAfterListRequest.set_context(getActivity());
			beforeAfterListRequest.set_progressVisibility(true);
			beforeAfterListRequest.set_url(AppConstant.BASE_PROGRAM_URL);
			beforeAfterListRequest.setJsonParams(requestBody);
			beforeAfterListRequest.setOnWebServiceListener(new OnWebServiceListener() {

				@Override
				public void onWebServiceSuccess(String result) {
					
					try {

						JSONObject jsonObject = new JSONObject(result);
						JSONObject response = jsonObject.getJSONObject("response");

						// A reply without content_details leaves the list and the adapter as they
						// were, and nothing is shown to the user.
						if (response.has("content_details")) {
							mResponceArray = new ArrayList<String[]>();
							// getBeforeAfterRes parses the same reply string again and throws a
							// RuntimeException on a malformed row, which the catch below turns
							// into the toast and the pop.
							mResponceArray = getBeforeAfterRes(result);

							if ((mResponceArray != null && mResponceArray
									.size() > 0)) {
								// The adapter holds no list of its own; it reads mResponceArray on
								// every getCount and getView.
								itemListView.setAdapter(new BeforeAfterListAdapter());

							} else {
								Toast.makeText(getActivity(), "No record found.",
										Toast.LENGTH_SHORT).show();
								((LandingScreen) getActivity()).popOneFragments();
							}
						}
					} catch (Exception e) {
						// Any parse failure is logged, reported to the user, and the screen is
						// closed.
						e.printStackTrace();
						Toast.makeText(getActivity(), "Unable to load records.",
								Toast.LENGTH_SHORT).show();
						((LandingScreen) getActivity()).popOneFragments();
					}

				}

				@Override
				public void onWebServiceFailure(String errorCode) {

				}
			});
			
			WebRequest webreq = new WebRequest(beforeAfterListRequest);
			webreq.sendRequestToServer();

		}
		/*
		 * ArrayList for Before and After List
		 */
		private ArrayList<String[]> getBeforeAfterRes(String res) {
			ArrayList<String[]> mArrayList = null;
			if (res == null)
				mArrayList.addAll(new ArrayList<String[]>());
			JSONObject jsonResp;
			try {
				jsonResp = new JSONObject(res);
				mArrayList = new ArrayList<String[]>();

				JSONObject jsonObject = jsonResp.getJSONObject("response");

				JSONArray jsonArry = jsonObject.getJSONArray("content_details");

				int lenth = jsonArry.length();

				for (int i = 0; i < lenth; i++) {

					JSONObject JO = jsonArry.getJSONObject(i);

					// The array is sized by the object's key count: with exactly the five keys
					// read below it has length 5, and any extra keys leave trailing null slots.
					String[] myArray = new String[JO.length()];
					// getString throws when a key is missing, so one incomplete entry fails the
					// whole list rather than being skipped.
					String mStrJSONOBJ1 = JO.getString("id");
					String mStrJSONOBJ2 = JO.getString("content");
					String mStrJSONOBJ3 = JO.getString("before_image");
					String mStrJSONOBJ4 = JO.getString("after_image");
					String mStrJSONOBJ5 = JO.getString("patent_full_name");
					
					myArray[0] = mStrJSONOBJ1;
					myArray[1] = mStrJSONOBJ2;
					myArray[2] = mStrJSONOBJ3;
					myArray[3] = mStrJSONOBJ4;
					myArray[4] = mStrJSONOBJ5;
					
					
					mArrayList.add(myArray);
				}

				return mArrayList;
			} catch (Exception e) {

				mArrayList.addAll(new ArrayList<String[]>());
				throw new RuntimeException(e);
			}
		}
		
		
		private class BeforeAfterListAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				if (mResponceArray != null)
					return mResponceArray.size()	;
				else
					return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View afSupportView, ViewGroup p) {
				// A fresh row is inflated on every call; the recycled view passed in is
				// overwritten, not reused.
				afSupportView = ((LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.row_sidemenu_items, p, false);

				final TextView txtViewName = (TextView)afSupportView.findViewById(R.id.txtViewName);
				// Each row shows only index 4, the patient name.
				txtViewName.setText(mResponceArray.get(position)[4]);
				

				return afSupportView;
			}
			

		}

}
