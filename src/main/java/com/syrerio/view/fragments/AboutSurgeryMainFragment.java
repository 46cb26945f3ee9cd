/*
 * Lists the about-surgery categories of the user's clinic and routes a tapped category by its
 * "nasted" value: "2" opens the entry listing of AboutSurgeryFragment, "1" opens the nested
 * listing, and anything else opens the detail screen. The request, sent on first inflation when a
 * connection is available, carries the user id and the clinic id stored in preferences. Its
 * success callback either opens an external link and pops this screen, or builds surgeonsList and
 * an adapter over it that the click handler indexes by position. The root view is cached, so
 * coming back reuses the loaded list.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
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

public class AboutSurgeryMainFragment extends Fragment {

    /**
     * Cached root view; inflation, the click handler and the server request happen once per
     * fragment instance.
     */
    private View view;
    private ListView  itemListView;

    /**
     * Set by the success callback; row positions index into it.
     */
    private List<Surgeons> surgeonsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AboutSurgeryMainFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // Detaches the reused view from its old container, since a view that still has a
            // parent cannot be added again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"AboutSurgeryMainListingScreen-Open");
        TextView titleTxt = (TextView) view.findViewById(R.id.screenTitle);
        ImageView iconImage = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView= (ListView) view.findViewById(R.id.listViewSideMenuItems);
        titleTxt.setText(getString(R.string.side_menu_resource_about_surgery));
        iconImage.setImageResource(R.drawable.about_surgery);

        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Surgeons surgeons = surgeonsList.get(position);
                String pinCode = surgeons.getPinCode();
                String SurgeonsId = surgeons.getSurgeonId();

                // The same "nasted" field selects the route: for "2" only the category id is
                // passed, and AboutSurgeryFragment sends it as surgery_category_id.
                if(pinCode.equalsIgnoreCase("2")==true){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",SurgeonsId);
                    ((LandingScreen) getActivity()).moveToFragment(new AboutSurgeryFragment(), bundle, true);
                }else if (pinCode.equalsIgnoreCase("1")){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",SurgeonsId);
                    bundle.putString("IsSubNested" , "1");
                    ((LandingScreen) getActivity()).moveToFragment(new AboutSurgeryNestedFragment(), bundle, true);
                }
                else {
                    // Leaf categories go to the detail screen, with content under the key recipe
                    // and image under picture.
                    Bundle bundle = new Bundle();
                    String title = surgeons.getTitle() ;
                    String about = surgeons.getAbout() ;
                    String image = surgeons.getImage();

                    bundle.putString("name",title);
                    bundle.putString("recipe",about);
                    bundle.putString("picture",image);
                    ((LandingScreen) getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle, true);
                }
            }

        });

        // check if you are connected or not
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendOnlineSeminarRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }


    }
    /**
     * Get the about-surgery categories of the user's clinic from the server
     */
    private void sendOnlineSeminarRequestToServer() {

        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("user_id",PreferenceUtils.getUserID(getActivity()));
            // The clinic id comes from the stored menu program id rather than from fragment
            // arguments, so this screen needs no arguments.
            jsonObject.put("clinic_id",PreferenceUtils.getProgram_id_for_Menus(getActivity()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(getActivity());
        requestObj.set_progressVisibility(true);
        // Categories endpoint; the entry and nested screens each post to their own URL.
        requestObj.set_url(AppConstant.about_surgery_cat);
        requestObj.setJsonParams(jsonObject);

        requestObj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {

                try{
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONObject JsonObj = jsonResponse.getJSONObject("response");
                    // is_url "1" replaces the listing with a link: a valid one opens via
                    // ACTION_VIEW, an invalid one shows a toast, and in both cases this screen is
                    // popped.
                    if (JsonObj.has("is_url") && JsonObj.getString("is_url").equalsIgnoreCase("1")) {

                        // Skipped when the fragment is no longer attached, because startActivity
                        // and the activity cast need a live host.
                        if (isAdded() && getActivity() != null) {
                            String url = JsonObj.getString("url");

                            if (URLUtil.isValidUrl(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                ((LandingScreen) getActivity()).popOneFragments();
                            } else {
                                Toast.makeText(getActivity(), "URL is invalid.", Toast.LENGTH_SHORT).show();
                                ((LandingScreen) getActivity()).popOneFragments();
                            }
                        }

                    }else {

                // A response without "surgery" shows a toast and leaves the list untouched.
                if (!JsonObj.has("surgery")) {
                    Toast.makeText(getActivity(), "No record found.", Toast.LENGTH_SHORT).show();
                    return;
                }

                JSONArray Json_Surgery = JsonObj.getJSONArray("surgery");

                surgeonsList = new ArrayList<Surgeons>();

                for (int i = 0; i < Json_Surgery.length(); i++) {
                    JSONObject innerObject = Json_Surgery.getJSONObject(i);
                    Surgeons surgeons = new Surgeons();
                    // A missing image, title or content throws and ends the loop; no new adapter
                    // is set because that happens only after the loop.
                    surgeons.setImage(innerObject.getString("image"));
                    surgeons.setTitle(innerObject.getString("title"));
                    surgeons.setAbout(innerObject.getString("content"));
                    // The routing key is read only when present, as is the id passed on to child
                    // screens.
                    if (innerObject.has("nasted"))
                        surgeons.setPinCode(innerObject.getString("nasted"));

                    if (innerObject.has("id"))
                        surgeons.setSurgeonId(innerObject.getString("id"));

                    surgeonsList.add(surgeons);

                }

                // Built from the list the click handler reads, keeping row and list indexes
                // aligned.
                OurTeamAdapter adapter = new OurTeamAdapter(getActivity(), surgeonsList);
                itemListView.setAdapter(adapter);
            }

                }catch (Exception e){
                // Any JSON error is logged and otherwise ignored.
                e.printStackTrace();
            }
            }

            // Failures are not handled in this screen.
            @Override
            public void onWebServiceFailure(String failureReason) {

            }
        });
        WebRequest webReq = new WebRequest(requestObj);
        webReq.sendRequestToServer();
    }
}
