/*
 * Shows the clinic's surgeons one at a time in a carousel with left and right arrows and a
 * view-profile button. sendOurTeamRequestToServer fetches the team list. On a "failed" message it
 * shows a toast and pops this screen; otherwise it fills surgeonsList and displays the first
 * entry. The shared index count selects which entry setImageOnImageView and setDeatils show and
 * which bean the profile button passes on. The arrows' visibility is adjusted so that stepping
 * stays within 0 and size-1.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.Surgeons_Bean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactSurgenActivity extends Fragment implements View.OnClickListener {
    private View view;
    private CircularImageView gall_over_lapll;
    private ImageView imgViewLeft;
    private ImageView imgViewRight;
    private Button btnViewProfile;
    /**
     * Stays null until a full parse succeeds. The click handlers check for null before indexing
     * it.
     */
    private List<Surgeons_Bean> surgeonsList;
    private TextView txtViewTitle, txtViewClinicName, txtViewDesignation;
    private LinearLayout our_surgeon_relativell;
    /**
     * The index of the displayed surgeon. It is changed only by the arrow clicks and is read by
     * the profile button.
     */
    int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> ContactSurgenActivity IS OPENED");
        // The inflated view is cached, so initializeView and its request run only on first
        // creation.
        if (view == null) {
            view = inflater.inflate(R.layout.contact_surgen_layout, container, false);
            initializeView(view);
        } else {
            // A cached view may still belong to its old container and must be detached before it
            // is returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        gall_over_lapll = (CircularImageView) view.findViewById(R.id.gall_over_lapll);
        imgViewLeft = (ImageView) view.findViewById(R.id.our_surgeon_left_btn);
        imgViewRight = (ImageView) view.findViewById(R.id.our_surgeon_right_btn);
        btnViewProfile = (Button) view.findViewById(R.id.our_surgons_viewprofile_btn);
        txtViewTitle = (TextView) view.findViewById(R.id.our_surgeon_textViewmain);
        txtViewDesignation = (TextView) view.findViewById(R.id.our_surgeon_designation);
        txtViewClinicName = (TextView) view.findViewById(R.id.our_surgeon_clinicname);
        our_surgeon_relativell = (LinearLayout) view.findViewById(R.id.our_surgeon_relativell);

        imgViewLeft.setOnClickListener(this);
        imgViewRight.setOnClickListener(this);
        btnViewProfile.setOnClickListener(this);
        // Raises these views above their siblings in the parent's drawing order, so they draw on
        // top of overlapping content.
        gall_over_lapll.bringToFront();
        txtViewTitle.bringToFront();
        txtViewDesignation.bringToFront();
        txtViewClinicName.bringToFront();
        btnViewProfile.bringToFront();

        // When online, the request is sent regardless of any list already loaded. Offline with no
        // data, a dialog is shown and all three buttons are hidden.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendOurTeamRequestToServer();
        } else if (surgeonsList == null || surgeonsList.size() == 0) {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
            btnViewProfile.setVisibility(View.INVISIBLE);
            imgViewRight.setVisibility(View.INVISIBLE);
            imgViewLeft.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Left arrow steps back one entry. For example, with three surgeons and count 1, it moves
        // count to 0, shows entry 0 and hides the left arrow. At count 0 it only re-hides the left
        // arrow.
        if (view == imgViewLeft) {
            if (surgeonsList != null) {
                if (count > 0) {
                    count--;
                    setImageOnImageView(surgeonsList.get(count).getImage());
                    setDeatils(count);
                    imgViewRight.setVisibility(View.VISIBLE);
                    imgViewLeft.setVisibility(View.VISIBLE);
                }
                if (count == 0) {

                    imgViewRight.setVisibility(View.VISIBLE);
                    imgViewLeft.setVisibility(View.INVISIBLE);
                }
            }
        } else if (view == imgViewRight) {
            if (surgeonsList != null) {
                // Right arrow steps forward until size-1. For example, with three surgeons and
                // count 1, count becomes 2, the entry is shown, and the second check then hides
                // the right arrow. With an empty list, size-1 is -1, so neither branch runs.
                if (count < surgeonsList.size() - 1) {
                    count++;
                    setImageOnImageView(surgeonsList.get(count).getImage());
                    setDeatils(count);
                    imgViewRight.setVisibility(View.VISIBLE);
                    imgViewLeft.setVisibility(View.VISIBLE);
                }
                if (count == surgeonsList.size() - 1) {
                    imgViewRight.setVisibility(View.INVISIBLE);
                    imgViewLeft.setVisibility(View.VISIBLE);
                    setImageOnImageView(surgeonsList.get(count).getImage());
                    setDeatils(count);
                }
            }
        } else if (view == btnViewProfile) {
            // Passes the bean at count. The empty-list branch of the request handler hides this
            // button.
            if (surgeonsList != null) {
                Bundle bundle = null;
                Fragment frag = null;
                frag = new SurgeonViewProfile();
                bundle = new Bundle();
                bundle.putSerializable("surgeon_list", surgeonsList.get(count));
                ((LandingScreen) getActivity()).moveToFragment(frag, bundle, true);
            }
        }
    }

    /**
     * send request to server for our surgeon list info(means team of surgeon)
     */
    private void sendOurTeamRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The clinic id comes from the same preference the contact-category screen sends.
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject reqObject = new RequestObject();
        reqObject.set_context(getActivity());
        reqObject.set_progressVisibility(true);
        reqObject.set_url(AppConstant.OUR_TEAM_URL);
        reqObject.setJsonParams(jsonObject);
        reqObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                try {
                    final JSONObject jsonObjectMain = new JSONObject(resultObj);
                    JSONObject jsonObject1 = jsonObjectMain.getJSONObject("response");
                    // A "failed" message shows a toast and pops this fragment off the
                    // LandingScreen stack instead of rendering anything.
                    if (jsonObject1.getString("message").equalsIgnoreCase("failed")) {
                        Toast.makeText(getActivity(), getString(R.string.no_surgeon_found), Toast.LENGTH_SHORT).show();
                        ((LandingScreen) getActivity()).popOneFragments();
                    } else {
                        JSONArray jsonArray = jsonObject1.getJSONObject("info").getJSONArray("our_surgeons");
                        // Entries are collected in a local list and assigned only after every
                        // entry has parsed. A missing key in any entry throws, is caught below and
                        // leaves surgeonsList and the screen unchanged.
                        List<Surgeons_Bean> parsedList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectSurgeon = jsonArray.getJSONObject(i);
                            Surgeons_Bean contact_john_bean = new Surgeons_Bean();
                            contact_john_bean.setSurgeon_id(jsonObjectSurgeon.getString("surgeon_id"));
                            contact_john_bean.setImage(jsonObjectSurgeon.getString("image"));
                            contact_john_bean.setName(jsonObjectSurgeon.getString("name"));
                            contact_john_bean.setTitle(jsonObjectSurgeon.getString("title"));
                            contact_john_bean.setBusiness(jsonObjectSurgeon.getString("business"));
                            contact_john_bean.setPhone_no(jsonObjectSurgeon.getString("phone_no"));
                            contact_john_bean.setAddress(jsonObjectSurgeon.getString("address"));
                            contact_john_bean.setEmail(jsonObjectSurgeon.getString("email"));
                            contact_john_bean.setPin(jsonObjectSurgeon.getString("pin_code"));
                            contact_john_bean.setCity(jsonObjectSurgeon.getString("city"));
                            contact_john_bean.setAbout(jsonObjectSurgeon.getString("about"));
                            parsedList.add(contact_john_bean);
                        }
                        surgeonsList = parsedList;
                        if (count == 0) {
                            imgViewLeft.setVisibility(View.INVISIBLE);
                        }
                        // One surgeon hides both arrows, because there is nowhere to step to.
                        if (surgeonsList.size() == 1) {
                            imgViewLeft.setVisibility(View.INVISIBLE);
                            imgViewRight.setVisibility(View.INVISIBLE);
                        }
                        // A non-empty list always starts the display at entry 0.
                        if (surgeonsList.size() > 0) {
                            setImageOnImageView(surgeonsList.get(0).getImage());
                            setDeatils(0);
                        } else {
                            btnViewProfile.setVisibility(View.INVISIBLE);
                            imgViewRight.setVisibility(View.INVISIBLE);
                            imgViewLeft.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and the screen keeps its earlier state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        new WebRequest(reqObject).sendRequestToServer();
    }

    private void setImageOnImageView(String imgurl) {
        // The placeholder is set first, so it shows until the loader delivers the image or if
        // loading fails.
        gall_over_lapll.setImageResource(R.drawable.noimage_available);
        // A value accepted as a full URL is loaded as is. Anything else is treated as a path and
        // appended to the surgeon image base URL.
        if (AppUtility.isValidUrl(imgurl)) {
            ImageLoader.getInstance()
                    .displayImage(imgurl, gall_over_lapll);
        } else {
            ImageLoader.getInstance()
                    .displayImage(AppConstant.IMAGE_URLS.Surgeons_Image_URL + "" + imgurl, gall_over_lapll);
        }
    }

    /**
     * Requires count to be a valid index into surgeonsList. Only the name, title and business
     * fields are shown here.
     */
    private void setDeatils(int count) {
        txtViewTitle.setText(surgeonsList.get(count).getName());
        txtViewDesignation.setText(surgeonsList.get(count).getTitle());
        txtViewClinicName.setText(surgeonsList.get(count).getBusiness());
    }

}
