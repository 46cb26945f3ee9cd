/*
 * Shows the non-surgical weight-loss entries of one category, fetched from the server, and sends
 * each tap to a nested list, a PDF viewer or a detail screen. onCreateView inflates the layout
 * only once and keeps it, so the request in initializeView runs once per fragment instance. Later
 * calls only detach the cached view from its old parent. The server reply is parsed into
 * NonSurgicalList, a list of seven-field string arrays that both the click listener and
 * NonSurgicalAdapter read by index.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class NonSurgicalWeightLossFragment extends Fragment
{

	/**
	 * Cached root view, reused so the list and its data survive back navigation without a new
	 * request.
	 */
	private View view;
	private ListView itemListView;
	/**
	 * Category id from the "id" argument, sent as non_surgery_category_id; it stays empty when the
	 * fragment gets no arguments.
	 */
	private String id = "";
	
	private NonSurgicalAdapter mNonSurgicalAdapter;
	/**
	 * Each entry holds, by index: 0 name, 1 content, 2 picture, 3 id, 4 nasted flag, 5 is_pdf, 6
	 * pdf_name. It is null until a reply is parsed, which is why the adapter is created only after
	 * parsing.
	 */
	private ArrayList<String[]> NonSurgicalList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		Log.d("screenLogOnOpen","--------> NonSurgicalWeightLossFragment IS OPENED");
		// Inflate the layout for this fragment
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
			initializeView(view);
        }
        else {
            // A reused view may still be attached to the previous container, and adding it to a
            // new one without detaching would throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
		return view;
	}
	
	private void initializeView(View view)
	{
		// Initialize all UI elements here

		TextView screenTitle = view.findViewById(R.id.screenTitle);
		ImageView screenIcon = view.findViewById(R.id.screenIcon);
		itemListView = view.findViewById(R.id.listViewSideMenuItems);


		screenTitle.setText(getString(R.string.side_menu_Non_Surgical_title));
		screenIcon.setImageResource(R.drawable.non_surgical);
        if(getArguments()!=null)
			id = getArguments().getString("id");
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The ListView positions come from the adapter, which indexes this same list, so
				// arg2 selects the tapped row's array.
				String itemName = NonSurgicalList.get(arg2)[0];
				String itemContent = NonSurgicalList.get(arg2)[1];
				String itemPicture = NonSurgicalList.get(arg2)[2];
				String itemId = NonSurgicalList.get(arg2)[3];
				String itemNasted = NonSurgicalList.get(arg2)[4];
				String isPdfStr = NonSurgicalList.get(arg2)[5];
				// A nasted value of "1" is checked before the PDF flag, so an entry with nasted
				// "1" and is_pdf "1" still opens NonSurgicalNestedFragment with its own id.
				if(itemNasted.equalsIgnoreCase("1")){

					Bundle bundle = new Bundle();
					bundle.putString("id", itemId);
					bundle.putString("IsSubNested",  "2");
					((LandingScreen) getActivity()).moveToFragment(new NonSurgicalNestedFragment(), bundle, true);
				
				}else{
					// Any non-empty is_pdf other than "0" counts as a PDF; for example, "1" with
					// pdf_name "a.pdf" opens the viewer on the non-surgical PDF base URL followed
					// by "a.pdf". Absent keys were stored as "", which falls through to the detail
					// screen.
					if(!TextUtils.isEmpty(isPdfStr) && !isPdfStr.equalsIgnoreCase("0")){
						Intent intent=new Intent(getActivity(),PDFLoadActivity.class);
						intent.putExtra("pdf_url", ApiUtils.getPdfNonSurgicalUrl() + NonSurgicalList.get(arg2)[6]);
						startActivity(intent);

					}else{
						Bundle bundle = new Bundle();
						bundle.putString("name", itemName);
						bundle.putString("recipe", itemContent);
						bundle.putString("picture", itemPicture);
						((LandingScreen) getActivity()).moveToFragment(new NonSurgicalDetailFragment(), bundle, true);
					}
				}
			}
		});

		// Without connectivity no request is sent, and the list gets no adapter.
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendNonSurgicalWeightLossRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
	}

	private void sendNonSurgicalWeightLossRequestToServer()
	{
		// Preparing JSON request object for the non-surgical list.
		JSONObject mainJsonObject = new JSONObject();
		try {
			mainJsonObject.put("user_id",PreferenceUtils.getUserID(getActivity()));
			mainJsonObject.put("non_surgery_category_id",id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		// Progress is shown only while no adapter exists, that is, before any list has been
		// displayed.
		requestObject.set_progressVisibility(mNonSurgicalAdapter != null ? false : true);
		requestObject.set_url(AppConstant.NonSurgical);
		requestObject.setJsonParams(mainJsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String result) {
				if (result != null && !result.equalsIgnoreCase("")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The list is replaced before the "NonSurgery" key is checked, so a reply
						// without that key leaves an empty list, and the adapter is not notified
						// in that branch.
						NonSurgicalList = new ArrayList<String[]>();
						JSONObject jsonObjectResponse = jsonObject
								.getJSONObject("response");
						if (jsonObjectResponse.has("NonSurgery")) {
							JSONArray jsonArrayNonSurgeryCategory = jsonObjectResponse
									.getJSONArray("NonSurgery");
							if (jsonArrayNonSurgeryCategory != null) {
								for (int i = 0; i < jsonArrayNonSurgeryCategory
										.length(); i++) {
									String[] myNonSurgicalStrArr = new String[7];
									JSONObject itemCatobj = jsonArrayNonSurgeryCategory
											.getJSONObject(i);
									myNonSurgicalStrArr[0] = itemCatobj.getString("name");
									myNonSurgicalStrArr[1] = itemCatobj.getString("content");
									myNonSurgicalStrArr[2] = itemCatobj.getString("picture");
									myNonSurgicalStrArr[3] = itemCatobj.getString("id");
									myNonSurgicalStrArr[4] = itemCatobj.getString("nasted");
									// is_pdf and pdf_name are optional, and a missing one becomes
									// "". The other five keys are required: a missing one throws
									// JSONException, which the catch below handles, and the
									// adapter is then neither set nor notified for that reply.
									if(itemCatobj.has("is_pdf")){
										myNonSurgicalStrArr[5] = itemCatobj.getString("is_pdf");
									}
									else{
										myNonSurgicalStrArr[5] = "";
									}

									if(itemCatobj.has("pdf_name")){
										myNonSurgicalStrArr[6] = itemCatobj.getString("pdf_name");
									}
									else{
										myNonSurgicalStrArr[6] = "";
									}


									NonSurgicalList.add(myNonSurgicalStrArr);
								}
								// The adapter reads the NonSurgicalList field directly instead of
								// keeping its own copy, so notifyDataSetChanged picks up the
								// replacement list.
								if(mNonSurgicalAdapter==null){
									mNonSurgicalAdapter = new NonSurgicalAdapter();
									itemListView.setAdapter(mNonSurgicalAdapter);
								}else
									mNonSurgicalAdapter.notifyDataSetChanged();

							}
						}
						else
							Toast.makeText(getActivity(), getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						// A parse failure is only logged, and no message reaches the user.
						e.printStackTrace();
					}
				}
			}

			// A failed request leaves the screen as it is.
			@Override
			public void onWebServiceFailure(String errorMessage) {
			}
		});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	@Override
	public void onResume() {
		super.onResume();
		((LandingScreen)getActivity()).imgViewBack.setVisibility(View.VISIBLE);	
	}
	
	/**
	 * Keeps the row's text view so recycled rows skip the findViewById lookup.
	 */
	private static class ViewHolder {
		TextView txtViewMenuName;
	}
	
	/**
	 * Inner class so it can read the fragment's NonSurgicalList; getCount would throw on a null
	 * list, which is why it is built only after a reply has been parsed.
	 */
	public class NonSurgicalAdapter extends BaseAdapter
	{
		private final LayoutInflater inflater;
		
		public NonSurgicalAdapter() {
			// Get LayoutInflator service.
			inflater = LayoutInflater.from(getActivity());
		}
		
		@Override
		public int getCount() {
			return NonSurgicalList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return NonSurgicalList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder = null;
			// A row is inflated only when the ListView offers no recycled one; otherwise the
			// tagged holder is reused and only the name is rebound.
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.row_sidemenu_items, null);
				holder = new ViewHolder();
				holder.txtViewMenuName = arg1.findViewById(R.id.txtViewName);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			
			holder.txtViewMenuName.setText(NonSurgicalList.get(arg0)[0]);
			
			return arg1;
		}
	}
}
