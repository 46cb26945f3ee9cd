// Stand-in for MPAndroidChart's Utils: SDK level and number formatting.
package com.github.mikephil.charting.utils;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Utils {

    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Rounds number to digitCount decimals (half up); with separateThousands the whole part gets
     * "," between groups of three digits.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        BigDecimal value = new BigDecimal(Float.toString(number)).setScale(Math.max(0, digitCount), RoundingMode.HALF_UP);
        String plain = value.abs().toPlainString();
        String whole = plain;
        String fraction = "";
        int dot = plain.indexOf('.');
        if (dot >= 0) {
            whole = plain.substring(0, dot);
            fraction = plain.substring(dot);
        }
        if (separateThousands) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < whole.length(); i++) {
                if (i > 0 && (whole.length() - i) % 3 == 0) {
                    b.append(',');
                }
                b.append(whole.charAt(i));
            }
            whole = b.toString();
        }
        return (value.signum() < 0 ? "-" : "") + whole + fraction;
    }
}
