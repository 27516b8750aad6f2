/*
 * Builds a report header as a one-column TableLayout with two rows: a title bar in row 0 and a
 * toolbar in row 1. Each row is a LeftRightPanel that is created and added only on first use, so a
 * header that never gets a title has no title row content. Later calls reuse the same panel and
 * pass their component to it. The report combo box goes into the toolbar's left side. When its
 * selection changes, the header fires a ShowEvent that carries the selected node's report to the
 * header's SumoComponent listeners.
 */
package netapp.sumo.toolkit.gui.report;

import info.clearthought.layout.TableLayout;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

/**
 * A default report header.  The components are placed in two rows:
 * a title row and a toolbar row.  There is a left and right side
 * for each row in the header.
 */
public class DefaultReportHeader extends SPanel {

    private LeftRightPanel _titlePanel;
    private LeftRightPanel _toolBarPanel;

    public DefaultReportHeader() {
        super();
        // The column fills the width, and each row takes its content's preferred height.
        double[][] constraints = {{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED}};
        setLayout(new TableLayout(constraints));
    }
    
    public void setTitle(String text) {
        JLabel label = new JLabel(text);
        label.setOpaque(false);
        // Must run before _titlePanel is used, since the panel stays null until first needed.
        createTitlePanel();
        _titlePanel.setLeftComponent(label);
    }
    
    public void setTitle(PresentationNode node) {
        JLabel label = new JLabel(node.getName());
        label.setIcon(node.getSmallIcon());
        label.setOpaque(false);
        createTitlePanel();
        _titlePanel.setLeftComponent(label);
    }

    public void setReportComboBox(ReportNode[] reportNodes,
            ReportNode selected) {
        // Declared final so the anonymous listener can read the selection.
        final ComboBoxField cb = new ComboBoxField("View ",
                reportNodes, selected);
        cb.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // The cast holds because the box is filled only with the given ReportNode array.
                ReportNode reportNode = (ReportNode)cb.getSelectedItem();
                ShowEvent se = new ShowEvent();
                se.setObject(reportNode.getReport());
                fireSumoComponentEvent(se);
            }
        });
        createToolBarPanel();
        // Takes the same left toolbar slot that setLeftToolBarComp uses.
        _toolBarPanel.setLeftComponent(cb);
    }

    private void createTitlePanel() {
        // The null check makes sure the panel is added to cell "0,0" only once, however many times
        // a title is set.
        if (_titlePanel == null) {
            _titlePanel = new LeftRightPanel();
            _titlePanel.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 1));
            _titlePanel.setBackground(LookAndFeel.getEdgeShadowColor());
            add(_titlePanel,"0,0");
        }
    }
    
    public void setLeftToolBarComp(Component comp) {
        createToolBarPanel();
        _toolBarPanel.setLeftComponent(comp);
    }
    
    public void setRightToolBarComp(Component comp) {
        createToolBarPanel();
        _toolBarPanel.setRightComponent(comp);
    }
    
    private void createToolBarPanel() {
        if (_toolBarPanel == null) {
            _toolBarPanel = new LeftRightPanel();
            // Cell "0,1" is column 0, row 1, which places the toolbar under the title row.
            add(_toolBarPanel,"0,1");
        } 
    }
    
}
