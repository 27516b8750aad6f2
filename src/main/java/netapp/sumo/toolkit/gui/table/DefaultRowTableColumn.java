package netapp.sumo.toolkit.gui.table;

import java.math.BigInteger;
import java.text.CharacterIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;

/**
 * Use this class as the default column when creating your own column
 * to be used in a RowTableModel based table.
 */
public class DefaultRowTableColumn extends SumoTableColumn implements SortedTableColumn {

	/**
	 * Default compare - the values are retrieved using the getValue() method
	 * of the given row.  If the values are all numbers, then the numerical
	 * values are compared.  If the values are all dates, then the dates are 
	 * compared, otherwise they are treated as Strings, irrespective of what 
	 * the original object type is.
	 */
    public int compare(Object row1, Object row2) {
        int retValue = 0;
        // Both values are turned into trimmed strings first, so the type tests below work on text.
        String str1 = getValue(row1).toString().trim();
        String str2 = getValue(row2).toString().trim();
        // The numeric test comes before the date test. A pair is compared as numbers only when
        // both values pass; for example "10" vs "9" gives 10 > 9, where a string compare would put
        // "10" first.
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
        	// Mixed or unrecognized pairs fall back to a case-insensitive string compare.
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
		// A new format is made on each call because SimpleDateFormat keeps state between parses.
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
       	int retValue = 0;
    	
    	BigInteger firstValue = null;
    	BigInteger secondValue = null;

   		// Only plain digit strings reach this point, so there is no sign and no decimal point to
   		// handle.
   		firstValue = new BigInteger(str1);
   		secondValue = new BigInteger(str2);
    	
   		retValue = firstValue.compareTo(secondValue);
    	return retValue;
	}

	/**
     * Validates the the string contains only digits 0-9
     */
	protected boolean isNumeric(String inString) {
		// Null, empty and blank strings are never numeric.
		if ((inString == null) || (inString.trim().equals("")) ) {
			return false;
		} 
		CharacterIterator theIterator = new StringCharacterIterator(inString.trim());
        // Any character that is not a digit, including '-', '+' or '.', makes the string
        // non-numeric.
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
			// parse needs only a match at the start of the string, so trailing text after the
			// minutes still counts as a date.
			dateFormat.parse(inDate);
		}
		catch (ParseException e) 
		{ 
			return (false);
		}
		return true;
	}
}
