/*
 * Shows an editable list of strings above an Add/Modify/Delete button panel, and serves as that
 * panel's callback. Selection changes reach valueChanged, which enables Modify for exactly one
 * selected entry and Delete for one or more. Add and Modify ask for a value in an input dialog,
 * and Delete asks for confirmation first. Each successful edit is passed to the optional
 * ChangeListener, with the JList as the event source. Entries are read back through getObjects or
 * getSelectedObjects.
 */
package netapp.sumo.toolkit.gui.form;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.util.Validate;

/**
Class to represent an AMD list row in the form.
This is to be use with wizard.
*/
public class AMDListRow extends FormRow
        implements ListSelectionListener, AMDButtonCallback {

    /**
     * The noun used in dialog titles and prompts, for example "Delete " followed by this value.
     */
    private String _objType;

    /**
     * setObjects replaces this model with a new one, and every edit and getObjects reads this
     * field, so the JList must always show this same instance.
     */
    private DefaultListModel _listModel;
    private JList _list = new JList();
    private AMDButtonPanel _buttonPanel;
    /**
     * May be null; each add, modify and delete checks for null before firing.
     */
    private ChangeListener _changeListener;

    public AMDListRow(String objType, Vector objects,
                ChangeListener listener) {

        _objType = objType;
        if(objects == null) {

            objects = new Vector();
        }

        // listener to be notified of changes to the list

        _changeListener = listener;
        // The model is built before createRow attaches the selection listener, because
        // valueChanged reads _listModel.
        setObjects(objects);

        createRow();
    }

    public AMDListRow(String objType, Vector objects) {

        this(objType, objects, null);
    }

    public AMDListRow(String objType) {

        this(objType, null, null);
    }

    public JList getListComponent() {

        return _list;
    }
    
    /**
     * Returns a list of objects placed in this component
     */
    public Vector getObjects() {
        
        // A new Vector is returned, so callers can change it without touching the list, although
        // the elements themselves are shared.
        Vector elements = new Vector(_listModel.size());

        for (int i = 0; i < _listModel.size(); i++) {
            
          elements.addElement(_listModel.getElementAt( i ));
        }

        return elements;
    }

    private void createRow() {

        // One column that fills the width, and two rows of preferred height: the list goes at
        // "0,0" and the buttons at "0,1".
        double[][] constraints = { 
            {TableLayout.FILL}, 
            {TableLayout.PREFERRED, 
                TableLayout.PREFERRED} 
        };

        JPanel panel = new JPanel();
        panel.setLayout(new TableLayout(constraints));

        _list.addListSelectionListener(this);

        _list.setVisibleRowCount(5);

        JScrollPane listScrollPane = new JScrollPane(_list);

        panel.add(listScrollPane, "0,0"); // NOI18N

        _buttonPanel = new AMDButtonPanel(this);
        _buttonPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
        // Nothing is selected at first, so Modify and Delete start disabled until valueChanged
        // enables them.
        _buttonPanel.setEnabledModify(false);
        _buttonPanel.setEnabledDelete(false);

        panel.add(_buttonPanel, "0,1"); // NOI18N

        addComponent(panel);
    }

    /** Set the number of rows to be displayed in the list
    @param rows The number of rows to be displayed
     */
    public void setListRows(int rows) {

        _list.setVisibleRowCount(rows);
    }
    public void setButtonPanelBackGround(Color color) {

        _buttonPanel.setBackground(color);
    }


    public void valueChanged(ListSelectionEvent lse) {

        // Events fired while a selection is still being dragged are skipped, and only the final
        // selection updates the buttons.
        if(lse.getValueIsAdjusting())
                return;

        int size = _listModel.getSize();
        int selSize = _list.getSelectedIndices().length;

        if( (size == 0) || (selSize == 0) ) {

            _buttonPanel.setEnabledDelete(false);
            _buttonPanel.setEnabledModify(false);
            return;
        }

        // Modify needs exactly one selection because onModify edits a single index; Delete accepts
        // any non-empty selection. For example, with 3 rows selected, Modify is off and Delete is
        // on.
        if(selSize == 1) {

            _buttonPanel.setEnabledModify(true);
        } else {

            _buttonPanel.setEnabledModify(false);
        }
        _buttonPanel.setEnabledDelete(true);
    }


    public void onDelete() {

        int ret = Dialog.showConfirmDialog(null,
                                           "Delete " + _objType, // NOI18N
                                           "Do you want to delete the selected " + // NOI18N
                                           _objType + "(s) ?"); // NOI18N

        if(ret != JOptionPane.OK_OPTION)
                return;

        // The selected values are taken before anything is removed, because each removal shifts
        // the indices of later rows; removeElement drops the first equal entry.
        Object[] selObjects = _list.getSelectedValues();
        for(int index = 0; index < selObjects.length; index++) {

            Object obj = selObjects[index];
                _listModel.removeElement(obj);
        }

        _list.setModel(_listModel);

        if(_changeListener != null)
                _changeListener.stateChanged(new ChangeEvent(_list));
    }

    public void onModify() {

        // Modify is enabled only when exactly one row is selected, so this index and value refer
        // to that row.
        int selIndex = _list.getSelectedIndex();
        String oldValue = _list.getSelectedValue().toString();

        String message = "Enter the new  " + _objType; // NOI18N

        // The dialog is pre-filled with the current value and centred on the window that holds the
        // list.
        Object newObject = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(_list),
                                                       message,
                                                       "Modify " + _objType, // NOI18N
                                                       JOptionPane.INFORMATION_MESSAGE,
                                                       null,
                                                       null, // selectionValues
                                                       oldValue);

        if(newObject == null) {

            return; // no changes
        }

        // The new value is trimmed, and a blank result leaves the entry unchanged.
        String newValue = newObject.toString().trim();

        if( Validate.isNullOrBlank(newValue) ) 

            return;

        // replace the selected object

        _listModel.setElementAt(newValue, selIndex);
        _list.setModel(_listModel); // repaint

        if(_changeListener != null)
                _changeListener.stateChanged(new ChangeEvent(_list));
    }

    public void onAdd() {

        String message = "Enter a new " + _objType; // NOI18N
        // Cancelling returns null, which addNewObject treats as blank and ignores.
        String newValue = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(_list),
                                                      message,
                                                      "Enter " + _objType, // NOI18N
                                                      JOptionPane.INFORMATION_MESSAGE);

        addNewObject(newValue);
    }

    /**
     * Public so callers can add an entry without a dialog; blank values and case-insensitive
     * duplicates are ignored.
     */
    public void addNewObject(String newValue) {

        if( Validate.isNullOrBlank(newValue) )

            return;

        // The value is trimmed before the comparison, so "  Foo " is rejected when "foo" is
        // already in the list.
        newValue = newValue.trim();

        Enumeration listEnum = _listModel.elements();
        while(listEnum.hasMoreElements()) {

            // Every element is cast to String, so a model holding other types throws
            // ClassCastException here.
            String elem = (String)listEnum.nextElement();
            if(newValue.equalsIgnoreCase(elem)) {

                return; // already exists
            }
        }

        // no object already exists -- add it

        _listModel.addElement(newValue);
        _list.setModel(_listModel);

        if(_changeListener != null)
                _changeListener.stateChanged(new ChangeEvent(_list));
    }

    public void setObjects(Vector objects) {

        // A fresh model discards all previous entries, and a null Vector leaves the list empty; no
        // change event is fired.
        _listModel = new DefaultListModel();

        if(objects != null) {

            for(int i = 0; i < objects.size(); i++) {

                _listModel.addElement( objects.elementAt(i) );
            }
        }

        _list.setModel(_listModel);
    }
    
    /**
     * Returns the selected values in increasing index order, or an empty array when nothing is
     * selected.
     */
    public Object[] getSelectedObjects () {
        
        return _list.getSelectedValues();
            
    }
}
