/*
 * Formats a number with a magnitude prefix and a unit, such as a byte count, into a short string.
 * A value, starting magnitude, unit string and display flags are set through constructors and
 * setters. toString() then calls reduce(), which divides the value by 1024 or 1000 while it
 * reaches that threshold and picks digit limits, and appends getMagnitude() and getUnits() as the
 * suffix. The static format() overloads parse a string, build a Unit and return its toString() in
 * one call.
 */
package netapp.sumo.toolkit.util;

import java.text.DecimalFormat;

public class Unit {

	/** Capacity magnitudes */
	public static final int MAG_0 = 0;
	public static final int MAG_K = 1;
	public static final int MAG_M = 2;
	public static final int MAG_G = 3;
	public static final int MAG_T = 4;
	public static final int MAG_P = 5;
	public static final int MAG_E = 6;
	public static final int MAG_Z = 7;
	public static final int MAG_Y = 8;

	/**
	 * Returned by the static format() when the value is null or not a number.
	 */
	static final String DEFAULT_RETURN = "???";

	static final String DEFAULT_FORMAT = "###.##";

	static final boolean DEFAULT_USE_1024 = true;
	static final int DEFAULT_MAG = MAG_0;

	static final int K_1024 = 1024;
	static final int K_1000 = 1000;

	double _value = 0.0;
	/**
	 * Index into the MAG_ constants; reduce() increments it once per division, so a starting
	 * magnitude set by the caller is carried forward.
	 */
	int _magnitude = MAG_0;
	String _units = null;
	boolean _use1024 = DEFAULT_USE_1024;
	boolean _showFraction = true;
	boolean _forHTML = false;
	boolean _useSeparator = true;
	/**
	 * Held per instance because reduce() changes its digit limits on each toString().
	 */
	DecimalFormat _format = new DecimalFormat(DEFAULT_FORMAT);

	//-- 
	//-- constructors...
	//
	public Unit() {
	}

	public Unit(double value, String units) {
		this();
		_value = value;
		_units = units;
	}

	public Unit(long value, String units) {
		this((double) value, units);
	}

	/**
	 * If parsing fails the value stays 0.0 and the units stay null, since the assignment to _units
	 * is skipped as well.
	 */
	public Unit(String value, String units) {
		this();
		try {
			_value = Double.parseDouble(value);
			_units = units;
		}
		catch (NumberFormatException e) {
		}
	}

	public Unit(double value) {
		this(value, null);
	}

	public Unit(long value) {
		this((double) value, null);
	}

	public void setValue(double value) {
		_value = value;
	}

	public void setValue(String value) {
		try {
			setValue(Double.parseDouble(value));
		}
		catch (NumberFormatException e) {
		}
	}

	public void setUnits(String units) {
		_units = units;
	}

	public String getUnits() {
		if (_units == null) {
			return "";
		}
		return _units;
	}

	public void setMagnitude(int magnitude) {
		_magnitude = magnitude;
	}

	/**
	 * Values beyond MAG_Y fall to the default branch and return "??". With decimal scaling the
	 * letter is lowercased, so MAG_K shows "k" rather than "K".
	 */
	public String getMagnitude() {
		String magString = "??";
		switch (_magnitude) {
		case MAG_0: {
			magString = "";
			break;
		}
		case MAG_K: {
			magString = "K";
			break;
		}
		case MAG_M: {
			magString = "M";
			break;
		}
		case MAG_G: {
			magString = "G";
			break;
		}
		case MAG_T: {
			magString = "T";
			break;
		}
		case MAG_P: {
			magString = "P";
			break;
		}
		case MAG_E: {
			magString = "E";
			break;
		}
		case MAG_Z: {
			magString = "Z";
			break;
		}
		case MAG_Y: {
			magString = "Y";
			break;
		}
		default: {
			break;
		}
		}

		if (!_use1024) {
			magString = magString.toLowerCase();
		}

		return magString;
	}

