/*
 * Holds the state of one section of a DividedPane: its visibility, percent size, fill flag,
 * logical location and an optional visibility action, along with the component it wraps. Each size
 * and location accessor works on one axis only, picked by the orientation flag: height and y when
 * vertical, width and x when horizontal. Preferred and minimum sizes are read from, and written
 * to, the wrapped component, so the model and the component never hold separate copies.
 * Property-change listeners are kept per property name and report the wrapped component as their
 * source.
 */
package netapp.sumo.toolkit.gui.pane;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.SwingPropertyChangeSupport;

import netapp.sumo.toolkit.gui.ActionId;

/**
 * Class SectionModel used to model a Section of the DividedPane
 * It operates within that package only
 */
class SectionModel {
	
	private boolean _isVisible;
	private double _percentSize;
	private JComponent _sectionComponent;
	private boolean _isVertical;
	private boolean _isFillSection;
	private Point _logicalLocation;
	private SwingPropertyChangeSupport _propertyChangeListeners;

	private ActionId _visibleActionId;
	private String _visibleActionName;

	SectionModel(JComponent sectionComponent, boolean isVertical) {
		_sectionComponent = sectionComponent;
		// Listeners get the wrapped component, not this model, as the event source.
		_propertyChangeListeners = new SwingPropertyChangeSupport(_sectionComponent);
		_isVertical = isVertical;
		_isVisible = true;
		// A new section starts out visible and with the pane's preferred-size marker instead of a
		// real percentage.
		_percentSize = DividedPane.PREFERRED_SIZE;
		_logicalLocation = new Point();
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		_propertyChangeListeners.addPropertyChangeListener(propertyName, listener);
	}

	SwingPropertyChangeSupport getPropertyChangeListeners() {
		return _propertyChangeListeners;
	}

	/**
	 * Method setVisibleActionId used to set the ActionId of
	 * an Action object installed on this DividedPane as a visibilty
	 *
	 * @param id ActionId of Action object
	 */
	public void setVisibleActionId(ActionId id) {
		_visibleActionId = id;
	}

	/**
	 * Method getVisibleActionId used to get the ActionId of
	 * an Action object installed on this DividedPane as a visibilty
	 *
	 * @return ActionId of Action object
	 */
	public ActionId getVisibleActionId() {
		return _visibleActionId;
	}

	public void setVisibleActionName(String name) {
		_visibleActionName = name;
	}

	public String getVisibleActionName() {
		return _visibleActionName;
	}

	void setVisible(boolean isVisible) {
		_isVisible = isVisible;
	}

	boolean isVisible() {
		return _isVisible;
	}

	void setVertical(boolean isVertical) {
		_isVertical = isVertical;
	}

	boolean isVertical() {
		return _isVertical;
	}

	void setPercentSize(double percentSize) {
		_percentSize = percentSize;
	}

	double getPercentSize() {
		return _percentSize;
	}

	void setPreferredSize(int size) {
		// Copies the component's current preferred size and replaces only the axis in use. For
		// example, a vertical section at (200, 50) given 80 becomes (200, 80).
		Dimension dim = new Dimension(_sectionComponent.getPreferredSize());
		if (_isVertical) {
			dim.height = size;
		} else {
			dim.width = size;
		}
		_sectionComponent.setPreferredSize(dim);
	}

	int getPreferredSize() {
		Dimension dim;
		dim = getSectionComponent().getPreferredSize();
		if (_isVertical) {
			return dim.height;
		} else {
			return dim.width;
		}
	}

	int getMinimumSize() {
		Dimension min = getSectionComponent().getMinimumSize();
		int size = 0;
		if (_isVertical) {
			size = min.height;
		} else {
			size = min.width;
		}

		return size;
	}


	boolean isMinimumSize() {
		// Compares only the axis in use, so a section whose height equals its minimum height
		// counts as minimized even if the widths differ.
		if (getPreferredSize() == getMinimumSize()) {
			return true;
		}
		return false;
	}

	JComponent getSectionComponent() {
		return _sectionComponent;
	}

	/**
	 * Only the coordinate for the current orientation is written. If setVertical later flips the
	 * orientation, getLogicalLocation reads the other coordinate, not the value stored here.
	 */
	void setLogicalLocation(int location) {
		if (_isVertical) {
			_logicalLocation.y = location;
		} else {
			_logicalLocation.x = location;
		}
	}

	int getLogicalLocation() {
		if (_isVertical) {
			return _logicalLocation.y;
		} 
		return _logicalLocation.x;
	}

	void setFillSection(boolean isFillSection) {
		_isFillSection = isFillSection;
	}

	boolean isFillSection() {
		return _isFillSection;
	}
}
