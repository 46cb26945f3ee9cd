/*
 * Shows a BMI scale of five rows and enlarges and highlights the row that holds the user's BMI.
 * The value comes from the "user_bmi" argument when arguments exist. Otherwise it is computed from
 * stored weight and height, and the centimetre height is passed only when the measurement choice
 * is "2". Every row is first sized as not selected, then at most one row gets the selected size,
 * inner margins and background. The inflated view is kept in a field and reused on later view
 * creations.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

public class BMIDetailFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so the layout is inflated and filled only once per fragment
     * instance.
     */
    private View view ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> BMIDetailFragment IS OPENED");
            if (view == null) {
                view = inflater.inflate(R.layout.bmi_new_screen, container, false);
                initializeView(view);
            } else {
                // A cached view may still be attached to its old container. A view can have only
                // one parent, so it is detached before being returned to be added again.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        return view;
    }
/** initializeView ****/
    private void initializeView(View view) {

        RelativeLayout bmi_firstLL = (RelativeLayout) view.findViewById(R.id.bmi_firstLL);
        RelativeLayout bmi_secondLL = (RelativeLayout) view.findViewById(R.id.bmi_secondLL);
        RelativeLayout bmi_thirdLL = (RelativeLayout) view.findViewById(R.id.bmi_thirdLL);
        RelativeLayout bmi_fourthLL = (RelativeLayout) view.findViewById(R.id.bmi_fourthLL);
        RelativeLayout bmi_fifthLL = (RelativeLayout) view.findViewById(R.id.bmi_fifthLL);
        RelativeLayout inside_firstll = (RelativeLayout) view.findViewById(R.id.inside_firstll);
        RelativeLayout inside_secondll = (RelativeLayout) view.findViewById(R.id.inside_secondll);
        RelativeLayout inside_thirdll = (RelativeLayout) view.findViewById(R.id.inside_thirdll);
        RelativeLayout inside_fourthll = (RelativeLayout) view.findViewById(R.id.inside_fourthll);
        RelativeLayout inside_fifthll = (RelativeLayout) view.findViewById(R.id.inside_fifthll);
        String userBMI;

        // When arguments are present, the stored measurements are not read at all.
        if(getArguments() != null){
            userBMI = getArguments().getString("user_bmi");
        }else {
            String selectedLabel = PreferenceUtils.getMeasurementChoosed(getActivity());
            // Measurement choice "2" is the only case that passes the centimetre height; other
            // choices pass an empty string in its place.
            if (!TextUtils.isEmpty(selectedLabel) && selectedLabel.equalsIgnoreCase("2")) {
                userBMI = AppUtility.getBMI(PreferenceUtils.getUserCurrentWeight(getActivity()), PreferenceUtils.getUserHeight(getActivity()), selectedLabel, PreferenceUtils.getUserHeightCM(getActivity()));
            } else {
                userBMI = AppUtility.getBMI(PreferenceUtils.getUserCurrentWeight(getActivity()), PreferenceUtils.getUserHeight(getActivity()), selectedLabel, "");
            }
        }
        // All five rows are reset to the not-selected size first, so only the matched row ends up
        // with the selected size.
        setLayoutParams(bmi_firstLL, getResources().getInteger(R.integer.bmi_not_selected_width), getResources().getInteger(R.integer.bmi_not_selected_height));
        setLayoutParams(bmi_secondLL, getResources().getInteger(R.integer.bmi_not_selected_width), getResources().getInteger(R.integer.bmi_not_selected_height));
        setLayoutParams(bmi_thirdLL, getResources().getInteger(R.integer.bmi_not_selected_width), getResources().getInteger(R.integer.bmi_not_selected_height));
        setLayoutParams(bmi_fourthLL, getResources().getInteger(R.integer.bmi_not_selected_width), getResources().getInteger(R.integer.bmi_not_selected_height));
        setLayoutParams(bmi_fifthLL, getResources().getInteger(R.integer.bmi_not_selected_width), getResources().getInteger(R.integer.bmi_not_selected_height));
        // An empty BMI string leaves every row at the not-selected size with its layout
        // background. A non-empty string must parse as a float.
        if (!userBMI.equalsIgnoreCase("")) {
            // Example: 27.3 fails the three higher checks and matches 25 to under 30, so the
            // fourth row is enlarged and highlighted and the other four get the normal background.
            // A parsed NaN fails every comparison and selects no row.
            float mCurrentBmiVal = Float.parseFloat(userBMI);
            // Rows run from the highest band to the lowest. The first row is 40 and above, then
            // 35 to under 40, 30 to under 35, 25 to under 30, and the fifth row is under 25.
            if (mCurrentBmiVal >= 40f) {
                setLayoutParams(bmi_firstLL, getResources().getInteger(R.integer.bmi_selected_width), getResources().getInteger(R.integer.bmi_selected_height));
                setInsideLayoutParams(inside_firstll);
                bmi_firstLL.setBackgroundResource(R.drawable.bmi_selected_bg);
                bmi_secondLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_thirdLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fourthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fifthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
            } else if (mCurrentBmiVal >= 35.0f && mCurrentBmiVal < 40f) {
                setLayoutParams(bmi_secondLL, getResources().getInteger(R.integer.bmi_selected_width), getResources().getInteger(R.integer.bmi_selected_height));
                setInsideLayoutParams(inside_secondll);
                bmi_secondLL.setBackgroundResource(R.drawable.bmi_selected_bg);
                bmi_firstLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_thirdLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fourthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fifthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
            } else if (mCurrentBmiVal >= 30.0f && mCurrentBmiVal < 35f) {
                setLayoutParams(bmi_thirdLL, getResources().getInteger(R.integer.bmi_selected_width), getResources().getInteger(R.integer.bmi_selected_height));
                setInsideLayoutParams(inside_thirdll);
                bmi_thirdLL.setBackgroundResource(R.drawable.bmi_selected_bg);
                bmi_firstLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_secondLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fourthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fifthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
            } else if (mCurrentBmiVal >= 25.0f && mCurrentBmiVal < 30f) {
                setLayoutParams(bmi_fourthLL, getResources().getInteger(R.integer.bmi_selected_width), getResources().getInteger(R.integer.bmi_selected_height));
                setInsideLayoutParams(inside_fourthll);
                bmi_fourthLL.setBackgroundResource(R.drawable.bmi_selected_bg);
                bmi_firstLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_secondLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_thirdLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fifthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
            } else if (mCurrentBmiVal < 25f) {
                setLayoutParams(bmi_fifthLL, getResources().getInteger(R.integer.bmi_selected_width), getResources().getInteger(R.integer.bmi_selected_height));
                setInsideLayoutParams(inside_fifthll);
                bmi_fifthLL.setBackgroundResource(R.drawable.bmi_selected_bg);
                bmi_firstLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_secondLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_thirdLL.setBackgroundResource(R.drawable.bmi_normal_bg);
                bmi_fourthLL.setBackgroundResource(R.drawable.bmi_normal_bg);
            }
        }
    }
    /** Sizes a BMI row; the width is 510 dp minus the given value **/
    private void setLayoutParams(RelativeLayout rLayout, int layoutWidth, int layoutHeight) {
        // For example, a width resource of 60 gives 450 dp. Both sizes go through
        // getConvertedValue and are then cast down to whole pixels.
        final LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                (int) getConvertedValue(510 - layoutWidth), (int) getConvertedValue(layoutHeight));
        // These margins are raw pixels, not dp, so the 20 px top gap looks smaller on denser
        // screens.
        rlp.setMargins(0, 20, 0, 0);
        rlp.gravity = Gravity.CENTER_HORIZONTAL;
        rLayout.setLayoutParams(rlp);
    }

    private void setInsideLayoutParams(RelativeLayout rLayout) {
        // Reuses the inner layout's existing params, which this cast requires to be RelativeLayout
        // params. Only the 15 px side margins change.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rLayout.getLayoutParams();
        layoutParams.setMargins(15, 0, 15, 0);
        rLayout.setLayoutParams(layoutParams);
    }

    /** Converts a dp value to pixels **/
    private float getConvertedValue(int value) {
        // Example: 100 dp at a display density of 2.0 gives 200 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
