package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JTextArea;

/**
 * Wraps a scrolling JTextArea with the Field API.
 */
public class TextAreaField extends TextComponentField
{
    /**
     * Creates the field with the given label, text and size in rows and columns; lines wrap at
     * word boundaries.
     */
    public TextAreaField(String label, String value, int rows, int cols)
    {
        JTextArea textArea = new JTextArea(value, rows, cols);
        // Wrapping at words keeps long text inside the given column width.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        setLabel(label);
        // True here and false in TextField: the area scrolls, the single-line field does not.
        setTextComponent(textArea, true);
    }
}
