/*
 * Opens the example's main window: a File menu of four actions wired through an ActionModel, and a
 * panel whose title bar carries a drop-down list of filers. Choosing a filer or running a task
 * only writes to the status bar, and the task runs on a SumoWorker. main makes the application
 * current, sets the look and feel and opens one window. With enough arguments it also opens a
 * FilerViewer.
 */
package netapp.sumo.toolkit.example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.SDropDownButton;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.SumoWorker;

/**
 * The example program: a caller's part, and no more, of opening an application window
 * with the toolkit. Usage: ExampleBrowser [login password filer...]; with filers it also
 * opens a FilerViewer of them.
 */
public class ExampleBrowser extends SBrowser
{
    /**
     * Each id is a shared constant, and the File menu's nodes are registered under these ids.
     */
    public static final ActionId NEW_WINDOW_ACTION_ID = new ActionId("file.newWindow");
    public static final ActionId RUN_TASK_ACTION_ID = new ActionId("file.runTask");
    public static final ActionId CLOSE_ACTION_ID = new ActionId("file.close");
    public static final ActionId EXIT_ACTION_ID = new ActionId("file.exit");

    /** The application: its name heads every window title. */
    public static class ExampleApp extends SumoApp
    {
        public String getProductName()
        {
            return "Sumo Example";
        }
    }

    private SPanel _panel;

    public ExampleBrowser()
    {
        // Holds the top-level menu nodes for the ActionModel, which here is only File.
        List actions = new ArrayList();
        ActionNode file = new ActionNode("File");
        // Each File item is enabled from the start and wired to its method. New Window opens
        // another separate ExampleBrowser, and Close and Exit call close and exit.
        file.add(createAction(NEW_WINDOW_ACTION_ID, "New Window", new ActionListener() {
            public void actionPerformed(ActionEvent e) { openWindow(); }
        }));
        file.add(createAction(RUN_TASK_ACTION_ID, "Run Task", new ActionListener() {
            public void actionPerformed(ActionEvent e) { runTask(); }
        }));
        file.add(ActionNode.createSeparator());
        file.add(createAction(CLOSE_ACTION_ID, "Close", new ActionListener() {
            public void actionPerformed(ActionEvent e) { close(); }
        }));
        file.add(createAction(EXIT_ACTION_ID, "Exit", new ActionListener() {
            public void actionPerformed(ActionEvent e) { exit(); }
        }));
        actions.add(file);

        // One model both feeds the menu bar and is set as the window's action model. It gets the
        // action list before the menu is built from it.
        ActionModel actionModel = new ActionModel();
        actionModel.setActions(actions);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(ActionNode.createMenuItem(file, actionModel));
        setMenuBar(menuBar);
        setActionModel(actionModel);

        // A drop-down button on a title bar; it pops up a list of filers.
        final JList filers = new JList(new String[] {"filer1", "filer2", "filer3"});
        filers.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events of a drag and the event of a cleared selection, so
                // the status bar shows each final choice once. _panel is assigned further down,
                // but the listener reads it only when a selection happens.
                if (e.getValueIsAdjusting() || filers.getSelectedValue() == null)
                    return;
                setStatusBarText(_panel, "Selected " + filers.getSelectedValue());
                // Hiding the drop component closes the popup that holds it.
                filers.setVisible(false);
            }
        });
        SDropDownButton button = new SDropDownButton(filers);
        button.setText("Filers");
        button.setForeground(Color.white);
        JPanel titleBar = new JPanel(new BorderLayout());
        titleBar.setBackground(new Color(0, 70, 213));
        titleBar.add(button, BorderLayout.WEST);

        _panel = new SPanel();
        _panel.setLayout(new BorderLayout());
        _panel.add(titleBar, BorderLayout.NORTH);
        JLabel text = new JLabel("Choose a filer from the drop-down button, or run a task from the File menu.");
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        _panel.add(text, BorderLayout.CENTER);
        setComponent(_panel);

        getStatusBar().setStatusText("Ready");
        setSize(600, 300);
    }

    protected String getFrameTitle()
    {
        return "Example";
    }

    /**
     * Unlike ViewActions.createAction, which leaves both unset, this enables the node and attaches
     * its listener.
     */
    private static ActionNode createAction(ActionId id, String name, ActionListener listener)
    {
        ActionNode node = new ActionNode(id);
        node.setName(name);
        node.setEnabled(true);
        node.addActionListener(listener);
        return node;
    }

    /**
     * Used by main and by New Window; each call makes and shows a new, separate window.
     */
    static ExampleBrowser openWindow()
    {
        ExampleBrowser browser = new ExampleBrowser();
        browser.setVisible(true);
        return browser;
    }

    /** Runs a three-second task; every window shows the wait cursor meanwhile. */
    SumoWorker runTask()
    {
        setStatusBarText(_panel, "Running task...");
        // execute holds the work, and updateComponent writes the final status text.
        SumoWorker worker = new SumoWorker() {
            public void execute() {
                try {
                    // An interrupt ends the wait early. The exception is absorbed, so execute
                    // still returns normally.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // stop early
                }
            }
            public void updateComponent() {
                setStatusBarText(_panel, "Task done");
            }
        };
        worker.start();
        return worker;
    }

    public static void main(String[] args)
    {
        // The application must be current before any window class loads.
        new ExampleApp();
        LookAndFeel.setLookAndFeel();
        openWindow();
        // A FilerViewer needs a login, a password and at least one filer name, so three or more
        // arguments. With a b f1 f2 it opens a viewer of f1 and f2, both using login a and
        // password b.
        if (args.length > 2)
            FilerViewer.openWindow(args[0], args[1], java.util.Arrays.asList(args).subList(2, args.length));
    }
}
