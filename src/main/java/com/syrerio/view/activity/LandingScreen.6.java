package com.syrerio.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.syrerio.view.R;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.AboutSurgeryMainFragment;
import com.syrerio.view.fragments.BeforeAfterListFragment;
import com.syrerio.view.fragments.CalendarFragment;
import com.syrerio.view.fragments.ContactCatFragment;
import com.syrerio.view.fragments.ContactSurgenActivity;
import com.syrerio.view.fragments.DietMainCatFragment;
import com.syrerio.view.fragments.DynamicSectionMainCatFragment;
import com.syrerio.view.fragments.FAQFragment;
import com.syrerio.view.fragments.FoodListTab1;
import com.syrerio.view.fragments.GoalModuleFragment;
import com.syrerio.view.fragments.HowToUseAppFragment;
import com.syrerio.view.fragments.HowToUseThisAppFragment;
import com.syrerio.view.fragments.InstructionCatNewFragment;
import com.syrerio.view.fragments.MemberPortalListFragment;
import com.syrerio.view.fragments.NonSurgicalCatMainFragment;
import com.syrerio.view.fragments.OurVideosFragment;
import com.syrerio.view.fragments.PDFReportFragment;
import com.syrerio.view.fragments.PhotosFragment;
import com.syrerio.view.fragments.ResourcesNewFragment;
import com.syrerio.view.fragments.SupportCatFragment;
import com.syrerio.view.fragments.SurgeonConnectFragment;
import com.syrerio.view.fragments.TrophiesFragment;
import com.syrerio.view.fragments.VideoMainCategoryFragment;
import com.syrerio.view.fragments.VideoResourceFragment;
import com.syrerio.view.fragments.VitaminCatMainFragment;
import com.syrerio.view.groupWorkFragments.GroupMainFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.modals.DynamicContentSection;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.AdApi;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity for the side menu. It turns menu labels, expandable list clicks and nested item
 * clicks into fragment moves, external links or server requests.
 */
public class LandingScreen extends  BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        SecondLevelAdapter.onNestedItemClickListener {

    private Context context;
    private DatabaseHandler mDataHandler;
    private Ads currentAd;
    /**
     * Sections loaded separately from the fixed menu. They are matched by name only when a label
     * fits none of the fixed items.
     */
    private final ArrayList<DynamicContentSection> dynamicContentSectionList;
    private boolean FlagForClickOnFindAsurgeon = false;

