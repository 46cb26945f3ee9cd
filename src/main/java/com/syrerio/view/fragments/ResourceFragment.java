/*
 * Shows a list of titled links fetched from the server and opens a tapped link in whichever app
 * handles it. onCreateView inflates the layout once and keeps it in a field. initializeView sets
 * the title and icon, attaches the click handler and, if the device is online, calls
 * sendResourceRequestToServer. That method builds the JSON body and picks the URL from the joined
 * flag; its success callback fills mResourceVector and sets the adapter. The click handler reads
 * the same vector by position, so its index follows the adapter's order.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.syrerio.view.adapter.ForumsAdapter;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.ResourceBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceFragment extends Fragment {

    private View view;
    private ListView itemListView;
    /**
     * Filled only by the success callback, so it stays null until a response has been parsed.
     */
    private Vector<ResourceBean> mResourceVector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> ResourceFragment IS OPENED");

        // The inflated view is cached across calls; on a later call it is first detached from its
        // old parent, because Android will not add a view that already has a parent.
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

    private void initializeView(View view) {

        TextView mTextViewTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView mImageViewIcon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);

        mTextViewTitle.setText(getString(R.string.side_menu_resource_title));
        mImageViewIcon.setImageResource(R.drawable.resources);

        itemListView.setOnItemClickListener((parent, view1, position, id) -> {

            // Any exception here ends in the same toast, whether the vector is still null, the
            // position is out of range or no activity can open the link.
            try {
                ResourceBean mResourceBean = mResourceVector.get(position);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(mResourceBean.getLink());
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }
        });


        // When offline no request is sent, so the list stays empty.
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            sendResourceRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }

    }

    private void sendResourceRequestToServer() {

        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));

            // Joined users also send their menu program id, matching the program URL chosen below.
            if(PreferenceUtils.getJoinedFlag(getActivity())){
                mJsonObject.put("clinic_id", "48");
                mJsonObject.put("program_id", PreferenceUtils.getProgram_id_for_Menus(getActivity()));
            }else {
                mJsonObject.put("clinic_id", "48");

            }
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever fields were
            // already added.
            e.printStackTrace();
        }

        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        // The joined flag is read again here, so the body and the URL agree only if the flag does
        // not change between the two reads.
        if(PreferenceUtils.getJoinedFlag(getActivity())){
            mRequestObject.set_url(AppConstant.RESOURCES_Program_URL);
        }else {
            mRequestObject.set_url(AppConstant.RESOURCES_URL);

        }
        mRequestObject.setJsonParams(mJsonObject);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonResult) {
                try {

                    JSONObject mainObject = new JSONObject(jsonResult);

                    // Expects an object under "response" holding a "link_resources" array of
                    // objects with "title" and "link" strings. A missing key throws before the
                    // vector is replaced, and the catch leaves the old list in place.
                    JSONArray array = mainObject.getJSONObject("response").getJSONArray("link_resources");
                    mResourceVector = new Vector<ResourceBean>();
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject object = array.getJSONObject(index);
                        ResourceBean bean = new ResourceBean(object.getString("title"), object.getString("link"));
                        mResourceVector.add(bean);
                    }

                    // A new adapter is built on each successful response, so a repeated request
                    // replaces the list instead of adding to it.
                    itemListView.setAdapter(new ForumsAdapter(getActivity(), mResourceVector));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMsg) {

            }
        });

        WebRequest mRequestSender = new WebRequest(mRequestObject);
        mRequestSender.sendRequestToServer();
    }

}
