package netapp.sumo.toolkit.gui.pane;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import netapp.sumo.toolkit.gui.SPanel;

/**
 * The <code>ResizableSection</code> class is a divided pane component
 * that can be resized.  Two components are managed with a
 * TableLayout.  The first component is the divider, which manages the
 * resize functionality and is sized to its preferred size.  The
 * second component is where the contents are displayed and fills the
 * remaining space.
 */
public class ResizableSection extends SPanel implements PaneSection {

   private JComponent _divider;
   private JComponent _contents;

   // true if orientation is VERTICAL.
   private boolean _isVertical;
   private Dimension _dividerSize;
   
   /**
    * Constructs a ResizableSection
    * object using the specified layout orientation.
    */
   public ResizableSection(boolean isVertical) {
      super();
      _isVertical = isVertical;
      
      // Vertical puts the divider in a preferred-height row above a filling row; horizontal puts
      // it in a preferred-width column to the left of a filling column.
      if (_isVertical) {
         double[][] vertConstraints =
            {{TableLayout.FILL}, 
             {TableLayout.PREFERRED, TableLayout.FILL}};
         setLayout(new TableLayout(vertConstraints));
      } else {
         double[][] horzConstraints =
            {{TableLayout.PREFERRED, TableLayout.FILL}, 
             {TableLayout.FILL}};
         setLayout(new TableLayout(horzConstraints));
      }

      // Add components to the layout.
      JLabel label = new JLabel();
      // The divider must exist before setDividerSize, which dereferences it and records the size
      // later restored by setResizeControlEnabled(true).
      setDivider(label);
      setDividerSize(3);
   }

   /**
    * Sets the divider portion of this section.  By default it is a
    * simple JLabel.  The argument may not be null.
    */
   public void setDivider(JComponent divider) {
      // Removing the old divider first keeps cell 0,0 holding one component when the divider is
      // replaced.
      if (_divider != null) {
         remove(_divider);
      }
      _divider = divider;
      
      int cursor;
      // The cursor points along the axis the divider drags: north-south for vertical, east-west
      // for horizontal.
      if (_isVertical) {
         cursor = Cursor.N_RESIZE_CURSOR;
      } else {
         cursor = Cursor.E_RESIZE_CURSOR;
      }
      _divider.setCursor(Cursor.getPredefinedCursor(cursor));
      add(_divider, "0,0");
   }
   
   /**
    * Sets this divider to the given number of pixels.
    */
   public void setDividerSize(int size) {
      // Both dimensions get the size because only the one along the orientation matters; the
      // layout fills the other.
      _divider.setPreferredSize(new Dimension(size, size));
      // Kept so re-enabling the resize controls can restore this size after it has been collapsed
      // to 0 by 0.
      _dividerSize = _divider.getPreferredSize();
   }

   /**
    * Sets the contents of this section.
    * @param contents may not be null.
    */
   public void setContents(JComponent contents) {
      if (_contents != null) {
         remove(_contents);
      }
      _contents = contents;
      // The contents cell follows the divider cell: row 1 when vertical, column 1 when horizontal.
      if (_isVertical) {
         add(_contents, "0,1");
      } else {
         add(_contents, "1,0");
      }
   }

   /**
    * Returns the contents installed in this section.
    * @return <code>JComponent</code> or <code>null</code>.
    */
   public JComponent getContents() {
      return _contents;
   }

   /**
    * The section can shrink no further than the divider, so collapsing a section leaves only its
    * divider showing.
    */
   public Dimension getMinimumSize() {
      return _divider.getPreferredSize();
   }


   /**
    * Returns a list of the components that are used to maximize
    * and minimize windows.  Clients should use this list to add listeners
    * to those components.
    * @return List of <code>JComponent</code> objects
    */
   public List getMaximizeControls() {
      // This section has no maximize controls.
      return new ArrayList();
   }

   /**
    * Returns a list of the resize controls, which holds the divider.
    * @return List of <code>JComponent</code> objects
    */
   public List getResizeControls() {
      // A new list is built on each call, so callers may change it without affecting this section.
      List list = new ArrayList();
      list.add(_divider);
      return list;
   }

   /**
    * Sets the resize controls on this section to the specified enabled
    * state.  When enabled the divider gets its configured size back;
    * when disabled it is collapsed to zero size.
    */
   public void setResizeControlEnabled(boolean isEnabled) {
      if (isEnabled) {
         _divider.setPreferredSize(_dividerSize);
      } else {
         _divider.setPreferredSize(new Dimension(0, 0));
      }
      // The minimum size tracks the divider, so a disabled divider lets the section shrink to
      // zero.
      setMinimumSize(_divider.getPreferredSize());
   }

   public void reattachContents() {
      //no op
   }

   /***** main method for Unit test  ********/
   public static void main(String[] args) {
      DividedPane dividedPane = new DividedPane(DividedPane.VERTICAL_ORIENTATION);
      dividedPane.setPreferredSize(new Dimension(300, 300));
      JLabel label;

      label = new JLabel("Contents for Section 1");
      label.setBorder(BorderFactory.createLineBorder(Color.black));
      dividedPane.addSection(label);
      // The three fractions add up to 1.0 (.33 + .33 + .34) so the sections share the whole pane.
      dividedPane.setSectionSize(label, .33);

      label = new JLabel("Contents for Section 2");
      label.setBorder(BorderFactory.createLineBorder(Color.black));
      dividedPane.addSection(label);
      dividedPane.setSectionSize(label, .33);

      label = new JLabel("Contents for Section 3");
      label.setBorder(BorderFactory.createLineBorder(Color.black));
      dividedPane.addSection(label);
      dividedPane.setSectionSize(label, .34);

      JFrame frame = new JFrame();
      frame.getContentPane().add(dividedPane);
      frame.pack();
      frame.setVisible(true);
   }
}