    /**
     * Labels are matched case-insensitively against string resources, and the first matching
     * branch wins. A null classname throws at the first comparison, so callers must pass a
     * non-null label.
     */
    private void OnMainMenuItemClick(String classname) {

        // Items that open a link or send a request do not go through isSideMenuOpened()
        if (!(classname.equalsIgnoreCase(PreferenceUtils.getProgramName(context))) && !(classname.equalsIgnoreCase("Diabetes Education")) && !(classname.equalsIgnoreCase("Check My BMI")) && !(classname.equalsIgnoreCase("Our Website")) && !(classname
                .equalsIgnoreCase("Education")) && !(classname.equalsIgnoreCase("Patient Portal")) && !(classname.equalsIgnoreCase("Join Us On Facebook")) && !(classname.equalsIgnoreCase("Our Blog")) && !(classname.equalsIgnoreCase("Our Newsletter"))) {
            isSideMenuOpened();
        }


        // This check is a separate if, not part of the chain below. The ad label therefore still
        // runs through every comparison and, if nothing matches, through the dynamic section loop.
        // currentAd must be non-null whenever this label can arrive.
        if (classname.equalsIgnoreCase(getString(R.string.current_ad))) {
            // update count
            AdApi.onAdClickOrView(AppConstant.AD_CLICK_URL, "banner", this, String.valueOf(currentAd.getId()));
            AppUtility.openLink(currentAd.getLink(), this);
        }

        if (classname.equalsIgnoreCase(getString(R.string.Home))) {
            // Home clears the whole fragment back stack instead of pushing a screen.
            popAllFragmentFromStack();
        } else if (classname.equalsIgnoreCase(getString(R.string.Connect_to_My_Program))) {
            // The instanceof guard keeps a second copy of the screen already on top from being
            // pushed on repeat taps. Items without a guard, such as Contact us and Vitamins, push
            // a new instance on every tap.
            if (!(getCurrentFragment() instanceof SurgeonConnectFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"ConnectProgramScreen-Open");
                moveToFragment(new SurgeonConnectFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Syrerio_Social))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"SyrerioSocial-Open");
            syrerioSupportGroup();
        } else if (classname.equalsIgnoreCase(getString(R.string.Set_Your_Goals))) {
            if (!(getCurrentFragment() instanceof GoalModuleFragment)){
                AppUtility.addGoogleAnalyticsCustomEvent(this,"SetGoalScreen-Open");
                moveToFragment(new GoalModuleFragment(), null, true);
            }

        } else if (classname.equalsIgnoreCase(getString(R.string.My_Reports))) {
            if (!(getCurrentFragment() instanceof PDFReportFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"MyReportsScreen-Open");
                moveToFragment(new PDFReportFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Accountability_Groups))) {
            if (!(getCurrentFragment() instanceof GroupMainFragment)) {
                moveToFragment(new GroupMainFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Photo_Timeline))) {
            if (!(getCurrentFragment() instanceof PhotosFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"PhotoTimelineScreen-Open");
                moveToFragment(new PhotosFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Resources))) {
            if (!(getCurrentFragment() instanceof ResourcesNewFragment)) {
                AppUtility.addFabricCustomEvent("DropDown-Resources");
                AppUtility.addGoogleAnalyticsCustomEvent(this,"ResourcesScreen-Open");
                moveToFragment(new ResourcesNewFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Trophies))) { // Trophies
            if (!(getCurrentFragment() instanceof TrophiesFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"TrophiesScreen-Open");
                moveToFragment(new TrophiesFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Find_a_Surgeon))) { // Find a Surgeon
            AppUtility.addGoogleAnalyticsCustomEvent(this,"FindASurgeonLink-Open");
            // The flag is set before the intent is sent, so it stays true even when no browser
            // handles the link.
            FlagForClickOnFindAsurgeon = true;
            // startActivity throws ActivityNotFoundException when no installed app can view the
            // URL. A toast is shown instead of letting the activity crash.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://obesitycoverage.com/find-a-bariatric-program/"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, getString(R.string.no_activity_to_handle_this_intent), Toast.LENGTH_SHORT).show();
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.How_To_Use_This_App))) {
            if (!(getCurrentFragment() instanceof HowToUseAppFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"HowToUseThisAppScreen-Open");
                moveToFragment(new HowToUseThisAppFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Video_Resources))) {
            if (!(getCurrentFragment() instanceof VideoResourceFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"VideoResourcesScreen-Open");
                moveToFragment(new VideoResourceFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Calendar))) {
            if (!(getCurrentFragment() instanceof CalendarFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"CalenderEventsScreen-Open");
                moveToFragment(new CalendarFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Contact_us))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"ContactUsScreen-Open");
            // There is no instanceof guard here, so repeated taps push repeated Contact screens.
            moveToFragment(new ContactCatFragment(), null, true);
        } else if (classname.equalsIgnoreCase(getString(R.string.Nutrition_Guidelines))) {
            if (!(getCurrentFragment() instanceof DietMainCatFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"NutritionGuidelineScreen-"+PreferenceUtils.getProgramName(context)+"-Open");
                moveToFragment(new DietMainCatFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Patient_Portals))) {
            if (!(getCurrentFragment() instanceof MemberPortalListFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"PatientPortalsScreen-"+PreferenceUtils.getProgramName(context)+"-Open");
                moveToFragment(new MemberPortalListFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Success_Stories))) {
            if (!(getCurrentFragment() instanceof BeforeAfterListFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"SuccessStoriesScreen-"+PreferenceUtils.getProgramName(context)+"-Open");
                moveToFragment(new BeforeAfterListFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Non_Surgical_Weight_Loss))) {
            if (!(getCurrentFragment() instanceof NonSurgicalCatMainFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"NonSurgicalWeightLossScreen-Open");
                moveToFragment(new NonSurgicalCatMainFragment(), null, true);
            }

        } else if (classname.equalsIgnoreCase(getString(R.string.Instructions))) {
            if (!(getCurrentFragment() instanceof InstructionCatNewFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"InstructionsScreen-Open");
                moveToFragment(new InstructionCatNewFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Support_Services))) {
            if (!(getCurrentFragment() instanceof SupportCatFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"SupportServicesScreen-Open");
                moveToFragment(new SupportCatFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Team))) {
            if (!(getCurrentFragment() instanceof ContactSurgenActivity)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"OurTeamScreen-Open");
                AppUtility.addFabricCustomEvent("Our Team-"+PreferenceUtils.getProgramName(context));
                moveToFragment(new ContactSurgenActivity(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.FAQ_s))) {
            if (!(getCurrentFragment() instanceof FAQFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"FAQ_Screen-Open");
                moveToFragment(new FAQFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Online_Seminar))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OnlineSeminarLink-Open");
            // Network items check connectivity first. Offline, only a dialog is shown and no
            // request is sent.
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOnlineSeminarRequestToServer();
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Website))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OurWebsiteServerLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                // The fixed English key selects which link the request fetches. Several menu items
                // share this method and differ only by this key.
                sendOURWEBSITERequestToServer("Our Website");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Check_My_BMI))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"Check_BMI_Link-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Check My BMI");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Diabetes_Education))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"DiabetesEducationLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Diabetes Education");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Patient_Portal))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"PatientPortalLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Patient Portal");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Newsletter))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OurNewsLetter-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendNewsLetterRequestToServer();
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Join_Us_On_Facebook))) {
            AppUtility.addFabricCustomEvent("Join Us On Facebook-"+PreferenceUtils.getProgramName(context));
            AppUtility.addGoogleAnalyticsCustomEvent(this,"JoinUsOnFacebookLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Join Us On Facebook");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Blog))) {
            AppUtility.addFabricCustomEvent("Our Blog-"+PreferenceUtils.getProgramName(context));
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OurBlogLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Our Blog");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.About_Surgery))) {
            if (!(getCurrentFragment() instanceof AboutSurgeryMainFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"AboutSurgeryScreen-Open");
                moveToFragment(new AboutSurgeryMainFragment(), null, true);
            }
        }
        else if (classname.equalsIgnoreCase(getString(R.string.Videos))){

            if (!(getCurrentFragment() instanceof OurVideosFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"VideosScreenOpen");
                moveToFragment(new VideoMainCategoryFragment(), null, true);
            }
        }else if (classname.equalsIgnoreCase(getString(R.string.Vitamins_and_Supplements))) {

            AppUtility.addGoogleAnalyticsCustomEvent(this,"VitaminAndSupplementsScreen-Open");

            // Vitamins and Support Group both open VitaminCatMainFragment, told apart only by the
            // "module" value. The two strings must match what that fragment expects.
            Bundle bundle = new Bundle();
            bundle.putString("module", "vitamin");
            moveToFragment(new VitaminCatMainFragment(), bundle, true);
        }else if (classname.equalsIgnoreCase(getString(R.string.Education))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"EducationLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Education");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Support_Group))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"SupportGroupScreen-Open");
            Bundle bundle = new Bundle();
            bundle.putString("module", "support group");
            moveToFragment(new VitaminCatMainFragment(), bundle, true);
        } else {

            // This is the fallback for labels that match none of the fixed items. A fixed item
            // always wins over a dynamic section with the same name. The first section whose name
            // matches is opened and the loop stops. An empty list, or no match, leaves the screen
            // unchanged.
            for (int i = 0; i < dynamicContentSectionList.size(); i++) {
                if (classname.equalsIgnoreCase(dynamicContentSectionList.get(i).getName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", classname);
                    bundle.putString("id", dynamicContentSectionList.get(i).getId());
                    // The title and id travel in the bundle. The id identifies which section's
                    // content the fragment loads.
                    moveToFragment(new DynamicSectionMainCatFragment(), bundle, true);
                    break;
                }
            }
        }
    }

    /**
     * Static so any activity can call it.
     */
    public static void hide_keyboard(Activity activity) {
        // Hides the soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // getCurrentFocus() returns null when nothing has focus. A new View avoids a
        // NullPointerException when reading the window token.
        if (focusedView == null) {
            focusedView = new View(activity);
        }
        // getSystemService can return null, so the hide call is skipped rather than crashing.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Syncs favourite foods by comparing counts only. The local count is read once, before the
     * request, and captured for the callback. Equal counts do nothing. A higher local count copies
     * the old table to the new one. A higher server count fetches the server list and replaces the
     * local table. For example, local 10 and server 40: the table is cleared, the list is fetched,
     * and the syncing toast flag is set.
     */
    private void getFavFoodDataTransfer() {
        final int localFavFoodDataCount = mDataHandler.getFavFoodDataCount();
        RequestObject requestObject = new RequestObject();
        JSONObject jsonparmas = new JSONObject();
        try {
            // If put fails, the request is still sent, without user_id.
            jsonparmas.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonparmas);
        requestObject.set_context(this);
        // The sync runs silently, with no progress indicator blocking the landing screen.
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.FAV_FOOD_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseObject) {
                try {
                    JSONObject object = new JSONObject(responseObject);
                    final JSONObject jsonResponseObject = object.getJSONObject("response");
                    // A missing or non-integer "count" throws here. The catch below then ends the
                    // whole sync without touching local data.
                    final int serverCount = jsonResponseObject.getInt("count");
                    if (localFavFoodDataCount > serverCount) {
                        // local data is more than the server
                        copyOldFavToNewTable();
                    } else if (serverCount > localFavFoodDataCount) {
                        // server data is more than the local
                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonparmas = new JSONObject();
                        try {
                            // The user id is read again here, at response time, not reused from
                            // the first request.
                            jsonparmas.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonparmas);
                        requestObject.set_context(context);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.FAV_FOOD_FROM_SERVER_URL_BY_LIMIT);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String responseObject) {
                                // delete the old table from the database
                                mDataHandler.deleteFavFoodTable();
                                // get data from the server and insert into sqlite
                                if (serverCount > 25) {
                                    // If user has more than 25 fav then show sync message
                                    FoodListTab1.SHOULD_SHOW_SYNCING_TOAST = true;
                                    // This runs only for more than 25 server favourites, for
                                    // example 26 or more, and before the insert task starts.
                                    getFavFoodDataTransferComplete();
                                }
                                try {
                                    JSONObject object = new JSONObject(responseObject);
                                    final JSONObject jsonResponseObject = object.getJSONObject("response");
                                    if (jsonResponseObject.getString("message").equalsIgnoreCase("success")) {
                                        final JSONArray jsonArray = jsonResponseObject.getJSONArray("nutritions_datas");
                                        // An empty array starts no insert task, so the table stays
                                        // cleared.
                                        if (jsonArray.length() > 0) {
                                            FavMealDataInsert favMealDataInsert = new FavMealDataInsert();
                                            // THREAD_POOL_EXECUTOR runs the insert in parallel, so
                                            // it is not queued behind other AsyncTasks on the
                                            // default serial executor.
                                            favMealDataInsert.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                        }
                                    }
                                } catch (final JSONException e) {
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
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }
}
