/*
 * Shows the progress of the threads held in a ThreadRunner in a non-modal, resizable dialog. It
 * has an optional subtitle band above a scrolling ProgressPanel. The constructor lays out the page
 * and makes the dialog visible right away. Callers then call run, which hands control to the
 * panel. When run returns, OK is enabled and Cancel is disabled. Cancelling stops the panel before
 * the normal OCDialog cancel handling. The static test helpers build a serial runner of dummy
 * threads or a parallel runner of volume-list threads, show them here, and return the runner's
 * results.
 */
package netapp.sumo.toolkit.gui.progress;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Random;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.form.OCDialog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ParallelThreadRunner;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.util.ThreadRunner;
import netapp.sumo.toolkit.util.TrackableThread;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;
import netapp.sumo.toolkit.zephyr.filer.volume.VolumeListThread;

/**
 * Non-modal dialog that shows the progress of the threads in a
 * <code>ThreadRunner</code>, with an optional subtitle.
 */
class ProgressDialog extends OCDialog {
    private static final Color SUBTITLE_BGCOLOR = Color.WHITE;
    private static final Insets CONTENT_INSETS = new Insets(8, 28, 8, 28);

    private JPanel _subTitlePanel;
    private JLabel _subTitleLabel;
    private JScrollPane _scrollPane;
    private ProgressPanel _panel;


    ProgressDialog(JFrame parent, String title, String subTitle, ThreadRunner runner) {
        super(parent);

        setModal(false);
        setTitle(title);
        // Sizes the dialog from the fixed 400x320 preferred size before any content is added.
        setSize(getPreferredSize());
        setResizable(true);
        // OK stays disabled until run finishes, so the user cannot confirm while the work is still
        // in progress.
        setEnabledOk(false);
        layoutPage(subTitle, runner);
        // The dialog is shown from inside the constructor, so the layout must be complete before
        // this line.
        setVisible(true);
    }

    private void createSubTitlePanel(String subTitle) {
        _subTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        _subTitleLabel = new JLabel(subTitle, null, SwingConstants.LEFT);

        _subTitlePanel.add(_subTitleLabel);

        _subTitlePanel.setBackground(SUBTITLE_BGCOLOR);
        // The 18-pixel top and bottom padding makes the white band taller than the label itself.
        _subTitlePanel.setBorder(BorderFactory.createEmptyBorder(18, 8, 18, 8));
    }

    private void createPanel(ThreadRunner runner) {
        _panel = new ProgressPanel(runner);

        _scrollPane = new JScrollPane(_panel);
        _scrollPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    }

    private void layoutPage(String subTitle, ThreadRunner runner) {
        // Create the child panels
        if (subTitle != null) createSubTitlePanel(subTitle);
        createPanel(runner);

        // Set up the layout manager
        GridBagLayout gbl = new GridBagLayout();
        getTopPanel().setLayout(gbl);

        // Set up the subTitle panel constraints
        if (_subTitlePanel != null) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.BOTH;
            // REMAINDER makes the subtitle span the whole row, and weightx lets it stretch to the
            // dialog's width.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            gbl.setConstraints(_subTitlePanel, gbc);
            getTopPanel().add(_subTitlePanel);

            // Add a JSeparator before the part panel
            JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbl.setConstraints(separator, gbc);
            getTopPanel().add(separator);
        }

        // Set up the panel constraints
        GridBagConstraints gbc = new GridBagConstraints();
        // No gridx or gridy is set here, so the scroll pane goes on the row after the others: row
        // 2 with a subtitle, row 0 without one. Its weighty is the only vertical weight, so it
        // takes all extra height when the dialog is resized.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = CONTENT_INSETS;
        gbl.setConstraints(_scrollPane, gbc);
        getTopPanel().add(_scrollPane);
    }

    public Dimension getPreferredSize() {
        return new Dimension(400, 320);
    }

    public void saveSettings() throws ValidationException {
    }


    protected String getDialogTitle() {
        return getTitle();
    }

    public void run() {
        // When the panel's run returns, the buttons switch so that the dialog can only be closed
        // with OK.
        _panel.run();
        setEnabledOk(true);
        setEnabledCancel(false);
    }

    public void stop() {
        _panel.stop();
    }

    public void onCancel() throws ValidationException {
        // Stops the panel's threads first, so that work does not go on after the dialog closes.
        stop();
        super.onCancel();
    }

    private static ResultSet testDummyServer() {
        ThreadRunner runner = new SerialThreadRunner();

        class DummyThread extends TrackableThread {
            DummyThread(String title) {
                setName(title);
            }

            public long getTimeout() {
                return 3000;
            }

            public void run() {
                startTimer();

                // The seed mixes this object's hash code with the current time, so each thread
                // draws its own random sequence.
                Random random = new Random((hashCode() + 1) * System.currentTimeMillis());
                getResult().setStatus(Result.STARTED);
                for (int i = 1; i < 3; i += 1) {
                    try {
                        sleep(random.nextInt(2000));
                        yield();
                        // Each branch draws a new random number, so the second message is only
                        // tried when the first draw misses.
                        if (1 == random.nextInt(5))
                            getResult().addMessage("Did this");
                        else if (1 == random.nextInt(5))
                            getResult().addMessage("Did that");
                    } catch (InterruptedException e) {
                    }
                }

                if (1 == random.nextInt(5)) {
                    System.out.println("There was an error!");
                    getResult().addException(new Exception("There was a horrible error!"));
                }
            }
        }


        // Four threads run one after another on the serial runner.
        runner.add(new DummyThread("Create share \\\\server\\volume\\share"));
        runner.add(new DummyThread("Create DFS linkpoint \\\\another\\one"));
        runner.add(new DummyThread("Initialize SnapMirror relationship"));
        runner.add(new DummyThread("Get a tall frosty beverage"));

        ProgressDialog d = new ProgressDialog(null,
                "Testing Serial APIs",
                "This is the way we do some serial steps",
                runner);
        d.run();

        return runner.getResults();
    }


    private static ResultSet testFiler(ZephyrServer filer) {
        ThreadRunner runner = new ParallelThreadRunner();

        // All three threads add to the same TreeSet, which is ordered by a Volume used as its
        // comparator.
        TreeSet vols = new TreeSet(new Volume());
        runner.add(new VolumeListThread(filer, vols));
        runner.add(new VolumeListThread(filer, vols));
        runner.add(new VolumeListThread(filer, vols));

        ProgressDialog d = new ProgressDialog(null,
                "Testing Filer APIs",
                "This is the way we list the volumes in parallel",
                runner);
        d.run();

        return runner.getResults();
    }

    public static void main(String[] argv) {
        ResultSet results;

        // With no arguments the dummy serial test runs. Otherwise argv[0] names the filer and
        // argv[1] is the password for a fixed user name.
        if (argv.length == 0) {
            results = testDummyServer();
        } else {
            try {
                ZephyrServer filer = new Filer(argv[0], new Credentials("root", argv[1]));
                results = testFiler(filer);
            } catch (ArrayIndexOutOfBoundsException e) {
                // With a filer name but no password, argv[1] throws. The result set is then empty,
                // and only the usage message is printed.
                results = new ResultSet();
                System.out.println("Usage: ProgressDialog {filer} {password}");
            }
        }


        if (results.isCompletelySuccessful()) {
            System.out.println("Succeeded!.");
        } else {
            System.out.println("The operation FAILED.");
        }
    }
}
