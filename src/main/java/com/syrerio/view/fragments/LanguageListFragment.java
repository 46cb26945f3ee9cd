/*
 * Lists the app's languages, lets the user pick one, and after confirmation sends the choice to
 * the server and restarts the app in that language. The list and the starting selection both come
 * from LocaleUtil. A tap moves the isActive flag from the old index to the new one and enables the
 * save button. Save opens a confirm dialog, and on OK the patient id and language code are posted.
 * The success callback applies the locale and launches AppIntroActivity in a fresh task.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.AppIntroActivity;
import com.syrerio.view.adapter.LanguagesAdapter;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Language;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.LocaleUtil;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageListFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LanguagesAdapter languagesAdapter;
    private TextView saveBtn;
    private View view;
    private List<Language> list = new ArrayList<Language>();
    /**
     * Must be a valid position in list, because both the tap listener and onClick call list.get
     * with it. It is set from getSelectedLanguageIndex before the list is loaded.
     */
    private Integer selectedIndex = 0;
    /**
     * Moves the single active mark. For example, with 0 selected and a tap on 2, entry 0 is
     * cleared, entry 2 is set, selectedIndex becomes 2, and the whole list is redrawn. Tapping the
     * current entry also enables save.
     */
    private final OnSingleItemClickListener _onClickItemListener = position -> {
        list.get(selectedIndex).setIsActive(false);
        selectedIndex = position;
        list.get(selectedIndex).setIsActive(true);
        languagesAdapter.notifyDataSetChanged();
        saveBtn.setEnabled(true);
    };

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> LanguageListFragment IS OPENED");

        if (view == null) {
            view = inflator.inflate(R.layout.language_listing, container, false);

            initializeGUI(view);
        } else {
            // A reused view may still sit in its old container, and adding it to a second parent
            // throws, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }

        // Logged on every call, including when the view is reused.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "LanguageListScreen-Open");
        return view;
    }

    private void initializeGUI(View view) {
        selectedIndex = LocaleUtil.INSTANCE.getSelectedLanguageIndex(requireContext());

        recyclerView = view.findViewById(R.id.rv_languages);
        saveBtn = view.findViewById(R.id.txtViewSaveBtn);
        // Stays disabled until the first tap, so the current language can't be saved again without
        // one.
        saveBtn.setEnabled(false);
        saveBtn.setOnClickListener(this);

        setRecyclerView();
    }

    private void setRecyclerView() {
        // Replaces the initial empty list, so every later list.get refers to the languages for the
        // stored locale.
        list = LocaleUtil.INSTANCE.getLanguages(PreferenceUtils.getLocale(requireContext()));

        languagesAdapter = new LanguagesAdapter(_onClickItemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(languagesAdapter);

        languagesAdapter.setData(list);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }


    private void showLanguageChangeDialogue(Language language) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        // Cancel only dismisses the dialog, and the selection stays as it was. OK logs the change
        // and hands the code to saveLanguage.
        builder.setMessage(String.format(getString(R.string.language_change_content), language.getTitle()))
                .setCancelable(false).setNegativeButton(getString(R.string.cancel), (dialogInterface, id) -> dialogInterface.dismiss()).setPositiveButton(getString(R.string.OK), (dialogInterface, id) -> {
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Language-Changed");
                    saveLanguage(language.getCode());
                    dialogInterface.dismiss();
                });

        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = alert.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getActivity().getResources().getDisplayMetrics()), 1);
    }

    /**
     * Posts the patient id and language code to UPDATE_USER_LANGUAGE_URL. A JSONException is only
     * printed, and the request is still sent.
     */
    private void saveLanguage(String code) {
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(requireContext()));
            jsonObject.put("language", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(requireContext());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.UPDATE_USER_LANGUAGE_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                // A missing "message" key is only printed, with no toast; the locale change below
                // still runs.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String message = jsonObject.getString("message");
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // update the application locale
                LocaleUtil.INSTANCE.setLanguage(ApplicationController.getInstance(), code);

                // recreate the whole application
                Intent intent2 = new Intent(requireContext(), AppIntroActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so each screen is rebuilt under the new locale.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                getActivity().setResult(Activity.RESULT_OK);

                requestObject.set_progressVisibility(false);
            }

            @Override
            public void onWebServiceFailure(String responseString) {
                // On failure the locale is left unchanged, and only the progress flag is cleared.
                requestObject.set_progressVisibility(false);
            }

        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtViewSaveBtn) {
            // Confirms whichever entry selectedIndex points at, which is the stored language until
            // the user taps.
            showLanguageChangeDialogue(list.get(selectedIndex));
        }
    }
}
