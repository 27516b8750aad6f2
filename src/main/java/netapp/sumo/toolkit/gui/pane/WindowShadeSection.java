package netapp.sumo.toolkit.gui.pane;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.SPanel;

/**
 * The <code>WindowShadeSection</code> class is a divided pane
 * component that can be collapsed and then restored.  Two
 * components are managed with a TableLayout.  The first component is
 * the title bar, whose arrow button collapses and restores the
 * section.  The second component is where the contents are displayed.
 *
 * When the section is "collapsed" only the preferred size of the
 * title bar is used.
 */
public class WindowShadeSection
   extends SPanel
   implements PaneSection {

   private TitleBar _title;
   private JComponent _contents;

   /**
    * Constructs a WindowShadeSection with a title bar and no contents.
    */
   public WindowShadeSection() {
      super();

      // Manually lay out the components inside the section as well.
      double[][] constraints =
         {{TableLayout.FILL},
          {TableLayout.PREFERRED, TableLayout.FILL}};
      // The title bar takes its preferred height and the contents fill the rest, so a section
      // whose height equals the title bar shows only the title.
      setLayout(new TableLayout(constraints));

      // Add components to the layout.
      _title = new TitleBar();
      // Sections start expanded, so the arrow shows the rolled-down icon.
      _title.setMinimizedState(false);
      add(_title, "0,0");
   }

   /**
    * Sets the title text for this window shade.
    */
   public void setTitle(String text) {
      _title.setText(text);
      // The minimum size is the title bar's preferred size; collapsing sets the preferred size to
      // this minimum, so the title must be set before any collapse.
      setMinimumSize(_title.getPreferredSize());
   }

   /**
    * Sets the contents of this section.
    * @param contents may not be null.
    */
   public void setContents(JComponent contents) {
      // Removing the old contents first keeps cell 0,1 holding one component when the contents are
      // replaced.
      if (_contents != null) {
         remove(_contents);
      }
      _contents = contents;
      add(_contents, "0,1");
   }

   // Overrides the method on JComponent
   public void setPreferredSize(Dimension size) {
      // Every preferred size change, including one made by an outer pane, refreshes the arrow icon
      // so it matches the collapsed state.
      super.setPreferredSize(size);
      _title.setMinimizedState(isMinimumSize());
   }

   /**
    * Only heights are compared, since a section collapses vertically only.
    */
   private boolean isMinimumSize() {
      Dimension preferred = getPreferredSize();
      Dimension minimum = getMinimumSize();
      if (preferred.height == minimum.height) {
         return true;
      }
      return false;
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
    * Returns a list of the resize controls, which is always empty here.
    * @return List of <code>JComponent</code> objects
    */
   public List getResizeControls() {
      // Title bar does the resize on its own.
      return new ArrayList();
   }

   /**
    * Does nothing; this section has no resize controls.
    */
   public void setResizeControlEnabled(boolean isEnabled) {
   }

   public void reattachContents() {
      //no op
   }

   /***** main method for Unit test  ********/
   public static void main(String[] args) {
      DividedPane dividedPane = new DividedPane();
      dividedPane.setPreferredSize(new Dimension(300, 300));
      dividedPane.setAlwaysFill(false);
      WindowShadeSection section;

      section = new WindowShadeSection();
      section.setTitle("Section 0");
      section.setContents(new JLabel("Contents for Section 1"));
      dividedPane.addSection(section);

      section = new WindowShadeSection();
      section.setTitle("Section 1");
      section.setContents(new JLabel("Contents for Section 2"));
      dividedPane.addSection(section);

      section = new WindowShadeSection();
      section.setTitle("Section 2");
      section.setContents(new JLabel("Contents for Section 3"));
      dividedPane.addSection(section);

      JFrame frame = new JFrame();
      frame.getContentPane().add(dividedPane);
      frame.pack();
      frame.setVisible(true);
   }

   private class TitleBar extends SPanel {

      private JLabel _arrowButton;
      private JLabel _titleLabel;

      public TitleBar() {
         setOpaque(false);

         double[][] contraints =
            {{TableLayout.FILL, TableLayout.PREFERRED},
             {TableLayout.PREFERRED}};
         TableLayout layout = new TableLayout(contraints);
         setLayout(layout);

         _titleLabel = new JLabel();
         add(_titleLabel, "0,0");

         _arrowButton = new JLabel();
         _arrowButton.addMouseListener(new ArrowButtonListener());
         add(_arrowButton, "1,0");
      }

      public void paint(Graphics g) {
         paintCylinderBackground(g, getBounds());
         super.paint(g);
      }

      private void paintCylinderBackground(Graphics g, Rectangle bounds) {
         int x, y, w, h;
         x = bounds.x;
         y = bounds.y;
         w = bounds.width;
         h = bounds.height;

         Color bgColor = new Color(219, 214, 189);
         Color shinyColor = new Color(246, 245, 236);

         GradientPaint gradient = new GradientPaint(x, y, shinyColor, x, y + h, bgColor);

         Graphics2D g2d = (Graphics2D) g;
         g2d.setPaint(gradient);
         g2d.fillRect(x, y, w, h);
      }

      public void setText(String text) {
         _titleLabel.setText(text);
      }
      
      public void setMinimizedState(boolean isMinimized) {
         ImageIcon icon;
         if (isMinimized) {
            icon = IconFactory.getIcon(IconFactory.PANE_ROLLED_UP);
         } else {
            icon = IconFactory.getIcon(IconFactory.PANE_ROLLED_DOWN);
         }
         _arrowButton.setIcon(icon);
      }

      private class ArrowButtonListener extends MouseAdapter {

         public void mouseClicked(MouseEvent e) {

            // Set the title bar arrow direction
            TitleBar.this.setMinimizedState(WindowShadeSection.this.isMinimumSize());

            // Figure out what size we should be.
            if (WindowShadeSection.this.isMinimumSize()) {

               // Restore to the height of the contents plus the title bar
               Dimension contentsSize = _contents.getPreferredSize();
               // Expanded height is the contents height plus the title bar's minimum height; for
               // example, contents of 200 and a title of 20 give 220.
               Dimension titleSize = _title.getMinimumSize();
               Dimension expandedSize = new Dimension(contentsSize.width,
                  contentsSize.height + titleSize.height);
               WindowShadeSection.this.setPreferredSize(expandedSize);
            } else {

               // Minimize
               WindowShadeSection.this.setPreferredSize(WindowShadeSection.this.getMinimumSize());
            }

            // Fix the layout
            TitleBar.this.revalidate();

            // Revalidating the title bar propagates upward so the surrounding pane lays out again
            // with the new preferred size.
            TitleBar.this.repaint();
         }
      }
   }
}
