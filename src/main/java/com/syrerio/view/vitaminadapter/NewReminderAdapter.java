/*
 * Binds each reminder bean to the same row layout as the daily vitamin list, showing its name, its
 * schedule days and a grid of time chips. getView recycles rows through a ViewHolder kept in the
 * row tag. It maps day abbreviations between English and Spanish by device language, and turns
 * stored 12-hour times into 24-hour chips with changeTimeFormat. The layout's product list is
 * hidden on every bind. Tapping a row logs an analytics event and asks the hosting LandingScreen
 * to open the water-reminder edit screen for that bean's reminder id.
 */
package com.syrerio.view.vitaminadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminfragment.EditWaterReminderFragment;
import com.syrerio.view.vitaminmodal.NewReminderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Rows map one-to-one, in order, to mVitaminReminderDataList, which every adapter method indexes
 * directly.
 */
public class NewReminderAdapter extends BaseAdapter {

    private final ArrayList<NewReminderBean> mVitaminReminderDataList;
    private final LayoutInflater inflater;
    private final Context context;

    public NewReminderAdapter(Context context, ArrayList<NewReminderBean> vitaminRemindersList) {

        this.mVitaminReminderDataList = vitaminRemindersList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getCount() {
        return mVitaminReminderDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVitaminReminderDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates the row and caches its views in a ViewHolder set as the row tag;
        // recycled rows read it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_daily_vitamin, null);
            holder = new ViewHolder();
            holder.txtViewVitaminTitle = convertView.findViewById(R.id.txtViewVitaminTitle);
            holder.txtViewNotificationDays = convertView.findViewById(R.id.txtViewNotificationDays);
            holder.listViewProduct = convertView.findViewById(R.id.listViewProduct);
            holder.linear_layout_times = convertView.findViewById(R.id.linear_layout_times);
            convertView.setTag(holder);
            holder.txtViewVitaminTitle.setTag(mVitaminReminderDataList.get(position).getReminderId());
        } else
            holder = (ViewHolder) convertView.getTag();
        // Position is written to the title's tag on each bind, replacing any earlier value; the
        // click handler reads it to pick the reminder.
        holder.txtViewVitaminTitle.setTag(position);
        if (mVitaminReminderDataList.get(position).getName() != null && mVitaminReminderDataList.get(position).getName().trim().length() > 0) {
            holder.txtViewVitaminTitle.setText(mVitaminReminderDataList.get(position).getName());
        } else {
            holder.txtViewVitaminTitle.setText("");
        }

        // Cleared first so a recycled row never keeps the previous days.
        holder.txtViewNotificationDays.setText("");
        if (mVitaminReminderDataList.get(position).getSchedule() != null) {
            String[] nDay;
            // Exactly seven comma-separated entries show the everyday string, without checking
            // which days they are.
            if ((mVitaminReminderDataList.get(position).getSchedule().trim().split(",").length == 7)) {
                holder.txtViewNotificationDays.setText(context.getString(R.string.everyday));
            } else {
                if (mVitaminReminderDataList.get(position).getSchedule().trim().length() > 0) {
                    //noinspection ConstantConditions
                    nDay = mVitaminReminderDataList.get(position).getSchedule().split(",");

                    StringBuilder createDayStr = new StringBuilder();
                    String[] mWeekDays = nDay;
                    // A Spanish device language rewrites English abbreviations to Spanish; any
                    // other language maps the listed Spanish strings to English. Unmatched entries
                    // pass through, and every entry is followed by a comma.
                    String language = Locale.getDefault().getLanguage();
                    for (int i = 0; i < mWeekDays.length; i++) {
                        if (language.equalsIgnoreCase("es")) {
                            if (mWeekDays[i].equalsIgnoreCase("Mon")) {
                                createDayStr.append("Lun,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Tue")) {
                                createDayStr.append("Mar,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Wed")) {
                                createDayStr.append("Mié,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Thu")) {
                                createDayStr.append("Jue,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Fri")) {
                                createDayStr.append("Vie,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Sat")) {
                                createDayStr.append("Sáb,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Sun")) {
                                createDayStr.append("Dom,");
                            } else {
                                createDayStr.append(mWeekDays[i]).append(",");
                            }
                        } else {
                            if (mWeekDays[i].equalsIgnoreCase("Lun")) {
                                createDayStr.append("Mon,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Mar")) {
                                createDayStr.append("Tue,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Casarse")) {
                                createDayStr.append("Wed,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Jue")) {
                                createDayStr.append("Thu,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Vie")) {
                                createDayStr.append("Fri,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Se sentó")) {
                                createDayStr.append("Sat,");
                            } else if (mWeekDays[i].equalsIgnoreCase("Sol")) {
                                createDayStr.append("Sun,");
                            } else {
                                createDayStr.append(mWeekDays[i]).append(",");
                            }
                        }
                    }

                    // Strips the comma after the last entry; e.g. Lun,Vie on a non-Spanish device
                    // builds Mon,Fri, and becomes Mon,Fri.
                    if (nDay.length >= 1) {
                        StringBuilder createDayStr1 = new StringBuilder(createDayStr.substring(0, createDayStr.length() - 1));
                        holder.txtViewNotificationDays.setText(createDayStr1.toString());
                    }
                }
            }

        }

        // Clear time chips left from a recycled row
        holder.linear_layout_times.removeAllViews();
        if (mVitaminReminderDataList.get(position).getTime() != null && mVitaminReminderDataList.get(position).getTime().trim().length() > 0) {
            String time = TextUtils.join(",", Arrays.asList(mVitaminReminderDataList.get(position).getTime().split(",")));
            // Stored 12-hour times become 24-hour chip text; a parse failure gives an empty
            // string, which splits into a single empty chip.
            String[] time_20_format = changeTimeFormat(time).split(",");
            // One chip per time slot, six per row
            holder.linear_layout_times.setOrientation(GridLayout.HORIZONTAL);
            holder.linear_layout_times.setColumnCount(6);
            // Row count is set to the number of times; with six columns, seven times fill a row of
            // six and a row of one.
            holder.linear_layout_times.setRowCount(time_20_format.length);
            for (String s : time_20_format) {
                // Each chip gets fresh wrap-content params with 5px margins, and its padding keeps
                // the text off the edges of the gray background.
                final GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.setMargins(5, 5, 5, 5);
                TextView newTV = new TextView(context);
                newTV.setBackgroundResource(R.drawable.gray_background);
                newTV.setTextColor(Color.WHITE);
                newTV.setLayoutParams(params);
                newTV.setText(s);
                newTV.setPadding(10, 5, 10, 5);
                holder.linear_layout_times.addView(newTV);
            }
        }

        // This row type never shows products, so the nested list is hidden on every bind,
        // including for recycled rows.
        holder.listViewProduct.setVisibility(View.GONE);
        // Replaced on each bind; the reminder is found from the title's position tag at click
        // time.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context must be a LandingScreen activity; this cast and the one below throw
                // ClassCastException otherwise.
                AppUtility.addGoogleAnalyticsCustomEvent((Activity) context, "EditReminderScreen-Open");
                TextView txtViewVitaminTitle = v.findViewById(R.id.txtViewVitaminTitle);
                ((LandingScreen) context).moveToFragment(new EditWaterReminderFragment(mVitaminReminderDataList.get((Integer) txtViewVitaminTitle.getTag()).getReminderId()), null, true);
            }
        });
        return convertView;
    }

    /**
     * Compares times like 08:30 PM by their parsed US hh:mm a value; a parse failure returns 0, so
     * the pair counts as equal.
     */
    class StringDateComparator implements Comparator<String> {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);

        public int compare(String lhs, String rhs) {
            int result = 0;

            try {
                result = format.parse(lhs).compareTo(format.parse(rhs));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    // Converts comma-separated 12-hour times to 24-hour times; empty on parse failure
    private String changeTimeFormat(String mTime_24) {
        // Remains empty when any parse throws, because the catch falls through to this return.
        String convertedTime = "";
        try {
            SimpleDateFormat format24 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            StringBuilder nTime = new StringBuilder();
            String[] mTime = mTime_24.split(",");
            if (mTime.length == 1) {
                // For a single time the upper-cased copy is used only when it contains a dot, so
                // 08:30 p.m. becomes 08:30 PM and formats as 20:30; without a dot the original
                // text is parsed.
                String time = mTime[0].toUpperCase();
                Date parseTime;
                if (time.contains(".")) {
                    parseTime = displayFormat.parse(time.replace(".", ""));
                } else {
                    parseTime = displayFormat.parse(mTime[0]);
                }
                nTime = new StringBuilder(format24.format(parseTime).trim());
                return nTime.toString();
            } else {
                for (String s : mTime) {
                    Date parseTime1;
                    // For several times, dots are removed but the case is kept as written.
                    if (s.contains(".")) {
                        parseTime1 = displayFormat.parse(s.replace(".", ""));
                    } else {
                        parseTime1 = displayFormat.parse(s);
                    }
                    nTime.append(format24.format(parseTime1).trim()).append(",");
                }
                // Drops the trailing comma; e.g. 07:00 AM,09:15 PM gives 07:00,21:15.
                nTime = new StringBuilder(nTime.substring(0, nTime.length() - 1));
                convertedTime = nTime.toString();
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * Views cached for one row and stored in its tag.
     */
    private static class ViewHolder {
        TextView txtViewVitaminTitle, txtViewNotificationDays;
        ListView listViewProduct;
        GridLayout linear_layout_times;
    }
}
