/*
 * Lists the leaf about-surgery entries under a category and opens the detail screen for whichever
 * one is tapped. Both request parameters come from the arguments: "id" is sent as
 * surgery_main_category_id and "IsSubNested" as main_category_id, "1" when opened from
 * AboutSurgeryMainFragment and "2" when opened from AboutSurgeryFragment. The request goes out on
 * first inflation if a connection is available, and its callback fills surgeonsList and an adapter
 * over that same list. Unlike the two parent screens, it handles no is_url link and reads no
 * "nasted" or "id" fields, so every row is a leaf.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.OurTeamAdapter;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.Surgeons;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutSurgeryNestedFragment extends Fragment {

    /**
     * Cached root view; reused on later onCreateView calls so the request runs once per instance.
     */
    private View view;
    private ListView  itemListView;
    private LayoutInflater inflater;

    private List<Surgeons> surgeonsList;
    private String id = "";
    /**
     * Stays null when no arguments are given; JSONObject.put with null then omits
     * main_category_id.
     */
    private String SubNestedStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AboutSurgeryNestedFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // The cached view may still sit in its former container and must be detached before it
            // is returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"AboutSurgerySubCatListingScreen-Open");
        TextView titleTxt = (TextView) view.findViewById(R.id.screenTitle);
        ImageView iconImage = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        inflater = LayoutInflater.from(getActivity());
        titleTxt.setText(getString(R.string.side_menu_resource_about_surgery));
        iconImage.setImageResource(R.drawable.about_surgery);

        if (getArguments() != null) {
            // A missing key yields null here, and the request then lacks surgery_main_category_id.
            id = getArguments().getString("id");
            SubNestedStr = getArguments().getString("IsSubNested");
        }

        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every row opens the detail screen; there is no further nesting at this level.
                Surgeons surgeons = surgeonsList.get(position);

                String title = surgeons.getTitle() ;
                String about = surgeons.getAbout() ;
                String image = surgeons.getImage();

                Bundle bundle = new Bundle();
                bundle.putString("name",title);
                bundle.putString("recipe",about);
                bundle.putString("picture",image);
                ((LandingScreen) getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle, true);

            }

        });

        // check if you are connected or not
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendNestedDietGuideLineRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }


    }

    private void sendNestedDietGuideLineRequestToServer() {

        JSONObject jsonObject = new JSONObject();

        // JSON errors while building the body are only logged; the request is still sent.
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("surgery_main_category_id", id);
            jsonObject.put("main_category_id", SubNestedStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(getActivity());
        requestObj.set_progressVisibility(true);
        // Nested-listing endpoint, separate from the category and entry URLs of the parent
        // screens.
        requestObj.set_url(AppConstant.AboutSurgery_NestedData_Url);
        requestObj.setJsonParams(jsonObject);

        requestObj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // A null or empty body is ignored without a message instead of reaching the
                // parser.
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        JSONObject JsonObj = jsonResponse.getJSONObject("response");

                        // No "surgery" array: a toast, and whatever list is shown stays.
                        if (!JsonObj.has("surgery")) {
                            Toast.makeText(getActivity(), getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSONArray Json_Guideline = JsonObj.getJSONArray("surgery");

                        surgeonsList = new ArrayList<Surgeons>();

                        for (int i = 0; i < Json_Guideline.length(); i++) {
                            JSONObject innerObject = Json_Guideline.getJSONObject(i);
                            Surgeons surgeons = new Surgeons();
                            // Only image, title and content are read; a missing one throws and
                            // abandons the parse before any new adapter is set.
                            surgeons.setImage(innerObject.getString("image"));
                            surgeons.setTitle(innerObject.getString("title"));
                            surgeons.setAbout(innerObject.getString("content"));
                            surgeonsList.add(surgeons);

                        }

                        // The adapter and the click handler share surgeonsList, so row positions
                        // map directly to entries.
                        OurTeamAdapter adapter = new OurTeamAdapter(getActivity(), surgeonsList);
                        itemListView.setAdapter(adapter);

                    } catch (Exception e) {
                        // Parse failures are only logged.
                        e.printStackTrace();
                    }

                }
            }
            // Request failures are ignored here.
            @Override
            public void onWebServiceFailure(String failureReason) {

            }
        });
        WebRequest webReq = new WebRequest(requestObj);
        webReq.sendRequestToServer();
    }
}
