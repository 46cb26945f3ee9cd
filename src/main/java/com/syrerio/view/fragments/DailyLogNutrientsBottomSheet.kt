/*
 * Shows a non-draggable, fully expanded bottom sheet that lets the user pick nutrients from a
 * searchable list. Selection changes act only on per-item copies made when the sheet is
 * constructed, so closing the sheet leaves the caller's list untouched. After each toggle, a count
 * of selected items decides which rows stay enabled and whether confirm is active. The search
 * text, kept in one field, decides whether the adapter shows the full copy list or a
 * title-filtered subset.
 */
package com.syrerio.view.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrerio.view.R
import com.syrerio.view.adapter.SelectNutrientsAdapter
import com.syrerio.view.modals.SliderNutrient
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.kotlin.addDebouncedTextChangedListener
import com.syrerio.view.utils.kotlin.showAlertWithCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Edits go to per-item copies; confirm replaces the caller's list contents in place and passes
 * that same list to onConfirmClick. A sheet the system recreates has no caller and closes.
 */
class DailyLogNutrientsBottomSheet(
    private val selectedNutrients: ArrayList<SliderNutrient> = arrayListOf(),
    private val circleCount: Int = 0,
    private val onConfirmClick: ((ArrayList<SliderNutrient>) -> Unit)? = null
) : BottomSheetDialogFragment() {

    private lateinit var selectNutrientsAdapter: SelectNutrientsAdapter
    private lateinit var btnCloseSheet: ImageView
    private lateinit var etSearchNutrient: EditText
    private lateinit var rvSelectNutrients: RecyclerView
    private lateinit var btnConfirm: Button

    /**
     * Shared by the search listener and the check callback; empty means the full list is shown.
     */
    private var searchedText: String = AppConstant.EMPTY_STRING

    // Working copy; changes reach selectedNutrients only on confirm
    private val selectedNutrientsCopy = arrayListOf<SliderNutrient>()
        .apply {
            // Runs once at construction, so the copies reflect the list as passed in, not later
            // changes to it.
            clear()
            selectedNutrients.forEach { add(it.copy()) }
        }

    private val selectedNutrientsFilteredCopy = arrayListOf<SliderNutrient>()
        .apply {
            clear()
            selectedNutrients.forEach { add(it.copy()) }
        }

    override fun onStart() {
        super.onStart()
        // A sheet with no callback cannot report a result, so it closes as soon as it starts.
        if (onConfirmClick == null) dismiss()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = layoutInflater.inflate(R.layout.daily_log_nutrients_bottom_sheet, null)
        dialog.setContentView(view)
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
        // The views must be bound first: enableDisableSelection touches the lateinit btnConfirm
        // and would throw if it ran before setViews.
        setViews(view)
        enableDisableSelection()
        setAdapter()
        return dialog
    }

    private fun setViews(view: View) {
        btnCloseSheet = view.findViewById(R.id.iv_close_sheet)
        etSearchNutrient = view.findViewById(R.id.et_search_nutrient)
        rvSelectNutrients = view.findViewById(R.id.rv_select_nutrients)
        btnConfirm = view.findViewById(R.id.btn_confirm)

        btnCloseSheet.setOnClickListener { dismiss() }

        btnConfirm.setOnClickListener {
            // Copies replace the contents of the caller's list object rather than a new list, so
            // any other holder of that list sees the confirmed selection too.
            dismiss()
            selectedNutrients.clear()
            selectedNutrients.addAll(selectedNutrientsCopy)
            onConfirmClick?.invoke(selectedNutrients)
        }
        setSearchForNutrients()
    }

    private fun enableDisableSelection() {
        // Worked example with circleCount 4: 4 selected disables every unselected row and enables
        // confirm; 3 selected enables all rows and confirm; 1 selected leaves confirm unclickable
        // at 0.7 alpha.
        val selectedCount = selectedNutrientsCopy.filter { it.isSelectedInCurrentSlider }.size
        // This test runs before the ">= 2" check, so a circleCount of 1 with one selection still
        // enables confirm.
        if (selectedCount == circleCount) {
            selectedNutrientsCopy.forEach { nutrient ->
                nutrient.isDisabledForSelection = !nutrient.isSelectedInCurrentSlider
            }
            btnConfirm.isClickable = true
            btnConfirm.isFocusable = true
            btnConfirm.alpha = 1f
        } else if (selectedCount >= 2) {
            selectedNutrientsCopy.forEach { nutrient ->
                nutrient.isDisabledForSelection = false
            }
            btnConfirm.isClickable = true
            btnConfirm.isFocusable = true
            btnConfirm.alpha = 1f
        } else {
            selectedNutrientsCopy.forEach { nutrient ->
                nutrient.isDisabledForSelection = false
            }
            btnConfirm.isClickable = false
            btnConfirm.isFocusable = false
            btnConfirm.alpha = 0.7f
        }
    }

    private fun setAdapter() {
        enableDisableSelection()
        // Matching by title ignores case, so the first copy whose title equals the reported one is
        // the item changed.
        selectNutrientsAdapter = SelectNutrientsAdapter(
            requireContext(),
            onNutrientChecked = { isSelected, selectedTitle ->
                val nutrient =
                    selectedNutrientsCopy.find { it.title.equals(selectedTitle, true) }
                nutrient?.let {
                    // A true flag clears the nutrient from this and other sliders and blanks its
                    // slider name. A false flag marks it selected in both, leaving the slider name
                    // unchanged.
                    if (isSelected) {
                        it.isSelectedInCurrentSlider = false
                        it.isSelectedInOtherSliders = false
                        it.selectedInSliderName = AppConstant.EMPTY_STRING
                    } else {
                        it.isSelectedInCurrentSlider = true
                        it.isSelectedInOtherSliders = true
                    }
                }
                enableDisableSelection()
                if (searchedText.isEmpty()) {
                    selectNutrientsAdapter.setData(selectedNutrientsCopy)
                } else {
                    val updatedFilteredList = selectedNutrientsCopy.filter { nutrient ->
                        nutrient.title.contains(searchedText, true)
                    }
                    selectNutrientsAdapter.updateData(
                        updatedFilteredList as ArrayList<SliderNutrient>,
                        selectedTitle
                    )
                }
            },
            showNutrientsFullPopUp = {
                requireActivity().showAlertWithCallback(getString(R.string.maximum_nutrients_selected)) {

                }
            }
        )
        selectNutrientsAdapter.setData(selectedNutrientsCopy)
        rvSelectNutrients.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, rows rebound after a toggle or filter change without change
        // animations.
        rvSelectNutrients.itemAnimator = null
        rvSelectNutrients.adapter = selectNutrientsAdapter
    }

    private fun setSearchForNutrients() {
        // Only the debounced text triggers a refilter. An empty string restores the full copy
        // list, and any other text keeps titles containing it, case-insensitively.
        etSearchNutrient.addDebouncedTextChangedListener(
            onDebouncedTextChange = {
                searchedText = it
                if (it.isEmpty()) {
                    selectNutrientsAdapter.setData(selectedNutrientsCopy)
                } else {
                    selectNutrientsAdapter.filterData(
                        selectedNutrientsCopy.filter { selectNutrient ->
                            selectNutrient.title.contains(it, true)
                        } as ArrayList<SliderNutrient>
                    )
                }
            }
        )
    }

    /**
     * Supplies the sheet's style in place of the default bottom-sheet theme.
     */
    override fun getTheme(): Int = R.style.AppTheme_BottomSheet
}
