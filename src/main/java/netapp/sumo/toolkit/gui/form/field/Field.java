package netapp.sumo.toolkit.gui.form.field;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * The Field class provides a simple API for creating label/component
 * tuples in a two dimensional grid.
 *
 * Field also supports change notifications for most value changes
 * made to a component.
 *
 * To create a Field the _fieldLabel and _fieldComp properties must
 * be set. All of the other properties have default values and don't
 * need to be set unless different values are desired. The following
 * example will show how to create a very simple Field.
 *
 * <pre>
 *      Field field = new Field();
 *
 *      field.setLabel("Field A");
 *      field.setComponent(new JTextField(10));
 * </pre>
 *
 * Once the needed properties are set the Field can be added to a frame,
 * panel or applet and placed in the correct position as can be seen in
 * the next example.
 *
 * <pre>
 *      Field field = new Field();
 *      field.setLabel("Field A");
 *      field.setComponent(new JTextField(10));
 *
 *      JFrame frame = new JFrame();
 *      frame.getContentPane().add(field);
 *      frame.pack();
 *      frame.setVisible(true);
 * </pre>
 */
public class Field extends JPanel
{
    // Different types of layouts
    public static final int LAYOUT_PUSH_TO_OUTSIDE = 0;
    public static final int LAYOUT_PUSH_LEFT       = 1;
    public static final int LAYOUT_PUSH_TO_CENTER  = 2;
    public static final int LAYOUT_LABEL_ON_TOP    = 3;
    public static final int LAYOUT_LABEL_ON_RIGHT  = 4;

    // Separator appended to the label text
    private String           _fieldSep;

    // The field label
    private JComponent       _fieldLabel;
    private GridBagConstraints _fieldLabelConstraints;

    // The field value component
    private JComponent         _fieldComp;
    private GridBagConstraints _fieldCompConstraints;

    // Object to manage change listeners and helper properties
    private EventListenerList _changeListeners = new EventListenerList();
    private GridBagLayout     _gridBag         = new GridBagLayout();
    /**
     * One Insets instance is shared by most constraints that setLayout builds.
     */
    private Insets            _defaultInsets   = new Insets(3, 0, 3, 0);


    // ------------------------------------------------------------------------
    // Constructors

    /** Default Field Constructor */
    public Field()
    {
        setOpaque(false);

        setLayout(_gridBag);
        // This is the int overload, distinct from JPanel.setLayout(LayoutManager) just above. It
        // builds the default constraints for the label and component.
        setLayout(LAYOUT_PUSH_TO_OUTSIDE);

        // Set the separator that breaks up the label and field
        setLabelSeparator(":");
    }

    /**
     * Convenience constructor, allows layout and components
     * to be set by passing in the critical parameters. Of
     * course the constraints objects can be changed after
     * via the public methods
     */
    public Field(String label, JComponent component)
    {
        this();

        setLabel(label);
        setComponent(component);
    }


    /** This method will wipe out any changes to the default constraints */
    public void setLayout(int layout)
    {
        // Don't want to lose the fill value the Field is using
        int compFillSettings = 0;
        // On the first call from the constructor there are no constraints yet, so fill starts at
        // 0, which is GridBagConstraints.NONE.
        if(_fieldCompConstraints != null)
        {
            compFillSettings = _fieldCompConstraints.fill;
        }

        // Set grid bag constraints according to layout
        // Uses integer constants to indicate layout
        switch(layout)
        {
            // Left to right layout
            // [ LABEL ] [      COMP    ]
            case LAYOUT_PUSH_TO_OUTSIDE:
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.WEST;
                    c.insets = _defaultInsets;
                    setLabelConstraints(c);

                    c = new GridBagConstraints();
                    c.gridx = 1;
                    c.gridy = 0;
                    c.weightx = 1.0;
                    c.anchor = GridBagConstraints.EAST;
                    c.insets = _defaultInsets;
                    setComponentConstraints(c);
                }
                break;
            // Left to right layout
            // [    LABEL ] [COMP         ]
            case LAYOUT_PUSH_LEFT:
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.WEST;
                    c.insets = _defaultInsets;
                    setLabelConstraints(c);

                    c = new GridBagConstraints();
                    c.gridx = 1;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.WEST;
                    c.weightx = 1.0;
                    c.insets = new Insets(_defaultInsets.top, 6,
                                          _defaultInsets.bottom, _defaultInsets.right);
                    setComponentConstraints(c);
                }
                break;
                // Left to right layout
            case LAYOUT_PUSH_TO_CENTER:
                // [      LABEL ]   [ COMP ]
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.EAST;
                    c.insets = _defaultInsets;
                    setLabelConstraints(c);

