/*
 * Shows a nine-row daily summary for one date. Seven rows pair a consumed amount with a stored
 * target: calories, protein, carbs, sugar, fiber, fat and water. The last two rows show exercise
 * calories and a count of strength entries, with no target. initializeView picks the unit labels
 * and the date, then initializeFieldsValue fills the shared arrays nutTotal and nutConsumed from
 * DatabaseHandler. SummaryAdapter reads summaryArray, nutTotal and nutConsumed when it binds each
 * row, so all three must be filled before the adapter is set or notified.
 */
package com.syrerio.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.Strength_LogBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

public class SummaryModuleFragment extends Fragment {
    /**
     * Date key for every DatabaseHandler query in this class; initializeView sets it before any
     * value is read.
     */
    private String mCurrentDate = "";
    private ListView listViewTrends;
    private TextView txtViewDate;
    private DatabaseHandler mDataHandler;
    private SummaryAdapter summaryAdapter;
    private final int currentDateCounter = 0;
    private View view;
    private String[] summaryArray;
    /**
     * True unless the measurement preference is "2"; when false, water values are multiplied by 30
     * for ml display.
     */
    private boolean isLbsSelected = true;
    /**
     * Index i in both arrays lines up with summaryArray[i]: nutTotal has 7 slots for the rows that
     * have targets, and nutConsumed has 9, one per row.
     */
    private String[] nutTotal, nutConsumed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> SummaryModuleFragment IS OPENED");
        view = inflater.inflate(R.layout.nut_summary_fragment, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        listViewTrends = (ListView) view.findViewById(R.id.listViewSummary);
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        // Preference "2" selects the ml label for water and any other value keeps oz; the water
        // label is the only difference between the two arrays.
        if (PreferenceUtils.getMeasurementChoosed(getActivity()).equalsIgnoreCase("2")) {
            isLbsSelected = false;
            summaryArray = new String[]{"Calories (kcals)", "Protein (g)", "Carbs (g)", "Sugar (g)", "Fiber (g)", "Fat (g)", "Water (ml)", "Exercise", "Strength"};
        } else {
            isLbsSelected = true;
            summaryArray = new String[]{"Calories (kcals)", "Protein (g)", "Carbs (g)", "Sugar (g)", "Fiber (g)", "Fat (g)", "Water (oz)", "Exercise", "Strength"};
        }
        // A date passed under "currentDateSelected" wins; if a bundle exists without that key,
        // mCurrentDate becomes null.
        if (getArguments() != null) {
            mCurrentDate = getArguments().getString("currentDateSelected");
        } else {
            mCurrentDate = AppUtility.getCurrentDate(currentDateCounter)[1];
        }
        // Runs last because it needs mDataHandler, isLbsSelected and mCurrentDate set above.
        initializeFieldsValue();
    }

