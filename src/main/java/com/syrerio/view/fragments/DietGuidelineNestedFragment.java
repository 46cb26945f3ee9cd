/*
 * Shows the diet guideline entries of one parent category and opens each as a PDF or a detail
 * screen. onCreateView inflates and sets up the view once. initializeView reads the "id" and
 * "IsSubNested" arguments, wires the click handler and starts the request if the device is online.
 * The success callback fills dietGuideLineList with five-slot string rows, which the adapter and
 * the click handler both read by position. The two argument values are sent as
 * operative_main_category_id and main_category_id.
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

public class DietGuidelineNestedFragment extends Fragment{
	private View view;
	private String id = "";
	private String SubNestedStr;
	private LayoutInflater inflater;
	private ListView itemListView;
	private DietGuideLineAdapter mDietGuideAdapter;
	/**
	 * Each row holds name, content, picture, is_pdf and pdf_name at indexes 0 to 4. The list stays
	 * null until a response is first parsed.
	 */
	private ArrayList<String[]> dietGuideLineList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> DietGuidelineNestedFragment IS OPENED");
		// The inflated view is kept in a field, so initializeView and the request run once per
		// fragment instance. On later calls the cached view is detached from its old parent,
		// because a view can have only one parent when it is returned again.
		if(view == null){
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
			initializeView(view);
		}
		else{
			ViewGroup parent = (ViewGroup) view.getParent();

			if (parent != null)

				parent.removeView(view);
		}

		return view;
	}

	private void initializeView(View rootView){
		TextView headerTitle = (TextView)rootView.findViewById(R.id.screenTitle);
		ImageView screenIcon = (ImageView)rootView.findViewById(R.id.screenIcon);
		itemListView = (ListView)rootView.findViewById(R.id.listViewSideMenuItems);
		// Kept in a field because the adapter's getView inflates rows with it.
		inflater = LayoutInflater.from(getActivity());
		headerTitle.setText(getString(R.string.side_menu_guideline_title));
		screenIcon.setImageResource(R.drawable.diet_guidlines);
		
		// Without arguments, id keeps "" and SubNestedStr stays null, and both go into the request
		// that way.
		if(getArguments() != null){
			id = getArguments().getString("id");
			SubNestedStr = getArguments().getString("IsSubNested");
			
		}
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {

				String nested = dietGuideLineList.get(pos)[0];
				String strContent = dietGuideLineList.get(pos)[1];
				String strPicture = dietGuideLineList.get(pos)[2];
				String strIsPdf = dietGuideLineList.get(pos)[3];
				
				// A row counts as a PDF when is_pdf is non-empty and not "0". For example, "1"
				// opens the PDF viewer, while "0" or "" opens the detail screen.
				if(!TextUtils.isEmpty(strIsPdf) && !strIsPdf.equalsIgnoreCase("0")){
					Intent pdfIntent = new Intent(getActivity(), PDFLoadActivity.class);
					// A pdf_name that is already a valid URL is passed unchanged. Otherwise it is
					// appended to the base from ApiUtils.getFdfDietUrl(), so "plan.pdf" becomes
					// that base followed by "plan.pdf".
					if(AppUtility.isValidUrl(dietGuideLineList.get(pos)[4]))
						pdfIntent.putExtra("pdf_url", dietGuideLineList.get(pos)[4]);
					else
						pdfIntent.putExtra("pdf_url", ApiUtils.getFdfDietUrl() + dietGuideLineList.get(pos)[4]);

					startActivity(pdfIntent);
				}
				else{
					// The entry's content string is passed under the key "recipe".
					Bundle args = new Bundle();
					args.putString("name", nested);
					args.putString("recipe", strContent);
					args.putString("picture", strPicture);
					((LandingScreen)getActivity()).moveToFragment(new DietGuidelineDetailFragment(), args, true);
				}

			}
		});
		
		if (AppUtility.isConnectivityAvailable(getActivity())) {
			sendNestedDietGuideLineRequestToServer();
		} else {
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
		}
	}

	private void sendNestedDietGuideLineRequestToServer() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonObj.put("operative_main_category_id", id);
			jsonObj.put("main_category_id", SubNestedStr);
			

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		// The progress indicator shows only while no adapter exists yet, that is, on the first
		// load.
		requestObject.set_progressVisibility(mDietGuideAdapter == null);
		requestObject.set_url(AppConstant.PeriOpNestedData_Url);
		requestObject.setJsonParams(jsonObj);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {

				if(response != null && !response.equalsIgnoreCase("")){
					try{
						JSONObject jObj = new JSONObject(response);
						
						// A new list replaces the old one before parsing. If parsing fails part
						// way, the rows added so far are kept and shown.
						dietGuideLineList = new ArrayList<String[]>();
						
						// getString throws when a key is missing, so one incomplete entry ends the
						// loop and drops itself and every later entry.
						JSONArray jArrayResponse = jObj.getJSONObject("response").getJSONArray("Perioperative");
						for(int i = 0; i < jArrayResponse.length(); i++){
							JSONObject jTemp = jArrayResponse.getJSONObject(i);
							String[] values = new String[5];
							values[0] = jTemp.getString("name");
							values[1] = jTemp.getString("content");
							values[2] = jTemp.getString("picture");
							values[3] = jTemp.getString("is_pdf");
							values[4] = jTemp.getString("pdf_name");							
							dietGuideLineList.add(values);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// The first success attaches an adapter, and later ones only notify it, since
					// the adapter reads the field directly. The adapter is attached even when the
					// list was never created, because getCount treats null as zero.
					if(mDietGuideAdapter == null){
						mDietGuideAdapter = new DietGuideLineAdapter();
						itemListView.setAdapter(mDietGuideAdapter);
					}else 
						mDietGuideAdapter.notifyDataSetChanged();
				}
				
			}

			// Failures are ignored, so the list keeps whatever it last showed.
			@Override
			public void onWebServiceFailure(String response) {

			}

		});

		WebRequest mWebRequest = new WebRequest(requestObject);
		mWebRequest.sendRequestToServer();
	}
	
	/**
	 * Reads dietGuideLineList at call time, so replacing the field and calling
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	public class DietGuideLineAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dietGuideLineList == null ? 0 : dietGuideLineList.size();
		}

		@Override
		public Object getItem(int pos) {
			return dietGuideLineList.get(pos);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {

			// Recycled rows carry their ViewHolder as a tag, so findViewById runs once per
			// inflated row.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
				holder = new ViewHolder();
				holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtViewMenuName.setText(dietGuideLineList.get(pos)[0]);
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView txtViewMenuName;
	}
}
