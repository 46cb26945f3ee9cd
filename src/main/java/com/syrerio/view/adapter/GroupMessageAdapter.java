/*
 * Backs a list of group chat messages, where each row shows the sender's shortened name, the
 * message text with Java-style escapes turned back into characters, a relative time label, and the
 * sender's picture. getView recycles rows through a ViewHolder stored in the row's tag. For each
 * row, the message's timestamp string is parsed with TIME_FORMAT and then passed to getTimeAgo,
 * which picks a localized phrase from the elapsed milliseconds. The context is kept so that
 * getView and getTimeAgo can read string resources and display metrics. updateGroupMessages swaps
 * the list and redraws.
 */
package com.syrerio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.GroupMsgBean;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GroupMessageAdapter extends BaseAdapter {

    private List<GroupMsgBean> listMsg;
    private final LayoutInflater inflater;
    private final DisplayImageOptions opts;


    /**
     * Millisecond units for the getTimeAgo buckets. DAY_MILLIS is 86,400,000, which still fits in
     * an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * A date, a 24-hour time and a numeric zone offset such as +0530. Any other shape fails
     * parsing, and the row's time label is cleared.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss Z";

    private final Context mContext;

    public GroupMessageAdapter(Context context, List<GroupMsgBean> listMsg) {
        this.listMsg = listMsg;
        this.mContext = context;
        inflater = LayoutInflater.from(context);

        opts = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.group_no_image) // resource or drawable
                .showImageForEmptyUri(R.drawable.group_no_image) // resource or drawable
                .showImageOnFail(R.drawable.group_no_image) // resource or drawable
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    private static class ViewHolder {

        CircleImageView imgViewProfilePic;
        TextView txtViewMenuName, txtViewUserName, txtViewTimeAgo;
    }

    @Override
    public int getCount() {
        return listMsg.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_member_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.txtViewUserName = convertView.findViewById(R.id.txtViewUserName);
            // The message text is shown in txtViewMenuName, which is bound to the txtViewMsg view.
            viewHolder.txtViewMenuName = convertView.findViewById(R.id.txtViewMsg);
            viewHolder.txtViewTimeAgo = convertView.findViewById(R.id.txtViewTimeAgo);
            viewHolder.imgViewProfilePic = convertView.findViewById(R.id.imgViewProfilePic);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GroupMsgBean groupMsgBean = listMsg.get(position);

        String userName = groupMsgBean.getSenderMemberName();

        viewHolder.txtViewUserName.setText(getUserName(userName));

        String modifiedTxt = groupMsgBean.getMessage();

        // Empty text or the literal "null" clears the message view.
        if (!TextUtils.isEmpty(modifiedTxt)
                && !modifiedTxt.equalsIgnoreCase("null")) {
            // Adds 3dp of extra line spacing, converted to pixels with the screen's display
            // metrics, and keeps the spacing multiplier at 1.
            viewHolder.txtViewMenuName.setLineSpacing(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f,
                            mContext.getResources().getDisplayMetrics()), 1);
            try {
                viewHolder.txtViewMenuName.setText(StringEscapeUtils
                        .unescapeJava(modifiedTxt));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.txtViewMenuName.setText(modifiedTxt);
            }
        } else {
            viewHolder.txtViewMenuName.setText("");
        }

        DateTime nowTime = new DateTime();

        // If the date fails to parse, the time label is cleared for this row.
        try {
            DateTimeFormatter dtf = DateTimeFormat.forPattern(TIME_FORMAT);
            DateTime dateTime = dtf.parseDateTime(groupMsgBean.getDateTime());
            // Switching to the device zone keeps the same instant, so getMillis below is not
            // affected by the offset.
            DateTime dateInLocal = dateTime.toDateTime(DateTimeZone
                    .getDefault());

            String timeAgo = getTimeAgo(dateInLocal.getMillis());
            // getTimeAgo returns null for a future or non-positive time, and setText(null) shows
            // an empty label.
            viewHolder.txtViewTimeAgo.setText(timeAgo);

        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.txtViewTimeAgo.setText("");
        }

        // Any value that is not a full URL is appended to the profile image base URL. A failed
        // load shows the placeholder set in opts.
        if (AppUtility.isValidUrl(groupMsgBean.getSenderMemberImage())) {
            ImageLoader.getInstance().displayImage(groupMsgBean.getSenderMemberImage(),
                    viewHolder.imgViewProfilePic, opts);
        } else {
            String imgUrl = AppConstant.IMAGE_URLS.USER_PROFILE_IMG_URL
                    + groupMsgBean.getSenderMemberImage();
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.imgViewProfilePic,
                    opts);
        }

        return convertView;
    }

    // Keeps all but the last name part and shortens the last one to its initial
    private String getUserName(String userName) {

        // Example: "John Ray Smith" gives "John Ray S.", while a single word is returned
        // unchanged.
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

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void updateGroupMessages(List<GroupMsgBean> listMsg) {
        this.listMsg = listMsg;

        notifyDataSetChanged();
    }

    /**
     * Values below 10^12 are taken as seconds: 1,600,000,000 becomes 1,600,000,000,000 ms.
     */
    private String getTimeAgo(long time) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = DateTime.now().getMillis();
        // Returns null for a time in the future or one that is not positive.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;

        // Buckets: under 1 min is "just now", under 2 min is one minute, and under 50 min shows
        // whole minutes (7.5 min gives 7). Under 90 min is one hour, and under 24 h shows whole
        // hours (150 min gives 2). Under 48 h is yesterday, and anything older shows whole days
        // (80 h gives 3). Counts are joined to their phrase with AppConstant.SPACE.
        if (diff < MINUTE_MILLIS) {
            return mContext.getResources().getString(R.string.just_now);
        } else if (diff < 2 * MINUTE_MILLIS) {
            return mContext.getResources().getString(R.string.a_min_ago);
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS
                    + AppConstant.SPACE + mContext.getResources().getString(R.string.mins_ago);
        } else if (diff < 90 * MINUTE_MILLIS) {
            return mContext.getResources().getString(R.string.an_hr_ago);
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS
                    + AppConstant.SPACE + mContext.getResources().getString(R.string.hrs_ago);
        } else if (diff < 48 * HOUR_MILLIS) {
            return mContext.getResources().getString(R.string.yesterday_);
        } else {
            return diff / DAY_MILLIS
                    + AppConstant.SPACE + mContext.getResources().getString(R.string.days_ago);
        }
    }

}
