package netapp.sumo.toolkit.gui.util;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.form.field.SpinnerField;
import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * Panel that contains components that lets you select a schedule for a task.
 * Use {@link #getSchedule()} to retrieve the value of the schedule and
 * {@link #setSchedule(String)} to set the value of the schedule.
 *
 */
@SuppressWarnings("serial")
public class TaskSchedulePanel extends FormRowPanel implements ActionListener
{
  private static final String RECURRANCE_LABEL = "Frequency of schedule";
  private static final String RECURRANCE_DESC = "Select the frequency using the buttons below\nThen enter the values for Day, Hour and Minute in the appropriate fields.";
  
  private static final String RECURRANCE_HOURLY = "Hourly";
  private static final String RECURRANCE_DAILY = "Daily";
  private static final String RECURRANCE_WEEKLY = "Weekly";
  
  /**
   * Order matters: a weekly schedule stores the index into this array, so index 0 is Sunday and 6
   * is Saturday. Reordering would change the meaning of every stored schedule.
   */
  private static final Object[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

  Color _background;

  private SpinnerField _minuteSpinner;
  private SpinnerField _hourSpinner;
  private ComboBoxField _weekField;
  private JRadioButton _hourlyButton;
  private JRadioButton _dailyButton;
  private JRadioButton _weeklyButton;
  
  public TaskSchedulePanel()
  {
    this(Wizard.WIZARD_BEIGE);
  }
  
  public TaskSchedulePanel(Color background)
  {
    super();
    
    _background = background;
    addFormRow(getScheduleRow());
    finish();
  }
  
  private FormRow getScheduleRow()
  {
    FormRow row = new FormRow();
    
    row.setTitle(RECURRANCE_LABEL);
    row.setDescription(RECURRANCE_DESC);
    JPanel buttonPanel = new JPanel();
    GridLayout buttonLayout = new GridLayout(3, 1);
    buttonPanel.setLayout(buttonLayout);
    buttonPanel.setBackground(_background);
    
    _hourlyButton = new JRadioButton(RECURRANCE_HOURLY);
    _dailyButton = new JRadioButton(RECURRANCE_DAILY);
    _weeklyButton = new JRadioButton(RECURRANCE_WEEKLY);
    _hourlyButton.setBackground(_background);
    _dailyButton.setBackground(_background);
    _weeklyButton.setBackground(_background);
    
    _hourlyButton.addActionListener(this);
    _dailyButton.addActionListener(this);
    _weeklyButton.addActionListener(this);
    // Weekly is the default mode, so all three fields start enabled, which matches the weekly
    // branch of actionPerformed.
    _weeklyButton.setSelected(true);
    
    ButtonGroup recGroup = new ButtonGroup();
    recGroup.add(_hourlyButton);
    recGroup.add(_dailyButton);
    recGroup.add(_weeklyButton);
    
    buttonPanel.add(_hourlyButton);
    buttonPanel.add(_dailyButton);
    buttonPanel.add(_weeklyButton);
    
    JPanel fieldPanel = new JPanel();
    GridLayout fieldLayout = new GridLayout(2, 3);
    fieldPanel.setLayout(fieldLayout);
    fieldPanel.setBackground(_background);
    
    JLabel dayLabel = new JLabel("Day");
    dayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    dayLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    JLabel hourLabel = new JLabel("Hour");
    hourLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    hourLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    JLabel minuteLabel = new JLabel("Minute");
    minuteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    minuteLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    
    // Minutes are limited to 0..59 and hours to 0..23, so getSchedule never builds an out-of-range
    // value from these spinners.
    SpinnerNumberModel minuteModel = new SpinnerNumberModel(0, 0, 59, 1);
    _minuteSpinner = new SpinnerField(null, minuteModel);
    SpinnerNumberModel hourModel = new SpinnerNumberModel(0, 0, 23, 1);
    _hourSpinner = new SpinnerField(null, hourModel);
    _weekField = new ComboBoxField(null, DAYS, "Sunday");
    
    fieldPanel.add(dayLabel);
    fieldPanel.add(hourLabel);
    fieldPanel.add(minuteLabel);
    fieldPanel.add(_weekField);
    fieldPanel.add(_hourSpinner);
    fieldPanel.add(_minuteSpinner);
    
    JPanel panel = new JPanel();
    GridLayout layout = new GridLayout(2,1);
    panel.setLayout(layout);
    panel.add(buttonPanel);
    panel.add(fieldPanel);
    panel.setBackground(_background);
    row.addComponent(panel);
    
    return row;
  }
  
  /**
   * Returns the task schedule as a string in the format:
   * 
   * <pre>
   * &nbsp;&nbsp;&nbsp;minute hour dayOfweek
   * </pre>
   * 
   * The three fields are separated by a <code>space</code>, unused fields are
   * given as <code>*</code>, and the entire schedule is enclosed in parentheses.
   * 
   *@return  <code>String</code> containing the task schedule.
   */
  public String getSchedule()
  {
    // This stays null only if no radio button is selected. Since weekly is preselected in a group,
    // that does not happen after construction.
    String schedule = null;
    if (_hourlyButton.isSelected())
    {
      String minute =  _minuteSpinner.getValue();
      schedule = minute + " " + "*" + " " + "*";
    }
    else if (_dailyButton.isSelected())
    {
      String minute =  _minuteSpinner.getValue();
      String hour = _hourSpinner.getValue();
      schedule = minute + " " + hour + " " + "*";
    }
    else if (_weeklyButton.isSelected())
    {
      String minute =  _minuteSpinner.getValue();
      String hour = _hourSpinner.getValue();
      // The day field holds the combo index (0..6), not the day name. formatSchedule and
      // setSchedule read it back the same way.
      int day = ((JComboBox) _weekField.getComponent()).getSelectedIndex();
      schedule = minute + " " + hour + " " + day;
    }
    
    // Example: daily at 14:05 gives "(5 14 *)". Minutes are not zero-padded here.
    if (schedule != null)
      schedule = "(" + schedule + ")";

    return schedule;
  }
  
  /**
   * Set the value in the panel based on the provided schedule string.
   * If the schedule does not have three fields, then nothing occurs.
   * 
   * @param schedule  <code>String</code> object containing the schedule to apply to the radio buttons.
   */
  public void setSchedule(String schedule)
  {
    if (schedule != null)
    {
      
      // Parse the schedule string.
      StringTokenizer tokenizer = new StringTokenizer(schedule, "() ");
      // Fewer than three tokens leaves the panel unchanged. Tokens after the third are ignored.
      if (!tokenizer.hasMoreTokens()) return;
      String minute = tokenizer.nextToken();
      if (!tokenizer.hasMoreTokens()) return;
      String hour = tokenizer.nextToken();
      if (!tokenizer.hasMoreTokens()) return;
      String day = tokenizer.nextToken();
    
      // Set the spinner values.
      _minuteSpinner.getModel().setValue(new Integer(minute));
      
      // Determine the appropriate button to check.
      if (hour.equals("*"))
      {
        // Selecting a button programmatically does not fire its ActionListener, so the enabled
        // states are set by hand here. The minute spinner's enabled state is left as it was.
        _hourlyButton.setSelected(true);
        _weekField.setEnabled(false);
        _hourSpinner.setEnabled(false);
      }
      else
      {
        // A non-numeric hour or minute throws NumberFormatException out of this method, after
        // earlier fields may already have been applied.
        _hourSpinner.getModel().setValue(new Integer(hour));
        if (day.equals("*"))
        {
          // The hour spinner is not re-enabled here or in the weekly branch. If a previous hourly
          // schedule disabled it, it stays disabled until a button is clicked.
          _dailyButton.setSelected(true);
          _weekField.setEnabled(false);
        }
        else
        {
          // An index outside 0..6 makes setSelectedIndex throw IllegalArgumentException.
          _weeklyButton.setSelected(true);
          ((JComboBox) _weekField.getComponent()).setSelectedIndex(Integer.parseInt(day));
        }
      }
    }
  }
  
  private ChangeListener _changeListener;
  
  public void setChangeListener(ChangeListener listener)
  {
  	_changeListener = listener;
  	// Each call adds the listener again without removing the earlier one. Calling twice means
  	// spinner and day changes are reported twice.
  	_minuteSpinner.addChangeListener(listener);
  	_hourSpinner.addChangeListener(listener);
  	_weekField.addChangeListener(listener);
  }
  
  
  /**
   * The listener is notified before the field states are updated, so it sees the old enabled
   * states.
   */
  public void actionPerformed(ActionEvent ae)
  {
    // Notify the change listener, if there is one.
    if (_changeListener != null)
      _changeListener.stateChanged(new ChangeEvent(ae.getSource()));
    
    String command = ae.getActionCommand();
    if (command.equals(RECURRANCE_HOURLY))
    {
      _minuteSpinner.setEnabled(true);
      _hourSpinner.setEnabled(false);
      _weekField.setEnabled(false);
    }
    else if (command.equals(RECURRANCE_DAILY))
    {
      _minuteSpinner.setEnabled(true);
      _hourSpinner.setEnabled(true);
      _weekField.setEnabled(false);
    }
    else if (command.equals(RECURRANCE_WEEKLY))
    {
      _minuteSpinner.setEnabled(true);
      _hourSpinner.setEnabled(true);
      _weekField.setEnabled(true);
    }
  }
  
  /**
   *  Formats a schedule string into a human-readable format.
   * 
   * @param schedule  <code>String</code> containing the schedule in "(minute hour dayOfweek)" format.
   * @return  <code>String</code> containing the schedule in human-readable format.
   */
  public static String formatSchedule(String schedule)
  {
  	
  	// If schedule is null, then the default is to run now.
  	if (schedule == null) return "Run now";
  	
  	// Else, let's format the schedule string.
    StringTokenizer tokenizer = new StringTokenizer(schedule.trim(), "() ");
    // Anything other than exactly three tokens is rejected, including null-free but empty strings.
    if (tokenizer.countTokens() != 3) return "Invalid schedule";
    String minute = tokenizer.nextToken();
    String hour = tokenizer.nextToken();
    String day = tokenizer.nextToken();
    
    // Normalize the string
    if (minute.length() < 2) minute = "0" + minute;
    
    StringBuffer sb = new StringBuffer("Every ");
    
    // Parse the day
    if (day.equals("*"))
    {
      sb.append("Day, ");
    }
    else
    {
      // A non-numeric day throws NumberFormatException. An index outside 0..6 throws
      // ArrayIndexOutOfBoundsException.
      int dayInt = Integer.parseInt(day);
      day = DAYS[dayInt].toString();
      sb.append(day);
      sb.append(", ");
    }
    
    // Parse the hour
    if (hour.equals("*"))
    {
      // For hourly schedules the text reads "Every Day, Every hour after 05 minutes."
      sb.append("Every hour after " + minute + " minutes.");
    }
    else
    {
      String ampm = " AM";
      int hourInt = Integer.parseInt(hour);
      // 12-hour clock conversion. Hour 0 prints as "0:mm AM", not 12. Hour 12 stays 12 PM, and
      // hour 15 becomes "3:mm PM".
      if (hourInt >= 12)
      {
      	ampm = " PM";
        if (hourInt > 12) hourInt = hourInt - 12;
      }

      sb.append("at " + hourInt + ":" + minute + ampm);
    }
    
    return sb.toString();
  }
  
  
  /**
   * Command-line check of formatSchedule. With no argument or more than one, it formats null and
   * prints "Run now".
   */
  public static void main(String[] args)
  {
    String schedule = null;
    if (args.length == 1) schedule = args[0];
    System.out.println("Unformatted schedule: " + schedule);
    String formattedSchedule = formatSchedule(schedule);
    System.out.println("Formatted: " + formattedSchedule);
  }
}
