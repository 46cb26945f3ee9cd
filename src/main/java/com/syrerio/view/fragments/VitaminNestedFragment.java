/*
 * Shows the second-level list of vitamin or support items under a chosen category, loaded from the
 * server, and opens each tapped item either in a PDF viewer or in a detail screen. onCreateView
 * inflates the layout once and reuses it afterwards. initializeView reads the category id, the
 * "IsSubNested" value and the module from the arguments, then sets the header, wires the click
 * handler and, if the device is online, sends the request. The response callback rebuilds
 * surgeonsList and the adapter from it. The click handler reads that same list by row position, so
 * list order and row order must match.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class VitaminNestedFragment extends Fragment{

	private View view;
	private TextView screenTitle;
	private ImageView screenIcon;
	private ListView itemListView;
	/**
	 * Built by the response callback; stays null until a response with the expected array key has
	 * been parsed.
	 */
	private List<Surgeons> surgeonsList;
	private LayoutInflater inflater;
	/**
	 * Both come from the arguments and are sent as request fields; SubNestedStr is passed through
	 * as given, for example the "2" that VitaminSupplementFragment puts in.
	 */
	private String id ="",SubNestedStr;
	/**
	 * Chooses the header text and icon, the endpoint and the JSON array key; anything other than
	 * "vitamin", ignoring case, is treated as the support module.
	 */
	private String moduleName="vitamin";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen","--------> VitaminNestedFragment IS OPENED");
		// The view is kept across calls, so initializeView and the request run once per fragment
		// instance. When the view is returned again, it is first detached from its old parent,
		// because a View with a parent cannot be added to a new container.
		if(view == null){
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container,false);
			initializeView(view);
		} else{
			ViewGroup parent = (ViewGroup)view.getParent();
			if(parent != null)
				parent.removeView(view);
		}
		return view;
	}

	private void initializeView(View view) {
		screenTitle 	= (TextView)view.findViewById(R.id.screenTitle);
		screenIcon 		= (ImageView)view.findViewById(R.id.screenIcon);
		itemListView 	= (ListView)view.findViewById(R.id.listViewSideMenuItems);
		inflater 		= LayoutInflater.from(getActivity());

		Bundle b=getArguments();
		if (b!=null){
			id=b.getString("id");
			SubNestedStr=b.getString("IsSubNested");
			// Bundle.getString returns null for a missing key, so moduleName can become null here;
			// the check below puts the default back, since isEmpty treats null and "" alike.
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
			String title = surgeons1.getTitle();
			String about = surgeons1.getAbout();
			String picture= surgeons1.getImage();
			String is_pdf= surgeons1.getIs_pdf();
			// A null, empty or "0" is_pdf opens the detail screen; any other value, such as "1",
			// opens the PDF.
			if (!TextUtils.isEmpty(is_pdf) && !is_pdf.equalsIgnoreCase("0")){
				Intent i=new Intent(getActivity(), PDFLoadActivity.class);
				// A full URL is passed on unchanged; otherwise pdf_name is treated as a file name
				// and appended to the vitamins base URL, so "a.pdf" becomes that base followed by
				// "a.pdf".
				if (AppUtility.isValidUrl(surgeons1.getPdf_url())){
					i.putExtra("pdf_url",surgeons1.getPdf_url());
				}
				else {
					i.putExtra("pdf_url",ApiUtils.getVitaminsUrl()+surgeons1.getPdf_url());
				}
				startActivity(i);
			}else{
				// The detail screen receives the title under "name", the content under "recipe"
				// and the image under "picture".
				Bundle bundle=new Bundle();
				bundle.putString("name",title);

				bundle.putString("recipe",about);

				bundle.putString("picture",picture);
				((LandingScreen)getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle,true);
			}
		});

		// Offline, only a dialog is shown and the list stays empty.
		if(AppUtility.isConnectivityAvailable(getActivity()))
			sendNestedDietGuideLineRequestToServer();
		else
			AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
	}

	private void sendNestedDietGuideLineRequestToServer() {
		// JSONObject.put with a null value removes the key, so a missing id or SubNestedStr leaves
		// that field out of the request body.
		JSONObject jObj		= new JSONObject();
		try {
			jObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jObj.put("vitamin_supplement_main_category_id", id);
			jObj.put("main_category_id", SubNestedStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject request = new RequestObject();
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		if (moduleName.equalsIgnoreCase("vitamin")){
			request.set_url(AppConstant.Vitamin_NestedData_Url);
		}
		else
		request.set_url(AppConstant.support_NestedData_Url);
		request.setJsonParams(jObj);
		request.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// A null or empty response is ignored and the list is left as it was.
				if (response != null && !response.equalsIgnoreCase("")) {
					try {
						JSONObject responseObj = new JSONObject(response);
						// The payload sits under "response"; if that key is missing, getJSONObject
						// throws and the catch below only logs it.
						responseObj = responseObj.getJSONObject("response");
						String parentKey="VitaminSupplement";
						if (!moduleName.equalsIgnoreCase("vitamin")){
							parentKey="Support";
						}
						if (responseObj.has(parentKey)) {
							JSONArray fitnessTipArray = responseObj.getJSONArray(parentKey);
							// Each parsed response replaces the list rather than adding to it.
							surgeonsList = new ArrayList<>();
							for (int i = 0; i < fitnessTipArray.length(); i++) {
								JSONObject fitnessTipObject = fitnessTipArray.getJSONObject(i);
								Surgeons privacyPolicy 	= new Surgeons();
								// image, title and content are required, and getString throws if
								// any is missing, which stops the whole parse. is_pdf and pdf_name
								// are optional and stay unset when absent.
								privacyPolicy.setImage(fitnessTipObject.getString("image"));
								privacyPolicy.setTitle(fitnessTipObject.getString("title"));
								privacyPolicy.setAbout(fitnessTipObject.getString("content"));
								if (fitnessTipObject.has("is_pdf")) {
									privacyPolicy.setIs_pdf(fitnessTipObject.getString("is_pdf"));
								}
								if (fitnessTipObject.has("pdf_name")) {
									privacyPolicy.setPdf_url(fitnessTipObject.getString("pdf_name"));
								}
								surgeonsList.add(privacyPolicy);
							}
							itemListView.setAdapter(new OurTeamAdapter(getActivity(), surgeonsList));
						} else {
							Toast.makeText(getActivity(), getString(R.string.no_record_found),Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onWebServiceFailure(String error) {
			}
		});

		WebRequest webReq = new WebRequest(request);
		webReq.sendRequestToServer();
	}
}
