package com.syrerio.view.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Landing activity; the members here reconcile the local water, journal and exercise tables with
 * the server, one count request per table.
 */
public class LandingScreen extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        SecondLevelAdapter.onNestedItemClickListener {

    private DatabaseHandler mDataHandler;

    /**
     * Syncs the water table by comparing row counts only, not contents. If local is larger, every
     * local row is uploaded; if the server is larger, the local table is replaced by the server
     * copy; if they are equal, nothing happens. Example: local 12 and server 10 uploads all 12
     * rows, not just 2.
     */
    private void getNewWaterDataTransfer() {
        // Read once, before the request, so rows added while the count request is in flight are
        // not part of the comparison.
        final int newTotalLocalWaterCount = mDataHandler.getCNewWaterTotalCount(); // get count from local

        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails, the error is only logged and the request is still sent without
            // user_id.
            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        // Runs in the background with no progress indicator, so the user never sees this sync.
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_WATER_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject jsonObj;
                    // A response without "response" or "count" throws here and is caught below, so
                    // no upload or download happens.
                    jsonObj = jObj.getJSONObject("response");

                    int serverTotalWaterCount = jsonObj.getInt("count");

                    if (newTotalLocalWaterCount > serverTotalWaterCount) {
                        // The whole table is sent, so the server side must accept rows it already
                        // has.
                        ArrayList<NewWaterBean> newWaterBeanList = mDataHandler.getCTotalNewWaterList();
                        JSONArray jsonArray = new JSONArray();

                        // A null or empty list sends no upload request at all.
                        if (newWaterBeanList != null && newWaterBeanList.size() > 0) {
                            for (int i = 0; i < newWaterBeanList.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    // Key names must match what the save endpoint expects. Each
                                    // row carries 36 slot values plus total, date, mug and unit.
                                    obj.put("id", newWaterBeanList.get(i).getKEY_itemID());
                                    obj.put("oz1", newWaterBeanList.get(i).getKEY_oz1());
                                    obj.put("oz2", newWaterBeanList.get(i).getKEY_oz2());
                                    obj.put("oz3", newWaterBeanList.get(i).getKEY_oz3());
                                    obj.put("oz4", newWaterBeanList.get(i).getKEY_oz4());
                                    obj.put("oz5", newWaterBeanList.get(i).getKEY_oz5());
                                    obj.put("oz6", newWaterBeanList.get(i).getKEY_oz6());
                                    obj.put("oz7", newWaterBeanList.get(i).getKEY_oz7());
                                    obj.put("oz8", newWaterBeanList.get(i).getKEY_oz8());
                                    obj.put("oz9", newWaterBeanList.get(i).getKEY_oz9());
                                    obj.put("oz10", newWaterBeanList.get(i).getKEY_oz10());
                                    obj.put("oz11", newWaterBeanList.get(i).getKEY_oz11());
                                    obj.put("oz12", newWaterBeanList.get(i).getKEY_oz12());
                                    obj.put("oz13", newWaterBeanList.get(i).getKEY_oz13());
                                    obj.put("oz14", newWaterBeanList.get(i).getKEY_oz14());
                                    obj.put("oz15", newWaterBeanList.get(i).getKEY_oz15());
                                    obj.put("oz16", newWaterBeanList.get(i).getKEY_oz16());
                                    obj.put("oz17", newWaterBeanList.get(i).getKEY_oz17());
                                    obj.put("oz18", newWaterBeanList.get(i).getKEY_oz18());
                                    obj.put("oz19", newWaterBeanList.get(i).getKEY_oz19());
                                    obj.put("oz20", newWaterBeanList.get(i).getKEY_oz20());
                                    obj.put("oz21", newWaterBeanList.get(i).getKEY_oz21());
                                    obj.put("oz22", newWaterBeanList.get(i).getKEY_oz22());
                                    obj.put("oz23", newWaterBeanList.get(i).getKEY_oz23());
                                    obj.put("oz24", newWaterBeanList.get(i).getKEY_oz24());
                                    obj.put("oz25", newWaterBeanList.get(i).getKEY_oz25());
                                    obj.put("oz26", newWaterBeanList.get(i).getKEY_oz26());
                                    obj.put("oz27", newWaterBeanList.get(i).getKEY_oz27());
                                    obj.put("oz28", newWaterBeanList.get(i).getKEY_oz28());
                                    obj.put("oz29", newWaterBeanList.get(i).getKEY_oz29());
                                    obj.put("oz30", newWaterBeanList.get(i).getKEY_oz30());
                                    obj.put("oz31", newWaterBeanList.get(i).getKEY_oz31());
                                    obj.put("oz32", newWaterBeanList.get(i).getKEY_oz32());
                                    obj.put("oz33", newWaterBeanList.get(i).getKEY_oz33());
                                    obj.put("oz34", newWaterBeanList.get(i).getKEY_oz34());
                                    obj.put("oz35", newWaterBeanList.get(i).getKEY_oz35());
                                    obj.put("oz36", newWaterBeanList.get(i).getKEY_oz36());
                                    obj.put("total", newWaterBeanList.get(i).getKEY_total());
                                    obj.put("date", newWaterBeanList.get(i).getKEY_date());
                                    obj.put("mug", newWaterBeanList.get(i).getKEY_selected_cup());
                                    obj.put("unit", newWaterBeanList.get(i).getKEY_selected_unit());
                                    // Indexed put: if an earlier row threw and was skipped,
                                    // org.json pads its position with null, so array positions
                                    // stay aligned with list positions.
                                    jsonArray.put(i, obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            RequestObject requestObject = new RequestObject();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject.setJsonParams(jsonObject1);
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_WATER_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            // Upload results are ignored on success and failure alike; nothing
                            // here retries or marks rows as sent.
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            WebRequest webRequest2 = new WebRequest(requestObject);
                            webRequest2.sendRequestForDataTransferToServer();
                        }
                    } else if (serverTotalWaterCount > newTotalLocalWaterCount) {

                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonObject);
                        requestObject.set_context(LandingScreen.this);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.GET_WATER_FROM_SERVER_URL);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String response) {
                                // The local table is cleared before the response is parsed, so a
                                // response without "waters_datas" leaves the table empty.
                                mDataHandler.deleteCNewWaterTable();//Deleting Local water table
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    JSONObject jsonObj;
                                    jsonObj = jObj.getJSONObject("response");

                                    JSONArray array = jsonObj.getJSONArray("waters_datas");
                                    // An empty server list starts no insert task and leaves the
                                    // local table empty.
                                    if (array.length() > 0) {
                                        MyWaterdataInsert mTask = new MyWaterdataInsert();
                                        // The thread pool executor lets this insert run alongside
                                        // other AsyncTasks instead of waiting in the default
                                        // serial queue.
                                        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String error) {
                            }
                        });
                        WebRequest request = new WebRequest(requestObject);
                        request.sendRequestForDataTransferToServer();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestForDataTransferToServer();
    }

    /**
     * Same count-based rule as the water sync, applied to journal entries: upload all local rows
     * when local is larger, replace local with server data when the server is larger, do nothing
     * when equal.
     */
    private void JournalDataTranfer() {
        // Captured before the request so the comparison uses the count at the moment the sync
        // starts.
        final int localCount = mDataHandler.getJournalCount();

        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_JOURNAL_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject jsonObj;
                    // A missing "response" or "count" is caught by the outer handler and skips the
                    // whole sync.
                    jsonObj = jObj.getJSONObject("response");
                    int serverJournalCount = jsonObj.getInt("count");
                    if (localCount > serverJournalCount) {
                        ArrayList<JournalBean> array = mDataHandler.getJournalDataForDataTransfer();
                        JSONArray jsonArray = new JSONArray();
                        // Nothing is sent when the local list is null or empty.
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("journal_id", array.get(i).getId());
                                    obj.put("journal_message", array.get(i).getMessage());
                                    String imageName = array.get(i).getImage();
                                    // Only a bare file name is sent; paths and empty values become "A"
                                    if (TextUtils.isEmpty(imageName) || imageName.contains("/") || !imageName.contains(".")) {
                                        obj.put("journal_image", "A");
                                    } else {
                                        obj.put("journal_image", imageName);
                                    }
                                    obj.put("journal_date", array.get(i).getDate());
                                    obj.put("hunger_count", array.get(i).getHungerCount());
                                    obj.put("happy_count", array.get(i).getHappyCount());
                                    obj.put("bowel_count", array.get(i).getBowel_count());
                                    // A row whose put throws is skipped, and the next indexed put
                                    // pads its position with null.
                                    jsonArray.put(i, obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject = new RequestObject();
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_JOURNAL_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            // Upload outcome is not checked, so local rows are kept whatever the
                            // server answers.
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            WebRequest webRequest2 = new WebRequest(requestObject);
                            webRequest2.sendRequestForDataTransferToServer();
                        }
                    } else if (serverJournalCount > localCount) {

                        RequestObject requestObject1 = new RequestObject();
                        requestObject1.set_context(LandingScreen.this);
                        requestObject1.set_progressVisibility(false);
                        requestObject1.set_url(AppConstant.GET_JOURNAL_FROM_SERVER_URL);
                        requestObject1.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String response) {
                                // Clearing happens before parsing, so a malformed response or a
                                // missing "journal_datas" leaves no local journal rows.
                                mDataHandler.deleteJournalTable();//Deleting Local journal table
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    JSONObject jsonObj;
                                    jsonObj = jObj.getJSONObject("response");

                                    JSONArray array = jsonObj.getJSONArray("journal_datas");
                                    // An empty array starts no insert task.
                                    if (array.length() > 0) {
                                        MyJournaldataInsert mTask = new MyJournaldataInsert();
                                        // Inserts run on the thread pool so they do not queue
                                        // behind other serial AsyncTasks.
                                        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String error) {
                            }
                        });
                        WebRequest request = new WebRequest(requestObject1);
                        request.sendRequestForDataTransferToServer();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String error) {
            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestForDataTransferToServer();
    }

    /**
     * Exercise log sync using the same count-only rule: local larger uploads every local row,
     * server larger deletes the local table and reloads it, equal counts do nothing.
     */
    private void getExcerciseLogDataTransfer() {
        // Taken once, before the network call, so the comparison reflects the table at the moment
        // the sync starts.
        final int localExcerciseLogCount = mDataHandler.getExerciseLogTotalCount(); // get count from local
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_EXERCISE_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject jsonObj;
                    jsonObj = jObj.getJSONObject("response");
                    // Missing keys throw and are caught below, ending the sync without changing
                    // anything.
                    int serverExerciseCount = jsonObj.getInt("count");
                    if (localExcerciseLogCount > serverExerciseCount) {
                        // All rows go up, not only those missing on the server; e.g. local 5
                        // against server 3 sends 5 rows.
                        ArrayList<Exercise_LogBean> exLogBeenList = mDataHandler.getAllExerciseLog();
                        JSONArray jsonArray = new JSONArray();
                        if (exLogBeenList != null && exLogBeenList.size() > 0) {
                            for (int i = 0; i < exLogBeenList.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("id", exLogBeenList.get(i).getId());
                                    // These key names, including their casing, must match what the
                                    // save endpoint reads.
                                    obj.put("Codes", exLogBeenList.get(i).getKEY_CODES());
                                    obj.put("CaloriesBurned", exLogBeenList.get(i).getKEY_CALORIES_BURNED());
                                    obj.put("Minutes", exLogBeenList.get(i).getKEY_MINUTES());
                                    obj.put("log_Time", exLogBeenList.get(i).getKEY_LOG_TIME());
                                    obj.put("Description", exLogBeenList.get(i).getKEY_DESCRIPTION());
                                    obj.put("activity_date", exLogBeenList.get(i).getKEY_ACTIVITY_DATE());
                                    obj.put("device", exLogBeenList.get(i).getKEY_DEVICE_TYPE());
                                    // If a row fails, it is skipped and later indexed puts fill
                                    // its position with null.
                                    jsonArray.put(i, obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject = new RequestObject();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject.setJsonParams(jsonObject1);
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_EXERCISE_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            // Both outcomes are ignored; a failed upload is not retried here.
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            WebRequest webRequest2 = new WebRequest(requestObject);
                            webRequest2.sendRequestForDataTransferToServer();
                        }
                    } else if (serverExerciseCount > localExcerciseLogCount) {

                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonObject);
                        requestObject.set_context(LandingScreen.this);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.GET_EXERCISE_FROM_SERVER_URL);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String response) {
                                // Deleting before parsing means a response without
                                // "excercises_datas" leaves the exercise table empty.
                                mDataHandler.deleteExerciseLogTable();//Deleting Local exercise table
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    JSONObject jsonObj;
                                    jsonObj = jObj.getJSONObject("response");

                                    // The key spelling must match the server response exactly, or
                                    // getJSONArray throws and the table stays cleared.
                                    JSONArray array = jsonObj.getJSONArray("excercises_datas");
                                    // No rows from the server means no insert task and an empty
                                    // local table.
                                    if (array.length() > 0) {
                                        ExerciseSaveInLocalDBNew mTask = new ExerciseSaveInLocalDBNew();
                                        // The thread pool executor lets the insert run in parallel
                                        // with other AsyncTasks.
                                        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String error) {
                            }

                        });
                        WebRequest request = new WebRequest(requestObject);
                        request.sendRequestForDataTransferToServer();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestForDataTransferToServer();
    }

}
