package netapp.sumo.toolkit.gui.node;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node as the views show it: a name, small and large icons, an optional HTML
 * description and an enabled state. New nodes are enabled.
 */
public class PresentationNode extends DefaultMutableTreeNode
{
    private String _name;
    private boolean _isEnabled;
    private ImageIcon _smallIcon;
    private Icon _largeIcon;
    private String _htmlDescription;


    public PresentationNode()
    {
        // The field starts false, so this call is what makes new nodes enabled.
        setEnabled( true );
    }


    public String getName()
    {
        return (_name);
    }


    public void setName( String name )
    {
        _name = name;
    }


    public boolean isEnabled()
    {
        return (_isEnabled);
    }


    public void setEnabled( boolean b )
    {
        _isEnabled = b;
    }


    public ImageIcon getSmallIcon()
    {
        return (_smallIcon);
    }


    public void setSmallIcon( ImageIcon icon )
    {
        _smallIcon = icon;
    }


    public Icon getLargeIcon()
    {
        return (_largeIcon);
    }


    public void setLargeIcon( Icon icon )
    {
        _largeIcon = icon;
    }


    /**
     * Returns null when the node has no description.
     */
    public String getHtmlDescription()
    {
        return (_htmlDescription);
    }


    public void setHtmlDescription( String html )
    {
        _htmlDescription = html;
    }


    /**
     * Adds the node as a child of this node but leaves its own parent as it is, so that it keeps
     * its place (and path) in the tree it came from.
     */
    public void addWithParent( PresentationNode node )
    {
        // DefaultMutableTreeNode creates its children vector only when needed, so a leaf has none
        // yet.
        if ( children == null )
        {
            children = new Vector();
        }
        // The node's getParent still returns its original parent, so walking up from it never
        // reaches this node.
        children.add( node );
    }


    public String toString()
    {
        // Trees render a node by toString, so a node without a name returns null here.
        return (getName());
    }
}
