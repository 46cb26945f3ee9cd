/*
 * Shows the user's groups as a list, first from the local database cache and then refreshed from
 * the server. onCreateView inflates the layout once and reuses it, and initializeView wires the
 * title, icon, row click and database handler. Each onResume loads the cached groups into
 * groupBeanList, binds or updates the adapter, then posts the user id to the group list URL. A
 * "success" reply rebuilds groupBeanList from JSON, adds each group's unread count from the
 * database, replaces the stored table and refreshes the adapter, while "failed" empties both table
 * and list. Tapping a row opens the group chat fragment for that group.
 */
package com.syrerio.view.groupWorkFragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.GroupAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.MyGroupBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupsFragment extends Fragment {

    /**
     * Kept for the life of the fragment instance, so a later onCreateView returns the same
     * inflated layout with its listeners instead of inflating again.
     */
    private View view;
    private ListView itemListView;
    private GroupAdapter groupAdapter;
    private DatabaseHandler databaseHandler;

    /**
     * Rows the list displays; the click handler indexes it by row position, so it must hold the
     * same groups in the same order as the adapter shows.
     */
    List<MyGroupBean> groupBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> MyGroupsFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            // A View can have only one parent, and adding one that is still attached throws
            // IllegalStateException, so the reused view is detached from its old container first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        return view;
    }

    private void initializeView(View view) {

        TextView screenTitle = view.findViewById(R.id.screenTitle);
        ImageView screenIcon = view.findViewById(R.id.screenIcon);
        itemListView = view.findViewById(R.id.listViewSideMenuItems);

        screenTitle.setText(getString(R.string.my_group).toUpperCase());
        screenIcon.setImageResource(R.drawable.my_group_img);

        // position comes from the ListView and is used directly as an index into groupBeanList.
        itemListView.setOnItemClickListener((parent, view1, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("groupName", groupBeanList.get(position).getGroupName());
            bundle.putString("group_id", groupBeanList.get(position).getGroupId());
            // isAdminTrue is true only when the stored user id string equals the group's admin id
            // string exactly.
            bundle.putBoolean("isAdminTrue", PreferenceUtils.getUserID(getActivity()).equals(groupBeanList.get(position).getGroupAdminId()));
            // The host activity is cast to LandingScreen, so any other host would throw
            // ClassCastException here.
            if (getActivity() != null)
                ((LandingScreen) getActivity()).moveToFragment(new GroupMemberChatFragment(), bundle, true);
        });

        // Set only on first inflation; onResume runs after onCreateView, so the handler is already
        // assigned when it is read there.
        databaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached rows are shown first so the list is filled before the network reply arrives.
        List<MyGroupBean> tempList = databaseHandler.getMyGroupDetails();
        groupBeanList = tempList;
        if (groupAdapter != null) {
            groupAdapter.updateList(tempList);
        } else {
            // With an empty cache no adapter is attached; the server reply creates it later if it
            // returns at least one group.
            if (tempList.size() > 0) {
                groupAdapter = new GroupAdapter(getActivity(), groupBeanList);
                itemListView.setAdapter(groupAdapter);
            }
        }

        // Runs on every resume, so returning to this screen always refreshes from the server.
        MyGroupListRequest();
    }

    private void MyGroupListRequest(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.GROUP_LIST_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // The reply can arrive after the fragment is detached, when getActivity() returns
                // null, so the update is skipped then.
                if (isAdded() && getActivity() != null) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            JSONObject response = jsonObject.getJSONObject("response");

                            // getString throws JSONException if "message" is missing, which the
                            // catch below absorbs; a message other than success or failed changes
                            // nothing.
                            if (response.getString("message").equalsIgnoreCase("success")) {
                                // Cleared before parsing, so a key missing in any group stops the
                                // loop with the list partly filled, the table untouched and the
                                // adapter not notified.
                                groupBeanList.clear();
                                JSONArray groupsArray = response.getJSONArray("groups");

                                for (int i = 0; i < groupsArray.length(); i++) {
                                    JSONObject job = groupsArray.getJSONObject(i);

                                    MyGroupBean bean = new MyGroupBean();
                                    bean.setGroupId(job.getString("id"));
                                    bean.setGroupName(job.getString("group_name"));
                                    bean.setGroupAdminId(job.getString("admin_id"));
                                    bean.setGroupAdminName(job.getString("group_admin"));
                                    bean.setGroupAdminEmail(job.getString("group_admin_email"));
                                    bean.setGroupCreatedTime(job.getString("group_created_time"));
                                    bean.setGroupMemberCount(job.getString("group_member_count"));

                                    // The unread count comes from the local database for this
                                    // group id, not from the server reply.
                                    bean.setUnreadMsgCount(String.valueOf(databaseHandler.getUnreadCount(job.getString("id"))));

                                    groupBeanList.add(bean);
                                }
                                // Delete then insert, so the table holds exactly the groups from
                                // this reply.
                                databaseHandler.deleteMyGroupTable();
                                databaseHandler.insertMyGroup(groupBeanList);

                                // notifyDataSetChanged redraws from the list object the adapter
                                // holds, so the new rows appear when that object is groupBeanList.
                                if (groupAdapter != null) {
                                    groupAdapter.notifyDataSetChanged();
                                } else {
                                    if (groupBeanList.size() > 0) {
                                        groupAdapter = new GroupAdapter(getActivity(), groupBeanList);
                                        itemListView.setAdapter(groupAdapter);
                                    }
                                }

                            } else if (response.getString("message").equalsIgnoreCase("failed")) {
                                // A failed reply is treated as having no groups: the stored table
                                // and the shown list are both emptied.
                                databaseHandler.deleteMyGroupTable();

                                groupBeanList.clear();
                                if (groupAdapter != null) {
                                    groupAdapter.notifyDataSetChanged();
                                }
                                if (groupBeanList.size() > 0) {
                                    groupAdapter = new GroupAdapter(getActivity(), groupBeanList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }
}
