// Stand-in for the maker's swing library: dialogs titled from the message bundles.
package net.renlenix.swing.misc;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import net.renlenix.utils.MultiMessages;

public final class SwingUtils
{
   private SwingUtils()
   {
   }

   public static void showInformPanelDialog(Component parent, String key, JComponent panel)
   {
      JOptionPane.showMessageDialog(parent, panel, MultiMessages.get(key + ".title"),
            JOptionPane.INFORMATION_MESSAGE);
   }
}
