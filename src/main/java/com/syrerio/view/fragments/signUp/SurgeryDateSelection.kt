/*
 * Lets the user pick a surgery date in a dialog that holds a DatePicker, and keeps the result in
 * two companion-object strings that survive fragment recreation. Tapping the date row builds a new
 * dialog each time. "Set" writes both strings and the on-screen label, while "Cancel" only
 * dismisses the dialog. When the view is created, manageState shows the stored display text if a
 * date was chosen before.
 */
package com.syrerio.view.fragments.signUp

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syrerio.view.R
import java.util.Calendar

class SurgeryDateSelection : Fragment() {

    private lateinit var llDatePicker: LinearLayout
    private lateinit var tvDate: TextView
    private lateinit var months: Array<String>

    /**
     * surgeryDate holds the year, the 1-based month and the day joined by hyphens, without zero
     * padding. surgeryDateFormatted holds the month-name display form.
     */
    companion object {
        var surgeryDate :String = ""
        var surgeryDateFormatted :String = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("screenLogOnOpen", "--------> SurgeryDateSelection IS OPENED")

        return inflater.inflate(R.layout.fragment_surgery_date_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        setClickListener()
        manageState()
    }

    private fun initializeViews(view: View){
        llDatePicker = view.findViewById(R.id.llDatePicker)
        tvDate = view.findViewById(R.id.tvDate)
    }
    private fun setClickListener(){
        llDatePicker.setOnClickListener{
            pickerForThreeValuePopUp()
        }
    }

    private fun pickerForThreeValuePopUp() {
        // Index 0 is January, which matches the 0-based month of DatePicker. The array is rebuilt
        // from string resources each time the dialog opens.
        months= arrayOf<String>(
            getString(R.string.janu),
            getString(R.string.febu),
            getString(R.string.marc),
            getString(R.string.apri),
            getString(R.string.may),
            getString(R.string.june),
            getString(R.string.july),
            getString(R.string.augu),
            getString(R.string.sept),
            getString(R.string.oct),
            getString(R.string.nove),
            getString(R.string.dece)
        )


        val dialog = Dialog(requireActivity(), R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.three_value_wheel_view)

        val txtViewHeading: TextView = dialog.findViewById(R.id.txtViewHeading)
        val txtViewCancel: TextView = dialog.findViewById(R.id.txtViewCancel)
        val txtViewSet: TextView = dialog.findViewById(R.id.txtViewSet)

        val datePicker = dialog.findViewById<View>(R.id.datePicker1) as DatePicker

        txtViewHeading.text = getString(R.string.select_surgery_date)

        // The picker always starts at today's date, not at a date chosen earlier.
        val cal = Calendar.getInstance()
        datePicker.init(
            cal[Calendar.YEAR], cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH], null
        )


        txtViewCancel.setOnClickListener {
            dialog.dismiss()
        }

        txtViewSet.setOnClickListener {

            val day = datePicker.dayOfMonth
            // DatePicker months are 0-based. For example, picker month 2 becomes month 3 in
            // surgeryDate, and months[3-1] picks the March string for the label.
            val month = datePicker.month + 1
            val year = datePicker.year

            val date = "${months[month-1]} $day, $year"

            surgeryDateFormatted = date

            surgeryDate = "$year-$month-$day"

            // Only this handler updates the label and both stored strings together, so cancelling
            // keeps the earlier choice.
            tvDate.text = date

            dialog.dismiss()
        }


        dialog.show()
    }

    private fun manageState(){
        // The check is on surgeryDate, but the formatted string is what gets shown. This works
        // because both are always set together.
        if (surgeryDate.isNotEmpty()){
            tvDate.text = surgeryDateFormatted
        }
    }

}
