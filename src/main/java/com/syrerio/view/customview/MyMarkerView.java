/*
 * Chart marker that, when MPAndroidChart highlights an entry, shows the entry's value as a whole
 * number in lbs or kgs and a date label. The unit comes from the stored measurement preference,
 * and the date comes from graphDataList at the entry's x index. Candle entries show their high and
 * a ready-made date string. Other entries have their x-axis string turned into a month name or
 * month-day-year text. The marker is drawn centred above the touched point.
 */
package com.syrerio.view.customview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.modals.NewGraphBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final TextView tvDate;
    /**
     * Indexed by the entry's x index in refreshContent, so it must hold an element for every x
     * index the chart can highlight.
     */
    ArrayList<NewGraphBean> graphDataList;
    public LinearLayout MainlinearLayout;
    private final Context context;

    /**
     * The layout given by layoutResource must contain views with the ids custom_marker_view,
     * tvContent and tvDate; they are looked up once, after super has inflated the layout.
     */
    public MyMarkerView(Context context, int layoutResource, ArrayList<NewGraphBean> graphDataList) {
        super(context, layoutResource);
        MainlinearLayout = findViewById(R.id.custom_marker_view);
        tvContent = findViewById(R.id.tvContent);
        tvDate = findViewById(R.id.tvDate);
        this.graphDataList = graphDataList;
        this.context = context;
    }

    /**
     * Switches the bubble to the flat background drawable; updateMainLayoutTip switches it back to
     * the pointed one.
     */
    public void updateMainLayoutFlat() {
        MainlinearLayout.setBackgroundResource(R.drawable.chart_tool_tip_flat);
    }

    public void updateMainLayoutTip() {
        MainlinearLayout.setBackgroundResource(R.drawable.chart_tool_tip);
    }

    /**
     * TextView.setTextSize(float) uses scaled pixels, so both labels become 10sp.
     */
    public void doViewDim() {
        tvContent.setTextSize(10);
        tvDate.setTextSize(10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Read on every highlight, so a change of unit shows on the next refresh; "1" selects lbs
        // and any other value selects kgs.
        String isWeightChoosed = PreferenceUtils.getMeasurementChoosed(context);
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            if (isWeightChoosed.equalsIgnoreCase("1")) {
                // Formats the value with no decimal places and with thousands separators.
                tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true) + " lbs");
            } else {
                tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true) + " kgs");
            }
            // Candle entries carry a preformatted date string, which is shown as is.
            String strDate = graphDataList.get(e.getXIndex()).getDateMonthYear();
            tvDate.setText(strDate);
        } else {
            if (isWeightChoosed.equalsIgnoreCase("1")) {
                tvContent.setText(Utils.formatNumber(e.getVal(), 0, true) + " lbs");
            } else {
                tvContent.setText(Utils.formatNumber(e.getVal(), 0, true) + " kgs");
            }
            // For other entries the x-axis string is either a bare month number or a
            // dash-separated year-month-day.
            String strXAxisValue = graphDataList.get(e.getXIndex()).getxAxisValue();
            String[] strDateArray = strXAxisValue.split("-");
            // A single part is read as a month number, so "3" shows "Mar"; a non-numeric part
            // makes parseInt throw NumberFormatException.
            if (strDateArray.length == 1) {
                int intDate = Integer.parseInt(strDateArray[0]);
                String strMonth = getMonth(intDate);
                tvDate.setText(strMonth);
            } else {
                // Otherwise at least three parts are needed: "yyyy-03-dd" is rebuilt as "Mar dd,
                // yyyy", keeping the day and year text as given.
                int intNOMonth = Integer.parseInt(strDateArray[1]);
                String strMonth = getMonth(intNOMonth);
                strDateArray[1] = strMonth;
                strXAxisValue = strDateArray[1] + " " + strDateArray[2] + ", " + strDateArray[0];
                tvDate.setText(strXAxisValue);
            }
        }

    }

    @Override
    public int getXOffset(float xpos) {
        // Moves the marker left by half its width so it is centred on the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Moves it up by its full height so it sits above the point.
        return -getHeight();
    }
    //This is for displaying just month name.
    private String getMonth(int indexDate) {
        // Any number outside 1 to 12 keeps the empty string, so the date label shows nothing.
        String strMonth = "";
        if (indexDate == 1) {
            strMonth = "Jan";
        } else if (indexDate == 2) {
            strMonth = "Feb";
        } else if (indexDate == 3) {
            strMonth = "Mar";
        } else if (indexDate == 4) {
            strMonth = "Apr";
        } else if (indexDate == 5) {
            strMonth = "May";
        } else if (indexDate == 6) {
            strMonth = "Jun";
        } else if (indexDate == 7) {
            strMonth = "Jul";
        } else if (indexDate == 8) {
            strMonth = "Aug";
        } else if (indexDate == 9) {
            strMonth = "Sep";
        } else if (indexDate == 10) {
            strMonth = "Oct";
        } else if (indexDate == 11) {
            strMonth = "Nov";
        } else if (indexDate == 12) {
            strMonth = "Dec";
        }
        return strMonth;
    }
}
