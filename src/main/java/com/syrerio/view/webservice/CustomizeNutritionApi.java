/*
 * Saves and loads the user's customized nutrition circles. sendCustomizeRequestToServer serializes
 * the circle list with Gson into JSON array text, posts it under "circles", and passes the raw
 * reply to the listener. getCustomizeNutData requests the stored data and hands back a list of
 * strings. When the server says data is available, those strings come from a nested circles
 * string; otherwise they come straight from customize_data.
 */
package com.syrerio.view.webservice;

import android.content.Context;

import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeNutritionApi {
	
	// for saving data
	public static void sendCustomizeRequestToServer(
			final Context context,
			ArrayList<String> parentCircle,
			final IResponse<String, String> listener) {
		
		JSONObject jsonParams = new JSONObject();
		Gson gsonBuilder = new Gson();  
		// Gson turns the list into JSON array text such as ["a","b"], and that text is put in as a
		// string value, so it travels as escaped text inside the outer JSON rather than as a
		// nested array.
		String gsonParentCircle = gsonBuilder.toJson(parentCircle);
 		try {
			jsonParams.put("user_id",
					PreferenceUtils.getUserID(context));
			jsonParams.put("patient_id",
					PreferenceUtils.getUserID(context));
			jsonParams.put("device_type", "android");
			jsonParams.put("circles", gsonParentCircle);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestObject jsonObjectRequest = new RequestObject();
		jsonObjectRequest.set_context(context);
		jsonObjectRequest.set_progressVisibility(true);
		jsonObjectRequest
				.set_url(AppConstant.SAVE_NUT_CUSTOMIZE_DATA);
		jsonObjectRequest.setJsonParams(jsonParams);
		jsonObjectRequest.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				// The raw response string is passed on without parsing, so the caller must check
				// its content.
				listener.onSuccess(response);
			}

			@Override
			public void onWebServiceFailure(String error) {
				listener.onFailure(error);
			}
		});
		new WebRequest(jsonObjectRequest).sendRequestToServer();

	}

	// for Getting Data....
	public static void getCustomizeNutData(
			final Context context,
			final IResponse<ArrayList<String>, String> listener) {
		
		JSONObject jsonParams = new JSONObject();
		// A new list is created for each call and filled inside the callback; it is final so the
		// anonymous listener can capture it.
		final ArrayList<String> mArrayListCusTomNew = new ArrayList<String>();
		try {
			jsonParams.put("patient_id", PreferenceUtils.getUserID(context));
			jsonParams.put("device_type", "android");
			jsonParams.put("user_id", PreferenceUtils.getUserID(context));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		RequestObject jsonObjectRequest = new RequestObject();
		jsonObjectRequest.set_context(context);
		// Loading runs without the progress indicator, unlike the save call above.
		jsonObjectRequest.set_progressVisibility(false);
		jsonObjectRequest.set_url(AppConstant.GET_NUT_CUSTOMIZE_DATA);
		jsonObjectRequest.setJsonParams(jsonParams);
		jsonObjectRequest.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					JSONObject response_obj = obj.getJSONObject("response");
					String msg = response_obj.getString("message");

					// The saved-circles path is taken only when both the outer message is
					// "success" and the inner msg is "Data available", each compared
					// case-insensitively.
					if (msg.equalsIgnoreCase("success")
							&& response_obj.getString("msg").equalsIgnoreCase(
									"Data available")) {
						JSONArray array = response_obj
								.getJSONArray("customize_data");

						// Only the first entry of customize_data is read. Its circles field holds
						// JSON array text, so it is parsed a second time with new JSONArray.
						JSONObject obj_inside = array.getJSONObject(0);
						JSONObject circle_obj = obj_inside
								.getJSONObject("CustomizeNutrition");
						String circles = circle_obj.getString("circles");

						JSONArray array_inside = new JSONArray(circles);
						for (int i = 0; i < array_inside.length(); i++) {
							// get(i).toString() turns each element into a string whatever its JSON
							// type (a number 3 becomes "3"), and adding at index i just appends
							// because the list starts empty.
							mArrayListCusTomNew.add(i, array_inside.get(i)
									.toString());
						}

					} else {
						// Otherwise customize_data is read as a flat array of values. If the key
						// is missing, getJSONArray throws and onFailure receives the exception
						// message.
						JSONArray array = response_obj
								.getJSONArray("customize_data");

						for (int i = 0; i < array.length(); i++) {
							mArrayListCusTomNew.add(i, array.get(i).toString());
						}
					}
					// Reached from both branches; a JSONException skips it and is reported
					// through onFailure instead.
					listener.onSuccess(mArrayListCusTomNew);
				} catch (JSONException e) {
					e.printStackTrace();
					// The exception message, not a fixed string, becomes the failure text.
					listener.onFailure(e.getMessage());
				}
			}

			@Override
			public void onWebServiceFailure(String error) {
				listener.onFailure(error);
			}
		});
		new WebRequest(jsonObjectRequest).sendRequestToServer();
		
	}
}
