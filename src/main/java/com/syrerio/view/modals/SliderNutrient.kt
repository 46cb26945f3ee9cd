/*
 * Holds one nutrient's labels and its selection state across sliders; DailyLogSlider keeps these
 * in a list, and its deepCopy duplicates each one with copy().
 */
package com.syrerio.view.modals

import com.syrerio.view.utils.AppConstant

import java.io.Serializable

/**
 * Every string defaults to AppConstant.EMPTY_STRING and every flag to false.
 */
data class SliderNutrient(
    var title: String = AppConstant.EMPTY_STRING,
    var shortHand: String = AppConstant.EMPTY_STRING,
    var type: String = AppConstant.EMPTY_STRING,
    var unit: String = AppConstant.EMPTY_STRING,
    var isSelectedInOtherSliders:Boolean=false,
    var isSelectedInCurrentSlider:Boolean=false,
    var selectedInSliderName: String = AppConstant.EMPTY_STRING,
    var isDisabledForSelection: Boolean = false, // Flag to disable from selection if needed
    var isSelected: Boolean = false,
    var isFavourite: Boolean = false
):Serializable
