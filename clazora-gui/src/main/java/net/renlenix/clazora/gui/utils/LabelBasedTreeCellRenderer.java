/*
 * Draws tree nodes like the default renderer, then swaps in an icon looked up by the element's
 * simple name. The lookup uses a static map shared by every instance. The static setIcon fills
 * that map, so one registration applies to every tree using this renderer.
 */
package net.renlenix.clazora.gui.utils;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import net.renlenix.glide.Element;
import net.renlenix.swing.misc.ResourceManager;

/**
 * Shows a tree node with the icon set for its label, the element's simple name.
 */
public class LabelBasedTreeCellRenderer extends DefaultTreeCellRenderer
{
   private static final Map<String, Icon> ICONS = new HashMap<>();

   public static void setIcon(String label, String file)
   {
      // A second call with the same label replaces the earlier icon.
      ICONS.put(label, ResourceManager.getImage(file));
   }

   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
         boolean expanded, boolean leaf, int row, boolean hasFocus)
   {
      // The super call sets the text and the default leaf or folder icon first. Nodes that are not
      // Elements, or whose name has no registered icon, keep that default.
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      if ((value instanceof Element) && ICONS.containsKey(((Element) value).getSimpleName()))
      {
         // This calls JLabel's setIcon(Icon), not the static overload above.
         setIcon(ICONS.get(((Element) value).getSimpleName()));
      }
      return this;
   }
}
