/*
 * Shows one cell per cup, where a true entry in waterArrayList marks a filled cup. A filled cup
 * shows the label at the same index in cupsLabel. When the measurement preference is "2", an
 * integer label is multiplied by 30, except that 34, 35 and 36 get fixed short strings in a
 * smaller font. The preference is read once in the constructor, and getView reads both lists by
 * the same index.
 */
package com.syrerio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;

import java.util.ArrayList;

/**
 * The Class NewCurrentWaterAdapter.
 */
public class NewCurrentWaterAdapter extends BaseAdapter {

    /**
     * The waterarraylist.
     */
    private final ArrayList<Boolean> waterArrayList;

    /**
     * Read once at construction, so a later change of the preference takes effect only with a new
     * adapter. It must be non-null, because getView calls equalsIgnoreCase on it.
     */
    private final String mMetricSelected;

    /**
     * The context.
     */
    private final Context context;

    /**
     * The cupslabel.
     */


    private final ArrayList<String> cupsLabel;

    /**
     * Instantiates a new current water adapter.
     *
     * @param context        the context
     * @param waterArrayList the water array list
     */


    public NewCurrentWaterAdapter(Context context,
                               ArrayList<Boolean> waterArrayList, ArrayList<String> cup) {
        this.context = context;
        this.waterArrayList = waterArrayList;
        this.cupsLabel = cup;

        mMetricSelected = PreferenceUtils.getMeasurementChoosed(context);
    }

    /**
     * Returns the list passed to the constructor, not a copy.
     */
    public ArrayList<String> getCupsLabel() {
        return cupsLabel;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The count comes from waterArrayList alone, so cupsLabel must have an entry at every
        // filled index, or get throws IndexOutOfBoundsException.
        return waterArrayList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        return waterArrayList.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.row_water, parent,false);
            holder.imageViewWater = convertView.findViewById(R.id.imgViewWater);
            holder.imageViewCheck = convertView.findViewById(R.id.imgViewWaterCheck);
            holder.UnitCountTextView = convertView.findViewById(R.id.txtViewMsgCount);
            // The layout's text size in pixels, captured once per inflated row. It is used to undo
            // the 11 sp size a recycled row may carry.
            holder.defaultTextSize = holder.UnitCountTextView.getTextSize();
            holder.UnitCountLayout = convertView.findViewById(R.id.UnitCountLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.UnitCountTextView.bringToFront();

        if (waterArrayList.get(position)) {
            holder.imageViewWater.setSelected(true);
            // The size is reset in pixels on every filled bind, because the 34 to 36 branch sets
            // 11 sp and a recycled row would otherwise keep that size.
            holder.UnitCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            holder.UnitCountLayout.setVisibility(View.VISIBLE);
            holder.UnitCountTextView.setVisibility(View.VISIBLE);
            holder.UnitCountTextView.bringToFront();

            if (mMetricSelected.equalsIgnoreCase("2")) {



                if (!TextUtils.isEmpty(cupsLabel.get(position))) {
                    // A non-empty label that is not an integer makes parseInt throw
                    // NumberFormatException.
                    if (Integer.parseInt(cupsLabel.get(position)) == 36) {
                        // 36 times 30 would give 1080. Here it is shown as 1.08 in the smaller
                        // font instead, and 35 and 34 follow the same pattern.
                        holder.UnitCountTextView.setText("1.08");
                        holder.UnitCountTextView.setTextSize(11);
                    } else if (Integer.parseInt(cupsLabel.get(position)) == 35) {
                        holder.UnitCountTextView.setText("1.05");
                        holder.UnitCountTextView.setTextSize(11);
                    } else if (Integer.parseInt(cupsLabel.get(position)) == 34) {
                        holder.UnitCountTextView.setText("1.02");
                        holder.UnitCountTextView.setTextSize(11);
                    } else {
                        // Example: a label of "8" is shown as 240.
                        int count = Integer.parseInt(cupsLabel.get(position)) * 30;
                        holder.UnitCountTextView.setText(String.valueOf(count));
                    }
                } else {


                    // An empty label is shown as is, with no conversion.
                    holder.UnitCountTextView.setText(cupsLabel.get(position));
                }
            } else {
                holder.UnitCountTextView.setText(cupsLabel.get(position));
            }

        } else {
            // Unfilled cups hide the count views. Their text and size are left as they were until
            // the next filled bind.
            holder.imageViewWater.setSelected(false);
            holder.UnitCountLayout.setVisibility(View.GONE);
            holder.UnitCountTextView.setVisibility(View.GONE);
        }
        return convertView;
    }



    /**
     * The Class ViewHolder.
     */
    public class ViewHolder {

        /**
         * The image view check.
         */
        ImageView imageViewCheck;


        /**
         * The image view water.
         */
        ImageView imageViewWater;

        FrameLayout UnitCountLayout;

        TextView UnitCountTextView;

        float defaultTextSize;


    }


}
