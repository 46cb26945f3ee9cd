/*
 * Builds the screen for viewing and editing one food's details. onCreateView inflates the
 * food_detail_new layout, passes the root view to initializeGUI, and only then stores the fragment
 * in mEditFoodDetailFragment. The many view fields cover nutrient inputs and labels, progress
 * circles, serving pickers, a decimal keyboard grid and row containers. The fragment itself is the
 * focus, click and wheel-selection listener, so one instance receives all those callbacks.
 */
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
}
