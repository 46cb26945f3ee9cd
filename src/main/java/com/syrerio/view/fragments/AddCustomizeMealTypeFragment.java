/*
 * Adds a new custom meal type or renames an existing one, choosing the mode by whether the
 * fragment received arguments. Submit reads the text field, rejects blank input, then posts either
 * the name and patient id to the add URL or the name, meal type id and patient id to the edit URL.
 * On success the response is first checked for a "msg" without the expected payload key, which is
 * shown in a dialog and ends the flow. Otherwise the local DatabaseHandler is updated and the
 * fragment pops itself off the back stack; for adds, the stored record is parsed from the nested
 * "meal_type" / "MealType" object of the response.
 */
package com.syrerio.view.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AddCustomizeMealTypeFragment is a simple fragment to add or update a custom meal type.
 */
public class AddCustomizeMealTypeFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached so returning from the back stack reuses the same hierarchy instead of inflating
     * again.
     */
    private View view;
    private FragmentActivity activity;
    private EditText editText;
    /**
     * Holds the raw text read on the last submit tap; it is empty until then.
     */
    private String mealName = "";
    private TextView button;
    private DatabaseHandler mDataHandler;
    private TextView textViewTitle;
    private CustomizedMeal customizedMeal;
    /**
     * Becomes true whenever any arguments bundle is present, and saveMealName then edits instead
     * of adding.
     */
    private Boolean isEdit = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AddCustomizeMealTypeFragment IS OPENED");
        // Inflate the layout for this fragment
        activity = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.add_customize_meal_fragment, container, false);
            initializeGUI(view);
            setClickListeners();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        // Runs on every onCreateView, including reuse of the cached view, so the field is reset to
        // the stored title each time. In this mode "customize_meal" must hold a CustomizedMeal,
        // since its title is read straight away.
        if (getArguments() != null) {
            isEdit = true;
            customizedMeal = (CustomizedMeal) getArguments().getSerializable("customize_meal");
            textViewTitle.setText(R.string.update_meal);
            editText.setText(customizedMeal.getTitle());
            button.setText(getString(R.string.submit));
        }
        return view;
    }


    /**
     * Method is used to initialize views and database.
     *
     * @param view This parameter is used as fragment view.
     */
    private void initializeGUI(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "AddCustomMealTypeScreen-Open");
        mDataHandler = DatabaseHandler.getDataBaseHandler(requireContext());
        textViewTitle = view.findViewById(R.id.txtViewTitle);
        editText = view.findViewById(R.id.et_meal_name);
        button = view.findViewById(R.id.txtViewSubmitBtn);

    }

    /**
     * Method setup on click listeners.
     */
    private void setClickListeners() {
        button.setOnClickListener(this);
    }

    /**
     * Method to save custom meal name.
     */
    private void saveMealName() {

        // Take mealType object and save in Databases and API
        if (isEdit) {
            editMealType(customizedMeal);
        } else {
            saveMealType(mealName);
        }

    }

    /**
     * Method to show alert Dialog.
     *
     * @param msg Message shown in the alert dialog.
     */
    private void showDialogPopUpError(String msg) {
        // Not cancelable by back or outside taps; both buttons simply dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dia, id) -> dia.cancel())
                .setNegativeButton(android.R.string.cancel, (dia, id) -> dia.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Method is used to save meal type name.
     *
     * @param mealTypeName This is a parameters used to save the meal type name on server.
     */
    private void saveMealType(String mealTypeName) {
        // Posts {"name", "patient_id"} to the add URL; on acceptance it stores the returned record
        // locally and closes this screen.
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // The name is trimmed before sending, so "  Snack " goes out as "Snack".
            jsonObject.put("name", mealTypeName.trim());
            jsonObject.put("patient_id", PreferenceUtils.getUserID(requireContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(requireContext());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.ADD_MEAL_TYPE);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // The "Added" analytics event is logged before the response is checked, so
                    // rejected adds are counted too.
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "CustomMealType-Added");
                    JSONObject jsonData = new JSONObject(result);
                    // A "msg" without "meal_type" is treated as a rejection: the message is shown
                    // and nothing is stored, leaving the screen open for another try.
                    if (jsonData.has("msg") && !jsonData.has("meal_type")) {
                        String msg = jsonData.getString("msg");
                        showDialogPopUpError(msg);
                        return;
                    }
                } catch (Exception e) {
                    // If the result is not valid JSON this only logs; getCustomMealSection then
                    // returns null, so nothing is stored but the screen still closes.
                    e.printStackTrace();
                }


                CustomizedMeal addMealSection = getCustomMealSection(result);
                if (addMealSection != null) {
                    mDataHandler.addCustomMealSectionItem(addMealSection);
                }
                requestObject.set_progressVisibility(false);
                // Returns to the previous screen after the local insert.
                activity.getSupportFragmentManager().popBackStack();


            }

            @Override
            public void onWebServiceFailure(String result) {
                requestObject.set_progressVisibility(false);
            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }


    /**
     * Method is used to update meal type name.
     *
     * @param customizedMeal This parameter contains object of a CustomizedMeal class.
     */
    private void editMealType(CustomizedMeal customizedMeal) {
        // Posts the new name together with the meal type id and patient id to the edit URL; on
        // acceptance it updates the local row and closes this screen.
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // onClick has already copied the typed text into customizedMeal's title, so this sends
            // the new name.
            jsonObject.put("name", customizedMeal.getTitle().trim());
            jsonObject.put("meal_type_id", customizedMeal.getId());
            jsonObject.put("patient_id", PreferenceUtils.getUserID(requireContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(requireContext());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.EDIT_MEAL_TYPE);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // Unlike the add path, progress is hidden and the "Updated" event logged before
                // the response is checked.
                requestObject.set_progressVisibility(false);
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "CustomMealType-Updated");
                try {
                    JSONObject jsonData = new JSONObject(result);
                    // Here the rejection test looks for "msg" without "meal_types".
                    if (jsonData.has("msg") && !jsonData.has("meal_types")) {
                        String msg = jsonData.getString("msg");
                        showDialogPopUpError(msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Updates the local row from the same object that now carries the new title, only
                // after the server did not reject it.
                mDataHandler.editCustomMealSectionItem(customizedMeal);
                activity.getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onWebServiceFailure(String result) {
                requestObject.set_progressVisibility(false);
            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    /**
     * Method to validate and save the entered meal name.
     *
     * @param view This is a view parameter from the view of Fragment.
     */
    @Override
    public void onClick(View view) {
        if (view == button) {
            mealName = editText.getText().toString();
            // The title is overwritten before validation, so a blank entry still changes the
            // in-memory title even though nothing is sent.
            if (customizedMeal != null) customizedMeal.setTitle(mealName);
            // Whitespace-only input counts as empty and is blocked with a dialog.
            if (mealName.trim().isEmpty()) {
                AppUtility.showDoalogPopUp(requireContext(), getString(R.string.please_enter_meal_name));
                return;
            }
            saveMealName();
        }
    }

    /**
     * This method returns an object of MealType for given result String.
     *
     * @param result Server response containing the meal type.
     * @return The parsed meal type, or null if parsing fails.
     */
    private CustomizedMeal getCustomMealSection(String result) {
        // Expects {"meal_type": {"MealType": {"id", "name", "is_archived"}}}; the toString and
        // reparse step yields the same object. A missing key, a non-integer "is_archived" or
        // invalid JSON raises JSONException and the method returns null; the other constructor
        // arguments are fixed at false, false and 0.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getJSONObject("meal_type").toString();
            jsonObject = new JSONObject(data);
            jsonObject = jsonObject.getJSONObject("MealType");
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            Integer is_archived = jsonObject.getInt("is_archived");
            return new CustomizedMeal(id, name, false, false, 0, is_archived);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


}
