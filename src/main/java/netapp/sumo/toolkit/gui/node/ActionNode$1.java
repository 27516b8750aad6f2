/*
 * Declares an empty package-private class with no members.
 */
package netapp.sumo.toolkit.gui.node;

class ActionNode$1 {

}
