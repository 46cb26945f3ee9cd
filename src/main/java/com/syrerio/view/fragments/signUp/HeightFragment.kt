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
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.syrerio.view.R
import com.syrerio.view.preferences.PreferenceUtils
import com.google.android.material.tabs.TabLayout
import kotlin.math.roundToInt

/**
 * Wizard step for the user's height. Unit codes match WeightFragment: 1 is the first tab (feet and
 * inches, goes with lbs) and 2 is the second tab (centimetres, goes with kgs).
 *
 * [height] is what SignUpUserDataActivity stores: "feet.inches" (for example "5.7") for unit 1 and
 * the centimetres for unit 2; "" while nothing is entered.
 */
class HeightFragment : Fragment() {

    private lateinit var tbSelectedUnit: TabLayout
    private lateinit var llFeetInches: LinearLayout
    private lateinit var llCentimeters: LinearLayout
    private lateinit var etFeet: EditText
    private lateinit var etInches: EditText
    private lateinit var etHeight: EditText

    /**
     * Kept in the companion so the values outlive this view and are shared with every instance.
     * WeightFragment reads and writes the same kind of state.
     */
    companion object {
        var height = ""
        /**
         * 0 means "not entered".
         */
        var heightInFeet = 0
        var heightInInches = 0
        var heightInCm = 0
        var doesUserChangedHeightUnit = false
        var selectedUnit = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("screenLogOnOpen", "--------> HeightFragment IS OPENED")
        return inflater.inflate(R.layout.fragment_height, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        setEditTextFilter()
        setUpUnitTabs()
        manageState()
        saveData()
    }

    private fun initializeViews(view: View) {
        tbSelectedUnit = view.findViewById(R.id.tbSelectedUnit)
        llFeetInches = view.findViewById(R.id.llFeetInches)
        llCentimeters = view.findViewById(R.id.llCentimeters)
        etFeet = view.findViewById(R.id.etFeet)
        etInches = view.findViewById(R.id.etInches)
        etHeight = view.findViewById(R.id.etHeight)
    }

    // Whole numbers only; inches stay below 12
    private fun setEditTextFilter() {
        etFeet.filters = arrayOf(InputFilter.LengthFilter(1))
        etHeight.filters = arrayOf(InputFilter.LengthFilter(3))
        etInches.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            if (input.isEmpty()) null
            else if (input.all { it.isDigit() } && input.length <= 2 && input.toInt() < 12) null
            else ""
        })
    }

    private fun saveData() {
        etFeet.addTextChangedListener(simpleWatcher {
            heightInFeet = etFeet.text.toString().trim().toIntOrNull() ?: 0
            updateHeight()
        })
        etInches.addTextChangedListener(simpleWatcher {
            heightInInches = etInches.text.toString().trim().toIntOrNull() ?: 0
            updateHeight()
        })
        etHeight.addTextChangedListener(simpleWatcher {
            heightInCm = etHeight.text.toString().trim().toIntOrNull() ?: 0
            updateHeight()
        })
        for (editText in listOf(etFeet, etInches, etHeight)) {
            editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    editText.hint = ""
                    showKeyboard(editText)
                }
            }
        }
    }

    private fun simpleWatcher(afterChange: () -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            afterChange()
        }
    }

    /**
     * Rebuilds [height] from the values of the selected unit.
     */
    private fun updateHeight() {
        height = if (selectedUnit == 1) {
            if (heightInFeet > 0) "$heightInFeet.$heightInInches" else ""
        } else {
            if (heightInCm > 0) heightInCm.toString() else ""
        }
    }

    private fun setUpUnitTabs() {
        // Selects the stored unit before the listener exists, so opening the screen does not
        // convert the height.
        tbSelectedUnit.selectTab(tbSelectedUnit.getTabAt(selectedUnit - 1))
        showUnitViews()
        tbSelectedUnit.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedUnit = if (tab?.position == 0) 1 else 2
                if (selectedUnit != WeightFragment.selectedUnit) {
                    doesUserChangedHeightUnit = true
                }
                // SignUpUserDataActivity reads this choice to know how [height] is written.
                PreferenceUtils.setMeasurementChoosed(requireContext(), selectedUnit.toString())
                calculateHeight()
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
        // height when the unit differs. The flag is cleared so the weight unit is adopted only once.
        if (WeightFragment.doesUserChangedWeightUnit) {
            WeightFragment.doesUserChangedWeightUnit = false
            if (WeightFragment.selectedUnit != selectedUnit) {
                tbSelectedUnit.selectTab(tbSelectedUnit.getTabAt(WeightFragment.selectedUnit - 1))
                return
            }
        }
        showValues()
    }

    /*
    Converts the entered height to the newly selected unit and shows the matching fields.
     */
    private fun calculateHeight() {
        when (selectedUnit) {
            1 -> {
                if (heightInCm != 0) {
                    val totalInches = (heightInCm / 2.54).roundToInt()
                    heightInFeet = totalInches / 12
                    heightInInches = totalInches % 12
                }
            }
            else -> {
                if (heightInFeet != 0 || heightInInches != 0) {
                    heightInCm = ((heightInFeet * 12 + heightInInches) * 2.54).roundToInt()
                }
            }
        }
        showUnitViews()
        showValues()
        updateHeight()
    }

    private fun showUnitViews() {
        llFeetInches.visibility = if (selectedUnit == 1) View.VISIBLE else View.GONE
        llCentimeters.visibility = if (selectedUnit == 1) View.GONE else View.VISIBLE
    }

    private fun showValues() {
        if (selectedUnit == 1) {
            if (heightInFeet != 0) {
                etFeet.setText(heightInFeet.toString())
                etInches.setText(heightInInches.toString())
            }
        } else {
            if (heightInCm != 0) {
                etHeight.setText(heightInCm.toString())
            }
        }
    }

    private fun showKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
