/*
 * Binds each reminder schedule entry to a row showing its name, its weekday list, a grid of time
 * chips and a nested list of products. getView reuses rows through a ViewHolder kept in the row's
 * tag. It maps weekday abbreviations between English and Spanish by device language, and converts
 * the stored 12-hour times with changeTimeFormat. Product details come from the database handler,
 * looked up by each product id together with the reminder id, and the nested list is then sized by
 * getTotalHeightofListView so every product row shows. Tapping a row logs an analytics event and
 * opens the edit screen for that reminder's id through the hosting LandingScreen.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.vitaminmodal.ProductModalData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Rows come from mVitaminReminderDataList in order; getCount, getItem and getView all index that
 * list directly, so its size must not change without the adapter being notified.
 */
public class DailyVitaminReminderAdapter extends BaseAdapter {
    private final ArrayList<VitaminScheduleData> mVitaminReminderDataList;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Replaced with a fresh list each time a row with product ids is bound, so after binding it
     * holds only the last bound row's products; the list given to the constructor is kept only
     * until then.
     */
    private ArrayList<ProductModalData> mProductsDataList;
    /**
     * Used by getView to fetch the stored product type, name and link for each pair of product id
     * and reminder id.
     */
    private final DatabaseHandler mDatabaseHandler;

    public DailyVitaminReminderAdapter(Context context, ArrayList<VitaminScheduleData> vitaminRemindersList, ArrayList<ProductModalData> mProductsDataList, DatabaseHandler mDatabaseHandler) {
        this.context = context;
        this.mVitaminReminderDataList = vitaminRemindersList;
        this.inflater = LayoutInflater.from(context);
        this.mProductsDataList = mProductsDataList;
        this.mDatabaseHandler = mDatabaseHandler;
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
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its four child views in a ViewHolder stored as
        // the row's tag; a recycled row reads the holder back instead of searching the views
        // again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_daily_vitamin, null);
            holder = new ViewHolder();
            holder.txtViewVitaminTitle = convertView.findViewById(R.id.txtViewVitaminTitle);
            holder.txtViewNotificationDays = convertView.findViewById(R.id.txtViewNotificationDays);
            holder.listViewProduct = convertView.findViewById(R.id.listViewProduct);
            holder.linear_layout_times = convertView.findViewById(R.id.linear_layout_times);
            convertView.setTag(holder);
            holder.txtViewVitaminTitle.setTag(mVitaminReminderDataList.get(position).getId());
        } else
            holder = (ViewHolder) convertView.getTag();
        // The title's tag holds the current position on every bind, replacing any earlier value,
        // and the click listener reads it to find which reminder to open.
        holder.txtViewVitaminTitle.setTag(position);
        // Null or blank names show as empty text, so a recycled row never keeps the previous name.
        if (mVitaminReminderDataList.get(position).getName() != null && mVitaminReminderDataList.get(position).getName().trim().length() > 0) {
            holder.txtViewVitaminTitle.setText(mVitaminReminderDataList.get(position).getName());
        } else {
            holder.txtViewVitaminTitle.setText("");
        }

        // Cleared first so rows with no weekdays, and recycled rows, show nothing stale.
        holder.txtViewNotificationDays.setText("");
        if (mVitaminReminderDataList.get(position).getWeekDays() != null) {
            // Any value of exactly seven comma-separated entries shows the everyday string, e.g.
            // Mon,Tue,Wed,Thu,Fri,Sat,Sun; which days the entries name is not checked.
            if ((mVitaminReminderDataList.get(position).getWeekDays().trim().split(",").length == 7)) {
                holder.txtViewNotificationDays.setText(context.getString(R.string.everyday));
            } else {
                if (mVitaminReminderDataList.get(position).getWeekDays().trim().length() > 0) {
                    StringBuilder createDayStr = new StringBuilder();
                    String[] mWeekDays = mVitaminReminderDataList.get(position).getWeekDays().split(",");
                    // With a Spanish device language each English abbreviation is rewritten to its
                    // Spanish one; any other language maps the listed Spanish strings back to
                    // English. Unmatched entries are copied unchanged, and every entry is followed
                    // by a comma.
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

                    // Drops the comma added after the last entry; e.g. Mon,Wed on a Spanish device
                    // builds Lun,Mié, and becomes Lun,Mié.
                    if (mWeekDays.length >= 1) {
                        StringBuilder createDayStr1 = new StringBuilder(createDayStr.substring(0, createDayStr.length() - 1));
                        holder.txtViewNotificationDays.setText(createDayStr1.toString());
                    }
                }
            }

        }

