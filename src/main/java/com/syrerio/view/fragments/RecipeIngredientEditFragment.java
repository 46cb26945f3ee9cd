/*
 * Edits one food before it joins a recipe. It shows the food's nutrients scaled by a servings
 * count and lets the user change that count, the serving unit and each nutrient value. On submit
 * it checks the fields and appends the edited copy to the recipe creator's shared ingredient list.
 * initializeGUI must run first, because it clones the argument food, parses the servings count and
 * draws the first view. A unit change goes from the unit tick through convertValuesAsPerNeeded
 * into one converter method, which reads the conversion copy, writes the displayed copy and
 * redraws through initializeValuesTemp; leaving a nutrient field folds the typed total back into
 * per-serving values, and the favourite heart sends add or delete requests whose success callbacks
 * update the local database.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.CustomGrid;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing one recipe ingredient. The food is handled as three copies: the argument
 * object (mFoodObj), a copy used as the conversion source (mTempFoodObj), and a
 * displayed and saved copy (mChangedFoodObj). Displayed nutrients are the per-serving values times
 * CONVERSION_COUNTER.
 */
public class RecipeIngredientEditFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener
{
    /**
     * Starts at 1.0 and is replaced during setup by the food's nf_totalItem, then by each value
     * the servings tick accepts. Each parseable nutrient on screen is the stored per-serving value
     * times this number, rounded to a whole number. Each typed nutrient is divided by it before it
     * is stored. For example, a stored fat of 5 with a counter of 2.5 gives 12.5, which Math.round
     * shows as 13.
     */
    public float CONVERSION_COUNTER= 1.0f;      // CONVERSION COUNTER, it either increases or decreases based on the number of servings entered from front side.
    /**
     * Holds the calories text that initializeValues or initializeValuesTemp last wrote to the
     * calories field. That is the scaled and rounded value, the raw stored text when it does not
     * parse, or "N/A" when it is missing. The calories focus handler declares a local variable
     * with the same name, so edits made there never reach this field.
     */
    public String StrCalories = "";
    public NT_FoodBean mFoodObj;                      // NT Food object containing all parameters of a food entry
    /**
     * Receives unit conversions and committed nutrient edits, feeds initializeValuesTemp, and is
     * the object appended to the recipe's ingredient list on submit. The favourite requests
     * serialize mFoodObj instead.
     */
    public NT_FoodBean mChangedFoodObj;                      // NT Food object containing all parameters of a food entry
    /**
     * Assigned in onCreateView only after initializeGUI returns, so it is still null while the
     * views are wired and the first values are drawn.
     */
    public RecipeIngredientEditFragment mRecipeIngredientEditFragment;    // This fragment's instance for internal usage
    /**
     * True while the serving-unit wheel panel is shown. onClick, onFocusChange and the unit tick
     * and cross branches check it, so the close animation runs only on a panel that is visible.
     */
    public boolean servingChangePickerVisible;
    /**
     * Copy of the food cloned at setup. Every unit conversion reads from it. Only the focus
     * handlers write into it, replacing it with the displayed copy when a nutrient field loses
     * focus, so its values always match its unit and quantity.
     */
    private NT_FoodBean mTempFoodObj;
    /**
     * Besides showing the count, txtViewNumOfServing holds the working value while the servings
     * panel is open: keypad taps and wheel selections write into it, and the servings tick parses
     * it back into CONVERSION_COUNTER. The gram unit labels are only ever blanked, when their
     * nutrient shows N/A.
     */
    private TextView txtViewH1,                 // This is the header of the food item entered, basically the food name.
            txtViewNumOfServing,        // Number of servings
            txtViewServingSize,
            btnViewTick,
            txtViewGramFiber,txtViewGramSugar,txtViewGramCarbs,txtViewGramProtein,txtViewGramSodium,txtViewGramCholesterol,txtViewGramTrans,txtViewGramPolyunSaturated,txtViewGramMonounSaturated,txtViewGramSaturatedFat,txtViewGramTotalFat;
    /**
     * Only the number wheel and the fraction wheel get a selection listener. The third wheel holds
     * a single "Servings" label.
     */
    private WheelPicker NumberServingWheel,FractionServingWheel,servingsTextWheel;    // whole number, fraction and label wheels of the number of servings picker
    private WheelPicker servingUnitWheel;    // middle part of serving change picker in the layout, it contains the choices for servings size like gram, cups etc
    private RelativeLayout pickerLayoutForServingsChange; // The whole layout of the picker from where the selection happens.
    private ImageView imgViewCopyFoodTick, imgViewCopyFoodCrossBtn; // Tick and cross buttons for the picker row
    /**
     * Rebuilt each time the unit panel opens. Its first entry is taken as the choice when the
     * wheel reported nothing before the tick was pressed.
     */
    private ArrayList<String> servingUnitArrayList;    // Arraylist for the lists given to the wheel picker for serving size
    /**
     * The picked label is compared, ignoring case, with the heading, which is the current quantity
     * and unit of mChangedFoodObj such as "2 cup". Picking the heading itself leaves every value
     * unchanged.
     */
    private String mServingsUnitFromPicker, servingUnitHeadingStr;    // string containing the serving unit selected by the user in the wheel picker
    // Nutritional Facts Input fields.
    private EditText txtViewTotalfat, txtViewSaturated, txtViewPolyunSaturated, txtViewMonounSaturated, txtViewTrans, txtViewCholesterol, txtViewSodium,
            txtViewProtein, txtViewCarbohydrates, txtViewSugar, txtViewFiber,txtViewNutFacts;
    /**
     * Mirrors the heart's selected state. It is flipped before the favourite request is sent,
     * written into the request's is_favourite field, and checked again when the add request
     * succeeds.
     */
    private boolean isFavorite = false;
    private RelativeLayout rLayoutFavorite;
    private ImageView imgViewFavorite;
    /**
     * The number-of-servings panel holds two alternative bodies, the fraction wheels and the
     * decimal keypad. The two tabs show one body and hide the other.
     */
    private RelativeLayout pickerLayoutForNumberOfServings,fraction_picker_ll,decimal_keyboard_ll;
    private ImageView imgViewServingsTick,imgViewServingsCrossBtn;
    /**
     * isNumServingChange is only ever set to true, by the servings tick. Until then most clicks
     * restore the servings text from mFoodObj and discard anything typed.
     * NumberServingPickerVisible tracks whether the servings panel is shown.
     */
    private boolean isNumServingChange,NumberServingPickerVisible;
    private int posNew;
    /**
     * The last values reported by the integer wheel and the fraction wheel. They are not cleared
     * when the panel reopens, so a fraction picked earlier is still added to a later integer pick.
     */
    private String mIntNumberFromPicker,mFractionNumberFromPicker;
    private TextView decimalView,fractionView;
    /**
     * Characters tapped on the decimal keypad, joined in order to form the servings text. The list
     * holds at most five entries and is replaced by an empty list each time the servings field is
     * tapped.
     */
    private ArrayList<String> myDecimalArrayList = new ArrayList<>();
    private DatabaseHandler mDataHandler; // Database handler to access the database methods and interact with it.
    /**
     * Grid of keypad cells. The click handler in initializeGUI edits myDecimalArrayList according
     * to the tapped position.
     */
    private GridView gridViewKeyboard;

    /**
     * Inflates the shared add-food layout, wires and fills it through initializeGUI, and only then
     * records this instance. Every view reference is set before the root view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d("screenLogOnOpen", "--------> RecipeIngredientEditFragment IS OPENED");

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_add_food, container, false);

        // Initialize the variables and GUI components here, findViewById ids and assign functionality also.
        initializeGUI(rootView);

        mRecipeIngredientEditFragment = this;

        return rootView;
    }

    // Private method used in onCreateView to avoid long code at a place.
    private void initializeGUI(View rootView)
    {
        // The database handler is fetched first because the favourite lookup further down in this
        // method reads from it.
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity()); // Initialize the database handler

        // Initializing the GUI components here  below:
        txtViewH1 = rootView.findViewById(R.id.txtViewFoodName);              // Header of the food row for ex:- "Quinoa Salad"
        txtViewNumOfServing = rootView.findViewById(R.id.txtViewServeNum);    // Number of servings for ex:- "3"
        txtViewServingSize = rootView.findViewById(R.id.txtViewServeSize);    // Serving size for ex:- "3 cups"
        btnViewTick = rootView.findViewById(R.id.txtViewSubmitBtn);           // Button to add the ingredient to the recipe
        //nutritional fact input fields here below
        txtViewTotalfat = rootView.findViewById(R.id.txtViewFatQuantity);
        txtViewSaturated = rootView.findViewById(R.id.txtViewSaturatedQuantity);
        txtViewPolyunSaturated = rootView.findViewById(R.id.txtViewPolyUnsatQuantity);
        txtViewMonounSaturated = rootView.findViewById(R.id.txtViewMonoUnsatQuantity);
        txtViewTrans = rootView.findViewById(R.id.txtViewTransQuantity);
        txtViewCholesterol = rootView.findViewById(R.id.txtViewCholesterolQuantity);
        txtViewSodium = rootView.findViewById(R.id.txtViewSodiumQuantity);
        txtViewProtein = rootView.findViewById(R.id.txtViewProteinQuantity);
        txtViewCarbohydrates = rootView.findViewById(R.id.txtViewCarbohydratesQuantity);
        txtViewNutFacts = rootView.findViewById(R.id.txtViewCalories);
        txtViewSugar = rootView.findViewById(R.id.txtViewSugarQuantity);
        txtViewFiber = rootView.findViewById(R.id.txtViewFiberQuantity);
        rLayoutFavorite = rootView.findViewById(R.id.rLayoutFavorite);
        imgViewFavorite = rootView.findViewById(R.id.imgViewFavorite);
        //textviews for GRAM
        txtViewGramTotalFat = rootView.findViewById(R.id.totalFatGramTextView);
        txtViewGramSaturatedFat = rootView.findViewById(R.id.SatGramTextView);
        txtViewGramPolyunSaturated = rootView.findViewById(R.id.polySatGramTextView);
        txtViewGramMonounSaturated = rootView.findViewById(R.id.monoSatGramTextView);
        txtViewGramCholesterol = rootView.findViewById(R.id.cholesGramTextView);
        txtViewGramTrans = rootView.findViewById(R.id.transGramTextView);
        txtViewGramSugar = rootView.findViewById(R.id.sugarGramTextView);
        txtViewGramFiber = rootView.findViewById(R.id.fiberGramTextView);
        txtViewGramSodium = rootView.findViewById(R.id.sodiumGramTextView);
        txtViewGramProtein = rootView.findViewById(R.id.proteinGramTextView);
        txtViewGramCarbs = rootView.findViewById(R.id.carbsGramTextView);

        // Picker elements below
        servingUnitWheel = rootView.findViewById(R.id.main_wheel_center);
        // Unit panel: the wheel, its container and its own tick and cross buttons, handled
        // separately from the servings panel.
        pickerLayoutForServingsChange = rootView.findViewById(R.id.pickerLayoutForServingsChange);
        imgViewCopyFoodTick = rootView.findViewById(R.id.imgViewCopyFoodTick);
        imgViewCopyFoodCrossBtn = rootView.findViewById(R.id.imgViewCopyFoodCrossBtn);

        // Servings panel: three wheels for the fraction body, the keypad grid for the decimal
        // body, the two tab labels and its own tick and cross buttons.
        pickerLayoutForNumberOfServings = rootView.findViewById(R.id.pickerLayoutForNumberOfServings);
        NumberServingWheel = rootView.findViewById(R.id.main_wheel_left_number);
        FractionServingWheel = rootView.findViewById(R.id.main_wheel_center_fractions);
        servingsTextWheel = rootView.findViewById(R.id.main_wheel_right_servings);
        fraction_picker_ll = rootView.findViewById(R.id.fraction_picker_ll);
        decimal_keyboard_ll = rootView.findViewById(R.id.decimal_keyboard_ll);
        fractionView = rootView.findViewById(R.id.fractionView);
        decimalView = rootView.findViewById(R.id.decimalView);
        gridViewKeyboard = rootView.findViewById(R.id.gridViewKeyboard);
        imgViewServingsTick = rootView.findViewById(R.id.imgViewServingsTick);
        imgViewServingsCrossBtn = rootView.findViewById(R.id.imgViewServingsCrossBtn);
        TextView txtViewTitle = rootView.findViewById(R.id.txtViewTitle);
        // The layout is shared with adding a food, so the title and the submit label are replaced
        // here with recipe-ingredient wording.
        txtViewTitle.setText("Edit Ingredient");
        btnViewTick.setText("Add to Recipe");

        // Keypad labels in grid order. The click handler works by index: position 11 is the
        // "clear" key and acts as a backspace, and every other position appends its label,
        // including "." at position 9.
        final String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9",".", "0", "clear"};

        // CustomGrid turns the twelve labels into keypad cells for the grid.
        CustomGrid adapter = new CustomGrid(getActivity(), numbers);
        gridViewKeyboard.setAdapter(adapter);

        // Focus listeners of the nutrition input fields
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
        // Taps on the servings count and on the serving size open their panels. All clicks go
        // through one onClick, which first closes any open panel.
        txtViewNumOfServing.setOnClickListener(this);   // Number of servings change setting click listener here
        txtViewServingSize.setOnClickListener(this);   // Serving size change setting click listener here
        btnViewTick.setOnClickListener(this);           // Button to add the ingredient to the recipe.
        rLayoutFavorite.setOnClickListener(this);       // Favorite text and heart image when clicked it is added to favorite
        imgViewCopyFoodTick.setOnClickListener(this); // Tick and cross buttons for the picker row
        imgViewCopyFoodCrossBtn.setOnClickListener(this); // Tick and cross buttons for the picker row
        // A unit wheel selection only records the choice in mServingsUnitFromPicker. Nothing is
        // converted until the unit tick is pressed.
        servingUnitWheel.setOnItemSelectedListener(this);   // Wheel Picker selection listener

        NumberServingWheel.setOnItemSelectedListener(this);   // Wheel Picker selection listener
        FractionServingWheel.setOnItemSelectedListener(this);   // Wheel Picker selection listener

        // The servings tick parses and applies the new count, while the servings cross restores
        // the current counter.
        imgViewServingsTick.setOnClickListener(this);   // Tick and cross buttons for the number of servings picker
        imgViewServingsCrossBtn.setOnClickListener(this);   // Tick and cross buttons for the number of servings picker
        // The tabs swap the servings panel between the decimal keypad and the fraction wheels.
        // onClick exempts them from closing the panel.
        fractionView.setOnClickListener(this);   // Fraction / decimal tabs of the number of servings picker
        decimalView.setOnClickListener(this);   // Fraction / decimal tabs of the number of servings picker

        // The food arrives serialized under the "foodList" key. Without arguments, or with a null
        // entry, mFoodObj stays null and no copies are made.
        if(getArguments() != null)
        {
            mFoodObj = (NT_FoodBean) getArguments().getSerializable("foodList");
            if(mFoodObj != null)
            {
                // SerializationUtils.clone round-trips each object through Java serialization and
                // returns two deep copies. Edits to the copies leave the argument object's fields
                // alone until code writes to it directly.
                mTempFoodObj = SerializationUtils.clone(mFoodObj);
                mChangedFoodObj = SerializationUtils.clone(mFoodObj);
            }
        }

        try
        {
            // Parses the servings count stored on the food, so "3" gives 3.0. A null food or a
            // null count hands null to Float.parseFloat, which throws NullPointerException rather
            // than NumberFormatException. The catch below resets the counter only for the latter,
            // but the field still holds its 1.0 initializer in that case. Text such as "three"
            // also ends at 1.0.
            CONVERSION_COUNTER = Float.parseFloat((mFoodObj!= null)?mFoodObj.getNf_totalItem():null);
            StrCalories = "";
        }
        catch (Exception arrEx)
        {
            if(arrEx instanceof NumberFormatException)
            {
                CONVERSION_COUNTER = 1.0f;
                StrCalories = "";
            }
        }

        // Favourites are matched on item name and brand name together, the same pair used by the
        // delete request and by the local delete. A match starts the heart selected.
        if(mDataHandler.isFavouriteMeal(mFoodObj.getItem_name(), mFoodObj.getBrand_name()))
        {
            imgViewFavorite.setSelected(true);
            isFavorite = true;
        }

        // Keypad handler. Each tap edits the character list and then rewrites the whole servings
        // text from it, so the view always shows the list's current contents.
        gridViewKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Position 11 is the "clear" label. It removes only the last character, and on an
                // empty list it simply redraws the empty text.
                if(position == 11)
                {
                    if(myDecimalArrayList.size()>0)
                    {
                        myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++)
                    {
                        sb.append(myDecimalArrayList.get(i));
                    }
                    txtViewNumOfServing.setText(sb.toString());
                }
                else
                {
                    // Once five characters are held, further taps are dropped silently. Repeated
                    // points are not checked here; "1..2" can be typed and is rejected later by
                    // the servings tick through checkValueOtherThanFloat.
                    if(myDecimalArrayList.size()<5)
                    {
                        myDecimalArrayList.add(numbers[position]);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < myDecimalArrayList.size(); i++)
                    {
                        sb.append(myDecimalArrayList.get(i));
                    }
                    txtViewNumOfServing.setText(sb.toString());
                }
            }
        });

        // ADJUST_RESIZE makes the window content shrink when the soft keyboard opens instead of
        // being covered by it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run after the counter has been parsed above, because every nutrient it shows is
        // multiplied by CONVERSION_COUNTER.
        initializeValues();   // Populate the fields from mFoodObj
    }

    /**
     * Single click handler for every tappable view. Before it dispatches on the view, it closes an
     * open unit panel, closes the servings panel unless a tab was tapped, and resets the servings
     * text until a servings value has been accepted. The branch bodies therefore run with those
     * panels already closed.
     */
    @Override
    public void onClick(View mWidgetView)
    {
        if(servingChangePickerVisible)
            closeServingWheelPicker();

        if(NumberServingPickerVisible)
        {
            // Tapping the fraction or decimal tab must keep the servings panel open; otherwise
            // switching tabs would hide it.
            if(mWidgetView != fractionView && mWidgetView != decimalView)
            {
                closeNumberServingWheelPicker();
            }
        }

        // Before the first accepted servings change, any click other than the servings tick
        // restores the text from mFoodObj, so partial keypad input is thrown away. After that, the
        // servings cross is what restores the text.
        if(!isNumServingChange && mWidgetView != imgViewServingsTick)
        {
            setPreviousNumberServings();
        }

        // Submit. The counter is written as text onto both the edited copy and mFoodObj before
        // validation, so 2.5 becomes "2.5". These writes stay in place even when validation then
        // stops the save.
        if(mWidgetView == btnViewTick)
        {
            hide_keyboard(getActivity());      // closing keyboard

            mChangedFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));
            mFoodObj.setNf_totalItem(String.valueOf(CONVERSION_COUNTER));

