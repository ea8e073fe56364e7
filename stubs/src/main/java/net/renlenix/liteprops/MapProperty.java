// Stand-in for the maker's liteprops library: a map property, read back through get().
package net.renlenix.liteprops;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapProperty<K, V> extends Property<Map<K, V>>
{
   public MapProperty()
   {
      super(new LinkedHashMap<>());
   }

   public void put(K key, V value)
   {
      get().put(key, value);
   }
}
