/*
 * Sends the app's HTTP calls for one RequestObject and reports each outcome back to it through
 * onSuccess or onFailure. The constructor copies the URL, JSON parameters, context and progress
 * flag out of the RequestObject. Each send method then builds a Volley StringRequest, or a
 * Retrofit multipart call over OkHttp for image uploads, and queues it. Most Volley paths encrypt
 * the body with AppUtility.encrypt when Volley asks for it and pass the reply through
 * AppUtility.decrypt before delivery, while the food-search, food-post and upload paths use plain
 * text. A progress dialog held by the instance is shown before sending and closed in both
 * callbacks of every method that shows it, and a 403 auth failure forces a session logout on every
 * Volley path except the gear transfer.
 */
package com.syrerio.view.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syrerio.view.R;
import com.syrerio.view.interfaces.MyApiEndpointInterface;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance serves one RequestObject; any of the send methods may be called on it, and
 * whichever last called showProgressDialog owns the single dialog reference.
 */
public class WebRequest {

    /**
     * Endpoint read once in the constructor; the data-transfer, gear, meal and recipe bodies
     * compare it with AppConstant URLs to pick their payload, so it must match a constant exactly
     * (equals) or ignoring case (equalsIgnoreCase), depending on the method.
     */
    private final String url;
    /**
     * Serialized with toString inside getBody, which Volley calls when it performs the request
     * rather than when the request is built, so the body reflects this object at dispatch time.
     */
    private final JSONObject JsonParams;
    /**
     * Receives every callback, and also supplies the array payloads through getJsonArrayParams and
     * single records through getJsonParams to the data-transfer body builders.
     */
    private final RequestObject requestObject;
    /**
     * When false, showProgressDialog returns at once, so no dialog is shown and dismissDialog
     * finds nothing to close.
     */
    private final boolean isProgressVisible;
    /**
     * Set by showProgressDialog and cleared by dismissDialog once dismissed; while it is null,
     * dismissDialog does nothing.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Only this status on an AuthFailureError triggers logoutForceFully; Volley also raises
     * AuthFailureError for 401, which reaches onFailure without a logout.
     */
    private final int AUTHENTICATION_FAILED = 403;
    /**
     * Used for the dialog, the connectivity check, PreferenceUtils lookups and SessionManager;
     * several header builders use ApplicationController's activity instead of it.
     */
    private final Context context;
    String slowAPIs = "";
    private int requestType;


    /**
     * Copies URL, parameters, context and visibility once, so later changes to what the
     * RequestObject's getters return do not reach this instance, though every callback still goes
     * to that same object.
     */
    public WebRequest(final RequestObject requestObject) {
        this.context = requestObject.get_context();
        this.url = requestObject.get_url();
        this.JsonParams = requestObject.getJsonParams();
        this.isProgressVisible = requestObject.get_progressVisibility();
        this.requestObject = requestObject;
    }

