/*
 * Converts date-time text in the stored pattern yyyy-MM-dd HH:mm:ss into a US-locale display date,
 * using shared static formatters.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtility {

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US);

    public static String now() {
        return dateTimeFormat.format(new Date());
    }

    /**
     * Returns null instead of throwing when the input does not match the stored pattern; for
     * example, 2016-03-05 14:20:00 becomes the default US date style, Mar 5, 2016.
     */
    public static String formatDate(final String dateString) {
        final Date date = parseDateTime(dateString);

        String dateStringFormatted = null;
        if (date != null) {
            dateStringFormatted = dateFormat.format(date);
        }

        return dateStringFormatted;
    }

    private static Date parseDateTime(final String dateString) {
        Date date = null;

        try {
            date = dateTimeFormat.parse(dateString);
        } catch (final ParseException e) {
            Log.e(DateFormatUtility.class.getSimpleName(), e.getMessage());
        }

        return date;
    }


}
