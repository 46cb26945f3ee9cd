/*
 * Shows the second level of non-surgical items for a category id and IsSubNested value taken from
 * the fragment arguments. It posts them to the nested endpoint and parses each row into a
 * five-element string array in a shared list. It lists the names, and a tapped row opens either a
 * PDF or the detail screen, with no further nesting. Unlike the main list, a parse failure still
 * shows any rows already collected.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.PDFLoadActivity;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NonSurgicalNestedFragment extends Fragment{
	private View view;
	/**
	 * Defaults to "" so a fragment without arguments still sends a category id. SubNestedStr then
	 * stays null, and org.json's put with a null value drops main_category_id from the request.
	 */
	private String id = "";
	private String SubNestedStr;
	private NonSurgicalAdapter mNonSurgicalAdapter;
	private ListView itemListView;
	/**
	 * Each row holds [0] name, [1] content, [2] picture, [3] is_pdf, [4] pdf_name.
	 */
	private ArrayList<String[]> nonSurgicalList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        
        /**** --------QA TESTER-------- ****/
        Log.d("screenLogOnOpen", "--------> NonSurgicalNestedFragment IS OPENED");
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
		TextView txtViewTitle = (TextView) view.findViewById(R.id.screenTitle);
		ImageView imgIcon = (ImageView) view.findViewById(R.id.screenIcon);
		itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
		txtViewTitle.setText(getString(R.string.side_menu_Non_Surgical_title));
		imgIcon.setImageResource(R.drawable.non_surgical);
		
		if (getArguments() != null) {
			id = getArguments().getString("id");
			SubNestedStr = getArguments().getString("IsSubNested");
			
		}
		
		 // Inside the lambda, id is the clicked row's id and shadows the category-id field, which
		 // is not used here.
		 itemListView.setOnItemClickListener((parent, view1, position, id) -> {
			 	String name = nonSurgicalList.get(position)[0];
				String recipe = nonSurgicalList.get(position)[1];
				String picture = nonSurgicalList.get(position)[2];
				 String isPDF = nonSurgicalList.get(position)[3];
				// Same rule as the main list: an empty is_pdf or "0" opens the detail screen, and
				// anything else opens the PDF.
				if (!TextUtils.isEmpty(isPDF) && !isPDF.equalsIgnoreCase("0")) {
					Intent pdfNonSurgIntentObj = new Intent(getActivity(), PDFLoadActivity.class);
					// A full URL is used as is, and a bare file name is appended to the base
					// non-surgical PDF URL.
					if (AppUtility.isValidUrl(nonSurgicalList.get(position)[4])) {
						pdfNonSurgIntentObj.putExtra("pdf_url", nonSurgicalList.get(position)[4]);
					}else{
						pdfNonSurgIntentObj.putExtra("pdf_url", ApiUtils.getPdfNonSurgicalUrl()+nonSurgicalList.get(position)[4]);
					}
					startActivity(pdfNonSurgIntentObj);
				} else {
					Bundle fragVariable = new Bundle();
					fragVariable.putString("name", name);
					fragVariable.putString("recipe", recipe);
					fragVariable.putString("picture", picture);
					((LandingScreen)getActivity()).moveToFragment(new NonSurgicalDetailFragment(), fragVariable, true);
				}
		 });
			
		// With no connectivity only a dialog is shown and the list stays without an adapter.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendNestedNonSurgicalRequestToServer();
        } else {
        	AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
	
		}
	
	
	/**
	 * Reads the fragment's list field at call time, so it must not be created before the list is
	 * assigned.
	 */
	private class NonSurgicalAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		NonSurgicalAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return nonSurgicalList.size();
		}

		@Override
		public Object getItem(int position) {
			return nonSurgicalList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_sidemenu_items,
						null);
				holder = new ViewHolder();
				holder.txtViewMenuName = (TextView) convertView
						.findViewById(R.id.txtViewName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtViewMenuName.setText(nonSurgicalList.get(position)[0]);
			return convertView;
		}

	}
	
	private static class ViewHolder {
		TextView txtViewMenuName;
	}
	
	
	/**
	 * Shared by the success and error paths. The first call attaches a new adapter, and later
	 * calls only notify it.
	 */
	private void showRows() {
		if (mNonSurgicalAdapter == null) {
			mNonSurgicalAdapter = new NonSurgicalAdapter();
			itemListView.setAdapter(mNonSurgicalAdapter);
		} else {
			mNonSurgicalAdapter.notifyDataSetChanged();
		}
	}

	private void sendNestedNonSurgicalRequestToServer() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id",PreferenceUtils.getUserID(getActivity()));
			jsonParams.put("non_surgery_main_category_id", id);
			jsonParams.put("main_category_id", SubNestedStr);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		// The progress indicator is always shown here, since each instance requests once.
		request.set_progressVisibility(true);
		request.set_url(AppConstant.NonSurgicalNested);
		request.setJsonParams(jsonParams);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String result) {
				if (result != null && !result.equalsIgnoreCase("")) {
					try {
						/*** parse the response into a jsonobject ****/
						JSONObject jsonObject_response = new JSONObject(result);
						// A fresh list is built for every response before the NonSurgery key is
						// checked.
						nonSurgicalList = new ArrayList<String[]>();
						JSONObject jsonObjectGroupA = jsonObject_response
								.getJSONObject("response");
						if (jsonObjectGroupA.has("NonSurgery")) {
							JSONArray jsonArrayNonSurgicalData = jsonObjectGroupA
									.getJSONArray("NonSurgery");
							for (int i = 0; i < jsonArrayNonSurgicalData
									.length(); i++) {
								String[] singleRow = new String[5];
								JSONObject jsonObject = jsonArrayNonSurgicalData
										.getJSONObject(i);
								
								// name, content and picture are required. A missing one throws and
								// ends the parse in the catch below, which shows the earlier rows.
								singleRow[0] = jsonObject.getString("name");
								singleRow[1] = jsonObject.getString("content");
								singleRow[2] = jsonObject.getString("picture");

								// Optional keys default to "", which the click handler reads as
								// "not a PDF".
								if (jsonObject.has("is_pdf")) {
									singleRow[3] = jsonObject.getString("is_pdf");
								} else {
									singleRow[3] = "";
								}
								if (jsonObject.has("pdf_name")) {
									singleRow[4] = jsonObject.getString("pdf_name");
								} else {
									singleRow[4] = "";
								}

								
								nonSurgicalList.add(singleRow);
							}
							// Reached only when every row parsed.
							showRows();
						} else {
							Toast.makeText(getActivity(),
									getString(R.string.no_record_found),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						ArrayList<String[]> list = new ArrayList<String[]>();
						if (nonSurgicalList != null) {
							nonSurgicalList.addAll(list);
						}
						Log.e("NonSurgicalNested", "Failed to parse response", ex);
						// If the response fails before a new list is built, for example when it is
						// not a JSON object, the field still holds the previous rows. Those rows
						// are shown again, or a toast appears if there were none.
						if (nonSurgicalList != null && !nonSurgicalList.isEmpty()) {
							showRows();
						} else {
							Toast.makeText(getActivity(),
									getString(R.string.no_record_found),
									Toast.LENGTH_SHORT).show();
						}

					}
				}
			}

			// Failures are ignored, and any rows already shown stay as they were.
			@Override
			public void onWebServiceFailure(String result) {

			}
		});
		WebRequest webRequest = new WebRequest(request);
		webRequest.sendRequestToServer();
	}
	

}
