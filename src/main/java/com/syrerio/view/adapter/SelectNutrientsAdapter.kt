/*
 * Lists nutrients with a checkbox each, so the user can pick which ones belong to the current
 * slider. Each SliderNutrient carries flags for selection in this slider, selection in other
 * sliders and being disabled, and setData turns these into icon, dimming and click behaviour. A
 * click either flips the icon at once and reports the pre-click state and title through
 * onNutrientChecked, or calls showNutrientsFullPopUp for a dimmed nutrient. The public setData,
 * filterData and updateData overloads copy the given list into the adapter's own list and redraw
 * every row.
 */
package com.syrerio.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrerio.view.R
import com.syrerio.view.modals.SliderNutrient
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.kotlin.titleCaseNotation

class SelectNutrientsAdapter(
    private val context: Context,
    private val onNutrientChecked: (isChecked: Boolean, nutrientName: String) -> Unit,
    private val showNutrientsFullPopUp: () -> Unit
) :
    RecyclerView.Adapter<SelectNutrientsAdapter.SelectNutrientsViewHolder>() {
    /**
     * The adapter owns this copy. Callers' lists are copied in with addAll, so later changes to
     * them only show after another setData, filterData or updateData call.
     */
    private val selectedNutrients = ArrayList<SliderNutrient>()

    inner class SelectNutrientsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNutrientName: TextView = itemView.findViewById(R.id.tv_nutrient_name)
        val tvAddedSliderName: TextView = itemView.findViewById(R.id.tv_added_slider_name)
        val ivNutrientSelected: ImageView = itemView.findViewById(R.id.iv_nutrient_selected)
        val viewSeparator: View = itemView.findViewById(R.id.view_separator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectNutrientsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.select_nutrient_item, parent, false)
        return SelectNutrientsViewHolder(view)
    }

    override fun getItemCount(): Int = selectedNutrients.size


    override fun onBindViewHolder(holder: SelectNutrientsViewHolder, position: Int) {
        setData(holder, position)
    }

    private fun setData(holder: SelectNutrientsViewHolder, position: Int) {
        val nutrient = selectedNutrients[position]
        holder.tvNutrientName.text = nutrient.title.titleCaseNotation()
        // The text stays empty when no other slider name is set or when the nutrient is already in
        // this slider; otherwise the name is formatted into the added_in_slider string.
        val addedInSlider =
            if (nutrient.selectedInSliderName.isEmpty() || nutrient.isSelectedInCurrentSlider) {
                AppConstant.EMPTY_STRING
            } else {
                java.lang.String.format(
                    context.getString(
                        R.string.added_in_slider
                    ), nutrient.selectedInSliderName
                )
            }
        holder.tvAddedSliderName.text = addedInSlider
        // Hides the divider under the last row only; for example, with 4 rows it is hidden at
        // position 3.
        holder.viewSeparator.visibility =
            if (selectedNutrients.size - 1 == position) View.GONE else View.VISIBLE

        val itemView = holder.itemView
        val ivNutrientSelected = holder.ivNutrientSelected
        // A nutrient taken by another slider and not by this one is shown checked but dimmed, and
        // both listeners are removed so that neither tap does anything.
        if (nutrient.isSelectedInOtherSliders && !nutrient.isSelectedInCurrentSlider) {
            ivNutrientSelected.setImageDrawable(
                ContextCompat.getDrawable(
                    ivNutrientSelected.context,
                    R.drawable.ic_checklist_selected
                )
            )
            ivNutrientSelected.alpha = 0.6f
            itemView.setOnClickListener(null)
            ivNutrientSelected.setOnClickListener(null)
        } else {
            if (nutrient.isSelectedInCurrentSlider) {
                // Alpha is reset to full in both states because recycled views keep an earlier
                // dimming, and the click handlers below read alpha as state.
                ivNutrientSelected.alpha = 1f
                ivNutrientSelected.setImageDrawable(
                    ContextCompat.getDrawable(
                        ivNutrientSelected.context,
                        R.drawable.ic_checklist_selected
                    )
                )
            } else {
                ivNutrientSelected.alpha = 1f
                ivNutrientSelected.setImageDrawable(
                    ContextCompat.getDrawable(
                        ivNutrientSelected.context,
                        R.drawable.ic_checklist_unselected
                    )
                )
            }

            // A dimmed checkbox marks a nutrient that can't be selected right now
            if (nutrient.isDisabledForSelection) {
                ivNutrientSelected.alpha = 0.6f
            }

            // The row shows the pop-up only when the icon is dimmed and the nutrient is selected
            // nowhere. Otherwise it swaps the icon at once and passes isSelectedInCurrentSlider as
            // it was before the tap, so the callback sees the old state.
            itemView.setOnClickListener {
                if (ivNutrientSelected.alpha == 0.6f &&
                    !nutrient.isSelectedInOtherSliders && !nutrient.isSelectedInCurrentSlider
                ) {
                    showNutrientsFullPopUp()
                } else {
                    ivNutrientSelected.setImageDrawable(
                        ContextCompat.getDrawable(
                            ivNutrientSelected.context,
                            if (nutrient.isSelectedInCurrentSlider)
                                R.drawable.ic_checklist_unselected
                            else
                                R.drawable.ic_checklist_selected
                        )
                    )
                    onNutrientChecked(nutrient.isSelectedInCurrentSlider, nutrient.title)
                }
            }

            // Unlike the row, the icon checks only the alpha, so a disabled nutrient that is
            // already in this slider also shows the pop-up here.
            ivNutrientSelected.setOnClickListener {
                if (ivNutrientSelected.alpha == 0.6f) {
                    showNutrientsFullPopUp()
                } else {
                    ivNutrientSelected.setImageDrawable(
                        ContextCompat.getDrawable(
                            ivNutrientSelected.context,
                            if (nutrient.isSelectedInCurrentSlider)
                                R.drawable.ic_checklist_unselected
                            else
                                R.drawable.ic_checklist_selected
                        )
                    )
                    onNutrientChecked(nutrient.isSelectedInCurrentSlider, nutrient.title)
                }
            }
        }
    }

    /**
     * Copies the given list in and redraws every row, since positions and flags may all have
     * changed.
     */
    fun setData(selectedNutrients: ArrayList<SliderNutrient>) {
        this.selectedNutrients.clear()
        this.selectedNutrients.addAll(selectedNutrients)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterData(filteredList: ArrayList<SliderNutrient>) {
        selectedNutrients.clear()
        selectedNutrients.addAll(filteredList)
        notifyDataSetChanged()
    }

    fun updateData(selectedNutrients: ArrayList<SliderNutrient>, title: String) {
        this.selectedNutrients.clear()
        this.selectedNutrients.addAll(selectedNutrients)
        notifyDataSetChanged()
    }
}
