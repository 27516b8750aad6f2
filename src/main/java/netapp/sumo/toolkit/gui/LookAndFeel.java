/*
 * Switches Swing to the platform's system look and feel, logs the change, and fills static colours
 * that other code reads through the getters. setLookAndFeel is the only entry point. It sets the
 * common colours and then either the Windows set, which also overrides three TabbedPane defaults,
 * or the other set. It then registers the custom tree and table UI delegate class names and
 * finally replaces every font default with one plain font. If the look-and-feel switch throws, the
 * colour getters keep returning null, but the font is still installed.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import netapp.sumo.toolkit.event.SumoLog;

// class: LookAndFeel
// Description: Manages look-and-feel issues (fonts, colours)
//---------------------------------------------------------------------------
public class LookAndFeel
{
   //--------------------------------------------------------------------------
   //--------------------------------------------------------------------------
   // Constant Definitions

   public static final int DEFAULT_FONT_SIZE = 11;


   //--------------------------------------------------------------------------
   // Member Variables

   private static Font _defaultFont = null;
   /**
    * Every colour field stays null until setLookAndFeel reaches the colour setters, and it also
    * stays null if UIManager.setLookAndFeel throws first.
    */
   private static Color _propertyTitleColor = null;
   private static Color _propertyLineColor = null;
   private static Color _propertyBackgroundColor = null;
   private static Color _loweredPanelColor = null;
   private static Color _lighterLoweredPanelColor = null;
   private static Color _edgeShadowColor = null;
   private static Color _edgeHighlightColor = null;
   private static Color _selectionWithoutFocusColor = null;
   private static Color _selectionWithFocusColor = null;
   private static Color _alternateTableRowColor = null;
   /**
    * Nothing ever sets this back to false, so once it is true it stays true for the rest of the
    * process.
    */
   private static boolean _isPrettyWindows = false;


   //--------------------------------------------------------------------------
   //--------------------------------------------------------------------------
   // Member Functions

   // Function: LookAndFeel
   //-----------------------------------------------------------------------
   private LookAndFeel()
   {
   }

   
   // Function: setLookAndFeel
   //-----------------------------------------------------------------------
   public static void setLookAndFeel()
   {
      try 
      {
         // The current look and feel is logged before the switch, so the log shows both the old
         // and the new one.
         SumoLog.logNotice(
                     "Current look and feel is '" + UIManager.getLookAndFeel() + "'");

         
         // UIManager returns the native look-and-feel class for the running platform, or the
         // cross-platform one where no native one exists.
         String lookAndFeel = UIManager.getSystemLookAndFeelClassName();

         SumoLog.logNotice("Setting look and feel to '" + lookAndFeel + "'");

         // This can throw any of the four caught exceptions. If it does, the rest of the try block
         // is skipped: no colours, no UI delegates and no flag change.
         UIManager.setLookAndFeel(lookAndFeel);


         // set a few commonly-used colors
         setCommonColors();

         
         // set colors that are specific to certain look and feels
         String windowsLaf = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
         // Only the Windows class name sets _isPrettyWindows; on any other platform it stays false.
         if (lookAndFeel.equals(windowsLaf) == true) 
         {
            _isPrettyWindows = true;
            // Besides the five property colours, the Windows set also writes TabbedPane entries
            // into UIManager.
            setXPColors();
         }

         else
         {
            // These are the same five property colours as the Windows branch, without the
            // TabbedPane overrides.
            setNonXPColors();
         }

         
			// increase UI capabilities
         UIDefaults uidef = UIManager.getLookAndFeelDefaults();
         // Registering a class name under "TreeUI" in the installed look and feel's defaults makes
         // Swing build that delegate for trees created afterwards. Components that already exist
         // keep their UI until updateUI is called on them.
         uidef.put("TreeUI", 
                   "netapp.sumo.toolkit.gui.tree.MultiDragTreeUI" );

         uidef.put("TableUI",
                  "netapp.sumo.toolkit.gui.table.MultiDragTableUI" );        
      } 

      catch (ClassNotFoundException cnfe)
      {
         // Each failure is only logged and swallowed, so the caller cannot tell that the switch
         // failed.
         SumoLog.logError(cnfe);
      } 

      catch (InstantiationException ie) 
      {
         SumoLog.logError(ie);
      } 

      catch (IllegalAccessException iae)
      {
         SumoLog.logError(iae);
      } 

      catch (UnsupportedLookAndFeelException ulafe)
      {
         SumoLog.logError(ulafe);
      }

      // This runs outside the try, so the default font is installed even when the look-and-feel
      // switch failed. getDefaultFont therefore works after any call to setLookAndFeel.
      setDefaultFont();
   }


   // Function: setDefaultFont
   //-----------------------------------------------------------------------
   private static synchronized void setDefaultFont() 
   { 
      // The size comes from DEFAULT_FONT_SIZE, which is 11.
      _defaultFont = new Font("Default", Font.PLAIN, DEFAULT_FONT_SIZE);

      // UIDefaults extends Hashtable, so its keys can be enumerated directly.
      Hashtable oUIDefault = UIManager.getDefaults();

      Enumeration oKey = oUIDefault.keys();
      
      String oStringKey = null;
   
      while (oKey.hasMoreElements()) 
      { 
         // Keys are not guaranteed to be Strings, so toString is used rather than a cast.
         oStringKey = oKey.nextElement().toString(); 
     
         // The match is a case-sensitive suffix test. For example, "Button.font" matches the first
         // test and "Menu.acceleratorFont" needs the second one, because it ends in "Font" rather
         // than "font".
         if(oStringKey.endsWith("font") || oStringKey.endsWith("acceleratorFont")) 
         { 
            // UIManager.put stores the font above the look and feel's own value, so it applies to
            // components created after this call.
            UIManager.put(oStringKey, _defaultFont); 
         } 
      } 
   } 
   
   
   // Function: isPrettyWindows
   //-----------------------------------------------------------------------
   public static boolean isPrettyWindows()
   {
      return _isPrettyWindows;
   }


   // Function: getDefaultFont
   //-----------------------------------------------------------------------
   public static Font getDefaultFont()
   {
      // The font is only created by setDefaultFont, so this guard enforces that setLookAndFeel
      // runs first.
      if (_defaultFont == null)
         throw new IllegalStateException(
            "call setLookAndFeel() before calling getDefaultFont()");

      return _defaultFont;
   }


   // Function: getPropertyTitleColor
   //-----------------------------------------------------------------------
   public static Color getPropertyTitleColor()
   {
      // Like every colour getter here, this returns null until the colours have been set.
      return _propertyTitleColor;
   }


   // Function: getPropertyLineColor
   //-----------------------------------------------------------------------
   public static Color getPropertyLineColor()
   {
      return _propertyLineColor;
   }   
   

   // Function: getPropertyBackgroundColor
   //-----------------------------------------------------------------------
   public static Color getPropertyBackgroundColor()
   {
      return _propertyBackgroundColor;
   }   
   

   // Function: getLoweredPanelColor
   //-----------------------------------------------------------------------
   public static Color getLoweredPanelColor()
   {
      return _loweredPanelColor;
   }   
   

   // Function: getLighterLoweredPanelColor
   //-----------------------------------------------------------------------
   public static Color getLighterLoweredPanelColor()
   {
      return _lighterLoweredPanelColor;
   }   
   
   
   // Function: getEdgeShadowColor
   //-----------------------------------------------------------------------
   public static Color getEdgeShadowColor()
   {
      return _edgeShadowColor;
   }   
   
   
   // Function: getEdgeHighlightColor
   //-----------------------------------------------------------------------
   public static Color getEdgeHighlightColor()
   {
      return _edgeHighlightColor;
   }   
   
   
   // Function: getSelectionWithoutFocusColor
   //-----------------------------------------------------------------------
   public static Color getSelectionWithoutFocusColor()
   {
      return _selectionWithoutFocusColor;
   }   
   
   
   // Function: getSelectionWithFocusColor
   //-----------------------------------------------------------------------
   public static Color getSelectionWithFocusColor()
   {
      return _selectionWithFocusColor;
   }   
   
   
   // Function: getAlternateTableRowColor
   //-----------------------------------------------------------------------
   public static Color getAlternateTableRowColor()
   {
      return _alternateTableRowColor;
   }


   // Function: setCommonColors
   //-----------------------------------------------------------------------
   protected static void setCommonColors()
   {
      // These five colours are the same on every platform and are set before the platform-specific
      // ones.
      _edgeShadowColor = new Color(172, 168, 153);
      _edgeHighlightColor = Color.white;
      _selectionWithoutFocusColor = new Color(236, 233, 216);
      _selectionWithFocusColor = new Color(49, 106, 197);
      _alternateTableRowColor = new Color(242, 245, 250);
   }

   
   // Function: setXPColors
   //-----------------------------------------------------------------------
   protected static void setXPColors()
   {
      _propertyTitleColor = new Color(0, 70, 213);
      _propertyLineColor = new Color(208, 208, 191);
      _propertyBackgroundColor = new Color(252, 252, 254);
      _loweredPanelColor = new Color(239, 237, 222);
      _lighterLoweredPanelColor = new Color(246, 245, 238);

      // Shadow and highlight get the same colour. Like the other UIManager overrides, these affect
      // only tabbed panes created afterwards.
      UIManager.put("TabbedPane.shadow", new Color(145, 155, 156));
      UIManager.put("TabbedPane.darkShadow", new Color(208, 206, 191));
      UIManager.put("TabbedPane.highlight", new Color(145, 155, 156));
   }

   
   // Function: setNonXPColors
   //-----------------------------------------------------------------------
   protected static void setNonXPColors()
   {
      // These values match setXPColors exactly, so the two branches differ only in the TabbedPane
      // overrides.
      _propertyTitleColor = new Color(0, 70, 213);
      _propertyLineColor = new Color(208, 208, 191);
      _propertyBackgroundColor = new Color(252, 252, 254);
      _loweredPanelColor = new Color(239, 237, 222);
      _lighterLoweredPanelColor = new Color(246, 245, 238);
   }
}
