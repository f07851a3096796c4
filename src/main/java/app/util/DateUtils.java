/*
 * Converts date-time strings from one pattern to another, parsing and formatting with Romanian
 * locale rules. It also turns a LocalDateTime into epoch milliseconds using the device's zone. A
 * parse failure is logged and reported as null instead of thrown.
 */
package app.util;

import android.util.Log;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;


public final class DateUtils {
    public static final Locale romanianLocale = new Locale("ro");

    public static String formatDateTime(String dateTime, String inputFormat, String outputFormat) {
        return formatDateTime(dateTime, inputFormat, outputFormat, null, 0);
    }

    public static String formatDateTime(String dateTime, String inputFormat, String outputFormat, String prefs, int v) {
        // The output formatter is built before parsing, so an invalid output pattern throws
        // IllegalArgumentException even when the input would parse.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(outputFormat, romanianLocale);

        String formatted = null;
        try {
            // Parsing to LocalDateTime needs both date and time fields. A date-only input pattern
            // fails here and the method returns null.
            LocalDateTime localDateTime = LocalDateTime.parse(dateTime, DateTimeFormatter.ofPattern(inputFormat, romanianLocale));
            formatted = formatter.format(localDateTime);
        } catch (DateTimeParseException e) {
            Log.e("", "Failed to parse [" + dateTime + "] with given format [" + inputFormat + "]");
        }
        return formatted;
    }

    /**
     * Uses the system default zone's rules for that local time. The same input therefore gives
     * different milliseconds on devices set to different zones.
     */
    public static final long toEpochMillis(LocalDateTime time) {
        return time
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli();
    }
}