    /**
     * General encrypted POST: body is AppUtility.encrypt of JsonParams, the reply is decrypted
     * before onSuccess, and headers come from getAuthTokenForHeader with the stored context. There
     * is no connectivity check, so an offline send fails through the error listener after the
     * retry policy runs out.
     */
    public void sendRequestToServer() {
        showProgressDialog();
        // Taken before queuing, so the logged response time also covers time spent waiting in the
        // queue and any retry attempt.
        final long requestTime = System.currentTimeMillis();

        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                response -> {
                    dismissDialog();

                    // onSuccess receives the output of AppUtility.decrypt, not the raw body, and
                    // the log line shows that same decrypted text.
                    response = AppUtility.decrypt(response);
                    Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                    Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                    requestObject.onSuccess(response);
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before any failure handling, so the dialog closes even when onFailure
                // or the logout below throws.
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");
                if (error instanceof TimeoutError) {
                    requestObject.onFailure(error.toString());
                } else {
                    requestObject.onFailure(error.toString());
                }
                // Volley's network layer turns 401 and 403 replies into AuthFailureError and
                // retries them under the retry policy first, so with one retry a 403 is sent twice
                // before this runs; onFailure has already been called when the logout happens.
                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                // Runs on Volley's side at dispatch; the UTF-8 bytes of the encrypted string, not
                // the JSON itself, form the request body.
                String text = AppUtility.encrypt(JsonParams.toString());
                Log.d("tagapiencodelogging", url + " " + text);
                return text.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                // Sent as the Content-Type header; every POST variant here declares JSON whether
                // the body is encrypted text or plain JSON.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Header map comes entirely from AppUtility using the stored context; nothing is
                // added here.
                return AppUtility.getAuthTokenForHeader(context);
            }
        };
        // 7500 ms first attempt and one retry; Volley grows the timeout by timeout × multiplier,
        // so the retry waits 7500 + 7500 × 1.0 = 15000 ms, about 22.5 s before the error listener
        // in the worst case.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 7500,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * POST with neither a getBody override nor a dialog; Volley's default body comes from
     * getParams, which is not overridden here, so JsonParams is not sent. The reply still goes
     * through AppUtility.decrypt before onSuccess.
     */
    public void sendUnencryptedRequestToServer() {

        final long requestTime = System.currentTimeMillis();

        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Same decrypt step as the encrypted variants, so onSuccess gets decrypted
                        // text here as well.
                        response = AppUtility.decrypt(response);

                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // No dismissDialog call is needed here because this method never shows a dialog.
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");
                if (error instanceof TimeoutError) {
                    requestObject.onFailure(error.toString());
                } else {
                    requestObject.onFailure(error.toString());
                }

                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }

            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                // Headers are built from ApplicationController's current activity, not the context
                // stored from the RequestObject.
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return params;
            }

        };
        // Same schedule as sendRequestToServer: 7500 ms, then 15000 ms on the single retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 7500,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Plain JSON POST with app id, app key and remote user id headers added; the body is not
     * encrypted and the reply reaches onSuccess without decrypting. The retry policy uses a 2500
     * ms first timeout with Volley's default retry count and backoff.
     */
    public void sendFoodPostRequestToServerWithoutEncyption(String user_id) {
        showProgressDialog();
        final long requestTime = System.currentTimeMillis();

        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();

                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");
                // When the server answered, onFailure gets only the status code as text, e.g. a
                // 500 reply becomes "500"; timeouts and connection errors carry no response and
                // pass error.toString() instead.
                if (error != null && error.networkResponse != null) {

                    requestObject.onFailure(String.valueOf(error.networkResponse.statusCode));
                } else {
                    requestObject.onFailure(error.toString());
                }

                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }

            }
        }
        ) {
            @Override
            public byte[] getBody() {
                // Unlike the encrypted variants, the JSON text is sent as it is and logged in
                // readable form.
                String text = JsonParams.toString();
                Log.d("tagapiencodelogging", url + " " + text);
                return text.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                // Put into the map returned by getAuthTokenForHeader, so these keys replace any of
                // the same name already in it.
                params.put("x-app-id", "YOUR_APP_ID");
                params.put("x-app-key", "YOUR_APP_KEY");
                // The user_id argument is sent unchanged as this header on every attempt.
                params.put("x-remote-user-id", user_id);
                return params;
            }

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES ,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds a fresh indeterminate dialog on each call and stores it in mProgressDialog, replacing
     * any earlier reference; returns early without a context or when visibility is off.
     */
    private void showProgressDialog() {
        if (context == null || !isProgressVisible) {
            return;
        }
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle("");
        // Message text is the loading string resource resolved through the stored context.
        mProgressDialog.setMessage(context.getResources().getString(R.string.loading));
        mProgressDialog.setIndeterminate(true);

        // show can throw when the context's window is no longer usable, for example an Activity
        // that is finishing; the error is printed and the request still goes ahead without a
        // dialog.
        try {
            mProgressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the dialog only while it is showing and then drops the reference, so a second call
     * from another callback does nothing.
     */
    private void dismissDialog() {
        try {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Encrypted-body POST behind a connectivity check, with a 120 s first timeout; unlike
     * sendRequestToServer it passes the reply to onSuccess without calling decrypt.
     */
    public void sendRequestWithoutEncryptionToServer() {
        final long requestTime = System.currentTimeMillis();
        final StringRequest jsonObjReq;


        // When offline a popup is shown and the method returns before anything is queued; neither
        // onSuccess nor onFailure is called, so callers get no callback in that case.
        if (!AppUtility.isConnectivityAvailable(context)) {
             AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            return;
        }
        // Shown only after the connectivity check passes, so the early return never leaves a
        // dialog open.
        showProgressDialog();

        jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();

                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                // Always the error's text here, never the bare status code used by the food
                // variants.
                requestObject.onFailure(error.toString());

                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }

            }
        }
        ) {
            @Override
            public byte[] getBody() {
                String text = AppUtility.encrypt(JsonParams.toString());
                Log.d("tagapiencodelogging", url + " " + text);
                return text.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Header map comes from ApplicationController's activity, not the stored context.
                HashMap<String, String> headers = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return headers;
            }

        };
        // 120000 ms for the first attempt; the single retry gets 120000 + 120000 × 1.0 = 240000
        // ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 120000,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Encrypted POST with decrypted reply, like sendRequestToServer, but with build-version and
     * timezone headers added and a 2500 ms first timeout.
     */
    public void sendWebRequest() {
        showProgressDialog();
        final long requestTime = System.currentTimeMillis();

        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();

                        // Decrypted before logging, so both the log and onSuccess see the same
                        // text.
                        response = AppUtility.decrypt(response);
                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");


                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");
                requestObject.onFailure(error.toString());
                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }

            }
        }
        ) {
            @Override
            public byte[] getBody() {
                String text = AppUtility.encrypt(JsonParams.toString());
                Log.d("tagapiencodelogging", url + " " + text);
                return text.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                // The build number sent is the fixed value 408, not read from the installed
                // package.
                params.put("build-version", String.valueOf(408));
                // The device's default time zone ID, such as "Europe/London", read when Volley
                // builds the headers.
                params.put("timezone", TimeZone.getDefault().getID());
                return params;
            }


        };
        // 2500 ms for the first attempt, then 5000 ms for the single retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 2500,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * GET request, so no body or content type is set; adds the stored user id as x-user-jwt plus
     * app id and key headers, and passes the plain response text to onSuccess. The tag goes to
     * addToRequestQueue together with the request.
     */
    public void sendGetRequestForFoodSearchToServerWithTag(String tag) {
        final long requestTime = System.currentTimeMillis();
        final StringRequest jsonObjReq;

        // When offline a popup is shown and the method returns with no callback to the
        // RequestObject.
        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            return;
        }
        showProgressDialog();

        jsonObjReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();

                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                // A server reply sends only its status code to onFailure, e.g. "404"; no reply
                // sends the error's text.
                if (error != null && error.networkResponse != null) {

                    requestObject.onFailure(String.valueOf(error.networkResponse.statusCode));
                } else {
                    requestObject.onFailure(error.toString());
                }

                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                // Value is whatever PreferenceUtils.getUserID returns for the stored context.
                params.put("x-user-jwt", PreferenceUtils.getUserID(context));
                params.put("x-app-id", "YOUR_APP_ID");
                params.put("x-app-key", "YOUR_APP_KEY");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 2500,
                1,
                1.0f));
        // Queued with the tag argument as given.
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Same as the tagged food search but without the x-user-jwt header and queued without a tag.
     */
    public void sendGetRequestForFoodSearchToServer() {
        final long requestTime = System.currentTimeMillis();
        final StringRequest jsonObjReq;

        // When offline a popup is shown and the method returns with no callback to the
        // RequestObject.
        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            return;
        }
        showProgressDialog();

        jsonObjReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();

                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                if (error != null && error.networkResponse != null) {

                    requestObject.onFailure(String.valueOf(error.networkResponse.statusCode));
                } else {
                    requestObject.onFailure(error.toString());
                }

                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                params.put("x-app-id", "YOUR_APP_ID");
                params.put("x-app-key", "YOUR_APP_KEY");
                return params;
            }
        };
        // 2500 ms first attempt, 5000 ms for the single retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 2500,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Encrypted POST with decrypted reply and a 25 s first timeout; otherwise like
     * sendRequestToServer, except that headers use ApplicationController's activity and the
     * request is queued with tag.
     */
    public void sendRequestToServerWithTag(String tag) {
        showProgressDialog();
        final long requestTime = System.currentTimeMillis();

        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        response = AppUtility.decrypt(response);
                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                if (error instanceof TimeoutError) {
                    requestObject.onFailure(error.toString());
                } else {
                    requestObject.onFailure(error.toString());
                }

                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }

            }
        }
        ) {
            @Override
            public byte[] getBody() {
                String text = AppUtility.encrypt(JsonParams.toString());
                Log.d("tagapiencodelogging", url + " " + text);
                return text.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return params;
            }


        };
        // 25000 ms first attempt, then 25000 + 25000 × 1.0 = 50000 ms on the retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 25000,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Sync POST whose body is picked by URL in getBody below; every branch encrypts a payload from
     * one of the private builders, and the reply is decrypted before onSuccess. The first attempt
     * has a 60 s timeout.
     */
    public void sendRequestForDataTransferToServer() {
        showProgressDialog();

        final long requestTime = System.currentTimeMillis();


        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                response -> {
                    dismissDialog();
                    response = AppUtility.decrypt(response);
                    Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                    Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                    requestObject.onSuccess(response);
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                requestObject.onFailure(error.toString());
                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }

            }
        }
        ) {
            // The request body depends on which sync endpoint this request targets.
            @Override
            public byte[] getBody() {

                // Every branch of the chain below, the final else included, assigns this before it
                // is logged and encoded.
                String serverText = null;

                // Count endpoints send only the base fields, e.g.
                // {"clinic_id":"48","user_id":"7","device_type":"android"} for user id 7; the
                // chain tests URLs in order and the first equal one wins.
                if (url.equals(AppConstant.SERVER_JOURNAL_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_JOURNAL_TO_SERVER_URL)) {
                    // Bulk save endpoints put requestObject's JSON array under data, so the
                    // RequestObject must carry an array for these URLs, not only JsonParams.
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_JOURNAL_FROM_SERVER_URL)) {
                    // Fetch endpoints send the same three fields as the count endpoints.
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_JOURNAL_TO_SERVER_URL)) {
                    // Add, update and delete endpoints pass the single record from getJsonParams
                    // with an operation and a record kind; the kind chooses which identifier key
                    // is copied out of the record.
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "journal");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.UPDATE_JOURNAL_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "journal");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.DELETE_JOURNAL_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "journal");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_NEWBIE_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_NEWBIE_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "newbie");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.UPDATE_NEWBIE_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "newbie");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.DELETE_NEWBIE_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "newbie");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_MEASUREMENT_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_MEASUREMENT_TO_SERVER_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_MEASUREMENT_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_MEASUREMENT_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "measurement");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.UPDATE_MEASUREMENT_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "measurement");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_FAV_RECIPE_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_FAV_RECIPE_TO_SERVER_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_FAV_RECIPE_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_FAV_RECIPE_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "recipe");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.DELETE_FAV_RECIPE_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "recipe");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_EXERCISE_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_EXERCISE_TO_SERVER_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_EXERCISE_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_EXERCISE_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "exercise");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_MULTI_EXERCISE_TO_SERVER_URL)) {
                    // The multi-add URL builds the same single-record exercise add body.
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "exercise");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.DELETE_EXERCISE_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "exercise");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_STRENGTH_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_STRENGTH_TO_SERVER_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_STRENGTH_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_STRENGTH_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "strength");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.DELETE_STRENGTH_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "strength");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_WATER_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_WATER_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_WATER_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "water");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.UPDATE_WATER_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "water");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.DELETE_WATER_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "water");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_GOAL_TO_SERVER_URL)) {
                    // For the goal save, the builder sends only the array's first object under
                    // data rather than the whole array.
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.UPDATE_GOAL_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "goal");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_NEW_RECIPE_DATA_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_NUTRITION_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_CREATE_MEAL_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_NEW_RECIPE_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_NUTRITION_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_CREATE_MEAL_DATA_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.FAV_FOOD_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.FAV_SAVE_FOOD_TO_SERVER_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_NEW_RECIPE_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.OLD_TO_NEW_RECIPE_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.EDIT_NEW_RECIPE_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.NUT_ADD_COPY_MEAL_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.FAV_FOOD_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.FAV_FOOD_FROM_SERVER_URL_BY_LIMIT)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SERVER_Other_Reminders_COUNT_URL)) {
                    String str = getServerCountParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_Other_Reminders_FROM_SERVER_URL)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.ADD_Other_Reminders_TO_SERVER_URL)) {
                    // Reminder URLs use the record kind "vitamin", which wraps the record in a
                    // one-element array and adds reminder_id only on delete.
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "vitamin");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.UPDATE_Other_Reminders_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "vitamin");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.DELETE_Other_Reminders_TO_SERVER_URL)) {
                    String str = addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "vitamin");
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_CUSTOMIZE_DATA)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_CUSTOMIZE_DATA)) {
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.SAVE_WATER_TO_SERVER_URL)) {
                    String str = sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url);
                    serverText = AppUtility.encrypt(str);
                } else if (url.equals(AppConstant.GET_ALL_ADS)) {
                    // The flag comes from JsonParams; if discount_ad is missing or cannot be read
                    // as a boolean, getBoolean throws and the catch falls back to the plain fetch
                    // payload.
                    try {
                        if (requestObject.getJsonParams().getBoolean("discount_ad")) {
                            // Discount case: base fields plus discount_ad true and banner_ad
                            // false.
                            String str = getDiscountAdFromServerParams();
                            serverText = AppUtility.encrypt(str);
                        } else {
                            String str = getLocalDataFromServerParams();
                            serverText = AppUtility.encrypt(str);
                        }
                    } catch (Exception e) {
                        String str = getLocalDataFromServerParams();
                        serverText = AppUtility.encrypt(str);
                    }

                } else {
                    // Any URL not listed above gets the plain fetch payload, so a new sync URL
                    // needs its own branch only when its body must differ from that.
                    String str = getLocalDataFromServerParams();
                    serverText = AppUtility.encrypt(str);
                }
                // Logs the encrypted text, not the JSON it was built from.
                Log.d("tagapiencodelogging", url + " " + serverText);
                return serverText.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return params;
            }


        };
        // 60000 ms first attempt, then 120000 ms on the single retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 60000,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * POST sending the watch step array with connection status and last sync time; the body is
     * built only when url equals AppConstant.saveGearStepsToServer ignoring case. Its error
     * listener reports the failure text but never forces a logout, even on 403.
     */
    public void sendGearDataTransferToServer(final String gear_status, final String last_sync_time) {
        showProgressDialog();

        final long requestTime = System.currentTimeMillis();


        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        response = AppUtility.decrypt(response);
                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, error -> {
            dismissDialog();
            Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

            requestObject.onFailure(error.toString());
        }
        ) {
            @Override
            public byte[] getBody() {

                // Empty default means a non-matching URL posts zero bytes, unencrypted.
                String serverText = "";

                if (url.equalsIgnoreCase(AppConstant.saveGearStepsToServer)) {
                    String str = sendGearDataToServerParams(requestObject.getJsonArrayParams(), gear_status, last_sync_time);
                    serverText = AppUtility.encrypt(str);
                }

                Log.d("tagapiencodelogging", url + " " + serverText);
                return serverText.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return params;
            }


        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 2500,
                1,
                1.0f));

        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Like the gear transfer, but it builds its body for any URL, marks it with device google_fit,
     * and keeps the 403 logout handling.
     */
    public void sendGoogleFitDataTransferToServer(final String fit_status, final String last_sync_time) {
        showProgressDialog();

        final long requestTime = System.currentTimeMillis();


        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        response = AppUtility.decrypt(response);
                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                requestObject.onFailure(error.toString());
                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);
                        session.logoutForceFully();
                    }
                }
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                String serverText;

                // No URL check: whatever url holds receives this payload.
                String str = sendGoolgeFitDataToServerParams(requestObject.getJsonArrayParams(), fit_status, last_sync_time);
                serverText = AppUtility.encrypt(str);

                Log.d("tagapiencodelogging", url + " " + serverText);
                return serverText.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return params;
            }


        };
        // 2500 ms first attempt, then 5000 ms on the single retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 2500,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Meal creation POST behind a connectivity check; only NUT_CREATE_MEAL_URL, compared ignoring
     * case, gets a body, which adds meal_id as meal_app_side_id and meal_name to the base fields
     * and the array.
     */
    public void sendMealRequestForDataTransferToServer(final String meal_id, final String meal_name) {
        final long requestTime = System.currentTimeMillis();
        final StringRequest jsonObjReq;

        // When offline a popup is shown and the method returns with no callback to the
        // RequestObject.
        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            return;
        }

        showProgressDialog();


        jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        response = AppUtility.decrypt(response);
                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                requestObject.onFailure(error.toString());
                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);

                        session.logoutForceFully();

                    }
                }

            }
        }
        ) {
            @Override
            public byte[] getBody() {
                // Any URL other than the meal-creation one posts an empty body.
                String serverText = "";

                if (url.equalsIgnoreCase(AppConstant.NUT_CREATE_MEAL_URL)) {
                    String str;
                    str = sendMealDataToServerParams(requestObject.getJsonArrayParams(), url, meal_id, meal_name);
                    serverText = AppUtility.encrypt(str);
                }
                Log.d("tagapiencodelogging", url + " " + serverText);
                return serverText.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return params;
            }

        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 2500,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Same flow as the meal transfer, but for EDIT_NEW_RECIPE_URL, adding recipe_id and
     * recipe_name to the base fields and the array.
     */
    public void sendRecipeNewRequestForDataTransferToServer(final String recipe_id, final String recipe_name) {
        final long requestTime = System.currentTimeMillis();
        final StringRequest jsonObjReq;

        // When offline a popup is shown and the method returns with no callback to the
        // RequestObject.
        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            return;
        }

        showProgressDialog();


        jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        response = AppUtility.decrypt(response);
                        Log.d("tagapiresponselogging", "URL: " + requestObject.get_url() + " (Response time: " + AppUtility.formatTimeForLogs(requestTime) + "s) ---> Response: " + response);
                        Log.d("tagapiresponselogging", " <------------------------ NEW LINE -------------------------------------> ");
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("tagapierrorlogging", requestObject.get_url() + " : API Failed");

                requestObject.onFailure(error.toString());
                if (error instanceof AuthFailureError) {
                    int statuscode = error.networkResponse.statusCode;
                    if (statuscode == AUTHENTICATION_FAILED) {
                        SessionManager session = SessionManager.getInstance(context);

                        session.logoutForceFully();

                    }
                }

            }
        }
        ) {
            @Override
            public byte[] getBody() {
                // Any URL other than the recipe-edit one posts an empty body.
                String serverText = "";

                if (url.equalsIgnoreCase(AppConstant.EDIT_NEW_RECIPE_URL)) {
                    String str;
                    str = sendRecipeNewDataToServerParams(requestObject.getJsonArrayParams(), url, recipe_id, recipe_name);
                    serverText = AppUtility.encrypt(str);
                }
                Log.d("tagapiencodelogging", url + " " + serverText);
                return serverText.getBytes(StandardCharsets.UTF_8);
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
                return params;
            }

        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) 2500,
                1,
                1.0f));
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Builds the base fields shared by every builder; clinic_id is the fixed string "48" in each
     * of them.
     */
    private String getServerCountParams() {
        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            // If getUserID returns null, Android's JSONObject.put drops the key, so user_id is
            // absent from the JSON instead of null.
            object.put("user_id", PreferenceUtils.getUserID(context));
            object.put("device_type", "android");

            // On any exception the builders print it and return null instead of a string.
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps a bulk array under data with the base fields; for the goal-save URL only element 0 is
     * sent, and an empty array there makes getJSONObject throw, so the method returns null.
     */
    private String sendLocalDataToServerParams(JSONArray array, String url) {
        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            object.put("user_id", PreferenceUtils.getUserID(context));
            object.put("device_type", "android");
            if (url.equalsIgnoreCase(AppConstant.SAVE_GOAL_TO_SERVER_URL))
                object.put("data", array.getJSONObject(0));
            else
                object.put("data", array);

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gear payload has no device_type; connect_status and last_sync_time are copied from the
     * caller's strings and the whole array goes under data.
     */
    private String sendGearDataToServerParams(JSONArray array, String gear_watch, String last_sync_time) {
        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            object.put("user_id", PreferenceUtils.getUserID(context));

            object.put("connect_status", gear_watch);
            object.put("last_sync_time", last_sync_time);
            object.put("data", array);

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same shape as the gear payload plus device set to "google_fit".
     */
    private String sendGoolgeFitDataToServerParams(JSONArray array, String google_fit, String last_sync_time) {
        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            object.put("device", "google_fit");
            object.put("user_id", PreferenceUtils.getUserID(context));

            object.put("connect_status", google_fit);
            object.put("last_sync_time", last_sync_time);
            object.put("data", array);

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base fields plus meal_app_side_id and meal_name; data is the whole array unless url equals
     * the goal-save URL ignoring case, in which case only its first object is sent.
     */
    private String sendMealDataToServerParams(JSONArray array, String url, String meal_app_side_id, String meal_name) {
        JSONObject object;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            object.put("user_id", PreferenceUtils.getUserID(context));
            object.put("device_type", "android");

            object.put("meal_app_side_id", meal_app_side_id);
            object.put("meal_name", meal_name);

            if (url.equalsIgnoreCase(AppConstant.SAVE_GOAL_TO_SERVER_URL))
                object.put("data", array.getJSONObject(0));
            else
                object.put("data", array);

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base fields plus recipe_id, recipe_name and the whole array under data.
     */
    private String sendRecipeNewDataToServerParams(JSONArray array, String url, String recipe_id, String recipe_name) {
        JSONObject object;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            object.put("user_id", PreferenceUtils.getUserID(context));
            object.put("device_type", "android");

            object.put("recipe_id", recipe_id);
            object.put("recipe_name", recipe_name);

            object.put("data", array);


            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetch payload; its JSON is identical to getServerCountParams.
     */
    private String getLocalDataFromServerParams() {
        JSONObject object;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            object.put("user_id", PreferenceUtils.getUserID(context));
            object.put("device_type", "android");

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds single-record bodies: base fields, one identifier copied from data according to
     * from_data, then either a return for deletes or data attached. Example: type "delete",
     * from_data "journal" and data {"journal_id":"12"} give the base fields plus "journal_id":"12"
     * and no data field.
     */
    private String addUpdateDeleteLocalDataToServerParams(JSONObject data, String type, String from_data) {
        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("clinic_id", "48");
            object.put("user_id", PreferenceUtils.getUserID(context));
            object.put("device_type", "android");

            // A kind with no case here, such as "goal", adds no identifier and goes straight to
            // the data step.
            switch (from_data) {
                case "journal":

                    // getString throws JSONException when the key is absent, and the outer catch
                    // then returns null.
                    object.put("journal_id", data.getString("journal_id"));
                    break;
                case "measurement":

                    object.put("measurement_date", data.getString("measurement_date"));
                    break;
                case "exercise":

                    // Exercise and strength records are keyed by log_Time, with that exact
                    // capitalisation.
                    object.put("log_Time", data.getString("log_Time"));
                    break;
                case "strength":

                    object.put("log_Time", data.getString("log_Time"));
                    break;
                case "newbie":

                    object.put("todo_id", data.getString("todo_id"));
                    break;
                case "recipe":

                    object.put("recipe_fav_ID", data.getString("recipe_fav_ID"));
                    break;

                case "water":

                    object.put("date", data.getString("date"));
                    break;
                // Reminders carry an identifier only on delete; add and update send just the
                // wrapped record.
                case "vitamin":
                    if (type.equalsIgnoreCase("delete"))
                        object.put("reminder_id", data.getString("reminder_id"));
                    break;
            }

            // Deletes send identifiers only; the record itself is left out.
            if (type.equalsIgnoreCase("delete"))
                return object.toString();

            // Reminder data goes out as a one-element array [data]; every other kind sends the
            // object itself under data.
            if (from_data.equalsIgnoreCase("vitamin")) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(0, data);
                object.put("data", jsonArray);
            } else {
                object.put("data", data);
            }

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads a profile picture as multipart through Retrofit instead of Volley: a new OkHttp
     * client is built per call, the file goes in part profile_pic, and user id, device language
     * and a bearer token are passed to postImage. The reply text reaches onSuccess without
     * decrypting, and there is no connectivity check.
     */
    public void sendImageToServer(File file) {

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each get their own 60 s limit; Volley's retry policy does not
        // apply to this client.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        try {
            // If socket factory setup throws, the exception is printed and the builder keeps
            // OkHttp's default TLS setup.
            builder.sslSocketFactory(new TLSSocketFactory(), new EasyX509TrustManager(null));
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines with body sizes, not headers or image bytes.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);


        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUtils.getSmileV1BaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Language code of the default locale, e.g. "en", sent with the upload.
        String lang = Locale.getDefault().getLanguage();

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestFile);
        RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), PreferenceUtils.getUserID(context));
        AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
        // Bearer header built from the stored auth token, e.g. "Bearer abc" for token abc.
        String authToken = "Bearer " + PreferenceUtils.getAuthToken(context);
        Call<ResponseBody> serviceCall = retrofit.create(MyApiEndpointInterface.class)
                .postImage(authToken, lang, body, userID);

        // Dialog appears after the call is built and just before it is enqueued.
        showProgressDialog();

        serviceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dismissDialog();
                try {
                    // Retrofit leaves body() null for non-2xx replies, so an HTTP error arrives at
                    // onFailure as the status code, e.g. "500".
                    if (response.body() != null) {
                        String convertedString = response.body().string();
                        // An empty 2xx body calls neither onSuccess nor onFailure, so the caller
                        // gets no callback for it.
                        if (!TextUtils.isEmpty(convertedString)) {
                            requestObject.onSuccess(convertedString);
                        }
                    } else {
                        requestObject.onFailure(String.valueOf(response.code()));
                    }

                } catch (IOException e) {
                    // Reading the body can fail partway through; that case reports the
                    // IOException's text.
                    e.printStackTrace();
                    requestObject.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                // Network failures, timeouts included, report the throwable's toString.
                requestObject.onFailure(t + "");
            }
        });
    }

    /**
     * Journal picture upload with the same client setup as sendImageToServer, but the file part is
     * journal_pic and a journal_id text part is added; the dialog is shown first, before the
     * client is built.
     */
    public void sendJournalImageToServer(File file, String journal_row_id) {
        showProgressDialog();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        try {
            builder.sslSocketFactory(new TLSSocketFactory(), new EasyX509TrustManager(null));
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);


        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUtils.getSmileV1BaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        String lang = Locale.getDefault().getLanguage();

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("journal_pic", file.getName(), requestFile);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PreferenceUtils.getUserID(context));
        map.put("journal_id", journal_row_id);
        AppUtility.getAuthTokenForHeader(context);
        RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), PreferenceUtils.getUserID(context));
        // journal_row_id is sent unchanged as the journal_id text part.
        RequestBody journal_id = RequestBody.create(MediaType.parse("text/plain"), journal_row_id);
        String authToken = "Bearer " + PreferenceUtils.getAuthToken(context);
        Call<ResponseBody> serviceCall = retrofit.create(MyApiEndpointInterface.class)
                .postImageJournal(authToken, lang, body, userID, journal_id);

        serviceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dismissDialog();
                try {
                    // Non-2xx replies report the status code; an empty 2xx body produces no
                    // callback.
                    if (response.body() != null) {
                        String convertedString = response.body().string();
                        if (!TextUtils.isEmpty(convertedString)) {
                            requestObject.onSuccess(convertedString);
                        }
                    } else {
                        requestObject.onFailure(String.valueOf(response.code()));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    requestObject.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                requestObject.onFailure(t + "");
            }
        });
    }

    /**
     * Timeline upload: image in part profile_pic plus user id, added_timestamp and caption as text
     * parts to postImageTimeline; replies are handled as in the other uploads.
     */
    public void sendTimeLineImageToServer(File file, String added_timestamp, String caption) {

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        try {
            builder.sslSocketFactory(new TLSSocketFactory(), new EasyX509TrustManager(null));
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUtils.getSmileV1BaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestFile);
        RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), PreferenceUtils.getUserID(context));
        // added_timestamp and caption are passed through unchanged as text/plain parts.
        RequestBody journalHead = RequestBody.create(MediaType.parse("text/plain"), added_timestamp);
        RequestBody journalText = RequestBody.create(MediaType.parse("text/plain"), caption);

        AppUtility.getAuthTokenForHeader(ApplicationController.getInstance().activity);
        String lang = Locale.getDefault().getLanguage();
        String authToken = "Bearer " + PreferenceUtils.getAuthToken(context);
        Call<ResponseBody> serviceCall = retrofit.create(MyApiEndpointInterface.class)
                .postImageTimeline(authToken, lang, body, userID, journalHead, journalText);

        // Dialog appears only after the call is built, just before it is enqueued.
        showProgressDialog();

        serviceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dismissDialog();
                try {
                    if (response.body() != null) {
                        String convertedString = response.body().string();
                        if (!TextUtils.isEmpty(convertedString)) {
                            requestObject.onSuccess(convertedString);
                        }
                    } else {
                        requestObject.onFailure(String.valueOf(response.code()));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    requestObject.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                requestObject.onFailure(t + "");
            }
        });
    }

    /**
     * Ads body for the discount case: base fields plus discount_ad true and banner_ad false; the
     * data-transfer body uses it only when JsonParams has discount_ad true.
     */
    private String getDiscountAdFromServerParams() {
        JSONObject object;

        try {
            object = new JSONObject();

            object.put("clinic_id", "48");
            object.put("user_id", PreferenceUtils.getUserID(context));
            object.put("device_type", "android");
            object.put("discount_ad", true);
            object.put("banner_ad", false);

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
