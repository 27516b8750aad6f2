package netapp.sumo.toolkit.gui.util;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node that is used in conjunction with the {@link TreeChooser}.  This
 * node defines the display of the value that it represents.  It also provides
 * the mechanism for adding children.
 * 
 */
@SuppressWarnings("serial")
public abstract class TreeChooserNode extends DefaultMutableTreeNode
{
	
	/**
	 * Guards populateChildren so getChildren is consulted only once per node.
	 */
	private boolean _childrenPopulated;
	protected String _id;
	/** ImageIcon to display in field next to text. */
	private ImageIcon _icon;

	
	/**
	 *  Constructor.
	 */
	public TreeChooserNode(String id)
	{
		// The id becomes the user object, so the tree's default rendering uses toString of the id.
		super(id);
		_id = id;
	}
	
	
  /**
   * Adds this node's children to the node's tree representation.
   * The children are only added on the first call; later calls do nothing.
   */
  public final void populateChildren()
  {
  	if (!_childrenPopulated)
  	{
	  	// Each element must be a DefaultMutableTreeNode or the cast below throws
	  	// ClassCastException. add also removes the child from any previous parent.
	  	Vector children = getChildren();
	  
	  	for (int i = 0; i < children.size(); i++)
	  		add((DefaultMutableTreeNode) children.elementAt(i));
	  	
	  	// Set only after every child is added. If a cast fails, a later call retries and may add
	  	// the earlier children again.
	  	_childrenPopulated = true;
  	}
  }

  public String getId()
  {
    return _id;
  }
  
  
  public ImageIcon getIcon()
  {
  	return _icon;
  }
  
  
  public void setIcon(ImageIcon icon)
  {
  	_icon = icon;
  }
  
 
  /**
   * Returns a vector of children of type <code>TreeChooserNode</code> to be added to the tree representation of this node.
   *
   * @return  <code>Vector</code> object containing objects of type <code>TreeChooserNode</code>.
   */
  public abstract Vector getChildren();
 
  /**
   * Returns <code>true</code> if you want the name of this node to be selectable; otherwise,
   * returns <code>false</code>.
   */
  public abstract boolean isNodeSelectable();
}
