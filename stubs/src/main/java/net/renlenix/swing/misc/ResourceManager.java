// Stand-in for the maker's swing library: icons from the classpath folder images/.
package net.renlenix.swing.misc;

import javax.swing.ImageIcon;

public final class ResourceManager
{
   private ResourceManager()
   {
   }

   public static ImageIcon getImage(String file)
   {
      return new ImageIcon(ResourceManager.class.getClassLoader().getResource("images/" + file));
   }
}
