/*
 * Fetches a list of diet guideline entries for a category id from the server and shows their names
 * in a ListView. Each row is kept as a seven-field String array. A tap routes the row in one of
 * three ways: to a nested list, to a PDF viewer activity or to DietGuidelineDetailFragment. The
 * layout is inflated once and reused, and the request is sent only on that first setup.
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

public class DietGuidelineFragment extends Fragment{

	private View view;
	private ListView itemListView;
	/**
	 * This stays empty unless the arguments carry "id". An argument with no "id" sets it to null,
	 * which is sent as the category id.
	 */
	private String id = "";
	private DietGuideLineAdapter mDietGuideAdapter;
	/**
	 * Field indexes: 0 name, 1 content, 2 picture, 3 id, 4 nested flag, 5 is_pdf flag, 6 pdf_name.
	 */
	private ArrayList<String[]> dietGuideLineList = new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> DietGuidelineFragment IS OPENED");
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

	private void initializeView(View view){

		TextView txtScreenTitle= (TextView)view.findViewById(R.id.screenTitle);
		ImageView imgViewIcon= (ImageView)view.findViewById(R.id.screenIcon);
		itemListView = (ListView)view.findViewById(R.id.listViewSideMenuItems);

		txtScreenTitle.setText(getString(R.string.side_menu_guideline_title));
		imgViewIcon.setImageResource(R.drawable.diet_guidlines);

		if (getArguments() != null) {
			id = getArguments().getString("id");
		}

		itemListView.setOnItemClickListener((adapterView, view1, i, l) -> {

				String nameStr=dietGuideLineList.get(i)[0];
				String recipeStr=dietGuideLineList.get(i)[1];
				String imageStr=dietGuideLineList.get(i)[2];
				String idStr=dietGuideLineList.get(i)[3];
				String idIsNestedStr=dietGuideLineList.get(i)[4];
				String isPdf = dietGuideLineList.get(i)[5];
				// The nested flag is checked first, so a row with nested "1" opens the sub-list
				// even when it is also marked as a PDF.
				if(idIsNestedStr.equalsIgnoreCase("1")) {
					Bundle bundle = new Bundle();
					bundle.putString("id", idStr);
					bundle.putString("IsSubNested", "2");

					((LandingScreen)getActivity()).moveToFragment(new DietGuidelineNestedFragment(), bundle, true);
				}
				else if (!TextUtils.isEmpty(isPdf) && !isPdf.equalsIgnoreCase("0")){
					Intent pdfintent = new Intent(getActivity(), PDFLoadActivity.class);
					// An absolute pdf_name is used as it is. Otherwise it is appended to the diet
					// PDF base URL.
					if (AppUtility.isValidUrl(dietGuideLineList.get(i)[6])){
						pdfintent.putExtra("pdf_url", dietGuideLineList.get(i)[6]);

					}else {
						pdfintent.putExtra("pdf_url", ApiUtils.getFdfDietUrl()+dietGuideLineList.get(i)[6]);
					}
					startActivity(pdfintent);
				}
				else {
					Bundle bundle = new Bundle();
					bundle.putString("name", nameStr);
					bundle.putString("recipe", recipeStr);
					bundle.putString("picture", imageStr);

					((LandingScreen)getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle, true);
				}
		});

		// When offline, only a dialog is shown and no request is made, so the list stays empty.
		if(AppUtility.isConnectivityAvailable(getActivity())) {
			sendDietGuideLineRequestToServer();
		} else {
			String msgStr = "The application requires working internet connection.";
			AppUtility.showDoalogPopUp(getActivity(), msgStr);
		}

	}

	private void sendDietGuideLineRequestToServer() {

		JSONObject jsonParams=new JSONObject();
		// If adding a parameter throws, the error is only printed and the request is still sent
		// with the fields added so far.
		try {
			jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonParams.put("operative_category_id", id);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject=new RequestObject();
		requestObject.set_context(getActivity());
		// The progress indicator shows only on the first load, while no adapter exists yet.
		requestObject.set_progressVisibility(mDietGuideAdapter==null);
		requestObject.set_url(AppConstant.PreDiet);
		requestObject.setJsonParams(jsonParams);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// An empty or null response leaves the list and adapter unchanged.
				if(response!=null && !response.equalsIgnoreCase("")) {
            		try {
						JSONObject jsonObject=new JSONObject(response);
						// The field gets a new list before parsing. The adapter reads this field
						// on every call, so it sees the new list. If parsing throws part way, the
						// rows parsed so far are kept and still displayed.
						dietGuideLineList=new ArrayList<>();
						JSONObject object1 = jsonObject.getJSONObject("response");
						JSONArray mjsonarray = object1.getJSONArray("Perioperative");
						for(int i=0;i<mjsonarray.length();i++) {
							String []str=new String[7];
							JSONObject jObjDiet= mjsonarray.getJSONObject(i);
							// getString throws when a key is missing, which ends the loop at that
							// entry.
							str[0]=jObjDiet.getString("name");
                    		str[1]=jObjDiet.getString("content");
                    		str[2]=jObjDiet.getString("picture");
                    		str[3]=jObjDiet.getString("id");
							str[4]=jObjDiet.getString("nasted");
							str[5]=jObjDiet.getString("is_pdf");
							str[6]=jObjDiet.getString("pdf_name");

							dietGuideLineList.add(str);
						}
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                	// The adapter is created only once. Later responses just notify it of the
                	// changed data.
                	if(mDietGuideAdapter==null) {
                		mDietGuideAdapter = new DietGuideLineAdapter();
                		itemListView.setAdapter(mDietGuideAdapter);
                	} else {
                		mDietGuideAdapter.notifyDataSetChanged();
                	}
				}
			}
			
			@Override
			public void onWebServiceFailure(String errorMsg) {
			}
		});
		new WebRequest(requestObject).sendRequestToServer();
	}

	/**
	 * Holds the row's name view so recycled rows skip the findViewById lookup.
	 */
	private static class ViewHolder {
		TextView txtViewMenuName;
	}
	
	private class DietGuideLineAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        DietGuideLineAdapter() {
        	// If the fragment is not attached when the adapter is built, inflater stays null.
        	if(getActivity() != null) {
        		inflater = LayoutInflater.from(getActivity());
        	}
        }

        @Override
        public int getCount() {
            return dietGuideLineList.size();
        }

        @Override
        public Object getItem(int position) {
            return dietGuideLineList.get(position);
        }

        @Override
        public long getItemId(int position) { return position; }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder = null;
	        // A new row view is inflated only when no recycled view is passed in. A recycled view
	        // brings its holder back through the tag.
	        if (convertView == null) {	        	
	            convertView = inflater.inflate(R.layout.row_sidemenu_items, parent, false);
	            holder = new ViewHolder();
	            holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
	            convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtViewMenuName.setText(dietGuideLineList.get(position)[0]);
            return convertView;
        }
        
    }
	
}
