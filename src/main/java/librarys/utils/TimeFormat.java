/*
 * Date helpers around SimpleDateFormat with Locale.US, so month and day names parse and print in
 * English. A new formatter is built per call, so nothing is shared between threads.
 */
package librarys.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {

	/** Milliseconds of a date text in the given pattern; 0 when the text does not fit it. */
	public static long string2Long(String text, String pattern) {
		if (text == null) {
			return 0;
		}
		try {
			// parse reads from the start of the text and may ignore trailing text; the result uses
			// the default time zone.
			return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static String long2Date(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
	}

	/**
	 * A calendar set to a "yyyy-MM-dd" or unpadded "y-M-d" date; today when the text is no date.
	 */
	public static Calendar getCalendarByInintData(String date) {
		Calendar calendar = Calendar.getInstance();
		if (date == null) {
			return calendar;
		}
		try {
			// Lenient parsing rolls out-of-range parts over, so a month of 13 becomes January of
			// the next year; a parsed date sets the time to midnight, while today keeps the
			// current time.
			calendar.setTime(new SimpleDateFormat("y-M-d", Locale.US).parse(date));
		} catch (ParseException e) {
			// keeps today
		}
		return calendar;
	}

	/**
	 * A short text of how long ago the time was ("5 min. ago", "2 hr. ago", "Yesterday", a date
	 * for older ones), in the system's language.
	 */
	public static String timeDifference(Context context, long time) {
		// Uses minute resolution and abbreviated relative wording, measured against the current
		// clock.
		return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}
}
