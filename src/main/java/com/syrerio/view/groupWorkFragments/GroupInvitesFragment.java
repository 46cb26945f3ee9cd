/*
 * Lists the pending group invitations passed in the "invites_list" argument. Tapping one opens a
 * GroupNormalDialog asking whether to join. This fragment is that dialog's listener: its positive
 * and negative callbacks send status "1" or "0" for the tapped row, whose index is kept in pos. On
 * a reply, the local entry for that invitation is deleted and the server's message is shown. The
 * message's OK button saves a joined group and opens its chat, removes the row, and leaves this
 * screen once no invites remain.
 */
package com.syrerio.view.groupWorkFragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.GroupInvitationListAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.GroupNormalDialog;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.MyGroupBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInvitesFragment extends Fragment implements GroupNormalDialog.OnDialogActionListener {
    private View view;
    /**
     * Each row is a String[] read by index: 0 is the invitation id, 1 the group id, 2 the group
     * name and 4 the member id.
     */
    private ArrayList<String[]> groupInvitesList;
    private GroupInvitationListAdapter groupInvitationListAdapter;
    private Activity mActivity;
    /**
     * Stored because inside the anonymous item listener below, this refers to that listener, not
     * the fragment.
     */
    private GroupNormalDialog.OnDialogActionListener onDialogActionListener;
    private DatabaseHandler databaseHandler;
    /**
     * The index of the last tapped row. The request, the reply handler and the result dialog all
     * read it, so it must still point at the same row until OK is tapped.
     */
    private int pos = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> GroupInvitesFragment IS OPENED");
        // The inflated view is cached and detached from its old parent on reuse, so returning
        // keeps the list as it was.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        }else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        TextView txtViewScreenTitle = view.findViewById(R.id.screenTitle);
        ImageView imgViewScreenIcon = view.findViewById(R.id.screenIcon);
        ListView listViewSideMenuItems = view.findViewById(R.id.listViewSideMenuItems);
        txtViewScreenTitle.setText(getString(R.string.group_invites));
        imgViewScreenIcon.setImageResource(R.drawable.group_invite);
        onDialogActionListener = this;
        // The arguments must be present and hold this list. The adapter shares the same list, so
        // removals show after notifyDataSetChanged.
        groupInvitesList = (ArrayList<String[]>) getArguments().getSerializable("invites_list");
        mActivity = getActivity();
        groupInvitationListAdapter = new GroupInvitationListAdapter(mActivity, groupInvitesList);
        listViewSideMenuItems.setAdapter(groupInvitationListAdapter);
        databaseHandler = DatabaseHandler.getDataBaseHandler(mActivity);



        listViewSideMenuItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                pos = position;
                Bundle bundle = new Bundle();
                // The prompt is the join question followed by the group name and " ?".
                bundle.putString("msg", getString(R.string.do_you_want_join) + groupInvitesList.get(position)[2] + " ?");
                bundle.putBoolean("isFromGroupChange",false);
                GroupNormalDialog dialog = GroupNormalDialog.newInstance(bundle, onDialogActionListener);
                dialog.show(getFragmentManager(), "dialog");
            }
        });
    }


    @Override
    public void onPositiveClick(String optionSelected, String popUpCallType) {
        // Both callback arguments are ignored; only the button decides the status.
        joinUnJoinGroupRequestToServer("1"); // status  =1 when joined the group
    }

    @Override
    public void onNegativeClick() {
        joinUnJoinGroupRequestToServer("0"); // status  =0 when unJoin the group
    }

    /**
     * Sends the user, the invitation id, the group id and the member id of row pos with the chosen
     * status. A JSONException is only printed, and the request is still sent.
     */
    private void joinUnJoinGroupRequestToServer(String status) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(getContext()));
            jsonParams.put("invitation_id", groupInvitesList.get(pos)[0]);
            jsonParams.put("group_id", groupInvitesList.get(pos)[1]);
            jsonParams.put("status", status);
            jsonParams.put("member_id", groupInvitesList.get(pos)[4]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject ro = new RequestObject();
        ro.set_context(mActivity);
        ro.set_progressVisibility(true);
        ro.set_url(AppConstant.INVITATION_ACCEPT_URL);
        ro.setJsonParams(jsonParams);
        ro.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject response = new JSONObject(result);
                        JSONObject responseObj = response.getJSONObject("response");
                        // The local entry is deleted by invitation id whatever msg says, before
                        // the message is shown. An empty reply or a failure leaves everything
                        // unchanged.
                        databaseHandler.deleteMemberEntryByInvitationID(groupInvitesList.get(pos)[0]);
                        showDialogPopUpInvitation(mActivity, status, responseObj.getString("msg"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });

        WebRequest req = new WebRequest(ro);
        req.sendRequestToServer();

    }

    private void showDialogPopUpInvitation(Activity mActivity, String status, String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle("Syrerio");
        dialogBuilder.setMessage(message).setCancelable(false).
                setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // When joining, the group is saved locally and its chat opens. If this was
                        // the last invite, the invites screen is popped first.
                        if (status.equalsIgnoreCase("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("group_id", groupInvitesList.get(pos)[1]);
                            bundle.putString("groupName", groupInvitesList.get(pos)[2]);
                            bundle.putBoolean("isAdminTrue", false);
                            addEntryToMyGroup(groupInvitesList.get(pos)[1], groupInvitesList.get(pos)[2]);
                            if (groupInvitesList.size() == 1) {
                                ((LandingScreen) mActivity).popOneFragments();
                            }
                            ((LandingScreen) mActivity).moveToFragment(new GroupMemberChatFragment(), bundle, true);
                        }
                        // Removal comes after the join branch, because that branch still reads row
                        // pos. For example, declining one of two invites leaves one row and
                        // refreshes the list.
                        if (groupInvitesList.size() > 0) {
                            groupInvitesList.remove(pos);
                        }
                        // Declining the last invite leaves the list empty, so the screen is
                        // popped. An accepted last invite was already popped above.
                        if (groupInvitesList.size() == 0 && status.equalsIgnoreCase("0")) {
                            ((LandingScreen) mActivity).popOneFragments();
                        }
                        if (groupInvitationListAdapter != null && groupInvitesList.size() > 0) {
                            groupInvitationListAdapter.notifyDataSetChanged();
                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mActivity.getResources().getDisplayMetrics());
            textView.setLineSpacing(pixels, 1);
        }
    }


    /**
     * A joined group is stored with empty admin fields, zero counts and an empty created time.
     */
    private void addEntryToMyGroup(String groupId, String groupName) {
        List<MyGroupBean> mGroupArrayList = new ArrayList<>();
        MyGroupBean bean = new MyGroupBean();
        bean.setGroupId(groupId);
        bean.setGroupName(groupName);
        bean.setGroupAdminId("");
        bean.setGroupAdminName("");
        bean.setGroupAdminEmail("");
        bean.setGroupCreatedTime("");
        bean.setGroupMemberCount("0");
        bean.setUnreadMsgCount("0");
        mGroupArrayList.add(bean);
        databaseHandler.insertMyGroup(mGroupArrayList);

    }
}
