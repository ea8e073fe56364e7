// Stand-in for the maker's glide library: a named link from one entity to another.
package net.renlenix.glide;

import java.io.Serializable;

public class Relation implements Serializable
{
   final Entity start;
   final Entity end;
   final String name;

   Relation(Entity start, Entity end, String name)
   {
      this.start = start;
      this.end = end;
      this.name = name;
   }

   public Entity getStartEntity() throws GException
   {
      return start;
   }

   public Entity getEndEntity() throws GException
   {
      return end;
   }
}
