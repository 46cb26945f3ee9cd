/*
 * Lets the user edit a logged food entry. One click handler routes taps on the save tick, the
 * number-of-servings panel, the serving-unit wheel, the favorite toggle and each nutrient row, and
 * a wheel callback feeds picker choices back into the servings text. mFoodObj and
 * CONVERSION_COUNTER are the shared state: confirming the servings panel writes
 * CONVERSION_COUNTER, and saving or favoriting copies it into mFoodObj as the total item count.
 * Every click first dismisses open pickers, and until a servings count has been confirmed, any
 * other tap puts the saved count from mFoodObj back on screen.
 */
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
 * Acts as its own click, focus and wheel listener, so each handler tells its sources apart by
 * comparing the view or the wheel id.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener,
        View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * The entry being edited; it holds the saved servings and is the object handed to save and
     * favorite.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Only its item id prefix is read here, to choose how the serving-size row opens a unit list.
     */
    public NT_FoodBean mTempFoodObj;
    public RelativeLayout pickerLayoutForServingsChange;
    /**
     * Servings count confirmed in the number panel, parsed from the shown text; it is written as a
     * string into nf_totalItem on save and when favoriting.
     */
    public float CONVERSION_COUNTER;
    private LockableScrollView foodDetailFullLayout;
    private RelativeLayout pickerLayoutForNumberOfServings;
    private TextView btnViewTick, fractionView, decimalView;
    private Context mContext;
    private RelativeLayout rLayoutFavorite, rLayoutServingNumber,
            rLayoutServingSize;
    private TextView txtViewNumOfServing;
    private ImageView imgViewFavorite, imgViewCopyFoodTick,
            imgViewCopyFoodCrossBtn, imgViewServingsTick, imgViewServingsCrossBtn;
    /**
     * Set to the wheel position whenever the unit wheel reports a selection; the serving-size
     * branches preset it before the wheel opens.
     */
    private int servingsPositionSelected;
    private RelativeLayout pickerLLbackground;
    private WheelPicker servingUnitWheel;
    private EditText txtViewNutFacts, txtViewSugar, txtViewProtein,
            txtViewCarbohydrates, txtViewFiber, txtViewTotalfat,
            txtViewSaturated, txtViewPolyunSaturated, txtViewMonounSaturated,
            txtViewTrans, txtViewCholesterol, txtViewSodium, txtViewCalcium,
            txtViewIron, txtViewFolicAcid, txtViewVitaminA, txtViewVitaminC,
            txtViewVitaminD, txtViewVitaminE, txtViewVitaminK, txtViewPotassium,
            txtViewThiamine, txtViewRiboflavin, txtViewNiacin, txtViewCholine,
            txtViewPantothenicAcid, txtViewVitaminB6, txtViewCaroteneBeta,
            txtViewFolateB9, txtViewVitaminB12, txtViewRetinol,
            txtViewPhosphorus, txtViewMagnesium, txtViewZinc, txtViewCopper,
            txtViewManganese, txtViewSelenium, txtViewAddedSugar, txtViewSugarAlcohols, txtViewNetCarbs;
    private LinearLayout calcium_ll, iron_ll, folicAcid_ll, vitaminA_ll, vitaminC_ll, vitaminD_ll, vitaminE_ll, vitaminK_ll,
            phosphorus_ll, magnesium_ll, zinc_ll, copper_ll, manganese_ll, selenium_ll, potassium_ll, thiamine_ll, protein_ll,
            riboflavin_ll, niacin_ll, choline_ll, pantothenicAcid_ll, vitaminB6_ll, caroteneBeta_ll, folateB9_ll, vitaminB12_ll,
            retinol_ll, calLinearLL, reportFoodLayout, choles_ll, sodium_ll;
    private RelativeLayout carbs_ll, sugar_ll, fiber_ll, fat_ll, satFat_ll, transFat_ll, polyFat_ll, mono_ll, addedSugar_ll, sugarAlcohols_ll, netCarbs_ll;
    /**
     * Unit text last chosen on the unit wheel; cleared each time that wheel opens.
     */
    private String mServingsUnitFromPicker;
    /**
     * Fraction last chosen on the fraction wheel, added to the integer wheel value to form the
     * shown count.
     */
    private String mFractionNumberFromPicker;
    /**
     * True once the decimal or fraction tab has shown the number panel; taps on other views close
     * it while it is true.
     */
    private boolean NumberServingPickerVisible;
    /**
     * isNumServingChange turns true when a count is confirmed; while it is false, any tap other
     * than the servings tick restores the previous count.
     */
    private boolean isNumServingChange, isFavorite, isServingsOldAvail;
    private ArrayList<String> myDecimalArrayList;
    private RelativeLayout fraction_picker_ll, decimal_keyboard_ll;
    /**
     * Lets the unit wheel skip its opening animation when already shown, and makes the next click
     * close it.
     */
    public boolean servingChangePickerVisible;
    private LinearLayout txtViewTimeStamp;
    private ArrayList<FoodServingBean> myFoodServingsArray;
    /**
     * Created empty when null; the unit wheel opens only when this list has at least one entry.
     */
    private ArrayList<String> allServingOptions;

    @Override
    public void onClick(View view) {
        // Pickers are closed before the tapped view is handled, so a tap anywhere dismisses them.
        if (servingChangePickerVisible)
            closeServingWheelPicker();
        // The fraction and decimal tabs sit inside the number panel, so switching between them
        // must not close it.
        if (NumberServingPickerVisible && (view != fractionView) && (view != decimalView))
            closeNumberServingWheelPicker();
        // An unconfirmed edit is discarded on any tap except the tick that would confirm it.
        if (!isNumServingChange && (view != imgViewServingsTick))
            setPreviousNumberServings();
        if (view == btnViewTick) {
            if (getActivity() != null)
                hide_keyboard(getActivity());
            mFoodObj.setNf_date(mFoodObj.getNf_date());
            mFoodObj.setNf_type(mFoodObj.getNf_type());
            // The confirmed count is stored as text, for example 1.5f becomes "1.5".
            mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
            mFoodObj.setID(mFoodObj.getID());
            checkContentValueThenSave();
            return;
        }
        if (view == rLayoutServingNumber) {
            if (getActivity() != null)
                hide_keyboard(getActivity());
            myDecimalArrayList = new ArrayList<>();
            // Plays the slide-in only when the panel is hidden, so reopening an open panel does
            // not replay it.
            if (!NumberServingPickerVisible) {
                Animation slidePickerOpen =
                        AnimationUtils.loadAnimation(mContext, R.anim.serving_picker_open);
                pickerLayoutForNumberOfServings.startAnimation(slidePickerOpen);
            }
            // Opens on the decimal tab by re-entering onClick with decimalView. On that pass the
            // unit-wheel check is already false, the tab is exempt from the panel close, and
            // setPreviousNumberServings runs, so the text starts at the saved count.
            decimalView.performClick();
        } else if (view == imgViewServingsTick) {
            closeNumberServingWheelPicker();
            String myString = txtViewNumOfServing.getText().toString();
            // Rejects empty text, a lone "." and anything checkValueOtherThanFloat flags,
            // restoring the saved count instead.
            if (TextUtils.isEmpty(myString) || myString.equalsIgnoreCase(".") || checkValueOtherThanFloat(myString)) {
                setPreviousNumberServings();
                return;
            }
            try {
                // The flag is set before parsing, so if parsing throws, the catch restores the
                // shown count while isNumServingChange stays true.
                isNumServingChange = true;
                // For example, the text "2.5" gives CONVERSION_COUNTER = 2.5 before
                // initializeValuesForServingsChange runs.
                CONVERSION_COUNTER = Float.parseFloat(myString);
                initializeValuesForServingsChange();
            } catch (Exception e) {
                setPreviousNumberServings();
            }
        } else if (view == imgViewServingsCrossBtn) {
            closeNumberServingWheelPicker();
            setPreviousNumberServings();
        } else if (view == decimalView) {
            // Shows the keypad instead of the fraction wheels, dims the background and locks the
            // save tick and page scrolling while the panel is up.
            setDecimalTabSelected();
            NumberServingPickerVisible = true;
            decimal_keyboard_ll.setVisibility(View.VISIBLE);
            fraction_picker_ll.setVisibility(View.GONE);
            pickerLLbackground.setVisibility(View.VISIBLE);
            // Raised above sibling views so the panel draws over the nutrient list.
            pickerLayoutForNumberOfServings.bringToFront();
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
            btnViewTick.setClickable(false);
            foodDetailFullLayout.setScrollingEnabled(false);
        } else if (view == fractionView) {
            // Fills the wheels and swaps the keypad for them; the background, tick lock and scroll
            // lock stay as the decimal tab left them, because opening always passes through that
            // tab.
            setFractionTabSelected();
            NumberServingPickerVisible = true;
            setDataInNumberServingPicker();
            decimal_keyboard_ll.setVisibility(View.GONE);
            fraction_picker_ll.setVisibility(View.VISIBLE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
        } else if (view == rLayoutServingSize) {
            // The item id must be non-null here. COMMON, SMART, BRANDED and BARCODE ids open the
            // prebuilt unit list, and any other prefix goes to chooseServingSizeMethod.
            String foodId = mTempFoodObj.getItem_id();
            if (foodId.startsWith("COMMON")) {
                servingsPositionSelected = 50;
                if (allServingOptions == null)
                    allServingOptions = new ArrayList<>();
                if (myFoodServingsArray == null)
                    myFoodServingsArray = new ArrayList<>();
                // With an empty list nothing opens, and the tap has no visible effect beyond the
                // preset position.
                if (allServingOptions.size() > 0) showAllServingTypeMethod(allServingOptions);
            } else if (foodId.startsWith("BRANDED") || foodId.startsWith("BARCODE")) {
                servingsPositionSelected = 50;
                if (allServingOptions == null) allServingOptions = new ArrayList<>();
                if (myFoodServingsArray == null) myFoodServingsArray = new ArrayList<>();
                hide_keyboard(getActivity());
                if (allServingOptions.size() > 0) showAllServingTypeMethod(allServingOptions);
            } else if (foodId.startsWith("SMART")) {
                servingsPositionSelected = 50;
                if (allServingOptions == null)
                    allServingOptions = new ArrayList<>();
                if (myFoodServingsArray == null)
                    myFoodServingsArray = new ArrayList<>();
                if (allServingOptions.size() > 0) showAllServingTypeMethod(allServingOptions);
            } else {
                hide_keyboard(getActivity());
                chooseServingSizeMethod();
            }
        } else if (view == imgViewCopyFoodTick) {
            // Closes the unit wheel before convertValuesAsPerServingChoose reads the selection.
            if (servingChangePickerVisible)
                closeServingWheelPicker();
            String foodId = mTempFoodObj.getItem_id();
            if (foodId.startsWith("COMMON") || foodId.startsWith("SMART")) {
                convertValuesAsPerServingChoose();
            } else if (foodId.startsWith("BRANDED") || foodId.startsWith("BARCODE")) {
                if (isServingsOldAvail)
                    convertValuesAsPerServingChoose();
                else
                    convertValuesAsPerServingChoose();
            } else {
                convertValuesAsPerServingChoose();
            }
        } else if (view == imgViewCopyFoodCrossBtn) {
            if (servingChangePickerVisible)
                closeServingWheelPicker();
        } else if (view == rLayoutFavorite) {
            clearFocusFromAllFields();
            // The icon and flag flip at once, before the server task for removing or adding the
            // favorite runs.
            if (isFavorite) {
                imgViewFavorite.setSelected(false);
                isFavorite = false;
                deleteFavFoodFromServerTask(mFoodObj.getID(), mFoodObj.getItem_name(),
                        mFoodObj.getBrand_name());
            } else {
                imgViewFavorite.setSelected(true);
                isFavorite = true;
                // Stores the current count on the entry so the favorite carries the servings now
                // shown.
                mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
                addFavFoodToServerTask();
            }
        } else if (view == calLinearLL) {
            // Each nutrient row forwards the tap to its edit field, so the whole row acts as a
            // target for focus.
            AppUtility.setEditTextFocus(txtViewNutFacts, mContext);
        } else if (view == protein_ll) {
            AppUtility.setEditTextFocus(txtViewProtein, mContext);
        } else if (view == carbs_ll) {
            AppUtility.setEditTextFocus(txtViewCarbohydrates, mContext);
        } else if (view == sugar_ll) {
            AppUtility.setEditTextFocus(txtViewSugar, mContext);
        } else if (view == fiber_ll) {
            AppUtility.setEditTextFocus(txtViewFiber, mContext);
        } else if (view == fat_ll) {
            AppUtility.setEditTextFocus(txtViewTotalfat, mContext);
        } else if (view == satFat_ll) {
            AppUtility.setEditTextFocus(txtViewSaturated, mContext);
        } else if (view == polyFat_ll) {
            AppUtility.setEditTextFocus(txtViewPolyunSaturated, mContext);
        } else if (view == mono_ll) {
            AppUtility.setEditTextFocus(txtViewMonounSaturated, mContext);
        } else if (view == transFat_ll) {
            AppUtility.setEditTextFocus(txtViewTrans, mContext);
        } else if (view == choles_ll) {
            AppUtility.setEditTextFocus(txtViewCholesterol, mContext);
        } else if (view == sodium_ll) {
            AppUtility.setEditTextFocus(txtViewSodium, mContext);
        } else if (view == calcium_ll) {
            AppUtility.setEditTextFocus(txtViewCalcium, mContext);
        } else if (view == iron_ll) {
            AppUtility.setEditTextFocus(txtViewIron, mContext);
        } else if (view == folicAcid_ll) {
            AppUtility.setEditTextFocus(txtViewFolicAcid, mContext);
        } else if (view == vitaminA_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminA, mContext);
        } else if (view == vitaminC_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminC, mContext);
        } else if (view == vitaminD_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminD, mContext);
        } else if (view == vitaminE_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminE, mContext);
        } else if (view == vitaminK_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminK, mContext);
        } else if (view == thiamine_ll) {
            AppUtility.setEditTextFocus(txtViewThiamine, mContext);
        } else if (view == riboflavin_ll) {
            AppUtility.setEditTextFocus(txtViewRiboflavin, mContext);
        } else if (view == niacin_ll) {
            AppUtility.setEditTextFocus(txtViewNiacin, mContext);
        } else if (view == choline_ll) {
            AppUtility.setEditTextFocus(txtViewCholine, mContext);
        } else if (view == pantothenicAcid_ll) {
            AppUtility.setEditTextFocus(txtViewPantothenicAcid, mContext);
        } else if (view == vitaminB6_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminB6, mContext);
        } else if (view == folateB9_ll) {
            AppUtility.setEditTextFocus(txtViewFolateB9, mContext);
        } else if (view == vitaminB12_ll) {
            AppUtility.setEditTextFocus(txtViewVitaminB12, mContext);
        } else if (view == retinol_ll) {
            AppUtility.setEditTextFocus(txtViewRetinol, mContext);
        } else if (view == phosphorus_ll) {
            AppUtility.setEditTextFocus(txtViewPhosphorus, mContext);
        } else if (view == magnesium_ll) {
            AppUtility.setEditTextFocus(txtViewMagnesium, mContext);
        } else if (view == zinc_ll) {
            AppUtility.setEditTextFocus(txtViewZinc, mContext);
        } else if (view == copper_ll) {
            AppUtility.setEditTextFocus(txtViewCopper, mContext);
        } else if (view == manganese_ll) {
            AppUtility.setEditTextFocus(txtViewManganese, mContext);
        } else if (view == selenium_ll) {
            AppUtility.setEditTextFocus(txtViewSelenium, mContext);
        } else if (view == potassium_ll) {
            AppUtility.setEditTextFocus(txtViewPotassium, mContext);
        } else if (view == caroteneBeta_ll) {
            AppUtility.setEditTextFocus(txtViewCaroteneBeta, mContext);
        } else if (view == addedSugar_ll) {
            AppUtility.setEditTextFocus(txtViewAddedSugar, mContext);
        } else if (view == sugarAlcohols_ll) {
            AppUtility.setEditTextFocus(txtViewSugarAlcohols, mContext);
        } else if (view == netCarbs_ll) {
            AppUtility.setEditTextFocus(txtViewNetCarbs, mContext);
        } else if (view == txtViewTimeStamp) {
            // The timestamp row opens the log time picker.
            showFoodLogTimePickerDialog();
        } else if (view == reportFoodLayout) {
            // Only the report row shows a popup, using the branded-picture prompt text.
            showPopupForReportFood(mContext, getString(R.string.pop_up_text_pic_branded));
        }
    }

    // Shows the saved number of servings again; recipes fall back to one serving.
    private void setPreviousNumberServings() {
        String totalItem = mFoodObj.getNf_totalItem();
        String servingSizeQtyText = mFoodObj.getNf_serving_size_qty();
        // Stays 1 when the serving size is not a number or the item is a recipe.
        float numberOfServings = 1f;
        try {
            float servingSizeQty = Float.parseFloat(servingSizeQtyText);
            try {
                if (!mFoodObj.getItem_id().startsWith("RECIPE")) {
                    // A serving size of 1 shows the total item count instead. Size "1" with total
                    // "2.5" shows 2.5, and size "3" shows 3.
                    numberOfServings = (servingSizeQty == 1f) ? Float.parseFloat(totalItem) : servingSizeQty;
                }
            } catch (Exception e) {
                // Used when the total item count does not parse or the item id is null, for
                // example size "1" with an unreadable total shows 1.
                numberOfServings = servingSizeQty;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count is shown through roundTwoDecimals, not raw float text.
        txtViewNumOfServing.setText(roundTwoDecimals(numberOfServings));
    }

    /**
     * Loads the given units into the unit wheel, resets it to the first entry and slides the panel
     * in if it is not already visible.
     */
    private void showAllServingTypeMethod(ArrayList<String> allServingsList) {
        // Cleared so a unit picked during an earlier opening is not carried into this one.
        mServingsUnitFromPicker = "";
        servingUnitWheel.setData(allServingsList);
        servingUnitWheel.setSelectedItemPosition(0);
        if (!servingChangePickerVisible) {
            Animation slidePickerOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(slidePickerOpen);
        }
        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int pos) {
        if (wheelPicker.getId() == R.id.main_wheel_center) {
            servingsPositionSelected = pos;
            mServingsUnitFromPicker = String.valueOf(o);
        } else if (wheelPicker.getId() == R.id.main_wheel_left_number) {
            // The integer wheel value must parse as a float, because it is summed with the
            // fraction.
            mIntNumberFromPicker = String.valueOf(o);
            if (!TextUtils.isEmpty(mFractionNumberFromPicker)) {
                // The shown text is the float sum, for example 2 plus a fraction value of 0.5
                // shows "2.5".
                txtViewNumOfServing.setText(String.valueOf(Float.parseFloat(mIntNumberFromPicker) +
                        parseFractionToFloat(mFractionNumberFromPicker)));
            } else {
                // With no fraction chosen yet, the integer text is shown exactly as the wheel gave
                // it.
                txtViewNumOfServing.setText(mIntNumberFromPicker);
            }
        } else if (wheelPicker.getId() == R.id.main_wheel_center_fractions) {
            mFractionNumberFromPicker = String.valueOf(o);
            if (!TextUtils.isEmpty(mIntNumberFromPicker)) {
                txtViewNumOfServing.setText(String.valueOf(Float.parseFloat(mIntNumberFromPicker) +
                        parseFractionToFloat(mFractionNumberFromPicker)));
            } else {
                // With no integer chosen yet, only the fraction value is shown.
                txtViewNumOfServing.setText(String.valueOf(parseFractionToFloat(mFractionNumberFromPicker)));
            }
        }
    }

}
