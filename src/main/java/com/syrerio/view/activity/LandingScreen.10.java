package com.syrerio.view.activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.modals.RecipesList_Bean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.vitaminmodal.CancelAlarmBean;
import com.syrerio.view.vitaminmodal.DaysModelClass;
import com.syrerio.view.vitaminmodal.NewAlarmDataBean;
import com.syrerio.view.vitaminmodal.NewReminderBean;
import com.syrerio.view.vitaminmodal.TimeModelClass;
import com.syrerio.view.webservice.WebRequest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the landing screen's list clicks, re-registers a reminder's alarms for each scheduled
 * weekday, and syncs measurements and favourite recipes by comparing local and server row counts.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {

    // Used by the alarm and sync code both to record what was scheduled and as the local side of
    // each count comparison.
    private DatabaseHandler mDataHandler;

    // setOtherAlarm schedules through this field, so it must be set before any reminder is
    // rescheduled.
    private AlarmManager alarmManager;

    // Expands a reminder into one DaysModelClass per comma-separated schedule entry, each carrying
    // every time from bean.getTime(), and schedules them all. Example: schedule "Mon,Wed" with
    // time "08:00 am,09:00 pm" gives four alarms. An empty or null schedule schedules nothing.
    private void setAllOtherAlarmAgain(NewReminderBean bean, String reminderId, String reminderName) {
        ArrayList<DaysModelClass> daysModelClasses = new ArrayList<>();
        if (bean.getSchedule() != null && bean.getSchedule().trim().length() > 0) {
            String[] dayArray = bean.getSchedule().split(",");
            for (String day : dayArray) {
                day = day + "";
                DaysModelClass daysModelClass = new DaysModelClass();
                daysModelClass.setAlaramOn(true);
                daysModelClass.setDay(day);

                // Stays null when the reminder has no times; setOtherAlarm then schedules nothing
                // for that day.
                ArrayList<TimeModelClass> timeModelClasses = null;
                if (bean.getTime() != null && bean.getTime().trim().length() > 0) {
                    // A new list is built for every day, because setOtherAlarm writes the alarm
                    // time and ID into each TimeModelClass, and days must not share them.
                    timeModelClasses = new ArrayList<>();
                    String[] timeArray = bean.getTime().split(",");
                    for (String time_ : timeArray) {
                        TimeModelClass timeModelClass = new TimeModelClass();
                        timeModelClass.setTime(time_);
                        timeModelClass.setCompleteTime(time_ + "");
                        timeModelClasses.add(timeModelClass);
                    }
                }
                daysModelClass.setTimeModelClasses(timeModelClasses);

                // day names (English or Spanish) mapped to Calendar.DAY_OF_WEEK values
                if (day.trim().length() > 0) {
                    // Positions follow Calendar.DAY_OF_WEEK, with Sunday = 1 through Saturday = 7,
                    // which setOtherAlarm's day search compares against.
                    if (day.equalsIgnoreCase("Mon") || day.equalsIgnoreCase("Lun")) {
                        daysModelClass.setPosition(2);
                    } else if (day.equalsIgnoreCase("Tue") || day.equalsIgnoreCase("Mar")) {
                        daysModelClass.setPosition(3);
                    } else if (day.equalsIgnoreCase("Wed") || day.equalsIgnoreCase("Casarse")) {
                        daysModelClass.setPosition(4);
                    } else if (day.equalsIgnoreCase("Thu") || day.equalsIgnoreCase("Jue")) {
                        daysModelClass.setPosition(5);
                    } else if (day.equalsIgnoreCase("Fri") || day.equalsIgnoreCase("Vie")) {
                        daysModelClass.setPosition(6);
                    } else if (day.equalsIgnoreCase("Sat") || day.equalsIgnoreCase("Se sentó")) {
                        daysModelClass.setPosition(7);
                    } else if (day.equalsIgnoreCase("Sun") || day.equalsIgnoreCase("Sol")) {
                        daysModelClass.setPosition(1);
                    }
                }
                daysModelClasses.add(daysModelClass);
            }
            // Scheduling starts only after every day has been parsed; each day gets its own
            // calendar search and IDs.
            for (int j = 0; j < daysModelClasses.size(); j++) {
                setOtherAlarm(daysModelClasses.get(j), reminderId, reminderName, bean.getReminderType());
            }
        }
    }

    // Schedules one exact wake-up alarm per time on the next occurrence of this day's weekday,
    // counting today. Each alarm is recorded twice: a cancel row before scheduling and an alarm
    // row afterwards.
    private void setOtherAlarm(DaysModelClass daysModelClass, String reminderId, String reminderName, String reminderType) {
        Calendar mCalendar = Calendar.getInstance();
        GregorianCalendar cal = new GregorianCalendar(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE),
                mCalendar.get(Calendar.HOUR),
                mCalendar.get(Calendar.MINUTE));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        System.out.println("" + simpleDateFormat.format(cal.getTime()));
        // Steps forward one day at a time until the weekday matches, which takes at most six
        // steps. The position must be 1 to 7, or this loop never ends.
        while (true) {
            if (cal.get(Calendar.DAY_OF_WEEK) != daysModelClass.getPosition()) {
                cal.add(cal.DATE, +1);
            } else {
                break;
            }
        }

        // The same calendar is reused for every time of this day. Only the hour, minute and AM/PM
        // change, so all times share the date found above.
        if (daysModelClass.getTimeModelClasses() != null) {
            for (int m = 0; m < daysModelClass.getTimeModelClasses().size(); m++) {
                cal.set(Calendar.HOUR, daysModelClass.getTimeModelClasses().get(m).getHour());
                cal.set(Calendar.MINUTE, daysModelClass.getTimeModelClasses().get(m).getMinute());
                // Only "am" and "a.m" count as morning, and any other marker is treated as PM.
                if (daysModelClass.getTimeModelClasses().get(m).getAmpm().equalsIgnoreCase("am") ||
                        daysModelClass.getTimeModelClasses().get(m).getAmpm().equalsIgnoreCase("a.m")) {
                    cal.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    // Calendar.HOUR runs 0 to 11 and is resolved leniently. A 12 with PM would
                    // give 12 + 12 = 24, which is midnight of the next day, while 12 with AM
                    // carries over to 12:00 noon.
                    if (daysModelClass.getTimeModelClasses().get(m).getHour() == 12) {
                        cal.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        cal.set(Calendar.AM_PM, Calendar.PM);
                    }
                }
                System.out.println("" + simpleDateFormat.format(cal.getTime()));
                // The millis are read after all three fields are set, so the AM/PM change is
                // included.
                daysModelClass.getTimeModelClasses().get(m).setAlarmTime(cal.getTimeInMillis());
                // This ID is both the PendingIntent request code and the key stored for
                // cancelling. Two alarms with the same request code and action would share a
                // single PendingIntent and replace each other.
                daysModelClass.getTimeModelClasses().get(m).setUinqueID(getOtherUniqueAlarmID());

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.ENGLISH);
                System.out.println("Alarm Time is : " + simpleDateFormat1.format(daysModelClass.getTimeModelClasses().get(m).getAlarmTime()));

                Intent myAlarm = new Intent(LandingScreen.this, AlarmReceiver.class);
                myAlarm.setAction("com.bari.alarm.ACTION");
                myAlarm.putExtra("reminderType", reminderType);
                myAlarm.putExtra("reminderName", reminderName);
                myAlarm.putExtra("comingFrom", "");
                myAlarm.putExtra("reminderTime", daysModelClass.getTimeModelClasses().get(m).getCompleteTime());
                myAlarm.putExtra("uniqueId", daysModelClass.getTimeModelClasses().get(m).getUinqueID());

                // This overwrites the "reminderTime" extra put a few lines above, with the same
                // value as a string.
                myAlarm.putExtra("reminderTime", daysModelClass.getTimeModelClasses().get(m).getCompleteTime() + "");
                myAlarm.putExtra("reminderTimeMili", daysModelClass.getTimeModelClasses().get(m).getAlarmTime() + "");
                //save Data in database to cancel alarm afterwards
                CancelAlarmBean cancelAlarmBean = new CancelAlarmBean();
                cancelAlarmBean.setReminder_id(reminderId);
                cancelAlarmBean.setAlarm_id(daysModelClass.getTimeModelClasses().get(m).getUinqueID() + "");
                cancelAlarmBean.setAlarm_time(daysModelClass.getTimeModelClasses().get(m).getCompleteTime() + "");
                cancelAlarmBean.setAlarm_time_inMillis(daysModelClass.getTimeModelClasses().get(m).getAlarmTime() + "");
                cancelAlarmBean.setReminder_name(reminderName);
                cancelAlarmBean.setAlarm_type(reminderType);
                cancelAlarmBean.setAlarm_day(daysModelClass.getDay());

                mDataHandler.insertCancelReminderData(cancelAlarmBean);

                PendingIntent pendingIntent;
                // From Android 12 (S) on, a PendingIntent must declare its mutability. With only
                // FLAG_IMMUTABLE, an existing PendingIntent for the same request code keeps its
                // old extras, so this relies on a fresh ID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(LandingScreen.this,
                            daysModelClass.getTimeModelClasses().get(m).getUinqueID(),
                            myAlarm,
                            PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(LandingScreen.this,
                            daysModelClass.getTimeModelClasses().get(m).getUinqueID(),
                            myAlarm,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                try {
                    // On recent Android versions this throws SecurityException when exact alarms
                    // are not permitted. The break stops the remaining times of this day only; the
                    // caller still tries the other days.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                            daysModelClass.getTimeModelClasses().get(m).getAlarmTime(),
                            pendingIntent);
                } catch (SecurityException se) {
                    se.printStackTrace();
                    break;
                }
            }

            // This second pass stores one alarm row per time. Only the "hh:mm aa" time is kept,
            // not the date.
            for (int n = 0; n < daysModelClass.getTimeModelClasses().size(); n++) {

                NewAlarmDataBean alarmDataBean = new NewAlarmDataBean();
                alarmDataBean.setRem_Id(reminderId);

                alarmDataBean.setAlarmId(daysModelClass.getTimeModelClasses().get(n).getUinqueID() + "");
                alarmDataBean.setAlarmTime(simpleDateFormat.format(new Date(daysModelClass.getTimeModelClasses().get(n).getAlarmTime())));
                alarmDataBean.setAlarmRemindertype(reminderType);

                mDataHandler.insertAlarmsData(alarmDataBean);
            }
        }

    }

    // Returns a random ID in 30000 to 69999, since nextInt(40000) gives 0 to 39999. The ID is
    // redrawn until it is absent from getAllAlarmsID(). If every ID in that range were taken, the
    // loop would never end.
    private int getOtherUniqueAlarmID() {
        Random r = new Random();
        int uniqueID = r.nextInt(40000) + 30000;
        ArrayList<Integer> arrayList = mDataHandler.getAllAlarmsID();
        // With no stored IDs, the first draw is returned without any check.
        if (arrayList != null && arrayList.size() > 0) {
            boolean givenID = false;
            while (!givenID) {
                if (arrayList.contains(uniqueID)) {
                    uniqueID = r.nextInt(40000) + 30000;//uses when id is exist
                } else {
                    givenID = true;
                }
            }
        }
        return uniqueID;
    }

    // Decides the sync direction by row count alone. When local has more, the whole local table is
    // uploaded. When the server has more, the local table is replaced with the server's rows. When
    // the counts are equal, nothing is sent. Failures in every step are ignored.
    private void getMeasurementDataTransfer() {
        // The count is taken before the request, so rows added while it is in flight are not part
        // of the comparison.
        final int localMeasurementCount = mDataHandler.getMeasurementDataTotalCount();
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_MEASUREMENT_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String message) {
                try {
                    JSONObject root = new JSONObject(message);

                    JSONObject jsonObject = root.getJSONObject("response");
                    int getdata = jsonObject.getInt("count");
                    // Counts are compared but contents are not. Local 5 against server 3 uploads
                    // all 5 rows, not just 2.
                    if (localMeasurementCount > getdata) {
                        ArrayList<Measurement> measurementArray = mDataHandler.getAllMeasurementData();
                        JSONArray jsonArray = new JSONArray();
                        if (measurementArray != null && measurementArray.size() > 0) {
                            for (int i = 0; i < measurementArray.size(); i++) {
                                JSONObject jsonObject1 = new JSONObject();
                                try {
                                    jsonObject1.put("measurement_id", measurementArray.get(i).getMeasurementID());
                                    jsonObject1.put("measurement_date", measurementArray.get(i).getMeasureDate());
                                    jsonObject1.put("waist_scroll", measurementArray.get(i).getWaistScroll());
                                    jsonObject1.put("waist_value", measurementArray.get(i).getWaistValue());
                                    jsonObject1.put("waist_measure_type", measurementArray.get(i).getWaistMType());
                                    jsonObject1.put("right_thigh_scroll", measurementArray.get(i).getRightThighScroll());
                                    jsonObject1.put("right_thigh_value", measurementArray.get(i).getRightThighValue());
                                    jsonObject1.put("right_thigh_measure_type", measurementArray.get(i).getRightThighMType());
                                    jsonObject1.put("left_thigh_scroll", measurementArray.get(i).getLeftThighScroll());
                                    jsonObject1.put("left_thigh_value", measurementArray.get(i).getLeftThighValue());
                                    jsonObject1.put("left_thigh_measure_type", measurementArray.get(i).getLeftThighMType());
                                    jsonObject1.put("hips_scroll", measurementArray.get(i).getHipsScroll());
                                    jsonObject1.put("hips_value", measurementArray.get(i).getHipsValue());
                                    jsonObject1.put("hips_measure_type", measurementArray.get(i).getHipsMType());
                                    jsonObject1.put("right_bicep_scroll", measurementArray.get(i).getRightBicepScroll());
                                    jsonObject1.put("right_bicep_value", measurementArray.get(i).getRightBicepValue());
                                    jsonObject1.put("right_bicep_measure_type", measurementArray.get(i).getRightBicepMType());
                                    jsonObject1.put("left_bicep_scroll", measurementArray.get(i).getLeftBicepScroll());
                                    jsonObject1.put("left_bicep_value", measurementArray.get(i).getLeftBicepValue());
                                    jsonObject1.put("left_bicep_measure_type", measurementArray.get(i).getLeftBicepMType());
                                    jsonObject1.put("chest_scroll", measurementArray.get(i).getChestScroll());
                                    jsonObject1.put("chest_value", measurementArray.get(i).getChestValue());
                                    jsonObject1.put("chest_measure_type", measurementArray.get(i).getChestMType());
                                    jsonObject1.put("neck_scroll", measurementArray.get(i).getNeckScroll());
                                    jsonObject1.put("neck_value", measurementArray.get(i).getNeckValue());
                                    jsonObject1.put("neck_measure_type", measurementArray.get(i).getNeckMType());
                                    // If building one row throws, its index is skipped. A later
                                    // put(i, …) fills the gap with null, so the array keeps one
                                    // slot per local row.
                                    jsonArray.put(i, jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject = new RequestObject();
                            JSONObject jsonObject1 = null;
                            try {
                                jsonObject1 = new JSONObject();
                                jsonObject1.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject.setJsonParams(jsonObject1);
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_MEASUREMENT_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String jsonString) {
                                }

                                @Override
                                public void onWebServiceFailure(String message) {
                                }
                            });
                            new WebRequest(requestObject).sendRequestForDataTransferToServer();

                        }

                    } else if (getdata > localMeasurementCount) {
                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = new JSONObject();
                            jsonObject1.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonObject1);
                        requestObject.set_context(LandingScreen.this);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.GET_MEASUREMENT_FROM_SERVER_URL);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String jsonString) {
                                // The local table is cleared before the response is parsed. A
                                // malformed response, or an empty "measurement_datas", leaves it
                                // empty.
                                mDataHandler.deleteMeasurementTable();
                                try {
                                    JSONObject jsonObject2 = new JSONObject(jsonString);
                                    JSONObject jsonObject1 = jsonObject2.getJSONObject("response");
                                    JSONArray jsonArray = jsonObject1.getJSONArray("measurement_datas");
                                    if (jsonArray.length() > 0) {
                                        // Rows are saved off the callback on the thread pool, and
                                        // only when the array is non-empty.
                                        new measurementSaveInLocalDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onWebServiceFailure(String message) {

                            }
                        });
                        new WebRequest(requestObject).sendRequestForDataTransferToServer();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String message) {
            }
        });
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

    // Mirrors the measurement sync for favourite recipes. The side with more rows wins, equal
    // counts do nothing, and failures are ignored.
    private void getFavRecipeDataTransfer() {
        final int localFavRecepieCount = mDataHandler.getAllFavRecipeDataCount();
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
        requestObject.set_url(AppConstant.SERVER_FAV_RECIPE_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonString) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonString);
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("response");
                    int getData = jsonObject2.getInt("count");
                    // As with measurements, this uploads every local favourite, not only the ones
                    // the server lacks.
                    if (localFavRecepieCount > getData) {
                        ArrayList<RecipesList_Bean> recipesArray = mDataHandler.getFavRecipeData();
                        JSONArray jsonArray = new JSONArray();
                        if (recipesArray != null && recipesArray.size() > 0) {
                            for (int i = 0; i < recipesArray.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // These keys must match the ones read back at the download
                                    // branch below. recipe_id carries the auto-increment ID, and
                                    // recipe_fav_ID carries getRecipe_id().
                                    jsonObject.put("recipe_id", recipesArray.get(i).getAutoIncrementId());
                                    jsonObject.put("recipe_name", recipesArray.get(i).getName());
                                    jsonObject.put("recipe_image", recipesArray.get(i).getPicture());
                                    jsonObject.put("recipe_description", recipesArray.get(i).getRecipe());
                                    jsonObject.put("recipe_fav_ID", recipesArray.get(i).getRecipe_id());
                                    jsonObject.put("recipe_fav", recipesArray.get(i).getFavRecipeChecked());
                                    jsonArray.put(i, jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject1 = new RequestObject();
                            JSONObject jsonObject3 = new JSONObject();
                            try {
                                jsonObject3.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject1.setJsonParams(jsonObject3);
                            requestObject1.set_context(LandingScreen.this);
                            requestObject1.set_progressVisibility(false);
                            requestObject1.set_url(AppConstant.SAVE_FAV_RECIPE_TO_SERVER_URL);
                            requestObject1.setJsonArrayParams(jsonArray);
                            requestObject1.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String jsonString) {

                                }

                                @Override
                                public void onWebServiceFailure(String message) {

                                }
                            });
                            new WebRequest(requestObject1).sendRequestForDataTransferToServer();

                        }
                    } else if (getData > localFavRecepieCount) {
                        RequestObject requestObject1 = new RequestObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject1.setJsonParams(jsonObject);
                        requestObject1.set_context(LandingScreen.this);
                        requestObject1.set_progressVisibility(false);
                        requestObject1.set_url(AppConstant.GET_FAV_RECIPE_FROM_SERVER_URL);
                        requestObject1.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String jsonString) {
                                // The table is cleared before parsing. A row missing any of the
                                // six keys throws, which stops the loop, so only the rows before
                                // it are kept.
                                mDataHandler.deletefavRecipeTable();
                                try {
                                    JSONObject jsonObjectMain = new JSONObject(jsonString);
                                    JSONObject jsonObject = jsonObjectMain.getJSONObject("response");
                                    JSONArray jsonArray = jsonObject.getJSONArray("recipes_datas");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        // The bean is final so each posted Runnable captures its
                                        // own row.
                                        final RecipesList_Bean recipesListBean = new RecipesList_Bean();
                                        recipesListBean.setAutoIncrementId(jsonObject1.getString("recipe_id"));
                                        recipesListBean.setName(jsonObject1.getString("recipe_name"));
                                        recipesListBean.setPicture(jsonObject1.getString("recipe_image"));
                                        recipesListBean.setRecipe(jsonObject1.getString("recipe_description"));
                                        recipesListBean.setRecipe_id(jsonObject1.getString("recipe_fav_ID"));
                                        recipesListBean.setFavRecipeChecked(jsonObject1.getString("recipe_fav"));

                                        // Each insert runs on the UI thread. If this callback is
                                        // already on it, the insert runs at once; otherwise rows
                                        // are written as the UI thread gets to them.
                                        LandingScreen.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mDataHandler.insertFavRecipeData(recipesListBean);
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String message) {

                            }
                        });
                        new WebRequest(requestObject1).sendRequestForDataTransferToServer();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String message) {

            }
        });
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

}
