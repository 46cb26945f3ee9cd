/*
 * Posts an ad view or click event to a URL the caller supplies, sending the ad id, the stored user
 * id and the event type as JSON. Both callbacks are empty, so the caller gets no result and a
 * failure is ignored.
 */
package com.syrerio.view.webservice;

import android.content.Context;

import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdApi {

	public static void onAdClickOrView(String url,String type,Context context,String ad_id){
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("ad_id",ad_id);
			jsonParams.put("user_id", PreferenceUtils.getUserID(context));
			jsonParams.put("type",type);
		} catch (JSONException e) {
			// A JSONException only prints a stack trace, and the request is still sent with
			// whatever keys were added before it.
			e.printStackTrace();
		} 
		
		RequestObject jsonObjectRequest = new RequestObject();
		jsonObjectRequest.set_context(context);
		jsonObjectRequest.set_url(url);
		jsonObjectRequest.setJsonParams(jsonParams);
		jsonObjectRequest.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {

			}

			@Override
			public void onWebServiceFailure(String error) {
				
			}
		});
		new WebRequest(jsonObjectRequest).sendRequestToServer();
		
	}
}
