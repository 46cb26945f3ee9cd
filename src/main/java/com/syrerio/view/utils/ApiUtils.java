package com.syrerio.view.utils;

import com.syrerio.view.enums.Devices;

/**
 * Backend addresses and protocol settings. Everything hangs off AppConstant.BASE_URL, which comes
 * from res/raw/config; the AES key and IV come from the same file.
 */
public class ApiUtils {

    /** AES-256 key: its UTF-8 bytes are zero-padded/truncated to 32 bytes by AppUtility. */
    public static String getApiKey() {
        return Helper.getConfigValue(ApplicationController.getInstance(), "api_cipher_key");
    }

    /** AES/CBC IV: exactly 16 bytes. */
    public static String getApiIV() {
        return Helper.getConfigValue(ApplicationController.getInstance(), "api_cipher_iv");
    }

    /** Retrofit base (ends in "/") for file downloads. */
    public static String getBaseUrl() {
        return AppConstant.BASE_URL;
    }

    /** Retrofit base (ends in "/") for the multipart picture uploads (group/add_profile_pic ...). */
    public static String getSmileV1BaseUrl() {
        return AppConstant.BASE_URL + "api/v1/";
    }

    /** Folder of diet-guide PDFs; callers append the file name. */
    public static String getFdfDietUrl() {
        return AppConstant.BASE_URL + "files/diet/";
    }

    /** Folder of instruction PDFs; callers append the file name. */
    public static String getFdfInstUrl() {
        return AppConstant.BASE_URL + "files/instructions/";
    }

    /** Folder of non-surgical weight-loss PDFs; callers append the file name. */
    public static String getPdfNonSurgicalUrl() {
        return AppConstant.BASE_URL + "files/non_surgical/";
    }

    /** Folder of vitamin PDFs; callers append the file name. */
    public static String getVitaminsUrl() {
        return AppConstant.BASE_URL + "files/vitamins/";
    }

    /**
     * Sign-in page of a device service. Callers append the clinic id value and "&user_id=...",
     * so the link ends in "clinic_id=".
     */
    public static String getDeviceLink(Devices device) {
        String name;
        switch (device) {
            case GARMIN:
                name = "garmin";
                break;
            case FITBIT_SCALES:
                name = "fitbit_scales";
                break;
            case WITH_WEIGHT:
                name = "withings";
                break;
            case FITBIT:
            default:
                name = "fitbit";
                break;
        }
        return AppConstant.BASE_URL + "devices/" + name + "/index?clinic_id=";
    }

    /** Keys of the ad lists in the GET_ALL_ADS reply. */
    public static String getTopId() {
        return "top_ads";
    }

    public static String getBottomId() {
        return "bottom_ads";
    }

    public static String getDailyLogMatrixAdId() {
        return "daily_log_matrix_ads";
    }

    public static String getAdId() {
        return "vitamin_ads";
    }

    public static String getContentMenuAdId() {
        return "content_menu_ads";
    }
}
