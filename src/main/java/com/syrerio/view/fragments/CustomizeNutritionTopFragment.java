/*
 * Shows one tappable layout whose click opens CustomizeDailyLogSliderFragment through
 * LandingScreen.moveToFragment, so the hosting activity must be a LandingScreen.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;

public class CustomizeNutritionTopFragment extends Fragment implements View.OnClickListener{
    private LinearLayout customize_main_ll;

    /**
     * Factory with no arguments; it does the same as calling the constructor.
     */
    public static CustomizeNutritionTopFragment newInstance() {
        return new CustomizeNutritionTopFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> " + "CustomizeNutritionTopFragment" + " IS OPENED");
        View view = inflater.inflate(R.layout.fragment_customize_nutrition_top, container, false);
        initializeGUI(view);
        return view;
    }

    private void initializeGUI(View view) {
        customize_main_ll = (LinearLayout) view.findViewById(R.id.customize_main_ll);
        customize_main_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the customize layout is registered with this listener, so other views never reach
        // it.
        if (view == customize_main_ll) {
            ((LandingScreen) getActivity()).moveToFragment(new CustomizeDailyLogSliderFragment(),null,true);
        }
    }
}
