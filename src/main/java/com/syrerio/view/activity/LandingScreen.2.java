package com.syrerio.view.activity;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrerio.view.R;
import com.syrerio.view.adapter.ContentMenuAdapter;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.ShopDialogFragment;
import com.syrerio.view.fragments.AboutSurgeryMainFragment;
import com.syrerio.view.fragments.AddNewMeasurementFragment;
import com.syrerio.view.fragments.BeforeAfterListFragment;
import com.syrerio.view.fragments.CalendarFragment;
import com.syrerio.view.fragments.ContactCatFragment;
import com.syrerio.view.fragments.ContactSurgenActivity;
import com.syrerio.view.fragments.DietMainCatFragment;
import com.syrerio.view.fragments.DynamicSectionMainCatFragment;
import com.syrerio.view.fragments.FAQFragment;
import com.syrerio.view.fragments.FeedBackFragment;
import com.syrerio.view.fragments.FoodDiaryFragment;
import com.syrerio.view.fragments.FoodListTab1;
import com.syrerio.view.fragments.FoodListTab2;
import com.syrerio.view.fragments.FoodListTab3;
import com.syrerio.view.fragments.FoodListTab4;
import com.syrerio.view.fragments.FoodMultipleTabFragment;
import com.syrerio.view.fragments.FoodSearchNewFragment;
import com.syrerio.view.fragments.GoalModuleFragment;
import com.syrerio.view.fragments.HowToUseAppFragment;
import com.syrerio.view.fragments.HowToUseThisAppFragment;
import com.syrerio.view.fragments.InstructionCatNewFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.fragments.MemberPortalListFragment;
import com.syrerio.view.fragments.NonSurgicalCatMainFragment;
import com.syrerio.view.fragments.OurVideosFragment;
import com.syrerio.view.fragments.PDFReportFragment;
import com.syrerio.view.fragments.PhotosFragment;
import com.syrerio.view.fragments.PushMessageListFragment;
import com.syrerio.view.fragments.RecipeCreatorNewFragment;
import com.syrerio.view.fragments.ResourcesNewFragment;
import com.syrerio.view.fragments.SettingFragment;
import com.syrerio.view.fragments.SocialFragment;
import com.syrerio.view.fragments.SupportCatFragment;
import com.syrerio.view.fragments.TrophiesFragment;
import com.syrerio.view.fragments.VideoMainCategoryFragment;
import com.syrerio.view.fragments.VideoResourceFragment;
import com.syrerio.view.fragments.VitaminCatMainFragment;
import com.syrerio.view.modals.ShopBtnModel;
import com.syrerio.view.modals.WeightSettingBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONObject;

/**
 * Hosts every screen as a fragment in R.id.baseContainer and owns the drop-down side menu, the
 * toolbar, the message badge and the guide overlays drawn above the fragments.
 */
