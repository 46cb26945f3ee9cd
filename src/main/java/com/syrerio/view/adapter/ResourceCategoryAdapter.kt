/*
 * Shows resource categories as selectable labels whose look depends on each item's isSelected flag
 * and on whether the list holds main categories or subcategories. A click only reports its
 * category through onCategoryClick. Selection changes reach the adapter through updateSelection,
 * which swaps in the updated list and redraws just the old and new rows.
 */
package com.syrerio.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrerio.view.R
import com.syrerio.view.modals.kotlin.ResourceCategory

class ResourceCategoryAdapter(
    private val categories: ArrayList<ResourceCategory>,
    private val isMainCategory: Boolean,
    private val onCategoryClick: (ResourceCategory) -> Unit
) : RecyclerView.Adapter<ResourceCategoryAdapter.ResourceCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_resource_category, parent, false)
        return ResourceCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResourceCategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category, onCategoryClick)
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Only the two given positions are rebound: for example, previous 2 and new 5 redraw rows 2
     * and 5. Any other difference in the new list stays unseen until those rows happen to rebind.
     */
    fun updateSelection(
        previousSelected: Int,
        newSelected: Int,
        categories: ArrayList<ResourceCategory>
    ) {
        this.categories.clear()
        this.categories.addAll(categories)
        notifyItemChanged(previousSelected)
        notifyItemChanged(newSelected)
    }

    inner class ResourceCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val categoryTextView: TextView = view.findViewById(R.id.categoryTextView)

        fun bind(category: ResourceCategory, onCategoryClick: (ResourceCategory) -> Unit) {
            categoryTextView.text = category.name
            // isMainCategory picks one of two drawable sets for both states and picks the
            // unselected text colour; selected text is white either way.
            if (category.isSelected) {
                categoryTextView.setBackgroundResource(
                    if (isMainCategory) R.drawable.selected_resource_category_bg else R.drawable.selected_resource_subcategory_bg
                )
                categoryTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
            } else {
                categoryTextView.setBackgroundResource(
                    if (isMainCategory) R.drawable.unselected_resource_category_bg else R.drawable.unselected_resource_subcategory_bg
                )
                categoryTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (isMainCategory) R.color.crimson_color else R.color.colorBase
                    )
                )
            }

            // Set again on every bind so that the recycled row reports the category it now shows.
            itemView.setOnClickListener {
                onCategoryClick(category)
            }
        }
    }
}
