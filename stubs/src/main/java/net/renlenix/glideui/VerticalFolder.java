// Stand-in for the maker's glideui library: the strip of folders beside the card panes.
package net.renlenix.glideui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import net.renlenix.utils.MultiMessages;

public class VerticalFolder extends JTabbedPane
{
   public VerticalFolder()
   {
      super(JTabbedPane.LEFT);
   }

   public void addFolder(Component folder, String title, Icon icon, String tooltipKey)
   {
      addTab(title, icon, folder, MultiMessages.get(tooltipKey));
   }

   public void select(int index)
   {
      setSelectedIndex(index);
   }
}
