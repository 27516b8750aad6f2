package netapp.sumo.toolkit.zephyr;

import java.util.Comparator;

/**
 * Storage class for holding the versioning information for a server.
 */
public class ZephyrVersion
    implements Comparator
{

    // ------ Member Data
    int _major;
    int _minor;

    // ------ Constructors
    public ZephyrVersion() {
        this(0, 0);
    }

    public ZephyrVersion(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    // ------ Methods
    public int getMajor() {
        return _major;
    }

    public void setMajor(int major) {
        _major = major;
    }

    public int getMinor() {
        return _minor;
    }

    public void setMinor(int minor) {
        _minor = minor;
    }

    /**
     * Build a string representation of these parts with a "." 
     * between them.
     *
     * @return String version in form [major].[minor]
     */
    public String toString() {
        return _major + "." + _minor;
    }

    /**
     * Allow objects to be used as a Comparator.
     *
     * @return 0 if equal, less than 0 if o1 is smaller, greater than 0 i o2 is smaller.
     */
    public int compare(Object o1, Object o2) {
        ZephyrVersion zv1 = (ZephyrVersion) o1;
        ZephyrVersion zv2 = (ZephyrVersion) o2;

        // Subtraction yields the sign needed by Comparator, as long as the values are small. For
        // example, 1.2 compared with 1.11 gives 2 - 11 = -9, so 1.2 sorts first.
        int major = zv1._major - zv2._major;
        if (major != 0)
            return major;
        else
            return (zv1._minor - zv2._minor);
    }

    // ------ Test Methods
    private static void test(ZephyrVersion z1, ZephyrVersion z2) {
        System.out.print(z1.toString());

        int compare = z1.compare(z1, z2);
        if (compare < 0)
            System.out.print( " is less than ");
        else if (compare == 0)
            System.out.print( " is equal to ");
        else
            System.out.print( " is greater than ");

        System.out.println(z2.toString());
    }


    public static void main(String[] argv) {
        ZephyrVersion zv = new ZephyrVersion(1, 1);
        // The minors 1, 11 and 111 print as 1.1, 1.11 and 1.111; this shows that a minor is not a
        // decimal fraction.
        System.out.println(new ZephyrVersion(1, 0));
        System.out.println(new ZephyrVersion(1, 1));
        System.out.println(new ZephyrVersion(1, 11));
        System.out.println(new ZephyrVersion(1, 111));

        test(zv, new ZephyrVersion(1, 0));
        test(zv, new ZephyrVersion(1, 1));
        test(zv, new ZephyrVersion(1, 2));
        test(zv, new ZephyrVersion(0, 1));
        test(zv, new ZephyrVersion(0, 2));
    }
}
