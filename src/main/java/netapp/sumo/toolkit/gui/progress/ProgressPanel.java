/*
 * Runs a ThreadRunner's threads while showing one progress row per thread in a GridBagLayout grid.
 * The runner supplies both the threads, through its iterator, and the work, through run and stop.
 * Rows are built lazily by run(): each row pairs a ProgressIndicator for the thread's Result with
 * a numbered ProgressText label, and an empty filler label under the last row takes the spare
 * space. The layout is therefore added only when run() is called, just before the runner starts.
 */
package netapp.sumo.toolkit.gui.progress;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.util.ThreadRunner;
import netapp.sumo.toolkit.util.TrackableThread;

/**
 * The ProgressPanel class is used to run multiple threads (the 
 * ThreadRunner gives ProgressPanel the threads to be run).
 */
class ProgressPanel extends JPanel { 

    private static final int INDICATOR_PADX = 2;
    private static final int INDICATOR_PADY = 0;
    private static final int TITLE_PADX = 2;
    private static final int TITLE_PADY = 8;

    private ThreadRunner _runner;
    private GridBagLayout _layout;

    ProgressPanel(ThreadRunner runner) {
        _runner = runner;
        _layout = new GridBagLayout();
        setLayout(_layout);
    }

    /**
     * Puts the indicator in column 0 and the title in the next free column of the given zero-based
     * grid row.
     */
    private void addRow(TrackableThread thread, int row) {
        // With verbose off, the label shows only the thread name and any exception, not the result
        // messages.
        boolean verbose = false;
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.ipadx = INDICATOR_PADX;
        gbc.ipady = INDICATOR_PADY;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.fill = GridBagConstraints.BOTH;
        JComponent component = new ProgressIndicator(thread.getResult());
        _layout.setConstraints(component, gbc);
        add(component);
        
        gbc = new GridBagConstraints();
        // RELATIVE places the title in the cell right after the indicator added to this row.
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = row;
        gbc.ipadx = TITLE_PADX;
        gbc.ipady = TITLE_PADY;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        // Passing row + 1 numbers the labels from 1; ProgressText prints no number when it is 0,
        // so passing row would leave the first row unnumbered.
        component = new ProgressText(thread, row + 1, verbose);
        _layout.setConstraints(component, gbc);
        add(component);
    }

    private void finishLayout() {
        Iterator rows = _runner.iterator();
        // Row indexes follow the runner's iteration order, so the first thread gets row 0 and
        // label "1.".
        for (int i=0; rows.hasNext(); i++) {
            TrackableThread thread = (TrackableThread)rows.next();
            addRow(thread, i);
        }

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // The rows take gridy 0 to size-1, so with 3 threads the filler lands in row 3, just below
        // the last row.
        gbc.gridy = _runner.size(); // zero based
        // The filler takes all spare space, so the thread rows keep their preferred sizes packed
        // at the top.
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;
        JLabel label = new JLabel();
        _layout.setConstraints(label, gbc);
        add(label);
    }

    public void run() {
        // Building the rows first registers each label's listeners on its Result before any thread
        // starts updating it.
        finishLayout();
        _runner.run();
    }
    
    public void stop() {
    	_runner.stop();
    }
    
}
