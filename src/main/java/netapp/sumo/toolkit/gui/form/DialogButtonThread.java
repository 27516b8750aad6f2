package netapp.sumo.toolkit.gui.form;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/** Thread which handles the action associated with the OK button
of an OCDialog.
<p/>
This class provides a generic mechanism for handling both the
OK button of an OCDialog.
<p/>
Concrete subclasses should implement the abstract pure virtual
buttonHandler method. The run() method does the following:
<ol>
<li>disables the OK and Cancel buttons</li>
<li>calls the buttonHandler() method</li>
<li>re-enables the buttons</li>
</ol>
<p/>
Subclasses are responsible for implementing the buttonHandler()
method, in a manner that is consistent with the semantics of the ok
button.
*/
abstract class DialogButtonThread extends Thread {

    OCDialog _dialog;

    /** Subclasses must call this constructor, since it starts the
    background thread.
     */
    DialogButtonThread(OCDialog d) {

        _dialog = d;
        // Starting the thread in the constructor means subclass fields are not yet set when run
        // may begin; buttonHandler must not depend on them.
        start();
    }

    /** Pure virtual method which must be implemented by concrete
    subclasses.
     */
    abstract void buttonHandler() throws ValidationException;

    public void run() {

        try {

            // Buttons are disabled first so a second click cannot start a parallel handler;
            // finally re-enables them on every path.
            _dialog.disableButtons();
            buttonHandler();
        } catch(ValidationHandledException e) {

            // pass -- exception was swallowed by form validation
            // the form validation has already fired

            return;
        } catch(ValidationException e) {

            SumoLog.logError(e);
            _dialog.showErrorDialog(e);
        } catch(Exception e) {

            // Other failures are only logged; the user sees no dialog.
            SumoLog.logError(e);
        } finally {

            _dialog.enableButtons();
        }
    }
}
