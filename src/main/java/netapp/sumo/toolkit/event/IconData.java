package netapp.sumo.toolkit.event;

import javax.swing.ImageIcon;

/**
 * An icon with its text, shown in one LogWindow cell.
 */
class IconData
{
    private ImageIcon _icon;
    private String _text;

    IconData(ImageIcon icon, String text)
    {
        _icon = icon;
        _text = text;
    }

    public ImageIcon getIcon()
    {
        return (_icon);
    }

    /**
     * The renderer shows toString as the cell text, next to the icon.
     */
    public String toString()
    {
        return (_text);
    }
}
