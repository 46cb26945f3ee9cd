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
import android.view.WindowManager;
import android.widget.AdapterView;
import com.syrerio.view.adapter.CustomGrid;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import java.text.DecimalFormat;
import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Color;
import java.util.Locale;
import org.apache.commons.lang3.math.NumberUtils;
import com.syrerio.view.utils.NutUtility;
import org.json.JSONArray;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import androidx.appcompat.app.AlertDialog;
import com.syrerio.view.activity.ScannedBarcodeActivity;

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
    private ArrayList<String> servingUnitArrayList;
 // List of Serving Unit
    // from Wheel Picker for
    // ServingUnit
    private ArrayList<String> allServingOptions;
    private String mTipsResponse, servingUnitHeadingStr, barCodeScannedStr;
    private String mModuleTitle, mIntNumberFromPicker, mFractionNumberFromPicker, mServingsUnitFromPicker;
    private Context mContext;
    private ArrayList<FoodServingBean> myFoodServingsArray;
    public boolean servingChangePickerVisible;
    private CircleProgressBar CarbsProgressBar, ProteinProgressBar, fiberProgressBar;
    private ImageView imgViewFavorite, arrowRightServingsImageView;
    private GridView gridViewKeyboard;

    private DatabaseHandler mDataHandler;
    private boolean isNumServingChange;

    private float serving_weight_grams;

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

       /**
        * Binds every view and registers the shared listeners. It then reads the food passed in the
        * arguments, sets up the decimal keypad and the title, and loads tips from the cache and,
        * when online, from the server. It must run after the view is inflated, and it expects a
        * "foodList" argument.
        */
       private void initializeGUI(View view) {
             mContext = getActivity();
             mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
             // The servings lists are created fresh on each call, so rebuilding the view drops any
             // servings loaded earlier.
             myFoodServingsArray = new ArrayList<FoodServingBean>();
             allServingOptions = new ArrayList<String>();

             // ----- For Displaying Time Stamps -----
             txtViewTimeStamp = (LinearLayout) view.findViewById(R.id.txtViewTimeStamp);

             calLinearLL = (LinearLayout) view.findViewById(R.id.calLinearLL);
             protein_ll = (LinearLayout) view.findViewById(R.id.rLayoutProtein);
             carbs_ll = (RelativeLayout) view.findViewById(R.id.rLayoutCarbohydrates);
             sugar_ll = (RelativeLayout) view.findViewById(R.id.rLayoutSugar);
             fiber_ll = (RelativeLayout) view.findViewById(R.id.rLayoutFiber);
             fat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutTotalFat);
             satFat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutSaturated);
             polyFat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutPolyunsaturated);
             mono_ll = (RelativeLayout) view.findViewById(R.id.rLayoutMonosaturated);
             transFat_ll = (RelativeLayout) view.findViewById(R.id.rLayoutTrans);
             choles_ll = (LinearLayout) view.findViewById(R.id.rLayoutCholesterol);
             sodium_ll = (LinearLayout) view.findViewById(R.id.rLayoutSodium);

             calcium_ll = (LinearLayout) view.findViewById(R.id.rLayoutCalcium);
             viewLineReport = view.findViewById(R.id.viewLineReport);
             iron_ll = (LinearLayout) view.findViewById(R.id.rLayoutIron);
             folicAcid_ll = (LinearLayout) view.findViewById(R.id.rLayoutFolicAcid);
             vitaminA_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminA);
             vitaminC_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminC);
             vitaminD_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminD);
             vitaminE_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminE);
             vitaminK_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminK);
             thiamine_ll = (LinearLayout) view.findViewById(R.id.rLayoutThiamine);
             riboflavin_ll = (LinearLayout) view.findViewById(R.id.rLayoutRiboflavin);
             niacin_ll = (LinearLayout) view.findViewById(R.id.rLayoutNiacin);
             choline_ll = (LinearLayout) view.findViewById(R.id.rLayoutCholine);
             pantothenicAcid_ll = (LinearLayout) view.findViewById(R.id.rLayoutPantothenicAcid);
             vitaminB6_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminB6);
             folateB9_ll = (LinearLayout) view.findViewById(R.id.rLayoutFolateB9);
             vitaminB12_ll = (LinearLayout) view.findViewById(R.id.rLayoutVitaminB12);
             retinol_ll = (LinearLayout) view.findViewById(R.id.rLayoutRetinol);
             phosphorus_ll = (LinearLayout) view.findViewById(R.id.rLayoutPhosphorus);
             magnesium_ll = (LinearLayout) view.findViewById(R.id.rLayoutMagnesium);
             zinc_ll = (LinearLayout) view.findViewById(R.id.rLayoutZinc);
             copper_ll = (LinearLayout) view.findViewById(R.id.rLayoutCopper);
             manganese_ll = (LinearLayout) view.findViewById(R.id.rLayoutManganese);
             selenium_ll = (LinearLayout) view.findViewById(R.id.rLayoutSelenium);
             potassium_ll = (LinearLayout) view.findViewById(R.id.rLayoutPotassium);
             caroteneBeta_ll = (LinearLayout) view.findViewById(R.id.rLayoutCaroteneBeta);
             addedSugar_ll = (RelativeLayout) view.findViewById(R.id.rLayoutAddedSugar);
             sugarAlcohols_ll = (RelativeLayout) view.findViewById(R.id.rLayoutSugarAlcohols);
             netCarbs_ll = (RelativeLayout) view.findViewById(R.id.rLayoutNetCarbs);

             foodDetailFullLayout = (LockableScrollView) view.findViewById(R.id.foodDetailFullLayout);

             //..........For txt view fields....
             txtViewH1 = (EditText) view.findViewById(R.id.txtViewFoodName);   //textview for food name H1
             txtViewNumOfServing = (TextView) view.findViewById(R.id.txtViewServeNum);  //textview for serving
             rLayoutServingNumber = (RelativeLayout) view.findViewById(R.id.rLayoutServingNumber);   //relative layout for serving
             rLayoutServingSize = (RelativeLayout) view.findViewById(R.id.rLayoutServingSize);   //relative layout for serving
             txtViewServingSize = (TextView) view.findViewById(R.id.txtViewServeSize);  //textview for serving size
             btnViewTick = (TextView) view.findViewById(R.id.txtViewSubmitBtn);    //textvie for Tick

             txtViewNutFacts = (EditText) view.findViewById(R.id.txtViewCalories);    //textview for calories

             txtViewTotalfat = (EditText) view.findViewById(R.id.txtViewFatQuantity);
             txtViewSaturated = (EditText) view.findViewById(R.id.txtViewSaturatedQuantity);
             txtViewPolyunSaturated = (EditText) view.findViewById(R.id.txtViewPolyUnsatQuantity);
             txtViewMonounSaturated = (EditText) view.findViewById(R.id.txtViewMonoUnsatQuantity);
             txtViewTrans = (EditText) view.findViewById(R.id.txtViewTransQuantity);
             txtViewCholesterol = (EditText) view.findViewById(R.id.txtViewCholesterolQuantity);
             txtViewSodium = (EditText) view.findViewById(R.id.txtViewSodiumQuantity);
             txtViewProtein = (EditText) view.findViewById(R.id.txtViewProteinQuantity);
             txtViewCarbohydrates = (EditText) view.findViewById(R.id.txtViewCarbohydratesQuantity);
             txtViewCalcium = (EditText) view.findViewById(R.id.txtViewCalciumQuantity);
             txtViewSugar = (EditText) view.findViewById(R.id.txtViewSugarQuantity);
             txtViewFiber = (EditText) view.findViewById(R.id.txtViewFiberQuantity);
             rLayoutFavorite = (RelativeLayout) view.findViewById(R.id.rLayoutFavorite);
             imgViewFavorite = (ImageView) view.findViewById(R.id.imgViewFavorite);

             txtViewIron = (EditText) view.findViewById(R.id.txtViewIronQuantity);
             txtViewFolicAcid = (EditText) view.findViewById(R.id.txtViewFolicAcidQuantity);
             txtViewVitaminA = (EditText) view.findViewById(R.id.txtViewVitaminAQuantity);
             txtViewVitaminC = (EditText) view.findViewById(R.id.txtViewVitaminCQuantity);
             txtViewVitaminD = (EditText) view.findViewById(R.id.txtViewVitaminDQuantity);
             txtViewVitaminE = (EditText) view.findViewById(R.id.txtViewVitaminEQuantity);
             txtViewVitaminK = (EditText) view.findViewById(R.id.txtViewVitaminKQuantity);
             txtViewThiamine = (EditText) view.findViewById(R.id.txtViewThiamineQuantity);
             txtViewRiboflavin = (EditText) view.findViewById(R.id.txtViewRiboflavinQuantity);
             txtViewNiacin = (EditText) view.findViewById(R.id.txtViewNiacinQuantity);
             txtViewCholine = (EditText) view.findViewById(R.id.txtViewCholineQuantity);
             txtViewPantothenicAcid = (EditText) view.findViewById(R.id.txtViewPantothenicAcidQuantity);
             txtViewVitaminB6 = (EditText) view.findViewById(R.id.txtViewVitaminB6Quantity);
             txtViewFolateB9 = (EditText) view.findViewById(R.id.txtViewFolateB9Quantity);
             txtViewVitaminB12 = (EditText) view.findViewById(R.id.txtViewVitaminB12Quantity);
             txtViewRetinol = (EditText) view.findViewById(R.id.txtViewRetinolQuantity);
             txtViewPhosphorus = (EditText) view.findViewById(R.id.txtViewPhosphorusQuantity);
             txtViewMagnesium = (EditText) view.findViewById(R.id.txtViewMagnesiumQuantity);
             txtViewZinc = (EditText) view.findViewById(R.id.txtViewZincQuantity);
             txtViewCopper = (EditText) view.findViewById(R.id.txtViewCopperQuantity);
             txtViewManganese = (EditText) view.findViewById(R.id.txtViewManganeseQuantity);
             txtViewSelenium = (EditText) view.findViewById(R.id.txtViewSeleniumQuantity);
             txtViewPotassium = (EditText) view.findViewById(R.id.txtViewPotassiumQuantity);
             txtViewCaroteneBeta = (EditText) view.findViewById(R.id.txtViewCaroteneBetaQuantity);
             txtViewAddedSugar = (EditText) view.findViewById(R.id.txtViewAddedSugarQuantity);
             txtViewSugarAlcohols = (EditText) view.findViewById(R.id.txtViewSugarAlcoholsQuantity);
             txtViewNetCarbs = (EditText) view.findViewById(R.id.txtViewNetCarbsQuantity);

             //..........For Unit fields....
             txtViewGramTotalFat = (TextView) view.findViewById(R.id.totalFatGramTextView);
             txtViewGramSaturatedFat = (TextView) view.findViewById(R.id.SatGramTextView);
             txtViewGramPolyunSaturated = (TextView) view.findViewById(R.id.polySatGramTextView);
             txtViewGramMonounSaturated = (TextView) view.findViewById(R.id.monoSatGramTextView);
             txtViewGramCholesterol = (TextView) view.findViewById(R.id.cholesGramTextView);
             txtViewGramTrans = (TextView) view.findViewById(R.id.transGramTextView);
             txtViewGramSugar = (TextView) view.findViewById(R.id.sugarGramTextView);
             txtViewGramFiber = (TextView) view.findViewById(R.id.fiberGramTextView);
             txtViewGramSodium = (TextView) view.findViewById(R.id.sodiumGramTextView);
             txtViewGramProtein = (TextView) view.findViewById(R.id.proteinGramTextView);
             txtViewGramCarbs = (TextView) view.findViewById(R.id.carbsGramTextView);
             txtViewGramCalcium = (TextView) view.findViewById(R.id.calciumGramTextView);

             txtViewGramIron = (TextView) view.findViewById(R.id.ironGramTextView);
             txtViewGramFolicAcid = (TextView) view.findViewById(R.id.folicAcidGramTextView);
             txtViewGramVitaminA = (TextView) view.findViewById(R.id.vitaminAGramTextView);
             txtViewGramVitaminC = (TextView) view.findViewById(R.id.vitaminCGramTextView);
             txtViewGramVitaminD = (TextView) view.findViewById(R.id.vitaminDGramTextView);
             txtViewGramVitaminE = (TextView) view.findViewById(R.id.vitaminEGramTextView);
             txtViewGramVitaminK = (TextView) view.findViewById(R.id.vitaminKGramTextView);
             txtViewGramThiamine = (TextView) view.findViewById(R.id.thiamineGramTextView);
             txtViewGramRiboflavin = (TextView) view.findViewById(R.id.riboflavinGramTextView);
             txtViewGramNiacin = (TextView) view.findViewById(R.id.niacinGramTextView);
             txtViewGramCholine = (TextView) view.findViewById(R.id.cholineGramTextView);
             txtViewGramPantothenicAcid = (TextView) view.findViewById(R.id.pantothenicAcidGramTextView);
             txtViewGramVitaminB6 = (TextView) view.findViewById(R.id.vitaminB6GramTextView);
             txtViewGramFolateB9 = (TextView) view.findViewById(R.id.folateB9GramTextView);
             txtViewGramVitaminB12 = (TextView) view.findViewById(R.id.vitaminB12GramTextView);
             txtViewGramRetinol = (TextView) view.findViewById(R.id.retinolGramTextView);
             txtViewGramPhosphorus = (TextView) view.findViewById(R.id.phosphorusGramTextView);
             txtViewGramMagnesium = (TextView) view.findViewById(R.id.magnesiumGramTextView);
             txtViewGramZinc = (TextView) view.findViewById(R.id.zincGramTextView);
             txtViewGramCopper = (TextView) view.findViewById(R.id.copperGramTextView);
             txtViewGramManganese = (TextView) view.findViewById(R.id.manganeseGramTextView);
             txtViewGramSelenium = (TextView) view.findViewById(R.id.seleniumGramTextView);
             txtViewGramPotassium = (TextView) view.findViewById(R.id.potassiumGramTextView);
             txtViewGramCaroteneBeta = (TextView) view.findViewById(R.id.caroteneBetaGramTextView);
             txtViewGramAddedSugar = (TextView) view.findViewById(R.id.addedSugarGramTextView);
             txtViewGramSugarAlcohols = (TextView) view.findViewById(R.id.sugarAlcoholsGramTextView);
             txtViewGramNetCarbs = (TextView) view.findViewById(R.id.netCarbsGramTextView);

             //serving change wheel picker
             servingUnitWheel = (WheelPicker) view.findViewById(R.id.main_wheel_center);
             pickerLayoutForServingsChange = (RelativeLayout) view.findViewById(R.id.pickerLayoutForServingsChange);
             imgViewServingsTick = (RelativeLayout) view.findViewById(R.id.relativeViewServingsTick);
             imgViewServingsCrossBtn = (RelativeLayout) view.findViewById(R.id.relativeViewServingsCrossBtn);
             imgViewCopyFoodTick = (RelativeLayout) view.findViewById(R.id.tickButtonServingUnit);
             imgViewCopyFoodCrossBtn = (RelativeLayout) view.findViewById(R.id.crossButtonServingUnit);
             pickerLayoutForNumberOfServings = (RelativeLayout) view.findViewById(R.id.pickerLayoutForNumberOfServings);
             pickerLLbackground = (RelativeLayout) view.findViewById(R.id.pickerLLbackground);
             NumberServingWheel = (WheelPicker) view.findViewById(R.id.main_wheel_left_number);
             FractionServingWheel = (WheelPicker) view.findViewById(R.id.main_wheel_center_fractions);

             fiberProgressBar = (CircleProgressBar) view.findViewById(R.id.FiberProgress);
             CarbsProgressBar = (CircleProgressBar) view.findViewById(R.id.CarbsProgress);
             ProteinProgressBar = (CircleProgressBar) view.findViewById(R.id.proteinProgress);
             txtViewFiberPer = (TextView) view.findViewById(R.id.txtViewFiberPer);
             txtViewCarbsPer = (TextView) view.findViewById(R.id.txtViewCarbsPer);
             txtViewProteinPer = (TextView) view.findViewById(R.id.txtViewProteinPer);
             tipTextViewData = (TextView) view.findViewById(R.id.tipTextViewData);
             fraction_picker_ll = (RelativeLayout) view.findViewById(R.id.fraction_picker_ll);
             decimal_keyboard_ll = (RelativeLayout) view.findViewById(R.id.decimal_keyboard_ll);
             fractionView = (TextView) view.findViewById(R.id.fractionView);
             decimalView = (TextView) view.findViewById(R.id.decimalView);
             gridViewKeyboard = (GridView) view.findViewById(R.id.gridViewKeyboard);
             arrowRightServingsImageView = (ImageView) view.findViewById(R.id.arrowRightServingsImageView);

             // ----- For Adding Recipes -----
             txtViewEditRecipes = (LinearLayout) view.findViewById(R.id.txtViewEditRecipes);

             // ----- For Reporting Food -----
             reportFoodLayout = (LinearLayout) view.findViewById(R.id.reportFoodLayout);

             // The key order must match the grid layout that CustomGrid draws. The click handler
             // uses the grid position directly as an index into this array, and it treats position
             // 11 as "Clear", so moving "Clear" or adding a key breaks both.
             final String numbers[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "Clear" };

             CustomGrid cusAdapter = new CustomGrid(getActivity(), numbers);
             gridViewKeyboard.setAdapter(cusAdapter);

             //.... onFocusChange listeners for the nutrient fields
             txtViewNutFacts.setOnFocusChangeListener(this);
             txtViewTotalfat.setOnFocusChangeListener(this);
             txtViewSaturated.setOnFocusChangeListener(this);
             txtViewPolyunSaturated.setOnFocusChangeListener(this);
             txtViewMonounSaturated.setOnFocusChangeListener(this);
             txtViewTrans.setOnFocusChangeListener(this);
             txtViewCholesterol.setOnFocusChangeListener(this);
             txtViewSodium.setOnFocusChangeListener(this);
             txtViewProtein.setOnFocusChangeListener(this);
             txtViewCarbohydrates.setOnFocusChangeListener(this);
             txtViewSugar.setOnFocusChangeListener(this);
             txtViewFiber.setOnFocusChangeListener(this);
             txtViewCalcium.setOnFocusChangeListener(this);
             txtViewIron.setOnFocusChangeListener(this);
             txtViewFolicAcid.setOnFocusChangeListener(this);
             txtViewVitaminA.setOnFocusChangeListener(this);
             txtViewVitaminC.setOnFocusChangeListener(this);
             txtViewVitaminD.setOnFocusChangeListener(this);
             txtViewVitaminE.setOnFocusChangeListener(this);
             txtViewVitaminK.setOnFocusChangeListener(this);
             txtViewThiamine.setOnFocusChangeListener(this);
             txtViewRiboflavin.setOnFocusChangeListener(this);
             txtViewNiacin.setOnFocusChangeListener(this);
             txtViewCholine.setOnFocusChangeListener(this);
             txtViewPantothenicAcid.setOnFocusChangeListener(this);
             txtViewVitaminB6.setOnFocusChangeListener(this);
             txtViewFolateB9.setOnFocusChangeListener(this);
             txtViewVitaminB12.setOnFocusChangeListener(this);
             txtViewRetinol.setOnFocusChangeListener(this);
             txtViewPhosphorus.setOnFocusChangeListener(this);
             txtViewMagnesium.setOnFocusChangeListener(this);
             txtViewZinc.setOnFocusChangeListener(this);
             txtViewCopper.setOnFocusChangeListener(this);
             txtViewManganese.setOnFocusChangeListener(this);
             txtViewSelenium.setOnFocusChangeListener(this);
             txtViewPotassium.setOnFocusChangeListener(this);
             txtViewCaroteneBeta.setOnFocusChangeListener(this);
             txtViewAddedSugar.setOnFocusChangeListener(this);
             txtViewSugarAlcohols.setOnFocusChangeListener(this);
             txtViewNetCarbs.setOnFocusChangeListener(this);

             //..............OnClick Lister for Serving Size......................
             rLayoutServingNumber.setOnClickListener(this);
             rLayoutServingSize.setOnClickListener(this);
             btnViewTick.setOnClickListener(this);
             rLayoutFavorite.setOnClickListener(this);
             imgViewServingsTick.setOnClickListener(this);
             imgViewServingsCrossBtn.setOnClickListener(this);
             imgViewCopyFoodTick.setOnClickListener(this);
             imgViewCopyFoodCrossBtn.setOnClickListener(this);
             //..............OnClick Lister for Serving Size(close).....................
             servingUnitWheel.setOnItemSelectedListener(this);
             // All three wheels report to this fragment, so the selection handler has to tell them
             // apart by the picker it receives.
             NumberServingWheel.setOnItemSelectedListener(this);
             FractionServingWheel.setOnItemSelectedListener(this);
             fractionView.setOnClickListener(this);
             decimalView.setOnClickListener(this);


             //.............OnClick Listeners for Food Info Bar....................
             calLinearLL.setOnClickListener(this);
             // Every nutrient row shares this fragment's click handler, which has to distinguish
             // the rows by view.
             protein_ll.setOnClickListener(this);
             carbs_ll.setOnClickListener(this);
             sugar_ll.setOnClickListener(this);
             fiber_ll.setOnClickListener(this);
             fat_ll.setOnClickListener(this);
             satFat_ll.setOnClickListener(this);
             polyFat_ll.setOnClickListener(this);
             mono_ll.setOnClickListener(this);
             transFat_ll.setOnClickListener(this);
             choles_ll.setOnClickListener(this);
             sodium_ll.setOnClickListener(this);
             calcium_ll.setOnClickListener(this);
             iron_ll.setOnClickListener(this);
             folicAcid_ll.setOnClickListener(this);

             vitaminA_ll.setOnClickListener(this);
             vitaminC_ll.setOnClickListener(this);
             vitaminD_ll.setOnClickListener(this);
             vitaminE_ll.setOnClickListener(this);
             vitaminK_ll.setOnClickListener(this);
             thiamine_ll.setOnClickListener(this);
             riboflavin_ll.setOnClickListener(this);
             niacin_ll.setOnClickListener(this);
             choline_ll.setOnClickListener(this);
             pantothenicAcid_ll.setOnClickListener(this);
             vitaminB6_ll.setOnClickListener(this);
             folateB9_ll.setOnClickListener(this);
             vitaminB12_ll.setOnClickListener(this);
             retinol_ll.setOnClickListener(this);
             phosphorus_ll.setOnClickListener(this);
             magnesium_ll.setOnClickListener(this);
             zinc_ll.setOnClickListener(this);
             copper_ll.setOnClickListener(this);
             manganese_ll.setOnClickListener(this);
             selenium_ll.setOnClickListener(this);
             potassium_ll.setOnClickListener(this);
             caroteneBeta_ll.setOnClickListener(this);
             addedSugar_ll.setOnClickListener(this);
             sugarAlcohols_ll.setOnClickListener(this);
             netCarbs_ll.setOnClickListener(this);

             // In this screen the edit-recipes button, the timestamp and the report divider line
             // are hidden. The report layout still gets a click listener below.
             txtViewEditRecipes.setVisibility(View.GONE); // hiding edit recipes button

             txtViewTimeStamp.setVisibility(View.GONE);
             viewLineReport.setVisibility(View.GONE);
             reportFoodLayout.setOnClickListener(this);

             // Read the passed arguments
             if (getArguments() != null) {
                   // Bundle.getString returns null for a missing key, so mCurrentDate may be null
                   // after this line.
                   mCurrentDate = getArguments().getString("selectedDate");
                   if (getArguments().getSerializable("foodList") != null) {
                         mFoodObj = (NT_FoodBean) getArguments().getSerializable("foodList");
                         if (mFoodObj != null) {
                               // The clone is a deep copy made through Java serialization, so
                               // NT_FoodBean and everything it holds must stay Serializable.
                               // Lookups and edits that go through mTempFoodObj then leave
                               // mFoodObj, the object passed in the arguments, unchanged.
                               mTempFoodObj = SerializationUtils.clone(mFoodObj);

                               float totalItem;
                               try {
                                     // Any failure here falls back to a count of 1. That covers a
                                     // null value, where parseFloat throws NullPointerException,
                                     // and non-numeric text, where it throws
                                     // NumberFormatException. "2.5" gives 2.5f, while "" or "abc"
                                     // give 1.0f.
                                     totalItem = Float.parseFloat(mFoodObj.getNf_totalItem());
                               } catch (Exception ne) {
                                     totalItem = 1.0f;
                               }

                               // CONVERSION_COUNTER starts from the item count already stored on
                               // the food, not from 1. A food saved with "3" items therefore opens
                               // with a counter of 3.
                               CONVERSION_COUNTER = totalItem;
                               String itemId = mFoodObj.getItem_id();
                               // The id prefix decides the servings lookup. COMMON items are
                               // looked up by name, taken from the cloned copy. BRANDED and
                               // BARCODE items are looked up by the id part after the prefix. Any
                               // other prefix triggers no lookup here.
                               if (itemId.startsWith("COMMON")) {
                                     FoodServingsAsyncTask(mTempFoodObj.getItem_name());
                               } else if (itemId.startsWith("BRANDED") || itemId.startsWith("BARCODE")) {
                                     // The id is split on every underscore and only the second
                                     // piece is passed on. "BARCODE_0123" gives "0123" with the
                                     // barcode flag true, and "BRANDED_55_x" gives "55". An id
                                     // carrying one of these prefixes must contain an underscore,
                                     // or IdArray[1] throws.
                                     String[] IdArray = itemId.split("_");
                                     SearchAsyncTask(IdArray[1], itemId.startsWith("BARCODE"));
                               }

                         }
                   }
                   // The food name is made read-only whenever arguments are present, whether or
                   // not a food object was supplied.
                   txtViewH1.setFocusable(false);
                   txtViewH1.setClickable(false);

                   // Presence is tested with get() before reading. getBoolean returns false for a
                   // missing key, so this keeps an absent "isScanned" apart from an explicit
                   // false. isScannedFood is left untouched when the key is missing.
                   if (getArguments().get("isScanned") != null) {
                         isScannedFood = getArguments().getBoolean("isScanned");

                         if (getArguments().get("UPC_CODE") != null) {
                               barCodeScannedStr = getArguments().getString("UPC_CODE");
                         }
                   }
             }

             // Favourite check
             if (mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(), mFoodObj.getBrand_name())) {
                   // Favourite state is looked up by the name and brand pair. The icon's selected
                   // state and isFavorite are set together, so any later toggle has to update
                   // both.
                   imgViewFavorite.setSelected(true);
                   isFavorite = true;
             }

             gridViewKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                         StringBuilder builder = new StringBuilder();

                         // Last key ("Clear") removes the last entered character
                         if (position == 11) {

                               // With an empty buffer there is nothing to remove. The field is
                               // then set to an empty string rather than left with its old text.
                               if (myDecimalArrayList.size() > 0) {
                                     myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
                               }
                               // The field text is always rebuilt from the whole buffer. The
                               // buffer, not the TextView, is the source of truth for the typed
                               // number.
                               for (int n = 0; n < myDecimalArrayList.size(); n++) {
                                     builder.append(myDecimalArrayList.get(n));
                               }

                               txtViewNumOfServing.setText(builder.toString());

                         } else {

                               // Input is capped at 5 characters, counting "." and digits alike.
                               // Key presses past the cap are dropped, but the field is still
                               // rewritten from the unchanged buffer.
                               if (myDecimalArrayList.size() < 5) {

                                     myDecimalArrayList.add(numbers[position]);
                               }

                               // A fresh builder is used here as well, so the text reflects only
                               // the buffer contents after the key is added.
                               builder = new StringBuilder();
                               for (int n = 0; n < myDecimalArrayList.size(); n++) {
                                     builder.append(myDecimalArrayList.get(n));
                               }
                               txtViewNumOfServing.setText(builder.toString());
                         }
                   }

             });
             // The window resizes for the soft keyboard instead of panning, so the focused
             // nutrient field stays reachable above it. The null check covers a fragment that is
             // no longer attached to an activity.
             if (getActivity() != null) {
                   getActivity().getWindow().setSoftInputMode(
                             WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
             }

             // mFoodObj is used here and in the favourite check without a null test. The fragment
             // must be created with a non-null "foodList" argument, or both places throw
             // NullPointerException.
             String nameStr = mFoodObj.getItem_name();
             // The literal text "null", "n/a" (in any case) and the empty string are treated the
             // same as a missing name. All of them display as "N/A".
             if (nameStr == null || nameStr.equalsIgnoreCase("null") || nameStr.equalsIgnoreCase("n/a")
                       || nameStr.equalsIgnoreCase("")) {
                   nameStr = "N/A";
             }
             String itemType = mFoodObj.getItem_id();

             // The part before the first hyphen is used as the title only for ids that contain
             // none of these markers. "Apple - raw" becomes "Apple ", keeping the trailing space.
             // For ITD, RECIPE, COMMON and BRANDED ids the full name is kept, hyphens included.
             if (nameStr.contains("-") && !itemType.contains("ITD") && !itemType.contains("RECIPE")
                       && !itemType.contains("COMMON") && !itemType.contains("BRANDED")) {

                   String nameStrFromUS[] = nameStr.split("-");
                   // StringUtils.capitalize changes only the first character, and the rest of the
                   // name keeps its case. A null or empty piece comes back unchanged instead of
                   // throwing.
                   txtViewH1.setText(StringUtils.capitalize(nameStrFromUS[0]));
             } else {
                   txtViewH1.setText(StringUtils.capitalize(nameStr));
             }

             // Get the tips data response from cache
             mTipsResponse = CacheUtils.getTipsData(getActivity());
             // Cached tips are parsed before any network request, so tips can still show offline.
             // An empty cache skips parsing.
             if (!mTipsResponse.equalsIgnoreCase("")) {
                   getTipsModelParse(mTipsResponse);
             }

             // Values are filled in only after the arguments, the cloned copy and the cached tips
             // are in place.
             initializeValues();

             // Fresh tips are requested whenever a connection is available, even if a cached copy
             // was already parsed.
             if (AppUtility.isConnectivityAvailable(getActivity())) {
                   sendTipsRequestToServer();

             } else {
                   // The offline warning appears only when there is also no cached tips data. With
                   // a cache present, the cached tips are used silently.
                   if (mTipsResponse.equalsIgnoreCase("")) {
                         AppUtility.showDoalogPopUp(getActivity(),
                                   "The application requires working internet connection.");
                   }
             }
       }

    /**
     * Number of servings chosen; defaults to 1 and is saved as nf_totalItem.
     */
    public float CONVERSION_COUNTER = 1f;

    // this is used to check whether this foodDetail is favorite or not
    private boolean isFavorite = false;
    private ArrayList<String> myDecimalArrayList = new ArrayList<String>();

    /**
     * Selected row in the serving unit wheel; 50 is both the default and the value set each time
     * the picker opens.
     */
    private int servingsPositionSelected = 50;

    /**
     * Whether this screen was opened from scanning food.
     */
    private boolean isScannedFood = false;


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
                if (isNumServingChange) {
                    txtViewNumOfServing.setText(roundTwoDecimals(CONVERSION_COUNTER));
                } else {
                    setPreviousNumberServings();
                }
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

    /**
     * Scales every nutrient of mTempFoodObj by a factor derived from the chosen serving and writes
     * the results into mFoodObj. It then resets counter, item count and serving quantity to 1 and
     * re-initialises the values. The reset and initializeValues run even when an exception cut the
     * conversion short.
     */
    private void convertValuesAsPerServingChoose() {
        try {
            float cal = 0, fat = 0, sFat = 0, unFat = 0, mFat = 0, tFat = 0,
                    choles = 0, sodiums = 0, calcium = 0, potass = 0, addSug = 0,
                    sugAlcohol = 0, net = 0;
            float iron = 0, folic = 0, vitA = 0, vitC = 0, vitD = 0, vitE = 0, vitK = 0,
                    thiamin = 0, rifboflavin = 0, niacin = 0, choline = 0, pantothenicAcid = 0,
                    vitB6 = 0, folateDfe = 0, vitB12 = 0, retinol = 0, phosphorus = 0,
                    magnesium = 0, zinc = 0, copper = 0, manganese = 0, selenium = 0,
                    caroBeta = 0, protein = 0, carb1 = 0, sugars = 0,
                    fiber = 0;
            boolean isCal, isFat, isSFat, isUnFat, isMFat, isTFat, isCholes, isSodium,
                    isCalcium, isPotass, isAddSug, isSugAlcohol, isNet, isIron, isFacid,
                    isVitA, isVitC, isVitD, isVitE, isVtk, isThiamin, isRiboflavin, isNiacin,
                    isCholone, isPantothenic,
                    isVitB6, isFolicAcid, isVitB12, isRetinal, isPhosphorus, isMagnesium,
                    isZinc, isCopper, isMaganese, isSelenium, isCarotene, isProt, isTCarb,
                    isSugar,
                    isFiber;
            float servingSizeQty = 0f;
            // Every nutrient below follows the same pattern. The value is parsed only when it is
            // non-empty and checkValueOtherThanFloat returns false, and its flag records whether
            // it may be written back. An empty or rejected source value leaves mFoodObj's field as
            // it was rather than writing 0.
            String value = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCal = true;
                    float floatValue = Float.parseFloat(value);
                    cal = floatValue / 1f;
                } else {
                    isCal = false;
                }
            } else {
                isCal = false;
            }
            value = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFat = true;
                    float floatValue = Float.parseFloat(value);
                    fat = floatValue / 1f;
                } else {
                    isFat = false;
                }
            } else {
                isFat = false;
            }

            value = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSFat = true;
                    float floatValue = Float.parseFloat(value);
                    sFat = floatValue / 1f;
                } else {
                    isSFat = false;
                }
            } else {
                isSFat = false;
            }
            value = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isUnFat = true;
                    float floatValue = Float.parseFloat(value);
                    unFat = floatValue / 1f;
                } else {
                    isUnFat = false;
                }
            } else {
                isUnFat = false;
            }
            value = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isMFat = true;
                    float floatValue = Float.parseFloat(value);
                    mFat = floatValue / 1f;
                } else {
                    isMFat = false;
                }
            } else {
                isMFat = false;
            }

            value = mTempFoodObj.getNf_trans_fatty_acid();

            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isTFat = true;
                    float floatValue = Float.parseFloat(value);
                    tFat = floatValue / 1f;
                } else {
                    isTFat = false;
                }
            } else {
                isTFat = false;
            }


            value = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCholes = true;
                    float floatValue = Float.parseFloat(value);
                    choles = floatValue / 1f;
                } else {
                    isCholes = false;
                }
            } else {
                isCholes = false;
            }

            value = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSodium = true;
                    float floatValue = Float.parseFloat(value);
                    sodiums = floatValue / 1f;
                } else {
                    isSodium = false;
                }
            } else {
                isSodium = false;
            }
            value = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCalcium = true;
                    float floatValue = Float.parseFloat(value);
                    calcium = floatValue / 1f;
                } else {
                    isCalcium = false;
                }
            } else {
                isCalcium = false;
            }


            value = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isPotass = true;
                    float floatValue = Float.parseFloat(value);
                    potass = floatValue / 1f;
                } else {
                    isPotass = false;
                }
            } else {
                isPotass = false;
            }


            value = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isAddSug = true;
                    float floatValue = Float.parseFloat(value);
                    addSug = floatValue / 1f;
                } else {
                    isAddSug = false;
                }
            } else {
                isAddSug = false;
            }

            value = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSugAlcohol = true;
                    float floatValue = Float.parseFloat(value);
                    sugAlcohol = floatValue / 1f;
                } else {
                    isSugAlcohol = false;
                }
            } else {
                isSugAlcohol = false;
            }


            // Net carbs: total carbohydrate minus fiber and sugar alcohol
            if (mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("")) {

                value = "0";
            } else {
                value = mTempFoodObj.getNf_total_carbohydrate();
            }
            String value1;
            // Unlike the TextUtils.isEmpty checks, these equalsIgnoreCase calls throw when a
            // getter returns null. The outer catch then skips all remaining steps except the final
            // reset.
            if ((mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase(""))) {
                value1 = "0";
            } else {
                value1 = mTempFoodObj.getNf_dietary_fiber();
            }
            String value2;
            if ((mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase(""))) {
                value2 = "0";
            } else {
                value2 = mTempFoodObj.getNf_sugar_alcohol();
            }
            // Only "N/A" and empty text were mapped to "0" above. Any other non-numeric value
            // throws here, and the outer catch then leaves every nutrient of mFoodObj unscaled.
            float carbs = Float.parseFloat(value);
            float fibre = Float.parseFloat(value1);
            float sugarAlcohol = Float.parseFloat(value2);

            // Net carbs = carbs - fibre - sugar alcohol. For example, 30 g carbohydrate, 5 g fibre
            // and 3 g sugar alcohol give "22.0". A missing part counts as 0, so the result can be
            // negative when fibre exceeds the total.
            value = String.valueOf(carbs - fibre - sugarAlcohol);
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isNet = true;
                    float floatValue = Float.parseFloat(value);
                    net = floatValue / 1f;
                } else {
                    isNet = false;
                }
            } else {
                isNet = false;
            }

            value = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isIron = true;
                    float floatValue = Float.parseFloat(value);
                    iron = floatValue / 1f;
                } else {
                    isIron = false;
                }
            } else {
                isIron = false;
            }


            value = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFacid = true;
                    float floatValue = Float.parseFloat(value);
                    folic = floatValue / 1f;
                } else {
                    isFacid = false;
                }
            } else {
                isFacid = false;
            }

            value = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitA = true;
                    float floatValue = Float.parseFloat(value);
                    vitA = floatValue / 1f;
                } else {
                    isVitA = false;
                }
            } else {
                isVitA = false;
            }

            value = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitC = true;
                    float floatValue = Float.parseFloat(value);
                    vitC = floatValue / 1f;
                } else {
                    isVitC = false;

                }
            } else {
                isVitC = false;
            }


            value = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitD = true;
                    float floatValue = Float.parseFloat(value);
                    vitD = floatValue / 1f;
                } else {
                    isVitD = false;
                }
            } else {
                isVitD = false;
            }


            value = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitE = true;
                    float floatValue = Float.parseFloat(value);
                    vitE = floatValue / 1f;
                } else {
                    isVitE = false;
                }
            } else {
                isVitE = false;
            }

            value = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVtk = true;
                    float floatValue = Float.parseFloat(value);
                    vitK = floatValue / 1f;
                } else {
                    isVtk = false;
                }
            } else {
                isVtk = false;
            }

            value = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isThiamin = true;
                    float floatValue = Float.parseFloat(value);
                    thiamin = floatValue / 1f;
                } else {
                    isThiamin = false;
                }
            } else {
                isThiamin = false;
            }

            value = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isRiboflavin = true;
                    float floatValue = Float.parseFloat(value);
                    rifboflavin = floatValue / 1f;
                } else {
                    isRiboflavin = false;
                }
            } else {
                isRiboflavin = false;
            }


            value = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isNiacin = true;
                    float floatValue = Float.parseFloat(value);
                    niacin = floatValue / 1f;
                } else {
                    isNiacin = false;
                }
            } else {
                isNiacin = false;
            }


            value = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCholone = true;
                    float floatValue = Float.parseFloat(value);
                    choline = floatValue / 1f;
                } else {
                    isCholone = false;
                }
            } else {
                isCholone = false;
            }

            value = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isPantothenic = true;
                    float floatValue = Float.parseFloat(value);
                    pantothenicAcid = floatValue / 1f;
                } else {
                    isPantothenic = false;
                }
            } else {
                isPantothenic = false;
            }

            value = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitB6 = true;
                    float floatValue = Float.parseFloat(value);
                    vitB6 = floatValue / 1f;
                } else {
                    isVitB6 = false;
                }
            } else {
                isVitB6 = false;
            }

            value = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFolicAcid = true;
                    float floatValue = Float.parseFloat(value);
                    folateDfe = floatValue / 1f;
                } else {
                    isFolicAcid = false;
                }
            } else {
                isFolicAcid = false;
            }

            value = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitB12 = true;
                    float floatValue = Float.parseFloat(value);
                    vitB12 = floatValue / 1f;
                } else {
                    isVitB12 = false;
                }
            } else {
                isVitB12 = false;
            }

            value = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isRetinal = true;
                    float floatValue = Float.parseFloat(value);
                    retinol = floatValue / 1f;
                } else {
                    isRetinal = false;
                }
            } else {
                isRetinal = false;
            }


            value = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isPhosphorus = true;
                    float floatValue = Float.parseFloat(value);
                    phosphorus = floatValue / 1f;
                } else {
                    isPhosphorus = false;
                }
            } else {
                isPhosphorus = false;
            }

            value = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isMagnesium = true;
                    float floatValue = Float.parseFloat(value);
                    magnesium = floatValue / 1f;
                } else {
                    isMagnesium = false;
                }
            } else {
                isMagnesium = false;
            }

            value = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isZinc = true;
                    float floatValue = Float.parseFloat(value);
                    zinc = floatValue / 1f;
                } else {
                    isZinc = false;
                }
            } else {
                isZinc = false;
            }

            value = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCopper = true;
                    float floatValue = Float.parseFloat(value);
                    copper = floatValue / 1f;
                } else {
                    isCopper = false;
                }
            } else {
                isCopper = false;
            }

            value = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isMaganese = true;
                    float floatValue = Float.parseFloat(value);
                    manganese = floatValue / 1f;
                } else {
                    isMaganese = false;
                }
            } else {
                isMaganese = false;
            }

            value = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSelenium = true;
                    float floatValue = Float.parseFloat(value);
                    selenium = floatValue / 1f;
                } else {
                    isSelenium = false;
                }
            } else {
                isSelenium = false;
            }

            value = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCarotene = true;
                    float floatValue = Float.parseFloat(value);
                    caroBeta = floatValue / 1f;
                } else {
                    isCarotene = false;
                }
            } else {
                isCarotene = false;
            }


            value = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isProt = true;
                    float floatValue = Float.parseFloat(value);
                    protein = floatValue / 1f;
                } else {
                    isProt = false;
                }
            } else {
                isProt = false;
            }

            value = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isTCarb = true;
                    float floatValue = Float.parseFloat(value);
                    carb1 = floatValue / 1f;
                } else {
                    isTCarb = false;
                }
            } else {
                isTCarb = false;
            }

            value = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSugar = true;
                    float floatValue = Float.parseFloat(value);
                    sugars = floatValue / 1f;
                } else {
                    isSugar = false;
                }
            } else {
                isSugar = false;
            }

            value = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFiber = true;
                    float floatValue = Float.parseFloat(value);
                    fiber = floatValue / 1f;
                } else {
                    isFiber = false;
                }
            } else {
                isFiber = false;
            }


            // Serving size quantity falls back to 1 when the source is null or not a number. A
            // value of 1 later sends position 0 to the item-count divisor instead.
            try {
                servingSizeQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e) {
                servingSizeQty = 1f;
            }

            // Stays 0 unless a branch below sets it. A factor of 0 skips the write-back entirely.
            float multiplyingFactor = 0f;
            if (servingsPositionSelected == 50) {//No serving chosen yet, fall back to the first option
                // Only the sentinel is replaced, so an explicit choice of any other position is
                // kept.
                servingsPositionSelected = 0;
            }
            // A null item id throws here and ends the conversion through the outer catch.
            if (mFoodObj.getItem_id().startsWith("COMMON")) {
                FoodServingBean foodServingBeanTemp = myFoodServingsArray.get(servingsPositionSelected);
                // The unit label is written before the factor is known. It therefore stays changed
                // even when the factor ends up 0 and no nutrient is rescaled.
                mFoodObj.setNf_serving_size_unit(foodServingBeanTemp.getServingTypeData());
                float servingWeight1 = foodServingBeanTemp.getServing_weight();
                float servingQty = foodServingBeanTemp.getServing_qty();
                // The factor is the chosen serving's weight relative to the base weight, divided
                // by that serving's quantity, giving the value for one unit of it. For example,
                // 240 g and qty 2 against a 120 g base: 240 / 120 / 2 = 1.0.
                if (serving_weight_grams != 0)
                    multiplyingFactor = servingWeight1 / serving_weight_grams;
                // A quantity of 0 skips this division instead of producing Infinity. A factor that
                // is still 0 because the base weight is 0 remains 0 here.
                if (servingQty != 0) {
                    multiplyingFactor = multiplyingFactor / servingQty;
                }
            } else {
                // The item count falls back to 1 when it is null or not a number. A parsed value
                // of 0 is kept, and 1 / 0 then yields Infinity in float arithmetic rather than an
                // exception.
                float servingQty = 0f;
                try {
                    servingQty = Float.parseFloat(mTempFoodObj.getNf_totalItem());
                } catch (Exception e) {
                    servingQty = 1f;
                }

                mFoodObj.setNf_serving_size_unit(allServingOptions.get(servingsPositionSelected));
                // Position 0 is also gated on a non-zero base weight, although its factor does not
                // use that weight.
                if (serving_weight_grams != 0) {
                    if (servingsPositionSelected == 0) {
                        // When the serving size quantity is 1, the item count is the divisor. For
                        // example, a total of 4 items gives 0.25.
                        if (servingSizeQty == 1) {
                            multiplyingFactor = 1 / servingQty;
                        } else {
                            // Otherwise the divisor is the serving size quantity. For example, a
                            // size quantity of 2 gives 0.5, so the values describe a single unit.
                            multiplyingFactor = 1 / servingSizeQty;
                        }
                    } else {
                        // Per-gram factor. For example, a 150 g base gives 1 / 150 ≈ 0.00667, so
                        // each nutrient becomes its amount in one gram.
                        multiplyingFactor = 1 / serving_weight_grams;
                    }
                }
            }
            // Only nutrients whose flag was set are overwritten. The others keep whatever mFoodObj
            // already held.
            if (multiplyingFactor != 0) {
                if (isCal)
                    mFoodObj.setNf_calories(String.valueOf(multiplyingFactor * cal));
                if (isFat)
                    mFoodObj.setNf_total_fat(String.valueOf(multiplyingFactor * fat));
                if (isSFat)
                    mFoodObj.setNf_saturated_fat(String.valueOf(multiplyingFactor * sFat));
                if (isUnFat)
                    mFoodObj.setNf_polyunsaturated_fat(String.valueOf(multiplyingFactor * unFat));
                if (isMFat)
                    mFoodObj.setNf_monounsaturated_fat(String.valueOf(multiplyingFactor * mFat));
                if (isTFat)
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(multiplyingFactor * tFat));
                if (isCholes)
                    mFoodObj.setNf_cholesterol(String.valueOf(multiplyingFactor * choles));
                if (isSodium)
                    mFoodObj.setNf_sodium(String.valueOf(multiplyingFactor * sodiums));
                if (isProt)
                    mFoodObj.setNf_protein(String.valueOf(multiplyingFactor * protein));
                if (isTCarb)
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(multiplyingFactor * carb1));
                if (isSugar)
                    mFoodObj.setNf_sugars(String.valueOf(multiplyingFactor * sugars));
                if (isFiber)
                    mFoodObj.setNf_dietary_fiber(String.valueOf(multiplyingFactor * fiber));
                if (isCalcium)
                    mFoodObj.setNf_calcium(String.valueOf(multiplyingFactor * calcium));
                if (isPotass)
                    mFoodObj.setNf_potassium(String.valueOf(multiplyingFactor * potass));
                if (isAddSug)
                    mFoodObj.setNf_sugar_added(String.valueOf(addSug * multiplyingFactor));
                if (isSugAlcohol)
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(sugAlcohol * multiplyingFactor));
                if (isNet)
                    mFoodObj.setNf_net_carbs(String.valueOf(multiplyingFactor * net));
                if (isIron)
                    mFoodObj.setNf_iron(String.valueOf(multiplyingFactor * iron));
                if (isFacid)
                    mFoodObj.setNf_folic_acid(String.valueOf(multiplyingFactor * folic));
                if (isVitA)
                    mFoodObj.setNf_vitamin_a_iu(String.valueOf(multiplyingFactor * vitA));
                if (isVitC)
                    mFoodObj.setNf_vitamin_c(String.valueOf(multiplyingFactor * vitC));
                if (isVitD)
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(multiplyingFactor * vitD));
                if (isVitE)
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(multiplyingFactor * vitE));
                if (isVtk)
                    mFoodObj.setNf_vitamin_k(String.valueOf(multiplyingFactor * vitK));
                if (isThiamin)
                    mFoodObj.setNf_thiamin(String.valueOf(multiplyingFactor * thiamin));
                if (isRiboflavin)
                    mFoodObj.setNf_riboflavin(String.valueOf(multiplyingFactor * rifboflavin));
                if (isNiacin)
                    mFoodObj.setNf_niacin(String.valueOf(multiplyingFactor * niacin));
                if (isCholone)
                    mFoodObj.setNf_choline(String.valueOf(multiplyingFactor * choline));
                if (isPantothenic)
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(multiplyingFactor * pantothenicAcid));
                if (isVitB6)
                    mFoodObj.setNf_vitamin_b6(String.valueOf(multiplyingFactor * vitB6));
                if (isFolicAcid)
                    mFoodObj.setNf_folate_dfe(String.valueOf(multiplyingFactor * folateDfe));
                if (isVitB12)
                    mFoodObj.setNf_vitamin_b12(String.valueOf(multiplyingFactor * vitB12));
                if (isRetinal)
                    mFoodObj.setNf_retinol(String.valueOf(multiplyingFactor * retinol));
                if (isPhosphorus)
                    mFoodObj.setNf_phosphorus(String.valueOf(multiplyingFactor * phosphorus));
                if (isMagnesium)
                    mFoodObj.setNf_magnesium(String.valueOf(multiplyingFactor * magnesium));
                if (isZinc)
                    mFoodObj.setNf_zinc(String.valueOf(multiplyingFactor * zinc));
                if (isCopper)
                    mFoodObj.setNf_copper(String.valueOf(multiplyingFactor * copper));
                if (isMaganese)
                    mFoodObj.setNf_manganese(String.valueOf(multiplyingFactor * manganese));
                if (isSelenium)
                    mFoodObj.setNf_selenium(String.valueOf(multiplyingFactor * selenium));
                if (isCarotene)
                    mFoodObj.setNf_carotene_beta(String.valueOf(multiplyingFactor * caroBeta));


            }

        } catch (Exception e) {
            // Any exception ends the conversion early. Fields already written stay written, and
            // the reset below still runs.
            e.printStackTrace();
        }
        // After conversion mFoodObj holds values for one unit, so the counter, item count and
        // serving quantity are all set to 1 to match.
        CONVERSION_COUNTER = 1f;
        mFoodObj.setNf_totalItem("1");
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after the reset, so it runs on mFoodObj with item count and serving quantity
        // of 1.
        initializeValues();
    }
    /**
     * Holds the calories text last written to txtViewNutFacts: the rounded scaled value, the raw
     * text if parsing failed, or "N/A".
     */
    public String StrCalories = "";

    private void closeServingWheelPicker() {
        // The close animation starts before the view is set to GONE, so the layout animates out
        // even though its visibility has already changed.
        Animation pickerCloseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForServingsChange.startAnimation(pickerCloseAnim);
        pickerLayoutForServingsChange.setVisibility(View.GONE);
        // Cleared here so the next open or close decision sees the picker as hidden.
        servingChangePickerVisible = false;
    }

    /**
     * Closes the number-of-servings picker. It also hides the dimmed background and makes the tick
     * button clickable and the scroll view scrollable again, so the form is usable once the picker
     * is gone.
     */
    private void closeNumberServingWheelPicker() {

        Animation pickerCloseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForNumberOfServings.startAnimation(pickerCloseAnim);
        pickerLayoutForNumberOfServings.setVisibility(View.GONE);
        NumberServingPickerVisible = false;
        pickerLLbackground.setVisibility(View.GONE);
        btnViewTick.setClickable(true);
        foodDetailFullLayout.setScrollingEnabled(true);

    }

    // Rounds to the nearest whole number
    private String roundOneDecimals(float d) {
        // Math.round on a float returns an int and rounds halves up, so 2.5f gives "3", -2.5f
        // gives "-2", and 0.4f gives "0". Small amounts such as vitamins under half a unit
        // therefore show as "0".
        return "" + Math.round(d);
    }


    /**
     * Formats to at most two decimals with trailing zeros dropped, for example 1.256f gives
     * "1.26", 1.5f gives "1.5" and 2.0f gives "2". DecimalFormat follows the default locale. In
     * locales with a comma decimal separator, the comma is turned back into a dot, so the servings
     * text always uses a dot.
     */
    private String roundTwoDecimals(float d) {
        DecimalFormat one = new DecimalFormat("##.##");
        String value = String.valueOf(one.format(d));
        if (value.contains(",")) {
            value = value.replaceAll(",", ".");
            value = value.replaceAll("\\s+", ".");
        }
        return value;
    }

    /**
     * Fills every field from mFoodObj. Each numeric nutrient is multiplied by CONVERSION_COUNTER
     * and rounded to a whole number. Empty values, and values that checkValueOtherThanFloat flags,
     * become "N/A". If parsing throws, the original text is kept unscaled.
     */
    private void initializeValues() {


        // The item name becomes txtViewHeading. Null, the literal texts "null" and "n/a" in any
        // case, and empty names all fall back to "N/A".
        String item_nameStr = mFoodObj.getItem_name();

        if (item_nameStr == null || item_nameStr.equalsIgnoreCase("null") ||
                item_nameStr.equalsIgnoreCase("n/a") || item_nameStr.equalsIgnoreCase("")) {
            item_nameStr = "N/A";
        }

        String nf_serving_size_qtyStr;
        // Recipes always count as a serving size of 1, so the servings display below shows
        // CONVERSION_COUNTER instead of a stored quantity. getItem_id must not be null here.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            nf_serving_size_qtyStr = "1";
        } else {
            nf_serving_size_qtyStr = mFoodObj.getNf_serving_size_qty();
        }

        String nf_total_fatStr = mFoodObj.getNf_total_fat();
        String nf_saturated_fatStr = mFoodObj.getNf_saturated_fat();
        String nf_polyunsaturated_fatStr = mFoodObj.getNf_polyunsaturated_fat();
        String nf_monounsaturated_fatStr = mFoodObj.getNf_monounsaturated_fat();
        String nf_trans_fatty_acidStr = mFoodObj.getNf_trans_fatty_acid();
        String nf_cholesterolStr = mFoodObj.getNf_cholesterol();
        String nf_sodiumStr = mFoodObj.getNf_sodium();
        String nf_proteinStr = mFoodObj.getNf_protein();
        String nf_total_carbohydrateStr = mFoodObj.getNf_total_carbohydrate();
        String nf_sugarsStr = mFoodObj.getNf_sugars();
        String nf_calciumStr = mFoodObj.getNf_calcium();
        String nf_potassiumStr = mFoodObj.getNf_potassium();
        String nf_sugar_addedStr = mFoodObj.getNf_sugar_added();
        String nf_sugar_alcoholStr = mFoodObj.getNf_sugar_alcohol();
        String nf_ironStr = mFoodObj.getNf_iron();
        String nf_folic_acidStr = mFoodObj.getNf_folic_acid();
        String nf_vitamin_a_iuStr = mFoodObj.getNf_vitamin_a_iu();
        String nf_vitamin_cStr = mFoodObj.getNf_vitamin_c();
        String nf_vitamin_d_mcgStr = mFoodObj.getNf_vitamin_d_mcg();
        String nf_vitamin_e_alpha_tocopherolStr = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
        String nf_vitamin_kStr = mFoodObj.getNf_vitamin_k();
        String nf_thiaminStr = mFoodObj.getNf_thiamin();
        String nf_riboflavinStr = mFoodObj.getNf_riboflavin();
        String nf_niacinStr = mFoodObj.getNf_niacin();
        String nf_cholineStr = mFoodObj.getNf_choline();
        String nf_pantothenic_acidStr = mFoodObj.getNf_pantothenic_acid();
        String nf_vitamin_b6Str = mFoodObj.getNf_vitamin_b6();
        String nf_folate_dfeStr = mFoodObj.getNf_folate_dfe();
        String nf_vitamin_b12Str = mFoodObj.getNf_vitamin_b12();
        String nf_retinolStr = mFoodObj.getNf_retinol();
        String nf_phosphorusStr = mFoodObj.getNf_phosphorus();
        String nf_magnesiumStr = mFoodObj.getNf_magnesium();
        String nf_zincStr = mFoodObj.getNf_zinc();
        String nf_copperStr = mFoodObj.getNf_copper();
        String nf_manganeseStr = mFoodObj.getNf_manganese();
        String nf_seleniumStr = mFoodObj.getNf_selenium();
        String nf_carotene_betaStr = mFoodObj.getNf_carotene_beta();


        // Defaults to 1 when the quantity is empty, flagged or unparsable. A quantity of exactly 1
        // tells the servings display to use CONVERSION_COUNTER.
        Float Floatnf_serving_size_qtyStr = 1.0f;
        if (!TextUtils.isEmpty(nf_serving_size_qtyStr) && !checkValueOtherThanFloat(nf_serving_size_qtyStr)) {
            try {
                Floatnf_serving_size_qtyStr = Float.parseFloat(nf_serving_size_qtyStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Floatnf_serving_size_qtyStr = 1.0f;
            }
        }

        // Example: total fat "12.6" with CONVERSION_COUNTER 1.5 gives 18.9, shown as "19". The
        // same parse, scale and round pattern repeats for every nutrient below.
        if (!TextUtils.isEmpty(nf_total_fatStr) && !checkValueOtherThanFloat(nf_total_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_total_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_total_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_total_fatStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_saturated_fatStr) && !checkValueOtherThanFloat(nf_saturated_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_saturated_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_saturated_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_saturated_fatStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_polyunsaturated_fatStr) && !checkValueOtherThanFloat(nf_polyunsaturated_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_polyunsaturated_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_polyunsaturated_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_polyunsaturated_fatStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_monounsaturated_fatStr) && !checkValueOtherThanFloat(nf_monounsaturated_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_monounsaturated_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_monounsaturated_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_monounsaturated_fatStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_trans_fatty_acidStr) && !checkValueOtherThanFloat(nf_trans_fatty_acidStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_trans_fatty_acidStr);
                aFloat *= CONVERSION_COUNTER;
                nf_trans_fatty_acidStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_trans_fatty_acidStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_cholesterolStr) && !checkValueOtherThanFloat(nf_cholesterolStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_cholesterolStr);
                aFloat *= CONVERSION_COUNTER;
                nf_cholesterolStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_cholesterolStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_sodiumStr) && !checkValueOtherThanFloat(nf_sodiumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_sodiumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_sodiumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sodiumStr = "N/A";
        }

        // ProteinValue keeps the scaled, unrounded grams because the progress bar and
        // txtViewProteinPer need the exact number. It stays 0 when the value is missing or fails
        // to parse.
        float ProteinValue = 0.0f;
        if (!TextUtils.isEmpty(nf_proteinStr) && !checkValueOtherThanFloat(nf_proteinStr)) {
            try {
                ProteinValue = Float.parseFloat(nf_proteinStr);
                ProteinValue *= CONVERSION_COUNTER;
                nf_proteinStr = roundOneDecimals(ProteinValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_proteinStr = "N/A";
        }

        // CarbsValue is kept unrounded for the same reason as ProteinValue, and stays 0 when
        // missing.
        float CarbsValue = 0.0f;
        if (!TextUtils.isEmpty(nf_total_carbohydrateStr) && !checkValueOtherThanFloat(nf_total_carbohydrateStr)) {
            try {
                CarbsValue = Float.parseFloat(nf_total_carbohydrateStr);
                CarbsValue *= CONVERSION_COUNTER;
                nf_total_carbohydrateStr = roundOneDecimals(CarbsValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_total_carbohydrateStr = "N/A";
        }

        float FiberValue = 0.0f;
        if (!TextUtils.isEmpty(nf_sugarsStr) && !checkValueOtherThanFloat(nf_sugarsStr)) {
            try {
                FiberValue = Float.parseFloat(nf_sugarsStr);
                FiberValue *= CONVERSION_COUNTER;
                nf_sugarsStr = roundOneDecimals(FiberValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sugarsStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_calciumStr) && !checkValueOtherThanFloat(nf_calciumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_calciumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_calciumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_calciumStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_potassiumStr) && !checkValueOtherThanFloat(nf_potassiumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_potassiumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_potassiumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_potassiumStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_sugar_addedStr) && !checkValueOtherThanFloat(nf_sugar_addedStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_sugar_addedStr);
                aFloat *= CONVERSION_COUNTER;
                nf_sugar_addedStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sugar_addedStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_sugar_alcoholStr) && !checkValueOtherThanFloat(nf_sugar_alcoholStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_sugar_alcoholStr);
                aFloat *= CONVERSION_COUNTER;
                nf_sugar_alcoholStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sugar_alcoholStr = "N/A";
        }


        // Net carbs come from mTempFoodObj, not mFoodObj. All three values must be non-null, and
        // each must be numeric, "N/A" or empty. Anything else throws here, because this parsing
        // sits outside any try block.
        String carbohydrateTempStr = mTempFoodObj.getNf_total_carbohydrate();
        String fiberTempStr = mTempFoodObj.getNf_dietary_fiber();
        String sugarAlcoholTempStr = mTempFoodObj.getNf_sugar_alcohol();

        // "N/A" and empty are treated as 0, so a missing fiber or sugar alcohol value leaves net
        // carbs equal to total carbs.
        carbohydrateTempStr = !carbohydrateTempStr.equalsIgnoreCase("N/A") && !carbohydrateTempStr.equalsIgnoreCase("") ? carbohydrateTempStr : "0";
        fiberTempStr = !fiberTempStr.equalsIgnoreCase("N/A") && !fiberTempStr.equalsIgnoreCase("") ? fiberTempStr : "0";
        sugarAlcoholTempStr = !sugarAlcoholTempStr.equalsIgnoreCase("N/A") && !sugarAlcoholTempStr.equalsIgnoreCase("") ? sugarAlcoholTempStr : "0";

        // Net carbs = carbohydrates - fiber - sugar alcohols
        float netCarbs = Float.parseFloat(carbohydrateTempStr) - Float.parseFloat(fiberTempStr) - Float.parseFloat(sugarAlcoholTempStr);
        // Example: 30 g carbs, 5 g fiber and 3 g sugar alcohols give 22.0. With CONVERSION_COUNTER
        // 2 the field shows "44". The result can be negative when fiber plus sugar alcohols exceed
        // carbs, for example 5 - 6 - 0 = -1.
        String NetCarbsStr = String.valueOf(netCarbs);
        if (!TextUtils.isEmpty(NetCarbsStr) && !checkValueOtherThanFloat(NetCarbsStr)) {
            try {
                Float aFloat = Float.parseFloat(NetCarbsStr);
                aFloat *= CONVERSION_COUNTER;
                NetCarbsStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NetCarbsStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_ironStr) && !checkValueOtherThanFloat(nf_ironStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_ironStr);
                aFloat *= CONVERSION_COUNTER;
                nf_ironStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_ironStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_folic_acidStr) && !checkValueOtherThanFloat(nf_folic_acidStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_folic_acidStr);
                aFloat *= CONVERSION_COUNTER;
                nf_folic_acidStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_folic_acidStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_a_iuStr) && !checkValueOtherThanFloat(nf_vitamin_a_iuStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_a_iuStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_a_iuStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_a_iuStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_cStr) && !checkValueOtherThanFloat(nf_vitamin_cStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_cStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_cStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_cStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_vitamin_d_mcgStr) && !checkValueOtherThanFloat(nf_vitamin_d_mcgStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_d_mcgStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_d_mcgStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_d_mcgStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_e_alpha_tocopherolStr) && !checkValueOtherThanFloat(nf_vitamin_e_alpha_tocopherolStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_e_alpha_tocopherolStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_e_alpha_tocopherolStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_e_alpha_tocopherolStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_vitamin_kStr) && !checkValueOtherThanFloat(nf_vitamin_kStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_kStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_kStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_kStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_thiaminStr) && !checkValueOtherThanFloat(nf_thiaminStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_thiaminStr);
                aFloat *= CONVERSION_COUNTER;
                nf_thiaminStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_thiaminStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_riboflavinStr) && !checkValueOtherThanFloat(nf_riboflavinStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_riboflavinStr);
                aFloat *= CONVERSION_COUNTER;
                nf_riboflavinStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_riboflavinStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_niacinStr) && !checkValueOtherThanFloat(nf_niacinStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_niacinStr);
                aFloat *= CONVERSION_COUNTER;
                nf_niacinStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_niacinStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_cholineStr) && !checkValueOtherThanFloat(nf_cholineStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_cholineStr);
                aFloat *= CONVERSION_COUNTER;
                nf_cholineStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_cholineStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_pantothenic_acidStr) && !checkValueOtherThanFloat(nf_pantothenic_acidStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_pantothenic_acidStr);
                aFloat *= CONVERSION_COUNTER;
                nf_pantothenic_acidStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_pantothenic_acidStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_vitamin_b6Str) && !checkValueOtherThanFloat(nf_vitamin_b6Str)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_b6Str);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_b6Str = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_b6Str = "N/A";
        }


        if (!TextUtils.isEmpty(nf_folate_dfeStr) && !checkValueOtherThanFloat(nf_folate_dfeStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_folate_dfeStr);
                aFloat *= CONVERSION_COUNTER;
                nf_folate_dfeStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_folate_dfeStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_b12Str) && !checkValueOtherThanFloat(nf_vitamin_b12Str)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_b12Str);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_b12Str = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_b12Str = "N/A";
        }

        if (!TextUtils.isEmpty(nf_retinolStr) && !checkValueOtherThanFloat(nf_retinolStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_retinolStr);
                aFloat *= CONVERSION_COUNTER;
                nf_retinolStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_retinolStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_phosphorusStr) && !checkValueOtherThanFloat(nf_phosphorusStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_phosphorusStr);
                aFloat *= CONVERSION_COUNTER;
                nf_phosphorusStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_phosphorusStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_magnesiumStr) && !checkValueOtherThanFloat(nf_magnesiumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_magnesiumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_magnesiumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_magnesiumStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_zincStr) && !checkValueOtherThanFloat(nf_zincStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_zincStr);
                aFloat *= CONVERSION_COUNTER;
                nf_zincStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_zincStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_copperStr) && !checkValueOtherThanFloat(nf_copperStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_copperStr);
                aFloat *= CONVERSION_COUNTER;
                nf_copperStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_copperStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_manganeseStr) && !checkValueOtherThanFloat(nf_manganeseStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_manganeseStr);
                aFloat *= CONVERSION_COUNTER;
                nf_manganeseStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_manganeseStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_seleniumStr) && !checkValueOtherThanFloat(nf_seleniumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_seleniumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_seleniumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_seleniumStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_carotene_betaStr) && !checkValueOtherThanFloat(nf_carotene_betaStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_carotene_betaStr);
                aFloat *= CONVERSION_COUNTER;
                nf_carotene_betaStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_carotene_betaStr = "N/A";
        }

        // Calories are rounded with Math.round directly, which gives the same whole-number result
        // as roundOneDecimals.
        String nf_caloriesStr = mFoodObj.getNf_calories();
        // StrCalories is set to the raw text first, so if parsing throws, the unscaled raw value
        // is what reaches txtViewNutFacts.
        StrCalories = nf_caloriesStr;
        // Stays 0 when calories are missing, unparsable or "N/A". It is the total that the three
        // progress bars are measured against.
        float CaloriesValue = 0.0f;
        if (!TextUtils.isEmpty(nf_caloriesStr) && !checkValueOtherThanFloat(nf_caloriesStr)) {
            try {
                CaloriesValue = Float.parseFloat(nf_caloriesStr);
                CaloriesValue *= CONVERSION_COUNTER;
                nf_caloriesStr = String.valueOf(Math.round(CaloriesValue));
                StrCalories = nf_caloriesStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_caloriesStr = "N/A";
            StrCalories = nf_caloriesStr;
        }


        // Dietary fiber is read after the progress-bar grams are set up. It only fills the fiber
        // field and its unit label, not FiberValue.
        String nf_dietary_fiberStr = mFoodObj.getNf_dietary_fiber();

        if (!TextUtils.isEmpty(nf_dietary_fiberStr) && !checkValueOtherThanFloat(nf_dietary_fiberStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_dietary_fiberStr);
                aFloat *= CONVERSION_COUNTER;
                nf_dietary_fiberStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_dietary_fiberStr = "N/A";
        }

        // These labels use the scaled grams kept above, not the field strings, so they show "0"
        // instead of "N/A" when a value is missing.
        txtViewFiberPer.setText(roundOneDecimals(FiberValue));
        txtViewCarbsPer.setText(roundOneDecimals(CarbsValue));
        txtViewProteinPer.setText(roundOneDecimals(ProteinValue));

        // Circle Progress Bar
        setProgressInDifferentColors(CaloriesValue, CarbsProgressBar, CarbsValue * 4, "carbs");
        // Grams are turned into calories at 4 per gram before being compared with the total. For
        // example, 10 g protein gives 40 against a total of 200. Carbs and fiber use the same
        // factor of 4.
        setProgressInDifferentColors(CaloriesValue, ProteinProgressBar, ProteinValue * 4, "protein");
        setProgressInDifferentColors(CaloriesValue, fiberProgressBar, FiberValue * 4, "fiber");

        // A value of "N/A" clears the unit label beside its field, so "N/A" is not followed by a
        // unit. These checks must run on the final strings. A value that failed to parse keeps its
        // raw text and keeps its unit label.
        if (nf_total_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramTotalFat.setText("");

        if (nf_saturated_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramSaturatedFat.setText("");

        if (nf_polyunsaturated_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramPolyunSaturated.setText("");

        if (nf_monounsaturated_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramMonounSaturated.setText("");

        if (nf_trans_fatty_acidStr.equalsIgnoreCase("N/A"))
            txtViewGramTrans.setText("");

        if (nf_cholesterolStr.equalsIgnoreCase("N/A"))
            txtViewGramCholesterol.setText("");

        if (nf_sodiumStr.equalsIgnoreCase("N/A"))
            txtViewGramSodium.setText("");

        if (nf_proteinStr.equalsIgnoreCase("N/A"))
            txtViewGramProtein.setText("");

        if (nf_total_carbohydrateStr.equalsIgnoreCase("N/A"))
            txtViewGramCarbs.setText("");

        if (nf_sugarsStr.equalsIgnoreCase("N/A"))
            txtViewGramSugar.setText("");

        if (nf_dietary_fiberStr.equalsIgnoreCase("N/A"))
            txtViewGramFiber.setText("");

        if (nf_calciumStr.equalsIgnoreCase("N/A"))
            txtViewGramCalcium.setText("");

        if (nf_potassiumStr.equalsIgnoreCase("N/A"))
            txtViewGramPotassium.setText("");

        if (nf_sugar_addedStr.equalsIgnoreCase("N/A"))
            txtViewGramAddedSugar.setText("");

        if (nf_sugar_alcoholStr.equalsIgnoreCase("N/A"))
            txtViewGramSugarAlcohols.setText("");

        if (NetCarbsStr.equalsIgnoreCase("N/A"))
            txtViewGramNetCarbs.setText("");

        if (nf_ironStr.equalsIgnoreCase("N/A"))
            txtViewGramIron.setText("");

        if (nf_folic_acidStr.equalsIgnoreCase("N/A"))
            txtViewGramFolicAcid.setText("");

        if (nf_vitamin_a_iuStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminA.setText("");

        if (nf_vitamin_cStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminC.setText("");

        if (nf_vitamin_d_mcgStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminD.setText("");

        if (nf_vitamin_e_alpha_tocopherolStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminE.setText("");

        if (nf_vitamin_kStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminK.setText("");

        if (nf_thiaminStr.equalsIgnoreCase("N/A"))
            txtViewGramThiamine.setText("");

        if (nf_riboflavinStr.equalsIgnoreCase("N/A"))
            txtViewGramRiboflavin.setText("");

        if (nf_niacinStr.equalsIgnoreCase("N/A"))
            txtViewGramNiacin.setText("");

        if (nf_cholineStr.equalsIgnoreCase("N/A"))
            txtViewGramCholine.setText("");

        if (nf_pantothenic_acidStr.equalsIgnoreCase("N/A"))
            txtViewGramPantothenicAcid.setText("");

        if (nf_vitamin_b6Str.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB6.setText("");

        if (nf_folate_dfeStr.equalsIgnoreCase("N/A"))
            txtViewGramFolateB9.setText("");

        if (nf_vitamin_b12Str.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB12.setText("");

        if (nf_retinolStr.equalsIgnoreCase("N/A"))
            txtViewGramRetinol.setText("");

        if (nf_phosphorusStr.equalsIgnoreCase("N/A"))
            txtViewGramPhosphorus.setText("");

        if (nf_magnesiumStr.equalsIgnoreCase("N/A"))
            txtViewGramMagnesium.setText("");

        if (nf_zincStr.equalsIgnoreCase("N/A"))
            txtViewGramZinc.setText("");

        if (nf_copperStr.equalsIgnoreCase("N/A"))
            txtViewGramCopper.setText("");

        if (nf_manganeseStr.equalsIgnoreCase("N/A"))
            txtViewGramManganese.setText("");

        if (nf_seleniumStr.equalsIgnoreCase("N/A"))
            txtViewGramSelenium.setText("");

        if (nf_carotene_betaStr.equalsIgnoreCase("N/A"))
            txtViewGramCaroteneBeta.setText("");

        // Fields are written only after every value has been scaled and rounded.
        // txtViewSugarAlcohols and txtViewNetCarbs are set further down in this block.
        txtViewTotalfat.setText(nf_total_fatStr);
        txtViewSaturated.setText(nf_saturated_fatStr);
        txtViewMonounSaturated.setText(nf_monounsaturated_fatStr);
        txtViewPolyunSaturated.setText(nf_polyunsaturated_fatStr);
        txtViewTrans.setText(nf_trans_fatty_acidStr);
        txtViewCholesterol.setText(nf_cholesterolStr);
        txtViewSodium.setText(nf_sodiumStr);
        txtViewProtein.setText(nf_proteinStr);
        txtViewCarbohydrates.setText(nf_total_carbohydrateStr);
        txtViewSugar.setText(nf_sugarsStr);
        txtViewFiber.setText(nf_dietary_fiberStr);
        txtViewCalcium.setText(nf_calciumStr);
        txtViewNutFacts.setText(StrCalories);
        // The heading is only stored in txtViewHeading here; no view is set from it in this
        // method.
        txtViewHeading = item_nameStr;
        txtViewPotassium.setText(nf_potassiumStr);
        txtViewAddedSugar.setText(nf_sugar_addedStr);
        txtViewSugarAlcohols.setText(nf_sugar_alcoholStr);
        txtViewNetCarbs.setText(NetCarbsStr);
        txtViewIron.setText(nf_ironStr);
        txtViewFolicAcid.setText(nf_folic_acidStr);
        txtViewVitaminA.setText(nf_vitamin_a_iuStr);
        txtViewVitaminC.setText(nf_vitamin_cStr);
        txtViewVitaminD.setText(nf_vitamin_d_mcgStr);
        txtViewVitaminE.setText(nf_vitamin_e_alpha_tocopherolStr);
        txtViewVitaminK.setText(nf_vitamin_kStr);
        txtViewThiamine.setText(nf_thiaminStr);
        txtViewRiboflavin.setText(nf_riboflavinStr);
        txtViewNiacin.setText(nf_niacinStr);
        txtViewCholine.setText(nf_cholineStr);
        txtViewPantothenicAcid.setText(nf_pantothenic_acidStr);
        txtViewVitaminB6.setText(nf_vitamin_b6Str);
        txtViewFolateB9.setText(nf_folate_dfeStr);
        txtViewVitaminB12.setText(nf_vitamin_b12Str);

        txtViewRetinol.setText(nf_retinolStr);
        txtViewPhosphorus.setText(nf_phosphorusStr);
        txtViewMagnesium.setText(nf_magnesiumStr);
        txtViewZinc.setText(nf_zincStr);
        txtViewCopper.setText(nf_copperStr);
        txtViewManganese.setText(nf_manganeseStr);
        txtViewSelenium.setText(nf_seleniumStr);
        txtViewCaroteneBeta.setText(nf_carotene_betaStr);

        // A serving quantity of 1, which is always the case for recipes, shows the current
        // multiplier. For example, CONVERSION_COUNTER 1.5 shows "1.5". Any other quantity is shown
        // as stored, without the multiplier.
        if (Floatnf_serving_size_qtyStr == 1) {
            txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));
        } else {
            txtViewNumOfServing.setText("" + roundTwoDecimals(Floatnf_serving_size_qtyStr));
        }
        hide_keyboard(getActivity());

        String nf_serving_size_unitStr = mFoodObj.getNf_serving_size_unit();


        // Serving unit text that is empty, the literal "null", or exactly "1" is shown as "N/A".
        nf_serving_size_unitStr = !TextUtils.isEmpty(nf_serving_size_unitStr) && !nf_serving_size_unitStr.equalsIgnoreCase("null")
                && !nf_serving_size_unitStr.equalsIgnoreCase("1") ? nf_serving_size_unitStr : "N/A";
        txtViewServingSize.setText(nf_serving_size_unitStr);


    }
    /**
     * Takes the nutrient values on mFoodObj, stored for the whole serving quantity, and reduces
     * them to one unit. It then scales them by CONVERSION_COUNTER and fills every field, unit
     * label, progress bar, heading and serving label. Fields without a usable value show "N/A".
     */
    private void initializeValuesForServingsChange() {

        String item_name = mFoodObj.getItem_name();
        // Null, "null", "n/a" and "" (case-insensitive) all become "N/A". getItem_id() below sits
        // outside the try, so it must not return null.
        if (item_name == null || item_name.equalsIgnoreCase("null")
                || item_name.equalsIgnoreCase("n/a") || item_name.equalsIgnoreCase("")) {
            item_name = "N/A";
        }

        String nf_serving_size_qty;
        // mFoodObj's serving quantity is reset to "1" after the try, even when the try fails. A
        // second call then divides by 1, so values already written back are not divided again.
        // Recipe items skip the quantity and always divide by 1.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            nf_serving_size_qty = "1";
        } else {
            nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
        }

        float numberOfValues;
        // If the quantity is empty or fails the check, the divisor defaults to 1 so values pass
        // through unchanged. A quantity of "0" parses to 0, and float division by it gives
        // Infinity or NaN rather than throwing.
        if (!TextUtils.isEmpty(nf_serving_size_qty) && !checkValueOtherThanFloat(nf_serving_size_qty)) {
            numberOfValues = Float.parseFloat(nf_serving_size_qty);
        } else {
            numberOfValues = 1f;
        }

        // Anything not computed before a failure stays "N/A" (or 0)
        String caloriesResult = "N/A", totalFatResult = "N/A", saturatedFatResult = "N/A", polyFatResult = "N/A",
                monoFatResult = "N/A", transFatResult = "N/A", cholesterolResult = "N/A", sodiumResult = "N/A",
                proteinResult = "N/A", carbsResult = "N/A", sugarResult = "N/A", fiberResult = "N/A",
                calciumResult = "N/A", potassiumResult = "N/A", addedSugarResult = "N/A", sugarAlcholResult = "N/A",
                netCarbsResult = "N/A", ironResult = "N/A", folicAcidResult = "N/A", vitaminAResult = "N/A",
                vitaminCResult = "N/A", vitaminDResult = "N/A", vitaminEResult = "N/A", vitaminKResult = "N/A",
                thiamineResult = "N/A", riboflavinResult = "N/A", niacinResult = "N/A", cholineResult = "N/A",
                pantothenicAcidResult = "N/A", vitaminB6Result = "N/A", folateResult = "N/A", vitaminB12Result = "N/A",
                retinolResult = "N/A", phosphorousResult = "N/A", magnesiumResult = "N/A", zincResult = "N/A",
                copperResult = "N/A", manganeseResult = "N/A", seleniumResult = "N/A", caroteneResult = "N/A";
        // These keep the unscaled-by-rounding float results for the progress bars and circle
        // labels. They stay 0 when the value is missing or an exception happens first.
        float caloriesResultPrc = 0.0f, proteinResultPrc = 0.0f, carbsResultPrc = 0.0f, sugarResultPrc = 0.0f;

        try {
            float nf_saturated_fat = 0.0f, nf_total_fat = 0.0f, nf_total_carbohydrate = 0.0f,
                    nf_calories = 0.0f, nf_monounsaturated_fat = 0f,
                    nf_polyunsaturated_fat = 0f, nf_trans_fatty_acid = 0f, nf_cholesterol = 0f,
                    nf_sodium = 0f, nf_protein = 0f, nf_dietary_fiber = 0f, nf_sugars = 0f,
                    nf_potassium = 0f, nf_calcium = 0f, nf_choline = 0f, nf_sugar_added = 0.0f,
                    nf_sugar_alcohol = 0f, nf_net_carbs = 0f, nf_iron = 0f, nf_folic_acid = 0f, nf_vitamin_a_iu = 0f,
                    nf_vitamin_c = 0f, nf_vitamin_d_mcg = 0f, nf_vitamin_e_alpha_tocopherol = 0f,
                    nf_vitamin_k = 0f, nf_thiamin = 0f, nf_riboflavin = 0f, nf_niacin = 0f,
                    nf_pantothenic_acid = 0f, nf_vitamin_b6 = 0f, nf_folate_dfe = 0f,
                    nf_vitamin_b12 = 0f, nf_retinol = 0f,nf_carotene_beta=0f,nf_selenium=0f,
                    nf_magnesium=0f,nf_phosphorus=0f,nf_zinc=0f,nf_copper=0f,nf_manganese=0f;

            boolean isCaloriesSet = false, isTotalFatSet = false, isSaturatedSet = false,
                    isPolyfatSet = false, isMonofatSet = false, isTransSet = false,
                    isCholesterolSet = false, isSodiumSet = false, isProteinSet = false,
                    isCalciumSet = false,
                    isPotassiumSet = false, isSugarAlcoholsSet = false, isAddedSugarSet = false,
                    isNetCarbsSet = false, isIronSet = false, isFolicAcidSet = false,
                    isVitaminASet = false, isVitaminCSet = false, isVitaminDSet = false,
                    isVitaminESet = false, isVitaminKSet = false, isThiamineSet = false,
                    isRiboflavinSet = false, isNiacinSet = false, isCholineSet = false,
                    isPantothenicAcidSet = false, isVitaminB6Set = false, isFolateSet = false,
                    isVitaminB12Set = false, isRetinolSet = false,isCaroteneSet=false,isSeleniumSet=false,
                    isMagnesiumSet=false,isPhosphorusSet=false,isZincSet=false,isCopperSet=false,
                    isManganeseSet=false;

            // Each nutrient follows the same pattern. An empty value, or one that fails
            // checkValueOtherThanFloat, is skipped and leaves its flag false. Otherwise the value
            // is divided by the quantity and the per-unit figure is written back into mFoodObj.
            // Example: "300" with a quantity of "2" is stored back as "150.0".
            String nfCalories = mFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(nfCalories) && !checkValueOtherThanFloat(nfCalories)) {
                nf_calories = Float.parseFloat(nfCalories);
                nf_calories = nf_calories / numberOfValues;
                isCaloriesSet = true;
                mFoodObj.setNf_calories(String.valueOf(nf_calories));
            }

            String nfTotalFat = mFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(nfTotalFat) && !checkValueOtherThanFloat(nfTotalFat)) {
                nf_total_fat = Float.parseFloat(nfTotalFat);
                nf_total_fat = nf_total_fat / numberOfValues;
                isTotalFatSet = true;
                mFoodObj.setNf_total_fat(String.valueOf(nf_total_fat));
            }

            String nfSaturatedFat = mFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(nfSaturatedFat) && !checkValueOtherThanFloat(nfSaturatedFat)) {
                nf_saturated_fat = Float.parseFloat(nfSaturatedFat);
                nf_saturated_fat = nf_saturated_fat / numberOfValues;
                isSaturatedSet = true;
                mFoodObj.setNf_saturated_fat(String.valueOf(nf_saturated_fat));
            }

            String nfPolyFat = mFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(nfPolyFat) && !checkValueOtherThanFloat(nfPolyFat)) {
                nf_polyunsaturated_fat = Float.parseFloat(nfPolyFat);
                nf_polyunsaturated_fat = nf_polyunsaturated_fat / numberOfValues;
                isPolyfatSet = true;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(nf_polyunsaturated_fat));
            }

            String nfMonoFat = mFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(nfMonoFat) && !checkValueOtherThanFloat(nfMonoFat)) {
                nf_monounsaturated_fat = Float.parseFloat(nfMonoFat);
                nf_monounsaturated_fat = nf_monounsaturated_fat / numberOfValues;
                isMonofatSet = true;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(nf_monounsaturated_fat));
            }

            String nfTransFat = mFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(nfTransFat) && !checkValueOtherThanFloat(nfTransFat)) {
                nf_trans_fatty_acid = Float.parseFloat(nfTransFat);
                nf_trans_fatty_acid = nf_trans_fatty_acid / numberOfValues;
                isTransSet = true;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(nf_trans_fatty_acid));
            }

            String nf_Cholesterol = mFoodObj.getNf_cholesterol();

            if (!TextUtils.isEmpty(nf_Cholesterol) && !checkValueOtherThanFloat(nf_Cholesterol)) {
                nf_cholesterol = Float.parseFloat(nf_Cholesterol);
                nf_cholesterol = nf_cholesterol / numberOfValues;
                isCholesterolSet = true;
                mFoodObj.setNf_cholesterol(String.valueOf(nf_cholesterol));
            }

            String nfSodium = mFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(nfSodium) && !checkValueOtherThanFloat(nfSodium)) {

                nf_sodium = Float.parseFloat(nfSodium);
                nf_sodium = nf_sodium / numberOfValues;
                isSodiumSet = true;
                mFoodObj.setNf_sodium(String.valueOf(nf_sodium));

            }

            String nfProtein = mFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(nfProtein) && !checkValueOtherThanFloat(nfProtein)) {
                nf_protein = Float.parseFloat(nfProtein);
                nf_protein = nf_protein / numberOfValues;
                isProteinSet = true;
                mFoodObj.setNf_protein(String.valueOf(nf_protein));
            }

            String nfCalcium = mFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(nfCalcium) && !checkValueOtherThanFloat(nfCalcium)) {
                nf_calcium = Float.parseFloat(nfCalcium);
                nf_calcium = nf_calcium / numberOfValues;
                isCalciumSet = true;
                mFoodObj.setNf_calcium(String.valueOf(nf_calcium));
            }

            String nfPotassium = mFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(nfPotassium) && !checkValueOtherThanFloat(nfPotassium)) {
                nf_potassium = Float.parseFloat(nfPotassium);
                nf_potassium = nf_potassium / numberOfValues;
                isPotassiumSet = true;
                mFoodObj.setNf_potassium(String.valueOf(nf_potassium));
            }

            String nfSugarAdded = mFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(nfSugarAdded) && !checkValueOtherThanFloat(nfSugarAdded)) {
                nf_sugar_added = Float.parseFloat(nfSugarAdded);
                nf_sugar_added = nf_sugar_added / numberOfValues;
                isAddedSugarSet = true;
                mFoodObj.setNf_sugar_added(String.valueOf(nf_sugar_added));
            }

            String nfSugarAlcohol = mFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(nfSugarAlcohol) && !checkValueOtherThanFloat(nfSugarAlcohol)) {
                nf_sugar_alcohol = Float.parseFloat(nfSugarAlcohol);
                nf_sugar_alcohol = nf_sugar_alcohol / numberOfValues;
                isSugarAlcoholsSet = true;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nf_sugar_alcohol));

            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol, taken from the original food
            String nfTotalCarbohydrate = (!mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A")
                    && !mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase(""))
                    ? mTempFoodObj.getNf_total_carbohydrate() : "0";

            // These read mTempFoodObj, not mFoodObj, because the fields on mFoodObj may already
            // have been divided by the quantity earlier in this method. Using them here would
            // divide twice.
            String fiberTemp = (!mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A")
                    && !mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase(""))
                    ? mTempFoodObj.getNf_dietary_fiber() : "0";

            String sugarAlcoholTemp = (!mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") &&
                    !mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("")) ?
                    mTempFoodObj.getNf_sugar_alcohol() : "0";

            // Only "N/A" and "" fall back to "0". A null getter result throws in the checks above,
            // and any other non-numeric text throws here. Either way the catch ends the work, and
            // every field handled after this point keeps its default. Example: carbs "30", fiber
            // "8", sugar alcohol "2" gives 20.0; with a quantity of 2 that becomes 10.0 below.
            String netCarbs = String.valueOf((Float.parseFloat(nfTotalCarbohydrate) -
                    Float.parseFloat(fiberTemp)) - Float.parseFloat(sugarAlcoholTemp));

            // netCarbs comes from String.valueOf of a float, so it is never empty; only the
            // checkValueOtherThanFloat test can reject it.
            if (!TextUtils.isEmpty(netCarbs) && !checkValueOtherThanFloat(netCarbs)) {
                nf_net_carbs = Float.parseFloat(netCarbs);
                nf_net_carbs = nf_net_carbs / numberOfValues;
                isNetCarbsSet = true;
                mFoodObj.setNf_net_carbs(String.valueOf(nf_net_carbs));
            }

            String nfIron = mFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(nfIron) && !checkValueOtherThanFloat(nfIron)) {
                nf_iron = Float.parseFloat(nfIron);
                nf_iron = nf_iron / numberOfValues;
                isIronSet = true;
                mFoodObj.setNf_iron(String.valueOf(nf_iron));
            }

            String nfFolicAcid = mFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(nfFolicAcid) && !checkValueOtherThanFloat(nfFolicAcid)) {
                nf_folic_acid = Float.parseFloat(nfFolicAcid);
                nf_folic_acid = nf_folic_acid / numberOfValues;
                isFolicAcidSet = true;
                mFoodObj.setNf_folic_acid(String.valueOf(nf_folic_acid));
            }

            String nfVitaminAiu = mFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(nfVitaminAiu) && !checkValueOtherThanFloat(nfVitaminAiu)) {
                nf_vitamin_a_iu = Float.parseFloat(nfVitaminAiu);
                nf_vitamin_a_iu = nf_vitamin_a_iu / numberOfValues;
                isVitaminASet = true;
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(nf_vitamin_a_iu));
            }

            String nfVitaminC = mFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(nfVitaminC) && !checkValueOtherThanFloat(nfVitaminC)) {
                nf_vitamin_c = Float.parseFloat(nfVitaminC);
                nf_vitamin_c = nf_vitamin_c / numberOfValues;
                isVitaminCSet = true;
                mFoodObj.setNf_vitamin_c(String.valueOf(nf_vitamin_c));
            }

            String nfVitaminDmcg = mFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(nfVitaminDmcg) && !checkValueOtherThanFloat(nfVitaminDmcg)) {
                nf_vitamin_d_mcg = Float.parseFloat(nfVitaminDmcg);
                nf_vitamin_d_mcg = nf_vitamin_d_mcg / numberOfValues;
                isVitaminDSet = true;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nf_vitamin_d_mcg));
            }

            String nfVitaminE = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(nfVitaminE) && !checkValueOtherThanFloat(nfVitaminE)) {
                nf_vitamin_e_alpha_tocopherol = Float.parseFloat(nfVitaminE);
                nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol / numberOfValues;
                isVitaminESet = true;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(nf_vitamin_e_alpha_tocopherol));
            }

            String nfVitaminK = mFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(nfVitaminK) && !checkValueOtherThanFloat(nfVitaminK)) {
                nf_vitamin_k = Float.parseFloat(nfVitaminK);
                nf_vitamin_k = nf_vitamin_k / numberOfValues;
                isVitaminKSet = true;
                mFoodObj.setNf_vitamin_k(String.valueOf(nf_vitamin_k));
            }

            String nfThiamin = mFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(nfThiamin) && !checkValueOtherThanFloat(nfThiamin)) {
                nf_thiamin = Float.parseFloat(nfThiamin);
                nf_thiamin = nf_thiamin / numberOfValues;
                isThiamineSet = true;
                mFoodObj.setNf_thiamin(String.valueOf(nf_thiamin));
            }

            String nfRiboflavin = mFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(nfRiboflavin) && !checkValueOtherThanFloat(nfRiboflavin)) {
                nf_riboflavin = Float.parseFloat(nfRiboflavin);
                nf_riboflavin = nf_riboflavin / numberOfValues;
                isRiboflavinSet = true;
                mFoodObj.setNf_riboflavin(String.valueOf(nf_riboflavin));
            }

            String nfNiacin = mFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(nfNiacin) && !checkValueOtherThanFloat(nfNiacin)) {
                nf_niacin = Float.parseFloat(nfNiacin);
                nf_niacin = nf_niacin / numberOfValues;
                isNiacinSet = true;
                mFoodObj.setNf_niacin(String.valueOf(nf_niacin));
            }

            String nfCholine = mFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(nfCholine) && !checkValueOtherThanFloat(nfCholine)) {
                nf_choline = Float.parseFloat(nfCholine);
                nf_choline = nf_choline / numberOfValues;
                isCholineSet = true;
                mFoodObj.setNf_choline(String.valueOf(nf_choline));
            }

            String nfPantothenicAcid = mFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(nfPantothenicAcid) && !checkValueOtherThanFloat(nfPantothenicAcid)) {
                nf_pantothenic_acid = Float.parseFloat(nfPantothenicAcid);
                nf_pantothenic_acid = nf_pantothenic_acid / numberOfValues;
                isPantothenicAcidSet = true;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nf_pantothenic_acid));
            }

            String nfVitaminB6 = mFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(nfVitaminB6) && !checkValueOtherThanFloat(nfVitaminB6)) {
                nf_vitamin_b6 = Float.parseFloat(nfVitaminB6);
                nf_vitamin_b6 = nf_vitamin_b6 / numberOfValues;
                isVitaminB6Set = true;
                mFoodObj.setNf_vitamin_b6(String.valueOf(nf_vitamin_b6));
            }

            String nfFolateDfe = mFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(nfFolateDfe) && !checkValueOtherThanFloat(nfFolateDfe)) {
                nf_folate_dfe = Float.parseFloat(nfFolateDfe);
                nf_folate_dfe = nf_folate_dfe / numberOfValues;
                isFolateSet = true;
                mFoodObj.setNf_folate_dfe(String.valueOf(nf_folate_dfe));
            }

            String nfVitaminB12 = mFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(nfVitaminB12) && !checkValueOtherThanFloat(nfVitaminB12)) {
                nf_vitamin_b12 = Float.parseFloat(nfVitaminB12);
                nf_vitamin_b12 = nf_vitamin_b12 / numberOfValues;
                isVitaminB12Set = true;
                mFoodObj.setNf_vitamin_b12(String.valueOf(nf_vitamin_b12));
            }

            String nfRetinol = mFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(nfRetinol) && !checkValueOtherThanFloat(nfRetinol)) {
                nf_retinol = Float.parseFloat(nfRetinol);
                nf_retinol = nf_retinol / numberOfValues;
                isRetinolSet = true;
                mFoodObj.setNf_retinol(String.valueOf(nf_retinol));
            }
            //Phosphorus
            String nfPhosphorus = mFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(nfPhosphorus) && !checkValueOtherThanFloat(nfPhosphorus)) {
                nf_phosphorus = Float.parseFloat(nfPhosphorus);
                nf_phosphorus = nf_phosphorus / numberOfValues;
                isPhosphorusSet = true;
                mFoodObj.setNf_phosphorus(String.valueOf(nf_phosphorus));
            }
            //Magnesium
            String nfMagnesium = mFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(nfMagnesium) && !checkValueOtherThanFloat(nfMagnesium)) {
                nf_magnesium = Float.parseFloat(nfMagnesium);
                nf_magnesium = nf_magnesium / numberOfValues;
                isMagnesiumSet = true;
                mFoodObj.setNf_magnesium(String.valueOf(nf_magnesium));
            }
            //Zinc
            String nfZinc = mFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(nfZinc) && !checkValueOtherThanFloat(nfZinc)) {
                nf_zinc = Float.parseFloat(nfZinc);
                nf_zinc = nf_zinc / numberOfValues;
                isZincSet = true;
                mFoodObj.setNf_zinc(String.valueOf(nf_zinc));
            }
            //Copper
            String nfCopper = mFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(nfCopper) && !checkValueOtherThanFloat(nfCopper)) {
                nf_copper = Float.parseFloat(nfCopper);
                nf_copper = nf_copper / numberOfValues;
                isCopperSet = true;
                mFoodObj.setNf_copper(String.valueOf(nf_copper));
            }
            //Manganese
            String nfManganese = mFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(nfManganese) && !checkValueOtherThanFloat(nfManganese)) {
                nf_manganese = Float.parseFloat(nfManganese);
                nf_manganese = nf_manganese / numberOfValues;
                isManganeseSet = true;
                mFoodObj.setNf_manganese(String.valueOf(nf_manganese));
            }
            //Selenium
            String nfSelenium = mFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(nfSelenium) && !checkValueOtherThanFloat(nfSelenium)) {
                nf_selenium = Float.parseFloat(nfSelenium);
                nf_selenium = nf_selenium / numberOfValues;
                isSeleniumSet = true;
                mFoodObj.setNf_selenium(String.valueOf(nf_selenium));
            }
            //Carotene
            String nfCarotene = mFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(nfCarotene) && !checkValueOtherThanFloat(nfCarotene)) {
                nf_carotene_beta = Float.parseFloat(nfCarotene);
                nf_carotene_beta = nf_carotene_beta / numberOfValues;
                isCaroteneSet = true;
                mFoodObj.setNf_carotene_beta(String.valueOf(nf_carotene_beta));
            }


            /* NUTRITION VALUE START*/
            /*Carbs,protein,fiber*/
            String nfTotalCarbohydrateVal = mFoodObj.getNf_total_carbohydrate();
            boolean isTotalCarbsValSet = false;
            if (!TextUtils.isEmpty(nfTotalCarbohydrateVal) && !checkValueOtherThanFloat(nfTotalCarbohydrateVal)) {
                nf_total_carbohydrate = Float.parseFloat(nfTotalCarbohydrateVal);
                nf_total_carbohydrate = nf_total_carbohydrate / numberOfValues;
                isTotalCarbsValSet = true;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nf_total_carbohydrate));
            }

            String nfSugarVal = mFoodObj.getNf_sugars();
            boolean isSugarValSet = false;
            if (!TextUtils.isEmpty(nfSugarVal) && !checkValueOtherThanFloat(nfSugarVal)) {
                nf_sugars = Float.parseFloat(nfSugarVal);
                nf_sugars = nf_sugars / numberOfValues;
                isSugarValSet = true;
                mFoodObj.setNf_sugars(String.valueOf(nf_sugars));
            }

            String nfFiberVal = mFoodObj.getNf_dietary_fiber();
            boolean isFiberValSet = false;
            if (!TextUtils.isEmpty(nfFiberVal) && !checkValueOtherThanFloat(nfFiberVal)) {
                nf_dietary_fiber = Float.parseFloat(nfFiberVal);
                nf_dietary_fiber = nf_dietary_fiber / numberOfValues;
                isFiberValSet = true;
                mFoodObj.setNf_dietary_fiber(String.valueOf(nf_dietary_fiber));
            }
            // Scale the per-serving values by the conversion counter
            if (isCaloriesSet) {
                // The unrounded calorie total is kept because the carbs, protein and fiber bars
                // are all drawn against it.
                caloriesResultPrc = nf_calories * CONVERSION_COUNTER;
                caloriesResult = roundOneDecimals(caloriesResultPrc);
            }

            if (isTotalFatSet) {
                totalFatResult = roundOneDecimals(nf_total_fat * CONVERSION_COUNTER);
            }

            if (isSaturatedSet) {
                saturatedFatResult = roundOneDecimals(nf_saturated_fat * CONVERSION_COUNTER);
            }
            if (isPolyfatSet) {
                polyFatResult = roundOneDecimals(nf_polyunsaturated_fat * CONVERSION_COUNTER);
            }
            if (isMonofatSet) {
                monoFatResult = roundOneDecimals(nf_monounsaturated_fat * CONVERSION_COUNTER);
            }
            if (isTransSet) {
                transFatResult = roundOneDecimals(nf_trans_fatty_acid * CONVERSION_COUNTER);
            }

            if (isCholesterolSet) {
                cholesterolResult = roundOneDecimals(nf_cholesterol * CONVERSION_COUNTER);
            }
            if (isSodiumSet) {
                sodiumResult = roundOneDecimals(nf_sodium * CONVERSION_COUNTER);
            }

            if (isProteinSet) {
                // Protein, carbs and sugar also keep their unrounded scaled values for the circle
                // labels and progress bars.
                proteinResultPrc = nf_protein * CONVERSION_COUNTER;
                proteinResult = roundOneDecimals(proteinResultPrc);
            }
            if (isTotalCarbsValSet) {
                carbsResultPrc = nf_total_carbohydrate * CONVERSION_COUNTER;
                carbsResult = roundOneDecimals(carbsResultPrc);
            }
            if (isSugarValSet) {
                sugarResultPrc = nf_sugars * CONVERSION_COUNTER;
                sugarResult = roundOneDecimals(sugarResultPrc);
            }
            if (isFiberValSet) {
                fiberResult = roundOneDecimals(nf_dietary_fiber * CONVERSION_COUNTER);
            }
            /* NUTRIENTS VALUE END*/
            if (isCalciumSet) {
                calciumResult = roundOneDecimals(nf_calcium * CONVERSION_COUNTER);
            }
            if (isPotassiumSet) {
                potassiumResult = roundOneDecimals(nf_potassium * CONVERSION_COUNTER);
            }
            if (isAddedSugarSet) {
                addedSugarResult = roundOneDecimals(nf_sugar_added * CONVERSION_COUNTER);
            }
            if (isSugarAlcoholsSet) {
                sugarAlcholResult = roundOneDecimals(nf_sugar_alcohol * CONVERSION_COUNTER);
            }
            if (isNetCarbsSet) {
                netCarbsResult = roundOneDecimals(nf_net_carbs * CONVERSION_COUNTER);
            }
            if (isIronSet) {
                ironResult = roundOneDecimals(nf_iron * CONVERSION_COUNTER);
            }
            if (isFolicAcidSet) {
                folicAcidResult = roundOneDecimals(nf_folic_acid * CONVERSION_COUNTER);
            }
            if (isVitaminASet) {
                vitaminAResult = roundOneDecimals(nf_vitamin_a_iu * CONVERSION_COUNTER);
            }
            if (isVitaminCSet) {
                vitaminCResult = roundOneDecimals(nf_vitamin_c * CONVERSION_COUNTER);
            }
            if (isVitaminDSet) {
                vitaminDResult = roundOneDecimals(nf_vitamin_d_mcg * CONVERSION_COUNTER);
            }
            if (isVitaminESet) {
                vitaminEResult = roundOneDecimals(nf_vitamin_e_alpha_tocopherol * CONVERSION_COUNTER);
            }

            if (isVitaminKSet) {
                vitaminKResult = roundOneDecimals(nf_vitamin_k * CONVERSION_COUNTER);
            }
            if (isThiamineSet) {
                thiamineResult = roundOneDecimals(nf_thiamin * CONVERSION_COUNTER);
            }
            if (isRiboflavinSet) {
                riboflavinResult = roundOneDecimals(nf_riboflavin * CONVERSION_COUNTER);
            }
            if (isNiacinSet) {
                niacinResult = roundOneDecimals(nf_niacin * CONVERSION_COUNTER);
            }
            if (isCholineSet) {
                cholineResult = roundOneDecimals(nf_choline * CONVERSION_COUNTER);
            }
            if (isPantothenicAcidSet) {
                pantothenicAcidResult = roundOneDecimals(nf_pantothenic_acid * CONVERSION_COUNTER);
            }
            if (isVitaminB6Set) {
                vitaminB6Result = roundOneDecimals(nf_vitamin_b6 * CONVERSION_COUNTER);
            }
            if (isFolateSet) {
                folateResult = roundOneDecimals(nf_folate_dfe * CONVERSION_COUNTER);
            }
            if (isVitaminB12Set) {
                vitaminB12Result = roundOneDecimals(nf_vitamin_b12 * CONVERSION_COUNTER);
            }
            if (isRetinolSet) {
                retinolResult = roundOneDecimals(nf_retinol * CONVERSION_COUNTER);
            }

            if (isPhosphorusSet) {
                phosphorousResult = roundOneDecimals(nf_phosphorus * CONVERSION_COUNTER);
            }

            if (isMagnesiumSet) {
                magnesiumResult = roundOneDecimals(nf_magnesium * CONVERSION_COUNTER);
            }

            if (isZincSet) {
                zincResult = roundOneDecimals(nf_zinc * CONVERSION_COUNTER);
            }

            if (isCopperSet) {
                copperResult = roundOneDecimals(nf_copper * CONVERSION_COUNTER);
            }

            if (isManganeseSet) {
                manganeseResult = roundOneDecimals(nf_manganese * CONVERSION_COUNTER);
            }

            if (isSeleniumSet) {
                seleniumResult = roundOneDecimals(nf_selenium * CONVERSION_COUNTER);
            }

            if (isCaroteneSet) {
                caroteneResult = roundOneDecimals(nf_carotene_beta * CONVERSION_COUNTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*Set Grams */

        mFoodObj.setNf_serving_size_qty("1");
        // The fiber circle and its label are driven by the scaled sugar value
        txtViewFiberPer.setText(roundOneDecimals(sugarResultPrc));
        txtViewCarbsPer.setText(roundOneDecimals(carbsResultPrc));
        txtViewProteinPer.setText(roundOneDecimals(proteinResultPrc));

        // Grams of carbs and protein times 4 gives calories, which are passed alongside total
        // calories to each progress bar. Example: 12.5 g becomes 50.
        float carbs = (carbsResultPrc) * 4;
        setProgressInDifferentColors(caloriesResultPrc, CarbsProgressBar, carbs, "carbs");
        float protein = (proteinResultPrc) * 4;
        setProgressInDifferentColors(caloriesResultPrc, ProteinProgressBar, protein, "protein");
        float fiber = (sugarResultPrc) * 4;
        setProgressInDifferentColors(caloriesResultPrc, fiberProgressBar, fiber, "fiber");

        // A result left at "N/A" has its unit label cleared so the field does not show a unit
        // beside "N/A". This method only clears these labels; it never sets them back when a value
        // becomes available again.
        if (totalFatResult.equalsIgnoreCase("N/A"))
            txtViewGramTotalFat.setText("");
        if (saturatedFatResult.equalsIgnoreCase("N/A"))
            txtViewGramSaturatedFat.setText("");
        if (polyFatResult.equalsIgnoreCase("N/A"))
            txtViewGramPolyunSaturated.setText("");
        if (monoFatResult.equalsIgnoreCase("N/A"))
            txtViewGramMonounSaturated.setText("");
        if (transFatResult.equalsIgnoreCase("N/A"))
            txtViewGramTrans.setText("");
        if (cholesterolResult.equalsIgnoreCase("N/A"))
            txtViewGramCholesterol.setText("");
        if (sodiumResult.equalsIgnoreCase("N/A"))
            txtViewGramSodium.setText("");
        if (proteinResult.equalsIgnoreCase("N/A"))
            txtViewGramProtein.setText("");
        if (carbsResult.equalsIgnoreCase("N/A"))
            txtViewGramCarbs.setText("");
        if (sugarResult.equalsIgnoreCase("N/A"))
            txtViewGramSugar.setText("");
        if (fiberResult.equalsIgnoreCase("N/A"))
            txtViewGramFiber.setText("");
        if (calciumResult.equalsIgnoreCase("N/A"))
            txtViewGramCalcium.setText("");
        if (potassiumResult.equalsIgnoreCase("N/A"))
            txtViewGramPotassium.setText("");
        if (addedSugarResult.equalsIgnoreCase("N/A"))
            txtViewGramAddedSugar.setText("");
        if (sugarAlcholResult.equalsIgnoreCase("N/A"))
            txtViewGramSugarAlcohols.setText("");
        if (netCarbsResult.equalsIgnoreCase("N/A"))
            txtViewGramNetCarbs.setText("");
        if (ironResult.equalsIgnoreCase("N/A"))
            txtViewGramIron.setText("");
        if (folicAcidResult.equalsIgnoreCase("N/A"))
            txtViewGramFolicAcid.setText("");
        if (vitaminAResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminA.setText("");
        if (vitaminCResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminC.setText("");
        if (vitaminDResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminD.setText("");
        if (vitaminEResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminE.setText("");
        if (vitaminKResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminK.setText("");
        if (thiamineResult.equalsIgnoreCase("N/A"))
            txtViewGramThiamine.setText("");
        if (riboflavinResult.equalsIgnoreCase("N/A"))
            txtViewGramRiboflavin.setText("");
        if (niacinResult.equalsIgnoreCase("N/A"))
            txtViewGramNiacin.setText("");
        if (cholineResult.equalsIgnoreCase("N/A"))
            txtViewGramCholine.setText("");
        if (pantothenicAcidResult.equalsIgnoreCase("N/A"))
            txtViewGramPantothenicAcid.setText("");
        if (vitaminB6Result.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB6.setText("");
        if (folateResult.equalsIgnoreCase("N/A"))
            txtViewGramFolateB9.setText("");
        if (vitaminB12Result.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB12.setText("");
        if (retinolResult.equalsIgnoreCase("N/A"))
            txtViewGramRetinol.setText("");
        if (phosphorousResult.equalsIgnoreCase("N/A"))
            txtViewGramPhosphorus.setText("");
        if (magnesiumResult.equalsIgnoreCase("N/A"))
            txtViewGramMagnesium.setText("");
        if (zincResult.equalsIgnoreCase("N/A"))
            txtViewGramZinc.setText("");
        if (copperResult.equalsIgnoreCase("N/A"))
            txtViewGramCopper.setText("");
        if (manganeseResult.equalsIgnoreCase("N/A"))
            txtViewGramManganese.setText("");
        if (seleniumResult.equalsIgnoreCase("N/A"))
            txtViewGramSelenium.setText("");
        if (caroteneResult.equalsIgnoreCase("N/A"))
            txtViewGramCaroteneBeta.setText("");


        // Every value field is written on each call, so stale values from a previous counter are
        // always replaced.
        txtViewTotalfat.setText(String.valueOf(totalFatResult));
        txtViewSaturated.setText(String.valueOf(saturatedFatResult));
        txtViewMonounSaturated.setText(String.valueOf(monoFatResult));
        txtViewPolyunSaturated.setText(String.valueOf(polyFatResult));
        txtViewTrans.setText(String.valueOf(transFatResult));
        txtViewCholesterol.setText(String.valueOf(cholesterolResult));
        txtViewSodium.setText(String.valueOf(sodiumResult));
        txtViewProtein.setText(String.valueOf(proteinResult));
        txtViewCarbohydrates.setText(String.valueOf(carbsResult));
        txtViewSugar.setText(String.valueOf(sugarResult));
        txtViewFiber.setText(String.valueOf(fiberResult));
        txtViewCalcium.setText(String.valueOf(calciumResult));
        txtViewPotassium.setText(String.valueOf(potassiumResult));
        txtViewAddedSugar.setText(String.valueOf(addedSugarResult));
        txtViewSugarAlcohols.setText(String.valueOf(sugarAlcholResult));
        txtViewNetCarbs.setText(String.valueOf(netCarbsResult));
        txtViewIron.setText(String.valueOf(ironResult));
        txtViewFolicAcid.setText(String.valueOf(folicAcidResult));
        txtViewVitaminA.setText(String.valueOf(vitaminAResult));
        txtViewVitaminC.setText(String.valueOf(vitaminCResult));
        txtViewVitaminD.setText(String.valueOf(vitaminDResult));
        txtViewVitaminE.setText(String.valueOf(vitaminEResult));
        txtViewVitaminK.setText(String.valueOf(vitaminKResult));
        txtViewThiamine.setText(String.valueOf(thiamineResult));
        txtViewRiboflavin.setText(String.valueOf(riboflavinResult));
        txtViewNiacin.setText(String.valueOf(niacinResult));
        txtViewCholine.setText(String.valueOf(cholineResult));
        txtViewPantothenicAcid.setText(String.valueOf(pantothenicAcidResult));
        txtViewVitaminB6.setText(String.valueOf(vitaminB6Result));
        txtViewFolateB9.setText(String.valueOf(folateResult));
        txtViewVitaminB12.setText(String.valueOf(vitaminB12Result));
        txtViewRetinol.setText(String.valueOf(retinolResult));
        txtViewPhosphorus.setText(String.valueOf(phosphorousResult));
        txtViewMagnesium.setText(String.valueOf(magnesiumResult));
        txtViewZinc.setText(String.valueOf(zincResult));
        txtViewCopper.setText(String.valueOf(copperResult));
        txtViewManganese.setText(String.valueOf(manganeseResult));
        txtViewSelenium.setText(String.valueOf(seleniumResult));
        txtViewCaroteneBeta.setText(String.valueOf(caroteneResult));

        // The calorie result goes to txtViewNutFacts and is "N/A" when calories were missing or
        // not reached.
        txtViewNutFacts.setText(caloriesResult);

        // txtViewHeading is a plain String field, not a view; it only takes the cleaned item name
        // here.
        txtViewHeading = item_name;

        // The number of servings is shown with two decimals, while nutrient values use one.
        txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));

        String servingUnit;

        hide_keyboard(getActivity());

        String nfServingUnit = mFoodObj.getNf_serving_size_unit();
        // An empty unit, the text "null", or "1" all fall back to "N/A" on the serving label.
        if (!TextUtils.isEmpty(nfServingUnit) && !nfServingUnit.equalsIgnoreCase("null")
                && !nfServingUnit.equalsIgnoreCase("1")) {

            servingUnit = nfServingUnit;
        }else{
            servingUnit = "N/A";
        }

        txtViewServingSize.setText(servingUnit);
    }

    /**
     * Reads all 40 fields up front and then validates them in a fixed order. The food is added
     * only when none is empty.
     */
    private void checkContentValueThenSave() {
        String txtViewNutrionFactsStr = txtViewNutFacts.getText().toString();
        String txtViewTotalfatStr = txtViewTotalfat.getText().toString();
        String txtViewSaturatedStr = txtViewSaturated.getText().toString();
        String txtViewPolyUnSaturatedStr = txtViewPolyunSaturated.getText().toString();
        String txtViewMonoUnSaturatedStr = txtViewMonounSaturated.getText().toString();
        String txtViewTransStr = txtViewTrans.getText().toString();
        String txtViewCholesterolStr = txtViewCholesterol.getText().toString();
        String txtViewSodiumStr = txtViewSodium.getText().toString();
        String txtViewProtienStr = txtViewProtein.getText().toString();
        String txtViewCarbohydratesStr = txtViewCarbohydrates.getText().toString();
        String txtViewSugarStr = txtViewSugar.getText().toString();
        String txtViewFiberStr = txtViewFiber.getText().toString();
        String txtViewCalciumStr = txtViewCalcium.getText().toString();
        String txtViewPotassiumStr = txtViewPotassium.getText().toString();
        String txtViewAddedSugarStr = txtViewAddedSugar.getText().toString();
        String txtViewSugarAlcoholsStr = txtViewSugarAlcohols.getText().toString();
        String txtViewNetCarbsStr = txtViewNetCarbs.getText().toString();
        String txtViewIronStr = txtViewIron.getText().toString();
        String txtViewFolicAcidStr = txtViewFolicAcid.getText().toString();
        String txtViewVitaminAStr = txtViewVitaminA.getText().toString();
        String txtViewVitaminCStr = txtViewVitaminC.getText().toString();
        String txtViewVitaminDStr = txtViewVitaminD.getText().toString();
        String txtViewVitaminEStr = txtViewVitaminE.getText().toString();
        String txtViewVitaminKStr = txtViewVitaminK.getText().toString();
        String txtViewThiamineStr = txtViewThiamine.getText().toString();
        String txtViewRiboflavinStr = txtViewRiboflavin.getText().toString();
        String txtViewNiacinStr = txtViewNiacin.getText().toString();
        String txtViewCholineStr = txtViewCholine.getText().toString();
        String txtViewPantothenicAcidStr = txtViewPantothenicAcid.getText().toString();
        String txtViewVitaminB6Str = txtViewVitaminB6.getText().toString();
        String txtViewFolateB9Str = txtViewFolateB9.getText().toString();
        String txtViewVitaminB12Str = txtViewVitaminB12.getText().toString();
        String ttxtViewRetinolStr = txtViewRetinol.getText().toString();
        String txtViewPhosphorusStr = txtViewPhosphorus.getText().toString();
        String txtViewMagnesiumStr = txtViewMagnesium.getText().toString();
        String txtViewZincStr = txtViewZinc.getText().toString();
        String txtViewCopperStr = txtViewCopper.getText().toString();
        String txtViewManganeseStr = txtViewManganese.getText().toString();
        String txtViewSeleniumStr = txtViewSelenium.getText().toString();
        String txtViewCaroteneBetaStr = txtViewCaroteneBeta.getText().toString();

        // The checks run in this order and stop at the first empty field, so the user sees one
        // message at a time. All 40 fields must be non-empty before anything is stored.
        // TextUtils.isEmpty only rejects an empty string, so spaces or non-numeric text pass.
        if (TextUtils.isEmpty(txtViewNutrionFactsStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calories));
        } else if (TextUtils.isEmpty(txtViewTotalfatStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_total_fat));
        } else if (TextUtils.isEmpty(txtViewSaturatedStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_saturated_fat));
        } else if (TextUtils.isEmpty(txtViewPolyUnSaturatedStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_polyunsaturated_fat));
        } else if (TextUtils.isEmpty(txtViewMonoUnSaturatedStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_monosaturated_fat));
        } else if (TextUtils.isEmpty(txtViewTransStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.plase_enter_trans_fat));
        } else if (TextUtils.isEmpty(txtViewCholesterolStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_cholesterol));
        } else if (TextUtils.isEmpty(txtViewSodiumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sodium));
        } else if (TextUtils.isEmpty(txtViewProtienStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_protien));
        } else if (TextUtils.isEmpty(txtViewCarbohydratesStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carbohydrates));
        } else if (TextUtils.isEmpty(txtViewSugarStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar));
        } else if (TextUtils.isEmpty(txtViewFiberStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_fiber));
        } else if (TextUtils.isEmpty(txtViewCalciumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calcium_value));
        } else if (TextUtils.isEmpty(txtViewPotassiumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_potassium));
        } else if (TextUtils.isEmpty(txtViewAddedSugarStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_added_sugar));
        } else if (TextUtils.isEmpty(txtViewSugarAlcoholsStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar_alcohols));
        } else if (TextUtils.isEmpty(txtViewNetCarbsStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_net_carbs));
        } else if (TextUtils.isEmpty(txtViewIronStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_iron));
        } else if (TextUtils.isEmpty(txtViewFolicAcidStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folic_acid));
        } else if (TextUtils.isEmpty(txtViewVitaminAStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_a_rae));
        } else if (TextUtils.isEmpty(txtViewVitaminCStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_c));
        } else if (TextUtils.isEmpty(txtViewVitaminDStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_d_mcg));
        } else if (TextUtils.isEmpty(txtViewVitaminEStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_e_alpha_tocopherol));
        } else if (TextUtils.isEmpty(txtViewVitaminKStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_k));
        } else if (TextUtils.isEmpty(txtViewThiamineStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_thiamine));
        } else if (TextUtils.isEmpty(txtViewRiboflavinStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_riboflavin));
        } else if (TextUtils.isEmpty(txtViewNiacinStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_niacin));
        } else if (TextUtils.isEmpty(txtViewCholineStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_choline));
        } else if (TextUtils.isEmpty(txtViewPantothenicAcidStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_pantothenic_acid));
        } else if (TextUtils.isEmpty(txtViewVitaminB6Str)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b6));
        } else if (TextUtils.isEmpty(txtViewFolateB9Str)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folate_dfe));
        } else if (TextUtils.isEmpty(txtViewVitaminB12Str)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b12));
        } else if (TextUtils.isEmpty(ttxtViewRetinolStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_retinol));
        } else if (TextUtils.isEmpty(txtViewPhosphorusStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_phosphorus));
        } else if (TextUtils.isEmpty(txtViewMagnesiumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_magnesium));
        } else if (TextUtils.isEmpty(txtViewZincStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_zinc));
        } else if (TextUtils.isEmpty(txtViewCopperStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_copper));
        } else if (TextUtils.isEmpty(txtViewManganeseStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_manganese));
        } else if (TextUtils.isEmpty(txtViewSeleniumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_selenium));
        } else if (TextUtils.isEmpty(txtViewCaroteneBetaStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carotene_beta));
        } else {
            // hide_keyboard dereferences the activity, so it is only called while one is attached.
            if (getActivity() != null)
                hide_keyboard(getActivity());

            // Focus is cleared before the ingredient is stored and the fragment is popped, so this
            // listener's focus handling runs while the form is still on screen.
            clearFocusFromAllFields();
            // The same mFoodObj instance is appended to a static list that outlives this fragment.
            // Nothing checks whether it is already there, so saving twice adds it twice.
            RecipeCreatorNewFragment.barCodeFoodArrayList.add(mFoodObj);

            Toast.makeText(getActivity(), getString(R.string.ingredients_added), Toast.LENGTH_SHORT).show();
            // Popping needs a LandingScreen host. The cast fails for any other activity, and the
            // check avoids calling it after detachment.
            if (isAdded() && getActivity() != null) {
                ((LandingScreen) getActivity()).popOneFragments();
            }
        }
    }

    /**
     * Hides the soft keyboard for the given activity. The activity must not be null.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService can return null, in which case nothing is hidden.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the full nutrient payload from mFoodObj and posts it as a favourite meal. Numeric
     * serving values that cannot be parsed fall back to 1.
     */
    private void addFavFoodToServerTask() {
        String itemSize = mFoodObj.getNf_totalItem();
        float user_serving_size;
        try {
            // Falls back to one serving when the item count is missing or unparseable. A null
            // string also lands here because the catch takes any Exception. For example, "2.5"
            // gives 2.5 and "abc" gives 1.
            user_serving_size = Float.parseFloat(itemSize);
        } catch (Exception e) {
            e.printStackTrace();
            user_serving_size = 1;
        }
        float serving_size_qty = 1;
        try {
            // Keeps the default of 1 when the quantity is missing or not a number.
            serving_size_qty = Float.parseFloat(mFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mainObject.put("clinic_id", "48");
            // getID() must not be null. A NullPointerException here is not caught by the
            // JSONException handler and ends the method before any request is sent. An empty ID is
            // sent as "0".
            mainObject.put("server_id", mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID());
            mainObject.put("item_id", mFoodObj.getItem_id());
            mainObject.put("item_name", mFoodObj.getItem_name());
            mainObject.put("brand_id", mFoodObj.getBrand_id());
            mainObject.put("brand_name", mFoodObj.getBrand_name());
            mainObject.put("nf_calories", mFoodObj.getNf_calories());
            mainObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            mainObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            mainObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            mainObject.put("nf_sodium", mFoodObj.getNf_sodium());
            mainObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mainObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            mainObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            mainObject.put("nf_sugars", mFoodObj.getNf_sugars());
            mainObject.put("nf_protein", mFoodObj.getNf_protein());
            mainObject.put("nf_vitamin_a_dv", "");
            mainObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            // Always sent as one serving per container, whatever the food object holds.
            mainObject.put("nf_servings_per_container", "1");
            // Sent as a float, unlike most fields, which go as the getters' values.
            mainObject.put("nf_serving_size_qty", serving_size_qty);
            mainObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            mainObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mainObject.put("date", mFoodObj.getNf_date());
            mainObject.put("day", mFoodObj.getNf_day());
            mainObject.put("month", mFoodObj.getNf_month());
            mainObject.put("type", mFoodObj.getNf_type());
            mainObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            mainObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            mainObject.put("user_serving_Size", user_serving_size);
            mainObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            mainObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            // Always sent as inactive. Only is_favourite varies with the fragment state.
            mainObject.put("isActive", "0");
            mainObject.put("is_favourite", isFavorite ? "1" : "0");

            mainObject.put("nf_potassium", mFoodObj.getNf_potassium());
            mainObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            mainObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            mainObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            mainObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            mainObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            mainObject.put("nf_choline", mFoodObj.getNf_choline());
            mainObject.put("nf_copper", mFoodObj.getNf_copper());
            mainObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            mainObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            mainObject.put("nf_niacin", mFoodObj.getNf_niacin());
            mainObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            mainObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            mainObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            mainObject.put("nf_retinol", mFoodObj.getNf_retinol());
            mainObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            mainObject.put("nf_selenium", mFoodObj.getNf_selenium());
            mainObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            mainObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mainObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_added());
            mainObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            mainObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            mainObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            mainObject.put("nf_zinc", mFoodObj.getNf_zinc());
            mainObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            mainObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            mainObject.put("nf_manganese", mFoodObj.getNf_manganese());
            mainObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            mainObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            mainObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mObject = new RequestObject();
        mObject.set_context(getActivity());
        // Shows the progress indicator while the request runs.
        mObject.set_progressVisibility(true);
        mObject.set_url(AppConstant.ADD_FAV_MEAL_URL);
        mObject.setJsonParams(mainObject);
        mObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // Skips the local write if the fragment has lost its activity by the time the
                    // reply arrives.
                    if (getActivity() != null) {
                        // The reply must hold a "response" object with a "server_id". Any parse
                        // failure is swallowed, and then the local favourite row is not written.
                        // The row is written only after the server accepts the request, and it is
                        // stored under the server's id.
                        JSONObject mainObject = new JSONObject(result).getJSONObject("response");
                        if (isFavorite)
                            mDataHandler.insertFavoriteMeal(mFoodObj, mainObject.getString("server_id"));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A failed upload leaves the local favourites untouched and gives the user no message.
            @Override
            public void onWebServiceFailure(String msg) {

            }
        });
        WebRequest request = new WebRequest(mObject);
        request.sendRequestToServer();
    }

    /**
     * Asks the server to delete a favourite identified by item name and brand name, then mirrors
     * the deletion locally once the server has answered with success.
     */
    private void deleteFavFoodFromServerTask(final String item_name, final String brand_name) {

        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mainObject.put("item_name", item_name);
            mainObject.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mObject = new RequestObject();
        mObject.set_context(getActivity());
        mObject.set_progressVisibility(true);
        mObject.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        mObject.setJsonParams(mainObject);
        mObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // The local favourite is removed only after the server reports success, keyed by
                // item and brand name as on the server. On failure neither side changes.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            // On failure the local favourite stays in place and the user sees nothing.
            @Override
            public void onWebServiceFailure(String msg) {

            }
        });
        WebRequest request = new WebRequest(mObject);
        request.sendRequestToServer();
    }

    // When a nutrition quantity field loses focus, stores its value (divided by the conversion
    // counter) on the food objects, "N/A" for non-numeric input, or "0" when left empty.
    @Override
    public void onFocusChange(View view, boolean b) {
        // This runs on every focus change, whether focus is gained or lost and whatever the view,
        // before the view id is looked at.
        closeAllPickers();
        // Each branch ties one EditText id to one pair of setters, and the branches exclude each
        // other. A view whose id is not listed only gets the picker close above and changes
        // neither food object.
        if (view.getId() == R.id.txtViewFatQuantity) {
            // b is the new focus state. Values are committed only when focus leaves the field;
            // gaining focus stores nothing.
            if (!b) {
                // Text made only of spaces counts as empty and takes the "0" path, not the "N/A"
                // path.
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    // This check runs on the trimmed text. When it returns true the nutrient is
                    // stored as the literal "N/A" on mFoodObj, and the text is never handed to
                    // Float.valueOf.
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_total_fat("N/A");
                        // Nothing follows the if-else chain. This return only skips the parse and
                        // both writes below; it does not skip any other field.
                        return;
                    }
                    // Float.valueOf gets the untrimmed text, but it skips leading and trailing
                    // whitespace itself, so " 12 " parses as 12. The float is divided by
                    // CONVERSION_COUNTER and turned back into text. "12" with a counter of 1.0
                    // stores "12.0", and with 2.0 it stores "6.0".
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    // Only this parsed, scaled value reaches mTempFoodObj. An entry later cleared
                    // or set to "N/A" changes mFoodObj but leaves mTempFoodObj holding the last
                    // number it got here.
                    mTempFoodObj.setNf_total_fat(txtValue);
                    // The same string goes to mFoodObj after mTempFoodObj, so after a valid entry
                    // both objects hold identical text for this nutrient.
                    mFoodObj.setNf_total_fat(txtValue);
                } else {
                    // A blank field stores "0" on mFoodObj only. mTempFoodObj keeps its earlier
                    // value, so the two objects can hold different text for the same nutrient.
                    mFoodObj.setNf_total_fat("0");

                }
            }
        } else if (view.getId() == R.id.txtViewSaturatedQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_saturated_fat("N/A");
                        return;
                    }
                    // The same conversion as total fat: parsed text divided by CONVERSION_COUNTER,
                    // with the result stored as text.
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));

                    mTempFoodObj.setNf_saturated_fat(txtValue);
                    mFoodObj.setNf_saturated_fat(txtValue);
                } else {
                    mFoodObj.setNf_saturated_fat("0");
                }
            }
        } else if (view.getId() == R.id.txtViewPolyUnsatQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_polyunsaturated_fat("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_polyunsaturated_fat(txtValue);
                    mFoodObj.setNf_polyunsaturated_fat(txtValue);
                } else {
                    mFoodObj.setNf_polyunsaturated_fat("0");
                }
            }
        } else if (view.getId() == R.id.txtViewMonoUnsatQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_monounsaturated_fat("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_monounsaturated_fat(txtValue);
                    mFoodObj.setNf_monounsaturated_fat(txtValue);
                } else {
                    mFoodObj.setNf_monounsaturated_fat("0");
                }
            }
        } else if (view.getId() == R.id.txtViewTransQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_trans_fatty_acid("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_trans_fatty_acid(txtValue);
                    mFoodObj.setNf_trans_fatty_acid(txtValue);
                } else {
                    mFoodObj.setNf_trans_fatty_acid("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCholesterolQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_cholesterol("N/A");
                        return;
                    }
                    // Cholesterol is scaled by the same counter as the other fields. No separate
                    // unit handling applies to it here.
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_cholesterol(txtValue);
                    mFoodObj.setNf_cholesterol(txtValue);
                } else {
                    mFoodObj.setNf_cholesterol("0");
                }
            }
        } else if (view.getId() == R.id.txtViewSodiumQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sodium("N/A");
                        return;
                    }
                    // Sodium uses the shared conversion. A counter other than 1.0 changes the
                    // stored sodium exactly as it changes every other field.
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sodium(txtValue);
                    mFoodObj.setNf_sodium(txtValue);
                } else {
                    mFoodObj.setNf_sodium("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCalciumQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_calcium("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_calcium(txtValue);
                    mFoodObj.setNf_calcium(txtValue);
                } else {
                    mFoodObj.setNf_calcium("0");
                }
            }
        } else if (view.getId() == R.id.txtViewProteinQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_protein("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_protein(txtValue);
                    mFoodObj.setNf_protein(txtValue);
                } else {
                    mFoodObj.setNf_protein("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCarbohydratesQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_total_carbohydrate("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_total_carbohydrate(txtValue);
                    mFoodObj.setNf_total_carbohydrate(txtValue);
                } else {
                    mFoodObj.setNf_total_carbohydrate("0");
                }
            }
        } else if (view.getId() == R.id.txtViewSugarQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sugars("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sugars(txtValue);
                    mFoodObj.setNf_sugars(txtValue);
                } else {
                    mFoodObj.setNf_sugars("0");
                }
            }
        } else if (view.getId() == R.id.txtViewFiberQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_dietary_fiber("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_dietary_fiber(txtValue);
                    mFoodObj.setNf_dietary_fiber(txtValue);
                } else {
                    mFoodObj.setNf_dietary_fiber("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCalories) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_calories("N/A");
                        return;
                    }
                    // serving_qty holds the scaled calorie text, handled exactly as txtValue in
                    // the branches above. From here on the branches use this local name.
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_calories(serving_qty);
                    mFoodObj.setNf_calories(serving_qty);
                } else {
                    mFoodObj.setNf_calories("0");
                }
            }
        } else if (view.getId() == R.id.txtViewPotassiumQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_potassium("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_potassium(serving_qty);
                    mFoodObj.setNf_potassium(serving_qty);
                } else {
                    mFoodObj.setNf_potassium("0");
                }
            }
        } else if (view.getId() == R.id.txtViewAddedSugarQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sugar_added("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sugar_added(serving_qty);
                    mFoodObj.setNf_sugar_added(serving_qty);
                } else {
                    mFoodObj.setNf_sugar_added("0");
                }
            }
        } else if (view.getId() == R.id.txtViewSugarAlcoholsQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sugar_alcohol("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sugar_alcohol(serving_qty);
                    mFoodObj.setNf_sugar_alcohol(serving_qty);
                } else {
                    mFoodObj.setNf_sugar_alcohol("0");
                }
            }
        } else if (view.getId() == R.id.txtViewNetCarbsQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_net_carbs("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_net_carbs(serving_qty);
                    mFoodObj.setNf_net_carbs(serving_qty);
                } else {
                    mFoodObj.setNf_net_carbs("0");
                }
            }
        } else if (view.getId() == R.id.txtViewIronQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_iron("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_iron(serving_qty);
                    mFoodObj.setNf_iron(serving_qty);
                } else {
                    mFoodObj.setNf_iron("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewFolicAcidQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_folic_acid("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_folic_acid(serving_qty);
                    mFoodObj.setNf_folic_acid(serving_qty);
                } else {
                    mFoodObj.setNf_folic_acid("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminAQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_a_iu("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_a_iu(serving_qty);
                    mFoodObj.setNf_vitamin_a_iu(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_a_iu("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminCQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_c("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_c(serving_qty);
                    mFoodObj.setNf_vitamin_c(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_c("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminDQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_d_mcg("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_d_mcg(serving_qty);
                    mFoodObj.setNf_vitamin_d_mcg(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_d_mcg("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminEQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_e_alpha_tocopherol("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_e_alpha_tocopherol(serving_qty);
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminKQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_k("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_k(serving_qty);
                    mFoodObj.setNf_vitamin_k(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_k("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewThiamineQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_thiamin("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_thiamin(serving_qty);
                    mFoodObj.setNf_thiamin(serving_qty);
                } else {
                    mFoodObj.setNf_thiamin("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewRiboflavinQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_riboflavin("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_riboflavin(serving_qty);
                    mFoodObj.setNf_riboflavin(serving_qty);
                } else {
                    mFoodObj.setNf_riboflavin("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewNiacinQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_niacin("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_niacin(serving_qty);
                    mFoodObj.setNf_niacin(serving_qty);
                } else {
                    mFoodObj.setNf_niacin("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewCholineQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_choline("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_choline(serving_qty);
                    mFoodObj.setNf_choline(serving_qty);
                } else {
                    mFoodObj.setNf_choline("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewPantothenicAcidQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_pantothenic_acid("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_pantothenic_acid(serving_qty);
                    mFoodObj.setNf_pantothenic_acid(serving_qty);
                } else {
                    mFoodObj.setNf_pantothenic_acid("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminB6Quantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b6("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_b6(serving_qty);
                    mFoodObj.setNf_vitamin_b6(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_b6("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewFolateB9Quantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_folate_dfe("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_folate_dfe(serving_qty);
                    mFoodObj.setNf_folate_dfe(serving_qty);
                } else {
                    mFoodObj.setNf_folate_dfe("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminB12Quantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b12("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_b12(serving_qty);
                    mFoodObj.setNf_vitamin_b12(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_b12("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewRetinolQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_retinol("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_retinol(serving_qty);
                    mFoodObj.setNf_retinol(serving_qty);
                } else {
                    mFoodObj.setNf_retinol("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewPhosphorusQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_phosphorus("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_phosphorus(serving_qty);
                    mFoodObj.setNf_phosphorus(serving_qty);
                } else {
                    mFoodObj.setNf_phosphorus("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewMagnesiumQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_magnesium("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_magnesium(serving_qty);
                    mFoodObj.setNf_magnesium(serving_qty);
                } else {
                    mFoodObj.setNf_magnesium("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewZincQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_zinc("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_zinc(serving_qty);
                    mFoodObj.setNf_zinc(serving_qty);
                } else {
                    mFoodObj.setNf_zinc("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewCopperQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_copper("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_copper(serving_qty);
                    mFoodObj.setNf_copper(serving_qty);
                } else {
                    mFoodObj.setNf_copper("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewManganeseQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_manganese("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_manganese(serving_qty);
                    mFoodObj.setNf_manganese(serving_qty);
                } else {
                    mFoodObj.setNf_manganese("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewSeleniumQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_selenium("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_selenium(serving_qty);
                    mFoodObj.setNf_selenium(serving_qty);
                } else {
                    mFoodObj.setNf_selenium("0");
                }
            }
        }
         else if (view.getId() == R.id.txtViewCaroteneBetaQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_carotene_beta("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_carotene_beta(serving_qty);
                    mFoodObj.setNf_carotene_beta(serving_qty);
                } else {
                    mFoodObj.setNf_carotene_beta("0");
                }
            }
        }
    }

    /**
     * Only pickers whose visibility flag is set get closed, so calling this with none open does
     * nothing.
     */
    private void closeAllPickers() {
        if(servingChangePickerVisible){
            closeServingWheelPicker();
        }
        if(NumberServingPickerVisible){
            closeNumberServingWheelPicker();
        }
    }



    /**
     * True when the text cannot be used as a plain number. "3.5" gives false, but "1/2", "12g",
     * "1,5" and "null" give true. The check on "N" is case-sensitive, so it also catches "NaN".
     * The value must not be null.
     */
    private boolean checkValueOtherThanFloat(String value){
        return  value.contains("N") || value.equalsIgnoreCase("NaN") || value.equalsIgnoreCase(".") || value.contains("/") || value.contains("A") || value.contains("..") || value.contains("null")|| value.equalsIgnoreCase("null") || value.contains("slice") || value.contains("g") || !NumberUtils.isParsable(value);
    }

    /**
     * At most one view holds focus, so the order of these checks does not matter. A nutrient field
     * left out of this list keeps its focus.
     */
    private void clearFocusFromAllFields(){
       if(txtViewTotalfat.hasFocus()){
           txtViewTotalfat.clearFocus();
       }
        if(txtViewSaturated.hasFocus()){
            txtViewSaturated.clearFocus();
        }
        if(txtViewPolyunSaturated.hasFocus()){
            txtViewPolyunSaturated.clearFocus();
        }
        if(txtViewMonounSaturated.hasFocus()){
            txtViewMonounSaturated.clearFocus();
        }
        if(txtViewTrans.hasFocus()){
            txtViewTrans.clearFocus();
        }
        if(txtViewCholesterol.hasFocus()){
            txtViewCholesterol.clearFocus();
        }
        if(txtViewSodium.hasFocus()){
            txtViewSodium.clearFocus();
        }
        if(txtViewProtein.hasFocus()){
            txtViewProtein.clearFocus();
        }
        if(txtViewCarbohydrates.hasFocus()){
            txtViewCarbohydrates.clearFocus();
        }
        if(txtViewNutFacts.hasFocus()){
            txtViewNutFacts.clearFocus();
        }
        if(txtViewSugar.hasFocus()){
            txtViewSugar.clearFocus();
        }
        if(txtViewFiber.hasFocus()){
            txtViewFiber.clearFocus();
        }
        if(txtViewCalcium.hasFocus()){
            txtViewCalcium.clearFocus();
        }
        if(txtViewPotassium.hasFocus()){
            txtViewPotassium.clearFocus();
        }
        if(txtViewAddedSugar.hasFocus()){
            txtViewAddedSugar.clearFocus();
        }
        if(txtViewSugarAlcohols.hasFocus()){
            txtViewSugarAlcohols.clearFocus();
        }
        if(txtViewNetCarbs.hasFocus()){
            txtViewNetCarbs.clearFocus();
        }
        if(txtViewIron.hasFocus()){
            txtViewIron.clearFocus();
        }
        if(txtViewFolicAcid.hasFocus()){
            txtViewFolicAcid.clearFocus();
        }
        if(txtViewVitaminA.hasFocus()){
            txtViewVitaminA.clearFocus();
        }
        if(txtViewVitaminC.hasFocus()){
            txtViewVitaminC.clearFocus();
        }
        if(txtViewVitaminD.hasFocus()){
            txtViewVitaminD.clearFocus();
        }
        if(txtViewVitaminE.hasFocus()){
            txtViewVitaminE.clearFocus();
        }
        if(txtViewVitaminK.hasFocus()){
            txtViewVitaminK.clearFocus();
        }
        if(txtViewThiamine.hasFocus()){
            txtViewThiamine.clearFocus();
        }
        if(txtViewRiboflavin.hasFocus()){
            txtViewRiboflavin.clearFocus();
        }
        if(txtViewNiacin.hasFocus()){
            txtViewNiacin.clearFocus();
        }
        if(txtViewCholine.hasFocus()){
            txtViewCholine.clearFocus();
        }
        if(txtViewPantothenicAcid.hasFocus()){
            txtViewPantothenicAcid.clearFocus();
        }
        if(txtViewVitaminB6.hasFocus()){
            txtViewVitaminB6.clearFocus();
        }
        if(txtViewFolateB9.hasFocus()){
            txtViewFolateB9.clearFocus();
        }
        if(txtViewVitaminB12.hasFocus()){
            txtViewVitaminB12.clearFocus();
        }
        if(txtViewRetinol.hasFocus()){
            txtViewRetinol.clearFocus();
        }
        if(txtViewPhosphorus.hasFocus()){
            txtViewPhosphorus.clearFocus();
        }
        if(txtViewMagnesium.hasFocus()){
            txtViewMagnesium.clearFocus();
        }
        if(txtViewZinc.hasFocus()){
            txtViewZinc.clearFocus();
        }
        if(txtViewCopper.hasFocus()){
            txtViewCopper.clearFocus();
        }
        if(txtViewManganese.hasFocus()){
            txtViewManganese.clearFocus();
        }
        if(txtViewSelenium.hasFocus()){
            txtViewSelenium.clearFocus();
        }
        if(txtViewCaroteneBeta.hasFocus()){
            txtViewCaroteneBeta.clearFocus();
        }
    }

    /**
     * Accepts "a/b" or a decimal that may use a comma. "3/4" gives 0.75 and "1,5" gives 1.5. Text
     * that is not numeric throws NumberFormatException, and null throws NullPointerException.
     */
    private Float parseFractionToFloat(String strFraction){

        Float FractionAmount;

        if(strFraction.contains("/")){
            String[] parts = strFraction.split("/");
            // Fractions are rounded to at most two decimals, so "2/3" becomes "0.67" and then
            // 0.67f. DecimalFormat follows the default locale, which is why a comma can appear
            // here.
            DecimalFormat df = new DecimalFormat("##.##");
            // Only the first two parts are used. "1/2/3" gives 0.5, and "3/" has no second part
            // and throws.
            FractionAmount = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
            String amount = df.format(FractionAmount);

            // A comma decimal separator is normalised to a dot, along with any whitespace
            if (amount.contains(",")) {
                amount = amount.replaceAll(",", ".").replaceAll("\\s+", ".");
            }
            FractionAmount = Float.parseFloat(amount);
        }
        else{
            // A plain number skips the rounding, so "0.333" stays 0.333.
            String floatVal = strFraction;
            if (floatVal.contains(",")) {
                floatVal = floatVal.replaceAll(",", ".").replaceAll("\\s+", ".");
            }
            FractionAmount = Float.parseFloat(floatVal);
        }
        return FractionAmount;
    }

    /**
     * With a zero max, the raw value is drawn in a transparent color. Otherwise the value is drawn
     * as a percentage of the max, capped at 100.
     */
    private void setProgressInDifferentColors(float maxVal, CircleProgressBar circleProgressBar, float currentValue, String s) {

        circleProgressBar.setStrokeWidth(getResources().getDimension(R.dimen.Circular_progress_stroke_food_detail));
        if (maxVal == 0) {
            circleProgressBar.setProgressWithAnimation(currentValue);
            circleProgressBar.setColor(Color.parseColor("#00000000"));
        } else {
            // A value of 30 against a max of 120 gives 25, which falls in the red band. Bands: up
            // to 25 red, up to 50 orange, up to 75 yellow, above 75 green.
            int progress = Math.round(currentValue * 100 / maxVal);
            if (progress > 100) progress = 100;

            if (progress > 0 && progress <= 25) {
                circleProgressBar.setColor(0xFFFF0000);
            } else if (progress > 25 && progress <= 50) {
                circleProgressBar.setColor(Color.parseColor("#f96010"));
            } else if (progress > 50 && progress <= 75) {
                circleProgressBar.setColor(Color.parseColor("#f5ce0f"));
            } else if (progress > 75) {
                circleProgressBar.setColor(Color.parseColor("#a1c813"));
            } else {
                circleProgressBar.setColor(Color.parseColor("#00000000"));
            }
            circleProgressBar.setProgressWithAnimation(progress);

        }
    }

    private void sendTipsRequestToServer() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id",PreferenceUtils.getUserID(getActivity()));
            obj.put("clinic_id", "48");
           }
        catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // The spinner shows only while no tips text is held yet. mTipsResponse must not be null
        // here.
        requestObject.set_progressVisibility(mTipsResponse.equalsIgnoreCase("") ? true : false);
        requestObject.set_url(AppConstant.Tips_Url);
        requestObject.setJsonParams(obj);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The response is dropped once the fragment is detached, because getActivity()
                // would be null.
                if (isAdded() && getActivity()!=null){
                    // The response is cached before parsing, so it is stored even if parsing
                    // fails.
                    CacheUtils.setTipsData(getActivity(), response);
                    getTipsModelParse(response);
                }

            }

            @Override
            public void onWebServiceFailure(String status) {

            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }


    /**
     * The tip text changes only when message is "success" (any case) and data has content.
     * Otherwise the previous text stays.
     */
    public void getTipsModelParse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonRespObj = jsonObject.getJSONObject("response");
            String message;
            if (jsonRespObj.has("message")) {
                message = jsonRespObj.getString("message");
                if (message.equalsIgnoreCase("success")) {
                    String tips = jsonRespObj.getString("data");
                    // A JSON null comes back from getString as the text "null", so it is excluded
                    // here.
                    if (!TextUtils.isEmpty(tips) && !tips.equalsIgnoreCase("null")) {
                        String Tips = StringUtils.capitalize(tips);
                        tipTextViewData.setText(Tips);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up nutrients for the food name through the Nutritionix natural-language endpoint.
     */
    private void FoodServingsAsyncTask(String foodName) {
        JSONObject formDetailsJson = new JSONObject();
        String userID = PreferenceUtils.getUserID(getActivity());
        try {
            formDetailsJson.put("query", foodName);
            formDetailsJson.put("user_id", userID);
            // Only non-English devices send a locale; they get Mexican Spanish results
            if (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                formDetailsJson.put("locale", "es_MX");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.setJsonParams(formDetailsJson);
        requestObject.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/natural/nutrients");
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    doParseForCommonFoodServings(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String status) {
                // If the context is gone, the failure is neither logged nor shown.
                if (mContext != null) {
                    AppUtility.addGoogleAnalyticsForNutritionCustomEvent(
                            "RecipeIngredientEditNewFragment",
                            status,
                            requestObject.get_url(),
                            PreferenceUtils.getUserEmail(mContext),
                            PreferenceUtils.getUserID(mContext));
                    Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
        new WebRequest(requestObject).sendFoodPostRequestToServerWithoutEncyption(PreferenceUtils.getUserID(mContext));
    }

    /**
     * Function to parse common food servings
     **/
    private void doParseForCommonFoodServings(String result) {
        try {
            // Both lists are replaced before anything is read. If parsing fails or the result has
            // no foods, callers see empty lists rather than the servings of an earlier food.
            myFoodServingsArray = new ArrayList<>();
            allServingOptions = new ArrayList<>();
            JSONObject populateInfo = new JSONObject(result);
            // If the "foods" key is missing or the array is empty, only the two lists change. The
            // serving-size controls, serving_weight_grams and mTempFoodObj keep their previous
            // state.
            if (populateInfo.has("foods")) {
                JSONArray getSearchData_array = populateInfo.getJSONArray("foods");
                if (getSearchData_array != null && getSearchData_array.length() > 0) {
                    String food_name_print = null, brand_name_print = null;
                    String nf_calories_print = null;
                    String nf_total_fat_print = null, nf_saturated_fat_print = null, nf_trans_fatty_acid_print = null, nf_polyunsaturated_fat_print = null, nf_monounsaturated_fat_print = null, nf_cholesterol_print = null, nf_sodium_print = null, nf_total_carbohydrate_print = null, nf_sugars_print = null, nf_protein_print = null;
                    String serving_size_qty_print = null, serving_size_unit_print = null;
                    String alt_measure_serving_size_print = null;
                    String nf_calories_from_fat_print = null, nf_calcium_dv_print = null, nf_dietary_fiber_print = null;
                    boolean local_flag;
                    // Reset so that a food without a usable serving weight does not inherit the
                    // weight of the previously parsed one. It stays 0 when the key is absent or
                    // holds JSON null.
                    serving_weight_grams = 0.0f;
                    // Only the first food of the result is used
                    JSONObject getdata_object = getSearchData_array.getJSONObject(0);
                    // JSONObject.NULL reads back as the text "null", and getDouble would throw on
                    // it. The text check keeps a null weight at 0 instead of ending the whole
                    // parse in the catch block.
                    if (getdata_object.has("serving_weight_grams") && getdata_object.get("serving_weight_grams") != null && !getdata_object.getString("serving_weight_grams").equalsIgnoreCase("null")) {
                        serving_weight_grams = (float) getdata_object.getDouble("serving_weight_grams");
                    }

                    // getJSONArray throws when "alt_measures" is absent. The parse then stops
                    // here, leaving the lists empty and the controls and mTempFoodObj unchanged.
                    JSONArray getAltmeasuresArray_array = getdata_object.getJSONArray("alt_measures");
                    local_flag = false;
                    for (int m = 0; m < getAltmeasuresArray_array.length(); m++) {
                        JSONObject getAltmeasuresArray_object = getAltmeasuresArray_array.getJSONObject(m);
                        FoodServingBean myFoodServingObj = new FoodServingBean();
                        // A measure is kept only if it is present, non-empty, not the text "null",
                        // free of "NLEA" and not already listed. Every other case clears
                        // local_flag for this entry.
                        if (getAltmeasuresArray_object.has("measure")) {
                            alt_measure_serving_size_print = getAltmeasuresArray_object.getString("measure");
                            if (!TextUtils.isEmpty(alt_measure_serving_size_print) && !alt_measure_serving_size_print.equalsIgnoreCase("null")) {
                                boolean local_add_flag = true;
                                // The match is case-sensitive and looks anywhere in the text. For
                                // example, "1 NLEA serving" and "NLEA" are both skipped, but
                                // "nlea" is kept.
                                if (alt_measure_serving_size_print.contains("NLEA")) {
                                    local_add_flag = false;
                                }
                                if (local_add_flag) {
                                    myFoodServingObj.setServingTypeData(alt_measure_serving_size_print);
                                    // The first occurrence of a measure wins. A later entry with
                                    // the same text is dropped together with its weight, seq and
                                    // qty.
                                    if (!allServingOptions.contains(alt_measure_serving_size_print)) {
                                        allServingOptions.add(alt_measure_serving_size_print);
                                        local_flag = true;
                                    } else {
                                        local_flag = false;
                                    }
                                } else {
                                    local_flag = false;
                                }
                            } else {
                                local_flag = false;
                            }
                        } else {
                            local_flag = false;
                        }

                        // Weight, seq and qty are read for every entry, including skipped ones.
                        // They are stored only if the bean is added below. A JSON null in any of
                        // them leaves that bean field at its default.
                        if (getAltmeasuresArray_object.has("serving_weight") && getAltmeasuresArray_object.get("serving_weight") != null && !getAltmeasuresArray_object.getString("serving_weight").equalsIgnoreCase("null")) {
                            myFoodServingObj.setServing_weight((float) getAltmeasuresArray_object.getDouble("serving_weight"));
                        }
                        if (getAltmeasuresArray_object.has("seq") && getAltmeasuresArray_object.get("seq") != null && !getAltmeasuresArray_object.getString("seq").equalsIgnoreCase("null")) {
                            myFoodServingObj.setServing_seq(getAltmeasuresArray_object.getInt("seq"));
                        }
                        if (getAltmeasuresArray_object.has("qty") && getAltmeasuresArray_object.get("qty") != null && !getAltmeasuresArray_object.getString("qty").equalsIgnoreCase("null")) {
                            myFoodServingObj.setServing_qty((float) getAltmeasuresArray_object.getDouble("qty"));
                        }

                        // A bean is added exactly when its measure text was added to
                        // allServingOptions. The two lists therefore always have the same length
                        // and order, so index i of one matches index i of the other.
                        if (local_flag) {
                            myFoodServingsArray.add(myFoodServingObj);
                        }
                    }
                    // The serving-size row is made clickable and the arrow shown only when
                    // local_flag is true at this point. Otherwise the row is disabled, the arrow
                    // hidden, and mTempFoodObj is not rebuilt.
                    if (local_flag) {
                        arrowRightServingsImageView.setVisibility(View.VISIBLE);
                        rLayoutServingSize.setClickable(true);
                        rLayoutServingSize.setEnabled(true);
                        // The fallbacks differ on purpose per field. A food name that is JSON null
                        // becomes "N/A", while a missing one becomes the empty string.
                        if (getdata_object.has("food_name")) {
                            if (getdata_object.getString("food_name").equalsIgnoreCase("null")) {
                                food_name_print = "N/A";
                            } else {
                                food_name_print = getdata_object.getString("food_name");
                            }
                        } else {
                            food_name_print = "";
                        }

                        // A brand name that is either missing or JSON null becomes the empty
                        // string.
                        if (getdata_object.has("brand_name")) {
                            if (getdata_object.getString("brand_name").equalsIgnoreCase("null")) {
                                brand_name_print = "";
                            } else {
                                brand_name_print = getdata_object.getString("brand_name");
                            }
                        } else {
                            brand_name_print = "";
                        }

                        // For quantity the fallbacks are reversed: JSON null gives the empty
                        // string and a missing key gives "n/a".
                        if (getdata_object.has("serving_qty")) {
                            if (getdata_object.getString("serving_qty").equalsIgnoreCase("null")) {
                                serving_size_qty_print = "";
                            } else {
                                serving_size_qty_print = getdata_object.getString("serving_qty");
                            }
                        } else {
                            serving_size_qty_print = "n/a";
                        }

                        // A unit that is JSON null gives "N/A", and a missing key gives lower-case
                        // "n/a".
                        if (getdata_object.has("serving_unit")) {
                            if (getdata_object.getString("serving_unit").equalsIgnoreCase("null")) {
                                serving_size_unit_print = "N/A";
                            } else {
                                serving_size_unit_print = getdata_object.getString("serving_unit");
                            }
                        } else {
                            serving_size_unit_print = "n/a";
                        }

                        // Each nutrient value is kept as text, exactly as getString renders it.
                        // Missing, empty or "null" values become "N/A". These are only first
                        // values and may be replaced from full_nutrients below.
                        if (getdata_object.has("nf_calories")) {
                            nf_calories_print = getdata_object.getString("nf_calories");
                            if (TextUtils.isEmpty(nf_calories_print) || nf_calories_print.equalsIgnoreCase("null")) {
                                nf_calories_print = "N/A";
                            }
                        } else {
                            nf_calories_print = "N/A";
                        }

                        if (getdata_object.has("nf_total_fat")) {
                            nf_total_fat_print = getdata_object.getString("nf_total_fat");
                            if (TextUtils.isEmpty(nf_total_fat_print) || nf_total_fat_print.equalsIgnoreCase("null")) {
                                nf_total_fat_print = "N/A";
                            }
                        } else {
                            nf_total_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_saturated_fat")) {
                            nf_saturated_fat_print = getdata_object.getString("nf_saturated_fat");
                            if (TextUtils.isEmpty(nf_saturated_fat_print) || nf_saturated_fat_print.equalsIgnoreCase("null")) {
                                nf_saturated_fat_print = "N/A";
                            }
                        } else {
                            nf_saturated_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_polyunsaturated_fat")) {
                            nf_polyunsaturated_fat_print = getdata_object.getString("nf_polyunsaturated_fat");
                            if (TextUtils.isEmpty(nf_polyunsaturated_fat_print) || nf_polyunsaturated_fat_print.equalsIgnoreCase("null")) {
                                nf_polyunsaturated_fat_print = "N/A";
                            }
                        } else {
                            nf_polyunsaturated_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_trans_fatty_acid")) {
                            nf_trans_fatty_acid_print = getdata_object.getString("nf_trans_fatty_acid");
                            if (TextUtils.isEmpty(nf_trans_fatty_acid_print) || nf_trans_fatty_acid_print.equalsIgnoreCase("null")) {
                                nf_trans_fatty_acid_print = "N/A";
                            }
                        } else {
                            nf_trans_fatty_acid_print = "N/A";
                        }

                        if (getdata_object.has("nf_monounsaturated_fat")) {
                            nf_monounsaturated_fat_print = getdata_object.getString("nf_monounsaturated_fat");
                            if (TextUtils.isEmpty(nf_monounsaturated_fat_print) || nf_monounsaturated_fat_print.equalsIgnoreCase("null")) {
                                nf_monounsaturated_fat_print = "N/A";
                            }
                        } else {
                            nf_monounsaturated_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_cholesterol")) {
                            nf_cholesterol_print = getdata_object.getString("nf_cholesterol");
                            if (TextUtils.isEmpty(nf_cholesterol_print) || nf_cholesterol_print.equalsIgnoreCase("null")) {
                                nf_cholesterol_print = "N/A";
                            }
                        } else {
                            nf_cholesterol_print = "N/A";
                        }

                        if (getdata_object.has("nf_sodium")) {
                            nf_sodium_print = getdata_object.getString("nf_sodium");
                            if (TextUtils.isEmpty(nf_sodium_print) || nf_sodium_print.equalsIgnoreCase("null")) {
                                nf_sodium_print = "N/A";
                            }
                        } else {
                            nf_sodium_print = "N/A";
                        }

                        if (getdata_object.has("nf_total_carbohydrate")) {
                            nf_total_carbohydrate_print = getdata_object.getString("nf_total_carbohydrate");
                            if (TextUtils.isEmpty(nf_total_carbohydrate_print) || nf_total_carbohydrate_print.equalsIgnoreCase("null")) {
                                nf_total_carbohydrate_print = "N/A";
                            }
                        } else {
                            nf_total_carbohydrate_print = "N/A";
                        }

                        if (getdata_object.has("nf_sugars")) {
                            nf_sugars_print = getdata_object.getString("nf_sugars");
                            if (TextUtils.isEmpty(nf_sugars_print) || nf_sugars_print.equalsIgnoreCase("null")) {
                                nf_sugars_print = "N/A";
                            }
                        } else {
                            nf_sugars_print = "N/A";
                        }

                        if (getdata_object.has("nf_protein")) {
                            nf_protein_print = getdata_object.getString("nf_protein");
                            if (TextUtils.isEmpty(nf_protein_print) || nf_protein_print.equalsIgnoreCase("null")) {
                                nf_protein_print = "N/A";
                            }
                        } else {
                            nf_protein_print = "N/A";
                        }

                        if (getdata_object.has("nf_calcium_dv")) {
                            nf_calcium_dv_print = getdata_object.getString("nf_calcium_dv");
                            if (TextUtils.isEmpty(nf_calcium_dv_print) || nf_calcium_dv_print.equalsIgnoreCase("null")) {
                                nf_calcium_dv_print = "N/A";
                            }
                        } else {
                            nf_calcium_dv_print = "N/A";
                        }

                        if (getdata_object.has("nf_dietary_fiber")) {
                            nf_dietary_fiber_print = getdata_object.getString("nf_dietary_fiber");
                            if (TextUtils.isEmpty(nf_dietary_fiber_print) || nf_dietary_fiber_print.equalsIgnoreCase("null")) {
                                nf_dietary_fiber_print = "N/A";
                            }
                        } else {
                            nf_dietary_fiber_print = "N/A";
                        }

                        if (getdata_object.has("nf_calories_from_fat")) {
                            nf_calories_from_fat_print = getdata_object.getString("nf_calories_from_fat");
                            if (TextUtils.isEmpty(nf_calories_from_fat_print) || nf_calories_from_fat_print.equalsIgnoreCase("null")) {
                                nf_calories_from_fat_print = "N/A";
                            }
                        } else {
                            nf_calories_from_fat_print = "N/A";
                        }

                        // These nutrients have no top-level key to read from. They stay "N/A"
                        // unless full_nutrients supplies a value.
                        String nf_potassium_print = "N/A",
                                nf_added_sugars_print = "N/A",
                                nf_vitamin_d_print = "N/A",
                                nf_sugar_alcohol_print = "N/A",
                                nf_caffeine_print = "N/A",
                                nf_vitamin_d2_print = "N/A",
                                nf_choline_print = "N/A",
                                nf_copper_print = "N/A",
                                nf_folate_print = "N/A",
                                nf_magnesium_print = "N/A",
                                nf_niacin_print = "N/A",
                                nf_b12_cobalamin_print = "N/A",
                                nf_phosphorus_print = "N/A",
                                nf_b5_pantothenic_acid_print = "N/A",
                                nf_retinol_print = "N/A",
                                nf_b2_riboflavin_print = "N/A",
                                nf_selenium_print = "N/A",
                                nf_b1_thiamine_print = "N/A",
                                nf_vitamin_e_print = "N/A",
                                nf_vitamin_e_added_print = "N/A",
                                nf_vitamin_a_rae_print = "N/A",
                                nf_biotin_print = "N/A",
                                nf_vitamin_k_print = "N/A",
                                nf_zinc_print = "N/A",
                                nf_beta_carotene_print = "N/A",
                                nf_folic_acid_print = "N/A",
                                nf_manganese_print = "N/A",
                                nf_viti_a_dv_print = "N/A",
                                nf_iron_dv_print = "N/A",
                                nf_vitamin_c_dv_print = "N/A";

                        // This runs after the top-level reads on purpose. Any usable value found
                        // here overwrites the top-level one for the same nutrient. For example,
                        // nf_protein "4" followed by attr_id "203" with value "4.2" yields "4.2".
                        if (getdata_object.has("full_nutrients")) {
                            JSONArray full_nutrients_array = getdata_object.getJSONArray("full_nutrients");
                            for (int g = 0; g < full_nutrients_array.length(); g++) {
                                JSONObject getdata_object_array = full_nutrients_array.getJSONObject(g);
                                // getString turns a numeric attr_id into its text form, so the
                                // string cases below match ids sent as numbers as well as ids sent
                                // as strings.
                                String commonNutrientAttributeId = getdata_object_array.getString("attr_id");
                                String commonNutrientNutrientValue = getdata_object_array.getString("value");
                                // Empty or "null" values are skipped, so they never replace an
                                // earlier value. A value of 0 arrives as "0" and is kept.
                                if (!TextUtils.isEmpty(commonNutrientNutrientValue) && !commonNutrientNutrientValue.equalsIgnoreCase("null")) {
                                    // Ids without a case are ignored. If an id appears more than
                                    // once, the last usable value wins.
                                    switch (commonNutrientAttributeId) {
                                        case "203":
                                            nf_protein_print = commonNutrientNutrientValue;
                                            break;
                                        case "204":
                                            nf_total_fat_print = commonNutrientNutrientValue;
                                            break;
                                        case "205":
                                            nf_total_carbohydrate_print = commonNutrientNutrientValue;
                                            break;
                                        case "208":
                                            nf_calories_print = commonNutrientNutrientValue;
                                            break;
                                        case "262":
                                            nf_caffeine_print = commonNutrientNutrientValue;
                                            break;
                                        case "269":
                                            nf_sugars_print = commonNutrientNutrientValue;
                                            break;
                                        case "291":
                                            nf_dietary_fiber_print = commonNutrientNutrientValue;
                                            break;
                                        case "299":
                                            nf_sugar_alcohol_print = commonNutrientNutrientValue;
                                            break;
                                        case "301":
                                            nf_calcium_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "303":
                                            nf_iron_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "304":
                                            nf_magnesium_print = commonNutrientNutrientValue;
                                            break;
                                        case "305":
                                            nf_phosphorus_print = commonNutrientNutrientValue;
                                            break;
                                        case "306":
                                            nf_potassium_print = commonNutrientNutrientValue;
                                            break;
                                        case "307":
                                            nf_sodium_print = commonNutrientNutrientValue;
                                            break;
                                        case "309":
                                            nf_zinc_print = commonNutrientNutrientValue;
                                            break;
                                        case "312":
                                            nf_copper_print = commonNutrientNutrientValue;
                                            break;
                                        case "315":
                                            nf_manganese_print = commonNutrientNutrientValue;
                                            break;
                                        case "317":
                                            nf_selenium_print = commonNutrientNutrientValue;
                                            break;
                                        case "318":
                                            nf_viti_a_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "319":
                                            nf_retinol_print = commonNutrientNutrientValue;
                                            break;
                                        case "320":
                                            nf_vitamin_a_rae_print = commonNutrientNutrientValue;
                                            break;
                                        case "321":
                                            nf_beta_carotene_print = commonNutrientNutrientValue;
                                            break;
                                        case "323":
                                            nf_vitamin_e_print = commonNutrientNutrientValue;
                                            break;
                                        case "324":
                                            nf_vitamin_d_print = commonNutrientNutrientValue;
                                            break;
                                        case "325":
                                            nf_vitamin_d2_print = commonNutrientNutrientValue;
                                            break;
                                        case "401":
                                            nf_vitamin_c_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "404":
                                            nf_b1_thiamine_print = commonNutrientNutrientValue;
                                            break;
                                        case "405":
                                            nf_b2_riboflavin_print = commonNutrientNutrientValue;
                                            break;
                                        case "406":
                                            nf_niacin_print = commonNutrientNutrientValue;
                                            break;
                                        case "410":
                                            nf_b5_pantothenic_acid_print = commonNutrientNutrientValue;
                                            break;
                                        case "416":
                                            nf_biotin_print = commonNutrientNutrientValue;
                                            break;
                                        case "418":
                                            nf_b12_cobalamin_print = commonNutrientNutrientValue;
                                            break;
                                        case "421":
                                            nf_choline_print = commonNutrientNutrientValue;
                                            break;
                                        case "430":
                                            nf_vitamin_k_print = commonNutrientNutrientValue;
                                            break;
                                        case "431":
                                            nf_folic_acid_print = commonNutrientNutrientValue;
                                            break;
                                        case "435":
                                            nf_folate_print = commonNutrientNutrientValue;
                                            break;
                                        case "539":
                                            nf_added_sugars_print = commonNutrientNutrientValue;
                                            break;
                                        case "573":
                                            nf_vitamin_e_added_print = commonNutrientNutrientValue;
                                            break;
                                        case "601":
                                            nf_cholesterol_print = commonNutrientNutrientValue;
                                            break;
                                        case "605":
                                            nf_trans_fatty_acid_print = commonNutrientNutrientValue;
                                            break;
                                        case "606":
                                            nf_saturated_fat_print = commonNutrientNutrientValue;
                                            break;
                                        case "645":
                                            nf_monounsaturated_fat_print = commonNutrientNutrientValue;
                                            break;
                                        case "646":
                                            nf_polyunsaturated_fat_print = commonNutrientNutrientValue;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }

                        // The same id is passed in two argument positions of NT_FoodBean.
                        String commonItemId=NutUtility.getCommonFoodItemID();
                        // mTempFoodObj is public and replaced as a whole on each successful parse.
                        // Values not parsed above are passed as the fixed literals shown.
                        mTempFoodObj = new NT_FoodBean("", commonItemId, food_name_print, commonItemId, brand_name_print,
                                nf_calories_print, nf_total_fat_print, nf_saturated_fat_print, nf_trans_fatty_acid_print,
                                nf_polyunsaturated_fat_print, nf_monounsaturated_fat_print, nf_cholesterol_print,
                                nf_sodium_print, nf_total_carbohydrate_print, nf_sugars_print,
                                nf_protein_print, serving_size_qty_print, serving_size_unit_print,
                                nf_calories_from_fat_print, "n/a", "n/a", "", "", "", "", "1",
                                nf_dietary_fiber_print, nf_calcium_dv_print, "", "", "", "",
                                nf_potassium_print, nf_added_sugars_print, nf_vitamin_d_print, nf_sugar_alcohol_print,
                                nf_caffeine_print, nf_vitamin_d2_print, nf_choline_print, nf_copper_print,
                                nf_folate_print, nf_magnesium_print, nf_niacin_print, nf_b12_cobalamin_print,
                                nf_phosphorus_print, nf_b5_pantothenic_acid_print, nf_retinol_print,
                                nf_b2_riboflavin_print, nf_selenium_print, nf_b1_thiamine_print,
                                nf_vitamin_e_print, nf_vitamin_e_added_print, nf_vitamin_a_rae_print, nf_biotin_print,
                                nf_vitamin_k_print, nf_zinc_print, nf_beta_carotene_print, nf_folic_acid_print,
                                nf_manganese_print, nf_viti_a_dv_print, nf_iron_dv_print, nf_vitamin_c_dv_print);
                        return;
                    } else {
                        arrowRightServingsImageView.setVisibility(View.GONE);
                        rLayoutServingSize.setClickable(false);
                        rLayoutServingSize.setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON error ends the parse silently. Fields assigned before the failure, such as
            // the lists or serving_weight_grams, keep their partial values, and no message is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * Builds a GET request for the item with this id and sends it through WebRequest with a
     * progress indicator. On success the body goes to doParseForBrandedServings, with isBarcode
     * passed along unchanged.
     */
    private void SearchAsyncTask(final String itemId, final boolean isBarcode) {
        RequestObject mReqObj = new RequestObject();
        mReqObj.set_context(mContext);
        mReqObj.set_progressVisibility(true);
        // itemId is appended to the query string as given, so it must already be in a form that
        // fits a URL.
        mReqObj.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?nix_item_id=" + itemId);
        mReqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // Parsing errors are caught here so that a bad response body does not escape
                    // the listener.
                    doParseForBrandedServings(result,isBarcode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {
                // Reporting and the toast are both skipped when mContext is null.
                if (mContext != null) {
                    // The URL is read back from the request object, so the logged event carries
                    // the exact address that was requested.
                    String url = mReqObj.get_url();
                    // The failure is sent as an analytics event together with the response text,
                    // the URL and the user's email and id from preferences.
                    AppUtility.addGoogleAnalyticsForNutritionCustomEvent("RecipeIngredientEditNewFragment",
                            result, url, PreferenceUtils.getUserEmail(mContext), PreferenceUtils.getUserID(mContext));
                    Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

        WebRequest mReq = new WebRequest(mReqObj);
        mReq.sendGetRequestForFoodSearchToServer();
    }

    private void doParseForBrandedServings(String respStr, boolean isScanned) {
        // Both lists are reset on every call, even when the parse later fails, so stale options
        // never survive a new response.
        myFoodServingsArray = new ArrayList<>();
        allServingOptions = new ArrayList<>();

        try {
            JSONObject respObj = new JSONObject(respStr);
            JSONArray foodsArray = respObj.getJSONArray("foods");
            // Only the first food is used. An empty or missing "foods" array throws into the
            // catch, and mTempFoodObj stays unchanged.
            JSONObject jsonSingleFoodObj = foodsArray.getJSONObject(0);

            // The unit comes from the current mTempFoodObj, so it must be set before this call. It
            // is read before mTempFoodObj is replaced further down.
            String unit = mTempFoodObj.getNf_serving_size_unit();

            // Gram units need no conversion, so only other units get the extra "gram" option; for
            // gram units the serving row is disabled instead. A null unit throws here, and the
            // catch below leaves both lists empty and the row enabled.
            if (!unit.equalsIgnoreCase("g") && !unit.equalsIgnoreCase("gram") && !unit.equalsIgnoreCase("grams")){
                // A JSON null comes back from getString as the text "null", and the third test
                // catches that. Without a usable weight, the food keeps only its own unit and the
                // row is disabled.
                if (jsonSingleFoodObj.has("serving_weight_grams") && jsonSingleFoodObj.get("serving_weight_grams")!=null && !jsonSingleFoodObj.getString("serving_weight_grams").equalsIgnoreCase("null")){
                    // A non-numeric weight throws here before anything is added, so both option
                    // lists stay empty.
                    serving_weight_grams = (float) jsonSingleFoodObj.getDouble("serving_weight_grams");
                    allServingOptions.add(unit);
                    allServingOptions.add("gram");

                    String tempItemId="0";
                    String tempCalories = "N/A", tempCarb="N/A", tempProtien = "N/A", tempSugar= "N/A", tempFat = "N/A", tempFiber="N/A";
                    String tempServingQty="N/A", tempBrandName="", tempFoodName="N/A",  tempTransFat="N/A", tempSatFat="N/A", tempPolyFat="N/A", tempServingUnit = "N/A";
                    String tempMonoFat="N/A", tempCholesterol="N/A", tempSodium="N/A", tempCalciumDv="N/A", tempCalFat = "N/A";

                    // further nutrient values, in the order NT_FoodBean takes them
                    String tempRef[]= new String[30];
                    // Every extra nutrient defaults to "N/A", so a slot with no full_nutrients
                    // entry is still passed as "N/A" rather than null.
                    Arrays.fill(tempRef, "N/A");

                    // nix_item_id takes priority over tag_id. With neither present, the id stays
                    // "0" and becomes "BRANDED_0" or "BARCODE_0".
                    if (jsonSingleFoodObj.has("nix_item_id")){tempItemId = jsonSingleFoodObj.getString("nix_item_id");}
                    else if (jsonSingleFoodObj.has("tag_id")){tempItemId = jsonSingleFoodObj.getString("tag_id");}
                    // The brand id is read but not stored.
                    if (jsonSingleFoodObj.has("nix_brand_id")){ jsonSingleFoodObj.getString("nix_brand_id"); }
                    if (jsonSingleFoodObj.has("food_name")){tempFoodName = jsonSingleFoodObj.getString("food_name");}
                    if (jsonSingleFoodObj.has("brand_name")){tempBrandName = jsonSingleFoodObj.getString("brand_name");}
                    // A missing serving_qty gives "n/a", while a JSON null gives an empty string.
                    // Later code treats an empty quantity as "no quantity in the heading".
                    if (jsonSingleFoodObj.has("serving_qty")){ if (!jsonSingleFoodObj.getString("serving_qty").equalsIgnoreCase("null")) tempServingQty = jsonSingleFoodObj.getString("serving_qty"); else tempServingQty = ""; }else tempServingQty="n/a";
                    // A missing serving_unit gives lower-case "n/a", and a JSON null gives "N/A".
                    if (jsonSingleFoodObj.has("serving_unit")){ if (jsonSingleFoodObj.getString("serving_unit").equalsIgnoreCase("null")) tempServingUnit = "N/A"; else tempServingUnit = jsonSingleFoodObj.getString("serving_unit");}else tempServingUnit="n/a";
                    //calories
                    if (jsonSingleFoodObj.has("nf_calories")) {
                        tempCalories = jsonSingleFoodObj.getString("nf_calories");
                        if (TextUtils.isEmpty(tempCalories) || tempCalories.equalsIgnoreCase("null")){ tempCalories = "N/A"; }
                    }
                    //totatl fat
                    if (jsonSingleFoodObj.has("nf_total_fat")) {
                        tempFat = jsonSingleFoodObj.getString("nf_total_fat");
                        if (TextUtils.isEmpty(tempFat) || tempFat.equalsIgnoreCase("null")){ tempFat = "N/A"; }
                    }
                    //sat fat
                    if (jsonSingleFoodObj.has("nf_saturated_fat")) {
                        tempSatFat = jsonSingleFoodObj.getString("nf_saturated_fat");
                        if (TextUtils.isEmpty(tempSatFat) || tempSatFat.equalsIgnoreCase("null")){ tempSatFat = "N/A"; }
                    }
                    //Polyunsaturated Fat
                    if (jsonSingleFoodObj.has("nf_polyunsaturated_fat")) {
                        tempPolyFat = jsonSingleFoodObj.getString("nf_polyunsaturated_fat");
                        if (TextUtils.isEmpty(tempPolyFat) || tempPolyFat.equalsIgnoreCase("null")){ tempPolyFat = "N/A"; }
                    }
                    // Trans Fatty Acid
                    if (jsonSingleFoodObj.has("nf_trans_fatty_acid")) {
                        tempTransFat = jsonSingleFoodObj.getString("nf_trans_fatty_acid");
                        if (TextUtils.isEmpty(tempTransFat) || tempTransFat.equalsIgnoreCase("null")){ tempTransFat = "N/A"; }
                    }
                    // Monounsaturated Fat
                    if (jsonSingleFoodObj.has("nf_monounsaturated_fat")) {
                        tempMonoFat = jsonSingleFoodObj.getString("nf_monounsaturated_fat");
                        if (TextUtils.isEmpty(tempMonoFat) || tempMonoFat.equalsIgnoreCase("null")){ tempMonoFat = "N/A"; }
                    }
                    //Cholesterol
                    if (jsonSingleFoodObj.has("nf_cholesterol")) {
                        tempCholesterol = jsonSingleFoodObj.getString("nf_cholesterol");
                        if (TextUtils.isEmpty(tempCholesterol) || tempCholesterol.equalsIgnoreCase("null")){ tempCholesterol = "N/A"; }
                    }
                    // Sodium
                    if (jsonSingleFoodObj.has("nf_sodium")) {
                        tempSodium = jsonSingleFoodObj.getString("nf_sodium");
                        if (TextUtils.isEmpty(tempSodium) || tempSodium.equalsIgnoreCase("null")){ tempSodium = "N/A"; }
                    }
                    // total Carb
                    if (jsonSingleFoodObj.has("nf_total_carbohydrate")) {
                        tempCarb = jsonSingleFoodObj.getString("nf_total_carbohydrate");
                        if (TextUtils.isEmpty(tempCarb) || tempCarb.equalsIgnoreCase("null")){ tempCarb = "N/A"; }
                    }
                    // sugar
                    if (jsonSingleFoodObj.has("nf_sugars")) {
                        tempSugar = jsonSingleFoodObj.getString("nf_sugars");
                        if (TextUtils.isEmpty(tempSugar) || tempSugar.equalsIgnoreCase("null")){ tempSugar = "N/A"; }
                    }
                    // proteins
                    if (jsonSingleFoodObj.has("nf_protein")) {
                        tempProtien = jsonSingleFoodObj.getString("nf_protein");
                        if (TextUtils.isEmpty(tempProtien) || tempProtien.equalsIgnoreCase("null")){ tempProtien = "N/A"; }
                    }
                    // Calcium dv
                    if (jsonSingleFoodObj.has("nf_calcium_dv")) {
                        tempCalciumDv = jsonSingleFoodObj.getString("nf_calcium_dv");
                        if (TextUtils.isEmpty(tempCalciumDv) || tempCalciumDv.equalsIgnoreCase("null")){ tempCalciumDv = "N/A"; }
                    }
                    // dietary fiber
                    if (jsonSingleFoodObj.has("nf_dietary_fiber")) {
                        tempFiber = jsonSingleFoodObj.getString("nf_dietary_fiber");
                        if (TextUtils.isEmpty(tempFiber) || tempFiber.equalsIgnoreCase("null")){ tempFiber = "N/A"; }
                    }
                    // cal from fat
                    if (jsonSingleFoodObj.has("nf_calories_from_fat")) {
                        tempCalFat = jsonSingleFoodObj.getString("nf_calories_from_fat");
                        if (TextUtils.isEmpty(tempCalFat) || tempCalFat.equalsIgnoreCase("null")){ tempCalFat = "N/A"; }
                    }
                    // This runs after all the nf_* fields, so any matching full_nutrients entry
                    // overrides the value read above. An entry with an empty or "null" value is
                    // skipped, which keeps the earlier value or "N/A". Unlisted attr_id values are
                    // ignored, and if an attr_id repeats, the last one wins.
                    if (jsonSingleFoodObj.has("full_nutrients")){
                        JSONArray nutrientsJArray = jsonSingleFoodObj.getJSONArray("full_nutrients");
                        for (int i=0; i< nutrientsJArray.length(); i++){
                            JSONObject jsonObjectSingleFullNutrient = nutrientsJArray.getJSONObject(i);
                            String atribute = jsonObjectSingleFullNutrient.getString("attr_id");
                            String vlaueD = jsonObjectSingleFullNutrient.getString("value");
                            if (!TextUtils.isEmpty(vlaueD) && !vlaueD.equalsIgnoreCase("null")){
                                switch (atribute) {
                                    case "203": tempProtien = vlaueD; break;
                                    case "204": tempFat = vlaueD; break;
                                    case "205": tempCarb = vlaueD; break;
                                    case "208": tempCalories = vlaueD; break;
                                    case "262": tempRef[4] = vlaueD; break;
                                    case "269": tempSugar = vlaueD; break;
                                    case "291": tempFiber = vlaueD; break;
                                    case "299": tempRef[3] = vlaueD; break;
                                    case "301": tempCalciumDv = vlaueD; break;
                                    case "303": tempRef[28] = vlaueD; break;
                                    case "304": tempRef[9] = vlaueD; break;
                                    case "305": tempRef[12] = vlaueD; break;
                                    case "306": tempRef[0] = vlaueD; break;
                                    case "307": tempSodium = vlaueD; break;
                                    case "309": tempRef[23] = vlaueD; break;
                                    case "312": tempRef[7] = vlaueD; break;
                                    case "315": tempRef[26] = vlaueD; break;
                                    case "317": tempRef[16] = vlaueD; break;
                                    case "318": tempRef[27] = vlaueD; break;
                                    case "319": tempRef[14] = vlaueD; break;
                                    case "320": tempRef[20] = vlaueD; break;
                                    case "321": tempRef[24] = vlaueD; break;
                                    case "323": tempRef[18] = vlaueD; break;
                                    case "324": tempRef[2] = vlaueD; break;
                                    case "325": tempRef[5] = vlaueD; break;
                                    case "401": tempRef[29] = vlaueD; break;
                                    case "404": tempRef[17] = vlaueD; break;
                                    case "405": tempRef[15] = vlaueD; break;
                                    case "406": tempRef[10] = vlaueD; break;
                                    case "410": tempRef[13] = vlaueD; break;
                                    case "416": tempRef[21] = vlaueD; break;
                                    case "418": tempRef[11] = vlaueD; break;
                                    case "421": tempRef[6] = vlaueD; break;
                                    case "430": tempRef[22] = vlaueD; break;
                                    case "431": tempRef[25] = vlaueD; break;
                                    case "435": tempRef[8] = vlaueD; break;
                                    case "539": tempRef[1] = vlaueD; break;
                                    case "573": tempRef[19] = vlaueD; break;
                                    case "601": tempCholesterol = vlaueD; break;
                                    case "605": tempTransFat = vlaueD; break;
                                    case "606": tempSatFat = vlaueD; break;
                                    case "645": tempMonoFat = vlaueD; break;
                                    case "646": tempPolyFat = vlaueD; break;
                                }
                            }
                        }

                    } else {
                        for (int y=0; y< tempRef.length; y++){
                            tempRef[y] = "N/A";
                        }
                    }
                    String tempItemIdFinal="";
                    // if scanner it shoul be separate obj wid ite_id as barcode..
                    if (isScanned){ tempItemIdFinal = "BARCODE_"+tempItemId; }
                    else { tempItemIdFinal = "BRANDED_"+tempItemId; }

                    // This replaces mTempFoodObj, and argument order must match the constructor
                    // exactly. tempRef[0..29] are passed in index order, so a new slot needs both
                    // a switch case and a position here. The prefix keeps scanned and searched
                    // copies of the same item apart: tag_id "123" scanned becomes "BARCODE_123",
                    // or "BRANDED_123" otherwise.
                    mTempFoodObj = new NT_FoodBean("", tempItemIdFinal, tempFoodName,
                            "0", tempBrandName, tempCalories, tempFat, tempSatFat,
                            tempTransFat, tempPolyFat, tempMonoFat, tempCholesterol, tempSodium,
                            tempCarb, tempSugar, tempProtien, tempServingQty, tempServingUnit,
                            tempCalFat, "", "n/a", "", "",
                            "", "", "1", tempFiber, tempCalciumDv, "",
                            "", "", "", tempRef[0], tempRef[1], tempRef[2],
                            tempRef[3], tempRef[4], tempRef[5], tempRef[6], tempRef[7],
                            tempRef[8], tempRef[9], tempRef[10], tempRef[11], tempRef[12],
                            tempRef[13], tempRef[14], tempRef[15], tempRef[16], tempRef[17],
                            tempRef[18], tempRef[19], tempRef[20], tempRef[21], tempRef[22],
                            tempRef[23], tempRef[24], tempRef[25], tempRef[26], tempRef[27],
                            tempRef[28], tempRef[29]);
                } else{
                    // not available>>
                    arrowRightServingsImageView.setVisibility(View.GONE);
                    rLayoutServingSize.setClickable(false);
                    rLayoutServingSize.setEnabled(false);
                }
            }else{
                // not available>>
                arrowRightServingsImageView.setVisibility(View.GONE);
                rLayoutServingSize.setClickable(false);
                rLayoutServingSize.setEnabled(false);
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    // number and fraction picker view header selection ui for pick >>>>>>
    private void setFractionTabSelected() {
        // The two tab helpers mirror each other; each sets both views, so calling one is enough to
        // switch tabs.
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);
        fractionView.setTextColor(Color.parseColor("#003849"));
        decimalView.setTextColor(Color.parseColor("#ffffff"));
    }
    // decimal view at a tim
    private void setDecimalTabSelected() {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);
        decimalView.setTextColor(Color.parseColor("#003849"));
        fractionView.setTextColor(Color.parseColor("#ffffff"));
    }
    // fills the number and fraction picker wheels
    private void setDataInNumberServingPicker(){
        // set all nums  // total 100
        ArrayList<String> nums = new ArrayList<>();
        // The whole-number wheel runs from 0 to 99, and the list position equals the value.
        for (int i=0; i<100; i++){
            nums.add(String.valueOf(i));
        }
        // The fractions run in ascending order, so wheel positions follow size. Position 0 selects
        // "1/8".
        ArrayList<String> faractions = new ArrayList<>(Arrays.asList("1/8", "1/4", "1/3","3/8", "1/2", "5/8", "2/3", "3/4", "7/8"));

        NumberServingWheel.setData(nums);
        FractionServingWheel.setData(faractions);
        // Both wheels restart at "0" and "1/8" on every refill.
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
    }

    // unit wheel for user select
    private void setDataInBothServingPickerWheel(String unitFromTextView, boolean enableDefaultConversions){
        // This clears any earlier unit choice so a reopened picker does not carry over the last
        // selection.
        mServingsUnitFromPicker="";
        if (enableDefaultConversions){
            // When the heading already is one of the standard units, it is not listed twice,
            // leaving five entries. This only matches a quantity of exactly 1, so "2 cup" falls to
            // the else branch and is listed first, ahead of the five.
            if (unitFromTextView.equalsIgnoreCase("1 cup") ||unitFromTextView.equalsIgnoreCase("1 ounce")||unitFromTextView.equalsIgnoreCase("1 gram")||
                    unitFromTextView.equalsIgnoreCase("1 Teaspoon")||unitFromTextView.equalsIgnoreCase("1 tsp")||unitFromTextView.equalsIgnoreCase("1 tspn")||
                    unitFromTextView.equalsIgnoreCase("1 tbs") ||unitFromTextView.equalsIgnoreCase("1 tbspn")||unitFromTextView.equalsIgnoreCase("1 Tablespoon")){
                servingUnitArrayList = new ArrayList<>(Arrays.asList("1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
            } else {
                servingUnitArrayList = new ArrayList<>(Arrays.asList(unitFromTextView, "1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
            }
        } else {
            // Without conversions, the wheel holds just the food's own heading.
            servingUnitArrayList = new ArrayList<>(Collections.singletonList(unitFromTextView));
        }
        servingUnitWheel.setData(servingUnitArrayList);
        // Position 0 is the food's own heading in both non-standard cases, so the wheel opens on
        // the current unit.
        servingUnitWheel.setSelectedItemPosition(0);
    }

    // to choose desc method which want to display for selected serving size and load data
    private void chooseServingSizeMethod(){
        String servingsUnit;
        String servingsQty;
        // Recipes always show a quantity of "1", whatever quantity is stored. The match is
        // case-sensitive.
        if (mFoodObj.getItem_id().contains("RECIPE")){
            servingsQty = "1";
        } else {
            servingsQty = mFoodObj.getNf_serving_size_qty();
        }
        servingsUnit = mFoodObj.getNf_serving_size_unit();
        if(TextUtils.isEmpty(servingsQty)|| servingsQty.equalsIgnoreCase("null")){ servingsQty = ""; } // default
        if(TextUtils.isEmpty(servingsUnit)|| servingsUnit.equalsIgnoreCase("null")){ servingsUnit = "N/A"; }
        // heading text for the serving size
        if (TextUtils.isEmpty(servingsQty)){ servingUnitHeadingStr = servingsQty+servingsUnit; } else { servingUnitHeadingStr = servingsQty+" "+servingsUnit; }
        List<String> list = Arrays.asList("gram", "grams", "Gram", "Grams", "ounce", "ounces", "Ounce", "Ounces", "fl oz", "Fl Oz", "FL OZ", "Fl OZ", "oz", "Oz", "cups", "cup","cup cut","Cup", "Cups", "tbsp", "Tbsp", "Tsp", "teaspoon", "Teaspoon", "teaspoons", "Teaspoons", "tsp", "Tablespoon", "tablespoon", "Tablespoons", "tablespoons", "tb", "tbs", "Tbs", "Tb", "ts", "ts.", "Ts", "t.");
        // The list match is exact and case-sensitive, so "CUPS" only passes through the
        // contains("CUP") test. Any unit passing here gets the standard conversion options in the
        // picker.
        if (list.contains(servingsUnit)||servingsUnit.contains("tbsp")||servingsUnit.equalsIgnoreCase("G")||servingsUnit.equalsIgnoreCase("G dry")||servingsUnit.equalsIgnoreCase("T") || servingsUnit.contains("cup") ||servingsUnit.contains("Cup") ||
                    servingsUnit.contains("CUP")||servingsUnit.contains("Ounces")||servingsUnit.contains("Ounce")||servingsUnit.contains("CUP")){
            // set all methods to pickerwheel>
            setDataInBothServingPickerWheel(servingUnitHeadingStr, true);
            // show pickerwheel if not>
            if (!servingChangePickerVisible) {
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(slideUp);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        } else {
            // only the food's own serving unit in the picker>
            setDataInBothServingPickerWheel(servingUnitHeadingStr, false);
            // show pickerwheel if not>
            if (!servingChangePickerVisible) {
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(slideUp);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        }

    }

    /**
     * Converts the nutrient values of mTempFoodObj into the unit chosen in the picker and writes
     * them to mFoodObj. Nothing here writes mTempFoodObj, so each conversion starts from its
     * values rather than from an earlier result. A picker unit that matches selectedServingSize,
     * ignoring case, leaves mFoodObj untouched.
     */
    private void convertValuesAsPerNeeded(String selectedServingSize) {
        String sUnitName = mTempFoodObj.getNf_serving_size_unit();
        // An empty picker unit falls back to the first entry of servingUnitArrayList when that
        // list has one.
        if (TextUtils.isEmpty(mServingsUnitFromPicker) && servingUnitArrayList != null && servingUnitArrayList.size() > 0) {
            mServingsUnitFromPicker = servingUnitArrayList.get(0);
        }
        // This test ignores case, but the switch below needs the exact spelling ("1 Cup", "1 Gram"
        // and so on). Any other spelling changes nothing.
        if (!mServingsUnitFromPicker.equalsIgnoreCase(selectedServingSize)) {
            // The source unit is matched by substring, and the first test that matches wins.
            // Moving a test changes which unit a name that fits several tests is treated as.
            switch (mServingsUnitFromPicker) {
                case "1 Cup":
                    // The target unit name is set before any value is converted, so it is stored
                    // even when the values are not converted.
                    mFoodObj.setNf_serving_size_unit("Cup");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("G") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoCups("gram");// Gram
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("Ounce") || sUnitName.contains("oz") || sUnitName.contains("Oz")) {
                        convertAllValuesIntoCups("ounce");// ounce
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.")) {
                        convertAllValuesIntoCups("teaspoon");// teaspoon
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb") || sUnitName.equalsIgnoreCase("T")) {
                        convertAllValuesIntoCups("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("cup");
                    }
                    break;
                case "1 Tablespoon":
                    mFoodObj.setNf_serving_size_unit("Tablespoon");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("g") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTbsp("gram");// Gram
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("Ounce") || sUnitName.contains("oz") || sUnitName.contains("Oz")) {
                        convertAllValuesIntoTbsp("ounce");// ounce
                    } else if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoTbsp("cup");// cup
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.")) {
                        convertAllValuesIntoTbsp("teaspoon");// teaspoon
                    } else {
                        convertValueIntoSameUnit("tbsp");
                    }
                    break;
                case "1 Ounce":
                    mFoodObj.setNf_serving_size_unit("Ounce");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("g") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("gram");// Gram
                    } else if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoOunces("cup");// cup
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("teaspoon");// teaspoon
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb") || sUnitName.equalsIgnoreCase("T")) {
                        convertAllValuesIntoOunces("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("ounce");
                    }
                    break;
                case "1 Gram":
                    mFoodObj.setNf_serving_size_unit("Gram");
                    if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoGrams("cup");// cup
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("Ounce") || sUnitName.contains("oz") || sUnitName.contains("Oz")) {
                        convertAllValuesIntoGrams("ounce");// ounce
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.")) {
                        convertAllValuesIntoGrams("teaspoon");// teaspoon
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb") || sUnitName.equalsIgnoreCase("T")) {
                        convertAllValuesIntoGrams("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("gram");
                    }
                    break;
                case "1 Teaspoon":
                    mFoodObj.setNf_serving_size_unit("Teaspoon");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("g") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTsp("gram");// Gram
                    } else if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoTsp("cup");// cup
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("Ounce") || sUnitName.contains("oz") || sUnitName.contains("Oz")) {
                        convertAllValuesIntoTsp("ounce");// ounce
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb")) {
                        convertAllValuesIntoTsp("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("tsp");
                    }
                    break;
            }
        }
    }

    /**
     * Turns the totals into per-unit values: each nutrient is divided by the serving quantity, and
     * the quantity becomes "1". For example, 200 calories at quantity 4 becomes 50 at quantity 1.
     */
    private void convertValueIntoSameUnit(String unit) {

        float serving_size_qty;
        try {
            serving_size_qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // A quantity that is missing or not a number counts as 1, so the values are copied
            // over unchanged.
            serving_size_qty = 1;
        }

        // Divide each value by the serving quantity to get the value for a single unit
        //Calories
        try {
            String nf_calories = mTempFoodObj.getNf_calories();
            // A value that is empty, or that checkValueOtherThanFloat flags, is skipped, and
            // mFoodObj keeps its current value for that nutrient. The same rule applies to every
            // nutrient below.
            if (!TextUtils.isEmpty(nf_calories) && !checkValueOtherThanFloat(nf_calories)) {
                float calories = Float.parseFloat(nf_calories);
                // Float division by a quantity of 0 gives Infinity, or NaN when the value is also
                // 0, rather than an exception. That result is stored as text.
                calories = (calories / serving_size_qty);
                mFoodObj.setNf_calories(String.valueOf(calories));
            }
            //Total Fat
            String nf_total_fat = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(nf_total_fat) && !checkValueOtherThanFloat(nf_total_fat)) {
                float total_fat = Float.parseFloat(nf_total_fat);
                total_fat = (total_fat / serving_size_qty);
                mFoodObj.setNf_total_fat(String.valueOf(total_fat));
            }
            //Saturated Fat
            String nf_saturated_fat = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(nf_saturated_fat) && !checkValueOtherThanFloat(nf_saturated_fat)) {
                float saturatedFat = Float.parseFloat(nf_saturated_fat);
                saturatedFat = (saturatedFat / serving_size_qty);
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat));
            }
            //Polyunsaturated Fat
            String nf_polyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(nf_polyunsaturated_fat) && !checkValueOtherThanFloat(nf_polyunsaturated_fat)) {
                float polyunsaturated_fat = Float.parseFloat(nf_polyunsaturated_fat);
                polyunsaturated_fat = (polyunsaturated_fat / serving_size_qty);
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat));
            }
            //Monounsaturated Fat
            String nf_monounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(nf_monounsaturated_fat) && !checkValueOtherThanFloat(nf_monounsaturated_fat)) {
                float monousaturated_fat = Float.parseFloat(nf_monounsaturated_fat);
                monousaturated_fat = (monousaturated_fat / serving_size_qty);
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monousaturated_fat));
            }
            //Trans Fat
            String nf_trans_fatty_acid = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(nf_trans_fatty_acid) && !checkValueOtherThanFloat(nf_trans_fatty_acid)) {
                float trans_fat = Float.parseFloat(nf_trans_fatty_acid);
                trans_fat = (trans_fat / serving_size_qty);
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat));
            }
            //Cholesterol
            String nf_cholesterol = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(nf_cholesterol) && !checkValueOtherThanFloat(nf_cholesterol)) {
                float cholesterol = Float.parseFloat(nf_cholesterol);
                cholesterol = (cholesterol / serving_size_qty);
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol));
            }
            //Sodium
            String nf_sodium = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(nf_sodium) && !checkValueOtherThanFloat(nf_sodium)) {
                float sodium = Float.parseFloat(nf_sodium);
                sodium = (sodium / serving_size_qty);
                mFoodObj.setNf_sodium(String.valueOf(sodium));
            }
            //Protein
            String nf_protein = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(nf_protein) && !checkValueOtherThanFloat(nf_protein)) {
                float protein = Float.parseFloat(nf_protein);
                protein = (protein / serving_size_qty);
                mFoodObj.setNf_protein(String.valueOf(protein));
            }

            //Calcium
            String nf_calcium = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(nf_calcium) && !checkValueOtherThanFloat(nf_calcium)) {
                float calc = Float.parseFloat(nf_calcium);
                calc = (calc / serving_size_qty);
                mFoodObj.setNf_calcium(String.valueOf(calc));
            }
            //Total Carbohydrate
            String nf_total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(nf_total_carbohydrate) && !checkValueOtherThanFloat(nf_total_carbohydrate)) {
                float carbohydrate = Float.parseFloat(nf_total_carbohydrate);
                carbohydrate = (carbohydrate / serving_size_qty);
                mFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate));
            }
            //Sugars
            String nf_sugars = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(nf_sugars) && !checkValueOtherThanFloat(nf_sugars)) {
                float sugar = Float.parseFloat(nf_sugars);
                sugar = (sugar / serving_size_qty);
                mFoodObj.setNf_sugars(String.valueOf(sugar));
            }
            //Dietary Fiber
            String nf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(nf_dietary_fiber) && !checkValueOtherThanFloat(nf_dietary_fiber)) {
                float Fiber = Float.parseFloat(nf_dietary_fiber);
                Fiber = (Fiber / serving_size_qty);
                mFoodObj.setNf_dietary_fiber(String.valueOf(Fiber));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs whether or not a nutrient failed above, so the quantity is always reset to
        // "1".
        mFoodObj.setNf_serving_size_qty("1");
        // It is called last, so it runs after all the new values are stored.
        initializeValues();
    }

    /**
     * Rescales the nutrient values to one cup, given the unit name in mPosition. Each value is
     * first divided by the serving quantity to get a per-unit figure, then divided by the cups in
     * one unit. For example, 200 calories for a serving of 2 tablespoons gives 100 per tablespoon,
     * and 100 / 0.0625 = 1600 per cup. Afterwards the serving quantity is set to "1", so the
     * object describes one cup. mPosition must not be null. Unit matching ignores case.
     */
    private void convertAllValuesIntoCups(String mPosition) {
        // Each int below is a flag: it is set to 1 only when the matching value was parsed. Fields
        // whose flag stays 0 are left as they were in mFoodObj, so empty or non-numeric values are
        // never overwritten with 0.
        float servingSizeQty = 1;
        int calories = 0;
        int totalFat = 0;
        int saturatedFat = 0;
        int polyunsaturatedFat = 0;
        int monounsaturatedFat = 0;
        int transFattyAcid = 0;
        int cholesterol = 0;
        int sodium = 0;
        int protien = 0;
        int phosphorus = 0;
        int magnesium = 0;
        int zinc = 0;
        int copper = 0;
        int manganese = 0;
        int selenium = 0;
        int caroteneBeta = 0;
        int thiamin = 0;
        int riboflavin = 0;
        int niacin = 0;
        int choline = 0;
        int pantothenicAcid = 0;
        int vitaminB6 = 0;
        int folateDfe = 0;
        int vitaminB12 = 0;
        int retinol = 0;
        int vitaminE_Alpha_tocopherol = 0;
        int vitaminK = 0;
        int vitamin_a_iu = 0;
        int vitaminC = 0;
        int vitaminD_mcg = 0;
        int totalCarbohoydrate = 0;
        int sugars = 0;
        int sugarsAlcohol = 0;
        int dietaryFiber = 0;
        int folic_acid = 0;
        int netCarbs = 0;
        int calcium = 0;
        int iron = 0;
        int potassium = 0;
        int sugarAdded = 0;
        // Per-unit amounts, meaning the raw value divided by servingSizeQty. They are only
        // meaningful when the matching flag is 1.
        float convertCalories = 0;
        float convertTotalFat = 0;
        float convertSaturatedFat = 0;
        float convertPolyunsaturated = 0;
        float convertMonounsaturated = 0;
        float convertTransFattyAcid = 0;
        float convertCholesterol = 0;
        float convertSodium = 0;
        float convertProtein = 0;
        float convertCalcium = 0;
        float convertPotassium = 0;
        float convertSugarAdded = 0;
        float convertSugarAlcohol = 0;
        float convertNetCarbs = 0;
        float convertIron = 0;
        float convertFolic = 0;
        float convertVitamin_A_I_U = 0;
        float convertVitaminC = 0;
        float convertVitamin_D___mcg = 0;
        float convertVitamin_E_Alpha_tocopherol = 0;
        float convertVitaminK = 0;
        float convertThiamin = 0;
        float convertRiboflavin = 0;
        float convertNiacin = 0;
        float convertCholine = 0;
        float convertPantothenic_acid = 0;
        float convertVitamin_B6 = 0;
        float convertFolate_dfe = 0;
        float convertVitamin_B12 = 0;
        float convertRetinol = 0;
        float convertPhosphorus = 0;
        float convertMagnesium = 0;
        float convertZinc = 0;
        float convertCopper = 0;
        float convertManganese = 0;
        float convertSelenium = 0;
        float convertCaroteneBeta = 0;
        float convertTotalCarbs = 0;
        float convertSugars = 0;
        float convertDiatryFiber = 0;
        try {
            // A missing or unparsable quantity falls back to 1, so the values are treated as
            // already per unit. A quantity of "0" parses without error, so every division below
            // then gives Infinity or NaN, and that text is what gets stored.
            servingSizeQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            servingSizeQty = 1;
        }

        // One try block covers every step. The first exception skips all later parsing and every
        // write-back below it, and leaves mFoodObj unchanged for the remaining fields.
        try {
            String strCaloresVal = mTempFoodObj.getNf_calories();
            // Only non-empty values that pass checkValueOtherThanFloat are parsed. The others keep
            // their flag at 0.
            if (!TextUtils.isEmpty(strCaloresVal) && !checkValueOtherThanFloat(strCaloresVal)) {
                convertCalories = (Float.parseFloat(strCaloresVal) / servingSizeQty);
                calories = 1;
            }
            String strTotalFatVal = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(strTotalFatVal) && !checkValueOtherThanFloat(strTotalFatVal)) {
                convertTotalFat = (Float.parseFloat(strTotalFatVal) / servingSizeQty);
                totalFat = 1;
            }
            String strSaturatedFatVal = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(strSaturatedFatVal) && !checkValueOtherThanFloat(strSaturatedFatVal)) {
                convertSaturatedFat = (Float.parseFloat(strSaturatedFatVal) / servingSizeQty);
                saturatedFat = 1;
            }
            String strPolyunsaturatedFatVal = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(strPolyunsaturatedFatVal) && !checkValueOtherThanFloat(strPolyunsaturatedFatVal)) {
                convertPolyunsaturated = (Float.parseFloat(strPolyunsaturatedFatVal) / servingSizeQty);
                polyunsaturatedFat = 1;
            }
            String strMonounsaturatedFatVal = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(strMonounsaturatedFatVal) && !checkValueOtherThanFloat(strMonounsaturatedFatVal)) {
                convertMonounsaturated = (Float.parseFloat(strMonounsaturatedFatVal) / servingSizeQty);
                monounsaturatedFat = 1;
            }
            String strTransFattyAcidVal = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(strTransFattyAcidVal) && !checkValueOtherThanFloat(strTransFattyAcidVal)) {
                convertTransFattyAcid = (Float.parseFloat(strTransFattyAcidVal) / servingSizeQty);
                transFattyAcid = 1;
            }
            String strCholesterolVal = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(strCholesterolVal) && !checkValueOtherThanFloat(strCholesterolVal)) {
                convertCholesterol = (Float.parseFloat(strCholesterolVal) / servingSizeQty);
                cholesterol = 1;
            }
            String strSodiumVal = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(strSodiumVal) && !checkValueOtherThanFloat(strSodiumVal)) {
                convertSodium = (Float.parseFloat(strSodiumVal) / servingSizeQty);
                sodium = 1;
            }
            String strProtienVal = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(strProtienVal) && !checkValueOtherThanFloat(strProtienVal)) {
                convertProtein = (Float.parseFloat(strProtienVal) / servingSizeQty);
                protien = 1;
            }
            String strCalciumVal = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(strCalciumVal) && !checkValueOtherThanFloat(strCalciumVal)) {
                convertCalcium = (Float.parseFloat(strCalciumVal) / servingSizeQty);
                calcium = 1;
            }
            String strPotassiumVal = mFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(strPotassiumVal) && !checkValueOtherThanFloat(strPotassiumVal)) {
                convertPotassium = (Float.parseFloat(strPotassiumVal) / servingSizeQty);
                potassium = 1;
            }
            String strSugarAddedVal = mFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(strSugarAddedVal) && !checkValueOtherThanFloat(strSugarAddedVal)) {
                convertSugarAdded = (Float.parseFloat(strSugarAddedVal) / servingSizeQty);
                sugarAdded = 1;
            }
            String strSugarAlcoholVal = mFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(strSugarAlcoholVal) && !checkValueOtherThanFloat(strSugarAlcoholVal)) {
                convertSugarAlcohol = (Float.parseFloat(strSugarAlcoholVal) / servingSizeQty);
                sugarsAlcohol = 1;
            }
            // Net carbs are total carbohydrate minus dietary fiber minus sugar alcohol, with "N/A"
            // or empty treated as 0. For example, 30 - 5 - 2 gives 23 for the whole serving,
            // before division by the quantity.
            String totalcarbs = "0";
            // A null value here throws, and any text other than "N/A" or empty that is not a
            // number makes parseFloat below throw. Either case ends the try block before any field
            // is written.
            if (!mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("")) {
                totalcarbs = mTempFoodObj.getNf_total_carbohydrate();
            }
            String fiber = "0";
            if (!mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("")) {
                fiber = mTempFoodObj.getNf_dietary_fiber();
            }
            String sugarAlcohol = "0";
            if (!mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("")) {
                sugarAlcohol = mTempFoodObj.getNf_sugar_alcohol();
            }

            // String.valueOf of the float difference is always numeric text, such as "23.0". It
            // can be negative when fiber and sugar alcohol exceed the total.
            String strTotalCarbs = String.valueOf(Float.parseFloat(totalcarbs) - Float.parseFloat(fiber) - Float.parseFloat(sugarAlcohol));
            if (!TextUtils.isEmpty(strTotalCarbs) && !checkValueOtherThanFloat(strTotalCarbs)) {
                convertNetCarbs = (Float.parseFloat(strTotalCarbs) / servingSizeQty);
                netCarbs = 1;
            }
            String strIronVal = mFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(strIronVal) && !checkValueOtherThanFloat(strIronVal)) {
                convertIron = (Float.parseFloat(strIronVal) / servingSizeQty);
                iron = 1;
            }
            String strFolicVal = mFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(strFolicVal) && !checkValueOtherThanFloat(strFolicVal)) {
                convertFolic = (Float.parseFloat(strFolicVal) / servingSizeQty);
                folic_acid = 1;
            }
            String strVitaminA_U_IVal = mFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(strVitaminA_U_IVal) && !checkValueOtherThanFloat(strVitaminA_U_IVal)) {
                convertVitamin_A_I_U = (Float.parseFloat(strVitaminA_U_IVal) / servingSizeQty);
                vitamin_a_iu = 1;
            }
            String strVitaminCVal = mFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(strVitaminCVal) && !checkValueOtherThanFloat(strVitaminCVal)) {
                convertVitaminC = (Float.parseFloat(strVitaminCVal) / servingSizeQty);
                vitaminC = 1;
            }
            String strVitaminD___mcgVal = mFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(strVitaminD___mcgVal) && !checkValueOtherThanFloat(strVitaminD___mcgVal)) {
                convertVitamin_D___mcg = (Float.parseFloat(strVitaminD___mcgVal) / servingSizeQty);
                vitaminD_mcg = 1;
            }
            String strVitamin_E_Alpha_tocopherolVal = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(strVitamin_E_Alpha_tocopherolVal) && !checkValueOtherThanFloat(strVitamin_E_Alpha_tocopherolVal)) {
                convertVitamin_E_Alpha_tocopherol = (Float.parseFloat(strVitamin_E_Alpha_tocopherolVal) / servingSizeQty);
                vitaminE_Alpha_tocopherol = 1;
            }
            String strVitaminKVal = mFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(strVitaminKVal) && !checkValueOtherThanFloat(strVitaminKVal)) {
                convertVitaminK = (Float.parseFloat(strVitaminKVal) / servingSizeQty);
                vitaminK = 1;
            }
            String strThiaminVal = mFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(strThiaminVal) && !checkValueOtherThanFloat(strThiaminVal)) {
                convertThiamin = (Float.parseFloat(strThiaminVal) / servingSizeQty);
                thiamin = 1;
            }
            String strRiboflavinVal = mFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(strRiboflavinVal) && !checkValueOtherThanFloat(strRiboflavinVal)) {
                convertRiboflavin = (Float.parseFloat(strRiboflavinVal) / servingSizeQty);
                riboflavin = 1;
            }
            String strNiacinVal = mFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(strNiacinVal) && !checkValueOtherThanFloat(strNiacinVal)) {
                convertNiacin = (Float.parseFloat(strNiacinVal) / servingSizeQty);
                niacin = 1;
            }
            String strCholineVal = mFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(strCholineVal) && !checkValueOtherThanFloat(strCholineVal)) {
                convertCholine = (Float.parseFloat(strCholineVal) / servingSizeQty);
                choline = 1;
            }
            String strPantothenic_acidVal = mFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(strPantothenic_acidVal) && !checkValueOtherThanFloat(strPantothenic_acidVal)) {
                convertPantothenic_acid = (Float.parseFloat(strPantothenic_acidVal) / servingSizeQty);
                pantothenicAcid = 1;
            }
            String strVitamin_B6Val = mFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(strVitamin_B6Val) && !checkValueOtherThanFloat(strVitamin_B6Val)) {
                convertVitamin_B6 = (Float.parseFloat(strVitamin_B6Val) / servingSizeQty);
                vitaminB6 = 1;
            }
            String strFolate_dfeVal = mFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(strFolate_dfeVal) && !checkValueOtherThanFloat(strFolate_dfeVal)) {
                convertFolate_dfe = (Float.parseFloat(strFolate_dfeVal) / servingSizeQty);
                folateDfe = 1;
            }
            String strVitamin_B12Val = mFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(strVitamin_B12Val) && !checkValueOtherThanFloat(strVitamin_B12Val)) {
                convertVitamin_B12 = (Float.parseFloat(strVitamin_B12Val) / servingSizeQty);
                vitaminB12 = 1;
            }
            String strRetinolVal = mFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(strRetinolVal) && !checkValueOtherThanFloat(strRetinolVal)) {
                convertRetinol = (Float.parseFloat(strRetinolVal) / servingSizeQty);
                retinol = 1;
            }
            String strPhosphorusVal = mFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(strPhosphorusVal) && !checkValueOtherThanFloat(strPhosphorusVal)) {
                convertPhosphorus = (Float.parseFloat(strPhosphorusVal) / servingSizeQty);
                phosphorus = 1;
            }
            String strMagnesiumVal = mFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(strMagnesiumVal) && !checkValueOtherThanFloat(strMagnesiumVal)) {
                convertMagnesium = (Float.parseFloat(strMagnesiumVal) / servingSizeQty);
                magnesium = 1;
            }
            String strZincVal = mFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(strZincVal) && !checkValueOtherThanFloat(strZincVal)) {
                convertZinc = (Float.parseFloat(strZincVal) / servingSizeQty);
                zinc = 1;
            }
            String strCopperVal = mFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(strCopperVal) && !checkValueOtherThanFloat(strCopperVal)) {
                convertCopper = (Float.parseFloat(strCopperVal) / servingSizeQty);
                copper = 1;
            }
            String strManganeseVal = mFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(strManganeseVal) && !checkValueOtherThanFloat(strManganeseVal)) {
                convertManganese = (Float.parseFloat(strManganeseVal) / servingSizeQty);
                manganese = 1;
            }
            String strSeleniumVal = mFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(strSeleniumVal) && !checkValueOtherThanFloat(strSeleniumVal)) {
                convertSelenium = (Float.parseFloat(strSeleniumVal) / servingSizeQty);
                selenium = 1;
            }
            String strCaroteneBetaVal = mFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(strCaroteneBetaVal) && !checkValueOtherThanFloat(strCaroteneBetaVal)) {
                convertCaroteneBeta = (Float.parseFloat(strCaroteneBetaVal) / servingSizeQty);
                caroteneBeta = 1;
            }
            String strCarbs = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(strCarbs) && !checkValueOtherThanFloat(strCarbs)) {
                convertTotalCarbs = (Float.parseFloat(strCarbs) / servingSizeQty);
                totalCarbohoydrate = 1;
            }
            String strSugarVal = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(strSugarVal) && !checkValueOtherThanFloat(strSugarVal)) {
                convertSugars = (Float.parseFloat(strSugarVal) / servingSizeQty);
                sugars = 1;
            }
            String strDiatryFiberVal = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(strDiatryFiberVal) && !checkValueOtherThanFloat(strDiatryFiberVal)) {
                convertDiatryFiber = (Float.parseFloat(strDiatryFiberVal) / servingSizeQty);
                dietaryFiber = 1;
            }
            // Cups per one selected unit
            float cups = 1;
            if (mPosition.equalsIgnoreCase("gram")) {
                // Dividing by this factor multiplies by about 340.
                cups = 0.0029411765f;
            } else if (mPosition.equalsIgnoreCase("ounce")) {
                // Dividing by 0.125 multiplies by 8.
                cups = 0.125f;
            } else if (mPosition.equalsIgnoreCase("tablespoon")) {
                // Dividing by 0.0625 multiplies by 16, one sixteenth of a cup per tablespoon.
                cups = 0.0625f;
            } else if (mPosition.equalsIgnoreCase("teaspoon")) {
                // Dividing by this factor multiplies by about 48. The value is rounded, so results
                // differ slightly from an exact factor of 48.
                cups = 0.0208333f;
            }
            // Write-backs happen only after every value has been parsed. An exception while
            // parsing therefore leaves all fields unchanged, not just some.
            if (calories != 0) {
                // String.valueOf of a float can give text like "1600.0" or scientific notation for
                // very small or very large results. Later readers must accept that format.
                mFoodObj.setNf_calories(String.valueOf(convertCalories / cups));
            }
            if (totalFat != 0) {
                mFoodObj.setNf_total_fat(String.valueOf(convertTotalFat / cups));
            }
            if (saturatedFat != 0) {
                mFoodObj.setNf_saturated_fat(String.valueOf(convertSaturatedFat / cups));
            }
            if (polyunsaturatedFat != 0) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(convertPolyunsaturated / cups));
            }
            if (monounsaturatedFat != 0) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(convertMonounsaturated / cups));
            }
            if (transFattyAcid != 0) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(convertTransFattyAcid / cups));
            }
            if (cholesterol != 0) {
                mFoodObj.setNf_cholesterol(String.valueOf(convertCholesterol / cups));
            }
            if (sodium != 0) {
                mFoodObj.setNf_sodium(String.valueOf(convertSodium / cups));
            }
            if (protien != 0) {
                mFoodObj.setNf_protein(String.valueOf(convertProtein / cups));
            }
            if (totalCarbohoydrate != 0) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(convertTotalCarbs / cups));
            }
            if (sugars != 0) {
                mFoodObj.setNf_sugars(String.valueOf(convertSugars / cups));
            }
            if (dietaryFiber != 0) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(convertDiatryFiber / cups));
            }
            if (calcium != 0) {
                mFoodObj.setNf_calcium(String.valueOf(convertCalcium / cups));
            }
            if (potassium != 0) {
                mFoodObj.setNf_potassium(String.valueOf(convertPotassium / cups));
            }
            if (sugarAdded != 0) {
                mFoodObj.setNf_sugar_added(String.valueOf(convertSugarAdded / cups));
            }
            if (sugarsAlcohol != 0) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(convertSugarAlcohol / cups));
            }
            // Net carbs is written into its own field. The total carbohydrate, fiber and sugar
            // alcohol fields written nearby keep their separately converted values.
            if (netCarbs != 0) {
                mFoodObj.setNf_net_carbs(String.valueOf(convertNetCarbs / cups));
            }
            if (iron != 0) {
                mFoodObj.setNf_iron(String.valueOf(convertIron / cups));
            }
            if (folic_acid != 0) {
                mFoodObj.setNf_folic_acid(String.valueOf(convertFolic / cups));
            }
            if (vitamin_a_iu != 0) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(convertVitamin_A_I_U / cups));
            }
            if (vitaminC != 0) {
                mFoodObj.setNf_vitamin_c(String.valueOf(convertVitaminC / cups));
            }
            if (vitaminD_mcg != 0) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(convertVitamin_D___mcg / cups));
            }
            if (vitaminE_Alpha_tocopherol != 0) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(convertVitamin_E_Alpha_tocopherol / cups));
            }
            if (vitaminK != 0) {
                mFoodObj.setNf_vitamin_k(String.valueOf(convertVitaminK / cups));
            }
            if (thiamin != 0) {
                mFoodObj.setNf_thiamin(String.valueOf(convertThiamin / cups));
            }
            if (riboflavin != 0) {
                mFoodObj.setNf_riboflavin(String.valueOf(convertRiboflavin / cups));
            }
            if (niacin != 0) {
                mFoodObj.setNf_niacin(String.valueOf(convertNiacin / cups));
            }
            if (choline != 0) {
                mFoodObj.setNf_choline(String.valueOf(convertCholine / cups));
            }
            if (pantothenicAcid != 0) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(convertPantothenic_acid / cups));
            }
            if (vitaminB6 != 0) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(convertVitamin_B6 / cups));
            }
            if (folateDfe != 0) {
                mFoodObj.setNf_folate_dfe(String.valueOf(convertFolate_dfe / cups));
            }
            if (vitaminB12 != 0) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(convertVitamin_B12 / cups));
            }
            if (retinol != 0) {
                mFoodObj.setNf_retinol(String.valueOf(convertRetinol / cups));
            }
            if (phosphorus != 0) {
                mFoodObj.setNf_phosphorus(String.valueOf(convertPhosphorus / cups));
            }
            if (magnesium != 0) {
                mFoodObj.setNf_magnesium(String.valueOf(convertMagnesium / cups));
            }
            if (zinc != 0) {
                mFoodObj.setNf_zinc(String.valueOf(convertZinc / cups));
            }
            if (copper != 0) {
                mFoodObj.setNf_copper(String.valueOf(convertCopper / cups));
            }
            if (manganese != 0) {
                mFoodObj.setNf_manganese(String.valueOf(convertManganese / cups));
            }
            if (selenium != 0) {
                mFoodObj.setNf_selenium(String.valueOf(convertSelenium / cups));
            }
            if (caroteneBeta != 0) {
                mFoodObj.setNf_carotene_beta(String.valueOf(convertCaroteneBeta / cups));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try block, so the quantity becomes "1" and the view is refreshed
        // even when conversion failed partway. In that case the object holds the old per-serving
        // values against a quantity of 1.
        mFoodObj.setNf_serving_size_qty("1");
        // Refreshes the shown values from mFoodObj. It must come after every setter above, or the
        // screen shows figures from before the conversion.
        initializeValues();
    }

    /***
     * Convert provided tempFoodObj values into per unit values
     */

    private void convertAllValuesIntoGrams(String servingUnit) {
        // Each nutrient ends up as value / servingQuantity / unit factor, read from mTempFoodObj
        // and written to mFoodObj. Example: calories "200", quantity "2" and unit "ounce" give 100
        // per serving, then 100 / 28.349523 ≈ 3.527.
        float servingQuantity;
        try {
            servingQuantity = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                servingQuantity = Float.parseFloat("1");
            } else {
                servingQuantity = Float.parseFloat("1");
            }
        }

        // Every setter on mFoodObj runs only after all reads and the unit lookup. An exception
        // anywhere in this block therefore leaves every nutrient in mFoodObj unchanged. Causes
        // include a null from a getter, non-numeric carbohydrate text, or a null servingUnit.
        try {
            float num_calories = 0;
            boolean isCalories = false;
            String calories_ = mTempFoodObj.getNf_calories();
            // A nutrient is converted only when its text is non-empty and passes
            // checkValueOtherThanFloat. Otherwise its flag stays false and mFoodObj keeps whatever
            // it already held for that nutrient. The same rule repeats for every nutrient below.
            if (!TextUtils.isEmpty(calories_) && !checkValueOtherThanFloat(calories_)) {
                isCalories = true;
                num_calories = Float.parseFloat(calories_) / servingQuantity;
            }
            float num_fat = 0;
            boolean isFat = false;
            String fat_ = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(fat_) && !checkValueOtherThanFloat(fat_)) {
                isFat = true;
                num_fat = Float.parseFloat(fat_) / servingQuantity;
            }

            float num_sat_fat = 0;
            boolean isSatFat = false;
            String sat_fat_ = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(sat_fat_) && !checkValueOtherThanFloat(sat_fat_)) {
                isSatFat = true;
                num_sat_fat = Float.parseFloat(sat_fat_) / servingQuantity;
            }

            float num_polyunsat_fat = 0;
            boolean isPolySatFat = false;
            String polysat_fat_ = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(polysat_fat_) && !checkValueOtherThanFloat(polysat_fat_)) {
                isPolySatFat = true;
                num_polyunsat_fat = Float.parseFloat(polysat_fat_) / servingQuantity;
            }

            float num_monounsat_fat = 0;
            boolean isMonoSatFat = false;
            String monosat_fat_ = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(monosat_fat_) && !checkValueOtherThanFloat(monosat_fat_)) {
                isMonoSatFat = true;
                num_monounsat_fat = Float.parseFloat(monosat_fat_) / servingQuantity;
            }

            float num_trans_fat = 0;
            boolean isTransFat = false;
            String trans_fat_ = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(trans_fat_) && !checkValueOtherThanFloat(trans_fat_)) {
                isTransFat = true;
                num_trans_fat = Float.parseFloat(trans_fat_) / servingQuantity;
            }

            float num_cholestrol = 0;
            boolean isChol = false;
            String chol_ = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(chol_) && !checkValueOtherThanFloat(chol_)) {
                isChol = true;
                num_cholestrol = Float.parseFloat(chol_) / servingQuantity;
            }

            float num_sodium = 0;
            boolean isSodium = false;
            String sodium_ = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(sodium_) && !checkValueOtherThanFloat(sodium_)) {
                isSodium = true;
                num_sodium = Float.parseFloat(sodium_) / servingQuantity;
            }

            float num_protein = 0;
            boolean isProtein = false;
            String protein_ = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(protein_) && !checkValueOtherThanFloat(protein_)) {
                isProtein = true;
                num_protein = Float.parseFloat(protein_) / servingQuantity;
            }

            float num_calcium = 0;
            boolean isCalcium = false;
            String calcium_ = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(calcium_) && !checkValueOtherThanFloat(calcium_)) {
                isCalcium = true;
                num_calcium = Float.parseFloat(calcium_) / servingQuantity;
            }

            float num_potassium = 0;
            boolean isPotassium = false;
            String potassium_ = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(potassium_) && !checkValueOtherThanFloat(potassium_)) {
                isPotassium = true;
                num_potassium = Float.parseFloat(potassium_) / servingQuantity;
            }

            float num_sugar_camel = 0;
            boolean isSugarCamel = false;
            String sugar_camel_ = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(sugar_camel_) && !checkValueOtherThanFloat(sugar_camel_)) {
                isSugarCamel = true;
                num_sugar_camel = Float.parseFloat(sugar_camel_) / servingQuantity;
            }

            float num_sugar_palcohol = 0;
            boolean isSugarPalcohol = false;
            String sugar_palcohol_ = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(sugar_palcohol_) && !checkValueOtherThanFloat(sugar_palcohol_)) {
                isSugarPalcohol = true;
                num_sugar_palcohol = Float.parseFloat(sugar_palcohol_) / servingQuantity;
            }

            float num_net_carbs = 0;
            boolean isNetCarbs = false;

            // Net carbs are total carbohydrate minus dietary fiber minus sugar alcohol, with "N/A"
            // or empty text counted as 0. Example: "30", "5" and "N/A" give 25, then 12.5 for a
            // serving quantity of 2. Any other non-numeric text, or a null, throws here and aborts
            // the whole block.
            String total_carbs = mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") ||
                    mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_total_carbohydrate();
            String dietary_fiber = mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") ||
                    mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_dietary_fiber();
            String sugar_alcohols = mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") ||
                    mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_sugar_alcohol();
            float netCarbsTemp = Float.parseFloat(total_carbs) - Float.parseFloat(dietary_fiber) - Float.parseFloat(sugar_alcohols);
            // String.valueOf of a float is never empty, so only checkValueOtherThanFloat decides
            // whether net carbs are written. The value can be negative when fiber plus sugar
            // alcohol exceed the total.
            String netCarbs_ = String.valueOf(netCarbsTemp);
            if (!TextUtils.isEmpty(netCarbs_) && !checkValueOtherThanFloat(netCarbs_)) {
                isNetCarbs = true;
                num_net_carbs = Float.parseFloat(netCarbs_) / servingQuantity;
            }

            float num_iron = 0;
            boolean isIron = false;
            String iron_ = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(iron_) && !checkValueOtherThanFloat(iron_)) {
                isIron = true;
                num_iron = Float.parseFloat(iron_) / servingQuantity;
            }

            float num_folic = 0;
            boolean isFolic = false;
            String folic_ = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(folic_) && !checkValueOtherThanFloat(folic_)) {
                isFolic = true;
                num_folic = Float.parseFloat(folic_) / servingQuantity;
            }

            float num_vitaminAIU = 0;
            boolean isvitaminAIU = false;
            String vitaminAIU_ = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(vitaminAIU_) && !checkValueOtherThanFloat(vitaminAIU_)) {
                isvitaminAIU = true;
                num_vitaminAIU = Float.parseFloat(vitaminAIU_) / servingQuantity;
            }

            float num_vitaminC = 0;
            boolean isvitaminC = false;
            String vitaminC_ = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(vitaminC_) && !checkValueOtherThanFloat(vitaminC_)) {
                isvitaminC = true;
                num_vitaminC = Float.parseFloat(vitaminC_) / servingQuantity;
            }

            float num_vitaminDmcg = 0;
            boolean isvitaminDmcg = false;
            String vitaminDmcg_ = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(vitaminDmcg_) && !checkValueOtherThanFloat(vitaminDmcg_)) {
                isvitaminDmcg = true;
                num_vitaminDmcg = Float.parseFloat(vitaminDmcg_) / servingQuantity;
            }

            float num_vitaminEalphaTocopherol = 0;
            boolean isvitaminEalphaTocopherol = false;
            String vitaminEalphaTocopherol_ = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(vitaminEalphaTocopherol_) && !checkValueOtherThanFloat(vitaminEalphaTocopherol_)) {
                isvitaminEalphaTocopherol = true;
                num_vitaminEalphaTocopherol = Float.parseFloat(vitaminEalphaTocopherol_) / servingQuantity;
            }

            float num_vitaminK = 0;
            boolean isevitaminK = false;
            String vitaminK_ = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(vitaminK_) && !checkValueOtherThanFloat(vitaminK_)) {
                isevitaminK = true;
                num_vitaminK = Float.parseFloat(vitaminK_) / servingQuantity;
            }

            float num_thiamin = 0;
            boolean isThiamin = false;
            String thiamin_ = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(thiamin_) && !checkValueOtherThanFloat(thiamin_)) {
                isThiamin = true;
                num_thiamin = Float.parseFloat(thiamin_) / servingQuantity;
            }

            float num_riboflavin = 0;
            boolean isRiboflavin = false;
            String riboflavin_ = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(riboflavin_) && !checkValueOtherThanFloat(riboflavin_)) {
                isRiboflavin = true;
                num_riboflavin = Float.parseFloat(riboflavin_) / servingQuantity;
            }

            float num_niacin = 0;
            boolean isNiacin = false;
            String niacin_ = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(niacin_) && !checkValueOtherThanFloat(niacin_)) {
                isNiacin = true;
                num_niacin = Float.parseFloat(niacin_) / servingQuantity;
            }

            float num_choline = 0;
            boolean isCholine = false;
            String choline_ = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(choline_) && !checkValueOtherThanFloat(choline_)) {
                isCholine = true;
                num_choline = Float.parseFloat(choline_) / servingQuantity;
            }

            float num_pantothenic_acid = 0;
            boolean isPantothenicAcid = false;
            String pantothenic_acid_ = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(pantothenic_acid_) && !checkValueOtherThanFloat(pantothenic_acid_)) {
                isPantothenicAcid = true;
                num_pantothenic_acid = Float.parseFloat(pantothenic_acid_) / servingQuantity;
            }

            float num_vitaminB6 = 0;
            boolean isvitaminB6 = false;
            String vitaminB6_ = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(vitaminB6_) && !checkValueOtherThanFloat(vitaminB6_)) {
                isvitaminB6 = true;
                num_vitaminB6 = Float.parseFloat(vitaminB6_) / servingQuantity;
            }

            float num_folateDfe = 0;
            boolean isFolateDfe = false;
            String folateDfe_ = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(folateDfe_) && !checkValueOtherThanFloat(folateDfe_)) {
                isFolateDfe = true;
                num_folateDfe = Float.parseFloat(folateDfe_) / servingQuantity;
            }

            float num_vitaminB12 = 0;
            boolean isvitaminB12 = false;
            String vitaminB12_ = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(vitaminB12_) && !checkValueOtherThanFloat(vitaminB12_)) {
                isvitaminB12 = true;
                num_vitaminB12 = Float.parseFloat(vitaminB12_) / servingQuantity;
            }

            float num_retinol = 0;
            boolean isRetinol = false;
            String retinol_ = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(retinol_) && !checkValueOtherThanFloat(retinol_)) {
                isRetinol = true;
                num_retinol = Float.parseFloat(retinol_) / servingQuantity;
            }

            float num_phosphorus = 0;
            boolean isPhosphorus = false;
            String phosphorus_ = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(phosphorus_) && !checkValueOtherThanFloat(phosphorus_)) {
                isPhosphorus = true;
                num_phosphorus = Float.parseFloat(phosphorus_) / servingQuantity;
            }

            float num_magnesium = 0;
            boolean isMagnesium = false;
            String magnesium_ = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(magnesium_) && !checkValueOtherThanFloat(magnesium_)) {
                isMagnesium = true;
                num_magnesium = Float.parseFloat(magnesium_) / servingQuantity;
            }

            float num_zinc = 0;
            boolean isZinc = false;
            String zinc_ = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(zinc_) && !checkValueOtherThanFloat(zinc_)) {
                isZinc = true;
                num_zinc = Float.parseFloat(zinc_) / servingQuantity;
            }

            float num_copper = 0;
            boolean isCopper = false;
            String copper_ = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(copper_) && !checkValueOtherThanFloat(copper_)) {
                isCopper = true;
                num_copper = Float.parseFloat(copper_) / servingQuantity;
            }

            float num_manganese = 0;
            boolean isManganese = false;
            String manganese_ = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(manganese_) && !checkValueOtherThanFloat(manganese_)) {
                isManganese = true;
                num_manganese = Float.parseFloat(manganese_) / servingQuantity;
            }

            float num_selenium = 0;
            boolean isSelenium = false;
            String selenium_ = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(selenium_) && !checkValueOtherThanFloat(selenium_)) {
                isSelenium = true;
                num_selenium = Float.parseFloat(selenium_) / servingQuantity;
            }

            float num_caroteneBeta = 0;
            boolean iscaroteneBeta = false;
            String caroteneBeta_ = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(caroteneBeta_) && !checkValueOtherThanFloat(caroteneBeta_)) {
                iscaroteneBeta = true;
                num_caroteneBeta = Float.parseFloat(caroteneBeta_) / servingQuantity;
            }

            float num_totalCarbohydrates = 0;
            boolean isTotalCarbohydrates = false;
            // This reads the raw text, not the "0" substitute used for net carbs above. An empty
            // total therefore leaves mFoodObj's total carbohydrate as it was, while net carbs
            // still counted it as 0.
            String totalCarbohydrates_ = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(totalCarbohydrates_) && !checkValueOtherThanFloat(totalCarbohydrates_)) {
                isTotalCarbohydrates = true;
                num_totalCarbohydrates = Float.parseFloat(totalCarbohydrates_) / servingQuantity;
            }

            float num_sugar = 0;
            boolean isSugar = false;
            String sugar_ = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(sugar_) && !checkValueOtherThanFloat(sugar_)) {
                isSugar = true;
                num_sugar = Float.parseFloat(sugar_) / servingQuantity;
            }

            float num_fiber = 0;
            boolean isFiber = false;
            String fiber_ = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(fiber_) && !checkValueOtherThanFloat(fiber_)) {
                isFiber = true;
                num_fiber = Float.parseFloat(fiber_) / servingQuantity;
            }

            // Units are matched ignoring case. Any other unit keeps a factor of 1, so the
            // per-serving values are written undivided.
            float servingunit_conversionFactor = 1;
            if (servingUnit.equalsIgnoreCase("cup")) {
                // Example: 340 per-serving calories with unit "cup" become 1.0.
                servingunit_conversionFactor = 340;
            } else if (servingUnit.equalsIgnoreCase("ounce")) {
                servingunit_conversionFactor = 28.349523125f;
            } else if (servingUnit.equalsIgnoreCase("tablespoon")) {
                servingunit_conversionFactor = 14.786764609375f;
            } else if (servingUnit.equalsIgnoreCase("teaspoon")) {
                servingunit_conversionFactor = 4.9289215364583335f;
            }

            // Only nutrients whose flag was set are overwritten; the rest keep mFoodObj's previous
            // text.
            if (isCalories) {
                mFoodObj.setNf_calories(String.valueOf(num_calories / servingunit_conversionFactor));
            }

            if (isFat) {
                mFoodObj.setNf_total_fat(String.valueOf(num_fat / servingunit_conversionFactor));
            }

            if (isSatFat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(num_sat_fat / servingunit_conversionFactor));
            }

            if (isPolySatFat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(num_polyunsat_fat / servingunit_conversionFactor));
            }

            if (isMonoSatFat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(num_monounsat_fat / servingunit_conversionFactor));
            }

            if (isTransFat) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(num_trans_fat / servingunit_conversionFactor));
            }

            if (isChol) {
                mFoodObj.setNf_cholesterol(String.valueOf(num_cholestrol / servingunit_conversionFactor));
            }

            if (isSodium) {
                mFoodObj.setNf_sodium(String.valueOf(num_sodium / servingunit_conversionFactor));
            }

            if (isProtein) {
                mFoodObj.setNf_protein(String.valueOf(num_protein / servingunit_conversionFactor));
            }

            if (isTotalCarbohydrates) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(num_totalCarbohydrates / servingunit_conversionFactor));
            }

            if (isSugar) {
                mFoodObj.setNf_sugars(String.valueOf(num_sugar / servingunit_conversionFactor));
            }

            if (isFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(num_fiber / servingunit_conversionFactor));
            }

            if (isCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(num_calcium / servingunit_conversionFactor));
            }

            if (isPotassium) {
                mFoodObj.setNf_potassium(String.valueOf(num_potassium / servingunit_conversionFactor));
            }

            if (isSugarCamel) {
                mFoodObj.setNf_sugar_added(String.valueOf(num_sugar_camel / servingunit_conversionFactor));
            }

            if (isSugarPalcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(num_sugar_palcohol / servingunit_conversionFactor));
            }

            if (isNetCarbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(num_net_carbs / servingunit_conversionFactor));
            }

            if (isIron) {
                mFoodObj.setNf_iron(String.valueOf(num_iron / servingunit_conversionFactor));
            }

            if (isFolic) {
                mFoodObj.setNf_folic_acid(String.valueOf(num_folic / servingunit_conversionFactor));
            }

            if (isvitaminAIU) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(num_vitaminAIU / servingunit_conversionFactor));
            }

            if (isvitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(num_vitaminC / servingunit_conversionFactor));
            }

            if (isvitaminDmcg) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(num_vitaminDmcg / servingunit_conversionFactor));
            }

            if (isvitaminEalphaTocopherol) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(num_vitaminEalphaTocopherol / servingunit_conversionFactor));
            }

            if (isevitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(num_vitaminK / servingunit_conversionFactor));
            }

            if (isThiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(num_thiamin / servingunit_conversionFactor));
            }

            if (isRiboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(num_riboflavin / servingunit_conversionFactor));
            }

            if (isNiacin) {
                mFoodObj.setNf_niacin(String.valueOf(num_niacin / servingunit_conversionFactor));
            }

            if (isCholine) {
                mFoodObj.setNf_choline(String.valueOf(num_choline / servingunit_conversionFactor));
            }

            if (isPantothenicAcid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(num_pantothenic_acid / servingunit_conversionFactor));
            }

            if (isvitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(num_vitaminB6 / servingunit_conversionFactor));
            }

            if (isFolateDfe) {
                mFoodObj.setNf_folate_dfe(String.valueOf(num_folateDfe / servingunit_conversionFactor));
            }

            if (isvitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(num_vitaminB12 / servingunit_conversionFactor));
            }

            if (isRetinol) {
                mFoodObj.setNf_retinol(String.valueOf(num_retinol / servingunit_conversionFactor));
            }

            if (isPhosphorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(num_phosphorus / servingunit_conversionFactor));
            }

            if (isMagnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(num_magnesium / servingunit_conversionFactor));
            }

            if (isZinc) {
                mFoodObj.setNf_zinc(String.valueOf(num_zinc / servingunit_conversionFactor));
            }

            if (isCopper) {
                mFoodObj.setNf_copper(String.valueOf(num_copper / servingunit_conversionFactor));
            }

            if (isManganese) {
                mFoodObj.setNf_manganese(String.valueOf(num_manganese / servingunit_conversionFactor));
            }

            if (isSelenium) {
                mFoodObj.setNf_selenium(String.valueOf(num_selenium / servingunit_conversionFactor));
            }

            if (iscaroteneBeta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(num_caroteneBeta / servingunit_conversionFactor));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the block above failed, so the quantity is reset to 1 whether or not
        // the nutrients were rescaled. It sits outside the try, so a null mFoodObj throws to the
        // caller.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last, after mFoodObj has been rewritten and its quantity set to 1.
        initializeValues();
    }

    /**
     * Rescales each nutrient of mTempFoodObj from its stated serving to one ounce of the given
     * unit and stores the result in mFoodObj. The value per ounce is amount / serving quantity /
     * ounces per unit. For example, 200 calories for 2 cups gives 200 / 2 / 8 = 12.5. The serving
     * quantity of mFoodObj is then set to "1" and the values are shown again.
     */
    private void convertAllValuesIntoOunces(String unit) {
        float value;
        // These zero defaults are only there because Java needs every local assigned before it is
        // read. A nutrient whose flag stays false never has its zero written to mFoodObj.
        float caloriesPerOne, fatPerOne, saturatedFatPerOne, polyunsaturatedFatPerOne, monounsaturatedFatPerOne,
                transFattyAcidPerOne, cholesterolPerOne, sodiumPerOne, proteinPerOne,
                totalCarbohydratePerOne, fiberPerOne, sugarPerOne, sugarAddedPerOne, sugarAlcoholPerOne,
                netCarbsPerOne, calciumPerOne, ironPerOne, potassiumPerOne, folicAcidPerOne, vitaminAIUPerOne,
                vitaminCPerOne, vitaminDPerOne, vitaminEPerOne, vitaminKPerOne, thiaminPerOne, riboflavinPerOne,
                niacinPerOne, cholinePerOne, pantothenicAcidPerOne, vitaminB6PerOne, folatePerOne, vitaminB12PerOne,
                retinolPerOne, phosphrousPerOne, magnesiumPerOne, zincPerOne, copperPerOne, manganeesPerOne, seleniumPerOne,
                caretonePerOne;
        try {
            // A null or non-numeric serving quantity falls back to 1, so each per-one value equals
            // the listed amount unchanged.
            value = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            value = 1;
        }
        try {
            // Each flag turns true only when its source string is non-empty and passes
            // checkValueOtherThanFloat. The setters further down are guarded by these flags, so
            // empty or non-numeric inputs never overwrite mFoodObj.
            boolean isValidCalories = false;
            boolean isValidFat = false;
            boolean isValidStaturated = false;
            boolean isValidPolyunsaturated = false;
            boolean isValidMonoUnsaturated = false;
            boolean isValidTransFatty = false;
            boolean isValidCholesterol = false;
            boolean isValidSodium = false;
            boolean isValidProtein = false;
            boolean isValidTotalCarbohydrate = false;
            boolean isValidFiber = false;
            boolean isValidSugar = false;
            boolean isValidSugarAdded = false;
            boolean isValidSugarAlcohol = false;
            boolean isValidNetCarbs = false;
            boolean isValidCalcium = false;
            boolean isValidIron = false;
            boolean isValidPotasium = false;
            boolean isValidFolicAcid = false;
            boolean isValidVitaminAIu = false;
            boolean isValidVitaminC = false;
            boolean isValidVitaminD = false;
            boolean isValidVitaminE = false;
            boolean isValidVitaminK = false;
            boolean isValidThiamin = false;
            boolean isValidRiboflavin = false;
            boolean isValidNiacin = false;
            boolean isValidCholin = false;
            boolean isValidPantothenicAcid = false;
            boolean isValidVitaminB6 = false;
            boolean isValidFolate = false;
            boolean isValidVitaminB12 = false;
            boolean isValidRetinol = false;
            boolean isValidPhosphoursus = false;
            boolean isValidMagnisium = false;
            boolean isValidZinc = false;
            boolean isValidCopper = false;
            boolean isValidManeganese = false;
            boolean isValidSelenium = false;
            boolean isValidCaretone = false;
            // Each nutrient follows the same pattern. An empty string or a value rejected by
            // checkValueOtherThanFloat gives 0 with the flag left false. A number is divided by
            // the serving quantity, so 300 calories over a serving of 3 gives 100 per one.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calories())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_calories())) {
                    caloriesPerOne = 0;
                } else {
                    isValidCalories = true;
                    caloriesPerOne = Float.parseFloat(mTempFoodObj.getNf_calories()) / value;
                }
            } else {
                caloriesPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_total_fat())) {
                    fatPerOne = 0;
                } else {
                    isValidFat = true;
                    fatPerOne = Float.parseFloat(mTempFoodObj.getNf_total_fat()) / value;
                }
            } else {
                fatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_saturated_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_saturated_fat())) {
                    saturatedFatPerOne = 0;
                } else {
                    isValidStaturated = true;
                    saturatedFatPerOne = Float.parseFloat(mTempFoodObj.getNf_saturated_fat()) / value;
                }
            } else {
                saturatedFatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_polyunsaturated_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_polyunsaturated_fat())) {
                    polyunsaturatedFatPerOne = 0;
                } else {
                    isValidPolyunsaturated = true;
                    polyunsaturatedFatPerOne = Float.parseFloat(mTempFoodObj.getNf_polyunsaturated_fat()) / value;
                }
            } else {
                polyunsaturatedFatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_monounsaturated_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_monounsaturated_fat())) {
                    monounsaturatedFatPerOne = 0;
                } else {
                    isValidMonoUnsaturated = true;
                    monounsaturatedFatPerOne = Float.parseFloat(mTempFoodObj.getNf_monounsaturated_fat()) / value;
                }
            } else {
                monounsaturatedFatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_trans_fatty_acid())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_trans_fatty_acid())) {
                    transFattyAcidPerOne = 0;
                } else {
                    isValidTransFatty = true;
                    transFattyAcidPerOne = Float.parseFloat(mTempFoodObj.getNf_trans_fatty_acid()) / value;
                }
            } else {
                transFattyAcidPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_cholesterol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_cholesterol())) {
                    cholesterolPerOne = 0;
                } else {
                    isValidCholesterol = true;
                    cholesterolPerOne = Float.parseFloat(mTempFoodObj.getNf_cholesterol()) / value;
                }
            } else {
                cholesterolPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sodium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sodium())) {
                    sodiumPerOne = 0;
                } else {
                    isValidSodium = true;
                    sodiumPerOne = Float.parseFloat(mTempFoodObj.getNf_sodium()) / value;
                }
            } else {
                sodiumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_protein())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_protein())) {
                    proteinPerOne = 0;
                } else {
                    isValidProtein = true;
                    proteinPerOne = Float.parseFloat(mTempFoodObj.getNf_protein()) / value;
                }
            } else {
                proteinPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calcium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_calcium())) {
                    calciumPerOne = 0;
                } else {
                    isValidCalcium = true;
                    calciumPerOne = Float.parseFloat(mTempFoodObj.getNf_calcium()) / value;
                }
            } else {
                calciumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_potassium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_potassium())) {
                    potassiumPerOne = 0;
                } else {
                    isValidPotasium = true;
                    potassiumPerOne = Float.parseFloat(mTempFoodObj.getNf_potassium()) / value;
                }
            } else {
                potassiumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_added())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_added())) {
                    sugarAddedPerOne = 0;
                } else {
                    isValidSugarAdded = true;
                    sugarAddedPerOne = Float.parseFloat(mTempFoodObj.getNf_sugar_added()) / value;
                }
            } else {
                sugarAddedPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_alcohol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_alcohol())) {
                    sugarAlcoholPerOne = 0;
                } else {
                    isValidSugarAlcohol = true;
                    sugarAlcoholPerOne = Float.parseFloat(mTempFoodObj.getNf_sugar_alcohol()) / value;
                }
            } else {
                sugarAlcoholPerOne = 0;
            }
            // The three net-carb inputs default to "0". An absent carbohydrate, fiber or sugar
            // alcohol therefore drops out of the subtraction instead of blocking it.
            String carbs = "0", fiberPerOnes = "0", sugarAlcoChecks = "0";
            // "N/A" and the empty string both count as zero here. A null from the getter throws
            // instead, and the catch at the end then skips every setter.
            if (!mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("")) {
                carbs = mTempFoodObj.getNf_total_carbohydrate();
            }
            if (!mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("")) {
                fiberPerOnes = mTempFoodObj.getNf_dietary_fiber();
            }

            // Sugar alcohol is read a second time here, separately from its own per-one value
            // above, so that it can be subtracted as raw text.
            if (!mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("")) {
                sugarAlcoChecks = mTempFoodObj.getNf_sugar_alcohol();
            }
            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String netCarbsss = String.valueOf(Float.parseFloat(carbs) - Float.parseFloat(fiberPerOnes) - Float.parseFloat(sugarAlcoChecks));
            // netCarbsss comes from String.valueOf on a float, so it holds the subtraction's
            // result as text. It is then divided by the serving quantity like any other nutrient,
            // so "22.0" over a serving of 2 gives 11 per one.
            if (!TextUtils.isEmpty(netCarbsss)) {
                if (checkValueOtherThanFloat(netCarbsss)) {
                    isValidNetCarbs = false;
                    netCarbsPerOne = 0;
                } else {
                    isValidNetCarbs = true;
                    netCarbsPerOne = Float.parseFloat(netCarbsss) / value;
                }
            } else {
                netCarbsPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_iron())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_iron())) {
                    ironPerOne = 0;
                } else {
                    isValidIron = true;
                    ironPerOne = Float.parseFloat(mTempFoodObj.getNf_iron()) / value;
                }
            } else {
                ironPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folic_acid())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_folic_acid())) {
                    folicAcidPerOne = 0;
                } else {
                    isValidFolicAcid = true;
                    folicAcidPerOne = Float.parseFloat(mTempFoodObj.getNf_folic_acid()) / value;
                }
            } else {
                folicAcidPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_a_iu())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_a_iu())) {
                    vitaminAIUPerOne = 0;
                } else {
                    isValidVitaminAIu = true;
                    vitaminAIUPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_a_iu()) / value;
                }
            } else {
                vitaminAIUPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_c())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_c())) {
                    vitaminCPerOne = 0;
                } else {
                    isValidVitaminC = true;
                    vitaminCPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_c()) / value;
                }
            } else {
                vitaminCPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_d_mcg())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_d_mcg())) {
                    vitaminDPerOne = 0;
                } else {
                    isValidVitaminD = true;
                    vitaminDPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_d_mcg()) / value;
                }
            } else {
                vitaminDPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                    vitaminEPerOne = 0;
                } else {
                    isValidVitaminE = true;
                    vitaminEPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol()) / value;
                }
            } else {
                vitaminEPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_k())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_k())) {
                    vitaminKPerOne = 0;
                } else {
                    isValidVitaminK = true;
                    vitaminKPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_k()) / value;
                }
            } else {
                vitaminKPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_thiamin())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_thiamin())) {
                    thiaminPerOne = 0;
                } else {
                    isValidThiamin = true;
                    thiaminPerOne = Float.parseFloat(mTempFoodObj.getNf_thiamin()) / value;
                }
            } else {
                thiaminPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_riboflavin())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_riboflavin())) {
                    riboflavinPerOne = 0;
                } else {
                    isValidRiboflavin = true;
                    riboflavinPerOne = Float.parseFloat(mTempFoodObj.getNf_riboflavin()) / value;
                }
            } else {
                riboflavinPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_niacin())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_niacin())) {
                    niacinPerOne = 0;
                } else {
                    isValidNiacin = true;
                    niacinPerOne = Float.parseFloat(mTempFoodObj.getNf_niacin()) / value;
                }
            } else {
                niacinPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_choline())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_choline())) {
                    cholinePerOne = 0;
                } else {
                    isValidCholin = true;
                    cholinePerOne = Float.parseFloat(mTempFoodObj.getNf_choline()) / value;
                }
            } else {
                cholinePerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_pantothenic_acid())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_pantothenic_acid())) {
                    pantothenicAcidPerOne = 0;
                } else {
                    isValidPantothenicAcid = true;
                    pantothenicAcidPerOne = Float.parseFloat(mTempFoodObj.getNf_pantothenic_acid()) / value;
                }
            } else {
                pantothenicAcidPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b6())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b6())) {
                    vitaminB6PerOne = 0;
                } else {
                    isValidVitaminB6 = true;
                    vitaminB6PerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_b6()) / value;
                }
            } else {
                vitaminB6PerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folate_dfe())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_folate_dfe())) {
                    folatePerOne = 0;
                } else {
                    isValidFolate = true;
                    folatePerOne = Float.parseFloat(mTempFoodObj.getNf_folate_dfe()) / value;
                }
            } else {
                folatePerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b12())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b12())) {
                    vitaminB12PerOne = 0;
                } else {
                    isValidVitaminB12 = true;
                    vitaminB12PerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_b12()) / value;
                }
            } else {
                vitaminB12PerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_retinol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_retinol())) {
                    retinolPerOne = 0;
                } else {
                    isValidRetinol = true;
                    retinolPerOne = Float.parseFloat(mTempFoodObj.getNf_retinol()) / value;
                }
            } else {
                retinolPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_phosphorus())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_phosphorus())) {
                    phosphrousPerOne = 0;
                } else {
                    isValidPhosphoursus = true;
                    phosphrousPerOne = Float.parseFloat(mTempFoodObj.getNf_phosphorus()) / value;
                }
            } else {
                phosphrousPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_magnesium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_magnesium())) {
                    magnesiumPerOne = 0;
                } else {
                    isValidMagnisium = true;
                    magnesiumPerOne = Float.parseFloat(mTempFoodObj.getNf_magnesium()) / value;
                }
            } else {
                magnesiumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_zinc())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_zinc())) {
                    zincPerOne = 0;
                } else {
                    isValidZinc = true;
                    zincPerOne = Float.parseFloat(mTempFoodObj.getNf_zinc()) / value;
                }
            } else {
                zincPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_copper())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_copper())) {
                    copperPerOne = 0;
                } else {
                    isValidCopper = true;
                    copperPerOne = Float.parseFloat(mTempFoodObj.getNf_copper()) / value;
                }
            } else {
                copperPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_manganese())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_manganese())) {
                    manganeesPerOne = 0;
                } else {
                    isValidManeganese = true;
                    manganeesPerOne = Float.parseFloat(mTempFoodObj.getNf_manganese()) / value;
                }
            } else {
                manganeesPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_selenium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_selenium())) {
                    seleniumPerOne = 0;
                } else {
                    isValidSelenium = true;
                    seleniumPerOne = Float.parseFloat(mTempFoodObj.getNf_selenium()) / value;
                }
            } else {
                seleniumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_carotene_beta())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_carotene_beta())) {
                    caretonePerOne = 0;
                } else {
                    isValidCaretone = true;
                    caretonePerOne = Float.parseFloat(mTempFoodObj.getNf_carotene_beta()) / value;
                }
            } else {
                caretonePerOne = 0;
            }

            // Total carbohydrate is parsed from the raw getter value here. Unlike in the net-carb
            // subtraction, "N/A" is not mapped to "0". Whether it is accepted is left to
            // checkValueOtherThanFloat.
            String carbsss = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(carbsss)) {
                if (checkValueOtherThanFloat(carbsss)) {
                    isValidTotalCarbohydrate = false;
                    totalCarbohydratePerOne = 0;
                } else {
                    isValidTotalCarbohydrate = true;
                    totalCarbohydratePerOne = Float.parseFloat(carbsss) / value;
                }
            } else {
                totalCarbohydratePerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugars())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sugars())) {
                    isValidSugar = false;
                    sugarPerOne = 0;
                } else {
                    isValidSugar = true;
                    sugarPerOne = Float.parseFloat(mTempFoodObj.getNf_sugars()) / value;
                }
            } else {
                sugarPerOne = 0;
            }
            // Fiber gets its own per-one value from the raw getter, separate from the copy used
            // for net carbs.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_dietary_fiber())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_dietary_fiber())) {
                    isValidFiber = false;
                    fiberPerOne = 0;
                } else {
                    isValidFiber = true;
                    fiberPerOne = Float.parseFloat(mTempFoodObj.getNf_dietary_fiber()) / value;
                }
            } else {
                fiberPerOne = 0;
            }

            // Ounces in one of the selected unit
            float convertionFactor = 1.0f;
            // Units are matched without regard to case. Any other unit keeps the factor 1.0 and is
            // treated as already being ounces, so the stored values are the amounts per one of
            // that unit.
            if (unit.equalsIgnoreCase("gram")) {
                // One gram is about 0.035274 ounces. A 100 gram serving with 350 calories gives
                // 3.5 per gram, and 3.5 / 0.035274 ≈ 99.2 per ounce.
                convertionFactor = 0.035274f;
            } else if (unit.equalsIgnoreCase("cup")) {
                // One cup is 8 ounces. 200 calories for 2 cups gives 100 per cup, and 100 / 8 =
                // 12.5 per ounce.
                convertionFactor = 8.0f;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                // One tablespoon is half an ounce, so 10 per tablespoon becomes 20 per ounce.
                convertionFactor = 0.5f;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                // One teaspoon is about a sixth of an ounce, so 5 per teaspoon becomes about 30
                // per ounce.
                convertionFactor = 0.166667f;
            }
            // All writes come after all reads. Even if mFoodObj and mTempFoodObj were the same
            // object, every per-one value would still be taken from the unconverted amounts.
            if (isValidCalories) {
                mFoodObj.setNf_calories(String.valueOf(caloriesPerOne / convertionFactor));
            }
            if (isValidFat) {
                mFoodObj.setNf_total_fat(String.valueOf(fatPerOne / convertionFactor));
            }
            if (isValidStaturated) {
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFatPerOne / convertionFactor));
            }
            if (isValidPolyunsaturated) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFatPerOne / convertionFactor));
            }
            if (isValidMonoUnsaturated) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFatPerOne / convertionFactor));
            }
            if (isValidTransFatty) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFattyAcidPerOne / convertionFactor));
            }
            if (isValidCholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterolPerOne / convertionFactor));
            }
            if (isValidSodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodiumPerOne / convertionFactor));
            }
            if (isValidProtein) {
                mFoodObj.setNf_protein(String.valueOf(proteinPerOne / convertionFactor));
            }
            if (isValidTotalCarbohydrate) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(totalCarbohydratePerOne / convertionFactor));
            }
            if (isValidSugar) {
                mFoodObj.setNf_sugars(String.valueOf(sugarPerOne / convertionFactor));
            }
            if (isValidFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(fiberPerOne / convertionFactor));
            }
            if (isValidCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(calciumPerOne / convertionFactor));
            }
            if (isValidPotasium) {
                mFoodObj.setNf_potassium(String.valueOf(potassiumPerOne / convertionFactor));
            }
            if (isValidSugarAdded) {
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAddedPerOne / convertionFactor));
            }
            if (isValidSugarAlcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcoholPerOne / convertionFactor));
            }
            // Net carbs are derived from carbohydrate, fiber and sugar alcohol. They are never
            // read from a net-carb field of the source.
            if (isValidNetCarbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbsPerOne / convertionFactor));
            }
            if (isValidIron) {
                mFoodObj.setNf_iron(String.valueOf(ironPerOne / convertionFactor));
            }
            if (isValidFolicAcid) {
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcidPerOne / convertionFactor));
            }
            if (isValidVitaminAIu) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(vitaminAIUPerOne / convertionFactor));
            }
            if (isValidVitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminCPerOne / convertionFactor));
            }
            if (isValidVitaminD) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminDPerOne / convertionFactor));
            }
            if (isValidVitaminE) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitaminEPerOne / convertionFactor));
            }
            if (isValidVitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminKPerOne / convertionFactor));
            }
            if (isValidThiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(thiaminPerOne / convertionFactor));
            }
            if (isValidRiboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavinPerOne / convertionFactor));
            }
            if (isValidNiacin) {
                mFoodObj.setNf_niacin(String.valueOf(niacinPerOne / convertionFactor));
            }
            if (isValidCholin) {
                mFoodObj.setNf_choline(String.valueOf(cholinePerOne / convertionFactor));
            }
            if (isValidPantothenicAcid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenicAcidPerOne / convertionFactor));
            }
            if (isValidVitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitaminB6PerOne / convertionFactor));
            }
            if (isValidFolate) {
                mFoodObj.setNf_folate_dfe(String.valueOf(folatePerOne / convertionFactor));
            }
            if (isValidVitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitaminB12PerOne / convertionFactor));
            }
            if (isValidRetinol) {
                mFoodObj.setNf_retinol(String.valueOf(retinolPerOne / convertionFactor));
            }
            if (isValidPhosphoursus) {
                mFoodObj.setNf_phosphorus(String.valueOf(phosphrousPerOne / convertionFactor));
            }
            if (isValidMagnisium) {
                mFoodObj.setNf_magnesium(String.valueOf(magnesiumPerOne / convertionFactor));
            }
            if (isValidZinc) {
                mFoodObj.setNf_zinc(String.valueOf(zincPerOne / convertionFactor));
            }
            if (isValidCopper) {
                mFoodObj.setNf_copper(String.valueOf(copperPerOne / convertionFactor));
            }
            if (isValidManeganese) {
                mFoodObj.setNf_manganese(String.valueOf(manganeesPerOne / convertionFactor));
            }
            if (isValidSelenium) {
                mFoodObj.setNf_selenium(String.valueOf(seleniumPerOne / convertionFactor));
            }
            if (isValidCaretone) {
                mFoodObj.setNf_carotene_beta(String.valueOf(caretonePerOne / convertionFactor));
            }

        } catch (Exception e) {
            // If an exception happens before the setters, mFoodObj keeps all of its old nutrient
            // values. If one happens partway through the setters, only the fields already set hold
            // converted values.
            e.printStackTrace();
        }
        // This runs even when the conversion above failed. The quantity is reset to "1" so that it
        // matches the per-ounce values.
        mFoodObj.setNf_serving_size_qty("1");
        // This is called on every path, after the serving quantity has been reset.
        initializeValues();
    }

    /**
     * converting all the values per serving size into values per teaspoon of the selected unit
     */
    private void convertAllValuesIntoTsp(String selectedServingUnit) {
        // Both objects must be set. A null mTempFoodObj is caught below, but a null mFoodObj still
        // throws from the final quantity reset, which sits outside this block.
        try {

            float dServingQty = 1;
            // The default of 1 leaves per-serving values unchanged when the quantity can't be
            // parsed. A null or non-numeric quantity never completes the assignment, so it stays 1
            // whichever exception is thrown.
            try {
                dServingQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e) {
                if (e instanceof NumberFormatException)
                    dServingQty = 1;
            }
            String sTemp = "";
            boolean isCalValueSet = false;
            float calories = 0.0f;
            sTemp = mTempFoodObj.getNf_calories();
            // Every nutrient below follows this pattern. An empty string, or one rejected by
            // checkValueOtherThanFloat, leaves its flag false, and the matching field on mFoodObj
            // is then left as it was rather than overwritten with 0. Accepted values are divided
            // by the serving quantity to get the amount for one selected unit. For example, 10 fat
            // for a quantity of 2.5 gives 4.
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                calories = (Float.parseFloat(sTemp) / dServingQty);
                isCalValueSet = true;
            }
            boolean isTfatValueSet = false;
            float total_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                total_fat = (Float.parseFloat(sTemp) / dServingQty);
                isTfatValueSet = true;
            }

            boolean isSaturated_fatValueSet = false;
            float saturated_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                saturated_fat = (Float.parseFloat(sTemp) / dServingQty);
                isSaturated_fatValueSet = true;
            }

            boolean isPolyunsaturated_fatValueSet = false;
            float polyunsaturated_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                polyunsaturated_fat = (Float.parseFloat(sTemp) / dServingQty);
                isPolyunsaturated_fatValueSet = true;
            }

            boolean isMonounsaturated_fatValueSet = false;
            float monounsaturated_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                monounsaturated_fat = (Float.parseFloat(sTemp) / dServingQty);
                isMonounsaturated_fatValueSet = true;
            }

            boolean isTrans_fatty_acidValueSet = false;
            float trans_fatty_acid = 0.0f;
            sTemp = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                trans_fatty_acid = (Float.parseFloat(sTemp) / dServingQty);
                isTrans_fatty_acidValueSet = true;
            }

            boolean isCholesterolValueSet = false;
            float cholesterol = 0.0f;
            sTemp = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                cholesterol = (Float.parseFloat(sTemp) / dServingQty);
                isCholesterolValueSet = true;
            }

            boolean isSodiumValueSet = false;
            float sodium = 0.0f;
            sTemp = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sodium = (Float.parseFloat(sTemp) / dServingQty);
                isSodiumValueSet = true;
            }

            boolean isProteinValueSet = false;
            float protein = 0.0f;
            sTemp = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                protein = (Float.parseFloat(sTemp) / dServingQty);
                isProteinValueSet = true;
            }

            boolean isCalciumValueSet = false;
            float calcium = 0.0f;
            sTemp = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                calcium = (Float.parseFloat(sTemp) / dServingQty);
                isCalciumValueSet = true;
            }

            boolean isPotassiumValueSet = false;
            float potassium = 0.0f;
            sTemp = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                potassium = (Float.parseFloat(sTemp) / dServingQty);
                isPotassiumValueSet = true;
            }

            boolean isSugarAddedValueSet = false;
            float sugar_added = 0.0f;
            sTemp = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sugar_added = (Float.parseFloat(sTemp) / dServingQty);
                isSugarAddedValueSet = true;
            }

            boolean isSugarAlcoholValueSet = false;
            float sugar_alcohol = 0.0f;
            sTemp = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sugar_alcohol = (Float.parseFloat(sTemp) / dServingQty);
                isSugarAlcoholValueSet = true;
            }

            String mNf_total_carbohydrate = "0";
            String mNf_dietary_fiber = "0";
            String mNf_sugar_alcohol = "0";

            String sNet_Carb = "0";
            // "N/A" and empty count as 0 here, so net carbs can be worked out when a part is
            // missing. These strings are subtracted unscaled, and the difference is divided by the
            // serving quantity further down. For example, 20 total, 5 fiber and 3 sugar alcohol
            // give "12.0", which is 6 per unit for a quantity of 2. The result can be negative
            // when fiber plus sugar alcohol exceed the total.
            mNf_total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_total_carbohydrate();
            mNf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_dietary_fiber();
            mNf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_sugar_alcohol();
            sNet_Carb = String.valueOf(Float.parseFloat(mNf_total_carbohydrate) - Float.parseFloat(mNf_dietary_fiber) - Float.parseFloat(mNf_sugar_alcohol));

            boolean isNet_CarbValueSet = false;
            float net_carbs = 0.0f;
            sTemp = sNet_Carb;
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                net_carbs = (Float.parseFloat(sTemp) / dServingQty);
                isNet_CarbValueSet = true;
            }

            boolean isIronValueSet = false;
            float iron = 0.0f;
            sTemp = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                iron = (Float.parseFloat(sTemp) / dServingQty);
                isIronValueSet = true;
            }

            boolean isFolic_acidValueSet = false;
            float folic_acid = 0.0f;
            sTemp = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                folic_acid = (Float.parseFloat(sTemp) / dServingQty);
                isFolic_acidValueSet = true;
            }

            boolean isVitamin_a_iuValueSet = false;
            float vitamin_a_iu = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_a_iu = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_a_iuValueSet = true;
            }

            boolean isVitamin_cValueSet = false;
            float vitamin_c = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_c = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_cValueSet = true;
            }

            boolean isVitamin_d_mcgValueSet = false;
            float vitamin_d_mcg = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_d_mcg = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_d_mcgValueSet = true;
            }

            boolean isVitamin_e_alpha_tocopherolValueSet = false;
            float vitamin_e_alpha_tocopherol = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_e_alpha_tocopherol = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_e_alpha_tocopherolValueSet = true;
            }

            boolean isVitamin_kValueSet = false;
            float vitamin_k = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_k = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_kValueSet = true;
            }

            boolean isThiaminValueSet = false;
            float thiamin = 0.0f;
            sTemp = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                thiamin = (Float.parseFloat(sTemp) / dServingQty);
                isThiaminValueSet = true;
            }

            boolean isRiboflavinValueSet = false;
            float riboflavin = 0.0f;
            sTemp = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                riboflavin = (Float.parseFloat(sTemp) / dServingQty);
                isRiboflavinValueSet = true;
            }

            boolean isNiacinValueSet = false;
            float niacin = 0.0f;
            sTemp = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                niacin = (Float.parseFloat(sTemp) / dServingQty);
                isNiacinValueSet = true;
            }

            boolean isCholineValueSet = false;
            float choline = 0.0f;
            sTemp = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                choline = (Float.parseFloat(sTemp) / dServingQty);
                isCholineValueSet = true;
            }

            boolean isPantothenic_acidValueSet = false;
            float pantothenic_acid = 0.0f;
            sTemp = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                pantothenic_acid = (Float.parseFloat(sTemp) / dServingQty);
                isPantothenic_acidValueSet = true;
            }

            boolean isVitamin_b6ValueSet = false;
            float vitamin_b6 = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_b6 = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_b6ValueSet = true;
            }

            boolean isFolateDfeValueSet = false;
            float folateDfe = 0.0f;
            sTemp = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                folateDfe = (Float.parseFloat(sTemp) / dServingQty);
                isFolateDfeValueSet = true;
            }

            boolean isVitamin_b12ValueSet = false;
            float vitamin_b12 = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_b12 = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_b12ValueSet = true;
            }

            boolean isRetinolValueSet = false;
            float retinol = 0.0f;
            sTemp = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                retinol = (Float.parseFloat(sTemp) / dServingQty);
                isRetinolValueSet = true;
            }

            boolean isPhosphorusValueSet = false;
            float phosphorus = 0.0f;
            sTemp = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                phosphorus = (Float.parseFloat(sTemp) / dServingQty);
                isPhosphorusValueSet = true;
            }

            boolean isMagnesiumValueSet = false;
            float magnesium = 0.0f;
            sTemp = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                magnesium = (Float.parseFloat(sTemp) / dServingQty);
                isMagnesiumValueSet = true;
            }

            boolean isZincValueSet = false;
            float zinc = 0.0f;
            sTemp = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                zinc = (Float.parseFloat(sTemp) / dServingQty);
                isZincValueSet = true;
            }

            boolean isCopperValueSet = false;
            float copper = 0.0f;
            sTemp = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                copper = (Float.parseFloat(sTemp) / dServingQty);
                isCopperValueSet = true;
            }

            boolean isManganeseValueSet = false;
            float manganese = 0.0f;
            sTemp = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                manganese = (Float.parseFloat(sTemp) / dServingQty);
                isManganeseValueSet = true;
            }

            boolean isSeleniumValueSet = false;
            float selenium = 0.0f;
            sTemp = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                selenium = (Float.parseFloat(sTemp) / dServingQty);
                isSeleniumValueSet = true;
            }

            boolean isCaroteneBetaValueSet = false;
            float carotene_beta = 0.0f;
            sTemp = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                carotene_beta = (Float.parseFloat(sTemp) / dServingQty);
                isCaroteneBetaValueSet = true;
            }

            // Total carbohydrate and dietary fiber are read again here and scaled on their own,
            // apart from the unscaled strings used for net carbs.
            boolean isTotalCarbohydrateValueSet = false;
            float total_carbohydrate = 0.0f;
            sTemp = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                total_carbohydrate = (Float.parseFloat(sTemp) / dServingQty);
                isTotalCarbohydrateValueSet = true;
            }

            boolean isSugarsValueSet = false;
            float sugars = 0.0f;
            sTemp = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sugars = (Float.parseFloat(sTemp) / dServingQty);
                isSugarsValueSet = true;
            }

            boolean isDietaryFiberValueSet = false;
            float dietary_fiber = 0.0f;
            sTemp = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                dietary_fiber = (Float.parseFloat(sTemp) / dServingQty);
                isDietaryFiberValueSet = true;
            }

            // Teaspoons in one selected unit. Dividing a per-unit value by it gives a per-teaspoon
            // value. For example, 96 calories for a serving of 2 cups becomes 48 per cup after the
            // quantity division, then 48 / 48 = 1 calorie per teaspoon. Any unit not matched
            // below, including "teaspoon" itself, keeps 1, so values stay per single unit.
            float valueToDevideAll = 1;

            // equalsIgnoreCase lets "Cup" or "CUP" match too.
            if (selectedServingUnit.equalsIgnoreCase("gram")) {
                // This factor is below 1, so per-teaspoon values come out larger than the per-gram
                // ones. For example, 1 calorie per gram becomes about 4.93 per teaspoon.
                valueToDevideAll = (float) 0.20288414;
            } else if (selectedServingUnit.equalsIgnoreCase("cup")) {
                valueToDevideAll = 48;
            } else if (selectedServingUnit.equalsIgnoreCase("tablespoon")) {
                valueToDevideAll = 3;
            } else if (selectedServingUnit.equalsIgnoreCase("ounce")) {
                valueToDevideAll = 6;
            }

            // Only flagged nutrients are written. String.valueOf(float) switches to scientific
            // notation below 0.001, so a small per-teaspoon amount may be stored as, for example,
            // "5.0E-4".
            if (isCalValueSet)
                mFoodObj.setNf_calories(String.valueOf(calories / valueToDevideAll));
            if (isTfatValueSet)
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / valueToDevideAll));
            if (isSaturated_fatValueSet)
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / valueToDevideAll));
            if (isPolyunsaturated_fatValueSet)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / valueToDevideAll));
            if (isMonounsaturated_fatValueSet)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / valueToDevideAll));
            if (isTrans_fatty_acidValueSet)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / valueToDevideAll));
            if (isCholesterolValueSet)
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / valueToDevideAll));
            if (isSodiumValueSet)
                mFoodObj.setNf_sodium(String.valueOf(sodium / valueToDevideAll));
            if (isProteinValueSet)
                mFoodObj.setNf_protein(String.valueOf(protein / valueToDevideAll));
            if (isTotalCarbohydrateValueSet)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate / valueToDevideAll));
            if (isSugarsValueSet)
                mFoodObj.setNf_sugars(String.valueOf(sugars / valueToDevideAll));
            if (isDietaryFiberValueSet)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber / valueToDevideAll));
            if (isCalciumValueSet)
                mFoodObj.setNf_calcium(String.valueOf(calcium / valueToDevideAll));
            if (isPotassiumValueSet)
                mFoodObj.setNf_potassium(String.valueOf(potassium / valueToDevideAll));
            if (isSugarAddedValueSet)
                mFoodObj.setNf_sugar_added(String.valueOf(sugar_added / valueToDevideAll));
            if (isSugarAlcoholValueSet)
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugar_alcohol / valueToDevideAll));
            // Net carbs is written from its own subtraction, not from the total carbohydrate,
            // fiber and sugar alcohol values set around it. Each is divided by the same quantity
            // and unit factor, so the relation still holds for one teaspoon.
            if (isNet_CarbValueSet)
                mFoodObj.setNf_net_carbs(String.valueOf(net_carbs / valueToDevideAll));
            if (isIronValueSet)
                mFoodObj.setNf_iron(String.valueOf(iron / valueToDevideAll));
            if (isFolic_acidValueSet)
                mFoodObj.setNf_folic_acid(String.valueOf(folic_acid / valueToDevideAll));
            if (isVitamin_a_iuValueSet)
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(vitamin_a_iu / valueToDevideAll));
            if (isVitamin_cValueSet)
                mFoodObj.setNf_vitamin_c(String.valueOf(vitamin_c / valueToDevideAll));
            if (isVitamin_d_mcgValueSet)
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitamin_d_mcg / valueToDevideAll));
            if (isVitamin_e_alpha_tocopherolValueSet)
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitamin_e_alpha_tocopherol / valueToDevideAll));
            if (isVitamin_kValueSet)
                mFoodObj.setNf_vitamin_k(String.valueOf(vitamin_k / valueToDevideAll));
            if (isThiaminValueSet)
                mFoodObj.setNf_thiamin(String.valueOf(thiamin / valueToDevideAll));
            if (isRiboflavinValueSet)
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin / valueToDevideAll));
            if (isNiacinValueSet)
                mFoodObj.setNf_niacin(String.valueOf(niacin / valueToDevideAll));
            if (isCholineValueSet)
                mFoodObj.setNf_choline(String.valueOf(choline / valueToDevideAll));
            if (isPantothenic_acidValueSet)
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenic_acid / valueToDevideAll));
            if (isVitamin_b6ValueSet)
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitamin_b6 / valueToDevideAll));
            if (isFolateDfeValueSet)
                mFoodObj.setNf_folate_dfe(String.valueOf(folateDfe / valueToDevideAll));
            if (isVitamin_b12ValueSet)
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitamin_b12 / valueToDevideAll));
            if (isRetinolValueSet)
                mFoodObj.setNf_retinol(String.valueOf(retinol / valueToDevideAll));
            if (isPhosphorusValueSet)
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus / valueToDevideAll));
            if (isMagnesiumValueSet)
                mFoodObj.setNf_magnesium(String.valueOf(magnesium / valueToDevideAll));
            if (isZincValueSet)
                mFoodObj.setNf_zinc(String.valueOf(zinc / valueToDevideAll));
            if (isCopperValueSet)
                mFoodObj.setNf_copper(String.valueOf(copper / valueToDevideAll));
            if (isManganeseValueSet)
                mFoodObj.setNf_manganese(String.valueOf(manganese / valueToDevideAll));
            if (isSeleniumValueSet)
                mFoodObj.setNf_selenium(String.valueOf(selenium / valueToDevideAll));
            if (isCaroteneBetaValueSet)
                mFoodObj.setNf_carotene_beta(String.valueOf(carotene_beta / valueToDevideAll));

        } catch (Exception e) {
            // Any exception raised while reading the source values lands here before the first
            // setter runs, so mFoodObj keeps all its old nutrient values. Examples are a null
            // unit, a null carbohydrate string, or one that is neither a number, empty nor "N/A".
            e.printStackTrace();
        }
        // This runs even after a caught failure, since it is outside the try. The stored values
        // now describe one teaspoon, so the quantity is reset to match. mTempFoodObj keeps its own
        // quantity.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last so that it sees the updated values and quantity on mFoodObj.
        initializeValues();
    }

    /*
     * Rescales the nutrient values of the temporary food object to a single serving,
     * divides them by the factor of the given unit and stores the results on the food object.
     */
    private void convertAllValuesIntoTbsp(String sizeInOunce) {
        float multiplier;
        try {
            // The serving size quantity is the count that all nutrient values are divided by, to
            // bring them to one serving. A null or non-numeric quantity falls back to 1, so values
            // are then used as they stand. For example, quantity "2" and calories "200" give 100
            // per serving.
            multiplier = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            multiplier = 1;
        }

        // Every setter below runs only after all parsing has finished. If any parse in this block
        // throws, no field of mFoodObj is written, but the serving size is still reset to "1" and
        // initializeValues() still runs after the catch.
        try {
            String tempCaloric = mTempFoodObj.getNf_calories();
            String tempTotalFat = mTempFoodObj.getNf_total_fat();
            String tempSaturatedFat = mTempFoodObj.getNf_saturated_fat();
            String tempPolyunsaturatedFat = mTempFoodObj.getNf_polyunsaturated_fat();
            String tempMonounsaturatedFat = mTempFoodObj.getNf_monounsaturated_fat();
            String tempTransFattyAcid = mTempFoodObj.getNf_trans_fatty_acid();
            String tempCholesterol = mTempFoodObj.getNf_cholesterol();
            String tempSodium = mTempFoodObj.getNf_sodium();
            String tempDietaryFiber = mTempFoodObj.getNf_dietary_fiber();
            String tempSugar = mTempFoodObj.getNf_sugars();
            String tempProtein = mTempFoodObj.getNf_protein();
            String tempCalcium = mTempFoodObj.getNf_calcium();
            String tempPotassium = mTempFoodObj.getNf_potassium();
            String tempSugarAdded = mTempFoodObj.getNf_sugar_added();
            String tempSugarAlc = mTempFoodObj.getNf_sugar_alcohol();
            String tempCarbs = mTempFoodObj.getNf_total_carbohydrate();
            String tempIron = mTempFoodObj.getNf_iron();
            String tempFolicAcid = mTempFoodObj.getNf_folic_acid();
            String tempVitaminA = mTempFoodObj.getNf_vitamin_a_iu();
            String tempVitaminC = mTempFoodObj.getNf_vitamin_c();
            String tempVitaminD = mTempFoodObj.getNf_vitamin_d_mcg();
            String tempVitaminE = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            String tempVitaminK = mTempFoodObj.getNf_vitamin_k();
            String tempThiamin = mTempFoodObj.getNf_thiamin();
            String tempRiboflavin = mTempFoodObj.getNf_riboflavin();
            String tempNiacin = mTempFoodObj.getNf_niacin();
            String tempCholine = mTempFoodObj.getNf_choline();
            String tempPantothenic = mTempFoodObj.getNf_pantothenic_acid();
            String tempVitaminB6 = mTempFoodObj.getNf_vitamin_b6();
            String tempFolic = mTempFoodObj.getNf_folate_dfe();
            String tempVitaminB12 = mTempFoodObj.getNf_vitamin_b12();
            String tempVitaminb = mTempFoodObj.getNf_retinol();
            String tempPhospohorus = mTempFoodObj.getNf_phosphorus();
            String tempMagnesium = mTempFoodObj.getNf_magnesium();
            String tempZinc = mTempFoodObj.getNf_zinc();
            String tempCopper = mTempFoodObj.getNf_copper();
            String tempManganese = mTempFoodObj.getNf_manganese();
            String tempSelenium = mTempFoodObj.getNf_selenium();
            String tempBeta = mTempFoodObj.getNf_carotene_beta();


            // There is one flag per nutrient. A flag is true only when the source string was
            // non-empty, passed checkValueOtherThanFloat, and was parsed.
            boolean isAllowedCaloric, isAllowedTotalFat, isAllowedSaturatedFat, isAllowedPolyunsaturatedFat, isAllowedMonounsaturatedFat, isAllowedTransFatty, isAllowedCholesterol, isAllowedSodium, isAllowedDietaryFiber, isAllowedSugar, isAllowedProtein, isAllowedCalcium, isAllowedPotassium, isAllowedSugarAdded, isAllowedSugarAlcohol, isAllowedCarbs, isAllowedNetCarbs, isAllowedIron, isAllowedFolicAcid, isAllowedVitaminA, isAllowedVitaminC, isAllowedVitaminD, isAllowedVitaminE, isAllowedVitaminK, isAllowedThiamin, isAllowedRiboflavin, isAllowedNiacin, isAllowedCholine, isAllowedPantothenic, isAllowedVitaminB6, isAllowedFolic, isAllowedVitaminB12, isAllowedVitaminb, isAllowedPhospohorus, isAllowedMagnesium, isAllowedZinc, isAllowedCopper, isAllowedManganese, isAllowedSelenium, isAllowedBeta;

            // These zero defaults are needed to satisfy Java's definite assignment rule, because
            // each value is assigned only inside a conditional. A value is written out only when
            // its isAllowed flag is set, so the zeros themselves are never stored.
            float caloric = 0, totalFat = 0, saturatedFat = 0, polyunsaturatedFat = 0, monounsaturatedFat = 0, transFattyAcid = 0, Cholesterol = 0, sodium = 0, dietaryFiber = 0, sugar = 0, protein = 0, calcium = 0, potassium = 0, sugarAdded = 0, sugarAlcohol = 0, carbohydrate = 0, netCarbs = 0, iron = 0, folicAcid = 0, vitaminA = 0, vitaminC = 0, vitaminD = 0, vitaminE = 0, vitaminK = 0, thiamin = 0, riboflavin = 0, niacin = 0, choline = 0, pantothenic = 0, vitaminB6 = 0, folate = 0, vitaminB12 = 0, vitaminb = 0, phospohorus = 0, magnesium = 0, zinc = 0, copper = 0, manganese = 0, selenium = 0, beta = 0;

            // Every nutrient follows the same rule. It is parsed and divided by the multiplier
            // only if it is non-empty and checkValueOtherThanFloat returns false. Otherwise its
            // flag stays false, and the target field is left untouched.
            if (!TextUtils.isEmpty(tempCaloric) && !checkValueOtherThanFloat(tempCaloric)) {
                caloric = Float.parseFloat(tempCaloric) / multiplier;
                isAllowedCaloric = true;
            } else
                isAllowedCaloric = false;

            if (!TextUtils.isEmpty(tempTotalFat) && !checkValueOtherThanFloat(tempTotalFat)) {
                totalFat = Float.parseFloat(tempTotalFat) / multiplier;
                isAllowedTotalFat = true;
            } else
                isAllowedTotalFat = false;

            if (!TextUtils.isEmpty(tempSaturatedFat) && !checkValueOtherThanFloat(tempSaturatedFat)) {
                saturatedFat = Float.parseFloat(tempSaturatedFat) / multiplier;
                isAllowedSaturatedFat = true;
            } else
                isAllowedSaturatedFat = false;

            if (!TextUtils.isEmpty(tempPolyunsaturatedFat) && !checkValueOtherThanFloat(tempPolyunsaturatedFat)) {
                polyunsaturatedFat = Float.parseFloat(tempPolyunsaturatedFat) / multiplier;
                isAllowedPolyunsaturatedFat = true;
            } else
                isAllowedPolyunsaturatedFat = false;

            if (!TextUtils.isEmpty(tempMonounsaturatedFat) && !checkValueOtherThanFloat(tempMonounsaturatedFat)) {
                monounsaturatedFat = Float.parseFloat(tempMonounsaturatedFat) / multiplier;
                isAllowedMonounsaturatedFat = true;
            } else
                isAllowedMonounsaturatedFat = false;

            if (!TextUtils.isEmpty(tempTransFattyAcid) && !checkValueOtherThanFloat(tempTransFattyAcid)) {
                transFattyAcid = Float.parseFloat(tempTransFattyAcid) / multiplier;
                isAllowedTransFatty = true;
            } else
                isAllowedTransFatty = false;

            if (!TextUtils.isEmpty(tempCholesterol) && !checkValueOtherThanFloat(tempCholesterol)) {
                Cholesterol = Float.parseFloat(tempCholesterol) / multiplier;
                isAllowedCholesterol = true;
            } else
                isAllowedCholesterol = false;

            if (!TextUtils.isEmpty(tempSodium) && !checkValueOtherThanFloat(tempSodium)) {
                sodium = Float.parseFloat(tempSodium) / multiplier;
                isAllowedSodium = true;
            } else
                isAllowedSodium = false;

            if (!TextUtils.isEmpty(tempProtein) && !checkValueOtherThanFloat(tempProtein)) {
                protein = Float.parseFloat(tempProtein) / multiplier;
                isAllowedProtein = true;
            } else
                isAllowedProtein = false;

            if (!TextUtils.isEmpty(tempCalcium) && !checkValueOtherThanFloat(tempCalcium)) {
                calcium = Float.parseFloat(tempCalcium) / multiplier;
                isAllowedCalcium = true;
            } else
                isAllowedCalcium = false;

            if (!TextUtils.isEmpty(tempPotassium) && !checkValueOtherThanFloat(tempPotassium)) {
                potassium = Float.parseFloat(tempPotassium) / multiplier;
                isAllowedPotassium = true;
            } else
                isAllowedPotassium = false;

            if (!TextUtils.isEmpty(tempSugarAdded) && !checkValueOtherThanFloat(tempSugarAdded)) {
                sugarAdded = Float.parseFloat(tempSugarAdded) / multiplier;
                isAllowedSugarAdded = true;
            } else
                isAllowedSugarAdded = false;

            // Sugar alcohol is scaled here for its own field. The net carbs calculation below
            // rereads the raw string instead of using this value.
            if (!TextUtils.isEmpty(tempSugarAlc) && !checkValueOtherThanFloat(tempSugarAlc)) {
                sugarAlcohol = Float.parseFloat(tempSugarAlc) / multiplier;
                isAllowedSugarAlcohol = true;
            } else
                isAllowedSugarAlcohol = false;

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol, missing values count as 0
            String carbsValue = !tempCarbs.equalsIgnoreCase("N/A") && !tempCarbs.equalsIgnoreCase("") ? tempCarbs : "0";
            String fiberValue = !tempDietaryFiber.equalsIgnoreCase("N/A") && !tempDietaryFiber.equalsIgnoreCase("") ? tempDietaryFiber : "0";
            String sugarAlcValue = !tempSugarAlc.equalsIgnoreCase("N/A") && !tempSugarAlc.equalsIgnoreCase("") ? tempSugarAlc : "0";
            // Net carbs are derived from the raw, unscaled strings: total carbohydrate minus
            // dietary fiber minus sugar alcohol, with "N/A" or "" counted as 0. For example, 30 -
            // 5 - 2 gives "23.0". That result is then divided by the multiplier and the unit
            // divider like any other nutrient. A non-numeric carbs, fiber or sugar alcohol string
            // other than "N/A" makes parseFloat throw here, which skips every write.
            String tempNetCarbs = String.valueOf(Float.parseFloat(carbsValue) - Float.parseFloat(fiberValue) - Float.parseFloat(sugarAlcValue));

            if (!TextUtils.isEmpty(tempNetCarbs) && !checkValueOtherThanFloat(tempNetCarbs)) {
                // Net carbs are divided by the serving quantity exactly once, here, and by the
                // unit divider once when they are stored.
                netCarbs = Float.parseFloat(tempNetCarbs) / multiplier;
                isAllowedNetCarbs = true;
            } else
                isAllowedNetCarbs = false;

            if (!TextUtils.isEmpty(tempIron) && !checkValueOtherThanFloat(tempIron)) {
                iron = Float.parseFloat(tempIron) / multiplier;
                isAllowedIron = true;
            } else
                isAllowedIron = false;

            if (!TextUtils.isEmpty(tempFolicAcid) && !checkValueOtherThanFloat(tempFolicAcid)) {
                folicAcid = Float.parseFloat(tempFolicAcid) / multiplier;
                isAllowedFolicAcid = true;
            } else
                isAllowedFolicAcid = false;

            if (!TextUtils.isEmpty(tempVitaminA) && !checkValueOtherThanFloat(tempVitaminA)) {
                vitaminA = Float.parseFloat(tempVitaminA) / multiplier;
                isAllowedVitaminA = true;
            } else
                isAllowedVitaminA = false;

            if (!TextUtils.isEmpty(tempVitaminC) && !checkValueOtherThanFloat(tempVitaminC)) {
                vitaminC = Float.parseFloat(tempVitaminC) / multiplier;
                isAllowedVitaminC = true;
            } else
                isAllowedVitaminC = false;

            if (!TextUtils.isEmpty(tempVitaminD) && !checkValueOtherThanFloat(tempVitaminD)) {
                vitaminD = Float.parseFloat(tempVitaminD) / multiplier;
                isAllowedVitaminD = true;
            } else
                isAllowedVitaminD = false;

            if (!TextUtils.isEmpty(tempVitaminE) && !checkValueOtherThanFloat(tempVitaminE)) {
                vitaminE = Float.parseFloat(tempVitaminE) / multiplier;
                isAllowedVitaminE = true;
            } else
                isAllowedVitaminE = false;

            if (!TextUtils.isEmpty(tempVitaminK) && !checkValueOtherThanFloat(tempVitaminK)) {
                vitaminK = Float.parseFloat(tempVitaminK) / multiplier;
                isAllowedVitaminK = true;
            } else
                isAllowedVitaminK = false;

            if (!TextUtils.isEmpty(tempThiamin) && !checkValueOtherThanFloat(tempThiamin)) {
                thiamin = Float.parseFloat(tempThiamin) / multiplier;
                isAllowedThiamin = true;
            } else
                isAllowedThiamin = false;

            if (!TextUtils.isEmpty(tempRiboflavin) && !checkValueOtherThanFloat(tempRiboflavin)) {
                riboflavin = Float.parseFloat(tempRiboflavin) / multiplier;
                isAllowedRiboflavin = true;
            } else
                isAllowedRiboflavin = false;

            if (!TextUtils.isEmpty(tempNiacin) && !checkValueOtherThanFloat(tempNiacin)) {
                niacin = Float.parseFloat(tempNiacin) / multiplier;
                isAllowedNiacin = true;
            } else
                isAllowedNiacin = false;

            if (!TextUtils.isEmpty(tempCholine) && !checkValueOtherThanFloat(tempCholine)) {
                choline = Float.parseFloat(tempCholine) / multiplier;
                isAllowedCholine = true;
            } else
                isAllowedCholine = false;

            if (!TextUtils.isEmpty(tempPantothenic) && !checkValueOtherThanFloat(tempPantothenic)) {
                pantothenic = Float.parseFloat(tempPantothenic) / multiplier;
                isAllowedPantothenic = true;
            } else
                isAllowedPantothenic = false;

            if (!TextUtils.isEmpty(tempVitaminB6) && !checkValueOtherThanFloat(tempVitaminB6)) {
                vitaminB6 = Float.parseFloat(tempVitaminB6) / multiplier;
                isAllowedVitaminB6 = true;
            } else
                isAllowedVitaminB6 = false;

            if (!TextUtils.isEmpty(tempFolic) && !checkValueOtherThanFloat(tempFolic)) {
                folate = Float.parseFloat(tempFolic) / multiplier;
                isAllowedFolic = true;
            } else
                isAllowedFolic = false;

            if (!TextUtils.isEmpty(tempVitaminB12) && !checkValueOtherThanFloat(tempVitaminB12)) {
                vitaminB12 = Float.parseFloat(tempVitaminB12) / multiplier;
                isAllowedVitaminB12 = true;
            } else
                isAllowedVitaminB12 = false;

            if (!TextUtils.isEmpty(tempVitaminb) && !checkValueOtherThanFloat(tempVitaminb)) {
                vitaminb = Float.parseFloat(tempVitaminb) / multiplier;
                isAllowedVitaminb = true;
            } else
                isAllowedVitaminb = false;

            if (!TextUtils.isEmpty(tempPhospohorus) && !checkValueOtherThanFloat(tempPhospohorus)) {
                phospohorus = Float.parseFloat(tempPhospohorus) / multiplier;
                isAllowedPhospohorus = true;
            } else
                isAllowedPhospohorus = false;

            if (!TextUtils.isEmpty(tempMagnesium) && !checkValueOtherThanFloat(tempMagnesium)) {
                magnesium = Float.parseFloat(tempMagnesium) / multiplier;
                isAllowedMagnesium = true;
            } else
                isAllowedMagnesium = false;

            if (!TextUtils.isEmpty(tempZinc) && !checkValueOtherThanFloat(tempZinc)) {
                zinc = Float.parseFloat(tempZinc) / multiplier;
                isAllowedZinc = true;
            } else
                isAllowedZinc = false;

            if (!TextUtils.isEmpty(tempCopper) && !checkValueOtherThanFloat(tempCopper)) {
                copper = Float.parseFloat(tempCopper) / multiplier;
                isAllowedCopper = true;
            } else
                isAllowedCopper = false;

            if (!TextUtils.isEmpty(tempManganese) && !checkValueOtherThanFloat(tempManganese)) {
                manganese = Float.parseFloat(tempManganese) / multiplier;
                isAllowedManganese = true;
            } else
                isAllowedManganese = false;

            if (!TextUtils.isEmpty(tempSelenium) && !checkValueOtherThanFloat(tempSelenium)) {
                selenium = Float.parseFloat(tempSelenium) / multiplier;
                isAllowedSelenium = true;
            } else
                isAllowedSelenium = false;

            if (!TextUtils.isEmpty(tempBeta) && !checkValueOtherThanFloat(tempBeta)) {
                beta = Float.parseFloat(tempBeta) / multiplier;
                isAllowedBeta = true;
            } else
                isAllowedBeta = false;

            // Total carbs, sugar and dietary fiber are scaled here, after net carbs. Net carbs
            // read the raw strings rather than these floats, so this order does not change the net
            // carbs result.
            if (!TextUtils.isEmpty(tempCarbs) && !checkValueOtherThanFloat(tempCarbs)) {
                carbohydrate = Float.parseFloat(tempCarbs) / multiplier;
                isAllowedCarbs = true;
            } else
                isAllowedCarbs = false;

            if (!TextUtils.isEmpty(tempSugar) && !checkValueOtherThanFloat(tempSugar)) {
                sugar = Float.parseFloat(tempSugar) / multiplier;
                isAllowedSugar = true;
            } else
                isAllowedSugar = false;

            if (!TextUtils.isEmpty(tempDietaryFiber) && !checkValueOtherThanFloat(tempDietaryFiber)) {
                dietaryFiber = Float.parseFloat(tempDietaryFiber) / multiplier;
                isAllowedDietaryFiber = true;
            } else
                isAllowedDietaryFiber = false;

            // The divider stays at 1 unless one of the four unit names below matches.
            float divider = 1;
            // The unit is matched case-insensitively against four names. Any other unit keeps the
            // divider at 1, so values are stored per single serving without further scaling.
            if (sizeInOunce.equalsIgnoreCase("gram")) {
                divider = 0.06762805f;
            } else if (sizeInOunce.equalsIgnoreCase("cup")) {
                // Worked example: 100 calories per serving with unit "cup" are stored as "6.25"
                // (100 / 16).
                divider = 16;
            } else if (sizeInOunce.equalsIgnoreCase("teaspoon")) {
                // Dividing by a value below 1 makes the stored amount larger. For example, 10 /
                // 0.333333 is about 30.
                divider = 0.333333f;
            } else if (sizeInOunce.equalsIgnoreCase("ounce")) {
                divider = 2f;
            }

            // Only nutrients that passed the checks above are overwritten. Every other field keeps
            // whatever mFoodObj already held, so a missing source value never clears an existing
            // one.
            if (isAllowedCaloric) {
                mFoodObj.setNf_calories(String.valueOf(caloric / divider));
            }
            if (isAllowedTotalFat) {
                mFoodObj.setNf_total_fat(String.valueOf(totalFat / divider));
            }
            if (isAllowedSaturatedFat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat / divider));
            }
            if (isAllowedPolyunsaturatedFat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFat / divider));
            }
            if (isAllowedMonounsaturatedFat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFat / divider));
            }
            if (isAllowedTransFatty) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFattyAcid / divider));
            }
            if (isAllowedCholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(Cholesterol / divider));
            }
            if (isAllowedSodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodium / divider));
            }
            if (isAllowedProtein) {
                mFoodObj.setNf_protein(String.valueOf(protein / divider));
            }
            if (isAllowedCarbs) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate / divider));
            }
            if (isAllowedSugar) {
                mFoodObj.setNf_sugars(String.valueOf(sugar / divider));
            }
            if (isAllowedDietaryFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietaryFiber / divider));
            }
            if (isAllowedCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(calcium / divider));
            }
            if (isAllowedPotassium) {
                mFoodObj.setNf_potassium(String.valueOf(potassium / divider));
            }
            if (isAllowedSugarAdded) {
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded / divider));
            }
            if (isAllowedSugarAlcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol / divider));
            }
            if (isAllowedNetCarbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbs / divider));
            }

            if (isAllowedIron) {
                mFoodObj.setNf_iron(String.valueOf(iron / divider));
            }
            if (isAllowedFolicAcid) {
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid / divider));
            }
            if (isAllowedVitaminA) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(vitaminA / divider));
            }
            if (isAllowedVitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminC / divider));
            }
            if (isAllowedVitaminD) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminD / divider));
            }
            if (isAllowedVitaminE) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitaminE / divider));
            }
            if (isAllowedVitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminK / divider));
            }
            if (isAllowedThiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(thiamin / divider));
            }

            if (isAllowedRiboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin / divider));
            }
            if (isAllowedNiacin) {
                mFoodObj.setNf_niacin(String.valueOf(niacin / divider));
            }
            if (isAllowedCholine) {
                mFoodObj.setNf_choline(String.valueOf(choline / divider));
            }
            if (isAllowedPantothenic) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenic / divider));
            }
            if (isAllowedVitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitaminB6 / divider));
            }
            if (isAllowedFolic) {
                mFoodObj.setNf_folate_dfe(String.valueOf(folate / divider));
            }
            if (isAllowedVitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitaminB12 / divider));
            }

            if (isAllowedVitaminb) {
                mFoodObj.setNf_retinol(String.valueOf(vitaminb / divider));
            }
            if (isAllowedPhospohorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(phospohorus / divider));
            }
            if (isAllowedMagnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(magnesium / divider));
            }
            if (isAllowedZinc) {
                mFoodObj.setNf_zinc(String.valueOf(zinc / divider));
            }
            if (isAllowedCopper) {
                mFoodObj.setNf_copper(String.valueOf(copper / divider));
            }
            if (isAllowedManganese) {
                mFoodObj.setNf_manganese(String.valueOf(manganese / divider));
            }

            if (isAllowedSelenium) {
                mFoodObj.setNf_selenium(String.valueOf(selenium / divider));
            }
            if (isAllowedBeta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(beta / divider));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the rescale, the stored values describe one serving of the chosen unit, so the
        // quantity is set to match. This runs even when the conversion above failed.
        mFoodObj.setNf_serving_size_qty("1");
        // This runs only after mFoodObj holds the converted values and the new quantity.
        initializeValues();

    }

    /**
     * YES goes straight to the submission when a scanned barcode is held, and otherwise scans
     * first. OK only closes the dialog.
     */
    private void showPopupForReportFood(Context context, String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(string);
        builder.setPositiveButton(getString(R.string.YES), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (isScannedFood && !TextUtils.isEmpty(barCodeScannedStr)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isProductAdd", false);
                bundle.putString("UPC_CODE", barCodeScannedStr);
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
            } else {
                if (getActivity() != null) {
                    if (checkCameraPermission()) {
                        // Request code 1007 is the one onActivityResult checks for.
                        getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.OK), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        final AlertDialog alert = builder.create();
        alert.show();
        // The message view can only be found after show(), so the styling must follow it.
        TextView textView = alert.findViewById(android.R.id.message);
        if (null != textView) {
            textView.setTextSize(15f);
            // Adds 5dp of extra spacing, converted to pixels, with the line-height multiplier left
            // at 1.
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * Returns true only when the camera is already granted. Otherwise it asks with code 124 and
     * the scan starts from onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        List<String> permList = new ArrayList<>();
        if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permList.add(Manifest.permission.CAMERA);
        }
        if (permList.size() > 0) {
            requestPermissions(permList.toArray(new String[permList.size()]), REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
        }
        return permList.size() == 0;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
            boolean isDenialPopupShown = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    // The flag makes sure the denial popup appears at most once per callback.
                    if (!isDenialPopupShown) {
                        isDenialPopupShown = true;
                        AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.camera_permission_error));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1007) {
            // A null intent, such as from a cancelled scan, leaves the screen unchanged.
            if (data != null) {
                if (data.getStringExtra("scanCodeResult") != null) {
                    String barCode = data.getStringExtra("scanCodeResult");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isProductAdd", false);
                    bundle.putString("UPC_CODE", barCode);
                    ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
                } else {
                    // When the scan returns no result extra, a fixed UPC code is submitted
                    // instead.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isProductAdd", false);
                    bundle.putString("UPC_CODE", "028400083591");
                    ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
                }
            }
        }
    }
}
