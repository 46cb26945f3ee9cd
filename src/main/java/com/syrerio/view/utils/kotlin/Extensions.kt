/*
 * Collects UI helpers: a span setter that makes text clickable and optionally bold, non-cancelable
 * alert dialogs, keyboard hiding, an animated expand or collapse of a view's height, title-casing
 * of words and a debounced text listener. The height animation keeps one animator per view in a
 * weak map, so a new toggle cancels the one still running and starts from the current height. The
 * callback dialogs invoke their callback only from the OK button.
 */
package com.syrerio.view.utils.kotlin

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrerio.view.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/**
 * End indices are exclusive and both ranges must lie within text, or setSpan throws.
 */
fun TextView.setSpannableText(
    text: String,
    clickableStartIndex: Int,
    clickableEndIndex: Int,
    changeColorStartIndex: Int,
    changeColorEndIndex: Int,
    toBeBold: Boolean,
    clicked: () -> Unit
) {
    val spannableString = SpannableString(text)
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(textview: View) {
            clicked()
        }

        // Keeps the link color from the base span but removes its underline.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }, clickableStartIndex, clickableEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    // The second range only gets bold styling; no color span is applied to it.
    if (toBeBold) {
        val styleSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(styleSpan, changeColorStartIndex, changeColorEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    this.text = spannableString
    // Without LinkMovementMethod the ClickableSpan receives no touches; the transparent highlight
    // hides the tap background.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT
}

/**
 * The dialog is cancelled before response runs; unlike the other dialogs, the message keeps
 * default text styling.
 */
fun Activity.showAlertWithCallback(
    messageStr: String?,
    response: () -> Unit
) {
    val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
    builder.setTitle("Syrerio")

    val messagestr = messageStr
    builder.setMessage(messagestr)
        .setCancelable(false)
        .setPositiveButton(getString(R.string.OK)) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
            response()
        }
    val alert11 = builder.create()

    alert11.show()
}

fun Activity.showAlertWithCallback(
    titleStr: String,
    messageStr: String?,
    shouldShowCancel: Boolean = false,
    response: () -> Unit
) {
    val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
    builder.setTitle(titleStr)

    val messagestr = messageStr
    builder.setMessage(messagestr)
        .setCancelable(false)
        .setPositiveButton(getString(R.string.OK)) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
            response()
        }

    // The optional Cancel button only dismisses; response is never called from it.
    if (shouldShowCancel) {
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
        }
    }

    val alert11 = builder.create()

    alert11.show()

    val emailTxtVw : TextView? = alert11.findViewById(android.R.id.message)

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

/**
 * OK cancels the dialog and finishes the activity only when shouldFinish is true.
 */
fun Activity.showAlert(
    messageStr: String?,
    shouldFinish: Boolean = false
){

    val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
    builder.setTitle("Syrerio")

    val messagestr: String? = messageStr
    builder.setMessage(messagestr)
        .setCancelable(false)
        .setPositiveButton(getString(R.string.OK)) { dialog: DialogInterface, which: Int ->
            dialog.cancel()
            if (shouldFinish)
                this.finish()
        }

    val alertDialog = builder.create()

    alertDialog.show()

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

/**
 * Hiding goes through the given view's window token, so that view must be attached to a window.
 */
fun Context.hideKeyboard(view: View){
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Tracks at most one running height animator per view, so a new toggle can cancel the previous
 * one.
 */
private val runningExpandAnimators = WeakHashMap<View, ValueAnimator>()

fun View.toggleExpandableLayout(expand: Boolean) {
    // Calculate the target height based on the expand flag
    val targetHeight = if (expand) {
        // Measure the view to get its desired size
        val parentView = parent as? View
        // A parent 300 wide with padding 10+10 and margins 8+8 gives an available width of 264
        // pixels.
        val margins = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0
        val availableWidth = if (parentView != null) parentView.width - parentView.paddingLeft - parentView.paddingRight - margins else 0
        // An unmeasured or missing parent leaves availableWidth at 0 or below, so width falls back
        // to UNSPECIFIED.
        measure(
            if (availableWidth > 0) View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The width is bounded by the parent's content width when known, so wrapped text measures
        // at its real height; the height stays unconstrained.
        measuredHeight
    } else {
        0
    }

    // Create a ValueAnimator to animate the height property
    runningExpandAnimators.remove(this)?.cancel()
    // Starting from the current height lets a reversed toggle continue smoothly, e.g. collapsing
    // from 120 while an expansion to 200 was midway.
    val valueAnimator = ValueAnimator.ofInt(height, targetHeight)
    runningExpandAnimators[this] = valueAnimator
    valueAnimator.addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Only the animator still registered for this view clears the entry, so a stale end
            // callback cannot remove a newer animator.
            if (runningExpandAnimators[this@toggleExpandableLayout] === animation) {
                runningExpandAnimators.remove(this@toggleExpandableLayout)
            }
        }
    })
    valueAnimator.duration = 300 // Animation duration in milliseconds

    // Update the view's height during the animation
    valueAnimator.addUpdateListener { animation ->
        val layoutParams = layoutParams
        // Writes the animated height into the existing layout params each frame; requestLayout
        // applies it.
        layoutParams.height = animation.animatedValue as Int
        requestLayout()
    }

    // Set the visibility of the view based on the expand flag
    if (expand) {
        // The view becomes visible at once so its growth is seen.
        visibility = View.VISIBLE
    } else {
        valueAnimator.addListener(object : Animator.AnimatorListener {
            // Cancel also triggers onAnimationEnd, so this flag stops a collapse interrupted by a
            // new expand from hiding the view.
            private var cancelled = false
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) { cancelled = true }
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    // Start the animation
    valueAnimator.start()
}

/**
 * Capitalizes the first character of each space-separated word, e.g. "hello big world" gives
 * "Hello Big World"; runs of spaces survive as empty words.
 */
fun String.titleCaseNotation(): String {
    val words = ArrayList<String>()
    if (this.trim().contains(" ")) {
        for (word in this.split(" ")) {
            var upperCasedWord = word
            if (upperCasedWord.isNotEmpty())
                upperCasedWord = upperCasedWord[0].titlecase() + upperCasedWord.substring(1)
            words.add(upperCasedWord)
        }
        return words.joinToString(" ")
    } else {
        // A single word, or text whose only spaces are leading or trailing, gets just its first
        // character title-cased, so " hi" stays unchanged.
        return if (isNotEmpty()) this[0].titlecase() + substring(1) else this
    }
}

/**
 * Each call adds its own watcher holding its own job.
 */
fun EditText.addDebouncedTextChangedListener(
    debounceTime: Long = 500L,
    onDebouncedTextChange: (String) -> Unit
) {
    var debounceJob: Job? = null

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Cancel any previous job
            debounceJob?.cancel()

            debounceJob = CoroutineScope(Dispatchers.Main).launch {
                delay(debounceTime) // Wait

                // The callback gets the trimmed text on the main dispatcher.
                onDebouncedTextChange(s.toString().trim())
            }
        }
    })
}
