package com.syrerio.view.activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.PopUpCardsFragment;
import com.syrerio.view.fragments.FoodListTab1;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.interfaces.OnCardClickListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Card;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    private DatabaseHandler mDataHandler;

    /**
     * When true, getCards fetches even if cards were already fetched today.
     */
    private Boolean byPassDateCheck = false;

    private Context context;
    private ArrayList<Card> cardsList;
    private int cardsIndex;
    private final OnCardClickListener onCardClickListener;
    ArrayList<PopUpCardsFragment> popUpCardsFragments;

    /**
     * Replaces the local favorite meals with a downloaded array off the main thread, then tells
     * observers the favorites are synced.
     */
    private class FavMealDataInsertComplete extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... params) {

            try {
                // Runs on a background thread. The favorites table is emptied and refilled in one
                // pass, so it mirrors the array just downloaded.
                mDataHandler.deleteFavFoodTable();
                mDataHandler.insertFavoriteMealOptimized(params);
                FoodListTab1.SHOULD_SHOW_SYNCING_TOAST = false;

                // postValue is used because this runs off the main thread. If the delete or insert
                // throws, the catch below skips this signal.
                FoodListTab1.syncedFavoritesLiveData.postValue(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /*
     * Create request for check Get favourite Food Data
     * From Server
     * */
    private void getFavFoodDataTransferComplete() {
        // The local count is read once, before the request, and the response is compared against
        // that snapshot.
        final int localFavFoodDataCount = mDataHandler.getFavFoodDataCount();
        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.FAV_FOOD_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {

                try {
                    final JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // Whichever side holds more favorites wins. With local 12 and server 10 the
                    // local rows are copied up. With local 10 and server 12 the server list
                    // replaces the local table. Equal counts do nothing.
                    if (localFavFoodDataCount > checkCount) {
                        copyOldFavToNewTable();

                    } else if (checkCount > localFavFoodDataCount) {
                        RequestObject request = new RequestObject();
                        JSONObject params = new JSONObject();
                        try {
                            params.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        request.setJsonParams(params);
                        request.set_context(context);
                        request.set_progressVisibility(false);
                        request.set_url(AppConstant.FAV_FOOD_FROM_SERVER_URL);
                        request.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String successMsg) {

                                try {

                                    JSONObject jsonObject = new JSONObject(successMsg);

                                    JSONObject object = jsonObject.getJSONObject("response");
                                    String message = object.getString("message");
                                    if (message.equalsIgnoreCase("success")) {
                                        JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                        if (jsonArray.length() > 0) {
                                            // The thread pool executor lets this insert run
                                            // alongside other sync inserts instead of queuing
                                            // behind them on the serial default executor. An empty
                                            // array leaves the local table untouched.
                                            new FavMealDataInsertComplete().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                        }
                                    }
                                    // The syncing toast flag is cleared after any parsable
                                    // response, even when nothing is inserted.
                                    FoodListTab1.SHOULD_SHOW_SYNCING_TOAST = false;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String failureMsg) {

                            }
                        });
                        WebRequest webRequest = new WebRequest(request);
                        webRequest.sendRequestForDataTransferToServer();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }

        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }


    /**
     * Downloads the food log streak and its history, stores them in preferences and the local
     * table, and refreshes the home screen when it is visible.
     */
    private void getFoodLogStreak() {

        String currentFoodLogStreaDate = PreferenceUtils.getFoodLogStreakTime(LandingScreen.this);
        String presentDate = AppUtility.getCurrentStringDate();

        // Streaks are fetched at most once per calendar date, as compared by the string form of
        // today's date.
        if (presentDate.equals(currentFoodLogStreaDate))
            return;

        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.FOOD_LOG_STREAK);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {

                try {
                    JSONObject jsonObject = new JSONObject(successMsg);

                    JSONObject object = jsonObject.getJSONObject("response");
                    int food_log_streak = object.getInt("food_log_streak");


                    // The streak date is written only after a successful parse. A failed request
                    // leaves the old date in place, so the next call on the same day asks again.
                    PreferenceUtils.setFoodLogStreakTime(LandingScreen.this, AppUtility.getCurrentStringDate());
                    PreferenceUtils.setFoodLogStreak(LandingScreen.this, food_log_streak);

                    // The home screen circles are refreshed only when the main menu is the
                    // fragment on screen.
                    if (getCurrentFragment() instanceof MainMenuFragment) {
                        ((MainMenuFragment) getCurrentFragment()).homeScreenCirclesListener();
                    }


                    // The streak table is cleared and refilled with the full list from the
                    // response.
                    mDataHandler.deleteFoodStreakTable();

                    JSONArray streaksJSONArray = object.getJSONArray("streaks");

                    for (int i = 0; i < streaksJSONArray.length(); i++) {
                        JSONObject streakObject = streaksJSONArray.getJSONObject(i);

                        String startDate = streakObject.getString("start_date");
                        String endDate = streakObject.getString("end_date");
                        int streak = streakObject.getInt("food_log_streak");

                        mDataHandler.insertFoodStreak(startDate, endDate, streak);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {

            }
        });
        new WebRequest(request).sendRequestToServer();
    }

    private boolean needToGetCards;

    /**
     * Fetches the cards, shows the first one and reports it as read.
     */
    public void getCards() {
        String cardsDate = PreferenceUtils.getCardsDateTime(context);
//        retrieving current date
        if (!cardsDate.equals(AppUtility.getCurrentStringDate()) || cardsDate.isEmpty() || byPassDateCheck) {
            needToGetCards = true;
        }

        if (!needToGetCards) return;
        needToGetCards = false;
        // The cards date is stored before the request goes out. A failed or empty response is
        // therefore not retried on a later call the same day unless byPassDateCheck is set.
        PreferenceUtils.setCardsDateTime(context,AppUtility.getCurrentStringDate());

        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.GET_ALL_CARDS);
        requestObject.set_progressVisibility(true);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONArray cards = new JSONObject(successMsg).getJSONObject("response").getJSONArray("data");
                    // Each response replaces the card list, the index and the fragment list, so
                    // cards from an earlier fetch are dropped.
                    cardsList = new ArrayList<>();
                    cardsIndex = 0;
                    popUpCardsFragments = new ArrayList<>();
                    for (int i = 0; i < cards.length(); i++) {
                        // cardsList and popUpCardsFragments are filled in step, so index i in one
                        // always matches index i in the other.
                        JSONObject card = cards.getJSONObject(i);
                        Card cardObj = new Card(card.getInt("id"), card.getString("title"), card.getString("ad_front_image"), card.getString("ad_back_image"), card.getString("link"));
                        cardsList.add(cardObj);
                        PopUpCardsFragment popUpCardsFragment = new PopUpCardsFragment(LandingScreen.this, cardsList.get(i), onCardClickListener);
                        popUpCardsFragments.add(popUpCardsFragment);
                    }
                    // Only the first card is shown and reported as read here. cardsIndex starts at
                    // 0 for that.
                    if (!cardsList.isEmpty()) {
                        popUpCardsFragments.get(cardsIndex).show();
                        sendCardReadRequest(cardsList.get(cardsIndex).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();

    }

    /**
     * rule is sent as rule_id. Callers pass the card id. No listener is set, so the response is
     * ignored.
     */
    public void sendCardReadRequest(int rule) {
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(LandingScreen.this));
            jsonObject.put("rule_id", rule);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.READ_CARD);
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Builds and shows cards from an array already in hand. A null or empty array does nothing,
     * and null entries are skipped. New fragments are appended to popUpCardsFragments, so that
     * list must already exist.
     */
    public void showCard(JSONArray array){
        try {
            if (array != null && array.length() > 0) {
                ArrayList<Card> temp = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject current = array.getJSONObject(i);
                    if (current != null) {
                        Card cardObj = new Card(current.getInt("id"), current.getString("title"), current.getString("ad_front_image"), current.getString("ad_back_image"), current.getString("link"));
                        temp.add(cardObj);
                    }
                }
                for (int i = 0; i < temp.size(); i++) {
                    PopUpCardsFragment popUpCardsFragment = new PopUpCardsFragment(LandingScreen.this, temp.get(i), onCardClickListener);
                    popUpCardsFragments.add(popUpCardsFragment);
                }
                // The card list is replaced with the new cards and the index goes back to 0.
                cardsList = new ArrayList<>();
                cardsIndex = 0;
                cardsList.addAll(temp);
                if (!cardsList.isEmpty()) {
                    popUpCardsFragments.get(cardsIndex).show();
                    sendCardReadRequest(cardsList.get(cardsIndex).getId());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getAdsData(boolean isCalledFromUpdateProfile) {

        String ads_date = PreferenceUtils.getAds_time(this);
        String presentDate = AppUtility.getCurrentStringDate();

        // Ads are fetched once per date, except when a profile update asks for them again.
        if (presentDate.equals(ads_date) && !isCalledFromUpdateProfile)
            return;

        /**
         * Create request for getting all ads
         */
        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.GET_ALL_ADS);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);

                    JSONObject object = jsonObject.getJSONObject("response");
                    // The "ads" object is read before the message check, so a response without it
                    // throws and leaves the ad table as it was.
                    JSONObject adsObject = object.getJSONObject("ads");

                    String message = object.getString("message");
                    if (message.equalsIgnoreCase("success")) {
                        // The ad table is cleared here on the calling thread before the insert is
                        // handed to the background task.
                        mDataHandler.deleteAdTableData();
                        AllAdsDataInsert adsInsert = new AllAdsDataInsert();
                        adsInsert.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adsObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String failureMsg) {

            }
        });
        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();

    }

    /*
     * Create request for check Food data
     * From Server
     * */
    public void getNutritionDataTransfer() {
        final int localFoodDataCount = mDataHandler.getFoodDataCount();
        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.SERVER_NUTRITION_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // The download is skipped only when the server count is at most the local
                    // count and at least one meal section exists locally. For example, server 1200
                    // against local 1200 with sections marks the data synced, while local 1199, or
                    // no sections at all, forces a full reload.
                    if (checkCount <= localFoodDataCount && !mDataHandler.getMealSectionList(true).isEmpty()) {
                        PreferenceUtils.setIsFoodDataSynced(context, true);
                        return;
                    }
                    // Marked unsynced before the reload starts, and the flag stays false if the
                    // reload fails.
                    PreferenceUtils.setIsFoodDataSynced(context, false);
                    RequestObject request = new RequestObject();
                    request.set_context(context);
                    request.set_progressVisibility(false);
                    request.set_url(AppConstant.GET_NUTRITION_FROM_SERVER_URL);
                    request.setOnWebServiceListener(new OnWebServiceListener() {

                        @Override
                        public void onWebServiceSuccess(String successMsg) {
                            mDataHandler.deleteMainFoodTableData();
                            try {

                                JSONObject jsonObject = new JSONObject(successMsg);
                                JSONObject object = jsonObject.getJSONObject("response");

                                // Meal sections are rebuilt from this response before its message
                                // is checked. They are replaced even when the message is not
                                // "success".
                                addCustomMealSectionToDatabase(object.toString());

                                String message = object.getString("message");
                                if (message.equalsIgnoreCase("success")) {

                                    JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                    if (jsonArray.length() > 0) {
                                        new AllFoodDataInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onWebServiceFailure(String failureMsg) {

                        }
                    });
                    WebRequest webRequest = new WebRequest(request);
                    webRequest.sendRequestForDataTransferToServer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }

        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }


    /**
     * Takes the response object as text and writes one customized meal row per entry in
     * meal_types.
     */
    public void addCustomMealSectionToDatabase(String object) {

        // The custom meal table is cleared first, so afterwards it holds only the sections in this
        // response.
        mDataHandler.deleteAllCustomMealData();

        try {
            JSONObject jsonObject = new JSONObject(object);
            JSONArray jsonMealArray = jsonObject.getJSONArray("meal_types");
            for (int i = 0; i < jsonMealArray.length(); i++) {
                // Each entry is parsed again from its text form into its own JSONObject.
                JSONObject mealObject = new JSONObject(jsonMealArray.get(i).toString());
                String mealId = mealObject.getString("id");
                String mealType = mealObject.getString("title");
                Integer mealTypeOrder = mealObject.getInt("order");
                Integer isArchive = mealObject.getInt("is_archived");

                boolean isDefault = false;
                // An empty id or the literal text "null" marks a default section. It is stored
                // with a null id and the default flag set.
                if (mealId.isEmpty() || mealId.equals("null")) {
                    mealId = null;
                    isDefault = true;
                }
                if (isArchive == null) {
                    isArchive = 0;
                }
                CustomizedMeal customizedMeal = new CustomizedMeal(mealId, mealType, false, isDefault, mealTypeOrder, isArchive);
                mDataHandler.addCustomMealSectionItem(customizedMeal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * Create request for getting created meal data
     * From Server
     * */
    private void getNewMealDataTransfer() {
        final int localMealDataCount = mDataHandler.getCreateMealDataCount();

        RequestObject request = new RequestObject();
        // The same parameters object is reused for the follow-up data request, which is why it is
        // final.
        final JSONObject parameters = new JSONObject();
        try {
            parameters.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.setJsonParams(parameters);
        request.set_url(AppConstant.SERVER_CREATE_MEAL_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // Created meals flow only one way. They are downloaded when the server has
                    // more, and a larger or equal local count sends nothing.
                    if (checkCount > localMealDataCount) {

                        RequestObject request = new RequestObject();
                        request.set_context(context);
                        request.set_progressVisibility(false);
                        request.setJsonParams(parameters);
                        request.set_url(AppConstant.GET_CREATE_MEAL_DATA_URL);
                        request.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String successMsg) {
                                mDataHandler.deleteCreateMealTable();
                                try {
                                    JSONObject jsonObject = new JSONObject(successMsg);

                                    JSONObject object = jsonObject.getJSONObject("response");

                                    String message = object.getString("message");
                                    if (message.equalsIgnoreCase("success")) {
                                        JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                        if (jsonArray.length() > 0) {
                                            new MyMealDataInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String failureMsg) {

                            }
                        });
                        WebRequest webRequest = new WebRequest(request);
                        webRequest.sendRequestForDataTransferToServer();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }
        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Compares the local recipe ingredient count with the server's and either uploads local
     * recipes or downloads the server list.
     */
    private void getRecipeIngredientsData() {
        final int localRecipeNewDataCount = mDataHandler.getRecipeIngredientDataCount();

        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.SERVER_NEW_RECIPE_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {

                try {
                    final JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // Same rule as favorites: a larger local count copies local recipes to the
                    // server, and a larger server count replaces the local recipe ingredient
                    // table. Equal counts send nothing further.
                    if (localRecipeNewDataCount > checkCount) {
                        copyOldRecipeToNewTableAtServer();

                    } else if (checkCount > localRecipeNewDataCount) {

                        RequestObject request = new RequestObject();
                        JSONObject params = new JSONObject();
                        try {
                            params.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        request.setJsonParams(params);
                        request.set_context(context);
                        request.set_progressVisibility(false);
                        request.set_url(AppConstant.GET_NEW_RECIPE_DATA_URL);
                        request.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String successMsg) {
                                mDataHandler.deleteRecipe_Ingredients_Table();
                                try {

                                    JSONObject jsonObject = new JSONObject(successMsg);

                                    JSONObject object = jsonObject.getJSONObject("response");

                                    String message = object.getString("message");
                                    if (message.equalsIgnoreCase("success")) {
                                        JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                        if (jsonArray.length() > 0) {
                                            new MyRecipedataInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String failureMsg) {

                            }
                        });
                        WebRequest webRequest = new WebRequest(request);
                        webRequest.sendRequestForDataTransferToServer();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }
        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }

}
