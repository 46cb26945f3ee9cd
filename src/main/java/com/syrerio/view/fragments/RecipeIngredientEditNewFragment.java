package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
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
 * The fragment is its own focus, click and wheel-selection listener, so one instance handles
 * events from every widget that registers it.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements
        View.OnFocusChangeListener,
        View.OnClickListener, WheelPicker.OnItemSelectedListener {
    String txtViewHeading = "";
    public RecipeIngredientEditNewFragment mRecipeIngredientEditNewFragment;
    private View viewLineReport;
    private LinearLayout calLinearLL, calcium_ll, choles_ll, selenium_ll, zinc_ll,
            niacin_ll, choline_ll, retinol_ll, thiamine_ll, riboflavin_ll,
            caroteneBeta_ll, vitaminK_ll, vitaminA_ll, vitaminC_ll,
            vitaminE_ll, vitaminD_ll, phosphorus_ll,
            iron_ll, folicAcid_ll, vitaminB12_ll, vitaminB6_ll, potassium_ll,
            copper_ll, sodium_ll, magnesium_ll, manganese_ll, pantothenicAcid_ll,
            folateB9_ll, protein_ll;
    private LockableScrollView foodDetailFullLayout;

    private LinearLayout txtViewTimeStamp;

    private TextView txtViewGramCarbs, txtViewGramTotalFat, txtViewGramSaturatedFat,
            txtViewGramPolyunSaturated, txtViewGramMonounSaturated,
            txtViewGramSugar, txtViewGramCalcium, txtViewGramCholesterol,
            txtViewGramSelenium, txtViewGramZinc, txtViewGramNiacin,
            txtViewGramCholine, txtViewGramRetinol, txtViewGramThiamine,
            txtViewGramRiboflavin, txtViewGramCaroteneBeta, txtViewGramVitaminC,
            txtViewGramVitaminD, txtViewGramVitaminE, txtViewGramVitaminK,
            txtViewGramVitaminA, txtViewGramFolateB9, txtViewGramPantothenicAcid,
            txtViewGramManganese, txtViewGramMagnesium, txtViewGramSodium,
            txtViewGramCopper, txtViewGramPotassium, txtViewGramVitaminB6,
            txtViewGramVitaminB12, txtViewGramFolicAcid, txtViewGramIron,
            txtViewGramPhosphorus, txtViewGramFiber, txtViewGramProtein,
            txtViewProteinPer, txtViewServingSize, txtViewGramSugarAlcohols,
            txtViewGramTrans, txtViewCarbsPer, txtViewFiberPer,
            txtViewGramNetCarbs, txtViewGramAddedSugar;


    private EditText txtViewNutFacts, txtViewTotalfat, txtViewSaturated,
            txtViewPolyunSaturated, txtViewMonounSaturated,
            txtViewNetCarbs,
            txtViewTrans, txtViewH1, txtViewAddedSugar;

    public NT_FoodBean mFoodObj, mTempFoodObj;

    private TextView fractionView, decimalView, tipTextViewData, btnViewTick,
            txtViewNumOfServing;

    private RelativeLayout fraction_picker_ll, decimal_keyboard_ll,
            rLayoutServingNumber, rLayoutServingSize,
            pickerLLbackground, rLayoutFavorite;

    public RelativeLayout pickerLayoutForServingsChange;
    private RelativeLayout imgViewServingsTick,
                          imgViewServingsCrossBtn,
                          pickerLayoutForNumberOfServings,
                          imgViewCopyFoodCrossBtn,
                          imgViewCopyFoodTick;

    private LinearLayout txtViewEditRecipes, reportFoodLayout;
    private EditText txtViewCalcium;
    private EditText txtViewCholesterol;
    private EditText txtViewSelenium;
    private EditText txtViewZinc;
    private EditText txtViewNiacin;
    private EditText txtViewCholine;
    private EditText txtViewRetinol;
    private EditText txtViewThiamine;
    private EditText txtViewRiboflavin;
    private EditText txtViewCaroteneBeta;
    private EditText txtViewVitaminA;
    private EditText txtViewVitaminC;

    private EditText txtViewVitaminE;
    private EditText txtViewVitaminD;
    private EditText txtViewPhosphorus;
    private EditText txtViewIron;
    private EditText txtViewFolicAcid;
    private EditText txtViewVitaminB12;
    private EditText txtViewVitaminB6;
    private EditText txtViewPotassium;
    private EditText txtViewCopper;
    private EditText txtViewSodium;
    private EditText txtViewMagnesium;
    private EditText txtViewManganese;
    private EditText txtViewPantothenicAcid;
    private EditText txtViewFolateB9;
    private EditText txtViewVitaminK;
    private EditText txtViewSugar;
    private EditText txtViewSugarAlcohols;
    private EditText txtViewFiber;
    private EditText txtViewProtein;
    private EditText txtViewCarbohydrates;
    private boolean NumberServingPickerVisible;

    private WheelPicker FractionServingWheel, NumberServingWheel, servingUnitWheel;
    private ArrayList<String> servingUnitArrayList; // List of Serving Unit
    // from Wheel Picker for
    // ServingUnit
    private ArrayList<String> allServingOptions;
    private String mTipsResponse, servingUnitHeadingStr, barCodeScannedStr;
    private String mModuleTitle, mIntNumberFromPicker, mFractionNumberFromPicker, mServingsUnitFromPicker;
    private Context mContext;
    private ArrayList<FoodServingBean> myFoodServingsArray;
    public boolean servingChangePickerVisible;
    private CircleProgressBar CarbsProgressBar, ProteinProgressBar, fiberProgressBar;
    /**
     * Public, so code outside this class can read and change it. It starts at 1, the same value
     * resetCC restores.
     */
    public float CONVERSION_COUNTER;
    public String StrCalories;
    private boolean isFavorite;
    private ImageView imgViewFavorite, arrowRightServingsImageView;
    private ArrayList<String> myDecimalArrayList;
    private GridView gridViewKeyboard;

    private DatabaseHandler mDataHandler;
    private int servingsPositionSelected;
    private boolean isNumServingChange;

    private float serving_weight_grams;
    private boolean isScannedFood;

    private RelativeLayout netCarbs_ll, addedSugar_ll, carbs_ll, fiber_ll,
            sugarAlcohols_ll, sugar_ll, fat_ll, satFat_ll, transFat_ll,
            polyFat_ll, mono_ll;

    private String mCurrentDate;
    private String formattedTime;
    private int startHours, startMinutes;
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;

    /**
     * Defaults are set here rather than in onCreateView, so they survive the view being destroyed
     * and recreated for the same instance. Only a new instance starts again from these values.
     */
    public RecipeIngredientEditNewFragment() {
        servingsPositionSelected = 50; // This is default selection of servings dropdown
        CONVERSION_COUNTER = 1;
        StrCalories = "";
        isFavorite = false;
        // Created once per instance, so the list is non-null before any view exists and is never
        // replaced in the code shown.
        myDecimalArrayList = new ArrayList<String>();
        isScannedFood = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> RecipeIngredientEditNewFragment IS OPENED");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view a parent twice and fail.
        View parent = inflater.inflate(R.layout.food_detail_new, container, false);
        initializeGUI(parent);
        // This self reference is set again on every view creation, after initializeGUI has run.
        // Nothing here clears it when the view is destroyed.
        mRecipeIngredientEditNewFragment=this;
        return parent;
    }



    /**
     * Puts CONVERSION_COUNTER and StrCalories back to the values the constructor sets, so any
     * change to those defaults must be made in both places. servingsPositionSelected, isFavorite,
     * isScannedFood and the decimal list are left unchanged.
     */
    public void resetCC() {
        CONVERSION_COUNTER = 1;
        StrCalories = "";
    }
}
