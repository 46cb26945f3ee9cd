package com.syrerio.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CustomizeBean;
import com.syrerio.view.modals.MyGroupBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.WeightSettingBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Landing activity; its helpers push locally stored meal and favourite data to the server and
 * refresh group, weight-setting and customize data from it.
 */
public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {

	private DatabaseHandler mDataHandler;
	private Context context;
	private String myUser_id;

	/**
	 * API call to copy old recipe table to
	 * new create meals table on server end.
	 * **/
	private void copyOldRecipeToNewTableAtServer() {
		ArrayList<NT_FoodBean> allRecipesData = mDataHandler.getAllRecipesData();

		JSONArray json_array = new JSONArray();
		JSONObject obj_json = null;
		boolean isFav = false;

		if(allRecipesData != null && allRecipesData.size() > 0) {
			for (int i = 0; i < allRecipesData.size(); i++) {// Loop to fill JsonArray
				NT_FoodBean recipeFoodBean = allRecipesData.get(i);
				// The favourite flag is looked up per row by item name and brand name, not by id.
				isFav = mDataHandler.isFavouriteMeal(recipeFoodBean.getItem_name(), recipeFoodBean.getBrand_name());

				float users_serving_size;

				// A serving size that is empty, not numeric or null falls back to 1.0, so the row
				// is still sent. For example "2.5" gives 2.5 and "" gives 1.0.
				try {
					String servingSize = recipeFoodBean.getNf_totalItem();
					users_serving_size = Float.parseFloat(servingSize);
				} catch(Exception e) {
					e.printStackTrace();
					users_serving_size = 1.0f;
				}

				obj_json = new JSONObject();

				try {
					obj_json.put("user_id", myUser_id);
					// The same clinic id is written into every row whatever the user.
					obj_json.put("clinic_id", "48");
					obj_json.put("recipe_name", recipeFoodBean.getMeal_name());
					obj_json.put("recipe_id", recipeFoodBean.getMeal_id());
					// An empty server id is sent as "0"; any other value is passed through
					// unchanged.
					obj_json.put("server_id", recipeFoodBean.getServer_id().equalsIgnoreCase("") ? "0" : recipeFoodBean.getServer_id());
					obj_json.put("item_id", recipeFoodBean.getItem_id());
					obj_json.put("item_name", recipeFoodBean.getItem_name());
					obj_json.put("brand_id", recipeFoodBean.getBrand_id());
					obj_json.put("brand_name", recipeFoodBean.getBrand_name());
					obj_json.put("nf_calories", recipeFoodBean.getNf_calories());
					obj_json.put("nf_calories_from_fat", recipeFoodBean.getNf_calories_from_fat());
					obj_json.put("nf_saturated_fat", recipeFoodBean.getNf_saturated_fat());
					obj_json.put("nf_cholesterol", recipeFoodBean.getNf_cholesterol());
					obj_json.put("nf_sodium", recipeFoodBean.getNf_sodium());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("nf_total_fat", recipeFoodBean.getNf_total_fat());
					obj_json.put("nf_dietary_fiber", recipeFoodBean.getNf_dietary_fiber());
					obj_json.put("nf_sugars", recipeFoodBean.getNf_sugars());
					obj_json.put("nf_protein", recipeFoodBean.getNf_protein());
					obj_json.put("nf_vitamin_a_dv", "");
					obj_json.put("nf_servings_per_container", "1");
					obj_json.put("nf_serving_size_qty", recipeFoodBean.getNf_serving_size_qty());
					obj_json.put("nf_serving_size_unit", recipeFoodBean.getNf_serving_size_unit());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("date", recipeFoodBean.getNf_date());
					obj_json.put("day", recipeFoodBean.getNf_day());
					obj_json.put("month", recipeFoodBean.getNf_month());
					obj_json.put("type", recipeFoodBean.getNf_type());
					obj_json.put("remote_db_id", recipeFoodBean.getNf_remote_db_id());
					obj_json.put("remote_db_key", recipeFoodBean.getNf_remote_db_key());
					// The float is widened to double by JSONObject.put, so 2.5 goes out as 2.5 but
					// a value like 0.1 goes out as 0.10000000149011612.
					obj_json.put("user_serving_Size", users_serving_size);
					obj_json.put("nf_polyunsaturated_fat", recipeFoodBean.getNf_polyunsaturated_fat());
					obj_json.put("nf_monounsaturated_fat", recipeFoodBean.getNf_monounsaturated_fat());
					obj_json.put("isActive", "1");
					obj_json.put("is_favourite", isFav ? "1" : "0");
					obj_json.put("is_ingredient", recipeFoodBean.getIs_ingredient());
					obj_json.put("is_recipe", recipeFoodBean.getIs_recipe());

					obj_json.put("nf_calcium_dv", recipeFoodBean.getNf_calcium());
					obj_json.put("nf_potassium", recipeFoodBean.getNf_potassium());
					obj_json.put("nf_sugar_added", recipeFoodBean.getNf_sugar_added());
					obj_json.put("nf_vitamin_d_mcg", recipeFoodBean.getNf_vitamin_d_mcg());
					obj_json.put("nf_sugar_alcohol", recipeFoodBean.getNf_sugar_alcohol());
					obj_json.put("nf_caffeine", recipeFoodBean.getNf_caffeine());
					obj_json.put("nf_vitamin_d3", recipeFoodBean.getNf_vitamin_d3());
					obj_json.put("nf_choline", recipeFoodBean.getNf_choline());
					obj_json.put("nf_copper", recipeFoodBean.getNf_copper());
					obj_json.put("nf_folate_dfe", recipeFoodBean.getNf_folate_dfe());
					obj_json.put("nf_magnesium", recipeFoodBean.getNf_magnesium());
					obj_json.put("nf_niacin", recipeFoodBean.getNf_niacin());
					obj_json.put("nf_vitamin_b12", recipeFoodBean.getNf_vitamin_b12());
					obj_json.put("nf_phosphorus", recipeFoodBean.getNf_phosphorus());
					obj_json.put("nf_pantothenic_acid", recipeFoodBean.getNf_pantothenic_acid());
					obj_json.put("nf_retinol", recipeFoodBean.getNf_retinol());
					obj_json.put("nf_riboflavin", recipeFoodBean.getNf_riboflavin());
					obj_json.put("nf_selenium", recipeFoodBean.getNf_selenium());
					obj_json.put("nf_thiamin", recipeFoodBean.getNf_thiamin());
					obj_json.put("nf_vitamin_e_alpha_tocopherol", recipeFoodBean.getNf_vitamin_e_alpha_tocopherol());
					obj_json.put("nf_vitamin_e_added", recipeFoodBean.getNf_vitamin_e_added());
					obj_json.put("nf_vitamin_a_rae", recipeFoodBean.getNf_vitamin_a_rae());
					obj_json.put("nf_vitamin_b6", recipeFoodBean.getNf_vitamin_b6());
					obj_json.put("nf_vitamin_k", recipeFoodBean.getNf_vitamin_k());
					obj_json.put("nf_zinc", recipeFoodBean.getNf_zinc());
					obj_json.put("nf_carotene_beta", recipeFoodBean.getNf_carotene_beta());
					obj_json.put("nf_folic_acid", recipeFoodBean.getNf_folic_acid());
					obj_json.put("nf_manganese", recipeFoodBean.getNf_manganese());
					obj_json.put("nf_vitamin_a_iu", recipeFoodBean.getNf_vitamin_a_iu());

					obj_json.put("nf_iron_dv", recipeFoodBean.getNf_iron());
					obj_json.put("nf_vitamin_c_dv", recipeFoodBean.getNf_vitamin_c());
					// The slot index follows the local list position. A row whose put throws
					// JSONException, such as a serving size parsed from "NaN", is left out of that
					// slot while later rows keep their own index.
					json_array.put(i, obj_json);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}

		// The request is built and sent even when there are no local recipes, so the server then
		// receives an empty array.
		RequestObject requestObject = new RequestObject();
		JSONObject params = new JSONObject();
		try {
			// The request-level user id is read from preferences, while each row carries the
			// myUser_id field.
			params.put("user_id", PreferenceUtils.getUserID(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestObject.setJsonParams(params);
		requestObject.set_context(this.context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.OLD_TO_NEW_RECIPE_URL);
		requestObject.setJsonArrayParams(json_array);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {

					JSONObject jsonResponse = new JSONObject(repsonseData);
					// The server is expected to answer with response.res_data, where each entry
					// pairs the local row id with its new server id. A missing key stops the loop
					// at that entry, and earlier entries stay updated.
					JSONObject jsonObjctInner = jsonResponse.getJSONObject("response");
					JSONArray jsonArray = jsonObjctInner.getJSONArray("res_data");

					for(int i=0; i<jsonArray.length(); i++)  {

						JSONObject object = jsonArray.getJSONObject(i);

						String localId = object.getString("local_id");
						String id = object.getString("id");

						/**update server id for new created food.*/
						mDataHandler.updateServerIdForOldCreateMealData(localId, id);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {
			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestForDataTransferToServer();

	}
	

	/**
	 * API call to copy old Favorites table to
	 * new Favorites table on server end.
	 * **/
	private void copyOldFavToNewTable() {
		// Favourites are sent with isActive "0" and is_favourite always "1". They carry no recipe
		// name or id, and server_id comes from getID rather than getServer_id.
		ArrayList<NT_FoodBean> allRecipesData = mDataHandler.getAllFavoriteMealDATA();

		JSONArray json_array = new JSONArray();
		JSONObject obj_json = null;

		if(allRecipesData != null && allRecipesData.size() > 0) {
			for (int i = 0; i < allRecipesData.size(); i++) {// Loop to fill JsonArray

				NT_FoodBean recipeFoodBean = allRecipesData.get(i);

				float users_serving_size;

				try {
					String servingSize = recipeFoodBean.getNf_totalItem();
					users_serving_size = Float.parseFloat(servingSize);
				} catch (Exception e) {
					e.printStackTrace();
					users_serving_size = 1.0f;
				}

				obj_json = new JSONObject();

				try {
					obj_json.put("user_id", myUser_id);
					obj_json.put("clinic_id", "48");

					// An empty local id is sent as "0".
					obj_json.put("server_id", recipeFoodBean.getID().equalsIgnoreCase("") ? "0" : recipeFoodBean.getID());
					obj_json.put("item_id", recipeFoodBean.getItem_id());
					obj_json.put("item_name", recipeFoodBean.getItem_name());
					obj_json.put("brand_id", recipeFoodBean.getBrand_id());
					obj_json.put("brand_name", recipeFoodBean.getBrand_name());
					obj_json.put("nf_calories", recipeFoodBean.getNf_calories());
					obj_json.put("nf_calories_from_fat", recipeFoodBean.getNf_calories_from_fat());
					obj_json.put("nf_saturated_fat", recipeFoodBean.getNf_saturated_fat());
					obj_json.put("nf_cholesterol", recipeFoodBean.getNf_cholesterol());
					obj_json.put("nf_sodium", recipeFoodBean.getNf_sodium());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("nf_total_fat", recipeFoodBean.getNf_total_fat());
					obj_json.put("nf_dietary_fiber", recipeFoodBean.getNf_dietary_fiber());
					obj_json.put("nf_sugars", recipeFoodBean.getNf_sugars());
					obj_json.put("nf_protein", recipeFoodBean.getNf_protein());
					obj_json.put("nf_vitamin_a_dv", "");
					obj_json.put("nf_servings_per_container", "1");
					obj_json.put("nf_serving_size_qty", recipeFoodBean.getNf_serving_size_qty());
					obj_json.put("nf_serving_size_unit", recipeFoodBean.getNf_serving_size_unit());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("date", recipeFoodBean.getNf_date());
					obj_json.put("day", recipeFoodBean.getNf_day());
					obj_json.put("month", recipeFoodBean.getNf_month());
					obj_json.put("type", recipeFoodBean.getNf_type());
					obj_json.put("remote_db_id", recipeFoodBean.getNf_remote_db_id());
					obj_json.put("remote_db_key", recipeFoodBean.getNf_remote_db_key());
					obj_json.put("user_serving_Size", users_serving_size);
					obj_json.put("nf_polyunsaturated_fat", recipeFoodBean.getNf_polyunsaturated_fat());
					obj_json.put("nf_monounsaturated_fat", recipeFoodBean.getNf_monounsaturated_fat());
					obj_json.put("isActive", "0");
					obj_json.put("is_favourite", "1");

					obj_json.put("nf_calcium_dv", recipeFoodBean.getNf_calcium());
					obj_json.put("nf_potassium", recipeFoodBean.getNf_potassium());
					obj_json.put("nf_sugar_added", recipeFoodBean.getNf_sugar_added());
					obj_json.put("nf_vitamin_d_mcg", recipeFoodBean.getNf_vitamin_d_mcg());
					obj_json.put("nf_sugar_alcohol", recipeFoodBean.getNf_sugar_alcohol());
					obj_json.put("nf_caffeine", recipeFoodBean.getNf_caffeine());
					obj_json.put("nf_vitamin_d3", recipeFoodBean.getNf_vitamin_d3());
					obj_json.put("nf_choline", recipeFoodBean.getNf_choline());
					obj_json.put("nf_copper", recipeFoodBean.getNf_copper());
					obj_json.put("nf_folate_dfe", recipeFoodBean.getNf_folate_dfe());
					obj_json.put("nf_magnesium", recipeFoodBean.getNf_magnesium());
					obj_json.put("nf_niacin", recipeFoodBean.getNf_niacin());
					obj_json.put("nf_vitamin_b12", recipeFoodBean.getNf_vitamin_b12());
					obj_json.put("nf_phosphorus", recipeFoodBean.getNf_phosphorus());
					obj_json.put("nf_pantothenic_acid", recipeFoodBean.getNf_pantothenic_acid());
					obj_json.put("nf_retinol", recipeFoodBean.getNf_retinol());
					obj_json.put("nf_riboflavin", recipeFoodBean.getNf_riboflavin());
					obj_json.put("nf_selenium", recipeFoodBean.getNf_selenium());
					obj_json.put("nf_thiamin", recipeFoodBean.getNf_thiamin());
					obj_json.put("nf_vitamin_e_alpha_tocopherol", recipeFoodBean.getNf_vitamin_e_alpha_tocopherol());
					obj_json.put("nf_vitamin_e_added", recipeFoodBean.getNf_vitamin_e_added());
					obj_json.put("nf_vitamin_a_rae", recipeFoodBean.getNf_vitamin_a_rae());
					obj_json.put("nf_vitamin_b6", recipeFoodBean.getNf_vitamin_b6());
					obj_json.put("nf_vitamin_k", recipeFoodBean.getNf_vitamin_k());
					obj_json.put("nf_zinc", recipeFoodBean.getNf_zinc());
					obj_json.put("nf_carotene_beta", recipeFoodBean.getNf_carotene_beta());
					obj_json.put("nf_folic_acid", recipeFoodBean.getNf_folic_acid());
					obj_json.put("nf_manganese", recipeFoodBean.getNf_manganese());
					obj_json.put("nf_vitamin_a_iu", recipeFoodBean.getNf_vitamin_a_iu());

					obj_json.put("nf_iron_dv", recipeFoodBean.getNf_iron());
					obj_json.put("nf_vitamin_c_dv", recipeFoodBean.getNf_vitamin_c());
					json_array.put(i, obj_json);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}

		RequestObject requestObject = new RequestObject();
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", PreferenceUtils.getUserID(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestObject.setJsonParams(params);
		requestObject.set_context(this.context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.FAV_SAVE_FOOD_TO_SERVER_URL);
		requestObject.setJsonArrayParams(json_array);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {

					JSONObject jsonResponse = new JSONObject(repsonseData);
					JSONObject jsonObjctInner = jsonResponse.getJSONObject("response");
					// This uses the same response shape as the recipe copy. Each local_id/id pair
					// updates the stored favourite row.
					JSONArray jsonArray = jsonObjctInner.getJSONArray("res_data");

					for(int i=0; i<jsonArray.length(); i++)  {

						JSONObject object = jsonArray.getJSONObject(i);

						String localId = object.getString("local_id");
						String id = object.getString("id");

						/**update server id for old favourite data.*/
						mDataHandler.updateServerIdForOldFavData(localId, id);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {
			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestForDataTransferToServer();
	}

	
	private void getMyGroupListRequest() {
		JSONObject object = new JSONObject();
		try {
			object.put("user_id", myUser_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(this.context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.GROUP_LIST_URL);
		requestObject.setJsonParams(object);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {

				// An empty response body is ignored and local groups are kept.
				if (!TextUtils.isEmpty(repsonseData)) {

					try {
						JSONObject json = new JSONObject(repsonseData);
						final JSONObject responseObject = json.getJSONObject("response");

						// Only a "success" message marks the group transfer as done. "failed" just
						// clears the table, and any other message leaves it unchanged.
						if (responseObject.getString("message").equalsIgnoreCase("success")) {
							PreferenceUtils.setMyGroupDetailDataTransfer(context, true);
							// The table is cleared before the groups are parsed. If parsing throws
							// part way, the table stays empty although the transfer flag is
							// already set.
							mDataHandler.deleteMyGroupTable();
							final ArrayList<MyGroupBean> mGroupsList = new ArrayList<MyGroupBean>();
							final JSONArray groupsData = responseObject.getJSONArray("groups");

							for (int i = 0; i < groupsData.length(); i++) {

								JSONObject json1 = groupsData.getJSONObject(i);
								MyGroupBean mBean = new MyGroupBean();

								mBean.setGroupId(json1.getString("id"));
								mBean.setGroupName(json1.getString("group_name"));
								mBean.setGroupAdminId(json1.getString("admin_id"));
								mBean.setGroupAdminName(json1.getString("group_admin"));
								mBean.setGroupAdminEmail(json1.getString("group_admin_email"));
								mBean.setGroupCreatedTime(json1.getString("group_created_time"));
								mBean.setGroupMemberCount(json1.getString("group_member_count"));
								// Unread counts are read from the local database per group before
								// the new rows are inserted.
								int unreadCount = mDataHandler.getUnreadCount(json1.getString("id"));
								mBean.setUnreadMsgCount(String.valueOf(unreadCount));

								mGroupsList.add(mBean);
							}
							// The insert runs on the UI thread, while the delete above runs on the
							// callback's thread, so the two steps are not ordered with respect to
							// other UI work.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mDataHandler.insertMyGroup(mGroupsList);
								}
							});

						} else if ((responseObject.getString("message").equalsIgnoreCase("failed"))) {
							mDataHandler.deleteMyGroupTable();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onWebServiceFailure(String errorMessage) {

			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();

	}

	private void getWeightSettingsfromServer(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("user_id", myUser_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(LandingScreen.this);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.weightSettingGetURL);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {
					JSONObject jsonObjet=new JSONObject(repsonseData);
					JSONObject jsonResponse=jsonObjet.getJSONObject("response");
					if(jsonResponse.getString("message").equalsIgnoreCase("success")){
						
						// The old settings row is deleted before the data object is read. A
						// missing key afterwards is caught below and leaves the table empty.
						mDataHandler.deleteWeightSettingTable();
						
						JSONObject jsonData=jsonResponse.getJSONObject("data");
				
						
						WeightSettingBean bean = new WeightSettingBean();
						bean.setModifiedDate(jsonData.getString("modified"));
						
						String splitTypeStr = jsonData.getString("split_goal_type");
						String mileStoneNo = jsonData.getString("milestone_numbers");
						String alignRoundNum = jsonData.getString("align_round_num");
						
						bean.setSplitGoalType(splitTypeStr);
						bean.setMileStoneNumber(mileStoneNo);
						bean.setAlignRoundNum(alignRoundNum);
						bean.setAnimateOption(jsonData.getString("animate_option"));
						bean.setPercentComplete(jsonData.getString("percent_complete_option"));
						
						mDataHandler.insertWeightSettingData(bean);
						// The transfer flag is set only after the new row is stored.
						PreferenceUtils.setWeightSettingsDataTransfer(LandingScreen.this, true);
						
						// Milestone rows are derived from the same three raw strings that were
						// stored in the bean.
						setMileStoneValuesInMileStoneTable(splitTypeStr, mileStoneNo, alignRoundNum);
						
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
	
	private void getCustomizeDatafromServer(){
		
		RequestObject requestObject=new RequestObject();
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("user_id", PreferenceUtils.getUserID(this));
			// The build number and device name are sent as fixed values with every customize
			// request.
			jsonObject.put("build_version",408);
			jsonObject.put("device_name","android");
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		requestObject.setJsonParams(jsonObject);
		requestObject.set_context(this);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.GET_CUSTOMIZE_DATA);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			
			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {
					JSONObject jsonObject=new JSONObject(repsonseData);
					JSONObject jsonObjectRes=jsonObject.getJSONObject("response");
					if(jsonObjectRes.getString("message").equalsIgnoreCase("success")){
						
						ArrayList<CustomizeBean> customizeList=new ArrayList<CustomizeBean>();
						JSONArray customizeArray=jsonObjectRes.getJSONArray("customize_datas");
						for (int i = 0; i < customizeArray.length(); i++) {
							JSONObject jsonCustomizeObject=customizeArray.getJSONObject(i);
							CustomizeBean bean=new CustomizeBean();
							bean.setMenuTitle(jsonCustomizeObject.getString("menu_title"));
							String menuStrValue=jsonCustomizeObject.getString("is_menu_checked");
							
							// An empty value or the literal text "null" means unchecked, and only
							// "1" means checked. For example "0" and "true" are both false.
							if(TextUtils.isEmpty(menuStrValue) || menuStrValue.equalsIgnoreCase("null")){
								bean.setMenuChecked(false);
							}else{
								bean.setMenuChecked(menuStrValue.equalsIgnoreCase("1"));
								
							}
							customizeList.add(bean);
							
						}
						// Stored menus are replaced only when the server sent at least one entry.
						// With an empty list the old rows stay and neither flag is set.
						if(customizeList.size()>0){
							mDataHandler.deleteCustomizeTable();
							mDataHandler.insertCustomizeData(customizeList);
								PreferenceUtils.setCustomizeDataTransfer(LandingScreen.this, true);
							PreferenceUtils.setFoodStreakMigrationCircle(LandingScreen.this, true);
						}
						
					}
					
					// The home screen circles are refreshed even when the message is not
					// "success", but not when parsing throws before this point.
					if (getCurrentFragment() instanceof MainMenuFragment) {
						((MainMenuFragment) getCurrentFragment()).homeScreenCirclesListener();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onWebServiceFailure(String errorMessage) {
				
			}
		});
		WebRequest request=new WebRequest(requestObject);
		request.sendRequestToServer();
		
	}

	/**
	 * Returns true when the text is not a plain number. For example "N/A", "1/2", "null" and "."
	 * give true, and "12.5" gives false. The text must not be null.
	 */
	private boolean checkValueOtherThanFloat(String food_Name) {

		// These substring checks run before the numeric test, so any text containing "N" or "A"
		// counts as non-numeric even if it would otherwise parse.
		if (food_Name.contains("N")
				|| food_Name.contains("/")
				|| food_Name.equalsIgnoreCase(".")
				|| food_Name.contains("A")
				|| food_Name.contains("null")
				|| food_Name.contains("..")
				|| !(NumberUtils.isParsable(food_Name)))
			return true;

		return false;
	}

	
}
