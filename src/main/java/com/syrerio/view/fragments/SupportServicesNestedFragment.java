/*
 * Shows a list of support-service entries fetched from the server for the sub-category passed in
 * the fragment arguments, and opens a detail screen when a row is tapped. initializeView reads the
 * "id" and "IsSubNested" arguments, wires the row click handler, and sends the request only when a
 * connection is available. The success callback parses the "response.SupportService" array into
 * three-string rows and stores them in supportList. It then creates the adapter on the first
 * success, or refreshes it afterwards. The adapter and the click handler both read supportList by
 * row position.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class SupportServicesNestedFragment extends Fragment {

	/**
	 * Each entry is {name, content, picture}. The field stays null until the first successful
	 * parse, and the adapter is only created after it has been assigned.
	 */
	private ArrayList<String[]> supportList;
	private SupportServicesAdapter mSupportServicesAdapter;
	private ListView itemListView;
	/**
	 * The empty default is what gets sent when there are no arguments. If arguments exist but lack
	 * "id", getString returns null and replaces it.
	 */
	private String id="";
	private String SubNestedStr;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d("screenLogOnOpen","--------> SupportServicesNestedFragment IS OPENED");

		// The inflated view is kept across onCreateView calls, so the request is sent only once. A
		// reused view must be detached from its old parent, because adding a view that already has
		// a parent throws IllegalStateException.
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

		TextView txtViewHeading = view.findViewById(R.id.screenTitle);
		ImageView imgViewHeading = view.findViewById(R.id.screenIcon);
		itemListView = view.findViewById(R.id.listViewSideMenuItems);

		txtViewHeading.setText(getString(R.string.side_menu_support_title));
		imgViewHeading.setImageResource(R.drawable.support);

		if (getArguments()!=null){
			id=getArguments().getString("id");
			SubNestedStr=getArguments().getString("IsSubNested");
		}

		// The "recipe" key carries the server's "content" field, which is index 1 of the row.
		itemListView.setOnItemClickListener((parent, itemView, position, rowId) -> {

			String name= supportList.get(position)[0];
			String recipe= supportList.get(position)[1];
			String picture= supportList.get(position)[2];

			Bundle bundle=new Bundle();
			bundle.putString("name",name);
			bundle.putString("recipe",recipe);
			bundle.putString("picture",picture);
			((LandingScreen) getActivity()).moveToFragment(new InstructionDetailFragment(), bundle,true);
		});

		// Without a connection, no request is made and no adapter is set, so the list stays blank.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendNestedInstructionRequestToServer();
		} else {
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}
	}

	private void sendNestedInstructionRequestToServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonObject.put("support_service_sub_category_id", id);
			// The "IsSubNested" argument is sent as the main category id.
			jsonObject.put("main_category_id", SubNestedStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.SupportServicesNestedUrl);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String message) {
				// A null or empty response is ignored and leaves the current list untouched.
				if (message != null && !message.equalsIgnoreCase("")) {

					try {
						JSONObject jsonObjMessage = new JSONObject(message);

						// Rows are collected in a new list and assigned only after the whole array
						// parses. A failure partway through therefore leaves the previously shown
						// list in place.
						ArrayList<String[]> parsedList = new ArrayList<>();

						JSONArray jsonArray = jsonObjMessage.getJSONObject("response").getJSONArray("SupportService");

						for (int i = 0; i < jsonArray.length(); i++) {

							String[] data = new String[3];
							JSONObject jsonChildObject = jsonArray.getJSONObject(i);

							// getString throws if a key is missing, so one incomplete entry makes
							// the whole response count as a parse failure.
							data[0] = jsonChildObject.getString("name");
							data[1] = jsonChildObject.getString("content");
							data[2] = jsonChildObject.getString("picture");

							parsedList.add(data);
						}

						supportList = parsedList;

						// The adapter reads the supportList field directly, so a later success
						// only needs a change notification after the field is swapped.
						if (mSupportServicesAdapter == null) {
							mSupportServicesAdapter = new SupportServicesAdapter();
							itemListView.setAdapter(mSupportServicesAdapter);
						} else {
							mSupportServicesAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						if (supportList != null) {
							supportList.addAll(new ArrayList<>());
						}
						Log.e("SupportServicesNested", "Unable to parse response", e);
						AppUtility.showDoalogPopUp(getActivity(), "Unable to load support services. Please try again.");
					}
				}
			}

			@Override
			public void onWebServiceFailure(String message) {

			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	/**
	 * Shows only the name (index 0) of each supportList entry, and uses the row position as the
	 * item id.
	 */
	private class SupportServicesAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		SupportServicesAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return supportList.size();
		}

		@Override
		public Object getItem(int position) {
			return supportList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// TextView stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
				holder = new ViewHolder();
				holder.txtViewMenuName = convertView.findViewById(R.id.txtViewName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtViewMenuName.setText(supportList.get(position)[0]);

			return convertView;
		}
	}

	private static class ViewHolder {
		TextView txtViewMenuName;
	}
}
