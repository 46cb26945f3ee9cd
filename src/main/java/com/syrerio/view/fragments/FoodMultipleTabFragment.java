/*
 * Hosts a four-page food browser (favourites, meals, my foods, recipes) with a tab strip, a
 * settings button, an edit toggle and a multi-add mode that logs several selected foods in one
 * server request. The caller's arguments (module id and title, selected date and counter, and
 * which page to open) are copied into one Bundle that every page fragment receives. Changes to
 * edit mode or multi-add mode, and a return from the settings screen, are applied by rebuilding
 * the whole pager with fresh page fragments and then restoring the current position. Edit mode,
 * multi-add mode, the selection list and the multi-add button are static fields, so their values
 * are shared by every instance. A successful log stores each returned server id locally, then pops
 * back two fragments.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrerio.view.R;
import com.syrerio.view.activity.FoodSettingsActivity;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.KeyboardVisibilityListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodMultipleTabFragment extends Fragment implements
        TabLayout.OnTabSelectedListener, View.OnClickListener,
		KeyboardVisibilityListener {

	private Context mContext;
	private Activity mCurrentActivity;
	private String moduleId;
	private String moduleTitle;
	private String dateSelectedStr;
	/**
	 * Read from the int argument "selectedDateCounter" and passed unchanged to every page; it is
	 * not a string despite its name.
	 */
	private int currentDateCounterStr;
	/**
	 * Cached root view, so returning to this fragment reuses the inflated layout and skips
	 * initializeView.
	 */
	private View view;
	private LinearLayout multi_add_ll, setting_food_ll, bottom_ll;
	private DatabaseHandler mDataHandler;
	/**
	 * Public static, so the button label can be read and written without a reference to this
	 * fragment; selectMutipleFoodsToAdd branches on its current text.
	 */
	public static TextView multiAddButton;
	private ImageView multiAddImageView;
	private TextView titleTextView;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private FoodListTab1 favourites;
	private FoodListTab2 meals;
	private FoodListTab3 myFood;
	private FoodListTab4 recipes;
	public static boolean wasRecipeListExpanded = false,
            wasSyrerioRecipeExpanded = false;
	/**
	 * True while multi-add mode is on; it is toggled by selectMutipleFoodsToAdd and cleared by
	 * resetMultiAddData and initializeView.
	 */
	static boolean isMultiAddBtnEnabled;
	/**
	 * Foods chosen for multi-add logging. It is replaced with a new list, not cleared, whenever
	 * the mode changes, and its indices are matched against the server response in
	 * logAllSelectedFoodsToServer.
	 */
	static ArrayList<NT_FoodBean> mSelectedFoodArrayList;
	static ImageView imgViewEditFavorite;
	/**
	 * Edit mode for the pages; onActivityCreated resets it to false and each tap on
	 * imgViewEditFavorite flips it.
	 */
	static boolean isEditEnabled ;
    /**
     * When true, setupViewPager adds "ifUserLoggingFood"="logFoodMeal" to the shared page Bundle.
     */
    private boolean isComingFromMealAdd = false;
	/**
	 * Guards against sending a second multi-add request. It is cleared before a send, and only the
	 * failure callback sets it back.
	 */
	private boolean isMultiAddEnabled = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> FoodMultipleTabFragment IS OPENED");

		// Inflate only on first use. On later calls the cached view may still be attached to the
		// previous container, and it must be detached before the framework can add it again.
		if (view == null) {
			view = inflater.inflate(R.layout.food_multiple_tab, container,
					false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	private void initializeView(View mView) {
		mCurrentActivity = getActivity();
		mContext = getActivity();
		// These statics are reset here, so a newly created fragment does not start with a
		// selection or mode left by an earlier instance.
		mSelectedFoodArrayList=new ArrayList<>();
		isMultiAddBtnEnabled=false;
		mDataHandler=DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		titleTextView = (TextView) mView.findViewById(R.id.titleTextView);
		tabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);
		viewPager = (ViewPager) mView.findViewById(R.id.pager);
		multi_add_ll = (LinearLayout) mView.findViewById(R.id.multi_add_ll);
		setting_food_ll = (LinearLayout) mView
				.findViewById(R.id.setting_food_ll);
		multiAddButton = (TextView) mView.findViewById(R.id.multiAddButton);
		bottom_ll = (LinearLayout) mView.findViewById(R.id.bottom_ll);
		multiAddImageView = (ImageView) mView.findViewById(R.id.multiAddImageView);
		imgViewEditFavorite = (ImageView) mView.findViewById(R.id.imgViewEditFavorite);
		// Arguments are optional. Without them the module and date fields stay null or 0 and are
		// passed on to the pages as such.
		if (getArguments() != null) {
			moduleId = getArguments().getString("moduleId");
			moduleTitle = getArguments().getString("moduleTitle");
			dateSelectedStr = getArguments().getString("selectedDate");
			currentDateCounterStr = getArguments().getInt(
					"selectedDateCounter");
		}
		// These manual tabs are replaced later, when setupWithViewPager repopulates the strip from
		// the adapter's page titles.
		tabLayout.addTab(tabLayout.newTab().setText(
				getString(R.string.favourites)));
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.meals)));
		tabLayout.addTab(tabLayout.newTab().setText(
				getString(R.string.my_food)));
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.recipe)));		
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// Clears any views left in the pager before the first adapter is attached.
		viewPager.removeAllViews();
		setupViewPager(viewPager);
		// "keyValue" chooses the opening page and title: favorites=0, meals=1, myFoods=2,
		// recipes=3. Any other value leaves page 0 with the layout's default title.
		if (getArguments() != null) {
			String screenNameStr = getArguments().getString("keyValue");
			switch (screenNameStr) {
			case "favorites":
				titleTextView.setText(getString(R.string.favourites));
				viewPager.setCurrentItem(0);
				break;

			case "meals":
				titleTextView.setText(getString(R.string.meals));
                // Only the meals entry point can turn on the meal-logging flag. The pager is built
                // again so the flag reaches the page Bundle, since the first build ran before the
                // flag was set.
                if (getArguments().getString("ifUserLoggingFood")!= null && getArguments().getString("ifUserLoggingFood").equalsIgnoreCase("logFoodMeal")) {
                    isComingFromMealAdd = true;
                    setupViewPager(viewPager);
                }
				viewPager.setCurrentItem(1);
				break;
			case "recipes":
				titleTextView.setText(getString(R.string.recipe));
				viewPager.setCurrentItem(3);
				break;
			case "myFoods":
				titleTextView.setText(getString(R.string.my_food));
				viewPager.setCurrentItem(2);
				break;
			default:
				break;

			}
		}		
		// Runs after the opening page is chosen, so the tab strip is created from the adapter and
		// selects the pager's current item.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(this);
		multi_add_ll.setOnClickListener(this);
		setting_food_ll.setOnClickListener(this);
		imgViewEditFavorite.setOnClickListener(this);
		// Must follow setupWithViewPager, because that call recreates the tab views whose text is
		// restyled.
		setTabCustomFont();
		AppUtility.setKeyboardVisibilityListener(mCurrentActivity, this);

	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Keeps the pager and the title in step with taps on the tab strip. A tab with no text
		// sets an empty title.
		viewPager.setCurrentItem(tab.getPosition());
        String title = "";
        if (tab.getText() != null) {
            title = tab.getText().toString();
        }
		titleTextView.setText(title);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * Creates a new adapter and four new page fragments on every call, so the pages rebuild with
	 * the current static state. All four share one Bundle instance holding the current module,
	 * date and meal-logging values.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		Bundle bundle = new Bundle();
		bundle.putString("selectedDate", dateSelectedStr);
		bundle.putString("moduleTitle", moduleTitle);
		bundle.putString("moduleId", moduleId);
		bundle.putInt("selectedDateCounter", currentDateCounterStr);
        if (isComingFromMealAdd){
            bundle.putString("ifUserLoggingFood", "logFoodMeal");
        }
		favourites = new FoodListTab1();
		meals = new FoodListTab2();
		myFood = new FoodListTab3();
		recipes = new FoodListTab4();
		adapter.addFragment(favourites, bundle, getString(R.string.faviourties));
		adapter.addFragment(meals, bundle, getString(R.string.meals));
		adapter.addFragment(myFood, bundle, getString(R.string.my_food));
		adapter.addFragment(recipes, bundle, getString(R.string.recipes_));
		viewPager.setAdapter(adapter);
	}

	

	/**
	 * Serves a fixed, pre-built list of fragments by position, with page titles kept in a parallel
	 * list at the same index.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {
		@Override
		public Parcelable saveState() {
			// The superclass state bundle holds the per-page saved states under "states". Setting
			// that entry to null keeps the page states out of the saved bundle.
			Bundle bundle = (Bundle) super.saveState();
			if (bundle != null) {
				// drop the saved fragment states so they are not kept in the bundle
				bundle.putParcelableArray("states", null);
			}
			return bundle;
		}
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		private ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored instance rather than creating one, so the fragments built in
			// setupViewPager are the ones shown.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		/**
		 * Sets the arguments before the fragment is added to the pager, so the page has them once
		 * it is created.
		 */
		private void addFragment(Fragment fragment, Bundle b, String title) {
			fragment.setArguments(b);
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
		// The bottom bar (multi-add and settings) is hidden while the soft keyboard is open and
		// shown again when it closes.
		if (keyboardVisible) {
			bottom_ll.setVisibility(View.GONE);
		} else {
			bottom_ll.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		if (v == setting_food_ll) {
			Intent intent = new Intent(mCurrentActivity, FoodSettingsActivity.class);
			// Current page to "tabFrom" value: 0=fav, 1=my meal, 2=my food, 3=recipe. Any other
			// position falls back to fav.
			int tabPossi = viewPager.getCurrentItem();
			switch (tabPossi) {
				case  0:
					intent.putExtra("tabFrom","fav");
					break;
				case  1:
					intent.putExtra("tabFrom","my meal");
					break;
				case  2:
					intent.putExtra("tabFrom","my food");
					break;
				case  3:
					intent.putExtra("tabFrom","recipe");
					break;
				default:
					intent.putExtra("tabFrom","fav");
					break;
			}
			// Request code 100 is the one onActivityResult checks before it rebuilds the pages.
			startActivityForResult(intent, 100);
			mCurrentActivity.overridePendingTransition(R.anim.settings_bottom_up, R.anim.stay_anim);

		}else if(v == multi_add_ll){
			selectMutipleFoodsToAdd();
		}else if(v == imgViewEditFavorite){
			// Turning edit mode on or off also leaves multi-add mode and drops the selection. The
			// pager is then rebuilt so every page redraws for the new mode, and the current page
			// is kept.
			boolean isEnabled=isEditEnabled;
			isEnabled=!isEnabled;
			isEditEnabled=isEnabled;
			resetMultiAddData();
			if (viewPager != null) {
				int posstion = viewPager.getCurrentItem();
				setupViewPager(viewPager);
				viewPager.setCurrentItem(posstion);
			}
		}
	}

	/**
	 * Restores the idle multi-add state: mode off, new empty selection, the multi_add label, and
	 * dark text with the plain icon on a white bar.
	 */
	private void resetMultiAddData() {
		isMultiAddBtnEnabled = false;
		mSelectedFoodArrayList=new ArrayList<>();
		multiAddButton.setText(mContext.getString(R.string.multi_add));
		multiAddImageView.setImageResource(R.drawable.food_multi_add);
		multiAddButton.setTextColor(Color.parseColor("#003849"));
		multi_add_ll.setBackgroundColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code is accepted. Coming back from settings always rebuilds the pages at the
		// same position so they show changed settings.
		if (requestCode == 100) {
			if(viewPager != null){
				int posstion = viewPager.getCurrentItem();
				setupViewPager(viewPager);
				viewPager.setCurrentItem(posstion);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Edit mode is forced off each time the host activity is created, even when the cached
		// view is reused.
		isEditEnabled=false;
	}

	private void selectMutipleFoodsToAdd() {
		// The label decides the action. The multi_add label toggles selection mode, and a label
		// starting with "Add" logs the selection. This class only writes the multi_add label, so
		// the "Add" label must come from code writing the static button.
		String text = multiAddButton.getText().toString();
		if (text.equalsIgnoreCase(getString(R.string.multi_add))) {
			// Toggling the mode swaps the bar colours and icon, discards any selection, and
			// rebuilds the pages at the current position so they show or hide selection controls.
			boolean isEnabled=isMultiAddBtnEnabled;
			isEnabled=!isEnabled;
			isMultiAddBtnEnabled=isEnabled;
			if(isEnabled){
				multiAddImageView.setImageResource(R.drawable.food_multi_add_white);
				multi_add_ll.setBackgroundColor(Color.parseColor("#2F597A"));
				multiAddButton.setTextColor(Color.parseColor("#ffffff"));
				
			}else{
				multiAddImageView.setImageResource(R.drawable.food_multi_add);
				multiAddButton.setTextColor(Color.parseColor("#003849"));
				multi_add_ll.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			mSelectedFoodArrayList=new ArrayList<>();
			int posstion = viewPager.getCurrentItem();
			setupViewPager(viewPager);
			viewPager.setCurrentItem(posstion);
		} else if (text.startsWith("Add")) {
			// A non-empty selection is sent only while no request is pending. An empty selection
			// shows a prompt instead, and a non-empty selection during a pending request does
			// nothing.
			if (mSelectedFoodArrayList.size() > 0 && isMultiAddEnabled) {
				isMultiAddEnabled = false;
				logAllSelectedFoodsToServer();
			} else if (mSelectedFoodArrayList.size() <= 0) {
				AppUtility.showDoalogPopUp(mCurrentActivity,getString(R.string.please_first_select_food_to_log));
			}
		}
	}
	
	/**
	 * Builds one JSON object per selected food, posts them all as one array, then saves the server
	 * ids locally on success.
	 */
	private void logAllSelectedFoodsToServer(){
		 JSONArray itemsArray = new JSONArray();
	   		String people_id = PreferenceUtils
					.getUserID(mCurrentActivity);
	     	for(int i = 0 ; i< mSelectedFoodArrayList.size(); i++){	   		 
	   		NT_FoodBean mSelectedFoodBean=mSelectedFoodArrayList.get(i);
	   		 // The bean itself is updated with a log time and, when arguments exist, with the
	   		 // module title, module id and date. The local database copy written on success holds
	   		 // these values.
	   		 mSelectedFoodBean.setFoodLogTime(AppUtility.getDeviceLocalTime());
	   		 if (getArguments() != null) {
                 mSelectedFoodBean.setNf_type(getArguments().getString("moduleTitle"));
                 mSelectedFoodBean.setNf_type_personal(getArguments().getString("moduleId"));
                 mSelectedFoodBean.setNf_date(getArguments().getString("selectedDate"));

			 }
        	// "1" when the database reports a favourite meal with the same item and brand name,
        	// otherwise "0".
        	String is_favourite_meal = mDataHandler.isFavouriteMeal(
					mSelectedFoodBean.getItem_name(),
					mSelectedFoodBean.getBrand_name()) ? "1" : "0";	            
        	// Quantity for "user_serving_Size". null gives "1.0" and 1.0f, "2.5" gives 2.5f, and a
        	// non-numeric value such as "abc" fails to parse and falls back to 1.0f.
        	String nf_totalItem="1.0";
        	float serving_size_qty=0.0f;
        	if(mSelectedFoodBean.getNf_totalItem()!=null){
        		nf_totalItem=mSelectedFoodBean.getNf_totalItem();	        		
        	}
  			try{
  				serving_size_qty=Float.parseFloat(nf_totalItem);
  			}catch(Exception e){
  				e.printStackTrace();
  				serving_size_qty=1.0f;
  			}
				
				JSONObject itemObj = new JSONObject();
				try {
					itemObj.put("user_id", people_id);
					itemObj.put("clinic_id", "48");
					itemObj.put("server_id", "0");
					itemObj.put("item_id", mSelectedFoodBean.getItem_id());
					itemObj.put("item_name", mSelectedFoodBean.getItem_name());
					itemObj.put("brand_id", mSelectedFoodBean.getBrand_id());
					itemObj.put("brand_name", mSelectedFoodBean.getBrand_name());
					itemObj.put("nf_calories", mSelectedFoodBean.getNf_calories());
					itemObj.put("nf_calories_from_fat", mSelectedFoodBean.getNf_calories_from_fat());
					itemObj.put("nf_saturated_fat", mSelectedFoodBean.getNf_saturated_fat());
					itemObj.put("nf_cholesterol", mSelectedFoodBean.getNf_cholesterol());
					itemObj.put("nf_sodium", mSelectedFoodBean.getNf_sodium());
					itemObj.put("nf_total_carbohydrate", mSelectedFoodBean.getNf_total_carbohydrate());
					itemObj.put("nf_total_fat", mSelectedFoodBean.getNf_total_fat());
					itemObj.put("nf_dietary_fiber", mSelectedFoodBean.getNf_dietary_fiber());
					itemObj.put("nf_sugars", mSelectedFoodBean.getNf_sugars());
					itemObj.put("nf_protein", mSelectedFoodBean.getNf_protein());
					itemObj.put("nf_vitamin_a_dv", "");
					itemObj.put("nf_calcium_dv", mSelectedFoodBean.getNf_calcium());
					itemObj.put("nf_servings_per_container", "1");
					itemObj.put("nf_serving_size_qty", mSelectedFoodBean.getNf_serving_size_qty());
					itemObj.put("nf_serving_size_unit", mSelectedFoodBean.getNf_serving_size_unit());
					itemObj.put("nf_total_carbohydrate", mSelectedFoodBean.getNf_total_carbohydrate());
					itemObj.put("date", mSelectedFoodBean.getNf_date());
					itemObj.put("day", mSelectedFoodBean.getNf_day());
					itemObj.put("month", mSelectedFoodBean.getNf_month());
					itemObj.put("remote_db_id", mSelectedFoodBean.getNf_remote_db_id());
					itemObj.put("remote_db_key", mSelectedFoodBean.getNf_remote_db_key());
					itemObj.put("user_serving_Size", serving_size_qty);
					itemObj.put("nf_polyunsaturated_fat", mSelectedFoodBean.getNf_polyunsaturated_fat());
					itemObj.put("nf_monounsaturated_fat", mSelectedFoodBean.getNf_monounsaturated_fat());
					itemObj.put("isActive", "1");
					itemObj.put("is_favourite", is_favourite_meal);
					itemObj.put("log_time", mSelectedFoodBean.getFoodLogTime());
					itemObj.put("nf_potassium", mSelectedFoodBean.getNf_potassium());
					itemObj.put("nf_sugar_added", mSelectedFoodBean.getNf_sugar_added());
					itemObj.put("nf_vitamin_d_mcg", mSelectedFoodBean.getNf_vitamin_d_mcg());
					itemObj.put("nf_sugar_alcohol", mSelectedFoodBean.getNf_sugar_alcohol());

					itemObj.put("nf_caffeine", mSelectedFoodBean.getNf_caffeine());
					itemObj.put("nf_vitamin_d3", mSelectedFoodBean.getNf_vitamin_d3());
					itemObj.put("nf_choline", mSelectedFoodBean.getNf_choline());
					itemObj.put("nf_copper", mSelectedFoodBean.getNf_copper());

					itemObj.put("nf_folate_dfe", mSelectedFoodBean.getNf_folate_dfe());
					itemObj.put("nf_magnesium", mSelectedFoodBean.getNf_magnesium());
					itemObj.put("nf_niacin", mSelectedFoodBean.getNf_niacin());
					itemObj.put("nf_vitamin_b12", mSelectedFoodBean.getNf_vitamin_b12());

					itemObj.put("nf_phosphorus", mSelectedFoodBean.getNf_phosphorus());
					itemObj.put("nf_pantothenic_acid", mSelectedFoodBean.getNf_pantothenic_acid());
					itemObj.put("nf_retinol", mSelectedFoodBean.getNf_retinol());
					itemObj.put("nf_riboflavin", mSelectedFoodBean.getNf_riboflavin());
					
					itemObj.put("nf_selenium", mSelectedFoodBean.getNf_selenium());
					itemObj.put("nf_thiamin", mSelectedFoodBean.getNf_thiamin());
					itemObj.put("nf_vitamin_e_alpha_tocopherol", mSelectedFoodBean.getNf_vitamin_e_alpha_tocopherol());
					itemObj.put("nf_vitamin_e_added", mSelectedFoodBean.getNf_vitamin_e_added());

					itemObj.put("nf_vitamin_a_rae", mSelectedFoodBean.getNf_vitamin_a_rae());
					itemObj.put("nf_vitamin_b6", mSelectedFoodBean.getNf_vitamin_b6());
					itemObj.put("nf_vitamin_k", mSelectedFoodBean.getNf_vitamin_k());
					itemObj.put("nf_zinc", mSelectedFoodBean.getNf_zinc());

					itemObj.put("nf_carotene_beta", mSelectedFoodBean.getNf_carotene_beta());
					itemObj.put("nf_folic_acid", mSelectedFoodBean.getNf_folic_acid());
					itemObj.put("nf_manganese", mSelectedFoodBean.getNf_manganese());
					itemObj.put("nf_vitamin_a_iu", mSelectedFoodBean.getNf_vitamin_a_iu());
					itemObj.put("nf_iron_dv", mSelectedFoodBean.getNf_iron());
					itemObj.put("nf_vitamin_c_dv", mSelectedFoodBean.getNf_vitamin_c());					
					
					// A personal meal id wins over the meal type. With moduleId "7",
					// "personal_meal_type_id"="7" is sent. With null, empty or the literal text
					// "null", the module title goes out as "type" instead.
					if ((mSelectedFoodBean.getNf_type_personal() != null)
							&& (!mSelectedFoodBean.getNf_type_personal().equals("null"))
							&& (!mSelectedFoodBean.getNf_type_personal().isEmpty())) {
						itemObj.put("personal_meal_type_id", mSelectedFoodBean.getNf_type_personal());
					} else {
						itemObj.put("type", mSelectedFoodBean.getNf_type());
					}
					
					// Placed at index i, not appended. If one item throws JSONException, its slot
					// is left null, so later items keep the same index as in
					// mSelectedFoodArrayList, which the success handler relies on.
					itemsArray.put(i, itemObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
	   		}	  		
	   		RequestObject requestObject = new RequestObject();
			requestObject.set_context(mCurrentActivity);
			// Requests a visible progress indicator while the request is running.
			requestObject.set_progressVisibility(true);
			requestObject.set_url(AppConstant.NUT_ADD_COPY_MEAL_URL);
			requestObject.setJsonArrayParams(itemsArray);
			requestObject.setOnWebServiceListener(new OnWebServiceListener() {

				@Override
				public void onWebServiceSuccess(String response) {
					try {
						// The reply must hold a "response" object with "res_data" and "cards"
						// arrays. If either is missing, JSONException ends the handler before
						// anything is saved or the screen is closed.
						JSONObject mainJsonObject = new JSONObject(response).getJSONObject("response");						
						JSONArray jsonArray = mainJsonObject.getJSONArray("res_data");
						JSONArray cardsArray=mainJsonObject.getJSONArray("cards");
						// Cards are shown only while the fragment is still attached, because
						// getActivity() is null once it is detached.
						if (getActivity() != null) {
							((LandingScreen) getActivity()).showCard(cardsArray);
						}
						// The number of items saved is the shorter of the two lists. For example,
						// 3 selected foods and 2 results save only the first 2.
						int length=0;
						if(jsonArray.length()==mSelectedFoodArrayList.size()){
							length=jsonArray.length();
						}else{
							length=Math.min(jsonArray.length(), mSelectedFoodArrayList.size());
						}
						for(int i = 0 ; i< length; i++){	
							JSONObject resJsonObj = jsonArray.getJSONObject(i);
							// Result i is matched to selection i by position. The food receives
							// its server id and the current moduleId before the food row and a
							// search-history row are written.
							mSelectedFoodArrayList.get(i).setID(resJsonObj.getString("server_id"));
							mSelectedFoodArrayList.get(i).setNf_type_personal(moduleId);
							NT_FoodBean rowFoodItem = mSelectedFoodArrayList.get(i);
							mDataHandler.addFood2(rowFoodItem, mCurrentActivity);
							mDataHandler.addSearchedFood(new NT_SearchBean(rowFoodItem.getID(), rowFoodItem.getItem_id(), rowFoodItem
									.getItem_name(), rowFoodItem.getNf_date(), "1"));
							// add records to google fit
							if (PreferenceUtils.getGoogleFit_status(mCurrentActivity)) {
								// The entry is also written to Google Fit, but only when the
								// user's preference for it is on.
								AppUtility.writeNutritionDataGoogleFit(rowFoodItem);
							}
						}		
						// Resets multi-add state before leaving, because the static selection and
						// button otherwise keep their values after popTwoFragments.
						if (mCurrentActivity != null){
                            resetMultiAddData();
							((LandingScreen) mCurrentActivity).popTwoFragments();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onWebServiceFailure(String response) {
					// Allows another attempt. The selection and the mode are left as they are, so
					// the user can tap again to resend the same foods.
					isMultiAddEnabled = true;
				}
			});

			WebRequest loadWebServiceData = new WebRequest(requestObject);
			loadWebServiceData.sendRequestForDataTransferToServer();
	}
	
	private void setTabCustomFont() {
		// Walks the tab strip (the TabLayout's first child) and every view of each tab, setting
		// each TextView found to the plain default typeface.
		ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
	    int tabsCount = vg.getChildCount();
	    for (int j = 0; j < tabsCount; j++) {
	        ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
	        int tabChildsCount = vgTab.getChildCount();
	        for (int i = 0; i < tabChildsCount; i++) {
	            View tabViewChild = vgTab.getChildAt(i);
	            if (tabViewChild instanceof TextView) {
	                ((TextView) tabViewChild).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	                
	            }
	        }
	    }
	}
}
