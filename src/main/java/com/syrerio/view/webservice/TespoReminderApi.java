/*
 * Fetches the stored user's reminders for a given date and turns each entry of
 * response.data.usages into a TespoReminder with its created date, name and status. The list goes
 * to the listener's onSuccess. Any parse problem reports the localized something_went_wrong string
 * instead.
 */
package com.syrerio.view.webservice;

import android.content.Context;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.TespoReminder;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TespoReminderApi {

	public static void getTespoReminders(String date, final Context context,
			final IResponse<ArrayList<TespoReminder>, String> listener) {

		JSONObject jsonParams = new JSONObject();
		// A new list is built for each call and captured by the callback; it is final so the
		// anonymous class can use it.
		final ArrayList<TespoReminder> arrayListTespRem = new ArrayList<TespoReminder>();
		try {
			jsonParams.put("user_id", PreferenceUtils.getUserID(context));
			jsonParams.put("date", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject jsonObjectRequest = new RequestObject();
		jsonObjectRequest.set_context(context);
		jsonObjectRequest.set_url(AppConstant.get_tespo_reminders);
		jsonObjectRequest.setJsonParams(jsonParams);
		jsonObjectRequest.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response)
							.getJSONObject("response");
					JSONArray jsonArray = jsonObject.getJSONObject("data")
							.getJSONArray("usages");

					// An empty usages array skips the loop and still reaches onSuccess with an
					// empty list.
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							TespoReminder obj = new TespoReminder();
							JSONObject mJSONObject = jsonArray.getJSONObject(i);
							obj.setReminder_created_date(mJSONObject
									.getString("reminder_created_date"));
							obj.setReminder_name(mJSONObject
									.getString("reminder_name"));
							obj.setStatus(mJSONObject.getString("status"));

							arrayListTespRem.add(obj);
						}
					}
					listener.onSuccess(arrayListTespRem);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while parsing, including a missing key, maps to the fixed
					// resource string rather than the cause. Transport failures, by contrast, pass
					// the server's error text through.
					listener.onFailure(context
							.getString(R.string.something_went_wrong));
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
