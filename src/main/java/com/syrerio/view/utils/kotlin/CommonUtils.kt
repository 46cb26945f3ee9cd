package com.syrerio.view.utils.kotlin

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

// Plain-function forms of the helpers in Extensions.kt, taking the receiver as the first argument
// (callers write hideKeyboard(this, view), showAlert(this, message) ...). They live in their own
// file because they have the same JVM signatures as the extensions.

fun hideKeyboard(context: Context, view: View) {
    context.hideKeyboard(view)
}

fun showAlert(activity: Activity, messageStr: String?, shouldFinish: Boolean = false) {
    activity.showAlert(messageStr, shouldFinish)
}

fun showAlertWithCallback(activity: Activity, messageStr: String?, response: () -> Unit) {
    activity.showAlertWithCallback(messageStr, response)
}

fun showAlertWithCallback(
    activity: Activity,
    titleStr: String,
    messageStr: String?,
    shouldShowCancel: Boolean,
    response: () -> Unit
) {
    activity.showAlertWithCallback(titleStr, messageStr, shouldShowCancel, response)
}

fun setSpannableText(
    textView: TextView,
    text: String,
    clickableStartIndex: Int,
    clickableEndIndex: Int,
    changeColorStartIndex: Int,
    changeColorEndIndex: Int,
    toBeBold: Boolean,
    clicked: () -> Unit
) {
    textView.setSpannableText(
        text,
        clickableStartIndex,
        clickableEndIndex,
        changeColorStartIndex,
        changeColorEndIndex,
        toBeBold,
        clicked
    )
}
