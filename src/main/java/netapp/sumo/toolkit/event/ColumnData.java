package netapp.sumo.toolkit.event;

/**
 * Title, width and alignment of a LogWindow column.
 */
class ColumnData
{
    /**
     * Plain fields, read directly within the package; none is checked.
     */
    String _title;
    int _width;
    int _alignment;

    ColumnData(String title, int width, int alignment)
    {
        _title = title;
        _width = width;
        _alignment = alignment;
    }
}