        // Clear time chips left from a recycled row
        holder.linear_layout_times.removeAllViews();
        if (mVitaminReminderDataList.get(position).getTimeSlots() != null && mVitaminReminderDataList.get(position).getTimeSlots().trim().length() > 0) {
            String time = TextUtils.join(",", Arrays.asList(mVitaminReminderDataList.get(position).getTimeSlots().split(",")));
            // Times are stored in 12-hour form and shown in 24-hour form; if any entry fails to
            // parse, changeTimeFormat returns an empty string, which splits into one chip with
            // empty text.
            String[] time_20_format = changeTimeFormat(time).split(",");

            // One chip per time slot, six per row
            holder.linear_layout_times.setOrientation(GridLayout.HORIZONTAL);
            holder.linear_layout_times.setColumnCount(6);
            // Row count is set to the number of times; with six columns, eight times fill one row
            // of six and a second row of two.
            holder.linear_layout_times.setRowCount(time_20_format.length);

            for (String s : time_20_format) {
                // Each chip gets its own wrap-content params with 5px margins so chips size to
                // their text and keep apart.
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
        // Detaching the old adapter keeps a recycled row from showing another reminder's products
        // when this one has none.
        holder.listViewProduct.setAdapter(null);
        if (mVitaminReminderDataList != null && mVitaminReminderDataList.get(position).getProductIds() != null) {
            mProductsDataList = new ArrayList<>();
            if (mVitaminReminderDataList.get(position).getProductIds().trim().length() > 0) {
                //noinspection ConstantConditions
                String[] productIds = mVitaminReminderDataList.get(position).getProductIds().trim().split(",");
                if (productIds.length > 0) {
                    for (String productId1 : productIds) {
                        ProductModalData mSelectedProductData = new ProductModalData();
                        mSelectedProductData.setProductId(productId1);
                        // The stored record is looked up by product id and this reminder's id, and
                        // its type, name and link are copied onto a new object carrying the id.
                        ProductModalData storedProductData = mDatabaseHandler.getSelectedProductDataNew(mSelectedProductData.getProductId(), mVitaminReminderDataList.get(position).getId());
                        mSelectedProductData.setProduct_type(storedProductData.getProduct_type());
                        mSelectedProductData.setProductName(storedProductData.getProductName());
                        mSelectedProductData.setProductLink(storedProductData.getProductLink());
                        mProductsDataList.add(mSelectedProductData);
                    }
                    if (mProductsDataList != null && mProductsDataList.size() > 0) {
                        SelectedProductAdapter selectedProductsAdapter = new SelectedProductAdapter(context, mProductsDataList);
                        holder.listViewProduct.setAdapter(selectedProductsAdapter);
                        // The nested ListView sits inside a list row, so it is given the full
                        // height of all its rows instead of scrolling on its own.
                        getTotalHeightofListView(holder.listViewProduct);
                    }
                }
            }
        }
        // A new listener is set on every bind and replaces the previous one; it reads the position
        // tag at click time rather than capturing position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context must be a LandingScreen activity; both this cast and the one used to
                // open the edit screen throw ClassCastException otherwise.
                AppUtility.addGoogleAnalyticsCustomEvent((Activity) context, "EditVitaminReminderScreen-Open");
                TextView txtViewVitaminTitle = v.findViewById(R.id.txtViewVitaminTitle);
                ((LandingScreen) context).moveToFragment(new EditReminderFragment(mVitaminReminderDataList.get((Integer) txtViewVitaminTitle.getTag()).getId()), null, true);
            }
        });

        return convertView;
    }

    /**
     * Measures every row of the list's adapter with no size limit, sums the heights and adds one
     * divider between each pair, then sets the total as the list's fixed height. For example,
     * three rows of 60px with a 2px divider give 60*3 + 2*2 = 184px. The adapter must already be
     * set on the list.
     */
    private void getTotalHeightofListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is built fresh with no view to recycle, and is given wrap-content params
            // before measuring.
            View mView = mAdapter.getView(i, null, listView);

            mView.setLayoutParams(new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));

        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Orders two time strings such as 08:30 PM by the value parsed with the US hh:mm a pattern; a
     * string that fails to parse makes the pair compare as equal (0). One SimpleDateFormat is
     * shared by all calls on a comparator, so it is not for concurrent use.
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
        // Stays empty if a parse throws, since the catch falls through to the final return.
        String convertedTime = "";
        try {
            SimpleDateFormat format24 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            StringBuilder nTime = new StringBuilder();
            // A single time returns directly; several times are converted one by one and joined
            // with commas.
            String[] mTime = mTime_24.split(",");
            if (mTime.length == 1) {
                Date parseTime;
                // Dots are removed before parsing so a marker written like P.M. matches the a
                // field; e.g. 08:30 P.M. becomes 08:30 PM and formats as 20:30.
                if (mTime[0].contains("."))
                    parseTime = displayFormat.parse(mTime[0].replace(".", ""));
                else
                    parseTime = displayFormat.parse(mTime[0]);

                nTime = new StringBuilder(format24.format(parseTime).trim());
                nTime.toString();

                return nTime.toString();
            } else {
                for (String s : mTime) {
                    Date parseTime1;
                    if (s.contains(".")) {
                        parseTime1 = displayFormat.parse(s.replace(".", ""));
                    } else
                        parseTime1 = displayFormat.parse(s);
                    nTime.append(format24.format(parseTime1).trim()).append(",");
                }
                // Removes the comma after the last entry; e.g. 08:00 AM,08:30 PM yields
                // 08:00,20:30.
                nTime = new StringBuilder(nTime.substring(0, nTime.length() - 1));
                convertedTime = nTime.toString();
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * Cached child views of one row, stored as that row view's tag.
     */
    private static class ViewHolder {
        TextView txtViewVitaminTitle, txtViewNotificationDays;
        ListView listViewProduct;
        GridLayout linear_layout_times;
    }
}
