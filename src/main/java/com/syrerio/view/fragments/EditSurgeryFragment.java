/*
 * Lets the user view and change a stored surgery date and surgery type, then save them locally and
 * send the whole profile to a server. When the view is first built, both values are read from
 * PreferenceUtils into two labels. Tapping the date row opens a DatePicker dialog, and tapping the
 * type row opens a single-choice list. The save button, when connectivity is available, writes the
 * labels back to preferences, may mark a badge, and posts a JSON profile built from preferences.
 * The reply is shown in a dialog whose OK button, when the base container holds a
 * PersonalInformationFragment, moves to EditJourneyNewFragment and selects tab 2.
 */
package com.syrerio.view.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSurgeryFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private TextView txtViewSurgeryDate, txtViewSurgeryType, txtViewSaveBtn;
    private RelativeLayout surgeryDateLayout, surgeryTypeLayout;
    private View view;
    private LinearLayout root;
    /**
     * Holds the full display name of the chosen type. Loading, the type dialog and its
     * preselection all share it, and it starts empty so that no list entry matches.
     */
    private String surgeonTypeName = "";
    /**
     * Indexed by DatePicker.getMonth(), which is zero-based, so a value of 2 gives "March".
     */
    private final String[] months = {"January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October",
            "November", "December"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> EditSurgeryFragment IS OPENED");
        // The inflated view is kept across calls. When the fragment comes back, the same view is
        // detached from its old parent, because Android throws IllegalStateException when a view
        // that already has a parent is added again.
        if(view == null){
            view =  inflater.inflate(R.layout.edit_surgery_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parentviewgroup = (ViewGroup) view.getParent();
            if (parentviewgroup != null) {
                parentviewgroup.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        mContext = getActivity();
        root = view.findViewById(R.id.root);

        surgeryDateLayout = view.findViewById(R.id.surgeryDateLayout);
        surgeryTypeLayout = view.findViewById(R.id.surgeryTypeLayout);
        txtViewSurgeryDate = view.findViewById(R.id.txtViewSurgeryDate);
        txtViewSurgeryType = view.findViewById(R.id.txtViewSurgeryType);
        txtViewSaveBtn = view.findViewById(R.id.txtViewSaveBtn);

        surgeryDateLayout.setOnClickListener(this);
        surgeryTypeLayout.setOnClickListener(this);
        txtViewSaveBtn.setOnClickListener(this);

        // Must run after the labels are looked up above, since it writes into them.
        getSurgeryInfo();

        AppUtility.addFabricCustomEvent("Surgery-View");
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "EditSurgeryScreen-Open");
    }

    private void getSurgeryInfo() {
        String surgeryDate = PreferenceUtils
                .getUserSurgeryDate(getActivity());
        String surgeryType = PreferenceUtils
                .getUserTypeSurgery(getActivity());

        surgeonTypeName = surgeryType;

        // A stored date containing "-" is taken as yyyy-MM-dd and reformatted, so "2021-03-05"
        // becomes "05 Mar, 2021" in the default locale. Any other value, including the "Surgery
        // Date" placeholder or the "March 5, 2021 " form written on save, is shown unchanged. An
        // empty value leaves the label as laid out.
        if (!TextUtils.isEmpty(surgeryDate)) {
            if (!surgeryDate.equalsIgnoreCase("Surgery Date")) {
                if (surgeryDate.contains("-")) {
                    String displayDate = serverToDisplay(surgeryDate);
                    txtViewSurgeryDate.setText(displayDate);
                } else {
                    txtViewSurgeryDate.setText(surgeryDate);
                }
            } else {
                txtViewSurgeryDate.setText(surgeryDate);
            }
        }
        if (!surgeryType.equalsIgnoreCase("")) {
            // A stored "ESG" is expanded to its full name for both the label and surgeonTypeName.
            // setSurgeryInfo maps the full name back to "ESG" when saving.
            if (surgeryType.equalsIgnoreCase("ESG")) {
                surgeryType = "Endoscopic Sleeve Gastrectomy";
                surgeonTypeName = surgeryType;
            }
            txtViewSurgeryType.setText(surgeryType);
        }


    }

    private String serverToDisplay(String storedDate){
        // Parsing ignores the count of pattern letters for numbers, so an unpadded "2021-3-5"
        // parses as well. On a parse failure the input is returned unchanged, so the label never
        // ends up blank because of a bad format.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat( "dd MMM, yyyy" );
        Date d = null;
        try
        {
            d = input.parse(storedDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return storedDate;
        }
        return ""+output.format(d);
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the views stored in initializeView, which are the only ones
        // given this listener.
        if(v == txtViewSaveBtn){
            if (AppUtility.isConnectivityAvailable(mContext)) {
                setSurgeryInfo();
            } else {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }
        } else if(v == surgeryDateLayout) {
            pickerForThreeValuePopUp();
        } else if(v == surgeryTypeLayout)  {
            selectSurgeryDialog();
        }
    }

    private void selectSurgeryDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String[] surgeryTypeArray = getResources().getStringArray(R.array.surgery_array);
        // Falls back to item 0 when the current name matches no entry. If several entries match,
        // the loop keeps the last one.
        int defaultSelected = 0;
        for (int i = 0; i < surgeryTypeArray.length; i++) {
            if (surgeonTypeName.equals(surgeryTypeArray[i])) {
                defaultSelected = i;
            }
        }

        builder.setTitle(getString(R.string.select_surgery_type));
        builder.setSingleChoiceItems(surgeryTypeArray, defaultSelected,
                (dialog, which) -> {

                    // Picking an entry changes only the label and surgeonTypeName. Nothing is
                    // stored until save is pressed.
                    dialog.dismiss();
                    surgeonTypeName = surgeryTypeArray[which];
                    txtViewSurgeryType.setText(surgeonTypeName);
                });

        AlertDialog alert = builder.create();
        alert.show();
        // Keeps the soft keyboard hidden while the list dialog is open.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    private void setSurgeryInfo() {

        // The labels are saved as they stand, so the user surgery date preference receives the
        // display text, such as "05 Mar, 2021" or "March 5, 2021 ". The server-format date is a
        // separate preference that the date picker sets.
        String surgeryDateRequestServer = txtViewSurgeryDate.getText().toString();
        String surgeryType =  txtViewSurgeryType.getText().toString();

        if (!TextUtils.isEmpty(surgeryDateRequestServer)) {
            PreferenceUtils
                    .setUserSurgeryDate(mContext, surgeryDateRequestServer);
        }

        if (!TextUtils.isEmpty(surgeryType)) {
            // Reverses the expansion done in getSurgeryInfo, so the stored value is "ESG" again.
            if (surgeryType.equalsIgnoreCase("Endoscopic Sleeve Gastrectomy")) {
                surgeryType = "ESG";
            }

            PreferenceUtils.setUserTypeSurgery(mContext, surgeryType);
        }

        // Maps each type to a badge slot, so "Lap Band" marks index 12. Other types, including
        // "ESG" and an empty label, mark no badge.
        if (surgeryType.equalsIgnoreCase("Duodenal Switch")) {
            setBagesForSurgeryType(15);
        } else if (surgeryType.equalsIgnoreCase("Lap Band")) {
            setBagesForSurgeryType(12);
        } else if (surgeryType.equalsIgnoreCase("Sleeve Gastrectomy")) {
            setBagesForSurgeryType(14);
        } else if (surgeryType.equalsIgnoreCase("Gastric Bypass")) {
            setBagesForSurgeryType(13);
        }

        // The request reads everything back from preferences, so the preference writes above must
        // come first.
        sendUpdateProfileRequestToServer();
    }

    private void sendUpdateProfileRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            String firstName = PreferenceUtils.getUserName(mContext);
            String lastName = PreferenceUtils.getUserLastName(mContext);

            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("clinic_id", "48");
            // Empty names are sent as the placeholders "FirstName" and "LastName" rather than as
            // empty strings.
            jsonObject.put("first_name", TextUtils.isEmpty(firstName) ? "FirstName" : firstName);
            jsonObject.put("last_name", TextUtils.isEmpty(lastName) ? "LastName" : lastName);
            jsonObject.put("email", PreferenceUtils.getUserEmail(mContext));
            jsonObject.put("phone_no", PreferenceUtils.getUserPhone(mContext));
            jsonObject.put("target_weight", PreferenceUtils.getUserTargetWeight(mContext));
            // Uses the unpadded year-month-day preference that the date picker writes, not the
            // displayed label.
            jsonObject.put("surgery_date", PreferenceUtils.getSurgeryDateFormatToServer(mContext));
            jsonObject.put("type_of_surgery", PreferenceUtils.getUserTypeSurgery(mContext));
            jsonObject.put("journey", PreferenceUtils.getSeekBarValue(mContext));
            jsonObject.put("height", PreferenceUtils.getUserHeight(mContext));
            jsonObject.put("matrix_system", PreferenceUtils.getMeasurementChoosed(mContext));
            jsonObject.put("age", PreferenceUtils.getUserAge(mContext));
            jsonObject.put("dob", PreferenceUtils.getUserDOB(mContext));
            jsonObject.put("sex", PreferenceUtils.getUserSex(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.UPDATE_USER_PROFILE_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject
                .setOnWebServiceListener(new OnWebServiceListener() {

                    @Override
                    public void onWebServiceSuccess(String response) {
                        try {
                            JSONObject basejsonObject = new JSONObject(
                                    response);
                            JSONObject jObject = basejsonObject.getJSONObject("response");
                            AppUtility.addFabricCustomEvent("Surgery-Save");
                            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Surgery-Save");
                            String message = jObject
                                    .getString("message");
                            // "success" refreshes the widgets and shows the generic updated text.
                            // "failed" shows the server's own "msg". Any other message shows the
                            // cannot-be-edited text. A reply without a "response" object throws,
                            // is logged, and shows no dialog.
                            if (message.equalsIgnoreCase("success")) {
                                AppUtility.updateMyWidgets(getActivity(), null);
                                showUserProfileUpdate(getString(R.string.profile_updated));
                            } else if (message.equalsIgnoreCase("failed")) {
                                String msg = jObject.getString("msg");
                                showUserProfileUpdate(msg);
                            } else {
                                showUserProfileUpdate(getString(R.string.personalinfo_cannot_be_edited));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onWebServiceFailure(String message) {
                    }
                });
        WebRequest webReq = new WebRequest(requestObject);
        webReq.sendRequestToServer();
    }

    private void showUserProfileUpdate(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext);
        builder.setTitle(R.string.app_name);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK),
                        (dialog, id) -> {
                            dialog.dismiss();
                            // The button can be pressed after the fragment has detached, so the
                            // attachment and activity are checked before the fragment manager is
                            // queried. The container fragment, not this one, is what gets cast and
                            // told to navigate.
                            if(isAdded() && getActivity() != null &&
                                    getCurrentFragment() != null) {
                                if(getCurrentFragment() instanceof PersonalInformationFragment) {
                                    PersonalInformationFragment personalInformationFragment = (PersonalInformationFragment)
                                            getCurrentFragment();
                                    personalInformationFragment.moveToFragment(new EditJourneyNewFragment());
                                    personalInformationFragment.tabSelector(2);
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    private Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.baseContainer);
    }

    // Marks the badge at the given index as earned if it wasn't already
    private void setBagesForSurgeryType(int index) {
        // Counts earned badges through "currentOrder". For example, when it is 4, the badge gets
        // order 5 and the counter becomes 5. "value" is stored as the string "true", which
        // org.json's getBoolean still reads as true, so a second call changes nothing. A missing
        // key or an index outside the array throws JSONException, which is logged, and nothing is
        // saved.
        try {
            JSONObject jsonObject = new JSONObject(
                    PreferenceUtils.getBadgeJsonObj(mContext));
            JSONArray badgeArray = jsonObject.getJSONArray("badgeArray");
            JSONObject badgeJsonObject = badgeArray.getJSONObject(index);

            boolean before = badgeJsonObject.getBoolean("value");

            if (!before) {
                int totalBadgeValue = jsonObject.getInt("currentOrder");
                badgeJsonObject.put("value", "true");
                badgeJsonObject.put("order", totalBadgeValue + 1);
                jsonObject.put("currentOrder", totalBadgeValue + 1);
                PreferenceUtils.setBadgeJsonObj(mContext,
                        jsonObject.toString());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void pickerForThreeValuePopUp() {

        final Dialog dialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        dialog.setContentView(R.layout.three_value_wheel_view);
        dialog.setTitle(getString(R.string.select_surgery_date));
        TextView tvCancel = dialog.findViewById(R.id.txtViewCancel);
        TextView tvDone = dialog.findViewById(R.id.txtViewSet);
        final DatePicker datePicker = dialog.findViewById(R.id.datePicker1);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvDone.setOnClickListener(v -> {
            // For 5 March 2021 the label becomes "March 5, 2021 " with a trailing space, and the
            // server preference becomes "2021-3-5", unpadded and with the month shifted to
            // one-based. That preference is written as soon as Done is tapped, even if save is
            // never pressed.
            int day = datePicker.getDayOfMonth();
            int month = datePicker.getMonth();
            int year = datePicker.getYear();
            txtViewSurgeryDate.setText(months[month]+" "+day+", "+year+" ");
            PreferenceUtils.setSurgeryDateFormatToServer(mContext,
                    (year + "-" + (month + 1) + "-" + day));
            dialog.dismiss();
        });

        dialog.show();
    }
}
