/*
 * Displays incoming UserLogEvents in a sortable table inside a frame. The window receives events
 * as an EventListener and passes them to a LogWindowTableModel, which holds and orders them, while
 * the table's columns are built by hand from that model's column data. Clicking a header sorts by
 * that column or flips the direction, and double-clicking a row opens a LogDescWindow for that
 * event. The static getIcon and getText map a priority to the icon and label of the severity
 * column, and LogDescWindow reuses them.
 */
package netapp.sumo.toolkit.event;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.gui.SFrame;

/**
 * Handy event log viewer.
 */
public class LogWindow
    extends SFrame
    implements EventListener
{
    /**
     * Row cap read by LogWindowTableModel.addEvent, and the number of rounds in main.
     */
    static final int MAX_EVENTS = 200;
    static final int WIDTH = 700;
    static final int HEIGHT = 200;

    // these are the constants for all log messages
    static final String ICON_NORMAL = "IcnNormal.gif";
    static final String ICON_INFO = "IcnInfo.gif";
    static final String ICON_WARNING = "IcnWarning.gif";
    static final String ICON_MINOR = "IcnMinor.gif";
    static final String ICON_MAJOR = "IcnMajor.gif";
    static final String ICON_CRITICAL = "IcnCritical.gif";

    static final String TEXT_NORMAL = "Normal";
    static final String TEXT_INFO = "Info";
    static final String TEXT_WARNING = "Warning";
    static final String TEXT_MINOR = "Minor";
    static final String TEXT_MAJOR = "Major";
    static final String TEXT_CRITICAL = "Critical";

    /**
     * Icon cache shared by all windows and keyed by file name.
     */
    static Hashtable _iconHash = new Hashtable();

    /**
     * Shared with the nested listeners, which read and change its sort column and direction
     * directly.
     */
    LogWindowTableModel _data;

    JTable _table;

    /**
     * Builds the table over a new model; putting the focus border into UIManager changes that
     * default for every table created later in the application, not only this one.
     */
    public LogWindow()
    {
        // Not managed: a log window is no member of the application's window group.
        super(false);

        // overriding UIManager UI (LineBorder)
        UIManager.put("Table.focusHighlightBorder", new LineBorder(Color.black, 0));

        _data = new LogWindowTableModel();
        _table = new JTable();
        // Must come before setModel: otherwise the table creates its own default columns from the
        // model, and the loop below would add a second set.
        _table.setAutoCreateColumnsFromModel(false);
        _table.setModel(_data);
        _table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _table.getSelectionModel().addListSelectionListener(new ListSelListener());
        _table.addMouseListener(new TableMouseListener());

        // One column per model column, taking width and cell alignment from
        // LogWindowTableModel.cols; the Id column, for example, gets width 40 and centered cells.
        for (int k = 0; k < _data.getColumnCount(); k++)
        {
            DefaultTableCellRenderer renderer = new LogWindowCellRenderer();

            renderer.setHorizontalAlignment(LogWindowTableModel.cols[k]._alignment);

            TableColumn col = new TableColumn(k, LogWindowTableModel.cols[k]._width,
                renderer, null);

            // Each header renderer is a JLabel so that its icon can show the sort arrow;
            // ColumnListener relies on this cast.
            col.setHeaderRenderer(createDefaultRenderer());
            ((JLabel) col.getHeaderRenderer()).setIcon(_data.getColumnIcon(k));
            _table.addColumn(col);
        }

        JTableHeader header = _table.getTableHeader();
        header.setUpdateTableInRealTime(true);
        header.addMouseListener(new ColumnListener());

        // reordering is turned on
        header.setReorderingAllowed(true);

        JScrollPane sp = new JScrollPane();
        sp.getViewport().setBackground(_table.getBackground());
        sp.getViewport().add(_table);
        getContentPane().add(sp);

        setSize(WIDTH, HEIGHT);
    }

    protected String getFrameTitle()
    {
        return ("Error Log");
    }

    /**
     * Goes through the model, which keeps the rows ordered and capped and notifies the table.
     */
    public void addEvent(UserLogEvent event)
    {
        _data.addEvent(event);
    }

    /**
     * Log windows don't need to quit the JVM when they close.
     */
    public void addAppClosingListener()
    {
        // leave blank
    }

    /**
     * Maps a priority to an icon file, for example PRI_CRITICAL and PRI_ALERT both to
     * IcnMajor.gif, then returns the cached icon for that file or loads it and caches it. Any
     * priority outside the listed ones throws IllegalArgumentException before the cache is
     * consulted.
     */
    public static ImageIcon getIcon(int priority)
    {
        String iconFilename;

        switch (priority)
        {
            case PriorityEvent.PRI_DEBUG:
                iconFilename = ICON_NORMAL;

                break;

            case PriorityEvent.PRI_INFO:
            case PriorityEvent.PRI_NOTICE:
                iconFilename = ICON_INFO;

                break;

            case PriorityEvent.PRI_WARNING:
                iconFilename = ICON_WARNING;

                break;

            case PriorityEvent.PRI_ERROR:
                iconFilename = ICON_MINOR;

                break;

            case PriorityEvent.PRI_CRITICAL:
            case PriorityEvent.PRI_ALERT:
                iconFilename = ICON_MAJOR;

                break;

            case PriorityEvent.PRI_EMERGENCY:
                iconFilename = ICON_CRITICAL;

                break;

            default:
                throw new IllegalArgumentException("unknown priority: " +
                    priority);
        }

        // The cache is keyed by file name, so priorities that share a file, such as PRI_INFO and
        // PRI_NOTICE, share one icon object.
        ImageIcon icon = (ImageIcon) _iconHash.get(iconFilename);

        if (icon != null)
        {
            return (icon);
        }

        // With the base SumoApp this is images, then event, then the file name, joined by the
        // platform separator and relative to the working directory.
        String filename = SumoApp.getCurrentApp().getImageDir() +
            SumoApp.getCurrentApp().getSeparator() + "event" +
            SumoApp.getCurrentApp().getSeparator() + iconFilename;
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image image = tk.createImage(filename);
        icon = new ImageIcon(image);

        _iconHash.put(iconFilename, icon);

        return (icon);
    }

    /**
     * Uses the same grouping of priorities as getIcon, returning the label instead, so icon and
     * text always match; PRI_ERROR, for example, gives Minor.
     */
    public static String getText(int priority)
    {
        String text;

        switch (priority)
        {
            case PriorityEvent.PRI_DEBUG:
                text = TEXT_NORMAL;

                break;

            case PriorityEvent.PRI_INFO:
            case PriorityEvent.PRI_NOTICE:
                text = TEXT_INFO;

                break;

            case PriorityEvent.PRI_WARNING:
                text = TEXT_WARNING;

                break;

            case PriorityEvent.PRI_ERROR:
                text = TEXT_MINOR;

                break;

            case PriorityEvent.PRI_CRITICAL:
            case PriorityEvent.PRI_ALERT:
                text = TEXT_MAJOR;

                break;

            case PriorityEvent.PRI_EMERGENCY:
                text = TEXT_CRITICAL;

                break;

            default:
                throw new IllegalArgumentException("unknown priority: " +
                    priority);
        }

        return (text);
    }

    /**
     * Hides rather than disposes, so the model and its collected events survive and the same
     * window can be shown again.
     */
    public void windowClosing(WindowEvent event)
    {
        setVisible(false);
    }

    // from EventListener -----------------------------------------------------
    public void receiveEvent(Event event)
    {
        // we only care about known events
        if (!(event instanceof UserLogEvent))
        {
            return;
        }

        addEvent((UserLogEvent) event);
    }

    /**
     * Pauses one second for the demo in main; an interruption just ends the pause early.
     */
    private static void sleep()
    {
        try
        {
            Thread.sleep(1000);
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Demo: with shouldSleep false, 600 events go in without pause, three per round for 200
     * rounds, and the model keeps at most MAX_EVENTS of them. The setSize after setVisible
     * replaces the size set in the constructor.
     */
    public static void main(String[] args)
    {
        LogWindow log = new LogWindow();
        boolean shouldSleep = false;

        for (int i = 0; i < MAX_EVENTS; i++)
        {
            log._data.addEvent(new UserLogEvent(PriorityEvent.PRI_CRITICAL,
                    "Critical message alert"));

            if (shouldSleep)
            {
                sleep();
            }

            log._data.addEvent(new UserLogEvent(PriorityEvent.PRI_DEBUG,
                    "Everything normal"));

            if (shouldSleep)
            {
                sleep();
            }

            log._data.addEvent(new UserLogEvent(PriorityEvent.PRI_WARNING,
                    "Watch out"));

            if (shouldSleep)
            {
                sleep();
            }
        }

        log.setVisible(true);
        log.setSize(600, 200);
    }

    /**
     * Because we can't listen to the clicks on the underlying table itself,
     * we have to listen to the header. Inelegant, but that's the way Java
     * Swing is.
     */
    class ColumnListener
        extends MouseAdapter
    {
        /**
         * Clicking the current sort column flips its direction; clicking another column sorts by
         * that column but keeps the direction. For example, ascending by Severity followed by a
         * click on Id gives ascending by Id, and a second click on Id gives descending.
         */
        public void mouseClicked(MouseEvent e)
        {
            TableColumnModel colModel = _table.getColumnModel();
            int colModelIndex = colModel.getColumnIndexAtX(e.getX());
            // The model index is used because columns can be dragged into a new order, so view
            // position 0 may hold the Triggered column, model index 3.
            int modelIndex = colModel.getColumn(colModelIndex).getModelIndex();

            if (modelIndex < 0)
            {
                return;
            }

            // The sort fields must change before getColumnIcon and sortData run, since both read
            // them.
            if (_data._sortCol == modelIndex)
            {
                _data._sortAsc = !_data._sortAsc;
            }
            else
            {
                _data._sortCol = modelIndex;
            }

            for (int i = 0; i < _data.getColumnCount(); i++)
            {
                TableColumn col = colModel.getColumn(i);

                // The model index goes through, regardless of whether
                // the sorting table column was rearranged.
                int index = col.getModelIndex();
                JLabel renderer = (JLabel) col.getHeaderRenderer();

                renderer.setIcon(_data.getColumnIcon(index));
            }

            _table.getTableHeader().repaint();

            // sortData rebuilds the event set with a comparator for the new column and direction;
            // tableChanged then makes the table read every row again.
            _data.sortData();
            _table.tableChanged(new TableModelEvent(_data));
            _table.repaint();
        }
    }
    
    class ListSelListener implements ListSelectionListener
    {    	
    	public void valueChanged(ListSelectionEvent evt)
    	{
    	}
    	
    }
    
    class TableMouseListener extends MouseAdapter
    {
    	/**
    	 * A double click opens a modal LogDescWindow for the clicked row, and setVisible blocks
    	 * until that dialog closes. The view row goes straight to the model, which works because
    	 * no row sorter is set and the rows are already in model order.
    	 */
    	public void mouseClicked(MouseEvent e)
    	{
	    	if (e.getClickCount() == 2)
	    	{
				Point pt = e.getPoint();
				int row = _table.rowAtPoint(pt);
				
				// row is -1 if the point is not in the vicinity
				// of cells in the table.
				if (row < 0)
				{
					return;
				}

				UserLogEvent ulogEvent = _data.getEvent(row);
				LogDescWindow descWin = new LogDescWindow(null, ulogEvent);				
				descWin.setVisible(true);
	    	}
    	}
    }
    

    /**
     * Create a default table header, not the default one provided by Java.
     */
    protected TableCellRenderer createDefaultRenderer()
    {
        // Header renderer that takes the header's colors and font on each paint and shows the
        // column name centered, with the look-and-feel header cell border.
        DefaultTableCellRenderer label =
            new DefaultTableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
            {
                if (table != null)
                {
                    JTableHeader header = table.getTableHeader();

                    if (header != null)
                    {
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
                    }
                }

                setText((value == null) ? "" : value.toString());
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));

                return (this);
            }
        };

        label.setHorizontalAlignment(SwingConstants.CENTER);

        return (label);
    }
}
