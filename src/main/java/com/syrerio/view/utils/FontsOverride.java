package com.syrerio.view.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class FontsOverride {

    /**
     * Call this method with the default font you want to replace
     * place new fonts into the /src/assets directory
     * @param originalFont Fonts you want to change (e.g SERIF,SANS_SERIF,MONOSPACE)
     * @param customFont Fonts you want to use in your Application
     */
    public static void setDefaultFont(Context context, String originalFont, String customFont) {
        // Fonts already set on views that exist before this call keep their old typeface.
        if (context.getAssets() != null) {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFont);
            replaceFont(originalFont, customFontTypeface);
        }
    }

    protected static void replaceFont(String originalFontName, Typeface customFontTypeface) {
        try {
            // The name must match a static Typeface field exactly, such as "SERIF". The change
            // applies process-wide to later uses of that field. An unknown name only prints a
            // stack trace and leaves the font unchanged.
            final Field field = Typeface.class.getDeclaredField(originalFontName);
            field.setAccessible(true);
            field.set(null, customFontTypeface);
        } catch (NoSuchFieldException | IllegalAccessException  e) {
            e.printStackTrace();
        }
    }
}
