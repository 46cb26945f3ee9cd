package com.syrerio.view.fragments;
import android.content.Context;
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
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;
import java.util.ArrayList;

/**
 * Screen for editing one recipe ingredient's nutrition values and number of servings, with wheel
 * pickers for the serving unit and count.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private Context mContext;

    public NT_FoodBean mFoodObj;

    // unchanged copy of the food values
    public NT_FoodBean mTempFoodObj;
    /**
     * Set once a valid number of servings has been confirmed; while false, clicks restore the
     * stored count.
     */
    private boolean isNumServingChange;
    private RelativeLayout rLayoutServingSize, rLayoutFavorite, rLayoutServingNumber;

    private TextView txtViewNumOfServing;

    /**
     * Number of servings chosen; defaults to 1 and is saved as nf_totalItem.
     */
    public float CONVERSION_COUNTER = 1f;

    // this is used to check whether this foodDetail is favorite or not
    private boolean isFavorite = false;
    private LinearLayout reportFoodLayout;
    private TextView btnViewTick;

    private String mCurrentDate, mModuleTitle;


    private EditText txtViewNutFacts, txtViewProtein, txtViewCarbohydrates, txtViewSugar, txtViewFiber, txtViewTotalfat,
            txtViewSaturated, txtViewPolyunSaturated, txtViewMonounSaturated, txtViewTrans, txtViewCholesterol,
            txtViewSodium, txtViewCalcium, txtViewIron, txtViewFolicAcid, txtViewVitaminA, txtViewVitaminC,
            txtViewVitaminD, txtViewVitaminE, txtViewVitaminK, txtViewThiamine, txtViewRiboflavin, txtViewNiacin,
            txtViewCholine, txtViewPantothenicAcid, txtViewVitaminB6, txtViewFolateB9, txtViewVitaminB12,
            txtViewRetinol, txtViewPhosphorus, txtViewMagnesium, txtViewZinc, txtViewCopper, txtViewManganese,
            txtViewSelenium, txtViewPotassium, txtViewCaroteneBeta, txtViewAddedSugar, txtViewSugarAlcohols,
            txtViewNetCarbs;

    private String servingUnitHeadingStr;

    private ImageView imgViewFavorite;
    private RelativeLayout imgViewServingsCrossBtn, fat_ll, satFat_ll, carbs_ll, polyFat_ll, fiber_ll,
            mono_ll, sugar_ll, transFat_ll, sugarAlcohols_ll, netCarbs_ll, addedSugar_ll;
    private LinearLayout caroteneBeta_ll, potassium_ll, selenium_ll, manganese_ll, copper_ll, zinc_ll, magnesium_ll,
            phosphorus_ll, retinol_ll, vitaminB12_ll, folateB9_ll, vitaminB6_ll, pantothenicAcid_ll, choline_ll,
            niacin_ll, riboflavin_ll, thiamine_ll, vitaminK_ll, vitaminE_ll, vitaminD_ll, vitaminC_ll, vitaminA_ll,
            folicAcid_ll, iron_ll, calcium_ll, sodium_ll, choles_ll, calLinearLL, protein_ll;
    private String mServingsUnitFromPicker;

    private RelativeLayout pickerLLbackground;
    private RelativeLayout imgViewCopyFoodCrossBtn, imgViewCopyFoodTick, imgViewServingsTick;
    private RelativeLayout fraction_picker_ll, decimal_keyboard_ll;
    private RelativeLayout pickerLayoutForNumberOfServings;
    private TextView fractionView, decimalView;

    /**
     * True while the number-of-servings picker is shown.
     */
    private boolean NumberServingPickerVisible;

    private ArrayList<FoodServingBean> myFoodServingsArray;
    private ArrayList<String> allServingOptions;
    private ArrayList<String> myDecimalArrayList = new ArrayList<String>();

    /**
     * Selected row in the serving unit wheel; 50 is both the default and the value set each time
     * the picker opens.
     */
    private int servingsPositionSelected = 50;
    /**
     * True while the serving unit picker is shown; every click closes it first.
     */
    public boolean servingChangePickerVisible;

    private LockableScrollView foodDetailFullLayout;

    /**
     * Whether this screen was opened from scanning food.
     */
    private boolean isScannedFood = false;
    private String barCodeScannedStr;


    @Override
    public void onClick(View v) {
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }
        // The fraction and decimal tabs are excluded so switching tabs keeps the number picker
        // open.
        if (NumberServingPickerVisible && v != fractionView && v != decimalView) {
            closeNumberServingWheelPicker();
        }
        // Unless a number of servings has been confirmed, any other click resets the shown count
        // to the stored one; the servings tick is excluded so the typed value is still there to be
        // read below.
        if (!isNumServingChange && v != imgViewServingsTick) {
            setPreviousNumberServings();
        }

        if (btnViewTick == v) {
            hide_keyboard(getActivity());
            mFoodObj.setNf_date(mCurrentDate);
            mFoodObj.setNf_type(mModuleTitle);
            // The serving count is stored as text, e.g. 1.5f becomes "1.5".
            mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
            checkContentValueThenSave();
        } else if (v == rLayoutServingNumber) {
            hide_keyboard(getActivity());
            // A fresh decimal list on each open.
            myDecimalArrayList = new ArrayList<>();
            if (!NumberServingPickerVisible) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                // The opening animation plays only when the picker is not already visible.
                pickerLayoutForNumberOfServings.startAnimation(animation);
            }
            // Opening the servings picker always starts on the decimal tab.
            decimalView.performClick();
        } else {
            if (v == imgViewServingsTick) {
                closeNumberServingWheelPicker();
                String mValueentered = txtViewNumOfServing.getText().toString();
                //check whether the entered value is a valid number
                if (TextUtils.isEmpty(mValueentered) || mValueentered.equalsIgnoreCase(".") || checkValueOtherThanFloat(mValueentered)) {
                    setPreviousNumberServings();
                } else {
                    try {
                        isNumServingChange = true;
                        // The counter must be set before the recalculation, which reads it.
                        CONVERSION_COUNTER = Float.parseFloat(mValueentered);
                        initializeValuesForServingsChange();
                    } catch (Exception e) {
                        setPreviousNumberServings();
                    }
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
                // While the picker is open, the save tick is disabled and scrolling is locked.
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
                String mItemId = mTempFoodObj.getItem_id();
                // Ids with these prefixes use the preloaded list of serving options; all other
                // items go through chooseServingSizeMethod.
                if (mItemId.startsWith("COMMON") || mItemId.startsWith("BRANDED") || mItemId.startsWith("BARCODE")) {
                    // The selected position goes back to its default of 50 on every open.
                    servingsPositionSelected = 50;
                    if (allServingOptions == null) {
                        allServingOptions = new ArrayList<>();
                    }
                    if (myFoodServingsArray == null) {
                        myFoodServingsArray = new ArrayList<>();
                    }
                    // With no serving options the picker is not opened at all.
                    if (allServingOptions.size() != 0) {
                        showAllServingTypeMethod(allServingOptions);
                    }
                } else {
                    hide_keyboard(getActivity());
                    chooseServingSizeMethod();
                }
            } else {
                if (v == imgViewCopyFoodTick) {
                    if (servingChangePickerVisible) {
                        closeServingWheelPicker();
                    }
                    String mItemId = mTempFoodObj.getItem_id();
                    // The same id prefixes decide which conversion runs when the unit is
                    // confirmed.
                    if (mItemId.startsWith("COMMON") || mItemId.startsWith("BRANDED") || mItemId.startsWith("BARCODE")) {
                        convertValuesAsPerServingChoose();
                    } else {
                        convertValuesAsPerNeeded(servingUnitHeadingStr);
                    }
                } else if (v == imgViewCopyFoodCrossBtn) {
                    if (servingChangePickerVisible) {
                        closeServingWheelPicker();
                    }
                } else if (v == rLayoutFavorite) {
                    clearFocusFromAllFields(); // to save all new values before favorite added
                    mFoodObj.setNf_date(mCurrentDate);
                    // The icon and flag flip before the server call, whatever that call returns.
                    if (isFavorite) {
                        imgViewFavorite.setSelected(false);
                        isFavorite = false;
                        deleteFavFoodFromServerTask(mFoodObj.getItem_name(), mFoodObj.getBrand_name());
                    } else {
                        imgViewFavorite.setSelected(true);
                        isFavorite = true;
                        addFavFoodToServerTask();
                    }
                } else if (v == calLinearLL) {
                    // Each nutrient row moves focus to its own field.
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
                } else if (v == reportFoodLayout) {
                    // A scanned food with a non-empty barcode gets the scan-specific message; all
                    // others get the branded one.
                    if (isScannedFood && (!TextUtils.isEmpty(barCodeScannedStr))) {
                        showPopupForReportFood(mContext, getString(R.string.pop_up_text_pic_scan_food));
                    } else {
                        showPopupForReportFood(mContext, getString(R.string.pop_up_text_pic_branded));
                    }
                }
            }
        }
    }

    /**
     * Restores the displayed count from the stored food. RECIPE items always show 1. Otherwise a
     * serving size quantity of 1 shows nf_totalItem (qty "1", total "1.5" shows 1.5), and any
     * other quantity is shown as is (qty "2" shows 2).
     */
    private void setPreviousNumberServings() {
        String initialServingsNo = mFoodObj.getNf_totalItem();
        String servingSizeQty = mFoodObj.getNf_serving_size_qty();
        float temp_my_servings = 1f;
        try {
            float parsedServingSize = Float.parseFloat(servingSizeQty);
            try {
                if (!mFoodObj.getItem_id().startsWith("RECIPE")) {
                    if (parsedServingSize == 1f) {
                        temp_my_servings = Float.parseFloat(initialServingsNo);
                    } else {
                        temp_my_servings = parsedServingSize;
                    }
                }
            } catch (Exception e) {
                // fall back to the serving size quantity
                temp_my_servings = parsedServingSize;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtViewNumOfServing.setText(roundTwoDecimals(temp_my_servings));
    }

    private void showAllServingTypeMethod(ArrayList<String> allServingOptions) {
        // The unit is cleared so a unit chosen on an earlier open is not reused before the wheel
        // reports a selection.
        mServingsUnitFromPicker = "";
        servingUnitWheel.setData(allServingOptions);
        // Each open starts at the first option.
        servingUnitWheel.setSelectedItemPosition(0);
        // The animation is skipped when the picker is already showing.
        if (!servingChangePickerVisible) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(animation);
        }
        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The center wheel picks the serving unit and records its position.
        if (picker.getId() == R.id.main_wheel_center) {
            servingsPositionSelected = position;
            mServingsUnitFromPicker = String.valueOf(data);

        } else if (picker.getId() == R.id.main_wheel_left_number) {
            mIntNumberFromPicker = String.valueOf(data);
            // The count is the whole number plus what parseFractionToFloat gives for the fraction
            // label; it is shown as a float, so 2 plus 0.5 shows "2.5". Both labels must parse as
            // numbers.
            if (!TextUtils.isEmpty(mFractionNumberFromPicker)) {
                float intNum = Float.parseFloat(mIntNumberFromPicker);
                float fractionNum = parseFractionToFloat(mFractionNumberFromPicker);
                txtViewNumOfServing.setText(String.valueOf(intNum + fractionNum));
            } else {
                txtViewNumOfServing.setText(mIntNumberFromPicker);
            }
        } else if (picker.getId() == R.id.main_wheel_center_fractions) {
            mFractionNumberFromPicker = String.valueOf(data);
            if (!TextUtils.isEmpty(mIntNumberFromPicker)) {
                float intNum = Float.parseFloat(mIntNumberFromPicker);
                float fractionNum = parseFractionToFloat(mFractionNumberFromPicker);
                txtViewNumOfServing.setText(String.valueOf(intNum + fractionNum));
            } else {
                // With no whole number chosen yet, only the fraction's value is shown.
                Float fractionNum = parseFractionToFloat(mFractionNumberFromPicker);
                txtViewNumOfServing.setText(String.valueOf(fractionNum));
            }
        }
    }
}
