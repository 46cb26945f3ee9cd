/*
 * Lists the support services in one sub-category, whose id arrives as the "id" argument, and opens
 * the next screen when one is tapped. The first onCreateView builds the view and runs
 * initializeView, which reads the id, installs the click handler and, when online, calls
 * sendInstructionRequestToServer. Its success callback parses response.SupportService into
 * supportList as [name, content, picture, id, nasted] arrays. It then creates or refreshes
 * SupportServicesAdapter, which shows the names from that list.
 */
package com.syrerio.view.fragments;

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

public class SupportServicesFragment extends Fragment {

	private ArrayList<String[]> supportList;
	private View view;
	private ListView itemListView;
	private SupportServicesAdapter mSupportServicesAdapter;
	private String programID;
	/**
	 * Stays "" when the fragment has no arguments; a bundle without "id" sets it to null.
	 */
	private String id = "";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen",
				"--------> SupportServicesFragment IS OPENED");
		// The view is built once and kept, so later calls detach it from its previous parent
		// before returning it, since Android throws when a view with a parent is added again. The
		// request therefore runs only on first build.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_side_menu_screen,
					container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	private void initializeView(View view) {
		TextView textScreenTitle = (TextView) view
				.findViewById(R.id.screenTitle);
		ImageView imageScreenIcon = (ImageView) view
				.findViewById(R.id.screenIcon);
		itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
		textScreenTitle.setText(getString(R.string.side_menu_support_title));
		imageScreenIcon.setImageResource(R.drawable.support);
		if(getArguments() != null){
			id = getArguments().getString("id");	
		}
		programID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = supportList.get(position)[0];
				String recipe = supportList.get(position)[1];
				String picture = supportList.get(position)[2];
				String id1 = supportList.get(position)[3];
				String isSubnested = supportList.get(position)[4];
				// Only nasted "1" leads further, to the nested screen with IsSubNested "2". Every
				// other value, including "2", opens the detail screen with the name, the content
				// passed as "recipe", and the picture.
				if(isSubnested.equalsIgnoreCase("1")){
					Bundle bundle = new Bundle();
					bundle.putString("id", id1);
					bundle.putString("IsSubNested", "2");
					((LandingScreen) getActivity()).moveToFragment(new SupportServicesNestedFragment(), bundle, true);
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					bundle.putString("recipe", recipe);
					bundle.putString("picture", picture);
					((LandingScreen) getActivity()).moveToFragment(
							new InstructionDetailFragment(), bundle, true);
				}
			}
		});
		// Offline, a dialog is shown and nothing is requested; because this runs only on first
		// build, coming back here does not retry.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendInstructionRequestToServer();
		} else {
			AppUtility
					.showDoalogPopUp(getActivity(),
							"The application requires working internet connection.");
		}
	}

	private void sendInstructionRequestToServer() {
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("user_id", PreferenceUtils.getUserID(getActivity()));
			// With a null id, org.json removes the key instead of storing a value, so the request
			// carries only user_id.
			jobject.put("support_service_sub_category_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		// The progress indicator shows only on the first load, while no adapter exists.
		requestObject
				.set_progressVisibility(mSupportServicesAdapter == null ? true
						: false);
		requestObject.set_url(AppConstant.SupportServicesListUrl);
		requestObject.setJsonParams(jobject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				if (response != null && !response.equalsIgnoreCase("")) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// The old list is replaced, and the adapter reads the field, so a refresh
						// sees the new entries. A missing key throws from getString, which ends
						// parsing at that item and skips the adapter step.
						supportList = new ArrayList<String[]>();
						JSONObject mainObject = jsonObject
								.getJSONObject("response");
						JSONArray menuListListObj = mainObject
								.getJSONArray("SupportService");
						for (int i = 0; i < menuListListObj.length(); i++) {
							String[] subArray = new String[5];
							JSONObject j1 = menuListListObj.getJSONObject(i);
							subArray[0] = j1.getString("name");
							subArray[1] = j1.getString("content");
							subArray[2] = j1.getString("picture");
							subArray[3] = j1.getString("id");
							subArray[4] = j1.getString("nasted");
							supportList.add(subArray);
						}
						if (mSupportServicesAdapter == null) {
							mSupportServicesAdapter = new SupportServicesAdapter();
							itemListView.setAdapter(mSupportServicesAdapter);
						} else {
							mSupportServicesAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// A failed request leaves the screen as it was.
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	private class SupportServicesAdapter extends BaseAdapter {

		private final LayoutInflater inflater = LayoutInflater
				.from(getActivity());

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

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_sidemenu_items,
						null);
				viewHolder = new ViewHolder();
				viewHolder.txtViewMenuName = (TextView) convertView
						.findViewById(R.id.txtViewName);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.txtViewMenuName.setText(supportList.get(position)[0]);
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView txtViewMenuName;
	}
	
	/**
	 * The host must be a LandingScreen for this cast and the click handler's casts; its back image
	 * is shown on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((LandingScreen) getActivity()).imgViewBack.setVisibility(View.VISIBLE);
	}

}
