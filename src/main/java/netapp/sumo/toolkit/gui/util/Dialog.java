/*
 * Static helpers that show modal JOptionPane dialogs, each parented to the frame
 * WindowUtil.getParentFrame finds for the given component. The screen size is read once when the
 * class loads. It is used both to decide when an error message is too large and to give the
 * scrolling text area a default size. Error text goes either to a plain error dialog or, when
 * isTooBigMessage rejects it, to a read-only TextAreaField shown inside the dialog. The ResultSet
 * overloads first join the error messages with formatErrorMessages.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.form.field.TextAreaField;
import netapp.sumo.toolkit.util.ResultSet;

/**
 * Wraps JOptionPane so that the parent component of all the dialogs is the parent frame.
 */
public class Dialog
{
    /**
     * Screen width and height in pixels, set once by the static initializer and shared by every
     * dialog.
     */
    private static double screenWidth;
    private static double screenHeight;

    // initialize the screen size
    static {
        // The pane is built only to reach its Toolkit for the screen size.
        JOptionPane pane = new JOptionPane();
        Dimension size = pane.getToolkit().getScreenSize();
        screenHeight = size.getHeight();
        screenWidth = size.getWidth();
    }
    
    private Dialog() {}
    
    /**
     * Ask a confirming question like yes/no.
     */
    public static int showConfirmDialog(Component comp, String title, String message)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        return JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.YES_NO_OPTION);
    }

    /**
     * Prompt user for input, existence of /title/ is up to you.
     */
    public static String showInputDialog(Component comp, String title, String message)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        return JOptionPane.showInputDialog(frame, message, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Show a general message.
     */
    public static void showMessageDialog(Component comp, String title, String message)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        JOptionPane.showMessageDialog(frame, message, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Show a dialog warning the user about something.
     */
    public static void showWarningDialog(Component comp, String title, String message)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        JOptionPane.showMessageDialog(frame, message, title, JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * Show an error as a String.
     */
    public static void showErrorDialog(Component comp, String title, String message)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        
        // Short messages go to a plain error dialog; long or wide ones go to a scrolling text area
        // so the dialog stays on screen.
        if (!isTooBigMessage(comp, message)) {
            JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
        }
        else {
            // Passing an empty subtitle and zero rows and columns makes showScrollDialog apply its
            // default size.
            showScrollErrorDialog(comp, title, "", message, 0, 0);
        }
    }
    
    /**
     * Determines whether the string is too large to display in a simple
     * dialog box.
     */
    private static boolean isTooBigMessage(Component comp, String message)
    {
        // A null component, as main passes, is replaced by a new JOptionPane so font metrics can
        // still be read.
        if (comp == null) {
            comp = new JOptionPane();
        }
        
        FontMetrics metrics = comp.getFontMetrics(comp.getFont());
        int strWidth = metrics.stringWidth(message);
        
        // count number of lines and return true if too many lines
        int index = message.indexOf('\n');
        int lineCount = 0;
        // The loop runs only while index > 0, so a newline as the very first character ends it at
        // once.
        while (index > 0) {
            // The sixth newline found makes lineCount 6, so text with six or more newlines is too
            // big. For example, "a\nb\nc\nd\ne\nf\n" returns true here.
            if (++lineCount > 5) {
                return true;
            }
            
            // return true if the line is too big
            String subMsg = message.substring(0, index);
            strWidth = metrics.stringWidth(subMsg);
            
            // Each line is limited to a quarter of the screen width, for example 480 pixels on a
            // 1920-pixel screen.
            if (strWidth > screenWidth/4) {
                return true;
            }
            
            message = message.substring(index + 1); 
            index = message.indexOf('\n');
        }
        
        // strWidth still holds the width measured last. That is the whole message when no newline
        // was found, or else the last line checked before a newline.
        if (strWidth > screenWidth/4) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Show a list of error messages contained in a result set.
     */
    public static void showErrorDialog(Component comp, String title, ResultSet resultSet)
    {
        String errs = formatErrorMessages(resultSet);
        showErrorDialog(comp, title, errs);
    }
    
    /**
     * Show a list of error messages contained in a result set in a JTextArea
     */
    public static void showScrollErrorDialog(Component comp, String title, String subtitle, 
                                             ResultSet resultSet, int rows, int cols)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        String errs = formatErrorMessages(resultSet);
        showScrollErrorDialog(frame, title, subtitle, errs, rows, cols);
    }
    
    /**
     * Each entry of resultSet.getErrors() is cast to Exception and its message is added with a
     * trailing newline. An empty list gives an empty string, and a non-Exception entry throws
     * ClassCastException.
     */
    public static String formatErrorMessages(ResultSet resultSet)
    {
        StringBuffer message = new StringBuffer();
            
        List errors = resultSet.getErrors();
        for (int ii = 0; ii < errors.size(); ii++) {
            Exception ex = (Exception)errors.get(ii);
            message.append(ex.getMessage());
            message.append("\n");
        }

        return message.toString();
    }
    
    /**
     * Show a scroll dialog.
     */
    private static void showScrollDialog(Component comp, String title, String subtitle, 
                                         String message, int rows, int cols, int option)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        TextAreaField field = new TextAreaField(subtitle, message, rows, cols);
        field.setEditable(false);
        field.setLayout(Field.LAYOUT_LABEL_ON_TOP);
        
        // A zero row or column count gets a preferred size of a third of the screen width and an
        // eighth of its height, for example 640 by 135 on a 1920 by 1080 screen.
        if (rows == 0 || cols == 0) {
            field.setComponentPreferredSize(new Dimension((int)screenWidth/3, (int)screenHeight/8));
        }
        
        new JOptionPane();
        JOptionPane.showMessageDialog(frame, field, title, option);
    }
    
    public static void showScrollErrorDialog(Component comp, String title, String subtitle, 
                                             String message, int rows, int cols)
    {
        showScrollDialog(comp, title, subtitle, message, rows, cols, JOptionPane.ERROR_MESSAGE);
    }

    public static void showScrollMessageDialog(Component comp, String title, String subtitle, 
            String message, int rows, int cols)
    {
            showScrollDialog(comp, title, subtitle, message, rows, cols, JOptionPane.INFORMATION_MESSAGE);
    }

    
    public static int showScrollConfirmDialog(Component comp, String title, String subtitle, 
                                              String message, int rows, int cols)
    {
        JFrame frame = WindowUtil.getParentFrame(comp);
        TextAreaField field = new TextAreaField(subtitle, message, rows, cols);
        field.setEditable(false);
        field.setLayout(Field.LAYOUT_LABEL_ON_TOP);
        // Unlike showScrollDialog, no default preferred size is applied here when rows or cols is
        // 0.
        return JOptionPane.showConfirmDialog(frame, field, title, JOptionPane.OK_OPTION);
    }
    
    /**
     * Joins the arguments, each followed by a newline, and shows them as an error with no parent
     * component.
     */
    public static void main(String[] args)
    {
        String message = "";
        for (int i = 0; i < args.length; i++) {
            message = message + args[i] + "\n";
        }
        showErrorDialog(null, "Error", message);
    }
}
