// Stand-in for the maker's utils library: messages looked up in the registered bundles.
package net.renlenix.utils;

import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultiMessages
{
   private static final List<ResourceBundle> BUNDLES = new CopyOnWriteArrayList<>();

   private MultiMessages()
   {
   }

   public static void addBundle(String baseName)
   {
      BUNDLES.add(ResourceBundle.getBundle(baseName));
   }

   public static String get(String key)
   {
      for (ResourceBundle bundle : BUNDLES)
      {
         if (bundle.containsKey(key))
         {
            return bundle.getString(key);
         }
      }
      return key;
   }
}
