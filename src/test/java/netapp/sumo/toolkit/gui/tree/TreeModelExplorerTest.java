/*
 * Checks that TreeModelExplorer shows a root's children and switches between views through its
 * dynamic View actions. node builds a named PresentationNode. action looks up a View action by id
 * among those the explorer currently offers. names joins a table view's node names in row order.
 * The details action appears only after setDetails supplies columns, and the resulting table then
 * sorts, selects rows and follows a new root.
 */
package netapp.sumo.toolkit.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

import org.junit.Test;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.table.DefaultRowTableColumn;

public class TreeModelExplorerTest
{
    static PresentationNode node(String name)
    {
        PresentationNode node = new PresentationNode();
        node.setName(name);
        return node;
    }

    /**
     * Ids are compared with ==, so the id passed in must be the same object as the constant; the
     * method returns null when no offered action has that id.
     */
    static ActionNode action(TreeModelExplorer explorer, Object id)
    {
        List actions = new ArrayList();
        explorer.getDynamicActions(actions);
        for (int ii = 0; ii < actions.size(); ii++)
            if (((ActionNode)actions.get(ii)).getId() == id)
                return (ActionNode)actions.get(ii);
        return null;
    }

    /** The explorer shows the root's children as icons, then tiles and details as the View
      * actions switch it; the details view sorts its rows by a column. */
    @Test
    public void showsTheChildrenAsIconsTilesAndSortableDetails()
    {
        PresentationNode root = node("root");
        root.add(node("vol10"));
        root.add(node("vol9"));
        root.add(node("Vol1"));
        TreeModelExplorer explorer = new TreeModelExplorer();
        explorer.setRootNode(root);
        explorer.setSize(400, 300);
        assertTrue(explorer.getViewComponent() instanceof TreeModelListView);
        // No details action is offered before setDetails has given the explorer columns.
        assertEquals(null, action(explorer, ViewActions.VIEW_DETAILS_ACTION_ID));

        // The single column shows each name without its first three characters: "vol10" gives "10"
        // and "Vol1" gives "1", and these values are what the sort compares.
        explorer.setDetails(new TableColumn[] { new DefaultRowTableColumn() {
            public Object getValue(Object row) {
                return ((PresentationNode)row).getName().substring(3);
            }
        } });
        action(explorer, ViewActions.VIEW_TILES_ACTION_ID).fireActionPerformed();
        assertTrue(action(explorer, ViewActions.VIEW_TILES_ACTION_ID).isSelected());
        action(explorer, ViewActions.VIEW_DETAILS_ACTION_ID).fireActionPerformed();
        // After the details action fires, the view component is a TreeModelTableView.
        TreeModelTableView table = (TreeModelTableView)explorer.getViewComponent();
        assertEquals(3, table.getRowCount());

        // Digits only compare as numbers: 1 < 9 < 10; a second click reverses the order.
        table.getRowSorter().toggleSortOrder(0);
        // Vol1 comes first despite its capital letter, because only the column value "1" is
        // compared and not the full name.
        assertEquals("Vol1 vol9 vol10", names(table));
        table.getRowSorter().toggleSortOrder(0);
        assertEquals("vol10 vol9 Vol1", names(table));
        table.changeSelection(0, 0, false, false);
        // After the reversed sort, row 0 is vol10, and selecting it makes vol10 the explorer's
        // selection node.
        assertEquals("vol10", explorer.getSelectionNode().getName());
        explorer.setRootNode(node("empty"));
        // The same table object follows the new, childless root and shows no rows.
        assertEquals(0, table.getRowCount());
    }

    /**
     * Each name is added with a leading space and the result is trimmed, which leaves single
     * spaces between names.
     */
    static String names(TreeModelTableView table)
    {
        String names = "";
        for (int ii = 0; ii < table.getRowCount(); ii++)
            names += " " + table.getNodeAtRow(ii).getName();
        return names.trim();
    }
}
