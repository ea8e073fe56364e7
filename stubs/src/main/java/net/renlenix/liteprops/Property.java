// Stand-in for the maker's liteprops library: a value that can be read and replaced.
package net.renlenix.liteprops;

import java.io.Serializable;

public class Property<T> implements Serializable
{
   private T value;

   public Property(T value)
   {
      this.value = value;
   }

   public T get()
   {
      return value;
   }

   public void set(T value)
   {
      this.value = value;
   }
}
