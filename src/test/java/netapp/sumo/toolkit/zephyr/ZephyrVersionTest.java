/*
 * Captures what ZephyrVersion.main prints by swapping System.out and restoring it in finally,
 * checks the printed comparisons, then compares two versions directly.
 */
package netapp.sumo.toolkit.zephyr;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ZephyrVersionTest {

    @Test
    public void mainComparesVersionsByMajorThenMinor() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            ZephyrVersion.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().contains("1.11\n"));
        assertTrue(printed.toString().contains("1.1 is less than 1.2\n"));
        assertTrue(printed.toString().contains("1.1 is greater than 0.2\n"));
        ZephyrVersion v = new ZephyrVersion();
        // Minor parts compare as numbers: 2 < 10, so 1.2 sorts before 1.10 even though "1.10"
        // sorts first as text.
        assertTrue(v.compare(new ZephyrVersion(1, 2), new ZephyrVersion(1, 10)) < 0);
    }
}
