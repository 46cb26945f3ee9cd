/*
 * Shows the first list of vitamin or support categories for a category id taken from the
 * arguments, and sends each tap to one of three places. A category flagged as nested opens
 * VitaminNestedFragment with its own id. An item flagged as a PDF opens PDFLoadActivity. Any other
 * item opens DietGuidelineDetailFragment. The server may instead answer with a single link, which
 * is opened in an external viewer before popOneFragments is called on LandingScreen. surgeonsList
 * is written by the response callback and read by the click handler, so taps resolve by the same
 * positions the adapter shows.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.PDFLoadActivity;
import com.syrerio.view.adapter.OurTeamAdapter;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.Surgeons;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitaminSupplementFragment extends Fragment{
	
	private View view;
	private TextView screenTitle;
	private ImageView screenIcon;
	private ListView itemListView;
	/**
	 * Filled only when the response has the module's array key; rows in the adapter map to entries
	 * here by index.
	 */
	private List<Surgeons> surgeonsList;
	private String id = "";
	/**
	 * "vitamin", ignoring case, selects the vitamin header, endpoint and JSON key; any other
	 * non-empty value selects the support ones.
	 */
	private String moduleName = "vitamin";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen","--------> VitaminSupplementFragment IS OPENED");

		// The inflated view is cached, so the request is sent only on the first creation. Later
		// calls detach the cached view from its former parent so the container can add it again.
		if(view == null){
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
			initializeView(view);
		} else{
			ViewGroup parent = (ViewGroup)view.getParent();
			if(parent != null)
				parent.removeView(view);
		}
		return view;
	}
	
	private void initializeView(View view) {
		screenTitle = (TextView)view.findViewById(R.id.screenTitle);
		screenIcon 	= (ImageView)view.findViewById(R.id.screenIcon);
		itemListView= (ListView)view.findViewById(R.id.listViewSideMenuItems);

		Bundle b=getArguments();
		if (b!=null){
		id=b.getString("id");
     	// A missing "module" key yields null, which the isEmpty check below turns back into
     	// "vitamin".
     	moduleName=b.getString("module");
		}

		if (TextUtils.isEmpty(moduleName)){
			moduleName="vitamin";
		}
		if (moduleName.equalsIgnoreCase("vitamin")){
			screenTitle.setText(getString(R.string.side_menu_resource_our_vitamin_supplement));
			screenIcon.setImageResource(R.drawable.vitamins_supplements);
		}else{
			screenTitle.setText(getString(R.string.side_menu_support_group_title));
			screenIcon.setImageResource(R.drawable.support);

		}

		itemListView.setOnItemClickListener((parent, view1, position, id1) -> {

			Surgeons surgeons1 = surgeonsList.get(position);

			// The pin code and surgeon id fields of Surgeons carry the server's "nasted" and "id"
			// values here, as set in the parsing loop below.
			String SubNated = surgeons1.getPinCode();
			// This local shadows the field id, so the bundle below carries the tapped row's id,
			// not this screen's category id.
			String id= surgeons1.getSurgeonId();
			String is_pdf= surgeons1.getIs_pdf();

			// "1" marks a category that opens a further nested level
			if (SubNated.equalsIgnoreCase("1")){

				Bundle bundle=new Bundle();
				bundle.putString("id",id);
				// VitaminNestedFragment reads this as IsSubNested and sends it as
				// main_category_id, together with the row's id and the current module.
				bundle.putString("IsSubNested","2");
				bundle.putString("module",moduleName);
				((LandingScreen)getActivity()).moveToFragment(new VitaminNestedFragment(), bundle,true);
			}else{
				// Only a non-empty is_pdf other than "0" opens the PDF viewer; "0", empty or
				// absent falls through to the detail screen.
				if (!TextUtils.isEmpty(is_pdf) && !is_pdf.equalsIgnoreCase("0")){
					Intent i=new Intent(getActivity(), PDFLoadActivity.class);
					// A pdf_name that is not a full URL is prefixed with the vitamins base URL
					// before being handed to PDFLoadActivity.
					if (AppUtility.isValidUrl(surgeons1.getPdf_url())){
						i.putExtra("pdf_url",surgeons1.getPdf_url());
					}
					else {
						i.putExtra("pdf_url",ApiUtils.getVitaminsUrl()+surgeons1.getPdf_url());
					}

					startActivity(i);

				}else{
					Bundle bundle=new Bundle();
					bundle.putString("name",surgeons1.getTitle());
					bundle.putString("recipe",surgeons1.getAbout());
					bundle.putString("picture",surgeons1.getImage());
					((LandingScreen)getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle,true);
				}

			}
        });


		// Without connectivity a dialog is shown and no request is sent, so the list stays empty.
		if(AppUtility.isConnectivityAvailable(getActivity()))
			sendOnlineSeminarRequestToServer();
		else
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
	}
	
	private void sendOnlineSeminarRequestToServer() {
		JSONObject jObj		= new JSONObject();
		try {
			// A null id is dropped from the body, because JSONObject.put with a null value removes
			// the key.
			jObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jObj.put("vitamin_supplement_category_id",id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		// The endpoint follows the module, and so does the array key read in the callback, so the
		// two stay paired.
		if (moduleName.equalsIgnoreCase("vitamin")){
			request.set_url(AppConstant.vitamin_cat_second);
		}else{
			request.set_url(AppConstant.support_cat_second);

		}
		request.setJsonParams(jObj);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					// Any parse or missing-key error is caught at the end and only logged, leaving
					// the current list unchanged.
					JSONObject responseObj = new JSONObject(response);
					responseObj = responseObj.getJSONObject("response");
					// An is_url of "1" means the response carries one link instead of a list; any
					// other value, or no is_url key, goes to list parsing.
					if (responseObj.has("is_url") && responseObj.getString("is_url").equalsIgnoreCase("1")){
						// The callback can arrive after the fragment has left its activity;
						// startActivity and getString need it attached, so nothing happens
						// otherwise.
						if (isAdded() && getActivity()!=null){
							String url=	responseObj.getString("url");
							if (URLUtil.isValidUrl(url)){
								// ACTION_VIEW lets whichever installed app handles the URL open
								// it.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
								((LandingScreen)getActivity()).popOneFragments();
							}else{

								Toast.makeText(getActivity(), getString(R.string.url_not_valid),Toast.LENGTH_SHORT).show();
								((LandingScreen)getActivity()).popOneFragments();
							}

						}

					}else{
						// "VitaminSupplement" for the vitamin module and "Support" for the other,
						// matching the endpoint chosen above.
						String parentKey="VitaminSupplement";
						if (!moduleName.equalsIgnoreCase("vitamin")){
							parentKey="Support";
						}
						if(responseObj.has(parentKey)) {
							JSONArray fitnessTipArray = responseObj.getJSONArray(parentKey);
							surgeonsList = new ArrayList<>();
							for (int i = 0; i < fitnessTipArray.length(); i++) {
								JSONObject fitnessTipObject = fitnessTipArray.getJSONObject(i);
								Surgeons privacyPolicy = new Surgeons();
								privacyPolicy.setImage(fitnessTipObject.getString("image"));
								privacyPolicy.setTitle(fitnessTipObject.getString("title"));
								privacyPolicy.setAbout(fitnessTipObject.getString("content"));
								// "nasted", "id", "is_pdf" and "pdf_name" are optional and stay
								// unset when absent; "image", "title" and "content" are required
								// and throw if missing.
								if (fitnessTipObject.has("nasted")) {
									privacyPolicy.setPinCode(fitnessTipObject.getString("nasted"));
								}
								if (fitnessTipObject.has("id")) {
									privacyPolicy.setSurgeonId(fitnessTipObject.getString("id"));
								}
								if (fitnessTipObject.has("is_pdf")) {
									privacyPolicy.setIs_pdf(fitnessTipObject.getString("is_pdf"));
								}
								if (fitnessTipObject.has("pdf_name")) {
									privacyPolicy.setPdf_url(fitnessTipObject.getString("pdf_name"));
								}
								surgeonsList.add(privacyPolicy);
							}
							// A new adapter is built from the freshly created list each time a
							// response is parsed.
							itemListView.setAdapter(new OurTeamAdapter(getActivity(), surgeonsList));
						}
						else {
							Toast.makeText(getActivity(), getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onWebServiceFailure(String error) {}
		});
		
		WebRequest webReq = new WebRequest(request);
		webReq.sendRequestToServer();
	}
}
