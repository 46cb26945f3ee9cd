/*
 * Lets the user type a custom product name and, on save, adds it to every active add or edit
 * reminder screen, then pops two fragments. A name that is empty after trimming shows an alert and
 * nothing else happens. Each screen gets its own new ProductModalData with an id made of "cust_"
 * and a random number. The item is inserted before the last entry of the screen's display list and
 * appended to its change list. The screen's static source flag is set to "newProduct".
 */
package com.syrerio.view.vitaminfragment;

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
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminmodal.ProductModalData;

import java.util.List;
import java.util.Random;

public class AddNewProductFragment extends Fragment{

    private FragmentManager fragmentManager;
    private View rootView;
    private EditText edtTextProductName;
    private TextView imgViewSave;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AddNewProductFragment IS OPENED");
        rootView = inflater.inflate(R.layout.fragment_add_new_product, container, false);

        fragmentManager=getActivity().getSupportFragmentManager();

        // This must run before the click listener is set below, because it assigns imgViewSave.
        initializeGUI();

        imgViewSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Only the emptiness check uses the trimmed text; the name that is stored keeps
                // any spaces around it, so "  C  " is saved as "  C  ".
                if (edtTextProductName.getText().toString().trim().length()>0){
                    if (getActivity()!=null){
                        // The keyboard is hidden only while the fragment is attached, since
                        // getActivity() is null otherwise.
                        hide_keyboard(getActivity(),v);
                    }
                    List<Fragment> mFragment=((LandingScreen)getActivity()).getActiveFragments();
                    for (int i = 0; i < mFragment.size(); i++) {
                        if(mFragment.get(i) instanceof  AddReminderFragment){
                            AddReminderFragment addReminderFragment = (AddReminderFragment)
                                    mFragment.get(i);
                            addReminderFragment.productName = edtTextProductName.getText().toString();
                            // On the add screen the first constructor argument is an empty string,
                            // while the edit branch passes that screen's reminderId.
                            ProductModalData productModalData = new ProductModalData
                                    ("",edtTextProductName.getText().toString(),"cust_"+generateRandomNum()
                                            ,"minus","newProduct","");
                            // Insertion at size() - 1 puts the new item just before the list's
                            // last entry; an empty list would give index -1 and throw.
                            addReminderFragment.mProductDataList.add(addReminderFragment.mProductDataList.size() - 1,productModalData);
                            addReminderFragment.mProductDataUpdateList.add(productModalData);
                            AddReminderFragment.productFromScreen = "newProduct";

                        }
                        else if(mFragment.get(i) instanceof EditReminderFragment){
                            EditReminderFragment editReminderFragment = (EditReminderFragment)
                                    mFragment.get(i);
                            editReminderFragment.productName = edtTextProductName.getText().toString();
                            ProductModalData productModalData = new ProductModalData
                                    (editReminderFragment.reminderId,edtTextProductName.getText().toString(),
                                            "cust_"+generateRandomNum(),"minus","newProduct","");
                            editReminderFragment.mProductModalDataList.add(editReminderFragment.mProductModalDataList.size() - 1, productModalData);
                            editReminderFragment.mProductModalDataChangeList.add(productModalData);
                            EditReminderFragment.prodFromScreen = "newProduct";
                        }
                    }

                    ((LandingScreen)getActivity()).popTwoFragments();
                }
                else{
                    // Reached when the text is empty or only whitespace, for example "   ".
                    AppUtility.showAlertDialog(getString(R.string.please_enter_product_name),
                            getActivity());
                }

            }
        });

        return rootView;
    }

    /**
     * Returns a non-negative random int as a string, so custom ids look like "cust_42" and
     * are drawn from a wide range.
     */
    private String generateRandomNum() {
        // A new Random is created on each call; the number returned lies from 0 to 2147483646.
        Random rand = new Random();

        // Generate random integers in range 0 to Integer.MAX_VALUE - 1
        int randomNumber = rand.nextInt(Integer.MAX_VALUE);
        return String.valueOf(randomNumber);
    }

    /**
     * INITIALIZES LAYOUT ITEMS ACCORDING TO THE GIVEN FRAGMENT.
     */
    private void initializeGUI(){
        // Google Analytics code
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                "VitaminReminderAddEditCustomProductNameScreen-Open");

        edtTextProductName=(EditText)rootView.findViewById(R.id.edtTextProductName);
        // The save control is the TextView with id txtViewSubmitBtn, not an image view.
        imgViewSave=(TextView)rootView.findViewById(R.id.txtViewSubmitBtn);
    }


    /**
     * Hides the soft keyboard for the window that holds mView; the given context must return an
     * InputMethodManager for INPUT_METHOD_SERVICE.
     */
    public static void hide_keyboard(Context activity, View mView) {
        InputMethodManager inputMethodManager=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
    }

}
