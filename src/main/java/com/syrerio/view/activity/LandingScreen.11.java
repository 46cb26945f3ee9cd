package com.syrerio.view.activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.WebViewFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.HideShopModel;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_WaterBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.ShopBtnModel;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements
		View.OnClickListener,
        ExpandableListView.OnGroupClickListener,
		 ExpandableListView.OnChildClickListener,
		SecondLevelAdapter.onNestedItemClickListener {
	private Context context;
    private DatabaseHandler mDataHandler;
	private String myUser_id;
	public JSONObject shopObj;

    /**
     * Turns each old water row into one new-format row. Each of the twelve flags w0 to w11 that
     * equals "1" in any case counts as one glass, so a day holds 0 to 12 glasses.
     */
    private void mergeOldToNewWaterDB() {
        // Size per glass written into each converted row. For example, 5 glasses give a total of 5
        // * 8 = 40.
        int cweight = 8;

        int row = mDataHandler.getWaterTotalCount();
        ArrayList<NT_WaterBean> total_water_list = mDataHandler.getTotalWaterList();
        for (int i = 0; i < row; i++) {

            String key_date = total_water_list.get(i).getKEY_date();
            int uTotalGlass;
            int OldW0 = total_water_list.get(i).getKEY_w0().equalsIgnoreCase("1") ? 1 : 0;

            if (total_water_list.get(i).getKEY_w1().equalsIgnoreCase("1")) {
                OldW0++;
            }
            if (total_water_list.get(i).getKEY_w2().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w3().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w4().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w5().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w6().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w7().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w8().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w9().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w10().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w11().equalsIgnoreCase("1")) {
                OldW0++;

            }
            uTotalGlass = OldW0 * cweight;
            // The glass count is written twice, as the second and the thirteenth field. The
            // remaining text fields are left empty.
            mDataHandler.addCWater(new NewWaterBean("", "" + OldW0, "" + cweight, "" + uTotalGlass, key_date, "", "", "", "", "", "", "", "" + OldW0, "", ""));
            // The old row for this date is deleted only after addCWater returns, so each date is
            // converted at most once.
            mDataHandler.deleteWaterInfoByDate(key_date);
        }
    }
	/**
	 * Copies each stored recipe into the ingredient table with the last two fields set to "0" and
	 * "1", then removes the original by its ID. Nothing happens when the count is zero.
	 */
	private void mergeOldRecipeToNewRecipeDB() {
        int oldDataRow = mDataHandler.getMyRecipeDataCount();
        if (oldDataRow > 0) {
            ArrayList<NT_FoodBean> set = mDataHandler.fetchAllMyRecipe();
               for (int i = 0; i < set.size(); i++) {
				NT_FoodBean oldFoodBeaan = set.get(i);
                // Item id and name are passed twice, as the leading pair and again at their usual
                // place.
                final NT_FoodBean newFoodBean = new NT_FoodBean(oldFoodBeaan.getItem_id(),  oldFoodBeaan.getItem_name(),
                        oldFoodBeaan.getID(),
                        oldFoodBeaan.getItem_id(),
                        oldFoodBeaan.getItem_name(),
                        oldFoodBeaan.getBrand_id(),
                        oldFoodBeaan.getBrand_name(),
                        oldFoodBeaan.getNf_calories(),
                        oldFoodBeaan.getNf_total_fat(),
                        oldFoodBeaan.getNf_saturated_fat(),
                        oldFoodBeaan.getNf_trans_fatty_acid(),
                        oldFoodBeaan.getNf_polyunsaturated_fat(),
                        oldFoodBeaan.getNf_monounsaturated_fat(),
                        oldFoodBeaan.getNf_cholesterol(),
                        oldFoodBeaan.getNf_sodium(),
                        oldFoodBeaan.getNf_total_carbohydrate(),
                        oldFoodBeaan.getNf_sugars(),
                        oldFoodBeaan.getNf_protein(),
                        oldFoodBeaan.getNf_serving_size_qty(),
                        oldFoodBeaan.getNf_serving_size_unit(),
                        oldFoodBeaan.getNf_calories_from_fat(),
                        oldFoodBeaan.getNf_remote_db_key(),
                        oldFoodBeaan.getNf_remote_db_id(),
                        oldFoodBeaan.getNf_date(),
                        oldFoodBeaan.getNf_day(), oldFoodBeaan.getNf_month(),
                        oldFoodBeaan.getNf_type(),
                        oldFoodBeaan.getNf_totalItem(),
                        oldFoodBeaan.getNf_dietary_fiber(),
                        "0",
                        "1");

                // Insert and delete run in this order, so a recipe is removed only after its copy
                // is inserted. Off the UI thread the loop does not wait for these, and each
                // Runnable keeps its own oldFoodBeaan, so it deletes only that recipe.
                LandingScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mDataHandler.insertRecipeIngredientData(newFoodBean);
                        mDataHandler.deleteRecipeByServerId(oldFoodBeaan.getID());

                    }
                });
            }
        }
	}


    /**
     * Loads main menu data for the current user. HideShopModel is posted before the request and
     * again on failure. On success the shop state comes from the response instead.
     */
    public void sendAllDataRequestToServer(){
        EventBus.getDefault().post(new HideShopModel());

        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", myUser_id);
            // Unlike the other requests here, this one always sends clinic "48" and does not read
            // the id from preferences.
            obj.put("clinic_id", "48");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject req = new RequestObject();
        req.set_context(LandingScreen.this);
        req.set_progressVisibility(false);
        req.set_url(AppConstant.MyJourny_URL);
        req.setJsonParams(obj);
        req.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The raw response is cached before it is parsed, so a response that later fails
                // to parse is still stored.
                CacheUtils.setMain_menu_data(LandingScreen.this, response);
                handleResponse(response);
            }

            @Override
            public void onWebServiceFailure(String failureMessage) {
                EventBus.getDefault().post(new HideShopModel());

            }
        });
        WebRequest webRequest = new WebRequest(req);
        webRequest.sendRequestToServer();

    }


    /**
     * A missing or non-object "response" throws and is only logged, so nothing is applied.
     */
    private void handleResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject response1  = object.getJSONObject("response");
            if (null != response1) {
                getDataModle(response1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * When the payload has a "message" key it is not processed at all, whatever the message says.
	 * Otherwise the quote and shop fields are read.
	 */
	private void getDataModle(JSONObject obj) throws Exception {

		if (obj.has("message")) {

			if (obj.getString("message").equalsIgnoreCase("failed")) {

            }
		} else {

            String quotesDescription = obj.getString("quote_description");
            // The literal string "null" counts as empty. A blank quote keeps the stored one, and
            // the default is written only when nothing usable is stored.
            if (!TextUtils.isEmpty(quotesDescription) && !quotesDescription.equalsIgnoreCase("null")) {
                PreferenceUtils.setQuoteDataMainView(LandingScreen.this, quotesDescription);
            } else {
                String quoteData = PreferenceUtils
                        .getQuoteDataMainView(LandingScreen.this);
                if (TextUtils.isEmpty(quoteData) || quoteData.equalsIgnoreCase("null")) {
                    PreferenceUtils
                            .setQuoteDataMainView(
                                    LandingScreen.this,
                                    "Today's new behavior is the beginning of tomorrow'");
                }
            }
				try {
                    boolean isJoined = PreferenceUtils.getJoinedFlag(context);

                    // Shop data is read only while the user has not joined. Any key missing from
                    // "shop_website" throws and is only logged, so setShopVisibility is not called
                    // and no ShopBtnModel is posted.
                    if (!isJoined) {
                        // Any shop_status other than "0" shows the shop.
                        boolean showShop = obj.getString("shop_status").equals("0") ? false : true;
                         shopObj = obj.getJSONObject("shop_website");
                        String titleVal = shopObj.getString("title");
                        String subTitle = shopObj.getString("image");
                        boolean showMessage = shopObj.getBoolean("message_status");
                        String msgTitle = shopObj.getString("message_title");
                        String message = shopObj.getString("message");
                        String url = shopObj.getString("url");
                        String status = shopObj.getString("status");
                        // Visibility is set before the model reaches subscribers.
                        setShopVisibility(showShop, status);
                        ShopBtnModel inBtnModel = new ShopBtnModel(PreferenceUtils.getJoinedFlag(context),showShop,titleVal,subTitle,showMessage,msgTitle,message,url,status);
                        EventBus.getDefault().post(inBtnModel);
                    }

				} catch (Exception e) {
					e.printStackTrace();
				}
		}

	}

	/**
	 * Picks the endpoint by exact, case-sensitive title, and any other title falls back to
	 * OUR_WEBSITE_URL. On success every URL in "data" is opened.
	 */
	public void sendOURWEBSITERequestToServer(String titleVal) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PreferenceUtils.getUserID(context));
			obj.put("sub_user_id", PreferenceUtils.getProgram_id_for_Menus(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject req = new RequestObject();
		req.set_context(context);
		req.set_progressVisibility(true);
		if(titleVal.equals("Join Us On Facebook")){
            req.set_url(AppConstant.Join_us_on_facebook_URL);
        }
        else if(titleVal.equals("Check My BMI")){
            req.set_url(AppConstant.Check_BMI_URL);
        }
        else if(titleVal.equals("Patient Portal")){
            req.set_url(AppConstant.Patient_portal_URL);
        }
        else if(titleVal.equals("Our Blog")){
            req.set_url(AppConstant.our_blog_URL);
        }else if(titleVal.equals("Education")){
            req.set_url(AppConstant.Education_URL);
        }else if(titleVal.equals("shop")){
            req.set_url(AppConstant.Shop_Url);
        }
        else{
            req.set_url(AppConstant.OUR_WEBSITE_URL);
        }
        req.setJsonParams(obj);
		req.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
                try {
					JSONObject object = new JSONObject(response);
                    JSONObject response1  = object.getJSONObject("response");
					if (response1.getString("message").equalsIgnoreCase(
							"success")) {
						JSONArray urlArr = response1.getJSONArray("data");
						// Each entry in "data" starts its own browser activity, so several entries
						// open several pages.
						for (int i = 0; i < urlArr.length(); i++) {
							JSONObject urlObj = urlArr.getJSONObject(i);
							String value = urlObj.getString("url");
							// The URL is matched in lower case, but the intent uses the original
							// casing.
							if (Patterns.WEB_URL.matcher(value.toLowerCase())
									.matches()) {
								try {
									if (!value.startsWith("http://")
											&& !value.startsWith("https://"))
										value = "http://" + value;

									Intent browserIntent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(value));
									startActivity(browserIntent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(LandingScreen.this,
										"URL is invalid.", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} else {
						Toast.makeText(context, "No record found.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String failureMessage) {
			}
		});
		WebRequest webRequest = new WebRequest(req);
		webRequest.sendRequestToServer();

	}

	/**
	 * Entries without "is_pdf" are skipped silently. "1" opens PDFLoadActivity, and any other
	 * value opens "url" in a browser.
	 */
	private void sendNewsLetterRequestToServer() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PreferenceUtils.getUserID(context));
			obj.put("sub_user_id",
					PreferenceUtils.getProgram_id_for_Menus(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject req = new RequestObject();
		req.set_context(context);
		req.set_progressVisibility(true);
		req.set_url(AppConstant.Newsletter_Url);
		req.setJsonParams(obj);
		req.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject object = new JSONObject(response);
                    JSONObject response1  = object.getJSONObject("response");
					if (response1.getString("message").equalsIgnoreCase(
							"success")) {
						JSONArray urlArr = response1.getJSONArray("data");
						for (int i = 0; i < urlArr.length(); i++) {
							JSONObject urlObj = urlArr.getJSONObject(i);
							if (urlObj.has("is_pdf")) {
								String is_pdf = urlObj.getString("is_pdf");

								if (!TextUtils.isEmpty(is_pdf)
										&& is_pdf.equalsIgnoreCase("1")) {

									Intent intent = new Intent(LandingScreen.this,
											PDFLoadActivity.class);
                                    // A full URL is passed as it is, and a bare file name is
                                    // appended to the diet PDF base URL.
                                    if(AppUtility.isValidUrl(urlObj.getString("pdf_name"))){
                                        intent.putExtra("pdf_url",
                                                urlObj.getString("pdf_name"));

                                    }else{
                                        intent.putExtra("pdf_url",
                                                ApiUtils.getFdfDietUrl() + urlObj.getString("pdf_name"));

                                    }

									startActivity(intent);
								} else {
									String value = urlObj.getString("url");
									// The literal string "null" counts as no URL.
									if (!TextUtils.isEmpty(value)
											&& !value.equalsIgnoreCase("null")) {
										if (Patterns.WEB_URL
												.matcher(value.toLowerCase())
												.matches()) {
											try {
												if (!value.startsWith("http://")
														&& !value.startsWith("https://"))
													value = "http://" + value;

												Intent browserIntent = new Intent(
														Intent.ACTION_VIEW,
														Uri.parse(value));
												startActivity(browserIntent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											Toast.makeText(LandingScreen.this,
													"URL is invalid.",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(LandingScreen.this,
												"No Record Found.",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					} else {
						Toast.makeText(context, "No record found.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String failureMessage) {
			}
		});
		WebRequest webRequest = new WebRequest(req);
		webRequest.sendRequestToServer();

	}

	private void sendOnlineSeminarRequestToServer() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PreferenceUtils.getUserID(context));
			obj.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(context));
			obj.put("menu_id", "8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject req = new RequestObject();
		req.set_context(context);
		req.set_progressVisibility(true);
		req.set_url(AppConstant.BASE_PROGRAM_URL);
		req.setJsonParams(obj);
		req.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject object = new JSONObject(response);
                    JSONObject response1  = object.getJSONObject("response");

					// When is_url is "0", "content" is shown in the app. iframe markup goes to
					// WebViewFragment, and anything else is treated as a video link.
					if (response1.getString("is_url").equalsIgnoreCase("0")) {
						String zip_file, value;

						zip_file = response1.getString("content");
						if (!TextUtils.isEmpty(zip_file)
								&& !zip_file.equalsIgnoreCase("null")) {
							// Only these two casings of "<iframe" are detected, and anything else
							// falls through to the video path.
							if (zip_file.contains("<iframe")
									|| zip_file.contains("<IFRAME")) {
								Bundle mBundle = new Bundle();
								mBundle.putString("urlVideo", zip_file);
								moveToFragment(new WebViewFragment(), mBundle,
										true);
							} else {
								if (!zip_file.substring(0, 4).equalsIgnoreCase(
										"http")) {
									value = "http://" + zip_file;
								} else {
									value = zip_file;
								}

								String videoId = extractYoutubeVideoId(value);
								if (null != videoId) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(value));
									startActivityForResult(intent, 1);
								} else {
									Intent videoClient = new Intent(
											Intent.ACTION_VIEW);
									videoClient.setDataAndType(
											Uri.parse(value), "video/*");
									startActivityForResult(videoClient, 1);
								}
							}
						}
					} else {
						// With is_url set, "url" opens in a browser after the same pattern check
						// and scheme prefix as the other requests.
						String value = response1.getString("url");
						if (Patterns.WEB_URL.matcher(value.toLowerCase())
								.matches()) {
							try {
								if (!value.startsWith("http://")
										&& !value.startsWith("https://"))
									value = "http://" + value;

								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW, Uri.parse(value));
								startActivity(browserIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(LandingScreen.this, "URL is invalid.",
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException | ActivityNotFoundException e) {
					e.printStackTrace();
					if (e instanceof ActivityNotFoundException)
						Toast.makeText(LandingScreen.this,
								"No Activity found to perform this action.",
								Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onWebServiceFailure(String failureMessage) {
			}
		});
		WebRequest webRequest = new WebRequest(req);
		webRequest.sendRequestToServer();

	}

}
