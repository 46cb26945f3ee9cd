/*
 * Lets the user enter a name for a reminder. On resume it pre-fills the name and picks an example
 * hint from reminderType. Submitting non-blank text hides the keyboard, copies the text into every
 * active add or edit reminder fragment, and pops the back stack. Blank text shows a toast instead.
 */
package com.syrerio.view.vitaminfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.AppUtility;

import java.util.List;

public class VitaminNameFragment extends Fragment implements OnClickListener {
    /**
     * Defaults to "" so the string checks in onResume work when the caller never sets it.
     */
    public String reminderType = "";
    /**
     * Pre-filled only when it is non-null and non-empty.
     */
    public String name;
    private EditText edtTextVitaminName;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> VitaminNameFragment IS OPENED");

        View view = inflater.inflate(R.layout.vitamin_name_fragment, container, false);

        initializeGUI(view);

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "VitaminReminderAddEditNameScreen-Open");
        return view;
    }

    private void initializeGUI(View view) {
        fragmentManager = getActivity().getSupportFragmentManager();
        edtTextVitaminName = (EditText) view.findViewById(R.id.edtTextVitaminName);
        Button btnSubmitVitaminName = (Button) view.findViewById(R.id.btnSubmitVitaminName);
        // Capitalizes the first letter of each sentence as the user types.
        edtTextVitaminName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        btnSubmitVitaminName.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (name != null && !name.equalsIgnoreCase(""))
            edtTextVitaminName.setText(name);
        // "Protein" is matched with a case-sensitive contains, so "Protein Shake" matches. The
        // other types need an exact match ignoring case. Any other value, including "", gets the
        // calcium example hint.
        if (reminderType.contains("Protein"))
            edtTextVitaminName.setHint(getString(R.string.eg_protien_shake));
        else if (reminderType.equalsIgnoreCase("Water"))
            edtTextVitaminName.setHint(getString(R.string.eg_water));
        else if (reminderType.equalsIgnoreCase("Meals"))
            edtTextVitaminName.setHint(getString(R.string.eg_breakfast));
        else if (reminderType.equalsIgnoreCase("Other"))
            edtTextVitaminName.setHint(getString(R.string.eg_take_a_walk));
        else edtTextVitaminName.setHint(getString(R.string.eg_Calcicum));
    }

    @Override
    public void onClick(View v) {
        // Only the trimmed length is checked, so "   " is rejected while "  Iron " is stored
        // untrimmed.
        if (edtTextVitaminName.getText().toString().trim().length() != 0) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtTextVitaminName.getWindowToken(), 0);
            // Every active fragment of a matching type is updated, not just the first one.
            // EditReminderFragment gets only vitaminName, and the others also get
            // translatedVitaminName.
            List<Fragment> fragments = ((LandingScreen) getActivity()).getActiveFragments();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof AddReminderFragment) {
                    ((AddReminderFragment) fragments.get(i)).vitaminName = edtTextVitaminName.getText().toString();
                    ((AddReminderFragment) fragments.get(i)).translatedVitaminName = edtTextVitaminName.getText().toString();
                } else if (fragments.get(i) instanceof EditReminderFragment)
                    ((EditReminderFragment) fragments.get(i)).vitaminName = edtTextVitaminName.getText().toString();
                else if (fragments.get(i) instanceof AddWaterReminderFragment) {
                    ((AddWaterReminderFragment) fragments.get(i)).vitaminName = edtTextVitaminName.getText().toString();
                    ((AddWaterReminderFragment) fragments.get(i)).translatedVitaminName = edtTextVitaminName.getText().toString();
                } else if (fragments.get(i) instanceof EditWaterReminderFragment) {
                    ((EditWaterReminderFragment) fragments.get(i)).vitaminName = edtTextVitaminName.getText().toString();
                    ((EditWaterReminderFragment) fragments.get(i)).translatedVitaminName = edtTextVitaminName.getText().toString();
                }
            }
            // Returns to the previous screen once the names are stored.
            fragmentManager.popBackStack();
        } else
            Toast.makeText(getActivity(), getString(R.string.please_enter_vitamin_name), Toast.LENGTH_SHORT).show();
    }
}
