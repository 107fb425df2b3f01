package com.td.app.utils;

import java.util.Locale;

/**
 * Text forms of coordinates and countdowns.
 */
public class StringFromatUtils {

    /** A coordinate with six decimals, e.g. "24.479800". */
    public static String getDoubleLocation(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    /** A countdown as "mm:ss". */
    public static String fromatTimeStr(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
