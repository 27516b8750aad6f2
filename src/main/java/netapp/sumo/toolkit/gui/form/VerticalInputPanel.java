package netapp.sumo.toolkit.gui.form;

import info.clearthought.layout.TableLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * A simple panel that has a table layout with a single column and any number 
 * rows.  The form is useful for holding a list of vertically oriented components.
 */
class VerticalInputPanel extends LayoutPanel
{
  // public constants
  
  /**
   * Convenience constant for a horizontally stretched component.
   */
  public static double FILL = TableLayout.FILL;
  
  /**
   * Convenience constant for a preferred sized component.
   */
  public static double PREFERRED = TableLayout.PREFERRED;
  
  // attributes
  
  /**
   * Controls how the layout manager treats the horizontal space.
   * The default horizontal constraint is to stretch the components
   * horizontally to fill the available space.  The alternative is to
   * make the components their preferred width and left-justify them.
   */
  private double _horzConstraint;
  
  // constructors

  public VerticalInputPanel()
  {
    this._horzConstraint = FILL;
  }
  
  public VerticalInputPanel(double horzContraint)
  {
    this._horzConstraint = horzContraint;
  }
  
  // methods
  
  /**
   * Implement the abstract class method.  When we finish we should have a 
   * table layout (vertical orientation) with as many rows as there are 
   * components added to the panel.  We strongly suggest that you include only
   * one component in each row.  The applications goal is to present a list of
   * vertical components.
   */
  protected final void layoutComponents()
  {
    // initialize the row height, the widths constraint is required
    double pref = TableLayout.PREFERRED;
    
    int noRows = _components.size();
    int noCols = 1;
    // At least one entry so panelSize[0][0] exists when no components were added; then the only
    // row value is 0.
    int noElements = (noRows > noCols) ? noRows : noCols;

    // construct the layout constraints and initialize them so that
    // each component in the layout is preferred height.
    double[][] panelSize = new double[2][noElements];
    // With several components the width array also gets extra entries left at 0, giving zero-width
    // columns after the first.
    panelSize[0][0] = _horzConstraint;
    for (int j=0; j<noRows; ++j) {
      panelSize[1][j] = pref;
    }
    setLayout(new TableLayout(panelSize));

    for (int j=0; j<noRows; ++j) {
      // Component j goes into column 0, row j, in insertion order.
      String constraint = new StringBuilder("0,").append(String.valueOf(j)).toString();
      JComponent component = (JComponent)_components.elementAt(j);
      add(component, constraint);
    }
  }

  public static void main(String[] args)
  {
    JFrame frame = new JFrame();
    frame.setSize(600, 200);

    VerticalInputPanel panel = new VerticalInputPanel();
    panel.addComponent(new JButton("back"));
    panel.addComponent(new JButton("next"));
    panel.addComponent(new JButton("cancel"));
    panel.finish();

    frame.getContentPane().add(panel);
    frame.setVisible(true);
  }
}
