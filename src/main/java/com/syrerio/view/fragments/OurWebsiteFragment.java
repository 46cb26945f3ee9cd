/*
 * Fetches website links for the current program, opens them outside the app and then leaves the
 * screen. On the first inflation it sets the title and icon. If the device is online, it then
 * posts the program id as sub_user_id. In a "success" reply, each data entry is opened with a view
 * intent, and the screen is popped after the last entry. A non-success reply shows a toast and
 * pops at once.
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
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.Surgeons;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurWebsiteFragment extends Fragment {
    private View view;
    private ListView itemListView;
    private List<Surgeons> surgeonsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> OurWebsiteFragment IS OPENED");
        // The cached view means the request is sent only once per fragment instance. A reused view
        // is first detached from its previous parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen,container,false);
            initializeView(view);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        TextView screenTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView icon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        screenTitle.setText(getString(R.string.side_menu_resource_our_website));
        icon.setImageResource(R.drawable.website);
        // Offline, only a dialog is shown, and this screen is not popped.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendOnlineSeminarRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
    }
    private void sendOnlineSeminarRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the program id is sent, with no user id.
            jsonObject.put("sub_user_id", PreferenceUtils.getProgram_id_for_Menus(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.OUR_WEBSITE_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonString) {
                try {
                    JSONObject mainObject = new JSONObject(jsonString);
                    JSONObject responseObj = mainObject.getJSONObject("response");
                    // The message is compared ignoring case.
                    if (responseObj.getString("message").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = responseObj.getJSONArray("data");
                        // Entries are handled one by one. A valid url starts a view intent, and
                        // an invalid one shows a toast. The last entry also pops this screen,
                        // once. An empty array does neither, and the screen stays.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject surgObj = jsonArray.getJSONObject(i);

                            String url = surgObj.getString("url");


                            if (URLUtil.isValidUrl(url)) {
                                Intent fbAppIntent2 = new Intent(Intent.ACTION_VIEW);
                                fbAppIntent2.setData(Uri.parse(url));
                                // If no app handles the intent, the ActivityNotFoundException
                                // lands in the catch below. That stops the remaining entries and
                                // skips the final pop.
                                startActivity(fbAppIntent2);
                                if (i == jsonArray.length() - 1) ((LandingScreen) getActivity()).popOneFragments();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show();
                                if (i == jsonArray.length() - 1) ((LandingScreen) getActivity()).popOneFragments();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                        ((LandingScreen) getActivity()).popOneFragments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Failures are ignored, so the screen stays showing only its title and icon.
            @Override
            public void onWebServiceFailure(String jsonString) {
            }
        });
        // Sent once from initializeView, and the reply is handled asynchronously by the listener
        // above.
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }
}