	// scales the value down to the largest fitting magnitude and sets
	// the number of digits shown accordingly
	void reduce() {
		// Changes _value and _magnitude in place; after one pass the value is below the threshold,
		// so calling toString() again divides no further and prints the same text.
		int threshold;
		if (_use1024) {
			threshold = K_1024;
		}
		else {
			threshold = K_1000;
		}
		// With 1024 scaling, 1536 becomes 1.5 at MAG_K, and 3221225472 is divided three times to
		// 3.0 at MAG_G.
		while (Math.abs(_value) >= threshold) {
			_value = _value / threshold;
			_magnitude++;
		}

		// Digit limits shrink as the value grows so output stays short: 512 prints with no
		// fraction, 15.25 with one fraction digit, 1.5 with up to two, and values under 1 with up
		// to three and no integer digits.
		if (Math.abs(_value) >= 100.0) {
			_format.setMaximumIntegerDigits(4);
			_format.setMaximumFractionDigits(0);
		}
		else if (Math.abs(_value) >= 10.0) {
			_format.setMaximumIntegerDigits(2);
			_format.setMaximumFractionDigits(1);
		}
		else if (Math.abs(_value) >= 1.0) {
			_format.setMaximumIntegerDigits(1);
			_format.setMaximumFractionDigits(2);
		}
		else {
			_format.setMaximumIntegerDigits(0);
			_format.setMaximumFractionDigits(3);
		}

		if (!_showFraction) {
			_format.setMaximumFractionDigits(0);
		}
	}

	public void setUse1024(boolean use1024) {
		_use1024 = use1024;
	}

	public void setForHTML(boolean forHTML) {
		_forHTML = forHTML;
	}

	public void setUseSeparator(boolean useSeparator) {
		_useSeparator = useSeparator;
	}

	public void setShowFraction(boolean showFraction) {
		_showFraction = showFraction;
	}

	/**
	 * Double.parseDouble throws NullPointerException on null, so both a null and an unparseable
	 * string return DEFAULT_RETURN. The magnitude given is the one the value is already in, so
	 * format("2048", MAG_K, "B") divides once and yields "2 MB".
	 */
	public static String format(String value, int magnitude, String units,
			boolean use1024) {
		double doubleValue;
		try {
			doubleValue = Double.parseDouble(value);
		}
		catch (NullPointerException npe) {
			return DEFAULT_RETURN;
		}
		catch (NumberFormatException nfe) {
			return DEFAULT_RETURN;
		}
		
		Unit unit = new Unit(doubleValue, units);

		unit.setUse1024(use1024);
		unit.setMagnitude(magnitude);

		return unit.toString();
	}

	public static String format(String value, int magnitude, String units) {
		return format(value, magnitude, units, true);
	}

	public static String format(String value, String units, boolean use1024) {
		return format(value, DEFAULT_MAG, units, use1024);
	}

	public static String format(String value, String units) {
		return format(value, DEFAULT_MAG, units, true);
	}

	public static String format(String value) {
		return format(value, DEFAULT_MAG, null, true);
	}

	public static String format(String value, boolean use1024) {
		return format(value, DEFAULT_MAG, null, use1024);
	}

	@Override
	public String toString() {
		// The separator is placed only between the number and a non-empty suffix; for HTML it is a
		// non-breaking space entity.
		String separator = "";
		if (_useSeparator) {
			if (_forHTML) {
				separator = "&nbsp;";
			}
			else {
				separator = " ";
			}
		}

		// Must run before formatting, because it both scales _value and sets the digit limits that
		// _format uses.
		reduce();

		StringBuffer result = new StringBuffer();

		result.append(_format.format(_value));
		StringBuffer suffix = new StringBuffer();
		suffix.append(getMagnitude());
		suffix.append(getUnits());
		if (suffix.length() != 0) {
			result.append(separator);
			result.append(suffix);
		}

		return result.toString();
	}
}
