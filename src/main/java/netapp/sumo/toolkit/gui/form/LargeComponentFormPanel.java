package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * A large component comprising a FormPanel is to the form layer as the
 Field is to the grid layer.  
 This allows for <code>FormRow</code>s and/or extra
 <code>JComponent</code>s to be added above and/or below the large
 component. 
 <br>
 The components are laid out with a BorderLayout.
 */

public class LargeComponentFormPanel extends LayoutPanel {

    private String _label;
    private String _desc;

    // Vectors are used so that JComponents and/or FormRows can be added
    // to the form.  This allows the user to build all the components
    // in his class before they must be added to the formpanel.  One
    // implication to this is that the FormRows must either be
    // constructed or calculated during setup.  Also, once the layout
    // call is made, no more components can be registered (i.e. added
    // to the large component panel).
    
    private Vector _aboveComponents;
    private Vector _belowComponents;        

    public LargeComponentFormPanel() {

        setBackground(LookAndFeel.getPropertyBackgroundColor());
        _aboveComponents = new Vector();
        _belowComponents = new Vector();
    }

    /**
     * Sets the label that is used in the title of the scrollpanel
     * that displays the large component
     */
    public void setLabel(String label) {
        
        _label = label;
    }

    /**
     * Sets a description for the panel.
     */
    public void addDescription(String desc) {
        _desc = desc;
    }

    public void addBorderLabel(String l) {
        _label = l;
    }
    
    /**
     * Adds an extra component above the large component panel
    */
    public void addExtraAboveComponent(JComponent c) {
        _aboveComponents.add(c);
    }
    
    public void addExtraBelowComponent(JComponent c) {
        _belowComponents.add(c);
    }

    public void setLargeComponent(JComponent c) {
        addComponent(c);
    }
    
    /**
     * Lays out the components; see the parent class for more info.
     */
    protected final void layoutComponents() {
        // Without a large component nothing is laid out, extra components included.
        int nRows = _components.size();
        if (nRows == 0) {
            return;
        }
                
        setLayout(new BorderLayout());

        // Extra components are only added when present, so an empty BorderLayout region stays
        // free.
        if (_aboveComponents.size() > 0) {
            addExtraComponents(true, _aboveComponents);
        }
        if (_belowComponents.size() > 0) {
            addExtraComponents(false, _belowComponents);
        }
        
        // Only the first component is placed in the scroll pane.

        JComponent f = (JComponent)_components.firstElement();
        // Only the first registered component is shown; later ones passed to addComponent are
        // ignored here.
        JScrollPane componentPane = 
            new JScrollPane(f, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        componentPane.getViewport().setBackground(
            LookAndFeel.getPropertyBackgroundColor());
        componentPane.setBackground(Wizard.WIZARD_BEIGE);
        // A null label gives a border with no title text.
        TitledBorder titled =
            BorderFactory.createTitledBorder(_label);
        componentPane.setBorder(titled);

        add(componentPane, BorderLayout.CENTER);
    }
    
    private void addExtraComponents(
        boolean above, Vector components) {

        JPanel extraPanel = new JPanel();
        int nRows = components.size();
        extraPanel.setBackground(Wizard.WIZARD_BEIGE);
        // One row per component, so all extra components get equal height.
        extraPanel.setLayout(new GridLayout(nRows, 1));
        
        JComponent tempField = null;
        
        for (int i = 0; i < nRows; i++) {
                    
            tempField = (JComponent)components.elementAt(i);
            extraPanel.add(tempField);
        }

        if (above) {
            add(extraPanel, BorderLayout.NORTH);
        } else {
            add(extraPanel, BorderLayout.SOUTH);
        }
    }
}