                    c = new GridBagConstraints();
                    c.gridx = 1;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.WEST;
                    c.weightx = 1.0;
                    c.insets = _defaultInsets;
                    setComponentConstraints(c);
                }
                break;
                // Top to bottom layout
            case LAYOUT_LABEL_ON_TOP:
                // [ LABEL    ]
                // [ COMP     ]
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.WEST;
                    c.insets = _defaultInsets;
                    setLabelConstraints(c);

                    c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = 1;
                    c.anchor = GridBagConstraints.WEST;
                    c.weightx = 1.0;
                    c.insets = _defaultInsets;
                    setComponentConstraints(c);
                }
                break;
            case LAYOUT_LABEL_ON_RIGHT:
                //[COMP        ] [LABEL]
                {
                    // Here the component takes column 0 and the label takes column 1. The weightx
                    // goes to the label, so the label column absorbs extra width.
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.WEST;
                    c.insets = _defaultInsets;
                    setComponentConstraints(c);

                    c = new GridBagConstraints();
                    c.gridx = 1;
                    c.gridy = 0;
                    c.anchor = GridBagConstraints.WEST;
                    c.weightx = 1.0;
                    c.insets = _defaultInsets;
                    setLabelConstraints(c);
                }
                break;
        }

        // Reset the components fill so that it isn't lost
        setComponentFill(compFillSettings);
    }

    /**
     * This edits the current constraints in place, so setLayout must have run first. The Field
     * constructor does that.
     */
    public void setComponentFill(int fill)
    {
        _fieldCompConstraints.fill = fill;
        setComponentConstraints(_fieldCompConstraints);
    }

    protected GridBagLayout getGridBagLayout(){
        return _gridBag;
    }
    
    // ------------------------------------------------------------------------
    // Change Listener Support

    /** Adds a ChangeListener to the Field */
    public void addChangeListener(ChangeListener listener)
    {
        _changeListeners.add(ChangeListener.class, listener);
    }

    /** Removes a ChangeListener from the Field */
    public void removeChangeListener(ChangeListener listener)
    {
        _changeListeners.remove(ChangeListener.class, listener);
    }

    /**
     * Fires stateChanged notifications on all ChangeListeners
     * registered to listen to the Fields value changes.
     */
    protected void fireChanged()
    {
        ChangeEvent event = new ChangeEvent(this);

        Object[] listeners = _changeListeners.getListenerList();

        // The listener list holds pairs of (class, listener). Walking it from the end notifies the
        // most recently added listener first.
        for(int ii = listeners.length - 2; ii >= 0; ii -= 2)
        {
            if(listeners[ii] == ChangeListener.class)
            {
                ((ChangeListener)listeners[ii + 1]).stateChanged(event);
            }
        }
    }


    // ------------------------------------------------------------------------
    // Public Methods

    /** Sets the Fields label to the String value as a JLabel */
    public void setLabel(String label)
    {
        if(_fieldLabel != null)
        {
            remove(_fieldLabel);
            _fieldLabel = null;
        }

        // A null or empty label only removes the old label and adds none. The separator is
        // appended, e.g. "Name" becomes "Name:".
        if(label != null && label.length() > 0)
        {
            // _fieldSep is read at creation time, so calling setLabelSeparator later does not
            // change labels that already exist.
            _fieldLabel = new JLabel(label + _fieldSep);
            _gridBag.setConstraints(_fieldLabel, _fieldLabelConstraints);
            add(_fieldLabel);
        }
    }

    /** Sets the Fields label to a JComponent */
    public void setLabel(JComponent label)
    {
        if(_fieldLabel != null)
        {
            remove(_fieldLabel);
            _fieldLabel = null;
        }

        if(label != null)
        {
            _fieldLabel = label;
            _gridBag.setConstraints(_fieldLabel, _fieldLabelConstraints);
            add(_fieldLabel);
        }
    }

    /** Gets the JComponent containing the Fields label */
    public JComponent getLabel()
    {
        return _fieldLabel;
    }

    /** Sets the enabled state of the Field */
    @Override
    public void setEnabled(boolean isEnabled)
    {
        // Only the value component is enabled or disabled. The label and the panel itself keep
        // their state.
        _fieldComp.setEnabled(isEnabled);
    }

    /** Sets the Fields label grid bag constraints */
    public void setLabelConstraints(GridBagConstraints c)
    {
        _fieldLabelConstraints = c;
        if(_fieldLabel != null)
        {
            _gridBag.setConstraints(_fieldLabel, _fieldLabelConstraints);
        }
    }

    /** Gets the Fields label grid bag constraints */
    public GridBagConstraints getLabelConstraints()
    {
        return _fieldLabelConstraints;
    }


    /** Sets the Separator that breaks up the label and field components */
    public void setLabelSeparator(String separator)
    {
        _fieldSep = separator;
    }

    /** Sets the Fields value component */
    public void setComponent(JComponent component)
    {
        if(_fieldComp != null)
        {
            remove(_fieldComp);
        }

        _fieldComp = component;
        // This fixes the minimum and preferred size at the component's size when it is added.
        // Content changed later will not resize it.
        setComponentPreferredSize(_fieldComp.getPreferredSize());
        _gridBag.setConstraints(_fieldComp, _fieldCompConstraints);
        add(_fieldComp);
    }

    /** Gets the Fields value component */
    public JComponent getComponent()
    {
        return _fieldComp;
    }


    /**
     * Sets both the minimum and the preferred size of the
     * Fields value component to the given size
     */
    public void setComponentPreferredSize(Dimension size)
    {
        _fieldComp.setMinimumSize(size);
        _fieldComp.setPreferredSize(size);
    }

    /**
     * Sets the grid bag layout constraints for the Fields value component.
     * Gives the user greater flexibility in positioning the component.
     */
    public void setComponentConstraints(GridBagConstraints c)
    {
        _fieldCompConstraints = c;
        if(_fieldComp != null)
        {
            _gridBag.setConstraints(_fieldComp, _fieldCompConstraints);
        }
    }

    /** Gets the grid bag layout constraints for the Fields value component */
    public GridBagConstraints getComponentConstraints()
    {
        return _fieldCompConstraints;
    }

    // ------------------------------------------------------------------------
    // main - Test Method

    /** Test Method */
    public static void main(String[] args)
    {
        // Get a look and feel
        LookAndFeel.setLookAndFeel();

        // Create the field
        Field field = new Field();

        // Set the field label
        field.setLabel("Field A");

        // Set the component associated with the label
        field.setComponent(new JTextField(10));

        // Put the field in a frame and pack the frame
        JFrame frame = new JFrame();
        frame.getContentPane().add(field);
        frame.pack();
        frame.setVisible(true);
    }
}
