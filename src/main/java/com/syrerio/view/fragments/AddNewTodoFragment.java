/*
 * Lets the user type a custom to-do and passes it to NewbieAppointmentFragment, using the same
 * bundle keys AddChecklistFragment uses for a picked item but with "fromScreen" set to
 * "customTodo". The view is inflated anew on each onCreateView. Submit hides the keyboard, wraps
 * the typed text in a new NewbieTaskBean and forwards the caller's "selected_tab" unchanged.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.modals.NewbieTaskBean;
import com.syrerio.view.utils.AppUtility;

import java.util.Locale;

public class AddNewTodoFragment extends Fragment {
    private TextView txtViewTitle, txtViewSubmitBtn;
    private EditText edtTextProductName;
    FragmentManager fragmentManager;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AddNewTodoFragment IS OPENED");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_new_product, container, false);
        fragmentManager = getActivity().getSupportFragmentManager();
        initializeGUI(view);

        txtViewSubmitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The keyboard is hidden before navigating so it does not stay open over the next
                // screen.
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                NewbieTaskBean mNewbieTaskBean = new NewbieTaskBean();
                // The text is forwarded exactly as typed, without trimming or an emptiness check.
                mNewbieTaskBean.setTodoDescription(edtTextProductName.getText().toString());
                Bundle bundle = new Bundle();
                bundle.putString("frag_type", "add");

                bundle.putString("fromScreen", "customTodo");
                bundle.putSerializable("selectedNewbieTask", mNewbieTaskBean);
                // Needs an arguments bundle; AddChecklistFragment always supplies one carrying
                // "selected_tab".
                bundle.putInt("selected_tab", getArguments().getInt("selected_tab"));
                ((LandingScreen) getActivity()).moveToFragment(new NewbieAppointmentFragment(), bundle, true);

            }
        });
        return view;
    }

    /**
     *  Method is used to initialize views.
     *  @param view This parameter is used as fragment view.
     */
    private void initializeGUI(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "AddNewProductNameScreen-Open");
        txtViewTitle = (TextView) view.findViewById(R.id.txtViewTitle);
        edtTextProductName = (EditText) view.findViewById(R.id.edtTextProductName);
        txtViewSubmitBtn = (TextView) view.findViewById(R.id.txtViewSubmitBtn);
        // Locale.ROOT keeps the uppercase title independent of the device locale, for example
        // avoiding Turkish dotted and dotless i rules.
        txtViewTitle.setText(getString(R.string.add_to_do).toUpperCase(Locale.ROOT));
        edtTextProductName.setHint(getString(R.string.enter_to_do));
    }

    /**
     * Also hides the keyboard when the user leaves the screen without submitting.
     */
    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
