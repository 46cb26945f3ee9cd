package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;

/**
 * Fragment for entering a food's name and nutrient values. It listens for field focus, clicks and
 * wheel picker selections.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * mFoodObj receives the edited name on save. mTempFoodObj is only read on the delete path.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;
    private EditText txtViewH1;
    private EditText txtViewProtein, txtViewTotalfat, txtViewSaturated;
    private EditText txtViewPolyunSaturated, txtViewMonounSaturated, txtViewTrans, txtViewCholesterol, txtViewSodium, txtViewSugar;
    private EditText txtViewFiber, txtViewCalcium, txtViewPotassium, txtViewIron, txtViewVitaminC;
    private EditText txtViewVitaminA;
    private EditText txtViewNutFacts, txtViewCarbohydrates;
    private EditText txtViewAddedSugar, txtViewSugarAlcohols, txtViewFolicAcid, txtViewNetCarbs, txtViewVitaminD, txtViewVitaminE;
    private EditText txtViewVitaminK, txtViewThiamine, txtViewRiboflavin, txtViewNiacin, txtViewPantothenicAcid, txtViewVitaminB6;
    private EditText txtViewFolateB9, txtViewVitaminB12, txtViewPhosphorus, txtViewMagnesium, txtViewCopper, txtViewManganese;
    private EditText txtViewSelenium, txtViewRetinol, txtViewZinc, txtViewCholine, txtViewCaroteneBeta;
    private android.content.Context mContext;

    /**
     * Defaults to false, so the add path is taken unless this flag is set.
     */
    private boolean isMyFoodClick = false;


    /**
     * Validates every field in a fixed order and stops at the first empty one, showing only that
     * field's message, so nothing is sent until all 41 fields hold text. Only the item name is
     * trimmed, so a nutrient field holding just spaces counts as filled.
     */
    private void checkContentValueThenSave() {

        String addquantity = txtViewH1.getText().toString().trim();
        String callories = txtViewNutFacts.getText().toString();
        String totalfat = txtViewTotalfat.getText().toString();
        String satrated_fat = txtViewSaturated.getText().toString();
        String polyunsaturatedFat = txtViewPolyunSaturated.getText().toString();
        String monosatrturated = txtViewMonounSaturated.getText().toString();
        String Tran_fat = txtViewTrans.getText().toString();
        String cholestrol = txtViewCholesterol.getText().toString();
        String sodium = txtViewSodium.getText().toString();
        String protien = txtViewProtein.getText().toString();
        String carbohydrates = txtViewCarbohydrates.getText().toString();
        String sugar = txtViewSugar.getText().toString();
        String fiber = txtViewFiber.getText().toString();
        String calcium = txtViewCalcium.getText().toString();
        String potassium = txtViewPotassium.getText().toString();
        String added_sugar = txtViewAddedSugar.getText().toString();
        String sugar_alcohol = txtViewSugarAlcohols.getText().toString();
        String net_carbs = txtViewNetCarbs.getText().toString();
        String iron = txtViewIron.getText().toString();
        String folic_acid = txtViewFolicAcid.getText().toString();
        String vitamin_a_rae = txtViewVitaminA.getText().toString();
        String vitamin_c = txtViewVitaminC.getText().toString();
        String vitamin_d_mcg = txtViewVitaminD.getText().toString();
        String vitamin_e_alpha_tocopherol = txtViewVitaminE.getText().toString();
        String vitamin_k = txtViewVitaminK.getText().toString();
        String thiamine = txtViewThiamine.getText().toString();
        String riboflavin = txtViewRiboflavin.getText().toString();
        String niacin = txtViewNiacin.getText().toString();
        String choline = txtViewCholine.getText().toString();
        String pantothenic_acid = txtViewPantothenicAcid.getText().toString();
        String vitamin_b6 = txtViewVitaminB6.getText().toString();
        String folate_dfe = txtViewFolateB9.getText().toString();
        String vitamin_b12 = txtViewVitaminB12.getText().toString();
        String retinol = txtViewRetinol.getText().toString();
        String phosphorus = txtViewPhosphorus.getText().toString();
        String magnesium = txtViewMagnesium.getText().toString();
        String zinc = txtViewZinc.getText().toString();
        String copper = txtViewCopper.getText().toString();
        String manganese = txtViewManganese.getText().toString();
        String selenium = txtViewSelenium.getText().toString();
        String carotene_beta = txtViewCaroteneBeta.getText().toString();

        // The name check comes first, so an empty name is reported before any nutrient. Moving a
        // check changes which message the user sees first.
        if (TextUtils.isEmpty(addquantity)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_item_name));
            return;
        }
        if (TextUtils.isEmpty(callories)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calories));
            return;
        }
        if (TextUtils.isEmpty(totalfat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_total_fat));
            return;
        }
        if (TextUtils.isEmpty(satrated_fat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_saturated_fat));
            return;
        }
        if (TextUtils.isEmpty(polyunsaturatedFat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_polyunsaturated_fat));
            return;
        }
        if (TextUtils.isEmpty(monosatrturated)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_monosaturated_fat));
            return;
        }
        if (TextUtils.isEmpty(Tran_fat)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.plase_enter_trans_fat));
            return;
        }
        if (TextUtils.isEmpty(cholestrol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_cholesterol));
            return;
        }
        if (TextUtils.isEmpty(sodium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sodium));
            return;
        }
        if (TextUtils.isEmpty(protien)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_protien));
            return;
        }
        if (TextUtils.isEmpty(carbohydrates)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carbohydrates));
            return;
        }
        if (TextUtils.isEmpty(sugar)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar));
            return;
        }
        if (TextUtils.isEmpty(fiber)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_fiber));
            return;
        }
        if (TextUtils.isEmpty(calcium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calcium_value));
            return;
        }
        if (TextUtils.isEmpty(potassium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_potassium));
            return;
        }
        if (TextUtils.isEmpty(added_sugar)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_added_sugar));
            return;
        }
        if (TextUtils.isEmpty(sugar_alcohol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar_alcohols));
            return;
        }
        if (TextUtils.isEmpty(net_carbs)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_net_carbs));
            return;
        }
        if (TextUtils.isEmpty(iron)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_iron));
            return;
        }
        if (TextUtils.isEmpty(folic_acid)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folic_acid));
            return;
        }
        if (TextUtils.isEmpty(vitamin_a_rae)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_a_rae));
            return;
        }
        if (TextUtils.isEmpty(vitamin_c)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_c));
            return;
        }
        if (TextUtils.isEmpty(vitamin_d_mcg)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_d_mcg));
            return;
        }
        if (TextUtils.isEmpty(vitamin_e_alpha_tocopherol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_e_alpha_tocopherol));
            return;
        }
        if (TextUtils.isEmpty(vitamin_k)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_k));
            return;
        }
        if (TextUtils.isEmpty(thiamine)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_thiamine));
            return;
        }
        if (TextUtils.isEmpty(riboflavin)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_riboflavin));
            return;
        }
        if (TextUtils.isEmpty(niacin)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_niacin));
            return;
        }
        if (TextUtils.isEmpty(choline)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_choline));
            return;
        }
        if (TextUtils.isEmpty(pantothenic_acid)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_pantothenic_acid));
            return;
        }
        if (TextUtils.isEmpty(vitamin_b6)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b6));
            return;
        }
        if (TextUtils.isEmpty(folate_dfe)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folate_dfe));
            return;
        }
        if (TextUtils.isEmpty(vitamin_b12)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b12));
            return;
        }
        if (TextUtils.isEmpty(retinol)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_retinol));
            return;
        }
        if (TextUtils.isEmpty(phosphorus)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_phosphorus));
            return;
        }
        if (TextUtils.isEmpty(magnesium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_magnesium));
            return;
        }
        if (TextUtils.isEmpty(zinc)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_zinc));
            return;
        }
        if (TextUtils.isEmpty(copper)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_copper));
            return;
        }
        if (TextUtils.isEmpty(manganese)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_manganese));
            return;
        }
        if (TextUtils.isEmpty(selenium)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_selenium));
            return;
        }
        if (TextUtils.isEmpty(carotene_beta)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carotene_beta));
            return;
        }
        // Only the item name is copied onto mFoodObj here, and it is set before the connectivity
        // check, so it stays changed even when no request is sent.
        mFoodObj.setItem_name(addquantity);

        // getActivity() is null once the fragment is detached, so the keyboard is only hidden
        // while attached. This runs before focus is cleared because hide_keyboard takes its window
        // token from the focused view.
        if (getActivity() != null) {
            hide_keyboard(getActivity());
        }
        clearFocusFromAllFields();
        // Without a connection nothing is sent and the user only sees a popup. mContext must
        // already be set, since both the check and the popup use it.
        if (AppUtility.isConnectivityAvailable(mContext)) {
            // isMyFoodClick picks the path: when true, the entry named by mTempFoodObj's item and
            // brand name is deleted, so mTempFoodObj must be non-null; when false, the food is
            // added.
            if (isMyFoodClick) {
                deleteMyFoodFromServerTask(mTempFoodObj.getItem_name(), mTempFoodObj.getBrand_name());
            } else {
                addFoodToServerTask();
            }
        } else {
            // Unlike the validation messages, this text is a literal, not a string resource.
            AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
        }
    }


    /**
     * Static, so it needs only an Activity and no fragment state. Flags are 0, so the keyboard is
     * hidden whichever way it was shown.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService may return null, and then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
