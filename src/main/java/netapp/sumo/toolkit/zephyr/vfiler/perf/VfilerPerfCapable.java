package netapp.sumo.toolkit.zephyr.vfiler.perf;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.perf.FilerPerfCapable;
import netapp.sumo.toolkit.zephyr.vfiler.Vfiler;

/**
 * A class for manipulating vFiler performance capability.
 *
 */
public class VfilerPerfCapable extends FilerPerfCapable
{
    /**
     * Constructor with initial reason code.
     * @param reason An initial reason code.
     */
    public VfilerPerfCapable(int reason) {
        super(reason);
        // Overrides the object type set by the parent class, so that text describing this
        // capability names the hosting filer.
        this.objectType = "hosting filer";
    }

    /**
     * For testing purposes.
     * @param argv The DFM host, login, password and vFiler name.
     */
    public static void main(String[] argv) {
        try {
            DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
            Vfiler vfiler = new Vfiler(argv[3]);
            // The vFiler name is also used as its ID, since fetchPerfCapable queries the DFM by
            // ID.
            vfiler.setID(argv[3]);
            vfiler.fetchPerfCapable(dfm);
            System.out.println(vfiler);
            System.out.println(vfiler.getPerfCapable());
        }
        catch (ArrayIndexOutOfBoundsException oobe) {
            System.out.println("usage: PerfCapable {dfm} {login} {password} {appliance}");
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }
}
