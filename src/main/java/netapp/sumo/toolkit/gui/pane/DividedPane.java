/*
 * Lays out a row or column of resizable sections with TableLayout and lets users drag dividers,
 * maximize a section or toggle its visibility. Each added component is wrapped into a PaneSection
 * if needed, paired with a SectionModel kept in a DividedPaneModel, and wired to resize and
 * maximize listeners on its controls. Drags and maximizes work in two passes: real component
 * positions are copied into logical locations, slideUp and slideDown shift those while respecting
 * minimum sizes, and the resulting gaps become preferred and percent sizes. recalcSectionPositions
 * then picks one fill section, rescales percent sizes when the panel size changes, and rewrites
 * the TableLayout rows or columns before layout.
 */
package netapp.sumo.toolkit.gui.pane;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class DividedPane extends SPanel
{
	/**
	 * Sentinel sizes for setSectionSize and SectionModel percent sizes; both are below 1.0, so
	 * setSectionSize stores them as percent values rather than pixel sizes.
	 */
	public static final double FILL_SIZE = -2.0;
	public static final double PREFERRED_SIZE = -1.0;
	public static final int VERTICAL_ORIENTATION = 0;
	public static final int HORIZONTAL_ORIENTATION = 1;

	/**
	 * Property under which each visible section's listeners receive that section's new location
	 * after every layout.
	 */
	public static final String PANE_SECTION_LOCATION_PROPERTY = "PANE_SECTION_LOCATION_PROPERTY";
	
	
	private boolean _isVertical;
	private DividedPaneModel _model;
	private boolean _isAlwaysFill;
	/**
	 * Panel size seen at the last recalculation; it starts at 0x0 so the first real size triggers
	 * a percent rescale.
	 */
	Dimension _lastPanelSize = new Dimension(0,0);
	/**
	 * Set when this pane is itself a section of another DividedPane, so visibility changes here
	 * can hide or show this whole pane there.
	 */
	DividedPane _parentDividedPane; 

	public DividedPane()
	{
		this(VERTICAL_ORIENTATION);
	}
	
	public DividedPane(int orientation)
	{
		_model = new DividedPaneModel();
		_isAlwaysFill = true;

		if (orientation == HORIZONTAL_ORIENTATION)
		{
			_isVertical = false;
		}
		else
		{
			_isVertical = true;
		}
		
	    // Rows and columns start empty; resetTableLayoutConstraints fills them from the visible
	    // sections on every recalculation.
	    setLayout(new TableLayout());
	}

	void setParentDividedPane(DividedPane parent)
	{
		_parentDividedPane = parent;
	}
	
	public void setAlwaysFill(boolean isAlwaysFill)
	{
		_isAlwaysFill = isAlwaysFill;
	}
	
	public boolean isAlwaysFill()
	{
		return _isAlwaysFill;
	}
	
	public void addSection(JComponent section)
	{
		insertSection(section, _model.getSections().size());
	}
	
	/**
	 * The index counts hidden sections too. A nested DividedPane gets this pane as its parent, and
	 * any component that is not a PaneSection is wrapped in a ResizableSection, after which the
	 * wrapper is what gets added, modelled and listened to.
	 */
	public void insertSection(JComponent section, int index)
	{
		if (section instanceof DividedPane)
		{
			((DividedPane)section).setParentDividedPane(this);
		}
		if (!(section instanceof PaneSection))
		{
			ResizableSection resizableSection = new ResizableSection(_isVertical);
			resizableSection.setContents(section);
			section = resizableSection;
		}
		
		// Every section is first added at cell 0,0; resetTableLayoutConstraints later moves it to
		// its real cell.
		add(section, "0,0");
		
		SectionModel sectionModel = new SectionModel(section, _isVertical);

		// add the resize listeners
	    PaneSection paneSection = (PaneSection)section;
	    // One listener instance per control serves both motion and button events, which
	    // removeSection relies on when it finds and removes that instance.
	    Iterator iter = paneSection.getResizeControls().iterator();
		while (iter.hasNext())
		{
			JComponent comp = (JComponent)iter.next();
			ResizeSectionModelListener l = new ResizeSectionModelListener(comp, sectionModel);
			comp.addMouseMotionListener(l);
			comp.addMouseListener(l);
		}
		
	    // add the maximize listeners
	    iter = paneSection.getMaximizeControls().iterator();
		while (iter.hasNext())
		{
			JComponent comp = (JComponent)iter.next();
			MaximizeSectionListener l = new MaximizeSectionListener(comp, sectionModel);
			comp.addMouseMotionListener(l);
			comp.addMouseListener(l);
		}
		
		
		
		// add the section to the model
		_model.insertSection(sectionModel, index);
		
		// The model insertion just before this rebuilds the visible list, which must happen before
		// positions are recalculated here.
		redrawPane();
	}
	
	/**
	 * The section must have been added, either as the PaneSection or as its original contents;
	 * getSectionModel returns null otherwise. Lookup goes through the model so that the wrapper,
	 * not the caller's contents, is removed from the panel.
	 */
	public void removeSection(JComponent section)
	{
		if (section instanceof DividedPane)
		{
			((DividedPane)section).setParentDividedPane(null);
		}

		SectionModel sectionModel = getSectionModel(section);
		section = sectionModel.getSectionComponent();
		remove(section);

		// remove resize listener
		PaneSection paneSection = (PaneSection)section;
		Iterator iter = paneSection.getResizeControls().iterator();
		while (iter.hasNext())
		{
			JComponent comp = (JComponent)iter.next();
			// Only listeners of the exact listener class match, so other mouse listeners on the
			// control stay attached.
			EventListener listener = findEventListener(comp, MouseMotionListener.class, ResizeSectionModelListener.class);
			if (listener != null)
			{
				ResizeSectionModelListener l = (ResizeSectionModelListener)listener;
				comp.removeMouseMotionListener(l);
				comp.removeMouseListener(l);
			}
		}

	    // remove the maximize listeners
	    iter = paneSection.getMaximizeControls().iterator();
		while (iter.hasNext())
		{
			JComponent comp = (JComponent)iter.next();
			EventListener listener = findEventListener(comp, MouseMotionListener.class, MaximizeSectionListener.class);
			if (listener != null)
			{
				MaximizeSectionListener l = (MaximizeSectionListener)listener;
				comp.removeMouseMotionListener(l);
				comp.removeMouseListener(l);
			}
		}
		
		// remove section from model
		_model.removeSection(sectionModel);
		
		redrawPane();
	}
	
	/**
	 * Values below 1.0, including both sentinels, are stored as a percent size, so 0.25 means a
	 * quarter of the container; larger values become a fixed pixel size, so 200.0 becomes 200. No
	 * redraw happens here.
	 */
	public void setSectionSize(JComponent section, double size)
	{
		SectionModel sectionModel = getSectionModel(section);
		if (size == FILL_SIZE ||
			size == PREFERRED_SIZE ||
			size < 1.0)
		{
			sectionModel.setPercentSize(size);
		}
		else
		{
			sectionModel.setPreferredSize((int)size);
		}
	}
	
	public void addSectionLocationListener(JComponent section, PropertyChangeListener listener)
	{
		SectionModel sectionModel = getSectionModel(section);
		sectionModel.addPropertyChangeListener(PANE_SECTION_LOCATION_PROPERTY, listener);
	}
	
	/**
	 * Runs after every layout; each listener gets the section component's location within this
	 * pane, with null as the old value.
	 */
	protected void fireSectionLocationChange()
	{
		Iterator iter = _model.getVisibleSections().iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			sectionModel.getPropertyChangeListeners().
				firePropertyChange(PANE_SECTION_LOCATION_PROPERTY, null, sectionModel.getSectionComponent().getLocation());
		}
	}
	
	/**
	 * Works on logical locations: moving the section to 0 slides every earlier visible section up
	 * to its minimum, then moving the next section to 10000 slides it and later ones down as far
	 * as their minimum sizes allow, so the chosen section takes the freed space.
	 */
	public void maximizeSection(JComponent section)
	{
		SectionModel sectionModel = getSectionModel(section);
		
		setLogicalSectionLocations();
		moveSectionTo(sectionModel, 0);
		
		SectionModel nextSection = _model.getNextVisibleSection(sectionModel);
		if (nextSection != null)
		{
			moveSectionTo(nextSection, 10000);
		}
		
		setSizesFromLogicalSectionLocations();
		redrawPane();
	}
	
	/**
	 * The id and name drive the toggle item built by getSectionVisibleActions; sections without an
	 * id get no item.
	 */
	public void setSectionVisibleActionId(JComponent section, ActionId id, String name)
	{
		SectionModel sectionModel = getSectionModel(section);
		sectionModel.setVisibleActionId(id);
		sectionModel.setVisibleActionName(name);
	}
	
	/**
	 * Hidden sections stay in the model but leave the panel and the visible list; showing one adds
	 * it back and calls reattachContents on it.
	 */
	public void setSectionVisible(JComponent section, boolean isVisible)
	{
		SectionModel sectionModel = getSectionModel(section);
		section = sectionModel.getSectionComponent();
		
		// check if visible state is changing
		if (isVisible == sectionModel.isVisible())
		{
			return;
		}

		if (isVisible)
		{
			sectionModel.setVisible(true);
			add(section, "0,0");
			
			// reattach all the contents
			((PaneSection)section).reattachContents();
		}
		else
		{
			sectionModel.setVisible(false);
			remove(section);
		}
		
		// Rebuilding the visible list also moves the disabled resize control to whichever section
		// is now first.
		_model.resetVisibleSectionList();
	
		// if we are contained by a parent dividedPane, then check
		// if the state of the pane itself needs modification
		// -hide this pane if no section is visible
		// -show this pane if exactly one section is visible
		if (_parentDividedPane != null)
		{
			// This pane was registered in the parent wrapped in a ResizableSection, so the
			// parent's getSectionModel finds it by comparing wrapped contents with this pane.
			int numPanes = _model.getVisibleSections().size();
			if (numPanes == 0)
			{
				_parentDividedPane.setSectionVisible(this, false);
			}
			else if (numPanes == 1)
			{
				_parentDividedPane.setSectionVisible(this, true);
			}
		}
		
		revalidate();
		redrawPane();
	}
	
	public boolean isSectionVisible(JComponent section)
	{
		SectionModel sectionModel = getSectionModel(section);
		return sectionModel.isVisible();
	}

	/**
	 * Appends one visibility toggle per section that has an action id, after the inherited
	 * actions.
	 */
	public void getDynamicActions(List actions)
	{
		super.getDynamicActions(actions);
		getSectionVisibleActions(actions);
	}
	
	protected void getSectionVisibleActions(List actions)
	{
		Iterator iter = _model.getSections().iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			ActionId id = sectionModel.getVisibleActionId();
			if (id != null)
			{
				// Selection reflects visibility when the list is built; each click flips the
				// current state through ToggleVisibleListener.
				ActionNode actionNode = new ActionNode(id);
				actionNode.setSelected(sectionModel.isVisible());
				actionNode.setName(sectionModel.getVisibleActionName());
				actionNode.setEnabled(true);
				
				JComponent section = sectionModel.getSectionComponent();
				actionNode.addActionListener(new ToggleVisibleListener(section));
				actions.add(actionNode);
			}
		}
	}
	
	/**
	 * Holds the section as stored in the model, so setSectionVisible and isSectionVisible resolve
	 * it directly.
	 */
	private class ToggleVisibleListener implements ActionListener
	{
		private JComponent _section;
		
		public ToggleVisibleListener(JComponent section)
		{
			_section = section;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			setSectionVisible(_section, !isSectionVisible(_section));
		}
	}

	/**
	 * Accepts either a PaneSection held by the model or an original component wrapped in a
	 * ResizableSection, matched by identity, and returns null when neither matches.
	 */
	SectionModel getSectionModel(JComponent section)
	{
		if (section instanceof PaneSection)
		{
			return _model.getSectionModel(section);
		}
		else
		{
			Iterator iter = _model.getSections().iterator();
			
			while (iter.hasNext())
			{
				SectionModel sectionModel = (SectionModel)iter.next();
				JComponent sectionComp = sectionModel.getSectionComponent();

				if (sectionComp instanceof ResizableSection)
				{
					if (((ResizableSection)sectionComp).getContents() == section)
					{
						return sectionModel;
					}
				}				
			}
			
			return null;
		}
	}

	/**
	 * mouseLoc is in this pane's coordinates; it is converted into each visible section's space,
	 * and the first section containing it is returned, or null if it falls on none.
	 */
	public JComponent getSectionAt(Point mouseLoc)
	{
		Iterator iter = _model.getVisibleSections().iterator();
		
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			JComponent section = sectionModel.getSectionComponent();
			
			Point relativePoint = SwingUtilities.convertPoint(this, mouseLoc, section);
			if (section.contains(relativePoint))
			{
				return section;
			}
		}
		return null;
	}
	
	/**
	 * Compares exact runtime classes, not subclasses, and returns the first match or null.
	 */
	private EventListener findEventListener(JComponent comp, Class eventListenerType, Class listenerClass)
	{
		EventListener[] listeners = comp.getListeners(eventListenerType);
		
		for (int ii=0; ii<listeners.length; ++ii)
		{
			if (listeners[ii].getClass() == listenerClass)
			{
				return listeners[ii];
			}
		}

		return null;
	}
	
	
	/**
	 * Drags a section's leading edge: the press point is kept in the control's coordinates, and
	 * each drag event adds the pointer's offset from it to the section's current position along
	 * the pane's axis.
	 */
	private class ResizeSectionModelListener extends MouseAdapter
	    implements MouseMotionListener, MouseListener
	{
		private SectionModel _sectionModel;
		private Component _resizeControl;
		private Point _dragStartLocation;
		private boolean _isDragged;
		
		public ResizeSectionModelListener(Component resizeControl, SectionModel sectionModel)
		{
			_resizeControl = resizeControl;
			_sectionModel = sectionModel;
			_isDragged = false;
		}
		
		//-----------------------------------
		// MouseListener methods
		//-----------------------------------
		public void mouseEntered(MouseEvent e)
		{
		}
		
		public void mouseExited(MouseEvent e)
		{
		}
		
		public void mousePressed(MouseEvent e)
		{
			_dragStartLocation = e.getPoint();
			// The pane takes the control's cursor so it stays shown while the pointer leaves the
			// control during a drag; release restores the default.
			setCursor(_resizeControl.getCursor());
		}
		
		public void mouseReleased(MouseEvent e)
		{
			_isDragged = false;
			setCursor(null);
		}
		
		//-----------------------------------
		// MouseMotionListener methods
		//-----------------------------------
		public void mouseDragged(MouseEvent e)
		{
			if (_model.getPreviousVisibleSection(_sectionModel) == null)
			{
				// the first visible section cannot be resized
				return;
			}
			
			_isDragged = true;
			// Logical locations are refreshed from real component positions on every drag event,
			// so each move starts from what is on screen.
			setLogicalSectionLocations();
			
			int newLoc = getDragLocation(_sectionModel.getSectionComponent(), e);
			moveSectionTo(_sectionModel, newLoc);
			setSizesFromLogicalSectionLocations();
			redrawPane();
		}
		
		public void mouseMoved(MouseEvent e)
		{
		}
		
		/**
		 * Example, vertical: section at y=120, press at y=3 within the control, drag event at y=18
		 * gives 120 + 15 = 135.
		 */
		private int getDragLocation(Component comp, MouseEvent e)
		{
			Point compLoc = comp.getLocation();
			Point mouseLoc = e.getPoint();
			
			if (_isVertical)
			{
				double yLoc = mouseLoc.getY() - _dragStartLocation.getY();
				return (int)( compLoc.getY() + yLoc );
			}
			else
			{
				double xLoc = mouseLoc.getX() - _dragStartLocation.getX();
				return (int)( compLoc.getX() + xLoc );
			}
		}
	}
	
	/**
	 * A press and release with no drag between them maximizes the section; any drag in between
	 * cancels the maximize for that click.
	 */
	private class MaximizeSectionListener extends MouseAdapter
	    implements MouseMotionListener, MouseListener
	{
		private SectionModel _sectionModel;
		private Component _maximizeControl;
		private boolean _isDragged;
		
		public MaximizeSectionListener(Component maximizeControl, SectionModel sectionModel)
		{
			_maximizeControl = maximizeControl;
			_sectionModel = sectionModel;
			_isDragged = false;
		}
		
		//-----------------------------------
		// MouseListener methods
		//-----------------------------------
		public void mouseEntered(MouseEvent e)
		{
		}
		
		public void mouseExited(MouseEvent e)
		{
		}
		
		public void mousePressed(MouseEvent e)
		{
		}
		
		public void mouseReleased(MouseEvent e)
		{
			if (!_isDragged)
			{
				maximizeSection(_sectionModel.getSectionComponent());
			}
			_isDragged = false;
		}
		
		//-----------------------------------
		// MouseMotionListener methods
		//-----------------------------------
		public void mouseDragged(MouseEvent e)
		{
			_isDragged = true;
		}
		
		public void mouseMoved(MouseEvent e)
		{
		}
	}
	
	
	// returns amount actually moved
	private int moveSectionTo(SectionModel sectionModel, int location)
	{
		int amountToMove = location - sectionModel.getLogicalLocation();

		if (amountToMove >= 0)
		{
			return slideDown(sectionModel, amountToMove);
		}
		else
		{
			return slideUp(sectionModel, Math.abs(amountToMove));
		}
	}
	
	// returns amount actually moved
	private int slideUp(SectionModel sectionModel, int amountToMove)
	{
		SectionModel prevSection = _model.getPreviousVisibleSection(sectionModel);
		if (prevSection == null)
		{
			return 0;
		}
		
		int overlapSpace = getOverlapSpace(prevSection);
		int actualAmount = amountToMove;
		
		if (amountToMove > overlapSpace)
		{
			actualAmount = overlapSpace;
			actualAmount += slideUp(prevSection, amountToMove - overlapSpace);
		}
		
		sectionModel.setLogicalLocation( sectionModel.getLogicalLocation() - actualAmount);
		return actualAmount;
	}
	
	// returns amount actually moved
	private int slideDown(SectionModel sectionModel, int amountToMove)
	{
		int overlapSpace = getOverlapSpace(sectionModel);
		int actualAmount = amountToMove;
		
		if (amountToMove > overlapSpace)
		{
			actualAmount = overlapSpace;
			SectionModel nextSection = _model.getNextVisibleSection(sectionModel);
			if (nextSection != null)
			{
				actualAmount += slideDown(nextSection, amountToMove - overlapSpace);
			}
		}
		
		sectionModel.setLogicalLocation( sectionModel.getLogicalLocation() + actualAmount);
		return actualAmount;
	}
	
	//-------------------------------
	// Overridden JComponent methods
	//-------------------------------
	public void doLayout()
	{
	    recalcSectionPositions();
        super.doLayout();
		fireSectionLocationChange();
	}
	

	/**
	 * Recomputes, then validates and repaints at once; used after each model or size change made
	 * by this class.
	 */
	private void redrawPane()
	{
		recalcSectionPositions();
		
		invalidate();
		validate();
		repaint();
	}

	//-------------------------------
	// private methods
	//-------------------------------
	private void recalcSectionPositions()
	{
		setFillSection();

		// check if panel size has changed
		Dimension currentSize = getSize();
		if (!_lastPanelSize.equals(currentSize))
		{
			_lastPanelSize = currentSize;
			setSizesUsingPercent();
		}
		
		resetTableLayoutConstraints();
	}
	
	
	/**
	 * Picks at most one fill section among the visible ones, and does nothing when always-fill is
	 * off. If exactly one section is above its minimum size it fills; otherwise the first
	 * non-minimum section with a FILL_SIZE percent; otherwise the last visible section.
	 */
	private void setFillSection()
	{
		if (!isAlwaysFill())
		{
			return;
		}
		
		List visibleSections = _model.getVisibleSections();
		// set all to not fill
		Iterator iter = visibleSections.iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			sectionModel.setFillSection(false);
		}
		
		// check if all but one are minimum
		SectionModel fillSection = null;
		int minSectionCount = 0;
		iter = visibleSections.iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			if (sectionModel.isMinimumSize())
			{
				++minSectionCount;
			}
			else
			{
				fillSection = sectionModel;
			}
		}
		
		if (minSectionCount == (visibleSections.size()-1))
		{
			// only one non minimum section
			fillSection.setFillSection(true);
			return;
		}
		
		// find the first fill-sized section to assign to fill
		iter = _model.getVisibleSections().iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			double percentSize = sectionModel.getPercentSize();
			if (!sectionModel.isMinimumSize() &&
				percentSize == FILL_SIZE)
			{
				sectionModel.setFillSection(true);
				return;
			}
		}
		
		if (visibleSections.size() > 0)
		{
			// set last item to fill
			fillSection = (SectionModel)visibleSections.get(visibleSections.size()-1);
			fillSection.setFillSection(true);
		}		
	}

	/**
	 * Builds one cell across the pane's cross axis and one per visible section along its axis. In
	 * TableLayout -1.0 is the fill size and -2.0 the preferred size, so the fill section and the
	 * cross axis get the leftover space and other sections their preferred sizes.
	 */
	private void resetTableLayoutConstraints()
	{
		List visibleList = _model.getVisibleSections();
		
		double[] fillConstraints = new double[1];
		fillConstraints[0] = PREFERRED_SIZE;	
		
		double[] dynamicConstraints = new double[visibleList.size()];
		TableLayout tableLayout = (TableLayout)getLayout();
		
		int sectionCount = visibleList.size();
		for (int ii=0; ii<sectionCount; ++ii)
		{
			SectionModel sectionModel = (SectionModel)visibleList.get(ii);

			if (sectionModel.isFillSection())
			{
				dynamicConstraints[ii] = PREFERRED_SIZE;
			}
			else
			{
				dynamicConstraints[ii] = FILL_SIZE;
			}
			
			if (_isVertical)
			{
				tableLayout.setConstraints(
					sectionModel.getSectionComponent(),
					new TableLayoutConstraints("0," + ii) );
			}
			else
			{
				tableLayout.setConstraints(
					sectionModel.getSectionComponent(),
					new TableLayoutConstraints(ii + ",0") );
			}
		}
		
		if (_isVertical)
		{
			tableLayout.setColumn(fillConstraints);
			tableLayout.setRow(dynamicConstraints);
		}
		else
		{
			tableLayout.setColumn(dynamicConstraints);
			tableLayout.setRow(fillConstraints);
		}
	}


	/**
	 * Length along the pane's axis minus the two insets on that axis.
	 */
	private int getContainerSize()
	{
		Insets insets = getInsets();
		int availableSpace;
		
		if (_isVertical)
		{
			availableSpace = getHeight();
			availableSpace -= insets.top + insets.bottom;
		}
		else
		{
			availableSpace = getWidth();
			availableSpace -= insets.left + insets.right;
		}
		
		return availableSpace;
	}
	
	/**
	 * Turns each fractional percent into pixels, e.g. 0.36 in a 600-pixel container gives 216;
	 * sentinel sizes and sections at minimum size keep their current size.
	 */
	private void setSizesUsingPercent()
	{
		int containerSize = getContainerSize();
		
		Iterator iter = _model.getVisibleSections().iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			double percentSize = sectionModel.getPercentSize();
			if (percentSize != FILL_SIZE &&
				percentSize != PREFERRED_SIZE &&
				!sectionModel.isMinimumSize() )
			{
				double newSize = ((double)containerSize)*percentSize;
				sectionModel.setPreferredSize((int)newSize);
			}
		}
	}

	/**
	 * Far edge of the usable space along the pane's axis, in pane coordinates.
	 */
	private int getMaxContainerLocation()
	{
		Insets insets = getInsets();
	
		if (_isVertical)
		{
			return getHeight() - insets.bottom;
		}
		else
		{
			return getWidth() - insets.right;
		}
	}
	
	/**
	 * Near edge of the usable space along the pane's axis.
	 */
	private int getMinContainerLocation()
	{
		Insets insets = getInsets();
		
		if (_isVertical)
		{
			return insets.top;
		}
		else
		{
			return insets.left;
		}
	}
	
	/**
	 * Room a section can give up: distance from its logical location to the next visible
	 * section's, or to the pane's end for the last one, minus its minimum size. Example: at 100,
	 * next at 300, minimum 20 gives 180.
	 */
	private int getOverlapSpace(SectionModel sectionModel)
	{
		int size = 0;

		SectionModel nextSection = _model.getNextVisibleSection(sectionModel);
		if (nextSection != null)
		{
			size =  nextSection.getLogicalLocation();
		}
		else
		{
			if (_isVertical)
			{
				size =  getHeight() - getInsets().top;
			}
			else
			{
				size = getWidth() - getInsets().right;
			}
		}
			
		size -= sectionModel.getLogicalLocation();
		size -= sectionModel.getMinimumSize();
		return size;
	}
	
	/**
	 * Snapshot of real positions along the axis; moveSectionTo and getOverlapSpace read only these
	 * logical values.
	 */
	private void setLogicalSectionLocations()
	{
		Iterator iter = _model.getVisibleSections().iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			Point location = sectionModel.getSectionComponent().getLocation();
			if (_isVertical)
			{
				sectionModel.setLogicalLocation(location.y);
			}
			else
			{
				sectionModel.setLogicalLocation(location.x);
			}
		}
	}
	
	/**
	 * Each visible section's preferred size becomes the gap to the next section's logical
	 * location, and the last runs to the pane's end. Example: locations 0, 120, 300 in a 500-pixel
	 * pane with zero insets give 120, 180 and 200. With always-fill off the loop stops at the last
	 * section, which keeps its size.
	 */
	private void setSizesFromLogicalSectionLocations()
	{
		Iterator iter = _model.getVisibleSections().iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();

			int nextLoc;
			SectionModel nextSection = _model.getNextVisibleSection(sectionModel);
			if (nextSection != null)
			{
				nextLoc = nextSection.getLogicalLocation();
			}
			else
			{
				if (!isAlwaysFill())
				{
					return; // not fill so return
				}
				nextLoc = getMaxContainerLocation();
			}

			int size = nextLoc - sectionModel.getLogicalLocation();
			
			sectionModel.setPreferredSize(size);
			resetPercentSize(sectionModel);
		}
	}
	
	/**
	 * Keeps percent sections proportional after a resize: 180 preferred in a 500-pixel container
	 * gives 0.36. Sections at minimum size and those marked FILL_SIZE or PREFERRED_SIZE are left
	 * unchanged.
	 */
	private void resetPercentSize(SectionModel sectionModel)
	{
		if (sectionModel.isMinimumSize())
		{
			return; // don't change percent if size is minimum size
		}
		
		double percentSize = sectionModel.getPercentSize();
		if (percentSize != PREFERRED_SIZE &&
			percentSize != FILL_SIZE)
		{
			sectionModel.setPercentSize((double)sectionModel.getPreferredSize() / (double)getContainerSize());
		}
	}	
}
