/*
 * Collects a supplement's brand, product name, serving size and nutrient amounts from a form, and
 * builds an NT_FoodBean from them when Save is tapped. onCreateView inflates the layout and
 * initializeGUI binds every field, reads an optional "food_name" argument and wires Save to
 * getUserInput and Cancel to popOneFragments. getUserInput checks the product name and calories,
 * splits the serving size into a count and a unit, and passes the bean to each active
 * AddReminderFragment or EditReminderFragment before popping this screen. The host activity must
 * be a LandingScreen, because both buttons cast getActivity() to it.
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
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;

import java.util.List;

/**
 * Holds no saved state: each Save builds a new bean from whatever text the fields contain at that
 * moment.
 */
public class QuickAddVitaminFragment extends Fragment {

    /**
     * One EditText per form input, assigned in initializeViewControls and read only in
     * getUserInput.
     */
    private EditText editViewBrandName, editViewProductName, editViewServingSize, editViewCalories, editViewprotein, editViewCarbs, editViewSuger, editViewFat, editViewFiber, editViewCalcium, editViewPotassium, editViewVitamin_d, editViewCholine, editViewCopper, editViewFolate, editViewMagnesium, editViewNiacin, editViewVitamin_b12, editViewPhosphorus, editViewPantothenic_acid;
    private EditText editViewRetinol, editViewRiboflavin, editViewSelenium, editViewThiamin, editViewVitamin_e_added, editViewVitamin_a, editViewVitamin_b6, editViewVitamin_k, editViewZinc, editViewCarotene_beta;
    private EditText editViewFolic_acid, editViewManganese, editViewIron, editViewVitamin_c, editViewCholesterol, editViewSodium;
    private TextView txtViewSave, txtViewCancel;
    /**
     * Comes from the "food_name" argument; if that is absent it is filled from the typed product
     * name on the first valid Save and kept for later Saves.
     */
    private String foodName;
    /**
     * The most recently built bean; it is replaced on every valid Save.
     */
    private NT_FoodBean mFoodObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> QuickAddVitaminFragment IS OPENED");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_quick_add_vitamin, container, false);
        initializeGUI(view);
        return view;
    }

    private void initializeGUI(View view) {
        // This analytics event fires each time the view is created, including when the screen is
        // shown again from the back stack.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerNutritionFactScreen-Open");
        initializeViewControls(view);
        // Without arguments foodName stays null until getUserInput fills it.
        if (getArguments() != null) {
            foodName = getArguments().getString("food_name");
        }
        txtViewSave.setOnClickListener(view1 -> getUserInput());

        // Cancel discards all input; nothing is sent to the reminder fragments.
        txtViewCancel.setOnClickListener(view12 -> ((LandingScreen) getActivity()).popOneFragments());
    }


    /**
     * Must run before the listeners are set and before any Save; an id missing from the layout
     * leaves a null field, and getUserInput then throws on it.
     */
    private void initializeViewControls(View view) {
        editViewBrandName = view.findViewById(R.id.editText_brand_name);
        editViewProductName = view.findViewById(R.id.editText_product_name);
        editViewServingSize = view.findViewById(R.id.editText_serving_size);
        editViewCalories = view.findViewById(R.id.editText_calories);
        editViewprotein = view.findViewById(R.id.editText_protein);
        editViewCarbs = view.findViewById(R.id.editText_carbs);
        editViewSuger = view.findViewById(R.id.editText_suger);
        editViewFat = view.findViewById(R.id.editText_total_fat);
        editViewFiber = view.findViewById(R.id.editText_total_fiber);
        editViewCalcium = view.findViewById(R.id.editText_calcium);
        editViewPotassium = view.findViewById(R.id.editText_potassium);
        editViewVitamin_d = view.findViewById(R.id.editText_vitamin_d);
        editViewCholine = view.findViewById(R.id.editText_choline);
        editViewCopper = view.findViewById(R.id.editText_copper);
        editViewFolate = view.findViewById(R.id.editText_folate);
        editViewMagnesium = view.findViewById(R.id.editText_magnesium);
        editViewNiacin = view.findViewById(R.id.editText_niacin);
        editViewVitamin_b12 = view.findViewById(R.id.editText_vitamin_b12);
        editViewPhosphorus = view.findViewById(R.id.editText_phosphorus);
        editViewPantothenic_acid = view.findViewById(R.id.editText_pantothenic_acid);
        editViewRetinol = view.findViewById(R.id.editText_retinol);
        editViewRiboflavin = view.findViewById(R.id.editText_riboflavin);
        editViewSelenium = view.findViewById(R.id.editText_selenium);
        editViewThiamin = view.findViewById(R.id.editText_thiamin);
        editViewVitamin_e_added = view.findViewById(R.id.editText_vitamin_e);
        editViewVitamin_a = view.findViewById(R.id.editText_vitamin_a);
        editViewVitamin_b6 = view.findViewById(R.id.editText_vitamin_b6);
        editViewVitamin_k = view.findViewById(R.id.editText_vitamin_k);
        editViewZinc = view.findViewById(R.id.editText_zinc);
        editViewCarotene_beta = view.findViewById(R.id.editText_carotene_beta);
        editViewFolic_acid = view.findViewById(R.id.editText_folic_acid);
        editViewManganese = view.findViewById(R.id.editText_manganese);
        editViewIron = view.findViewById(R.id.editText_iron);
        editViewVitamin_c = view.findViewById(R.id.editText_vitamin_c);
        editViewCholesterol = view.findViewById(R.id.editText_cholesterol);
        editViewSodium = view.findViewById(R.id.editText_sodium);
        txtViewSave = view.findViewById(R.id.nut_save);
        txtViewCancel = view.findViewById(R.id.nut_cancel);

    }


    /**
     * Only the serving size is trimmed; every other value is passed on exactly as typed, with no
     * numeric parsing, so any text entered reaches the bean unchanged.
     */
    private void getUserInput() {
        String editViewBrandName_data = editViewBrandName.getText().toString();
        String editViewProductName_data = editViewProductName.getText().toString();
        String editViewServingSize_data = editViewServingSize.getText().toString().trim();
        String editViewCalories_data = editViewCalories.getText().toString();
        String editViewprotein_data = editViewprotein.getText().toString();
        String editViewCarbs_data = editViewCarbs.getText().toString();
        String editViewSuger_data = editViewSuger.getText().toString();
        String editViewFat_data = editViewFat.getText().toString();
        String editViewFiber_data = editViewFiber.getText().toString();
        String editViewCalcium_data = editViewCalcium.getText().toString();
        String editViewPotassium_data = editViewPotassium.getText().toString();
        String editViewVitamin_d_data = editViewVitamin_d.getText().toString();
        String editViewCholine_data = editViewCholine.getText().toString();
        String editViewCopper_data = editViewCopper.getText().toString();
        String editViewFolate_data = editViewFolate.getText().toString();
        String editViewMagnesium_data = editViewMagnesium.getText().toString();
        String editViewNiacin_data = editViewNiacin.getText().toString();
        String editViewVitamin_b12_data = editViewVitamin_b12.getText().toString();
        String editViewPhosphorus_data = editViewPhosphorus.getText().toString();
        String editViewPantothenic_acid_data = editViewPantothenic_acid.getText().toString();
        String editViewRetinol_data = editViewRetinol.getText().toString();
        String editViewRiboflavin_data = editViewRiboflavin.getText().toString();
        String editViewSelenium_data = editViewSelenium.getText().toString();
        String editViewThiamin_data = editViewThiamin.getText().toString();
        String editViewVitamin_e_data = editViewVitamin_e_added.getText().toString();
        String editViewVitamin_a_data = editViewVitamin_a.getText().toString();
        String editViewVitamin_b6_data = editViewVitamin_b6.getText().toString();
        String editViewVitamin_k_data = editViewVitamin_k.getText().toString();
        String editViewZinc_data = editViewZinc.getText().toString();
        String editViewCarotene_beta_data = editViewCarotene_beta.getText().toString();
        String editViewFolic_acid_data = editViewFolic_acid.getText().toString();
        String editViewManganese_data = editViewManganese.getText().toString();
        String editViewIron_data = editViewIron.getText().toString();
        String editViewVitamin_c_data = editViewVitamin_c.getText().toString();
        String editViewCholesterol_data = editViewCholesterol.getText().toString();
        String editViewSodium_data = editViewSodium.getText().toString();

        // The checks run in order and stop at the first failure, so a form missing both product
        // name and calories shows only the product-name message.
        if (editViewProductName_data.equalsIgnoreCase(AppConstant.EMPTY_STRING))
        {
            NutUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_product_name));
            return;
        }else if (editViewCalories_data.equalsIgnoreCase(AppConstant.EMPTY_STRING))
        {
            NutUtility.showDoalogPopUp(getActivity(), getString(R.string.enter_calories));
            return;
        }else {
            // A name passed as an argument takes precedence: the typed product name is then used
            // only for the check above and is not placed in the bean.
            if (foodName == null) {
                foodName = editViewProductName_data;
            }
            // Stays empty when the serving size has no space, and the whole serving text becomes
            // the serving-size value.
            String units = "";
            try {
                // Splits at runs of spaces and keeps only the first two tokens. For "2 tablets", units
                // becomes "2" and the serving-size value becomes "tablets". "1 soft gel" drops
                // "gel". Since the text is trimmed, any run of spaces has text on both sides, so at
                // least two tokens exist.
                if (editViewServingSize_data.contains(" ")) {
                    String[] servingSize = editViewServingSize_data.split(" +");
                    units = servingSize[0];
                    editViewServingSize_data = servingSize[1];
                }
            } catch (Exception e) {
                // The failure is only logged, and whatever units held before it is kept.
                e.printStackTrace();
            }
            // The constructor arguments are positional, so adding or moving a nutrient means
            // matching the NT_FoodBean constructor order exactly; the literal "0" and "" values
            // fill slots this form has no input for. The item id comes fresh from
            // NutUtility.getItemID() on each Save.
            mFoodObj = new NT_FoodBean("", NutUtility.getItemID(), foodName, "0",
                    editViewBrandName_data,
                    editViewCalories_data,
                    editViewFat_data, "0", "0", "0", "0",
                    editViewCholesterol_data,
                    editViewSodium_data,
                    editViewCarbs_data,
                    editViewSuger_data,
                    editViewprotein_data,
                    units,
                    editViewServingSize_data,
                    "0", "0", "0",
                    "0", "0", "0",
                    "0",
                    "1",
                    editViewFiber_data, editViewCalcium_data, "", "",
                    "", "", editViewPotassium_data,
                    "",
                    editViewVitamin_d_data, "",
                    "",
                    "",
                    editViewCholine_data,
                    editViewCopper_data,
                    editViewFolate_data,
                    editViewMagnesium_data,
                    editViewNiacin_data,
                    editViewVitamin_b12_data,
                    editViewPhosphorus_data,
                    editViewPantothenic_acid_data,
                    editViewRetinol_data,
                    editViewRiboflavin_data,
                    editViewSelenium_data,
                    editViewThiamin_data,
                    editViewVitamin_e_data,
                    "",
                    "",
                    editViewVitamin_b6_data,
                    editViewVitamin_k_data,
                    editViewZinc_data,
                    editViewCarotene_beta_data,
                    editViewFolic_acid_data,
                    editViewManganese_data,
                    editViewVitamin_a_data,
                    editViewIron_data,
                    editViewVitamin_c_data);


            // Reads the fragments the LandingScreen reports as active, so a reminder screen is
            // notified only if it is still in that list.
            List<Fragment> fragments = ((LandingScreen) getActivity()).getActiveFragments();

            // Every matching fragment is notified, so an add screen and an edit screen that are
            // both active receive the same bean object; this screen is popped only after that, and
            // only on the valid path.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof AddReminderFragment) {
                    ((AddReminderFragment) fragment).quickAddVitaminAddedObserver(mFoodObj);
                } else if (fragment instanceof EditReminderFragment) {
                    ((EditReminderFragment) fragment).quickAddVitaminEditObserver(mFoodObj);
                }
            }

            ((LandingScreen) getActivity()).popOneFragments();
        }
    }

}
