// Stand-in for the maker's glide library: an object stored in a glider.
package net.renlenix.glide;

import java.io.Serializable;

public class Entity implements Serializable
{
   Glider glider;

   public Glider getGlider()
   {
      return glider;
   }
}
