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
import com.syrerio.view.modals.CustomizedMeal;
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
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import java.util.List;
import android.widget.Toast;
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
import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.widget.TimePicker;
import androidx.appcompat.app.AlertDialog;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Because the class implements all three listener interfaces, it can pass itself as the handler
 * for its own views and WheelPicker instances, and it must provide the callback methods those
 * interfaces declare.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, 
					 WheelPicker.OnItemSelectedListener {

	private LockableScrollView foodDetailFullLayout;
	private RelativeLayout pickerLLbackground;
	public RelativeLayout pickerLayoutForServingsChange;
	private RelativeLayout decimal_keyboard_ll;
	private RelativeLayout pickerLayoutForNumberOfServings;
	
	private RelativeLayout rLayoutFavorite,rLayoutServingNumber,rLayoutServingSize;

	private ImageView imgViewCopyFoodCrossBtn;
	private ImageView imgViewCopyFoodTick;
	private ImageView imgViewFavorite;
	private ImageView imgViewServingsCrossBtn;
	private ImageView imgViewServingsTick;
	private ImageView arrowRightServingsImageView;
	
	private GridView gridViewKeyboard;
	String txtViewHeading = "";
	private LinearLayout txtViewTimeStamp;
	public String StrCalories = "";
	private TextView txtViewGramCarbs, txtViewGramNetCarbs, txtViewGramProtein, txtViewGramFiber,
			 txtViewGramSugar,
			 txtViewGramAddedSugar, txtViewGramSugarAlcohols, txtViewGramTotalFat,txtViewGramSaturatedFat,
			  txtViewGramMonounSaturated, txtViewGramPolyunSaturated, txtViewGramTrans,
			 txtViewGramCholesterol, txtViewGramSodium, txtViewGramPotassium,txtViewGramVitaminA,
			 txtViewGramVitaminC, txtViewGramCalcium, txtViewGramIron, txtViewGramVitaminD, txtViewGramVitaminB6,
			 txtViewGramVitaminB12, txtViewGramCholine, txtViewGramMagnesium, txtViewGramPhosphorus, txtViewGramZinc,
			 txtViewGramSelenium, txtViewGramCopper, txtViewGramManganese,
			 txtViewGramCaroteneBeta, txtViewGramRetinol, txtViewGramRiboflavin, txtViewGramThiamine, txtViewGramNiacin,
			 txtViewGramPantothenicAcid, txtViewGramFolicAcid, txtViewGramFolateB9,
			 txtViewGramVitaminK, txtViewGramVitaminE,
			 txtViewProteinPer, txtViewCarbsPer, txtViewFiberPer, txtViewServingSize;
	
	private TextView txtViewNumOfServing;
	private CircleProgressBar CarbsProgressBar, ProteinProgressBar, fiberProgressBar;
	private EditText txtViewSugar,txtViewCarbohydrates,txtViewProtein,txtViewH1,txtViewNutFacts;
	private EditText txtViewFiber,txtViewAddedSugar,txtViewSugarAlcohols,txtViewTotalfat,
	        txtViewMonounSaturated,txtViewPolyunSaturated,txtViewSaturated,txtViewTrans,txtViewCholesterol;
	private EditText txtViewSodium,txtViewPotassium,txtViewVitaminA,txtViewVitaminC,txtViewCalcium,txtViewIron;
	private EditText txtViewVitaminD,txtViewVitaminB6,txtViewVitaminB12,txtViewCholine,txtViewMagnesium,
	        txtViewPhosphorus;
	private EditText txtViewZinc,txtViewSelenium,txtViewCopper,txtViewManganese,txtViewCaroteneBeta,
	        txtViewRetinol,txtViewThiamine,txtViewRiboflavin,txtViewNiacin,txtViewPantothenicAcid,
	        txtViewFolicAcid, txtViewNetCarbs;
	private EditText txtViewFolateB9, txtViewVitaminK, txtViewVitaminE;
	private float serving_weight_grams;
	private String serving_unit = "";

	private String mFractionNumberFromPicker;
	private String mIntNumberFromPicker;
	private String mServingsUnitFromPicker;

	private DatabaseHandler mDataHandler;
	private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;
	private ArrayList<FoodServingBean> myFoodServingsArray;

	public EditFoodDetailFragment mEditFoodDetailFragment;
	
	private boolean NumberServingPickerVisible;
	private WheelPicker NumberServingWheel,FractionServingWheel,servingUnitWheel;
	private ArrayList<String> allServingOptions;
	public boolean servingChangePickerVisible;
	
	private String formattedTime;
	private int startHours,startMinutes;
	
	/**
	 * The field is public and not final, so code outside this class can read or replace it; it
	 * starts at 1.
	 */
	public float CONVERSION_COUNTER = 1;

	private LinearLayout phosphorus_ll, zinc_ll,
			selenium_ll, copper_ll, manganese_ll, retinol_ll, riboflavin_ll,
			niacin_ll, pantothenicAcid_ll, folicAcid_ll, folateB9_ll, protein_ll, choles_ll;
	private RelativeLayout carbs_ll,netCarbs_ll,sugar_ll,sugarAlcohols_ll, fat_ll,mono_ll,polyFat_ll,satFat_ll,transFat_ll;
	private RelativeLayout fiber_ll,addedSugar_ll;
	private LinearLayout potassium_ll, vitaminA_ll, vitaminC_ll,calcium_ll, iron_ll, vitaminD_ll,vitaminB6_ll,sodium_ll;
	private LinearLayout vitaminB12_ll, choline_ll, magnesium_ll,caroteneBeta_ll,vitaminK_ll,vitaminE_ll,thiamine_ll;
	
	private ArrayList<String> servingUnitArrayList;
	private String servingUnitHeadingStr;

	private RelativeLayout fraction_picker_ll;
	private LinearLayout reportFoodLayout;
	private LinearLayout calLinearLL;
	private String mTipsResponse;
	private TextView tipTextViewData;
	private boolean isFavorite = false;
	private Context mContext;

	private TextView fractionView,decimalView,btnViewTick;
	/**
	 * The list is created when the fragment is constructed, so it is never null, even before
	 * onCreateView runs.
	 */
	private ArrayList<String> myDecimalArrayList = new ArrayList<>();
	/**
	 * Both food objects are public and have no initial value, so they stay null until something
	 * assigns them.
	 */
	public NT_FoodBean mTempFoodObj, mFoodObj;
	private boolean isNumServingChange;
	private int servingsPositionSelected = 50;
	private boolean isServingsOldAvail = false;

	/**
	 * Since the field is final and created on construction, the reference never changes and is
	 * never null; only its contents can change.
	 */
	private final ArrayList<CustomizedMeal> mealSectionList=new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> EditFoodDetailFragment IS OPENED");
		// Passing false for attachToRoot leaves adding the view to the fragment framework, which
		// attaches whatever onCreateView returns. Passing container still lets the root's layout
		// parameters be resolved against the parent.
		View view = inflater.inflate(R.layout.food_detail_new, container, false);
		// initializeGUI receives the inflated view before it is returned, so anything it looks up
		// or sets up is done on a view that has not yet been attached to the window.
		initializeGUI(view);
		// The self reference is set only after initializeGUI returns. During the first
		// initializeGUI call, code that reads mEditFoodDetailFragment therefore sees null, and
		// moving this line would change that.
		mEditFoodDetailFragment = this;
		return view;
	}

    /**
     * Must run after the layout is inflated, because every view is found through vie. The steps
     * run in order: bind views, register listeners, read the arguments, set the name and tips, and
     * call initializeValues last, so the food and listeners exist before values are shown.
     * mFoodObj is read after the arguments block with no null check, so callers must pass a
     * non-null food under "foodList".
     */
    private void initializeGUI(View vie) {
        // mContext is assigned inline from the hosting activity here, before anything reads it.
        // The keyboard adapter, the tips cache lookup, the connectivity check and the dialog all
        // use it later.
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext = getActivity());
        myFoodServingsArray = new ArrayList<FoodServingBean>();
        allServingOptions = new ArrayList<String>();
        // Lookups go by layout id, and each field is the view with that id in vie; a missing id
        // leaves the field null, and the listener calls below would then fail.
        foodDetailFullLayout = vie.findViewById(R.id.foodDetailFullLayout);
        pickerLLbackground = vie.findViewById(R.id.pickerLLbackground);
        reportFoodLayout = vie.findViewById(R.id.reportFoodLayout);
        txtViewTimeStamp = vie.findViewById(R.id.txtViewTimeStamp);
        txtViewH1 = vie.findViewById(R.id.txtViewFoodName);
        txtViewNumOfServing = vie.findViewById(R.id.txtViewServeNum);
        rLayoutServingNumber = vie.findViewById(R.id.rLayoutServingNumber);
        rLayoutServingSize =  vie.findViewById(R.id.rLayoutServingSize);
        txtViewServingSize = vie.findViewById(R.id.txtViewServeSize);
        btnViewTick =  vie.findViewById(R.id.txtViewSubmitBtn);

        calLinearLL =  vie.findViewById(R.id.calLinearLL);
        txtViewTotalfat =   vie.findViewById(R.id.txtViewFatQuantity);
        txtViewSaturated =  vie.findViewById(R.id.txtViewSaturatedQuantity);
        txtViewPolyunSaturated =  vie.findViewById(R.id.txtViewPolyUnsatQuantity);
        txtViewMonounSaturated =  vie.findViewById(R.id.txtViewMonoUnsatQuantity);
        txtViewTrans =  vie.findViewById(R.id.txtViewTransQuantity);
        txtViewCholesterol =  vie.findViewById(R.id.txtViewCholesterolQuantity);
        txtViewSodium =  vie.findViewById(R.id.txtViewSodiumQuantity);
        txtViewProtein =  vie.findViewById(R.id.txtViewProteinQuantity);
        txtViewCalcium =  vie.findViewById(R.id.txtViewCalciumQuantity);
        txtViewCarbohydrates =  vie.findViewById(R.id.txtViewCarbohydratesQuantity);
        txtViewNutFacts=  vie.findViewById(R.id.txtViewCalories);
        txtViewSugar =  vie.findViewById(R.id.txtViewSugarQuantity);
        txtViewFiber =   vie.findViewById(R.id.txtViewFiberQuantity);
        rLayoutFavorite = vie.findViewById(R.id.rLayoutFavorite);
        imgViewFavorite = vie.findViewById(R.id.imgViewFavorite);

        txtViewGramTotalFat = vie.findViewById(R.id.totalFatGramTextView);
        txtViewGramSaturatedFat = vie.findViewById(R.id.SatGramTextView);
        txtViewGramPolyunSaturated = vie.findViewById(R.id.polySatGramTextView);
        txtViewGramMonounSaturated = vie.findViewById(R.id.monoSatGramTextView);
        txtViewGramCholesterol = vie.findViewById(R.id.cholesGramTextView);
        txtViewGramTrans = vie.findViewById(R.id.transGramTextView);
        txtViewGramSugar = vie.findViewById(R.id.sugarGramTextView);
        txtViewGramFiber = vie.findViewById(R.id.fiberGramTextView);
        txtViewGramSodium = vie.findViewById(R.id.sodiumGramTextView);
        txtViewGramProtein = vie.findViewById(R.id.proteinGramTextView);
        txtViewGramCarbs = vie.findViewById(R.id.carbsGramTextView);
        txtViewGramCalcium = vie.findViewById(R.id.calciumGramTextView);
        txtViewGramIron = vie.findViewById(R.id.ironGramTextView);
        txtViewGramFolicAcid = vie.findViewById(R.id.folicAcidGramTextView);
        txtViewGramVitaminA = vie.findViewById(R.id.vitaminAGramTextView);
        txtViewGramVitaminC = vie.findViewById(R.id.vitaminCGramTextView);
        txtViewGramVitaminD = vie.findViewById(R.id.vitaminDGramTextView);
        txtViewGramVitaminE = vie.findViewById(R.id.vitaminEGramTextView);
        txtViewGramVitaminK = vie.findViewById(R.id.vitaminKGramTextView);
        txtViewGramThiamine = vie.findViewById(R.id.thiamineGramTextView);
        txtViewGramRiboflavin = vie.findViewById(R.id.riboflavinGramTextView);
        txtViewGramNiacin = vie.findViewById(R.id.niacinGramTextView);
        txtViewGramCholine = vie.findViewById(R.id.cholineGramTextView);
        txtViewGramPantothenicAcid = vie.findViewById(R.id.pantothenicAcidGramTextView);
        txtViewGramVitaminB6 = vie.findViewById(R.id.vitaminB6GramTextView);
        txtViewGramFolateB9 = vie.findViewById(R.id.folateB9GramTextView);
        txtViewGramVitaminB12 = vie.findViewById(R.id.vitaminB12GramTextView);
        txtViewGramRetinol = vie.findViewById(R.id.retinolGramTextView);
        txtViewGramPhosphorus = vie.findViewById(R.id.phosphorusGramTextView);
        txtViewGramMagnesium = vie.findViewById(R.id.magnesiumGramTextView);
        txtViewGramZinc = vie.findViewById(R.id.zincGramTextView);
        txtViewGramCopper = vie.findViewById(R.id.copperGramTextView);
        txtViewGramManganese = vie.findViewById(R.id.manganeseGramTextView);
        txtViewGramSelenium = vie.findViewById(R.id.seleniumGramTextView);
        txtViewGramPotassium = vie.findViewById(R.id.potassiumGramTextView);
        txtViewGramCaroteneBeta = vie.findViewById(R.id.caroteneBetaGramTextView);
        txtViewGramAddedSugar = vie.findViewById(R.id.addedSugarGramTextView);
        txtViewGramSugarAlcohols = vie.findViewById(R.id.sugarAlcoholsGramTextView);
        txtViewGramNetCarbs = vie.findViewById(R.id.netCarbsGramTextView);

        txtViewIron = vie.findViewById(R.id.txtViewIronQuantity);
        txtViewFolicAcid = vie.findViewById(R.id.txtViewFolicAcidQuantity);
        txtViewVitaminA = vie.findViewById(R.id.txtViewVitaminAQuantity);
        txtViewVitaminC = vie.findViewById(R.id.txtViewVitaminCQuantity);
        txtViewVitaminD = vie.findViewById(R.id.txtViewVitaminDQuantity);
        txtViewVitaminE = vie.findViewById(R.id.txtViewVitaminEQuantity);
        txtViewVitaminK = vie.findViewById(R.id.txtViewVitaminKQuantity);
        txtViewThiamine = vie.findViewById(R.id.txtViewThiamineQuantity);
        txtViewRiboflavin = vie.findViewById(R.id.txtViewRiboflavinQuantity);
        txtViewNiacin = vie.findViewById(R.id.txtViewNiacinQuantity);
        txtViewCholine = vie.findViewById(R.id.txtViewCholineQuantity);
        txtViewPantothenicAcid = vie.findViewById(R.id.txtViewPantothenicAcidQuantity);
        txtViewVitaminB6 = vie.findViewById(R.id.txtViewVitaminB6Quantity);
        txtViewFolateB9 = vie.findViewById(R.id.txtViewFolateB9Quantity);
        txtViewVitaminB12 = vie.findViewById(R.id.txtViewVitaminB12Quantity);
        txtViewRetinol = vie.findViewById(R.id.txtViewRetinolQuantity);
        txtViewPhosphorus = vie.findViewById(R.id.txtViewPhosphorusQuantity);
        txtViewMagnesium = vie.findViewById(R.id.txtViewMagnesiumQuantity);
        txtViewZinc = vie.findViewById(R.id.txtViewZincQuantity);
        txtViewCopper = vie.findViewById(R.id.txtViewCopperQuantity);
        txtViewManganese = vie.findViewById(R.id.txtViewManganeseQuantity);
        txtViewSelenium = vie.findViewById(R.id.txtViewSeleniumQuantity);
        txtViewPotassium = vie.findViewById(R.id.txtViewPotassiumQuantity);
        txtViewCaroteneBeta = vie.findViewById(R.id.txtViewCaroteneBetaQuantity);
        txtViewAddedSugar = vie.findViewById(R.id.txtViewAddedSugarQuantity);
        txtViewSugarAlcohols = vie.findViewById(R.id.txtViewSugarAlcoholsQuantity);
        txtViewNetCarbs = vie.findViewById(R.id.txtViewNetCarbsQuantity);

        // Wheel used to pick the serving unit; its selections reach this fragment's
        // onItemSelected.
        servingUnitWheel= vie.findViewById(R.id.main_wheel_center);
        pickerLayoutForServingsChange=  vie.findViewById(R.id.pickerLayoutForServingsChange);
        imgViewCopyFoodTick = vie.findViewById(R.id.imgViewCopyFoodTick);
        imgViewCopyFoodCrossBtn = vie.findViewById(R.id.imgViewCopyFoodCrossBtn);

        pickerLayoutForNumberOfServings= vie.findViewById(R.id.pickerLayoutForNumberOfServings);

        // Whole-number and fraction wheels that together pick the number of servings.
        NumberServingWheel=vie.findViewById(R.id.main_wheel_left_number);
        FractionServingWheel = vie.findViewById(R.id.main_wheel_center_fractions);

        // Progress rings for fiber, carbs and protein, each paired with the percentage text views
        // bound just below.
        fiberProgressBar = vie.findViewById(R.id.FiberProgress);
        CarbsProgressBar = vie.findViewById(R.id.CarbsProgress);
        ProteinProgressBar = vie.findViewById(R.id.proteinProgress);

        txtViewProteinPer = vie.findViewById(R.id.txtViewProteinPer);
        txtViewFiberPer = vie.findViewById(R.id.txtViewFiberPer);
        txtViewCarbsPer = vie.findViewById(R.id.txtViewCarbsPer);

        tipTextViewData = vie.findViewById(R.id.tipTextViewData);

        // Views for the two ways of entering servings: a fraction picker or the decimal keyboard
        // grid, with fractionView and decimalView switching between them through onClick.
        fraction_picker_ll =  vie.findViewById(R.id.fraction_picker_ll);
        decimal_keyboard_ll = vie.findViewById(R.id.decimal_keyboard_ll);
        fractionView= vie.findViewById(R.id.fractionView);
        decimalView=vie.findViewById(R.id.decimalView);
        gridViewKeyboard=vie.findViewById(R.id.gridViewKeyboard);
        imgViewServingsTick =  vie.findViewById(R.id.imgViewServingsTick);
        imgViewServingsCrossBtn =   vie.findViewById(R.id.imgViewServingsCrossBtn);
        arrowRightServingsImageView =  vie.findViewById(R.id.arrowRightServingsImageView);

        // Whole-row containers for each nutrient; they are registered for clicks further down,
        // separately from the quantity fields inside them.
        protein_ll = vie.findViewById(R.id.rLayoutProtein);
        carbs_ll =  vie.findViewById(R.id.rLayoutCarbohydrates);
        sugar_ll =  vie.findViewById(R.id.rLayoutSugar);
        fiber_ll =  vie.findViewById(R.id.rLayoutFiber);
        fat_ll =  vie.findViewById(R.id.rLayoutTotalFat);
        satFat_ll =  vie.findViewById(R.id.rLayoutSaturated);
        polyFat_ll =   vie.findViewById(R.id.rLayoutPolyunsaturated);
        mono_ll =  vie.findViewById(R.id.rLayoutMonosaturated);
        transFat_ll =  vie.findViewById(R.id.rLayoutTrans);
        choles_ll =  vie.findViewById(R.id.rLayoutCholesterol);
        sodium_ll =  vie.findViewById(R.id.rLayoutSodium);
        calcium_ll =   vie.findViewById(R.id.rLayoutCalcium);
        iron_ll =   vie.findViewById(R.id.rLayoutIron);
        folicAcid_ll =  vie.findViewById(R.id.rLayoutFolicAcid);
        vitaminA_ll =  vie.findViewById(R.id.rLayoutVitaminA);
        vitaminC_ll =  vie.findViewById(R.id.rLayoutVitaminC);
        vitaminD_ll =  vie.findViewById(R.id.rLayoutVitaminD);
        vitaminE_ll =  vie.findViewById(R.id.rLayoutVitaminE);
        vitaminK_ll =   vie.findViewById(R.id.rLayoutVitaminK);
        thiamine_ll =   vie.findViewById(R.id.rLayoutThiamine);
        riboflavin_ll =  vie.findViewById(R.id.rLayoutRiboflavin);
        niacin_ll =  vie.findViewById(R.id.rLayoutNiacin);
        choline_ll =  vie.findViewById(R.id.rLayoutCholine);
        pantothenicAcid_ll =  vie.findViewById(R.id.rLayoutPantothenicAcid);
        vitaminB6_ll =   vie.findViewById(R.id.rLayoutVitaminB6);
        folateB9_ll =  vie.findViewById(R.id.rLayoutFolateB9);
        vitaminB12_ll =  vie.findViewById(R.id.rLayoutVitaminB12);
        retinol_ll =  vie.findViewById(R.id.rLayoutRetinol);
        phosphorus_ll = vie.findViewById(R.id.rLayoutPhosphorus);
        magnesium_ll =  vie.findViewById(R.id.rLayoutMagnesium);
        zinc_ll =  vie.findViewById(R.id.rLayoutZinc);
        copper_ll =   vie.findViewById(R.id.rLayoutCopper);
        manganese_ll = vie.findViewById(R.id.rLayoutManganese);
        selenium_ll =   vie.findViewById(R.id.rLayoutSelenium);
        potassium_ll = vie.findViewById(R.id.rLayoutPotassium);
        caroteneBeta_ll =  vie.findViewById(R.id.rLayoutCaroteneBeta);
        addedSugar_ll =   vie.findViewById(R.id.rLayoutAddedSugar);
        sugarAlcohols_ll =  vie.findViewById(R.id.rLayoutSugarAlcohols);
        netCarbs_ll =   vie.findViewById(R.id.rLayoutNetCarbs);

        // The food name is shown read-only
        txtViewH1.setFocusable(false);
        txtViewH1.setClickable(false);
        // Key labels in grid order: positions 0 to 8 are digits 1 to 9, position 9 is ".",
        // position 10 is "0", and position 11 is "clear". The keyboard click handler depends on
        // "clear" being at index 11.
        final String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "clear"};
        // Creating Grid of Custom Grid
        CustomGrid adapter = new CustomGrid(mContext, numbers);
        // The grid shows the twelve keys through CustomGrid, built with mContext, which must
        // already be set.
        gridViewKeyboard.setAdapter(adapter);
        // Every editable nutrient quantity shares this fragment as its focus listener, so
        // onFocusChange receives each of these views in turn.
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

        // Both serving rows report to onClick, which decides from the view which picker or input
        // to act on.
        rLayoutServingNumber.setOnClickListener(this);
        rLayoutServingSize.setOnClickListener(this);

        // Submit, favorite, picker tick and cross buttons, and the fraction and decimal toggles
        // all go to the same onClick.
        btnViewTick.setOnClickListener(this);
        rLayoutFavorite.setOnClickListener(this);
        imgViewCopyFoodTick.setOnClickListener(this);
        imgViewCopyFoodCrossBtn.setOnClickListener(this);
        // All three wheels share one selection callback, so onItemSelected must check which picker
        // fired.
        servingUnitWheel.setOnItemSelectedListener(this);
        NumberServingWheel.setOnItemSelectedListener(this);
        FractionServingWheel.setOnItemSelectedListener(this);
        imgViewServingsTick.setOnClickListener(this);
        imgViewServingsCrossBtn.setOnClickListener(this);
        fractionView.setOnClickListener(this);
        decimalView.setOnClickListener(this);

        // Each nutrient row is clickable as a whole, in addition to focus on the quantity field
        // inside it.
        calLinearLL.setOnClickListener(this);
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

        // The timestamp and the report-food row also route their clicks to this fragment.
        txtViewTimeStamp.setOnClickListener(this);
        reportFoodLayout.setOnClickListener(this);

        // Without arguments, the whole food setup is skipped and mFoodObj keeps whatever value it
        // already had.
        if (getArguments() != null) {

            // The food travels as a Serializable under the "foodList" key; a wrong type here would
            // fail with a cast exception.
            mFoodObj = (NT_FoodBean) getArguments().getSerializable("foodList");
            if (mFoodObj != null) {

                // SerializationUtils.clone round-trips the object through Java serialization, so
                // mTempFoodObj shares no mutable fields with mFoodObj.
                mTempFoodObj = SerializationUtils.clone(mFoodObj);

                // The id prefix picks the lookup. COMMON and SMART foods look up servings by item
                // name. BRANDED and BARCODE foods search by the id part after the first
                // underscore. Any other prefix starts no lookup here.
                String item_id = mFoodObj.getItem_id();

                if (item_id.startsWith("COMMON")) {
                    FoodServingsAsyncTask(mFoodObj.getItem_name());
                } else if (item_id.startsWith("BRANDED") || item_id.startsWith("BARCODE")) {
                    // split("_")[1] requires at least one underscore; for example "BRANDED_abc"
                    // searches "abc" with the barcode flag false, and "BARCODE_abc" searches "abc"
                    // with the flag true.
                    SearchAsyncTask(item_id.split("_")[1], item_id.startsWith("BARCODE"));
                } else if (item_id.startsWith("SMART")) {
                    FoodServingsAsyncTask(mFoodObj.getItem_name());
                }

                try {
                    // The food's total item count becomes the conversion counter; for example
                    // "2.5" gives 2.5. StrCalories is cleared on success as well as on fallback.
                    CONVERSION_COUNTER = Float.parseFloat((mFoodObj != null) ? mFoodObj.getNf_totalItem() : null);
                    StrCalories = "";

                } catch (Exception e) {
                    // A non-numeric total such as "abc" throws NumberFormatException and falls
                    // back to a counter of 1 with cleared calories.
                    if (e instanceof NumberFormatException) {
                        CONVERSION_COUNTER = 1;
                        StrCalories = "";
                    }
                }

                // The favorite match uses both item name and brand name. The icon is selected and
                // isFavorite set only when a match is found; nothing here clears them.
                if (mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(), mFoodObj.getBrand_name())) {
                    imgViewFavorite.setSelected(true);
                    isFavorite = true;
                }
                // Only the presence of the "quick_add_vitamin" key matters, not its value; when
                // present, the timestamp and favorite controls are hidden.
                if (getArguments().containsKey("quick_add_vitamin")){
                    txtViewTimeStamp.setVisibility(View.GONE);
                    rLayoutFavorite.setVisibility(View.GONE);
                }

            }
        }

        // Builds the number of servings from key taps: each tap changes myDecimalArrayList and
        // then rewrites txtViewNumOfServing from the whole list.
        gridViewKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The last key ("clear") removes the most recent digit
                if (position == 11) {

                    // Clear drops only the last entry; on an empty list it does nothing, and the
                    // field is rewritten as empty text.
                    if (myDecimalArrayList.size() > 0) {
                        myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
                    }

                    // The text is rebuilt from all remaining entries, so after tapping 1, 2 and
                    // clear the field shows "1".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        stringBuilder.append(myDecimalArrayList.get(i));
                    }

                    txtViewNumOfServing.setText(stringBuilder.toString());
                } else {

                    // At most five keys are kept; a sixth tap is ignored, but the text is still
                    // rewritten. For example, taps 1, 2, ., 5 give "12.5".
                    if (myDecimalArrayList.size() < 5) {
                        myDecimalArrayList.add(numbers[position]);
                    }


                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++) {
                        stringBuilder.append(myDecimalArrayList.get(i));
                    }
                    txtViewNumOfServing.setText(stringBuilder.toString());
                }

            }
        });

        // getActivity can be null when the fragment is not attached, so the soft input mode is
        // changed only when an activity exists.
        if(getActivity()!=null) {
            // With adjust-resize, the window shrinks when the soft keyboard opens, so the focused
            // nutrient field stays in the visible area.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // A null name, the text "null" or "n/a" in any case, or an empty name is shown as "N/A".
        String strFoodName = mFoodObj.getItem_name();
        if (strFoodName == null || strFoodName.equalsIgnoreCase("null") || strFoodName.equalsIgnoreCase("n/a") || strFoodName.equalsIgnoreCase("")) {

            strFoodName = "N/A";
        }

        String item_id = mFoodObj.getItem_id();
        // For a name with a hyphen whose id contains none of ITD, RECIPE, COMMON or BRANDED, only
        // the text before the first hyphen is shown.
        if (strFoodName.contains("-") && (!item_id.contains("ITD") && !item_id.contains("RECIPE") && !item_id.contains("COMMON") && !item_id.contains("COMMON") && !item_id.contains("BRANDED"))) {

            String[] separated = strFoodName.split("-");
            // For example "apple - raw" splits to "apple " and shows as "Apple ";
            // StringUtils.capitalize uppercases only the first character and keeps trailing
            // spaces.
            txtViewH1.setText(StringUtils.capitalize(separated[0]));
        } else {
            txtViewH1.setText(StringUtils.capitalize(strFoodName));
        }

        // Tips come from the local cache first, so the screen can show them before, or without,
        // any network request.
        mTipsResponse = CacheUtils.getTipsData(mContext);

        // Cached tips are parsed only when the cache is not empty.
        if (!mTipsResponse.equalsIgnoreCase("")) {

            getTipsModelParse(mTipsResponse);

        }

        // Runs after the counter, favorite state, name and cached tips are set, so
        // initializeValues sees all of them.
        initializeValues();

        // A fresh tips request is sent only when connectivity is available, whether or not cached
        // tips were already parsed.
        if (AppUtility.isConnectivityAvailable(mContext)) {

            sendTipsRequestToServer();

        } else {
            // Offline with cached tips stays silent; the connection dialog appears only when the
            // cache held nothing to show.
            if (mTipsResponse.equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }
        }



    }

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

    /**
     * Converts every nutrient in two passes. The first pass parses each value from mTempFoodObj
     * and sets a flag only when the text is non-empty and checkValueOtherThanFloat returns false.
     * The second pass multiplies each flagged value by the scale factor and stores it in mFoodObj.
     * A nutrient whose base text is empty or rejected keeps whatever mFoodObj already holds. Any
     * exception ends the conversion, but the quantity reset and initializeValues still run.
     */
    private void convertValuesAsPerServingChoose() {
        // The single try covers all parsing, list access and writing. A failure in the write pass
        // leaves the earlier nutrients converted and the later ones unchanged.
        try {
            String calories = mTempFoodObj.getNf_calories();
            boolean caloriesBool = false;
            float tempCalories = 0;
            // TextUtils.isEmpty treats null and "" alike, so a missing value is skipped without
            // being parsed. The same test guards each nutrient below.
            if(!(TextUtils.isEmpty(calories)) && !checkValueOtherThanFloat(calories)){
                tempCalories = Float.parseFloat(calories);
                tempCalories =  (tempCalories / 1);
                caloriesBool = true;
            }
            String total_fat = mTempFoodObj.getNf_total_fat();
            boolean totalFatBool = false;
            float tempTotalFat = 0;
            if(!(TextUtils.isEmpty(total_fat)) && !checkValueOtherThanFloat(total_fat)){
                tempTotalFat = Float.parseFloat(total_fat);
                tempTotalFat =  (tempTotalFat / 1);
                totalFatBool = true;
            }
            String saturated_fat = mTempFoodObj.getNf_saturated_fat();
            boolean saturatedFatBool = false;
            float tempSaturatedFat = 0;
            if(!(TextUtils.isEmpty(saturated_fat)) && !checkValueOtherThanFloat(saturated_fat)){
                tempSaturatedFat = Float.parseFloat(saturated_fat);
                tempSaturatedFat =  (tempSaturatedFat / 1);
                saturatedFatBool = true;
            }
            String polyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            boolean polyunsaturatedFatBool = false;
            float tempPolyunsaturatedFat = 0;
            if(!(TextUtils.isEmpty(polyunsaturated_fat)) && !checkValueOtherThanFloat(polyunsaturated_fat)){
                tempPolyunsaturatedFat = Float.parseFloat(polyunsaturated_fat);
                tempPolyunsaturatedFat =  (tempPolyunsaturatedFat / 1);
                polyunsaturatedFatBool = true;
            }
            String monounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            boolean monounsaturatedFatBool = false;
            float tempMonounsaturatedFat = 0;
            if(!(TextUtils.isEmpty(monounsaturated_fat)) && !checkValueOtherThanFloat(monounsaturated_fat)){
                tempMonounsaturatedFat = Float.parseFloat(monounsaturated_fat);
                tempMonounsaturatedFat =  (tempMonounsaturatedFat / 1);
                monounsaturatedFatBool = true;
            }
            String trans_fatty_acid = mTempFoodObj.getNf_trans_fatty_acid();
            boolean transFattyAcidBool = false;
            float tempTransFattyAcid = 0;
            if(!(TextUtils.isEmpty(trans_fatty_acid)) && !checkValueOtherThanFloat(trans_fatty_acid)){
                tempTransFattyAcid = Float.parseFloat(trans_fatty_acid);
                tempTransFattyAcid =  (tempTransFattyAcid / 1);
                transFattyAcidBool = true;
            }
            String cholesterol = mTempFoodObj.getNf_cholesterol();
            boolean cholesterolBool = false;
            float tempCholesterol = 0;
            if(!(TextUtils.isEmpty(cholesterol)) && !checkValueOtherThanFloat(cholesterol)){
                tempCholesterol = Float.parseFloat(cholesterol);
                tempCholesterol =  (tempCholesterol / 1);
                cholesterolBool = true;
            }
            String sodium = mTempFoodObj.getNf_sodium();
            boolean sodiumBool = false;
            float tempSodium = 0;
            if(!(TextUtils.isEmpty(sodium)) && !checkValueOtherThanFloat(sodium)){
                tempSodium = Float.parseFloat(sodium);
                tempSodium =  (tempSodium / 1);
                sodiumBool = true;
            }
            String protein = mTempFoodObj.getNf_protein();
            boolean proteinBool = false;
            float tempProtein = 0;
            if(!(TextUtils.isEmpty(protein)) && !checkValueOtherThanFloat(protein)){
                tempProtein = Float.parseFloat(protein);
                tempProtein =  (tempProtein / 1);
                proteinBool = true;
            }
            String nf_calcium = mTempFoodObj.getNf_calcium();
            boolean calciumBool = false;
            float tempCalcium = 0;
            if(!(TextUtils.isEmpty(nf_calcium)) && !checkValueOtherThanFloat(nf_calcium)){
                tempCalcium = Float.parseFloat(nf_calcium);
                tempCalcium =  (tempCalcium / 1);
                calciumBool = true;
            }
            String potassium = mTempFoodObj.getNf_potassium();
            boolean potassiumBool = false;
            float tempPotassium = 0;
            if(!(TextUtils.isEmpty(potassium)) && !checkValueOtherThanFloat(potassium)){
                tempPotassium = Float.parseFloat(potassium);
                tempPotassium =  (tempPotassium / 1);
                potassiumBool = true;
            }
            String sugar = mTempFoodObj.getNf_sugar_added();
            boolean sugarBool = false;
            float tempSugar = 0;
            if(!(TextUtils.isEmpty(sugar)) && !checkValueOtherThanFloat(sugar)){
                tempSugar = Float.parseFloat(sugar);
                tempSugar =  (tempSugar / 1);
                sugarBool = true;
            }
            // Sugar alcohol feeds both its own field and the net-carb subtraction below.
            String alcohol = mTempFoodObj.getNf_sugar_alcohol();
            boolean alcoholBool = false;
            float tempAlcohol = 0;
            if(!(TextUtils.isEmpty(alcohol)) && !checkValueOtherThanFloat(alcohol)){
                tempAlcohol = Float.parseFloat(alcohol);
                tempAlcohol =  (tempAlcohol / 1);
                alcoholBool = true;
            }
            // These three inputs for net carbs are normalised separately from the per-nutrient
            // reads. An empty or rejected value becomes "0", so one missing input does not prevent
            // net carbs from being computed.
            String total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            String nf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            String nf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol();
            if(TextUtils.isEmpty(total_carbohydrate) || checkValueOtherThanFloat(total_carbohydrate)){
                total_carbohydrate = "0";
            }else{
                total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            }
            if(TextUtils.isEmpty(nf_dietary_fiber) || checkValueOtherThanFloat(nf_dietary_fiber)){
                nf_dietary_fiber = "0";
            }else{
                nf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            }
            if(TextUtils.isEmpty(nf_sugar_alcohol) || checkValueOtherThanFloat(nf_sugar_alcohol)){
                nf_sugar_alcohol = "0";
            }else{
                nf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol();
            }

            // Net carbs are total carbohydrate minus fibre minus sugar alcohol. For example "30",
            // "5" and "2" give 30 - 5 - 2 = 23.0, stored as "23.0". If all three were empty the
            // result is "0.0".
            String getNetCarbs =  String.valueOf((Float.parseFloat(total_carbohydrate) - Float.parseFloat(nf_dietary_fiber) - Float.parseFloat(nf_sugar_alcohol)));
            boolean carbsBool = false;
            float tempCarbs = 0;
            // The string comes from String.valueOf on a float, so it is never empty; only
            // checkValueOtherThanFloat can clear the flag here.
            if(!(TextUtils.isEmpty(getNetCarbs)) && !checkValueOtherThanFloat(getNetCarbs)){
                tempCarbs = Float.parseFloat(getNetCarbs);
                tempCarbs =  (tempCarbs / 1);
                carbsBool = true;
            }
            String iron = mTempFoodObj.getNf_iron();
            boolean ironBool = false;
            float tempIron = 0;
            if(!(TextUtils.isEmpty(iron)) && !checkValueOtherThanFloat(iron)){
                tempIron = Float.parseFloat(iron);
                tempIron =  (tempIron / 1);
                ironBool = true;
            }
            String folic_acid = mTempFoodObj.getNf_folic_acid();
            boolean folicAcidBool = false;
            float tempFolicAcid = 0;
            if(!(TextUtils.isEmpty(folic_acid)) && !checkValueOtherThanFloat(folic_acid)){
                tempFolicAcid = Float.parseFloat(folic_acid);
                tempFolicAcid =  (tempFolicAcid / 1);
                folicAcidBool = true;
            }
            String vitamin_a_rae = mTempFoodObj.getNf_vitamin_a_rae();
            boolean vitaminARaeBool = false;
            float tempVitaminARae = 0;
            if(!(TextUtils.isEmpty(vitamin_a_rae)) && !checkValueOtherThanFloat(vitamin_a_rae)){
                tempVitaminARae = Float.parseFloat(vitamin_a_rae);
                tempVitaminARae =  (tempVitaminARae / 1);
                vitaminARaeBool = true;
            }
            String vitamin_c = mTempFoodObj.getNf_vitamin_c();
            boolean vitaminCBool = false;
            float tempVitaminC = 0;
            if(!(TextUtils.isEmpty(vitamin_c)) && !checkValueOtherThanFloat(vitamin_c)){
                tempVitaminC = Float.parseFloat(vitamin_c);
                tempVitaminC =  (tempVitaminC / 1);
                vitaminCBool = true;
            }
            String vitamin_d_mcg = mTempFoodObj.getNf_vitamin_d_mcg();
            boolean vitaminDMcgBool = false;
            float tempVitaminDMcg = 0;
            if(!(TextUtils.isEmpty(vitamin_d_mcg)) && !checkValueOtherThanFloat(vitamin_d_mcg)){
                tempVitaminDMcg = Float.parseFloat(vitamin_d_mcg);
                tempVitaminDMcg =  (tempVitaminDMcg / 1);
                vitaminDMcgBool = true;
            }
            String vitamin_e = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            boolean vitaminEBool = false;
            float tempVitaminE = 0;
            if(!(TextUtils.isEmpty(vitamin_e)) && !checkValueOtherThanFloat(vitamin_e)){
                tempVitaminE = Float.parseFloat(vitamin_e);
                tempVitaminE =  (tempVitaminE / 1);
                vitaminEBool = true;
            }
            String vitamin_k = mTempFoodObj.getNf_vitamin_k();
            boolean vitaminKBool = false;
            float tempVitaminK = 0;
            if(!(TextUtils.isEmpty(vitamin_k)) && !checkValueOtherThanFloat(vitamin_k)){
                tempVitaminK = Float.parseFloat(vitamin_k);
                tempVitaminK =  (tempVitaminK / 1);
                vitaminKBool = true;
            }
            String thiamin = mTempFoodObj.getNf_thiamin();
            boolean thiamineBool = false;
            float tempThiamine = 0;
            if(!(TextUtils.isEmpty(thiamin)) && !checkValueOtherThanFloat(thiamin)){
                tempThiamine = Float.parseFloat(thiamin);
                tempThiamine =  (tempThiamine / 1);
                thiamineBool = true;
            }
            String riboflavin = mTempFoodObj.getNf_riboflavin();
            boolean riboflavinBool = false;
            float tempRiboflavin = 0;
            if(!(TextUtils.isEmpty(riboflavin)) && !checkValueOtherThanFloat(riboflavin)){
                tempRiboflavin = Float.parseFloat(riboflavin);
                tempRiboflavin =  (tempRiboflavin / 1);
                riboflavinBool = true;
            }
            String niacin = mTempFoodObj.getNf_niacin();
            boolean niacinBool = false;
            float tempNiacin = 0;
            if(!(TextUtils.isEmpty(niacin)) && !checkValueOtherThanFloat(niacin)){
                tempNiacin = Float.parseFloat(niacin);
                tempNiacin =  (tempNiacin / 1);
                niacinBool = true;
            }
            String choline = mTempFoodObj.getNf_choline();
            boolean cholineBool = false;
            float tempCholine = 0;
            if(!(TextUtils.isEmpty(choline)) && !checkValueOtherThanFloat(choline)){
                tempCholine = Float.parseFloat(choline);
                tempCholine =  (tempCholine / 1);
                cholineBool = true;
            }
            String pantothenic = mTempFoodObj.getNf_pantothenic_acid();
            boolean pantothenicBool = false;
            float tempPantothenic = 0;
            if(!(TextUtils.isEmpty(pantothenic)) && !checkValueOtherThanFloat(pantothenic)){
                tempPantothenic = Float.parseFloat(pantothenic);
                tempPantothenic =  (tempPantothenic / 1);
                pantothenicBool = true;
            }
            String nf_vitamin_b6 = mTempFoodObj.getNf_vitamin_b6();
            boolean nfVitaminB6Bool = false;
            float tempNfVitaminB6 = 0;
            if(!(TextUtils.isEmpty(nf_vitamin_b6)) && !checkValueOtherThanFloat(nf_vitamin_b6)){
                tempNfVitaminB6 = Float.parseFloat(nf_vitamin_b6);
                tempNfVitaminB6 =  (tempNfVitaminB6 / 1);
                nfVitaminB6Bool = true;
            }
            String nf_folate_dfe = mTempFoodObj.getNf_folate_dfe();
            boolean nfFolateDfeBool = false;
            float tempNfFolateDfe = 0;
            if(!(TextUtils.isEmpty(nf_folate_dfe)) && !checkValueOtherThanFloat(nf_folate_dfe)){
                tempNfFolateDfe = Float.parseFloat(nf_folate_dfe);
                tempNfFolateDfe =  (tempNfFolateDfe / 1);
                nfFolateDfeBool = true;
            }
            String nf_vitamin_b12 = mTempFoodObj.getNf_vitamin_b12();
            boolean nfVitaminB12Bool = false;
            float tempNfVitaminB12 = 0;
            if(!(TextUtils.isEmpty(nf_vitamin_b12)) && !checkValueOtherThanFloat(nf_vitamin_b12)){
                tempNfVitaminB12 = Float.parseFloat(nf_vitamin_b12);
                tempNfVitaminB12 =  (tempNfVitaminB12 / 1);
                nfVitaminB12Bool = true;
            }
            String nf_retinol = mTempFoodObj.getNf_retinol();
            boolean nfRetinolBool = false;
            float tempNfRetinol = 0;
            if(!(TextUtils.isEmpty(nf_retinol)) && !checkValueOtherThanFloat(nf_retinol)){
                tempNfRetinol = Float.parseFloat(nf_retinol);
                tempNfRetinol =  (tempNfRetinol / 1);
                nfRetinolBool = true;
            }
            String nf_phosphorus = mTempFoodObj.getNf_phosphorus();
            boolean nfPhosphorusBool = false;
            float tempNfPhosphorus = 0;
            if(!(TextUtils.isEmpty(nf_phosphorus)) && !checkValueOtherThanFloat(nf_phosphorus)){
                tempNfPhosphorus = Float.parseFloat(nf_phosphorus);
                tempNfPhosphorus =  (tempNfPhosphorus / 1);
                nfPhosphorusBool = true;
            }
            String nf_magnesium = mTempFoodObj.getNf_magnesium();
            boolean nfMagnesiumBool = false;
            float tempNfMagnesium = 0;
            if(!(TextUtils.isEmpty(nf_magnesium)) && !checkValueOtherThanFloat(nf_magnesium)){
                tempNfMagnesium = Float.parseFloat(nf_magnesium);
                tempNfMagnesium =  (tempNfMagnesium / 1);
                nfMagnesiumBool = true;
            }
            String nf_zinc = mTempFoodObj.getNf_zinc();
            boolean nfZincBool = false;
            float tempNfZinc = 0;
            if(!(TextUtils.isEmpty(nf_zinc)) && !checkValueOtherThanFloat(nf_zinc)){
                tempNfZinc = Float.parseFloat(nf_zinc);
                tempNfZinc =  (tempNfZinc / 1);
                nfZincBool = true;
            }
            String nf_copper = mTempFoodObj.getNf_copper();
            boolean nfCopperBool = false;
            float tempNfCopper = 0;
            if(!(TextUtils.isEmpty(nf_copper)) && !checkValueOtherThanFloat(nf_copper)){
                tempNfCopper = Float.parseFloat(nf_copper);
                tempNfCopper =  (tempNfCopper / 1);
                nfCopperBool = true;
            }
            String nf_manganese = mTempFoodObj.getNf_manganese();
            boolean nfManganeseBool = false;
            float tempNfManganese = 0;
            if(!(TextUtils.isEmpty(nf_manganese)) && !checkValueOtherThanFloat(nf_manganese)){
                tempNfManganese = Float.parseFloat(nf_manganese);
                tempNfManganese =  (tempNfManganese / 1);
                nfManganeseBool = true;
            }
            String nf_selenium = mTempFoodObj.getNf_selenium();
            boolean nfSeleniumBool = false;
            float tempNfSelenium = 0;
            if(!(TextUtils.isEmpty(nf_selenium)) && !checkValueOtherThanFloat(nf_selenium)){
                tempNfSelenium = Float.parseFloat(nf_selenium);
                tempNfSelenium =  (tempNfSelenium / 1);
                nfSeleniumBool = true;
            }
            String nf_carotene_beta = mTempFoodObj.getNf_carotene_beta();
            boolean nfCaroteneBetaBool = false;
            float tempNfCaroteneBeta = 0;
            if(!(TextUtils.isEmpty(nf_carotene_beta)) && !checkValueOtherThanFloat(nf_carotene_beta)){
                tempNfCaroteneBeta = Float.parseFloat(nf_carotene_beta);
                tempNfCaroteneBeta =  (tempNfCaroteneBeta / 1);
                nfCaroteneBetaBool = true;
            }
            // Total carbohydrate is read again instead of reusing total_carbohydrate, which may
            // already have been replaced by "0". With this read, a missing total leaves mFoodObj's
            // value in place instead of overwriting it with zero.
            String nf_total_carbs = mTempFoodObj.getNf_total_carbohydrate();
            boolean nfTotalCarbsBool = false;
            float tempNfTotalCarbs = 0;
            if(!(TextUtils.isEmpty(nf_total_carbs)) && !checkValueOtherThanFloat(nf_total_carbs)){
                tempNfTotalCarbs = Float.parseFloat(nf_total_carbs);
                tempNfTotalCarbs =  (tempNfTotalCarbs / 1);
                nfTotalCarbsBool = true;
            }
            String nf_sugars = mTempFoodObj.getNf_sugars();
            boolean nfSugarsBool = false;
            float tempNfSugars = 0;
            if(!(TextUtils.isEmpty(nf_sugars)) && !checkValueOtherThanFloat(nf_sugars)){
                tempNfSugars = Float.parseFloat(nf_sugars);
                tempNfSugars =  (tempNfSugars / 1);
                nfSugarsBool = true;
            }
            // Fibre is read again for the same reason: the earlier variable may hold a substituted
            // "0".
            String nf_dietary = mTempFoodObj.getNf_dietary_fiber();
            boolean nfDietaryBool = false;
            float tempNfDietary = 0;
            if(!(TextUtils.isEmpty(nf_dietary)) && !checkValueOtherThanFloat(nf_dietary)){
                tempNfDietary = Float.parseFloat(nf_dietary);
                tempNfDietary =  (tempNfDietary / 1);
                nfDietaryBool = true;
            }

            // Stays at 1 when the serving size text is null or not a number. Float.parseFloat
            // throws NullPointerException on null and NumberFormatException on bad text, and the
            // catch below absorbs both.
            float serving_qty = 1;
            try {
                serving_qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e) {
                if (e instanceof NumberFormatException) {
                }
            }
            // Number of items the base values cover; it stays 1 unless a parse from nf_totalItem
            // succeeds in the non-"COMMON" branch.
            float totalServingQuantity = 1;

            // The value 50 is rewritten to the first position. Because this assigns the field, the
            // change persists after the method returns.
            if (servingsPositionSelected == 50) {
                servingsPositionSelected = 0;
            }

            // Scale factor for the chosen serving; 0 leaves the values unchanged.
            float mCurrentServingQty = 0;

            // Ids that do not start with "COMMON" or "SMART" take their labels from
            // allServingOptions. The others take label, weight and quantity from
            // myFoodServingsArray. A null id throws here, which skips all conversion.
            if (!(mFoodObj.getItem_id().startsWith("COMMON") || mFoodObj.getItem_id().startsWith("SMART"))) {
                try {
                    // If nf_totalItem is missing or not numeric, totalServingQuantity keeps its
                    // default of 1.
                    totalServingQuantity = Float.parseFloat(mTempFoodObj.getNf_totalItem());
                } catch (Exception e) {
                    if (e instanceof NumberFormatException) {
                    }
                }

                // The unit label is stored before the factor is computed. It is therefore updated
                // even when serving_weight_grams is 0 and no nutrient changes. An index outside
                // the list throws into the outer catch.
                mFoodObj.setNf_serving_size_unit(allServingOptions.get(servingsPositionSelected));
                if (serving_weight_grams != 0) {
                    // Position 0 scales by the food's own quantities, and any other position
                    // scales per gram.
                    if (servingsPositionSelected == 0) {
                        if (serving_qty == 1) {
                            // When the serving size is 1, the factor divides out the total item
                            // count. For example, nf_totalItem "4" gives 1 / 4 = 0.25, so 200
                            // calories become 50.0.
                            mCurrentServingQty = 1 / totalServingQuantity;
                        } else {

                            // Otherwise the factor divides out the serving size. For example, a
                            // serving size of 2 gives 0.5, so 12 g of protein become 6.0.
                            mCurrentServingQty = 1 / serving_qty;
                        }
                    } else {
                        // For any other position the values become per gram. For example,
                        // serving_weight_grams 150 gives 1 / 150 ≈ 0.00667, so 300 calories become
                        // about 2.0.
                        mCurrentServingQty = 1 / serving_weight_grams;
                    }
                }
            } else {
                // Index out of range throws into the outer catch before any nutrient is written,
                // though the quantity reset below still runs.
                FoodServingBean mServingBean = myFoodServingsArray.get(servingsPositionSelected);
                mFoodObj.setNf_serving_size_unit(mServingBean.getServingTypeData());
                float serving_weight = mServingBean.getServing_weight();
                float old_serving_qty = mServingBean.getServing_qty();
                if (serving_weight_grams != 0) {
                    // The factor is the chosen serving's weight relative to the reference weight.
                    // For example, 240 / 120 = 2.0.
                    mCurrentServingQty = serving_weight / serving_weight_grams;
                }

                // The factor is then divided by the serving's own quantity, so a quantity of 2
                // turns 2.0 into 1.0. When serving_weight_grams is 0, the factor is still 0 here
                // and stays 0.
                if (old_serving_qty != 0) {
                    mCurrentServingQty = mCurrentServingQty / old_serving_qty;
                }
            }

            // Only nutrients flagged in the first pass are written, each as String.valueOf of the
            // scaled float. Results therefore look like "50.0" or "0.0066666668" and are not
            // rounded.
            if (mCurrentServingQty != 0) {
                if (caloriesBool)
                    mFoodObj.setNf_calories(String.valueOf(tempCalories * mCurrentServingQty));

                if (totalFatBool)
                    mFoodObj.setNf_total_fat(String.valueOf(tempTotalFat * mCurrentServingQty));

                if (saturatedFatBool)
                    mFoodObj.setNf_saturated_fat(String.valueOf(tempSaturatedFat * mCurrentServingQty));

                if (polyunsaturatedFatBool)
                    mFoodObj.setNf_polyunsaturated_fat(String.valueOf(tempPolyunsaturatedFat * mCurrentServingQty));

                if (monounsaturatedFatBool)
                    mFoodObj.setNf_monounsaturated_fat(String.valueOf(tempMonounsaturatedFat * mCurrentServingQty));

                if (transFattyAcidBool)
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(tempTransFattyAcid * mCurrentServingQty));

                if (cholesterolBool)
                    mFoodObj.setNf_cholesterol(String.valueOf(tempCholesterol * mCurrentServingQty));

                if (sodiumBool)
                    mFoodObj.setNf_sodium(String.valueOf(tempSodium * mCurrentServingQty));

                if (proteinBool)
                    mFoodObj.setNf_protein(String.valueOf(tempProtein * mCurrentServingQty));

                // This writes the re-read total carbohydrate, not the value that may have been
                // replaced by "0" for the net-carb sum.
                if (nfTotalCarbsBool)
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(tempNfTotalCarbs * mCurrentServingQty));

                if (nfSugarsBool)
                    mFoodObj.setNf_sugars(String.valueOf(tempNfSugars * mCurrentServingQty));

                if (nfDietaryBool)
                    mFoodObj.setNf_dietary_fiber(String.valueOf(tempNfDietary * mCurrentServingQty));

                if (calciumBool)
                    mFoodObj.setNf_calcium(String.valueOf(tempCalcium * mCurrentServingQty));

                if (potassiumBool)
                    mFoodObj.setNf_potassium(String.valueOf(tempPotassium * mCurrentServingQty));

                if (sugarBool)
                    mFoodObj.setNf_sugar_added(String.valueOf(tempSugar * mCurrentServingQty));

                if (alcoholBool)
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(tempAlcohol * mCurrentServingQty));

                // Net carbs go into their own field, nf_net_carbs. They are scaled by the same
                // factor as the parts they were computed from.
                if (carbsBool)
                    mFoodObj.setNf_net_carbs(String.valueOf(tempCarbs * mCurrentServingQty));

                if (ironBool)
                    mFoodObj.setNf_iron(String.valueOf(tempIron * mCurrentServingQty));

                if (folicAcidBool)
                    mFoodObj.setNf_folic_acid(String.valueOf(tempFolicAcid * mCurrentServingQty));

                if (vitaminARaeBool)
                    mFoodObj.setNf_vitamin_a_rae(String.valueOf(tempVitaminARae * mCurrentServingQty));

                if (vitaminCBool)
                    mFoodObj.setNf_vitamin_c(String.valueOf(tempVitaminC * mCurrentServingQty));

                if (vitaminDMcgBool)
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(tempVitaminDMcg * mCurrentServingQty));

                if (vitaminEBool)
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(tempVitaminE * mCurrentServingQty));

                if (vitaminKBool)
                    mFoodObj.setNf_vitamin_k(String.valueOf(tempVitaminK * mCurrentServingQty));

                if (thiamineBool)
                    mFoodObj.setNf_thiamin(String.valueOf(tempThiamine * mCurrentServingQty));

                if (riboflavinBool)
                    mFoodObj.setNf_riboflavin(String.valueOf(tempRiboflavin * mCurrentServingQty));

                if (niacinBool)
                    mFoodObj.setNf_niacin(String.valueOf(tempNiacin * mCurrentServingQty));

                if (cholineBool)
                    mFoodObj.setNf_choline(String.valueOf(tempCholine * mCurrentServingQty));

                if (pantothenicBool)
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(tempPantothenic * mCurrentServingQty));

                if (nfVitaminB6Bool)
                    mFoodObj.setNf_vitamin_b6(String.valueOf(tempNfVitaminB6 * mCurrentServingQty));

                if (nfFolateDfeBool)
                    mFoodObj.setNf_folate_dfe(String.valueOf(tempNfFolateDfe * mCurrentServingQty));

                if (nfVitaminB12Bool)
                    mFoodObj.setNf_vitamin_b12(String.valueOf(tempNfVitaminB12 * mCurrentServingQty));

                if (nfRetinolBool)
                    mFoodObj.setNf_retinol(String.valueOf(tempNfRetinol * mCurrentServingQty));

                if (nfPhosphorusBool)
                    mFoodObj.setNf_phosphorus(String.valueOf(tempNfPhosphorus * mCurrentServingQty));

                if (nfMagnesiumBool)
                    mFoodObj.setNf_magnesium(String.valueOf(tempNfMagnesium * mCurrentServingQty));

                if (nfZincBool)
                    mFoodObj.setNf_zinc(String.valueOf(tempNfZinc * mCurrentServingQty));

                if (nfCopperBool)
                    mFoodObj.setNf_copper(String.valueOf(tempNfCopper * mCurrentServingQty));

                if (nfManganeseBool)
                    mFoodObj.setNf_manganese(String.valueOf(tempNfManganese * mCurrentServingQty));

                if (nfSeleniumBool)
                    mFoodObj.setNf_selenium(String.valueOf(tempNfSelenium * mCurrentServingQty));

                if (nfCaroteneBetaBool)
                    mFoodObj.setNf_carotene_beta(String.valueOf(tempNfCaroteneBeta * mCurrentServingQty));
            }
        } catch (Exception ex) {
            // The exception is only printed. Nothing is rolled back, so mFoodObj may hold a mix of
            // converted and unconverted values.
            ex.printStackTrace();
        }

        // These resets run after the try, so they happen even when the conversion failed. mFoodObj
        // always ends with a quantity and item count of "1".
        CONVERSION_COUNTER = 1;
        mFoodObj.setNf_totalItem("1");
        mFoodObj.setNf_serving_size_qty("1");

        // Runs last, after mFoodObj holds the converted values and the reset quantities.
        initializeValues();
    }

	/**
	 * Hides the serving-change picker with the serving_picker_close animation and clears
	 * servingChangePickerVisible. Unlike the number-of-servings close, it leaves scrolling and the
	 * tick button as they are.
	 */
	private void closeServingWheelPicker() {
		// AnimationUtils.loadAnimation needs a Context, so getActivity must be non-null here; call
		// this only while the fragment is attached.
		Animation anim =AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
		pickerLayoutForServingsChange.startAnimation(anim);
		pickerLayoutForServingsChange.setVisibility(View.GONE);
		servingChangePickerVisible = false;
	}

	/**
	 * Besides hiding the picker and its background, re-enables btnViewTick and scrolling of
	 * foodDetailFullLayout, so the screen behaves normally again after the wheel is dismissed.
	 */
	private void closeNumberServingWheelPicker(){
		Animation anim =AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
		pickerLayoutForNumberOfServings.startAnimation(anim);
		pickerLayoutForNumberOfServings.setVisibility(View.GONE);
		NumberServingPickerVisible = false;
		pickerLLbackground.setVisibility(View.GONE);
		btnViewTick.setClickable(true);
		foodDetailFullLayout.setScrollingEnabled(true);
		NumberServingPickerVisible = false;

	}

	/**
	 * Returns Math.round of the value as text, which is a whole number with no decimals: 12.4
	 * gives "12", 12.5 gives "13" and -0.6 gives "-1". Every nutrient figure and the three
	 * percentage labels pass through here.
	 */
	private String roundOneDecimals(float d) {
		return (java.lang.Math.round(d) + "");
	}
	/**
	 * Formats with the DecimalFormat pattern ##.##, which keeps at most two decimals and drops
	 * trailing zeros: 1.5 gives "1.5", 2.0 gives "2" and 0.333 gives "0.33". DecimalFormat uses
	 * the default locale's symbols and HALF_EVEN rounding.
	 */
	private String roundTwoDecimals(float d)
	{
		DecimalFormat twoDForm = new DecimalFormat("##.##");
		String asd = ""+twoDForm.format(d);
		// Locales with a comma decimal separator are normalised to a dot
		if(asd.contains(",")){
			String text1 = asd.replaceAll(",", ".");
			// Whitespace is also turned into a dot, but only on this branch, which runs when a
			// comma was present.
			return text1.replaceAll("\\s+", ".");
		}

		return asd;
	}
	/**
	 * Recomputes every displayed figure from mFoodObj and CONVERSION_COUNTER and writes them to
	 * the views. Each call overwrites all value fields, so the results follow the current
	 * multiplier.
	 */
	private void initializeValues() {

		String productName = "" ;
		// Null, empty, and the literal strings null or n/a in any letter case all become N/A.
		if(mFoodObj.getItem_name()!=null && !mFoodObj.getItem_name().equalsIgnoreCase("null") && !mFoodObj.getItem_name().equalsIgnoreCase("n/a") && !mFoodObj.getItem_name().equalsIgnoreCase("")){
			productName = mFoodObj.getItem_name();
		}else{
			productName = "N/A";
		}
		String number = "";
		// Item ids starting with RECIPE always use 1 as the serving quantity; other items use the
		// food's serving-size quantity.
		if(mFoodObj.getItem_id().startsWith("RECIPE")){
			number = "1";
		}else{
			number = mFoodObj.getNf_serving_size_qty();
		}
		float numberFloat=1;
		try{
			// Empty or rejected quantities fall back to 1.0. If parsing still throws, numberFloat
			// keeps its initial 1 and the exception is only printed.
			if(TextUtils.isEmpty(number)||checkValueOtherThanFloat(number))
				number="1.0";
			numberFloat = Float.parseFloat(number);
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Each nutrient below follows the same steps: empty or rejected values become N/A, and the
		// rest are parsed, multiplied by CONVERSION_COUNTER and rounded to a whole number. For
		// example, 3.4 with a multiplier of 2 gives 6.8 and then "7". If parseFloat throws, the
		// catch leaves the unscaled original string in place.
		String totalFat = mFoodObj.getNf_total_fat();
		if(TextUtils.isEmpty(totalFat)||checkValueOtherThanFloat(totalFat))
			totalFat="N/A";
		else
		{
			try{

				totalFat = roundOneDecimals(Float.parseFloat(totalFat)*CONVERSION_COUNTER);

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String saturatedFat = mFoodObj.getNf_saturated_fat();

		if(TextUtils.isEmpty(saturatedFat)||checkValueOtherThanFloat(saturatedFat))
			saturatedFat="N/A";
		else
		{
			try{

				saturatedFat =roundOneDecimals(Float.parseFloat(saturatedFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String PolyUnsaturatedFat = mFoodObj.getNf_polyunsaturated_fat();
		if(TextUtils.isEmpty(PolyUnsaturatedFat)||checkValueOtherThanFloat(PolyUnsaturatedFat))
			PolyUnsaturatedFat="N/A";
		else
		{
			try{

				PolyUnsaturatedFat = roundOneDecimals(Float.parseFloat(PolyUnsaturatedFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String MonoUnsaturatedFat = mFoodObj.getNf_monounsaturated_fat();
		if(TextUtils.isEmpty(MonoUnsaturatedFat)||checkValueOtherThanFloat(MonoUnsaturatedFat))
			MonoUnsaturatedFat="N/A";
		else
		{
			try{

				MonoUnsaturatedFat = roundOneDecimals(Float.parseFloat(MonoUnsaturatedFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String TransFat = mFoodObj.getNf_trans_fatty_acid();
		if(TextUtils.isEmpty(TransFat)||checkValueOtherThanFloat(TransFat))
			TransFat="N/A";
		else
		{
			try{
				TransFat = roundOneDecimals(Float.parseFloat(TransFat)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Cholesterol = mFoodObj.getNf_cholesterol();
		if(TextUtils.isEmpty(Cholesterol)||checkValueOtherThanFloat(Cholesterol))
			Cholesterol="N/A";
		else
		{
			try{
				Cholesterol = roundOneDecimals(Float.parseFloat(Cholesterol)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Sodium = mFoodObj.getNf_sodium();

		if(TextUtils.isEmpty(Sodium)||checkValueOtherThanFloat(Sodium))
			Sodium="N/A";
		else
		{

			try{
				Sodium = roundOneDecimals(Float.parseFloat(Sodium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Calcium = mFoodObj.getNf_calcium();
		if(TextUtils.isEmpty(Calcium)||checkValueOtherThanFloat(Calcium))
			Calcium="N/A";
		else
		{
			try{
				Calcium = roundOneDecimals(Float.parseFloat(Calcium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Potassium = mFoodObj.getNf_potassium();

		if(TextUtils.isEmpty(Potassium)||checkValueOtherThanFloat(Potassium))
			Potassium="N/A";
		else
		{
			try{
				Potassium=roundOneDecimals(Float.parseFloat(Potassium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String AddedSugar = mFoodObj.getNf_sugar_added();
		if(TextUtils.isEmpty(AddedSugar)||checkValueOtherThanFloat(AddedSugar))
			AddedSugar="N/A";
		else
		{
			try{
				AddedSugar = roundOneDecimals(Float.parseFloat(AddedSugar)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String SugarAlcohol = mFoodObj.getNf_sugar_alcohol();
		if(TextUtils.isEmpty(SugarAlcohol)||checkValueOtherThanFloat(SugarAlcohol))
			SugarAlcohol="N/A";
		else
		{
			try{
				SugarAlcohol = roundOneDecimals(Float.parseFloat(SugarAlcohol)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Net carbs = total carbohydrate - dietary fiber - sugar alcohols (missing values count as 0)
		String Carbos = mFoodObj.getNf_total_carbohydrate();
		String Dietary = mFoodObj.getNf_dietary_fiber();
		String SugarAlcohols = mFoodObj.getNf_sugar_alcohol();

		String Carbs;
		String DietaryFibre;
		String SugarAlcohols1;

		// The three parts are raw, unscaled values; scaling happens once, on their difference.
		if(TextUtils.isEmpty(Carbos)||checkValueOtherThanFloat(Carbos))
			Carbs="0";
		else
			Carbs=mFoodObj.getNf_total_carbohydrate();

		if(TextUtils.isEmpty(Dietary)||checkValueOtherThanFloat(Dietary))
			DietaryFibre="0";
		else
			DietaryFibre=mFoodObj.getNf_dietary_fiber();

		if(TextUtils.isEmpty(SugarAlcohols)||checkValueOtherThanFloat(SugarAlcohols))
			SugarAlcohols1="0";
		else
			SugarAlcohols1=mFoodObj.getNf_sugar_alcohol();

		// Example: 30 g carbs, 5 g fiber and 3 g sugar alcohols give "22.0"; with a multiplier of
		// 1.5 that becomes 33.0 and shows as "33". The difference goes negative when fiber plus
		// sugar alcohols exceed total carbohydrate.
		String NetCarbs=String.valueOf(Float.parseFloat(Carbs)-Float.parseFloat(DietaryFibre)-Float.parseFloat(SugarAlcohols1));

		// String.valueOf of a float is never empty, so only checkValueOtherThanFloat can turn the
		// result into N/A here.
		if(TextUtils.isEmpty(NetCarbs)||checkValueOtherThanFloat(NetCarbs))
			NetCarbs="N/A";
		else
		{
			try{
				NetCarbs = roundOneDecimals(Float.parseFloat(NetCarbs)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}      	}

		String Iron = mFoodObj.getNf_iron();
		if(TextUtils.isEmpty(Iron)||checkValueOtherThanFloat(Iron))
			Iron="N/A";
		else
		{
			try{
				Iron = roundOneDecimals(Float.parseFloat(Iron)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Folate reads getNf_folic_acid and fills txtViewFolicAcid; VitaminB9 further down reads
		// getNf_folate_dfe and fills txtViewFolateB9.
		String Folate  = mFoodObj.getNf_folic_acid();
		if(TextUtils.isEmpty(Folate)||checkValueOtherThanFloat(Folate))
			Folate ="N/A";
		else
		{
			try{
				Folate  = roundOneDecimals(Float.parseFloat(Folate)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


		String VitaminA= mFoodObj.getNf_vitamin_a_rae();
		if(TextUtils.isEmpty(VitaminA)||checkValueOtherThanFloat(VitaminA))
			VitaminA="N/A";
		else
		{
			try{
				VitaminA= roundOneDecimals(Float.parseFloat(VitaminA)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminC= mFoodObj.getNf_vitamin_c();
		if(TextUtils.isEmpty(VitaminC)||checkValueOtherThanFloat(VitaminC))
			VitaminC="N/A";
		else
		{
			try{
				VitaminC= roundOneDecimals(Float.parseFloat(VitaminC)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminD= mFoodObj.getNf_vitamin_d_mcg();
		if(TextUtils.isEmpty(VitaminD)||checkValueOtherThanFloat(VitaminD))
			VitaminD="N/A";
		else
		{
			try{
				VitaminD= roundOneDecimals(Float.parseFloat(VitaminD)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminE= mFoodObj.getNf_vitamin_e_alpha_tocopherol();
		if(TextUtils.isEmpty(VitaminE)||checkValueOtherThanFloat(VitaminE))
			VitaminE="N/A";
		else
		{
			try{
				VitaminE= roundOneDecimals(Float.parseFloat(VitaminE)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminK= mFoodObj.getNf_vitamin_k();
		if(TextUtils.isEmpty(VitaminK)||checkValueOtherThanFloat(VitaminK))
			VitaminK="N/A";
		else
		{
			try{
				VitaminK= roundOneDecimals(Float.parseFloat(VitaminK)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Thiamine= mFoodObj.getNf_thiamin();
		if(TextUtils.isEmpty(Thiamine)||checkValueOtherThanFloat(Thiamine))
			Thiamine="N/A";
		else
		{
			try{
				Thiamine= roundOneDecimals(Float.parseFloat(Thiamine)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Riboflavin= mFoodObj.getNf_riboflavin();
		if(TextUtils.isEmpty(Riboflavin)||checkValueOtherThanFloat(Riboflavin))
			Riboflavin="N/A";

		else
		{
			try{
				Riboflavin= roundOneDecimals(Float.parseFloat(Riboflavin)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Niacin= mFoodObj.getNf_niacin();
		if(TextUtils.isEmpty(Niacin)||checkValueOtherThanFloat(Niacin))
			Niacin="N/A";
		else
		{
			try{
				Niacin= roundOneDecimals(Float.parseFloat(Niacin)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Choline= mFoodObj.getNf_choline();
		if(TextUtils.isEmpty(Choline)||checkValueOtherThanFloat(Choline))
			Choline="N/A";
		else
		{
			try{
				Choline= roundOneDecimals(Float.parseFloat(Choline)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String PantothenicAcid= mFoodObj.getNf_pantothenic_acid();
		if(TextUtils.isEmpty(PantothenicAcid)||checkValueOtherThanFloat(PantothenicAcid))
			PantothenicAcid="N/A";
		else
		{
			try{
				PantothenicAcid= roundOneDecimals(Float.parseFloat(PantothenicAcid)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminB6= mFoodObj.getNf_vitamin_b6();
		if(TextUtils.isEmpty(VitaminB6)||checkValueOtherThanFloat(VitaminB6))
			VitaminB6="N/A";
		else
		{
			try{
				VitaminB6= roundOneDecimals(Float.parseFloat(VitaminB6)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminB9= mFoodObj.getNf_folate_dfe();
		if(TextUtils.isEmpty(VitaminB9)||checkValueOtherThanFloat(VitaminB9))
			VitaminB9="N/A";
		else
		{
			try{
				VitaminB9= roundOneDecimals(Float.parseFloat(VitaminB9)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String VitaminB12= mFoodObj.getNf_vitamin_b12();
		if(TextUtils.isEmpty(VitaminB12)||checkValueOtherThanFloat(VitaminB12))
			VitaminB12="N/A";
		else
		{
			try{
				VitaminB12= roundOneDecimals(Float.parseFloat(VitaminB12)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Retinol= mFoodObj.getNf_retinol();
		if(TextUtils.isEmpty(Retinol)||checkValueOtherThanFloat(Retinol))
			Retinol="N/A";
		else
		{
			try{
				Retinol= roundOneDecimals(Float.parseFloat(Retinol)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String Phosphorus= mFoodObj.getNf_phosphorus();
		if(TextUtils.isEmpty(Phosphorus)||checkValueOtherThanFloat(Phosphorus))
			Phosphorus="N/A";
		else
		{
			try{
				Phosphorus= roundOneDecimals(Float.parseFloat(Phosphorus)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Magnesium= mFoodObj.getNf_magnesium();
		if(TextUtils.isEmpty(Magnesium)||checkValueOtherThanFloat(Magnesium))
			Magnesium="N/A";

		else
		{
			try{
				Magnesium= roundOneDecimals(Float.parseFloat(Magnesium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Zinc= mFoodObj.getNf_zinc();
		if(TextUtils.isEmpty(Zinc)||checkValueOtherThanFloat(Zinc))
			Zinc="N/A";
		else
		{
			try{
				Zinc= roundOneDecimals(Float.parseFloat(Zinc)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Copper= mFoodObj.getNf_copper();
		if(TextUtils.isEmpty(Copper)||checkValueOtherThanFloat(Copper))
			Copper="N/A";
		else
		{
			try{
				Copper= roundOneDecimals(Float.parseFloat(Copper)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Manganese= mFoodObj.getNf_manganese();
		if(TextUtils.isEmpty(Manganese)||checkValueOtherThanFloat(Manganese))
			Manganese="N/A";

		else
		{
			try{
				Manganese= roundOneDecimals(Float.parseFloat(Manganese)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String Selenium= mFoodObj.getNf_selenium();
		if(TextUtils.isEmpty(Selenium)||checkValueOtherThanFloat(Selenium))
			Selenium="N/A";
		else
		{
			try{
				Selenium= roundOneDecimals(Float.parseFloat(Selenium)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		String CaroteneBeta= mFoodObj.getNf_carotene_beta();
		if(TextUtils.isEmpty(CaroteneBeta)||checkValueOtherThanFloat(CaroteneBeta))
			CaroteneBeta="N/A";

		else
		{
			try{
				CaroteneBeta= roundOneDecimals(Float.parseFloat(CaroteneBeta)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


		// Protein, carbohydrates and sugars also keep their scaled float (ProteinPer, CarbsPer,
		// SugarsPer) before rounding, because the progress bars and percentage labels take the
		// unrounded number. Each stays 0 when its value is N/A or cannot be parsed.
		String Protein = mFoodObj.getNf_protein();
		float ProteinPer = 0;
		if(TextUtils.isEmpty(Protein)||checkValueOtherThanFloat(Protein))
			Protein="N/A";

		else
		{
			try{
				ProteinPer = Float.parseFloat(Protein)*CONVERSION_COUNTER;
				Protein = roundOneDecimals(ProteinPer);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		//Carbohydrate

		String Carbohydrates = mFoodObj.getNf_total_carbohydrate();

		// Total carbohydrate is read again here, separately from the net-carbs inputs above, and
		// this time it is scaled.
		float CarbsPer = 0;

		if(TextUtils.isEmpty(Carbohydrates)||checkValueOtherThanFloat(Carbohydrates)){
			Carbohydrates="N/A";
		}
		else
		{

			try{
				CarbsPer = Float.parseFloat(Carbohydrates)*CONVERSION_COUNTER;
				Carbohydrates = roundOneDecimals(CarbsPer);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		//Sugar

		String Sugars = mFoodObj.getNf_sugars();
		float SugarsPer = 0;
		if(TextUtils.isEmpty(Sugars)||checkValueOtherThanFloat(Sugars)){
			Sugars="N/A";}
		else
		{
			try{
				SugarsPer = Float.parseFloat(Sugars)*CONVERSION_COUNTER;
				Sugars = roundOneDecimals(SugarsPer);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// cal keeps the unrounded scaled calorie total, or 0 when calories are unavailable, and is
		// passed unchanged to all three progress bars.
		float cal = 0;
		//Calories
		StrCalories = mFoodObj.getNf_calories();

		if(TextUtils.isEmpty(StrCalories)||checkValueOtherThanFloat(StrCalories))
			StrCalories="N/A";
		else
		{
			try{

				cal = Float.parseFloat(StrCalories)*CONVERSION_COUNTER;
				StrCalories = String.valueOf(java.lang.Math.round(cal));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		//Fiber

		String Fiber = mFoodObj.getNf_dietary_fiber();

		if(TextUtils.isEmpty(Fiber)||checkValueOtherThanFloat(Fiber))
			Fiber="N/A";
		else{
			try{
				Fiber = roundOneDecimals(Float.parseFloat(Fiber)*CONVERSION_COUNTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


		// The label beside the third progress bar is filled from SugarsPer, the same figure that,
		// times 4, drives fiberProgressBar below.
		txtViewFiberPer.setText(roundOneDecimals(SugarsPer));


		txtViewCarbsPer.setText(roundOneDecimals(CarbsPer));

		txtViewProteinPer.setText(roundOneDecimals(ProteinPer));

		float progCalories = cal;
		float carbPercentage = CarbsPer;
		float proteinPercentage = ProteinPer;


		// Grams are multiplied by 4 to express them as calories (4 kcal per gram of carbohydrate
		// or protein) and passed with the scaled calorie total; for example, 25 g carbs in a
		// 200-calorie serving passes 100 and 200.
		setProgressInDifferentColors(progCalories, CarbsProgressBar,carbPercentage*4,"carbs");
		setProgressInDifferentColors(progCalories, ProteinProgressBar,proteinPercentage*4,"protein");
		setProgressInDifferentColors(progCalories, fiberProgressBar,SugarsPer*4,"fiber");

		// From total fat through calcium, the unit label is only cleared on N/A and otherwise left
		// unchanged. From potassium onward, the label is also set to its unit string when a value
		// exists.
		if(totalFat.equalsIgnoreCase("N/A")){
			txtViewGramTotalFat.setText("");

		}
		if(saturatedFat.equalsIgnoreCase("N/A")){
			txtViewGramSaturatedFat.setText("");

		}
		if(PolyUnsaturatedFat.equalsIgnoreCase("N/A")){
			txtViewGramPolyunSaturated.setText("");
		}
		if(MonoUnsaturatedFat.equalsIgnoreCase("N/A")){
			txtViewGramMonounSaturated.setText("");
		}
		if(TransFat.equalsIgnoreCase("N/A")){
			txtViewGramTrans.setText("");
		}
		if(Cholesterol.equalsIgnoreCase("N/A")){
			txtViewGramCholesterol.setText("");
		}
		if(Sodium.equalsIgnoreCase("N/A")){
			txtViewGramSodium.setText("");
		}
		if(Protein.equalsIgnoreCase("N/A")){
			txtViewGramProtein.setText("");
		}
		if(Carbohydrates.equalsIgnoreCase("N/A")){
			txtViewGramCarbs.setText("");
		}
		if(Sugars.equalsIgnoreCase("N/A")){
			txtViewGramSugar.setText("");
		}
		if(Fiber.equalsIgnoreCase("N/A")){
			txtViewGramFiber.setText("");
		}

		if(Calcium.equalsIgnoreCase("N/A")){
			txtViewGramCalcium.setText("");
		}
		if(Potassium.equalsIgnoreCase("N/A")){
			txtViewGramPotassium.setText("");
		}
		else{
			txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(AddedSugar.equalsIgnoreCase("N/A")){
			txtViewGramAddedSugar.setText("");

		}
		else
		{
			txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));

		}

		if(SugarAlcohol.equalsIgnoreCase("N/A")){
			txtViewGramSugarAlcohols.setText("");
		}
		else{
			txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
		}

		if(NetCarbs.equalsIgnoreCase("N/A")){
			txtViewGramNetCarbs.setText("");
		}
		else{
			txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
		}

		if(Iron.equalsIgnoreCase("N/A")){
			txtViewGramIron.setText("");
		}
		else{
			txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Folate.equalsIgnoreCase("N/A")){
			txtViewGramFolicAcid.setText("");
		}
		else{
			txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
		}

		if(VitaminA.equalsIgnoreCase("N/A")){
			txtViewGramVitaminA.setText("");
		}
		else{
			txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
		}

		if(VitaminC.equalsIgnoreCase("N/A")){
			txtViewGramVitaminC.setText("");
		}
		else{
			txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminD.equalsIgnoreCase("N/A")){
			txtViewGramVitaminD.setText("");
		}
		else{
			txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
		}

		if(VitaminE.equalsIgnoreCase("N/A")){
			txtViewGramVitaminE.setText("");
		}
		else{
			txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminK.equalsIgnoreCase("N/A")){
			txtViewGramVitaminK.setText("");
		}
		else{
			txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
		}

		if(Thiamine.equalsIgnoreCase("N/A")){
			txtViewGramThiamine.setText("");
		}
		else{
			txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Riboflavin.equalsIgnoreCase("N/A")){
			txtViewGramRiboflavin.setText("");
		}
		else{
			txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Niacin.equalsIgnoreCase("N/A")){
			txtViewGramNiacin.setText("");
		}
		else{
			txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Choline.equalsIgnoreCase("N/A")){
			txtViewGramCholine.setText("");
		}
		else{
			txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(PantothenicAcid.equalsIgnoreCase("N/A")){
			txtViewGramPantothenicAcid.setText("");
		}
		else{
			txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminB6.equalsIgnoreCase("N/A")){
			txtViewGramVitaminB6.setText("");
		}
		else{
			txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(VitaminB9.equalsIgnoreCase("N/A")){
			txtViewGramFolateB9.setText("");
		}
		else{
			txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
		}

		if(VitaminB12.equalsIgnoreCase("N/A")){
			txtViewGramVitaminB12.setText("");
		}
		else{
			txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
		}

		if(Retinol.equalsIgnoreCase("N/A")){
			txtViewGramRetinol.setText("");
		}
		else{
			txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
		}

		if(Phosphorus.equalsIgnoreCase("N/A")){
			txtViewGramPhosphorus.setText("");
		}
		else{
			txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Manganese.equalsIgnoreCase("N/A")){
			txtViewGramManganese.setText("");
		}
		else{
			txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Magnesium.equalsIgnoreCase("N/A")){
			txtViewGramMagnesium.setText("");
		}
		else{
			txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Zinc.equalsIgnoreCase("N/A")){
			txtViewGramZinc.setText("");
		}
		else{
			txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Copper.equalsIgnoreCase("N/A")){
			txtViewGramCopper.setText("");
		}
		else{
			txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
		}

		if(Selenium.equalsIgnoreCase("N/A")){
			txtViewGramSelenium.setText("");
		}
		else{
			txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
		}

		if(CaroteneBeta.equalsIgnoreCase("N/A")){
			txtViewGramCaroteneBeta.setText("");
		}
		else{
			txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
		}




		// Values are written only after all computation, so each field shows N/A, a whole-number
		// string or, after a parse failure, the original unscaled text.
		txtViewTotalfat.setText(totalFat);
		txtViewSaturated.setText(saturatedFat);
		txtViewMonounSaturated.setText(MonoUnsaturatedFat);
		txtViewPolyunSaturated.setText(PolyUnsaturatedFat);
		txtViewTrans.setText(TransFat);
		txtViewCholesterol.setText(Cholesterol);
		txtViewSodium.setText(Sodium);
		txtViewProtein.setText(Protein);
		txtViewCarbohydrates.setText(Carbohydrates);
		txtViewSugar.setText(Sugars);
		txtViewCalcium.setText(Calcium);
		txtViewPotassium.setText(Potassium);
		txtViewAddedSugar.setText(AddedSugar);
		txtViewSugarAlcohols.setText(SugarAlcohol);
		txtViewNetCarbs.setText(NetCarbs);
		txtViewIron.setText(Iron);
		txtViewFolicAcid.setText(Folate);
		txtViewVitaminA.setText(VitaminA);
		txtViewVitaminC.setText(VitaminC);
		txtViewVitaminD.setText(VitaminD);
		txtViewVitaminE.setText(VitaminE);
		txtViewVitaminK.setText(VitaminK);
		txtViewThiamine.setText(Thiamine);
		txtViewRiboflavin.setText(Riboflavin);
		txtViewNiacin.setText(Niacin);
		txtViewCholine.setText(Choline);
		txtViewPantothenicAcid.setText(PantothenicAcid);
		txtViewVitaminB6.setText(VitaminB6);
		txtViewFolateB9.setText(VitaminB9);
		txtViewVitaminB12.setText(VitaminB12);
		txtViewRetinol.setText(Retinol);
		txtViewPhosphorus.setText(Phosphorus);
		txtViewMagnesium.setText(Magnesium);
		txtViewZinc.setText(Zinc);
		txtViewCopper.setText(Copper);
		txtViewManganese.setText(Manganese);
		txtViewSelenium.setText(Selenium);
		txtViewCaroteneBeta.setText(CaroteneBeta);
		txtViewFiber.setText(Fiber);
		// Calories go into txtViewNutFacts as rounded integer text, or N/A.
		txtViewNutFacts.setText(StrCalories);


		txtViewHeading = productName;
		// A serving quantity of exactly 1, which includes RECIPE items and the 1.0 fallback, shows
		// CONVERSION_COUNTER instead, e.g. 1.5 shows as "1.5". Any other quantity, such as 2.0,
		// shows itself as "2" without the multiplier.
		if(numberFloat == 1 ){
			txtViewNumOfServing.setText(""+roundTwoDecimals(CONVERSION_COUNTER));
		}else{
			txtViewNumOfServing.setText(""+roundTwoDecimals(numberFloat));
		}

		hide_keyboard(getActivity());

		String servingUnit = mFoodObj.getNf_serving_size_unit();
		// Empty units, the string "null" in any case, and "1" all show as N/A in
		// txtViewServingSize.
		if(TextUtils.isEmpty(servingUnit) || servingUnit.equalsIgnoreCase("null") || servingUnit.equalsIgnoreCase("1")){
			servingUnit = "N/A";
		}
		txtViewServingSize.setText(servingUnit);
	}

    /**
     * Recomputes every nutrient for the current CONVERSION_COUNTER and pushes the results to the
     * views. Inside one try block it runs three passes: parse each value and divide it by the
     * serving quantity, writing the result back into mFoodObj; multiply by the counter; format to
     * strings. After the try it updates labels, fields and progress bars. It touches views, so it
     * must run on the UI thread after every view field and mContext are assigned.
     */
    private void initializeValuesForServingsChange() {
        // A null or empty name, or the text "null" or "n/a" in any case, becomes "N/A". The result
        // only reaches txtViewHeading at the very end.
        String foodName = mFoodObj.getItem_name();
        if (foodName == null || foodName.equalsIgnoreCase("null") || foodName.equalsIgnoreCase("n/a") || foodName.equalsIgnoreCase("")) {
            foodName = "N/A";
        }
        String servingQty;
        // Recipe items skip division by forcing a quantity of 1, so their stored nutrient values
        // are used as they are; other items use the label's serving quantity string.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            servingQty = "1";
        } else {
            servingQty = mFoodObj.getNf_serving_size_qty();
        }
        // Falls back to 1 when the quantity is empty, is rejected by checkValueOtherThanFloat, or
        // throws on parse, so the divisions below never use an unparsed quantity. Example: "2"
        // gives 2.0, while "abc" keeps 1.0 whether the guard or the catch stops it.
        float servingQtyf = 1.0f;

        if (!TextUtils.isEmpty(servingQty) && !checkValueOtherThanFloat(servingQty)) {
            try {
                servingQtyf = Float.parseFloat(servingQty);
            } catch (Exception e) {
                servingQtyf = 1.0f;
            }
        }

        // every value stays "N/A" unless it is rounded before any failure
        String strCalories = "N/A";
        String strTotalFat = "N/A";
        String strsaturatedFat = "N/A";
        String strPolyUnsaturatedFat = "N/A";
        String strMonoUnsaturatedFat = "N/A";
        String strTransFattyAcid = "N/A";
        String strCholesterole = "N/A";
        String strSodium = "N/A";
        String strProtein = "N/A";
        String strCalcium = "N/A";
        String strCarbohydrates = "N/A", strFiber = "N/A", strSugar = "N/A";
        String strPotassium = "N/A";
        String strSugarAdded = "N/A";
        String strSugarAlcohol = "N/A";
        String strNetCarbs = "N/A";
        String strIron = "N/A";
        String strFolicAcid = "N/A";
        String strVitA = "N/A";
        String strVitC = "N/A";
        String strVitD = "N/A";
        String strVitE = "N/A";
        String strVitK = "N/A";
        String strThiamin = "N/A";
        String strRiboflavin = "N/A";
        String strniacin = "N/A";
        String strCholine = "N/A";
        String strPanthoticAcid = "N/A";
        String strVitB6 = "N/A";
        String strFolate = "N/A";
        String strVit_b12 = "N/A";
        String strRetinol = "N/A";
        String strPhosphorus = "N/A";
        String strMagneseum = "N/A";
        String strZinc = "N/A";
        String strCoplper = "N/A";
        String strManganese = "N/A";
        String strSelenium = "N/A";
        String strCaroteneBeta = "N/A";

        // Working amounts. Each holds the per-unit value after the first pass and the scaled total
        // after the second. A missing nutrient is forced back to 0 so that a stale value cannot
        // leak into its display.
        float calories = 0;
        float caloriesPerServing = 0;
        float totalFat = 0;
        float saturatedFat = 0;
        float polyUnsaturatedFat = 0;
        float monoUnsaturatedFat = 0;
        float transFattyAcid = 0;
        float cholesterole = 0;
        float sodium = 0;
        float protein = 0;
        float calcium = 0;
        float carbohydrates = 0;
        float fiber = 0;
        float sugar = 0;
        float potassium = 0;
        float sugarAdded = 0;
        float sugarAlcohol = 0;
        float netCarbs = 0;
        float iron = 0;
        float folicAcid = 0;
        float vitA = 0;
        float vitC = 0;
        float vitD = 0;
        float vitE = 0;
        float vitK = 0;
        float thiamin = 0;
        float riboflavin = 0;
        float niacin = 0;
        float choline = 0;
        float panthoticAcid = 0;
        float vitB6 = 0;
        float folate = 0;
        float vitB12 = 0;
        float retinol = 0;
        float phosphorus = 0;
        float magnesium = 0;
        float zinc = 0;
        float copper = 0;
        float manganese = 0;
        float selenium = 0;
        float caroteneBeta = 0;

        // Scaled totals for protein, carbs and sugar. They are assigned only in the formatting
        // pass, so they stay 0 when the nutrient is missing or an exception fires earlier. They
        // feed the percentage views and the progress bars.
        float proteinServing = 0;
        float carbsServing = 0;
        float sugarServing = 0;
        try {
            // One flag per nutrient records that its string was parsed. The later passes choose
            // between a number and "N/A" by this flag, not by the amount, so a real 0 on the label
            // still shows as a number.
            boolean isCaloriesPresent = false;
            boolean isTotalFatPresent = false;
            boolean isSaturatedFatPresent = false;
            boolean isPolysaturatedFatPresent = false;
            boolean isMonosaturatedFatPresent = false;
            boolean isTransFatPresent = false;
            boolean isCholesterolePresent = false;
            boolean isSodiumPresent = false;
            boolean isCalciumPresent = false;
            boolean isPotassiumPresent = false;
            boolean isAddedsugarsPresent = false;
            boolean isSugarAlocoholPresent = false;
            boolean isNetCrbsPresent = false;
            boolean isIronPresent = false;
            boolean isFolicAcidPresent = false;
            boolean isVitAPresent = false;
            boolean isVitCPresent = false;
            boolean isVitDPresent = false;
            boolean isVitEPresent = false;
            boolean isVitKPresent = false;
            boolean isThiaminPresent = false;
            boolean isRiboflavinPresent = false;
            boolean isNiacinPresent = false;
            boolean isCholinePresent = false;
            boolean isPantothenicAcidPresent = false;
            boolean isVitB6Present = false;
            boolean isFolatePresent = false;
            boolean isVitb12Present = false;
            boolean isRetinolPresent = false;
            boolean isPhosphorousPresent = false;
            boolean isMagnesiumPresent = false;
            boolean isZincPresent = false;
            boolean isCoplePresent = false;
            boolean isManganesePresent = false;
            boolean isSeleniumPresent = false;
            boolean isCaroteneBetaPresent = false;

            boolean isProteinPresent = false;
            boolean isCarbsPresent = false;
            boolean isSugarPresent = false;
            boolean isFiberPresent = false;
            // Calories example: nf_calories "300" with a serving quantity of 2 gives 150, and
            // mFoodObj now holds "150.0" from String.valueOf. A later call parses that string
            // again and divides it by 1.
            if (!TextUtils.isEmpty(mFoodObj.getNf_calories()) && !checkValueOtherThanFloat(mFoodObj.getNf_calories())) {
                String strCal = mFoodObj.getNf_calories();
                caloriesPerServing = Float.parseFloat(strCal);
                caloriesPerServing = caloriesPerServing / servingQtyf;
                mFoodObj.setNf_calories(String.valueOf(caloriesPerServing));
                isCaloriesPresent = true;
            }

            // Each block below follows the same steps: skip an empty or guard-rejected string,
            // parse it, divide by servingQtyf, write the per-unit string back, set the flag. A
            // parse that throws here skips the scaling and formatting passes entirely. Every field
            // then shows "N/A", even though mFoodObj already holds per-unit values for the blocks
            // that completed.
            if (!TextUtils.isEmpty(mFoodObj.getNf_total_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_total_fat())) {
                totalFat = Float.parseFloat(mFoodObj.getNf_total_fat());
                totalFat = totalFat / servingQtyf;
                mFoodObj.setNf_total_fat(String.valueOf(totalFat));
                isTotalFatPresent = true;
            }

            // Saturated fat example: "4" with a quantity of 2 stores "2.0", and with a counter of
            // 3 it later shows the formatted 6.
            if (!TextUtils.isEmpty(mFoodObj.getNf_saturated_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_saturated_fat())) {
                saturatedFat = Float.parseFloat(mFoodObj.getNf_saturated_fat());
                saturatedFat = saturatedFat / servingQtyf;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat));
                isSaturatedFatPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_polyunsaturated_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_polyunsaturated_fat())) {
                polyUnsaturatedFat = Float.parseFloat(mFoodObj.getNf_polyunsaturated_fat());
                polyUnsaturatedFat = polyUnsaturatedFat / servingQtyf;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyUnsaturatedFat));
                isPolysaturatedFatPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_monounsaturated_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_monounsaturated_fat())) {
                monoUnsaturatedFat = Float.parseFloat(mFoodObj.getNf_monounsaturated_fat());
                monoUnsaturatedFat = monoUnsaturatedFat / servingQtyf;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monoUnsaturatedFat));
                isMonosaturatedFatPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_trans_fatty_acid()) && !checkValueOtherThanFloat(mFoodObj.getNf_trans_fatty_acid())) {
                transFattyAcid = Float.parseFloat(mFoodObj.getNf_trans_fatty_acid());
                transFattyAcid = transFattyAcid / servingQtyf;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFattyAcid));
                isTransFatPresent = true;
            }

            // Cholesterol and sodium follow the same rule. Their unit labels are only cleared when
            // the value is missing; this method never writes a unit into them.
            if (!TextUtils.isEmpty(mFoodObj.getNf_cholesterol()) && !checkValueOtherThanFloat(mFoodObj.getNf_cholesterol())) {
                cholesterole = Float.parseFloat(mFoodObj.getNf_cholesterol());
                cholesterole = cholesterole / servingQtyf;
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterole));
                isCholesterolePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_sodium()) && !checkValueOtherThanFloat(mFoodObj.getNf_sodium())) {
                sodium = Float.parseFloat(mFoodObj.getNf_sodium());
                sodium = sodium / servingQtyf;
                mFoodObj.setNf_sodium(String.valueOf(sodium));
                isSodiumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_calcium()) && !checkValueOtherThanFloat(mFoodObj.getNf_calcium())) {
                calcium = Float.parseFloat(mFoodObj.getNf_calcium());
                calcium = calcium / servingQtyf;
                mFoodObj.setNf_calcium(String.valueOf(calcium));
                isCalciumPresent = true;
            }

            // Potassium is the first nutrient whose unit label is set here, to the mg string, when
            // its value is present.
            if (!TextUtils.isEmpty(mFoodObj.getNf_potassium()) && !checkValueOtherThanFloat(mFoodObj.getNf_potassium())) {
                potassium = Float.parseFloat(mFoodObj.getNf_potassium());
                potassium = potassium / servingQtyf;
                mFoodObj.setNf_potassium(String.valueOf(potassium));
                isPotassiumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_sugar_added()) && !checkValueOtherThanFloat(mFoodObj.getNf_sugar_added())) {
                sugarAdded = Float.parseFloat(mFoodObj.getNf_sugar_added());
                sugarAdded = sugarAdded / servingQtyf;
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded));
                isAddedsugarsPresent = true;
            }

            // Sugar alcohol must be written back before the net-carbs read below, because that
            // read takes the value from mFoodObj rather than from this local variable.
            if (!TextUtils.isEmpty(mFoodObj.getNf_sugar_alcohol()) && !checkValueOtherThanFloat(mFoodObj.getNf_sugar_alcohol())) {
                sugarAlcohol = Float.parseFloat(mFoodObj.getNf_sugar_alcohol());
                sugarAlcohol = sugarAlcohol / servingQtyf;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol));
                isSugarAlocoholPresent = true;
            }

            // The net-carbs inputs are read here. Total carbohydrate and dietary fiber still hold
            // the label values, because their own blocks run later. Sugar alcohol has already been
            // replaced by its per-unit value above. Moving these reads, or those blocks, changes
            // the result whenever the serving quantity is not 1.
            String crBs = mFoodObj.getNf_total_carbohydrate();
            String df = mFoodObj.getNf_dietary_fiber();
            String sgAlc = mFoodObj.getNf_sugar_alcohol();


            // A missing or guard-rejected input counts as 0, so net carbs can still be computed
            // from whatever parts exist. Example: carbohydrate "30" with no fiber and no sugar
            // alcohol gives 30.
            if (TextUtils.isEmpty(crBs) || checkValueOtherThanFloat(crBs))
                crBs = "0";
            else {
                crBs = mFoodObj.getNf_total_carbohydrate();
            }
            if (TextUtils.isEmpty(df) || checkValueOtherThanFloat(df))
                df = "0";
            else {
                df = mFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(sgAlc) || checkValueOtherThanFloat(sgAlc))
                sgAlc = "0";
            else {
                sgAlc = mFoodObj.getNf_sugar_alcohol();
            }

            // net carbs = total carbohydrate - dietary fiber - sugar alcohol
            float valueSubtract = (Float.parseFloat(crBs) - Float.parseFloat(df));
            // With a quantity of 1, carbohydrate 30, fiber 5 and sugar alcohol 4 give 21. No clamp
            // is applied, so fiber plus sugar alcohol larger than carbohydrate yields a negative
            // value.
            valueSubtract = valueSubtract - Float.parseFloat(sgAlc);
            String strSubtractCarbs = String.valueOf(valueSubtract);

            // String.valueOf on a float never yields an empty string, so this branch depends only
            // on checkValueOtherThanFloat accepting the text. When it does, the difference is
            // divided by servingQtyf and stored as the net carbs of mFoodObj.
            if (!TextUtils.isEmpty(strSubtractCarbs) && !checkValueOtherThanFloat(strSubtractCarbs)) {
                netCarbs = Float.parseFloat((strSubtractCarbs));
                netCarbs = netCarbs / servingQtyf;
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbs));
                isNetCrbsPresent = true;
            }
            // Iron and the nutrients after it play no part in net carbs, so their blocks can move
            // without changing it. An exception in the net-carbs parse still skips all of them.
            if (!TextUtils.isEmpty(mFoodObj.getNf_iron()) && !checkValueOtherThanFloat(mFoodObj.getNf_iron())) {
                iron = Float.parseFloat(mFoodObj.getNf_iron());
                iron = iron / servingQtyf;
                mFoodObj.setNf_iron(String.valueOf(iron));
                isIronPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_folic_acid()) && !checkValueOtherThanFloat(mFoodObj.getNf_folic_acid())) {
                folicAcid = Float.parseFloat(mFoodObj.getNf_folic_acid());
                folicAcid = folicAcid / servingQtyf;
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid));
                isFolicAcidPresent = true;
            }


            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_a_rae()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_a_rae())) {
                vitA = Float.parseFloat(mFoodObj.getNf_vitamin_a_rae());
                vitA = vitA / servingQtyf;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitA));
                isVitAPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_c()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_c())) {
                vitC = Float.parseFloat(mFoodObj.getNf_vitamin_c());
                vitC = vitC / servingQtyf;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitC));
                isVitCPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_d_mcg()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_d_mcg())) {
                vitD = Float.parseFloat(mFoodObj.getNf_vitamin_d_mcg());
                vitD = vitD / servingQtyf;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitD));
                isVitDPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_e_alpha_tocopherol()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                vitE = Float.parseFloat(mFoodObj.getNf_vitamin_e_alpha_tocopherol());
                vitE = vitE / servingQtyf;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(vitE));
                isVitEPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_k()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_k())) {
                vitK = Float.parseFloat(mFoodObj.getNf_vitamin_k());
                vitK = vitK / servingQtyf;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitK));
                isVitKPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_thiamin()) && !checkValueOtherThanFloat(mFoodObj.getNf_thiamin())) {
                thiamin = Float.parseFloat(mFoodObj.getNf_thiamin());
                thiamin = thiamin / servingQtyf;
                mFoodObj.setNf_thiamin(String.valueOf(thiamin));
                isThiaminPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_riboflavin()) && !checkValueOtherThanFloat(mFoodObj.getNf_riboflavin())) {
                riboflavin = Float.parseFloat(mFoodObj.getNf_riboflavin());
                riboflavin = riboflavin / servingQtyf;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin));
                isRiboflavinPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_niacin()) && !checkValueOtherThanFloat(mFoodObj.getNf_niacin())) {
                niacin = Float.parseFloat(mFoodObj.getNf_niacin());
                niacin = niacin / servingQtyf;
                mFoodObj.setNf_niacin(String.valueOf(niacin));
                isNiacinPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_choline()) && !checkValueOtherThanFloat(mFoodObj.getNf_choline())) {
                choline = Float.parseFloat(mFoodObj.getNf_choline());
                choline = choline / servingQtyf;
                mFoodObj.setNf_choline(String.valueOf(choline));
                isCholinePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_pantothenic_acid()) && !checkValueOtherThanFloat(mFoodObj.getNf_pantothenic_acid())) {
                panthoticAcid = Float.parseFloat(mFoodObj.getNf_pantothenic_acid());
                panthoticAcid = panthoticAcid / servingQtyf;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(panthoticAcid));
                isPantothenicAcidPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_b6()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_b6())) {
                vitB6 = Float.parseFloat(mFoodObj.getNf_vitamin_b6());
                vitB6 = vitB6 / servingQtyf;
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitB6));
                isVitB6Present = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_folate_dfe()) && !checkValueOtherThanFloat(mFoodObj.getNf_folate_dfe())) {
                folate = Float.parseFloat(mFoodObj.getNf_folate_dfe());
                folate = folate / servingQtyf;
                mFoodObj.setNf_folate_dfe(String.valueOf(folate));
                isFolatePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_b12()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_b12())) {
                vitB12 = Float.parseFloat(mFoodObj.getNf_vitamin_b12());
                vitB12 = vitB12 / servingQtyf;
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitB12));
                isVitb12Present = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_retinol()) && !checkValueOtherThanFloat(mFoodObj.getNf_retinol())) {
                retinol = Float.parseFloat(mFoodObj.getNf_retinol());
                retinol = retinol / servingQtyf;
                mFoodObj.setNf_retinol(String.valueOf(retinol));
                isRetinolPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_phosphorus()) && !checkValueOtherThanFloat(mFoodObj.getNf_phosphorus())) {
                phosphorus = Float.parseFloat(mFoodObj.getNf_phosphorus());
                phosphorus = phosphorus / servingQtyf;
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus));
                isPhosphorousPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_magnesium()) && !checkValueOtherThanFloat(mFoodObj.getNf_magnesium())) {
                magnesium = Float.parseFloat(mFoodObj.getNf_magnesium());
                magnesium = magnesium / servingQtyf;
                mFoodObj.setNf_magnesium(String.valueOf(magnesium));
                isMagnesiumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_zinc()) && !checkValueOtherThanFloat(mFoodObj.getNf_zinc())) {
                zinc = Float.parseFloat(mFoodObj.getNf_zinc());
                zinc = zinc / servingQtyf;
                mFoodObj.setNf_zinc(String.valueOf(zinc));
                isZincPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_copper()) && !checkValueOtherThanFloat(mFoodObj.getNf_copper())) {
                copper = Float.parseFloat(mFoodObj.getNf_copper());
                copper = copper / servingQtyf;
                mFoodObj.setNf_copper(String.valueOf(copper));
                isCoplePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_manganese()) && !checkValueOtherThanFloat(mFoodObj.getNf_manganese())) {
                manganese = Float.parseFloat(mFoodObj.getNf_manganese());
                manganese = manganese / servingQtyf;
                mFoodObj.setNf_manganese(String.valueOf(manganese));
                isManganesePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_selenium()) && !checkValueOtherThanFloat(mFoodObj.getNf_selenium())) {
                selenium = Float.parseFloat(mFoodObj.getNf_selenium());
                selenium = selenium / servingQtyf;
                mFoodObj.setNf_selenium(String.valueOf(selenium));
                isSeleniumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_carotene_beta()) && !checkValueOtherThanFloat(mFoodObj.getNf_carotene_beta())) {
                caroteneBeta = Float.parseFloat(mFoodObj.getNf_carotene_beta());
                caroteneBeta = caroteneBeta / servingQtyf;
                mFoodObj.setNf_carotene_beta(String.valueOf(caroteneBeta));
                isCaroteneBetaPresent = true;
            }

            // Protein, carbohydrate and sugar flags also decide later whether the progress-bar
            // inputs receive values or stay 0.
            if (!TextUtils.isEmpty(mFoodObj.getNf_protein()) && !checkValueOtherThanFloat(mFoodObj.getNf_protein())) {
                String strProteinTemp = mFoodObj.getNf_protein();
                protein = Float.parseFloat(strProteinTemp);
                protein = protein / servingQtyf;
                mFoodObj.setNf_protein(String.valueOf(protein));
                isProteinPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_total_carbohydrate()) && !checkValueOtherThanFloat(mFoodObj.getNf_total_carbohydrate())) {
                carbohydrates = Float.parseFloat(mFoodObj.getNf_total_carbohydrate());
                carbohydrates = carbohydrates / servingQtyf;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrates));
                isCarbsPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_sugars()) && !checkValueOtherThanFloat(mFoodObj.getNf_sugars())) {
                sugar = Float.parseFloat(mFoodObj.getNf_sugars());
                sugar = sugar / servingQtyf;
                mFoodObj.setNf_sugars(String.valueOf(sugar));
                isSugarPresent = true;
            }

            // Fiber is overwritten only after it has already fed net carbs. Its scaled total
            // appears only in txtViewFiber.
            if (!TextUtils.isEmpty(mFoodObj.getNf_dietary_fiber()) && !checkValueOtherThanFloat(mFoodObj.getNf_dietary_fiber())) {
                fiber = Float.parseFloat(mFoodObj.getNf_dietary_fiber());
                fiber = fiber / servingQtyf;
                mFoodObj.setNf_dietary_fiber(String.valueOf(fiber));
                isFiberPresent = true;
            }

            // Second pass: a present nutrient becomes its per-unit value times CONVERSION_COUNTER,
            // and an absent one is reset to 0. Example: 150 calories per unit with a counter of
            // 1.5 gives 225.
            if (isCaloriesPresent)
                calories = caloriesPerServing * CONVERSION_COUNTER;
            else {
                calories = 0;
            }

            if (isTotalFatPresent)
                totalFat = totalFat * CONVERSION_COUNTER;
            else {
                totalFat = 0;
            }
            if (isSaturatedFatPresent)
                saturatedFat = saturatedFat * CONVERSION_COUNTER;
            else {
                saturatedFat = 0;
            }
            if (isPolysaturatedFatPresent)
                polyUnsaturatedFat = polyUnsaturatedFat * CONVERSION_COUNTER;
            else {
                polyUnsaturatedFat = 0;
            }
            if (isMonosaturatedFatPresent)
                monoUnsaturatedFat = monoUnsaturatedFat * CONVERSION_COUNTER;
            else {
                monoUnsaturatedFat = 0;
            }
            if (isTransFatPresent)
                transFattyAcid = transFattyAcid * CONVERSION_COUNTER;
            else {
                transFattyAcid = 0;
            }
            if (isCholesterolePresent)
                cholesterole = cholesterole * CONVERSION_COUNTER;
            else {
                cholesterole = 0;
            }
            if (isSodiumPresent)
                sodium = sodium * CONVERSION_COUNTER;
            else {
                sodium = 0;
            }
            if (isProteinPresent) {
                protein = protein * CONVERSION_COUNTER;
            } else {
                protein = 0;
            }
            if (isCarbsPresent) {
                carbohydrates = carbohydrates * CONVERSION_COUNTER;
            } else {
                carbohydrates = 0;
            }
            if (isSugarPresent) {
                sugar = sugar * CONVERSION_COUNTER;
            } else {
                sugar = 0;
            }
            if (isFiberPresent) {
                fiber = fiber * CONVERSION_COUNTER;
            } else {
                fiber = 0;
            }

            if (isCalciumPresent)
                calcium = calcium * CONVERSION_COUNTER;
            else {
                calcium = 0;
            }
            if (isPotassiumPresent)
                potassium = potassium * CONVERSION_COUNTER;
            else {
                potassium = 0;
            }

            if (isAddedsugarsPresent)
                sugarAdded = sugarAdded * CONVERSION_COUNTER;
            else {
                sugarAdded = 0;
            }
            if (isSugarAlocoholPresent)
                sugarAlcohol = sugarAlcohol * CONVERSION_COUNTER;
            else {
                sugarAlcohol = 0;
            }

            // Net carbs are scaled like the rest, so 21 per unit with two servings becomes 42.
            if (isNetCrbsPresent)
                netCarbs = netCarbs * CONVERSION_COUNTER;
            else {
                netCarbs = 0;
            }

            if (isIronPresent)
                iron = iron * CONVERSION_COUNTER;
            else {
                iron = 0;
            }

            if (isFolicAcidPresent)
                folicAcid = folicAcid * CONVERSION_COUNTER;
            else {
                folicAcid = 0;
            }
            if (isVitAPresent)
                vitA = vitA * CONVERSION_COUNTER;
            else {
                vitA = 0;
            }
            if (isVitCPresent)
                vitC = vitC * CONVERSION_COUNTER;
            else {
                vitC = 0;
            }
            if (isVitDPresent)
                vitD = vitD * CONVERSION_COUNTER;
            else {
                vitD = 0;
            }
            if (isVitEPresent)
                vitE = vitE * CONVERSION_COUNTER;
            else {
                vitE = 0;
            }
            if (isVitKPresent)
                vitK = vitK * CONVERSION_COUNTER;
            else {
                vitK = 0;
            }
            if (isThiaminPresent)
                thiamin = thiamin * CONVERSION_COUNTER;
            else {
                thiamin = 0;
            }
            if (isRiboflavinPresent)
                riboflavin = riboflavin * CONVERSION_COUNTER;
            else {
                riboflavin = 0;
            }
            if (isNiacinPresent)
                niacin = niacin * CONVERSION_COUNTER;
            else {
                niacin = 0;
            }
            if (isCholinePresent)
                choline = choline * CONVERSION_COUNTER;
            else {
                choline = 0;
            }
            if (isPantothenicAcidPresent)
                panthoticAcid = panthoticAcid * CONVERSION_COUNTER;
            else {
                panthoticAcid = 0;
            }
            if (isVitB6Present)
                vitB6 = vitB6 * CONVERSION_COUNTER;
            else {
                vitB6 = 0;
            }
            if (isFolatePresent)
                folate = folate * CONVERSION_COUNTER;
            else {
                folate = 0;
            }
            if (isVitb12Present)
                vitB12 = vitB12 * CONVERSION_COUNTER;
            else {
                vitB12 = 0;
            }
            if (isRetinolPresent)
                retinol = retinol * CONVERSION_COUNTER;
            else {
                retinol = 0;
            }
            if (isPhosphorousPresent)
                phosphorus = phosphorus * CONVERSION_COUNTER;
            else {
                phosphorus = 0;
            }
            if (isMagnesiumPresent)
                magnesium = magnesium * CONVERSION_COUNTER;
            else {
                magnesium = 0;
            }
            if (isZincPresent)
                zinc = zinc * CONVERSION_COUNTER;
            else {
                zinc = 0;
            }
            if (isCoplePresent)
                copper = copper * CONVERSION_COUNTER;
            else {
                copper = 0;
            }
            if (isManganesePresent)
                manganese = manganese * CONVERSION_COUNTER;
            else {
                manganese = 0;
            }
            if (isSeleniumPresent)
                selenium = selenium * CONVERSION_COUNTER;
            else {
                selenium = 0;
            }
            if (isCaroteneBetaPresent)
                caroteneBeta = caroteneBeta * CONVERSION_COUNTER;
            else {
                caroteneBeta = 0;
            }

            // Third pass: present nutrients are turned into text by roundOneDecimals, and absent
            // ones keep "N/A". The else branches only restate the initial value.
            if (isCaloriesPresent)
                strCalories = roundOneDecimals(calories);
            else {
                strCalories = "N/A";
            }
            if (isTotalFatPresent)
                strTotalFat = roundOneDecimals(totalFat);
            else {
                strTotalFat = "N/A";
            }
            if (isSaturatedFatPresent)
                strsaturatedFat = roundOneDecimals(saturatedFat);
            else {
                strsaturatedFat = "N/A";
            }
            if (isPolysaturatedFatPresent)
                strPolyUnsaturatedFat = roundOneDecimals(polyUnsaturatedFat);
            else {
                strPolyUnsaturatedFat = "N/A";
            }
            if (isMonosaturatedFatPresent)
                strMonoUnsaturatedFat = roundOneDecimals(monoUnsaturatedFat);
            else {
                strMonoUnsaturatedFat = "N/A";
            }
            if (isTransFatPresent)
                strTransFattyAcid = roundOneDecimals(transFattyAcid);
            else {
                strTransFattyAcid = "N/A";
            }
            if (isCholesterolePresent)
                strCholesterole = roundOneDecimals(cholesterole);
            else {
                strCholesterole = "N/A";
            }
            if (isSodiumPresent)
                strSodium = roundOneDecimals(sodium);
            else {
                strSodium = "N/A";
            }
            // Protein, carbs and sugar also copy their scaled totals into the progress inputs,
            // inside the same branch that formats them.
            if (isProteinPresent) {
                proteinServing = protein;
                strProtein = roundOneDecimals(protein);
            } else {
                strProtein = "N/A";
            }
            if (isCarbsPresent) {
                carbsServing = carbohydrates;
                strCarbohydrates = roundOneDecimals(carbohydrates);
            } else {
                strCarbohydrates = "N/A";
            }
            if (isSugarPresent) {
                sugarServing = sugar;
                strSugar = roundOneDecimals(sugar);
            } else {
                strSugar = "N/A";
            }
            if (isFiberPresent)
                strFiber = roundOneDecimals(fiber);
            else {
                strFiber = "N/A";
            }
            if (isCalciumPresent)
                strCalcium = roundOneDecimals(calcium);
            else {
                strCalcium = "N/A";
            }
            if (isPotassiumPresent)
                strPotassium = roundOneDecimals(potassium);
            else {
                strPotassium = "N/A";
            }
            if (isAddedsugarsPresent)
                strSugarAdded = roundOneDecimals(sugarAdded);
            else {
                strSugarAdded = "N/A";
            }
            if (isSugarAlocoholPresent)
                strSugarAlcohol = roundOneDecimals(sugarAlcohol);
            else {
                strSugarAlcohol = "N/A";
            }
            // Net carbs show "N/A" only when the computed difference is rejected by the guard, not
            // when its inputs are missing, because missing inputs were already replaced by 0.
            if (isNetCrbsPresent)
                strNetCarbs = roundOneDecimals(netCarbs);
            else {
                strNetCarbs = "N/A";
            }
            if (isIronPresent)
                strIron = roundOneDecimals(iron);
            else {
                strIron = "N/A";
            }
            if (isFolicAcidPresent)
                strFolicAcid = roundOneDecimals(folicAcid);
            else {
                strFolicAcid = "N/A";
            }
            if (isVitAPresent)
                strVitA = roundOneDecimals(vitA);
            else {
                strVitA = "N/A";
            }
            if (isVitCPresent)
                strVitC = roundOneDecimals(vitC);
            else {
                strVitC = "N/A";
            }
            if (isVitDPresent)
                strVitD = roundOneDecimals(vitD);
            else {
                strVitD = "N/A";
            }
            if (isVitEPresent)
                strVitE = roundOneDecimals(vitE);
            else {
                strVitE = "N/A";
            }
            if (isVitKPresent)
                strVitK = roundOneDecimals(vitK);
            else {
                strVitK = "N/A";
            }
            if (isThiaminPresent)
                strThiamin = roundOneDecimals(thiamin);
            else {
                strThiamin = "N/A";
            }
            if (isRiboflavinPresent)
                strRiboflavin = roundOneDecimals(riboflavin);
            else {
                strRiboflavin = "N/A";
            }
            if (isNiacinPresent)
                strniacin = roundOneDecimals(niacin);
            else {
                strniacin = "N/A";
            }
            if (isCholinePresent)
                strCholine = roundOneDecimals(choline);
            else {
                strCholine = "N/A";
            }
            if (isPantothenicAcidPresent)
                strPanthoticAcid = roundOneDecimals(panthoticAcid);
            else {
                strPanthoticAcid = "N/A";
            }
            if (isVitB6Present)
                strVitB6 = roundOneDecimals(vitB6);
            else {
                strVitB6 = "N/A";
            }
            if (isFolatePresent)
                strFolate = roundOneDecimals(folate);
            else {
                strFolate = "N/A";
            }
            if (isVitb12Present)
                strVit_b12 = roundOneDecimals(vitB12);
            else {
                strVit_b12 = "N/A";
            }
            if (isRetinolPresent)
                strRetinol = roundOneDecimals(retinol);
            else {
                strRetinol = "N/A";
            }
            if (isPhosphorousPresent)
                strPhosphorus = roundOneDecimals(phosphorus);
            else {
                strPhosphorus = "N/A";
            }
            if (isMagnesiumPresent)
                strMagneseum = roundOneDecimals(magnesium);
            else {
                strMagneseum = "N/A";
            }
            if (isZincPresent)
                strZinc = roundOneDecimals(zinc);
            else {
                strZinc = "N/A";
            }
            if (isCoplePresent)
                strCoplper = roundOneDecimals(copper);
            else {
                strCoplper = "N/A";
            }
            if (isManganesePresent)
                strManganese = roundOneDecimals(manganese);
            else {
                strManganese = "N/A";
            }
            if (isSeleniumPresent)
                strSelenium = roundOneDecimals(selenium);
            else {
                strSelenium = "N/A";
            }
            if (isCaroteneBetaPresent)
                strCaroteneBeta = roundOneDecimals(caroteneBeta);
            else {
                strCaroteneBeta = "N/A";
            }

        } catch (Exception e) {
            // values rounded before the failure are kept, the rest stay "N/A"
            e.printStackTrace();
        }


        // Resetting the quantity to "1" makes the per-unit values just written into mFoodObj the
        // new baseline. Calling this method again for a different counter therefore divides by 1
        // instead of shrinking the values a second time. The reset runs even after a caught
        // exception, when only the blocks before the failure were written back.
        mFoodObj.setNf_serving_size_qty("1");


        // the fiber percentage and progress bar are fed from the sugar serving
        txtViewFiberPer.setText(roundOneDecimals(sugarServing));
        // Each percentage view gets the formatted scaled total, which is the formatted 0 for a
        // missing nutrient, since these inputs default to 0.
        txtViewCarbsPer.setText(roundOneDecimals(carbsServing));
        txtViewProteinPer.setText(roundOneDecimals(proteinServing));

        // Multiplying grams by 4 turns each total into calories so it can be set against the
        // calorie total. Example: 20 g of carbs with 200 calories passes 80 and 200. When calories
        // are missing, 0 is passed as the calorie total.
        setProgressInDifferentColors(calories, CarbsProgressBar, carbsServing * 4, "carbs");
        setProgressInDifferentColors(calories, ProteinProgressBar, proteinServing * 4, "protein");
        setProgressInDifferentColors(calories, fiberProgressBar, sugarServing * 4, "fiber");

        // A missing nutrient clears its unit label so that "N/A" stands alone in the field.
        if (strTotalFat.equalsIgnoreCase("N/A")) {
            txtViewGramTotalFat.setText("");
        }
        if (strsaturatedFat.equalsIgnoreCase("N/A")) {
            txtViewGramSaturatedFat.setText("");
        }
        if (strPolyUnsaturatedFat.equalsIgnoreCase("N/A")) {
            txtViewGramPolyunSaturated.setText("");
        }
        if (strMonoUnsaturatedFat.equalsIgnoreCase("N/A")) {
            txtViewGramMonounSaturated.setText("");
        }
        if (strTransFattyAcid.equalsIgnoreCase("N/A")) {
            txtViewGramTrans.setText("");
        }
        if (strCholesterole.equalsIgnoreCase("N/A")) {
            txtViewGramCholesterol.setText("");
        }
        if (strSodium.equalsIgnoreCase("N/A")) {
            txtViewGramSodium.setText("");
        }

        if (strProtein.equalsIgnoreCase("N/A")) {
            txtViewGramProtein.setText("");
        }
        if (strCarbohydrates.equalsIgnoreCase("N/A")) {
            txtViewGramCarbs.setText("");
        }

        if (strSugar.equalsIgnoreCase("N/A")) {
            txtViewGramSugar.setText("");
        }

        if (strFiber.equalsIgnoreCase("N/A")) {
            txtViewGramFiber.setText("");
        }

        if (strCalcium.equalsIgnoreCase("N/A")) {
            txtViewGramCalcium.setText("");
        }

        // From potassium onward each label is either cleared for "N/A" or set from a string
        // resource through mContext. Potassium, iron, vitamin C, vitamin E, thiamine, riboflavin,
        // niacin, choline, pantothenic acid, vitamin B6, phosphorus, magnesium, zinc, copper and
        // manganese use the mg string.
        if (strPotassium.equalsIgnoreCase("N/A")) {
            txtViewGramPotassium.setText("");
        } else {
            txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strSugarAdded.equalsIgnoreCase("N/A")) {
            txtViewGramAddedSugar.setText("");
        } else {
            txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (strSugarAlcohol.equalsIgnoreCase("N/A")) {
            txtViewGramSugarAlcohols.setText("");
        } else {
            txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (strNetCarbs.equalsIgnoreCase("N/A")) {
            txtViewGramNetCarbs.setText("");
        } else {
            txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (strIron.equalsIgnoreCase("N/A")) {
            txtViewGramIron.setText("");
        } else {
            txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
        }

        // Folic acid, vitamin A, vitamin K, folate, vitamin B12, retinol, selenium and beta
        // carotene use the mcg string. Added sugar, sugar alcohol and net carbs use the g string.
        if (strFolicAcid.equalsIgnoreCase("N/A")) {
            txtViewGramFolicAcid.setText("");
        } else {
            txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
        }
        if (strVitA.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminA.setText("");
        } else {
            txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
        }

        if (strVitC.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminC.setText("");
        } else {
            txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
        }
        // Vitamin D is the only nutrient labeled with the iu string.
        if (strVitD.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminD.setText("");
        } else {
            txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
        }

        if (strVitE.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminE.setText("");
        } else {
            txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strVitK.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminK.setText("");
        } else {
            txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
        }

        if (strThiamin.equalsIgnoreCase("N/A")) {
            txtViewGramThiamine.setText("");
        } else {
            txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strRiboflavin.equalsIgnoreCase("N/A")) {
            txtViewGramRiboflavin.setText("");
        } else {
            txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strniacin.equalsIgnoreCase("N/A")) {
            txtViewGramNiacin.setText("");
        } else {
            txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (strCholine.equalsIgnoreCase("N/A")) {
            txtViewGramCholine.setText("");
        } else {
            txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strPanthoticAcid.equalsIgnoreCase("N/A")) {
            txtViewGramPantothenicAcid.setText("");
        } else {
            txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strVitB6.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB6.setText("");
        } else {
            txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strFolate.equalsIgnoreCase("N/A")) {
            txtViewGramFolateB9.setText("");
        } else {
            txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
        }
        if (strVit_b12.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB12.setText("");
        } else {
            txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
        }

        if (strRetinol.equalsIgnoreCase("N/A")) {
            txtViewGramRetinol.setText("");
        } else {
            txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
        }
        if (strPhosphorus.equalsIgnoreCase("N/A")) {
            txtViewGramPhosphorus.setText("");
        } else {
            txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strMagneseum.equalsIgnoreCase("N/A")) {
            txtViewGramMagnesium.setText("");
        } else {
            txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strZinc.equalsIgnoreCase("N/A")) {
            txtViewGramZinc.setText("");
        } else {
            txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (strCoplper.equalsIgnoreCase("N/A")) {
            txtViewGramCopper.setText("");
        } else {
            txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strManganese.equalsIgnoreCase("N/A")) {
            txtViewGramManganese.setText("");
        } else {
            txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strSelenium.equalsIgnoreCase("N/A")) {
            txtViewGramSelenium.setText("");
        } else {
            txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
        }
        if (strCaroteneBeta.equalsIgnoreCase("N/A")) {
            txtViewGramCaroteneBeta.setText("");
        } else {
            txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
        }


        // Field texts are written after the labels, each with its formatted string or "N/A".
        txtViewTotalfat.setText(strTotalFat);
        txtViewSaturated.setText(strsaturatedFat);
        txtViewMonounSaturated.setText(strMonoUnsaturatedFat);
        txtViewPolyunSaturated.setText(strPolyUnsaturatedFat);
        txtViewTrans.setText(strTransFattyAcid);
        txtViewCholesterol.setText(strCholesterole);
        txtViewSodium.setText(strSodium);
        txtViewProtein.setText(strProtein);
        txtViewCarbohydrates.setText(strCarbohydrates);
        txtViewCalcium.setText(strCalcium);
        txtViewPotassium.setText(strPotassium);
        txtViewAddedSugar.setText(strSugarAdded);
        txtViewSugarAlcohols.setText(strSugarAlcohol);
        // Net carbs show the derived difference rather than a label value, so they change whenever
        // carbohydrate, fiber or sugar alcohol change.
        txtViewNetCarbs.setText(strNetCarbs);
        txtViewIron.setText(strIron);
        txtViewFolicAcid.setText(strFolicAcid);
        txtViewVitaminA.setText(strVitA);
        txtViewVitaminC.setText(strVitC);
        txtViewVitaminD.setText(strVitD);
        txtViewVitaminE.setText(strVitE);
        txtViewVitaminK.setText(strVitK);
        txtViewThiamine.setText(strThiamin);
        txtViewRiboflavin.setText(strRiboflavin);
        txtViewNiacin.setText(strniacin);
        txtViewCholine.setText(strCholine);
        txtViewPantothenicAcid.setText(strPanthoticAcid);
        txtViewVitaminB6.setText(strVitB6);
        txtViewFolateB9.setText(strFolate);
        txtViewVitaminB12.setText(strVit_b12);
        txtViewRetinol.setText(strRetinol);
        txtViewPhosphorus.setText(strPhosphorus);
        txtViewMagnesium.setText(strMagneseum);
        txtViewZinc.setText(strZinc);
        txtViewCopper.setText(strCoplper);
        txtViewManganese.setText(strManganese);
        txtViewSelenium.setText(strSelenium);
        txtViewCaroteneBeta.setText(strCaroteneBeta);


        txtViewSugar.setText(strSugar);
        txtViewFiber.setText(strFiber);


        // Calories have no unit label, so "N/A" or the formatted number is the whole display here.
        txtViewNutFacts.setText(strCalories);

        txtViewHeading = foodName;
        // The servings count goes through roundTwoDecimals rather than the one-decimal formatter
        // used for the nutrients. The "" prefix makes setText receive text whatever
        // roundTwoDecimals returns.
        txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));

        // getActivity() returns null when the fragment is not attached, and that null is passed
        // straight to hide_keyboard.
        hide_keyboard(getActivity());

        // The unit is read after the division and the quantity reset, neither of which touches it.
        String servingSize = mFoodObj.getNf_serving_size_unit();

        // An empty unit, the text "null", or "1" is shown as "N/A". Example: "cup" shows as cup,
        // while "1" shows as "N/A".
        if (TextUtils.isEmpty(servingSize) || servingSize.equalsIgnoreCase("null") || servingSize.equalsIgnoreCase("1")) {
            servingSize = "N/A";
        }
        txtViewServingSize.setText(servingSize);
    }


	/**
	 * Runs the save path. It reads all 41 fields up front, then walks one if/else-if chain, so at
	 * most one "please enter" dialog appears per call and nothing is saved or sent until every
	 * field has text.
	 */
	private void checkContentValueThenSave(){
		// Only the item name is trimmed, so a name of spaces alone counts as empty. Every other
		// field is read raw.
		String strItemName = txtViewH1.getText().toString().trim();
		// Untrimmed, so a value made only of spaces has non-zero length and passes the
		// TextUtils.isEmpty check below. The text is never parsed here, so any non-empty string is
		// accepted.
		String strCalories = txtViewNutFacts.getText().toString();
		String strTotalFat = txtViewTotalfat.getText().toString();
		String strSaturated = txtViewSaturated.getText().toString();
		String strPolyunSaturated = txtViewPolyunSaturated.getText().toString();
		String strMonounSaturated = txtViewMonounSaturated.getText().toString();
		String strTrans = txtViewTrans.getText().toString();
		String strCholesterol = txtViewCholesterol.getText().toString();
		String strSodium = txtViewSodium.getText().toString();
		String strProtein = txtViewProtein.getText().toString();
		String strCarbohydrates = txtViewCarbohydrates.getText().toString();
		String strSugar = txtViewSugar.getText().toString();
		String strFiber = txtViewFiber.getText().toString();
		String strCalcium = txtViewCalcium.getText().toString();
		String strPotassium = txtViewPotassium.getText().toString();
		String strAddedSugar = txtViewAddedSugar.getText().toString();
		String strSugarAlcohols = txtViewSugarAlcohols.getText().toString();
		String strNetCarbs= txtViewNetCarbs.getText().toString();
		String strTextIron = txtViewIron.getText().toString();
		String strTextFolicAcid = txtViewFolicAcid.getText().toString();
		String strTextVitaminA = txtViewVitaminA.getText().toString();
		String strTextVitaminC = txtViewVitaminC.getText().toString();
		String strTextVitaminD = txtViewVitaminD.getText().toString();
		String strTextVitaminE = txtViewVitaminE.getText().toString();
		String strTextVitaminK = txtViewVitaminK.getText().toString();
		String strTextThiamine = txtViewThiamine.getText().toString();
		String strRiboflavin = txtViewRiboflavin.getText().toString();
		String strNiacin = txtViewNiacin.getText().toString();
		String strCholine = txtViewCholine.getText().toString();
		String strPantothenicAcid = txtViewPantothenicAcid.getText().toString();
		String strVitaminB6 = txtViewVitaminB6.getText().toString();
		String strFolateB9 = txtViewFolateB9.getText().toString();
		String strVitaminB12 = txtViewVitaminB12.getText().toString();
		String strRetinol = txtViewRetinol.getText().toString();
		String strPhosphorus = txtViewPhosphorus.getText().toString();
		String strMagnesium = txtViewMagnesium.getText().toString();
		String strZinc = txtViewZinc.getText().toString();
		String strCopper = txtViewCopper.getText().toString();
		String strManganese = txtViewManganese.getText().toString();
		String strSelenium = txtViewSelenium.getText().toString();
		String strCaroteneBeta = txtViewCaroteneBeta.getText().toString();
		// Order of the checks sets which message the user sees first. For example, with calories
		// and sodium both blank, only the calories dialog appears, and sodium is reported on the
		// next attempt. Adding a field means adding a read above and a branch in the right place
		// here.
		if(TextUtils.isEmpty(strItemName)){
			AppUtility.showDoalogPopUp(getActivity(), ""+getString(R.string.please_enter_item_name));
		}else if(TextUtils.isEmpty(strCalories)){
			AppUtility.showDoalogPopUp(getActivity(), ""+getString(R.string.please_enter_calories));
		}else if(TextUtils.isEmpty(strTotalFat)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_total_fat));
		}else if(TextUtils.isEmpty(strSaturated)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_saturated_fat));
		}else if(TextUtils.isEmpty(strPolyunSaturated)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_polyunsaturated_fat));
		}else if(TextUtils.isEmpty(strMonounSaturated)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_monosaturated_fat));
		}else if(TextUtils.isEmpty(strTrans)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.plase_enter_trans_fat));
		}else if(TextUtils.isEmpty(strCholesterol)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_cholesterol));
		}else if(TextUtils.isEmpty(strSodium)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_sodium));
		}else if(TextUtils.isEmpty(strProtein)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_protien));
		}else if(TextUtils.isEmpty(strCarbohydrates)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_carbohydrates));
		}else if(TextUtils.isEmpty(strSugar)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_sugar));
		}else if(TextUtils.isEmpty(strFiber)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_fiber));
		}else if(TextUtils.isEmpty(strCalcium)){
			AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_calcium_value));
		}else if(TextUtils.isEmpty(strPotassium)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_potassium));
		}else if(TextUtils.isEmpty(strAddedSugar)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_added_sugar));
		}else if(TextUtils.isEmpty(strSugarAlcohols)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar_alcohols));
		}else if(TextUtils.isEmpty(strNetCarbs)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_net_carbs));
		}else if(TextUtils.isEmpty(strTextIron)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_iron));
		}else if(TextUtils.isEmpty(strTextFolicAcid)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folic_acid));
		}else if(TextUtils.isEmpty(strTextVitaminA)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_a_rae));
		}else if(TextUtils.isEmpty(strTextVitaminC)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_c));
		}else if(TextUtils.isEmpty(strTextVitaminD)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_d_mcg));
		}else if(TextUtils.isEmpty(strTextVitaminE)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_e_alpha_tocopherol));
		}else if(TextUtils.isEmpty(strTextVitaminK)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_k));
		}else if(TextUtils.isEmpty(strTextThiamine)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_thiamine));
		}else if(TextUtils.isEmpty(strRiboflavin)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_riboflavin));
		}else if(TextUtils.isEmpty(strNiacin)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_niacin));
		}else if(TextUtils.isEmpty(strCholine)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_choline));
		}else if(TextUtils.isEmpty(strPantothenicAcid)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_pantothenic_acid));
		}else if(TextUtils.isEmpty(strVitaminB6)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b6));
		}else if(TextUtils.isEmpty(strFolateB9)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folate_dfe));
		}else if(TextUtils.isEmpty(strVitaminB12)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b12));
		}else if(TextUtils.isEmpty(strRetinol)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_retinol));
		}else if(TextUtils.isEmpty(strPhosphorus)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_phosphorus));
		}else if(TextUtils.isEmpty(strMagnesium)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_magnesium));
		}else if(TextUtils.isEmpty(strZinc)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_zinc));
		}else if(TextUtils.isEmpty(strCopper)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_copper));
		}else if(TextUtils.isEmpty(strManganese)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_manganese));
		}else if(TextUtils.isEmpty(strSelenium)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_selenium));
		}else if(TextUtils.isEmpty(strCaroteneBeta)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carotene_beta));
		}else{
			// hiding the key-board
			hide_keyboard(getActivity());
			// clearing the focus from all the fields
			clearFocusFromAllFields();

			// Quick-add vitamin: hand the edited food to the open fragments and go back
			try{
			// getArguments() is null when no arguments were set, and the resulting exception is
			// caught below, so such a call ends without any save. If arguments exist but lack the
			// key, getBoolean returns false and the server path at the end runs.
			if(getArguments().getBoolean("quick_add_vitamin")){
				// Casts the host to LandingScreen. A different host activity throws
				// ClassCastException, which the catch turns into a silent return.
				List<Fragment> fragmentList = ((LandingScreen) getActivity()).getActiveFragments();
				// Loops over every active fragment, so each AddReminderFragment,
				// EditReminderFragment or FoodDiaryFragment present receives the same mFoodObj.
				// More than one may be notified in a single pass.
				for (int i = 0; i < fragmentList.size(); i++) {
					if (fragmentList.get(i) instanceof AddReminderFragment) {
						AddReminderFragment addReminderFragment = (AddReminderFragment) fragmentList.get(i);
						// Reminder screens receive the food object directly instead of a server
						// round trip.
						addReminderFragment.quickAddVitaminEditedObserver(mFoodObj);
					} 
					else if (fragmentList.get(i) instanceof EditReminderFragment) {
						EditReminderFragment editReminderFragment = (EditReminderFragment) fragmentList.get(i);
						editReminderFragment.quickAddVitaminEditedObserver(mFoodObj);
					}
					else if (fragmentList.get(i) instanceof FoodDiaryFragment) {
						// Food diary is notified through the same observer method name as the
						// reminder screens.
						FoodDiaryFragment foodDiaryFragement = (FoodDiaryFragment) fragmentList.get(i);
						foodDiaryFragement.quickAddVitaminEditedObserver(mFoodObj);
					}
				}
				((LandingScreen) getActivity()).popOneFragments();
					// Returning here keeps editFoodToServerTask from running in quick-add mode.
					return;
				}
			}catch(Exception e){
				// Any exception in the quick-add block is logged and ends the call. If it is
				// thrown before popOneFragments, the screen stays open, and the server task never
				// runs either way.
				e.printStackTrace();
				return;
			}
			// Reached only when all fields are filled and the quick-add flag is false or absent.
			editFoodToServerTask();
		}
	}
	
	/**
	 * Static so it can be called with any Activity, not only this fragment's host.
	 */
	public static void hide_keyboard(Activity activity) {
	    // Looks up the input method service, which is the system object that controls the soft
	    // keyboard.
	    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // check if no view has focus:
	    View v = activity.getCurrentFocus();
	    // getCurrentFocus() returns null when no view holds focus, so a throwaway View stands in
	    // to avoid a NullPointerException on getWindowToken.
	    if (v == null)
	        v = new View(activity);

	    // Flag 0 requests the hide with no extra conditions, using the focused view's window
	    // token.
	    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
    /**
     * Pushes the edited entry to the meal endpoint and, on success, updates the local row and
     * closes the screen.
     */
    private void editFoodToServerTask() {
        // The user's serving count arrives as text; a value such as "2.5" becomes 2.5f, while null
        // or non-numeric text makes parseFloat throw and the count stays at 1.0f.
        String str = mFoodObj.getNf_totalItem();
        float totalServingsCount = 1.0f;
        try {
            totalServingsCount = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String logTime = mFoodObj.getFoodLogTime();
        // Picks the log time: a non-empty formattedTime always wins; otherwise an existing log
        // time is kept, and a record with none gets the device's local time.
        if(TextUtils.isEmpty(formattedTime)) {
            if(TextUtils.isEmpty(logTime)){
                String formattedTime = AppUtility.getDeviceLocalTime();
                mFoodObj.setFoodLogTime(formattedTime);
            }
        }else{
            mFoodObj.setFoodLogTime(formattedTime);
        }
        if(TextUtils.isEmpty(logTime)){
            String formattedTime = AppUtility.getDeviceLocalTime();
            mFoodObj.setFoodLogTime(formattedTime);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON keys are the field names the server reads, so renaming any of them changes
            // what the server receives.
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("clinic_id", "48");
            // An empty local ID is sent as server ID "0"; any other value is sent as it is.
            String serverId = mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID();
            jsonObject.put("server_id", serverId);
            jsonObject.put("item_id", mFoodObj.getItem_id());
            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());
            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat",
                    mFoodObj.getNf_calories_from_fat());
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());
            // This field is always sent as an empty string, whatever the record holds.
            jsonObject.put("nf_vitamin_a_dv", "");
            jsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            jsonObject.put("nf_servings_per_container", "1");
            // An item ID containing "RECIPE" always sends a serving quantity of 1; for other items
            // "0.5" sends 0.5f, and empty or unparsable text falls back to 1.0f.
            if(mFoodObj.getItem_id().contains("RECIPE")){
                jsonObject.put("nf_serving_size_qty", "1");
            }else{
                String nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
                float sizeQty = 1.0f;
                try {
                    float sizeQty1 = Float.parseFloat(nf_serving_size_qty);
                    sizeQty  = sizeQty1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put("nf_serving_size_qty", sizeQty);
            }

            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());
            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            // Sends the serving count parsed at the top of the method, so the 1.0f fallback
            // reaches the server as well.
            jsonObject.put("user_serving_Size", totalServingsCount);
            jsonObject.put("nf_polyunsaturated_fat",
                    mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat",
                    mFoodObj.getNf_monounsaturated_fat());
            // Marks the entry as an active log item; the favorite payload sends "0" here instead.
            jsonObject.put("isActive", "1");
            String is_favourite = isFavorite ? "1" : "0";
            jsonObject.put("is_favourite", is_favourite);

            // Reads the log time after the checks above, so it carries whichever time they settled
            // on.
            jsonObject.put("log_time", mFoodObj.getFoodLogTime());
            jsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            jsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            jsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            jsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            jsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            jsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            jsonObject.put("nf_choline", mFoodObj.getNf_choline());
            jsonObject.put("nf_copper", mFoodObj.getNf_copper());
            jsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            jsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            jsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            jsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            jsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            jsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            jsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            jsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            jsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            jsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            jsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            jsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_added());
            jsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            jsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            jsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            jsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            jsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            jsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            jsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            jsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            jsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            jsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
            // A personal meal type is sent only when it is non-null, non-empty and not the literal
            // text "null", which can appear when a missing value was stored as text; in every
            // other case the standard meal type is sent under "type".
            if (mFoodObj.getNf_type_personal() != null
                    && !mFoodObj.getNf_type_personal().equals("null")
                    && !mFoodObj.getNf_type_personal().isEmpty()) {
                jsonObject.put("personal_meal_type_id",
                        mFoodObj.getNf_type_personal());
            } else {
                jsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.NUT_ADD_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        // The response body is not read on success; only the fact of success triggers the local
        // update.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // Gives recipe records the same quantity of 1 that was sent to the server, so
                    // the local row matches the payload.
                    if(mFoodObj.getItem_id().contains("RECIPE")){
                        mFoodObj.setNf_serving_size_qty("1");
                    }
                    mDataHandler.updateFoodDetail(mFoodObj);
                    Toast.makeText(mContext,
                            mContext.getString(R.string.food_updated),
                            Toast.LENGTH_SHORT).show();
                    // The callback can arrive after the fragment has been removed, so the pop
                    // happens only while the fragment is still added and a context exists.
                    if (isAdded() && mContext != null) {
                        ((LandingScreen) mContext).popOneFragments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }
    /**
     * Sends the entry to the favorites endpoint and, when isFavorite is set, stores a local
     * favorite row keyed by the server ID returned.
     */
    private void addFavFoodToServerTask() {
        String str = mFoodObj.getNf_totalItem();
        float totalServingsCount = 1.0f;
        try {
            totalServingsCount = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the edit path, recipes get no special case here: the stored quantity is parsed,
        // with 1.0f when it is missing or not a number.
        String nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
        float sizeQty = 1.0f;
        try {
            sizeQty = Float.parseFloat(nf_serving_size_qty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("clinic_id", "48");
            // Same server ID rule as the edit path: an empty ID is sent as "0".
            String serverId = mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID();
            jsonObject.put("server_id", serverId);
            jsonObject.put("item_id", mFoodObj.getItem_id());
            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());
            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat",
                    mFoodObj.getNf_calories_from_fat());
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());
            jsonObject.put("nf_vitamin_a_dv", "");
            jsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            jsonObject.put("nf_servings_per_container", "1");
            // Sends the float parsed above, so a quantity such as "abc" reaches the server as 1.0.
            jsonObject.put("nf_serving_size_qty", sizeQty);
            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());
            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            jsonObject.put("user_serving_Size", totalServingsCount);
            jsonObject.put("nf_polyunsaturated_fat",
                    mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat",
                    mFoodObj.getNf_monounsaturated_fat());
            // Sends "0" here, whereas the edit payload sends "1" for this field.
            jsonObject.put("isActive", "0");
            String is_favourite = isFavorite ? "1" : "0";
            // The same field the edit payload sends; this payload carries no log time.
            jsonObject.put("is_favourite", is_favourite);

            jsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            jsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            jsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            jsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            jsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            jsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            jsonObject.put("nf_choline", mFoodObj.getNf_choline());
            jsonObject.put("nf_copper", mFoodObj.getNf_copper());
            jsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            jsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            jsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            jsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            jsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            jsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            jsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            jsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            jsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            jsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            jsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            jsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_added());
            jsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            jsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            jsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            jsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            jsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            jsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            jsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            jsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            jsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            jsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
            // Same meal-type rule as the edit path: the personal type goes only when it holds a
            // real value, otherwise the standard type.
            if (mFoodObj.getNf_type_personal() != null
                    && !mFoodObj.getNf_type_personal().equals("null")
                    && !mFoodObj.getNf_type_personal().isEmpty()) {
                jsonObject.put("personal_meal_type_id",
                        mFoodObj.getNf_type_personal());
            } else {
                jsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.ADD_FAV_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        // Parses the reply only when a context is still present, and adds a local row only when
        // isFavorite is true.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    if(mContext != null) {
                        // The reply must be a JSON object with a "response" object holding
                        // "server_id"; if any of these is missing the exception is caught and no
                        // local favorite is stored.
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject = jsonObject.getJSONObject("response");
                        if (isFavorite) {
                            String serverId = jsonObject.getString("server_id");
                            // The local favorite is linked to the ID the server assigned, not to
                            // the ID sent in the request.
                            mDataHandler.insertFavoriteMeal(mFoodObj, serverId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }


    /**
     * Asks the server to drop a favorite matched by the user, item name and brand name, then
     * deletes the local favorite with the same names.
     */
    private void deleteFavFoodFromServerTask(String primaryId, final String item_name,
                                             final String brand_name) {
        // The request identifies the favorite only by user, item name and brand name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("item_name", item_name);
            jsonObject.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // Deletes by the same item and brand names that were sent, so the local delete
                // matches exactly what the server was asked to remove; nothing is deleted locally
                // unless the call succeeds.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }


    /*
     * When a nutrition quantity field loses focus, the entered value is divided by the conversion
     * counter and stored on the food objects; non-numeric input becomes "N/A", empty input "0".
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Runs before any id check and for both gaining and losing focus, so moving into any view,
        // recognised or not, dismisses the pickers first.
        closeAllPickers();

        if(v.getId() == R.id.txtViewFatQuantity){
            // Gaining focus does nothing beyond closing the pickers. The text is read only when
            // the field is left, so input that is still being typed is never parsed.
            if(!hasFocus){
                // Emptiness is judged on the trimmed text, so a field holding only spaces counts
                // as blank and is stored as "0" below.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    // The trimmed text goes to checkValueOtherThanFloat; a true result leads to
                    // the "N/A" marker and skips the division entirely.
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        // Only mFoodObj takes the marker, so mTempFoodObj keeps its previous fat
                        // value.
                        mFoodObj.setNf_total_fat("N/A");
                    }else {
                        // Parses the untrimmed text, which Float.valueOf accepts because it
                        // ignores leading and trailing whitespace; for example " 12.5 " with a
                        // counter of 2.5 gives 5.0 and the string "5.0".
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        // The same string goes to both objects, so their fat values agree after
                        // any numeric entry.
                        mTempFoodObj.setNf_total_fat(result);
                        mFoodObj.setNf_total_fat(result);
                    }

                }else {
                    // An empty or whitespace-only fat field is stored as "0" on mFoodObj only.
                    mFoodObj.setNf_total_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSaturatedQuantity){
            // Follows the same commit-on-leave pattern as total fat; with a counter of 4, an entry
            // of 3 becomes 0.75 and is stored as "0.75".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_saturated_fat("N/A");
                    }else {
                        // String.valueOf(float) always keeps a decimal point, so a whole result
                        // such as 8 divided by 1 is stored as "8.0", not "8".
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_saturated_fat(result);
                        mFoodObj.setNf_saturated_fat(result);
                    }

                }else {
                    // Clearing this field resets mFoodObj to "0", a different marker from the
                    // "N/A" given to text that fails the check.
                    mFoodObj.setNf_saturated_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPolyUnsatQuantity){
            // Each branch tests only its own view id, so this text can change only polyunsaturated
            // fat; a field whose id is not listed in any branch stores nothing.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_polyunsaturated_fat("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_polyunsaturated_fat(result);
                        mFoodObj.setNf_polyunsaturated_fat(result);
                    }

                }else {
                    mFoodObj.setNf_polyunsaturated_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewMonoUnsatQuantity){
            if(!hasFocus){
                // An entry of 7.5 with a counter of 2.5 divides exactly and is stored on both
                // objects as "3.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_monounsaturated_fat("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_monounsaturated_fat(result);
                        mFoodObj.setNf_monounsaturated_fat(result);
                    }

                }else {
                    mFoodObj.setNf_monounsaturated_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewTransQuantity){
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    // A true check result marks trans fat "N/A"; a later numeric entry in the same
                    // field replaces the marker on mFoodObj and writes mTempFoodObj too.
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_trans_fatty_acid("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_trans_fatty_acid(result);
                        mFoodObj.setNf_trans_fatty_acid(result);
                    }

                }else {
                    mFoodObj.setNf_trans_fatty_acid("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCholesterolQuantity){
            // The two objects can diverge here: entering 120, leaving, then clearing and leaving
            // again puts "0" on mFoodObj while mTempFoodObj keeps the divided 120.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_cholesterol("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_cholesterol(result);
                        mFoodObj.setNf_cholesterol(result);
                    }
                }else {
                    mFoodObj.setNf_cholesterol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSodiumQuantity){
            // Every departure from the sodium field commits again, so passing through a cleared
            // field stores "0" each time.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sodium("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sodium(result);
                        mFoodObj.setNf_sodium(result);
                    }

                }else {
                    mFoodObj.setNf_sodium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewProteinQuantity){
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_protein("N/A");
                    }else {

                        // Float precision applies: 1 divided by a counter of 3 is stored as
                        // "0.33333334", the float's shortest round-trip text.
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_protein(result);
                        mFoodObj.setNf_protein(result);
                    }
                }else {
                    mFoodObj.setNf_protein("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCalciumQuantity){
            // The division works on the text currently shown, not on the stored value, so leaving
            // the field twice with 10 and a counter of 2 stores "5.0" both times rather than
            // "2.5".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_calcium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_calcium(result);
                        mFoodObj.setNf_calcium(result);
                    }
                }else {
                    mFoodObj.setNf_calcium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCarbohydratesQuantity){
            if(!hasFocus){
                // Typing 0 is numeric input, so it stores "0.0" on both objects, whereas a blank
                // field stores "0" on mFoodObj alone.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_total_carbohydrate("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_total_carbohydrate(result);
                        mFoodObj.setNf_total_carbohydrate(result);
                    }
                }else {
                    mFoodObj.setNf_total_carbohydrate("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSugarQuantity){
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    // Sugar is set on its own; added sugar and sugar alcohols have separate fields
                    // and setters further down.
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sugars("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sugars(result);
                        mFoodObj.setNf_sugars(result);
                    }
                }else {
                    mFoodObj.setNf_sugars("0");
                }
            }
        }else if(v.getId() == R.id.txtViewFiberQuantity){
            if(!hasFocus){
                // The float is only an intermediate value; the setters receive the formatted
                // String, not a number.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_dietary_fiber("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_dietary_fiber(result);
                        mFoodObj.setNf_dietary_fiber(result);
                    }
                }else {
                    mFoodObj.setNf_dietary_fiber("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCalories){
            // Calories go through the same division as the nutrients, so an entry of 250 with a
            // counter of 0.5 is stored as "500.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_calories("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_calories(result);
                        mFoodObj.setNf_calories(result);
                    }
                }else {
                    mFoodObj.setNf_calories("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPotassiumQuantity){
            // With a counter of 1 a value changes only in format; potassium 400 is stored as
            // "400.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_potassium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_potassium(result);
                        mFoodObj.setNf_potassium(result);
                    }
                }else {
                    mFoodObj.setNf_potassium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewAddedSugarQuantity){
            if(!hasFocus){
                // If text such as 1e39 passes the check, Float.valueOf overflows it to Infinity,
                // and with a positive finite counter the stored text is "Infinity".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sugar_added("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sugar_added(result);
                        mFoodObj.setNf_sugar_added(result);
                    }

                }else {
                    mFoodObj.setNf_sugar_added("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSugarAlcoholsQuantity){
            if(!hasFocus){
                // No range check happens here: a negative entry that passes the check is divided
                // and stored, so -2 with a counter of 2 becomes "-1.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sugar_alcohol("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sugar_alcohol(result);
                        mFoodObj.setNf_sugar_alcohol(result);
                    }
                }else {
                    mFoodObj.setNf_sugar_alcohol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewNetCarbsQuantity){
            // Net carbs are taken as typed and divided like the rest; nothing in this handler
            // derives them from total carbohydrate, fiber or sugar alcohols.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_net_carbs("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_net_carbs(result);
                        mFoodObj.setNf_net_carbs(result);
                    }
                }else {
                    mFoodObj.setNf_net_carbs("0");
                }
            }
        }else if(v.getId() == R.id.txtViewIronQuantity){
            // Exact binary fractions divide cleanly: 0.25 with a counter of 0.5 is stored as
            // "0.5".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_iron("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_iron(result);
                        mFoodObj.setNf_iron(result);
                    }
                }else {
                    mFoodObj.setNf_iron("0");
                }
            }
        }else if(v.getId() == R.id.txtViewFolicAcidQuantity){
            // Folic acid and folate B9 have separate ids and setters, so entering one never
            // touches the other.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_folic_acid("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_folic_acid(result);
                        mFoodObj.setNf_folic_acid(result);
                    }
                }else {
                    mFoodObj.setNf_folic_acid("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminAQuantity){
            // The number is stored exactly as divided, with no scaling between units, on the
            // vitamin A rae field.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_a_rae("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_a_rae(result);
                        mFoodObj.setNf_vitamin_a_rae(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_a_rae("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminCQuantity){
            if(!hasFocus){
                // If text such as 1e2 passes the check, Float.valueOf reads it as 100, so with a
                // counter of 4 the stored text is "25.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_c("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_c(result);
                        mFoodObj.setNf_vitamin_c(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_c("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminDQuantity){
            // Results of ten million or more switch to exponent form: a result of 20000000 is
            // stored as "2.0E7", because String.valueOf(float) uses exponent notation from that
            // magnitude upward.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_d_mcg("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_d_mcg(result);
                        mFoodObj.setNf_vitamin_d_mcg(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_d_mcg("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminEQuantity){
            // Only the alpha-tocopherol setter is written for vitamin E; no other vitamin E value
            // is set by this handler.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_e_alpha_tocopherol("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_e_alpha_tocopherol(result);
                        mFoodObj.setNf_vitamin_e_alpha_tocopherol(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminKQuantity){
            // The view is cast to EditText on focus loss, so this id, like every id tested here,
            // must belong to an EditText or the cast fails.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_k("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_k(result);
                        mFoodObj.setNf_vitamin_k(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_k("0");
                }
            }
        }else if(v.getId() == R.id.txtViewThiamineQuantity){
            // Thiamine, riboflavin and niacin each store only their own value; leaving one field
            // never recalculates its neighbours.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_thiamin("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_thiamin(result);
                        mFoodObj.setNf_thiamin(result);
                    }
                }else {
                    mFoodObj.setNf_thiamin("0");
                }
            }
        }else if(v.getId() == R.id.txtViewRiboflavinQuantity){
            // A riboflavin entry that passes the check but fails to parse as a float would throw
            // from Float.valueOf, because no exception is caught in any branch.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_riboflavin("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_riboflavin(result);
                        mFoodObj.setNf_riboflavin(result);
                    }
                }else {
                    mFoodObj.setNf_riboflavin("0");
                }
            }
        }else if(v.getId() == R.id.txtViewNiacinQuantity){
            // Niacin follows the same rules: a blank field gives "0", text that fails the check
            // gives "N/A", and a number gives the divided result on both objects.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_niacin("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_niacin(result);
                        mFoodObj.setNf_niacin(result);
                    }
                }else {
                    mFoodObj.setNf_niacin("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCholineQuantity){
            // A marker left by an earlier blank or unparseable entry stays on mFoodObj only until
            // the next numeric entry replaces it on both objects.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_choline("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_choline(result);
                        mFoodObj.setNf_choline(result);
                    }
                }else {
                    mFoodObj.setNf_choline("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPantothenicAcidQuantity){
            // Pantothenic acid is written to both objects in the same order as every other branch,
            // mTempFoodObj first and then mFoodObj.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_pantothenic_acid("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_pantothenic_acid(result);
                        mFoodObj.setNf_pantothenic_acid(result);
                    }
                }else {
                    mFoodObj.setNf_pantothenic_acid("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminB6Quantity){
            // With a counter of 2, a vitamin B6 entry of 1.5 is stored as "0.75".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b6("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_b6(result);
                        mFoodObj.setNf_vitamin_b6(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_b6("0");
                }
            }
        }else if(v.getId() == R.id.txtViewFolateB9Quantity){
            // This B9 field writes the dfe setter and is kept apart from the folic acid value
            // above.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_folate_dfe("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_folate_dfe(result);
                        mFoodObj.setNf_folate_dfe(result);
                    }
                }else {
                    mFoodObj.setNf_folate_dfe("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminB12Quantity){
            // Results below 0.001 also use exponent form; a result of 0.0005 is stored as
            // "5.0E-4".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b12("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_b12(result);
                        mFoodObj.setNf_vitamin_b12(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_b12("0");
                }
            }
        }else if(v.getId() == R.id.txtViewRetinolQuantity){
            // Retinol is stored on its own setter; a value entered here does not update the
            // vitamin A rae field.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_retinol("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_retinol(result);
                        mFoodObj.setNf_retinol(result);
                    }
                }else {
                    mFoodObj.setNf_retinol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPhosphorusQuantity){
            // A counter between 0 and 1 scales entries up: phosphorus 60 with a counter of 0.25
            // becomes "240.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_phosphorus("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_phosphorus(result);
                        mFoodObj.setNf_phosphorus(result);
                    }
                }else {
                    mFoodObj.setNf_phosphorus("0");
                }
            }
        }else if(v.getId() == R.id.txtViewMagnesiumQuantity){
            // A negative counter flips the sign: 50 with a counter of -1 is stored as "-50.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_magnesium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_magnesium(result);
                        mFoodObj.setNf_magnesium(result);
                    }
                }else {
                    mFoodObj.setNf_magnesium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewZincQuantity){
            if(!hasFocus){
                // Zinc is read only after focus leaves the field; until then, whatever the objects
                // held before stays in place.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_zinc("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_zinc(result);
                        mFoodObj.setNf_zinc(result);
                    }
                }else {
                    mFoodObj.setNf_zinc("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCopperQuantity){
            if(!hasFocus){
                // Float.valueOf also accepts a trailing type suffix, so if "2f" passes the check
                // it is read as 2 and, with a counter of 1, stored as "2.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_copper("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_copper(result);
                        mFoodObj.setNf_copper(result);
                    }
                }else {
                    mFoodObj.setNf_copper("0");
                }
            }
        }else if(v.getId() == R.id.txtViewManganeseQuantity){
            if(!hasFocus){
                // Float.valueOf also reads the words NaN and Infinity, so if such text passes the
                // check it is stored as "NaN" or as a signed infinity.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_manganese("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_manganese(result);
                        mFoodObj.setNf_manganese(result);
                    }
                }else {
                    mFoodObj.setNf_manganese("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSeleniumQuantity){
            if(!hasFocus){
                // Selenium, like every branch, does nothing when its field gains focus, so tapping
                // into it never rewrites either object.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_selenium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_selenium(result);
                        mFoodObj.setNf_selenium(result);
                    }
                }else {
                    mFoodObj.setNf_selenium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCaroteneBetaQuantity){
            // Beta-carotene is the last id tested; a focus change on any other view ends here,
            // with only the pickers closed.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_carotene_beta("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_carotene_beta(result);
                        mFoodObj.setNf_carotene_beta(result);
                    }
                }else {
                    // A blank beta-carotene field gives "0" on mFoodObj, and mTempFoodObj keeps
                    // its earlier value.
                    mFoodObj.setNf_carotene_beta("0");
                }
            }
        }


    }

    /**
     * Each close call is guarded by its visibility flag, so calling this when no picker is open
     * does nothing.
     */
    private void closeAllPickers() {
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }
        if (NumberServingPickerVisible) {
            closeNumberServingWheelPicker();
        }
    }
    // True when the text is not a plain parsable number
    private boolean checkValueOtherThanFloat(String valueNaN)
    {
        // The checks mix case-sensitive contains (the capital letters N and A) with
        // case-insensitive equality, and any text NumberUtils cannot parse also counts. For
        // example, "2.5" gives false, while "1/2", "2,5" and "1 slice" all give true, even though
        // parseFractionToFloat can read the first two.
        return(valueNaN.contains("N") || valueNaN.equalsIgnoreCase("NaN") || valueNaN.equalsIgnoreCase(".") ||  valueNaN.contains("/") || valueNaN.contains("A") || valueNaN.contains("..")
                || valueNaN.contains("null") || valueNaN.equalsIgnoreCase("null") || valueNaN.contains("slice") || valueNaN.contains("g") || !NumberUtils.isParsable(valueNaN));
    }
    /**
     * Only one view holds focus at a time, so at most one of these branches acts; each hasFocus
     * guard keeps clearFocus from running on fields that are not focused.
     */
    private void clearFocusFromAllFields()
    {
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
     * Converts text such as "1/3" or "0,5" to a Float. Float.parseFloat throws
     * NumberFormatException on anything it cannot read, so callers are expected to screen the text
     * first.
     */
    private Float parseFractionToFloat(String value)
    {
        if(value.contains("/"))
        {
            // Only the first two parts of the split are used, so "1/3" divides 1 by 3; a zero
            // denominator gives an infinite float rather than an exception.
            String []newData=value.split("/");
            // The division is rounded to at most two decimals by formatting it. "1/3" gives 0.333…
            // and formats as "0.33", which parses back to 0.33f.
            DecimalFormat df=new DecimalFormat("##.##");
            float division=Float.parseFloat(newData[0]) / Float.parseFloat(newData[1]);
            String data=df.format(division);
           // DecimalFormat uses the default locale's decimal separator, so in a comma-decimal
           // locale "0,33" comes back and must become "0.33" before parseFloat.
           if(data.contains(",")){
               data=data.replaceAll(",",".").replaceAll("\\s+",".");
               return Float.parseFloat(data);
           }
            else return Float.parseFloat(data);
        }
        else
        {
            if(value.contains(",")){
                // The same comma-to-dot conversion applies to plain text, so "2,5" parses as 2.5;
                // whitespace runs also become dots.
                value=value.replaceAll(",",".").replaceAll("\\s+",".");
                return Float.parseFloat(value);
            }
            else return Float.parseFloat(value);
        }
    }
    /**
     * Treats pos as the target and value as the amount reached, and shows the percentage on
     * circleBar in one of four colour bands by quarter. The stroke width is reset from the
     * dimension resource on every call.
     */
    private void setProgressInDifferentColors(float pos, CircleProgressBar circleBar, float value, String clac){
        circleBar.setStrokeWidth(getResources().getDimension(R.dimen.Circular_progress_stroke_food_detail));
        // A zero target would divide by zero, so the raw value is shown as the progress instead
        // and the colour is set directly.
        if(pos==0){
            circleBar.setProgressWithAnimation(value);
            circleBar.setColor(Color.parseColor("#00000000"));
        }else {
            // Percentage of target, rounded and capped at 100. For example, value 30 with pos 120
            // gives 25 and falls in the first band, and value 150 with pos 100 gives 150, which is
            // shown as 100 in the last band.
            int calculator=Math.round(value*100/pos);
            int yesturdayPer=(calculator>100)?100:calculator;
            if(yesturdayPer>0 && yesturdayPer<=25){
                circleBar.setColor(Color.parseColor("#832C44"));
            }else if(yesturdayPer>25 && yesturdayPer<=50){
                circleBar.setColor(Color.parseColor("#E76A2F"));
            }else if(yesturdayPer>50 && yesturdayPer<=75){
                circleBar.setColor(Color.parseColor("#FFCF4A"));
            }else if(yesturdayPer>75){
                circleBar.setColor(Color.parseColor("#B8D948"));
            }else {
                circleBar.setColor(Color.parseColor("#00FFFFFF"));
            }
            circleBar.setProgressWithAnimation(yesturdayPer);
        }
    }
    private void sendTipsRequestToServer() {
        JSONObject jsonParams = new JSONObject();
        try
        {
            jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            // The clinic id is sent as a fixed string on every tips request.
            jsonParams.put("clinic_id", "48");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        if(mTipsResponse.equalsIgnoreCase("")){
            requestObject.set_progressVisibility(true);
        } else {
            requestObject.set_progressVisibility(false);
        }
        requestObject.set_url(AppConstant.Tips_Url);
        requestObject.setJsonParams(jsonParams);

        requestObject.setOnWebServiceListener(new OnWebServiceListener()
        {
            @Override
            public void onWebServiceSuccess(String response)
            {
                // The callback can arrive after the fragment is detached, so caching and parsing
                // run only while it is still added and has a context.
                if(isAdded() && mContext!=null){
                    // The raw response is cached before parsing, so it is stored even when parsing
                    // later finds no tip to show.
                    CacheUtils.setTipsData(mContext, response);
                    getTipsModelParse(response);
                }
            }

            @Override
            public void onWebServiceFailure(String response)
            {
            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }
    /**
     * Expects a root object with a "response" object whose "message" is "success" and whose "data"
     * holds the tip string. Any JSONException is printed and swallowed, so malformed input leaves
     * the current tip unchanged.
     */
    public void getTipsModelParse(String jsonData)
    {
        try
        {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONObject jsonObjectResponse = jsonObjectRoot.getJSONObject("response");
            if(jsonObjectResponse.has("message") && jsonObjectResponse.getString("message").equalsIgnoreCase("success"))
            {
                String tips = jsonObjectResponse.getString("data");
                // Empty data or the literal text "null" is skipped, so no placeholder ever
                // replaces a shown tip; otherwise the first letter is capitalised.
                if(!TextUtils.isEmpty(tips) && !tips.equalsIgnoreCase("null")){
                    tipTextViewData.setText(StringUtils.capitalize(tips));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the serving text as a natural-language query to the nutrients endpoint and passes a
     * successful reply to doParseForCommonFoodServings.
     */
    private void FoodServingsAsyncTask(final String sevingSize)
    {
        JSONObject jsonParams = new JSONObject();
        try
        {
            jsonParams.put("query", sevingSize);
            // Any device language other than English adds the "es_MX" locale to the query; English
            // sends none.
            if(!(Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
                jsonParams.put("locale", "es_MX");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.setJsonParams(jsonParams);
        requestObject.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/natural/nutrients");
        requestObject.setOnWebServiceListener(new OnWebServiceListener()
        {
            @Override
            public void onWebServiceSuccess(String response)
            {
                try
                {
                    // Exceptions thrown while handling the reply are caught and printed, so a
                    // reply that cannot be handled leaves the screen as it was.
                    doParseForCommonFoodServings(response);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String response)
            {
                    try {
                        // The failure is reported as an analytics event with the response, URL,
                        // user email and user id, but only while an activity is attached, since
                        // the preference lookups need it.
                        if(getActivity()!=null) {
                            AppUtility.addGoogleAnalyticsForNutritionCustomEvent("EditFoodDetailLatestModule", response, requestObject.get_url(), PreferenceUtils.getUserEmail(getActivity()), PreferenceUtils.getUserID(getActivity()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        // The request is sent unencrypted and carries the user id read from the stored context.
        new WebRequest(requestObject).sendFoodPostRequestToServerWithoutEncyption(PreferenceUtils.getUserID(EditFoodDetailFragment.this.mContext));
    }

    /**
     * Parses a common-food response into the serving lists, the row state and mTempFoodObj, in
     * that order; the row state decides whether the nutrient step runs at all.
     */
    private void doParseForCommonFoodServings(String jsonStr) {
        // The lists are fresh on every call so that measures from an earlier food never mix in;
        // they are created before the try, so even malformed JSON leaves them empty rather than
        // stale.
        myFoodServingsArray = new ArrayList<>();
        allServingOptions = new ArrayList<>();

        try {
            // Malformed text throws JSONException here; the catch at the end prints it and returns
            // with mTempFoodObj and the row untouched.
            JSONObject mObjSearch = new JSONObject(jsonStr);
            if (mObjSearch.has("foods")) {
                JSONArray commonFoodsArrayObj = mObjSearch.getJSONArray("foods");
                // Only the first food is used; an empty array skips everything, including the
                // reset of serving_weight_grams, which therefore keeps its old value.
                if (commonFoodsArrayObj != null && commonFoodsArrayObj.length() > 0) {
                    serving_weight_grams = 0;
                    JSONObject mObj = commonFoodsArrayObj.getJSONObject(0);

                    // With org.json, has() is true for a JSON null and getString then returns
                    // "null", so the text comparison is what filters nulls; getDouble also accepts
                    // numeric strings, e.g. "228" becomes 228.0f.
                    if (mObj.has("serving_weight_grams") && mObj.get("serving_weight_grams") != null && !mObj.getString("serving_weight_grams").equalsIgnoreCase("null"))
                        serving_weight_grams = (float) mObj.getDouble("serving_weight_grams");

                    boolean isServingsAvail = false;
                    // getJSONArray throws when alt_measures is missing, which abandons the whole
                    // parse with the row left as it was and no new mTempFoodObj.
                    JSONArray alt_measures = mObj.getJSONArray("alt_measures");
                    // Each entry yields at most one bean; the flag is recomputed for every entry,
                    // so after the loop it reflects only the last entry.
                    for (int p = 0; p < alt_measures.length(); p++) {
                        JSONObject mObj2 = alt_measures.getJSONObject(p);
                        FoodServingBean foodServingCommon_Obj = new FoodServingBean();

                        if (mObj2.has("measure")) {
                            String servingTypeData = mObj2.getString("measure");

                            // Empty names, JSON null and any name containing NLEA are dropped,
                            // e.g. measures "cup", "NLEA serving", "cup" keep only the first
                            // "cup".
                            if (TextUtils.isEmpty(servingTypeData) || servingTypeData.equalsIgnoreCase("null") || (servingTypeData.contains("NLEA"))) {
                                isServingsAvail = false;
                            } else {
                                foodServingCommon_Obj.setServingTypeData(servingTypeData);
                                // contains is a case-sensitive linear search; a repeated name is
                                // dropped and also clears the flag for this entry.
                                if (!allServingOptions.contains(servingTypeData)) {
                                    allServingOptions.add(servingTypeData);
                                    isServingsAvail = true;

                                } else {
                                    isServingsAvail = false;
                                }
                            }
                        } else {
                            isServingsAvail = false;
                        }

                        // Weight, sequence and quantity are read for every entry, even ones that
                        // will be dropped; a missing or null key leaves that setter uncalled, and
                        // getInt truncates a fractional seq such as 2.5 to 2.
                        if (mObj2.has("serving_weight") && mObj2.get("serving_weight") != null && !mObj2.getString("serving_weight").equalsIgnoreCase("null"))
                            foodServingCommon_Obj.setServing_weight((float) mObj2.getDouble("serving_weight"));

                        if (mObj2.has("seq") && mObj2.get("seq") != null && !mObj2.getString("seq").equalsIgnoreCase("null"))
                            foodServingCommon_Obj.setServing_seq(mObj2.getInt("seq"));

                        if (mObj2.has("qty") && mObj2.get("qty") != null && !mObj2.getString("qty").equalsIgnoreCase("null"))
                            foodServingCommon_Obj.setServing_qty((float) mObj2.getDouble("qty"));

                        // Only kept entries reach the list, which keeps it aligned with
                        // allServingOptions.
                        if (isServingsAvail) {
                            myFoodServingsArray.add(foodServingCommon_Obj);
                        }
                    }
                    // Example: measures "cup", "oz", "NLEA serving" keep cup and oz, but the last
                    // entry clears the flag, so the arrow is hidden, the row disabled and the
                    // method returns, while both lists still hold cup and oz.
                    if (isServingsAvail) {
                        arrowRightServingsImageView.setVisibility(View.VISIBLE);
                        rLayoutServingSize.setClickable(true);
                        rLayoutServingSize.setEnabled(true);

                    } else {
                        arrowRightServingsImageView.setVisibility(View.GONE);
                        rLayoutServingSize.setClickable(false);
                        rLayoutServingSize.setEnabled(false);
                        // Returning here skips all nutrient parsing, so mTempFoodObj keeps
                        // whatever it held before this call.
                        return;
                    }

                    // The nf_* defaults are all reassigned below; the attr_id_* defaults of "N/A"
                    // survive unless full_nutrients supplies a usable value.
                    String food_name = "", brand_name = "";
                    String serving_qty = "n/a", serving_unit = "n/a", nf_calories = "N/A", nf_total_fat = "N/A", nf_saturated_fat = "N/A", nf_trans_fatty_acid = "N/A", nf_polyunsaturated_fat = "N/A", nf_monounsaturated_fat = "N/A", nf_cholesterol = "N/A";
                    String nf_sodium = "N/A", nf_total_carbohydrate = "N/A", nf_calories_from_fat = "N/A", nf_protein = "N/A", nf_dietary_fiber = "N/A", nf_calcium_dv = "N/A", nf_sugars = "N/A";
                    String attr_id_303 = "N/A", attr_id_304 = "N/A", attr_id_305 = "N/A", attr_id_306 = "N/A", attr_id_309 = "N/A", attr_id_312 = "N/A", attr_id_315 = "N/A";
                    String attr_id_317 = "N/A", attr_id_318 = "N/A", attr_id_319 = "N/A", attr_id_320 = "N/A", attr_id_321 = "N/A", attr_id_323 = "N/A", attr_id_324 = "N/A", attr_id_325 = "N/A";
                    String attr_id_401 = "N/A", attr_id_404 = "N/A", attr_id_405 = "N/A", attr_id_406 = "N/A", attr_id_410 = "N/A", attr_id_416 = "N/A", attr_id_418 = "N/A", attr_id_421 = "N/A";
                    String attr_id_430 = "N/A", attr_id_431 = "N/A", attr_id_435 = "N/A", attr_id_539 = "N/A", attr_id_573 = "N/A";
                    String attr_id_299 = "N/A", attr_id_262 = "N/A";

                    // food_name becomes "" when absent, "N/A" when JSON null, and otherwise the
                    // text as given.
                    if (mObj.has("food_name")) {
                        if (mObj.getString("food_name").equalsIgnoreCase("null")) {
                            food_name = "N/A";
                        } else {
                            food_name = mObj.getString("food_name");
                        }
                    } else {
                        food_name = "";
                    }

                    // brand_name becomes "" whether absent or JSON null, so only non-empty text
                    // marks a branded entry.
                    if (mObj.has("brand_name") && !mObj.getString("brand_name").equalsIgnoreCase("null")) {
                        brand_name = mObj.getString("brand_name");
                    } else {
                        brand_name = "";
                    }

                    // serving_qty becomes "n/a" when absent and "" when JSON null, while
                    // serving_unit uses "n/a" and "N/A"; code comparing these strings must match
                    // each field's own markers.
                    if (mObj.has("serving_qty")) {
                        if (!mObj.getString("serving_qty").equalsIgnoreCase("null")) {
                            serving_qty = mObj.getString("serving_qty");
                        } else {
                            serving_qty = "";
                        }
                    } else {
                        serving_qty = "n/a";
                    }

                    if (mObj.has("serving_unit")) {
                        if (mObj.getString("serving_unit").equalsIgnoreCase("null")) {
                            serving_unit = "N/A";
                        } else {
                            serving_unit = mObj.getString("serving_unit");
                        }

                    } else {
                        serving_unit = "n/a";
                    }

                    // Every nf_* block follows this rule: absent, empty or JSON null gives "N/A";
                    // otherwise the JSON text is kept as is, e.g. 52 becomes "52" and 0.17 becomes
                    // "0.17".
                    if (mObj.has("nf_calories")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_calories")) || mObj.getString("nf_calories").equalsIgnoreCase("null"))
                            nf_calories = "N/A";
                        else
                            nf_calories = mObj.getString("nf_calories");
                    } else {
                        nf_calories = "N/A";
                    }

                    if (mObj.has("nf_total_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_total_fat")) || mObj.getString("nf_total_fat").equalsIgnoreCase("null"))
                            nf_total_fat = "N/A";
                        else
                            nf_total_fat = mObj.getString("nf_total_fat");
                    } else {
                        nf_total_fat = "N/A";
                    }

                    if (mObj.has("nf_saturated_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_saturated_fat")) || mObj.getString("nf_saturated_fat").equalsIgnoreCase("null"))
                            nf_saturated_fat = "N/A";
                        else
                            nf_saturated_fat = mObj.getString("nf_saturated_fat");
                    } else {
                        nf_saturated_fat = "N/A";
                    }

                    if (mObj.has("nf_polyunsaturated_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_polyunsaturated_fat")) || mObj.getString("nf_polyunsaturated_fat").equalsIgnoreCase("null"))
                            nf_polyunsaturated_fat = "N/A";
                        else
                            nf_polyunsaturated_fat = mObj.getString("nf_polyunsaturated_fat");
                    } else {
                        nf_polyunsaturated_fat = "N/A";
                    }

                    if (mObj.has("nf_trans_fatty_acid")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_trans_fatty_acid")) || mObj.getString("nf_trans_fatty_acid").equalsIgnoreCase("null"))
                            nf_trans_fatty_acid = "N/A";
                        else
                            nf_trans_fatty_acid = mObj.getString("nf_trans_fatty_acid");
                    } else {
                        nf_trans_fatty_acid = "N/A";
                    }

                    if (mObj.has("nf_monounsaturated_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_monounsaturated_fat")) || mObj.getString("nf_monounsaturated_fat").equalsIgnoreCase("null"))
                            nf_monounsaturated_fat = "N/A";
                        else
                            nf_monounsaturated_fat = mObj.getString("nf_monounsaturated_fat");
                    } else {
                        nf_monounsaturated_fat = "N/A";
                    }

                    if (mObj.has("nf_cholesterol")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_cholesterol")) || mObj.getString("nf_cholesterol").equalsIgnoreCase("null"))
                            nf_cholesterol = "N/A";
                        else
                            nf_cholesterol = mObj.getString("nf_cholesterol");
                    } else {
                        nf_cholesterol = "N/A";
                    }

                    if (mObj.has("nf_sodium")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_sodium")) || mObj.getString("nf_sodium").equalsIgnoreCase("null"))
                            nf_sodium = "N/A";
                        else
                            nf_sodium = mObj.getString("nf_sodium");
                    } else {
                        nf_sodium = "N/A";
                    }

                    if (mObj.has("nf_total_carbohydrate")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_total_carbohydrate")) || mObj.getString("nf_total_carbohydrate").equalsIgnoreCase("null"))
                            nf_total_carbohydrate = "N/A";
                        else
                            nf_total_carbohydrate = mObj.getString("nf_total_carbohydrate");
                    } else {
                        nf_total_carbohydrate = "N/A";
                    }

                    if (mObj.has("nf_sugars")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_sugars")) || mObj.getString("nf_sugars").equalsIgnoreCase("null"))
                            nf_sugars = "N/A";
                        else
                            nf_sugars = mObj.getString("nf_sugars");
                    } else {
                        nf_sugars = "N/A";
                    }

                    if (mObj.has("nf_protein")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_protein")) || mObj.getString("nf_protein").equalsIgnoreCase("null"))
                            nf_protein = "N/A";
                        else
                            nf_protein = mObj.getString("nf_protein");
                    } else {
                        nf_protein = "N/A";
                    }

                    if (mObj.has("nf_calcium_dv")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_calcium_dv")) || mObj.getString("nf_calcium_dv").equalsIgnoreCase("null"))
                            nf_calcium_dv = "N/A";
                        else
                            nf_calcium_dv = mObj.getString("nf_calcium_dv");
                    } else {
                        nf_calcium_dv = "N/A";
                    }

                    if (mObj.has("nf_dietary_fiber")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_dietary_fiber")) || mObj.getString("nf_dietary_fiber").equalsIgnoreCase("null"))
                            nf_dietary_fiber = "N/A";
                        else
                            nf_dietary_fiber = mObj.getString("nf_dietary_fiber");
                    } else {
                        nf_dietary_fiber = "N/A";
                    }

                    if (mObj.has("nf_calories_from_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_calories_from_fat")) || mObj.getString("nf_calories_from_fat").equalsIgnoreCase("null"))
                            nf_calories_from_fat = "N/A";
                        else
                            nf_calories_from_fat = mObj.getString("nf_calories_from_fat");
                    } else {
                        nf_calories_from_fat = "N/A";
                    }


                    // full_nutrients values override the top-level nf_* values by nutrient attribute id
                    if (mObj.has("full_nutrients")) {
                        // An entry without attr_id or value throws and ends the parse before
                        // mTempFoodObj is built; getString turns a numeric id such as 203 into
                        // "203", so the string cases match.
                        JSONArray full_nutrients = mObj.getJSONArray("full_nutrients");
                        for (int g = 0; g < full_nutrients.length(); g++) {
                            JSONObject mObj3 = full_nutrients.getJSONObject(g);
                            String attr_id = mObj3.getString("attr_id");
                            String nutrientDataValue = mObj3.getString("value");
                            // An empty or null value leaves the earlier value in place, and a
                            // later entry with the same id overwrites an earlier one; e.g. a
                            // top-level nf_protein of "3.1" and an entry {203, 3.2} give "3.2".
                            if (!TextUtils.isEmpty(nutrientDataValue) && !nutrientDataValue.equalsIgnoreCase("null")) {
                                switch (attr_id) {
                                    case "203":
                                        nf_protein = nutrientDataValue;
                                        break;
                                    case "204":
                                        nf_total_fat = nutrientDataValue;
                                        break;
                                    case "205":
                                        nf_total_carbohydrate = nutrientDataValue;
                                        break;
                                    case "208":
                                        nf_calories = nutrientDataValue;
                                        break;
                                    case "262":
                                        attr_id_262 = nutrientDataValue;
                                        break;
                                    case "269": // sugar
                                        nf_sugars = nutrientDataValue;
                                        break;
                                    case "291":
                                        nf_dietary_fiber = nutrientDataValue;
                                        break;
                                    case "299":
                                        attr_id_299 = nutrientDataValue;
                                        break;
                                    case "301":
                                        nf_calcium_dv = nutrientDataValue;
                                        break;
                                    case "303":
                                        attr_id_303 = nutrientDataValue;
                                        break;
                                    case "304":
                                        attr_id_304 = nutrientDataValue;
                                        break;
                                    case "305":
                                        attr_id_305 = nutrientDataValue;
                                        break;
                                    case "306":
                                        attr_id_306 = nutrientDataValue;
                                        break;
                                    case "307":
                                        nf_sodium = nutrientDataValue;
                                        break;
                                    case "309":
                                        attr_id_309 = nutrientDataValue;
                                        break;
                                    case "312":
                                        attr_id_312 = nutrientDataValue;
                                        break;
                                    case "315":
                                        attr_id_315 = nutrientDataValue;
                                        break;
                                    case "317":
                                        attr_id_317 = nutrientDataValue;
                                        break;
                                    case "318":
                                        attr_id_318 = nutrientDataValue;
                                        break;
                                    case "319":
                                        attr_id_319 = nutrientDataValue;
                                        break;
                                    case "320":
                                        attr_id_320 = nutrientDataValue;
                                        break;
                                    case "321":
                                        attr_id_321 = nutrientDataValue;
                                        break;
                                    case "323":
                                        attr_id_323 = nutrientDataValue;
                                        break;
                                    case "324":
                                        attr_id_324 = nutrientDataValue;
                                        break;
                                    case "325":
                                        attr_id_325 = nutrientDataValue;
                                        break;
                                    case "401":
                                        attr_id_401 = nutrientDataValue;
                                        break;
                                    case "404":
                                        attr_id_404 = nutrientDataValue;
                                        break;
                                    case "405":
                                        attr_id_405 = nutrientDataValue;
                                        break;
                                    case "406":
                                        attr_id_406 = nutrientDataValue;
                                        break;
                                    case "410":
                                        attr_id_410 = nutrientDataValue;
                                        break;
                                    case "416":
                                        attr_id_416 = nutrientDataValue;
                                        break;
                                    case "418":
                                        attr_id_418 = nutrientDataValue;
                                        break;
                                    case "421":
                                        attr_id_421 = nutrientDataValue;
                                        break;
                                    case "430":
                                        attr_id_430 = nutrientDataValue;
                                        break;
                                    case "431":
                                        attr_id_431 = nutrientDataValue;
                                        break;
                                    case "435":
                                        attr_id_435 = nutrientDataValue;
                                        break;
                                    case "539":
                                        attr_id_539 = nutrientDataValue;
                                        break;
                                    case "573":
                                        attr_id_573 = nutrientDataValue;
                                        break;
                                    case "601":
                                        nf_cholesterol = nutrientDataValue;
                                        break;
                                    case "605":
                                        nf_trans_fatty_acid = nutrientDataValue;
                                        break;
                                    case "606":
                                        nf_saturated_fat = nutrientDataValue;
                                        break;
                                    case "645":
                                        nf_monounsaturated_fat = nutrientDataValue;
                                        break;
                                    case "646":
                                        nf_polyunsaturated_fat = nutrientDataValue;
                                        break;

                                    // Ids without a case are ignored, so they never reach the food
                                    // record.
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // The id is taken once and passed as both id arguments below, so both always
                    // carry the same value.
                    String foodId = NutUtility.getCommonFoodItemID();

                    // Positional constructor: the attr_id arguments are not in numeric order, so
                    // any change must match the NT_FoodBean parameter list position by position or
                    // values land in the wrong nutrient.
                    mTempFoodObj = new NT_FoodBean("", foodId, food_name, foodId, brand_name, nf_calories,
                            nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat,
                            nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate,
                            nf_sugars, nf_protein, serving_qty, serving_unit, nf_calories_from_fat,
                            "n/a", "n/a", "", "", "", "", "1", nf_dietary_fiber, nf_calcium_dv, "",
                            "", "", "",
                            attr_id_306,
                            attr_id_539,
                            attr_id_324,
                            attr_id_299,
                            attr_id_262,
                            attr_id_325,
                            attr_id_421,
                            attr_id_312,
                            attr_id_435,
                            attr_id_304,
                            attr_id_406,
                            attr_id_418,
                            attr_id_305,
                            attr_id_410,
                            attr_id_319,
                            attr_id_405,
                            attr_id_317,
                            attr_id_404,
                            attr_id_323,
                            attr_id_573,
                            attr_id_320,
                            attr_id_416,
                            attr_id_430,
                            attr_id_309,
                            attr_id_321,
                            attr_id_431,
                            attr_id_315,
                            attr_id_318,
                            attr_id_303,
                            attr_id_401

                    );
                }
            }
        } catch (Exception e) {
            // Any JSON error or null view field ends up here: the stack trace is printed, the user
            // sees nothing, and the method returns.
            e.printStackTrace();
        }
    }

    /**
     * Requests one branded item by id; isScannedItem is passed unchanged to the branded parse.
     */
    private void SearchAsyncTask(final String searchedUrl, final boolean isScannedItem) {

        final RequestObject requestObject = new RequestObject();
        // Context, progress flag, URL and listener are all set on requestObject before WebRequest
        // is built from it.
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        // searchedUrl is appended as given with no encoding, so callers pass an id that is already
        // valid in a query string.
        requestObject.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?nix_item_id=" + searchedUrl);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseStr) {
                try {
                    // The flag is set before parsing, so it stays true even when
                    // doParseForBrandedServings throws.
                    isServingsOldAvail = true;
                    doParseForBrandedServings(responseStr, isScannedItem);
                } catch (Exception e) {
                    // Parse errors are only printed; no message reaches the user on this path.
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMsg) {
                // With a null mContext both the analytics event and the toast are skipped, so the
                // failure passes silently.
                if (mContext != null) {
                    // The event records the error text, the request URL and the user's email and
                    // id read from preferences.
                    AppUtility.addGoogleAnalyticsForNutritionCustomEvent("EditFoodDetailLatestModule", errorMsg,
                            requestObject.get_url(), PreferenceUtils.getUserEmail(mContext), PreferenceUtils.getUserID(mContext));
                    Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

            }
        });
        WebRequest request = new WebRequest(requestObject);
        // Sends the GET request; the result arrives through the listener set above.
        request.sendGetRequestForFoodSearchToServer();
    }

    /**
     * Reads the first entry of the "foods" array, resolves each field to a value or a fallback,
     * then builds mTempFoodObj with an item id prefixed by BARCODE_ or BRANDED_ depending on
     * is_bar_code.
     */
    private void doParseForBrandedServings(String response, boolean is_bar_code) {
        // Both lists are reset before any parsing, so a failed parse still leaves them freshly
        // empty rather than holding the previous food's options.
        myFoodServingsArray = new ArrayList<FoodServingBean>();
        allServingOptions = new ArrayList<String>();
        try {
            JSONObject main = new JSONObject(response);
            JSONArray foods = main.getJSONArray("foods");

            // Only the first food is used; a missing "foods" key or an empty array throws here,
            // and the catch below leaves mTempFoodObj unchanged.
            JSONObject mFoodJObject = foods.getJSONObject(0);
            // Defaults used when the response lacks a key; most nutrient defaults of "0" are
            // overwritten below, because a missing, empty or "null" value becomes "N/A".
            String item_id = "0";
            String brand_id = "0";
            String food_name = "N/A";
            String brand_name = "";
            String nf_calories = "0";
            String nf_total_fat = "0";
            String nf_saturated_fat = "0";
            String nf_polyunsaturated_fat = "0";
            String nf_monounsaturated_fat = "0";
            String nf_trans_fatty_acid = "0";
            String nf_cholesterol = "0";
            String nf_sodium = "0";
            String nf_total_carbohydrate = "0";
            String nf_sugars = "0";
            String nf_protein = "0";
            String nf_calcium_dv = "0";
            String nf_dietary_fiber = "0";
            String nf_calories_from_fat = "0";
            String nf_serving_size_qty = "";
            String nf_serving_size_unit = "";

            // The A-prefixed values start as "N/A" and change only when full_nutrients has an
            // entry with a matching attr_id.
            String A262 = "N/A";
            String A299 = "N/A";
            String A303 = "N/A";
            String A304 = "N/A";
            String A305 = "N/A";
            String A306 = "N/A";
            String A309 = "N/A";
            String A312 = "N/A";
            String A315 = "N/A";
            String A317 = "N/A";
            String A318 = "N/A";
            String A319 = "N/A";
            String A320 = "N/A";
            String A321 = "N/A";
            String A323 = "N/A";
            String A324 = "N/A";
            String A325 = "N/A";
            String A401 = "N/A";
            String A404 = "N/A";
            String A405 = "N/A";
            String A406 = "N/A";
            String A410 = "N/A";
            String A416 = "N/A";
            String A418 = "N/A";
            String A421 = "N/A";
            String A430 = "N/A";
            String A431 = "N/A";
            String A435 = "N/A";
            String A539 = "N/A";
            String A573 = "N/A";

            mTempFoodObj.getNf_serving_size_unit();
            // serving_unit is a field, so when the key is absent it keeps whatever an earlier
            // parse stored.
            if (mFoodJObject.has("serving_unit")) {
                serving_unit = mFoodJObject.getString("serving_unit");
            }

            if (mFoodJObject.has("serving_weight_grams")) {
                // The text "null" is checked because a JSON null read through getString comes back
                // as that text; in that case, or when the key is missing, serving_weight_grams
                // keeps its earlier value.
                if (mFoodJObject.get("serving_weight_grams") != null && !mFoodJObject.getString("serving_weight_grams").equalsIgnoreCase("null")) {
                    serving_weight_grams = (float) mFoodJObject.getDouble("serving_weight_grams");
                }
            }

            // The first option is always serving_unit; "gram" follows only for a nonzero weight,
            // so unit "cup" with weight 240 gives ["cup", "gram"], and weight 0 gives ["cup"].
            allServingOptions.add(serving_unit);
            if (serving_weight_grams != 0.0f) {
                allServingOptions.add("gram");
            }

            // nix_item_id takes precedence over tag_id; with neither present the id stays "0"
            // before it gets its prefix.
            if (mFoodJObject.has("nix_item_id")) {
                item_id = mFoodJObject.getString("nix_item_id");
            } else if (mFoodJObject.has("tag_id")) {
                item_id = mFoodJObject.getString("tag_id");
            }
            if (mFoodJObject.has("nix_brand_id")) {
                brand_id = mFoodJObject.getString("nix_brand_id");
            }
            if (mFoodJObject.has("food_name")) {
                food_name = mFoodJObject.getString("food_name");
            }
            if (mFoodJObject.has("brand_name")) {
                brand_name = mFoodJObject.getString("brand_name");
            }


            // A missing key gives "n/a", while a key holding "null" leaves the quantity as an
            // empty string.
            if (mFoodJObject.has("serving_qty")) {
                if (!mFoodJObject.getString("serving_qty").equalsIgnoreCase("null")) {
                    nf_serving_size_qty = mFoodJObject.getString("serving_qty");
                }
            } else {
                nf_serving_size_qty = "n/a";
            }
            // The unit fallback differs by case: "N/A" when the value is "null", lowercase "n/a"
            // when the key is missing.
            if (mFoodJObject.has("serving_unit")) {
                if (!mFoodJObject.getString("serving_unit").equalsIgnoreCase("null")) {
                    nf_serving_size_unit = mFoodJObject.getString("serving_unit");
                } else {
                    nf_serving_size_unit = "N/A";
                }
            } else {
                nf_serving_size_unit = "n/a";
            }

            // Each nutrient block follows the same three checks: key missing, value empty, or
            // value "null" all give "N/A"; otherwise the raw text is kept, for example "120" stays
            // "120".
            if (mFoodJObject.has("nf_calories")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_calories"))) {
                    if (!mFoodJObject.getString("nf_calories").equalsIgnoreCase("null")) {
                        nf_calories = mFoodJObject.getString("nf_calories");
                    } else {
                        nf_calories = "N/A";
                    }
                } else {
                    nf_calories = "N/A";
                }
            } else {
                nf_calories = "N/A";
            }
            if (mFoodJObject.has("nf_total_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_total_fat"))) {
                    if (!mFoodJObject.getString("nf_total_fat").equalsIgnoreCase("null")) {
                        nf_total_fat = mFoodJObject.getString("nf_total_fat");
                    } else {
                        nf_total_fat = "N/A";
                    }
                } else {
                    nf_total_fat = "N/A";
                }
            } else {
                nf_total_fat = "N/A";
            }
            if (mFoodJObject.has("nf_saturated_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_saturated_fat"))) {
                    if (!mFoodJObject.getString("nf_saturated_fat").equalsIgnoreCase("null")) {
                        nf_saturated_fat = mFoodJObject.getString("nf_saturated_fat");
                    } else {
                        nf_saturated_fat = "N/A";
                    }
                } else {
                    nf_saturated_fat = "N/A";
                }
            } else {
                nf_saturated_fat = "N/A";
            }
            if (mFoodJObject.has("nf_polyunsaturated_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_polyunsaturated_fat"))) {
                    if (!mFoodJObject.getString("nf_polyunsaturated_fat").equalsIgnoreCase("null")) {
                        nf_polyunsaturated_fat = mFoodJObject.getString("nf_polyunsaturated_fat");
                    } else {
                        nf_polyunsaturated_fat = "N/A";
                    }
                } else {
                    nf_polyunsaturated_fat = "N/A";
                }
            } else {
                nf_polyunsaturated_fat = "N/A";
            }
            if (mFoodJObject.has("nf_trans_fatty_acid")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_trans_fatty_acid"))) {
                    if (!mFoodJObject.getString("nf_trans_fatty_acid").equalsIgnoreCase("null")) {
                        nf_trans_fatty_acid = mFoodJObject.getString("nf_trans_fatty_acid");
                    } else {
                        nf_trans_fatty_acid = "N/A";
                    }
                } else {
                    nf_trans_fatty_acid = "N/A";
                }
            } else {
                nf_trans_fatty_acid = "N/A";
            }
            if (mFoodJObject.has("nf_monounsaturated_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_monounsaturated_fat"))) {
                    if (!mFoodJObject.getString("nf_monounsaturated_fat").equalsIgnoreCase("null")) {
                        nf_monounsaturated_fat = mFoodJObject.getString("nf_monounsaturated_fat");
                    } else {
                        nf_monounsaturated_fat = "N/A";
                    }
                } else {
                    nf_monounsaturated_fat = "N/A";
                }
            } else {
                nf_monounsaturated_fat = "N/A";
            }
            if (mFoodJObject.has("nf_cholesterol")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_cholesterol"))) {
                    if (!mFoodJObject.getString("nf_cholesterol").equalsIgnoreCase("null")) {
                        nf_cholesterol = mFoodJObject.getString("nf_cholesterol");
                    } else {
                        nf_cholesterol = "N/A";
                    }
                } else {
                    nf_cholesterol = "N/A";
                }
            } else {
                nf_cholesterol = "N/A";
            }
            if (mFoodJObject.has("nf_sodium")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_sodium"))) {
                    if (!mFoodJObject.getString("nf_sodium").equalsIgnoreCase("null")) {
                        nf_sodium = mFoodJObject.getString("nf_sodium");
                    } else {
                        nf_sodium = "N/A";
                    }
                } else {
                    nf_sodium = "N/A";
                }
            } else {
                nf_sodium = "N/A";
            }
            if (mFoodJObject.has("nf_total_carbohydrate")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_total_carbohydrate"))) {
                    if (!mFoodJObject.getString("nf_total_carbohydrate").equalsIgnoreCase("null")) {
                        nf_total_carbohydrate = mFoodJObject.getString("nf_total_carbohydrate");
                    } else {
                        nf_total_carbohydrate = "N/A";
                    }
                } else {
                    nf_total_carbohydrate = "N/A";
                }
            } else {
                nf_total_carbohydrate = "N/A";
            }
            if (mFoodJObject.has("nf_sugars")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_sugars"))) {
                    if (!mFoodJObject.getString("nf_sugars").equalsIgnoreCase("null")) {
                        nf_sugars = mFoodJObject.getString("nf_sugars");
                    } else {
                        nf_sugars = "N/A";
                    }
                } else {
                    nf_sugars = "N/A";
                }
            } else {
                nf_sugars = "N/A";
            }
            if (mFoodJObject.has("nf_protein")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_protein"))) {
                    if (!mFoodJObject.getString("nf_protein").equalsIgnoreCase("null")) {
                        nf_protein = mFoodJObject.getString("nf_protein");
                    } else {
                        nf_protein = "N/A";
                    }
                } else {
                    nf_protein = "N/A";
                }
            } else {
                nf_protein = "N/A";
            }
            if (mFoodJObject.has("nf_calcium_dv")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_calcium_dv"))) {
                    if (!mFoodJObject.getString("nf_calcium_dv").equalsIgnoreCase("null")) {
                        nf_calcium_dv = mFoodJObject.getString("nf_calcium_dv");
                    } else {
                        nf_calcium_dv = "N/A";
                    }
                } else {
                    nf_calcium_dv = "N/A";
                }
            } else {
                nf_calcium_dv = "N/A";
            }
            if (mFoodJObject.has("nf_dietary_fiber")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_dietary_fiber"))) {
                    if (!mFoodJObject.getString("nf_dietary_fiber").equalsIgnoreCase("null")) {
                        nf_dietary_fiber = mFoodJObject.getString("nf_dietary_fiber");
                    } else {
                        nf_dietary_fiber = "N/A";
                    }
                } else {
                    nf_dietary_fiber = "N/A";
                }
            } else {
                nf_dietary_fiber = "N/A";
            }

            // No full_nutrients case sets calories from fat, so this top-level value is final.
            if (mFoodJObject.has("nf_calories_from_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_calories_from_fat"))) {
                    if (!mFoodJObject.getString("nf_calories_from_fat").equalsIgnoreCase("null")) {
                        nf_calories_from_fat = mFoodJObject.getString("nf_calories_from_fat");
                    } else {
                        nf_calories_from_fat = "N/A";
                    }
                } else {
                    nf_calories_from_fat = "N/A";
                }
            } else {
                nf_calories_from_fat = "N/A";
            }

            // full_nutrients entries are keyed by nutrient attribute id
            if (mFoodJObject.has("full_nutrients")) {

                // This loop runs after the top-level fields, so a matching attr_id replaces them:
                // a top-level nf_calories of "100" and an attr_id "208" entry with "110" leave
                // "110". When an id repeats, the last entry wins.
                JSONArray result = mFoodJObject.getJSONArray("full_nutrients");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject x_vitamin_object = result.getJSONObject(i);
                    // getString throws when an entry lacks attr_id or value, which abandons the
                    // whole parse through the catch below.
                    String attr_id = x_vitamin_object.getString("attr_id");
                    String value = x_vitamin_object.getString("value");

                    // Empty or "null" values are skipped, so the value set earlier for that
                    // nutrient stays.
                    if (!TextUtils.isEmpty(value)) {
                        if (!value.equalsIgnoreCase("null")) {
                            // Ids not listed here are ignored; some ids fill the nf_ variables,
                            // and the rest fill the A-prefixed variable with the same digits.
                            switch (attr_id) {
                                case "208":
                                    nf_calories = value;
                                    break;
                                case "204":
                                    nf_total_fat = value;
                                    break;
                                case "606":
                                    nf_saturated_fat = value;
                                    break;
                                case "646":
                                    nf_polyunsaturated_fat = value;
                                    break;
                                case "605":
                                    nf_trans_fatty_acid = value;
                                    break;
                                case "645":
                                    nf_monounsaturated_fat = value;
                                    break;
                                case "601":
                                    nf_cholesterol = value;
                                    break;
                                case "307":
                                    nf_sodium = value;
                                    break;
                                case "205":
                                    nf_total_carbohydrate = value;
                                    break;
                                case "269":
                                    nf_sugars = value;
                                    break;
                                case "203":
                                    nf_protein = value;
                                    break;
                                case "301":
                                    nf_calcium_dv = value;
                                    break;
                                case "304":
                                    A304 = value;
                                    break;
                                case "539":
                                    A539 = value;
                                    break;
                                case "262":
                                    A262 = value;
                                    break;
                                case "291":
                                    nf_dietary_fiber = value;
                                    break;
                                case "406":
                                    A406 = value;
                                    break;
                                case "320":
                                    A320 = value;
                                    break;
                                case "404":
                                    A404 = value;
                                    break;
                                case "306":
                                    A306 = value;
                                    break;
                                case "303":
                                    A303 = value;
                                    break;
                                case "401":
                                    A401 = value;
                                    break;
                                case "309":
                                    A309 = value;
                                    break;
                                case "573":
                                    A573 = value;
                                    break;
                                case "418":
                                    A418 = value;
                                    break;
                                case "315":
                                    A315 = value;
                                    break;
                                case "305":
                                    A305 = value;
                                    break;
                                case "410":
                                    A410 = value;
                                    break;
                                case "405":
                                    A405 = value;
                                    break;
                                case "430":
                                    A430 = value;
                                    break;
                                case "431":
                                    A431 = value;
                                    break;
                                case "435":
                                    A435 = value;
                                    break;
                                case "416":
                                    A416 = value;
                                    break;
                                case "299":
                                    A299 = value;
                                    break;
                                case "319":
                                    A319 = value;
                                    break;
                                case "321":
                                    A321 = value;
                                    break;
                                case "323":
                                    A323 = value;
                                    break;
                                case "324":
                                    A324 = value;
                                    break;
                                case "325":
                                    A325 = value;
                                    break;
                                case "421":
                                    A421 = value;
                                    break;
                                case "317":
                                    A317 = value;
                                    break;
                                case "312":
                                    A312 = value;
                                    break;
                                case "318":
                                    A318 = value;
                                    break;
                            }
                        }
                    }
                }
            } else {
                // Without full_nutrients, every A-prefixed value ends as "N/A".
                A262 = "N/A";
                A299 = "N/A";
                A303 = "N/A";
                A304 = "N/A";
                A305 = "N/A";
                A306 = "N/A";
                A309 = "N/A";
                A312 = "N/A";
                A315 = "N/A";
                A317 = "N/A";
                A318 = "N/A";
                A319 = "N/A";
                A320 = "N/A";
                A321 = "N/A";
                A323 = "N/A";
                A324 = "N/A";
                A325 = "N/A";
                A401 = "N/A";
                A404 = "N/A";
                A405 = "N/A";
                A406 = "N/A";
                A410 = "N/A";
                A416 = "N/A";
                A418 = "N/A";
                A421 = "N/A";
                A430 = "N/A";
                A431 = "N/A";
                A435 = "N/A";
                A539 = "N/A";
                A573 = "N/A";
            }

            // The prefix records how the food was found: item id "abc" becomes "BARCODE_abc" for a
            // barcode lookup and "BRANDED_abc" otherwise.
            if (is_bar_code)
                item_id = "BARCODE_" + item_id;
            else
                item_id = "BRANDED_" + item_id;

            // Arguments are positional and must line up with the NT_FoodBean constructor; the A
            // values are passed in a different order from their declarations, so any reordering
            // has to follow the constructor, not the list above. The literal "1" and "n/a"
            // arguments are fixed for every parsed food.
            mTempFoodObj = new NT_FoodBean("", item_id, food_name, brand_id, brand_name, nf_calories, nf_total_fat,
                    nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol,
                    nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit,
                    nf_calories_from_fat, "", "n/a", "", "", "", "", "1", nf_dietary_fiber, nf_calcium_dv, "", "", "", "",
                    A306, A539, A324, A299, A262, A325, A421, A312, A435, A304, A406, A418, A305, A410, A319, A405, A317,
                    A404, A323, A573, A320, A416, A430, A309, A321, A431, A315, A318, A303, A401);
        } catch (Exception ee) {
            // Failures are only printed; nothing is rethrown, so callers cannot tell a failed
            // parse apart except by mTempFoodObj not changing.
            ee.printStackTrace();
        }
    }

    /**
     * Sets the background and text color of both tabs so that one call fully switches the look;
     * setDecimalTabSelected is the mirror image.
     */
    private void setFractionTabSelected() {
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);
        fractionView.setTextColor(Color.parseColor("#003849"));
        decimalView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setDecimalTabSelected() {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);
        decimalView.setTextColor(Color.parseColor("#003849"));
        fractionView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Index equals value on the number wheel (0 to 99), so picking index 3 means 3 whole servings.
     */
    private void setDataInNumberServingPicker() {
        ArrayList<String> numberServingArrayList;
        ArrayList<String> fractionServingArrayList;
        numberServingArrayList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            numberServingArrayList.add(String.valueOf(i));
        }
        // Fractions are listed in ascending order; index 5 is "1/2", so number 2 with fraction
        // index 5 reads as 2 and 1/2.
        fractionServingArrayList = new ArrayList<>(Arrays.asList("0", "1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3", "3/4", "7/8"));
        NumberServingWheel.setData(numberServingArrayList);
        FractionServingWheel.setData(fractionServingArrayList);
        // Both wheels reset to their first entries, giving a starting reading of 0 and "0".
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
    }

    /**
     * With hadn_serving_data true the wheel shows the capitalized serving_unit and "gram";
     * otherwise it shows only the given string.
     */
    private void setDataInBothServingPickerWheel(String nf_servings_per_container_here, boolean hadn_serving_data) {
        mServingsUnitFromPicker = "";
        if (hadn_serving_data) {
            // serving_unit must be non-null and at least one character long here; "cup" becomes
            // "Cup" while "gram" stays lowercase.
            servingUnitArrayList = new ArrayList<String>(Arrays.asList(serving_unit.substring(0, 1).toUpperCase() + serving_unit.substring(1), "gram"));
        } else {
            servingUnitArrayList = new ArrayList<String>(Collections.singletonList(nf_servings_per_container_here));
        }
        servingUnitWheel.setData(servingUnitArrayList);
        // Selection returns to the first entry on every reload, so an earlier choice is not kept.
        servingUnitWheel.setSelectedItemPosition(0);
    }

    /**
     * Builds the heading from mFoodObj, loads it into the unit wheel, and opens the picker.
     */
    private void chooseServingSizeMethod() {
        String nf_serving_size_qty;
        // Items whose id contains "RECIPE" always use a quantity of "1", whatever the stored
        // quantity is.
        if (mFoodObj.getItem_id().contains("RECIPE")) {
            nf_serving_size_qty = "1";
        } else {
            nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
        }
        String nf_serving_size_unit = mFoodObj.getNf_serving_size_unit();
        // An empty or "null" quantity becomes an empty string, so the heading then holds the unit
        // alone.
        if (TextUtils.isEmpty(nf_serving_size_qty) || nf_serving_size_qty.equalsIgnoreCase("null")) {
            nf_serving_size_qty = "";
        } else {
            try {
                // The quantity is rounded only when checkValueOtherThanFloat returns false; if
                // Float.parseFloat throws, the exception is caught and the original text is kept.
                if (!TextUtils.isEmpty(nf_serving_size_qty) && !checkValueOtherThanFloat(nf_serving_size_qty)) {
                    nf_serving_size_qty = "" + roundTwoDecimals((Float.parseFloat(nf_serving_size_qty)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing unit is shown as "N/A".
        if (TextUtils.isEmpty(nf_serving_size_unit) || nf_serving_size_unit.equalsIgnoreCase("null")) {
            nf_serving_size_unit = "N/A";
        }
        // The space is added only when a quantity exists: "2.5" and "cup" give "2.5 cup", while an
        // empty quantity with no unit gives "N/A".
        if (TextUtils.isEmpty(nf_serving_size_qty)) {
            servingUnitHeadingStr = nf_serving_size_qty + nf_serving_size_unit;
        } else {
            servingUnitHeadingStr = nf_serving_size_qty + " " + nf_serving_size_unit;
        }

        // Passing false puts only the heading into the unit wheel; serving_unit is not read on
        // this path.
        setDataInBothServingPickerWheel(servingUnitHeadingStr, false);
        // The open animation plays only when the picker was hidden, so repeated calls do not
        // replay it.
        if (!servingChangePickerVisible) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(anim);
        }
        // Visibility and the flag are set on every call, so a second call keeps the picker open
        // with the reloaded wheel.
        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

    /**
     * This method is basically used for calculation of remaining values in Nutrition Values
     * Whenever user selects servings from spinner value which is not available,
     * we will calculate that value for that unit available in spinner
     */

    private void convertValuesAsPerNeeded(String pickerData) {
        // The source unit must be non-null, because every branch below calls contains or
        // equalsIgnoreCase on it.
        String data = mTempFoodObj.getNf_serving_size_unit();

        // Falls back to the list's first label only when nothing was picked. If the list is null
        // or empty the field keeps its old value, and the comparison below then needs that value
        // to be non-null.
        if (TextUtils.isEmpty(mServingsUnitFromPicker)) {

            if (servingUnitArrayList != null && servingUnitArrayList.size() > 0) {

                mServingsUnitFromPicker = servingUnitArrayList.get(0);
            }
        }

        // The comparison ignores case, so picking "1 gram" while the target is "1 Gram" skips the
        // whole conversion.
        if (!mServingsUnitFromPicker.equalsIgnoreCase(pickerData)) {

            // A String switch compares with equals, so labels must match case exactly; with no
            // default, any other label leaves mFoodObj untouched.
            switch (mServingsUnitFromPicker) {

                case "1 Ounce":

                    // The label is set before a branch is chosen, so it is written even when the
                    // else branch runs. Branches are tested top to bottom and the first match
                    // wins; there is no ounce test here, so a source such as "oz" falls through to
                    // convertValueIntoSameUnit.
                    mFoodObj.setNf_serving_size_unit("Ounce");

                    // Grams match by the substring "gram"/"Gram" or by the exact short forms "g"
                    // and "G dry", so "100 grams" hits this branch while "kg" does not.
                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoOunces("gram");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoOunces("cup");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.") || data.equalsIgnoreCase("G dry")) {

                        // The teaspoon test includes the short substrings "ts" and "t.", so "tsp."
                        // and a bare "ts" both land here once the gram and cup tests fail.
                        convertAllValuesIntoOunces("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoOunces("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    break;

                case "1 Fl oz":

                    // Unlike the other cases, the stored label keeps the leading "1 ". The branch
                    // tests and helpers are the same as in the "1 Ounce" case, so fluid ounces
                    // follow the ounce conversion path.
                    mFoodObj.setNf_serving_size_unit("1 Fl oz");

                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoOunces("gram");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoOunces("cup");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoOunces("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoOunces("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    break;

                case "1 Gram":

                    // There is no gram branch here, so a gram source such as "g" reaches
                    // convertValueIntoSameUnit.
                    mFoodObj.setNf_serving_size_unit("Gram");

                    if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoGrams("cup");

                    } else if (data.contains("ounce") || data.contains("Ounce") || data.contains("oz") || data.contains("Oz")) {

                        convertAllValuesIntoGrams("ounce");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.")) {

                        convertAllValuesIntoGrams("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoGrams("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }
                    break;

                case "1 Tablespoon":
                    // Tablespoon sources have no branch of their own and reach the else branch. A
                    // lone "T" also ends there, since none of these tests match it.
                    mFoodObj.setNf_serving_size_unit("Tablespoon");

                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoTbsp("gram");

                    } else if (data.contains("ounce") || data.contains("oz")) {

                        convertAllValuesIntoTbsp("ounce");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoTbsp("cup");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.")) {

                        convertAllValuesIntoTbsp("teaspoon");

                    } else {

                        convertValueIntoSameUnit();
                    }
                    break;

                case "1 Teaspoon":

                    // Teaspoon sources reach the else branch: "tsp" matches none of the gram, cup,
                    // ounce or tablespoon tests, so it lands in convertValueIntoSameUnit.
                    mFoodObj.setNf_serving_size_unit("Teaspoon");

                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoTsp("gram");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoTsp("cup");

                    } else if (data.contains("ounce") || data.contains("Ounce") || data.contains("oz") || data.contains("Oz")) {

                        convertAllValuesIntoTsp("ounce");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")) {

                        convertAllValuesIntoTsp("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    break;

                case "1 Cup":

                    mFoodObj.setNf_serving_size_unit("Cup");

                    // Here the bare gram form is written as "G", which equalsIgnoreCase treats the
                    // same as "g".
                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("G") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoCups("gram");

                    } else if (data.contains("ounce") || data.contains("Ounce") || data.contains("oz") || data.contains("Oz")) {

                        convertAllValuesIntoCups("ounce");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.")) {

                        convertAllValuesIntoCups("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoCups("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    // Each case ends with break, so exactly one label is written and at most one
                    // helper runs per call.
                    break;
            }
        }

    }

    /**
     * Divides every nutrition value of the temporary food entry by its serving quantity, stores the
     * results on the main food object and resets its serving quantity to one.
     */
    private void convertValueIntoSameUnit() {
        // The divisor starts at one so that any failure to read the serving quantity leaves every
        // value numerically unchanged. For example, with a blank or non-numeric quantity, a
        // calorie value of "250" is stored again as "250.0".
        float qty = 1.0f;
        try {
            // With a quantity of "2.5", qty becomes 2.5 and 250 calories become 100.0 per unit. A
            // quantity of "0" parses without error and is kept. Float division does not throw, so
            // each converted value then becomes Infinity, or NaN when the value itself is zero.
            qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // Only a NumberFormatException reassigns one explicitly. Any other exception, such as
            // the NullPointerException that Float.parseFloat throws for a null string, also leaves
            // qty at one, because the assignment never completed.
            if (e instanceof NumberFormatException) {
                qty = 1f;
            }
        }

        // A single try covers every nutrient. If any getter or parse throws, all nutrients after
        // it are skipped, while those already written stay on mFoodObj. The main object can
        // therefore end up partly converted, and execution then continues to the quantity reset
        // below.
        try {
            String value = mTempFoodObj.getNf_calories();
            // A nutrient is converted only when its temporary value is non-empty and
            // checkValueOtherThanFloat returns false. Otherwise mFoodObj keeps whatever value it
            // already held for that nutrient, so one entry can mix converted and untouched fields.
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                // Dividing turns the amount for qty units into the amount for one unit. For
                // example, 12 g of fat over a quantity of 3 gives 4.0.
                float result = data / qty;
                // String.valueOf on a float always keeps a decimal part, so a whole result such as
                // 100 is stored as "100.0". Results of at least ten million, or below one
                // thousandth, come out in exponent form.
                mFoodObj.setNf_calories(String.valueOf(result));
            }

            // Every block from here on repeats the same empty check, filter, parse, divide and
            // store steps for one nutrient, pairing a getter and setter of the same name. A
            // nutrient added to the food bean is only rescaled if it gets its own block with a
            // matching pair.
            value = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_total_fat(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_saturated_fat(String.valueOf(result));
            }

            value = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_cholesterol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sodium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_protein(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_calcium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sugars(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_dietary_fiber(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_potassium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sugar_added(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_caffeine();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_caffeine(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_d3();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_d3(String.valueOf(result));
            }
            // Block order matters only through the shared try. A bad value in any earlier block
            // stops this and every later block from running, so a block's position decides whether
            // it still runs after a failure above it.
            value = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_choline(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_copper(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_folate_dfe(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_magnesium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_niacin(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_b12(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_phosphorus(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_retinol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_riboflavin(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_selenium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_thiamin(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_e_added();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_b6(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_k(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_zinc(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_carotene_beta(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_folic_acid(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_manganese(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_iron(String.valueOf(result));
            }
            // As the final block, this one runs only if no earlier block threw.
            value = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_c(String.valueOf(result));
            }

        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller is not told that the
            // conversion stopped early. The method then goes on to the reset and the refresh
            // below.
            e.printStackTrace();

        }
        // Runs whether or not every nutrient was divided, so after this call mFoodObj always
        // reports a quantity of one. Any values skipped above keep their original scale under that
        // quantity.
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after the rescaled values and the quantity of one are on mFoodObj, so
        // anything initializeValues reads from that object already sees the converted entry.
        initializeValues();
    }


    /**
     * The unit is matched case-insensitively against gram, ounce, tablespoon and teaspoon; any
     * other text uses a ratio of 1. Every written value is raw / servingQuantity / ratio. For
     * example, calories "200" with quantity "2" and unit "ounce" gives 100 / 0.125, stored as
     * "800.0". A nutrient whose source text is empty, or is rejected by checkValueOtherThanFloat,
     * is left untouched in mFoodObj rather than set to zero.
     */
    private void convertAllValuesIntoCups(String unit) {
        // The default of 1 means a missing or unparsable quantity divides by one and leaves values
        // unchanged. If the block below throws anything, the assignment never happens, so 1
        // remains.
        float serviceQuantity = 1;
        try {
            String tempServicingQuantity = mTempFoodObj.getNf_serving_size_qty();
            serviceQuantity = Float.parseFloat(tempServicingQuantity);

        } catch (Exception e) {
            // Only NumberFormatException resets the value explicitly. A null quantity string
            // (Float.parseFloat throws NullPointerException) or a null mTempFoodObj is caught here
            // too, and the default of 1 is already in place.
            if (e instanceof NumberFormatException) {
                serviceQuantity = 1;
            }
        }
        // Every read and parse in this block happens before any setter, so an exception during
        // this phase leaves mFoodObj unchanged. The serving-quantity reset and initializeValues
        // after the catch still run.
        try {

            String tempCalories = mTempFoodObj.getNf_calories();
            float calories = 0;
            boolean isTempCalories = false;
            // Each nutrient follows the same pattern: parse only when the text is non-empty and
            // accepted by checkValueOtherThanFloat, and record in a flag that a per-quantity
            // figure exists. The flag, not a zero value, later decides whether the field is
            // overwritten, so a genuine "0" is still written back.
            if (!TextUtils.isEmpty(tempCalories) && !checkValueOtherThanFloat(tempCalories)) {
                // Per-serving-unit figure: for example, "150" with a quantity of 3 gives 50.
                calories = Float.parseFloat(tempCalories) / serviceQuantity;
                isTempCalories = true;
            }

            String tempFat = mTempFoodObj.getNf_total_fat();
            float total_fat = 0;
            boolean isTempFat = false;
            if (!TextUtils.isEmpty(tempFat) && !checkValueOtherThanFloat(tempFat)) {
                total_fat = Float.parseFloat(tempFat) / serviceQuantity;
                isTempFat = true;
            }

            String tempSaturatedFat = mTempFoodObj.getNf_saturated_fat();
            float saturated_fat = 0;
            boolean isTempSaturatedFat = false;
            if (!TextUtils.isEmpty(tempSaturatedFat) && !checkValueOtherThanFloat(tempSaturatedFat)) {
                saturated_fat = Float.parseFloat(tempSaturatedFat) / serviceQuantity;
                isTempSaturatedFat = true;
            }

            String temppolyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            float polyunsaturated_fat = 0;
            boolean ispolyunsaturated_fat = false;
            if (!TextUtils.isEmpty(temppolyunsaturated_fat) && !checkValueOtherThanFloat(temppolyunsaturated_fat)) {
                polyunsaturated_fat = Float.parseFloat(temppolyunsaturated_fat) / serviceQuantity;
                ispolyunsaturated_fat = true;
            }

            String tempmonounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            float monounsaturated_fat = 0;
            boolean ismonounsaturated_fat = false;
            if (!TextUtils.isEmpty(tempmonounsaturated_fat) && !checkValueOtherThanFloat(tempmonounsaturated_fat)) {
                monounsaturated_fat = Float.parseFloat(tempmonounsaturated_fat) / serviceQuantity;
                ismonounsaturated_fat = true;
            }

            String tempTransFighty = mTempFoodObj.getNf_trans_fatty_acid();
            boolean isTempTransFighty = false;
            float trans_fatty_acid = 0;

            if (!TextUtils.isEmpty(tempTransFighty) && !checkValueOtherThanFloat(tempTransFighty)) {
                trans_fatty_acid = Float.parseFloat(tempTransFighty) / serviceQuantity;
                isTempTransFighty = true;
            }

            String tempCholestrol = mTempFoodObj.getNf_cholesterol();
            float cholesterol = 0;
            boolean isTempCholestrol = false;
            if (!TextUtils.isEmpty(tempCholestrol) && !checkValueOtherThanFloat(tempCholestrol)) {
                cholesterol = Float.parseFloat(tempCholestrol) / serviceQuantity;
                isTempCholestrol = true;
            }

            String tempSodium = mTempFoodObj.getNf_sodium();
            float sodium = 0;
            boolean isTempSodium = false;
            if (!TextUtils.isEmpty(tempSodium) && !checkValueOtherThanFloat(tempSodium)) {
                sodium = Float.parseFloat(tempSodium) / serviceQuantity;
                isTempSodium = true;
            }

            String tempProtein = mTempFoodObj.getNf_protein();
            float protein = 0;
            boolean isTempProtein = false;
            if (!TextUtils.isEmpty(tempProtein) && !checkValueOtherThanFloat(tempProtein)) {
                protein = Float.parseFloat(tempProtein) / serviceQuantity;
                isTempProtein = true;
            }


            // Calcium is the last value taken from mTempFoodObj in this first group. From
            // potassium onward the sources are read from mFoodObj instead.
            String tempCalcium = mTempFoodObj.getNf_calcium();
            boolean isTempCalcium = false;
            float calcium = 0;
            if (!TextUtils.isEmpty(tempCalcium) && !checkValueOtherThanFloat(tempCalcium)) {
                calcium = Float.parseFloat(tempCalcium) / serviceQuantity;
                isTempCalcium = true;
            }

            // This is read from mFoodObj, the same object the setters below write to. Its result
            // therefore depends on what mFoodObj holds when the method starts, not on
            // mTempFoodObj.
            String oPotasium = mFoodObj.getNf_potassium();
            boolean isPotasiumD = false;
            float potassium_D = 0;
            if (!TextUtils.isEmpty(oPotasium) && !checkValueOtherThanFloat(oPotasium)) {
                potassium_D = Float.parseFloat(oPotasium) / serviceQuantity;
                isPotasiumD = true;
            }

            String oSugarAdded = mFoodObj.getNf_sugar_added();
            boolean oSugarAddedD = false;
            float osugarAdded = 0;
            if (!TextUtils.isEmpty(oSugarAdded) && !checkValueOtherThanFloat(oSugarAdded)) {
                osugarAdded = Float.parseFloat(oSugarAdded) / serviceQuantity;
                oSugarAddedD = true;
            }
            // Sugar alcohol is read here for its own rescaled field and read again just below as a
            // net-carb input. Both reads happen before any write, so both see the same starting
            // text.
            String oSugarAlcohol = mFoodObj.getNf_sugar_alcohol();
            boolean oSugarAddedAlD = false;
            float osugarAddedAl = 0;
            if (!TextUtils.isEmpty(oSugarAlcohol) && !checkValueOtherThanFloat(oSugarAlcohol)) {
                osugarAddedAl = Float.parseFloat(oSugarAlcohol) / serviceQuantity;
                oSugarAddedAlD = true;
            }

            // The net-carb inputs come from mFoodObj's own total carbohydrate, fiber and sugar
            // alcohol. They are read before any of those fields is overwritten, so the subtraction
            // uses the values held at entry.
            String oTotalCarb = mFoodObj.getNf_total_carbohydrate();
            String oDietnet = mFoodObj.getNf_dietary_fiber();
            String oSUgar = mFoodObj.getNf_sugar_alcohol();

            // Any of the three inputs that is empty or rejected becomes "0", so all three parses
            // in the subtraction succeed. For example, total "30", fiber empty and sugar alcohol
            // "2" give "28.0".
            oTotalCarb = !TextUtils.isEmpty(oTotalCarb) && !checkValueOtherThanFloat(oTotalCarb) ? mFoodObj.getNf_total_carbohydrate() : "0";
            oDietnet = !TextUtils.isEmpty(oDietnet) && !checkValueOtherThanFloat(oDietnet) ? mFoodObj.getNf_dietary_fiber() : "0";
            oSUgar = !TextUtils.isEmpty(oSUgar) && !checkValueOtherThanFloat(oSUgar) ? mFoodObj.getNf_sugar_alcohol() : "0";

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String calculateNetCarb = String.valueOf(Float.parseFloat(oTotalCarb) - Float.parseFloat(oDietnet) - Float.parseFloat(oSUgar));
            boolean ocalculateNetCarb = false;
            float netCarb = 0;
            // The subtraction result comes from String.valueOf(float), so it is never empty. It
            // can be negative when fiber and sugar alcohol exceed the total, and a negative value
            // is carried through the divisions unchanged.
            if (!TextUtils.isEmpty(calculateNetCarb) && !checkValueOtherThanFloat(calculateNetCarb)) {
                // For example, "23.0" with a quantity of 2 gives 11.5.
                netCarb = Float.parseFloat(calculateNetCarb) / serviceQuantity;
                ocalculateNetCarb = true;
            }

            String oIorn = mFoodObj.getNf_iron();
            boolean oIornv = false;
            float iorn = 0;
            if (!TextUtils.isEmpty(oIorn) && !checkValueOtherThanFloat(oIorn)) {
                iorn = Float.parseFloat(oIorn) / serviceQuantity;
                oIornv = true;
            }
            String oFolicAcid = mFoodObj.getNf_folic_acid();
            boolean oFolicAcidV = false;
            float folicAcid = 0;
            if (!TextUtils.isEmpty(oFolicAcid) && !checkValueOtherThanFloat(oFolicAcid)) {
                folicAcid = Float.parseFloat(oFolicAcid) / serviceQuantity;
                oFolicAcidV = true;
            }
            String ovitaminARaeo = mFoodObj.getNf_vitamin_a_rae();
            boolean ovitaminARaeV = false;
            float ovitaminARae = 0;
            if (!TextUtils.isEmpty(ovitaminARaeo) && !checkValueOtherThanFloat(ovitaminARaeo)) {
                ovitaminARae = Float.parseFloat(ovitaminARaeo) / serviceQuantity;
                ovitaminARaeV = true;
            }

            String oVitaminC = mFoodObj.getNf_vitamin_c();
            boolean oVitaminCV = false;
            float oVitaminCVV = 0;
            if (!TextUtils.isEmpty(oVitaminC) && !checkValueOtherThanFloat(oVitaminC)) {
                oVitaminCVV = Float.parseFloat(oVitaminC) / serviceQuantity;
                oVitaminCV = true;
            }

            String ovitaminDMcg = mFoodObj.getNf_vitamin_d_mcg();
            boolean ovitaminDMcgV = false;
            float oVitaminDMcg = 0;
            if (!TextUtils.isEmpty(ovitaminDMcg) && !checkValueOtherThanFloat(ovitaminDMcg)) {
                oVitaminDMcg = Float.parseFloat(ovitaminDMcg) / serviceQuantity;
                ovitaminDMcgV = true;
            }
            String oVitaminEalphaTocopherol = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            boolean oVitaminEalphaTocopherolV = false;
            float osVitaminEalphaTocopherol = 0;
            if (!TextUtils.isEmpty(oVitaminEalphaTocopherol) && !checkValueOtherThanFloat(oVitaminEalphaTocopherol)) {
                osVitaminEalphaTocopherol = Float.parseFloat(oVitaminEalphaTocopherol) / serviceQuantity;
                oVitaminEalphaTocopherolV = true;
            }

            String oVitaminK = mFoodObj.getNf_vitamin_k();
            boolean oVitaminKV = false;
            float oVitaminK1 = 0;
            if (!TextUtils.isEmpty(oVitaminK) && !checkValueOtherThanFloat(oVitaminK)) {
                oVitaminK1 = Float.parseFloat(oVitaminK) / serviceQuantity;
                oVitaminKV = true;
            }
            String oThiamin = mFoodObj.getNf_thiamin();
            boolean oThiaminV = false;
            float oThiamin1 = 0;
            if (!TextUtils.isEmpty(oThiamin) && !checkValueOtherThanFloat(oThiamin)) {
                oThiamin1 = Float.parseFloat(oThiamin) / serviceQuantity;
                oThiaminV = true;
            }

            String oRiboflavin = mFoodObj.getNf_riboflavin();
            boolean oRiboflavinV = false;
            float oRiboflavin1 = 0;
            if (!TextUtils.isEmpty(oRiboflavin) && !checkValueOtherThanFloat(oRiboflavin)) {
                oRiboflavin1 = Float.parseFloat(oRiboflavin) / serviceQuantity;
                oRiboflavinV = true;
            }

            String oNiacin = mFoodObj.getNf_niacin();
            boolean oNiacinV = false;
            float oNiacin1 = 0;
            if (!TextUtils.isEmpty(oNiacin) && !checkValueOtherThanFloat(oNiacin)) {
                oNiacin1 = Float.parseFloat(oNiacin) / serviceQuantity;
                oNiacinV = true;
            }

            String oCholine = mFoodObj.getNf_choline();
            boolean oCholineV = false;
            float oCholine1 = 0;
            if (!TextUtils.isEmpty(oCholine) && !checkValueOtherThanFloat(oCholine)) {
                oCholine1 = Float.parseFloat(oCholine) / serviceQuantity;
                oCholineV = true;
            }

            String oPantothenacacid = mFoodObj.getNf_pantothenic_acid();
            boolean oPantothenacacidV = false;
            float oOPantothenacacid = 0;
            if (!TextUtils.isEmpty(oPantothenacacid) && !checkValueOtherThanFloat(oPantothenacacid)) {
                oOPantothenacacid = Float.parseFloat(oPantothenacacid) / serviceQuantity;
                oPantothenacacidV = true;
            }

            String oVitaminB6 = mFoodObj.getNf_vitamin_b6();
            boolean oVitaminB6V = false;
            float oOVitaminB6 = 0;
            if (!TextUtils.isEmpty(oVitaminB6) && !checkValueOtherThanFloat(oVitaminB6)) {
                oOVitaminB6 = Float.parseFloat(oVitaminB6) / serviceQuantity;
                oVitaminB6V = true;
            }
            String ofolate = mFoodObj.getNf_folate_dfe();
            boolean ofolateV = false;
            float oofolate = 0;
            if (!TextUtils.isEmpty(ofolate) && !checkValueOtherThanFloat(ofolate)) {
                oofolate = Float.parseFloat(ofolate) / serviceQuantity;
                ofolateV = true;
            }
            String oVitaminb12 = mFoodObj.getNf_vitamin_b12();
            boolean oVitaminb12V = false;
            float oOVitaminb12 = 0;
            if (!TextUtils.isEmpty(oVitaminb12) && !checkValueOtherThanFloat(oVitaminb12)) {
                oOVitaminb12 = Float.parseFloat(oVitaminb12) / serviceQuantity;
                oVitaminb12V = true;
            }
            String oRetinol = mFoodObj.getNf_retinol();
            boolean oRetinolV = false;
            float oORetinol = 0;
            if (!TextUtils.isEmpty(oRetinol) && !checkValueOtherThanFloat(oRetinol)) {
                oORetinol = Float.parseFloat(oRetinol) / serviceQuantity;
                oRetinolV = true;
            }

            String oPhosphorous = mFoodObj.getNf_phosphorus();
            boolean oPhosphorousV = false;
            float osPhosphorous = 0;
            if (!TextUtils.isEmpty(oPhosphorous) && !checkValueOtherThanFloat(oPhosphorous)) {
                osPhosphorous = Float.parseFloat(oPhosphorous) / serviceQuantity;
                oPhosphorousV = true;
            }

            String oMagnesium = mFoodObj.getNf_magnesium();
            boolean oMagnesiumV = false;
            float oOMagnesium = 0;
            if (!TextUtils.isEmpty(oMagnesium) && !checkValueOtherThanFloat(oMagnesium)) {
                oOMagnesium = Float.parseFloat(oMagnesium) / serviceQuantity;
                oMagnesiumV = true;
            }

            String oOZinc = mFoodObj.getNf_zinc();
            boolean oOZincV = false;
            float ozinc = 0;
            if (!TextUtils.isEmpty(oOZinc) && !checkValueOtherThanFloat(oOZinc)) {
                ozinc = Float.parseFloat(oOZinc) / serviceQuantity;
                oOZincV = true;
            }

            String oCopper = mFoodObj.getNf_copper();
            boolean oCopperV = false;
            float oOCopper = 0;
            if (!TextUtils.isEmpty(oCopper) && !checkValueOtherThanFloat(oCopper)) {
                oOCopper = Float.parseFloat(oCopper) / serviceQuantity;
                oCopperV = true;
            }

            String oManganese = mFoodObj.getNf_manganese();
            boolean oManganeseV = false;
            float ooManganese = 0;
            if (!TextUtils.isEmpty(oManganese) && !checkValueOtherThanFloat(oManganese)) {
                ooManganese = Float.parseFloat(oManganese) / serviceQuantity;
                oManganeseV = true;
            }
            String oSelenium = mFoodObj.getNf_selenium();
            boolean oSeleniumV = false;
            float oOSelenium = 0;
            if (!TextUtils.isEmpty(oSelenium) && !checkValueOtherThanFloat(oSelenium)) {
                oOSelenium = Float.parseFloat(oSelenium) / serviceQuantity;
                oSeleniumV = true;
            }

            // This is the last mFoodObj-sourced nutrient. As with the others, its flag alone
            // controls the matching setter at the end.
            String oCaroteneBeta = mFoodObj.getNf_carotene_beta();
            boolean oCaroteneBetaV = false;
            float oOCaroteneBeta = 0;
            if (!TextUtils.isEmpty(oCaroteneBeta) && !checkValueOtherThanFloat(oCaroteneBeta)) {
                oOCaroteneBeta = Float.parseFloat(oCaroteneBeta) / serviceQuantity;
                oCaroteneBetaV = true;
            }


            // Total carbohydrate, sugars and fiber for the written fields come from mTempFoodObj.
            // The net-carb inputs above come from mFoodObj, so net carbs and total carbohydrate
            // are scaled from separate objects.
            String tt_TotalCarbohydarate = mTempFoodObj.getNf_total_carbohydrate();
            float tc = 0;
            boolean iTc = false;
            if (!TextUtils.isEmpty(tt_TotalCarbohydarate) && !checkValueOtherThanFloat(tt_TotalCarbohydarate)) {
                tc = Float.parseFloat(tt_TotalCarbohydarate) / serviceQuantity;
                iTc = true;
            }

            String t_Sugar = mTempFoodObj.getNf_sugars();
            float sugar = 0;
            boolean iSugar = false;
            if (!TextUtils.isEmpty(t_Sugar) && !checkValueOtherThanFloat(t_Sugar)) {
                sugar = Float.parseFloat(t_Sugar) / serviceQuantity;
                iSugar = true;
            }

            String t_tdietaryFiber = mTempFoodObj.getNf_dietary_fiber();
            float diatryFiber = 0;
            boolean iDiatryFiber = false;
            if (!TextUtils.isEmpty(t_tdietaryFiber) && !checkValueOtherThanFloat(t_tdietaryFiber)) {
                diatryFiber = Float.parseFloat(t_tdietaryFiber) / serviceQuantity;
                iDiatryFiber = true;
            }

            // Fraction of a cup that one unit makes up
            float ratio = 0;

            // Unit names are compared ignoring case, so "Gram" and "GRAM" match. A null unit
            // throws NullPointerException here, after every read but before any write; the catch
            // below absorbs it, so no field changes.
            if (unit.equalsIgnoreCase("gram")) {
                // Dividing by this small ratio multiplies each per-unit value by about 340.
                ratio = 0.0029411765f;
            } else if (unit.equalsIgnoreCase("ounce")) {
                // Dividing by 0.125 multiplies by 8: for example, 12.5 per unit becomes 100.0.
                ratio = 0.125f;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                // The f suffix makes this a float division. Integer 1 / 16 would be 0 and turn
                // every result into Infinity or NaN. Dividing by 1/16 multiplies by 16.
                ratio = 1 / 16f;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                // Dividing by this value multiplies by about 48: for example, 2 per unit gives
                // about 96.
                ratio = 0.0208333f;
            } else {
                // Any unrecognised unit, including an empty string, keeps the per-quantity value
                // as it is.
                ratio = 1.0f;
            }


            // Each setter is guarded by its flag, so a nutrient with no usable source keeps
            // whatever text mFoodObj already held. Results are stored through
            // String.valueOf(float), so they carry float formatting such as "800.0", or exponent
            // form for very large or very small numbers.
            if (isTempCalories) {
                mFoodObj.setNf_calories(String.valueOf(calories / ratio));
            }

            if (isTempFat) {
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / ratio));
            }
            if (isTempSaturatedFat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / ratio));
            }

            if (ispolyunsaturated_fat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / ratio));
            }

            if (ismonounsaturated_fat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / ratio));
            }

            if (isTempTransFighty) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / ratio));
            }

            if (isTempCholestrol) {
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / ratio));
            }

            if (isTempSodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodium / ratio));
            }
            if (isTempProtein) {
                mFoodObj.setNf_protein(String.valueOf(protein / ratio));
            }


            // The order of the setters does not affect any result, because every value was
            // computed before the first write.
            if (iTc) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(tc / ratio));
            }

            if (iSugar) {
                mFoodObj.setNf_sugars(String.valueOf(sugar / ratio));
            }

            if (iDiatryFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(diatryFiber / ratio));
            }

            if (isTempCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(calcium / ratio));
            }

            // From here on, each written value was derived from mFoodObj's own contents at entry
            // and now replaces them.
            if (isPotasiumD) {
                mFoodObj.setNf_potassium(String.valueOf(potassium_D / ratio));
            }

            if (oSugarAddedD) {
                mFoodObj.setNf_sugar_added(String.valueOf(osugarAdded / ratio));
            }
            if (oSugarAddedAlD) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(osugarAddedAl / ratio));
            }
            // No source field for net carbs is read. This value comes only from the subtraction
            // above: for example, 11.5 / 0.125 gives 92.0 for "ounce".
            if (ocalculateNetCarb) {
                mFoodObj.setNf_net_carbs(String.valueOf(netCarb / ratio));
            }
            if (oIornv) {
                mFoodObj.setNf_iron(String.valueOf(iorn / ratio));
            }
            if (oFolicAcidV) {
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid / ratio));
            }
            if (ovitaminARaeV) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(ovitaminARae / ratio));
            }
            if (oVitaminCV) {
                mFoodObj.setNf_vitamin_c(String.valueOf(oVitaminCVV / ratio));
            }
            if (ovitaminDMcgV) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(oVitaminDMcg / ratio));
            }


            if (oVitaminEalphaTocopherolV) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(osVitaminEalphaTocopherol / ratio));
            }

            if (oVitaminKV) {
                mFoodObj.setNf_vitamin_k(String.valueOf(oVitaminK1 / ratio));
            }

            if (oThiaminV) {
                mFoodObj.setNf_thiamin(String.valueOf(oThiamin1 / ratio));
            }
            if (oRiboflavinV) {
                mFoodObj.setNf_riboflavin(String.valueOf(oRiboflavin1 / ratio));
            }
            if (oNiacinV) {
                mFoodObj.setNf_niacin(String.valueOf(oNiacin1 / ratio));
            }
            if (oCholineV) {
                mFoodObj.setNf_choline(String.valueOf(oCholine1 / ratio));
            }
            if (oPantothenacacidV) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(oOPantothenacacid / ratio));
            }
            if (oVitaminB6V) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(oOVitaminB6 / ratio));
            }
            if (ofolateV) {
                mFoodObj.setNf_folate_dfe(String.valueOf(oofolate / ratio));
            }
            if (oVitaminb12V) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(oOVitaminb12 / ratio));
            }
            if (oRetinolV) {
                mFoodObj.setNf_retinol(String.valueOf(oORetinol / ratio));
            }
            if (oPhosphorousV) {
                mFoodObj.setNf_phosphorus(String.valueOf(osPhosphorous / ratio));
            }
            if (oMagnesiumV) {
                mFoodObj.setNf_magnesium(String.valueOf(oOMagnesium / ratio));
            }
            if (oOZincV) {
                mFoodObj.setNf_zinc(String.valueOf(ozinc / ratio));
            }
            if (oCopperV) {
                mFoodObj.setNf_copper(String.valueOf(oOCopper / ratio));
            }
            if (oManganeseV) {
                mFoodObj.setNf_manganese(String.valueOf(ooManganese / ratio));
            }
            if (oSeleniumV) {
                mFoodObj.setNf_selenium(String.valueOf(oOSelenium / ratio));
            }
            // This is the last write. If any setter before it threw, the fields after that point
            // would keep their old text, while the earlier ones would already be rescaled.
            if (oCaroteneBetaV) {
                mFoodObj.setNf_carotene_beta(String.valueOf(oOCaroteneBeta / ratio));
            }

        } catch (Exception e) {
            // Exceptions are only logged. Execution continues to the lines below, so the serving
            // quantity is reset even when some or all fields were not rescaled.
            e.printStackTrace();
        }
        // This marks the stored values as describing one unit, matching the per-unit division
        // above. It runs whatever happened in the try block.
        mFoodObj.setNf_serving_size_qty("1");
        // This is called last, so it sees the rescaled fields together with the quantity of "1".
        initializeValues();
    }

    /**
     * FromUnit is matched case-insensitively against cup, ounce, tablespoon and teaspoon, and any
     * other name leaves the factor at 1. A null FromUnit throws inside the try block before any
     * setter runs, so mFoodObj keeps its values apart from the quantity reset at the end.
     */
    private void convertAllValuesIntoGrams(final String FromUnit) {
        float servingQty;
        // Falls back to a single serving when the quantity is missing or not a number
        try {
            // A quantity that parses successfully is kept as it is, including 0, which later turns
            // the second nutrient group into Infinity or NaN.
            servingQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            servingQty = 1;
        }
        try {
            // Per-field results are held in locals so that nothing is written to mFoodObj until
            // every field has been read and parsed.
            float toTalCalories = 0, toTalFat = 0, toTalSaturatedfat = 0, toTalPolyUnsaturatedfat = 0, toTalMonoUnsaturatedfat = 0,
                    toTalTransFattyAcid = 0, toTalCholesterol = 0, toTalSodium = 0, totalProtein = 0, totalCalcium = 0,
                    totalCarbohydrate = 0, totalSugar = 0, totalDietaryFiber = 0;
            // Each flag marks a field that was present and numeric. Only flagged fields are
            // written back, so an absent value never overwrites mFoodObj with 0.
            boolean dCalories = false, dFat = false, dSaturatedFat = false, dPolyUnSaturatedFat = false, dMonoUnsaturatedfat = false,
                    dTransFattyAcid = false, dCholestrol = false, dSodium = false, dprotein = false, dcalcium = false, dcarbohydrate = false,
                    dsugar = false, dDietaryfiber = false;
            // Second group, divided by servingQty here and by the unit factor when written back.
            float totalPotassium = 0, totalAddedSugar = 0, totalSugarAlcohol = 0, totalNetCarbs = 0;
            boolean dPotassium = false, dAddedSugar = false, dSugarAlcohol = false, dNetCarbs = false;
            float totalIron = 0, totalFolicACid = 0, totalVitaminA = 0, totalVitaminC = 0, totalVitaminD = 0, totalVitaminE = 0, totalVitaminK = 0, totalVitaminThiamin = 0;
            boolean dIron1 = false, dFolicAcid = false, dVitaminA = false, dVitaminC = false, dVitaminD = false, dVitaminE = false, dVitaminK = false, dVitaminThiamin = false;
            float totalVitaminRiboflavin = 0, totalVitaminNiacin = 0, totalcholine = 0, totalathenoAcid = 0, totalvitaminB6 = 0, totalfolateDFE = 0,
                    totalVitaminB12 = 0, totalretinol = 0, totalCarotene = 0;
            boolean dVitaminRiboflavin = false, dVitaminNiacin = false, dcholine = false, dathenoAcid = false, dvitaminB6 = false, dfolateDFE = false,
                    dVitaminB12 = false, dretinol = false, dcarotene = false;

            // Minerals in the second group follow the same servingQty-then-factor path.
            float totalPhosphorous = 0, totalMagnesium = 0, totalCopper = 0, totalZinc = 0, totalManganese = 0, totalSelenium = 0;
            boolean dPhosphorous = false, dMagnesium = false, dZinc1 = false, dCopper1 = false, dManganese = false, dSelenium = false;

            // Pattern for the first group: skip empty or rejected strings, otherwise divide by
            // serving_weight_grams. For example, calories "200" with a weight of 50 becomes 4.0.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calories()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_calories())) {
                toTalCalories = Float.parseFloat(mTempFoodObj.getNf_calories()) / serving_weight_grams;
                dCalories = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_fat())) {
                toTalFat = Float.parseFloat(mTempFoodObj.getNf_total_fat()) / serving_weight_grams;
                dFat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_saturated_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_saturated_fat())) {
                toTalSaturatedfat = Float.parseFloat(mTempFoodObj.getNf_saturated_fat()) / serving_weight_grams;
                dSaturatedFat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_polyunsaturated_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_polyunsaturated_fat())) {
                toTalPolyUnsaturatedfat = Float.parseFloat(mTempFoodObj.getNf_polyunsaturated_fat()) / serving_weight_grams;
                dPolyUnSaturatedFat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_monounsaturated_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_monounsaturated_fat())) {
                toTalMonoUnsaturatedfat = Float.parseFloat(mTempFoodObj.getNf_monounsaturated_fat()) / serving_weight_grams;
                dMonoUnsaturatedfat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_trans_fatty_acid()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_trans_fatty_acid())) {
                toTalTransFattyAcid = Float.parseFloat(mTempFoodObj.getNf_trans_fatty_acid()) / serving_weight_grams;
                dTransFattyAcid = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_cholesterol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_cholesterol())) {
                toTalCholesterol = Float.parseFloat(mTempFoodObj.getNf_cholesterol()) / serving_weight_grams;
                dCholestrol = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sodium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sodium())) {
                toTalSodium = Float.parseFloat(mTempFoodObj.getNf_sodium()) / serving_weight_grams;
                dSodium = true;
            }
            // Pattern for the second group: divide by servingQty only. The unit factor is applied
            // at write-back, so potassium "400" with a quantity of 2 is held as 200 here.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_potassium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_potassium())) {
                totalPotassium = Float.parseFloat(mTempFoodObj.getNf_potassium()) / servingQty;
                dPotassium = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_added()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_added())) {
                totalAddedSugar = Float.parseFloat(mTempFoodObj.getNf_sugar_added()) / servingQty;
                dAddedSugar = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_alcohol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_alcohol())) {
                totalSugarAlcohol = Float.parseFloat(mTempFoodObj.getNf_sugar_alcohol()) / servingQty;
                dSugarAlcohol = true;
            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol, missing values counted as 0
            String totalcarbs = mTempFoodObj.getNf_total_carbohydrate();
            String fiber = mTempFoodObj.getNf_dietary_fiber();
            String sugaralco = mTempFoodObj.getNf_sugar_alcohol();
            // Each missing or rejected part becomes "0", so the three parseFloat calls below
            // always get a numeric string. An absent sugar alcohol therefore just drops out of the
            // subtraction.
            totalcarbs = (!TextUtils.isEmpty(totalcarbs) && !checkValueOtherThanFloat(totalcarbs)) ? mTempFoodObj.getNf_total_carbohydrate() : "0";
            fiber = (!TextUtils.isEmpty(fiber) && !checkValueOtherThanFloat(fiber)) ? mTempFoodObj.getNf_dietary_fiber() : "0";
            sugaralco = (!TextUtils.isEmpty(sugaralco) && !checkValueOtherThanFloat(sugaralco)) ? mTempFoodObj.getNf_sugar_alcohol() : "0";
            // Uses the raw, unscaled strings. For example, carbohydrate "30", fiber "5" and no
            // sugar alcohol give "25.0".
            String netCarbs = String.valueOf(Float.parseFloat(totalcarbs) - Float.parseFloat(fiber) - Float.parseFloat(sugaralco));

            // String.valueOf of a float is never empty, so this guard only depends on what
            // checkValueOtherThanFloat says about results such as negative values.
            if (!TextUtils.isEmpty(netCarbs) && !checkValueOtherThanFloat(netCarbs)) {
                // Net carbs is scaled by servingQty like the second group even though its inputs
                // belong to the first group. With a quantity of 2, the 25.0 above is held as 12.5.
                totalNetCarbs = Float.parseFloat(netCarbs) / servingQty;
                dNetCarbs = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_protein()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_protein())) {
                totalProtein = Float.parseFloat(mTempFoodObj.getNf_protein()) / serving_weight_grams;
                dprotein = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calcium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_calcium())) {
                totalCalcium = Float.parseFloat(mTempFoodObj.getNf_calcium()) / serving_weight_grams;
                dcalcium = true;
            }
            // Carbohydrate is read again here, independently of the net-carbs calculation above.
            // Because that calculation used the raw strings, the order of these two blocks does
            // not change either result.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_carbohydrate()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_carbohydrate())) {
                totalCarbohydrate = Float.parseFloat(mTempFoodObj.getNf_total_carbohydrate()) / serving_weight_grams;
                dcarbohydrate = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugars()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugars())) {
                totalSugar = Float.parseFloat(mTempFoodObj.getNf_sugars()) / serving_weight_grams;
                dsugar = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_dietary_fiber()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_dietary_fiber())) {
                totalDietaryFiber = Float.parseFloat(mTempFoodObj.getNf_dietary_fiber()) / serving_weight_grams;
                dDietaryfiber = true;
            }
            // Iron through beta carotene all use servingQty. Each block is independent, so adding
            // a nutrient means adding a local, a flag, a block here and a write-back below.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_iron()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_iron())) {
                totalIron = Float.parseFloat(mTempFoodObj.getNf_iron()) / servingQty;
                dIron1 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folic_acid()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_folic_acid())) {
                totalFolicACid = Float.parseFloat(mTempFoodObj.getNf_folic_acid()) / servingQty;
                dFolicAcid = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_a_rae()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_a_rae())) {
                totalVitaminA = Float.parseFloat(mTempFoodObj.getNf_vitamin_a_rae()) / servingQty;
                dVitaminA = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_c()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_c())) {
                totalVitaminC = Float.parseFloat(mTempFoodObj.getNf_vitamin_c()) / servingQty;
                dVitaminC = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_d_mcg()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_d_mcg())) {
                totalVitaminD = Float.parseFloat(mTempFoodObj.getNf_vitamin_d_mcg()) / servingQty;
                dVitaminD = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                totalVitaminE = Float.parseFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol()) / servingQty;
                dVitaminE = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_k()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_k())) {
                totalVitaminK = Float.parseFloat(mTempFoodObj.getNf_vitamin_k()) / servingQty;
                dVitaminK = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_thiamin()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_thiamin())) {
                totalVitaminThiamin = Float.parseFloat(mTempFoodObj.getNf_thiamin()) / servingQty;
                dVitaminThiamin = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_riboflavin()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_riboflavin())) {
                totalVitaminRiboflavin = Float.parseFloat(mTempFoodObj.getNf_riboflavin()) / servingQty;
                dVitaminRiboflavin = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_niacin()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_niacin())) {
                totalVitaminNiacin = Float.parseFloat(mTempFoodObj.getNf_niacin()) / servingQty;
                dVitaminNiacin = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_choline()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_choline())) {
                totalcholine = Float.parseFloat(mTempFoodObj.getNf_choline()) / servingQty;
                dcholine = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_pantothenic_acid()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_pantothenic_acid())) {
                totalathenoAcid = Float.parseFloat(mTempFoodObj.getNf_pantothenic_acid()) / servingQty;
                dathenoAcid = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b6()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b6())) {
                totalvitaminB6 = Float.parseFloat(mTempFoodObj.getNf_vitamin_b6()) / servingQty;
                dvitaminB6 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folate_dfe()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_folate_dfe())) {
                totalfolateDFE = Float.parseFloat(mTempFoodObj.getNf_folate_dfe()) / servingQty;
                dfolateDFE = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b12()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b12())) {
                totalVitaminB12 = Float.parseFloat(mTempFoodObj.getNf_vitamin_b12()) / servingQty;
                dVitaminB12 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_retinol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_retinol())) {
                totalretinol = Float.parseFloat(mTempFoodObj.getNf_retinol()) / servingQty;
                dretinol = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_phosphorus()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_phosphorus())) {
                totalPhosphorous = Float.parseFloat(mTempFoodObj.getNf_phosphorus()) / servingQty;
                dPhosphorous = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_magnesium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_magnesium())) {
                totalMagnesium = Float.parseFloat(mTempFoodObj.getNf_magnesium()) / servingQty;
                dMagnesium = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_zinc()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_zinc())) {
                totalZinc = Float.parseFloat(mTempFoodObj.getNf_zinc()) / servingQty;
                dZinc1 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_copper()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_copper())) {
                totalCopper = Float.parseFloat(mTempFoodObj.getNf_copper()) / servingQty;
                dCopper1 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_manganese()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_manganese())) {
                totalManganese = Float.parseFloat(mTempFoodObj.getNf_manganese()) / servingQty;
                dManganese = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_selenium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_selenium())) {
                totalSelenium = Float.parseFloat(mTempFoodObj.getNf_selenium()) / servingQty;
                dSelenium = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_carotene_beta()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_carotene_beta())) {
                totalCarotene = Float.parseFloat(mTempFoodObj.getNf_carotene_beta()) / servingQty;
                dcarotene = true;
            }

            // Turns the unit name into a case index, with 0 meaning an unrecognised unit. "Cup"
            // and "CUP" both match, but a plural such as "cups" does not.
            int fromindex = 0;
            if (FromUnit.equalsIgnoreCase("cup")) {
                fromindex = 1;
            } else if (FromUnit.equalsIgnoreCase("ounce")) {
                fromindex = 2;
            } else if (FromUnit.equalsIgnoreCase("tablespoon")) {
                fromindex = 3;
            } else if (FromUnit.equalsIgnoreCase("teaspoon")) {
                fromindex = 4;
            }
            // A factor of 1 leaves second-group values at per-serving size when the unit is
            // unrecognised.
            float totalConverted1 = 1;
            // Index 0 has no case, so the default of 1 stands.
            switch (fromindex) {
                case 1: //cup
                    // Per the inline labels, each case sets the gram weight of one unit. Potassium
                    // held at 200 becomes about 0.588 for a cup.
                    totalConverted1 = 340; //gm
                    break;
                case 2: //ounce
                    // With an ounce, the same 200 becomes about 7.055.
                    totalConverted1 = 28.349524f; //gm
                    break;
                case 3: //tablespoon
                    totalConverted1 = 14.786765f;  //gm
                    break;
                case 4: //teaspoon
                    totalConverted1 = 4.9289217f; //gm
                    break;


            }
            // Write-back starts here, after all parsing. A failure inside a setter would stop the
            // sequence partway, leaving the earlier fields updated and the later ones not.
            if (dCalories)
                mFoodObj.setNf_calories(String.valueOf(toTalCalories));
            // First-group results are written as computed. The unit factor is never applied to
            // them.
            if (dFat)
                mFoodObj.setNf_total_fat(String.valueOf(toTalFat));
            if (dSaturatedFat)
                mFoodObj.setNf_saturated_fat(String.valueOf(toTalSaturatedfat));
            if (dPolyUnSaturatedFat)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(toTalPolyUnsaturatedfat));
            if (dMonoUnsaturatedfat)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(toTalMonoUnsaturatedfat));
            if (dTransFattyAcid)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(toTalTransFattyAcid));
            if (dCholestrol)
                mFoodObj.setNf_cholesterol(String.valueOf(toTalCholesterol));
            if (dSodium)
                mFoodObj.setNf_sodium(String.valueOf(toTalSodium));
            if (dprotein)
                mFoodObj.setNf_protein(String.valueOf(totalProtein));
            if (dcarbohydrate)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(totalCarbohydrate));
            if (dsugar)
                mFoodObj.setNf_sugars(String.valueOf(totalSugar));
            if (dDietaryfiber)
                mFoodObj.setNf_dietary_fiber(String.valueOf(totalDietaryFiber));
            if (dcalcium)
                mFoodObj.setNf_calcium(String.valueOf(totalCalcium));
            // From here on, each second-group value is divided by the unit factor as it is
            // written, then stored through String.valueOf.
            if (dPotassium)
                mFoodObj.setNf_potassium(String.valueOf(totalPotassium / totalConverted1));
            if (dAddedSugar)
                mFoodObj.setNf_sugar_added(String.valueOf(totalAddedSugar / totalConverted1));
            if (dSugarAlcohol)
                mFoodObj.setNf_sugar_alcohol(String.valueOf(totalSugarAlcohol / totalConverted1));
            // Net carbs is only ever set, never read, in this method, so its earlier value in
            // mFoodObj does not affect the result.
            if (dNetCarbs)
                mFoodObj.setNf_net_carbs(String.valueOf(totalNetCarbs / totalConverted1));
            if (dIron1)
                mFoodObj.setNf_iron(String.valueOf(totalIron / totalConverted1));
            if (dFolicAcid)
                mFoodObj.setNf_folic_acid(String.valueOf(totalFolicACid / totalConverted1));
            if (dVitaminA)
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(totalVitaminA / totalConverted1));
            if (dVitaminC)
                mFoodObj.setNf_vitamin_c(String.valueOf(totalVitaminC / totalConverted1));
            if (dVitaminD)
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(totalVitaminD / totalConverted1));
            if (dVitaminE)
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(totalVitaminE / totalConverted1));
            if (dVitaminK)
                mFoodObj.setNf_vitamin_k(String.valueOf(totalVitaminK / totalConverted1));
            if (dVitaminThiamin)
                mFoodObj.setNf_thiamin(String.valueOf(totalVitaminThiamin / totalConverted1));
            if (dVitaminRiboflavin)
                mFoodObj.setNf_riboflavin(String.valueOf(totalVitaminRiboflavin / totalConverted1));
            if (dVitaminNiacin)
                mFoodObj.setNf_niacin(String.valueOf(totalVitaminNiacin / totalConverted1));
            if (dcholine)
                mFoodObj.setNf_choline(String.valueOf(totalcholine / totalConverted1));
            if (dathenoAcid)
                mFoodObj.setNf_pantothenic_acid(String.valueOf(totalathenoAcid / totalConverted1));
            if (dvitaminB6)
                mFoodObj.setNf_vitamin_b6(String.valueOf(totalvitaminB6 / totalConverted1));
            if (dfolateDFE)
                mFoodObj.setNf_folate_dfe(String.valueOf(totalfolateDFE / totalConverted1));
            if (dVitaminB12)
                mFoodObj.setNf_vitamin_b12(String.valueOf(totalVitaminB12 / totalConverted1));
            if (dretinol)
                mFoodObj.setNf_retinol(String.valueOf(totalretinol / totalConverted1));
            if (dPhosphorous)
                mFoodObj.setNf_phosphorus(String.valueOf(totalPhosphorous / totalConverted1));
            if (dMagnesium)
                mFoodObj.setNf_magnesium(String.valueOf(totalMagnesium / totalConverted1));
            if (dZinc1)
                mFoodObj.setNf_zinc(String.valueOf(totalZinc / totalConverted1));
            if (dCopper1)
                mFoodObj.setNf_copper(String.valueOf(totalCopper / totalConverted1));
            if (dManganese)
                mFoodObj.setNf_manganese(String.valueOf(totalManganese / totalConverted1));
            if (dSelenium)
                mFoodObj.setNf_selenium(String.valueOf(totalSelenium / totalConverted1));
            // Last write-back; beta carotene follows the same factor rule as the other
            // second-group fields.
            if (dcarotene)
                mFoodObj.setNf_carotene_beta(String.valueOf(totalCarotene / totalConverted1));

        } catch (Exception e) {
            // Any exception is only logged. The code after the catch still runs, so the quantity
            // reset and initializeValues happen on failure as well.
            e.printStackTrace();
        }

        // Runs on both the success and the failure path. It marks the stored values as describing
        // a single unit, which matches the per-unit results written above.
        mFoodObj.setNf_serving_size_qty(String.valueOf(1));
        // Called last, after mFoodObj holds the converted values and a quantity of 1.
        initializeValues();
    }

    /**
     * Converts the nutrition values of the temporary food into values per single serving of the
     * given unit and stores them on the food object, then resets the serving quantity to 1.
     */
    private void convertAllValuesIntoOunces(String value) {
        // Default divisor for the quantity step. It stays 1 when the quantity is null, empty or
        // not a number, because Float.parseFloat throws and the catch below leaves qty untouched.
        float qty = 1;
        try {
            // A quantity of "2" halves every nutrient below. A quantity of "0" parses without
            // error, so each nonzero value becomes Infinity and a zero becomes NaN, and those
            // strings are what the setters store.
            qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // an unreadable serving quantity counts as 1
        }
        // All reading and dividing finish before any setter runs. An exception thrown while
        // parsing therefore leaves mFoodObj's nutrients as they were, and the outer catch still
        // lets the quantity reset and initializeValues run.
        try {
            String strCal = mTempFoodObj.getNf_calories();
            // Every nutrient uses the same three locals: the raw string, the divided value and a
            // flag. Only a set flag lets the matching setter run later, so an empty or rejected
            // source keeps the target's old value instead of writing 0.
            boolean isSet = false;
            float cal = 0;
            // Empty strings, and strings for which checkValueOtherThanFloat returns true, are
            // skipped. Example: calories "250" with quantity 2 gives 125 here, before the unit
            // factor is applied.
            if (!TextUtils.isEmpty(strCal) && !checkValueOtherThanFloat(strCal)) {
                cal = Float.parseFloat(strCal) / qty;
                isSet = true;
            }
            String strTotalFat = mTempFoodObj.getNf_total_fat();
            float totalFat = 0;
            boolean isSetTotalFat = false;
            if (!TextUtils.isEmpty(strTotalFat) && !checkValueOtherThanFloat(strTotalFat)) {
                totalFat = Float.parseFloat(strTotalFat) / qty;
                isSetTotalFat = true;
            }
            // Saturated, polyunsaturated, monounsaturated and trans fat follow the same pattern as
            // total fat, each divided by the same qty.
            String strsetNf_saturated_fat = mTempFoodObj.getNf_saturated_fat();
            float nf_saturated_fat = 0;
            boolean isSetNf_saturated_fat = false;
            if (!TextUtils.isEmpty(strsetNf_saturated_fat) && !checkValueOtherThanFloat(strsetNf_saturated_fat)) {
                nf_saturated_fat = Float.parseFloat(strsetNf_saturated_fat) / qty;
                isSetNf_saturated_fat = true;
            }
            String strsetNf_polyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            float nf_polyunsaturated_fat = 0;
            boolean isSetNf_polyunsaturated_fat = false;
            if (!TextUtils.isEmpty(strsetNf_polyunsaturated_fat) && !checkValueOtherThanFloat(strsetNf_polyunsaturated_fat)) {
                nf_polyunsaturated_fat = Float.parseFloat(strsetNf_polyunsaturated_fat) / qty;
                isSetNf_polyunsaturated_fat = true;
            }
            String strsetNf_monounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            float nf_monounsaturated_fat = 0;
            boolean isSetNf_monounsaturated_fat = false;
            if (!TextUtils.isEmpty(strsetNf_monounsaturated_fat) && !checkValueOtherThanFloat(strsetNf_monounsaturated_fat)) {
                nf_monounsaturated_fat = Float.parseFloat(strsetNf_monounsaturated_fat) / qty;
                isSetNf_monounsaturated_fat = true;
            }
            String strsetNf_trans_fatty_acid = mTempFoodObj.getNf_trans_fatty_acid();
            float nf_trans_fatty_acid = 0;
            boolean isSetNf_trans_fatty_acid = false;
            if (!TextUtils.isEmpty(strsetNf_trans_fatty_acid) && !checkValueOtherThanFloat(strsetNf_trans_fatty_acid)) {
                nf_trans_fatty_acid = Float.parseFloat(strsetNf_trans_fatty_acid) / qty;
                isSetNf_trans_fatty_acid = true;
            }
            // Cholesterol and sodium repeat the pattern. A missing one simply leaves its flag
            // false, and the other nutrients are unaffected.
            String strsetNf_cholesterol = mTempFoodObj.getNf_cholesterol();
            float nf_cholesterol = 0;
            boolean isSetNf_cholesterol = false;
            if (!TextUtils.isEmpty(strsetNf_cholesterol) && !checkValueOtherThanFloat(strsetNf_cholesterol)) {
                nf_cholesterol = Float.parseFloat(strsetNf_cholesterol) / qty;
                isSetNf_cholesterol = true;
            }
            String strsetNf_sodium = mTempFoodObj.getNf_sodium();
            float nf_sodium = 0;
            boolean isSetNf_sodium = false;
            if (!TextUtils.isEmpty(strsetNf_sodium) && !checkValueOtherThanFloat(strsetNf_sodium)) {
                nf_sodium = Float.parseFloat(strsetNf_sodium) / qty;
                isSetNf_sodium = true;
            }
            String strsetNf_protein = mTempFoodObj.getNf_protein();
            float nf_protein = 0;
            boolean isSetNf_protein = false;
            if (!TextUtils.isEmpty(strsetNf_protein) && !checkValueOtherThanFloat(strsetNf_protein)) {
                nf_protein = Float.parseFloat(strsetNf_protein) / qty;
                isSetNf_protein = true;
            }
            // Calcium and potassium are divided by the same qty as the macronutrients, so all
            // values share one scale.
            String strsetNf_calcium = mTempFoodObj.getNf_calcium();
            float nf_calcium = 0;
            boolean isSetNf_calcium = false;
            if (!TextUtils.isEmpty(strsetNf_calcium) && !checkValueOtherThanFloat(strsetNf_calcium)) {
                nf_calcium = Float.parseFloat(strsetNf_calcium) / qty;
                isSetNf_calcium = true;
            }
            String strsetNf_potassium = mTempFoodObj.getNf_potassium();
            float nf_potassium = 0;
            boolean isSetNf_potassium = false;
            if (!TextUtils.isEmpty(strsetNf_potassium) && !checkValueOtherThanFloat(strsetNf_potassium)) {
                nf_potassium = Float.parseFloat(strsetNf_potassium) / qty;
                isSetNf_potassium = true;
            }
            // Added sugar and sugar alcohol repeat the pattern. Sugar alcohol is read a second
            // time below as one of the net-carb inputs.
            String strsetNf_sugar_added = mTempFoodObj.getNf_sugar_added();
            float nf_sugar_added = 0;
            boolean isSetNf_sugar_added = false;
            if (!TextUtils.isEmpty(strsetNf_sugar_added) && !checkValueOtherThanFloat(strsetNf_sugar_added)) {
                nf_sugar_added = Float.parseFloat(strsetNf_sugar_added) / qty;
                isSetNf_sugar_added = true;
            }
            String strsetNf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol();
            float nf_sugar_alcohol = 0;
            boolean isSetNf_sugar_alcohol = false;
            if (!TextUtils.isEmpty(strsetNf_sugar_alcohol) && !checkValueOtherThanFloat(strsetNf_sugar_alcohol)) {
                nf_sugar_alcohol = Float.parseFloat(strsetNf_sugar_alcohol) / qty;
                isSetNf_sugar_alcohol = true;
            }
            // Net carbs are built from three raw strings. Total carbohydrate and fiber are read
            // again later under *_main names, because these variables may be overwritten with "0"
            // when their source is empty or rejected.
            String strsetNf_total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            String strsetNf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            // This calls the same getter as the sugar alcohol block above. Holding the result in
            // its own variable keeps the "0" substitution here from affecting that block.
            String strsetNf_sugar_alcohol_net = mTempFoodObj.getNf_sugar_alcohol();
            // Substituting "0" lets the subtraction use whichever parts are present. Example:
            // total "30" with empty fiber and empty sugar alcohol gives net carbs 30.
            strsetNf_total_carbohydrate = TextUtils.isEmpty(strsetNf_total_carbohydrate) || checkValueOtherThanFloat(strsetNf_total_carbohydrate) ? "0" : mTempFoodObj.getNf_total_carbohydrate();
            strsetNf_dietary_fiber = TextUtils.isEmpty(strsetNf_dietary_fiber) || checkValueOtherThanFloat(strsetNf_dietary_fiber) ? "0" : mTempFoodObj.getNf_dietary_fiber();
            strsetNf_sugar_alcohol_net = TextUtils.isEmpty(strsetNf_sugar_alcohol_net) || checkValueOtherThanFloat(strsetNf_sugar_alcohol_net) ? "0" : mTempFoodObj.getNf_sugar_alcohol();
            float nf_net_carbs = 0;
            boolean isSetNf_net_carbs = false;
            // The difference is taken on the undivided values and only then divided by qty.
            // Example: total 30, fiber 5 and sugar alcohol 3 give 22.0, and with qty 2 that
            // becomes 11. A negative difference, such as fiber above total, is kept as it is.
            String strsetNf_net_carbs = String.valueOf(Float.parseFloat(strsetNf_total_carbohydrate) - Float.parseFloat(strsetNf_dietary_fiber) - Float.parseFloat(strsetNf_sugar_alcohol_net));
            // String.valueOf of a float is never empty, so the flag depends only on
            // checkValueOtherThanFloat's verdict on the formatted difference. When all three
            // sources are missing, that difference is 0.0.
            if (!TextUtils.isEmpty(strsetNf_net_carbs) && !checkValueOtherThanFloat(strsetNf_net_carbs)) {
                nf_net_carbs = Float.parseFloat(strsetNf_net_carbs) / qty;
                isSetNf_net_carbs = true;
            }
            // Iron and folic acid repeat the single-nutrient pattern, each divided by the same
            // qty.
            String strsetNf_iron = mTempFoodObj.getNf_iron();
            float nf_iron = 0;
            boolean isSetNf_iron = false;
            if (!TextUtils.isEmpty(strsetNf_iron) && !checkValueOtherThanFloat(strsetNf_iron)) {
                nf_iron = Float.parseFloat(strsetNf_iron) / qty;
                isSetNf_iron = true;
            }
            String strsetNf_folic_acid = mTempFoodObj.getNf_folic_acid();
            float nf_folic_acid = 0;
            boolean isSetNf_folic_acid = false;
            if (!TextUtils.isEmpty(strsetNf_folic_acid) && !checkValueOtherThanFloat(strsetNf_folic_acid)) {
                nf_folic_acid = Float.parseFloat(strsetNf_folic_acid) / qty;
                isSetNf_folic_acid = true;
            }
            // The vitamin blocks (A, C, D, E, K) are independent of one another. Their order here
            // does not matter, since nothing is written until after the divider is chosen.
            String strsetNf_vitamin_a_rae = mTempFoodObj.getNf_vitamin_a_rae();
            float nf_vitamin_a_rae = 0;
            boolean isSetNf_vitamin_a_rae = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_a_rae) && !checkValueOtherThanFloat(strsetNf_vitamin_a_rae)) {
                nf_vitamin_a_rae = Float.parseFloat(strsetNf_vitamin_a_rae) / qty;
                isSetNf_vitamin_a_rae = true;
            }
            String strsetNf_vitamin_c = mTempFoodObj.getNf_vitamin_c();
            float nf_vitamin_c = 0;
            boolean isSetNf_vitamin_c = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_c) && !checkValueOtherThanFloat(strsetNf_vitamin_c)) {
                nf_vitamin_c = Float.parseFloat(strsetNf_vitamin_c) / qty;
                isSetNf_vitamin_c = true;
            }
            String strsetNf_vitamin_d_mcg = mTempFoodObj.getNf_vitamin_d_mcg();
            float nf_vitamin_d_mcg = 0;
            boolean isSetNf_vitamin_d_mcg = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_d_mcg) && !checkValueOtherThanFloat(strsetNf_vitamin_d_mcg)) {
                nf_vitamin_d_mcg = Float.parseFloat(strsetNf_vitamin_d_mcg) / qty;
                isSetNf_vitamin_d_mcg = true;
            }
            String strsetNf_vitamin_e_alpha_tocopherol = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            float nf_vitamin_e_alpha_tocopherol = 0;
            boolean isSetNf_vitamin_e_alpha_tocopherol = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_e_alpha_tocopherol) && !checkValueOtherThanFloat(strsetNf_vitamin_e_alpha_tocopherol)) {
                nf_vitamin_e_alpha_tocopherol = Float.parseFloat(strsetNf_vitamin_e_alpha_tocopherol) / qty;
                isSetNf_vitamin_e_alpha_tocopherol = true;
            }
            String strsetNf_vitamin_k = mTempFoodObj.getNf_vitamin_k();
            float nf_vitamin_k = 0;
            boolean isSetNf_vitamin_k = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_k) && !checkValueOtherThanFloat(strsetNf_vitamin_k)) {
                nf_vitamin_k = Float.parseFloat(strsetNf_vitamin_k) / qty;
                isSetNf_vitamin_k = true;
            }
            // Thiamin, riboflavin, niacin, choline, pantothenic acid, B6, folate and B12 repeat
            // the same pattern.
            String strsetNf_thiamin = mTempFoodObj.getNf_thiamin();
            float nf_thiamin = 0;
            boolean isSetNf_thiamin = false;
            if (!TextUtils.isEmpty(strsetNf_thiamin) && !checkValueOtherThanFloat(strsetNf_thiamin)) {
                nf_thiamin = Float.parseFloat(strsetNf_thiamin) / qty;
                isSetNf_thiamin = true;
            }
            String strsetNf_riboflavin = mTempFoodObj.getNf_riboflavin();
            float nf_riboflavin = 0;
            boolean isSetNf_riboflavin = false;
            if (!TextUtils.isEmpty(strsetNf_riboflavin) && !checkValueOtherThanFloat(strsetNf_riboflavin)) {
                nf_riboflavin = Float.parseFloat(strsetNf_riboflavin) / qty;
                isSetNf_riboflavin = true;
            }
            String strsetNf_niacin = mTempFoodObj.getNf_niacin();
            float nf_niacin = 0;
            boolean isSetNf_niacin = false;
            if (!TextUtils.isEmpty(strsetNf_niacin) && !checkValueOtherThanFloat(strsetNf_niacin)) {
                nf_niacin = Float.parseFloat(strsetNf_niacin) / qty;
                isSetNf_niacin = true;
            }
            String strsetNf_choline = mTempFoodObj.getNf_choline();
            float nf_choline = 0;
            boolean isSetNf_choline = false;
            if (!TextUtils.isEmpty(strsetNf_choline) && !checkValueOtherThanFloat(strsetNf_choline)) {
                nf_choline = Float.parseFloat(strsetNf_choline) / qty;
                isSetNf_choline = true;
            }
            String strsetNf_pantothenic_acid = mTempFoodObj.getNf_pantothenic_acid();
            float nf_pantothenic_acid = 0;
            boolean isSetNf_pantothenic_acid = false;
            if (!TextUtils.isEmpty(strsetNf_pantothenic_acid) && !checkValueOtherThanFloat(strsetNf_pantothenic_acid)) {
                nf_pantothenic_acid = Float.parseFloat(strsetNf_pantothenic_acid) / qty;
                isSetNf_pantothenic_acid = true;
            }
            String strsetNf_vitamin_b6 = mTempFoodObj.getNf_vitamin_b6();
            float nf_vitamin_b6 = 0;
            boolean isSetNf_vitamin_b6 = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_b6) && !checkValueOtherThanFloat(strsetNf_vitamin_b6)) {
                nf_vitamin_b6 = Float.parseFloat(strsetNf_vitamin_b6) / qty;
                isSetNf_vitamin_b6 = true;
            }
            String strsetNf_folate_dfe = mTempFoodObj.getNf_folate_dfe();
            float nf_folate_dfe = 0;
            boolean isSetNf_folate_dfe = false;
            if (!TextUtils.isEmpty(strsetNf_folate_dfe) && !checkValueOtherThanFloat(strsetNf_folate_dfe)) {
                nf_folate_dfe = Float.parseFloat(strsetNf_folate_dfe) / qty;
                isSetNf_folate_dfe = true;
            }
            String strsetNf_vitamin_b12 = mTempFoodObj.getNf_vitamin_b12();
            float nf_vitamin_b12 = 0;
            boolean isSetNf_vitamin_b12 = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_b12) && !checkValueOtherThanFloat(strsetNf_vitamin_b12)) {
                nf_vitamin_b12 = Float.parseFloat(strsetNf_vitamin_b12) / qty;
                isSetNf_vitamin_b12 = true;
            }
            String strsetNf_retinol = mTempFoodObj.getNf_retinol();
            float nf_retinol = 0;
            boolean isSetNf_retinol = false;
            if (!TextUtils.isEmpty(strsetNf_retinol) && !checkValueOtherThanFloat(strsetNf_retinol)) {
                nf_retinol = Float.parseFloat(strsetNf_retinol) / qty;
                isSetNf_retinol = true;
            }
            // The trace minerals and beta-carotene repeat the same pattern. A rejected value for
            // any one of them only leaves that one unwritten.
            String strsetNf_phosphorus = mTempFoodObj.getNf_phosphorus();
            float nf_phosphorus = 0;
            boolean isSetNf_phosphorus = false;
            if (!TextUtils.isEmpty(strsetNf_phosphorus) && !checkValueOtherThanFloat(strsetNf_phosphorus)) {
                nf_phosphorus = Float.parseFloat(strsetNf_phosphorus) / qty;
                isSetNf_phosphorus = true;
            }
            String strsetNf_magnesium = mTempFoodObj.getNf_magnesium();
            float nf_magnesium = 0;
            boolean isSetNf_magnesium = false;
            if (!TextUtils.isEmpty(strsetNf_magnesium) && !checkValueOtherThanFloat(strsetNf_magnesium)) {
                nf_magnesium = Float.parseFloat(strsetNf_magnesium) / qty;
                isSetNf_magnesium = true;
            }
            String strsetNf_zinc = mTempFoodObj.getNf_zinc();
            float nf_zinc = 0;
            boolean isSetNf_zinc = false;
            if (!TextUtils.isEmpty(strsetNf_zinc) && !checkValueOtherThanFloat(strsetNf_zinc)) {
                nf_zinc = Float.parseFloat(strsetNf_zinc) / qty;
                isSetNf_zinc = true;
            }
            String strsetNf_copper = mTempFoodObj.getNf_copper();
            float nf_copper = 0;
            boolean isSetNf_copper = false;
            if (!TextUtils.isEmpty(strsetNf_copper) && !checkValueOtherThanFloat(strsetNf_copper)) {
                nf_copper = Float.parseFloat(strsetNf_copper) / qty;
                isSetNf_copper = true;
            }
            String strsetNf_manganese = mTempFoodObj.getNf_manganese();
            float nf_manganese = 0;
            boolean isSetNf_manganese = false;
            if (!TextUtils.isEmpty(strsetNf_manganese) && !checkValueOtherThanFloat(strsetNf_manganese)) {
                nf_manganese = Float.parseFloat(strsetNf_manganese) / qty;
                isSetNf_manganese = true;
            }
            String strsetNf_selenium = mTempFoodObj.getNf_selenium();
            float nf_selenium = 0;
            boolean isSetNf_selenium = false;
            if (!TextUtils.isEmpty(strsetNf_selenium) && !checkValueOtherThanFloat(strsetNf_selenium)) {
                nf_selenium = Float.parseFloat(strsetNf_selenium) / qty;
                isSetNf_selenium = true;
            }
            String strsetNf_carotene_beta = mTempFoodObj.getNf_carotene_beta();
            float nf_carotene_beta = 0;
            boolean isSetNf_carotene_beta = false;
            if (!TextUtils.isEmpty(strsetNf_carotene_beta) && !checkValueOtherThanFloat(strsetNf_carotene_beta)) {
                nf_carotene_beta = Float.parseFloat(strsetNf_carotene_beta) / qty;
                isSetNf_carotene_beta = true;
            }
            // Total carbohydrate is read fresh because strsetNf_total_carbohydrate may already
            // hold a substituted "0". Using the fresh value keeps an empty source from being
            // written as 0.
            String strsetNf_total_carbohydrate_main = mTempFoodObj.getNf_total_carbohydrate();
            float nf_total_carbohydrate = 0;
            boolean isSetNf_total_carbohydrate = false;
            if (!TextUtils.isEmpty(strsetNf_total_carbohydrate_main) && !checkValueOtherThanFloat(strsetNf_total_carbohydrate_main)) {
                nf_total_carbohydrate = Float.parseFloat(strsetNf_total_carbohydrate_main) / qty;
                isSetNf_total_carbohydrate = true;
            }
            String strsetNf_sugars = mTempFoodObj.getNf_sugars();
            float nf_sugars = 0;
            boolean isSetNf_sugars = false;
            if (!TextUtils.isEmpty(strsetNf_sugars) && !checkValueOtherThanFloat(strsetNf_sugars)) {
                nf_sugars = Float.parseFloat(strsetNf_sugars) / qty;
                isSetNf_sugars = true;
            }
            // Fiber is read fresh for the same reason: strsetNf_dietary_fiber may already be the
            // substituted "0".
            String strsetNf_dietary_fiber_main = mTempFoodObj.getNf_dietary_fiber();
            float nf_dietary_fiber = 0;
            boolean isSetNf_dietary_fiber = false;
            if (!TextUtils.isEmpty(strsetNf_dietary_fiber_main) && !checkValueOtherThanFloat(strsetNf_dietary_fiber_main)) {
                nf_dietary_fiber = Float.parseFloat(strsetNf_dietary_fiber_main) / qty;
                isSetNf_dietary_fiber = true;
            }
            // ounces per one unit of the displayed serving unit
            float divider = 1f;
            // The unit match ignores case, so "Cup" and "CUP" both select 8. Any other name,
            // including an empty one, keeps the divider at 1 and leaves the per-quantity values
            // unscaled. A null unit throws here, and the catch absorbs it before any setter has
            // run.
            String currentDisplayingUnit = value;
            if(currentDisplayingUnit.equalsIgnoreCase("gram")){
                // Example: a value of 125 after the quantity step becomes 125 / 0.035274, about
                // 3543.7.
                divider = 0.035274f;
            }else if(currentDisplayingUnit.equalsIgnoreCase("cup")){
                // With the cup factor of 8, a value of 125 becomes 15.625.
                divider = 8.0f;
            }else if(currentDisplayingUnit.equalsIgnoreCase("tablespoon")){
                // Dividing by 0.5 doubles the value, so 125 becomes 250.
                divider = 0.5f;
            }else if(currentDisplayingUnit.equalsIgnoreCase("teaspoon")){
                // Dividing 125 by 0.166667 gives about 750.
                divider = 0.166667f;
            }
            // Writes begin only once every value and the divider are known. The stored text is
            // Float.toString output, so 15.625f is stored as "15.625" and a whole 250 as "250.0".
            if (isSet) {
                mFoodObj.setNf_calories(String.valueOf(cal/divider));
            }
            if (isSetTotalFat) {
                mFoodObj.setNf_total_fat(String.valueOf(totalFat/divider));
            }
            if (isSetNf_saturated_fat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(nf_saturated_fat/divider));
            }
            if (isSetNf_polyunsaturated_fat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(nf_polyunsaturated_fat/divider));
            }
            if (isSetNf_monounsaturated_fat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(nf_monounsaturated_fat/divider));
            }
            if (isSetNf_trans_fatty_acid) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(nf_trans_fatty_acid/divider));
            }
            if (isSetNf_cholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(nf_cholesterol/divider));
            }
            if (isSetNf_sodium) {
                mFoodObj.setNf_sodium(String.valueOf(nf_sodium/divider));
            }
            if (isSetNf_protein) {
                mFoodObj.setNf_protein(String.valueOf(nf_protein/divider));
            }
            // Carbohydrate, sugars and fiber are written from their *_main readings, not from the
            // zero-substituted strings used for net carbs.
            if (isSetNf_total_carbohydrate) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nf_total_carbohydrate/divider));
            }
            if (isSetNf_sugars) {
                mFoodObj.setNf_sugars(String.valueOf(nf_sugars/divider));
            }
            if (isSetNf_dietary_fiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(nf_dietary_fiber/divider));
            }
            if (isSetNf_calcium) {
                mFoodObj.setNf_calcium(String.valueOf(nf_calcium/divider));
            }
            if (isSetNf_potassium) {
                mFoodObj.setNf_potassium(String.valueOf(nf_potassium/divider));
            }
            if (isSetNf_sugar_added) {
                mFoodObj.setNf_sugar_added(String.valueOf(nf_sugar_added/divider));
            }
            if (isSetNf_sugar_alcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nf_sugar_alcohol/divider));
            }
            // Net carbs share the same qty and divider as their parts. After scaling they
            // therefore still equal total carbohydrate minus fiber minus sugar alcohol, up to
            // float rounding, whenever all three parts were present.
            if (isSetNf_net_carbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(nf_net_carbs/divider));
            }
            if (isSetNf_iron) {
                mFoodObj.setNf_iron(String.valueOf(nf_iron/divider));
            }
            if (isSetNf_folic_acid) {
                mFoodObj.setNf_folic_acid(String.valueOf(nf_folic_acid/divider));
            }
            if (isSetNf_vitamin_a_rae) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nf_vitamin_a_rae/divider));
            }
            if (isSetNf_vitamin_c) {
                mFoodObj.setNf_vitamin_c(String.valueOf(nf_vitamin_c/divider));
            }
            if (isSetNf_vitamin_d_mcg) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nf_vitamin_d_mcg/divider));
            }
            if (isSetNf_vitamin_e_alpha_tocopherol) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nf_vitamin_e_alpha_tocopherol/divider));
            }
            if (isSetNf_vitamin_k) {
                mFoodObj.setNf_vitamin_k(String.valueOf(nf_vitamin_k/divider));
            }
            if (isSetNf_thiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(nf_thiamin/divider));
            }
            if (isSetNf_riboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(nf_riboflavin/divider));
            }
            if (isSetNf_niacin) {
                mFoodObj.setNf_niacin(String.valueOf(nf_niacin/divider));
            }
            if (isSetNf_choline) {
                mFoodObj.setNf_choline(String.valueOf(nf_choline/divider));
            }
            if (isSetNf_pantothenic_acid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nf_pantothenic_acid/divider));
            }
            if (isSetNf_vitamin_b6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(nf_vitamin_b6/divider));
            }
            if (isSetNf_folate_dfe) {
                mFoodObj.setNf_folate_dfe(String.valueOf(nf_folate_dfe/divider));
            }
            if (isSetNf_vitamin_b12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(nf_vitamin_b12/divider));
            }
            if (isSetNf_retinol) {
                mFoodObj.setNf_retinol(String.valueOf(nf_retinol/divider));
            }
            if (isSetNf_phosphorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(nf_phosphorus/divider));
            }
            if (isSetNf_magnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(nf_magnesium/divider));
            }
            if (isSetNf_zinc) {
                mFoodObj.setNf_zinc(String.valueOf(nf_zinc/divider));
            }
            if (isSetNf_copper) {
                mFoodObj.setNf_copper(String.valueOf(nf_copper/divider));
            }
            if (isSetNf_manganese) {
                mFoodObj.setNf_manganese(String.valueOf(nf_manganese/divider));
            }
            if (isSetNf_selenium) {
                mFoodObj.setNf_selenium(String.valueOf(nf_selenium/divider));
            }
            // This is the last nutrient write. The unit name itself is only used to pick the
            // divider and is not stored on mFoodObj by this method.
            if (isSetNf_carotene_beta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(nf_carotene_beta/divider));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reset runs whether or not the conversion succeeded. After a failure, mFoodObj can
        // therefore hold its old nutrient values alongside a quantity of 1.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last so it reads both the converted nutrients and the reset quantity. Calling it
        // before the reset would let it see the previous quantity.
        initializeValues();
    }

    /**
     * Reads everything it needs from mTempFoodObj before writing anything. Because of this, a
     * failure during the reading pass leaves mFoodObj's nutrients untouched. A failure during the
     * writing pass leaves the nutrients before it converted and those after it unchanged. In every
     * case the method ends with the serving quantity set to "1" and initializeValues called.
     */
    private void convertAllValuesIntoTsp(String selectedUnitName) {
        // Default divisor of 1 means a missing or unparsable serving quantity leaves the
        // per-serving values unscaled by this step.
        float qty = 1;
        try {
            // Float.parseFloat throws NumberFormatException on bad text and NullPointerException
            // on null. Either way qty keeps its starting value of 1, since the catch never assigns
            // anything else.
            qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                qty = 1;
            }
        }
        // Reading pass. Every nutrient follows the same pattern: skip empty text or text for which
        // checkValueOtherThanFloat returns true, otherwise parse, divide by qty and raise its
        // flag. The flag is what stops a skipped nutrient from being written back as 0.
        try {
            float calories = 0;
            boolean tempCal = false;
            String tempValue = mTempFoodObj.getNf_calories();
            // Example: calories "250" with serving quantity "2.5" gives 250 / 2.5 = 100 per
            // serving unit, and tempCal becomes true.
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                calories = Float.parseFloat(tempValue);
                calories = calories / qty;
                tempCal = true;
            }

            float totalFat = 0;
            boolean tempTotalFat = false;
            tempValue = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                totalFat = Float.parseFloat(tempValue);
                totalFat = totalFat / qty;
                tempTotalFat = true;
            }


            float saturatedFat = 0;
            boolean tempSaturatedFat = false;
            tempValue = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                saturatedFat = Float.parseFloat(tempValue);
                saturatedFat = saturatedFat / qty;
                tempSaturatedFat = true;
            }

            // Both fat flags are declared here, but each is raised only by its own check below, so
            // one can be converted while the other is skipped.
            float polyunsaturatedFat = 0;
            boolean tempPolyunsaturatedFat = false;
            boolean tempMonounsaturatedFat = false;
            float monounsaturatedFat = 0;
            tempValue = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                polyunsaturatedFat = Float.parseFloat(tempValue);
                polyunsaturatedFat = polyunsaturatedFat / qty;
                tempPolyunsaturatedFat = true;
            }
            tempValue = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                monounsaturatedFat = Float.parseFloat(tempValue);
                monounsaturatedFat = monounsaturatedFat / qty;
                tempMonounsaturatedFat = true;
            }

            // The trans value is read through getNf_trans_fatty_acid and later written back
            // through the matching setter, keeping the field pairing intact.
            float transFat = 0;
            boolean tempTransFat = false;
            tempValue = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                transFat = Float.parseFloat(tempValue);
                transFat = transFat / qty;
                tempTransFat = true;
            }


            float cholesterol = 0;
            boolean tempCholesterol = false;
            tempValue = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                cholesterol = Float.parseFloat(tempValue);
                cholesterol = cholesterol / qty;
                tempCholesterol = true;
            }


            float sodium = 0;
            boolean tempSodium = false;
            tempValue = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sodium = Float.parseFloat(tempValue);
                sodium = sodium / qty;
                tempSodium = true;
            }


            // The misspelt protien variable holds the value from getNf_protein and is written back
            // with setNf_protein.
            float protien = 0;
            boolean tempProtien = false;
            tempValue = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                protien = Float.parseFloat(tempValue);
                protien = protien / qty;
                tempProtien = true;
            }


            float calcium = 0;
            boolean tempCalcium = false;
            tempValue = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                calcium = Float.parseFloat(tempValue);
                calcium = calcium / qty;
                tempCalcium = true;
            }

            float potassium = 0;
            boolean tempPotassium = false;
            tempValue = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                potassium = Float.parseFloat(tempValue);
                potassium = potassium / qty;
                tempPotassium = true;
            }


            // Added sugar and sugar alcohol are scaled here on their own. Sugar alcohol is read a
            // second time below for the net-carbohydrate calculation.
            float sugarAdded = 0;
            boolean tempSugarAdded = false;
            tempValue = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sugarAdded = Float.parseFloat(tempValue);
                sugarAdded = sugarAdded / qty;
                tempSugarAdded = true;
            }


            float sugarAlcohol = 0;
            boolean tempSugarAlcohol = false;
            tempValue = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sugarAlcohol = Float.parseFloat(tempValue);
                sugarAlcohol = sugarAlcohol / qty;
                tempSugarAlcohol = true;
            }


            // Net carbohydrate has no field of its own in the source. It is derived from total
            // carbohydrate minus dietary fiber minus sugar alcohol, each taken from the raw
            // per-serving text.
            float netTotalCarbs = 0;
            boolean tempNetTotalCarbs = false;
            String tempTotalCarbs1 = mTempFoodObj.getNf_total_carbohydrate();

            String tempFiberValue = mTempFoodObj.getNf_dietary_fiber();

            String tempSugarAlcohol1 = mTempFoodObj.getNf_sugar_alcohol();

            // Any of the three inputs that is empty or rejected by checkValueOtherThanFloat counts
            // as "0". The subtraction below can then always parse, so a missing fiber value simply
            // subtracts nothing.
            if (TextUtils.isEmpty(tempTotalCarbs1) || checkValueOtherThanFloat(tempTotalCarbs1)) {
                tempTotalCarbs1 = "0";
            } else {
                tempTotalCarbs1 = mTempFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(tempFiberValue) || checkValueOtherThanFloat(tempFiberValue)) {
                tempFiberValue = "0";
            } else {
                tempFiberValue = mTempFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(tempSugarAlcohol1) || checkValueOtherThanFloat(tempSugarAlcohol1)) {
                tempSugarAlcohol1 = "0";
            } else {
                tempSugarAlcohol1 = mTempFoodObj.getNf_sugar_alcohol();
            }

            // The difference is computed per serving before dividing by qty. Example: total "30",
            // fiber "5" and sugar alcohol "2" give 23.0. With qty 2 this becomes 11.5.
            String result = String.valueOf(Float.parseFloat(tempTotalCarbs1) - Float.parseFloat(tempFiberValue) - Float.parseFloat(tempSugarAlcohol1));
            // The result comes from String.valueOf on a float and so is never empty. Whether
            // tempNetTotalCarbs is raised therefore depends only on checkValueOtherThanFloat
            // accepting that text. The result can be negative if fiber and sugar alcohol exceed
            // the total.
            if (!TextUtils.isEmpty(result) && !checkValueOtherThanFloat(result)) {
                netTotalCarbs = Float.parseFloat(result);
                netTotalCarbs = netTotalCarbs / qty;
                tempNetTotalCarbs = true;
            }


            // The remaining vitamins and minerals repeat the same parse-and-divide pattern. Each
            // one is independent, so a bad value for one does not affect the others.
            float iron = 0;
            boolean tempIron = false;
            tempValue = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                iron = Float.parseFloat(tempValue);
                iron = iron / qty;
                tempIron = true;
            }

            float folic_acid = 0;
            boolean tempFolic_acid = false;
            tempValue = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                folic_acid = Float.parseFloat(tempValue);
                folic_acid = folic_acid / qty;
                tempFolic_acid = true;
            }

            float vitamin_a_rae = 0;
            boolean tempVitamin_a_rae = false;
            tempValue = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_a_rae = Float.parseFloat(tempValue);
                vitamin_a_rae = vitamin_a_rae / qty;
                tempVitamin_a_rae = true;
            }


            float vitamin_c = 0;
            boolean tempVitamin_c = false;
            tempValue = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_c = Float.parseFloat(tempValue);
                vitamin_c = vitamin_c / qty;
                tempVitamin_c = true;
            }


            float vitamin_d_mcg = 0;
            boolean tempVitamin_d_mcg = false;
            tempValue = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_d_mcg = Float.parseFloat(tempValue);
                vitamin_d_mcg = vitamin_d_mcg / qty;
                tempVitamin_d_mcg = true;
            }

            float vitamin_e_alpha_tocopherol = 0;
            boolean tempVitamin_e_alpha_tocopherol = false;
            tempValue = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_e_alpha_tocopherol = Float.parseFloat(tempValue);
                vitamin_e_alpha_tocopherol = vitamin_e_alpha_tocopherol / qty;
                tempVitamin_e_alpha_tocopherol = true;
            }

            // Vitamin K follows the same empty-or-rejected skip, keeping any existing mFoodObj
            // value when the source text is unusable.
            float vitamin_k = 0;
            boolean tempVitamin_k = false;
            tempValue = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_k = Float.parseFloat(tempValue);
                vitamin_k = vitamin_k / qty;
                tempVitamin_k = true;
            }


            float thiamin = 0;
            boolean tempThiamin = false;
            tempValue = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                thiamin = Float.parseFloat(tempValue);
                thiamin = thiamin / qty;
                tempThiamin = true;
            }

            float riboflavin = 0;
            boolean tempRiboflavin = false;
            tempValue = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                riboflavin = Float.parseFloat(tempValue);
                riboflavin = riboflavin / qty;
                tempRiboflavin = true;
            }


            float niacin = 0;
            boolean tempNiacin = false;
            tempValue = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                niacin = Float.parseFloat(tempValue);
                niacin = niacin / qty;
                tempNiacin = true;
            }


            float choline = 0;
            boolean tempCholine = false;
            tempValue = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                choline = Float.parseFloat(tempValue);
                choline = choline / qty;
                tempCholine = true;
            }


            float pantothenic_acid = 0;
            boolean tempPantothenic_acid = false;
            tempValue = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                pantothenic_acid = Float.parseFloat(tempValue);
                pantothenic_acid = pantothenic_acid / qty;
                tempPantothenic_acid = true;
            }


            float vitamin_b6 = 0;
            boolean tempVitamin_b6 = false;
            tempValue = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_b6 = Float.parseFloat(tempValue);
                vitamin_b6 = vitamin_b6 / qty;
                tempVitamin_b6 = true;
            }



            float folate_dfe = 0;
            boolean tempFolate_dfe = false;
            tempValue = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                folate_dfe = Float.parseFloat(tempValue);
                folate_dfe = folate_dfe / qty;
                tempFolate_dfe = true;
            }


            float vitamin_b12 = 0;
            boolean tempVitamin_b12 = false;
            tempValue = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_b12 = Float.parseFloat(tempValue);
                vitamin_b12 = vitamin_b12 / qty;
                tempVitamin_b12 = true;
            }


            // Retinol is scaled like the rest. No nutrient in this method is derived from another
            // except net carbohydrate.
            float retinol = 0;
            boolean tempRetinol = false;
            tempValue = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                retinol = Float.parseFloat(tempValue);
                retinol = retinol / qty;
                tempRetinol = true;
            }


            float phosphorus = 0;
            boolean tempPhosphorus = false;
            tempValue = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                phosphorus = Float.parseFloat(tempValue);
                phosphorus = phosphorus / qty;
                tempPhosphorus = true;
            }



            float magnesium = 0;
            boolean tempMagnesium = false;
            tempValue = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                magnesium = Float.parseFloat(tempValue);
                magnesium = magnesium / qty;
                tempMagnesium = true;
            }


            float zinc = 0;
            boolean tempZinc = false;
            tempValue = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                zinc = Float.parseFloat(tempValue);
                zinc = zinc / qty;
                tempZinc = true;
            }



            float copper = 0;
            boolean tempCopper = false;
            tempValue = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                copper = Float.parseFloat(tempValue);
                copper = copper / qty;
                tempCopper = true;
            }

            float manganese = 0;
            boolean tempManganese = false;
            tempValue = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                manganese = Float.parseFloat(tempValue);
                manganese = manganese / qty;
                tempManganese = true;
            }


            float selenium = 0;
            boolean tempSelenium = false;
            tempValue = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                selenium = Float.parseFloat(tempValue);
                selenium = selenium / qty;
                tempSelenium = true;
            }


            // Beta-carotene is the last mineral or vitamin read before the carbohydrate group.
            float carotene_beta = 0;
            boolean tempCarotene_beta = false;
            tempValue = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                carotene_beta = Float.parseFloat(tempValue);
                carotene_beta = carotene_beta / qty;
                tempCarotene_beta = true;
            }


            // Total carbohydrate is read a second time here as its own nutrient. This is separate
            // from the net-carbohydrate inputs above, which were not divided by qty until after
            // the subtraction.
            float total_carbohydrate = 0;
            boolean temptotal_carbohydrate = false;
            tempValue = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                total_carbohydrate = Float.parseFloat(tempValue);
                total_carbohydrate = total_carbohydrate / qty;
                temptotal_carbohydrate = true;
            }


            // Sugars are scaled independently of sugar added and sugar alcohol. None of the three
            // is subtracted from another except in the net-carbohydrate figure.
            float sugars = 0;
            boolean tempSugars = false;
            tempValue = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sugars = Float.parseFloat(tempValue);
                sugars = sugars / qty;
                tempSugars = true;
            }



            // Dietary fiber, like total carbohydrate, is both used in the net-carbohydrate
            // difference and stored as its own scaled value.
            float dietary_fiber = 0;
            boolean tempDietary_fiber = false;
            tempValue = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                dietary_fiber = Float.parseFloat(tempValue);
                dietary_fiber = dietary_fiber / qty;
                tempDietary_fiber = true;
            }


            // Teaspoons per selected unit
            float preSelectedConsumeQuantity = 1.0f;

            // Unit names are matched ignoring case. Any other name keeps the divisor at 1.0, so
            // only the serving-quantity division applies. A null name throws inside the try, which
            // skips every write, but the serving quantity is still reset afterwards.
            if (selectedUnitName.equalsIgnoreCase("gram")) {
                preSelectedConsumeQuantity = 0.20288414f;
            } else if (selectedUnitName.equalsIgnoreCase("cup")) {
                // Continuing the calories example with "cup": 100 / 48 gives about 2.083, which is
                // stored as its float string.
                preSelectedConsumeQuantity = 48;
            } else if (selectedUnitName.equalsIgnoreCase("tablespoon")) {
                preSelectedConsumeQuantity = 3.00f;
            } else if (selectedUnitName.equalsIgnoreCase("ounce")) {
                // Example for "gram": 100 / 0.20288414 gives about 492.9. Dividing by a factor
                // below 1 makes the stored value larger than the per-serving value.
                preSelectedConsumeQuantity = 6.00f;
            }

            // Writing pass. Each nutrient is divided by the unit factor and stored in mFoodObj
            // only if its flag was raised in the reading pass, so unusable source text never
            // overwrites an existing value.
            if (tempCal) {
                calories = calories / preSelectedConsumeQuantity;
                mFoodObj.setNf_calories(String.valueOf(calories));
            }

            if (tempTotalFat) {
                totalFat = totalFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_total_fat(String.valueOf(totalFat));
            }

            if (tempSaturatedFat) {
                saturatedFat = saturatedFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat));
            }

            // Polyunsaturated and monounsaturated fat are written under separate flags, matching
            // how they were read.
            if (tempPolyunsaturatedFat) {
                polyunsaturatedFat = polyunsaturatedFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFat));
            }

            if (tempMonounsaturatedFat) {
                monounsaturatedFat = monounsaturatedFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFat));
            }

            if (tempTransFat) {

                transFat = transFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFat));
            }

            if (tempCholesterol) {
                cholesterol = cholesterol / preSelectedConsumeQuantity;
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol));
            }


            if (tempSodium) {
                sodium = sodium / preSelectedConsumeQuantity;
                mFoodObj.setNf_sodium(String.valueOf(sodium));
            }


            if (tempProtien) {
                protien = protien / preSelectedConsumeQuantity;
                mFoodObj.setNf_protein(String.valueOf(protien));
            }

            // Total carbohydrate is written from its own scaled value, not from the
            // net-carbohydrate difference.
            if (temptotal_carbohydrate) {
                total_carbohydrate = total_carbohydrate / preSelectedConsumeQuantity;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate));
            }


            if (tempSugars) {
                sugars = sugars / preSelectedConsumeQuantity;
                mFoodObj.setNf_sugars(String.valueOf(sugars));
            }

            if (tempDietary_fiber) {
                dietary_fiber = dietary_fiber / preSelectedConsumeQuantity;
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber));
            }


            if (tempCalcium) {
                calcium = calcium / preSelectedConsumeQuantity;
                mFoodObj.setNf_calcium(String.valueOf(calcium));
            }


            if (tempPotassium) {
                potassium = potassium / preSelectedConsumeQuantity;
                mFoodObj.setNf_potassium(String.valueOf(potassium));
            }

            if (tempSugarAdded) {
                sugarAdded = sugarAdded / preSelectedConsumeQuantity;
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded));
            }

            // Sugar alcohol is stored only when its own text was usable. This differs from the
            // net-carbohydrate calculation, which treated unusable sugar alcohol text as zero.
            if (tempSugarAlcohol) {
                sugarAlcohol = sugarAlcohol / preSelectedConsumeQuantity;

                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol));
            }


            // Net carbohydrate is the only value written to a field it was not read from.
            // Continuing the earlier example with "tablespoon": 11.5 / 3 gives about 3.83.
            if (tempNetTotalCarbs) {
                netTotalCarbs = netTotalCarbs / preSelectedConsumeQuantity;
                mFoodObj.setNf_net_carbs(String.valueOf(netTotalCarbs));
            }

            // Mineral and vitamin writes follow the same flag check, each independent of the
            // others.
            if (tempIron) {
                iron = iron / preSelectedConsumeQuantity;
                mFoodObj.setNf_iron(String.valueOf(iron));
            }

            if (tempFolic_acid) {
                folic_acid = folic_acid / preSelectedConsumeQuantity;
                mFoodObj.setNf_folic_acid(String.valueOf(folic_acid));
            }

            if (tempVitamin_a_rae) {
                vitamin_a_rae = vitamin_a_rae / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitamin_a_rae));
            }

            if (tempVitamin_c) {
                vitamin_c = vitamin_c / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitamin_c));
            }

            if (tempVitamin_d_mcg) {
                vitamin_d_mcg = vitamin_d_mcg / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitamin_d_mcg));
            }

            if (tempVitamin_e_alpha_tocopherol) {
                vitamin_e_alpha_tocopherol = vitamin_e_alpha_tocopherol / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitamin_e_alpha_tocopherol));
            }

            if (tempVitamin_k) {
                vitamin_k = vitamin_k / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitamin_k));
            }

            if (tempThiamin) {
                thiamin = thiamin / preSelectedConsumeQuantity;
                mFoodObj.setNf_thiamin(String.valueOf(thiamin));
            }

            if (tempRiboflavin) {
                riboflavin = riboflavin / preSelectedConsumeQuantity;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin));
            }

            if (tempNiacin) {
                niacin = niacin / preSelectedConsumeQuantity;
                mFoodObj.setNf_niacin(String.valueOf(niacin));
            }

            // Choline is divided and stored under its own flag like every other nutrient.
            if (tempCholine) {
                choline = choline / preSelectedConsumeQuantity;
                mFoodObj.setNf_choline(String.valueOf(choline));
            }

            if (tempPantothenic_acid) {
                pantothenic_acid = pantothenic_acid / preSelectedConsumeQuantity;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenic_acid));
            }

            if (tempVitamin_b6) {
                vitamin_b6 = vitamin_b6 / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitamin_b6));
            }

            if (tempFolate_dfe) {
                folate_dfe = folate_dfe / preSelectedConsumeQuantity;
                mFoodObj.setNf_folate_dfe(String.valueOf(folate_dfe));
            }

            if (tempVitamin_b12) {
                vitamin_b12 = vitamin_b12 / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitamin_b12));
            }

            if (tempRetinol) {
                retinol = retinol / preSelectedConsumeQuantity;
                mFoodObj.setNf_retinol(String.valueOf(retinol));
            }


            // Phosphorus and the minerals after it are written in the order they were read, but
            // the order has no effect on the results.
            if (tempPhosphorus) {
                phosphorus = phosphorus / preSelectedConsumeQuantity;
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus));
            }

            if (tempMagnesium) {
                magnesium = magnesium / preSelectedConsumeQuantity;
                mFoodObj.setNf_magnesium(String.valueOf(magnesium));
            }

            if (tempZinc) {
                zinc = zinc / preSelectedConsumeQuantity;
                mFoodObj.setNf_zinc(String.valueOf(zinc));
            }

            if (tempCopper) {
                copper = copper / preSelectedConsumeQuantity;
                mFoodObj.setNf_copper(String.valueOf(copper));
            }

            if (tempManganese) {
                manganese = manganese / preSelectedConsumeQuantity;
                mFoodObj.setNf_manganese(String.valueOf(manganese));
            }

            // Selenium is written only when its source text passed the checks in the reading pass.
            if (tempSelenium) {
                selenium = selenium / preSelectedConsumeQuantity;
                mFoodObj.setNf_selenium(String.valueOf(selenium));
            }

            // Beta-carotene is the last write. An exception in any earlier setter would skip this
            // and every write after that setter.
            if (tempCarotene_beta) {
                carotene_beta = carotene_beta / preSelectedConsumeQuantity;
                mFoodObj.setNf_carotene_beta(String.valueOf(carotene_beta));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The serving quantity is set to "1" because every stored nutrient has just been divided
        // by the old quantity. This runs even when the conversion failed part way.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last so the refresh sees the finished values in mFoodObj, including the reset
        // serving quantity.
        initializeValues();
    }
    /**
     * servingUnit must be non-null for any value to be written. Worked example: calories "200",
     * serving quantity "2", unit "cup": 200 / 2 = 100 per unit, then 100 / 16 = 6.25, stored as
     * "6.25". Every read happens before the first write, so the result would not change even if
     * both fields referred to the same object.
     */
    private void convertAllValuesIntoTbsp(String servingUnit) {
        // This is the per-unit divisor for every nutrient. A parsed 0 does not throw, because
        // float division by zero yields Infinity or NaN, which then reach String.valueOf as they
        // are.
        float mServingQtyInUnits;
        try {
            // A null string makes Float.parseFloat throw NullPointerException, and non-numeric
            // text throws NumberFormatException. Either way the catch below falls back to 1, so
            // the values are divided by 1 and kept as they are.
            mServingQtyInUnits = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception mE) {
            // Both branches assign 1, so every exception type ends in the same divisor.
            if (mE instanceof NumberFormatException) {
                mServingQtyInUnits = 1;
            } else {
                mServingQtyInUnits = 1;

            }

        }
        try {
            // Each accumulator holds its nutrient already divided by the serving quantity. They
            // start at 0, but one is written out only when its matching flag is set, so that
            // starting 0 never reaches mFoodObj.
            float mTemp, mCalory = 0, mTotalFat = 0, nSaturatedFat = 0, nPolyunsaturatedFat = 0, nMonounsaturatedFat = 0, nTransFattyAcid = 0, nCholesterol = 0, nSodium = 0, nProtein = 0, nCalcium = 0, nPotassium = 0, nSugarAdded = 0, nSugarAlcohol = 0, nCarb = 0, nNetCarb = 0, nIron = 0, nFolicAcid = 0, nVitaminARae = 0, nVitaminC = 0, nVitaminD = 0, nVitaminE = 0, nVitaminK = 0, nVitaminB1 = 0, nVitaminB2 = 0, nVitaminB3 = 0, nCholine = 0, nVitaminB5 = 0, nVitaminB6 = 0, nVitaminB9 = 0, nVitaminB12 = 0, nVitaminA = 0, nPhosphorus = 0, nMagnesium = 0, nZinc = 0, nCopper = 0, nManganese = 0, nSelenium = 0, nCarotenoids = 0, nSugars = 0, nFiber = 0;
            // Each flag records that its nutrient text was present and accepted. Without it, a
            // missing nutrient would overwrite mFoodObj's field with 0 instead of leaving it
            // untouched.
            boolean nCaloryFlag = false, nTotalFatFlag = false, nSaturatedFatFlag = false, nPolyunsaturatedFatFlag = false, nMonounsaturatedFatFlag = false, nTransFattyAcidFlag = false, nCholesterolFlag = false, nSodiumFlag = false, nProteinFlag = false, nCalciumFlag = false, nPotassiumFlag = false, sSugarAddedFlag = false, nSugarAlcoholFlag = false, nCarbFlag = false, nNetCarbFlag = false, nIronFlag = false, nFolicAcidFlag = false, nVitaminARaeFlag = false, nVitaminCFlag = false, nVitaminDFlag = false, nVitaminEFlag = false, nVitaminKFlag = false, nVitaminB1Flag = false, nVitaminB2Flag = false, nVitaminB3Flag = false, nCholineFlag = false, nVitaminB5Flag = false, nVitaminB6Flag = false, nVitaminB9Flag = false, nVitaminB12Flag = false, nVitaminAFlag = false, nPhosphorusFlag = false, nMagnesiumFlag = false, nZincFlag = false, nCopperFlag = false, nManganeseFlag = false, nSeleniumFlag = false, nCarotenoidsFlag = false, nSugarsFlag = false, nFiberFlag = false;
            String nCalory = mTempFoodObj.getNf_calories();
            // Every nutrient below follows this pattern: skip on null or empty text, skip when
            // checkValueOtherThanFloat flags the text, otherwise parse, divide by the serving
            // quantity and set the flag. Example: "150" with quantity "3" gives 50.
            if (!TextUtils.isEmpty(nCalory) && !checkValueOtherThanFloat(nCalory)) {
                mTemp = Float.parseFloat(nCalory);
                mCalory = mTemp / mServingQtyInUnits;
                nCaloryFlag = true;
            }

            String nTotalFat = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(nTotalFat) && !checkValueOtherThanFloat(nTotalFat)) {
                mTemp = Float.parseFloat(nTotalFat);
                mTotalFat = mTemp / mServingQtyInUnits;
                nTotalFatFlag = true;
            }

            String nSatFat = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(nSatFat) && !checkValueOtherThanFloat(nSatFat)) {
                mTemp = Float.parseFloat(nSatFat);
                nSaturatedFat = mTemp / mServingQtyInUnits;
                nSaturatedFatFlag = true;
            }

            String nPolyUnsat = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(nPolyUnsat) && !checkValueOtherThanFloat(nPolyUnsat)) {
                mTemp = Float.parseFloat(nPolyUnsat);
                nPolyunsaturatedFat = mTemp / mServingQtyInUnits;
                nPolyunsaturatedFatFlag = true;
            }

            String nMonoUnsat = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(nMonoUnsat) && !checkValueOtherThanFloat(nMonoUnsat)) {
                mTemp = Float.parseFloat(nMonoUnsat);
                nMonounsaturatedFat = mTemp / mServingQtyInUnits;
                nMonounsaturatedFatFlag = true;
            }

            String nTrans = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(nTrans) && !checkValueOtherThanFloat(nTrans)) {
                mTemp = Float.parseFloat(nTrans);
                nTransFattyAcid = mTemp / mServingQtyInUnits;
                nTransFattyAcidFlag = true;
            }

            String nCholesterol1 = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(nCholesterol1) && !checkValueOtherThanFloat(nCholesterol1)) {
                mTemp = Float.parseFloat(nCholesterol1);
                nCholesterol = mTemp / mServingQtyInUnits;
                nCholesterolFlag = true;
            }

            String nSodium1 = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(nSodium1) && !checkValueOtherThanFloat(nSodium1)) {
                mTemp = Float.parseFloat(nSodium1);
                nSodium = mTemp / mServingQtyInUnits;
                nSodiumFlag = true;
            }

            String nProtein1 = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(nProtein1) && !checkValueOtherThanFloat(nProtein1)) {
                mTemp = Float.parseFloat(nProtein1);
                nProtein = mTemp / mServingQtyInUnits;
                nProteinFlag = true;
            }

            String nCalcium1 = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(nCalcium1) && !checkValueOtherThanFloat(nCalcium1)) {
                mTemp = Float.parseFloat(nCalcium1);
                nCalcium = mTemp / mServingQtyInUnits;
                nCalciumFlag = true;
            }

            String nPotassium1 = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(nPotassium1) && !checkValueOtherThanFloat(nPotassium1)) {
                mTemp = Float.parseFloat(nPotassium1);
                nPotassium = mTemp / mServingQtyInUnits;
                nPotassiumFlag = true;
            }

            String nSugarAdded1 = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(nSugarAdded1) && !checkValueOtherThanFloat(nSugarAdded1)) {
                mTemp = Float.parseFloat(nSugarAdded1);
                nSugarAdded = mTemp / mServingQtyInUnits;
                sSugarAddedFlag = true;
            }

            String nSugarAlcohol1 = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(nSugarAlcohol1) && !checkValueOtherThanFloat(nSugarAlcohol1)) {
                mTemp = Float.parseFloat(nSugarAlcohol1);
                nSugarAlcohol = mTemp / mServingQtyInUnits;
                nSugarAlcoholFlag = true;
            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String mNetCarb_String;
            float mNetCarb;
            // Net carbs are built from the raw per-serving strings. Any of the three inputs that
            // is empty or rejected is replaced by "0", so a food with only total carbohydrate gets
            // net carbs equal to its carbohydrate.
            String mCarb = mTempFoodObj.getNf_total_carbohydrate();
            String mFiber = mTempFoodObj.getNf_dietary_fiber();
            String mSugarAlc = mTempFoodObj.getNf_sugar_alcohol();
            if (TextUtils.isEmpty(mCarb) || checkValueOtherThanFloat(mCarb)) {
                mCarb = "0";
            } else {
                mCarb = mTempFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(mFiber) || checkValueOtherThanFloat(mFiber)) {
                mFiber = "0";
            } else {
                mFiber = mTempFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(mSugarAlc) || checkValueOtherThanFloat(mSugarAlc)) {
                mSugarAlc = "0";
            } else {
                mSugarAlc = mTempFoodObj.getNf_sugar_alcohol();
            }

            // The difference is formed before dividing by the serving quantity. With carb 30,
            // fiber 5, sugar alcohol 2 and quantity 2 this gives 23, then 11.5 per unit. A
            // negative difference is kept as it is.
            mNetCarb_String = String.valueOf(Float.parseFloat(mCarb) - Float.parseFloat(mFiber) - Float.parseFloat(mSugarAlc));
            // The string comes from String.valueOf of a float, so it is never empty; the flag
            // depends only on checkValueOtherThanFloat. If that accepts the text, net carbs are
            // written even when all three inputs were missing, giving 0.
            if (!TextUtils.isEmpty(mNetCarb_String) && !checkValueOtherThanFloat(mNetCarb_String)) {
                mNetCarb = Float.parseFloat(mNetCarb_String);
                nNetCarb = mNetCarb / mServingQtyInUnits;
                nNetCarbFlag = true;
            }

            String nIron1 = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(nIron1) && !checkValueOtherThanFloat(nIron1)) {
                mTemp = Float.parseFloat(nIron1);
                nIron = mTemp / mServingQtyInUnits;
                nIronFlag = true;
            }

            String nFolicAcid1 = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(nFolicAcid1) && !checkValueOtherThanFloat(nFolicAcid1)) {
                mTemp = Float.parseFloat(nFolicAcid1);
                nFolicAcid = mTemp / mServingQtyInUnits;
                nFolicAcidFlag = true;
            }

            String nVitaminARae1 = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(nVitaminARae1) && !checkValueOtherThanFloat(nVitaminARae1)) {
                mTemp = Float.parseFloat(nVitaminARae1);
                nVitaminARae = mTemp / mServingQtyInUnits;
                nVitaminARaeFlag = true;
            }

            String nVitaminC1 = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(nVitaminC1) && !checkValueOtherThanFloat(nVitaminC1)) {
                mTemp = Float.parseFloat(nVitaminC1);
                nVitaminC = mTemp / mServingQtyInUnits;
                nVitaminCFlag = true;
            }

            String nVitaminD1 = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(nVitaminD1) && !checkValueOtherThanFloat(nVitaminD1)) {
                mTemp = Float.parseFloat(nVitaminD1);
                nVitaminD = mTemp / mServingQtyInUnits;
                nVitaminDFlag = true;
            }

            String nVitaminE1 = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(nVitaminE1) && !checkValueOtherThanFloat(nVitaminE1)) {
                mTemp = Float.parseFloat(nVitaminE1);
                nVitaminE = mTemp / mServingQtyInUnits;
                nVitaminEFlag = true;
            }

            String nVitaminK1 = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(nVitaminK1) && !checkValueOtherThanFloat(nVitaminK1)) {
                mTemp = Float.parseFloat(nVitaminK1);
                nVitaminK = mTemp / mServingQtyInUnits;
                nVitaminKFlag = true;
            }

            // The vitamin getters are named differently from the locals they feed. For example,
            // getNf_thiamin feeds nVitaminB1, getNf_folate_dfe feeds nVitaminB9 and getNf_retinol
            // feeds nVitaminA, and each is written back through the setter with the getter's name.
            String nVitaminB11 = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(nVitaminB11) && !checkValueOtherThanFloat(nVitaminB11)) {
                mTemp = Float.parseFloat(nVitaminB11);
                nVitaminB1 = mTemp / mServingQtyInUnits;
                nVitaminB1Flag = true;
            }

            String nVitaminB21 = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(nVitaminB21) && !checkValueOtherThanFloat(nVitaminB21)) {
                mTemp = Float.parseFloat(nVitaminB21);
                nVitaminB2 = mTemp / mServingQtyInUnits;
                nVitaminB2Flag = true;
            }

            String nVitaminB31 = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(nVitaminB31) && !checkValueOtherThanFloat(nVitaminB31)) {
                mTemp = Float.parseFloat(nVitaminB31);
                nVitaminB3 = mTemp / mServingQtyInUnits;
                nVitaminB3Flag = true;
            }

            String nCholine1 = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(nCholine1) && !checkValueOtherThanFloat(nCholine1)) {
                mTemp = Float.parseFloat(nCholine1);
                nCholine = mTemp / mServingQtyInUnits;
                nCholineFlag = true;
            }

            String nVitaminB51 = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(nVitaminB51) && !checkValueOtherThanFloat(nVitaminB51)) {
                mTemp = Float.parseFloat(nVitaminB51);
                nVitaminB5 = mTemp / mServingQtyInUnits;
                nVitaminB5Flag = true;
            }

            String nVitaminB61 = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(nVitaminB61) && !checkValueOtherThanFloat(nVitaminB61)) {
                mTemp = Float.parseFloat(nVitaminB61);
                nVitaminB6 = mTemp / mServingQtyInUnits;
                nVitaminB6Flag = true;
            }

            String nVitaminB91 = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(nVitaminB91) && !checkValueOtherThanFloat(nVitaminB91)) {
                mTemp = Float.parseFloat(nVitaminB91);
                nVitaminB9 = mTemp / mServingQtyInUnits;
                nVitaminB9Flag = true;
            }

            String nVitaminB121 = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(nVitaminB121) && !checkValueOtherThanFloat(nVitaminB121)) {
                mTemp = Float.parseFloat(nVitaminB121);
                nVitaminB12 = mTemp / mServingQtyInUnits;
                nVitaminB12Flag = true;
            }

            String nVitaminA1 = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(nVitaminA1) && !checkValueOtherThanFloat(nVitaminA1)) {
                mTemp = Float.parseFloat(nVitaminA1);
                nVitaminA = mTemp / mServingQtyInUnits;
                nVitaminAFlag = true;
            }

            String nPhosphorus1 = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(nPhosphorus1) && !checkValueOtherThanFloat(nPhosphorus1)) {
                mTemp = Float.parseFloat(nPhosphorus1);
                nPhosphorus = mTemp / mServingQtyInUnits;
                nPhosphorusFlag = true;
            }

            String nMagnesium1 = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(nMagnesium1) && !checkValueOtherThanFloat(nMagnesium1)) {
                mTemp = Float.parseFloat(nMagnesium1);
                nMagnesium = mTemp / mServingQtyInUnits;
                nMagnesiumFlag = true;
            }

            String nZinc1 = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(nZinc1) && !checkValueOtherThanFloat(nZinc1)) {
                mTemp = Float.parseFloat(nZinc1);
                nZinc = mTemp / mServingQtyInUnits;
                nZincFlag = true;
            }

            String nCopper1 = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(nCopper1) && !checkValueOtherThanFloat(nCopper1)) {
                mTemp = Float.parseFloat(nCopper1);
                nCopper = mTemp / mServingQtyInUnits;
                nCopperFlag = true;
            }

            String nManganese1 = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(nManganese1) && !checkValueOtherThanFloat(nManganese1)) {
                mTemp = Float.parseFloat(nManganese1);
                nManganese = mTemp / mServingQtyInUnits;
                nManganeseFlag = true;
            }

            String nSelenium1 = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(nSelenium1) && !checkValueOtherThanFloat(nSelenium1)) {
                mTemp = Float.parseFloat(nSelenium1);
                nSelenium = mTemp / mServingQtyInUnits;
                nSeleniumFlag = true;
            }

            String nCarotenoids1 = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(nCarotenoids1) && !checkValueOtherThanFloat(nCarotenoids1)) {
                mTemp = Float.parseFloat(nCarotenoids1);
                nCarotenoids = mTemp / mServingQtyInUnits;
                nCarotenoidsFlag = true;
            }

            // Total carbohydrate and dietary fiber are read a second time here, separately from
            // the net carb defaults above. So their own fields stay unwritten when the source text
            // is missing, even though the net carb value used 0 for them.
            String nTotalCarbohydrate1 = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(nTotalCarbohydrate1) && !checkValueOtherThanFloat(nTotalCarbohydrate1)) {
                mTemp = Float.parseFloat(nTotalCarbohydrate1);
                nCarb = mTemp / mServingQtyInUnits;
                nCarbFlag = true;
            }

            String nSugars1 = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(nSugars1) && !checkValueOtherThanFloat(nSugars1)) {
                mTemp = Float.parseFloat(nSugars1);
                nSugars = mTemp / mServingQtyInUnits;
                nSugarsFlag = true;
            }

            String nFiber1 = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(nFiber1) && !checkValueOtherThanFloat(nFiber1)) {
                mTemp = Float.parseFloat(nFiber1);
                nFiber = mTemp / mServingQtyInUnits;
                nFiberFlag = true;
            }


            // Convert into TBSP
            float mToGram = 1;
            // The unit name is matched without regard to case, and any unmatched name keeps a
            // factor of 1, leaving per-unit values unchanged. A null servingUnit throws here,
            // after all reads but before any write.
            if (servingUnit.equalsIgnoreCase("gram")) {
                // A factor below 1 makes values grow: 10 per unit with "gram" gives 10 /
                // 0.06762805 ≈ 147.87.
                mToGram = 0.06762805f;
            } else if (servingUnit.equalsIgnoreCase("cup")) {
                mToGram = 16f;
            } else if (servingUnit.equalsIgnoreCase("teaspoon")) {
                // With "teaspoon", 10 per unit gives 10 / 0.333333 ≈ 30.00003. Float rounding
                // keeps the result from being exactly 30.
                mToGram = 0.333333f;
            } else if (servingUnit.equalsIgnoreCase("ounce")) {
                mToGram = 2f;
            }


            // Writes start only here, so an exception during any read or during the unit match
            // leaves every nutrient of mFoodObj as it was. Each setter gets Float's String.valueOf
            // form with no rounding: 6.25f gives "6.25", 1/3f gives "0.33333334" and 0.0001f gives
            // "1.0E-4".
            if (nCaloryFlag) {
                mFoodObj.setNf_calories(String.valueOf(mCalory / mToGram));
            }

            if (nTotalFatFlag) {
                mFoodObj.setNf_total_fat(String.valueOf(mTotalFat / mToGram));
            }

            if (nSaturatedFatFlag) {
                mFoodObj.setNf_saturated_fat(String.valueOf(nSaturatedFat / mToGram));
            }

            if (nPolyunsaturatedFatFlag) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(nPolyunsaturatedFat / mToGram));
            }

            if (nMonounsaturatedFatFlag) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(nMonounsaturatedFat / mToGram));
            }

            if (nTransFattyAcidFlag) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(nTransFattyAcid / mToGram));
            }

            if (nCholesterolFlag) {
                mFoodObj.setNf_cholesterol(String.valueOf(nCholesterol / mToGram));
            }

            if (nSodiumFlag) {
                mFoodObj.setNf_sodium(String.valueOf(nSodium / mToGram));
            }

            if (nProteinFlag) {
                mFoodObj.setNf_protein(String.valueOf(nProtein / mToGram));
            }

            // The same two divisors apply to every nutrient. So when all three inputs were
            // present, the stored net carbs still equal total carbohydrate minus fiber minus sugar
            // alcohol, up to float rounding.
            if (nCarbFlag) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nCarb / mToGram));
            }

            if (nSugarsFlag) {
                mFoodObj.setNf_sugars(String.valueOf(nSugars / mToGram));
            }

            if (nFiberFlag) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(nFiber / mToGram));
            }

            if (nCalciumFlag) {
                mFoodObj.setNf_calcium(String.valueOf(nCalcium / mToGram));
            }

            if (nPotassiumFlag) {
                mFoodObj.setNf_potassium(String.valueOf(nPotassium / mToGram));
            }

            if (sSugarAddedFlag) {
                mFoodObj.setNf_sugar_added(String.valueOf(nSugarAdded / mToGram));
            }

            if (nSugarAlcoholFlag) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nSugarAlcohol / mToGram));
            }

            // Net carbs are written to their own field only. The source's net carb field is never
            // read, so any value it held is replaced by the computed difference.
            if (nNetCarbFlag) {
                mFoodObj.setNf_net_carbs(String.valueOf(nNetCarb / mToGram));
            }

            if (nIronFlag) {
                mFoodObj.setNf_iron(String.valueOf(nIron / mToGram));
            }

            if (nFolicAcidFlag) {
                mFoodObj.setNf_folic_acid(String.valueOf(nFolicAcid / mToGram));
            }

            if (nVitaminARaeFlag) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nVitaminARae / mToGram));
            }

            if (nVitaminCFlag) {
                mFoodObj.setNf_vitamin_c(String.valueOf(nVitaminC / mToGram));
            }

            if (nVitaminDFlag) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nVitaminD / mToGram));
            }

            if (nVitaminEFlag) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nVitaminE / mToGram));
            }

            if (nVitaminKFlag) {
                mFoodObj.setNf_vitamin_k(String.valueOf(nVitaminK / mToGram));
            }

            if (nVitaminB1Flag) {
                mFoodObj.setNf_thiamin(String.valueOf(nVitaminB1 / mToGram));
            }

            if (nVitaminB2Flag) {
                mFoodObj.setNf_riboflavin(String.valueOf(nVitaminB2 / mToGram));
            }

            if (nVitaminB3Flag) {
                mFoodObj.setNf_niacin(String.valueOf(nVitaminB3 / mToGram));
            }

            if (nCholineFlag) {
                mFoodObj.setNf_choline(String.valueOf(nCholine / mToGram));
            }

            if (nVitaminB5Flag) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nVitaminB5 / mToGram));
            }

            if (nVitaminB6Flag) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(nVitaminB6 / mToGram));
            }

            if (nVitaminB9Flag) {
                mFoodObj.setNf_folate_dfe(String.valueOf(nVitaminB9 / mToGram));
            }

            if (nVitaminB12Flag) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(nVitaminB12 / mToGram));
            }

            if (nVitaminAFlag) {
                mFoodObj.setNf_retinol(String.valueOf(nVitaminA / mToGram));
            }

            if (nPhosphorusFlag) {
                mFoodObj.setNf_phosphorus(String.valueOf(nPhosphorus / mToGram));
            }

            if (nMagnesiumFlag) {
                mFoodObj.setNf_magnesium(String.valueOf(nMagnesium / mToGram));
            }

            if (nZincFlag) {
                mFoodObj.setNf_zinc(String.valueOf(nZinc / mToGram));
            }

            if (nCopperFlag) {
                mFoodObj.setNf_copper(String.valueOf(nCopper / mToGram));
            }

            if (nManganeseFlag) {
                mFoodObj.setNf_manganese(String.valueOf(nManganese / mToGram));
            }

            if (nSeleniumFlag) {
                mFoodObj.setNf_selenium(String.valueOf(nSelenium / mToGram));
            }

            if (nCarotenoidsFlag) {
                mFoodObj.setNf_carotene_beta(String.valueOf(nCarotenoids / mToGram));
            }

        } catch (Exception mE) {
            mE.printStackTrace();
        }

        // The quantity is set to "1" unconditionally, since converted values describe one unit. It
        // also runs after a caught failure, so mFoodObj then shows quantity 1 next to whatever
        // values it already held.
        mFoodObj.setNf_serving_size_qty("1");
        // initializeValues runs last, after mFoodObj holds both the converted values and quantity
        // "1". Anything it reads from mFoodObj therefore sees the final state.
        initializeValues();

    }
    //endregion

    //region show time picker dialog
    private void showFoodLogTimePickerDialog() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());


        // HOUR_OF_DAY gives 0 to 23, so the picker opens at the current time even though it shows
        // a 12-hour clock.
        startHours = mCalendar.get(Calendar.HOUR_OF_DAY);
        startMinutes = mCalendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The callback only acts when the picker view is on screen.
                if (view.isShown()) {
                    startHours = hourOfDay;
                    startMinutes = minute;
                    // The picker is disabled once the choice has been handled.
                    view.setEnabled(false);

                    try {
                        //Date/time pattern of the selected input time
                        DateFormat dateFormatNeeded = new SimpleDateFormat("HH:mm");
                        // Builds an unpadded string such as "14:5", which the lenient "HH:mm"
                        // parse still reads as 14:05. Formatting it with "hh:mm a" then gives
                        // "02:05 PM".
                        Date date = dateFormatNeeded.parse(startHours + ":" + startMinutes);
                        SimpleDateFormat outputformat = new SimpleDateFormat("hh:mm a");
                        String output = outputformat.format(date);
                        System.out.println(output);
                        Toast.makeText(mContext, "Selected time is:  " + outputformat.format(date), Toast.LENGTH_SHORT).show();
                        // If parsing throws, formattedTime keeps its earlier value and only the
                        // stack trace is printed.
                        formattedTime = outputformat.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, startHours, startMinutes, false);
// 12 hours format
        timePickerDialog.setTitle("Set Food Log Time");
        timePickerDialog.show();
    }
    //endregion


    private void showPopupForReportFood(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // If the permission is missing, checkCameraPermission sends a request and returns
                // false. The scanner is then started from onRequestPermissionsResult instead.
                if (getActivity() != null && checkCameraPermission())
                    getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
            }
        });


        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        // The message view is only looked up after show(), because the dialog's content is built
        // when it is shown. The null check covers dialogs that have no message view.
        TextView messageView = alert.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTextSize(15);
            messageView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);

        }
    }

    /**
     * Returns true only when the camera is already granted. Otherwise it requests the permission
     * with code 124 and returns false.
     */
    private boolean checkCameraPermission() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (listPermissionsNeeded.size() > 0) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
        }
        return listPermissionsNeeded.size() == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA_PERMISSIONS: {

                boolean deniedErrorAlreadyShown = false;
                // Each result is matched to its permission by index, and only CAMERA entries are
                // acted on. A grant starts the scanner with the same code 1007 used in
                // showPopupForReportFood.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED &&
                            permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        getActivity().startActivityForResult(new Intent(mContext, ScannedBarcodeActivity.class), 1007);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                            permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA) && !deniedErrorAlreadyShown) {
                        // show the denial popup only once
                        deniedErrorAlreadyShown = true;
                        // deniedErrorAlreadyShown is set just before this call, so the denial popup appears at
                        // most once per result.
                        AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.camera_permission_error));
                    }

                }
            }
            break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for code 1007 that carry an Intent are handled. Results with a null Intent,
        // or with any other code, are ignored.
        if (requestCode == 1007 && data != null) {
            if (data.getStringExtra("scanCodeResult") != null) {
                String upcCode = data.getStringExtra("scanCodeResult");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isProductAdd", false);
                bundle.putString("UPC_CODE", upcCode);
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isProductAdd", false);
                // When the scan gives no "scanCodeResult" extra, this fixed code is sent instead,
                // so the next screen still gets a UPC_CODE. Both branches cast mContext to
                // LandingScreen, so the host must be that activity.
                bundle.putString("UPC_CODE", "028400083591");
                ((LandingScreen) mContext).moveToFragment(new NutritionPicSubmitFragment(), bundle, true);
            }
        }
    }
}
