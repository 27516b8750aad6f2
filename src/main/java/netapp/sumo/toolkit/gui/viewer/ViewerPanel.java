/*
 * Shows a selector on the left and one page on the right of a divided pane, swapping the page
 * whenever a ShowEvent arrives and passing any other component event on. Each ShowEvent is stored
 * in the inner History list with a cursor. The back and forward actions built in getDynamicActions
 * move that cursor and redisplay the stored event through setPageFromHistory, which subclasses may
 * override. ActionModel.updateActions is called after each page change so the actions are rebuilt
 * with current enabled states.
 */
package netapp.sumo.toolkit.gui.viewer;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.pane.DividedPane;

/**
 * A generic Viewer with a submenu on the left and a stack of test pages on the
 * right. The test pages, and the tree are in split pane that can be moved
 * around.
 * 
 * 
 */
public class ViewerPanel extends SPanel
{
    /**
     * Protected so a subclass can take the pane out of this panel and host it elsewhere; the
     * constructor makes it this panel's only child.
     */
    protected DividedPane dividedPane;

    protected SPanel pageHolder;

    /**
     * Each page shown by a ShowEvent is added to the history; back and forward browse it.
     */
    private History _history = new History();

    private SPanel _selectorHolder;

    private Component _selector;

    private Component _page;

    public ViewerPanel()
    {
        dividedPane = new DividedPane(DividedPane.HORIZONTAL_ORIENTATION);

        _selectorHolder = new SPanel();
        _selectorHolder.setLayout(new GridLayout(1, 1));
        dividedPane.addSection(_selectorHolder);

        pageHolder = new SPanel();
        pageHolder.setLayout(new GridLayout(1, 1));
        dividedPane.addSection(pageHolder);

        // Show the page completely in the split pane, and dont let the
        // selector section of the split pane take any space
        dividedPane.setSectionSize(pageHolder, DividedPane.FILL_SIZE);

        setLayout(new GridLayout(1, 1));
        add(dividedPane, "0,0");
    }

    public void setSelector(Component comp)
    {
        // Both holders use a one-row GridLayout, so a second component left in place would add a
        // second column; the old selector is removed first to keep one.
        if ( _selector != null )
        {
            _selectorHolder.remove(_selector);
        }
        _selector = comp;
        _selectorHolder.add(_selector);
    }

    protected void setPage(ShowEvent event)
    {
        // Null only before the first ShowEvent.
        if ( _page != null )
        {
            pageHolder.remove(_page);
        }

        // The event's object must be a Component, or this cast throws.
        _page = (Component) event.getObject();

        pageHolder.add(_page);

        // The holder is already on screen, so it must be laid out and repainted again after its
        // child changes.
        pageHolder.validate();
        pageHolder.repaint();

        // Rebuilds the actions so back and forward reflect the history after this page change.
        ActionModel.updateActions(this);
    }

    protected void setPageFromHistory(ShowEvent event)
    {
        setPage(event);
    }

    public void getDynamicActions(List actions)
    {
        dividedPane.getDynamicActions(actions);
        // Back Action
        ActionNode back = ViewActions.createBackAction();
        // The enabled state is read once when the action is built, so it changes only when the
        // actions are rebuilt.
        back.setEnabled(_history.isBackEnabled());
        back.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                _history.goBack();
            }
        });
        actions.add(back);

        // Forward Action
        ActionNode forward = ViewActions.createForwardAction();
        forward.setEnabled(_history.isForwardEnabled());
        forward.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                _history.goForward();
            }
        });
        actions.add(forward);

    }

    protected void receivedSumoComponentEvent(SumoComponentEvent e)
    {
        if ( e instanceof ShowEvent )
        {
            ShowEvent showEvent = (ShowEvent) e;
            // Only new ShowEvents go into the history; browsing goes through setPageFromHistory
            // and adds nothing.
            _history.addEvent(showEvent);
            setPage(showEvent);
        }
        else
        {
            this.fireSumoComponentEvent(e);
        }
    }

    private class History
    {
        private ArrayList _eventList;

        /**
         * Index of the event shown now; -1 while the list is empty.
         */
        private int _eventIndex;

        private int MAX_HISTORY = 15;

        public History()
        {
            _eventList = new ArrayList();
            _eventIndex = -1;
        }

        public void addEvent(ShowEvent event)
        {
            boolean isBackEnabled = isBackEnabled();
            boolean isForwardEnabled = isForwardEnabled();

            // Clear out the current potential forward moves, because
            // this is a an addEvent case (not forward or back)
            for ( int ii = _eventList.size() - 1; ii > _eventIndex; ii-- )
            {
                _eventList.remove(ii);
            }

            // Example: list [A,B,C] at index 0 after two back moves; adding D drops C and B, sets
            // the index to 1 and gives [A,D], so back is enabled and forward is not.
            _eventIndex = _eventList.size();

            _eventList.add(event);

            if ( isBackEnabled != isBackEnabled()
                    || isForwardEnabled != isForwardEnabled() )
            {
                ActionModel.updateActions(ViewerPanel.this);
            }
        }

        public boolean isBackEnabled()
        {
            // Index 0 is the oldest event, so back needs the cursor past it.
            if ( _eventIndex > 0 )
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        public boolean isForwardEnabled()
        {
            // On an empty list this compares -1 with -1 and returns false.
            if ( _eventIndex < _eventList.size() - 1 )
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        public void goBack()
        {
            browseTo(_eventIndex - 1);
        }

        public void goForward()
        {
            browseTo(_eventIndex + 1);
        }

        public void browseTo(int index)
        {
            // The cursor moves before the page is shown, and entries after it are kept, so forward
            // still works after a back move.
            _eventIndex = index;
            ShowEvent event = (ShowEvent) _eventList.get(_eventIndex);
            setPageFromHistory(event);
        }
    }
}
