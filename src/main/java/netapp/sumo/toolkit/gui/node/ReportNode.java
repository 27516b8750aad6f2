package netapp.sumo.toolkit.gui.node;

import javax.swing.JComponent;

/**
 * A report that can be chosen for the selected objects. The node is made first and its
 * report after it, because a report is built with its node.
 */
public class ReportNode extends PresentationNode
{
    /**
     * Null between construction and setReport.
     */
    private JComponent _report;


    public ReportNode( String name )
    {
        setName( name );
    }


    public JComponent getReport()
    {
        return (_report);
    }


    public void setReport( JComponent report )
    {
        // Called after the node is made, because the report is built with its node.
        _report = report;
    }
}
