/*
 * Sends analytics events and user properties through one shared FirebaseAnalytics instance held in
 * a static field. That field must be set before logEvent or setUserProperty runs, because both
 * read it through getAnalytics, which throws IllegalStateException while it is null. logEvent adds
 * the local time to each event bundle and cuts long string values before passing the bundle on.
 * setUserProperty shortens its value in the same way.
 */
package app.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsHelper {
    /**
     * Null until it is assigned. getAnalytics checks it on each read the logging methods make.
     */
    public static FirebaseAnalytics analytics;
    public static final AnalyticsHelper defaultInstance = new AnalyticsHelper();
    public static final AnalyticsHelper secondInstance = new AnalyticsHelper();
    public static final AnalyticsHelper thirdInstance = new AnalyticsHelper();
    public static final AnalyticsHelper fourthInstance = new AnalyticsHelper();

    public static FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics fa = analytics;
        if (fa != null) {
            return fa;
        } else {
            throw new IllegalStateException("AnalyticsHelper must be initialized before use by calling AnalyticsHelper.configure(context)".toString());
        }
    }

    public static void logEvent(String name, Bundle params) {
        Intrinsics.checkNotNullParameter(name, "name");
        // A null params gets a fresh Bundle. A Bundle passed in by the caller is changed in place,
        // so the caller sees the added timestamp and any cut values.
        Bundle bundle = params == null ? new Bundle() : params;

        // The pattern gives the date, the time with milliseconds, a literal GMT followed by the
        // numeric offset, and the zone's short name in parentheses. All of it uses the device's
        // default zone, which the next line sets.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS 'GMT'Z '('z')'");
        formatter.setTimeZone(TimeZone.getDefault());
        String time = formatter.format(new Date(System.currentTimeMillis()));
        // The timestamp is added before the length pass, so it is also held to the 100-character
        // limit. Any existing entry under this key is overwritten.
        bundle.putString("timestamp", time);

        FirebaseAnalytics firebaseAnalytics = getAnalytics();
        Set<String> keys = bundle.keySet();

        // Truncate string values to at most 100 characters
        for (String key : keys) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                String stringValue = (String) value;
                // A 150-character string is cut to its first 100 characters. Strings of 100
                // characters or fewer, and values that are not strings, pass through unchanged.
                if (stringValue.toString().length() > 100) {
                    String substring = stringValue.substring(0, 100);
                    bundle.putString(key, substring);
                }
            }
        }

        firebaseAnalytics.logEvent(name, bundle);
    }

    public static void setUserProperty(String name, String value) {
        FirebaseAnalytics firebaseAnalytics = getAnalytics();
        String truncatedValue = value;
        // A 40-character value is cut to its first 36 characters. value must not be null, because
        // length() is called on it.
        if (truncatedValue.length() > 36) {
            truncatedValue = truncatedValue.substring(0, 36);
        }

        firebaseAnalytics.setUserProperty(name, truncatedValue);
    }
}
