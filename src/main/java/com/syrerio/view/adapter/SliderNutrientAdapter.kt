/*
 * Shows a list of nutrient titles in title case, each row with a delete icon, and lets rows be
 * reordered or swiped away through the ItemTouchHelperAdapter callbacks. The adapter keeps a
 * reference to the caller's ArrayList and changes it in place, so the caller's list always matches
 * what is shown. Each change is first made to the list, then reported to RecyclerView, and only
 * then passed to the owner through onNutrientRemoved or onNutrientMoved.
 */
package com.syrerio.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syrerio.view.R
import com.syrerio.view.dragDropViews.ItemTouchHelperAdapter
import com.syrerio.view.modals.SliderNutrient
import com.syrerio.view.utils.kotlin.titleCaseNotation

class SliderNutrientAdapter(
    private val sliderNutrients: ArrayList<SliderNutrient>,
    private val onNutrientRemoved: (SliderNutrient) -> Unit,
    private val onNutrientMoved: () -> Unit
) : RecyclerView.Adapter<SliderNutrientAdapter.SliderViewHolder>(), ItemTouchHelperAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.slider_nutrient_item, parent, false)
        return SliderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sliderNutrients.size
    }

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        val nutrient = sliderNutrients[position]
        holder.tvNutrientName.text = nutrient.title.titleCaseNotation()

        holder.btnDeleteNutrient.setOnClickListener {
            // The position is read when the icon is tapped, not when the row is bound, because
            // earlier removals or moves may have shifted this row; NO_POSITION means the holder is
            // no longer tied to an item.
            val position = holder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            sliderNutrients.removeAt(position)
            notifyItemRemoved(position)
            onNutrientRemoved(nutrient)
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Indices outside the list are ignored, but true is still returned.
        if (fromPosition < sliderNutrients.size && toPosition < sliderNutrients.size) {
            // Swap the items in the list
            java.util.Collections.swap(sliderNutrients, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            onNutrientMoved()
        }
        return true
    }

    override fun onItemDismiss(position: Int) {
        if (position < sliderNutrients.size) {
            // removeAt returns the removed entry, so the callback gets the exact item that left
            // the list.
            val nutrient = sliderNutrients.removeAt(position)
            notifyItemRemoved(position)
            onNutrientRemoved(nutrient)
        }
    }

    /**
     * Finds both child views once when the row is inflated, so binding does not have to look them
     * up again.
     */
    inner class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNutrientName: TextView = itemView.findViewById(R.id.tv_nutrient_name)
        val btnDeleteNutrient: ImageView = itemView.findViewById(R.id.iv_delete_nutrient)
    }
}
