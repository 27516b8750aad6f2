/*
 * Carries a DividedPane and one of its section models through AWT data transfer within the same
 * JVM, offering a single flavor whose transfer data is this object itself.
 */
package netapp.sumo.toolkit.gui.pane;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import netapp.sumo.toolkit.event.SumoLog;

public class PaneSectionTransferable implements Transferable
{
	public static DataFlavor PANE_SECTION_DATA_FLAVOR;
	
	/**
	 * If the flavor cannot be created, the error is logged and the flavor stays null.
	 */
	static
	{
		try
		{
			PANE_SECTION_DATA_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\"" +
				PaneSectionTransferable.class.getName() + "\"");
		}
		catch (ClassNotFoundException ex)
		{
			SumoLog.logError(ex);
		}
	}
	
	
	private DividedPane _dividedPane;
	private SectionModel _sectionModel;
	
	public PaneSectionTransferable(DividedPane dividedPane, SectionModel sectionModel)
	{
		_dividedPane = dividedPane;
		_sectionModel = sectionModel;
	}
	
	//-----------------------------------
	// Transferable methods
	//-----------------------------------
	public Object getTransferData(DataFlavor flavor)
	{
		// Flavors are compared by identity, so only the shared PANE_SECTION_DATA_FLAVOR instance
		// matches; any other flavor yields null.
		if (PANE_SECTION_DATA_FLAVOR == flavor)
		{
			return this;
		}
		return null;
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor flavors[] = new DataFlavor[1];
		flavors[0] = PANE_SECTION_DATA_FLAVOR;
		return flavors;
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		if (PANE_SECTION_DATA_FLAVOR == flavor)
		{
			return true;
		}
		return false;
	}

	//-----------------------------------
	// public methods
	//-----------------------------------
	public DividedPane getDividedPane()
	{
		return _dividedPane;
	}
	
	public SectionModel getSectionModel()
	{
		return _sectionModel;
	}
}
