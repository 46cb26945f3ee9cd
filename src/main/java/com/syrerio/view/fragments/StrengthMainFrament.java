/*
 * Lists strength exercises from the local database under three tabs (frequent, my strength and all
 * strength), with a search box that filters the current adapter as the user types. Tapping a row
 * or the create button opens StrengthMainDetailFrament with a bundle holding the mode, an origin
 * string and a date counter; the last two are copied from this fragment's own arguments when it
 * has any. The all-strength tab is loaded and selected when the view is created. Each tab switch
 * builds a new adapter, so search text already typed is not applied until it changes again.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.StrengthAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.AllStrengthBean;

import java.util.ArrayList;
import java.util.Locale;

public class StrengthMainFrament extends Fragment {

    private EditText edtViewSearch;

    private LinearLayout layoutFrequent, layoutMyStrength, layoutAllStrength;

    private TextView btnViewCreateNewEx, txtViewHeaderTitle;

    private ListView listViewData;

    private DatabaseHandler mDataHandler;

    /**
     * Tab codes passed to getStrengthRecords to choose the database query and the header title.
     */
    private final int STR_FREQUENT = 1, STR_MY_STR = 2, STR_ALL_STR = 3;

    private StrengthAdapter strengthAdapter;

    /**
     * Replaced by the list the database handler returns each time a tab loads.
     */
    private ArrayList<AllStrengthBean> mDataListRecords;

    /**
     * This fragment's arguments, or null. When set, their "coming" and "selectedDateCounter"
     * values are passed on to the detail screen.
     */
    private Bundle recbundles;

    /**
     * Static, so one reference is shared by all instances of this class; onDestroyView clears it
     * only while it still points at this view's TextView.
     */
    public static TextView txtViewNoStrength;

    /**
     * Passed to each StrengthAdapter built in getStrengthRecords.
     */
    private boolean isEditMyStrClicked;

    private ImageView imgViewEditMyStrength;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> StrengthMainFrament IS OPENED");
        final View rootView = inflater.inflate(R.layout.fragment_strength, container, false);
        initializeGUI(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        final View rootView = getView();
        // The identity check keeps a reference set by a newer instance from being cleared.
        if (rootView != null && txtViewNoStrength == rootView.findViewById(R.id.txtViewNoStrength)) {
            txtViewNoStrength = null;
        }
        super.onDestroyView();
    }

    private void initializeGUI(final View rootView) {
        mDataListRecords = new ArrayList<>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

        edtViewSearch = (EditText) rootView.findViewById(R.id.strength_editText_search);
        layoutFrequent = (LinearLayout) rootView.findViewById(R.id.layoutFrequent);
        layoutMyStrength = (LinearLayout) rootView.findViewById(R.id.layoutMyStrength);
        layoutAllStrength = (LinearLayout) rootView.findViewById(R.id.layoutAllStrength);
        btnViewCreateNewEx = (TextView) rootView.findViewById(R.id.txtViewCreateNewBtn);
        txtViewHeaderTitle = (TextView) rootView.findViewById(R.id.exercise_header_text);

        listViewData = (ListView) rootView.findViewById(R.id.strength_listView);
        txtViewNoStrength = (TextView) rootView.findViewById(R.id.txtViewNoStrength);
        imgViewEditMyStrength = (ImageView) rootView.findViewById(R.id.imgViewEditMyStrength);
        txtViewNoStrength.setVisibility(View.GONE);

        if (getArguments() != null) {
            recbundles = getArguments();
        }

        // The bean comes from the adapter's getStrengthData list at the tapped position, not from
        // mDataListRecords.
        listViewData.setOnItemClickListener((parent, view1, position, id) -> {
            strengthAdapter.setSelection(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("strengthList", strengthAdapter.getStrengthData().get(position));
            bundle.putBoolean("isNew", false);
            // Opened without arguments, the detail screen gets origin "fromStrength" and date
            // counter 0, so saving there also opens FoodDiaryFragment.
            if (recbundles == null) {
                bundle.putString("coming", "fromStrength");
                bundle.putInt("selectDateCounter", 0);
            } else {
                bundle.putString("coming", recbundles.getString("coming"));
                bundle.putInt("selectDateCounter", recbundles.getInt("selectedDateCounter"));
            }
            ((LandingScreen) getActivity()).moveToFragment(new StrengthMainDetailFrament(), bundle, true);
        });

        layoutFrequent.setOnClickListener(view12 -> {
            txtViewNoStrength.setVisibility(View.GONE);

            getStrengthRecords(STR_FREQUENT);
            layoutFrequent.setSelected(true);
            layoutMyStrength.setSelected(false);
            layoutAllStrength.setSelected(false);

            imgViewEditMyStrength.setVisibility(View.GONE);
        });

        // Unlike the other two tabs, this one leaves the edit icon's visibility unchanged.
        layoutMyStrength.setOnClickListener(view13 -> {
            txtViewNoStrength.setVisibility(View.GONE);

            getStrengthRecords(STR_MY_STR);
            layoutFrequent.setSelected(false);
            layoutMyStrength.setSelected(true);
            layoutAllStrength.setSelected(false);
        });

        layoutAllStrength.setOnClickListener(view1 -> {
            txtViewNoStrength.setVisibility(View.GONE);

            getStrengthRecords(STR_ALL_STR);
            layoutFrequent.setSelected(false);
            layoutMyStrength.setSelected(false);
            layoutAllStrength.setSelected(true);

            imgViewEditMyStrength.setVisibility(View.GONE);
        });

        // isNew true makes the detail screen ignore any bean and create a new entry.
        btnViewCreateNewEx.setOnClickListener(view14 -> {
            txtViewNoStrength.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isNew", true);
            if (recbundles == null) {
                bundle.putString("coming", "fromStrength");
                bundle.putInt("selectDateCounter", 0);
            } else {
                bundle.putString("coming", recbundles.getString("coming"));
                bundle.putInt("selectDateCounter", recbundles.getInt("selectedDateCounter"));
            }
            ((LandingScreen) getActivity()).moveToFragment(new StrengthMainDetailFrament(), bundle, true);
        });

        // Returning false leaves the editor action's default handling in place.
        edtViewSearch.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_DONE) && (getActivity() != null))
                hide_keyboard(getActivity());
            return false;
        });

        edtViewSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Runs on every text change. strengthAdapter already exists by then, because
                // initializeGUI ends by loading a tab.
                filterList();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        // The all-strength tab is the one shown when the screen opens.
        getStrengthRecords(STR_ALL_STR);
        layoutFrequent.setSelected(false);
        layoutMyStrength.setSelected(false);
        layoutAllStrength.setSelected(true);
    }

    private void filterList() {

        // Lower-cased with the device locale before it reaches the adapter's filter.
        final String text = edtViewSearch.getText().toString().toLowerCase(Locale.getDefault());

        strengthAdapter.filter(text);
    }

    /**
     * Strength ALL Values Getting From Database
     *
     * @param selectedType
     */
    private void getStrengthRecords(final int selectedType) {

        // Empties the list the previous adapter was built on, before the field is pointed at the
        // handler's new list.
        mDataListRecords.clear();
        if (selectedType == STR_FREQUENT) {

            txtViewHeaderTitle.setText(getString(R.string.frequent));

            mDataListRecords = mDataHandler.getFrequentStrengthList();
        } else if (selectedType == STR_MY_STR) {

            txtViewHeaderTitle.setText(getString(R.string.my_strength));

            mDataListRecords = mDataHandler.getMyStrengthList();
        } else if (selectedType == STR_ALL_STR) {

            txtViewHeaderTitle.setText(getString(R.string.all_strength));

            mDataListRecords = mDataHandler.getAllStrengthList();
        }
        // A new adapter is made on every call, so an earlier filter is dropped along with the old
        // one.
        strengthAdapter = new StrengthAdapter(getActivity(), mDataListRecords, isEditMyStrClicked);
        listViewData.setAdapter(strengthAdapter);

    }

    /**
     * Same keyboard helper as the detail screen: a new View supplies the window token when nothing
     * has focus.
     */
    private void hide_keyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
