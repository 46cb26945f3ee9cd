/*
 * Shows a non-cancelable alert with a fixed title and one OK button, then enlarges the message
 * text and adds line spacing once the dialog is on screen.
 */
package com.syrerio.view.utils.kotlin

import android.app.Activity
import android.content.DialogInterface
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrerio.view.R

fun Activity.showAlert(
    messageStr: String?,
    shouldFinish: Boolean = false,
    onPositiveClick: ((DialogInterface, Int)-> Unit)? = null
){

    val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
    builder.setTitle("Syrerio")

    val messagestr: String? = messageStr
    builder.setMessage(messagestr)
        .setCancelable(false)
        .setPositiveButton(getString(R.string.OK)) { dialog: DialogInterface, which: Int ->
            if (onPositiveClick != null) {
                onPositiveClick(dialog, which)
            } else {
                dialog.cancel()
                if (shouldFinish) {
                    this.finish()
                }
            }
        }

    val alertDialog = builder.create()

    alertDialog.show()

    // The lookup follows show() because the dialog's content is installed when it is first shown;
    // if the view is still absent, styling is skipped.
    val emailTxtVw : TextView? = alertDialog.findViewById(android.R.id.message)

    //Increase text size
    emailTxtVw?.let {
        it.textSize = 15F

        //Add space between the lines
        it.setLineSpacing(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP
            ,5F
            ,resources.displayMetrics), 1F)
    }
}
