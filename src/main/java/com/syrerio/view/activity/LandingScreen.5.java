package com.syrerio.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrerio.view.R;
import com.syrerio.view.adapter.ContentMenuAdapter;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.enums.AdsType;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.modals.DynamicContentSection;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.ShopBtnModel;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Landing activity that builds the side content menu from the stored program response and keeps
 * the shop button in step with it.
 */
public class LandingScreen extends BaseActivity implements
        View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    public RelativeLayout bottom_homeLL;

    public LinearLayout shopNewLL;
    private ContentMenuAdapter contentMenuAdapter;
    private Context context;
    private ArrayList<Ads> contentMenuAds;
    private Ads currentAd;
    private DatabaseHandler mDataHandler;
    private ExpandableListView menuListView;
    public JSONObject shopObj;
    /**
     * One entry is appended per dynamic content menu each time setupContentMenu parses a program
     * response; the shown code never clears it.
     */
    private final ArrayList<DynamicContentSection> dynamicContentSectionList;


    /**
     * Returns first-minus-last measurement in the user's chosen unit, truncated toward zero, so a
     * loss of 3.9 gives 3 and a gain gives a negative number.
     */
    public int getMeasurementLost() {
        float avg1 = 0;
        float avg2 = 0;
        try {
            DatabaseHandler dataBaseHandler = DatabaseHandler.getDataBaseHandler(LandingScreen.this);
            Measurement measurementFirstData = dataBaseHandler.getFirstMeasurementData();
            Measurement measurementLastData = dataBaseHandler.getLastMeasurementData();

            avg1 = getMeasureValue(measurementFirstData.getPartTotalLost(), PreferenceUtils.getMeasurementChoosed(context), measurementFirstData.getWaistMType(), measurementFirstData.getDidUserUpdated());
            avg2 = getMeasureValue(measurementLastData.getPartTotalLost(), PreferenceUtils.getMeasurementChoosed(context), measurementLastData.getWaistMType(), measurementLastData.getDidUserUpdated());

        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (avg1 - avg2);
    }

    // Converts a stored measurement into the unit the user has chosen ("1" inches, "2" centimetres).
    private float getMeasureValue(float avg2, String TypeList, String waistMType, int didUserUpdated) {
        float gg2 = 0;
        try {
            int stepcount = 1;
            // Type "1" values are stored in sub-units: 12 per whole unit when didUserUpdated is 0,
            // otherwise 16.
            if (didUserUpdated == 0) {
                stepcount = 12;
            } else {
                stepcount = 16;
            }
            // The value is rebuilt as "whole.percent", with the remainder as a rounded percentage.
            // With 50 at 16 per unit: 3 whole, remainder 2, 12.5 rounded to 13, giving "03.13" and
            // 3.13, then times 2.54 is about 7.95.
            if (waistMType.equalsIgnoreCase("1") && TypeList.equalsIgnoreCase("2")) {
                float inches = (avg2 / stepcount);
                float lastpart = (avg2 % stepcount);
                float lastpart1 = (lastpart / stepcount) * 100;
                gg2 = (float) (Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", Math.round(lastpart1))) * 2.54);

            } else if (waistMType.equalsIgnoreCase("2") && TypeList.equalsIgnoreCase("1")) {
                // Type "2" values are stored in tenths. The cast binds before % and *, so 175
                // gives 17 whole and (175 % 10) * 10 = 50, giving "17.50" and 17.5, then divided
                // by 2.54 is about 6.89.
                float inches = (avg2 / 10);
                int lastpart = (int) avg2 % 10 * 10;
                gg2 = (float) (Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", lastpart)) / 2.54);

            } else if (waistMType.equalsIgnoreCase("2") && TypeList.equalsIgnoreCase("2")) {
                float inches = (avg2 / 10);
                int lastpart = (int) avg2 % 10 * 10;
                gg2 = (float) (Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", lastpart)));

            } else if (waistMType.equalsIgnoreCase("1") && TypeList.equalsIgnoreCase("1")) {
                float inches = (avg2 / stepcount);
                float lastpart = (avg2 % stepcount);
                float lastpart1 = (lastpart / stepcount) * 100;
                gg2 = (float) (Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", Math.round(lastpart1))));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return gg2;
    }

    /**
     * Rebuilds the whole menu and adapter. It runs again on every successful submenu response, so
     * every local list here starts empty.
     */
    public void setupContentMenu() {
        try {
            contentMenuAds = mDataHandler.getAdsList(AdsType.CONTENT.name());

        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> groupChildOne = new ArrayList<>();
        ArrayList<String> menuList = new ArrayList<>();
        // Maps server main_menu ids to labels. Ids 5, 15, 22, 24 and 26 are caught by the switch
        // below before this lookup, so "24" never becomes a child item. An id missing from this
        // map adds a null entry.
        Map<String, String> menuIdList = new HashMap<>();
        HashMap<String, ArrayList<String>> childList = new HashMap<>();
        ArrayList<String> nullList = new ArrayList<>();
        ArrayList<String> dynamicMenusListWMC = new ArrayList<>();
        ArrayList<String> dynamicMenusListWLS = new ArrayList<>();
        boolean isDynamicMenuAddedInWM = false;

        // Order matters: index 1 must stay the program entry, because only that group gets
        // groupChildOne as its children below.
        menuList.add(getString(R.string.Home));
        if (!PreferenceUtils.getJoinedFlag(context)) {
            menuList.add(getString(R.string.Connect_to_My_Program));
        } else {
            menuList.add(getString(R.string.program_name));
        }

        menuList.add(getString(R.string.Resources));
        menuList.add(getString(R.string.Calendar));
        menuList.add(getString(R.string.How_To_Use_This_App));
        menuList.add(getString(R.string.My_Reports));
        menuList.add(getString(R.string.Set_Your_Goals));
        menuList.add(getString(R.string.Trophies));
        menuList.add(getString(R.string.Photo_Timeline));
        menuList.add(getString(R.string.Accountability_Groups));
        menuList.add(getString(R.string.Find_a_Surgeon));

        String string5 = getString(R.string.Contact_us);
        String string2 = getString(R.string.Nutrition_Guidelines);
        String string3 = getString(R.string.Instructions);
        String string = getString(R.string.Calendar);
        String string6 = getString(R.string.FAQ_s);
        String string7 = getString(R.string.Our_Team);
        String string8 = getString(R.string.Online_Seminar);
        String string9 = getString(R.string.Our_Website);
        String string10 = getString(R.string.About_Surgery);
        String string11 = getString(R.string.Videos);
        String string12 = getString(R.string.Vitamins_and_Supplements);
        String string13 = getString(R.string.Success_Stories);
        String string14 = getString(R.string.Non_Surgical_Weight_Loss);
        String string22 = getString(R.string.Education);
        String string23 = getString(R.string.Support_Group);
        String string24 = getString(R.string.Patient_Portal);
        String string25 = getString(R.string.Support_Services);
        String string26 = getString(R.string.Our_Blog);
        String string27 = getString(R.string.Join_Us_On_Facebook);
        String string28 = getString(R.string.Our_Newsletter);
        String string29 = getString(R.string.Resources);
        String string30 = getString(R.string.Video_Resources);
        String string31 = getString(R.string.Patient_Portals);
        String string32 = getString(R.string.Check_My_BMI);
        String string33 = getString(R.string.Diabetes_Education);
        menuIdList.put("1", string5);
        menuIdList.put("2", string2);
        menuIdList.put("3", string3);
        menuIdList.put("4", string);
        menuIdList.put("6", string6);
        menuIdList.put("7", string7);
        menuIdList.put("8", string8);
        menuIdList.put("9", string9);
        menuIdList.put("10", string10);
        menuIdList.put("11", string11);
        menuIdList.put("12", string12);
        menuIdList.put("13", string13);
        menuIdList.put("14", string14);
        menuIdList.put("16", string22);
        menuIdList.put("17", string23);
        menuIdList.put("18", string24);
        menuIdList.put("19", string25);
        menuIdList.put("20", string26);
        menuIdList.put("21", string27);
        menuIdList.put("23", string28);
        menuIdList.put("24", string29);
        menuIdList.put("25", string30);
        menuIdList.put("27", string31);
        menuIdList.put("28", string32);
        menuIdList.put("29", string33);
        String programBgUrl = "";
        String logo = "";
        boolean logoType = false;
        boolean patientPortal = false;
        boolean shopWebSite = false;
        int findASurgeon = 0;
        int findResource = 0;
        String shopbuttonTitle;
        String shopimage = "";
        String shopmessage;
        boolean shopMessageStatus;
        String shopmessageTitle;
        String shopUrl;
        String shopStatus;

        boolean dynamicAdded = false;
        boolean programMenuLoaded = false;

        // The program menu is parsed only when a stored response exists and the user has joined.
        // programMenuLoaded is set even if parsing fails partway.
        if (PreferenceUtils.getSurgenConnectArray(context) != null && PreferenceUtils.getSurgenConnectArray(context).length() > 0 && PreferenceUtils.getJoinedFlag(context)) {
            String JsonStr = PreferenceUtils.getSurgenConnectArray(context);
            try {
                JSONObject imageObj = new JSONObject(JsonStr);

                imageObj = imageObj.getJSONObject("response");
                JSONArray array = imageObj.getJSONArray("main_menu");
                JSONArray dynamicArray = imageObj.getJSONArray("dynamic_content_menus");
                if (!imageObj.getString("program_name").equalsIgnoreCase("null") && !imageObj.getString("program_name").equalsIgnoreCase("")) {
                    programBgUrl = imageObj.getString("program_name");
                } else {
                    programBgUrl = "";
                }
                if (!imageObj.getString("logo_image").equalsIgnoreCase("null") && !imageObj.getString("logo_image").equalsIgnoreCase("") && AppUtility.isValidUrl(imageObj.getString("logo_image"))) {
                    logo = imageObj.getString("logo_image");
                    logoType = true;
                } else {
                    logoType = false;
                }

                for (int i = 0; i < array.length(); i++) {
                    String mainMenuId = array.getJSONObject(i).getString("id");
                    // These ids act as flags for top-level entries or the shop and portal options,
                    // not as child items.
                    switch (mainMenuId) {
                        case "15":
                            findASurgeon = 1;
                            break;
                        case "22":
                            shopWebSite = true;
                            break;
                        case "24":
                            findResource = 1;
                            break;
                        case "26":
                            patientPortal = true;
                            break;
                        case "5":
                            break;
                        default:
                            groupChildOne.add(menuIdList.get(mainMenuId));
                            break;
                    }
                }
                try {
                    // Any missing key in shop_website lands in the catch, which shows the normal
                    // bottom bar and posts no ShopBtnModel.
                    shopObj = imageObj.getJSONObject("shop_website");
                    shopbuttonTitle = shopObj.getString("title");
                    shopimage = shopObj.getString("image");
                    shopMessageStatus = shopObj.getBoolean("message_status");
                    shopmessageTitle = shopObj.getString("message_title");
                    shopmessage = shopObj.getString("message");
                    shopUrl = shopObj.getString("url");
                    shopStatus = shopObj.getString("status");
                    // The shop bar replaces the home bar only when main_menu has id 22 and the
                    // shop status is "1".
                    if (shopWebSite) {
                        if (shopStatus.equals("1")) {
                            bottom_homeLL.setVisibility(View.GONE);
                            shopNewLL.setVisibility(View.VISIBLE);
                        } else {
                            bottom_homeLL.setVisibility(View.VISIBLE);
                            shopNewLL.setVisibility(View.GONE);
                        }
                    } else {
                        bottom_homeLL.setVisibility(View.VISIBLE);
                        shopNewLL.setVisibility(View.GONE);
                    }
                    ShopBtnModel shopBtnModel = new ShopBtnModel(PreferenceUtils.getJoinedFlag(LandingScreen.this), shopWebSite, shopbuttonTitle, shopimage, shopMessageStatus, shopmessageTitle, shopmessage, shopUrl, shopStatus);
                    EventBus.getDefault().post(shopBtnModel);

                } catch (Exception e) {
                    bottom_homeLL.setVisibility(View.VISIBLE);
                    shopNewLL.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                // Some programs group their menu items under weight management / weight loss surgery headings.
                if (PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("000000") || PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("162600")) {
                    isDynamicMenuAddedInWM = false;
                    dynamicAdded = true;
                    if (groupChildOne.contains(string5)) {
                        dynamicMenusListWMC.add(string5);
                    }
                    if (groupChildOne.contains(string14)) {
                        dynamicMenusListWMC.add(string14);
                        groupChildOne.remove(string14);
                    }

                    dynamicMenusListWLS.addAll(groupChildOne);
                    // Calendar stays as a direct child ahead of the headings and is taken out of
                    // the surgery list.
                    if (groupChildOne.contains(string)) {
                        groupChildOne.clear();
                        groupChildOne.add(string);
                        dynamicMenusListWLS.remove(string);
                    } else {
                        groupChildOne.clear();
                    }

                    // Each heading is added only when its list has items.
                    if (!dynamicMenusListWMC.isEmpty()) {
                        groupChildOne.add(getString(R.string.weight_management_content));
                    }
                    if (!dynamicMenusListWLS.isEmpty()) {
                        groupChildOne.add(getString(R.string.weight_loss_surgery));
                    }
                } else if ((PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("675673") || PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("371000")) || (PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("SBI"))
                        || (PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("96567"))) {
                    isDynamicMenuAddedInWM = true;
                    dynamicAdded = false;
                    ArrayList<String> xsbiList = new ArrayList<>();
                    // Items are matched by label text, so a change to these string resources
                    // changes which items move.
                    if (groupChildOne.contains(getString(R.string.instructions))) {
                        xsbiList.add(getString(R.string.instructions));
                    }
                    if (groupChildOne.contains(getString(R.string.nutrition_guidelines))) {
                        xsbiList.add(getString(R.string.nutrition_guidelines));
                    }
                    if (groupChildOne.contains(getString(R.string.vitamins_and_supplements))) {
                        xsbiList.add(getString(R.string.vitamins_and_supplements));
                    }
                    if (groupChildOne.contains(getString(R.string.about_surgery))) {
                        xsbiList.add(getString(R.string.about_surgery));
                    }
                    dynamicMenusListWMC.addAll(xsbiList);
                    for (String group : xsbiList) {
                        groupChildOne.remove(group);
                    }
                    if (!xsbiList.isEmpty()) {
                        // The heading goes at index 2, or at the end when fewer than two children
                        // remain.
                        if (groupChildOne.size() >= 2) {
                            groupChildOne.add(2, getString(R.string.weight_management_content));
                        } else if (groupChildOne.size() == 1) {
                            groupChildOne.add(1, getString(R.string.weight_management_content));
                        } else {
                            groupChildOne.add(0, getString(R.string.weight_management_content));
                        }
                    }
                } else {
                    isDynamicMenuAddedInWM = false;
                    dynamicAdded = false;
                }
                for (int countD = 0; countD < dynamicArray.length(); countD++) {
                    JSONObject customMenuObj = dynamicArray.getJSONObject(countD);
                    String menuId = customMenuObj.getString("id");
                    String menuTitle = customMenuObj.getString("title");
                    // dynamicAdded sends dynamic menus under the surgery heading; otherwise they
                    // are appended as ordinary children.
                    if (dynamicAdded) {
                        dynamicMenusListWLS.add(menuTitle);
                    } else {
                        groupChildOne.add(menuTitle);
                    }
                    DynamicContentSection dynamicContentSection = new DynamicContentSection(menuId, menuTitle);
                    dynamicContentSectionList.add(dynamicContentSection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            programMenuLoaded = true;
        }
        // After joining, Resources and Find a Surgeon stay only if main_menu listed ids 24 and 15.
        // Calendar is always removed from the top level.
        if (PreferenceUtils.getJoinedFlag(context)) {
            if (findResource == 0 && findResource == 0) {
                menuList.remove(getString(R.string.Resources));
            }
            if (findASurgeon == 0 && findASurgeon == 0) {
                menuList.remove(getString(R.string.Find_a_Surgeon));
            }
            menuList.remove(getString(R.string.Calendar));

        }
        // Throws if contentMenuAds is null.
        boolean isAdsVisible = !contentMenuAds.isEmpty();
        if (isAdsVisible) {
            // The ad row goes in after the removals, at index 2, so the program entry at index 1
            // is not shifted.
            menuList.add(2, getString(R.string.current_ad));
        }
        // childList is keyed by label. Every group except index 1 shares the same empty nullList
        // instance.
        for (int h = 0; h < menuList.size(); h++) {
            if (h == 1) {
                childList.put(menuList.get(h), groupChildOne);
            } else {
                childList.put(menuList.get(h), nullList);
            }

        }
        if (isAdsVisible) {
            // Picks one ad at random. The list is non-empty here because isAdsVisible checks it.
            currentAd = contentMenuAds.get(new Random().nextInt(contentMenuAds.size()));
        }

        contentMenuAdapter = new ContentMenuAdapter(context, LandingScreen.this, childList, menuList, groupChildOne, patientPortal, logoType, isAdsVisible, dynamicAdded, isDynamicMenuAddedInWM, dynamicMenusListWMC, dynamicMenusListWLS, programBgUrl, logo, programMenuLoaded, currentAd);
        menuListView.setAdapter(contentMenuAdapter);
        menuListView.smoothScrollToPosition(0);
    }

    /**
     * Requests the submenu for the program id stored for menus. Any error while filling the
     * parameters is only logged, and the request is still sent.
     */
    public void sendProgrammeRequestToServer() {

        final JSONObject object = new JSONObject();
        try {
            object.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(LandingScreen.this));
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(LandingScreen.this);
        // Runs in the background with no progress indicator.
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SUB_MENU_URL);
        requestObject.setJsonParams(object);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String webServiceResponse) {
                // The raw response is stored before the rebuild, because setupContentMenu reads it
                // back from preferences.
                PreferenceUtils.setSurgenConnectArray(LandingScreen.this, webServiceResponse);
                setupContentMenu();
            }

            @Override
            public void onWebServiceFailure(String webServiceResponse) {

            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }


}
