/*
 * Holds one resource item's title, link, image, type and engagement time.
 */
package com.syrerio.view.modals.kotlin

import com.syrerio.view.utils.AppConstant

data class Resource(
    val title: String,
    val link: String,
    val image: String,
    val engagementTime: String = AppConstant.EMPTY_STRING,
    val type: String
)
