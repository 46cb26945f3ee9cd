package com.syrerio.view.activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.fragments.AddFoodDetailFragment;
import com.syrerio.view.fragments.DailyNotesAddEditFragment;
import com.syrerio.view.fragments.EditFoodDetailFragment;
import com.syrerio.view.fragments.FoodMicrophoneFragment;
import com.syrerio.view.fragments.FoodMultipleTabFragment;
import com.syrerio.view.fragments.FoodSearchNewFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.fragments.PhotosFragment;
import com.syrerio.view.fragments.RecipeCreatorNewFragment;
import com.syrerio.view.fragments.SamsungConnectFragment;
import com.syrerio.view.groupWorkFragments.GroupAdminSettingFragment;
import com.syrerio.view.groupWorkFragments.GroupMemberSettingsFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.webservice.WebRequest;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        SecondLevelAdapter.onNestedItemClickListener {
    private final List<Fragment> fragmentList;
    private Context context;
    private FragmentManager fragmentManager;
    public static boolean firstTymflag;
    private RelativeLayout menuLayout;
    public  ConstraintLayout track_view;
    private String barCodeScannedStr;
    private void isSideMenuOpened() {
        hide_keyboard(LandingScreen.this);
        // When the menu is showing, it slides away, and the back button comes back except on
        // MainMenuFragment. Opening the menu hides both the back button and track_view.
        if (menuLayout.getVisibility() == RelativeLayout.VISIBLE) {
            if (getCurrentFragment() instanceof MainMenuFragment) {
                setBackButtonVisibility(false);
            } else {
                setBackButtonVisibility(true);
            }
            slideMenuBottomToTop();
        } else {
            setBackButtonVisibility(false);
            slideMenuTopToBottom();
            track_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Can be null when nothing is in baseContainer. Every instanceof test then fails, and the
     * activity's own fallbacks run.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.baseContainer);
    }


    public void popAllFragmentFromStack() {
        try {
            // Keeps only the first tracked fragment. With an empty list, get(0) throws, the
            // exception is printed, and nothing is popped.
            Fragment baseFragment = fragmentList.get(0);
            fragmentList.clear();
            fragmentList.add(baseFragment);
            if (fragmentManager.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
                // POP_BACK_STACK_INCLUSIVE also removes the first entry, so the container is left
                // with what was there before any back-stack transaction.
                fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popOneFragments() {
        try {
            // popBackStack is asynchronous. The pop is queued and is not yet applied when this
            // method returns.
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popTwoFragments() {
        try {
            // Each call queues one more pop, so n calls remove up to n entries once the queue
            // runs.
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popThreeFragments() {
        try {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popFourFragments() {
        try {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void popFiveFragments() {
        try {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment currently on top first. Request codes 1005 and 512 are
        // handled here only when none of the listed fragment types is in baseContainer.
        if (getCurrentFragment() instanceof DailyNotesAddEditFragment) {
            ((DailyNotesAddEditFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof PhotosFragment) {
            ((PhotosFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof FoodSearchNewFragment) {
            ((FoodSearchNewFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof FoodMicrophoneFragment) {
            ((FoodMicrophoneFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof FoodMultipleTabFragment) {
            ((FoodMultipleTabFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof RecipeCreatorNewFragment) {
            ((RecipeCreatorNewFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        } else  if(getCurrentFragment() instanceof GroupAdminSettingFragment){
            ((GroupAdminSettingFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof GroupMemberSettingsFragment){
            ((GroupMemberSettingsFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof RecipeCreatorNewFragment){
            ((RecipeCreatorNewFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof AddFoodDetailFragment){
            ((AddFoodDetailFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof EditFoodDetailFragment){
            ((EditFoodDetailFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof SamsungConnectFragment){
            ((SamsungConnectFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof AddReminderFragment){
            ((AddReminderFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof EditReminderFragment){
            ((EditReminderFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else if (requestCode == 1005) {
            firstTymflag = true;
            PreferenceUtils.setstate(this, false);
            // A null Intent (for example, when the scan is cancelled) leaves the screen unchanged
            // and shows no popup.
            if (data != null) {
                if (data.getStringExtra("scanCodeResult") != null) {
                    barCodeScannedStr = data.getStringExtra("scanCodeResult");
                    UPCSearchAsyncTask(barCodeScannedStr);
                } else {
                    noDataFoundInServerPopUp();
                }
            }
        }else if(resultCode == RESULT_OK && requestCode == 512){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                    // On Android 10 and later, activity recognition is a runtime permission. The
                    // result is handled under request code 612 in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 612);
                } else {
                    accessGoogleFit();
                }
            }else
                accessGoogleFit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ( getCurrentFragment() instanceof PhotosFragment) {
            ((PhotosFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof DailyNotesAddEditFragment) {
            ((DailyNotesAddEditFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof FoodSearchNewFragment) {
            ((FoodSearchNewFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof SamsungConnectFragment) {
            ((SamsungConnectFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode,permissions, grantResults);
        } else if (getCurrentFragment() instanceof GroupAdminSettingFragment) {
            ((GroupAdminSettingFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof GroupMemberSettingsFragment) {
            ((GroupMemberSettingsFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            if (requestCode == 124) {
                boolean isOpen = false;
                for (int i = 0; i < grantResults.length; i++) {
                    // A result of 1005 comes back through onActivityResult. The scanner is started
                    // once for each granted CAMERA entry in the result.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        startActivityForResult(new Intent(LandingScreen.this, FoodBarCodeScannerActivity.class),
                                1005);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA) && !isOpen) {
                        // isOpen keeps the denial dialog to one showing, even if CAMERA is listed
                        // more than once.
                        isOpen = true;
                        AppUtility.showDoalogPopUpPermission(LandingScreen.this, getString(R.string.camera_permission_error));
                    }
                }
            } else if (requestCode == 612) {
                int count = 0;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        count++;
                    }
                }
                // Every requested permission must be granted. An empty grantResults array also
                // satisfies this check, because 0 == 0.
                if (count == grantResults.length) {
                    accessGoogleFit();
                } else {
                    AppUtility.showDoalogPopUpPermission(LandingScreen.this, "Sorry, Syrerio doesn't have permission to access your fitness data. " +
                            "\nPlease go to 'Settings' in your phone and allow Syrerio permission to access data.");
                }
            }
        }
    }

    private void UPCSearchAsyncTask(String upcStr) {
        RequestObject obj = new RequestObject();
        obj.set_context(LandingScreen.this);
        obj.set_progressVisibility(true);
        obj.set_url("https://trackapi.nutritionix.com/v2/search/item?upc="+upcStr);
        obj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    // Parse errors are printed and swallowed, so a malformed response produces no
                    // message to the user.
                    doParseForBarcodeFoodsNew(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorStr) {
                Bundle bundleIntent = new Bundle();
                bundleIntent.putBoolean("isProductAdd", true);
                bundleIntent.putString("UPC_CODE", barCodeScannedStr);
                // Uses barCodeScannedStr, not upcStr. If the lookup fails but the scanned digits
                // have a valid check digit, "not found" is shown. Otherwise the code itself is
                // reported as invalid.
                if (checksum(barCodeScannedStr))
                    noDataFoundInServerPopUp();
                else {
                    AppUtility.showDoalogPopUp(LandingScreen.this,getString(R.string.invalid_barcode_error));
                }
            }
        });
        WebRequest request = new WebRequest(obj);
        request.sendGetRequestForFoodSearchToServer();
    }

    String rev(String s) {
        return new StringBuilder().append(s).reverse().toString();
    }

    // EAN/UPC check digit: digits weighted 3,1,3,... from the right, rounded up to a multiple of 10
    Double eanCheckDigit1(String s) {
        int sum = 0;
        String ean = rev(s);
        for (int i = 0; i < ean.length(); i++) {
            double thisDigit = Integer.parseInt(Character.toString(ean.charAt(i)));
            // (i + 1) % 2 is 1 at even positions of the reversed string, so the digit next to the
            // check digit gets weight 3.
            sum += thisDigit * Math.pow(3, (i + 1) % 2);
        }
        // The outer % 10 maps a sum already divisible by 10 to 0 rather than 10. For example, a
        // sum of 60 gives (10 - 0) % 10.0 = 0.0. The result is a double because of the 10.0
        // operand.
        return (10 - ((sum) % 10)) % 10.0;
    }

    private boolean checksum(String upc) {
        if (upc==null || upc.isEmpty())
            return false;
        else{
            // Rejects any character outside 0-9 before parsing. eanCheckDigit1 calls
            // Integer.parseInt on each character and would throw on anything else.
            String pattern = ".*\\D.*";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(upc);
            if(m.find())
                return false;
            else{
                // Worked example for 036000291452: the body 03600029145 reversed is 54192000630,
                // weighted 3,1,3,... it sums to 58, and (10 - 8) % 10 gives 2, which equals the
                // last digit, so the code passes. A one-digit input has an empty body, giving 0,
                // so only "0" passes.
                double d = eanCheckDigit1(upc.substring(0, upc.length() - 1));
                return (d == (double) Character.getNumericValue(upc.charAt(upc.length() - 1)));
            }
        }
    }

}
