/*
 * Lists the about-surgery entries of one category, whose id comes in the "id" argument, and routes
 * a tapped entry either to a further listing or to a detail screen. On first inflation it wires
 * the list's click handler and, when a connection is available, posts the user id and category id
 * to the server. The success callback either opens an external link and pops this screen, or fills
 * surgeonsList and an OurTeamAdapter over that same list so rows and list indexes match. The root
 * view is cached, so coming back reuses the loaded list instead of requesting it again.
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

public class AboutSurgeryFragment extends Fragment {

    /**
     * Root view kept for the fragment's lifetime; onCreateView returns it again instead of
     * inflating, so the list survives a trip back from a child screen.
     */
    private View view;
    private ListView  itemListView;

    /**
     * Filled only by the success callback and read by position in the click handler.
     */
    private List<Surgeons> surgeonsList;
    private String id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AboutSurgeryFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // A view can have only one parent, so the cached view is detached from the container
            // it was last shown in before being returned; adding it again while attached would
            // throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"AboutSurgeryScreen-Open");
        TextView titleTxt = (TextView) view.findViewById(R.id.screenTitle);
        ImageView iconImage = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView= (ListView) view.findViewById(R.id.listViewSideMenuItems);
        titleTxt.setText(getString(R.string.side_menu_resource_about_surgery));
        iconImage.setImageResource(R.drawable.about_surgery);
        if (getArguments() != null){
            // Bundle.getString gives null if the caller set no "id"; JSONObject.put with a null
            // value then leaves surgery_category_id out of the request.
            id = getArguments().getString("id");
        }
        itemListView.setOnItemClickListener((parent, view1, position, id) -> {

            Surgeons surgeons = surgeonsList.get(position);

            String title = surgeons.getTitle();
            String txt = surgeons.getAbout();
            String pic = surgeons.getImage();
            String pinCode = surgeons.getPinCode();
            String SurgeonsId = surgeons.getSurgeonId();

            // A "nasted" value of "1" marks an entry with sub-entries: the nested screen gets this
            // entry's id and IsSubNested "2", which it sends as main_category_id. Any other value
            // opens the detail screen with title, content and image under the keys name, recipe
            // and picture.
            if (pinCode.equalsIgnoreCase("1")==true){
                Bundle bundle = new Bundle();
                bundle.putString("id",SurgeonsId);
                bundle.putString("IsSubNested" , "2");
                ((LandingScreen) getActivity()).moveToFragment(new AboutSurgeryNestedFragment(), bundle, true);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("name",title);
                bundle.putString("recipe",txt);
                bundle.putString("picture",pic);
                ((LandingScreen) getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle, true);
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
     * Get the about-surgery entries of the selected category from the server
     */
    private void sendOnlineSeminarRequestToServer() {

        // The body is user_id plus surgery_category_id; a JSONException while building it is only
        // logged, and the request is still sent.
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("user_id",PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("surgery_category_id",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(getActivity());
        requestObj.set_progressVisibility(true);
        requestObj.set_url(AppConstant.about_surgery_second);
        requestObj.setJsonParams(jsonObject);

        requestObj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {

                try{
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONObject JsonObj = jsonResponse.getJSONObject("response");

                    // With is_url "1" the server supplies a link instead of entries: it is opened
                    // with an ACTION_VIEW intent and this screen is popped, so going back skips an
                    // empty list. An invalid link still pops the screen, after a toast.
                    if (JsonObj.has("is_url") && JsonObj.getString("is_url").equalsIgnoreCase("1")) {

                        // The response can arrive after the user has left; startActivity and
                        // getString need the fragment attached to an activity, so a late response
                        // is dropped.
                        if (isAdded() && getActivity() != null) {
                            String url = JsonObj.getString("url");

                            if (URLUtil.isValidUrl(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                ((LandingScreen) getActivity()).popOneFragments();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show();
                                ((LandingScreen) getActivity()).popOneFragments();
                            }
                        }

                    }else {
                        // Without a "surgery" array only a toast appears, and surgeonsList and any
                        // list already shown stay as they were.
                        if (!JsonObj.has("surgery")) {
                            Toast.makeText(getActivity(), getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSONArray Json_Surgery = JsonObj.getJSONArray("surgery");

                        surgeonsList = new ArrayList<Surgeons>();

                        for (int i = 0; i < Json_Surgery.length(); i++) {
                            JSONObject innerObject = Json_Surgery.getJSONObject(i);
                            Surgeons surgeons = new Surgeons();
                            // image, title and content are required: getString throws when one is
                            // missing, which abandons the whole parse so no new adapter is set.
                            surgeons.setImage(innerObject.getString("image"));
                            surgeons.setTitle(innerObject.getString("title"));
                            surgeons.setAbout(innerObject.getString("content"));
                            // nasted and id are optional; an entry without them is added with
                            // those setters never called.
                            if (innerObject.has("nasted"))
                                surgeons.setPinCode(innerObject.getString("nasted"));

                            if (innerObject.has("id"))
                                surgeons.setSurgeonId(innerObject.getString("id"));

                            surgeonsList.add(surgeons);

                        }

                        OurTeamAdapter adapter = new OurTeamAdapter(getActivity(), surgeonsList);
                        itemListView.setAdapter(adapter);
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing in this screen.
            @Override
            public void onWebServiceFailure(String failureReason) {

            }
        });
        WebRequest webReq = new WebRequest(requestObj);
        webReq.sendRequestToServer();
    }
}
