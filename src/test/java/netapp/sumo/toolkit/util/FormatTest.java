/*
 * Checks the formatting and validation helpers. Unit scales numbers into labelled magnitudes, SGML
 * encodes text to numeric character references and decodes them back, and Validate parses
 * timestamps and rejects blank input and bad names.
 */
package netapp.sumo.toolkit.util;

import static org.junit.Assert.*;

import netapp.sumo.toolkit.validate.EmptyInputException;
import netapp.sumo.toolkit.validate.ValidationException;

import org.junit.Test;

public class FormatTest {

    @Test
    public void unitFormatsMagnitudes() {
        // 1536 / 1024 = 1.5, hence "1.5 KB".
        assertEquals("1.5 KB", Unit.format("1536", "B", true));
        // The value is already in K: 2000000 / 1024 / 1024 ≈ 1.907, shown as 1.91 GB.
        assertEquals("1.91 GB", Unit.format("2000000", Unit.MAG_K, "B"));
        // Non-numeric input yields "???" rather than an exception.
        assertEquals("???", Unit.format("abc"));
    }

    @Test
    public void sgmlRoundTrip() {
        String text = "<B>\"Hello\" & caf\u00e9</B>";
        String encoded = SGML.encode(text);
        // Every character that is not a letter or digit, space included, becomes a decimal
        // reference; for example, é becomes &#233;.
        assertEquals("&#60;B&#62;&#34;Hello&#34;&#32;&#38;&#32;caf&#233;&#60;/B&#62;", encoded);
        assertEquals(text, SGML.decode(encoded));
        // decode also accepts hexadecimal references.
        assertEquals("\u00e9", SGML.decode("&#xe9;"));
    }

    @Test
    public void validateTimestampsBlankInputAndNames() throws Exception {
        // The string "0" formats the same as the number 0L.
        assertEquals(Validate.formatTimeStamp(0L), Validate.formatTimeStamp("0"));
        try {
            Validate.formatTimeStamp("soon");
            fail();
        } catch (ValidationException expected) {
        }
        try {
            Validate.verifyNotNullOrBlank("Name", " ");
            fail();
        } catch (EmptyInputException expected) {
            assertEquals("You must enter a value for 'Name'.", expected.getMessage());
        }
        assertTrue(Validate.isInvalidPolicyName("123"));
        assertFalse(Validate.isInvalidPolicyName("p1"));
        assertTrue(Validate.isInvalidCharInName("a/b", new char[] {'/'}));
    }
}
