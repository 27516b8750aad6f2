/*
 * Public class with only an empty no-argument constructor; it holds no state and does nothing.
 */
package netapp.sumo.toolkit.zephyr.filer.cifs;

public class CIFS
	{
	public CIFS()
		{
		}
	}
