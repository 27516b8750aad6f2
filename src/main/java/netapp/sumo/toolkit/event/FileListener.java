/*
 * Appends each received event to the opened file as its toString text ended by a carriage return
 * and line feed, flushed at once; write errors are swallowed, so logging never throws to the
 * sender.
 */
package netapp.sumo.toolkit.event;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileListener
    extends FileOutputStream
    implements EventListener
{
    public FileListener(String fileName)
        throws FileNotFoundException
    {
        super(fileName);
    }

    // from EventListener -----------------------------------------------------
    public void receiveEvent(Event event)
    {
        try
        {
            write(event.toString().getBytes());
            write('\r');
            write('\n');
            flush();
        }
        catch (IOException ioe)
        {
            // do nothing
        }
    }
}
