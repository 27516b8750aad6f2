/*
 * Keeps every section model in display order plus a derived list of the visible ones, which
 * DividedPane uses for neighbour lookups while resizing. resetVisibleSectionList runs after each
 * insert or removal here and must also run after a section's visibility changes.
 */
package netapp.sumo.toolkit.gui.pane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

class DividedPaneModel
{
	private ArrayList _sections;
	private ArrayList _visibleSections;
	
	
	DividedPaneModel()
	{
		_sections = new ArrayList();
		_visibleSections = new ArrayList();
	}
	
	void addSection(SectionModel sectionModel)
	{
		insertSection(sectionModel, _sections.size());
	}
	
	/**
	 * The index counts hidden sections too.
	 */
	void insertSection(SectionModel sectionModel, int index)
	{
		_sections.add(index, sectionModel);
		resetVisibleSectionList();
	}
	
	void removeSection(SectionModel sectionModel)
	{
		_sections.remove(sectionModel);
		resetVisibleSectionList();
	}

	
	SectionModel getSectionModel(JComponent section)
	{
		Iterator iter = _sections.iterator();
		
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			if (sectionModel.getSectionComponent() == section)
			{
				return sectionModel;
			}
		}
		return null;
	}
	
	List getSections()
	{
		return _sections;
	}
	
	/**
	 * getSections hands out the internal list itself; the visible list is replaced, not changed,
	 * on each rebuild, so a held reference goes stale.
	 */
	List getVisibleSections()
	{
		return _visibleSections;
	}


	void resetVisibleSectionList()
	{
		ArrayList list = new ArrayList();

		// add visible sections in order of _sections
		Iterator iter = _sections.iterator();
		while (iter.hasNext())
		{
			SectionModel sectionModel = (SectionModel)iter.next();
			if (sectionModel.isVisible())
			{
				list.add(sectionModel);
			}
		}
		
		_visibleSections = list;
		
		// disable the resize control of the first visible section, enable the rest
		for (int ii=0; ii<list.size(); ++ii)
		{
			SectionModel sectionModel = (SectionModel)list.get(ii);
			PaneSection paneSection = (PaneSection)sectionModel.getSectionComponent();
			// The first visible section has nothing before it to resize against, so its resize
			// control is disabled.
			paneSection.setResizeControlEnabled(ii != 0);
		}
	}
	
	
	/**
	 * Returns null for the last visible section or for a section that is not currently visible.
	 */
	SectionModel getNextVisibleSection(SectionModel sectionModel)
	{
		int index = _visibleSections.indexOf(sectionModel);
		if (index >= 0 && index != (_visibleSections.size()-1) )
		{
			return (SectionModel)_visibleSections.get(index+1);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Returns null for the first visible section or for a section that is not currently visible.
	 */
	SectionModel getPreviousVisibleSection(SectionModel sectionModel)
	{
		int index = _visibleSections.indexOf(sectionModel);
		if (index <= 0)
		{
			return null;
		}
		else
		{
			return (SectionModel)_visibleSections.get(index-1);
		}
	}

}
