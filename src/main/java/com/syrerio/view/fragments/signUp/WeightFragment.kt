/*
 * Collects a current and a target weight during sign-up and keeps them, with the chosen unit, in
 * companion fields that outlive the view. onViewCreated binds the views, restricts input, restores
 * the unit tab and the stored values, and only then attaches text watchers that parse each edit
 * back into the companion fields. Switching tabs converts the stored weights between pounds and
 * kilograms in place and writes the rounded results back into the fields. The unit is also
 * synchronised with HeightFragment through its selectedUnit and doesUserChangedHeightUnit
 * companion fields.
 */
package com.syrerio.view.fragments.signUp

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syrerio.view.R
import com.google.android.material.tabs.TabLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

class WeightFragment : Fragment() {

    private lateinit var etCurrentWeight : EditText
    private lateinit var etTargetWeight : EditText
    private lateinit var tbSelectedUnit : TabLayout
    private lateinit var tvUnitCurrent: TextView
    private lateinit var tvUnitTarget: TextView

    companion object{
        /**
         * Zero means nothing entered, so conversion and restoring skip it.
         */
        var currentWeight = 0.0
        var targetWeight = 0.0
        /**
         * 1 means pounds (tab 0), 2 means kilograms (tab 1).
         */
        var selectedUnit = 1
        /**
         * Set when a tab selection leaves the weight unit different from HeightFragment's unit.
         */
        var doesUserChangedWeightUnit = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("screenLogOnOpen", "--------> WeightFragment IS OPENED")
        return inflater.inflate(R.layout.fragment_weight, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every later step uses the lateinit views.
        initializeViews(view)
        setEditTextFilter()
        setUpUnitTabs()
        manageState()
        // Watchers are attached last, so the synchronous setText calls in manageState don't reach
        // them, while the posted setText calls from calculateWeights run later and do.
        saveData()
    }

    private fun initializeViews(view: View) {
        etCurrentWeight = view.findViewById(R.id.etCurrentWeight)
        etTargetWeight = view.findViewById(R.id.etTargetWeight)
        tbSelectedUnit = view.findViewById(R.id.tbSelectedUnit)
        tvUnitCurrent = view.findViewById(R.id.tvUnitCurrent)
        tvUnitTarget = view.findViewById(R.id.tvUnitTarget)
    }

    // Allows only numbers with up to two decimal places
    private fun setEditTextFilter() {
        // Builds the text the edit would produce and returns "" to reject it or null to keep it;
        // for example "12.34" and "12." pass, while "12.345", ".5" and "1a" are rejected.
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            val pattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,${2}})?$")
            if (!pattern.matcher(input).matches()) "" else null
        }
        // Each field gets a fresh array holding the same filter, replacing any filters set in the
        // layout.
        etCurrentWeight.filters = arrayOf(inputFilter)
        etTargetWeight.filters = arrayOf(inputFilter)
    }

    private fun saveData() {
        etCurrentWeight.addTextChangedListener( object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
               val currentWeightStr = etCurrentWeight.text.toString().trim()
                currentWeight = if (currentWeightStr.isNotEmpty() && currentWeightStr.isNotBlank()) {
                    currentWeightStr.toDouble()
                } else {
                    0.0
                }

            }
        })
        etCurrentWeight.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The hint is cleared on focus and not restored afterwards.
                etCurrentWeight.hint = ""
                showKeyboard(etCurrentWeight)
            }
        }
        etTargetWeight.addTextChangedListener( object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                val targetWeightStr = etTargetWeight.text.toString().trim()
                targetWeight = if (targetWeightStr.isNotEmpty() && targetWeightStr.isNotBlank()) {
                    targetWeightStr.toDouble()
                } else {
                    0.0
                }
            }
        })
        etTargetWeight.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                etTargetWeight.hint = ""
                showKeyboard(etTargetWeight)
            }
        }
    }

    private fun setUpUnitTabs() {
        // Maps unit 1 or 2 to tab index 0 or 1. No listener is attached yet, so this selection
        // never converts anything.
        tbSelectedUnit.selectTab(tbSelectedUnit.getTabAt(selectedUnit - 1))
        // Labels follow the stored unit, so a recreated view shows the unit the values are stored
        // in.
        tvUnitCurrent.text = getString(if (selectedUnit == 1) R.string.lbs else R.string.kgs_)
        tvUnitTarget.text = tvUnitCurrent.text
        tbSelectedUnit.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any tab other than position 0 counts as kilograms.
                selectedUnit = if (tab?.position == 0) 1 else 2
                if(selectedUnit != HeightFragment.selectedUnit){
                    doesUserChangedWeightUnit = true
                }
                // Because only two tabs exist and this runs only when the selection changes, the
                // stored values are assumed to be in the other unit.
                calculateWeights()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Not used
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Not used
            }
        })
    }

    private fun manageState() {
        // Runs after setUpUnitTabs, so this selectTab fires onTabSelected and converts the stored
        // weights when the unit differs. The flag is cleared so the height unit is adopted only
        // once.
        if (HeightFragment.doesUserChangedHeightUnit) {
            // The height unit is copied here, so the weight unit matches the height unit chosen on
            // that screen.
            selectedUnit = HeightFragment.selectedUnit
            tbSelectedUnit.selectTab(tbSelectedUnit.getTabAt(selectedUnit - 1))
            HeightFragment.doesUserChangedHeightUnit = false
        }else{
            if(currentWeight != 0.0){
                // Shown with up to two decimals, so 154.32 stays "154.32" and the text watcher
                // then stores 154.32.
                etCurrentWeight.setText(DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(currentWeight))
            }
            if(targetWeight != 0.0){
                // Same rounding as the current weight, so 70.456 would show as "70.46".
                etTargetWeight.setText(DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(targetWeight))
            }

        }
    }

    /*
    Converts the entered weights to the newly selected unit and updates the unit labels.
     */
    private fun calculateWeights() {
         when (selectedUnit) {
             1 -> {
                 // Example: 70 kg becomes 70 × 2.20462 = 154.3234, shown as "154.32". The watcher
                 // then stores 154.32, so the stored value ends up rounded too.
                 val df = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))
                 if (currentWeight != 0.0) {
                     currentWeight *= 2.20462
                     val formattedCurrentWeight = df.format(currentWeight)
                     // Posting defers setText until after the tab event finishes. By then the
                     // watcher is attached and reparses the rounded text.
                     etCurrentWeight.post {
                         etCurrentWeight.setText(formattedCurrentWeight)
                     }
                 }

                 if (targetWeight != 0.0) {
                     targetWeight *= 2.20462
                     val formattedTargetWeight = df.format(targetWeight)
                     etTargetWeight.post {
                         etTargetWeight.setText(formattedTargetWeight)
                     }
                 }

                 tvUnitCurrent.text = getString(R.string.lbs)
                 tvUnitTarget.text = getString(R.string.lbs)
             }
             else -> {
                 // Example: 150 lb becomes 150 × 0.453592 = 68.0388, shown as "68.04".
                 val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
                 if (currentWeight != 0.0) {
                     // Multiplying in place means repeated switches compound rounding from the
                     // watcher. 150 lb becomes 68.04 kg and then 150.0023 lb, shown as "150".
                     currentWeight *= 0.453592
                     val formattedCurrentWeight = df.format(currentWeight)
                     etCurrentWeight.post {
                         etCurrentWeight.setText(formattedCurrentWeight)
                     }
                 }

                 if (targetWeight != 0.0) {
                     targetWeight *= 0.453592
                     val formattedTargetWeight = df.format(targetWeight)
                     etTargetWeight.post {
                         etTargetWeight.setText(formattedTargetWeight)
                     }
                 }

                 tvUnitCurrent.text = getString(R.string.kgs_)
                 tvUnitTarget.text = getString(R.string.kgs_)
             }
         }
    }

    private fun showKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the input method may decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
