package netapp.sumo.toolkit.gui.report;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.SDropDownButton;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

/**
 * The title of a viewer page: the object and the report shown. Each part is a drop-down button
 * that offers its selector while the selector's own section is hidden.
 */
public class ObjectReportTitle extends SPanel
{
    public ObjectReportTitle(PresentationNode object, DefaultNodeSelector objectSelector,
        ReportNode reportNode, DefaultNodeSelector reportSelector)
    {
        // Not opaque, so the bar behind the title shows through.
        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        // A multiple selection is a node without a name that holds the selected nodes.
        String objectName = object.getName();
        // A nameless node with 3 children shows as "3 Objects".
        if (objectName == null)
            objectName = object.getChildCount() + " Objects";
        add(createButton(objectSelector, objectName, object.getSmallIcon()));
        JLabel separator = new JLabel(":");
        // White like the buttons, so the colon matches both parts of the title.
        separator.setForeground(Color.white);
        separator.setFont(separator.getFont().deriveFont(Font.BOLD));
        add(separator);
        add(createButton(reportSelector, reportNode.getName(), reportNode.getSmallIcon()));
    }

    private SDropDownButton createButton(DefaultNodeSelector selector, String text,
        javax.swing.Icon icon)
    {
        // The drop-down offers the selector, so the object or report can be changed from the
        // title.
        SDropDownButton button = new SDropDownButton(selector, icon, SwingConstants.LEFT);
        button.setText(text);
        button.setForeground(Color.white);
        // Bold and 2 points larger than the panel's font: 12 becomes 14.
        button.setFont(getFont().deriveFont(Font.BOLD, getFont().getSize() + 2f));
        return button;
    }
}
