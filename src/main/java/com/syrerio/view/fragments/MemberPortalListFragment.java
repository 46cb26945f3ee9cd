/*
 * Lists member portal entries fetched from the server, showing each entry's name and opening a
 * detail screen for the tapped entry. On first creation the view is inflated and wired up, and a
 * request is sent if a connection is available. The success callback parses the reply into
 * instrutionList, whose rows are three-element arrays of name, content and picture. It then
 * creates the adapter on the first success, or refreshes it on later ones. The adapter, the row
 * click handler and the callback all share that list field, and the adapter is only attached once
 * the list has been assigned.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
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
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberPortalListFragment extends Fragment {

    private View view;
    private Context mContext;
    private String programID;
    private ArrayList<String[]> instrutionList;
    private ListView itemListView;
    private MemberPortalAdapter memberPortalAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> MemberPortalListFragment IS OPENED");
        // The inflated view is cached in a field, so returning from the back stack reuses it. It
        // must first be detached from its old parent, because Android refuses to add a view that
        // still has a parent.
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


    private void initializeView(View view) {
        // The host activity is later cast to LandingScreen for navigation, so this fragment must
        // be hosted by that activity.
        mContext = getActivity();
        TextView txtViewTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView sideMenuImageIcon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        txtViewTitle.setText(getString(R.string.side_menu_patient_new_title));
        sideMenuImageIcon.setImageResource(R.drawable.instructions);
        // Read before the request is built, because it is sent as the clinic_id parameter.
        programID = PreferenceUtils.getProgram_id_for_Menus(mContext);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Rows are only clickable once the adapter is set, which happens after
                // instrutionList is filled. Position therefore indexes that same list, and slots
                // 0, 1 and 2 map to name, content and picture.
                String name = instrutionList.get(position)[0];
                String recipe = instrutionList.get(position)[1];
                String picture = instrutionList.get(position)[2];
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("recipe", recipe);
                bundle.putString("picture", picture);
                ((LandingScreen) mContext).moveToFragment(new InstructionDetailFragment(), bundle, true);
            }
        });
        // Without a connection no request is made, so no adapter is ever attached and the list
        // stays empty on screen.
        if (AppUtility.isConnectivityAvailable(mContext)) {
            sendMemberPortalRequestToServer();
        } else {
            AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
        }
    }

    private void sendMemberPortalRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put fails, the stack trace is printed and the request still goes out with
            // whatever keys were already set.
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", programID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.MemberPortal_Url);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseData) {
                // A null or empty reply leaves the current list and adapter untouched.
                if (responseData == null || responseData.equalsIgnoreCase("")) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(responseData);
                    // A fresh list replaces the old one. The adapter reads the fragment's field on
                    // every call, so a later refresh sees the new list rather than a stale
                    // reference.
                    instrutionList = new ArrayList<>();
                    // The reply is expected as an object whose "response" object holds a
                    // "MemberPortal" array. Each element needs "name", "content" and "picture",
                    // and a missing key throws from getString.
                    JSONObject jsonObject = response.getJSONObject("response");
                    JSONArray memberJsonArray = jsonObject.getJSONArray("MemberPortal");
                    for (int i = 0; i < memberJsonArray.length(); i++) {
                        String[] memberPortalData = new String[3];
                        JSONObject memberPortalObject = memberJsonArray.getJSONObject(i);
                        memberPortalData[0] = memberPortalObject.getString("name");
                        memberPortalData[1] = memberPortalObject.getString("content");
                        memberPortalData[2] = memberPortalObject.getString("picture");
                        instrutionList.add(memberPortalData);
                    }
                    // The adapter is created and attached on the first successful reply, and later
                    // replies only notify it of the change.
                    if (memberPortalAdapter == null) {
                        memberPortalAdapter = new MemberPortalAdapter();
                        itemListView.setAdapter(memberPortalAdapter);
                    } else
                        memberPortalAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // When parsing throws midway, rows added before the failure stay in
                    // instrutionList. The adapter is neither created nor notified at that point.
                    if (instrutionList != null) {
                        instrutionList.addAll(new ArrayList<String[]>());
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }


    /**
     * Holds the row's TextView in the row's tag, so recycled rows skip the findViewById lookup.
     */
    private static class ViewHolder {
        TextView txtViewMenuName;
    }

    /**
     * The adapter is a non-static inner class, so it reads the fragment's current instrutionList
     * and mContext on every call.
     */
    public class MemberPortalAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        MemberPortalAdapter() {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return instrutionList.size();
        }

        @Override
        public Object getItem(int pos) {
            return instrutionList.get(pos);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they stay stable only while the list is unchanged.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_sidemenu_items, null);
                holder = new ViewHolder();
                holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // Only the name slot is shown; content and picture are passed on when the row is
            // clicked.
            holder.txtViewMenuName.setText(instrutionList.get(position)[0]);
            return convertView;
        }
    }
}
