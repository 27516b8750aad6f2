/*
 * Declares an empty package-private class with no fields or methods.
 */
package netapp.sumo.toolkit.gui.defaultviewer;

class DefaultNodeSelector$1 {
}
