/*
 * Lays out form rows in a property-colored table, one row per FormRow. Each row becomes a panel
 * holding an optional titled border, an icon column, and a vertical stack made of the row's
 * description followed by its components. For a SelectableFormRow, each component is paired with
 * the row's selectable control on its left. The layout is rebuilt from the stored components each
 * time layoutComponents runs.
 */
package netapp.sumo.toolkit.gui.form;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.List;
import java.util.ListIterator;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SLabel;

public class SelectableFormRowPanel
  extends LayoutPanel
{
  public SelectableFormRowPanel()
  {
    // use the property background color
    this.setBackground(LookAndFeel.getPropertyBackgroundColor());
  }

  public void addFormRow(FormRow aFormRow)
  {
    this.addComponent(aFormRow);
  }

  protected final void layoutComponents()
  {
    int nRows = _components.size();
    // With no rows, the layout is left untouched.
    if (nRows == 0) {
      return;
    }

    // Each form row takes two table rows, and the odd ones are left empty. For example, 2 form
    // rows give 4 table rows, with the rows placed at 0 and 2. The row array is at least 3 long
    // because it shares a single array size with the three column entries; with one form row, the
    // third entry stays 0.
    int totalRows = nRows * 2;
    double[][] constraints = new double[2][Math.max(totalRows, 3)];
    constraints[0][0] = TableLayout.PREFERRED; 
    constraints[0][1] = TableLayout.FILL;
    constraints[0][2] = TableLayout.PREFERRED; 
    for (int ii = 0; ii < totalRows; ii++) {
      constraints[1][ii] = TableLayout.PREFERRED;
    }
    this.setLayout(new TableLayout(constraints));

    for (int ii = 0; ii < nRows; ii++) {
      FormRow formRow = (FormRow)_components.elementAt(ii);
      this.layoutFormRow(formRow, ii * 2);
    }
  }

  /**
   * The row panel is put in table column 1, the FILL column, so the two PREFERRED columns around
   * it stay empty. Inside, the icon sits in column 0, the inputs stretch in column 1, a 10-pixel
   * gap follows, and a 2-pixel row sits below.
   */
  protected void layoutFormRow(FormRow aFormRow,
      int aLayoutRowNum)
  {
    JPanel panel = new JPanel();
    
    panel.setOpaque(false);
    
    String title = aFormRow.getTitle();
    if (title != null) 
    {
      TitledBorder titledBorder =
        new TitledBorder(
          new CompoundBorder(new EmptyBorder(0,0,5,0),
            new LineBorder(LookAndFeel.getPropertyLineColor(), 1)),
            new StringBuilder(" ").append(title).append(" ").toString());
      titledBorder.setTitleColor(LookAndFeel.getPropertyTitleColor());
      panel.setBorder(titledBorder);
    }
    
    double[][] size = new double[][] {
        {TableLayout.PREFERRED, TableLayout.FILL, 10},
        {TableLayout.PREFERRED, 2}
      };
    
    panel.setLayout(new TableLayout(size));
    
    VerticalInputPanel iconpanel = new VerticalInputPanel();
    iconpanel.setOpaque(false);
    // layout icon panel
    ImageIcon icon = aFormRow.getIcon();
    if (icon != null) 
    {
      // With an icon there is 10-pixel padding on both sides; without one, an 8-pixel left inset
      // still indents the inputs.
      iconpanel.setBorder(new EmptyBorder(5, 10, 0, 10));
      iconpanel.addComponent(new JLabel(icon));
    } else {
      iconpanel.setBorder(new EmptyBorder(0, 8, 0, 0));
    }
    iconpanel.finish();
    panel.add(iconpanel, "0,0");

    // input panel: optional description followed by the row's components
    VerticalInputPanel inputPanel = new VerticalInputPanel();
    inputPanel.setOpaque(false);
    inputPanel.setBorder(new EmptyBorder(0,0,5,0));
    
    String desc = aFormRow.getDescription();
    if (desc != null) {
      SLabel descLabel = new SLabel(aFormRow.getDescription());
      descLabel.setBorder(new EmptyBorder(0, 0, 7, 0));
      inputPanel.addComponent(descLabel);
    }
  
    List components = aFormRow.getComponents();
    ListIterator listItor = components.listIterator();
    while (listItor.hasNext()) 
    {
      JPanel compPanel = new JPanel();
      compPanel.setOpaque(false);
      compPanel.setLayout(new BorderLayout());
      // In a selectable row, each component goes to the east with the selectable control to the
      // west; plain rows place each component to the west.
      if (aFormRow instanceof SelectableFormRow) 
      {
        compPanel.add(
          ((SelectableFormRow)aFormRow).getSelectableComponent(),
          BorderLayout.WEST);
        compPanel.add( (JComponent)listItor.next(), BorderLayout.EAST);
      } else {
        compPanel.add( (JComponent)listItor.next(), BorderLayout.WEST);
      }
      inputPanel.addComponent(compPanel);
    }

    inputPanel.finish();
    panel.add(inputPanel, "1,0");    
    add(panel, new StringBuilder("1,").append(aLayoutRowNum).toString());
  }

  public static void main(String[] args)
  {
    JFrame frame = new JFrame();
    frame.setSize(600, 200);

    SelectableFormRowPanel panel = new SelectableFormRowPanel();
    
    ButtonGroup bg = new ButtonGroup();
    
    SelectableFormRow formRow = new SelectableFormRow();
    formRow.addComponent(new JButton("Zero"));
    JRadioButton rb = new JRadioButton();
    bg.add(rb);
    formRow.setSelectableComponent(rb);

    SelectableFormRow formRow1 = new SelectableFormRow();
    formRow1.addComponent(new JButton("One"));
    rb = new JRadioButton();
    bg.add(rb);
    formRow1.setSelectableComponent(rb);
    
    // The demo adds rows with addComponent directly and then calls finish before the panel is
    // shown.
    panel.addComponent(formRow);
    panel.addComponent(formRow1);
    panel.finish();
    frame.getContentPane().add(panel);

    frame.show();
  }
}
