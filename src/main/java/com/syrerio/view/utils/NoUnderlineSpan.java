package com.syrerio.view.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Custom UnderlineSpan that disables underlining while keeping the text styled
 * This is used to remove default link underlining while preserving other styles
 */
public class NoUnderlineSpan extends UnderlineSpan {
    /**
     * Only the underline flag is touched, so the colour and other paint settings from earlier
     * spans remain.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Don't call super.updateDrawState() to avoid underlining
        ds.setUnderlineText(false);
    }
}
