/*
 * Shows a full-screen dialog listing a group's members, each with a remove icon, and removes
 * members through a server request. The constructor builds the list, sizes it and shows the dialog
 * itself. A tap on a row's icon sends a remove request. A reply whose "msg" is "deleted" opens an
 * alert, and its OK button drops that member from the shared list, resizes the container and
 * refreshes the adapter. The list, the top layout and the adapter are shared between the outer
 * dialog and the inner adapter.
 */
package com.syrerio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.GroupUserBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRemoveMemberDialog extends Dialog {
    private final LinearLayout topLayout;
    private final GroupMemberRemoveAdapter groupMemberRemoveAdapter;
    /**
     * This is the caller's own list object, and showDialogPopUp removes items from it, so the
     * caller sees those removals.
     */
    private final ArrayList<GroupUserBean> groupMemberArrayList;

    /**
     * Sent as "group_id" with every remove request.
     */
    private String group_id = "";

    /**
     * Constructor
     *
     * @param context            context
     * @param groupMemberArrayList groupMemberArrayList
     */
    public GroupRemoveMemberDialog(final Context context, ArrayList<GroupUserBean> groupMemberArrayList, String group_id) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.group_member_remove_dialog);
        Window window = getWindow();
        // Colour at alpha 102 of 255, about 40% opacity, full-screen with the system dim cleared,
        // so the tint stands in for the dim.
        int c = Color.parseColor("#003849");
        ColorDrawable cd = new ColorDrawable(c);
        cd.setAlpha(102);
        if (window != null) {
            window.setBackgroundDrawable(cd);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.groupMemberArrayList = groupMemberArrayList;
        this.group_id = group_id;
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        // With four or more members the container is fixed at 280 dp converted to pixels so the
        // list scrolls; with fewer it keeps the layout's height. showDialogPopUp repeats this
        // check after each removal.
        if (groupMemberArrayList.size() >= 4) {
            topLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (AppUtility.convertDpToPixel(280, context))));
        }
        ListView listViewGroupMember = (ListView) findViewById(R.id.listViewGroupMembers);
        // A tap on this outer layout closes the dialog, as a tap outside the content would.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.group_top_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupRemoveMemberDialog.this.dismiss();
            }
        });
        groupMemberRemoveAdapter = new GroupMemberRemoveAdapter(context);
        listViewGroupMember.setAdapter(groupMemberRemoveAdapter);
        // show() is called from the constructor, so creating the dialog also puts it on screen.
        show();
    }

    private class GroupMemberRemoveAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private final Context context;
        private final DisplayImageOptions opts;

        GroupMemberRemoveAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // The same placeholder is shown while loading, for an empty URI and on failure;
            // RGB_565 stores 2 bytes per pixel instead of 4, and images are cached in memory and
            // on disk.
            opts = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.group_no_image)
                    .showImageForEmptyUri(R.drawable.group_no_image).
                            showImageOnFail(R.drawable.group_no_image).
                            considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).
                            cacheInMemory(true).
                            cacheOnDisk(true).
                            build();
        }

        @Override
        public int getCount() {
            return groupMemberArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; getView reads members straight from groupMemberArrayList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupMemberRemoveAdapter.ViewHolder mViewHolder;
            // New rows are inflated and their views stored in a ViewHolder tag, and recycled rows
            // reuse that holder, so findViewById runs only once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_remove_group_member, parent, false);
                mViewHolder = new GroupMemberRemoveAdapter.ViewHolder();
                mViewHolder.txtViewGroupMemberName = (TextView) convertView.findViewById(R.id.txtViewGroupMemberName);
                mViewHolder.crossImageView = (ImageView) convertView.findViewById(R.id.ImageViewDeleteMember);
                mViewHolder.groupMemberImage = (CircleImageView) convertView.findViewById(R.id.member_image);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (GroupMemberRemoveAdapter.ViewHolder) convertView.getTag();
            }
            mViewHolder.txtViewGroupMemberName.setText(groupMemberArrayList.get(position).getName());
            // The position is stored on the icon because row views are recycled, and the click
            // handler reads it back so the current row is the one removed.
            mViewHolder.crossImageView.setTag(position);
            String picurl = groupMemberArrayList.get(position).getProfilePic();
            // An empty value and the literal text "null" in any case both show the placeholder.
            if (!TextUtils.isEmpty(picurl) && !picurl.equalsIgnoreCase("null")) {
                // A full URL is loaded as it is; otherwise the value is treated as a file name, so
                // "a.jpg" becomes USER_PROFILE_IMG_URL followed by "a.jpg".
                if (AppUtility.isValidUrl(picurl)) {
                    ImageLoader.getInstance().displayImage(picurl, mViewHolder.groupMemberImage, opts);
                } else {
                    ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.USER_PROFILE_IMG_URL + picurl, mViewHolder.groupMemberImage, opts);
                }
            } else {
                mViewHolder.groupMemberImage.setImageResource(R.drawable.group_no_image);
            }
            mViewHolder.crossImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int position = (Integer) v.getTag();
                    // Only the request is sent here; the list changes only after the server
                    // confirms and the user presses OK.
                    removeGroupMemberRequest(context, groupMemberArrayList.get(position).getId(), position);


                }
            });
            return convertView;
        }

        private void removeGroupMemberRequest(final Context context, String member_id, final int pos) {
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only printed, and the request is still sent with whatever keys
            // were added.
            try {
                jsonObject.put("user_id", PreferenceUtils.getUserID(context));
                jsonObject.put("group_id", group_id);
                jsonObject.put("member_id", member_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestObject object = new RequestObject();
            object.set_context(context);
            // Asks WebRequest to show its progress indicator while the call runs.
            object.set_progressVisibility(true);
            object.set_url(AppConstant.REMOVE_GROUP_MEMBER_URL);
            object.setJsonParams(jsonObject);
            object.setOnWebServiceListener(new OnWebServiceListener() {
                @Override
                public void onWebServiceSuccess(String response) {
                    // A member is removed only when the "response" object's "msg" equals
                    // "deleted", ignoring case; empty replies, other messages, parse errors and
                    // failures leave the list as it is and show nothing.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                            if (jsonObject1.getString("msg").equalsIgnoreCase("deleted")) {
                                // Records in a shared static flag that the group's membership has
                                // changed.
                                AppConstant.GROUP_SETTING_CHANGED = true;
                                showDialogPopUp(jsonObject1.getString("message"), pos);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onWebServiceFailure(String error) {

                }
            });
            WebRequest webRequestClient = new WebRequest(object);
            webRequestClient.sendRequestToServer();


        }

        /**
         * pos is the index taken when the icon was tapped, and it is used when OK is pressed.
         */
        void showDialogPopUp(String msg, final int pos) {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Syrerio");
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Example: removing index 2 of 5 members leaves 4, still four
                                    // or more, so the height stays at 280 dp; the next removal
                                    // leaves 3 and the container wraps its content.
                                    groupMemberArrayList.remove(pos);
                                    // Removing the last member closes the whole member dialog as
                                    // well as the alert.
                                    if (groupMemberArrayList.size() <= 0) {
                                        GroupRemoveMemberDialog.this.dismiss();
                                    } else {
                                        if (groupMemberArrayList.size() >= 4) {
                                            topLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) AppUtility.convertDpToPixel(280, context)));
                                        } else
                                            topLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                                        groupMemberRemoveAdapter.notifyDataSetChanged();
                                    }

                                }
                            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            TextView textView = alert11.findViewById(android.R.id.message);
            // Adds 5 dp of extra space between message lines, keeping the line-height multiplier
            // at 1.
            if (textView != null)
                textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()), 1);

        }

        /**
         * Holds a row's views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            ImageView crossImageView;
            TextView txtViewGroupMemberName;
            CircleImageView groupMemberImage;
        }

    }
}
