/*
 * Shows the first-level list of either the vitamin-supplement module or the support-group module,
 * chosen by the "module" argument. initializeView sets the title and icon, installs the click
 * handler and requests the list. The server may instead answer with a single URL, which is opened
 * externally before popOneFragments is called on the activity. Otherwise the entries fill
 * surgeonsList for OurTeamAdapter. The click handler routes each entry into a nested fragment, the
 * PDF viewer or a detail screen.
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

public class VitaminCatMainFragment extends Fragment {

    /**
     * Cached root view; inflation and the request happen only the first time onCreateView runs.
     */
    private View view;
    private ListView itemListView;
    /**
     * Any value other than "vitamin", compared ignoring case, selects the support-group title,
     * icon, endpoint and response key.
     */
    private String moduleName = "vitamin";
    /**
     * Assigned only by the success callback and read by the click handler.
     */
    private List<Surgeons> surgeonsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> VitaminCatMainFragment IS OPENED");

        if (view == null) {
            view = inflater
                    .inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // A view can have only one parent, so the cached view is detached from its previous
            // container before it is returned again.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);

            }
        }

        return view;
    }

    private void initializeView(View view) {
        TextView txtViewTittle = view.findViewById(R.id.screenTitle);
        ImageView imgViewIcon = view.findViewById(R.id.screenIcon);

        itemListView = view.findViewById(R.id.listViewSideMenuItems);

        if (getArguments() != null) {
            moduleName = getArguments().getString("module");
        }
        // A bundle without "module" returns null, which falls back to the vitamin module here.
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = "vitamin";
        }

        if (moduleName.equalsIgnoreCase("vitamin")) {
            txtViewTittle
                    .setText(getString(R.string.side_menu_resource_our_vitamin_supplement));
            imgViewIcon.setImageResource(R.drawable.vitamins_supplements);
        } else {
            txtViewTittle.setText(getString(R.string.side_menu_support_group_title));
            imgViewIcon.setImageResource(R.drawable.support);
        }

        // Routing by the entry's "nasted" value: "2" opens VitaminSupplementFragment, "1" opens
        // VitaminNestedFragment marked IsSubNested "1", and anything else opens a PDF or a detail
        // screen.
        itemListView.setOnItemClickListener((parent, idx, position, id) -> {


            Surgeons obj = surgeonsList.get(position);
            // pinCode, id, is_pdf and pdf_url are set only when the response carried the keys
            // nasted, id, is_pdf and pdf_name.
            String surgeons_PinCode = obj.getPinCode();
            String surgeons_id = obj.getSurgeonId();
            String surgeons_is_pdf = obj.getIs_pdf();

            if (surgeons_PinCode.equalsIgnoreCase("2")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", surgeons_id);
                bundle.putString("module", moduleName);
                ((LandingScreen) getActivity()).moveToFragment(new VitaminSupplementFragment(), bundle, true);
            } else if (surgeons_PinCode.equalsIgnoreCase("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", surgeons_id);
                bundle.putString("IsSubNested", "1");
                bundle.putString("module", moduleName);
                ((LandingScreen) getActivity()).moveToFragment(new VitaminNestedFragment(), bundle, true);
            } else {
                // Any is_pdf value other than empty or "0", for example "1", opens the PDF viewer.
                if (!TextUtils.isEmpty(surgeons_is_pdf) && !surgeons_is_pdf.equalsIgnoreCase("0")) {
                    Intent intent = new Intent(getActivity(), PDFLoadActivity.class);
                    // A complete URL is passed unchanged; otherwise pdf_name is treated as
                    // relative and appended to ApiUtils.getVitaminsUrl().
                    if (AppUtility.isValidUrl(obj.getPdf_url())) {
                        intent.putExtra("pdf_url", obj.getPdf_url());
                    } else {
                        intent.putExtra("pdf_url", ApiUtils.getVitaminsUrl() + obj.getPdf_url());
                    }
                    startActivity(intent);
                } else {
                    // The detail screen receives the title as "name", the content as "recipe" and
                    // the image as "picture".
                    Bundle bundle_1 = new Bundle();
                    bundle_1.putString("name", obj.getTitle());
                    bundle_1.putString("recipe", obj.getAbout());
                    bundle_1.putString("picture", obj.getImage());
                    ((LandingScreen) getActivity()).moveToFragment(new DietGuidelineDetailFragment(), bundle_1, true);
                }
            }


        });

        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendVitaminCatRequestToServer();
        } else {
            // Offline, a dialog is shown and no request is sent, so the list stays empty.
            AppUtility.showDoalogPopUp(getActivity(),
                    "The application requires working internet connection.");
        }
    }

    private void sendVitaminCatRequestToServer() {

        JSONObject jOBJ = new JSONObject();
        try {
            // The body carries user_id and the menu program id as clinic_id; the endpoint below
            // depends on the module.
            jOBJ.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jOBJ.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        if (moduleName.equalsIgnoreCase("vitamin")) {
            requestObject.set_url(AppConstant.vitamin_cat_first);
        } else {
            requestObject.set_url(AppConstant.support_cat_first);
        }

        requestObject.setJsonParams(jOBJ);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String serviceResponse) {
                try {
                    JSONObject jResponse = new JSONObject(serviceResponse);

                    JSONObject jObject = jResponse
                            .getJSONObject("response");

                    // When is_url is "1", the URL reply replaces the list; the isAdded check stops
                    // the handling when the response arrives after the fragment has left its
                    // activity.
                    if (jObject.has("is_url") && jObject.getString("is_url").equalsIgnoreCase("1")) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        String url = jObject.getString("url");
                        // In both branches popOneFragments is called after the URL is opened or a
                        // toast is shown, so the empty screen is not left showing.
                        if (URLUtil.isValidUrl(url)) {
                            Intent openURL = new Intent(Intent.ACTION_VIEW);
                            openURL.setData(Uri.parse(url));
                            startActivity(openURL);
                            ((LandingScreen) getActivity()).popOneFragments();
                        } else {
                            Toast.makeText(getActivity(),
                                    getString(R.string.url_not_valid),
                                    Toast.LENGTH_SHORT).show();
                            ((LandingScreen) getActivity()).popOneFragments();
                        }
                    } else {

                        // The array key follows the module: "VitaminSupplement" for vitamin and
                        // "Support" for anything else.
                        String str = "VitaminSupplement";
                        if (!moduleName.equalsIgnoreCase("vitamin")) {
                            str = "Support";
                        }
                        if (jObject.has(str)) {

                            JSONArray jArray = jObject.getJSONArray(str);
                            surgeonsList = new ArrayList<>();

                            // Each element must have image, title and content; the other keys are
                            // optional and only set when present.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = jArray.getJSONObject(i);
                                Surgeons surObj = new Surgeons();
                                surObj.setImage(obj.getString("image"));
                                surObj.setTitle(obj.getString("title"));
                                surObj.setAbout(obj.getString("content"));

                                if (obj.has("nasted")) {
                                    String pinCode = obj.getString("nasted");
                                    surObj.setPinCode(pinCode);
                                }
                                if (obj.has("id")) {
                                    String sugeonid = obj.getString("id");
                                    surObj.setSurgeonId(sugeonid);
                                }
                                if (obj.has("is_pdf")) {
                                    String is_pdf = obj.getString("is_pdf");
                                    surObj.setIs_pdf(is_pdf);
                                }
                                if (obj.has("pdf_name")) {
                                    String pdf_url = obj.getString("pdf_name");
                                    surObj.setPdf_url(pdf_url);
                                }

                                surgeonsList.add(surObj);
                            }

                            // The adapter receives the list just built, which the click handler
                            // also reads.
                            itemListView
                                    .setAdapter(new OurTeamAdapter(
                                            getActivity(), surgeonsList));

                        } else {
                            // A response without the expected array shows a no-record toast and
                            // sets no adapter.
                            Toast.makeText(getActivity(), getString(R.string.no_record_found),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    // Parse errors are only logged, leaving any previous list in place.
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so nothing tells the user the request failed.
            @Override
            public void onWebServiceFailure(String serviceResponse) {
            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }
}