    private void initializeFieldsValue() {
        // Each local holds the target stored under the key it passes: fatUnConsumed holds
        // Calories, sodiumUnConsumed holds Water and cholesterolUnConsumed holds Fiber. The
        // nutTotal assignments below decide which row each one fills.
        String fatUnConsumed = mDataHandler.getValues("Calories");
        String proteinUnConsumed = mDataHandler.getValues("Protein");
        String carbsUnConsumed = mDataHandler.getValues("Carbs");
        String sugarUnConsumed = mDataHandler.getValues("sugar");
        String fatTypeUnConsumed = mDataHandler.getValues("Fat");
        String sodiumUnConsumed = mDataHandler.getValues("Water");
        String cholesterolUnConsumed = mDataHandler.getValues("Fiber");

        // Each daily total is read in its own try, so a failing column leaves that one nutrient at
        // 0 without blocking the others.
        float fatConsumed = 0;
        try {
            fatConsumed = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_calories");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        float proteinConsumed = 0;
        try {
            proteinConsumed = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_protein");
        } catch (Exception e) {
            e.printStackTrace();
        }
        float carbsConsumed = 0;
        try {
            carbsConsumed = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_total_carbohydrate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        float sugarConsumed = 0;
        try {
            sugarConsumed = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_sugars");
        } catch (Exception e) {
            e.printStackTrace();
        }
        float fatTypeConsumed = 0;
        try {
            fatTypeConsumed = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_total_fat");
        } catch (Exception e) {
            e.printStackTrace();
        }
        float cholConsumed = 0;
        try {
            cholConsumed = mDataHandler.getSummaryMealObj(mCurrentDate, "nf_dietary_fiber");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Already scaled to ml by getWaterOz when isLbsSelected is false.
        int waterConsumed = getWaterOz();
        ArrayList<Exercise_LogBean> mExercise_LogBean = mDataHandler.getAllExerciseLog(mCurrentDate);
        ArrayList<Strength_LogBean> mStrength_LogBean = mDataHandler.getAllStrengthLog(mCurrentDate);

        // Fibor holds the day's rounded exercise calories and Fibre the number of strength
        // entries; they fill rows 7 and 8.
        String Fibor = getExerciseCal(mExercise_LogBean);
        String Fibre = String.valueOf(mStrength_LogBean.size());

        nutConsumed = new String[9];
        nutTotal = new String[7];
        nutTotal[0] = fatUnConsumed;
        nutTotal[1] = proteinUnConsumed;
        nutTotal[2] = carbsUnConsumed;
        // Only the sugar target maps an empty string to "0"; the other targets are copied as
        // returned.
        nutTotal[3] = (sugarUnConsumed.equalsIgnoreCase("") ? "0" : sugarUnConsumed);
        nutTotal[4] = cholesterolUnConsumed;
        nutTotal[5] = fatTypeUnConsumed;
        // Metric display converts the stored target at 30 ml per oz, so "64" becomes 64 * 30 =
        // 1920. An empty or literal "null" target leaves nutTotal[6] null, and an unparseable one
        // shows 0.
        if (!isLbsSelected) {
            if (!TextUtils.isEmpty(sodiumUnConsumed) && !sodiumUnConsumed.equalsIgnoreCase("null")) {
                float waterOz = 0;
                try {
                    waterOz = Float.parseFloat(sodiumUnConsumed);
                } catch (Exception e) {
                    // not a number: keep 0
                }
                // stored in oz, shown in ml
                nutTotal[6] = "" + Math.round((waterOz * 30));
            }
        } else {
            nutTotal[6] = sodiumUnConsumed;
        }

        // Math.round on a float gives an int, so 12.5f shows as 13 and 12.4f as 12.
        nutConsumed[0] = String.valueOf(Math.round(fatConsumed));
        nutConsumed[1] = String.valueOf(Math.round(proteinConsumed));
        nutConsumed[2] = String.valueOf(Math.round(carbsConsumed));
        nutConsumed[3] = String.valueOf(Math.round(sugarConsumed));
        nutConsumed[4] = String.valueOf(Math.round(cholConsumed));
        nutConsumed[5] = String.valueOf(Math.round(fatTypeConsumed));
        nutConsumed[6] = String.valueOf(waterConsumed);
        nutConsumed[7] = Fibor;
        nutConsumed[8] = Fibre;

        // The first call creates and attaches the adapter; later calls only notify it, because
        // getView reads the fields directly.
        if (summaryAdapter == null) {
            summaryAdapter = new SummaryAdapter(getActivity());
            listViewTrends.setAdapter(summaryAdapter);
        } else
            summaryAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the day's water total as an int, multiplied by 30 when metric, so "8" gives 8 or
     * 240. A missing record gives 0, and an empty total returns 0 early. A total that
     * Integer.parseInt rejects, such as "8.5", is logged and leaves 0.
     */
    private int getWaterOz() {
        int waterOz = 0;

        NewWaterBean cNewWaterObj;
        try {
            cNewWaterObj = mDataHandler.getCNewWaterObj(mCurrentDate);
            if (cNewWaterObj != null) {
                String totalWater = cNewWaterObj.getKEY_total();
                if (!totalWater.equalsIgnoreCase(""))
                    waterOz = Integer.parseInt(totalWater);
                else
                    return 0;

            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // stored in oz, shown in ml
        if (!isLbsSelected)
            waterOz = (waterOz * 30);
        return waterOz;
    }


    /**
     * Sums burned calories across the entries and rounds once at the end, so "120.4" and "80.3"
     * give 200.7, returned as "201". Entries that fail to parse are logged and skipped; an empty
     * list gives "0".
     */
    private String getExerciseCal(ArrayList<Exercise_LogBean> mExercise_LogBean) {

        float calorie = 0;
        for (int i = 0; i < mExercise_LogBean.size(); i++) {
            Exercise_LogBean exerciseLogBean = mExercise_LogBean.get(i);
            try {
                calorie = calorie + Float.parseFloat(exerciseLogBean.getKEY_CALORIES_BURNED());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "" + Math.round(calorie);
    }

    private class SummaryAdapter extends BaseAdapter {

        private final LayoutInflater inflater;


        @SuppressLint("InflateParams")
        public SummaryAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return summaryArray.length;
        }

        @Override
        public Object getItem(int arg0) {
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_summary, null);
                viewHolder = new ViewHolder();
                viewHolder.txtViewNutrition = (TextView) convertView.findViewById(R.id.txtViewNutrition);
                viewHolder.txtViewConsumed = (TextView) convertView.findViewById(R.id.txtViewConsumed);
                viewHolder.txtViewTotal = (TextView) convertView.findViewById(R.id.txtViewTotal);
                viewHolder.summay_view_ll = convertView.findViewById(R.id.summay_view_ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txtViewNutrition.setText(summaryArray[position]);
            // Rows 7 and 8 have no target, so the total and summay_view_ll are hidden there. The
            // else branch restores them because a recycled row may have been hidden earlier.
            if (position > 6) {
                viewHolder.txtViewTotal.setVisibility(View.GONE);
                viewHolder.summay_view_ll.setVisibility(View.GONE);
            } else {
                viewHolder.txtViewTotal.setVisibility(View.VISIBLE);
                viewHolder.summay_view_ll.setVisibility(View.VISIBLE);
            }
            // nutTotal has only 7 entries, so rows 7 and 8 skip the total text, which is hidden on
            // those rows anyway.
            if (position < nutTotal.length)
                viewHolder.txtViewTotal.setText(nutTotal[position]);

            if (position < nutConsumed.length)
                viewHolder.txtViewConsumed.setText(nutConsumed[position]);
            return convertView;
        }

        private class ViewHolder {
            private TextView txtViewNutrition, txtViewConsumed, txtViewTotal;
            private View summay_view_ll;
        }
    }

}
