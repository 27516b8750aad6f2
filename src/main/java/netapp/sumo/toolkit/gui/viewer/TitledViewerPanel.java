package netapp.sumo.toolkit.gui.viewer;

import java.awt.Component;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import netapp.sumo.toolkit.gui.report.TitledPanel;

/**
 * A ViewerPanel whose divided pane sits inside a TitledPanel, with a title that follows the page
 * section as the divider moves.
 */
public class TitledViewerPanel extends ViewerPanel
{
    private TitledPanel _titledPanel;
    
    // -------------------------------------------------------------------------
    // TitledViewerPanel Methods
    // -------------------------------------------------------------------------
    

    //==========================================================================
    //  Public Routine:    TitledViewerPanel()
    //==========================================================================
    /**
     * Should create a TitledPanel contained in which will be the old ViewerPanel
     */
    public TitledViewerPanel()
    {  
       
        // remove the old component indended to be the main one
        remove(dividedPane);
         
        // create a new TitledPanel
        _titledPanel = new TitledPanel(4);

        // add the old viewer panel to the new titled panel
        _titledPanel.setContents(dividedPane);
         
        // Each time the page section moves, the title is shifted to the new x position so it stays
        // lined up with the page rather than the selector.
        dividedPane.addSectionLocationListener(pageHolder, new PropertyChangeListener()
        {
             public void propertyChange(PropertyChangeEvent event)
             {
                  // The new value of the event is read as a Point; only its x coordinate is used.
                  Point newLocation = (Point) event.getNewValue();
                
                  // adjust its title
                  _titledPanel.setTitleLocation(newLocation.x);
             }  
        });
              
        // add the new titled panel to the main kickspace
        add(_titledPanel,"0,0");
        
        
    }
    
    //==========================================================================
    //  Public Routine:    setTitle(Component comp)
    //==========================================================================
    /**
     * Adds the Component to the title panel
     * @param comp Component to be added
     */
    public void setTitle(Component comp)
    {   
        // Replaces the component shown in the title area of the titled panel.
        _titledPanel.setTitle(comp);
    }

}
