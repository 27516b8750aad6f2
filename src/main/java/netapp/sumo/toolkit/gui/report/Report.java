package netapp.sumo.toolkit.gui.report;

import java.util.List;

/**
 * A report page of a viewer.
 */
public interface Report
{
    /**
     * Returns the tasks of the report as ActionNodes; the viewer lists those whose ids are
     * registered in its action model.
     */
    public List getTaskActions();

    /**
     * Returns the ActionNodes that carry out the report's actions for its current selection.
     */
    public List getDynamicActions();
}
