/*
 * Fetches the calendar filter options for the stored user and turns the reply into a
 * CalenderFilter that holds the event locations, two venue labels and two weight-loss-plan labels.
 * The parsed object goes to the caller's IResponse listener through onSuccess. A non-success
 * message, a parse error or a transport failure each end in onFailure. The request shows the
 * progress indicator and is sent with sendWebRequest.
 */
package com.syrerio.view.webservice;

import android.content.Context;

import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CalenderFilter;
import com.syrerio.view.modals.Location;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalenderFilterApi {

	public static void getCalenderFilter(final Context context, final IResponse<CalenderFilter, String> listener) {
		
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id", PreferenceUtils.getUserID(context));
			// The same stored user id is sent as both user_id and patient_id.
			jsonParams.put("patient_id", PreferenceUtils.getUserID(context));
			
			// A fixed clinic_id of "48" is added only when the joined flag is false; joined users
			// send no clinic_id.
			if (!PreferenceUtils.getJoinedFlag(context)) {
				jsonParams.put("clinic_id", "48");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		RequestObject jsonObjectRequest = new RequestObject();
		jsonObjectRequest.set_context(context);
		jsonObjectRequest.set_progressVisibility(true);
		jsonObjectRequest.set_url(AppConstant.EVENT_CALENDER_FILTER);
		jsonObjectRequest.setJsonParams(jsonParams);
		jsonObjectRequest.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				
				// If any expected key is missing, the catch below ends parsing and reports
				// failure with an empty string.
				try {
					CalenderFilter filterData = new CalenderFilter();
					ArrayList<String> weightLossPlan = new ArrayList<String>();
					ArrayList<String> venue = new ArrayList<String>();
					ArrayList<Location> location = new ArrayList<Location>();

					JSONObject object = new JSONObject(response);
					JSONObject jsonObject = object.getJSONObject("response");
					String msg = jsonObject.getString("message");

					if (msg.equalsIgnoreCase("success")) {

						// FOR LOCATION....
						JSONArray jsonArray = jsonObject.getJSONArray("locations");
						for (int i = 0; i < jsonArray.length(); i++) {
							Location loc = new Location();
							// Each array element wraps its data in an EventLocation object, and
							// its name and id are read from there as strings.
							JSONObject jsonObjLoc = jsonArray.getJSONObject(i).getJSONObject("EventLocation");

							String name = jsonObjLoc.getString("name");
							String id = jsonObjLoc.getString("id");

							loc.setName(name);
							loc.setId(id);
							location.add(loc);
						}

						filterData.setLocation(location);

						// FOR VENUE....
						JSONObject jsonObjVenu = jsonObject.getJSONObject("venue");

						// Only the literal keys "1" and "2" are read, in that order, so a
						// successful venue list always has exactly two entries and any further
						// keys are ignored.
						String id_1 = jsonObjVenu.getString("1");
						String id_2 = jsonObjVenu.getString("2");

						venue.add(id_1);
						venue.add(id_2);

						filterData.setVenue(venue);

						// FOR WEIGHTLOSSPLAN....
						JSONObject jsonObjWeightLossPlan = jsonObject.getJSONObject("weight_loss_plan");

						// The weight-loss plan is read the same way as the venue: keys "1" then
						// "2", giving a two-entry list.
						String wei_id_1 = jsonObjWeightLossPlan.getString("1");
						String wei_id_2 = jsonObjWeightLossPlan.getString("2");

						weightLossPlan.add(wei_id_1);
						weightLossPlan.add(wei_id_2);

						filterData.setWeightLossPlan(weightLossPlan);

						listener.onSuccess(filterData);
					} else {
						// Any message other than "success" (compared case-insensitively) is
						// reported with an empty string, not with the server's text.
						listener.onFailure("");
					}

				} catch (Exception e) {
					e.printStackTrace();
					listener.onFailure("");
				}
			}

			@Override
			public void onWebServiceFailure(String error) {
				// Transport errors pass their text through unchanged, unlike the parse failures
				// above.
				listener.onFailure(error);
			}
		});
		new WebRequest(jsonObjectRequest).sendWebRequest();
		
	}
}
