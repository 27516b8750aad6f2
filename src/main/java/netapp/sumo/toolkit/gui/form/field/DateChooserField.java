/*
 * Lets the user pick a date and a time of day as one form field: a date chooser plus hour and
 * minute combo boxes, laid out side by side in a TableLayout panel that becomes the Field's
 * component. Changing the hour or minute box fires the Field change notification. setDate splits a
 * Date across the three controls, and getDate merges them back by taking the chooser's date and
 * overwriting its minute and hour from the boxes. The hour list is 0..23 in military mode or 1..12
 * otherwise, fixed at construction.
 */
package netapp.sumo.toolkit.gui.form.field;

import info.clearthought.layout.TableLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.calendar.JDateChooserWrapper;

public class DateChooserField extends Field
{
    private JDateChooserWrapper _date;
    private JComboBox           _hours, _minutes;
    private boolean             _military;
    private JPanel              _panel;

    /**
     * Static lists shared by all instances; each constructor run refills them with the same
     * strings before the combo boxes are built from them.
     */
    private static final String[] MILITARY_HOURS = new String[24];

    private static final String[] TWELVE_HOURS   = new String[12];

    private static final String[] MINUTES        = new String[60];


    /**
     * initialHours and initalMinutes must be non-null. The hours string must match a list entry;
     * the minute selects its two-digit entry, e.g. 5 selects "05".
     */
    public DateChooserField(String label, String format, boolean militaryTime, Date initialDate, Integer initialHours, Integer initalMinutes)
    {
        // The three-argument constructor creates the controls, so they exist before the initial
        // values below are applied.
        this(label,format,militaryTime);
        _date.setDate(initialDate);
        // The text must equal a list entry, so 13 selects only in military mode; for this
        // non-editable box an unmatched item leaves the selection unchanged.
        _hours.setSelectedItem(initialHours.toString());
        // The minute indexes MINUTES directly, so a value outside 0..59 throws
        // ArrayIndexOutOfBoundsException.
        _minutes.setSelectedItem(MINUTES[initalMinutes.intValue()]);

    }

    public DateChooserField(String label, String format, boolean militaryTime)
    {
        // Minutes are two-digit strings "00".."59"
        String zero = "0";
        StringBuffer buf = null;
        // For example i=7 gives "07" and i=42 gives "42".
        for(int i=0;i<60;i++){
            if(i<10){
                buf = new StringBuffer(zero).append(i);
            }else{
                buf = new StringBuffer(new Integer(i).toString());
            }

            MINUTES[i] = buf.toString();
        }
        for(int i=0;i<24;i++){
            MILITARY_HOURS[i] = new Integer(i).toString();
        }
        // Index i holds i+1, so entry 0 is "1" and entry 11 is "12".
        for(int i=0;i<=11;i++){
            TWELVE_HOURS[i] = new Integer(i+1).toString();
        }
        
        _panel = new JPanel();
        _panel.setOpaque(false);

        _military = militaryTime;

        // Columns are the date chooser, a 5-pixel gap, hours and minutes in one preferred-height
        // row; the "column,row" strings used when adding components refer to these columns.
        double [][] contraints = {{TableLayout.PREFERRED,5,TableLayout.PREFERRED,TableLayout.PREFERRED},{TableLayout.PREFERRED}};
        _panel.setLayout(new TableLayout(contraints));

        URL location = this.getClass().getResource("/com/toedter/calendar/images/JDateChooserIcon.gif");
        ImageIcon icon = new ImageIcon(location);

        _date = new JDateChooserWrapper(format, false, icon);
        
        _minutes = new JComboBox(MINUTES);
        _minutes.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                fireChanged();
            }
        });
        
        // setDate and getDate both branch on _military, so they read and write the same list
        // chosen here.
        if(_military){
            _hours = new JComboBox(MILITARY_HOURS);
        }else{
            _hours = new JComboBox(TWELVE_HOURS);
        }
        
        _hours.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                fireChanged();
            }
        });

        setLabel(label);

        _panel.add(_date, "0,0");
        _panel.add(_hours, "2,0");
        _panel.add(_minutes,"3,0");
        setComponent(_panel);
    }

    public void setDate(Date date){
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date);

        _date.setDate(date);
        // Calendar.MINUTE is 0..59 and indexes its matching two-digit entry.
        _minutes.setSelectedItem(MINUTES[tempCalendar.get(Calendar.MINUTE)]);

        // In 12-hour mode Calendar.HOUR 0 maps to index 11 ("12") and HOUR 3 maps to index 2
        // ("3").
        if(_military){
            _hours.setSelectedItem(MILITARY_HOURS[tempCalendar.get(Calendar.HOUR_OF_DAY)]);
        }else{
            // Calendar.HOUR is 0..11 while the list holds "1".."12"
            _hours.setSelectedItem(TWELVE_HOURS[(tempCalendar.get(Calendar.HOUR) + 11) % 12]);
        }
    }

    public Date getDate(){
        Calendar tempCalendar = Calendar.getInstance();
        // The chooser must hold a date; its day, seconds and AM/PM are kept and only minute and
        // hour are replaced.
        Date tempDate = _date.getDate();

        tempCalendar.setTime(tempDate);
        tempCalendar.set(Calendar.MINUTE, getSelectedInt(_minutes));

        // For example, in 12-hour mode "12" sets hour 0 and "5" sets hour 5.
        if(_military){
            tempCalendar.set(Calendar.HOUR_OF_DAY, getSelectedInt(_hours));
        }else{
            // Calendar.HOUR takes 0..11 but the list holds 1..12, so "12" is hour 0. AM/PM stays
            // from the chooser's date.
            tempCalendar.set(Calendar.HOUR, getSelectedInt(_hours) % 12);
        }

        return tempCalendar.getTime();
    }

    public JDateChooserWrapper getDateChooser(){
        return _date;
    }

    public JComboBox getHoursChooser(){
        return _hours;
    }

    public JComboBox getMinutesChooser(){
        return _minutes;
    }

    @Override
    public void setEnabled(boolean enabled){   
        // Each control is enabled on its own, instead of only the panel that Field.setEnabled
        // would touch.
        _hours.setEnabled(enabled);
        _minutes.setEnabled(enabled);
        _date.setEnabled(enabled);
    }
    
    private int getSelectedInt(Object object){
        // Every entry is a numeric string, so "07" parses to 7.
        String selected = ((JComboBox)object).getSelectedItem().toString(); 
        return Integer.parseInt(selected);
    }

    /**
     * Shows a 12-hour field in a frame for manual testing.
     */
    public static void main(String[] args){
        LookAndFeel.setLookAndFeel();
        DateChooserField field = new DateChooserField("label", "yyyy-MM-dd", false);
        JFrame frame = new JFrame();
        frame.getContentPane().add(field);
        frame.pack();
        frame.setVisible(true);
    }

}