public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    /**
     * Filled and emptied only by the lifecycle callbacks registered in moveToFragment.
     * getActiveFragments hands out this same list, so callers see later changes.
     */
    private final List<Fragment> fragmentList;
    private RelativeLayout msgLayout;
    private static LandingScreen landingScreen;
    private DatabaseHandler mDataHandler;
    public RelativeLayout toolBarLayout;
    private RelativeLayout main_menu_first_ll, main_menu_second_ll;
    public RelativeLayout first_scan_food_ll, menu_guide_screen, foodDetail_fourth_ll, foodDetail_fifth_ll;
    public FrameLayout foodDetail_six_ll;
    public RelativeLayout food_fifth_ll;
    public ImageView imgViewBack;
    private Context context;
    private RelativeLayout menuLayout;
    public TextView txtUserName;
    public FrameLayout msgCountLayout;
    private ImageView imgViewMenu;
    public TextView txtViewMsgCount;
    private TextView txtViewSetting;
    private TextView txtViewFeedback;
    private TextView txtViewSetting_new;
    private TextView txtViewFeedback_new;
    private TextView txtViewShop;

    public JSONObject shopObj;
    private boolean FlagForClickOnFindAsurgeon = false;
    private ContentMenuAdapter contentMenuAdapter;
    private ExpandableListView menuListView;
    /**
     * Cleared in onResume once exact alarms may be scheduled. While true, the server reminder
     * count is not fetched.
     */
    private boolean ALARM_PERMISSION_REQUIRED;
    private AlarmManager alarmManager;
    private FragmentManager fragmentManager;

    private boolean NEED_SCHEDULE_API_CALL;

    // METHOD TO LOGOUT MISFIT IF CONNECTED
    private void logoutMisfitIfConnected() {
        // The server disconnect runs only when the stored Misfit status is true.
        if (PreferenceUtils.getMisfit_status(this))
            disconnectMisfitRequestToServer();
    }

    // METHOD TO UPDATE USER NAME
    public void updateUserName() {
        String userName = PreferenceUtils.getUserName(this);
        // A null or empty name hides the label instead of showing a blank line.
        if (userName != null && !userName.equalsIgnoreCase("")) {
            txtUserName.setText(PreferenceUtils.getUserName(this));
            txtUserName.setVisibility(View.VISIBLE);
        } else
            txtUserName.setVisibility(View.GONE);
    }

    // SET DEFAULT SETTINGS VALUES TO BUILD A DEAFULT DATA
    private void setDefaultSetttingsValues() {
        WeightSettingBean weightSettingBean = mDataHandler.getWeightSettingData();
        String goalType = weightSettingBean.getSplitGoalType();
        // Goal type may be stored as the literal text "null", so it counts as missing just like an
        // empty value.
        if (TextUtils.isEmpty(goalType) || goalType.equalsIgnoreCase("null")) {
            WeightSettingBean setting = new WeightSettingBean();
            // With no usable settings, a full default row is written: 10 milestones, rounding 5,
            // percent complete "1". The milestone table is then built to match.
            setting.setModifiedDate(AppUtility.getSimpleDateFormat(0));
            goalType = getString(R.string.ten_equally_sized_segments);
            setting.setSplitGoalType(goalType);
            setting.setMileStoneNumber("10");
            setting.setAlignRoundNum("5");
            setting.setAnimateOption(getString(R.string.new_trend_update));
            setting.setPercentComplete("1");
            mDataHandler.insertWeightSettingData(setting);
            setMileStoneValuesInMileStoneTable(goalType, "10", "5");
        } else {
            String roundNum = weightSettingBean.getAlignRoundNum();
            goalType = weightSettingBean.getSplitGoalType();
            // An empty or non-numeric rounding value, or "Don't", is reset in the database. The
            // local roundNum becomes "10" so the milestone rebuild below uses the new value, not
            // the old one.
            if (TextUtils.isEmpty(roundNum) || checkValueOtherThanFloat(roundNum) || roundNum.equalsIgnoreCase("Don't")) {
                mDataHandler.updateAlignRoundNumValues();
                if (!TextUtils.isEmpty(goalType) && !goalType.equalsIgnoreCase("null")) {
                    // Only custom goal types are rebuilt here as 10 segments. "Don't" and
                    // "equally" types keep their milestones.
                    if (!goalType.contains("Don't") && !goalType.contains("equally")) {
                        setMileStoneValuesInMileStoneTable("segments", "10", "10");
                    }
                }
                roundNum = "10";
            }
            String mileStoneNumber = weightSettingBean.getMileStoneNumber();
            // A missing milestone count is reset to 10. The table is rebuilt with the stored goal
            // type, or with "equally" if none is stored.
            if (TextUtils.isEmpty(mileStoneNumber) || mileStoneNumber.equalsIgnoreCase("null")) {
                mDataHandler.updateMileStoneNumValue();
                if (!TextUtils.isEmpty(goalType) && !goalType.equalsIgnoreCase("null")) {
                    setMileStoneValuesInMileStoneTable(goalType, "10", roundNum);
                } else {
                    setMileStoneValuesInMileStoneTable("equally", "10", roundNum);
                }
            }
            // One-time migration guarded by a preference flag. Milestones saved with a decimal
            // comma are rewritten with a dot, for example "72,5" becomes "72.5".
            if (!PreferenceUtils.getreplaceAllCommasOnce(this) && mDataHandler.getWeightMileStonesCount() > 0) {
                boolean isedited = false;
                ArrayList<String> list = mDataHandler.getWeightMileStonesData();
                for (int i = 0; i < list.size(); i++) {
                    String listString = list.get(i);
                    if (listString.contains(",")) {
                        isedited = true;
                        list.set(i, listString.replaceAll(",", ".").replaceAll("\\s+", "."));
                    }
                }
                // The table is deleted and rewritten only if some entry changed. The flag is set
                // either way, so the scan never runs again.
                if (isedited) {
                    mDataHandler.deleteWeightMilestonesTable();
                    mDataHandler.insertWeightMileStoneData(list, true);
                }
                PreferenceUtils.setreplaceAllCommasOnce(this, true);
            }
        }
    }

    // METHOD TO GET TODAY'S DATE STRING
    private String getAllDateString() {
        // Returns today's date as yyyy-MM-dd. Adding 0 days leaves the calendar unchanged.
        DateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        return dateFormat.format(calendar.getTime());
    }

    // METHOD TO GET NUMBER OF DAYS BETWEEN TWO DATES
    private int getNumberOfDaysDiff(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        try {
            Date startD = format.parse(startDate);
            Date endD = format.parse(endDate);
            DateTime start_date = new DateTime(startD);
            DateTime end_date = new DateTime(endD);
            Days days = Days.daysBetween(start_date, end_date);
            return days.getDays();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Method to check services if already started
    private static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name. From Android 8 onward, getRunningServices
        // lists only this app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static LandingScreen getLandingScreenInstance() {
        // Returns whatever the static field holds. It is null until the field is assigned.
        return landingScreen;
    }

    // METHOD FOR ENABLE AND DISABLE VIEWS
    private void enableDisableView(View view, boolean enabled) {
        // Works recursively, so every descendant is enabled or disabled, not only the container.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    // METHOD TO UPDATE MESSAGE COUNT UI AND VISIBILITY
    public void updateMessageUI() {
        // The badge shows only for a count above zero. Zero or less hides it.
        if (PreferenceUtils.getNotificationCount(this) > 0) {
            msgCountLayout.setVisibility(View.VISIBLE);
            txtViewMsgCount.setText(String.valueOf(PreferenceUtils.getNotificationCount(this)));
        } else
            msgCountLayout.setVisibility(View.GONE);
    }

    // METHOD TO SET BACK BUTTON VISIBILITY
    public void setBackButtonVisibility(boolean _visibility) {
        if (_visibility)
            imgViewBack.setVisibility(View.VISIBLE);
        else
            imgViewBack.setVisibility(View.GONE);
    }

    // METHOD TO OPEN SIDE MENU - TOP TO BOTTOM
    private void slideMenuTopToBottom() {
        // Scrolls the menu back to the top only once an adapter has been set.
        if (contentMenuAdapter != null)
            menuListView.smoothScrollToPosition(0);
        Animation animSlideDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        menuLayout.startAnimation(animSlideDown);
        menuLayout.setVisibility(View.VISIBLE);
        if (getCurrentFragment() instanceof MainMenuFragment) {
            MainMenuFragment mainMenuFragment = (MainMenuFragment) getCurrentFragment();
            // Disables the main menu underneath so touches do not reach it while the side menu is
            // open. slideMenuBottomToTop enables it again.
            mainMenuFragment.enableDisableView(mainMenuFragment.landingMainLayout, false);
        }
    }

    // METHOD TO CLOSE SIDE MENU - BOTTOM TO TOP
    private void slideMenuBottomToTop() {
        Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        menuLayout.startAnimation(animSlideUp);
        menuLayout.setVisibility(View.GONE);
        if (getCurrentFragment() instanceof MainMenuFragment) {
            MainMenuFragment mainMenuFragment = (MainMenuFragment) getCurrentFragment();
            mainMenuFragment.enableDisableView(mainMenuFragment.landingMainLayout, true);
        }
    }


    // METHOD TO REPLACE FRAGMENT
    public void moveToFragment(Fragment fragment, Bundle bundle, boolean isBackStack) {
        // Guide overlays are hidden and the toolbar re-enabled before every switch, so an overlay
        // from the old screen never stays on top of the new one.
        main_menu_first_ll.setVisibility(View.GONE);
        main_menu_second_ll.setVisibility(View.GONE);
        menu_guide_screen.setVisibility(View.GONE);
        food_fifth_ll.setVisibility(View.GONE);
        enableDisableView(toolBarLayout, true);
        hide_keyboard(this);
        // Nothing is committed while the activity is finishing or when no fragment is given.
        if (!isFinishing() && fragment != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            if (isBackStack) {
                // Only the main menu entry gets the back stack name "mainMenu", so it can be
                // popped back to by that name.
                if (fragment instanceof MainMenuFragment)
                    fragmentTransaction.replace(R.id.baseContainer, fragment).addToBackStack("mainMenu");
                else
                    fragmentTransaction.replace(R.id.baseContainer, fragment).addToBackStack(null);
            } else {
                fragmentTransaction.replace(R.id.baseContainer, fragment);
            }
            // The callbacks cover only direct children of this manager, because recursive is
            // false.
            fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                    super.onFragmentAttached(fm, f, context);
                    // Only fragments with no tag are tracked, and the contains check keeps each
                    // one in the list once.
                    if (!fragmentList.contains(f) && f.getTag() == null) {
                        fragmentList.add(f);
                    }
                }

                @Override
                public void onFragmentDetached(FragmentManager fm, Fragment f) {
                    super.onFragmentDetached(fm, f);
                    fragmentList.remove(f);
                    // When the food tab host detaches, its static expansion flags are reset and
                    // any tab fragments still listed are dropped with it.
                    if (f instanceof FoodMultipleTabFragment) {
                        FoodMultipleTabFragment.wasRecipeListExpanded = false;
                        FoodMultipleTabFragment.wasSyrerioRecipeExpanded = false;
                        for(int i = 0; i < fragmentList.size(); i++){
                            Fragment fragment = fragmentList.get(i);
                            if(fragment instanceof FoodListTab1 || fragment instanceof FoodListTab2 || fragment instanceof FoodListTab3 || fragment instanceof FoodListTab4){
                                fragmentList.remove(fragment);
                                // step back so the element shifted into this index is checked too
                                i--;
                            }
                        }
                    }
                }
            }, false);
            // Allowing state loss means a commit after onSaveInstanceState does not throw. Such a
            // transaction may be lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public List<Fragment> getActiveFragments() {
        return fragmentList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationController.isAppInForeground = true;
        ApplicationController.getInstance().setActivity(this);
        hide_keyboard(this);
        getCards();
        updateUserName();
        setupContentMenu();
        updateMessageUI();
        Fragment mFragment = getCurrentFragment();
        // Step counts are refreshed each time the main menu becomes visible again.
        if (mFragment instanceof   MainMenuFragment) {
            ((MainMenuFragment) mFragment).getSteps();
        }

        // On Android 12 and later the flag clears once the user grants exact alarms. Below that
        // version it keeps its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                ALARM_PERMISSION_REQUIRED = false;
            }
        }
        // The reminder count is fetched only when online, with no alarm permission pending, and
        // when NEED_SCHEDULE_API_CALL is set.
        if (AppUtility.isConnectivityAvailable(this) && !ALARM_PERMISSION_REQUIRED) {
            if(NEED_SCHEDULE_API_CALL)
                getServerLocalReminderCount();
        }
    }

    // ON BACK PRESSED
    @Override
    public void onBackPressed() {
        try {
            // On the main menu, back closes the arc menu first, then the side menu, and only then
            // leaves.
            if (getCurrentFragment() instanceof MainMenuFragment) {
                MainMenuFragment fragment = (MainMenuFragment) getCurrentFragment();
                if (fragment.isArcMenuOpened) {
                    fragment.actionButton.performClick();
                } else if (menuLayout.getVisibility() == View.VISIBLE) {
                    slideMenuBottomToTop();
                } else {
                    super.onBackPressed();
                }
            } else if (menuLayout.getVisibility() == View.VISIBLE) {
                slideMenuBottomToTop();
                if (!(getCurrentFragment() instanceof MainMenuFragment))
                    setBackButtonVisibility(true);
            } else if (getCurrentFragment() instanceof ContactCatFragment) {
                // On the top-level section screens, back opens or closes the side menu instead of
                // popping the stack.
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof DietMainCatFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof BeforeAfterListFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof NonSurgicalCatMainFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof InstructionCatNewFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof SupportCatFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof CalendarFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof SocialFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof FAQFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof AboutSurgeryMainFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof ContactSurgenActivity) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof OurVideosFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof VitaminCatMainFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof MemberPortalListFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof GoalModuleFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof PDFReportFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof PhotosFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof HowToUseThisAppFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof ResourcesNewFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof TrophiesFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof DynamicSectionMainCatFragment) {
                isSideMenuOpened();
            } else if (FlagForClickOnFindAsurgeon) {
                FlagForClickOnFindAsurgeon = false;
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof HowToUseAppFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof VideoResourceFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof VideoMainCategoryFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof FoodDiaryFragment) {
                food_fifth_ll.setVisibility(View.GONE);
                menu_guide_screen.setVisibility(View.GONE);
                FoodDiaryFragment fragment = (FoodDiaryFragment) getCurrentFragment();
                // An open copy-food picker is closed first, and the fragment stays.
                if (fragment.copyFoodPickerVisible) {
                    Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.copy_picker_close);
                    fragment.pickerLayoutForCopyFoods.startAnimation(animSlideUp);
                    fragment.pickerLayoutForCopyFoods.setVisibility(View.GONE);
                    fragment.copyFoodPickerVisible = false;
                } else
                    super.onBackPressed();
            } else if (getCurrentFragment() instanceof RecipeCreatorNewFragment) {
                first_scan_food_ll.setVisibility(View.GONE);
                foodDetail_fourth_ll.setVisibility(View.GONE);
                foodDetail_fifth_ll.setVisibility(View.GONE);
                foodDetail_six_ll.setVisibility(View.GONE);
                menu_guide_screen.setVisibility(View.GONE);
                enableDisableView(toolBarLayout, true);
                super.onBackPressed();
            } else if (getCurrentFragment() instanceof FoodSearchNewFragment) {
                menu_guide_screen.setVisibility(View.GONE);
                enableDisableView(toolBarLayout, true);
                first_scan_food_ll.setVisibility(View.GONE);
                foodDetail_fourth_ll.setVisibility(View.GONE);
                foodDetail_fifth_ll.setVisibility(View.GONE);
                foodDetail_six_ll.setVisibility(View.GONE);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgViewMenu) {
            AppUtility.addFabricCustomEvent("DropDown-View");
            isSideMenuOpened();
        } else if (v == txtViewSetting || v == txtViewSetting_new) {
            isSideMenuOpened();
            AppUtility.addFabricCustomEvent("SettingsScreen-Open");
            AppUtility.addGoogleAnalyticsCustomEvent(this, "SettingsScreen-Open");
            moveToFragment(new SettingFragment(), null, true);
        } else if (v == txtViewFeedback || v == txtViewFeedback_new) {
            isSideMenuOpened();
            AppUtility.addGoogleAnalyticsCustomEvent(this, "FeebackScreen-Open");
            moveToFragment(new FeedBackFragment(), null, true);
        } else if (v == txtViewShop) {
            try {
                // A null shopObj or any missing key throws and is caught, so nothing opens.
                boolean messageStatus = shopObj.getBoolean("message_status");

                String message_title = shopObj.getString("message_title");
                String message = shopObj.getString("message");
                String url = shopObj.getString("url");

                // When message_status is true, the dialog is shown first and the URL opens only
                // from its callback.
                if (messageStatus) {
                    ShopDialogFragment shopDialogFragment =
                            new ShopDialogFragment(this,
                                    new ShopBtnModel(message_title, message), value -> {
                                AppUtility.addGoogleAnalyticsCustomEvent(this, "ShopServerLink-Open");
                                AppUtility.openURLInBrowser(this, url);
                            });
                    shopDialogFragment.show();
                } else {
                    AppUtility.addGoogleAnalyticsCustomEvent(this, "ShopServerLink-Open");
                    AppUtility.openURLInBrowser(this, url);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == msgLayout) {
            if (menuLayout.getVisibility() == View.VISIBLE)
                slideMenuBottomToTop();
            // Avoids stacking a second message list on top of the current one.
            if (!(getCurrentFragment() instanceof PushMessageListFragment))
                moveToFragment(new PushMessageListFragment(), null, true);
        } else if (v == imgViewBack) {
            hide_keyboard(this);
            if (menuLayout.getVisibility() == View.VISIBLE)
                slideMenuBottomToTop();
            else {
                // The measurement screen handles its own left button instead of the normal back
                // press.
                if (getCurrentFragment() instanceof AddNewMeasurementFragment)
                    ((AddNewMeasurementFragment) getCurrentFragment()).clickOnLeftButton();
                else
                    onBackPressed();
            }
        }
    }

}
