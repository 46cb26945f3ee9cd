package com.syrerio.view.fragments;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;
import java.util.ArrayList;

/**
 * Detail screen for one food entry. It handles the servings picker (decimal keypad or fraction
 * wheels), the serving-unit wheel, favorites, recipe editing and the nutrient rows, and it saves
 * the entry with the chosen number of servings.
 */
public class AddFoodDetailFragment
        extends Fragment
        implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Read only when the serving unit is confirmed for BRANDED or BARCODE items. When true, the
     * conversion uses the heading string instead of the chosen wheel option.
     */
    private boolean isServingsOldAvail = false;

    private Context mContext;
    private LockableScrollView foodDetailFullLayout;
    private TextView txtViewNumOfServing;
    private boolean isNumServingChange;
    private ImageView imgViewFavorite;
    private RelativeLayout rLayoutFavorite, rLayoutServingSize, rLayoutServingNumber;

    private TextView decimalView, fractionView;
    private RelativeLayout pickerLayoutForNumberOfServings, pickerLLbackground;
    private RelativeLayout fraction_picker_ll, decimal_keyboard_ll;
    private boolean NumberServingPickerVisible;
    private RelativeLayout imgViewServingsTick, imgViewServingsCrossBtn;
    private RelativeLayout imgViewCopyFoodTick,imgViewCopyFoodCrossBtn;

    public boolean servingChangePickerVisible;

    private String mModuleTitle, mModuleId;

    /**
     * Number of servings last committed from the picker. It is saved as a string in nf_totalItem,
     * so 1.5f is stored as "1.5".
     */
    public float CONVERSION_COUNTER = 1.0f;

    private TextView btnViewTick;
    private boolean isFavorite = false;
    private ArrayList<String> myDecimalArrayList = new ArrayList<>();
    private ArrayList<FoodServingBean> myFoodServingsArray;
    private ArrayList<String> allServingOptions;

    public NT_FoodBean mFoodObj;
    public NT_FoodBean mTempFoodObj;
    private RelativeLayout fat_ll, satFat_ll, polyFat_ll, mono_ll, transFat_ll, carbs_ll, fiber_ll, sugar_ll;
    private RelativeLayout sugarAlcohols_ll, netCarbs_ll, addedSugar_ll;
    private LinearLayout calLinearLL, protein_ll, choles_ll, sodium_ll, calcium_ll, iron_ll, folicAcid_ll, vitaminA_ll, vitaminC_ll, vitaminD_ll, vitaminE_ll, vitaminK_ll;
    private LinearLayout thiamine_ll, riboflavin_ll, niacin_ll, choline_ll, pantothenicAcid_ll, vitaminB6_ll, folateB9_ll, vitaminB12_ll, retinol_ll;
    private LinearLayout phosphorus_ll, magnesium_ll, zinc_ll, copper_ll, manganese_ll, selenium_ll, potassium_ll, caroteneBeta_ll;
    private EditText txtViewNutFacts, txtViewTotalfat, txtViewSaturated, txtViewPolyunSaturated,txtViewMonounSaturated,
            txtViewTrans, txtViewCholesterol, txtViewSodium, txtViewCarbohydrates, txtViewFiber, txtViewSugar, txtViewProtein;
    private EditText txtViewSugarAlcohols, txtViewNetCarbs, txtViewAddedSugar;
    private EditText txtViewCalcium, txtViewIron, txtViewFolicAcid, txtViewVitaminA, txtViewVitaminC, txtViewVitaminD,
            txtViewVitaminE, txtViewVitaminK;
    private EditText txtViewThiamine, txtViewRiboflavin, txtViewNiacin, txtViewCholine, txtViewPantothenicAcid, txtViewVitaminB6, txtViewFolateB9, txtViewVitaminB12, txtViewRetinol;
    private EditText txtViewPhosphorus, txtViewMagnesium, txtViewZinc, txtViewCopper, txtViewManganese, txtViewSelenium, txtViewPotassium, txtViewCaroteneBeta;
    private LinearLayout txtViewTimeStamp, txtViewEditRecipes;

    @SuppressWarnings("SpellCheckingInspection")
    private String mCurrentDate, servingUnitHeadingStr;
    @SuppressWarnings("SpellCheckingInspection")
    private int servingsPositionSelected = 50;

    @Override
    public void onClick(View v) {
        // These pre-steps run on every click before the dispatch below. Any click closes the
        // serving-unit wheel.
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }
        // Switching between the decimal and fraction tabs must keep the number picker open. Every
        // other click closes it.
        if (NumberServingPickerVisible && v != fractionView && v != decimalView) {
            closeNumberServingWheelPicker();
        }
        // An uncommitted entry is discarded when the user clicks anything except the servings
        // tick. The field then shows the saved servings again.
        if (!isNumServingChange && v != imgViewServingsTick) {
            setPreviousNumberServings();
        }
        if (v == btnViewTick) {
            hide_keyboard(getActivity());
            mFoodObj.setNf_date(mCurrentDate);
            // The committed servings count goes into the saved entry. A number still being typed
            // in the picker is never used here.
            mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
            mFoodObj.setNf_type(mModuleTitle);
            if (mModuleId != null)
                mFoodObj.setNf_type_personal(mModuleId);
            checkContentValueThenSave();

        } else if (v == rLayoutServingNumber) {
            AddFoodDetailFragment.hide_keyboard(getActivity());
            // Each opening of the picker starts with an empty decimal list.
            myDecimalArrayList = new ArrayList<>();
            // The open animation plays only when the picker is hidden, so reopening it does not
            // replay the animation.
            if (!NumberServingPickerVisible) {
                Animation pickerAnimation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.serving_picker_open);
                pickerLayoutForNumberOfServings.startAnimation(pickerAnimation);
            }
            // Opening always lands on the decimal tab by running the same branch as a tap on that
            // tab.
            decimalView.performClick();
        } else if (v == imgViewServingsTick) {
            closeNumberServingWheelPicker();

            String serving = txtViewNumOfServing.getText().toString();
            // Empty text, a lone "." and anything checkValueOtherThanFloat flags are rejected, and
            // the saved value is restored. A parse failure falls back the same way.
            if (!TextUtils.isEmpty(serving) && !serving.equalsIgnoreCase(".") && !checkValueOtherThanFloat(serving)) {
                try {
                    isNumServingChange = true;
                    CONVERSION_COUNTER = Float.parseFloat(serving);
                    initializeValuesForServingsChange();
                } catch (Exception ignored) {
                    setPreviousNumberServings();
                }
            } else {
                setPreviousNumberServings();
            }
        } else if (v == imgViewServingsCrossBtn) {
            closeNumberServingWheelPicker();
            setPreviousNumberServings();
        } else if (v == decimalView) {
            setDecimalTabSelected();
            NumberServingPickerVisible = true;

            decimal_keyboard_ll.setVisibility(View.VISIBLE);
            fraction_picker_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
            pickerLLbackground.setVisibility(View.VISIBLE);
            pickerLayoutForNumberOfServings.bringToFront();
            // While the picker is open, saving is blocked and the page cannot scroll. Both must be
            // restored when the picker closes.
            btnViewTick.setClickable(false);
            foodDetailFullLayout.setScrollingEnabled(false);
        } else if (v == fractionView) {

            setFractionTabSelected();
            NumberServingPickerVisible = true;
            setDataInNumberServingPicker();

            fraction_picker_ll.setVisibility(View.VISIBLE);
            decimal_keyboard_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
            pickerLLbackground.setVisibility(View.VISIBLE);
            pickerLayoutForNumberOfServings.bringToFront();
            btnViewTick.setClickable(false);
            foodDetailFullLayout.setScrollingEnabled(false);

        } else if (v == rLayoutServingSize) {
            //Open the serving unit chooser
            String own_UUID = mTempFoodObj.getItem_id();
            // Item ids starting with COMMON, BRANDED, BARCODE or SMART choose their unit from the
            // wheel. Any other id goes to chooseServingSizeMethod. This needs a non-null item id,
            // because startsWith on null throws.
            if (own_UUID.startsWith("COMMON")) {
                servingsPositionSelected = 50;

                if (allServingOptions == null) {
                    allServingOptions = new ArrayList<>();
                }
                if (myFoodServingsArray == null) {
                    myFoodServingsArray = new ArrayList<>();
                }
                // An empty options list opens nothing.
                if (allServingOptions.size() > 0) {
                    showAllServingTypeMethod(allServingOptions);
                }
            } else if (own_UUID.startsWith("BRANDED") || own_UUID.startsWith("BARCODE")) {
                servingsPositionSelected = 50;
                if (allServingOptions == null) {
                    allServingOptions = new ArrayList<>();
                }
                if (myFoodServingsArray == null) {
                    myFoodServingsArray = new ArrayList<>();
                }
                if (allServingOptions.size() > 0)
                    showAllServingTypeMethod(allServingOptions);
            } else if (own_UUID.startsWith("SMART")) {
                servingsPositionSelected = 50;
                if (allServingOptions == null) {
                    allServingOptions = new ArrayList<>();
                }
                if (myFoodServingsArray == null) {
                    myFoodServingsArray = new ArrayList<>();
                }
                if (allServingOptions.size() > 0)
                    showAllServingTypeMethod(allServingOptions);

            } else {
                hide_keyboard(getActivity());
                chooseServingSizeMethod();
            }

        } else if (v == imgViewCopyFoodTick) {
            if (servingChangePickerVisible) {
                closeServingWheelPicker();
            }
            @SuppressWarnings("SpellCheckingInspection") String item_UUID = mTempFoodObj.getItem_id();
            // COMMON and SMART always convert by the option picked on the wheel. BRANDED and
            // BARCODE do so only when isServingsOldAvail is false. All other ids convert by
            // servingUnitHeadingStr.
            if (item_UUID.startsWith("COMMON") || item_UUID.startsWith("SMART")) {
                convertValuesAsPerServingChoose();
            } else if (item_UUID.startsWith("BRANDED") || item_UUID.startsWith("BARCODE")) {
                if (isServingsOldAvail) {
                    convertValuesAsPerNeeded(servingUnitHeadingStr);
                } else {
                    convertValuesAsPerServingChoose();
                }
            } else {
                convertValuesAsPerNeeded(servingUnitHeadingStr);
            }
        } else if (v == imgViewCopyFoodCrossBtn) {
            if (servingChangePickerVisible) {
                closeServingWheelPicker();
            }
        } else if (v == rLayoutFavorite) {
            clearFocusFromAllFields();
            mFoodObj.setNf_date(mCurrentDate);
            mFoodObj.setNf_type(mModuleTitle);
            if (mModuleId != null)
                mFoodObj.setNf_type_personal(mModuleId);

            // The star changes before the server call is made. Removal is keyed by item name and
            // brand name.
            if (isFavorite) {
                imgViewFavorite.setSelected(false);
                isFavorite = false;
                deleteFavFoodFromServerTask(mFoodObj.getItem_name(), mFoodObj.getBrand_name());
            } else {
                imgViewFavorite.setSelected(true);
                isFavorite = true;
                // The current servings count is stored before adding, so the favorite keeps that
                // amount.
                mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
                addFavFoodToServerTask();
            }
        } else if (v == txtViewEditRecipes) {
            Bundle bundle = new Bundle();
            bundle.putString("selectedDate", mCurrentDate);
            bundle.putString("moduleTitle", mModuleTitle);
            bundle.putString("recipe_name", mFoodObj.getMeal_name());
            bundle.putString("recipe_id", mFoodObj.getMeal_id());
            bundle.putString("recipeServingSize", mFoodObj.getNf_serving_size_qty());
            bundle.putBoolean("isEditRecipe", true);
            bundle.putString("moduleId", mModuleId);
            // A detached fragment has no activity, so navigation is skipped. The host is expected
            // to be a LandingScreen.
            if (getActivity() != null) {
                ((LandingScreen) getActivity()).moveToFragment(new RecipeCreatorNewFragment(), bundle, true);
            }
        } else if (v == calLinearLL) {
            AppUtility.setEditTextFocus(txtViewNutFacts, mContext);
        } else if (v == protein_ll) {
            AppUtility.setEditTextFocus(txtViewProtein, mContext);
        } else if (v == carbs_ll) {
            AppUtility.setEditTextFocus(txtViewCarbohydrates, mContext);
        } else if (v == sugar_ll) {
            AppUtility.setEditTextFocus(txtViewSugar, mContext);
        } else if (v == fiber_ll) {
            AppUtility.setEditTextFocus(txtViewFiber, mContext);
        } else if (v == fat_ll) {
            AppUtility.setEditTextFocus(txtViewTotalfat, mContext);
        } else if (v == satFat_ll) {
            AppUtility.setEditTextFocus(txtViewSaturated, mContext);
        } else if (v == polyFat_ll) {
            AppUtility.setEditTextFocus(txtViewPolyunSaturated, mContext);
        } else if (v == mono_ll) {
            AppUtility.setEditTextFocus(txtViewMonounSaturated, mContext);
        } else if (v == transFat_ll) {
            AppUtility.setEditTextFocus(txtViewTrans, mContext);
        } else if (v == choles_ll) {
            AppUtility.setEditTextFocus(txtViewCholesterol, mContext);
        } else if (v == sodium_ll) {
            AppUtility.setEditTextFocus(txtViewSodium, mContext);
        } else if (v == calcium_ll) {
            AppUtility.setEditTextFocus(txtViewCalcium, mContext);
        } else if (v == iron_ll) {
            AppUtility.setEditTextFocus(txtViewIron, mContext);
        } else if (v == folicAcid_ll) {
            AppUtility.setEditTextFocus(txtViewFolicAcid, mContext);
        } else if (v == vitaminA_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminA, mContext);
        } else if (v == vitaminC_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminC, mContext);
        } else if (v == vitaminD_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminD, mContext);
        } else if (v == vitaminE_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminE, mContext);
        } else if (v == vitaminK_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminK, mContext);
        } else if (v == thiamine_ll) {
            AppUtility.setEditTextFocus(txtViewThiamine, mContext);
        } else if (v == riboflavin_ll) {
            AppUtility.setEditTextFocus(txtViewRiboflavin, mContext);
        } else if (v == niacin_ll) {
            AppUtility.setEditTextFocus(txtViewNiacin, mContext);
        } else if (v == choline_ll) {
            AppUtility.setEditTextFocus(txtViewCholine, mContext);
        } else if (v == pantothenicAcid_ll) {
            AppUtility.setEditTextFocus(txtViewPantothenicAcid, mContext);
        } else if (v == vitaminB6_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminB6, mContext);
        } else if (v == folateB9_ll) {
            AppUtility.setEditTextFocus(txtViewFolateB9, mContext);
        } else if (v == vitaminB12_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminB12, mContext);
        } else if (v == retinol_ll) {
            AppUtility.setEditTextFocus(txtViewRetinol, mContext);
        } else if (v == phosphorus_ll) {
            AppUtility.setEditTextFocus(txtViewPhosphorus, mContext);
        } else if (v == magnesium_ll) {
            AppUtility.setEditTextFocus(txtViewMagnesium, mContext);
        } else if (v == zinc_ll) {
            AppUtility.setEditTextFocus(txtViewZinc, mContext);
        } else if (v == copper_ll) {
            AppUtility.setEditTextFocus(txtViewCopper, mContext);
        } else if (v == manganese_ll) {
            AppUtility.setEditTextFocus(txtViewManganese, mContext);
        } else if (v == selenium_ll) {
            AppUtility.setEditTextFocus(txtViewSelenium, mContext);
        } else if (v == potassium_ll) {
            AppUtility.setEditTextFocus(txtViewPotassium, mContext);
        } else if (v == caroteneBeta_ll) {
            AppUtility.setEditTextFocus(txtViewCaroteneBeta, mContext);
        } else if (v == addedSugar_ll) {
            AppUtility.setEditTextFocus(txtViewAddedSugar, mContext);
        } else if (v == sugarAlcohols_ll) {
            AppUtility.setEditTextFocus(txtViewSugarAlcohols, mContext);
        } else if (v == netCarbs_ll) {
            AppUtility.setEditTextFocus(txtViewNetCarbs, mContext);
        } else if (v == txtViewTimeStamp) {
            showFoodLogTimePickerDialog();
        }
    }

    /**
     * Restores the servings field from the saved entry. If the serving size parses as exactly 1,
     * nf_totalItem is shown. Otherwise the serving size itself is shown. For example, a size of
     * "2" shows 2, and a size of "1" with total "1.5" shows 1.5.
     */
    private void setPreviousNumberServings() {
        String conversionCounter = mFoodObj.getNf_totalItem();
        String servingSize = mFoodObj.getNf_serving_size_qty();
        float previousServing = 1.0f;
        try {
            float servingSizeValue = Float.parseFloat(servingSize);
            // RECIPE ids skip this step and keep 1.0. A null id or an unparsable total lands in
            // the catch and shows the serving size instead.
            try {
                // Recipes always fall back to a single serving
                if (!mFoodObj.getItem_id().startsWith("RECIPE"))
                    previousServing = servingSizeValue == 1.0f ? Float.parseFloat(conversionCounter) : servingSizeValue;
            } catch (Exception e) {
                previousServing = servingSizeValue;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtViewNumOfServing.setText(roundTwoDecimals(previousServing));
    }

    private void showAllServingTypeMethod(ArrayList<String> servingOptions) {
        // Cleared so that a unit picked during an earlier opening is not reused.
        mServingsUnitFromPicker = "";
        servingUnitWheel.setData(servingOptions);
        // Every opening starts at the first option.
        servingUnitWheel.setSelectedItemPosition(0);
        if (!servingChangePickerVisible) {
            Animation pickerAnimation = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(pickerAnimation);
        }
        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object obj, int position) {
        // All three wheels share this listener, and the view id tells them apart. The center wheel
        // records both the index and the text of the chosen unit.
        if (picker.getId() == R.id.main_wheel_center) {
            servingsPositionSelected = position;
            mServingsUnitFromPicker = String.valueOf(obj);
        } else if (picker.getId() == R.id.main_wheel_left_number) {
            mIntNumberFromPicker = String.valueOf(obj);

            // The whole number and the fraction are added only when a fraction has already been
            // picked. For example, if parseFractionToFloat gives 0.5, a whole number of 2 shows as
            // "2.5". A sum with no fractional part still shows a trailing ".0".
            if (!TextUtils.isEmpty(mFractionNumberFromPicker)) {
                txtViewNumOfServing.setText(
                        String.valueOf(Float.parseFloat(mIntNumberFromPicker) +
                                parseFractionToFloat(mFractionNumberFromPicker)));
            } else {
                txtViewNumOfServing.setText(mIntNumberFromPicker);
            }
        } else if (picker.getId() == R.id.main_wheel_center_fractions) {
            mFractionNumberFromPicker = String.valueOf(obj);

            // Mirrors the whole-number case. With no whole number picked yet, only the fraction's
            // value is shown.
            if (!TextUtils.isEmpty(mIntNumberFromPicker)) {
                txtViewNumOfServing.setText(
                        String.valueOf(Float.parseFloat(mIntNumberFromPicker) +
                                parseFractionToFloat(mFractionNumberFromPicker)));
            } else {
                txtViewNumOfServing.setText(String.valueOf(parseFractionToFloat(mFractionNumberFromPicker)));
            }
        }
    }
}
