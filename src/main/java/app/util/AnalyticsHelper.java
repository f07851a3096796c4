package app.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import k5.da_2;
import k5.l1_2;
import k5.s1_2;

import s5.t1_2;
import s5.u1_2;
import s5.v1_2;

import z8.g_2;

public final class AnalyticsHelper implements kb.a_2.c_2, t1_2 {
    public static FirebaseAnalytics analytics;
    public static final AnalyticsHelper defaultInstance = new AnalyticsHelper();
    public static final AnalyticsHelper secondInstance = new AnalyticsHelper();
    public static final AnalyticsHelper thirdInstance = new AnalyticsHelper();
    public static final AnalyticsHelper fourthInstance = new AnalyticsHelper();

    /**
     * Throws IllegalStateException while the static analytics field is still null. Every logging
     * call goes through this method.
     */
    public FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics fa = analytics;
        if (fa != null) {
            return fa;
        } else {
            throw new IllegalStateException("AnalyticsHelper must be initialized before use by calling AnalyticsHelper.configure(context)".toString());
        }
    }

    /**
     * name must be non-null. A null params gets a fresh bundle, while a passed bundle is modified
     * in place.
     */
    public void logEvent(String name, Bundle params) {
        g_2.f(name, "name");
        Bundle bundle = params == null ? new Bundle() : params;

        // Local wall-clock time with milliseconds, followed by the numeric offset and the zone
        // abbreviation in parentheses.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS 'GMT'Z '('z')'");
        formatter.setTimeZone(TimeZone.getDefault());
        String time = formatter.format(new Date(System.currentTimeMillis()));
        g_2.e(time, "formatter.format(Date(System.currentTimeMillis()))");
        // Any "timestamp" entry from the caller is overwritten. It is added before truncation, so
        // it is also subject to the 100-character cap.
        bundle.putString("timestamp", time);

        FirebaseAnalytics firebaseAnalytics = getAnalytics();
        g_2.c(firebaseAnalytics);
        Set<String> keys = bundle.keySet();

        // Truncate string values to at most 100 characters
        for (String key : keys) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                String stringValue = (String) value;
                // A 150-character value keeps characters 0 to 99. Values of 100 characters or
                // fewer pass unchanged, and non-string values are never touched.
                if (stringValue.toString().length() > 100) {
                    String substring = stringValue.substring(0, 100);
                    g_2.e(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    bundle.putString(key, substring);
                }
            }
        }

        firebaseAnalytics.a.b(null, name, bundle, false, true, null);
    }

    public void setUserProperty(String name, String value) {
        FirebaseAnalytics firebaseAnalytics = getAnalytics();
        g_2.c(firebaseAnalytics);
        String truncatedValue = value;
        // value must be non-null. A 50-character value is cut to its first 36 characters.
        if (truncatedValue.length() > 36) {
            truncatedValue = truncatedValue.substring(0, 36);
            g_2.e(truncatedValue, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }

        s1_2 measurement = firebaseAnalytics.a;
        Objects.requireNonNull(measurement);
        measurement.a.execute(new l1_2(measurement, null, name, truncatedValue, false));
    }

    @Override
    public Object a() {
        u1_2 instance = v1_2.b;
        return da_2.u.a().c();
    }

    @Override
    public Iterable b(Object obj) {
        return ((o9.b_2) obj).a().f();
    }
}
