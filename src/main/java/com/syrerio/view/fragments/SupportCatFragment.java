/*
 * Lists support categories fetched from the server and opens the matching screen when one is
 * tapped. The first onCreateView builds the view and runs initializeView, which sets the header,
 * installs the click handler and, when online, calls sendSupportServiceRequestToServer. Its
 * success callback parses the reply into supportList as five-element arrays [name, content,
 * picture, id, nasted]. It then creates or refreshes SupportServicesAdapter, which reads that
 * list, and the click handler routes on each entry's nasted value.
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

public class SupportCatFragment extends Fragment {
	
	private ArrayList<String[]> supportList;
	private View view;
	private ListView itemListView;
	private SupportServicesAdapter mSupportServicesAdapter;
	private String programID;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> SupportCatFragment IS OPENED");
		// The view is kept for later calls, so each later call detaches it from its old parent
		// before returning it; Android throws if a view that still has a parent is added again.
		// initializeView, and with it the request, runs only when the view is first built.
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
		TextView textScreenTitle = (TextView) view.findViewById(R.id.screenTitle);
		ImageView imageScreenIcon = (ImageView) view.findViewById(R.id.screenIcon);
		itemListView = (ListView)view.findViewById(R.id.listViewSideMenuItems);
		textScreenTitle.setText(getString(R.string.side_menu_support_title));
		imageScreenIcon.setImageResource(R.drawable.support);
		// Sent to the server as clinic_id.
		programID = PreferenceUtils.getProgram_id_for_Menus(getActivity());
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				String id1 = supportList.get(position)[3];
				String isSubnested = supportList.get(position)[4];
				// nasted "2" opens the sub-category list with this id, and "1" opens the nested
				// screen with IsSubNested "1". Any other value opens the detail screen with the
				// name, the content passed as "recipe", and the picture.
				if(isSubnested.equalsIgnoreCase("2")){
					Bundle bundle = new Bundle();
					bundle.putString("id", id1);
					((LandingScreen) getActivity()).moveToFragment(new SupportServicesFragment(), bundle, true);
				}else if(isSubnested.equalsIgnoreCase("1")){
					Bundle bundle = new Bundle();
					bundle.putString("id", id1);
					bundle.putString("IsSubNested", "1");
					((LandingScreen) getActivity()).moveToFragment(new SupportServicesNestedFragment(), bundle, true);
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("name", supportList.get(position)[0]);
					bundle.putString("recipe", supportList.get(position)[1]);
					bundle.putString("picture", supportList.get(position)[2]);
					((LandingScreen) getActivity()).moveToFragment(new InstructionDetailFragment(), bundle, true);
				}
			}
		});
		// Offline, only a dialog is shown and the list stays empty; since this runs only on first
		// build, returning to the fragment does not retry.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendSupportServiceRequestToServer();
		} else {
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}
	}
	
	private void sendSupportServiceRequestToServer() {
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jobject.put("clinic_id", programID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		// The progress indicator shows only for the first load, before an adapter exists.
		requestObject.set_progressVisibility(mSupportServicesAdapter == null ? true : false);
		requestObject.set_url(AppConstant.SupportServicesCatUrl);
		requestObject.setJsonParams(jobject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// A null or empty response leaves the current list and adapter untouched.
				if (response != null && !response.equalsIgnoreCase("")) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// A new list replaces the old one, and the adapter reads the supportList
						// field, so notifyDataSetChanged picks it up. getString throws if any of
						// the five keys is missing, which stops parsing at that item and skips the
						// adapter step.
						supportList = new ArrayList<String[]>();
						JSONObject mainObject = jsonObject.getJSONObject("response");
						JSONArray menuListListObj = mainObject.getJSONArray("SupportService");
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
						if(mSupportServicesAdapter == null){
							mSupportServicesAdapter = new SupportServicesAdapter();
							itemListView.setAdapter(mSupportServicesAdapter);
						}else{
							mSupportServicesAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// A failed request changes nothing on screen.
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}
	
	private class SupportServicesAdapter extends BaseAdapter {

		private final LayoutInflater inflater = LayoutInflater.from(getActivity());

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
				convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
				viewHolder = new ViewHolder();
				viewHolder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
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
	 * onResume and the click handler both cast the host to LandingScreen; here its back image is
	 * made visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((LandingScreen) getActivity()).imgViewBack.setVisibility(View.VISIBLE);
	}

}
