/*
 * Lists the top-level diet guideline categories for the program id stored in preferences, and
 * routes a tap to a deeper list, a PDF or a detail screen. initializeView runs once per fragment
 * instance: it reads the program id, wires the click handler and sends the request if the device
 * is online. The response fills dietGuideLineList with seven-slot string rows; the adapter shows
 * each row by name and the click handler reads it by index. A row's nasted value picks the next
 * screen: "2" opens DietGuidelineFragment, "1" opens DietGuidelineNestedFragment with IsSubNested
 * set to "1", and anything else is treated as a leaf.
 */
package com.syrerio.view.fragments;

import android.content.Context;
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

public class DietMainCatFragment extends Fragment {
    private View view;
    private ListView itemListView;
    private String programID;
    /**
     * The hosting activity, captured in initializeView. Click handling casts it to LandingScreen,
     * and the adapter builds its inflater from it.
     */
    private Context mContext;
    /**
     * Rows hold name, content, picture, id, nasted, is_pdf and pdf_name at indexes 0 to 6.
     */
    private ArrayList<String[]> dietGuideLineList;
    private DietGuideLineAdapter mDietGuideAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> DietMainCatFragment IS OPENED");
        // The view is cached, so setup and the request happen once. A reused view is detached from
        // its previous parent before it is returned again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View rootView) {
        mContext = getActivity();
        TextView headerTitle = (TextView)rootView.findViewById(R.id.screenTitle);
        ImageView screenIcon = (ImageView)rootView.findViewById(R.id.screenIcon);
        itemListView = (ListView)rootView.findViewById(R.id.listViewSideMenuItems);
        headerTitle.setText(getString(R.string.side_menu_guideline_title));
        screenIcon.setImageResource(R.drawable.diet_guidlines);
        
        // Sent as clinic_id in the request body.
        programID = PreferenceUtils.getProgram_id_for_Menus(mContext);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                Bundle args = null;
                
                String dietGuideID = dietGuideLineList.get(pos)[3];
                String str = dietGuideLineList.get(pos)[4];
                String strIsPdf = dietGuideLineList.get(pos)[5];
                
                // equalsIgnoreCase matches only the exact strings "2" or "1". Any other value,
                // such as "0" or "", falls through to the leaf branch.
                if(str.equalsIgnoreCase("2"))
                {
                    args = new Bundle();
                    args.putString("id", dietGuideID);
                    
                    ((LandingScreen) mContext).moveToFragment(new DietGuidelineFragment(), args, true);
                }
                else if(str.equalsIgnoreCase("1")){
                    // The nested fragment receives this row's id as its category and "1" as
                    // IsSubNested, which it sends as main_category_id.
                    args = new Bundle();
                    args.putString("id", dietGuideID);
                    args.putString("IsSubNested", "1");
                    ((LandingScreen) mContext).moveToFragment(new DietGuidelineNestedFragment(), args, true);
                }
                else
                {
                	// Leaf rows follow the same PDF rule as the nested screen: is_pdf must be
                	// non-empty and not "0".
                	if(!TextUtils.isEmpty(strIsPdf) && !strIsPdf.equalsIgnoreCase("0")){
                		Intent pdfIntent = new Intent(getActivity(), PDFLoadActivity.class);
                		// A full URL in pdf_name is used as is. A bare file name is appended to
                		// the ApiUtils.getFdfDietUrl() base.
                		if(AppUtility.isValidUrl(dietGuideLineList.get(pos)[6]))
        					pdfIntent.putExtra("pdf_url", dietGuideLineList.get(pos)[6]);
        				else
        					pdfIntent.putExtra("pdf_url", ApiUtils.getFdfDietUrl() + dietGuideLineList.get(pos)[6]);
						startActivity(pdfIntent);
                	}
                	else{
                		// Non-PDF leaves open the detail screen, with the content passed under the
                		// key "recipe".
                		args = new Bundle();
                        args.putString("name", dietGuideLineList.get(pos)[0]);
                        args.putString("recipe", dietGuideLineList.get(pos)[1]);
                        args.putString("picture", dietGuideLineList.get(pos)[2]);
                        ((LandingScreen) mContext).moveToFragment(new DietGuidelineDetailFragment(), args, true);
                	}
                }
            }
        });
        // When offline, a dialog is shown and no request is sent, so the list stays empty.
        if (AppUtility.isConnectivityAvailable(mContext)) {
        	sendDietGuideLineRequestToServer();
        } else {
        	AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
        }
    }
    private void sendDietGuideLineRequestToServer() {
    	JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObj.put("clinic_id", programID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		// The progress indicator shows only before the adapter exists, that is, on the first load.
		requestObject.set_progressVisibility(mDietGuideAdapter == null);
		requestObject.set_url(AppConstant.PreDiet_cat);
		requestObject.setJsonParams(jsonObj);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				if(response != null && !response.equalsIgnoreCase("")){
					try{
						JSONObject jObj = new JSONObject(response);
						// Assigned before the loop. A malformed entry ends parsing early, and the
						// rows read so far are still shown.
						dietGuideLineList = new ArrayList<String[]>();
						JSONArray jArrayResponse = jObj.getJSONObject("response").getJSONArray("Perioperative");
						for(int i = 0; i < jArrayResponse.length(); i++){
							JSONObject jTemp = jArrayResponse.getJSONObject(i);
							String[] values = new String[7];
							values[0] = jTemp.getString("name");
							values[1] = jTemp.getString("content");
							values[2] = jTemp.getString("picture");
							values[3] = jTemp.getString("id");
							values[4] = jTemp.getString("nasted");
							values[5] = jTemp.getString("is_pdf");
							values[6] = jTemp.getString("pdf_name");							
							dietGuideLineList.add(values);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					// The list is still null only when the response text itself failed to parse on
					// the first load. Returning here keeps the adapter unattached, since its
					// getCount calls size() directly.
					if(dietGuideLineList == null)
						return;
					// The first success attaches the adapter, and later ones only notify it. The
					// adapter reads dietGuideLineList at call time.
					if(mDietGuideAdapter == null){
						mDietGuideAdapter = new DietGuideLineAdapter();
						itemListView.setAdapter(mDietGuideAdapter);
					}else 
						mDietGuideAdapter.notifyDataSetChanged();
				}
			}
			// Failures are ignored, and the list keeps its previous content.
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		WebRequest mWebRequest = new WebRequest(requestObject);
		mWebRequest.sendRequestToServer();
    }
    private class DietGuideLineAdapter extends BaseAdapter {
    	private LayoutInflater inflater;
    	/**
    	 * The inflater is built only when mContext is set. The adapter is created in the success
    	 * callback, after initializeView has assigned mContext.
    	 */
    	DietGuideLineAdapter(){
    		if(mContext != null)
    			inflater = LayoutInflater.from(mContext);
    	}
        @Override
        public int getCount() {
            return dietGuideLineList.size();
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
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflating against the list as parent with attachToRoot false lets the row
                // layout's own layout parameters apply.
                convertView = inflater.inflate(R.layout.row_sidemenu_items, arg2, false);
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
