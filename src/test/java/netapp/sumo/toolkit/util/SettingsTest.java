/*
 * Checks that Settings.commit writes the sumo.settings file in the working directory and that
 * Settings.load reads edits to that file back into a new Settings.
 */
package netapp.sumo.toolkit.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void commitWritesTheFileAndLoadReadsItBack() throws Exception {
        Settings.getDefault().setApiTimeout(1234);
        Settings.getDefault().setFilers(new String[] {"filer1", "filer2"});
        Settings.getDefault().commit();

        File file = new File("sumo.settings");
        String text = new String(Files.readAllBytes(file.toPath()));
        assertTrue(text.contains("client.api.timeout=1234"));

        FileWriter writer = new FileWriter(file);
        writer.write(text.replace("client.api.timeout=1234", "client.api.timeout=4321"));
        writer.close();
        // After load, a new Settings sees both the hand-edited timeout and the filer list that
        // commit wrote.
        Settings.load();
        Settings fresh = new Settings();
        // 0 is only the fallback passed in; getting 4321 shows the file's value was used.
        assertEquals(4321, fresh.getApiTimeout(0));
        assertArrayEquals(new String[] {"filer1", "filer2"}, fresh.getFilers());
        // Setting an empty array leaves no filers, and getFilers then returns an empty array
        // rather than null.
        fresh.setFilers(new String[0]);
        assertEquals(0, fresh.getFilers().length);
    }
}
