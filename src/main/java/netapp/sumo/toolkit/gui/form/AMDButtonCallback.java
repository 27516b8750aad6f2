package netapp.sumo.toolkit.gui.form;

/**
 * Receives the clicks on the buttons of an AMDButtonPanel.
 */
public interface AMDButtonCallback
{
    /**
     * Only adding may throw; modify and delete handle their own failures.
     */
    void onAdd() throws Exception;

    void onModify();

    void onDelete();
}
