/*
 * Runs the first step of adding a custom food: the user enters a brand name, a description and a
 * serving size. The next button requires a description and then a serving size, and splits the
 * serving text into a quantity and a unit. It then moves to MyCreateFoodModule2 with those values
 * plus the incoming arguments. The fragment must be created with arguments, since they are read
 * unconditionally when the view is first built.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;

import java.util.ArrayList;

public class MyCreateFoodModule extends Fragment {


    private View view;
    private EditText editViewBrandName, editViewDescription, editViewServingSize;
    private TextView txtViewNext, selectedSectionTitle;
    /**
     * Defaults to 0, and getInt also yields 0 when the argument key is absent.
     */
    private Integer datCounter = Integer.valueOf(0);
    private String moduleTitle = null;
    private String moduleId = null;
    private String comingFrom = null;

    private final ArrayList<CustomizedMeal> mealSectionList = new ArrayList<CustomizedMeal>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> MyCreateFoodModule IS OPENED");
        // The view and its field contents survive a return from the back stack, because setup runs
        // only on the first inflate.
        if (view == null) {
            view = inflater.inflate(R.layout.nut_my_create_food_1, container, false);
            initializeGUI(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }


    private void initializeGUI(View view) {

        // Logged once per view creation, since this method is not re-run when the cached view is
        // reused.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerQuickAddScreen-Open");
        editViewBrandName = (EditText) view.findViewById(R.id.editText_brand_name);
        editViewDescription = (EditText) view.findViewById(R.id.editText_description);
        editViewServingSize = (EditText) view.findViewById(R.id.editText_serving_size);
        txtViewNext = (TextView) view.findViewById(R.id.nut_next);

        // These resets only happen on first creation; text typed before moving forward is still
        // there on return.
        editViewBrandName.setText("");
        editViewDescription.setText("");
        editViewServingSize.setText("");

        // getArguments must be non-null here, or these reads throw.
        datCounter = getArguments().getInt("selectedDateCounter");
        moduleTitle = getArguments().getString("moduleTitle");
        moduleId = getArguments().getString("moduleId");
        comingFrom = getArguments().getString("comingFrom");

        txtViewNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String brandName = editViewBrandName.getText().toString();
                String description = editViewDescription.getText().toString();
                String servingSize = editViewServingSize.getText().toString().trim();
                // The description is checked first, so when both fields are empty only the
                // description prompt appears.
                if (description.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                    showDialogPopUp(getString(R.string.please_enter_description));
                } else if (servingSize.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                    showDialogPopUp(getString(R.string.please_enter_serving_size));
                } else {
                    // Stays as the default when the serving text has no space, as in "cup", which
                    // then travels entirely as the unit.
                    String servingQty = "";
                    try {
                        // Splits on runs of spaces, for example "2 cups" gives quantity "2" and
                        // unit "cups". Because the text was trimmed, a space here means at least
                        // two parts exist. With no space the quantity stays "" and the whole text
                        // is the unit. With "1 1/2 cup" the quantity is "1", the unit is "1/2",
                        // and the rest is dropped.
                        if (servingSize.contains(" ")) {
                            String[] ser = servingSize.split(" +");
                            servingQty = ser[0];
                            servingSize = ser[1];
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Bundle quickAddBundle = new Bundle();
                    // The original arguments are nested whole under "bundle", and the four values
                    // read above are also copied to the top level.
                    quickAddBundle.putBundle("bundle", getArguments());
                    quickAddBundle.putString("brandName", brandName);
                    quickAddBundle.putString("description", description);
                    quickAddBundle.putString("servingQty", servingQty);
                    quickAddBundle.putString("servingUnit", servingSize);
                    // Servings per container is always sent as "1" from this screen.
                    quickAddBundle.putString("servingPerContainer", "1");
                    quickAddBundle.putInt("selectedDateCounter", datCounter);
                    quickAddBundle.putString("moduleTitle", moduleTitle);
                    quickAddBundle.putString("moduleId", moduleId);
                    quickAddBundle.putString("comingFrom", comingFrom);
                    ((LandingScreen) getActivity()).moveToFragment(new MyCreateFoodModule2(), quickAddBundle, true);
                }
            }
        });
    }


    /**
     * Delegates to the nutrition utility, using the host activity as the dialog's context.
     */
    private void showDialogPopUp(String strMeassage) {
        NutUtility.showDoalogPopUp(getActivity(), strMeassage);
    }


}
