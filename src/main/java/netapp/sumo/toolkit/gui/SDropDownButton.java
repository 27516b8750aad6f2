/*
 * Label-like panel that, while its drop-down is enabled, shows a given component in a popup menu
 * just below itself when clicked. The drop-down is enabled only while that component is not
 * showing anywhere else. A hierarchy controller on the drop component turns the arrow off when it
 * is shown outside a popup and back on when it is hidden. That controller is attached only while
 * this button is displayable, tracked by _isDropControllerAdded. The arrow's TableLayout column
 * switches between preferred width and zero, so a disabled arrow takes no space.
 */
package netapp.sumo.toolkit.gui;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import netapp.sumo.toolkit.gui.controller.ComponentHierarchyController;

public class SDropDownButton extends SPanel
{
   //----------------------------------------------------------------------------------

   private JLabel    _label;
   private JLabel    _dropDownArrow;
   private TableLayout  _tableLayout;
   private boolean      _isDropControllerAdded;
   private Component    _dropComponent;
   private boolean      _isDropDownEnabled;


   //----------------------------------------------------------------------------------

   public SDropDownButton(Component dropDownComp)
   {
      initialize(dropDownComp);
   }

   //----------------------------------------------------------------------------------
   public SDropDownButton(Component dropDownComp, Icon icon, int alignment)
   {
      // Icon and alignment are applied after initialize because that is where _label is created.
      initialize(dropDownComp);
      _label.setHorizontalAlignment( alignment );
      _label.setIcon(icon);
   }

   //----------------------------------------------------------------------------------
   private void initialize(Component dropDownComp)
   {
      setOpaque(false);
   	// The same component instance is moved into every popup this button opens.
   	_dropComponent       = dropDownComp;

      // The one-pixel empty border reserves the same space as the white line border used on hover,
      // so the content does not shift when the mouse enters.
      setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      _label = new JLabel();
      _label.setOpaque(false);
      _dropDownArrow  = new JLabel( IconFactory.getIcon(IconFactory.WHITE_DROP_DOWN_ARROW) );
      _dropDownArrow.setVisible(false);

      // This starts false so the setDropDownEnabled call at the end of initialize can change state
      // when the component is not showing. An equal value returns early there.
      _isDropDownEnabled = false;

      // Column 0 is the label at preferred width and column 1 is the arrow at zero width, in one
      // preferred-height row.
      double[][] constraints = {{TableLayout.PREFERRED,0},{TableLayout.PREFERRED}};

      _tableLayout = new TableLayout(constraints);
      setLayout(_tableLayout);


      add(_label,"0,0");
      add(_dropDownArrow,"1,0");

      LocalMouseListener l = new LocalMouseListener();
      addMouseListener(l);
      addMouseMotionListener(l);
      // No reference is kept. The controller is created only for what its constructor sets up on
      // this button and on the drop component.
      new ButtonController(this);

      _isDropControllerAdded = false;

	  	// Example: a drop component not yet on screen gives true, so the arrow column opens and
	  	// the arrow appears.
	  	setDropDownEnabled( !_dropComponent.isShowing() );
   }

   //----------------------------------------------------------------------------------
   public void setText(String text)
   {
      _label.setText(text);
   }

   //----------------------------------------------------------------------------------
   public void setFont(Font font)
   {
      // The null check is needed because the panel's superclass constructor installs look-and-feel
      // colours and fonts through these overrides before _label exists. Only the label's font is
      // changed, never the panel's own.
      if (_label != null)
         _label.setFont(font);
   }

   //----------------------------------------------------------------------------------
   public void setForeground(Color color)
   {
      if (_label != null)
         _label.setForeground(color);
   }

   //----------------------------------------------------------------------------------
   private boolean isDropDownEnabled()
   {
      return _isDropDownEnabled;
   }

   //----------------------------------------------------------------------------------
   public void setDropDownEnabled(boolean enabled)
   {

      if (enabled == _isDropDownEnabled)
         return;

      _isDropDownEnabled = enabled;

      // The column spec is rebuilt each time. Enabled gives {PREFERRED, PREFERRED} and disabled
      // gives {PREFERRED, 0}.
      double[] horzConstraints = new double[2];
      horzConstraints[0] = TableLayout.PREFERRED;

      if (_isDropDownEnabled == true)
      {
         horzConstraints[1] = TableLayout.PREFERRED;
      }

      else
      {
         horzConstraints[1] = 0.0;
      }

      _tableLayout.setColumn(horzConstraints);

     // Laying out immediately makes the column widths and arrow visibility agree before validate
     // and repaint.
     _tableLayout.layoutContainer(this);
     _dropDownArrow.setVisible(enabled);
     validate();
     repaint();
  }

