package netapp.sumo.toolkit.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.MissingResourceException;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * Utility class used to simplify loading resources that are external to the client.
 */
public class SumoResource {
 
    /**
    * Loads an image resource relative to the given class.
    * 
    * @param localClass Class in which to base the resource.
    * @param filename Filename of the resource to load.
    * @return The Image for the resource.
    */
    public static Image loadImage(Class localClass, String filename) {
        try {
            Toolkit tk = Toolkit.getDefaultToolkit();
            // getResourceAsStream returns null for a missing resource. That surfaces as a
            // NullPointerException inside readByteArray, not as the MissingResourceException
            // below.
            InputStream input = localClass.getResourceAsStream(filename);
            byte[] imageData = readByteArray(input);
            return tk.createImage(imageData);
        } catch(IOException ioe) {
            SumoLog.logError(ioe);
            MissingResourceException mre = new MissingResourceException("Unable to load requested Sumo resource '" + filename + "'", localClass.getName(), filename);
            SumoLog.logError(mre);
            // The IOException is wrapped in an unchecked MissingResourceException, so callers need
            // no throws clause.
            throw mre;
        }
    }
    
    /**
    * Reads the whole stream into a byte array.
    */
    private static byte[] readByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        streamCopy(input, output);
        return output.toByteArray();
    }
  
    /**
    * Copies the input stream to the output stream, then closes both.
    */
    private static void streamCopy(InputStream input, OutputStream output) throws IOException {
        byte[] b = new byte[4096];
        int n = 0;
        while (true) {
            // The buffer is filled in one read only when more than 4096 bytes are reported as
            // available. Otherwise it reads one byte at a time, which is slow for small or
            // unbuffered streams.
            if (input.available() > b.length) {
                n = b.length;
            } else {
                n = 1;
            }
            n = input.read(b, 0, n);
            if (n < 0) {
                break;
            }
            output.write(b, 0, n);
        }
        // Both streams are closed only when the copy ends normally. An IOException leaves them
        // open.
        input.close();
        output.close();
    }
 
}