            checkContentValueThenSave();
        }
        else if(mWidgetView == txtViewServingSize)
        {
            hide_keyboard(getActivity());      // closing keyboard
            // Builds the wheel entries from the current unit of mChangedFoodObj and slides the
            // unit panel in.
            chooseServingSizeMethod();
        }
        else if(mWidgetView == txtViewNumOfServing)
        {
            hide_keyboard(getActivity());      // closing keyboard
            // A fresh character list makes the keypad start from empty input each time the
            // servings field is tapped.
            myDecimalArrayList = new ArrayList<>();

            if(!NumberServingPickerVisible)
            {
                // The slide-in animation runs only when the panel was hidden, so tapping the count
                // while the panel is open does not replay it.
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForNumberOfServings.startAnimation(slideUp);
            }

            // Routes back through onClick into the decimal-tab branch, which shows the keypad, so
            // the decimal tab is the default on every opening. The checks at the top of onClick
            // run again on that second pass.
            decimalView.performClick();
        }
        else if(mWidgetView == decimalView)
        {
            setDecimalTabSelected();
            NumberServingPickerVisible = true;
            // Only one body is visible at a time; the fraction branch below does the reverse.
            decimal_keyboard_ll.setVisibility(View.VISIBLE);
            fraction_picker_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
        }
        else if(mWidgetView == fractionView)
        {
            setFractionTabSelected();
            NumberServingPickerVisible = true;
            // Refilling the wheels resets them to 0 and "1/8" every time the fraction tab is
            // chosen.
            setDataInNumberServingPicker();
            fraction_picker_ll.setVisibility(View.VISIBLE);
            decimal_keyboard_ll.setVisibility(View.GONE);
            pickerLayoutForNumberOfServings.setVisibility(View.VISIBLE);
        }
        else if(mWidgetView == rLayoutFavorite)
        {
            // Clearing focus fires onFocusChange for a nutrient field still being edited, so the
            // value typed there lands in mFoodObj before the favourite request serializes it.
            clearFocusFromAllFields();
            // The heart and the flag change before the request is sent. The failure callbacks are
            // empty, so nothing in this class sets them back afterwards.
            if(isFavorite)
            {
                imgViewFavorite.setSelected(false);
                isFavorite = false;
                // The delete is keyed by name and brand. The local favourite row is removed only
                // when the server reports success.
                deleteFavFoodFromServerTask(mFoodObj.getID(), mFoodObj.getItem_name(), mFoodObj.getBrand_name());
            }
            else
            {
                imgViewFavorite.setSelected(true);
                isFavorite = true;
                // The add request runs with isFavorite already true, so the payload's is_favourite
                // is "1".
                addFavFoodToServerTask();
            }
        }
        else if(mWidgetView == imgViewCopyFoodTick)
        {
            if(servingChangePickerVisible)
                closeServingWheelPicker();

            // Applies the picked unit. The panel was already closed by the check at the top of
            // onClick. servingUnitHeadingStr is the heading built the last time the panel was
            // opened.
            convertValuesAsPerNeeded(servingUnitHeadingStr);
        }
        else if(mWidgetView == imgViewCopyFoodCrossBtn)
        {
            if(servingChangePickerVisible)
                closeServingWheelPicker();
        }
        else if(mWidgetView == imgViewServingsCrossBtn)
        {
            if(NumberServingPickerVisible)
            {
                closeNumberServingWheelPicker();
            }

            // Cancelling restores the text to the current counter, for example "2.5", and discards
            // keypad or wheel input.
            txtViewNumOfServing.setText(String.valueOf(CONVERSION_COUNTER));
        }
        else if(mWidgetView == imgViewServingsTick)
        {
            if(NumberServingPickerVisible)
            {
                closeNumberServingWheelPicker();
            }

            // The keypad or the wheels built this text while the panel was open, so it is parsed
            // back from the view.
            String numOfServing = txtViewNumOfServing.getText().toString();

            // Empty text, a lone point, or anything checkValueOtherThanFloat rejects, such as
            // "1..2" or "5.", restores the previous count and leaves the counter unchanged.
            if(TextUtils.isEmpty(numOfServing) || numOfServing.equalsIgnoreCase(".") || checkValueOtherThanFloat(numOfServing))
            {
                setPreviousNumberServings();
                return;
            }

            try
            {
                // The flag is set before parsing, so even when parsing then fails, later clicks
                // stop restoring the text from mFoodObj.
                isNumServingChange = true;
                // The new count rescales the display drawn from mChangedFoodObj. For example,
                // "1.5" with a stored protein of 4 shows 6. A value of "0" passes the checks above
                // and sets the counter to 0.
                CONVERSION_COUNTER = Float.parseFloat(numOfServing);
                initializeValuesTemp();
            }
            catch (Exception arrEx)
            {
                setPreviousNumberServings();
            }
        }
    }

    /**
     * Rewrites the servings text from mFoodObj's nf_totalItem, which changes only on submit, so it
     * shows the count the screen opened with. An unparseable or null count falls back to 1.
     */
    private void setPreviousNumberServings()
    {
        float num = 1;
        String totalItems = mFoodObj.getNf_totalItem();

        try
        {
            num = Float.parseFloat(totalItems);
        }
        catch (Exception arrEx)
        {
            arrEx.printStackTrace();
        }

        // String.valueOf on a float gives text such as "1.0" or "2.5", never a bare "1".
        txtViewNumOfServing.setText(String.valueOf(num));
    }

    /**
     * Closes whichever of the two panels is open. onFocusChange calls it on every focus change of
     * a nutrient field.
     */
    private void closeAllPickers()
    {
        if(servingChangePickerVisible)
            closeServingWheelPicker();

        if(NumberServingPickerVisible)
        {
            closeNumberServingWheelPicker();
        }
    }

    /**
     * Styles the fraction tab as active and the decimal tab as inactive, swapping both background
     * drawables and text colours. setDecimalTabSelected is its mirror image.
     */
    private void setFractionTabSelected()
    {
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);
        fractionView.setTextColor(Color.parseColor("#003849"));
        decimalView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setDecimalTabSelected()
    {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);
        decimalView.setTextColor(Color.parseColor("#003849"));
        fractionView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Opens the unit panel with entries built from the current quantity and unit of
     * mChangedFoodObj, so after a conversion the heading shows the converted unit, such as "1
     * Cup".
     */
    private void chooseServingSizeMethod()
    {
        String serving_size_qty = mChangedFoodObj.getNf_serving_size_qty();
        String serving_size_unit = mChangedFoodObj.getNf_serving_size_unit();

        // A null, empty or literal "null" quantity becomes empty text. A missing unit becomes
        // "N/A", so the heading can read " N/A".
        if (TextUtils.isEmpty(serving_size_qty) || serving_size_qty.equalsIgnoreCase("null"))
            serving_size_qty = "";

        if (TextUtils.isEmpty(serving_size_unit) || serving_size_unit.equalsIgnoreCase("null"))
            serving_size_unit = "N/A";

        // The heading becomes the first wheel entry, unless it already matches one of the 1-unit
        // targets, and convertValuesAsPerNeeded treats picking it as no change.
        servingUnitHeadingStr = serving_size_qty + " " + serving_size_unit;

        // Decides whether the unit can be converted: an exact match in the list, a G, G dry or T
        // ignoring case, or a substring such as cup or Ounces. "Tbsp" qualifies, while "TBSP" and
        // "slice" do not and so get only their heading. Both branches then slide the panel in the
        // same way.
        if (Arrays.asList("gram", "grams", "Gram", "Grams", "ounce", "ounces", "Ounce", "Ounces", "fl oz", "Fl Oz", "oz", "Oz", "cups", "cup", "cup cut", "Cup", "Cups", "tbsp", "Tbsp", "Tsp", "teaspoon", "Teaspoon", "teaspoons", "Teaspoons", "tsp", "Tablespoon", "tablespoon", "Tablespoons", "tablespoons", "tb", "tbs", "Tbs", "Tb", "ts", "ts.", "Ts", "t.").contains(serving_size_unit) || serving_size_unit.equalsIgnoreCase("G") || serving_size_unit.equalsIgnoreCase("G dry") || serving_size_unit.equalsIgnoreCase("T") || serving_size_unit.contains("cup") || serving_size_unit.contains("Cup") || serving_size_unit.contains("CUP") || serving_size_unit.contains("Ounces") || serving_size_unit.contains("CUP") || serving_size_unit.contains("CUP"))
        {
            setDataInBothServingPickerWheel(servingUnitHeadingStr, true);

            // The open animation runs only when the panel was hidden; tapping again while it is
            // open just refreshes its entries.
            if(!servingChangePickerVisible)
            {
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(slideUp);
            }

            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        }
        else
        {
            setDataInBothServingPickerWheel(servingUnitHeadingStr, false);

            if(!servingChangePickerVisible)
            {
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(slideUp);
            }

            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        }

    }

    /**
     * Converts mChangedFoodObj to the unit picked on the wheel. The target comes from the picked
     * label, while the source unit and quantity come from mTempFoodObj. Two conversions in a row
     * therefore both start from the same source unless a nutrient field lost focus in between.
     * Each case writes the new unit name before it calls the matching converter.
     */
    private void convertValuesAsPerNeeded(String servingSize)
    {
        String mServingsUnitNeedToCopyIn = "";

        // The source unit is read from the conversion copy, not the displayed one, because the
        // displayed unit may already have been converted once.
        mServingsUnitNeedToCopyIn = mTempFoodObj.getNf_serving_size_unit();

        // If the wheel reported no selection since its entries were set, the first entry is taken
        // as the choice.
        if(TextUtils.isEmpty(mServingsUnitFromPicker))
            if(servingUnitArrayList != null && servingUnitArrayList.size() > 0)
                mServingsUnitFromPicker = servingUnitArrayList.get(0);

        // Picking the heading itself, compared ignoring case, leaves the values untouched. A label
        // outside the five "1 ..." cases matches no switch case and changes nothing either.
        if(!mServingsUnitFromPicker.equalsIgnoreCase(servingSize))
        {
            // Each case tests the source unit against spellings of the other units in a fixed
            // order, and the first match wins. A source already in the target unit matches none of
            // them and reaches convertValueIntoSameUnit, which only divides by the quantity, so "2
            // cup" to "1 Cup" halves every value.
            switch (mServingsUnitFromPicker)
            {
                case "1 Teaspoon":

                    mChangedFoodObj.setNf_serving_size_unit("Teaspoon");

                    // Example: a source of "100 grams" with 50 calories gives 0.5 per gram, and
                    // dividing by the teaspoon converter's gram figure 0.20288414 stores about
                    // 2.46 calories per teaspoon.
                    if(mServingsUnitNeedToCopyIn.contains("gram") || mServingsUnitNeedToCopyIn.contains("Gram") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G dry"))
                        convertAllValuesIntoTsp("gram");
                    else  if(mServingsUnitNeedToCopyIn.contains("cup") || mServingsUnitNeedToCopyIn.contains("Cup") || mServingsUnitNeedToCopyIn.contains("CUP"))
                        convertAllValuesIntoTsp("cup");
                    else  if(mServingsUnitNeedToCopyIn.contains("ounce") || mServingsUnitNeedToCopyIn.contains("Ounce") || mServingsUnitNeedToCopyIn.contains("oz") || mServingsUnitNeedToCopyIn.contains("Oz"))
                        convertAllValuesIntoTsp("ounce");
                    else if(mServingsUnitNeedToCopyIn.contains("tbsp") || mServingsUnitNeedToCopyIn.contains("Tbsp") || mServingsUnitNeedToCopyIn.contains("Tablespoon") || mServingsUnitNeedToCopyIn.contains("tablespoon") || mServingsUnitNeedToCopyIn.contains("tb") || mServingsUnitNeedToCopyIn.contains("Tb") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("T"))
                        convertAllValuesIntoTsp("tablespoon");
                    else
                       convertValueIntoSameUnit("tsp");
                    break;

                case "1 Cup":

                    mChangedFoodObj.setNf_serving_size_unit("Cup");

                    // Unlike the other cases, the tablespoon test here ends with a plain substring
                    // test for a capital T, so any remaining source unit containing T is converted
                    // as tablespoons. The teaspoon spellings are tested before it.
                    if(mServingsUnitNeedToCopyIn.contains("gram") || mServingsUnitNeedToCopyIn.contains("Gram") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G dry"))
                        convertAllValuesIntoCups("gram");
                    else if(mServingsUnitNeedToCopyIn.contains("ounce") || mServingsUnitNeedToCopyIn.contains("Ounce") || mServingsUnitNeedToCopyIn.contains("oz") || mServingsUnitNeedToCopyIn.contains("Oz"))
                        convertAllValuesIntoCups("ounce");
                    else  if(mServingsUnitNeedToCopyIn.contains("tsp") || mServingsUnitNeedToCopyIn.contains("Tsp") || mServingsUnitNeedToCopyIn.contains("teaspoon") || mServingsUnitNeedToCopyIn.contains("Teaspoon") || mServingsUnitNeedToCopyIn.contains("ts") || mServingsUnitNeedToCopyIn.contains("Ts") || mServingsUnitNeedToCopyIn.contains("t."))
                        convertAllValuesIntoCups("teaspoon");
                    else if(mServingsUnitNeedToCopyIn.contains("tbsp") || mServingsUnitNeedToCopyIn.contains("Tbsp") || mServingsUnitNeedToCopyIn.contains("Tablespoon") || mServingsUnitNeedToCopyIn.contains("tablespoon") || mServingsUnitNeedToCopyIn.contains("tb") || mServingsUnitNeedToCopyIn.contains("Tb") || mServingsUnitNeedToCopyIn.contains("T"))
                        convertAllValuesIntoCups("tablespoon");
                    else
                        convertValueIntoSameUnit("cup");
                    break;

                case "1 Gram":

                    mChangedFoodObj.setNf_serving_size_unit("Gram");

                    // A gram source such as "G" or "grams" matches none of these tests and is only
                    // divided by its quantity: "30 G" with 120 calories becomes 4 per Gram.
                    if(mServingsUnitNeedToCopyIn.contains("cup") || mServingsUnitNeedToCopyIn.contains("Cup") || mServingsUnitNeedToCopyIn.contains("CUP"))
                        convertAllValuesIntoGrams("cup");
                    else if(mServingsUnitNeedToCopyIn.contains("ounce") || mServingsUnitNeedToCopyIn.contains("Ounce") || mServingsUnitNeedToCopyIn.contains("oz") || mServingsUnitNeedToCopyIn.contains("Oz"))
                        convertAllValuesIntoGrams("ounce");
                    else  if(mServingsUnitNeedToCopyIn.contains("tsp") || mServingsUnitNeedToCopyIn.contains("Tsp") || mServingsUnitNeedToCopyIn.contains("teaspoon") || mServingsUnitNeedToCopyIn.contains("Teaspoon") || mServingsUnitNeedToCopyIn.contains("ts") || mServingsUnitNeedToCopyIn.contains("Ts") || mServingsUnitNeedToCopyIn.contains("t."))
                        convertAllValuesIntoGrams("teaspoon");
                    else if(mServingsUnitNeedToCopyIn.contains("tbsp") || mServingsUnitNeedToCopyIn.contains("Tbsp") || mServingsUnitNeedToCopyIn.contains("Tablespoon") || mServingsUnitNeedToCopyIn.contains("tablespoon")  || mServingsUnitNeedToCopyIn.contains("tb") || mServingsUnitNeedToCopyIn.contains("Tb") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("T"))
                        convertAllValuesIntoGrams("tablespoon");
                    else
                        convertValueIntoSameUnit("gram");
                    break;

                case "1 Ounce":

                    mChangedFoodObj.setNf_serving_size_unit("Ounce");

                    // Ounce spellings are not tested in this case, so an ounce source such as "1
                    // oz" reaches the same-unit fallback and is divided only by its quantity.
                    if(mServingsUnitNeedToCopyIn.contains("gram") || mServingsUnitNeedToCopyIn.contains("Gram") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G dry"))
                        convertAllValuesIntoOunces("gram");
                    else if(mServingsUnitNeedToCopyIn.contains("cup") || mServingsUnitNeedToCopyIn.contains("Cup") || mServingsUnitNeedToCopyIn.contains("CUP"))
                        convertAllValuesIntoOunces("cup");
                    else  if(mServingsUnitNeedToCopyIn.contains("tsp") || mServingsUnitNeedToCopyIn.contains("Tsp") || mServingsUnitNeedToCopyIn.contains("teaspoon") || mServingsUnitNeedToCopyIn.contains("Teaspoon") || mServingsUnitNeedToCopyIn.contains("ts") || mServingsUnitNeedToCopyIn.contains("Ts") || mServingsUnitNeedToCopyIn.contains("t."))
                        convertAllValuesIntoOunces("teaspoon");
                    else if(mServingsUnitNeedToCopyIn.contains("tbsp") || mServingsUnitNeedToCopyIn.contains("Tbsp") || mServingsUnitNeedToCopyIn.contains("Tablespoon") || mServingsUnitNeedToCopyIn.contains("tablespoon")  || mServingsUnitNeedToCopyIn.contains("tb") || mServingsUnitNeedToCopyIn.contains("Tb") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("T"))
                        convertAllValuesIntoOunces("tablespoon");
                    else
                        convertValueIntoSameUnit("ounce");
                    break;

                case "1 Tablespoon":

                    mChangedFoodObj.setNf_serving_size_unit("Tablespoon");

                    // A tablespoon source such as "Tablespoon" contains none of the gram, ounce,
                    // cup or teaspoon spellings tested here, so it is divided only by its
                    // quantity.
                    if(mServingsUnitNeedToCopyIn.contains("gram") || mServingsUnitNeedToCopyIn.contains("Gram") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G") || mServingsUnitNeedToCopyIn.equalsIgnoreCase("G dry"))
                        convertAllValuesIntoTbsp("gram");
                    else if(mServingsUnitNeedToCopyIn.contains("ounce") || mServingsUnitNeedToCopyIn.contains("Ounce") || mServingsUnitNeedToCopyIn.contains("oz") || mServingsUnitNeedToCopyIn.contains("Oz"))
                        convertAllValuesIntoTbsp("ounce");
                    else  if(mServingsUnitNeedToCopyIn.contains("cup") || mServingsUnitNeedToCopyIn.contains("Cup") || mServingsUnitNeedToCopyIn.contains("CUP"))
                        convertAllValuesIntoTbsp("cup");
                    else if(mServingsUnitNeedToCopyIn.contains("tsp") || mServingsUnitNeedToCopyIn.contains("Tsp") || mServingsUnitNeedToCopyIn.contains("teaspoon") || mServingsUnitNeedToCopyIn.contains("Teaspoon") || mServingsUnitNeedToCopyIn.contains("ts") || mServingsUnitNeedToCopyIn.contains("Ts") || mServingsUnitNeedToCopyIn.contains("t."))
                        convertAllValuesIntoTbsp("teaspoon");
                    else
                        convertValueIntoSameUnit("tbsp");
                    break;
            }
        }
    }

    /**
     * Brings every numeric nutrient of the conversion copy to one unit of the same kind by
     * dividing by its quantity, writes the results into mChangedFoodObj, sets the quantity to "1"
     * and redraws. For example, "2 cup" with 300 calories becomes "150.0" per "1 Cup".
     */
    private void convertValueIntoSameUnit(String gram)
    {
        float servingSize = 1;

        try
        {
            // A missing or non-numeric quantity leaves the divisor at 1. A quantity of "0" parses
            // without error, and float division by zero then yields Infinity or NaN rather than an
            // exception.
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        }
        catch (Exception arrEx)
        {
            if(arrEx instanceof NumberFormatException)
            {
                servingSize = 1;
            }
        }

        float calo = 0;
        float fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fat = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float carbohydrate = 0;
        float sugar = 0;
        float fiber = 0;

        // Each nutrient is written only when its source text is present and numeric. Otherwise the
        // displayed copy keeps what it held before, so a missing value is never turned into 0.
        try
        {
            String cal = mTempFoodObj.getNf_calories();

            if(!TextUtils.isEmpty(cal) && !checkValueOtherThanFloat(cal))
            {
                // Example: calories "90" with quantity 3 store "30.0". String.valueOf keeps the
                // float form, so whole numbers gain a ".0".
                calo = Float.parseFloat(cal) / servingSize;
                mChangedFoodObj.setNf_calories(String.valueOf(calo));
            }

            String totFat = mTempFoodObj.getNf_total_fat();

            if(!TextUtils.isEmpty(totFat) && !checkValueOtherThanFloat(totFat))
            {
                fat = Float.parseFloat(totFat) / servingSize;
                mChangedFoodObj.setNf_total_fat(String.valueOf(fat));
            }

            String satFat = mTempFoodObj.getNf_saturated_fat();

            if(!TextUtils.isEmpty(satFat) && !checkValueOtherThanFloat(satFat))
            {
                saturated_fat = Float.parseFloat(satFat) / servingSize;
                mChangedFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat));
            }

            String polyFat = mTempFoodObj.getNf_polyunsaturated_fat();

            if(!TextUtils.isEmpty(polyFat) && !checkValueOtherThanFloat(polyFat))
            {
                polyunsaturated_fat = Float.parseFloat(polyFat) / servingSize;
                mChangedFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat));
            }

            String monoFat = mTempFoodObj.getNf_monounsaturated_fat();

            if(!TextUtils.isEmpty(monoFat) && !checkValueOtherThanFloat(monoFat))
            {
                monounsaturated_fat = Float.parseFloat(monoFat) / servingSize;
                mChangedFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat));
            }

            String transFat = mTempFoodObj.getNf_trans_fatty_acid();

            if(!TextUtils.isEmpty(transFat) && !checkValueOtherThanFloat(transFat))
            {
                trans_fat = Float.parseFloat(transFat) / servingSize;
                mChangedFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat));
            }

            String chol = mTempFoodObj.getNf_cholesterol();

            if(!TextUtils.isEmpty(chol) && !checkValueOtherThanFloat(chol))
            {
                cholesterol = Float.parseFloat(chol) / servingSize;
                mChangedFoodObj.setNf_cholesterol(String.valueOf(cholesterol));
            }

            String sod = mTempFoodObj.getNf_sodium();

            if(!TextUtils.isEmpty(sod) && !checkValueOtherThanFloat(sod))
            {
                sodium = Float.parseFloat(sod) / servingSize;
                mChangedFoodObj.setNf_sodium(String.valueOf(sodium));
            }

            String prot = mTempFoodObj.getNf_protein();

            if(!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot))
            {
                protein = Float.parseFloat(prot) / servingSize;
                mChangedFoodObj.setNf_protein(String.valueOf(protein));
            }

            String tot_carb = mTempFoodObj.getNf_total_carbohydrate();

            if(!TextUtils.isEmpty(tot_carb) && !checkValueOtherThanFloat(tot_carb))
            {
                carbohydrate = Float.parseFloat(tot_carb) / servingSize;
                mChangedFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate));
            }

            String sug = mTempFoodObj.getNf_sugars();

            if(!TextUtils.isEmpty(sug) && !checkValueOtherThanFloat(sug))
            {
                sugar = Float.parseFloat(sug) / servingSize;
                mChangedFoodObj.setNf_sugars(String.valueOf(sugar));
            }

            String fib = mTempFoodObj.getNf_dietary_fiber();

            if(!TextUtils.isEmpty(fib) && !checkValueOtherThanFloat(fib))
            {
                fiber = Float.parseFloat(fib) / servingSize;
                mChangedFoodObj.setNf_dietary_fiber(String.valueOf(fiber));
            }
        }
        catch (Exception arrEx)
        {
            // An exception part-way through leaves the nutrients already written in place and
            // skips the rest.
            arrEx.printStackTrace();
        }

        // The quantity becomes "1" so the serving row reads "1" followed by the new unit, matching
        // the per-unit values just stored.
        mChangedFoodObj.setNf_serving_size_qty("1");
        // Redraws from mChangedFoodObj using the current counter.
        initializeValuesTemp();
    }

    /**
     * Converts the conversion copy into values per cup. Each numeric nutrient is divided by the
     * source quantity and then by a figure chosen from the source unit. Flags record which
     * nutrients parsed, so only those are written.
     */
    private void convertAllValuesIntoCups(String unit)
    {
        float servingSize = 1;

        try
        {
            // A missing or non-numeric quantity leaves the divisor at 1, so the stored values are
            // treated as already per one unit.
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        }
        catch (Exception arrEx)
        {
            if(arrEx instanceof NumberFormatException)
            {
                servingSize = 1;
            }
        }


        float calo = 0;
        float fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fat = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float carbohydrate = 0;
        float sugar = 0;
        float fiber = 0;

        // One flag per nutrient marks a value that was present and numeric. Unflagged nutrients
        // keep their previous value in mChangedFoodObj instead of being overwritten with the 0
        // default.
        boolean isCalories = false;
        boolean isFat = false;
        boolean isSatFat = false;
        boolean isPolyFat = false;
        boolean isMonoFat = false;
        boolean isTransFat = false;
        boolean isCholesterol = false;
        boolean isSodium = false;
        boolean isProtein = false;
        boolean isCarbohydrates = false;
        boolean isSugar = false;
        boolean isFiber = false;

        try
        {
            String cal = mTempFoodObj.getNf_calories();

            if(!TextUtils.isEmpty(cal) && !checkValueOtherThanFloat(cal))
            {
                // First step: the value per one source unit, for example calories "80" over
                // quantity 4 gives 20.
                calo = Float.parseFloat(cal) / servingSize;
                isCalories = true;
            }

            String totFat = mTempFoodObj.getNf_total_fat();

            if(!TextUtils.isEmpty(totFat) && !checkValueOtherThanFloat(totFat))
            {
                fat = Float.parseFloat(totFat) / servingSize;
                isFat = true;
            }

            String satFat = mTempFoodObj.getNf_saturated_fat();

            if(!TextUtils.isEmpty(satFat) && !checkValueOtherThanFloat(satFat))
            {
                saturated_fat= Float.parseFloat(satFat) / servingSize;
                isSatFat = true;
            }

            String polyFat = mTempFoodObj.getNf_polyunsaturated_fat();

            if(!TextUtils.isEmpty(polyFat) && !checkValueOtherThanFloat(polyFat))
            {
                polyunsaturated_fat = Float.parseFloat(polyFat) / servingSize;
                isPolyFat = true;
            }

            String monoFat = mTempFoodObj.getNf_monounsaturated_fat();

            if(!TextUtils.isEmpty(monoFat) && !checkValueOtherThanFloat(monoFat))
            {
                monounsaturated_fat = Float.parseFloat(monoFat) / servingSize;
                isMonoFat = true;
            }

            String transFat = mTempFoodObj.getNf_trans_fatty_acid();

            if(!TextUtils.isEmpty(transFat) && !checkValueOtherThanFloat(transFat))
            {
                trans_fat = Float.parseFloat(transFat) / servingSize;
                isTransFat = true;
            }

            String chol = mTempFoodObj.getNf_cholesterol();

            if(!TextUtils.isEmpty(chol) && !checkValueOtherThanFloat(chol))
            {
                cholesterol = Float.parseFloat(chol) / servingSize;
                isCholesterol = true;
            }

            String sod = mTempFoodObj.getNf_sodium();

            if(!TextUtils.isEmpty(sod) && !checkValueOtherThanFloat(sod))
            {
                sodium = Float.parseFloat(sod) / servingSize;
                isSodium = true;
            }

            String prot = mTempFoodObj.getNf_protein();

            if(!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot))
            {
                protein = Float.parseFloat(prot) / servingSize;
                isProtein = true;
            }

            String tot_carb = mTempFoodObj.getNf_total_carbohydrate();

            if(!TextUtils.isEmpty(tot_carb) && !checkValueOtherThanFloat(tot_carb))
            {
                carbohydrate = Float.parseFloat(tot_carb) / servingSize;
                isCarbohydrates = true;
            }

            String sug = mTempFoodObj.getNf_sugars();

            if(!TextUtils.isEmpty(sug) && !checkValueOtherThanFloat(sug))
            {
                sugar = Float.parseFloat(sug) / servingSize;
                isSugar = true;
            }

            String fib = mTempFoodObj.getNf_dietary_fiber();

            if(!TextUtils.isEmpty(fib) && !checkValueOtherThanFloat(fib))
            {
                fiber = Float.parseFloat(fib) / servingSize;
                isFiber = true;
            }

            // Divisor for the source unit. An unrecognised unit string keeps 1.0, so values are
            // only divided by the quantity. Example: "4 tbsp" with 80 calories gives 20 per
            // tablespoon, and 20 / 0.0625 stores 320 per cup.
            float figure = 1.0f;

            if(unit.equalsIgnoreCase("gram"))
                figure  = 0.0029411765f;
            else if(unit.equalsIgnoreCase("ounce"))
                figure  = 0.125f;
            else if(unit.equalsIgnoreCase("tablespoon"))
                figure  = 0.0625f;
            else if(unit.equalsIgnoreCase("teaspoon"))
                figure  = 0.0208333f;

            if(isCalories)
                mChangedFoodObj.setNf_calories(String.valueOf(calo / figure));

            if(isFat)
                mChangedFoodObj.setNf_total_fat(String.valueOf(fat / figure));

            if(isSatFat)
                mChangedFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / figure));

            if(isPolyFat)
                mChangedFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / figure));

            if(isMonoFat)
                mChangedFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / figure));

            if(isTransFat)
                mChangedFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat / figure));

            if(isCholesterol)
                mChangedFoodObj.setNf_cholesterol(String.valueOf(cholesterol / figure));

            if(isSodium)
                mChangedFoodObj.setNf_sodium(String.valueOf(sodium / figure));

            if(isProtein)
                mChangedFoodObj.setNf_protein(String.valueOf(protein / figure));

            if(isCarbohydrates)
                mChangedFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate / figure));

            if(isSugar)
                mChangedFoodObj.setNf_sugars(String.valueOf(sugar / figure));

            if(isFiber)
                mChangedFoodObj.setNf_dietary_fiber(String.valueOf(fiber / figure));

        }
        catch (Exception arrEx)
        {
            // Writes done before a failure stay in place; the later ones are skipped, since all of
            // them share this try block.
            arrEx.printStackTrace();
        }

        // Quantity "1" pairs with the "Cup" unit set by the caller, so the serving row reads "1
        // Cup".
        mChangedFoodObj.setNf_serving_size_qty("1");
        initializeValuesTemp();
    }

    /**
     * Same two-step division as the cup converter, using divisors for conversion into grams.
     */
    private void convertAllValuesIntoGrams(String unit)
    {
        float servingSize = 1;

        try
        {
            // Same quantity rule as the other converters: a missing or non-numeric value divides
            // by 1.
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        }
        catch (Exception arrEx)
        {
            if(arrEx instanceof NumberFormatException)
            {
                servingSize = 1;
            }
        }

        float calo = 0;
        float fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fat = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float carbohydrate = 0;
        float sugar = 0;
        float fiber = 0;

        boolean isCalories = false;
        boolean isFat = false;
        boolean isSatFat = false;
        boolean isPolyFat = false;
        boolean isMonoFat = false;
        boolean isTransFat = false;
        boolean isCholesterol = false;
        boolean isSodium = false;
        boolean isProtein = false;
        boolean isCarbohydrates = false;
        boolean isSugar = false;
        boolean isFiber = false;

        try
        {
            String cal = mTempFoodObj.getNf_calories();

            if(!TextUtils.isEmpty(cal) && !checkValueOtherThanFloat(cal))
            {
                // First step again: the value per one source unit, computed before the gram
                // divisor is known.
                calo = Float.parseFloat(cal) / servingSize;
                isCalories = true;
            }

            String totFat = mTempFoodObj.getNf_total_fat();

            if(!TextUtils.isEmpty(totFat) && !checkValueOtherThanFloat(totFat))
            {
                fat = Float.parseFloat(totFat) / servingSize;
                isFat = true;
            }

            String satFat = mTempFoodObj.getNf_saturated_fat();

            if(!TextUtils.isEmpty(satFat) && !checkValueOtherThanFloat(satFat))
            {
                saturated_fat= Float.parseFloat(satFat) / servingSize;
                isSatFat = true;
            }

            String polyFat = mTempFoodObj.getNf_polyunsaturated_fat();

            if(!TextUtils.isEmpty(polyFat) && !checkValueOtherThanFloat(polyFat))
            {
                polyunsaturated_fat = Float.parseFloat(polyFat) / servingSize;
                isPolyFat = true;
            }

            String monoFat = mTempFoodObj.getNf_monounsaturated_fat();

            if(!TextUtils.isEmpty(monoFat) && !checkValueOtherThanFloat(monoFat))
            {
                monounsaturated_fat = Float.parseFloat(monoFat) / servingSize;
                isMonoFat = true;
            }

            String transFat = mTempFoodObj.getNf_trans_fatty_acid();

            if(!TextUtils.isEmpty(transFat) && !checkValueOtherThanFloat(transFat))
            {
                trans_fat = Float.parseFloat(transFat) / servingSize;
                isTransFat = true;
            }

            String chol = mTempFoodObj.getNf_cholesterol();

            if(!TextUtils.isEmpty(chol) && !checkValueOtherThanFloat(chol))
            {
                cholesterol = Float.parseFloat(chol) / servingSize;
                isCholesterol = true;
            }

            String sod = mTempFoodObj.getNf_sodium();

            if(!TextUtils.isEmpty(sod) && !checkValueOtherThanFloat(sod))
            {
                sodium = Float.parseFloat(sod) / servingSize;
                isSodium = true;
            }

            String prot = mTempFoodObj.getNf_protein();

            if(!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot))
            {
                protein = Float.parseFloat(prot) / servingSize;
                isProtein = true;
            }

            String tot_carb = mTempFoodObj.getNf_total_carbohydrate();

            if(!TextUtils.isEmpty(tot_carb) && !checkValueOtherThanFloat(tot_carb))
            {
                carbohydrate = Float.parseFloat(tot_carb) / servingSize;
                isCarbohydrates = true;
            }

            String sug = mTempFoodObj.getNf_sugars();

            if(!TextUtils.isEmpty(sug) && !checkValueOtherThanFloat(sug))
            {
                sugar = Float.parseFloat(sug) / servingSize;
                isSugar = true;
            }

            String fib = mTempFoodObj.getNf_dietary_fiber();

            if(!TextUtils.isEmpty(fib) && !checkValueOtherThanFloat(fib))
            {
                fiber = Float.parseFloat(fib) / servingSize;
                isFiber = true;
            }

            // Divisor for the source unit. Example: "1 ounce" with 10 g of fat gives 10 per ounce,
            // and 10 / 28.349524 stores about 0.353 per gram; with a counter of 100 that shows as
            // 35.
            float figure = 1.0f;

            if(unit.equalsIgnoreCase("cup"))
                figure  = 340.0f;
            else if(unit.equalsIgnoreCase("ounce"))
                figure  = 28.349524f;
            else if(unit.equalsIgnoreCase("tablespoon"))
                figure  = 14.786765f;
            else if(unit.equalsIgnoreCase("teaspoon"))
                figure  = 4.9289217f;

            if(isCalories)
                mChangedFoodObj.setNf_calories(String.valueOf(calo / figure));

            if(isFat)
                mChangedFoodObj.setNf_total_fat(String.valueOf(fat / figure));

            if(isSatFat)
                mChangedFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / figure));

            if(isPolyFat)
                mChangedFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / figure));

            if(isMonoFat)
                mChangedFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / figure));

            if(isTransFat)
                mChangedFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat / figure));

            if(isCholesterol)
                mChangedFoodObj.setNf_cholesterol(String.valueOf(cholesterol / figure));

            if(isSodium)
                mChangedFoodObj.setNf_sodium(String.valueOf(sodium / figure));

            if(isProtein)
                mChangedFoodObj.setNf_protein(String.valueOf(protein / figure));

            if(isCarbohydrates)
                mChangedFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate / figure));

            if(isSugar)
                mChangedFoodObj.setNf_sugars(String.valueOf(sugar / figure));

            if(isFiber)
                mChangedFoodObj.setNf_dietary_fiber(String.valueOf(fiber / figure));

        }
        catch (Exception arrEx)
        {
            // As in the other converters, a failure part-way leaves earlier nutrients converted
            // and later ones unchanged.
            arrEx.printStackTrace();
        }

        // The row then reads "1 Gram". With a counter of 1, many per-gram values round to 0 on
        // screen, while the stored text keeps the fraction.
        mChangedFoodObj.setNf_serving_size_qty("1");
        initializeValuesTemp();
    }

    /**
     * Same two-step division as the cup converter, using divisors for conversion into ounces.
     */
    private void convertAllValuesIntoOunces(String unit)
    {
        float servingSize = 1;

        try
        {
            // A quantity that does not parse leaves the divisor at 1.
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        }
        catch (Exception arrEx)
        {
            if(arrEx instanceof NumberFormatException)
            {
                servingSize = 1;
            }
        }


        float calo = 0;
        float fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fat = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float carbohydrate = 0;
        float sugar = 0;
        float fiber = 0;

        boolean isCalories = false;
        boolean isFat = false;
        boolean isSatFat = false;
        boolean isPolyFat = false;
        boolean isMonoFat = false;
        boolean isTransFat = false;
        boolean isCholesterol = false;
        boolean isSodium = false;
        boolean isProtein = false;
        boolean isCarbohydrates = false;
        boolean isSugar = false;
        boolean isFiber = false;

        try
        {
            String cal = mTempFoodObj.getNf_calories();

            if(!TextUtils.isEmpty(cal) && !checkValueOtherThanFloat(cal))
            {
                // Per-unit calories for the ounce conversion, flagged so they are written below.
                calo = Float.parseFloat(cal) / servingSize;
                isCalories = true;
            }

            String totFat = mTempFoodObj.getNf_total_fat();

            if(!TextUtils.isEmpty(totFat) && !checkValueOtherThanFloat(totFat))
            {
                fat = Float.parseFloat(totFat) / servingSize;
                isFat = true;
            }

            String satFat = mTempFoodObj.getNf_saturated_fat();

            if(!TextUtils.isEmpty(satFat) && !checkValueOtherThanFloat(satFat))
            {
                saturated_fat= Float.parseFloat(satFat) / servingSize;
                isSatFat = true;
            }

            String polyFat = mTempFoodObj.getNf_polyunsaturated_fat();

            if(!TextUtils.isEmpty(polyFat) && !checkValueOtherThanFloat(polyFat))
            {
                polyunsaturated_fat = Float.parseFloat(polyFat) / servingSize;
                isPolyFat = true;
            }

            String monoFat = mTempFoodObj.getNf_monounsaturated_fat();

            if(!TextUtils.isEmpty(monoFat) && !checkValueOtherThanFloat(monoFat))
            {
                monounsaturated_fat = Float.parseFloat(monoFat) / servingSize;
                isMonoFat = true;
            }

            String transFat = mTempFoodObj.getNf_trans_fatty_acid();

            if(!TextUtils.isEmpty(transFat) && !checkValueOtherThanFloat(transFat))
            {
                trans_fat = Float.parseFloat(transFat) / servingSize;
                isTransFat = true;
            }

            String chol = mTempFoodObj.getNf_cholesterol();

            if(!TextUtils.isEmpty(chol) && !checkValueOtherThanFloat(chol))
            {
                cholesterol = Float.parseFloat(chol) / servingSize;
                isCholesterol = true;
            }

            String sod = mTempFoodObj.getNf_sodium();

            if(!TextUtils.isEmpty(sod) && !checkValueOtherThanFloat(sod))
            {
                sodium = Float.parseFloat(sod) / servingSize;
                isSodium = true;
            }

            String prot = mTempFoodObj.getNf_protein();

            if(!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot))
            {
                protein = Float.parseFloat(prot) / servingSize;
                isProtein = true;
            }

            String tot_carb = mTempFoodObj.getNf_total_carbohydrate();

            if(!TextUtils.isEmpty(tot_carb) && !checkValueOtherThanFloat(tot_carb))
            {
                carbohydrate = Float.parseFloat(tot_carb) / servingSize;
                isCarbohydrates = true;
            }

            String sug = mTempFoodObj.getNf_sugars();

            if(!TextUtils.isEmpty(sug) && !checkValueOtherThanFloat(sug))
            {
                sugar = Float.parseFloat(sug) / servingSize;
                isSugar = true;
            }

            String fib = mTempFoodObj.getNf_dietary_fiber();

            if(!TextUtils.isEmpty(fib) && !checkValueOtherThanFloat(fib))
            {
                fiber = Float.parseFloat(fib) / servingSize;
                isFiber = true;
            }

            // Example: "1 cup" with 16 g of sugar gives 16 / 8.0 = 2.0 per ounce. "50 grams" with
            // 10 g of protein gives 0.2 per gram, and 0.2 / 0.035274 stores about 5.67 per ounce.
            float figure = 1.0f;

            if(unit.equalsIgnoreCase("gram"))
                figure  = 0.035274f;
            else if(unit.equalsIgnoreCase("cup"))
                figure  = 8.0f;
            else if(unit.equalsIgnoreCase("tablespoon"))
                figure  = 0.5f;
            else if(unit.equalsIgnoreCase("teaspoon"))
                figure  = 0.166667f;

            if(isCalories)
                mChangedFoodObj.setNf_calories(String.valueOf(calo / figure));

            if(isFat)
                mChangedFoodObj.setNf_total_fat(String.valueOf(fat / figure));

            if(isSatFat)
                mChangedFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / figure));

            if(isPolyFat)
                mChangedFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / figure));

            if(isMonoFat)
                mChangedFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / figure));

            if(isTransFat)
                mChangedFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat / figure));

            if(isCholesterol)
                mChangedFoodObj.setNf_cholesterol(String.valueOf(cholesterol / figure));

            if(isSodium)
                mChangedFoodObj.setNf_sodium(String.valueOf(sodium / figure));

            if(isProtein)
                mChangedFoodObj.setNf_protein(String.valueOf(protein / figure));

            if(isCarbohydrates)
                mChangedFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate / figure));

            if(isSugar)
                mChangedFoodObj.setNf_sugars(String.valueOf(sugar / figure));

            if(isFiber)
                mChangedFoodObj.setNf_dietary_fiber(String.valueOf(fiber / figure));

        }
        catch (Exception arrEx)
        {
            arrEx.printStackTrace();
        }

        // Quantity "1" pairs with the "Ounce" unit set by the caller.
        mChangedFoodObj.setNf_serving_size_qty("1");
        initializeValuesTemp();
    }

    /**
     * Same two-step division as the cup converter, using divisors for conversion into teaspoons.
     */
    private void convertAllValuesIntoTsp(String unit)
    {
        float servingSize = 1;

        try
        {
            // A quantity that does not parse leaves the divisor at 1.
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        }
        catch (Exception arrEx)
        {
            if(arrEx instanceof NumberFormatException)
            {
                servingSize = 1;
            }
        }

        float calo = 0;
        float fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fat = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float carbohydrate = 0;
        float sugar = 0;
        float fiber = 0;

        boolean isCalories = false;
        boolean isFat = false;
        boolean isSatFat = false;
        boolean isPolyFat = false;
        boolean isMonoFat = false;
        boolean isTransFat = false;
        boolean isCholesterol = false;
        boolean isSodium = false;
        boolean isProtein = false;
        boolean isCarbohydrates = false;
        boolean isSugar = false;
        boolean isFiber = false;

        try
        {
            String cal = mTempFoodObj.getNf_calories();

            if(!TextUtils.isEmpty(cal) && !checkValueOtherThanFloat(cal))
            {
                // Per-unit calories for the teaspoon conversion, flagged so they are written
                // below.
                calo = Float.parseFloat(cal) / servingSize;
                isCalories = true;
            }

            String totFat = mTempFoodObj.getNf_total_fat();

            if(!TextUtils.isEmpty(totFat) && !checkValueOtherThanFloat(totFat))
            {
                fat = Float.parseFloat(totFat) / servingSize;
                isFat = true;
            }

            String satFat = mTempFoodObj.getNf_saturated_fat();

            if(!TextUtils.isEmpty(satFat) && !checkValueOtherThanFloat(satFat))
            {
                saturated_fat= Float.parseFloat(satFat) / servingSize;
                isSatFat = true;
            }

            String polyFat = mTempFoodObj.getNf_polyunsaturated_fat();

            if(!TextUtils.isEmpty(polyFat) && !checkValueOtherThanFloat(polyFat))
            {
                polyunsaturated_fat = Float.parseFloat(polyFat) / servingSize;
                isPolyFat = true;
            }

            String monoFat = mTempFoodObj.getNf_monounsaturated_fat();

            if(!TextUtils.isEmpty(monoFat) && !checkValueOtherThanFloat(monoFat))
            {
                monounsaturated_fat = Float.parseFloat(monoFat) / servingSize;
                isMonoFat = true;
            }

            String transFat = mTempFoodObj.getNf_trans_fatty_acid();

            if(!TextUtils.isEmpty(transFat) && !checkValueOtherThanFloat(transFat))
            {
                trans_fat = Float.parseFloat(transFat) / servingSize;
                isTransFat = true;
            }

            String chol = mTempFoodObj.getNf_cholesterol();

            if(!TextUtils.isEmpty(chol) && !checkValueOtherThanFloat(chol))
            {
                cholesterol = Float.parseFloat(chol) / servingSize;
                isCholesterol = true;
            }

            String sod = mTempFoodObj.getNf_sodium();

            if(!TextUtils.isEmpty(sod) && !checkValueOtherThanFloat(sod))
            {
                sodium = Float.parseFloat(sod) / servingSize;
                isSodium = true;
            }

            String prot = mTempFoodObj.getNf_protein();

            if(!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot))
            {
                protein = Float.parseFloat(prot) / servingSize;
                isProtein = true;
            }

            String tot_carb = mTempFoodObj.getNf_total_carbohydrate();

            if(!TextUtils.isEmpty(tot_carb) && !checkValueOtherThanFloat(tot_carb))
            {
                carbohydrate = Float.parseFloat(tot_carb) / servingSize;
                isCarbohydrates = true;
            }

            String sug = mTempFoodObj.getNf_sugars();

            if(!TextUtils.isEmpty(sug) && !checkValueOtherThanFloat(sug))
            {
                sugar = Float.parseFloat(sug) / servingSize;
                isSugar = true;
            }

            String fib = mTempFoodObj.getNf_dietary_fiber();

            if(!TextUtils.isEmpty(fib) && !checkValueOtherThanFloat(fib))
            {
                fiber = Float.parseFloat(fib) / servingSize;
                isFiber = true;
            }

            // Example: "1 tablespoon" with 30 mg of sodium gives 30 / 3.0 = 10.0 per teaspoon. A
            // cup source divides by 48.0 and an ounce source by 6.0.
            float figure = 1;

            if(unit.equalsIgnoreCase("gram"))
                figure  = 0.20288414f;
            else if(unit.equalsIgnoreCase("cup"))
                figure  = 48.0f;
            else if(unit.equalsIgnoreCase("tablespoon"))
                figure  = 3.0f;
            else if(unit.equalsIgnoreCase("ounce"))
                figure  = 6.0f;

            if(isCalories)
                mChangedFoodObj.setNf_calories(String.valueOf(calo / figure));

            if(isFat)
                mChangedFoodObj.setNf_total_fat(String.valueOf(fat / figure));

            if(isSatFat)
                mChangedFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / figure));

            if(isPolyFat)
                mChangedFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / figure));

            if(isMonoFat)
                mChangedFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / figure));

            if(isTransFat)
                mChangedFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat / figure));

            if(isCholesterol)
                mChangedFoodObj.setNf_cholesterol(String.valueOf(cholesterol / figure));

            if(isSodium)
                mChangedFoodObj.setNf_sodium(String.valueOf(sodium / figure));

            if(isProtein)
                mChangedFoodObj.setNf_protein(String.valueOf(protein / figure));

            if(isCarbohydrates)
                mChangedFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate / figure));

            if(isSugar)
                mChangedFoodObj.setNf_sugars(String.valueOf(sugar / figure));

            if(isFiber)
                mChangedFoodObj.setNf_dietary_fiber(String.valueOf(fiber / figure));

        }
        catch (Exception arrEx)
        {
            arrEx.printStackTrace();
        }

        // Quantity "1" pairs with the "Teaspoon" unit set by the caller.
        mChangedFoodObj.setNf_serving_size_qty("1");
        initializeValuesTemp();
    }

    /**
     * Same two-step division as the cup converter, using divisors for conversion into tablespoons.
     */
    private void convertAllValuesIntoTbsp(String unit)
    {
        float servingSize = 1;

        try
        {
            // A quantity that does not parse leaves the divisor at 1.
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        }
        catch (Exception arrEx)
        {
            if(arrEx instanceof NumberFormatException)
            {
                servingSize = 1;
            }
        }

        float calo = 0;
        float fat = 0;
        float saturated_fat = 0;
        float polyunsaturated_fat = 0;
        float monounsaturated_fat = 0;
        float trans_fat = 0;
        float cholesterol = 0;
        float sodium = 0;
        float protein = 0;
        float carbohydrate = 0;
        float sugar = 0;
        float fiber = 0;

        boolean isCalories = false;
        boolean isFat = false;
        boolean isSatFat = false;
        boolean isPolyFat = false;
        boolean isMonoFat = false;
        boolean isTransFat = false;
        boolean isCholesterol = false;
        boolean isSodium = false;
        boolean isProtein = false;
        boolean isCarbohydrates = false;
        boolean isSugar = false;
        boolean isFiber = false;

        try
        {
            String cal = mTempFoodObj.getNf_calories();

            if(!TextUtils.isEmpty(cal) && !checkValueOtherThanFloat(cal))
            {
                // Per-unit calories for the tablespoon conversion, flagged so they are written
                // below.
                calo = Float.parseFloat(cal) / servingSize;
                isCalories = true;
            }

            String totFat = mTempFoodObj.getNf_total_fat();

            if(!TextUtils.isEmpty(totFat) && !checkValueOtherThanFloat(totFat))
            {
                fat = Float.parseFloat(totFat) / servingSize;
                isFat = true;
            }

            String satFat = mTempFoodObj.getNf_saturated_fat();

            if(!TextUtils.isEmpty(satFat) && !checkValueOtherThanFloat(satFat))
            {
                saturated_fat = Float.parseFloat(satFat) / servingSize;
                isSatFat = true;
            }

            String polyFat = mTempFoodObj.getNf_polyunsaturated_fat();

            if(!TextUtils.isEmpty(polyFat) && !checkValueOtherThanFloat(polyFat))
            {
                polyunsaturated_fat = Float.parseFloat(polyFat) / servingSize;
                isPolyFat = true;
            }

            String monoFat = mTempFoodObj.getNf_monounsaturated_fat();

            if(!TextUtils.isEmpty(monoFat) && !checkValueOtherThanFloat(monoFat))
            {
                monounsaturated_fat = Float.parseFloat(monoFat) / servingSize;
                isMonoFat = true;
            }

            String transFat = mTempFoodObj.getNf_trans_fatty_acid();

            if(!TextUtils.isEmpty(transFat) && !checkValueOtherThanFloat(transFat))
            {
                trans_fat = Float.parseFloat(transFat) / servingSize;
                isTransFat = true;
            }

            String chol = mTempFoodObj.getNf_cholesterol();

            if(!TextUtils.isEmpty(chol) && !checkValueOtherThanFloat(chol))
            {
                cholesterol = Float.parseFloat(chol) / servingSize;
                isCholesterol = true;
            }

            String sod = mTempFoodObj.getNf_sodium();

            if(!TextUtils.isEmpty(sod) && !checkValueOtherThanFloat(sod))
            {
                sodium = Float.parseFloat(sod) / servingSize;
                isSodium = true;
            }

            String prot = mTempFoodObj.getNf_protein();

            if(!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot))
            {
                protein = Float.parseFloat(prot) / servingSize;
                isProtein = true;
            }

            String tot_carb = mTempFoodObj.getNf_total_carbohydrate();

            if(!TextUtils.isEmpty(tot_carb) && !checkValueOtherThanFloat(tot_carb))
            {
                carbohydrate = Float.parseFloat(tot_carb) / servingSize;
                isCarbohydrates = true;
            }

            String sug = mTempFoodObj.getNf_sugars();

            if(!TextUtils.isEmpty(sug) && !checkValueOtherThanFloat(sug))
            {
                sugar = Float.parseFloat(sug) / servingSize;
                isSugar = true;
            }

            String fib = mTempFoodObj.getNf_dietary_fiber();

            if(!TextUtils.isEmpty(fib) && !checkValueOtherThanFloat(fib))
            {
                fiber = Float.parseFloat(fib) / servingSize;
                isFiber = true;
            }

            // Example: "1 cup" with 32 g of protein gives 32 / 16.0 = 2.0 per tablespoon. "3 tsp"
            // with 9 g of fat gives 3 per teaspoon, and 3 / 0.333333 stores about 9.00001, because
            // the teaspoon figure is a rounded third.
            float figure = 1;

            if(unit.equalsIgnoreCase("gram"))
                figure  = 0.06762805f;
            else if(unit.equalsIgnoreCase("cup"))
                figure  = 16.0f;
            else if(unit.equalsIgnoreCase("teaspoon"))
                figure  = 0.333333f;
            else if(unit.equalsIgnoreCase("ounce"))
                figure  = 2.0f;

            if(isCalories)
                mChangedFoodObj.setNf_calories(String.valueOf(calo / figure));

            if(isFat)
                mChangedFoodObj.setNf_total_fat(String.valueOf(fat / figure));

            if(isSatFat)
                mChangedFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / figure));

            if(isPolyFat)
                mChangedFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / figure));

            if(isMonoFat)
                mChangedFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / figure));

            if(isTransFat)
                mChangedFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat / figure));

            if(isCholesterol)
                mChangedFoodObj.setNf_cholesterol(String.valueOf(cholesterol / figure));

            if(isSodium)
                mChangedFoodObj.setNf_sodium(String.valueOf(sodium / figure));

            if(isProtein)
                mChangedFoodObj.setNf_protein(String.valueOf(protein / figure));

            if(isCarbohydrates)
                mChangedFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate / figure));

            if(isSugar)
                mChangedFoodObj.setNf_sugars(String.valueOf(sugar / figure));

            if(isFiber)
                mChangedFoodObj.setNf_dietary_fiber(String.valueOf(fiber / figure));

        }
        catch (Exception arrEx)
        {
            arrEx.printStackTrace();
        }

        // Quantity "1" is written after the values, so the redraw below shows "1 Tablespoon".
        mChangedFoodObj.setNf_serving_size_qty("1");

        initializeValuesTemp();
    }

    /**
     * Wheel callback shared by the unit, integer and fraction wheels, told apart by view id. The
     * unit pick is only stored. The other two rebuild the servings text at once, so the combined
     * amount shows while the user scrolls.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object item, int position) {

        if(picker.getId() == R.id.main_wheel_center)
        {
            // Stored as label text such as "1 Gram"; convertValuesAsPerNeeded reads it when the
            // unit tick is pressed.
            mServingsUnitFromPicker = String.valueOf(item);
        }
        else if(picker.getId() == R.id.main_wheel_left_number)
        {
            // The integer is added to the last picked fraction, so 2 and "1/2" give 2.5. With no
            // fraction picked yet, the integer text is shown as it is.
            mIntNumberFromPicker = String.valueOf(item);

            if(!TextUtils.isEmpty(mFractionNumberFromPicker))
                txtViewNumOfServing.setText(String.valueOf((Float.parseFloat(mIntNumberFromPicker) + parseFractionToFloat(mFractionNumberFromPicker))));
            else
                txtViewNumOfServing.setText(mIntNumberFromPicker);
        }
        else if(picker.getId() == R.id.main_wheel_center_fractions)
        {
            // Fractions go through parseFractionToFloat, which rounds to two places: 1 and "1/3"
            // show 1.33, and 2 and "1/8" show 2.12. Without an integer pick, the fraction alone is
            // shown.
            mFractionNumberFromPicker = String.valueOf(item);

            if(!TextUtils.isEmpty(mIntNumberFromPicker))
                txtViewNumOfServing.setText(String.valueOf((Float.parseFloat(mIntNumberFromPicker) + parseFractionToFloat(mFractionNumberFromPicker))));
            else
                txtViewNumOfServing.setText(String.valueOf(parseFractionToFloat(mFractionNumberFromPicker)));
        }

    }

    /**
     * Fills the unit wheel. A convertible unit gets its own heading followed by five fixed 1-unit
     * targets. Any other unit gets only its heading, so no other choice exists.
     */
    private void setDataInBothServingPickerWheel(final String servingSizeStr, final boolean isToShowConversionEntries)
    {
        // Clearing the previous pick stops a label chosen during an earlier opening from being
        // applied if the wheel reports nothing this time.
        mServingsUnitFromPicker = "";

        if(isToShowConversionEntries)
        {
            // When the heading already equals a target ignoring case, or a listed abbreviation
            // such as "1 tsp", it is left out so the list holds no near-duplicate.
            if(servingSizeStr.equalsIgnoreCase("1 cup") || servingSizeStr.equalsIgnoreCase("1 ounce") || servingSizeStr.equalsIgnoreCase("1 gram") || servingSizeStr.equalsIgnoreCase("1 Teaspoon") || servingSizeStr.equalsIgnoreCase("1 tsp") || servingSizeStr.equalsIgnoreCase("1 tspn") || servingSizeStr.equalsIgnoreCase("1 tbs") || servingSizeStr.equalsIgnoreCase("1 tbspn") || servingSizeStr.equalsIgnoreCase("1 Tablespoon"))
                servingUnitArrayList =  new ArrayList<>(Arrays.asList("1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
            else
                servingUnitArrayList =  new ArrayList<>(Arrays.asList(servingSizeStr, "1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
        }
        else
        {
            servingUnitArrayList =  new ArrayList<>(Collections.singletonList(servingSizeStr));
        }

        // The wheel receives a new list each time, so labels from the previous opening do not
        // linger.
        servingUnitWheel.setData(servingUnitArrayList);
        // Position 0 is the heading, or "1 Cup" when the heading was left out.
        servingUnitWheel.setSelectedItemPosition(0);
    }

    /**
     * Starts the close animation and sets the panel GONE in the same call, then clears the flag so
     * later clicks do not close it again.
     */
    private void closeServingWheelPicker()
    {
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);

        pickerLayoutForServingsChange.startAnimation(slideUp);

        pickerLayoutForServingsChange.setVisibility(View.GONE);
        servingChangePickerVisible = false;
    }

    /**
     * Same close sequence as the unit panel, applied to the servings panel and its flag.
     */
    private void closeNumberServingWheelPicker()
    {
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);

        pickerLayoutForNumberOfServings.startAnimation(slideUp);

        pickerLayoutForNumberOfServings.setVisibility(View.GONE);
        NumberServingPickerVisible = false;
    }

    /**
     * Fills the three servings wheels: integers 0 to 99, nine fractions from 1/8 to 7/8, and a
     * fixed "Servings" label. Each call resets all three wheels to their first entry.
     */
    private void setDataInNumberServingPicker()
    {
        ArrayList<String> numberArrayList = new ArrayList<>();

        for(int i=0; i<100; i++)
        {
            numberArrayList.add(String.valueOf(i));
        }

        ArrayList<String> fractionArrayList =  new ArrayList<>(Arrays.asList("1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3", "3/4", "7/8"));

        ArrayList<String> servingArrayList =  new ArrayList<>(Arrays.asList("Servings"));

        NumberServingWheel.setData(numberArrayList);
        FractionServingWheel.setData(fractionArrayList);
        servingsTextWheel.setData(servingArrayList);

        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
        servingsTextWheel.setSelectedItemPosition(0);
    }


    // Rounds the value to the nearest whole number.
    int roundTwoDecimals(float   d) {
        // Math.round on a float rounds halves up and returns an int, so 12.5 shows as 13, 0.4 as 0
        // and -0.5 as 0. Every displayed nutrient passes through here.
        return Math.round(d);
    }

    // Shows the values of mChangedFoodObj multiplied by the number of servings.
    public void initializeValuesTemp()
    {
        // Every display value defaults to "N/A" and the serving quantity to empty text, so a
        // missing nutrient shows "N/A" rather than 0.
        String FOOD_NAME = "N/A", ITEM_TOTAL_FAT = "N/A", ITEM_SATURATED_FAT = "N/A", ITEM_POLYUNSATURATED_FAT = "N/A", ITEM_MONOUNSATURATED_FAT = "N/A", ITEM_TRANS_FATTY_ACID = "N/A", ITEM_CHOLESTEROL = "N/A", ITEM_SODIUM = "N/A", ITEM_PROTEIN = "N/A", ITEM_TOTAL_CARBOHYDRATE = "N/A", ITEM_SERVING_SIZE_QTY = "", ITEM_SERVING_SIZE_UNIT = "N/A", ITEM_SUGARS = "N/A", ITEM_DIETARY_FIBER = "N/A";

        // Item Name
        String itemName = mChangedFoodObj.getItem_name();
        // Empty text, the literal "null" and "n/a" in any case all count as missing.
        if (!TextUtils.isEmpty(itemName) && !itemName.equalsIgnoreCase("null") && !itemName.equalsIgnoreCase("") && !itemName.equalsIgnoreCase("n/a")) {
            FOOD_NAME = itemName;
        }

        // Calculate the total fat
        String totalFat = mChangedFoodObj.getNf_total_fat();
        if (!TextUtils.isEmpty(totalFat) && !totalFat.equalsIgnoreCase("null") && !totalFat.equalsIgnoreCase("") && !totalFat.equalsIgnoreCase("n/a")) {

            try {
                // Per-serving value times the counter, rounded: a stored "4.0" with counter 2.5
                // shows 10. Text that passes the missing checks but does not parse is shown as it
                // is, without scaling.
                ITEM_TOTAL_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(totalFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_TOTAL_FAT = totalFat;
            }
        } else {
            ITEM_TOTAL_FAT = "N/A";
        }

        // Saturated Fat
        String saturated = mChangedFoodObj.getNf_saturated_fat();
        if (!TextUtils.isEmpty(saturated) && !saturated.equalsIgnoreCase("null") && !saturated.equalsIgnoreCase("") && !saturated.equalsIgnoreCase("n/a")) {

            try {
                ITEM_SATURATED_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(saturated) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_SATURATED_FAT = saturated;
            }
        } else {
            ITEM_SATURATED_FAT = "N/A";
        }

        // Polyunsaturated Fat
        String polyFat = mChangedFoodObj.getNf_polyunsaturated_fat();
        if (!TextUtils.isEmpty(polyFat) && !polyFat.equalsIgnoreCase("null") && !polyFat.equalsIgnoreCase("") && !polyFat.equalsIgnoreCase("n/a")) {

            try {
                ITEM_POLYUNSATURATED_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(polyFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_POLYUNSATURATED_FAT = polyFat;
            }
        } else {
            ITEM_POLYUNSATURATED_FAT = "N/A";
        }

        // Monounsaturated Fat
        String monoFat = mChangedFoodObj.getNf_monounsaturated_fat();
        if (!TextUtils.isEmpty(monoFat) && !monoFat.equalsIgnoreCase("null") && !monoFat.equalsIgnoreCase("") && !monoFat.equalsIgnoreCase("n/a")) {

            try {
                ITEM_MONOUNSATURATED_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(monoFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_MONOUNSATURATED_FAT = monoFat;
            }
        } else {
            ITEM_MONOUNSATURATED_FAT = "N/A";
        }

        // Trans Fat
        String transFat = mChangedFoodObj.getNf_trans_fatty_acid();
        if (!TextUtils.isEmpty(transFat) && !transFat.equalsIgnoreCase("null") && !transFat.equalsIgnoreCase("") && !transFat.equalsIgnoreCase("n/a")) {

            try {
                ITEM_TRANS_FATTY_ACID = String.valueOf(roundTwoDecimals(Float.parseFloat(transFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_TRANS_FATTY_ACID = transFat;
            }
        } else {
            ITEM_TRANS_FATTY_ACID = "N/A";
        }

        // Cholesterol
        String cholesterol = mChangedFoodObj.getNf_cholesterol();
        if (!TextUtils.isEmpty(cholesterol) && !cholesterol.equalsIgnoreCase("null") && !cholesterol.equalsIgnoreCase("") && !cholesterol.equalsIgnoreCase("n/a")) {

            try {
                ITEM_CHOLESTEROL = String.valueOf(roundTwoDecimals(Float.parseFloat(cholesterol) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_CHOLESTEROL = cholesterol;
            }
        } else {
            ITEM_CHOLESTEROL = "N/A";
        }

        // Sodium
        String sodium = mChangedFoodObj.getNf_sodium();
        if (!TextUtils.isEmpty(sodium) && !sodium.equalsIgnoreCase("null") && !sodium.equalsIgnoreCase("") && !sodium.equalsIgnoreCase("n/a")) {

            try {
                ITEM_SODIUM = String.valueOf(roundTwoDecimals(Float.parseFloat(sodium) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_SODIUM = sodium;
            }
        } else {
            ITEM_SODIUM = "N/A";
        }

        // Protein
        String protein = mChangedFoodObj.getNf_protein();
        if (!TextUtils.isEmpty(protein) && !protein.equalsIgnoreCase("null") && !protein.equalsIgnoreCase("") && !protein.equalsIgnoreCase("n/a")) {

            try {
                ITEM_PROTEIN = String.valueOf(roundTwoDecimals(Float.parseFloat(protein) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_PROTEIN = protein;
            }
        } else {
            ITEM_PROTEIN = "N/A";
        }

        // Total Carbohydrate
        String totalCarbs = mChangedFoodObj.getNf_total_carbohydrate();
        if (!TextUtils.isEmpty(totalCarbs) && !totalCarbs.equalsIgnoreCase("null") && !totalCarbs.equalsIgnoreCase("") && !totalCarbs.equalsIgnoreCase("n/a")) {

            try {
                // Carbohydrates, calories and sugars are scaled in two steps but follow the same
                // rule as the other nutrients.
                float finalCarbsPerServing = Float.parseFloat(totalCarbs);
                finalCarbsPerServing *= CONVERSION_COUNTER; // Multiplying the total carbohydrate by the number of servings entered.
                ITEM_TOTAL_CARBOHYDRATE = String.valueOf(roundTwoDecimals(finalCarbsPerServing));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_TOTAL_CARBOHYDRATE = totalCarbs;
            }
        } else {
            ITEM_TOTAL_CARBOHYDRATE = "N/A";
        }


        // Calories
        StrCalories = mChangedFoodObj.getNf_calories();
        // Calories follow the same rule but go into the StrCalories field. On a parse failure that
        // field keeps the raw stored text.
        if (!TextUtils.isEmpty(StrCalories) && !StrCalories.equalsIgnoreCase("null") && !StrCalories.equalsIgnoreCase("") && !StrCalories.equalsIgnoreCase("n/a")) {

            try {
                float finalCaloriesPerServing = Float.parseFloat(StrCalories);
                finalCaloriesPerServing *= CONVERSION_COUNTER; // Multiplying the calories by the number of servings entered.
                StrCalories = String.valueOf(roundTwoDecimals(finalCaloriesPerServing));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
            }
        } else {
            StrCalories = "N/A";
        }

        // Sugars
        String sugars = mChangedFoodObj.getNf_sugars();
        if (!TextUtils.isEmpty(sugars) && !sugars.equalsIgnoreCase("null") && !sugars.equalsIgnoreCase("") && !sugars.equalsIgnoreCase("n/a")) {

            try {
                float finalSugarsPerServing = Float.parseFloat(sugars);
                finalSugarsPerServing *= CONVERSION_COUNTER; // Multiplying the sugars by the number of servings entered.
                ITEM_SUGARS = String.valueOf(roundTwoDecimals(finalSugarsPerServing));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_SUGARS = sugars;
            }
        } else {
            ITEM_SUGARS = "N/A";
        }

        // Dietary Fiber
        String fiber = mChangedFoodObj.getNf_dietary_fiber();
        if (!TextUtils.isEmpty(fiber) && !fiber.equalsIgnoreCase("null") && !fiber.equalsIgnoreCase("") && !fiber.equalsIgnoreCase("n/a")) {

            try {
                // Fiber example: a stored "3.5" with counter 2 shows 7.
                ITEM_DIETARY_FIBER = String.valueOf(roundTwoDecimals(Float.parseFloat(fiber) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_DIETARY_FIBER = fiber;
            }
        } else {

            ITEM_DIETARY_FIBER = "N/A";
        }

        // SETTING THE VALUES IN THE TEXTVIEW FIELDS WHEN ALL CALCULATION AND ASSIGNMENTS ARE COMPLETED, IT DISPLAYS THEM TO THE UI
        txtViewH1.setText(FOOD_NAME);
        txtViewTotalfat.setText(ITEM_TOTAL_FAT);
        txtViewSaturated.setText(ITEM_SATURATED_FAT);
        txtViewPolyunSaturated.setText(ITEM_POLYUNSATURATED_FAT);
        txtViewMonounSaturated.setText(ITEM_MONOUNSATURATED_FAT);
        txtViewTrans.setText(ITEM_TRANS_FATTY_ACID);
        txtViewCholesterol.setText(ITEM_CHOLESTEROL);
        txtViewSodium.setText(ITEM_SODIUM);
        txtViewProtein.setText(ITEM_PROTEIN);
        txtViewCarbohydrates.setText(ITEM_TOTAL_CARBOHYDRATE);
        txtViewSugar.setText(ITEM_SUGARS);
        txtViewFiber.setText(ITEM_DIETARY_FIBER);
        txtViewNutFacts.setText(StrCalories);
        // The counter is shown as float text, such as "2.5" or "1.0".
        txtViewNumOfServing.setText(""+CONVERSION_COUNTER);


        // When a nutrient shows N/A, its unit label is blanked so no unit stands beside "N/A". It
        // is not refilled here when the value later becomes numeric.
        if(ITEM_TOTAL_FAT.equalsIgnoreCase("N/A"))
            txtViewGramTotalFat.setText("");

        if(ITEM_SATURATED_FAT.equalsIgnoreCase("N/A"))
            txtViewGramSaturatedFat.setText("");

        if(ITEM_POLYUNSATURATED_FAT.equalsIgnoreCase("N/A"))
            txtViewGramPolyunSaturated.setText("");

        if(ITEM_MONOUNSATURATED_FAT.equalsIgnoreCase("N/A"))
            txtViewGramMonounSaturated.setText("");

        if(ITEM_TRANS_FATTY_ACID.equalsIgnoreCase("N/A"))
            txtViewGramTrans.setText("");

        if(ITEM_CHOLESTEROL.equalsIgnoreCase("N/A"))
            txtViewGramCholesterol.setText("");

        if(ITEM_SODIUM.equalsIgnoreCase("N/A"))
            txtViewGramSodium.setText("");

        if(ITEM_PROTEIN.equalsIgnoreCase("N/A"))
            txtViewGramProtein.setText("");

        if(ITEM_TOTAL_CARBOHYDRATE.equalsIgnoreCase("N/A"))
            txtViewGramCarbs.setText("");

        if(ITEM_SUGARS.equalsIgnoreCase("N/A"))
            txtViewGramSugar.setText("");

        if(ITEM_DIETARY_FIBER.equalsIgnoreCase("N/A"))
            txtViewGramFiber.setText("");

        // The keyboard is hidden after each redraw.
        hide_keyboard(getActivity());

        // The serving row text comes from the displayed copy, so after a conversion it shows the
        // new quantity and unit.
        String nf_serving_size_qty = mChangedFoodObj.getNf_serving_size_qty();
        String nf_serving_size_unit = mChangedFoodObj.getNf_serving_size_unit();

        // The literal "null" becomes an empty quantity or the unit "N/A", giving for example "
        // N/A".
        nf_serving_size_qty = (!nf_serving_size_qty.equalsIgnoreCase("null"))? nf_serving_size_qty : ITEM_SERVING_SIZE_QTY;
        nf_serving_size_unit = (!nf_serving_size_unit.equalsIgnoreCase("null"))? nf_serving_size_unit : ITEM_SERVING_SIZE_UNIT;

        ITEM_SERVING_SIZE_QTY = nf_serving_size_qty;
        ITEM_SERVING_SIZE_UNIT = nf_serving_size_unit;

        // The final serving size written here below is what will be displayed in the UI of the serving row.
        txtViewServingSize.setText((ITEM_SERVING_SIZE_QTY + " " +ITEM_SERVING_SIZE_UNIT));
    }


    /**
     * Draws mFoodObj the same way initializeValuesTemp draws mChangedFoodObj. initializeGUI calls
     * it once, after the counter is parsed, to fill the screen the first time.
     */
    public void initializeValues()
    {
        String FOOD_NAME = "N/A", ITEM_TOTAL_FAT = "N/A", ITEM_SATURATED_FAT = "N/A", ITEM_POLYUNSATURATED_FAT = "N/A", ITEM_MONOUNSATURATED_FAT = "N/A", ITEM_TRANS_FATTY_ACID = "N/A", ITEM_CHOLESTEROL = "N/A", ITEM_SODIUM = "N/A", ITEM_PROTEIN = "N/A", ITEM_TOTAL_CARBOHYDRATE = "N/A", ITEM_SERVING_SIZE_QTY = "", ITEM_SERVING_SIZE_UNIT = "N/A", ITEM_SUGARS = "N/A", ITEM_DIETARY_FIBER = "N/A";

        // Item Name
        String itemName = mFoodObj.getItem_name();
        if (!TextUtils.isEmpty(itemName) && !itemName.equalsIgnoreCase("null") && !itemName.equalsIgnoreCase("") && !itemName.equalsIgnoreCase("n/a")) {
            FOOD_NAME = itemName;
        }

        // Calculate the total fat
        String totalFat = mFoodObj.getNf_total_fat();
        if (!TextUtils.isEmpty(totalFat) && !totalFat.equalsIgnoreCase("null") && !totalFat.equalsIgnoreCase("") && !totalFat.equalsIgnoreCase("n/a")) {

            try {
                // Same scaling rule: a stored "5" with counter 3 shows 15.
                ITEM_TOTAL_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(totalFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_TOTAL_FAT = totalFat;
            }
        } else {
            ITEM_TOTAL_FAT = "N/A";
        }

        // Saturated Fat
        String saturated = mFoodObj.getNf_saturated_fat();
        if (!TextUtils.isEmpty(saturated) && !saturated.equalsIgnoreCase("null") && !saturated.equalsIgnoreCase("") && !saturated.equalsIgnoreCase("n/a")) {

            try {
                ITEM_SATURATED_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(saturated) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_SATURATED_FAT = saturated;
            }
        } else {
            ITEM_SATURATED_FAT = "N/A";
        }

        // Polyunsaturated Fat
        String polyFat = mFoodObj.getNf_polyunsaturated_fat();
        if (!TextUtils.isEmpty(polyFat) && !polyFat.equalsIgnoreCase("null") && !polyFat.equalsIgnoreCase("") && !polyFat.equalsIgnoreCase("n/a")) {

            try {
                ITEM_POLYUNSATURATED_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(polyFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_POLYUNSATURATED_FAT = polyFat;
            }
        } else {
            ITEM_POLYUNSATURATED_FAT = "N/A";
        }

        // Monounsaturated Fat
        String monoFat = mFoodObj.getNf_monounsaturated_fat();
        if (!TextUtils.isEmpty(monoFat) && !monoFat.equalsIgnoreCase("null") && !monoFat.equalsIgnoreCase("") && !monoFat.equalsIgnoreCase("n/a")) {

            try {
                ITEM_MONOUNSATURATED_FAT = String.valueOf(roundTwoDecimals(Float.parseFloat(monoFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_MONOUNSATURATED_FAT = monoFat;
            }
        } else {
            ITEM_MONOUNSATURATED_FAT = "N/A";
        }

        // Trans Fat
        String transFat = mFoodObj.getNf_trans_fatty_acid();
        if (!TextUtils.isEmpty(transFat) && !transFat.equalsIgnoreCase("null") && !transFat.equalsIgnoreCase("") && !transFat.equalsIgnoreCase("n/a")) {

            try {
                ITEM_TRANS_FATTY_ACID = String.valueOf(roundTwoDecimals(Float.parseFloat(transFat) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_TRANS_FATTY_ACID = transFat;
            }
        } else {
            ITEM_TRANS_FATTY_ACID = "N/A";
        }

        // Cholesterol
        String cholesterol = mFoodObj.getNf_cholesterol();
        if (!TextUtils.isEmpty(cholesterol) && !cholesterol.equalsIgnoreCase("null") && !cholesterol.equalsIgnoreCase("") && !cholesterol.equalsIgnoreCase("n/a")) {

            try {
                ITEM_CHOLESTEROL = String.valueOf(roundTwoDecimals(Float.parseFloat(cholesterol) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_CHOLESTEROL = cholesterol;
            }
        } else {
            ITEM_CHOLESTEROL = "N/A";
        }

        // Sodium
        String sodium = mFoodObj.getNf_sodium();
        if (!TextUtils.isEmpty(sodium) && !sodium.equalsIgnoreCase("null") && !sodium.equalsIgnoreCase("") && !sodium.equalsIgnoreCase("n/a")) {

            try {
                ITEM_SODIUM = String.valueOf(roundTwoDecimals(Float.parseFloat(sodium) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_SODIUM = sodium;
            }
        } else {
            ITEM_SODIUM = "N/A";
        }

        // Protein
        String protein = mFoodObj.getNf_protein();
        if (!TextUtils.isEmpty(protein) && !protein.equalsIgnoreCase("null") && !protein.equalsIgnoreCase("") && !protein.equalsIgnoreCase("n/a")) {

            try {
                ITEM_PROTEIN = String.valueOf(roundTwoDecimals(Float.parseFloat(protein) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_PROTEIN = protein;
            }
        } else {
            ITEM_PROTEIN = "N/A";
        }

        // Total Carbohydrate
        String totalCarbs = mFoodObj.getNf_total_carbohydrate();
        if (!TextUtils.isEmpty(totalCarbs) && !totalCarbs.equalsIgnoreCase("null") && !totalCarbs.equalsIgnoreCase("") && !totalCarbs.equalsIgnoreCase("n/a")) {

            try {
                float finalCarbsPerServing = Float.parseFloat(totalCarbs);
                finalCarbsPerServing *= CONVERSION_COUNTER; // Multiplying the total carbohydrate by the number of servings entered.
                ITEM_TOTAL_CARBOHYDRATE = String.valueOf(roundTwoDecimals(finalCarbsPerServing));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_TOTAL_CARBOHYDRATE = totalCarbs;
            }
        } else {
            ITEM_TOTAL_CARBOHYDRATE = "N/A";
        }


        // Calories
        StrCalories = mFoodObj.getNf_calories();
        // Calories again go into the StrCalories field, which therefore reflects whichever draw
        // ran last.
        if (!TextUtils.isEmpty(StrCalories) && !StrCalories.equalsIgnoreCase("null") && !StrCalories.equalsIgnoreCase("") && !StrCalories.equalsIgnoreCase("n/a")) {

            try {
                float finalCaloriesPerServing = Float.parseFloat(StrCalories);
                finalCaloriesPerServing *= CONVERSION_COUNTER; // Multiplying the calories by the number of servings entered.
                StrCalories = String.valueOf(roundTwoDecimals(finalCaloriesPerServing));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
            }
        } else {
            StrCalories = "N/A";
        }

        // Sugars
        String sugars = mFoodObj.getNf_sugars();
        if (!TextUtils.isEmpty(sugars) && !sugars.equalsIgnoreCase("null") && !sugars.equalsIgnoreCase("") && !sugars.equalsIgnoreCase("n/a")) {

            try {
                float finalSugarsPerServing = Float.parseFloat(sugars);
                finalSugarsPerServing *= CONVERSION_COUNTER; // Multiplying the sugars by the number of servings entered.
                ITEM_SUGARS = String.valueOf(roundTwoDecimals(finalSugarsPerServing));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_SUGARS = sugars;
            }
        } else {
            ITEM_SUGARS = "N/A";
        }

        // Dietary Fiber
        String fiber = mFoodObj.getNf_dietary_fiber();
        if (!TextUtils.isEmpty(fiber) && !fiber.equalsIgnoreCase("null") && !fiber.equalsIgnoreCase("") && !fiber.equalsIgnoreCase("n/a")) {

            try {
                ITEM_DIETARY_FIBER = String.valueOf(roundTwoDecimals(Float.parseFloat(fiber) * CONVERSION_COUNTER));
            } catch (Exception arrEx) {
                arrEx.printStackTrace();
                ITEM_DIETARY_FIBER = fiber;
            }
        } else {

            // A missing fiber value shows "N/A", and its unit label is blanked below.
            ITEM_DIETARY_FIBER = "N/A";
        }

        // SETTING THE VALUES IN THE TEXTVIEW FIELDS WHEN ALL CALCULATION AND ASSIGNMENTS ARE COMPLETED, IT DISPLAYS THEM TO THE UI
        txtViewH1.setText(FOOD_NAME);
        txtViewTotalfat.setText(ITEM_TOTAL_FAT);
        txtViewSaturated.setText(ITEM_SATURATED_FAT);
        txtViewPolyunSaturated.setText(ITEM_POLYUNSATURATED_FAT);
        txtViewMonounSaturated.setText(ITEM_MONOUNSATURATED_FAT);
        txtViewTrans.setText(ITEM_TRANS_FATTY_ACID);
        txtViewCholesterol.setText(ITEM_CHOLESTEROL);
        txtViewSodium.setText(ITEM_SODIUM);
        txtViewProtein.setText(ITEM_PROTEIN);
        txtViewCarbohydrates.setText(ITEM_TOTAL_CARBOHYDRATE);
        txtViewSugar.setText(ITEM_SUGARS);
        txtViewFiber.setText(ITEM_DIETARY_FIBER);
        txtViewNutFacts.setText(StrCalories);
        txtViewNumOfServing.setText(""+CONVERSION_COUNTER);


        // Blanks the unit labels of missing nutrients, as in initializeValuesTemp.
        if(ITEM_TOTAL_FAT.equalsIgnoreCase("N/A"))
            txtViewGramTotalFat.setText("");

        if(ITEM_SATURATED_FAT.equalsIgnoreCase("N/A"))
            txtViewGramSaturatedFat.setText("");

        if(ITEM_POLYUNSATURATED_FAT.equalsIgnoreCase("N/A"))
            txtViewGramPolyunSaturated.setText("");

        if(ITEM_MONOUNSATURATED_FAT.equalsIgnoreCase("N/A"))
            txtViewGramMonounSaturated.setText("");

        if(ITEM_TRANS_FATTY_ACID.equalsIgnoreCase("N/A"))
            txtViewGramTrans.setText("");

        if(ITEM_CHOLESTEROL.equalsIgnoreCase("N/A"))
            txtViewGramCholesterol.setText("");

        if(ITEM_SODIUM.equalsIgnoreCase("N/A"))
            txtViewGramSodium.setText("");

        if(ITEM_PROTEIN.equalsIgnoreCase("N/A"))
            txtViewGramProtein.setText("");

        if(ITEM_TOTAL_CARBOHYDRATE.equalsIgnoreCase("N/A"))
            txtViewGramCarbs.setText("");

        if(ITEM_SUGARS.equalsIgnoreCase("N/A"))
            txtViewGramSugar.setText("");

        if(ITEM_DIETARY_FIBER.equalsIgnoreCase("N/A"))
            txtViewGramFiber.setText("");

        hide_keyboard(getActivity());

        // The serving row shows the argument's own serving size, such as "2 cup", before any
        // conversion.
        String nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
        String nf_serving_size_unit = mFoodObj.getNf_serving_size_unit();

        nf_serving_size_qty = (!nf_serving_size_qty.equalsIgnoreCase("null"))? nf_serving_size_qty : ITEM_SERVING_SIZE_QTY;
        nf_serving_size_unit = (!nf_serving_size_unit.equalsIgnoreCase("null"))? nf_serving_size_unit : ITEM_SERVING_SIZE_UNIT;

        ITEM_SERVING_SIZE_QTY = nf_serving_size_qty;
        ITEM_SERVING_SIZE_UNIT = nf_serving_size_unit;

        txtViewServingSize.setText((ITEM_SERVING_SIZE_QTY + " " +ITEM_SERVING_SIZE_UNIT));
    }

    // Checkes content values first if they are empty or not, ifs its empty it shows a alert for every such case with alert for the user that data needs to be entered
    private void checkContentValueThenSave()
    {
        // Reads the displayed texts rather than the food objects. A missing nutrient shows "N/A",
        // which is not empty, so only a field the user cleared stops the save.
        String calories = txtViewNutFacts.getText().toString();
        String totalFat = txtViewTotalfat.getText().toString();
        String saturated = txtViewSaturated.getText().toString();
        String polyFat = txtViewPolyunSaturated.getText().toString();
        String monoFat = txtViewMonounSaturated.getText().toString();
        String transFat = txtViewTrans.getText().toString();
        String cholesterol = txtViewCholesterol.getText().toString();
        String sodium = txtViewSodium.getText().toString();
        String protein = txtViewProtein.getText().toString();
        String carbs = txtViewCarbohydrates.getText().toString();
        String sugar = txtViewSugar.getText().toString();
        String fiber = txtViewFiber.getText().toString();

        // Error checks below.
        if(TextUtils.isEmpty(calories))
        {
            // The checks run in field order and stop at the first empty field, showing its
            // message. Nothing is added to the recipe in that case.
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calories));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(totalFat))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_total_fat));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(saturated))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_saturated_fat));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(polyFat))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_polyunsaturated_fat));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(monoFat))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_monosaturated_fat));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(transFat))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.plase_enter_trans_fat));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(cholesterol))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_cholesterol));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(sodium))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sodium));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(protein))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_protien));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(carbs))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carbohydrates));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(sugar))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar));
            return;
        }

        // Error checks below.
        if(TextUtils.isEmpty(fiber))
        {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_fiber));
            return;
        }

        hide_keyboard(getActivity());// if everything has been entered, add the ingredient to the recipe list and close this screen.

        // Clearing focus runs onFocusChange for a field still being edited, so its typed value
        // reaches mChangedFoodObj before that object is added.
        clearFocusFromAllFields();

        // barCodeFoodArrayList is a static list on RecipeCreatorNewFragment, so it keeps the added
        // reference after this fragment is gone.
        RecipeCreatorNewFragment.barCodeFoodArrayList.add(mChangedFoodObj);

        Toast.makeText(getActivity(), getString(R.string.ingredients_added), Toast.LENGTH_SHORT).show();

        // The screen is popped only while the fragment is still attached. The host is cast to
        // LandingScreen, so it must be that activity.
        if(isAdded() && getActivity() != null)
            ((LandingScreen)getActivity()).popOneFragments();
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. With nothing focused, a
     * newly created View is used for the token lookup instead. The method is static and works with
     * any activity passed in.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        // Flag 0 passes no extra hide options.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void editFoodToServerTask()
    {
        float num = 1;
        String totalItems = mFoodObj.getNf_totalItem();
        try {
            num = Float.parseFloat(totalItems);
        } catch (Exception arrEx) {
            arrEx.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", "48");
            jsonObject.put("server_id", mFoodObj.getID().equalsIgnoreCase("")?"0":mFoodObj.getID());
            jsonObject.put("item_id", mFoodObj.getItem_id());
            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());
            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());
            jsonObject.put("nf_vitamin_a_dv", "");
            jsonObject.put("nf_calcium_dv", "");
            jsonObject.put("nf_servings_per_container", "1");
            jsonObject.put("nf_serving_size_qty", mFoodObj.getNf_serving_size_qty());
            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());
            jsonObject.put("type", mFoodObj.getNf_type());
            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            jsonObject.put("user_serving_Size", num);
            jsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            jsonObject.put("isActive", "1");
            jsonObject.put("is_favourite", (isFavorite)? "1" : "0");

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

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.NUT_ADD_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseData)
            {
                try
                {
                    mDataHandler.updateFoodDetail(mFoodObj);

                    Toast.makeText(getActivity(), getString(R.string.food_updated),
                            Toast.LENGTH_SHORT).show();

                    if(isAdded() && getActivity() != null)
                    {
                        JSONObject dataObj = new JSONObject(responseData);
                        JSONObject response = dataObj.getJSONObject("response");
                        JSONArray cartArray = response.getJSONArray("cards");
                        ((LandingScreen)getActivity()).showCard(cartArray);
                        ((LandingScreen)getActivity()).popOneFragments();
                    }
                }
                catch (Exception arrEx)
                {
                    arrEx.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorCode) {

            }
        });

        new WebRequest(requestObject).sendRequestToServer();
    }

    /**
     * Sends the whole food to the server as a favourite. The payload is built from mFoodObj, so it
     * carries nutrient edits committed by focus loss but not unit conversions, which touch only
     * mChangedFoodObj.
     */
    private void addFavFoodToServerTask()
    {
        // The servings count is sent as user_serving_Size and falls back to 1 when nf_totalItem
        // does not parse.
        float num = 1;
        String totalItems = mFoodObj.getNf_totalItem();
        try {
            num = Float.parseFloat(totalItems);
        } catch (Exception arrEx) {
            arrEx.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", "48");
            // An empty ID is sent as "0".
            jsonObject.put("server_id", mFoodObj.getID().equalsIgnoreCase("")?"0":mFoodObj.getID());
            jsonObject.put("item_id", mFoodObj.getItem_id());
            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());
            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());
            jsonObject.put("nf_vitamin_a_dv", "");
            jsonObject.put("nf_calcium_dv", "");
            jsonObject.put("nf_servings_per_container", "1");
            jsonObject.put("nf_serving_size_qty", mFoodObj.getNf_serving_size_qty());
            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());
            jsonObject.put("type", mFoodObj.getNf_type());
            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            jsonObject.put("user_serving_Size", num);
            jsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            jsonObject.put("isActive", "0");
            // is_favourite is read from the flag, which onClick set to true just before calling
            // this method.
            jsonObject.put("is_favourite", (isFavorite)? "1" : "0");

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

        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with the fields added so far.
            e.printStackTrace();
        }
        // The request shows a progress indicator and passes the server reply to the listener
        // below.
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.ADD_FAV_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseData)
            {

                try {
                    // The reply is ignored if the fragment has lost its activity by the time it
                    // arrives.
                    if(getActivity() != null)
                    {
                        JSONObject dataObj = new JSONObject(responseData);
                        JSONObject response = dataObj.getJSONObject("response");
                        // The local favourite row is inserted with the server's server_id only if
                        // the heart is still on. If the user turns it off before the reply
                        // arrives, no row is stored.
                        if(isFavorite)
                            mDataHandler.insertFavoriteMeal(mFoodObj, response.getString("server_id"));
                    }

                } catch (Exception arrEx) {
                    arrEx.printStackTrace();
                }
            }

            // Failures are ignored, so the heart keeps the state set in onClick.
            @Override
            public void onWebServiceFailure(String errorCode) {

            }
        });

        new WebRequest(requestObject).sendRequestToServer();
    }

    /**
     * Asks the server to drop the favourite identified by user, item name and brand name, then
     * deletes the matching local row once the server answers with success.
     */
    private void deleteFavFoodFromServerTask(String id, final String item_name, final String brand_name)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("item_name", item_name);
            jsonObject.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        // The delete uses its own URL and sends only the three identifying fields.
        requestObject.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseData)
            {
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            @Override
            public void onWebServiceFailure(String errorCode) {

            }
        });

        new WebRequest(requestObject).sendRequestToServer();
    }

    /**
     * Handles focus gain and loss for every nutrient field. On losing focus, numeric text is
     * divided by the counter and stored per serving on all three copies. Text such as "N/A" sets
     * only mFoodObj to "N/A" and returns, and empty text sets only mFoodObj to "0". The calories
     * field is handled the same way.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Runs on both gaining and losing focus, so tapping into a field also dismisses any open
        // panel.
        closeAllPickers();

        // This field tracks the changes happening to the fat value and updates it
        if(v.getId() == R.id.txtViewFatQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;
                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    // Non-numeric text, including the "N/A" shown for missing values, returns
                    // early, which skips the copy refresh at the end of this method.
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_total_fat("N/A");
                        return;
                    }

                    // Turns the typed total back into a per-serving value: "12" with counter 3
                    // stores "4.0" on all three copies. With a counter of 0, float division yields
                    // Infinity instead of throwing.
                    String ITEM_TOTAL_FAT = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_total_fat(ITEM_TOTAL_FAT);
                    mFoodObj.setNf_total_fat(ITEM_TOTAL_FAT);
                    mChangedFoodObj.setNf_total_fat(ITEM_TOTAL_FAT);
                }
                else
                {
                    // A cleared field sets only mFoodObj to "0". The two copies keep their
                    // previous value, so the display and the saved ingredient are unchanged.
                    mFoodObj.setNf_total_fat("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewSaturatedQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_saturated_fat("N/A");
                        return;
                    }
                    // Same per-serving division as for total fat. The order in which the three
                    // copies are written does not matter, since they are separate objects.
                    String ITEM_SATURATED_FAT = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_saturated_fat(ITEM_SATURATED_FAT);
                    mChangedFoodObj.setNf_saturated_fat(ITEM_SATURATED_FAT);
                    mFoodObj.setNf_saturated_fat(ITEM_SATURATED_FAT);
                }
                else
                {
                    mFoodObj.setNf_saturated_fat("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewPolyUnsatQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_polyunsaturated_fat("N/A");
                        return;
                    }

                    // Polyunsaturated example: typed "6" with counter 1.5 stores "4.0".
                    String ITEM_POLYUNSATURATED_FAT = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_polyunsaturated_fat(ITEM_POLYUNSATURATED_FAT);
                    mFoodObj.setNf_polyunsaturated_fat(ITEM_POLYUNSATURATED_FAT);
                    mChangedFoodObj.setNf_polyunsaturated_fat(ITEM_POLYUNSATURATED_FAT);
                }
                else
                {
                    mFoodObj.setNf_polyunsaturated_fat("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewMonoUnsatQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_monounsaturated_fat("N/A");
                        return;
                    }
                    String ITEM_MONOUNSATURATED_FAT = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_monounsaturated_fat(ITEM_MONOUNSATURATED_FAT);
                    mFoodObj.setNf_monounsaturated_fat(ITEM_MONOUNSATURATED_FAT);
                    mChangedFoodObj.setNf_monounsaturated_fat(ITEM_MONOUNSATURATED_FAT);
                }
                else
                {
                    mFoodObj.setNf_monounsaturated_fat("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewTransQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_trans_fatty_acid("N/A");
                        return;
                    }

                    // Trans fat example: typed "1" with counter 4 stores "0.25", which shows as 1
                    // again only because the redraw multiplies by the same counter.
                    String ITEM_TRANS_FATTY_ACID = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_trans_fatty_acid(ITEM_TRANS_FATTY_ACID);
                    mFoodObj.setNf_trans_fatty_acid(ITEM_TRANS_FATTY_ACID);
                    mChangedFoodObj.setNf_trans_fatty_acid(ITEM_TRANS_FATTY_ACID);
                }
                else
                {
                    mFoodObj.setNf_trans_fatty_acid("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewCholesterolQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_cholesterol("N/A");
                        return;
                    }
                    String ITEM_CHOLESTEROL = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_cholesterol(ITEM_CHOLESTEROL);
                    mFoodObj.setNf_cholesterol(ITEM_CHOLESTEROL);
                    mChangedFoodObj.setNf_cholesterol(ITEM_CHOLESTEROL);
                }
                else
                {
                    mFoodObj.setNf_cholesterol("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewSodiumQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_sodium("N/A");
                        return;
                    }
                    // Sodium example: typed "480" with counter 2 stores "240.0".
                    String ITEM_SODIUM = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_sodium(ITEM_SODIUM);
                    mFoodObj.setNf_sodium(ITEM_SODIUM);
                    mChangedFoodObj.setNf_sodium(ITEM_SODIUM);
                }
                else
                {
                    mFoodObj.setNf_sodium("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewProteinQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_protein("N/A");
                        return;
                    }
                    String ITEM_PROTEIN = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_protein(ITEM_PROTEIN);
                    mFoodObj.setNf_protein(ITEM_PROTEIN);
                    mChangedFoodObj.setNf_protein(ITEM_PROTEIN);
                }
                else
                {
                    mFoodObj.setNf_protein("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewCarbohydratesQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_total_carbohydrate("N/A");
                        return;
                    }
                    // Carbohydrate example: typed "45" with counter 3 stores "15.0".
                    String ITEM_TOTAL_CARBOHYDRATE = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_total_carbohydrate(ITEM_TOTAL_CARBOHYDRATE);
                    mFoodObj.setNf_total_carbohydrate(ITEM_TOTAL_CARBOHYDRATE);
                    mChangedFoodObj.setNf_total_carbohydrate(ITEM_TOTAL_CARBOHYDRATE);
                }
                else
                {
                    mFoodObj.setNf_total_carbohydrate("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewSugarQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_sugars("N/A");
                        return;
                    }
                    String ITEM_SUGARS = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_sugars(ITEM_SUGARS);
                    mFoodObj.setNf_sugars(ITEM_SUGARS);
                    mChangedFoodObj.setNf_sugars(ITEM_SUGARS);
                }
                else
                {
                    mFoodObj.setNf_sugars("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewFiberQuantity)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_dietary_fiber("N/A");
                        return;
                    }
                    // Fiber example: typed "5" with counter 2 stores "2.5".
                    String ITEM_DIETARY_FIBER = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_dietary_fiber(ITEM_DIETARY_FIBER);
                    mFoodObj.setNf_dietary_fiber(ITEM_DIETARY_FIBER);
                    mChangedFoodObj.setNf_dietary_fiber(ITEM_DIETARY_FIBER);
                }
                else
                {
                    mFoodObj.setNf_dietary_fiber("0");
                }
            }
        }
        else if(v.getId() == R.id.txtViewCalories)
        {
            if(!hasFocus)
            {
                EditText editText = (EditText)v;

                if(!TextUtils.isEmpty(editText.getText().toString().trim()))
                {
                    if(checkValueOtherThanFloat(editText.getText().toString().trim()))
                    {
                        mFoodObj.setNf_calories("N/A");
                        return;
                    }
                    // This local shadows the StrCalories field, which keeps the last drawn text.
                    // Example: typed "300" with counter 1.5 stores "200.0".
                    String StrCalories = String.valueOf(Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER);
                    mTempFoodObj.setNf_calories(StrCalories);
                    mFoodObj.setNf_calories(StrCalories);
                    mChangedFoodObj.setNf_calories(StrCalories);
                }
                else
                {
                    mFoodObj.setNf_calories("0");
                }
            }
        }

        // The conversion source follows the displayed copy, so edited values and its unit match.
        if(!hasFocus)
            mTempFoodObj = SerializationUtils.clone(mChangedFoodObj);
    }

    /**
     * Returns true when the text cannot be used as a number: it contains N, A, "/", "..", "null",
     * or NumberUtils.isParsable rejects it. "12.5" and "-3" pass, while "N/A", "5.", "1e3" and
     * "+2" are rejected, since isParsable accepts only digits with an optional leading minus and
     * one inner point.
     */
    private boolean checkValueOtherThanFloat(String myVal)
    {
        if(myVal.contains("N") || myVal.contains("/") || myVal.contains("A") || myVal.contains("..") || myVal.contains("null") || !NumberUtils.isParsable(myVal))
        {
            return true;
        }

        return false;
    }

    /**
     * Clears focus from whichever nutrient field holds it. The clear fires onFocusChange with
     * hasFocus false, which commits that field's text before a save or a favourite request.
     */
    private void clearFocusFromAllFields()
    {
        if(txtViewTotalfat.hasFocus())
        {
            txtViewTotalfat.clearFocus();
        }

        if(txtViewSaturated.hasFocus())
        {
            txtViewSaturated.clearFocus();
        }

        if(txtViewPolyunSaturated.hasFocus())
        {
            txtViewPolyunSaturated.clearFocus();
        }

        if(txtViewMonounSaturated.hasFocus())
        {
            txtViewMonounSaturated.clearFocus();
        }

        if(txtViewTrans.hasFocus())
        {
            txtViewTrans.clearFocus();
        }

        if(txtViewCholesterol.hasFocus())
        {
            txtViewCholesterol.clearFocus();
        }

        if(txtViewSodium.hasFocus())
        {
            txtViewSodium.clearFocus();
        }

        if(txtViewProtein.hasFocus())
        {
            txtViewProtein.clearFocus();
        }

        if(txtViewCarbohydrates.hasFocus())
        {
            txtViewCarbohydrates.clearFocus();
        }

        if(txtViewNutFacts.hasFocus())
        {
            txtViewNutFacts.clearFocus();
        }

        if(txtViewSugar.hasFocus())
        {
            txtViewSugar.clearFocus();
        }

        if(txtViewFiber.hasFocus())
        {
            txtViewFiber.clearFocus();
        }
    }

    /**
     * Turns a wheel label into a number. "a/b" is divided and formatted with the pattern ##.##
     * under Locale.US, whose default half-even rounding keeps at most two places: "1/3" gives
     * 0.33, "2/3" 0.67, "1/8" 0.12 and "5/8" 0.62.
     */
    private Float parseFractionToFloat(String strIn)
    {
        float ftemp = 0;

        if(strIn.contains("/"))
        {
            String[] floatStrArray = strIn.split("/");

            // Locale.US fixes the decimal separator as a point, so Float.parseFloat can read the
            // formatted text back under any device locale.
            DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

            return Float.parseFloat(df.format(Float.parseFloat(floatStrArray[0])/Float.parseFloat(floatStrArray[1])));
        }

        // Text without a slash is parsed directly, so "3" gives 3.0.
        ftemp = Float.parseFloat(strIn);

        return ftemp;
    }

}
