package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;

/**
 * Inflates food_detail_new and acts as its own listener for focus changes, clicks and wheel picker
 * selections.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    public NT_FoodBean mFoodObj, mTempFoodObj;
    private DatabaseHandler mDataHandler;
    private String barCodeScannedStr;
    private AddFoodDetailFragment mAddFoodDetailFragment;

    // Textview for display the value
    private TextView txtViewServingSize, txtViewNumOfServing,
            txtViewGramCarbs, txtViewGramProtein, txtViewGramFiber, txtViewGramNetCarbs,
            txtViewCarbsPer, txtViewFiberPer, txtViewProteinPer,
            txtViewGramAddedSugar, txtViewGramSugar, txtViewGramTotalFat, txtViewGramTrans,
            txtViewGramPolyunSaturated, txtViewGramMonounSaturated, txtViewGramCholesterol,
            txtViewGramSaturatedFat, txtViewGramSodium, txtViewGramPotassium, txtViewGramVitaminA,
            txtViewGramCalcium, txtViewGramVitaminD, txtViewGramIron, txtViewGramVitaminB6,
            txtViewGramCholine, txtViewGramThiamine, txtViewGramNiacin, txtViewGramRiboflavin,
            txtViewGramFolicAcid, txtViewGramFolateB9, txtViewGramVitaminB12, txtViewGramMagnesium,
            txtViewGramZinc, txtViewGramRetinol, txtViewGramCaroteneBeta, txtViewGramPantothenicAcid,
            txtViewGramPhosphorus, txtViewGramManganese,
            txtViewGramCopper, txtViewGramVitaminK, txtViewGramVitaminE, txtViewGramSelenium,
            txtViewGramVitaminC, txtViewGramSugarAlcohols;
    private WheelPicker NumberServingWheel;
    private CircleProgressBar CarbsProgressBar, fiberProgressBar, ProteinProgressBar;
    public RelativeLayout pickerLayoutForServingsChange;
    private RelativeLayout pickerLayoutForNumberOfServings;
    private EditText txtViewCarbohydrates, txtViewFiber, txtViewNetCarbs,
            txtViewProtein, txtViewAddedSugar, txtViewSugar, txtViewTotalfat, txtViewTrans, txtViewPolyunSaturated,
            txtViewMonounSaturated, txtViewCholesterol, txtViewSaturated, txtViewSodium,
            txtViewPotassium, txtViewVitaminA, txtViewCalcium, txtViewVitaminD, txtViewIron,
            txtViewVitaminB6, txtViewCholine, txtViewThiamine,
            txtViewNiacin, txtViewRiboflavin, txtViewFolicAcid, txtViewFolateB9, txtViewVitaminB12,
            txtViewMagnesium, txtViewZinc, txtViewRetinol, txtViewCaroteneBeta,
            txtViewPantothenicAcid, txtViewPhosphorus, txtViewManganese, txtViewCopper,
            txtViewVitaminK, txtViewVitaminE, txtViewSelenium,
            txtViewVitaminC, txtViewSugarAlcohols, txtViewNutFacts, txtViewH1;

    private RelativeLayout  fraction_picker_ll, decimal_keyboard_ll, rLayoutFavorite, rLayoutServingNumber, imgViewCopyFoodCrossBtn, imgViewCopyFoodTick;
    private LinearLayout  reportFoodLayout, txtViewEditRecipes, txtViewTimeStamp, magnesium_ll, potassium_ll, folicAcid_ll;
    private LinearLayout calLinearLL;
    private RelativeLayout fiber_ll,fat_ll, sugar_ll, satFat_ll, polyFat_ll, carbs_ll, mono_ll,
            addedSugar_ll, netCarbs_ll;
    private LinearLayout protein_ll,
            sodium_ll, vitaminA_ll, calcium_ll, vitaminD_ll, iron_ll, vitaminB6_ll, thiamine_ll,
            riboflavin_ll, niacin_ll, folateB9_ll, vitaminE_ll, pantothenicAcid_ll,
            phosphorus_ll, manganese_ll, copper_ll, vitaminK_ll, selenium_ll, caroteneBeta_ll,
            vitaminB12_ll, vitaminC_ll, zinc_ll, choline_ll;

    private ImageView imgViewFavorite, arrowRightServingsImageView;
    private LinearLayout retinol_ll, choles_ll;
    private RelativeLayout imgViewServingsCrossBtn, imgViewServingsTick,rLayoutServingSize,pickerLLbackground;
    private TextView btnViewTick;
    private WheelPicker servingUnitWheel;
    private WheelPicker FractionServingWheel;
    private Context mContext;
    private TextView decimalView, fractionView;
    private TextView tipTextViewData;
    private LockableScrollView foodDetailFullLayout;
    String txtViewHeading = "";
    /**
     * Public and writable from outside the fragment. It starts at 1, and resetCC sets it back to
     * 1.
     */
    public float CONVERSION_COUNTER = 1;
    private float serving_weight_grams;
    private int startHours, startMinutes;
    private String mFractionNumberFromPicker, mIntNumberFromPicker, mServingsUnitFromPicker;
    /**
     * Public and starts empty; resetCC clears it again on every view creation.
     */
    public String StrCalories ="";
    private String servingUnitHeadingStr, mModuleId, mModuleTitle, mTipsResponse, mCurrentDate,
            formattedTime;
    private boolean isFavorite = false, NumberServingPickerVisible;
    public boolean servingChangePickerVisible;
    /**
     * Only myDecimalArrayList starts as an empty list; servingUnitArrayList stays null until
     * something assigns it.
     */
    private ArrayList<String> myDecimalArrayList = new ArrayList<>(), servingUnitArrayList;
    private ArrayList<FoodServingBean> myFoodServingsArray;
    private ArrayList<String> allServingOptions;
    private boolean isMyFoodClick = false ;
    private int servingsPositionSelected = 50;
    private boolean isScannedFood = false;
    private String comingFrom = "";

    private RelativeLayout transFat_ll, sugarAlcohols_ll;

    private boolean isServingsOldAvail = false,isNumServingChange;
    private String serving_unit = "";
    // request code for the camera permission request
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> AddFoodDetailFragment IS OPENED");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.food_detail_new, container, false);
        mAddFoodDetailFragment = this;
        // The counter and calorie text are reset before initializeGUI, so the view setup sees a
        // counter of 1 and empty calories. Values left from an earlier view of this same fragment
        // instance are not carried over.
        resetCC();
        initializeGUI(view);

        return view;
    }

    /**
     * Sets CONVERSION_COUNTER back to 1 and StrCalories back to empty. It is public, so code
     * holding this fragment can reset it too, and onCreateView calls it every time the view is
     * created.
     */
    public void resetCC() {

        CONVERSION_COUNTER = 1;
        StrCalories = "";
    }
}
