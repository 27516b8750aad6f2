/*
 * Holds the log window's events in a TreeSet ordered by a LogEvent comparator chosen from the sort
 * column and direction, and exposes them as table rows. LogWindow's header listener sets _sortCol
 * and _sortAsc, and sortData then copies the events into a new set built by makeComparator.
 * addEvent keeps at most LogWindow.MAX_EVENTS rows and fires a full data change; getValueAt turns
 * each event into a severity icon and text, an ID, a message or a formatted time.
 */
package netapp.sumo.toolkit.event;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import netapp.sumo.toolkit.SumoApp;

/**
 * Internal table model used by Sumo log windows.
 */
class LogWindowTableModel
    extends AbstractTableModel
{
    /**
     * Model column numbers; they must match the order of cols and the cases in getValueAt and
     * makeComparator.
     */
    final static int NUMBER_OF_COLUMNS = 4;
    final static int COLUMN_PRIORITY = 0; // icon + text
    final static int COLUMN_ID = 1; // String.
    final static int COLUMN_MESSAGE = 2; // String.
    final static int COLUMN_TIME = 3; // String.

    /**
     * Columns in the error event log view.
     */
    public final static ColumnData cols[] = {
            new ColumnData("Severity", 30, JLabel.LEFT),
            new ColumnData("Id", 40, JLabel.CENTER),
            new ColumnData("Event", 180, JLabel.LEFT),
            new ColumnData("Triggered", 70, JLabel.CENTER)
        };

    int _sortCol = COLUMN_PRIORITY;
    boolean _sortAsc = true;

    /**
     * Computed once when the class loads, from the application current at that moment; with the
     * base SumoApp this is images, then event, each followed by the platform separator.
     */
    public static String IMAGE_FILE_PREFIX = SumoApp.getCurrentApp()
                                                    .getImageDir() +
        SumoApp.getCurrentApp().getSeparator() + "event" +
        SumoApp.getCurrentApp().getSeparator();
    public static String IMAGE_UP_FILENAME =
        IMAGE_FILE_PREFIX + "SortUp.gif";

    public static String IMAGE_DOWN_FILENAME =
        IMAGE_FILE_PREFIX + "SortDown.gif";
    /**
     * Static but reassigned by every constructor, so all models share the newest model's icons.
     */
    public static ImageIcon colUpIcon;
    public static ImageIcon colDownIcon;

    /**
     * _sortCol and _sortAsc are declared above, so they are set before this initializer calls
     * makeComparator; moved below it, the set would start with _sortAsc false and the opposite
     * direction.
     */
    TreeSet _events = new TreeSet(makeComparator());

    LogWindowTableModel()
    {
        colUpIcon = new ImageIcon(IMAGE_UP_FILENAME);
        colDownIcon = new ImageIcon(IMAGE_DOWN_FILENAME);
    }

    /**
     * Synchronized with sortData, so an add cannot interleave with the set being replaced; the new
     * event takes its place in the current order.
     */
    public synchronized void addEvent(UserLogEvent event)
    {
        _events.add(event);

        // Past the limit, the least severe event is dropped, whatever the sort column and
        // direction.
        if (_events.size() > LogWindow.MAX_EVENTS)
        {
            LogEvent bySeverity = new LogEvent();
            bySeverity.setSortMethod(LogEvent.SORT_METHOD_PRIORITY, true);
            _events.remove(Collections.max(_events, bySeverity));
        }

        fireTableDataChanged();
    }

    public Icon getColumnIcon(int col)
    {
        if (col == _sortCol)
        {
            return (_sortAsc ? colUpIcon : colDownIcon);
        }

        return (null);
    }

    /**
     * Returns the comparator for the current sort column and direction.
     */
    LogEvent makeComparator()
    {
        // Each call returns a new LogEvent used only as a comparator, with _sortAsc passed as its
        // reverse flag.
        LogEvent logEvent = new LogEvent();

        switch (_sortCol)
        {
            case COLUMN_PRIORITY:
                // sort by priority
                logEvent.setSortMethod(LogEvent.SORT_METHOD_PRIORITY, _sortAsc);

                break;

            case COLUMN_ID:
                logEvent.setSortMethod(LogEvent.SORT_METHOD_ID, _sortAsc);

                break;

            case COLUMN_MESSAGE:
                // sort by message
                logEvent.setSortMethod(LogEvent.SORT_METHOD_MESSAGE, _sortAsc);

                break;

            case COLUMN_TIME:
                logEvent.setSortMethod(LogEvent.SORT_METHOD_TIME, _sortAsc);

                break;

            default:
                throw new IllegalArgumentException("unknown sort column: " +
                    _sortCol);
        }

        return (logEvent);
    }

    public synchronized void sortData()
    {
        LogEvent logEvent = makeComparator();

        // A new set is built because a TreeSet's order is fixed by the comparator it was created
        // with.
        TreeSet sortedEvents = new TreeSet(logEvent);
        Iterator iEvents = _events.iterator();

        while (iEvents.hasNext())
        {
            LogEvent event = (LogEvent) iEvents.next();

            sortedEvents.add(event);
        }

        _events = sortedEvents;
    }

    public int getRowCount()
    {
        return (_events.size());
    }

    public int getColumnCount()
    {
        return (NUMBER_OF_COLUMNS);
    }

    public String getColumnName(int column)
    {
        return (cols[column]._title);
    }

    /**
     * Walks the set from the start, so row n takes n+1 steps; row 2, for example, returns the
     * third event in the current order, and getValueAt repeats this walk for every cell.
     */
    public UserLogEvent getEvent(int row)
    {
        UserLogEvent ulogEvent = null;
        Iterator it = _events.iterator();

        for (int i = 0; i <= row; i++)
        {
            ulogEvent = (UserLogEvent) it.next();
        }

		return (ulogEvent);
    }

	public Object getValueAt(int row, int column)
	{
		UserLogEvent ulogEvent = getEvent(row);

		switch (column)
		{
			case COLUMN_PRIORITY:
			{
				return (new IconData(LogWindow.getIcon(ulogEvent.getPriority()),
								 LogWindow.getText(ulogEvent.getPriority())));
			}

			case COLUMN_ID:

				return (ulogEvent.getID());

			case COLUMN_MESSAGE:

				return (ulogEvent.getMessage());

			case COLUMN_TIME:
			{

				Date date = ulogEvent.getDate();
				// Month abbreviation, day and 24-hour time to the second, with no year; event
				// times are stored in whole seconds.
				SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss");

				return (sdf.format(date));
			}

			default:
				throw new IllegalArgumentException("no handler for column: " +
					column);
		}
	}

	/**
	 * The class is taken from the value in row 0, so for the severity column it is IconData.
	 */
	public Class getColumnClass(int column)
	{
		return (getValueAt(0, column).getClass());
	}
}
