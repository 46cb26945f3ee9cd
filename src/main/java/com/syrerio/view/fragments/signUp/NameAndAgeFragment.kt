/*
 * Collects the sign-up user's first name, last name, age and gender, and keeps each value in
 * companion-object strings that outlast any single fragment instance. onViewCreated runs four
 * steps in a fixed order: it binds the views and picks the default tab, attaches the tab listener,
 * writes stored values back into the widgets, and only then attaches the text watchers. This order
 * lets the restored tab selection pass through the tab listener, while the restored text does not
 * trigger the watchers. After that, every edit overwrites the shared strings with trimmed text.
 */
package com.syrerio.view.fragments.signUp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syrerio.view.R
import com.syrerio.view.preferences.PreferenceUtils
import com.google.android.material.tabs.TabLayout

class NameAndAgeFragment : Fragment() {

    private lateinit var etFirstName: EditText
    private lateinit var etLastName: EditText
    private lateinit var etAge: EditText
    private lateinit var tbSelectedGender: TabLayout
    private lateinit var tvFirstName: TextView
    private lateinit var tvLastName: TextView
    private lateinit var tvAge: TextView
    private lateinit var tvInfoRequired: TextView

    /**
     * These fields belong to the class, not the instance, so their values survive when the
     * fragment is recreated. An empty string means nothing has been entered yet.
     */
    companion object {
        var firstName: String = ""
        var lastName: String = ""
        var age: String = ""
        var selectedGender :String = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("screenLogOnOpen", "--------> NameAndAgeFragment IS OPENED")
        return inflater.inflate(R.layout.fragment_name_and_age, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        // The tab listener has to be attached before manageState, so that the tab it restores
        // rewrites selectedGender through onTabSelected.
        setGenderSelection()
        manageState()
        // The watchers are attached last, so the setText calls in manageState do not fire them.
        saveData()
    }

    private fun initializeViews(view: View) {
        etAge = view.findViewById(R.id.etAge)
        etFirstName = view.findViewById(R.id.etFirstName)
        etLastName = view.findViewById(R.id.etLastName)
        tbSelectedGender = view.findViewById(R.id.tbSelectedGender)
        tvAge = view.findViewById(R.id.tvAge)
        tvFirstName = view.findViewById(R.id.tvFirstName)
        tvLastName = view.findViewById(R.id.tvLastName)
        tvInfoRequired = view.findViewById(R.id.tvInfoRequired)

        // The listener is attached after this call, so selecting the female tab does not update
        // selectedGender; it is set by hand below unless a stored value is about to be restored.
        tbSelectedGender.getTabAt(1)?.select()
        if (firstName.isEmpty()) selectedGender = getString(R.string.female)

        // When the joined flag is set, all three labels get " *" and the required-info notice is
        // shown. Otherwise only the first name is starred, and last name and age read as the label
        // followed by the optional string in parentheses.
        val joinUpdateFlag = PreferenceUtils.getJoinedFlag(requireContext())
        if (joinUpdateFlag){
            tvFirstName.text = getString(R.string.first_name) + " *"
            tvLastName.text = getString(R.string.last_name) + " *"
            tvAge.text = getString(R.string.age) + " *"
            tvInfoRequired.visibility = View.VISIBLE
        } else {
            tvFirstName.text = getString(R.string.first_name) + " *"
            tvLastName.text = getString(R.string.last_name) +" ("+ getString(R.string.optional)+")"
            tvAge.text = getString(R.string.age) +" ("+ getString(R.string.optional)+")"
            tvInfoRequired.visibility = View.GONE
        }
    }

    private fun saveData(){
        etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The value is read from the EditText, not from the editable argument, and
                // trimmed, so " abc " is stored as "abc".
                firstName = etFirstName.text.toString().trim()
            }

        })
        etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Same trimming as for the first name. Clearing the field stores an empty string.
                lastName = etLastName.text.toString().trim()
            }

        })
        etAge.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Age is kept as trimmed text, with no parsing or range check here.
                age = etAge.text.toString().trim()
            }

        })

    }

    private fun setGenderSelection(){
        tbSelectedGender.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tP: TabLayout.Tab?) {
                // Position 0 maps to the male string. Any other position, including a null tab,
                // maps to the female string.
                selectedGender = when(tP?.position){
                    0 -> getString(R.string.male) //MALE
                    else -> getString(R.string.female) //FEMALE
                }
            }
            override fun onTabReselected(tP: TabLayout.Tab?) {

            }
            override fun onTabUnselected(tP: TabLayout.Tab?) {

            }

        })
    }

    private fun manageState(){
        // Restoring depends on the first name alone. If firstName is empty, the stored last name,
        // age and gender are not written back, and the female default stays.
        if (!firstName.isBlank() || firstName.isNotEmpty()){
            etFirstName.setText(firstName)
            etLastName.setText(lastName)
            etAge.setText(age)
            // Any stored gender other than the male string, including an empty one, selects tab 1
            // (female).
            tbSelectedGender.selectTab(when(selectedGender != (getString(R.string.male))){
                true -> tbSelectedGender.getTabAt(1)  //FEMALE
                false -> tbSelectedGender.getTabAt(0) //MALE
            })
        }
    }

}
