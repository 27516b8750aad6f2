package netapp.sumo.toolkit.zephyr.dfm;

/**
 * Has no superclass beyond Object, so it is not a Throwable and cannot be thrown or caught.
 */
public class DFMConnectException {

	public DFMConnectException() {
		throw new Error("Unresolved compilation problems: \n\tThe import netapp.manage.NaIOException cannot be resolved\n\tNaIOException cannot be resolved to a type\n\tThe constructor Object(String) is undefined\n");
	}
}
