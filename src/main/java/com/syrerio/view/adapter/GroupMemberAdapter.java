/*
 * Backs a list of group members, where each row shows a shortened name, an offset logged-day
 * count, protein, water and step text, and a round profile picture. getView recycles rows through
 * a ViewHolder kept in each row's tag, so child views are looked up only when a row is first
 * inflated. updateMemberList swaps both the list and the day offset, then redraws every row.
 * Remote pictures load through the shared ImageLoader using one options object built in the
 * constructor.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.MemberDetailBean;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    /**
     * Subtracted from every member's logged-day value in getView, and replaced together with the
     * list in updateMemberList.
     */
    private int daysLogged;

    /**
     * Caches a row's child views so that a recycled row skips findViewById.
     */
    private static class ViewHolder {

        CircleImageView imgViewMember;
        TextView txtViewMemberName, txtViewProtein, txtViewWater, txtViewSteps,
                txtViewLogged;
    }

    private final LayoutInflater inflater;
    private List<MemberDetailBean> memberDetailList;
    private final DisplayImageOptions opts;

    public GroupMemberAdapter(Context context, List<MemberDetailBean> memberDetailList, int daysLogged) {
        inflater = LayoutInflater.from(context);
        this.memberDetailList = memberDetailList;
        this.daysLogged = daysLogged;

        // The same placeholder shows while loading, for an empty URI and on failure. RGB_565 uses
        // two bytes per pixel instead of the four of ARGB_8888. Images are cached in memory and on
        // disk.
        opts = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.group_no_image) // resource or drawable
                .showImageForEmptyUri(R.drawable.group_no_image) // resource or drawable
                .showImageOnFail(R.drawable.group_no_image) // resource or drawable
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public int getCount() {
        return memberDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a member when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled row's tag must hold a ViewHolder set by this branch, or the cast below fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_message_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imgViewMember = convertView.findViewById(R.id.imgViewMember);
            viewHolder.txtViewMemberName = convertView.findViewById(R.id.txtViewMemberName);
            viewHolder.txtViewLogged = convertView.findViewById(R.id.txtViewLogged);
            viewHolder.txtViewProtein = convertView.findViewById(R.id.txtViewProtein);
            viewHolder.txtViewWater = convertView.findViewById(R.id.txtViewWater);
            viewHolder.txtViewSteps = convertView.findViewById(R.id.txtViewSteps);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MemberDetailBean memberDetailBean = memberDetailList.get(position);

        viewHolder.txtViewMemberName.setText(getUserName(memberDetailBean.getMemberName()));

        // The string must parse as an int, or NumberFormatException is thrown. Example: logged day
        // "10" with daysLogged 3 gives 7.
        int logged_day = Integer.parseInt(memberDetailBean.getMemberLoggedDay()) - daysLogged;

        // The first branch only applies when daysLogged is negative: 10 - (-2) = 12 is capped back
        // to 10. A result below zero becomes 0, so 2 - 5 gives 0.
        if (logged_day > Integer.parseInt(memberDetailBean.getMemberLoggedDay())) {
            logged_day = Integer.parseInt(memberDetailBean.getMemberLoggedDay());
        } else if (logged_day < 0) {
            logged_day = 0;
        }

        viewHolder.txtViewLogged.setText(String.valueOf(logged_day));
        viewHolder.txtViewProtein.setText(memberDetailBean.getMemberProtein());
        viewHolder.txtViewWater.setText(memberDetailBean.getMemberWater());
        viewHolder.txtViewSteps.setText(memberDetailBean.getMemberSteps());

        String profileImage = memberDetailBean.getMemberProfilePic();

        // Setting the placeholder explicitly for an empty or "null" value also clears a picture
        // left on a recycled row.
        if (!TextUtils.isEmpty(profileImage) && !profileImage.equalsIgnoreCase("null")) {

            // A full URL loads as given; any other value is treated as a file name and appended to
            // the profile image base URL.
            if (AppUtility.isValidUrl(profileImage)) {
                ImageLoader.getInstance().displayImage(profileImage, viewHolder.imgViewMember,
                        opts);
            } else {
                String finalURL = AppConstant.IMAGE_URLS.USER_PROFILE_IMG_URL
                        .concat(profileImage);
                ImageLoader.getInstance()
                        .displayImage(finalURL, viewHolder.imgViewMember, opts);
            }
        } else {
            viewHolder.imgViewMember.setImageResource(R.drawable.group_no_image);
        }

        return convertView;
    }

    /**
     * Keeps the given list reference rather than a copy, and notifyDataSetChanged makes the list
     * redraw with the new offset.
     */
    public void updateMemberList(List<MemberDetailBean> memberDetailList, int daysLogged) {
        this.memberDetailList = memberDetailList;
        this.daysLogged = daysLogged;
        notifyDataSetChanged();
    }

    // Keeps all but the last name part and shortens the last one to its initial
    private String getUserName(String userName) {

        // Example: "Anna Maria Lee" gives "Anna Maria L.", while a single word such as "Anna" is
        // returned unchanged.
        String[] userSplit = userName.split(" ");

        String userNameToShow;

        if (userSplit.length > 1) {
            String firstName = "";
            for (int i = 0; i < userSplit.length - 1; i++) {
                firstName = firstName + userSplit[i] + " ";
            }
            userNameToShow = firstName + userSplit[userSplit.length - 1].charAt(0) + ".";
        } else {
            userNameToShow = userName;
        }

        return userNameToShow;
    }

}
