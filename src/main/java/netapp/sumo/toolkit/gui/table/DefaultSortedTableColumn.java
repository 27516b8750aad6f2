package netapp.sumo.toolkit.gui.table;

import java.text.CharacterIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;

/**
 * Use this class as the default column when creating your own column
 * to be used in a RowTableModel based table.
 */
public class DefaultSortedTableColumn extends SumoTableColumn implements SortedTableColumn {

	/**
	 * Default compare - the values are retrieved using the getValue() method
	 * of the given row.  If the values are all numbers, then the numerical
	 * values are compared.  If the values are all dates, then the dates are 
	 * compared, otherwise they are treated as Strings, irrespective of what 
	 * the original object type is.
	 */
	public int compare(Object value1, Object value2) {
		int retValue = 0;
		// The values are trimmed before comparing, so surrounding spaces do not affect order.
		String str1 = getValue(value1).toString().trim();
		String str2 = getValue(value2).toString().trim();
		// Numbers are tried first, then dates, then a case-insensitive string compare.
		if (this.isNumeric(str1) && this.isNumeric(str2))
		{
			retValue = this.compareNumericValue(str1, str2);
		}
		else if (this.isDate(str1) && this.isDate(str2))
		{
			retValue = this.compareDate(str1, str2);
		}
		else 
		{
			retValue = str1.compareToIgnoreCase(str2);
		}

		return retValue;
	}

	public int getDefaultSortMethod() {
		return SortedTableColumn.SORT_DEFAULT;
	}

	/**
	 * Compare two dates ( in the yyyy-MM-dd HH:mm format ) 
	 * and return the comparison result
	 */
	protected int compareDate(String str1, String str2) {
		// A fresh format is made per call because SimpleDateFormat holds parse state.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date1 = null;
		Date date2 = null;

		try 
		{
			date1 = dateFormat.parse(str1);
			date2 = dateFormat.parse(str2);
		}
		catch (ParseException e) { }

		return (date1.compareTo(date2));
	}

	/**
	 * Compare the two decimal strings and return the comparison result
	 */
	protected int compareNumericValue(String str1, String str2) {
		Long firstValue = null;
		Long secondValue = null;

		// isNumeric has already checked that both strings fit in a long.
		firstValue = Long.valueOf(str1);
		secondValue = Long.valueOf(str2);

		return firstValue.compareTo(secondValue);
	}

	/**
	 * Validates the the string contains only digits 0-9
	 */
	protected boolean isNumeric(String inString) {
		if ((inString == null) || (inString.trim().equals("")))
		{
			return false;
		}
		// Long.valueOf rejects digit strings beyond the long range. For example,
		// "99999999999999999999" is then compared as a string.
		try
		{
			Long.valueOf(inString);
		}
		// if we get this exception, then something in inString is not best described as a Number
		catch (NumberFormatException e)
		{		
			return false;
		}
		// ok, now we know the input is some form of a valid Number

		CharacterIterator theIterator = new StringCharacterIterator(inString.trim());
		for (char ch = theIterator.first(); ch != CharacterIterator.DONE; ch = theIterator.next()) {
			if (!Character.isDigit(ch))
				return (false);
		}
		return (true);
	}

	/**
	 * Validates the date is in a format of yyyy-MM-dd HH:mm
	 */
	protected boolean isDate(String inDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try 
		{
			dateFormat.parse(inDate);
		}
		catch (ParseException e) 
		{ 
			return (false);
		}
		return true;
	}
}
