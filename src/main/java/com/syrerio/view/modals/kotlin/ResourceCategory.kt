/*
 * Represents a resource category that may nest selectable subcategories.
 */
package com.syrerio.view.modals.kotlin

data class ResourceCategory(
    val id: Int,
    val name: String,
    val subCategories: ArrayList<ResourceCategory> = ArrayList(),
    var isSelected: Boolean = false
)
