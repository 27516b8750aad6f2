package netapp.sumo.toolkit.gui.util;
public class Dialog { public static void showErrorDialog(java.awt.Component c, String a, String b) {} }
