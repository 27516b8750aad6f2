/*
 * Base for modal OK/Cancel dialogs: a padded top panel holds the subclass's content above a button
 * panel, and OK, Enter, window closing and Cancel are routed through OkThread or CancelThread
 * objects. Each of these objects has a buttonHandler that runs onOk or onCancel and then hides the
 * dialog. Fields passed to enableApplyOnChange set the shared pending-changes flag, and onOk calls
 * saveSettings only while that flag is set. The canceled flag is set by the cancel path and stops
 * later error dialogs from showing, while Escape hides the dialog directly without running either
 * handler.
 */
package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;

public abstract class OCDialog extends SDialog
    implements WindowListener
{
  private PaddedPanel _topPanel;
  protected ButtonPanel _buttonPanel;
  private boolean _isCanceled;
  protected boolean _hasPendingChanges = false;
  protected ChangeListener _changeListener;

  /**
   * getDialogTitle and getButtonPanel are called from inside this constructor, before any subclass
   * field initializers run, so overrides must not rely on subclass state.
   */
  public OCDialog(JFrame parent)
  {
    super(parent, true);    // isModal = true
    setTitle(getDialogTitle());
    setResizable(false);
    layoutDialog();
    // The window's close button does nothing by itself; windowClosing below sends it through the
    // cancel path so that onCancel still runs.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
    // This listener is created after layoutDialog, so it is null while the panels are being built.
    _changeListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e)
        {
          setHasPendingChanges(true);
        }
    }; 
    
  }

  protected JPanel getTopPanel()
  {
    return _topPanel.getInnerPanel();
  }

  protected void showErrorDialog(Exception e)
  { 
    // After a cancel, errors from work still finishing are dropped rather than shown over a dialog
    // the user has dismissed.
    if (_isCanceled) {
      return;
    }
    
    String eMessage = e.getMessage();
    // Exceptions with a null or blank message fall back to toString, so the dialog at least shows
    // the exception class.
    if (Validate.isNullOrBlank(eMessage)) {
      eMessage = e.toString();
    }  
    Dialog.showErrorDialog(this, getDialogTitle(), eMessage);
  }

  /**
   * onCancel: hook called by the cancel thread before the dialog
   * is marked as canceled and hidden.
   */
  protected void onCancel() throws ValidationException
  {
    // base class is a no-op.
  }

  void startCancelThread() 
  {
    // The instance is not stored; buttonHandler below is the work done for a cancel.
    new CancelThread();
  }

  class CancelThread extends DialogButtonThread
  {
    CancelThread()
    {
      super(OCDialog.this);
    }

    void buttonHandler() throws ValidationException
    {
      // If onCancel throws, the flag stays false and the dialog stays visible, because the next
      // two steps are skipped.
      onCancel();
      _isCanceled = true;
      OCDialog.this.setVisible(false);    
    }
  }
  
  protected void setHasPendingChanges(boolean aValue)
  {
    _hasPendingChanges = aValue;
  }
  
  protected boolean hasPendingChanges()
  {
    return _hasPendingChanges;
  }
  
  /**
   * onOk(): call the abstract saveSettings() method if there are
   * pending changes, then clear the pending changes flag.
   */
  protected void onOk() throws ValidationException
  {
    // The flag is cleared only after saveSettings returns; if it throws, the changes stay pending
    // and a later OK retries the save.
    if (hasPendingChanges()) {
      saveSettings();
      setHasPendingChanges(false);
    }
  }

  void startOkThread()
  {
    new OkThread();
  }

  protected abstract void saveSettings()
    throws ValidationException;

  class OkThread extends DialogButtonThread
  {
    OkThread()
    {
      super(OCDialog.this);
    }

    void buttonHandler() throws ValidationException
    {
      onOk();
      // Reached only when onOk did not throw, so a failed validation leaves the dialog open.
      OCDialog.this.setVisible(false);
    }
  }

  private void layoutDialog()
  {
    GridBagLayout gbl = new GridBagLayout();
    getContentPane().setLayout(gbl);

    // top panel
    _topPanel = new PaddedPanel();
    GridBagConstraints gbc = new GridBagConstraints();
    // The top panel stretches both ways and takes all the extra space (weight 1), while the button
    // panel below has weight 0 and keeps its preferred height; REMAINDER puts each panel on its
    // own row.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbl.setConstraints(_topPanel, gbc);
    getContentPane().add(_topPanel);

    // buttons panel
    _buttonPanel = getButtonPanel();
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(_buttonPanel, gbc);
    getContentPane().add(_buttonPanel);
  }
  
  /**
   * Overrides must still return an OCButtonPanel, because the enable methods and the Enter
   * listener cast _buttonPanel to that type.
   */
  protected ButtonPanel getButtonPanel() {
    return new OCButtonPanel(this);
  }

  protected void disableButtons()
  {
    setEnabledOk(false);
    setEnabledCancel(false);
  }

  protected void enableButtons()
  {
    setEnabledOk(true);
    setEnabledCancel(true);
  }

  protected void setEnabledOk(boolean aValue)
  {
    ((OCButtonPanel)_buttonPanel).setEnabledOk(aValue);
  }

  protected void setEnabledCancel(boolean aValue)
  {
    ((OCButtonPanel)_buttonPanel).setEnabledCancel(aValue);
  }

  protected abstract String getDialogTitle();

  protected JRootPane createRootPane() {
    ActionListener rootPaneEscapeActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          // Escape only hides the dialog: neither onCancel nor the canceled flag is touched.
          OCDialog.this.setVisible(false);  
        }
    };
    ActionListener rootPaneEnterActionListener = getReturnActionListener();
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    JRootPane rootPane = new JRootPane();
    rootPane.registerKeyboardAction(rootPaneEscapeActionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    rootPane.registerKeyboardAction(
      rootPaneEnterActionListener,
      stroke,
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    return rootPane;
  }
  
  protected OCActionListener getReturnActionListener() {
    return new OCActionListener();
  }
  
  class OCActionListener implements ActionListener {
    public void actionPerformed(ActionEvent actionEvent) {
        OCButtonPanel buttonPanel = (OCButtonPanel)_buttonPanel;
      // For example, with OK disabled, or with focus on the Cancel button, Enter runs the cancel
      // path instead of OK.
      if (buttonPanel.isOkEnabled() && ! buttonPanel._cancelButton.hasFocus()) {
        startOkThread();
      } else {
        startCancelThread();
      }
    }    
  }
  
  protected void enableApplyOnChange(Field aField) {
    aField.addChangeListener(_changeListener);    
  }

  public void windowClosing(WindowEvent e)
  {
    startCancelThread();
  }

  public void windowClosed(WindowEvent e)
  {
    // no op
  }

  public void windowActivated(WindowEvent e)
  {
    // no op
  }

  public void windowDeactivated(WindowEvent e)
  {
    // no op
  }

  public void windowDeiconified(WindowEvent e)
  {
    // no op
  }

  public void windowIconified(WindowEvent e)
  {
    // no op
  }

  public void windowOpened(WindowEvent e)
  {
    // no op
  }

  protected void setCanceled(boolean aValue)
  {
    _isCanceled = aValue;
  }
}
