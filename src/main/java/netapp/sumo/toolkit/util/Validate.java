/*
 * Static input checks and timestamp formatting. The verify methods throw EmptyInputException
 * naming the field when a string is null or only whitespace, the is... methods return booleans for
 * character and policy-name rules, and formatTimeStamp() renders Unix seconds as "yyyy-MM-dd
 * HH:mm", turning unparseable text into a ValidationException.
 */
package netapp.sumo.toolkit.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import netapp.sumo.toolkit.validate.EmptyInputException;
import netapp.sumo.toolkit.validate.ValidationException;

public class Validate {

	public static void verifyNotNullOrBlank(String fieldName, String value)
		throws EmptyInputException {

		if (isNullOrBlank(value)) {
			throw new EmptyInputException(fieldName);
		}
	}

	public static void verifyNotBlankTrimmed(String fieldName, String value)
		throws EmptyInputException {

		// check for both blank and white space
		verifyNotNullOrBlank(fieldName, value);
		// The first call has already thrown on null, so trim() here never runs on a null value.
		verifyNotNullOrBlank(fieldName, value.trim());
	}

	public static boolean isNullOrBlank(String inString) {
		if (inString == null) {
			return true;
		} else if (inString.trim().length() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true as soon as any character of name equals any symbol; a null or empty name or
	 * symbol list returns false.
	 */
	public static boolean isInvalidCharInName(String name, char[] symbols) {
		if (symbols == null || symbols.length == 0) {
			return false;
		}
		if (name == null || name.length() == 0) {
			return false;
		}

		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			for (int j = 0; j < symbols.length; j++) {
				if (c == symbols[j]) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isInvalidPolicyName(String name) {
		boolean isInValid = true;
		// Scans from the end and stops at the first letter, so the name is invalid only when it
		// has no letter at all: "123_a" is valid, while "1234" and "" are invalid.
		for (int i = (name.length() - 1); i >= 0; i--) {
			char c = name.charAt(i);
			if (Character.isLetter(c)) {
				isInValid = false;
				break;
			} else {
				isInValid = true;
			}
		}
		return isInValid;
	}

	/**
	 * True when the character at charPos is not a letter; a position outside the string throws
	 * StringIndexOutOfBoundsException.
	 */
	public static boolean isInvalidPolicyName(String name, int charPos) {
		boolean isInvalid = true;
		char c = name.charAt(charPos);
		if (Character.isLetter(c)) {
			isInvalid = false;
		}
		return isInvalid;
	}

	/* formats a timestamp given in seconds */
	public static String formatTimeStamp(long timestamp)
	{
		// Seconds are multiplied by 1000 for Date, and the text uses the JVM's default time zone.
		Date date = new Date(timestamp * 1000);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		date.toString();
		return format.format(date);
	}

	/* formats a timestamp given as a string of seconds */
	public static String formatTimeStamp(String time)
		throws ValidationException {
		long longValue = 0;
		try {
			// Long.parseLong throws NumberFormatException for null as well, so null text also
			// becomes a ValidationException.
			longValue = Long.parseLong(time);
			return formatTimeStamp(longValue);
		} catch (NumberFormatException nfe) {
			throw new ValidationException("Invalid timestamp:" + time);
		}
	}
}
