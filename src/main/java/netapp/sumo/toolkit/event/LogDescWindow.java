/*
 * Shows one UserLogEvent in a modal, fixed-size dialog: its message, a priority icon and text from
 * LogWindow, then its description, corrective action and details in read-only wrapped text areas.
 * initialize lays these out on a TableLayout grid, and createTextArea puts each scrolled area into
 * the grid cell it is given.
 */
package netapp.sumo.toolkit.event;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Description window for a single log event.
 */

public class LogDescWindow extends JDialog
{
	static final String TITLE = "Error Log Description";
	
	public LogDescWindow(JFrame parent, UserLogEvent ulogEvent) 
	{
        super(parent, TITLE, true);

        initialize(parent, ulogEvent);        
    }
	
	
	/**
	 * Builds a 7-row by 80-column read-only area inside a scroll pane and adds the pane at the
	 * TableLayout cell named by where, such as "1, 7" for column 1, row 7.
	 */
	private JTextArea createTextArea(String text, String where)
	{
		final int columns = 80;
		final int rows = 7;
		JTextArea ta = new JTextArea(rows, columns);
        configureAsLabel(ta);
        ta.setText(text);
        
        JScrollPane sp = new JScrollPane();
        sp.getViewport().setBackground(ta.getBackground());
        sp.getViewport().add(ta);
        getContentPane().add(sp, where);
        // Moving the caret to 0 after the text is set keeps the view scrolled to the start of long
        // text.
        ta.setCaretPosition(0); 		
        
        return (ta);
	}

	
	private void initialize(JFrame parent, UserLogEvent ulogEvent)
	{
		final double border = 10;
		final double gap = 10;
		final double preferred = TableLayout.PREFERRED;
		final double fill = TableLayout.FILL;
		// Labels sit in the preferred rows 1, 3, 5, 9 and 13 of column 1, and the three text areas
		// sit in the fill rows 7, 11 and 15; column 2 is a fill column that holds nothing.
		double size[][] =
	           {{border, preferred, fill, border},  // for columns
	            {border, preferred, gap, preferred, gap, preferred, gap, fill, gap, preferred, gap, fill,
				 gap, preferred, gap, fill, border}}; // for rows

		Font font = UIManager.getFont("Label.font");
		Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

		getContentPane().setLayout(new TableLayout(size));
		JLabel lblMsg = new JLabel("Message: ");
		getContentPane().add(lblMsg, "1, 1"); 
		lblMsg.setText(ulogEvent.getMessage());
		
		ImageIcon icon = LogWindow.getIcon(ulogEvent.getPriority());
		String text = LogWindow.getText(ulogEvent.getPriority());
		JLabel lblIcon = new JLabel();
		getContentPane().add(lblIcon, "1, 3");
		lblIcon.setIcon(icon);
		lblIcon.setText(text);
		
		JLabel lblDesc = new JLabel("Description:");
		lblDesc.setFont(boldFont);
		getContentPane().add(lblDesc, "1, 5");
		createTextArea(ulogEvent.getDescription(), "1, 7");
				
		JLabel lblAction = new JLabel("Corrective Action:");
		lblAction.setFont(boldFont);
		getContentPane().add(lblAction, "1, 9");
		createTextArea(ulogEvent.getCorrectiveAction(), "1, 11");
		
		JLabel lblDetails = new JLabel("Details:");
		lblDetails.setFont(boldFont);
		getContentPane().add(lblDetails, "1, 13");
		createTextArea(ulogEvent.getDetails(), "1, 15");
		
		// pack sizes the dialog to its preferred layout before resizing is turned off; with a null
		// parent, setLocationRelativeTo centers it on the screen.
		pack();
		setResizable(false);		
		setLocationRelativeTo(parent);
	}
	
	
    protected String getFrameTitle()
    {
        return (TITLE);
    }
            
    
    /**
     * Makes a text area look like a label: word-wrapped, not editable, with the look-and-feel
     * label colors and font and a thin black border.
     */
    public static void configureAsLabel(JTextArea textArea)
    {
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);

        // use label schemes
        textArea.setBackground((Color) UIManager.get("Label.background"));
        textArea.setForeground((Color) UIManager.get("Label.foreground"));
        textArea.setFont(UIManager.getFont("Label.font"));

        // use line border
        textArea.setBorder(BorderFactory.createLineBorder(Color.
            black));
    }
    
	public static void main(String[] args)
	{
		UserLogEvent event = new UserLogEvent(PriorityEvent.PRI_ERROR, "Sample error event");
		event.setDetails("Details of the sample error event.");
		LogDescWindow log = new LogDescWindow(null, event);

		log.setVisible(true);
	}    
}