   //----------------------------------------------------------------------------------
   private class LocalMouseListener implements MouseListener, MouseMotionListener
   {
      //-------------------------------------------------
      public void mousePressed(MouseEvent e)
      {
      }

      //-------------------------------------------------
      public void mouseReleased(MouseEvent e)
      {
      }

      //-------------------------------------------------
      public void mouseClicked(MouseEvent e)
      {
         // A click does nothing while the drop component is showing somewhere else.
         if (isDropDownEnabled() == false)
            return;

         // A new popup is built on every click. Adding the drop component takes it out of any
         // previous parent, because a Swing component has only one parent.
         LocalPopupMenuListener popupListener = new LocalPopupMenuListener();
         JPopupMenu popupMenu = new JPopupMenu();
         popupMenu.add(_dropComponent);
         popupMenu.addPopupMenuListener(popupListener);
         // Origin (0, height) places the popup's top-left corner at the button's bottom-left
         // corner.
         popupMenu.show(SDropDownButton.this, 0,
         SDropDownButton.this.getHeight());
      }

      //-------------------------------------------------
      public void mouseEntered(MouseEvent e)
      {
        if (isDropDownEnabled() == false)
          return;

        // The hover border appears only when enabled, but mouseExited always restores the empty
        // border.
        setBorder(BorderFactory.createLineBorder(Color.white));
      }

      //-------------------------------------------------
      public void mouseExited(MouseEvent e)
      {
          setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      }

      //-------------------------------------------------
      public void mouseDragged(MouseEvent e)
      {
      }

      //-------------------------------------------------
      public void mouseMoved(MouseEvent e)
      {
      }
   }

   //----------------------------------------------------------------------------------
   private class LocalPopupMenuListener implements PopupMenuListener
   {

      //-----------------------------------------------------------------
      public void popupMenuCanceled(PopupMenuEvent e)
      {
      }

      //-----------------------------------------------------------------
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
         // removeAll releases the drop component from the discarded popup so the next click can
         // add it to a new one.
         JPopupMenu popup = (JPopupMenu)e.getSource();
         popup.removeAll();
      }

      //-----------------------------------------------------------------
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
      }
   }
   //----------------------------------------------------------------------------------
   private class ButtonController extends ComponentHierarchyController
   {
      DropComponentController  _dropCompController;

      public ButtonController(Component comp)
      {
         // This controller watches the button itself, so onDisplayable and onNotDisplayable track
         // the button.
         setComponent(comp);
         _dropCompController = new DropComponentController( _dropComponent );
		 // It starts detached and is attached only when the button becomes displayable.
		 _dropCompController.detach();
      }

    //--------------------------------------------------------------------------
      public void onNotDisplayable(HierarchyEvent e)
      {
		  // The flag keeps attach and detach paired, so repeated hierarchy events never detach
		  // twice or attach twice.
		  if (_isDropControllerAdded == true)
		  {
			  _dropCompController.detach();
			  _isDropControllerAdded = false;
		  }
	  }

      //--------------------------------------------------------------------------
      public void onDisplayable(HierarchyEvent e)
      {
		  if (_isDropControllerAdded == false)
		  {
			  _dropCompController.attach();
			  _isDropControllerAdded = true;
		  }
      }
   }

   //----------------------------------------------------------------------------------
   private class DropComponentController extends ComponentHierarchyController
   {
      public DropComponentController(Component comp)
      {
         setComponent(comp);
      }

    //--------------------------------------------------------------------------
      public void onShown(HierarchyEvent e)
      {

			// Being shown inside a popup means this button opened it, so the drop-down stays
			// enabled. Shown anywhere else, it is turned off.
			Component parent = _dropComponent.getParent();

		 	if ( parent instanceof JPopupMenu)
		    	return;

         setDropDownEnabled(false);
      }

      //--------------------------------------------------------------------------
      public void onHidden(HierarchyEvent e)
      {
         // If the component was hidden itself while inside the popup, the popup is hidden too and
         // the component is made visible again, so it appears the next time it is dropped down.
         Component parent = _dropComponent.getParent();

			if ( parent instanceof JPopupMenu && _dropComponent.isVisible() == false )
			{
					parent.setVisible(false);
					_dropComponent.setVisible(true);
			}

			// Enabled in every hidden case, whether or not the component was in a popup.
			setDropDownEnabled(true);
      }

   }

}
