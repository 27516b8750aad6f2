package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JTextArea;

/**
 * A field whose component is a scrollable, word-wrapping text area.
 */
public class TextAreaField extends TextComponentField
{
    public TextAreaField( String label, String text, int rows, int cols )
    {
        JTextArea textArea = new JTextArea( text, rows, cols );
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        setLabel( label );
        setTextComponent( textArea, true );
    }
}
